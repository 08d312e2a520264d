/*
 * Shows the user's study card. onBind requests the certificate data with a loading dialog. A
 * successful getStudyCer response fills in the avatar, QR code, nickname, student number,
 * registration time and study day count. Both the tv_Share click and the toolbar's right button
 * call the inherited toShare(true, fl_StudyCard).
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_StudyCard;
import com.evlevex.client.request.userInfo.Request_getStudyCer;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * 学习证
 */

public class Activity_StudyPermit extends Activity_BaseSaveScreenShotPic implements OnToolBarListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    /**
     * Card container that both share triggers pass to toShare.
     */
    @ViewInject(R.id.fl_StudyCard)
    public FrameLayout fl_StudyCard;
    @ViewInject(R.id.iv_Head)
    public MyCircleImageView iv_Head;
    @ViewInject(R.id.iv_Qrcode)
    public ImageView iv_Qrcode;
    @ViewInject(R.id.tv_StudyName)
    public TextView tv_StudyName;
    @ViewInject(R.id.tv_StudyNo)
    public TextView tv_StudyNo;
    @ViewInject(R.id.tv_RegisterTime)
    public TextView tv_RegisterTime;
    @ViewInject(R.id.tv_StudyTime)
    public TextView tv_StudyTime;

    public static void open(Context mContext) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, Activity_StudyPermit.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            mContext.startActivity(intent);
        }
    }

    //region BaseActivity
    @Override
    protected int getLayoutId() {
        return R.layout.activity_studypermit;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // The loading dialog shown here is dismissed on both the success and the error path.
        getStudyInfo();
    }

    @ClickEvent({R.id.tv_Share})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Share:
                toShare(true, fl_StudyCard);
                break;
        }
    }

    private void getStudyInfo() {
        Request_getStudyCer request = new Request_getStudyCer();
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The dialog is dismissed before the type check, so any response closes it.
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(response);
        // Only getStudyCer responses update the card; others are ignored here.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.getStudyCer) {
            if (comm.succeed()) {
                Entity_StudyCard studyCard = comm.getDataToObj(Entity_StudyCard.class);
                AppUtil.setImgByUrl(iv_Head, studyCard.getHead_pic_url());
                AppUtil.setImgByUrl(iv_Qrcode, studyCard.getQrcode_path());
                // Each value gets a fixed label. For example, study_days 12 gives the last line
                // "学习了(12)天".
                tv_StudyName.setText("ID：" + studyCard.getNickname());
                tv_StudyNo.setText("学号：" + studyCard.getNumber());
                tv_RegisterTime.setText("注册时间：" + studyCard.getReg_time());
                tv_StudyTime.setText("你已经跟随良师雅集大师：\n学习了(" + studyCard.getStudy_days() + ")天");
            } else {
                Toa(comm.getErrMsg());
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        Toa(response.getErrorMsg());
        showAndDismissLoadDialog(false);
    }
    //endregion

    //region OnToolBarListener
    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        // The toolbar's right button shares the card the same way tv_Share does.
        toShare(true, fl_StudyCard);
    }
    //endregion
}
