/*
 * Shows a full-screen popup with a poster image loaded from a URL and a button that saves that
 * image into the photo folder under NetCommInfo.DCIM_PHOTOPath. setData loads the bitmap through
 * Glide, sizes the poster to the bitmap's aspect ratio, and stores both the URL and the anchor
 * view that show later drops the popup from. Tapping save runs downFile, which starts the download
 * at once when storage permission is already granted, or otherwise shows a reason dialog that
 * requests the permission and then starts the same download. Both paths share one lazily built
 * DownLoadUtil, the file field, and a loading dialog that the download listener shows and hides.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.dialog.DialogImp;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.MyLoadingDialog;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.utils.downUtil.IDownLoader;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Serves as the click listener for the save button, the close icon and the popup's root view, so
 * one onClick handles all three.
 */
public class PopWindowForSavePicNew implements View.OnClickListener {
    public interface OnClickListener {
        void onselectShareListener(PopWindowForSavePicNew view, int position);
    }

    /**
     * Holds the activity weakly; every use calls get(), which returns null once the activity has
     * been garbage collected.
     */
    private WeakReference<Activity> weakReference;

    private PopupWindow popupWindow;
    private View popupView;
    private View view;

    /**
     * URL given to setData; the save button downloads from this value, so it stays null until
     * setData runs.
     */
    private String PicUrl;
    private ImageView ivPoster;

