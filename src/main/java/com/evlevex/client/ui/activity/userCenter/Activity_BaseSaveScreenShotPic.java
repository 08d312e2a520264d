/*
 * Abstract base for screens that turn a view into a JPEG under the DCIM photo path and share it
 * through a share popup. toShare reuses an existing file; otherwise, when storage permission is
 * granted, it starts MyThread to render the view. The thread posts 99 to show loading, then its
 * own code to the handler, and code 101 calls toShare again without regeneration so the new file
 * is shared. onShareResult deletes the file, so the next share renders a fresh one. Without
 * permission, a reason dialog appears; confirming it asks for the permission and renders with code
 * 101.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.ImagUtil.ScreenshotUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;

import java.io.File;

public abstract class Activity_BaseSaveScreenShotPic extends Activity_BaseLSYJ implements OnShareListener {

    protected PopWindowForShareOld popWindowForShare;

    protected String filePath;

    protected View shareView;

    /**
     * It is built with the no-argument constructor, so messages from MyThread run on the thread
     * that created the activity. Each message first hides the loading dialog, and only 99 shows it
     * again.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            showAndDismissLoadDialog(false);
            switch (msg.what) {
                case 99:
                    showAndDismissLoadDialog(true);
                    break;
                case 100:
                    // Code 100 reports a save; the paths in this class send 101 instead.
                    File file = new File(filePath);
                    if (file.exists()) {
                        Toa("保存成功至：" + DownLoadUtil.getFilePathName(filePath));
                    } else {
                        Toa("保存失败");
                    }
                    // The gallery is refreshed even when the file is missing.
                    AppUtil.updateGallery(Activity_BaseSaveScreenShotPic.this, file);
                    break;

                case 101:
                    // The render thread can finish after the screen is closed, so sharing is
                    // skipped once the activity is destroyed.
                    if (!isDestroyed())
                        toShare(false, shareView);
                    break;
            }
        }
    };



    /**
     * 生成并分享图片
     * @param createIfMissing  图片不存在时是否生成
     * @param view 要截图的视图
     */
    protected void toShare(boolean createIfMissing, View view) {
        // The view is kept for the permission-dialog path, which renders shareView later.
        this.shareView = view;
        if (popWindowForShare == null) {
            popWindowForShare = new PopWindowForShareOld(this);
            popWindowForShare.setOnShareListener(this);
        }
        //分享为图片
        Entity_ShareInfo shareInfo = new Entity_ShareInfo();
        // This share type marks the popup content as an image file rather than a link.
        shareInfo.setShare_type(-999);
        // A file deleted after an earlier share fails this check, so it is rendered again.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            shareInfo.setFile(new File(filePath));
            MLog.d("xzcasdzza", "保存路径=" + filePath);
            popWindowForShare.setShareInfo(shareInfo);
            popWindowForShare.showAndMiss();
        } else {
            if (createIfMissing) {
                if (PermissUtils.isGrantPermiss(this, PermissUtils.getStoragePermissList())) {
                    AFiyFrame.initFile();
                    // The millisecond timestamp gives every render its own file name.
                    filePath = NetCommInfo.DCIM_PHOTOPath + "/" + System.currentTimeMillis() + ".jpg";
                    // The popup is not shown here; the thread's 101 message reaches toShare(false,
                    // ...), which then finds the file.
                    new MyThread(handler, filePath, view, 101).start();
                } else {
                    showPermissUseReasonDialog();
                }

            } else {
                Toa("分享图片不存在！");
            }
        }
    }

    /**
     * 生成图片
     */
    private void saveScreenshotPic(final int code) {
        // The callback renders into a new timestamped path, using the shareView saved by the last
        // toShare call and the given code as the final message.
        PermissUtils.applyStoragePermiss(getContext(), "您拒绝了部分权限，请您授权后使用。", code, new PermissUtils.OnPermissListener() {
            @Override
            public void onPermissResult(Object isSucess) {
                AFiyFrame.initFile();
                filePath = NetCommInfo.DCIM_PHOTOPath + "/" + System.currentTimeMillis() + ".jpg";
                new MyThread(handler, filePath, shareView, code).start();
            }
        });
    }


    /**
     * 保存图片到本地
     */
    protected class MyThread extends Thread {

        protected Handler handler;

        protected String path;

        protected int code;

        protected View view;

        public MyThread(Handler _handler, String _path, View view, int code) {
            this.handler = _handler;
            this.path = _path;
            this.code = code;
            this.view = view;
        }

        @Override
        public void run() {
            super.run();
            // The screenshot is written off the UI thread, between the message that shows loading
            // and the message that closes it and carries the result code.
            handler.sendMessage(handler.obtainMessage(99));
            ScreenshotUtil.getViewScreenShotFile(view, path);
            handler.sendMessage(handler.obtainMessage(code));
        }
    }

    /**
     * 分享回调
     */
    @Override
    public void onShareResult(boolean isSucess, Object shareVal) {
        try {
            // The image is deleted after every share result, success or not. A null filePath makes
            // the File constructor throw, and that is caught here too.
            FileUtil.deleteFile(new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示权限申请原因弹出窗
     */
    protected void showPermissUseReasonDialog() {
        SimpleDialog simpleDialog = new SimpleDialog(this);
        simpleDialog.setContextTex("需要使用您的存储权限，用来保存该图片到相册以及分享该图片。")
                .setContextTexColor(Color.parseColor("#333333")).setTopVisibility(false)
                .setLeftBtnStr("取消").setRightBtnStr("确认").setLeftBtnStrColor(Color.parseColor("#999999")).setRightBtnStrColor(Color.parseColor("#0086FF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int index, View view) {
                        dialog.dismiss();
                        switch (index) {
                            // 左按钮：取消
                            case 1:
                                Toast.makeText(dialog.getContext(), "您拒绝了该权限，造成该功能无法使用！", Toast.LENGTH_LONG).show();
                                break;
                            // 右按钮：确认
                            case 2:
                                // Confirming asks for storage permission and renders with 101, so
                                // sharing follows once the file exists.
                                saveScreenshotPic(101);
                                break;
                        }
                    }
                });
        simpleDialog.show();
    }
}
