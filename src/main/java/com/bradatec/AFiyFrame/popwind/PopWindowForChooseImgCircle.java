/*
 * Shows a full-screen popup that lets the user take a photo or pick one from the gallery,
 * optionally crops it, and hands the resulting File to a ChooseImgCircleCallBack. A button tap
 * dismisses the popup and goes through checkPermiss, which launches the camera or gallery when
 * permission is held; otherwise it first shows a reason dialog whose confirm button requests the
 * permission and then launches. Camera, system-gallery and crop results arrive through
 * onActivityResult, which is only reached after setSelectPicListener registers this object with a
 * BaseActivity or BaseFragmentActivity host. Picker results arrive through onChooseMoreImgResponse
 * instead. Both paths then request a crop with Result_CropImg, whose result is either compressed
 * through Luban or passed on as is. The isChooseIng, noCrop, isUserUCrop and isUserPicSelector
 * flags and the crop size w/h are shared by all of these steps.
 */
package com.bradatec.AFiyFrame.popwind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.picSelect.ChooseMoreImgCallBack;
import com.bradatec.AFiyFrame.utils.picSelect.PictureSelectorUtils;
import com.yalantis.ucrop.UCropUtil;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as click listener for its own buttons, activity-result listener for the host, callback for
 * the picture selector, and dismiss listener for its PopupWindow, which it forwards to an optional
 * outside listener.
 */
public class PopWindowForChooseImgCircle implements View.OnClickListener, onActivityResult, ChooseMoreImgCallBack, PopupWindow.OnDismissListener {


    /**
     * Read fresh on every use and cast to Activity in many places, so the context passed in must
     * be an Activity for show, launching and cropping to work.
     */
    private WeakReference<Context> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    public TextView tv_AlterForPhoto, tv_AlterForFile, tv_AlterToCancle, tv_Title;
    private ChooseImgCircleCallBack callback;
    private Object tag;
    private boolean noCrop;
    /**
     * Crop width and height in dp; each crop request converts them to pixels with
     * DisplayUtil.dip2px, and the default is 100 x 100.
     */
    private int w = 100, h = 100;
    /**
     * Request codes that tell the three result kinds apart in onActivityResult: camera capture,
     * system gallery pick and crop result.
     */
    final int Event_ChooseByPhoto = 10025,
            Event_ChooseByFile = 10026,
            Result_CropImg = 10027;
    /**
     * Chooses both the crop helper's mode and how Result_CropImg is read: true takes the UCrop
     * result URI and compresses it, false takes the saved crop file or the bitmap in the "data"
     * extra.
     */
    protected boolean isUserUCrop = true;

    /**
     * When true, the gallery goes through PictureSelectorUtils and its result comes to
     * onChooseMoreImgResponse, so onActivityResult ignores Event_ChooseByFile; when false, the
     * system gallery intent is used.
     */
    protected boolean isUserPicSelector = true;
    protected PictureSelectorUtils pictureSelectorUtils;
    /**
     * Applied to the three button labels in initView; the two-argument constructor sets it before
     * initView runs so the override takes effect.
     */
    protected int tvColor = Color.parseColor("#EE5153");
    //记录当前是否处于选择中
    protected boolean isChooseIng = false;
    /**
     * Optional listener that onDismiss forwards to whenever the popup closes.
     */
    protected PopupWindow.OnDismissListener onDismissListener;

