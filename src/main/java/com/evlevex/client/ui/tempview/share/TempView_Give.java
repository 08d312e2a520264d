/*
 * Panel for giving a lesson away. setEntity_class stores the class and an Entity_GiveLession whose
 * share_info becomes the share content and whose flags set the title text and button alpha. A
 * click on copy link, WeChat or Moments does anything only when is_can_use is 1. It then acts and
 * sends Request_lessonsGive with type 1 for the class. A successful giveLessons response replaces
 * the give info and redraws the panel.
 */
package com.evlevex.client.ui.tempview.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_GiveLession;
import com.evlevex.client.request.other.Request_lessonsGive;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.other.TextColorUtil;

/**
 * 送课
 */
public class TempView_Give extends TempView_BaseShare {

    @ViewInject(R.id.tv_ShareTitle)
    public TextView tv_ShareTitle;
    @ViewInject(R.id.tv_Wechat)
    public TextView tv_Wechat;
    @ViewInject(R.id.tv_Wechatmoments)
    public TextView tv_Wechatmoments;
    @ViewInject(R.id.tv_CopyLink)
    public TextView tv_CopyLink;

    protected Entity_Class entity_class;
    /**
     * Null until set; click ignores every button while it is null.
     */
    protected Entity_GiveLession entityGiveLession;

    public TempView_Give(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tempview_give;
    }

    public Entity_Class getEntity_class() {
        return entity_class;
    }

    /**
     * Call only after the views are injected, since the give info is applied to them at once.
     */
    public void setEntity_class(Entity_Class entity_class, Entity_GiveLession entityGiveLession) {
        this.entity_class = entity_class;
        setEntityGiveLession(entityGiveLession);
    }

    private void setEntityGiveLession(Entity_GiveLession entityGiveLession) {
        this.entityGiveLession = entityGiveLession;
        if (entityGiveLession != null) {
            // is_share 0 gets the coloured title built below; any other value shows desc as is.
            int showStyle = entityGiveLession.getIs_share();
            setShareInfo(entityGiveLession.getShare_info());
            if (showStyle == 0) {//未开启送课
                String text = "";
                // UserComm.userInfo must be non-null; buyers get the "（本月剩余##次）" suffix, and the
                // text, diff_lesson_nums and #FE5E01 go to TextColorUtil.
                if (UserComm.userInfo.getIs_buy() == 1) {
                   text= entityGiveLession.getDesc() + "（本月剩余##次）";
                } else {
                    text= entityGiveLession.getDesc();
                }
                TextColorUtil.setColorText(tv_ShareTitle, text, entityGiveLession.getDiff_lesson_nums(), "#FE5E01");
            } else {//已开启送课
                tv_ShareTitle.setText(entityGiveLession.getDesc());
            }
            int diff_lesson_nums=entityGiveLession.getDiff_lesson_nums();
            boolean canGive=entityGiveLession.getIs_can_use()==1;

            // Share buttons drop to 0.3 alpha unless is_can_use is 1. The title is dimmed only
            // when the user hasn't bought and is_share is 0; e.g. is_buy 0 with is_share 1 stays
            // at 1.0.
            tv_Wechat.setAlpha(canGive ? 1.0f : 0.3f);
            tv_Wechatmoments.setAlpha(canGive ? 1.0f : 0.3f);
            tv_ShareTitle.setAlpha(UserComm.userInfo.getIs_buy() == 1||showStyle!=0 ? 1.0f : 0.3f);
            tv_CopyLink.setAlpha(canGive ? 1.0f : 0.3f);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();

    }

    @ClickEvent({R.id.tv_CopyLink, R.id.tv_Wechat, R.id.tv_Wechatmoments})
    public void click(View v) {
        // Dimmed buttons are still clickable, so this repeats the is_can_use check that set the
        // alpha.
        if (entityGiveLession==null||entityGiveLession.getIs_can_use()!=1) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_CopyLink:
                if (entityGiveLession != null) {
                    // Copies the give info's own share_url, not the one from shareInfo.
                    AppUtil.copyStrToClipboard(entityGiveLession.getShare_url());
                    Toa("已复制到粘贴板");
                }
                break;
            case R.id.tv_Wechat:
                if (entityGiveLession != null) {
                    shareToWX();
                }
                break;
            case R.id.tv_Wechatmoments:
                if (entityGiveLession != null) {
                    shareToWXCircle();
                }
                break;
            default:
                break;
        }

        // Runs after copy or share has started, not after it has succeeded.
        giveClassReq();
    }

    /**
     * 同步送课
     */
    protected void giveClassReq() {
        if (entity_class == null ) {
            return;
        }
        Request_lessonsGive requestLessonsShare = new Request_lessonsGive(entity_class.getId() + "");
        requestLessonsShare.type=1;
        SendRequest(requestLessonsShare);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        int requestId = response.getRequestTypeId();
        if (requestId == RequestInfo.mRequestType.giveLessons) {
            if (responseComm.succeed()) {
                Entity_GiveLession entity_giveLession = responseComm.getDataToObj(Entity_GiveLession.class);
                // The new give info also replaces shareInfo and refreshes the title and alpha.
                setEntityGiveLession(entity_giveLession);
            } else {
                Toa(responseComm.getErrMsg());
            }

        }

    }

    /**
     * Same rule as the guard at the top of click.
     */
    private boolean canGiveLession() {
        return entityGiveLession!=null&&entityGiveLession.getIs_can_use()==1;
    }
}
