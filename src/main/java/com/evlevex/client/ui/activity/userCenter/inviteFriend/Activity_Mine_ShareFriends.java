/*
 * Shows an invitation card built from the intent data (work text, master name, background picture,
 * QR image from the invite info, and the user's nickname) and lets the user save or share a
 * screenshot of it. The share button and the save confirmation both go through saveScreenshotPic,
 * which checks storage permission, chooses a timestamped jpg path, and starts MyThread. The thread
 * renders cv_Card into that file and posts message codes to handler, which on the main thread
 * toggles the loading dialog and then either reports the save or calls toShare. filePath is the
 * shared state: toShare reuses an existing screenshot instead of capturing again. Without
 * permission, a dialog explains the need and requests it, carrying the start code as its tag.
 */
package com.evlevex.client.ui.activity.userCenter.inviteFriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.other.Entity_InviteIntentData;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.popwindow.PopWindowForSavePic;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.ImagUtil.ScreenshotUtil;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.LongClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请好友分享卡片
 */
public class Activity_Mine_ShareFriends extends Activity_BaseLSYJ implements OnToolBarListener, PopWindowForSavePic.CallBack {

    @ViewInject(R.id.riv_PicBg)
    public RoundedImageView riv_PicBg;
    @ViewInject(R.id.iv_QrCode)
    public ImageView iv_QrCode;
    @ViewInject(R.id.tv_Teacher)
    public TextView tv_Teacher;
    @ViewInject(R.id.tv_Content)
    public TextView tv_Content;
    @ViewInject(R.id.tv_Name)
    public TextView tv_Name;
    @ViewInject(R.id.cv_Card)
    public CardView cv_Card;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.msvx)
    public MyScrollViewX msvx;

    protected PopWindowForSavePic popWindowForSavePic;
    protected String filePath;
    protected Entity_InviteIntentData intentData;
    protected PopWindowForShareOld popWindowForShare;

    /**
     * Launches only when the logged-in user has invite info; otherwise the call does nothing. The
     * breathe animation is applied only when the caller is an Activity.
     */
    public static void open(Context context, Entity_InviteIntentData inviteIntentData) {
        if (UserComm.userInfo.getInvite_info() != null) {
            Intent intent = new Intent(context, Activity_Mine_ShareFriends.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("intentData", inviteIntentData);
            context.startActivity(intent);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_sharefriends;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Reads the Serializable that open stored under the same "intentData" key.
        intentData = (Entity_InviteIntentData) getIntent().getSerializableExtra("intentData");
        // Posts event code 106 carrying the intent data before the views are filled.
        EventBus.getDefault().post(new Event_LSYJ(106, intentData));
        tv_Content.setText(intentData.getWork());
        tv_Teacher.setText(intentData.getMaster());
        // A local file, when present, is shown in place of the picture URL.
        if (intentData.getFile() == null) {
            AppUtil.setImgByUrl(riv_PicBg, intentData.getPicUrl());
        } else {
            riv_PicBg.setImageURI(FileUtil.getFileUri(intentData.getFile()));
        }
        AppUtil.setImgByUrl(iv_QrCode, intentData.getEntityInviteInfo().getInvite_img());
        // The "我是：" prefix is joined with the nickname of the current user from UserComm, not from
        // the intent data.
        tv_Name.setText("我是：" + UserComm.userInfo.getNickname());

        bindScrollView(msvx);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @ClickEvent({R.id.tv_ToShare})
    public void click(View view) {
        if (view.getId() == R.id.tv_ToShare) {
            // Sharing needs the intent data, so the click is ignored without it.
            if (intentData == null) return;
            toShare(true);
        }
    }

    /**
     * isReSave allows one capture attempt. Share click: toShare(true) finds no file and captures
     * with code 101. The handler then calls toShare(false), which shares the file or, if it is
     * still missing, shows the "分享图片不存在！" toast instead of capturing again.
     */
    private void toShare(boolean isReSave) {
        if (popWindowForShare == null) {
            popWindowForShare = new PopWindowForShareOld(this);
        }
        Entity_ShareInfo shareInfo = new Entity_ShareInfo();
        shareInfo.setShare_type(-999);

        // Both checks are needed: filePath is empty before any capture, and the file may have been
        // deleted since.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            shareInfo.setFile(new File(filePath));
            popWindowForShare.setShareInfo(shareInfo);
            popWindowForShare.showAndMiss();
        } else {
            // no screenshot yet: take one, then share it (message 101)
            if (isReSave) saveScreenshotPic(101);
            else
                Toa("分享图片不存在！");
        }
    }

    /**
     * The popup is built once, with its callback and prompt, and then reused; returning true
     * consumes the long press.
     */
    @LongClickEvent(2131296546)
    public boolean longClick(View view) {
        if (popWindowForSavePic == null) {
            popWindowForSavePic = new PopWindowForSavePic(this);
            popWindowForSavePic.setCallBack(this);
            popWindowForSavePic.setContent("是否确认保存图片？");
        }
        popWindowForSavePic.showAndMiss();
        return true;
    }

    /**
     * startType becomes the message code sent after capture: 100 from the save confirmation, 101
     * from sharing.
     */
    private void saveScreenshotPic(int startType) {
        if (PermissUtils.isGrantPermiss(this, PermissUtils.getStoragePermissList())) {
            AFiyFrame.initFile();
            // Every call makes a new millisecond-named file and replaces filePath, so a save after
            // a share writes a second copy.
            filePath = NetCommInfo.DCIM_PHOTOPath + "/" + System.currentTimeMillis() + ".jpg";
            new MyThread(handler, filePath, startType).start();
        } else {
            showPermissUseReasonDialog(startType);
        }
    }

    /**
     * The start code is stored as the dialog tag so the permission result can send the same code
     * later.
     */
    protected void showPermissUseReasonDialog(int startType) {
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setContextTex("需要使用您的存储权限，用来保存该图片到相册以及分享该图片。")
                .setContextTexColor(Color.parseColor("#333333"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setRightBtnStr("确认")
                .setDialog_Tag(startType)
                .setLeftBtnStrColor(Color.parseColor("#999999"))
                .setRightBtnStrColor(Color.parseColor("#0086FF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int BtnIndex, View view) {
                        dialog.dismiss();
                        // Index 1 only shows a refusal toast; index 2 asks for storage permission;
                        // any other index just closes the dialog.
                        switch (BtnIndex) {
                            case 1:
                                Toast.makeText(dialog.getContext(), "您拒绝了该权限，造成该功能无法使用！", Toast.LENGTH_LONG).show();
                                break;
                            case 2:
                                PermissUtils.applyStoragePermiss(Activity_Mine_ShareFriends.this.getContext(), "您拒绝了部分权限，请您授权后使用。", Integer.valueOf(0), new PermissUtils.OnPermissListener() {
                                    @Override
                                    public void onPermissResult(Object dataEntity) {
                                        // Repeats the capture steps from saveScreenshotPic once
                                        // the permission listener reports a result, using the code
                                        // saved in the dialog tag.
                                        AFiyFrame.initFile();
                                        filePath = NetCommInfo.DCIM_PHOTOPath + "/" + System.currentTimeMillis() + ".jpg";
                                        new MyThread(handler, filePath, (Integer) dialog.getDialog_Tag()).start();
                                    }
                                });
                                break;
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void onLeftEvent(View view) {
        // The left toolbar button closes the screen.
        finish();
    }

    @Override
    public void onCallBack(PopWindowForSavePic popWindow, int code) {
        // The returned code is not read; any callback starts a capture that ends with the
        // save-to-gallery message.
        saveScreenshotPic(100);

    }

    /**
     * Runs the screenshot off the main thread and reports only through the handler, so all UI work
     * stays on the main thread.
     */
    protected class MyThread extends Thread {
        protected Handler handler;
        protected String path;
        protected int code;

        public MyThread(Handler handler, String path, int startType) {
            this.handler = handler;
            this.path = path;
            this.code = startType;
        }

        @Override
        public void run() {
            super.run();
            // Code 99 is sent before the capture so the loading dialog shows while cv_Card is
            // written to disk. The start code is sent after the capture.
            handler.sendMessage(handler.obtainMessage(99));
            ScreenshotUtil.getViewScreenShotFile(cv_Card, path);
            handler.sendMessage(handler.obtainMessage(code));
        }
    }

    // 99: show loading, 100: screenshot saved to gallery, 101: screenshot ready to share
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message first hides the loading dialog; case 99 shows it again, so the dialog
            // stays up only between the two messages.
            showAndDismissLoadDialog(false);
            switch (msg.what) {
                case 101:
                    // Skips sharing if the activity was destroyed while the thread was running.
                    if (!isDestroyed())
                        toShare(false);
                    break;
                case 100:
                    // Whether the file exists is the only success check, because the result of the
                    // screenshot call is not read.
                    File f = new File(filePath);
                    Toa(f.exists() ? "保存成功至：" + DownLoadUtil.getFilePathName(filePath) : "保存失败");
                    // The gallery update runs whether the save succeeded or not.
                    AppUtil.updateGallery(Activity_Mine_ShareFriends.this, f);
                    break;
                case 99:
                    showAndDismissLoadDialog(true);
                    break;
            }
        }
    };


}