    /**
     * Inflates the layout into a full-screen PopupWindow. Focusable plus outside-touchable with a
     * background drawable lets outside touches and the back key close it, which then runs
     * onDismiss.
     */
    public PopWindowForChooseImgCircle(Context context) {
        weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic_circle, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 创建PopupWindow实例,宽高铺满
        popupWindow.setOutsideTouchable(true);//设置非PopupWindow区域是否可触摸

        popupWindow.setFocusable(true);//点击外部关闭。

        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);//动画效果

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    /**
     * Same setup as the one-argument constructor, but stores the label color before initView so
     * that it, rather than the default red, is applied.
     */
    public PopWindowForChooseImgCircle(Context context, int tvColor) {
        weakReference = new WeakReference<>(context);

        this.tvColor = tvColor;
        popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic_circle, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 创建PopupWindow实例,宽高铺满
        popupWindow.setOutsideTouchable(true);//设置非PopupWindow区域是否可触摸

        popupWindow.setFocusable(true);//点击外部关闭。

        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);//动画效果

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    /**
     * When true, the captured or picked file goes straight to the callback, with no crop and no
     * compression.
     */
    public void setNoCrop(boolean noCrop) {
        this.noCrop = noCrop;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Registered on the PopupWindow in initView, so this runs on every close, including the
     * dismiss() done at the start of onClick.
     */
    @Override
    public void onDismiss() {
        if (onDismissListener != null)
            onDismissListener.onDismiss();
    }

    /**
     * Values are in dp and only read when a crop is requested, so they must be set before the user
     * picks an image.
     */
    public PopWindowForChooseImgCircle setCropRect(int w, int h) {
        this.w = w;
        this.h = h;
        return this;
    }

    /**
     * The root view gets this click listener too. A tap on the area around the buttons reaches
     * onClick with an id that matches none of the three branches in checkPermiss, so it only
     * closes the popup.
     */
    private void initView() {
        popupWindow.setOnDismissListener(this);
        popupView.setOnClickListener(this);
        tv_AlterForPhoto = (TextView) popupView.findViewById(R.id.dialog_account_info_alterForPhoto);
        tv_AlterForFile = (TextView) popupView.findViewById(R.id.dialog_account_info_alterForFile);
        tv_AlterToCancle = (TextView) popupView.findViewById(R.id.dialog_account_info_alterToCancle);

        tv_AlterForPhoto.setTextColor(tvColor);
        tv_AlterForFile.setTextColor(tvColor);
        tv_AlterToCancle.setTextColor(tvColor);

        popupView.findViewById(R.id.dialog_account_info_alterForPhoto).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterForFile).setOnClickListener(this);
        popupView.findViewById(R.id.dialog_account_info_alterToCancle).setOnClickListener(this);
        // tv_Title stays as found here; setTitleStr writes to it.
        tv_Title = (TextView) popupView.findViewById(R.id.tv_Title);
    }

