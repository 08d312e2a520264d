/*
 * Opens the system image picker from the Activity it was built with, then turns the picked items
 * into files. The constructor registers with a BaseActivity so that results come back to
 * onActivityResult. showSelect records the request code and starts the picker. The result handler
 * gathers the returned URIs, resolves each to a path through FileUtil, keeps at most maxPicNum and
 * reports to the callback.
 */
package com.bradatec.AFiyFrame.utils.picSelect;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图（系统图片选择器，可多选）；结果经 BaseActivity 的 onActivityResult 转发回来，
 * 按最多张数截取后交给 ChooseMoreImgCallBack
 */
public class PictureSelectorUtils implements onActivityResult {
    /** showSelect() 默认的 requestCode */
    public static final int REQUEST_CODE = 10036;

    protected Context context;
    protected int maxPicNum = 1;
    protected int requestCode = REQUEST_CODE;
    protected ChooseMoreImgCallBack callback;

    protected PictureSelectorUtils(Context context) {
        this.context = context;
        if (context instanceof BaseActivity)
            ((BaseActivity) context).addOnActivityResult(this);
    }

    public static PictureSelectorUtils build(Context context) {
        return new PictureSelectorUtils(context);
    }

    public PictureSelectorUtils initPictureSelect(int maxPicNum) {
        setMaxPicNum(maxPicNum);
        return this;
    }

    public void setMaxPicNum(int maxPicNum) {
        // Clamps to at least 1, so 0 or a negative value still allows one picture.
        this.maxPicNum = Math.max(maxPicNum, 1);
    }

    public void setCallback(ChooseMoreImgCallBack callback) {
        this.callback = callback;
    }

    public void showSelect() {
        showSelect(REQUEST_CODE);
    }

    public void showSelect(int requestCode) {
        // Starting for a result needs an Activity context; with any other context nothing opens
        // and no callback runs.
        if (!(context instanceof Activity))
            return;
        this.requestCode = requestCode;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxPicNum > 1)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the code from the last showSelect is handled, so results meant for other callers of
        // the same activity pass through.
        if (requestCode != this.requestCode)
            return;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // Several picks arrive as ClipData, while a single pick may come only through getData,
            // so both are read.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++)
                    uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<File> files = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // Caps the count: for example, 5 picks with maxPicNum 3 keep the first 3 that resolve.
            // A URI with no path is skipped and doesn't count.
            if (files.size() >= maxPicNum)
                break;
            String path = FileUtil.getPath(context, uri);
            if (path != null) {
                paths.add(path);
                files.add(new File(path));
            }
        }
        // Also runs on cancel or failure, with success false and both lists empty.
        if (callback != null)
            callback.onChooseMoreImgResponse(this, !files.isEmpty(), files, paths);
    }
}
