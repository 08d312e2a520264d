/*
 * Lets the user apply to become a broadcaster. The screen shows a background image taken from the
 * cached user info, and tapping the apply button opens an application popup. When that popup
 * reports a picture and text, a Request_beBroad is sent through the base activity while a loading
 * dialog is shown. The base class then calls onResponseOk or onResponseError, and both hide the
 * dialog. A successful beBroad reply closes the application popup and shows a result popup, while
 * a failed reply or a network error shows its message as a toast.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evlevex.client.R;
import com.evlevex.client.request.live.nolive.Request_beBroad;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForApplyLiver;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForApplyLiverResult;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_ApplyLiver extends BaseActivity implements OnToolBarListener {
    /**
     * Starts this screen with the Breathe transition set on the calling activity before the
     * launch; a null context does nothing.
     */
    public static void open(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_ApplyLiver.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.iv_LiverBg)
    public ImageView iv_LiverBg;


    @Override
    protected void DataInit() {
        super.DataInit();
      // Reads the image URL from the statically held user info, so that info must already be
      // loaded when this screen opens.
      AppUtil.setImgByUrl(iv_LiverBg, UserComm.userInfo.getBe_broad_img());
    }

    @Override
    public void onBind() {
        super.onBind();
        // Registers this activity for top bar events: the left button finishes the screen and the
        // right button does nothing.
        topBar.setOnToolBarListener(this);
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }

    /**
     * Both popups are created on first use and then reused, so a second tap on apply shows the
     * same popup with its listener already set.
     */
    PopWindowForApplyLiver popWindowForApplyLiver;
    PopWindowForApplyLiverResult popWindowForApplyLiverResult;

    @ClickEvent({R.id.tv_ToApply})
    public void click(View view) {
        if (view.getId() == R.id.tv_ToApply) {
            if (popWindowForApplyLiver == null) {
                popWindowForApplyLiver = new PopWindowForApplyLiver(this);
                popWindowForApplyLiver.setOnApplyUserListener(new PopWindowForApplyLiver.OnApplyUserListener() {
                    @Override
                    public void onUserInfo(PopWindowForApplyLiver pop, String pic, String content) {
                        applyLiverRequest(pic, content);
                    }
                });

            }
            popWindowForApplyLiver.show();
        }
    }


    /**
     * Sends the picture and text reported by the popup, and shows the loading dialog with its
     * text; the dialog stays up until one of the two response callbacks hides it.
     */
    private void applyLiverRequest(String pic, String content) {
        Request_beBroad request_beBroad=new Request_beBroad(pic,content);
        showAndDismissLoadDialog(true,"正在提交");
        SendRequest(request_beBroad);
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(httpResponse);
        // Only beBroad replies are handled past this point, but the dialog has already been hidden
        // for a reply of any type.
        if (httpResponse.getRequestTypeId() == RequestInfo.mRequestType.beBroad) {
            MLog.e("xczxcz", "申请主播=" + response_comm.getDataByString());
            if (response_comm.succeed()) {
                // The application popup exists here because it is created before any beBroad
                // request can be sent; it is closed only if still showing, and then the result
                // popup appears.
                if (popWindowForApplyLiver.isShow()) {
                    popWindowForApplyLiver.dismiss();
                }
                if(popWindowForApplyLiverResult==null){
                    popWindowForApplyLiverResult = new PopWindowForApplyLiverResult(this);
                }
                popWindowForApplyLiverResult.show();
            } else {
                Toa(response_comm.getErrMsg());
            }

        }
    }

    @Override
    public void onResponseError(BaseHttpResponse httpResponse) {
        super.onResponseError(httpResponse);
        showAndDismissLoadDialog(false);
        Toa(httpResponse.getErrorMsg());
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_to_liver;
    }
}