    /**
     * Registers this object for activity results only when the context is a BaseFragmentActivity
     * or BaseActivity. Otherwise onActivityResult is never reached, and camera, system-gallery and
     * crop results get no callback, including the crop that follows a picker choice.
     */
    public PopWindowForChooseImgCircle setSelectPicListener(ChooseImgCircleCallBack callback) {
        Context context = weakReference.get();
        if (context != null) {
            if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).addOnActivityResult(this);
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).addOnActivityResult(this);
            }
        }

        this.callback = callback;
        return this;
    }

    public PopWindowForChooseImgCircle setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Closes the popup first, so the camera, gallery or permission dialog opens with the sheet
     * already gone; the cancel button then does nothing more.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        checkPermiss(v.getId());
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Casts the context to Activity to find its root view. The popup fills the screen, so the
     * inflated layout decides where the sheet appears.
     */
    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context),
                    Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles the popup between shown and hidden.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * Handles results only while a choice is in progress. Camera and system-gallery results lead
     * to a crop request, or to a direct callback when noCrop is set. The crop result leads to
     * compression or a direct callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Context context = weakReference.get();

        if (isChooseIng) {
            switch (requestCode) {
                case Event_ChooseByPhoto:
                    // Only RESULT_OK is handled for the camera, so a cancelled capture ends with
                    // no callback. With noCrop the callback gets FileUtil.getCarchFile();
                    // otherwise the crop starts from FileUtil.getImageUri().
                    if (resultCode == Activity.RESULT_OK) {//拍照成功，如果是保存到指定位置的话。
                        if (noCrop) {
                            if (callback != null)
                                callback.onChooseImgResponse(this, true, FileUtil.getCarchFile());
                        } else {
                            // The camera crop always passes true as its last argument, while the
                            // gallery crops pass isUserUCrop.
                            if (FileUtil.getImageUri() != null) {
                                FileUtil.cropRawPhotoForBigPic((Activity) context, DisplayUtil.dip2px(context, w),
                                        DisplayUtil.dip2px(context, h),
                                        FileUtil.getImageUri(), Result_CropImg, true);
                            } else {
                                // A missing image URI counts as a failed save: the flag is
                                // cleared, failure is reported and a toast is shown.
                                isChooseIng = false;
                                if (callback != null)
                                    callback.onChooseImgResponse(this, false, null);
                                Toast.makeText(context, "拍照保存失败，请检测sd卡是否已满。", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    break;
                case Event_ChooseByFile:
                    // With the picture selector in use, the gallery result comes through
                    // onChooseMoreImgResponse, so this request code is dropped here.
                    if (isUserPicSelector) {
                        return;
                    } else {
                        try {
                            if (data != null) {
                                // On KitKat and above the content URI is first resolved to a file
                                // path with FileUtil.getPath.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上版本的选择图片
                                    String path = FileUtil.getPath(context, data.getData());
                                    MLog.e("path = " + path);

                                    if (noCrop) {
                                        if (callback != null)
                                            callback.onChooseImgResponse(this, true, new File(path));
                                        return;
                                    }
                                    Uri cUri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        cUri = FileProvider.getUriForFile(context, FileUtils.getApplicationId(context) + ".provider", new File(path));
                                    } else {
                                        cUri = Uri.fromFile(new File(path));
                                    }
                                    FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context, w),
                                            DisplayUtil.dip2px(context, h),
                                            cUri, Result_CropImg, isUserUCrop);
                                } else {//4.4以下版本选择图片
                                    // Below KitKat the path is resolved only for noCrop; the crop
                                    // gets the gallery URI unchanged.
                                    if (noCrop) {
                                        String path = FileUtil.getPath(context, data.getData());
                                        if (callback != null)
                                            callback.onChooseImgResponse(this, true, new File(path));
                                        return;
                                    }
                                    FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context, w),
                                            DisplayUtil.dip2px(context, h),
                                            data.getData(), Result_CropImg, isUserUCrop);
                                }
                            } else {
                                // A null intent means the pick returned nothing, so the choice
                                // ends as a failure.
                                isChooseIng = false;
                                if (callback != null)
                                    callback.onChooseImgResponse(this, false, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The crop result comes back here from all three crop requests; null data is
                // reported as a failure.
                case Result_CropImg:
                    if (data != null) {
                        //使用UCrop裁剪时，取裁剪结果并压缩
                        if (isUserUCrop) {
                            // With UCrop, the result URI is turned into a path and sent to
                            // compressImage, so the callback fires only from Luban's onSuccess.
                            final Uri resultUri = UCropUtil.handleCropResult(weakReference.get(), data);

                            if (null == resultUri) {

                            } else {
                                String path = FileUtil.getPath(weakReference.get(), resultUri);
                                File cuF = new File(path);
                                // The logging reads the file size, so it sits in its own try; a
                                // failure there does not stop compression.
                                try {
                                    MLog.e("aaaaa", "UCrop_path=" + path + "@size=" + FileUtil.formatFileSizeToString(FileUtil.getFileSize(cuF)) + "@" + cuF.exists());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                compressImage(path);
                            }
                            return;
                        } else {
                            File file;
                            // Without UCrop, the result is either the file the crop was saved to,
                            // or the bitmap in the "data" extra written out by
                            // FileUtil.saveCropPic.
                            if (FileUtil.IsCorpSaveLocation()) {
                                file = FileUtil.fileName;
                            } else {
                                Bitmap bitmap = data.getExtras().getParcelable("data");
                                file = FileUtil.saveCropPic(bitmap);
                            }

                            if (callback != null)
                                callback.onChooseImgResponse(this, true, file);
                        }
                    } else {
                        isChooseIng = false;
                        if (callback != null)
                            callback.onChooseImgResponse(this, false, null);
                    }
                    break;
            }
        }
    }

    /**
     * A null title leaves the layout's text unchanged.
     */
    public void setTitleStr(String s) {
        if (s != null)
            tv_Title.setText(s);
    }


    /**
     * Maps a button id to its permission and launch. Granted: isChooseIng is set and the camera or
     * gallery opens. Not granted: the reason dialog is shown with tag 0 for camera or 1 for
     * storage, and that tag decides what its confirm button requests.
     */
    private void checkPermiss(int id) {
        Context context = weakReference.get();

        if (id == R.id.dialog_account_info_alterForPhoto) {//选择照相
            if (PermissUtils.isGrantPermiss(weakReference.get(), PermissUtils.getCameraPermissList())) {
                isChooseIng = true;
                FileUtil.choseHeadImageFromCamera((Activity) weakReference.get(), Event_ChooseByPhoto);
            } else {
                showPermissUseReasonDialog(useCameraPermissReasonContent, 0);
            }
        } else if (id == R.id.dialog_account_info_alterForFile) {//选择相册
            if (PermissUtils.isGrantPermiss(weakReference.get(), PermissUtils.getStoragePermissList())) {
                isChooseIng = true;
                if (isUserPicSelector) {
                    // The selector is built once and reused, with this object as its callback; the
                    // max count is reset to 1 on every open so only one image can come back.
                    if (pictureSelectorUtils == null) {
                        this.pictureSelectorUtils = PictureSelectorUtils.build(weakReference.get()).initPictureSelect(1);
                        this.pictureSelectorUtils.setCallback(this);
                    }
                    this.pictureSelectorUtils.setMaxPicNum(1);
                    this.pictureSelectorUtils.showSelect();
                } else {
                    FileUtil.choseHeadImageFromGallery((Activity) weakReference.get(), Event_ChooseByFile);
                }
            } else {
                showPermissUseReasonDialog(useStoragePermissReasonContent, 1);
            }
        } else if (id == R.id.dialog_account_info_alterToCancle) {//取消
        }
    }

    /**
     * Compresses the UCrop output into NetCommInfo.CompressPath and reports only on success. An
     * empty path, or an error, ends without any callback.
     */
    private void compressImage(String path) {
        if (TextUtils.isEmpty(path))
            return;
        Luban.with(weakReference.get())
                .load(path)                     //传入要压缩的图片
                .ignoreBy(1524)                   //图片小于该值不压缩
                .setTargetDir(NetCommInfo.CompressPath)     //缓存压缩图片路径
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // TODO 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件

                        if (callback != null) {
                            callback.onChooseImgResponse(PopWindowForChooseImgCircle.this, true, file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // TODO 当压缩过程出现问题时调用
                    }
                }).launch();
    }

    /**
     * Handles the picture selector's result using the first returned path and file; an empty or
     * null result list does nothing. It follows the same version branches as the system gallery,
     * except that below KitKat the crop gets FileUtil.getFileUri of the file. The crop result then
     * returns through onActivityResult.
     */
    @Override
    public void onChooseMoreImgResponse(PictureSelectorUtils pictureSelectorUtils, boolean isChoseSuccess, List<File> files, List<String> result) {
        if (result != null && result.size() > 0) {
            String path = result.get(0);
            File resultFile = files.get(0);
            Context context = weakReference.get();
            Uri uri = FileUtil.getFileUri(resultFile);
            if (files != null) {
                //4.4及以上版本的选择图片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MLog.e("path = " + path);
                    if (noCrop) {
                        if (callback != null)
                            callback.onChooseImgResponse(this, true, new File(path));
                        return;
                    }
                    Uri cUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cUri = FileProvider.getUriForFile(context, FileUtils.getApplicationId(context) + ".provider", new File(path));
                    } else {
                        cUri = Uri.fromFile(new File(path));
                    }
                    FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context, w),
                            DisplayUtil.dip2px(context, h),
                            cUri, Result_CropImg, isUserUCrop);
                } else {//4.4以下版本选择图片
                    if (noCrop) {
                        if (callback != null)
                            callback.onChooseImgResponse(this, true, new File(path));
                        return;
                    }
                    FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context, w),
                            DisplayUtil.dip2px(context, h),
                            uri, Result_CropImg, isUserUCrop);
                }
            } else {
                isChooseIng = false;
                if (callback != null)
                    callback.onChooseImgResponse(this, false, null);
            }
        }
    }


    /**
     * Text for the permission reason dialog; an empty value makes the dialog build a default
     * message per tag.
     */
    String useCameraPermissReasonContent = "", useStoragePermissReasonContent = "";

    /**
     * Both texts are kept as given. An empty one selects the built-in message, for example tag 0
     * with an empty camera text shows "该功能需要使用您的相机权限".
     */
    public PopWindowForChooseImgCircle setPermissReasonContent(String useCameraPermissReasonContent, String useStoragePermissReasonContent) {
        this.useCameraPermissReasonContent = useCameraPermissReasonContent;
        this.useStoragePermissReasonContent = useStoragePermissReasonContent;
        return this;
    }


    /**
     * Button position 1 only shows a refusal toast. Position 2 requests the permission named by
     * dialog_Tag and, once the listener fires, starts the same launch that checkPermiss would have
     * started.
     */
    protected void showPermissUseReasonDialog(String content, final int dialog_Tag) {
        SimpleDialog simpleDialog = new SimpleDialog(weakReference.get());
        simpleDialog.setContextTex(content.isEmpty() ? "该功能需要使用您的" + (dialog_Tag == 0 ? "相机权限" : "存储权限") : content)
                .setContextTexColor(Color.parseColor("#333333"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setRightBtnStr("确认")
                .setDialog_Tag(dialog_Tag)
                .setLeftBtnStrColor(Color.parseColor("#999999"))
                .setRightBtnStrColor(Color.parseColor("#0086FF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog baseDialog, View view) {
                        baseDialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog baseDialog, int position, View view) {
                        baseDialog.dismiss();

                        switch (position) {
                            case 1:
                                Toast.makeText(baseDialog.getContext(), "您拒绝了该权限，造成该功能无法使用！", Toast.LENGTH_LONG).show();

                                break;
                            case 2:

                                // The tag is the int passed in as dialog_Tag: 0 for camera, 1 for
                                // storage.
                                if (baseDialog.getDialog_Tag() != null && baseDialog.getDialog_Tag() instanceof Integer) {
                                    int tag = (int) baseDialog.getDialog_Tag();
                                    switch (tag) {
                                        case 0://拍摄权限
                                            // Once the camera permission listener fires,
                                            // AFiyFrame.initFile() runs before the camera opens, a
                                            // step the already-granted path in checkPermiss does
                                            // not take.
                                            PermissUtils.applyMorePermiss(weakReference.get(), "您拒绝了部分权限，可能造成部分功能无法使用。", PermissUtils.getCameraPermissList(), 1, new PermissUtils.OnPermissListener() {
                                                @Override
                                                public void onPermissResult(Object o) {
                                                    AFiyFrame.initFile();
                                                    isChooseIng = true;
                                                    FileUtil.choseHeadImageFromCamera((Activity) weakReference.get(), Event_ChooseByPhoto);
                                                }
                                            });
                                            break;
                                        case 1://打开相册权限
                                            // Mirrors the gallery branch of checkPermiss, building
                                            // the picker lazily the same way, after
                                            // AFiyFrame.initFile() runs.
                                            PermissUtils.applyMorePermiss(weakReference.get(), "您拒绝了部分权限，可能造成部分功能无法使用。", PermissUtils.getStoragePermissList(), 1, new PermissUtils.OnPermissListener() {
                                                @Override
                                                public void onPermissResult(Object o) {
                                                    AFiyFrame.initFile();
                                                    isChooseIng = true;
                                                    if (isUserPicSelector) {
                                                        if (pictureSelectorUtils == null) {
                                                            pictureSelectorUtils = PictureSelectorUtils.build(weakReference.get()).initPictureSelect(1);
                                                            pictureSelectorUtils.setCallback(PopWindowForChooseImgCircle.this);
                                                        }
                                                        pictureSelectorUtils.setMaxPicNum(1);
                                                        pictureSelectorUtils.showSelect();
                                                    } else {
                                                        FileUtil.choseHeadImageFromGallery((Activity) weakReference.get(), Event_ChooseByFile);
                                                    }
                                                }
                                            });
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                });
        simpleDialog.show();
    }


    /**
     * Success can come from four places: a direct noCrop file, a non-UCrop crop file, a
     * Luban-compressed file, or the camera cache file. Failures are reported as false with a null
     * file.
     */
    public interface ChooseImgCircleCallBack {

        /**
         * @param isChooseSuccess 是否选择成功
         * @param file            如果成功，则不为空
         */
        void onChooseImgResponse(PopWindowForChooseImgCircle popWindowForChooseImgCircle, boolean isChooseSuccess, File file);
    }
}
