/*
 * Shows a full-screen popup that lets the user take a photo or pick one from the gallery. It then
 * either crops the image or hands it back as is, and reports the outcome to a CallBack.
 * setSelectPicListener must run before show: it registers this object with the host activity so
 * that onActivityResult and onRequestPermissionsResult reach it. Camera flow: onClick →
 * checkPremission → (onRequestPermissionsResult) → openCamera → Event_ChooseByPhoto → crop →
 * Result_CropImg. Gallery flow: onClick → picker → Event_ChooseByFile → sendPicByUri → direct
 * callback or crop → Result_CropImg. The context is held weakly, and isFirst guards handling of
 * the gallery result.
 */
package com.bradatec.AFiyFrame.popwind;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.base.interFace.OnPermissionResult;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * APP 公共头像上传及裁切。
 */

public class PopForImage implements View.OnClickListener, onActivityResult, OnPermissionResult {


    /**
     * These request codes are matched in the switches of onActivityResult and
     * onRequestPermissionsResult, so they must stay distinct from each other.
     */
    public static final int Event_ChooseByPhoto = 10025;//从拍照中选择
    public static final int Event_ChooseByFile = 10026;//从文件中选择
    public static final int Result_CropImg = 10027;//裁切图片
    public static final int CAMERA_REQUEST_CODE = 10028;//照相机权限

    /**
     * Set to true when the gallery picker is launched and to false once its result is handled, so
     * a repeated Event_ChooseByFile result is ignored until the picker is opened again.
     */
    private boolean isFirst = true;
    /**
     * When false, a picked gallery image goes straight to the callback without cropping; the
     * camera flow crops either way.
     */
    private boolean isCrop = true;//是否需要裁切

    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Each use reads the context with get() and casts it to Activity where an activity API is
     * needed.
     */
    private WeakReference<Context> weakReference;
    private CallBack callback;

    private String CompressPath;//压缩文件的保存路径

    /**
     * These sizes are in dp and are converted with DisplayUtil.dip2px before each crop request.
     */
    private int w = 100, h = 100;//裁切的最终尺寸

    public PopForImage(Context context) {
        weakReference = new WeakReference<>(context);
        CompressPath = context.getExternalFilesDir("CompressImage").getAbsolutePath();//应用外部存储目录下的CompressImage文件夹
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic, null);
        // MATCH_PARENT makes the popup cover the whole screen, so the root view doubles as the
        // backdrop (see initView).
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A background drawable is what lets PopupWindow dismiss on outside touches together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {

        // A click on the backdrop or the cancel button matches no branch in onClick, so it only
        // dismisses the popup.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForPhoto).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForFile).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterToCancle).setOnClickListener(this);
        MLog.d("aaaaa", "lubanpath=" + AppCommInfo.DiskPath.DiskPath_Data_img);

    }

