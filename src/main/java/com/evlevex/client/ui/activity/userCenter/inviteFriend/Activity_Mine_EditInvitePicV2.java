/*
 * Shows server-provided invitation card templates, draws a locally generated QR code on top of the
 * selected template, and passes the chosen template to the share screen, together with an optional
 * task message. DataInit reads the optional task extra, sizes and places the QR view from the
 * screen width, and sets up an empty horizontal list. onBind sends the template request. When it
 * succeeds, the list is filled, the first item is preselected and a QR bitmap is generated from
 * that item's invite link. Tapping an item changes the background and may generate a new QR
 * bitmap. The latest bitmap is kept in qrBitmap and recycled in onDestroy.
 */
package com.evlevex.client.ui.activity.userCenter.inviteFriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_InvitePic;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.model.userCenter.inviter.Entity_InvitePic;
import com.evlevex.client.model.userCenter.inviter.Entity_InvitePicList;
import com.evlevex.client.model.userCenter.inviter.Entity_InvitePicQrCode;
import com.evlevex.client.request.userInfo.invite.Request_inviteBannerV2;
import com.evlevex.client.request.userInfo.invite.Request_inviteBannerVip;
import com.evlevex.client.util.QrCodeUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

public class Activity_Mine_EditInvitePicV2 extends BaseActivity implements OnToolBarListener, OnRItemClick{
    @ViewInject(R.id.iv_QrCode)
    public ImageView iv_QrCode;
    @ViewInject(R.id.rv_DefaultPic)
    public RecyclerView rv_DefaultPic;
    @ViewInject(R.id.riv_PicBg)
    public RoundedImageView riv_PicBg;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    protected Adapter_InvitePic adapterInvitePic;
    /**
     * Opens the screen without a task message; like the other overload, it does nothing when the
     * user has no invite info.
     */
    public static void open(Context context) {
        if(UserComm.userInfo.getInvite_info()!=null){
            Intent intent=new Intent(context,Activity_Mine_EditInvitePicV2.class);
            if(context instanceof Activity){
                ActivityUtil.setActivityAnimation((Activity)context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }
    /**
     * Also stores the task message under "taskData", which DataInit reads back and the next button
     * passes on.
     */
    public static void open(Context context, Entity_SysMsg entitySysMsg) {
        if(UserComm.userInfo.getInvite_info()!=null){
            Intent intent=new Intent(context,Activity_Mine_EditInvitePicV2.class);
            if(context instanceof Activity){
                ActivityUtil.setActivityAnimation((Activity)context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("taskData",entitySysMsg);
            context.startActivity(intent);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_editinvitepic_v2;
    }

    /**
     * Stays null when the screen was opened without a task message; click uses this to choose
     * which share overload to call.
     */
    protected Entity_SysMsg taskData;

    @Override
    protected void DataInit() {
        super.DataInit();
        if(getIntent().hasExtra("taskData")){
            taskData= (Entity_SysMsg) getIntent().getSerializableExtra("taskData");
        }

        // The cast requires the QR view's parent to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv_QrCode.getLayoutParams();
        float padding=44;
        double rate=0.248;
        double margin_r=0.053;
        double margin_b=0.085;
        // Usable width is the screen width minus 44dp converted to pixels. For example, a 1080 px
        // screen at density 3 gives 1080 - 132 = 948 px. The QR side is then 948 × 0.248 =
        // 235.104, which becomes 235; the right margin 948 × 0.053 = 50.244 becomes 50; and the
        // bottom margin 948 × 0.085 = 80.58 becomes 80, each truncated by the int cast.
        float maxWidth= DisplayUtil.getScreenWidth(getContext())-DisplayUtil.dip2px(getContext(),padding);
        //二维码宽高
        qrCodeWidth= (int) ArithmeticUtils.mul(maxWidth,rate,2);
        // Width and height use the same rate, so the QR code is square. Both fields must be set
        // here, before loadQrCodePic first runs from the response.
        qrCodeHeight= (int) ArithmeticUtils.mul(maxWidth,rate,2);
        //二维码右，下边距
        int marginsRight= (int) ArithmeticUtils.mul(maxWidth,margin_r,2);
        int marginsBottom= (int) ArithmeticUtils.mul(maxWidth,margin_b,2);
        lp.width=qrCodeWidth;
        lp.height=qrCodeHeight;
        lp.setMargins(-1,-1,marginsRight,marginsBottom);
        iv_QrCode.setLayoutParams(lp);
        rv_DefaultPic.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        adapterInvitePic=new Adapter_InvitePic(this,new ArrayList<>());
        rv_DefaultPic.setAdapter(adapterInvitePic);
    }
    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterInvitePic.setRClick(this);
        getInviteInfo();
    }

    @ClickEvent({R.id.tv_ToNext})
    public void click(View v){
        switch (v.getId()) {
            case R.id.tv_ToNext:
                // Requires at least one template; after loading, the selected entity is the first
                // item unless the user tapped another.
                if(adapterInvitePic!=null&&adapterInvitePic.getItemCount()>0) {
                    Entity_InvitePic entityInvitePic=adapterInvitePic.getIndexEntity();
                    if(taskData==null)
                         Activity_Mine_ShareFriendsV2.open(this, entityInvitePic);
                    else
                        Activity_Mine_ShareFriendsV2.open(this, entityInvitePic,taskData);
                }else{
                    Toa("没有可以使用的图片");
                }
                break;
        }
    }
    private void getInviteInfo() {
        Request_inviteBannerV2 requestInviteBanner = new Request_inviteBannerV2();
        showAndDismissLoadDialog(true);
        SendRequest(requestInviteBanner);
    }
    @Deprecated
    private void getInviteQrcodeInfo(int item_id,int index) {
        Request_inviteBannerVip requestInviteBanner = new Request_inviteBannerVip(item_id);
        requestInviteBanner.tag=index;
        showAndDismissLoadDialog(true);
        SendRequest(requestInviteBanner);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        // The 20077 branch only reports failures and changes no data.
        switch (response.getRequestTypeId())
        {
            case 20077:
                if (!responseComm.succeed()) {
                    Toa(responseComm.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.inviteBannerNew:
                if (responseComm.succeed()) {
                    Entity_InvitePicList data = responseComm.getDataToObj(Entity_InvitePicList.class);
                    if (data != null) {
                        adapterInvitePic.setList(data.getDataset());
                        // The first template is preselected, so the preview, the list highlight
                        // and the QR code all match item 0 without any tap.
                        if(data.getDataset().size()>0){
                            AppUtil.setImgByUrl(riv_PicBg, data.getDataset().get(0).getPicture_url());
                            adapterInvitePic.setIndex(0);
                            loadQrCodePic( data.getDataset().get(0).getInvite_h5_url());
                        }
                    }
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;

            case RequestInfo.mRequestType.inviteBannerVip:
                if (responseComm.succeed()) {
                    Entity_InvitePicQrCode entityInvitePic=responseComm.getDataToObj(Entity_InvitePicQrCode.class);
                    if(entityInvitePic!=null){
                        // The request tag holds the list index set when the request was built, and
                        // it decides which item receives the returned QR URL.
                        int index= (int) response.requestTag;
                        adapterInvitePic.getItem(index).setQrcodeUrl(entityInvitePic.getInvite_img());
                        setupImage(entityInvitePic.getInvite_img());
                    }
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;
        }
    }
    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    private int qrCodeWidth;
    private int qrCodeHeight;
    private Bitmap qrBitmap;
    /**
     * Generates the bitmap at the size computed in DataInit, passing the app launcher icon and a
     * 0.3 factor to the utility. Only the most recent bitmap is kept in qrBitmap for recycling.
     */
    private void loadQrCodePic(String qrData) {

        Bitmap codeBitmap = QrCodeUtil.createQRCodeBitmap(qrData,qrCodeWidth,qrCodeHeight,
                "UTF-8", "H", "0",
                Color.BLACK, Color.WHITE,
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 0.3F);
        qrBitmap=codeBitmap;
        iv_QrCode.setImageBitmap(codeBitmap);
    }
    @Override
    protected void onDestroy() {
        // Recycled before super.onDestroy; the field is cleared so the bitmap is not recycled
        // twice.
        if(qrBitmap!=null){
            qrBitmap.recycle();
            qrBitmap=null;
        }
        super.onDestroy();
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
        Entity_InvitePic entityInvitePic=adapterInvitePic.getItem(i);
        adapterInvitePic.setIndex(i);
        AppUtil.setImgByUrl(riv_PicBg, entityInvitePic.getPicture_url());
        // A new QR code is drawn only when the item has no stored QR URL; otherwise the QR image
        // on screen is left unchanged.
        if(TextUtils.isEmpty(entityInvitePic.getQrcodeUrl())){
            loadQrCodePic(entityInvitePic.getInvite_h5_url());
        }
    }

    /**
     * Starts a Glide load of the URL into a custom target; an exception thrown while starting the
     * load is printed and not passed on.
     */
    private void setupImage(String url) {
        try {
            Glide.with(getContext()).asDrawable().load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
