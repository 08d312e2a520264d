/*
 * Shows an invite card made of a background picture and a QR code for the invite link, and lets
 * the user save a screenshot of that card or share it. Tapping share calls toShare(true); if no
 * saved picture exists yet, it checks storage permission and starts MyThread, which captures
 * cv_Card to filePath and then posts a message code to the handler. The handler, running on the
 * thread that created the activity, then opens the share popup or reports the save result. A long
 * press saves the same screenshot through the save popup. After any share result a lottery request
 * is sent, and its response may open an H5 page. filePath, screenshotThread and qrBitmap are the
 * state shared between the UI callbacks and the background capture.
 */
package com.evlevex.client.ui.activity.userCenter.inviteFriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.model.userCenter.inviter.Entity_InvitePic;
import com.evlevex.client.request.userInfo.Request_getLotteryByScene;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.RequestLigthSchoolShareSucess;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.userCenter.Acitivity_ChouJiangH5;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.PopWindowForSavePic;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.util.QrCodeUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.ImagUtil.ScreenshotUtil;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.LongClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * The three interfaces route toolbar taps, the save-confirm popup and share results back into this
 * activity.
 */
public class Activity_Mine_ShareFriendsV2 extends Activity_BaseLSYJ implements OnToolBarListener, PopWindowForSavePic.CallBack, OnShareListener {