    /**
     * PopForImage所在Context须为BaseFragmentActivity或BaseActivity，不是则无法收到结果回调
     */
    public PopForImage setSelectPicListener(CallBack callback) {
        // Registration happens only while the context is alive and is one of the two base activity
        // types; returning this allows chaining with show().
        Context context = weakReference.get();
        if (context != null) {
            if(context instanceof BaseFragmentActivity){
                ((BaseFragmentActivity)context).addOnActivityResult(this);
                ((BaseFragmentActivity)context).setOnPermissionResult(this);
            }else if(context instanceof  BaseActivity){
                ((BaseActivity)context).addOnActivityResult(this);
                ((BaseActivity)context).setOnPermissionResult(this);
            }


        }

        this.callback = callback;

        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first clears the popup before a permission dialog or another activity
        // appears.
        dismiss();
        Context context = weakReference.get();
        int id = v.getId();
        if (id == R.id.dialog_account_info_alterForPhoto) {
            checkPremission(context);//申请照相机权限

        } else if (id == R.id.dialog_account_info_alterForFile) {
            // Re-arms the guard so that the coming picker result is handled once.
            isFirst = true;
            Intent intent;
            // Below API 19 a GET_CONTENT chooser for image MIME types is used; from 19 on,
            // ACTION_PICK targets MediaStore external images, whose URIs sendPicByUri can query
            // for the DATA column.
            if (Build.VERSION.SDK_INT < 19) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                //需要添加read外部存储权限
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }

            ((Activity) context).startActivityForResult(intent, Event_ChooseByFile);
        }
    }

    /**
     * If both CAMERA and WRITE_EXTERNAL_STORAGE are granted, the camera opens immediately;
     * otherwise permissions are requested with CAMERA_REQUEST_CODE and the answer arrives in
     * onRequestPermissionsResult. A non-Activity context does nothing.
     */
    private void checkPremission(Context context) {
        if (context instanceof Activity) {//申请权限的上下文环境必须是activity-
            Activity activity = (Activity) context;
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {

                // 用户曾拒绝过权限，再次申请
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
            } else {//第一次提示用户需要权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            }
        }
    }

    private void openCamera() {
        // The camera result comes back to onActivityResult under Event_ChooseByPhoto.
        FileUtil.choseHeadImageFromCamera((Activity) weakReference.get(), Event_ChooseByPhoto);
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            // Anchored centrally on the activity's root view, so the context must still be a live
            // Activity.
            popupWindow.showAtLocation(AppUtil.getRootView(((Activity) context)), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();

        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes not listed fall to default and are ignored, since the host may forward results of
        // other requests here too.
        Context context = weakReference.get();
        switch (requestCode) {
            case Event_ChooseByPhoto://拍照
                // The captured photo is located through the file from FileUtil.getCarchFile(), not
                // through data; a null Uri is reported as failure along with a toast.
                Uri data1 = FileUtil.getImageUri(context, FileUtil.getCarchFile());
                if (data1 != null) {

                    // The cropped image returns under Result_CropImg, where the callback receives
                    // it.
                    FileUtil.cropRawPhotoForBigPic((Activity) context, DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), data1, Result_CropImg);

                } else {
                    if (callback != null) {
                        callback.onChooseImgResponse(PopForImage.this, false, null);
                    }
                    Toast.makeText(context, "拍照保存失败，请检测sd卡是否已满。", Toast.LENGTH_SHORT).show();
                }

                break;

            case Event_ChooseByFile:

                // When false, a second delivery of the same picker result is ignored.
                if (isFirst) {
                    if (data != null) {
                        Activity activity = (Activity) context;
                        // sendPicByUri has already shown a toast when it returns null, so this
                        // path only reports failure.
                        String picPath = sendPicByUri(activity, data.getData());
                        if (picPath == null) {
                            if (callback != null) {
                                callback.onChooseImgResponse(PopForImage.this, false, null);
                            }
                            break;
                        }
                        File file = new File(picPath);
                        // Without cropping, the picked file is the final result and the method
                        // returns here.
                        if (!isCrop) {
                            if (callback != null) {
                                callback.onChooseImgResponse(PopForImage.this, true, file);
                            }
                            isFirst = false;
                            return;
                        }

                        String path1 = FileUtil.getPath(context, Uri.fromFile(file));
                        Uri uri1 = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // 适配安卓7.0
                            uri1 = FileUtil.getImageUri(context, file);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)//如果是4.4以上版本
                        {
                            uri1 = Uri.fromFile(new File(path1));

                        } else {
                            uri1 = data.getData();
                        }
                        FileUtil.cropRawPhotoSaveLocation(activity, DisplayUtil.dip2px(context, w), DisplayUtil.dip2px(context, h), uri1, Result_CropImg);
                        isFirst = false;

                    } else {
                        if (callback != null) {
                            callback.onChooseImgResponse(PopForImage.this, false, null);
                        }
                    }
                }


                break;


            case Result_CropImg:


                // For RESULT_OK, this branch also runs when data is null but FileUtil.fileName is
                // set, since the crop may write to a file and return no intent. When
                // IsCorpSaveLocation() is false, no callback is made at all.
                if (resultCode == Activity.RESULT_OK && (data != null || FileUtil.fileName != null)) {
                    if (FileUtil.IsCorpSaveLocation()) {
                        File file = FileUtil.fileName;
                        if (callback != null) {
                            callback.onChooseImgResponse(PopForImage.this, true, file);
                        }
                    }
                } else {
                    // A cancelled crop, or a crop with neither data nor FileUtil.fileName, is
                    // reported as failure.
                    if (callback != null) {
                        callback.onChooseImgResponse(PopForImage.this, false, null);
                    }
                }


                break;

            default:
                break;
        }
    }

    /**
     * Turns a picker Uri into a filesystem path. When the resolver returns a cursor, the path is
     * read from the MediaStore DATA column. When it returns none, the Uri's own path is used if
     * that file exists. Each failure shows a centred toast and returns null.
     */
    protected String sendPicByUri(Activity activity, Uri selectedImage) {
        // 1.查询选择图片
        String path = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        // 2.如果不是手机图片库，返回，弹出提示
        if (cursor != null) {
            // An empty cursor leaves path null, which is handled below.
            boolean hasRow = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            path = hasRow ? cursor.getString(columnIndex) : null;
            cursor.close();
            // A literal "null" string from the column is treated the same as a missing value.
            if (path == null || path.equals("null")) {
                Toast toast = Toast.makeText(activity, "图片已不存在", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;

            }
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(activity, "图片已不存在", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;

            }
            path = file.getAbsolutePath();
        }
        return path;
    }

    /**
     * 图片回调者
     */
    public interface CallBack {
        /**
         * On failure isSucess is false and file is null; on success file is the picked or cropped
         * image.
         */
        void onChooseImgResponse(PopForImage pop, boolean isSucess, File file);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            //获取照相机权限后打开拍照功能
            case CAMERA_REQUEST_CODE:


                Context context = weakReference.get();
                // If the context is gone or is not an Activity, the permission answer is dropped.
                if (context instanceof Activity) {
                    //回调中每一个权限会对应一个grantResults积分，同意权限积分为PackageManager.PERMISSION_GRANTED(0)，拒绝权限积分为PackageManager.PERMISSION_DENIED(-1)。
                    boolean granted = grantResults.length >= 1;
                    for (int result : grantResults) {
                        granted = granted && result == PackageManager.PERMISSION_GRANTED;
                    }
                    //如果用户授予权限, 拍照
                    if (granted) {
                        openCamera();
                    } else {
                        Toast.makeText(context, "未开启照相机权限", Toast.LENGTH_SHORT).show();

                    }
                }
                break;

            default:
                break;
        }
    }
}
