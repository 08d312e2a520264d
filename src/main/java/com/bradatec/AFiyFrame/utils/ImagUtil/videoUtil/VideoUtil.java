/*
 * Reads single frames from videos with MediaMetadataRetriever and turns them into thumbnails. Each
 * method opens a retriever, sets the source, grabs a frame and releases the retriever in a finally
 * block. A failure while reading is printed or ignored and yields null rather than an exception.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil.videoUtil;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * 视频相关的工具类
 *
 */
public class VideoUtil {
    /**
     * 获取视频文件缩略图
     *
     * @param videoPath 视频的路径
     * @param kind      1 (MediaStore.Images.Thumbnails.MINI_KIND) 最长边缩放到不超过512;
     *                  3 (MediaStore.Images.Thumbnails.MICRO_KIND) 大小为96*96.
     * @return 返回Bitmap 图片
     */
    public static Bitmap getVideoThumbFromUrl(String videoPath, final int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Network schemes use the overload that takes a header map, here empty; anything else
            // is treated as a local path.
            if (videoPath.startsWith("http://")
                    || videoPath.startsWith("https://")
                    || videoPath.startsWith("widevine://")) {
                retriever.setDataSource(videoPath, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // Asks for the sync frame nearest to time 0, so the result is a key frame at or near
            // the start.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Null means the source could not be read or gave no frame, so no scaling is tried.
        if (bitmap == null) {
            return null;
        }
        if (kind == 1) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            // Scales so the longer side becomes 512 while keeping the aspect ratio; e.g. 1920x1080
            // gives scale 512/1920 ≈ 0.267, so 512x288. Frames already within 512 are returned
            // unchanged.
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (kind == 3) {
            // Crops around the centre to 96x96 and recycles the full frame; any kind other than 1
            // or 3 returns the frame unscaled.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    public static Bitmap getLocalVideoBitmap(String localpath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();//调用系统的多媒体恢复类，来获取视频资源的信息
        try {
            mmr.setDataSource(localpath);
            bitmap = mmr.getFrameAtTime();//调用这个方法获取相应的视频中的帧
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try { mmr.release(); } catch (Exception e) { }
        }
        return bitmap;
    }

    public static Bitmap createVideoThumbnail(String uri, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // From API 14 the header-map overload is used for every uri, not only network ones.
            if (Build.VERSION.SDK_INT >= 14)
                retriever.setDataSource(uri, new HashMap<String, String>());
            else
                retriever.setDataSource(uri);
            // On a RuntimeException the bitmap stays null and null is returned.
            bitmap = ThumbnailUtils.extractThumbnail(retriever.getFrameAtTime(), width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (RuntimeException e) {

        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }

}
