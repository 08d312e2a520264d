/*
 * Shows a full-screen popup that lets the user take a photo or video with the camera or pick one
 * from the gallery, then optionally crops an image and hands the resulting File to a
 * ChooseImgCallBack. setSelectPicListener registers the instance with a BaseActivity or
 * BaseFragmentActivity host, which lets activity results and permission results reach it. A click
 * dismisses the popup and starts the camera (after a permission check) or the picker with a
 * request code. onActivityResult then dispatches on that code. A camera image or a picked image
 * goes to the crop screen, unless noCrop is set or the item is a video. The crop result is
 * reported from FileUtil.fileName. The isFirst and isChooseIng flags and the dp crop size w/h
 * carry state between the launch and the returned result.
 */
package com.bradatec.AFiyFrame.popwind;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.base.interFace.OnPermissionResult;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import top.zibin.luban.OnCompressListener;

/**
 * One instance acts as the click, activity-result, Luban compression and permission listener, so
 * the same object that starts a selection also receives every result for it.
 */
public class PopWindowForChooseImg implements View.OnClickListener, onActivityResult, OnCompressListener, OnPermissionResult {
    /**
     * Request codes for startActivityForResult and requestPermissions; the result handlers switch
     * on them, so they must not clash with codes the host activity uses for its own requests.
     */
    public static final int Event_ChooseByPhoto = 10025;
    public static final int Event_ChooseByFile = 10026;
    public static final int Result_CropImg = 10027;
    public static final int CAMERA_REQUEST_CODE = 10028;
    /**
     * Held weakly and re-read on each use; most paths cast it to Activity, so show, picking and
     * cropping expect an Activity here.
     */
    private WeakReference<Context> weakReference;
    private TextView tvCamea, tvFile, tvCancle;
    private Object tag;
    /**
     * Crop size in dp, converted with DisplayUtil.dip2px before it reaches the crop call; the
     * default crops to 100x100 dp.
     */
    private int w = 100, h = 100;
    protected LoadingDialog loadingDialog;
    protected boolean isOpenCompress = true;//是否开启压缩
    private String CompressPath;
    private int CompressSize = 3 * 1024;//压缩到多大
    private boolean isUse = true;
    /**
     * Set when the camera or picker is launched. It is cleared after a camera result, after a crop
     * result with no data and no saved file, or when loadPic gets no data.
     */
    protected boolean isChooseIng = false;//是否正在选择图片
    private boolean isVideo;

    //noCrop为true的时候，不裁剪，直接返回所选图片
    private boolean noCrop;

    public boolean isVideo() {
        return isVideo;
    }

    public void setNoCrop(boolean noCrop) {
        this.noCrop = noCrop;
    }

    /**
     * Clears noCrop, so calling this after setNoCrop(true) turns cropping back on.
     */
    public PopWindowForChooseImg setCropRect(int w, int h) {
        noCrop = false;
        this.w = w;
        this.h = h;
        return this;
    }

    public PopWindowForChooseImg(Context context) {
        weakReference = new WeakReference<>(context);
        // getExternalFilesDir creates the app-specific "CompressImage" directory if it does not
        // exist yet.
        CompressPath = context.getExternalFilesDir("CompressImage").getAbsolutePath();
        // 加载popupWindow的布局文件
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic, null);

