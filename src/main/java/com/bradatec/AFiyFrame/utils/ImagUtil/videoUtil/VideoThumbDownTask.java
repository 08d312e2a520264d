/*
 * Loads a video frame on a background thread and shows it in the given ImageView, scaled by
 * VideoUtil's kind 1 rule, or shows the app logo when no frame could be read.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil.videoUtil;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bradatec.AFiyFrame.R;

/**
 * 视频缩略图的后台获取
 *
 */
public class VideoThumbDownTask extends AsyncTask<String, Void, Bitmap> {
    private ImageView imageView;

    public VideoThumbDownTask(ImageView mimageView) {
        super();
        imageView = mimageView;
    }

    @Override
    protected Bitmap doInBackground(String... url) {
        // Only the first argument passed to execute() is used.
        return VideoUtil.getVideoThumbFromUrl(url[0],
                1);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        if (result == null)
            imageView.setImageResource(R.mipmap.ic_logoicons);
        else
            imageView.setImageBitmap(result);
    }
}