    public PopWindowForSavePicNew(Activity activity) {
        this.weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_newsavepic, null);
        // The popup fills its parent in both directions, so the area around the poster belongs to
        // popupView and taps there reach onClick.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // The background drawable and the outside-touchable flag together let touches outside the
        // content dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.initView();
    }

    private void initView() {
        ivPoster = popupView.findViewById(R.id.ivPoster);
        popupView.findViewById(R.id.tvSavePic).setOnClickListener(this);
        popupView.findViewById(R.id.ivClose).setOnClickListener(this);
        // The root view's listener sends taps anywhere outside the two buttons to the default
        // branch of onClick, which dismisses the popup.
        popupView.setOnClickListener(this);
    }

    /**
     * Stores the URL and the anchor view, then loads the image asynchronously, so the poster is
     * filled in later by onResourceReady rather than before this method returns. Call it before
     * show, which anchors the popup to the view passed here.
     */
    public void setData(String picUrl, View view) {
        PicUrl = picUrl;
        this.view = view;
        Glide.with(weakReference.get())
                .asBitmap()
                .load(picUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Zero-width bitmaps are skipped, which keeps the height division below
                        // from dividing by zero.
                        if (resource != null && resource.getWidth() != 0) {
                            int realWidth = resource.getWidth();
                            int width = 0;
                            if (realWidth != 0) {
                                ViewGroup.LayoutParams layoutParams = ivPoster.getLayoutParams();
                                // Width is the screen width minus DisplayUtil.dip2px for 40, and
                                // the height keeps the bitmap's aspect ratio. For example, a 960
                                // px width with a 600×900 bitmap gives 960*900/600 = 1440;
                                // multiplying before dividing means the integer result is
                                // truncated only once.
                                width = DisplayUtil.getScreenWidthPixels(weakReference.get()) - DisplayUtil.dip2px(weakReference.get(), 40);
                                layoutParams.width = width;
                                layoutParams.height = width * resource.getHeight() / resource.getWidth();
                                // A failure to apply the new size is printed and ignored; the
                                // bitmap is still set below.
                                try {
                                    ivPoster.setLayoutParams(layoutParams);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ivPoster.setImageBitmap(resource);
                        }
                    }

                    // Nothing is released here, so the poster keeps the last bitmap it received.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Opaque value held for the caller; setTag returns this so the call can be chained.
     */
    private Object tag;

    public PopWindowForSavePicNew setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Save starts the download and then dismisses at once; the download, its loading dialog
        // and its toasts carry on because they are built from the activity, not from the popup.
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvSavePic:
                downFile(PicUrl, 101);
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * Created on the first save and reused by every later save, so its listener is attached only
     * once.
     */
    protected DownLoadUtil downLoadUtil;
    /**
     * Target of the current download. It is replaced on each save, and the shared listener reads
     * it when a download finishes.
     */
    protected File file;

    /**
     * Checks run in this order: if external storage is not writable it returns silently, an empty
     * URL shows a toast and returns, and then the storage permission decides between downloading
     * now and asking first. code becomes the downloader's tag.
     */
    private void downFile(String url, final int code) {
        MLog.d("aaaaa", "下载路径=" + url);
        if (!FileUtil.isExternalStorageWritable())
            return;
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(weakReference.get(), "图片地址错误", Toast.LENGTH_LONG).show();
            return;
        }
        String[] mPermissionList = PermissUtils.getStoragePermissList();
        if (PermissUtils.isGrantPermiss(weakReference.get(), mPermissionList)) {
            //有权限,下载.
            AFiyFrame.initFile();
            // The name is the current time in milliseconds plus .jpg, so successive saves go to
            // separate files.
            file = new File(NetCommInfo.DCIM_PHOTOPath + "/" + System.currentTimeMillis() + ".jpg");
            // The download helper and its listener are built once and then reused. The listener
            // reads the file field, so each save reports and indexes its own file.
            if (downLoadUtil == null) {
                downLoadUtil = new DownLoadUtil(weakReference.get());
                downLoadUtil.setDownFileListener(new DownFileListener() {
                    @Override
                    public void onStarted(IDownLoader iDownLoader, boolean init, int nowProgress, int totalProgress, Object tag) {
                        // onStarted shows the loading dialog; onPause, onCompleted and onError
                        // hide it.
                        showAndDismissLoadDialog(true, "正在下载...");
                    }

                    @Override
                    public void onProgress(IDownLoader iDownLoader, int nowProgress, int totalProgress, int blockIndex, Object tag) {
                        MLog.d("aaaaa", "nowProgress=$nowProgress@totalProgress=$totalProgress");
                    }

                    @Override
                    public void onPause(IDownLoader iDownLoader, int nowProgress, int totalProgress, Object tag) {
                        showAndDismissLoadDialog(false, "");
                    }

                    @Override
                    public void onCompleted(IDownLoader iDownLoader, String url, Object tag) {
                        MLog.d("aaaaa", "下载完成");
                        showAndDismissLoadDialog(false, "");
                        // The file field is read at completion time, so the toast reports the path
                        // of the most recent save.
                        Toast.makeText(weakReference.get(), "保存成功：" + DownLoadUtil.getFilePathName(file.getPath()), Toast.LENGTH_LONG).show();
                        // Passes the new file to AppUtil.updateGallery so it shows up in the
                        // gallery.
                        AppUtil.updateGallery(weakReference.get(), file);
                    }

                    @Override
                    public void onError(IDownLoader iDownLoader, Throwable throwable, Object tag) {
                        showAndDismissLoadDialog(false, "");
                        Toast.makeText(weakReference.get(), "下载失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void blockComplete(IDownLoader iDownLoader, Object tag) {
                    }

                    @Override
                    public void onPend(IDownLoader iDownLoader, Object tag) {
                    }
                });
            }
            downLoadUtil.setTag(code);
            // Downloads into the path built above; the reason text is the same one shown by
            // showPermissUseReasonDialog.
            downLoadUtil.startLoad(url, file.getPath(), false, "需要使用您的存储权限，用来保存该图片到相册。");
        } else {
            // Without permission, the URL and code go to the reason dialog, which holds them as
            // its tags until the user confirms.
            showPermissUseReasonDialog(url, code);
        }
    }

    /**
     * 显示权限使用理由的提示弹窗
     */
    protected void showPermissUseReasonDialog(String url, int tag) {
        // The URL travels as the dialog tag and the code as its other tag; the permission callback
        // below reads both back from the dialog, not from this method's parameters.
        SimpleDialog reasonDialog = new SimpleDialog(weakReference.get());
        reasonDialog
                .setContextTex("需要使用您的存储权限，用来保存该图片到相册。")
                .setContextTexColor(Color.parseColor("#333333"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setRightBtnStr("确认")
                .setDialog_Tag(url)
                .setOtherTag(tag)
                .setLeftBtnStrColor(Color.parseColor("#999999"))
                .setRightBtnStrColor(Color.parseColor("#0086FF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int rightBtn, View view) {
                        // The dialog closes before either button is handled.
                        dialog.dismiss();
                        if (rightBtn == 1) {//点的是取消.
                            Toast.makeText(dialog.getContext(), "您拒绝了该权限，造成该功能无法使用！", Toast.LENGTH_LONG).show();
                        } else if (rightBtn == 2) {//点的是确认.
                            // When onPermissResult fires, it repeats downFile's granted branch: it
                            // builds a new file, reuses or creates the shared helper, and starts
                            // the download.
                            PermissUtils.applyStoragePermiss(weakReference.get(),
                                    "系统检测到您没授权，请您授权后使用!", 0,
                                    new PermissUtils.OnPermissListener() {
                                        @Override
                                        public void onPermissResult(Object data) {

                                            AFiyFrame.initFile();
                                            file
                                                    = new File(NetCommInfo.DCIM_PHOTOPath + "/"
                                                    + System.currentTimeMillis() + ".jpg");
                                            // This path shares the same lazily created helper as
                                            // downFile; either listener reports the file field.
                                            if (downLoadUtil == null) {
                                                downLoadUtil
                                                        = new DownLoadUtil(weakReference.get());
                                                downLoadUtil.setDownFileListener(new DownFileListener() {
                                                    @Override
                                                    public void onStarted(IDownLoader iDownLoader
                                                            , boolean init, int nowProgress, int totalProgress
                                                            , Object loadTag) {
                                                        showAndDismissLoadDialog(true, "正在下载...");
                                                    }

                                                    @Override
                                                    public void onProgress(IDownLoader iDownLoader
                                                            , int nowProgress, int totalProgress, int blockIndex
                                                            , Object loadTag) {
                                                        MLog.d("aaaaa"
                                                                , "nowProgress=$nowProgress@totalProgress=$totalProgress");
                                                    }

                                                    @Override
                                                    public void onPause(IDownLoader iDownLoader
                                                            , int nowProgress, int totalProgress, Object loadTag) {
                                                        showAndDismissLoadDialog(false, "");
                                                    }

                                                    @Override
                                                    public void onCompleted(IDownLoader iDownLoader
                                                            , String path, Object loadTag) {
                                                        MLog.d("aaaaa", "下载完成");
                                                        showAndDismissLoadDialog(false, "");
                                                        Toast.makeText(weakReference.get()
                                                                , "保存成功："
                                                                        + DownLoadUtil.getFilePathName(file.getPath())
                                                                , Toast.LENGTH_LONG).show();
                                                        AppUtil.updateGallery(weakReference.get(), file);
                                                    }

                                                    @Override
                                                    public void onError(IDownLoader iDownLoader
                                                            , Throwable throwable, Object loadTag) {
                                                        showAndDismissLoadDialog(false, "");
                                                        Toast.makeText(weakReference.get()
                                                                , "下载失败", Toast.LENGTH_LONG).show();
                                                    }

                                                    @Override
                                                    public void blockComplete(IDownLoader iDownLoader
                                                            , Object loadTag) {
                                                    }

                                                    @Override
                                                    public void onPend(IDownLoader iDownLoader
                                                            , Object loadTag) {
                                                    }
                                                });
                                            }
                                            // Tag and URL are the values set on the dialog when it
                                            // was built; the URL is cast back to String before the
                                            // download starts.
                                            downLoadUtil.setTag(dialog.getOtherTag());
                                            downLoadUtil.startLoad((String) dialog.getDialog_Tag()
                                                    , file.getPath(), false
                                                    , "需要使用您的存储权限，用来保存该图片到相册。");
                                        }
                                    });
                        }
                    }
                });
        reasonDialog.show();
    }

    protected DialogImp loadingDialog;

    /**
     * The dialog is created only once, with the first msg passed in; later calls show it with
     * their msg or dismiss it. A show or dismiss request is ignored if the dialog is already in
     * that state. BuildConfig.CrashIsCloseApp picks MyLoadingDialog when true and LoadingDialog
     * otherwise.
     */
    public void showAndDismissLoadDialog(boolean isShow, String msg) {
        if (loadingDialog == null) {
            if (BuildConfig.CrashIsCloseApp)
                loadingDialog = new MyLoadingDialog(weakReference.get(), msg);
            else
                loadingDialog = new LoadingDialog(weakReference.get(), msg);
        }
        if (isShow) {
            if (!loadingDialog.isShowing())
                loadingDialog.show(msg);
        } else if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            // Drops the popup below the view stored by setData, with no offset.
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles the popup: shows it when hidden and dismisses it when showing.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    protected OnClickListener onClickListener;

    public void setOnSelectListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