        // 声明一个弹窗
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置popWindow的显示和消失动画
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A BitmapDrawable without a bitmap draws nothing, giving the popup a non-null but
        // transparent background.
        BitmapDrawable drawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(drawable);
        // Must run after popupView is inflated, because it looks up the three TextViews that
        // setIsVideo later relabels.
        initView();
    }

    /**
     * Resolves a picker Uri to a filesystem path through the MediaStore DATA column. A missing
     * row, a missing column, a null value or the literal text "null" leaves no path, which shows a
     * centered toast and returns null. If the resolver returns no cursor, the Uri's own path is
     * used as a file path, and it is accepted only if that file exists.
     */
    protected String sendPicByUri(Activity activity, Uri urii) {
        String imagePath = null;
        String[] pojo = {MediaStore.Images.Media.DATA};

        Cursor cursor = activity.getContentResolver().query(urii, pojo, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(pojo[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                imagePath = cursor.getString(columnIndex);
            }
            cursor.close();
            if (imagePath == null || imagePath.equals("null")) {
                Toast toast = Toast.makeText(activity, "图片已不存在", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
        } else {
            File file = new File(urii.getPath());
            if (file.exists()) {
                imagePath = file.getAbsolutePath();
            } else {
                Toast toast = Toast.makeText(activity, "图片已不存在", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
        }
        return imagePath;
    }

    /**
     * Handles only "content" and "file" schemes; any other scheme, or a content query that yields
     * no row, returns null without a toast. Any exception from the query, such as a missing
     * "_data" column, is printed and leaves the path null. A resolved path whose file does not
     * exist shows a toast and returns null.
     */
    public String sendFileByUri(Activity activity, Uri uri) {
        String imagePath = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] pojo = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver().query(uri, pojo, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");

                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        if (imagePath == null)
            return null;
        File file = new File(imagePath);
        if (!file.exists()) {
            Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
            return null;
        }
        return file.getAbsolutePath();
    }

    //传递获取图片的回调
    private ChooseImgCallBack callback;

    /**
     * BaseFragmentActivity is checked before BaseActivity. For any other context type no listener
     * is registered here, so the host must forward results itself for the callback to fire.
     */
    public PopWindowForChooseImg setSelectPicListener(ChooseImgCallBack callback) {
        Context context = weakReference.get();
        if (context != null) {
            if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).addOnActivityResult(this);
                ((BaseFragmentActivity) context).setOnPermissionResult(this);
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).addOnActivityResult(this);
                ((BaseActivity) context).setOnPermissionResult(this);
            }
        }
        this.callback = callback;
        return this;
    }

    public PopWindowForChooseImg setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 界面相关
     **/
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Passing false only stores the flag; labels and colours set by an earlier true call stay as
     * they are.
     */
    public PopWindowForChooseImg setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        if (isVideo) {
            tvCamea.setText("现场录制");
            tvFile.setText("从文件选择");

            tvCamea.setTextColor(Color.parseColor("#56CD7B"));
            tvFile.setTextColor(Color.parseColor("#56CD7B"));
            tvCancle.setTextColor(Color.parseColor("#56CD7B"));
        }
        return this;
    }

    private void initView() {

        popupView.setOnClickListener(this);
        tvCamea = (TextView) popupView.findViewById(R.id.dialog_account_info_alterForPhoto);
        tvFile = (TextView) popupView.findViewById(R.id.dialog_account_info_alterForFile);
        tvCancle = (TextView) popupView.findViewById(R.id.dialog_account_info_alterToCancle);
        tvCamea.setOnClickListener(this);
        tvFile.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        MLog.d("aaaaa", "lubanpath=" + AppCommInfo.DiskPath.DiskPath_Data_img);
    }

    @Override
    public void onClick(View v) {
        // Every click, including one on the popup's background view and on cancel, dismisses the
        // popup first.
        dismiss();
        Context context = weakReference.get();
        int id = v.getId();
        if (id == R.id.dialog_account_info_alterForPhoto) {
            czamera();
        } else if (id == R.id.dialog_account_info_alterForFile) {
            // Re-arms the one-shot guard so the next Event_ChooseByFile result is processed.
            isFirst = true;
            isChooseIng = true;
            if (!isVideo) {
                Intent intent;
                // Below API 19 the generic GET_CONTENT picker filtered to image MIME types is
                // used; from 19 on, ACTION_PICK targets the external images collection.
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                ((Activity) context).startActivityForResult(intent, Event_ChooseByFile);
            } else {
                FileUtil.choseVideoFromGallery(((Activity) context), Event_ChooseByFile);
            }

        } else if (id == R.id.dialog_account_info_alterToCancle) {
        }
    }

    /**
     * Opens the camera directly only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
     * Otherwise it requests CAMERA plus READ_EXTERNAL_STORAGE when a rationale should be shown, or
     * CAMERA alone when it should not. Either answer comes back under CAMERA_REQUEST_CODE. A
     * non-Activity context does nothing.
     */
    private void czamera() {
        Context context = weakReference.get();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {  //表示已经获得权限
                //先检查是否有相机权限，没有就请求，有就直接跳转到相机
                openCamera();
            } else {  //没有权限，向用户请求权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);//请求相机权限
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                Context context = weakReference.get();
                if (context instanceof Activity) {
                    // CAMERA is the first entry in both the one- and two-permission requests, so
                    // only the first entry decides whether the camera opens.
                    if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        // A denial only shows a toast; the callback is not invoked, so the caller
                        // gets no failure report.
                        Toast.makeText(context, "未开启照相机权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
        }
    }

    /**
     * FileUtil launches the capture. onActivityResult later reads the captured file back through
     * FileUtil.getCarchFile, so capture and result depend on that shared FileUtil state.
     */
    public void openCamera() {
        isChooseIng = true;
        if (!isVideo) {
            FileUtil.choseHeadImageFromCamera((Activity) weakReference.get(), Event_ChooseByPhoto);
        } else {
            FileUtil.choseVideoFromCamera((Activity) weakReference.get(), Event_ChooseByPhoto);
        }
    }

    /**
     * 是否显示
     */
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * 显示弹窗
     */
    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            // Anchored to the activity's root view at the center; because the popup is
            // MATCH_PARENT in both directions, it covers the window.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context),
                    Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 消失弹窗
     */
    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 如果显示就消失，如果没显示就显示
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = weakReference.get();
        switch (requestCode) {
            case Event_ChooseByPhoto:
                // A cancelled capture sends no callback; only isChooseIng is cleared below.
                if (resultCode == Activity.RESULT_OK) {
                    if (isVideo) {
                        // Videos skip cropping and are reported straight from the captured file.
                        if (callback != null)
                            callback.onChooseImgResponse(this, true, FileUtil.getCarchFile());
                    } else {
                        Uri uri = FileUtil.getImageUri(context,
                                FileUtil.getCarchFile());
                        FileUtil.cropRawPhotoForBigPic((Activity) context,
                                DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h),
                                uri, Result_CropImg);
                    }
                }
                isChooseIng = false;
                break;
            case Event_ChooseByFile:
                // Handles only the first result after a picker launch. A null Intent (the user
                // backed out) sends no callback and leaves isFirst set.
                if (isFirst && data != null) {
                    if (!isVideo) {
                        if (data != null) {
                            String picPath = sendPicByUri((Activity) context, data.getData());
                            // A vanished image reports failure and leaves the switch without
                            // cropping.
                            if (picPath == null) {
                                // 所选图片已不存在
                                if (callback != null)
                                    callback.onChooseImgResponse(this, false, null);
                                isFirst = false;
                                break;
                            }
                            File f = new File(picPath);

                            // With noCrop the picked file is returned directly, and the method
                            // returns instead of breaking.
                            if (noCrop) {
                                if (callback != null)
                                    callback.onChooseImgResponse(this, true, f);
                                isFirst = false;
                                return;

                            }
                            String filePath = FileUtil.getPath(context, Uri.fromFile(f));
                            Uri uri;
                            // The crop input Uri depends on the platform. API 24 and up uses
                            // FileUtil.getImageUri for the file. API 19–23 uses a file Uri rebuilt
                            // from FileUtil.getPath. Older versions reuse the picker's own Uri.
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileUtil.getImageUri(context, f);
                            } else if (Build.VERSION.SDK_INT >= 19) {
                                uri = Uri.fromFile(new File(filePath));
                            } else {
                                uri = data.getData();
                            }
                            // The crop screen's answer arrives later as Result_CropImg.
                            FileUtil.cropRawPhotoSaveLocation(
                                    ((Activity) context),
                                    DisplayUtil.dip2px(context, w),
                                    DisplayUtil.dip2px(context, h), uri,
                                    Result_CropImg);

                            isFirst = false;
                        } else {
                            if (callback != null)
                                callback.onChooseImgResponse(this, false, null);
                        }
                    } else {
                        // Picked videos are resolved to a path with FileUtil.getPath and reported
                        // without cropping.
                        String filePath = FileUtil.getPath(context, data.getData());
                        if (callback != null)
                            callback.onChooseImgResponse(this, true, new File(filePath));
                    }
                    isFirst = false;
                }

                break;
            case Result_CropImg:
                // Failure is reported only when both the returned Intent and FileUtil.fileName are
                // null. For example, a crop that wrote its output to FileUtil.fileName but
                // returned no Intent still reaches the success branch. There, success is reported
                // only if FileUtil.IsCorpSaveLocation() is true; otherwise nothing is sent.
                if (data == null && FileUtil.fileName == null) {
                    isChooseIng = false;
                    if (callback != null)
                        callback.onChooseImgResponse(this, false, null);

                } else {

                    if (FileUtil.IsCorpSaveLocation()) {
                        File file = FileUtil.fileName;
                        if (callback != null)
                            callback.onChooseImgResponse(this, true, file);

                    }
                }

                break;

        }
    }

    /**
     * Takes the first path from the "result" string-list extra and applies the same noCrop
     * shortcut, per-API Uri choice and crop launch as the gallery branch. A null Intent reports
     * failure and clears isChooseIng; an empty or missing list does nothing.
     */
    private void loadPic(final Context context, Intent data) {
        if (data != null) {
            ArrayList<String> photos =
                    data.getStringArrayListExtra("result");
            if (photos != null && photos.size() > 0) {
                MLog.d("aaaaa", "photos==" + photos.get(0));
                File file = new File(photos.get(0));
                if (noCrop) {
                    if (callback != null)
                        callback.onChooseImgResponse(this, true, file);
                    isFirst = false;
                    return;
                }
                String filePath = FileUtil.getPath(context, Uri.fromFile(file));
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileUtil.getImageUri(context, file);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    uri = Uri.fromFile(new File(filePath));
                } else {
                    uri = data.getData();
                }


                FileUtil.cropRawPhotoSaveLocation(
                        ((Activity) context),
                        DisplayUtil.dip2px(context, w),
                        DisplayUtil.dip2px(context, h), uri,
                        Result_CropImg);

            }
        } else {
            isChooseIng = false;
            if (callback != null)
                callback.onChooseImgResponse(this, false, null);

        }
    }

    /**
     * One-shot guard for gallery results; onClick sets it, and handling a result clears it.
     */
    private boolean isFirst = true;

    /**
     * Luban compression start: the loading dialog is created lazily from the weakly held context
     * and shown at most once at a time.
     */
    @Override
    public void onStart() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(weakReference.get());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show("正在加载中");
        }
    }

    /**
     * Closes the loading dialog before reporting, so the callback runs with no dialog on screen.
     */
    @Override
    public void onSuccess(File file) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (callback != null)
            callback.onChooseImgResponse(this, true, file);
    }

    @Override
    public void onError(Throwable e) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (callback != null)
            callback.onChooseImgResponse(this, false, null);
    }

    /**
     * 选取图片的回掉
     */
    public interface ChooseImgCallBack {
        /**
         * Every failure call in this class passes a null file, and every success call passes a
         * File. The popup itself is passed in, so one callback can serve several pickers and tell
         * them apart with getTag.
         */
        void onChooseImgResponse(PopWindowForChooseImg popWindowForChooseImg, boolean isChooseSuccess, File file);
    }
}