    @ViewInject(R.id.msvx)
    public MyScrollViewX msvx;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.cv_Card)
    public CardView cv_Card;

    @ViewInject(R.id.riv_PicBg)
    public RoundedImageView riv_PicBg;
    @ViewInject(R.id.iv_QrCode)
    public ImageView iv_QrCode;

    protected DownLoadUtil downLoadUtil;
    /**
     * Null when no "intentData" extra was passed; the share button then does nothing and no
     * picture or QR code is loaded.
     */
    protected Entity_InvitePic intentData;
    /**
     * Only set when the three-argument open() was used; it supplies banner_id for the lottery
     * request and is passed to the share-success report, possibly as null.
     */
    protected Entity_SysMsg taskData;

    /**
     * 入口
     */
    public static void open(Context context, Entity_InvitePic intentData) {
        // The activity is started only when the user has invite info; otherwise the call does
        // nothing.
        if (UserComm.userInfo.getInvite_info() != null) {
            Intent in = new Intent(context, Activity_Mine_ShareFriendsV2.class);
            if (context instanceof Activity) {
                // The transition animation can only be set on an Activity, so other contexts start
                // the screen without it.
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            in.putExtra("intentData", intentData);
            context.startActivity(in);
        }
    }

    /**
     * 入口（带任务数据）
     */

    public static void open(Context context, Entity_InvitePic intentData, Entity_SysMsg entity_sysMsg) {
        if (UserComm.userInfo.getInvite_info() != null) {
            Intent in = new Intent(context, Activity_Mine_ShareFriendsV2.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            in.putExtra("intentData", intentData);
            in.putExtra("taskData", entity_sysMsg);
            context.startActivity(in);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_sharefriends_v2;
    }


    protected PopWindowForSavePic popWindowForSavePic;
    protected PopWindowForShareOld popWindowForShare;
    /**
     * Filled in DataInit before loadQrCodePic runs, so the QR bitmap is generated at the view's
     * displayed size.
     */
    private int qrCodeWidth;
    private int qrCodeHeight;



    @Override
    protected void DataInit() {
        super.DataInit();
        if (getIntent().hasExtra("taskData")) {
            taskData = (Entity_SysMsg) getIntent().getSerializableExtra("taskData");
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_QrCode.getLayoutParams();
        // Base width is the screen width minus 44dp. Example: a 1080px screen at density 3 gives
        // 1080 - 132 = 948px, so the QR side is about 948 × 0.248 ≈ 235px, the right margin about
        // 948 × 0.053 ≈ 50px and the bottom margin about 948 × 0.085 ≈ 80px after the int casts.
        float curDpWidth = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 44.0F);
        double qrWidth = ArithmeticUtils.mul(curDpWidth, 0.248, 2);
        int qrMarginRight = (int) ArithmeticUtils.mul(curDpWidth, 0.053, 2);
        int qrMarginBottom = (int) ArithmeticUtils.mul(curDpWidth, 0.085, 2);
        // The QR view is kept square, with both sides set to the same truncated width.
        layoutParams.width = layoutParams.height = (int) qrWidth;
        qrCodeWidth = layoutParams.width;
        qrCodeHeight = layoutParams.height;

        MLog.e("aaaaa", "宽度=" + qrWidth + "@marginRight=" + qrMarginRight + "@marginBottom=" + qrMarginBottom);

        layoutParams.setMargins(-1, -1, qrMarginRight, qrMarginBottom);
        iv_QrCode.setLayoutParams(layoutParams);

        // This is read after the layout sizes are computed because loadQrCodePic below depends on
        // qrCodeWidth and qrCodeHeight.
        intentData = (Entity_InvitePic) getIntent().getSerializableExtra("intentData");


        // Posted whether or not intentData is null.
        EventBus.getDefault().post(new Event_LSYJ(106, intentData));

        if (intentData != null) {
            AppUtil.setImgByUrl(riv_PicBg, intentData.getPicture_url());

            loadQrCodePic(intentData.getInvite_h5_url());
        }

        bindScrollView(msvx);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }


    private Bitmap qrBitmap;

    private void loadQrCodePic(final String qrUrl) {

        MLog.e("ggggg", "qrUrl=" + qrUrl);
        // The bitmap is kept in a field so onDestroy can recycle it once no capture thread is
        // drawing the card.
        this.qrBitmap = QrCodeUtil.createQRCodeBitmap(qrUrl,
                qrCodeWidth,
                qrCodeHeight, "UTF-8", "H", "0",
                Color.BLACK, Color.WHITE, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 0.3F);
        iv_QrCode.setImageBitmap(this.qrBitmap);
    }


    /**
     * 点击事件
     */
    @ClickEvent({R.id.tv_ToShare})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_ToShare:
                if (intentData == null) {
                    return;
                }

                // Passing true lets toShare capture a screenshot first when no saved file exists.
                toShare(true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // The bitmap is cleared before super.onDestroy and recycled unless a screenshot thread may
        // still be drawing it.
        if (this.qrBitmap != null) {
            if (screenshotThread == null || !screenshotThread.isAlive()) {
                this.qrBitmap.recycle();
            }
            this.qrBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * isFirstShare is false only on the call from the handler after a capture, so a capture that
     * produced no file ends in a toast instead of another capture loop.
     */
    private void toShare(boolean isFirstShare) {
        if (popWindowForShare == null) {
            popWindowForShare = new PopWindowForShareOld(this);
            popWindowForShare.setOnShareListener(this);
        }

        Entity_ShareInfo share = new Entity_ShareInfo();
        share.setShare_type(-999);


        // No saved picture yet: take the screenshot first, then share from the handler
        if (TextUtils.isEmpty(filePath) || !(new File(filePath).exists())) {
            if (isFirstShare) {
                saveScreenshotPic(HANDLE_CODE_SHARE_PIC);
            } else {
                Toa("分享图片不存在！");
            }
            return;
        }

        // A picture already saved by a long press is reused here without another capture.
        share.setFile(new File(filePath));
        popWindowForShare.setShareInfo(share);
        popWindowForShare.showAndMiss();
    }


    /**
     * Message codes are 100 for save, 101 for share and 99 for the capture-in-progress signal that
     * each MyThread sends before its own code.
     */
    private static final int HANDLE_CODE_SAVE_PIC = 100;
    private static final int HANDLE_CODE_SHARE_PIC = HANDLE_CODE_SAVE_PIC + 1;
    private static final int HANDLE_CODE_DO_SCREENSHOT = HANDLE_CODE_SAVE_PIC - 1;
    /**
     * Overwritten with a new timestamped path on each capture, so the latest save or share picture
     * is the one shared later.
     */
    protected String filePath;
    private MyThread screenshotThread;
    /**
     * Every message first dismisses the loading dialog; code 99 then shows it again, so the dialog
     * stays up only while the capture runs.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showAndDismissLoadDialog(false);
            switch (msg.what) {
                case HANDLE_CODE_DO_SCREENSHOT:
                    showAndDismissLoadDialog(true);
                    break;

                case HANDLE_CODE_SHARE_PIC:
                    // The capture may finish after the activity is closed, so the share popup is
                    // not shown on a destroyed activity.
                    if (!isDestroyed())
                        toShare(false);
                    break;
                case HANDLE_CODE_SAVE_PIC:
                    // The toast depends on whether the file was actually written; the gallery is
                    // updated in both cases.
                    File f = new File(filePath);
                    Toa(f.exists() ? "保存成功至：" + DownLoadUtil.getFilePathName(filePath) : "保存失败");
                    AppUtil.updateGallery(Activity_Mine_ShareFriendsV2.this, f);
                    break;
                default:
                    break;
            }
        }

    };

    @LongClickEvent({R.id.flImg})
    public boolean longClick(View v) {

        // The popup is created once and reused on later long presses.
        if (popWindowForSavePic == null) {
            popWindowForSavePic = new PopWindowForSavePic(Activity_Mine_ShareFriendsV2.this);
            popWindowForSavePic.setCallBack(this);
            popWindowForSavePic.setContent("是否确认保存图片？");
        }
        popWindowForSavePic.showAndMiss();
        // Returning true consumes the long press.
        return true;
    }


    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void onLeftEvent(View view) {
        finish();

    }


    @Override
    public void onCallBack(PopWindowForSavePic popWindowForSavePic, int Status) {
        // Status is ignored, so any callback from the save popup starts a save capture.
        saveScreenshotPic(HANDLE_CODE_SAVE_PIC);
    }

    private void saveScreenshotPic(int savePicCode) {
        if (PermissUtils.isGrantPermiss(this, PermissUtils.getStoragePermissList())) {
            AFiyFrame.initFile();
            // The file name is the current millisecond time, for example a name like
            // 1700000000000.jpg under the DCIM photo path, which keeps repeated saves from
            // colliding.
            filePath = NetCommInfo.DCIM_PHOTOPath + "/" + System.currentTimeMillis() + ".jpg";
            (screenshotThread = new MyThread(handler, filePath, savePicCode)).start();

        } else {
            // The dialog tag carries the save or share code, so a later permission grant resumes
            // the same action.
            showPermissUseReasonDialog(savePicCode);
        }
    }


    protected void showPermissUseReasonDialog(int dialog_Tag) {
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setContextTex("需要使用您的存储权限，用来保存该图片到相册以及分享该图片。")
                .setContextTexColor(Color.parseColor("#333333"))
                .setTopVisibility(false).setLeftBtnStr("取消").setRightBtnStr("确认")
                .setDialog_Tag(dialog_Tag)
                .setLeftBtnStrColor(Color.parseColor("#999999"))
                .setRightBtnStrColor(Color.parseColor("#0086FF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int onCilckPosition, View v) {
                        dialog.dismiss();
                        switch (onCilckPosition) {
                            // Position 1 is the left "取消" button and only shows a toast; position
                            // 2 is the right confirm button.
                            case 1:
                                Toast.makeText(dialog.getContext(), "您拒绝了该权限，造成该功能无法使用！", Toast.LENGTH_LONG).show();
                                break;
                            case 2://点击确认
                            {
                                // On grant this repeats the granted branch of saveScreenshotPic,
                                // reading the save or share code back from the dialog tag.
                                PermissUtils.applyStoragePermiss(getContext(), "系统检测到您没授权，请您授权后使用。", 0, new PermissUtils.OnPermissListener() {
                                    @Override
                                    public void onPermissResult(Object data) {
                                        AFiyFrame.initFile();
                                        filePath = NetCommInfo.DCIM_PHOTOPath + "/" + System.currentTimeMillis() + ".jpg";
                                        (screenshotThread = new MyThread(handler, filePath, (int) dialog.getDialog_Tag())).start();
                                    }
                                });
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void onShareResult(boolean isSuccess, Object shareInfo) {
        // The update event and the lottery request happen for failed shares too; only the success
        // report depends on isSuccess.
        EventBus.getDefault().post(new EventUpdate(10001));
        getLotteryBySceneReq();
        if (isSuccess) {
            RequestLigthSchoolShareSucess.getInstance().shareSucess(taskData);
        }
    }

    private void getLotteryBySceneReq() {
        // The request is built with scene "1", and banner_id holds the task id as a string, or
        // null without task data.
        Request_getLotteryByScene r = new Request_getLotteryByScene("1");
        r.banner_id = null == taskData ? null : taskData.getId() + "";
        showAndDismissLoadDialog(true);
        SendRequest(r);
    }


    @Override
    public void onResponseOk(BaseHttpResponse hr) {
        super.onResponseOk(hr);

        // The loading dialog shown by getLotteryBySceneReq is dismissed before the response is
        // parsed.
        showAndDismissLoadDialog(false);
        Response_Comm r = new Response_Comm(hr);
        switch (hr.getRequestTypeId()) {
            case RequestInfo.mRequestType.getLotteryByScene:
                if (r.succeed()) {
                    Entity_ShareInfo entity_shareInfo = r.getDataToObj(Entity_ShareInfo.class);
                    if (entity_shareInfo == null) {
                        return;
                    }
                    // The H5 page opens only when is_open is 0, and the flag passed to it is true
                    // exactly when is_share is 0.
                    if (entity_shareInfo.getIs_open() == 0) {
                        Acitivity_ChouJiangH5.openByScence(this, entity_shareInfo.getShare_title(), entity_shareInfo.getShare_url(),
                                entity_shareInfo, entity_shareInfo.getIs_share() == 0 ? true : false);
                    }
                } else {
                    Toa(r.getErrMsg());
                }
                break;

            default:
                break;
        }


    }

    @Override
    public void onResponseError(BaseHttpResponse errorResponse) {
        super.onResponseError(errorResponse);
        // Failed requests also dismiss the loading dialog before the error toast, so it never
        // stays on screen.
        showAndDismissLoadDialog(false);
        Toa(errorResponse.getErrorMsg());
    }


    /**
     * An inner class, so run() captures the activity's cv_Card; it only starts from
     * saveScreenshotPic or the permission grant callback.
     */
    protected class MyThread extends Thread {
        protected Handler handler;
        protected String path;
        protected int code;

        public MyThread(Handler handler, String path, int code) {
            this.handler = handler;
            this.path = path;
            this.code = code;
        }

        @Override
        public void run() {
            super.run();
            // Sent before the capture so the handler shows the loading dialog while the card is
            // written to disk.
            handler.sendMessage(handler.obtainMessage(HANDLE_CODE_DO_SCREENSHOT));
            // 获取屏幕截图
            ScreenshotUtil.getViewScreenShotFile(cv_Card, path);
            // Sent whether or not the capture succeeded; the handler checks the file itself.
            handler.sendMessage(handler.obtainMessage(this.code));
        }
    }

}
