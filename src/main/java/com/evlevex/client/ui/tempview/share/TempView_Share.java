/*
 * Share panel for a class. WeChat, Moments and copy-link clicks go to the LessionShareListener as
 * a ShareCode, with a null popup. shareClassReq sends Request_lessonsShare tagged with a code.
 * When a lessonsShare response succeeds, the returned share info is stored and the tag picks
 * WeChat, Moments or copying share_url. Poster clicks open Activity_SharePoster, with taskData
 * when it is set. A successful Umeng share posts the base event and then reports taskData through
 * RequestLigthSchoolShareSucess.
 */
package com.evlevex.client.ui.tempview.share;

import android.content.Context;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.request.other.Request_lessonsShare;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.RequestLigthSchoolShareSucess;
import com.evlevex.client.ui.activity.home.homeClass.Activity_SharePoster;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class TempView_Share extends TempView_BaseShare {

    protected Entity_Class entity_class;
    /**
     * Without a listener, copy-link and WeChat clicks do nothing.
     */
    protected LessionShareListener lessionShareListener;
    /**
     * Optional; passed to the poster screen and to the share-success report.
     */
    protected Entity_SysMsg taskData;
    public TempView_Share(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tempview_share;
    }

    public Entity_Class getEntity_class() {
        return entity_class;
    }

    public void setEntity_class(Entity_Class entity_class) {
        this.entity_class = entity_class;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

    }

    @ClickEvent({R.id.tv_CopyLink, R.id.tv_Wechat, R.id.tv_Wechatmoments,R.id.tv_SharePic})
    public void click(View v) {
        switch (v.getId()) {

            case R.id.tv_CopyLink:
                if (lessionShareListener != null) {
                    // A null popup is passed because this panel isn't tied to one.
                    lessionShareListener.toShareLession(null, this, ShareCode.CopyLink);
                }
                break;
            case R.id.tv_SharePic:
                if(taskData!=null){
                    // entity_class may still be null here; it is passed on as is.
                    Activity_SharePoster.open(getContext(), entity_class,taskData);
                }else{
                    Activity_SharePoster.open(getContext(), entity_class);
                }
                break;
            case R.id.tv_Wechat:
                if (lessionShareListener != null) {
                    lessionShareListener.toShareLession(null, this, ShareCode.ShareToWx);
                }
                break;
            case R.id.tv_Wechatmoments:
                if (lessionShareListener != null) {
                    lessionShareListener.toShareLession(null, this, ShareCode.ShareToWxCircle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * tag comes back as response.requestTag; e.g. ShareCode.ShareToWx (98) makes a successful
     * response call shareToWX. The loading dialog opened here is closed by both response handlers.
     */
    public void shareClassReq(String lessionId, String shareSource, String share_type, int tag) {
        Request_lessonsShare requestLessonsShare = new Request_lessonsShare(lessionId, shareSource, share_type);
        requestLessonsShare.tag = tag;
        showAndDismissLoadDialog(true);
        SendRequest(requestLessonsShare);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        int requestId = response.getRequestTypeId();
        if (requestId == RequestInfo.mRequestType.lessonsShare) {
            if (responseComm.succeed()) {
                Entity_ShareInfo shareInfo = responseComm.getDataToObj(Entity_ShareInfo.class);
                // A null result keeps the earlier share info and does nothing more.
                if (shareInfo != null) {
                    setShareInfo(shareInfo);
                    // The cast expects an Integer tag; values other than 98, 99 and 101,
                    // ShowLoading included, do nothing after the info is stored.
                    int reqTag = (int) response.requestTag;
                    switch (reqTag) {
                        case ShareCode.ShareToWx:
                            shareToWX();
                            break;
                        case ShareCode.ShareToWxCircle:
                            shareToWXCircle();
                            break;
                        case ShareCode.CopyLink:
                            // Copies the fresh share_url from the server, not one stored earlier.
                            AppUtil.copyStrToClipboard(shareInfo.getShare_url());
                            Toa("已复制到粘贴板");
                            break;
                    }
                }
            } else {
                Toa(responseComm.getErrMsg());
            }

        }

    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        Toa(response.getErrorMsg());
        showAndDismissLoadDialog(false);
    }

    public void setLessionShareListener(LessionShareListener lessionShareListener) {
        this.lessionShareListener = lessionShareListener;
    }


    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        // Runs after the base event 306 is posted; taskData may be null.
        RequestLigthSchoolShareSucess.getInstance().shareSucess(taskData);
    }

    public void setTaskData(Entity_SysMsg taskData) {
        this.taskData = taskData;
    }
}
