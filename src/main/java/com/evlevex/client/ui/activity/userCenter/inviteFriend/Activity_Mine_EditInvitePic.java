/*
 * Lets the user pick a background picture for an invitation card, either from a server-supplied
 * list of default pictures or from a picture chosen through a popup, and then passes the choice on
 * to the screen for editing the invitation words. The screen opens with an invite info object from
 * the intent, and DataInit shows its text and images as a preview. onBind then requests the
 * default picture list, and onResponseOk fills the horizontal list with it. The adapter's selected
 * index and the `file` field together hold the choice: tapping a list item clears `file`, and
 * picking an existing file sets the index to -1. The next button reads that index to decide
 * whether to forward a picture URL or the file.
 */
package com.evlevex.client.ui.activity.userCenter.inviteFriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_InvitePic;
import com.evlevex.client.model.other.Entity_InviteIntentData;
import com.evlevex.client.model.userCenter.inviter.Entity_InviteInfo;
import com.evlevex.client.model.userCenter.inviter.Entity_InvitePicList;
import com.evlevex.client.request.userInfo.invite.Request_inviteBanner;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.PopWindowForChooseImgCircle;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.io.File;
import java.util.ArrayList;

public class Activity_Mine_EditInvitePic extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick,
        PopWindowForChooseImgCircle.ChooseImgCircleCallBack{
    @ViewInject(R.id.iv_QrCode)
    public ImageView iv_QrCode;
    @ViewInject(R.id.rv_DefaultPic)
    public RecyclerView rv_DefaultPic;
    @ViewInject(R.id.riv_PicBg)
    public RoundedImageView riv_PicBg;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.tv_Name)
    public TextView tv_Name;
    @ViewInject(R.id.tv_Content)
    public TextView tv_Content;
    @ViewInject(R.id.tv_Teacher)
    public TextView tv_Teacher;
    /**
     * Created on the first call to showSelectPicPop and reused after that, so its listener is
     * registered only once.
     */
    protected PopWindowForChooseImgCircle popWindowForChooseImgCircle;
    protected Adapter_InvitePic adapterInvitePic;
    /**
     * The picked picture file; it is set back to null whenever a default list item is tapped.
     */
    protected File file;
    protected Entity_InviteInfo entityInviteInfo;
    /**
     * Does nothing when the current user has no invite info; the transition animation is applied
     * only when the context is an Activity.
     */
    public static void open(Context context, Entity_InviteInfo entityInviteInfo) {
        if(UserComm.userInfo.getInvite_info()!=null){
            Intent intent=new Intent(context,Activity_Mine_EditInvitePic.class);
            if(context instanceof Activity){
                ActivityUtil.setActivityAnimation((Activity)context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("entityInviteInfo",entityInviteInfo);
            context.startActivity(intent);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_editinvitepic;
    }
    @Override
    protected void DataInit() {
        super.DataInit();
        // When the extra is absent this is null, and the texts and images below keep their layout
        // defaults.
        entityInviteInfo= (Entity_InviteInfo) getIntent().getSerializableExtra("entityInviteInfo");
        // Prefixes the user's nickname with a fixed label.
        tv_Name.setText("我是："+ UserComm.userInfo.getNickname());
        if(entityInviteInfo!=null) {
            tv_Content.setText(entityInviteInfo.getDescription());
            tv_Teacher.setText(entityInviteInfo.getMaster_name());
            AppUtil.setImgByUrl(riv_PicBg, entityInviteInfo.getPicture_url());
            AppUtil.setImgByUrl(iv_QrCode, entityInviteInfo.getInvite_img());
        }
        rv_DefaultPic.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Starts empty; the list arrives later in onResponseOk.
        adapterInvitePic=new Adapter_InvitePic(this,new ArrayList<>());
        rv_DefaultPic.setAdapter(adapterInvitePic);
    }
    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterInvitePic.setRClick(this);
        // Listeners are attached before the request is sent, so tapping an item works as soon as
        // the list is filled.
        getInviteInfo();
    }
    protected void showSelectPicPop() {
        if (this.popWindowForChooseImgCircle == null) {
            popWindowForChooseImgCircle = new PopWindowForChooseImgCircle(this, Color.parseColor("#A697B9"));
            popWindowForChooseImgCircle.setSelectPicListener(this);
        }
        // Title and permission texts are set on every show, not only when the popup is created.
        popWindowForChooseImgCircle.setTitleStr("选择图片");

        popWindowForChooseImgCircle.setPermissReasonContent("需要使用的相机权限，用来设置邀请图片。",
                "需要使用的存储权限，用来展示手机的图片用于您选择图片设置邀请图片。");
        popWindowForChooseImgCircle.showAndMiss();
    }
    @ClickEvent({R.id.tv_ToNext,R.id.iv_EditFromCamera})
    public void click(View v){
        switch (v.getId()) {
            case R.id.tv_ToNext:
                Entity_InviteIntentData entityInviteIntentData=new Entity_InviteIntentData();
                entityInviteIntentData.setEntityInviteInfo(entityInviteInfo);
                // An index above -1 means a default picture is selected, so its URL is sent.
                // Otherwise the file is sent, which is still null if nothing was ever picked.
                if(adapterInvitePic!=null && adapterInvitePic.getIndex()>-1) {
                    entityInviteIntentData.setPicUrl(adapterInvitePic.getIndexEntity().getPicture_url());
                }else{
                    entityInviteIntentData.setFile(file);
                }
                Activity_Mine_EditInviteWords.open(this,entityInviteIntentData);
                break;
            case R.id.iv_EditFromCamera:
                showSelectPicPop();
                break;
        }
    }
    private void getInviteInfo() {
        Request_inviteBanner requestInviteBanner = new Request_inviteBanner();
        showAndDismissLoadDialog(true);
        SendRequest(requestInviteBanner);
    }
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        // Only the banner request is handled here; any response still closes the loading dialog
        // first.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.inviteBanner) {
            if (responseComm.succeed()) {
                Entity_InvitePicList entityInvitePicList = responseComm.getDataToObj(Entity_InvitePicList.class);
                if (entityInvitePicList != null) {
                    // A null parsed list leaves the adapter as it was.
                    adapterInvitePic.setList(entityInvitePicList.getDataset());
                }
            } else {
                Toa(responseComm.getErrMsg());
            }
        }
    }
    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // The loading dialog is closed on failure as well, so it is not left on screen.
        Toa(response.getErrorMsg());
    }
    @Override
    public void onLeftEvent(View leftView) {
        finish();
    }
    @Override
    public void onRightEvent(View rightView, ToolBarType type) {

    }
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int i) {
        // For example, tapping position 2 selects index 2, shows that item's picture as the
        // background and drops any earlier file choice.
        adapterInvitePic.setIndex(i);
        AppUtil.setImgByUrl(riv_PicBg, adapterInvitePic.getItem(i).getPicture_url());
        file=null;
    }

    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircle popWindForChooseImgCircle, boolean extra, File file) {
        // The field is stored even when the file is null or missing; the preview and the list
        // index change only when the file exists.
        this.file=file;
        if(file!=null&&file.exists())
        {
            MLog.e("aaaaa","UCrop_path,File="+this.file.getPath());
            riv_PicBg.setImageURI(FileUtil.getFileUri(file));
            // Index -1 makes the next button send this file instead of a list URL.
            adapterInvitePic.setIndex(-1);
        }
    }
}
