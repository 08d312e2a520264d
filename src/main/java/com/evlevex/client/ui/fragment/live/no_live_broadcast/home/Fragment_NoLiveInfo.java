/*
 * Drives the top overlay of a live room: host avatar and name, a follow button, the viewer count,
 * up to three ranked user avatars and, for the host only, an elapsed-time counter. Initial state
 * comes from the entity in the arguments during DataInit, and later changes arrive as integer
 * codes through onEvent, sent by sibling fragments. Purchases chain several popups: shop, confirm
 * order, address list, then address editor. Each popup is built once on first use and reused.
 * Requests made through the Fragment_LiveInfoReq superclass report back through the overridden
 * result callbacks at the bottom, which open or refresh the matching popup.
 */
package com.evlevex.client.ui.fragment.live.no_live_broadcast.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.model.live.shop.Entity_Goods;
import com.evlevex.client.model.live.shop.Entity_LiveShippingAddress;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_ApplyLiver;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;
import com.evlevex.client.ui.activity.userCenter.Activity_MyOrderNew;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_MyNewInfoPage;
import com.evlevex.client.ui.fragment.live.Fragment_LiveInfoReq;
import com.evlevex.client.ui.popwindow.live.PopWindowForConfirmOrder;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveMyAddress;
import com.evlevex.client.ui.popwindow.live.PopWindowForSelectLiveType;
import com.evlevex.client.ui.popwindow.live.PopWindowForShippingAddress;
import com.evlevex.client.ui.popwindow.live.PopWindowForShop;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForNoLivePaySucess;
import com.evlevex.client.ui.popwindow.nolive.PopWindowForNoLiveUserInfo;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Fragment_NoLiveInfo extends Fragment_LiveInfoReq {
    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;

    @ViewInject(R.id.iv_UserHead)
    public MyCircleImageView iv_UserHead;
    @ViewInject(R.id.tv_MasterName)
    public TextView tv_MasterName;
    @ViewInject(R.id.tv_AttentionMaster)
    public TextView tv_AttentionMaster;
    @ViewInject(R.id.tv_RoomUserNum)
    public TextView tv_RoomUserNum;
    @ViewInject(R.id.rl_UserRankList)
    public RelativeLayout rl_UserRankList;
    @ViewInject(R.id.tv_ToApplyLiver)
    public TextView tv_ToApplyLiver;


    @ViewInject(R.id.ll_JiangJie)
    public LinearLayout ll_JiangJie;
    @ViewInject(R.id.ll_TimeView)
    public LinearLayout ll_TimeView;
    @ViewInject(R.id.tv_timer)
    public TextView tv_timer;


    /**
     * True only when the logged-in uid equals the entity's uid. It is set in DataInit alone and
     * decides whether the timer row is shown and started there.
     */
    protected boolean isMasterRole;
    /**
     * Taken from the arguments, or replaced wholesale by event 1081. The timer handler, the click
     * handler and the payment flow all read it.
     */
    protected Entity_NoLiveVideoData entityLive;
    /**
     * Added to the chat room's real member count before display. For example, 12 real members plus
     * a value of 30 shows "42".
     */
    protected int RadomOnlinUserNum = 0;

    protected PopWindowForSelectLiveType popWindowForSelectLiveType;

    /**
     * With a null entity the bundle carries no "entityLive" key, so DataInit skips role detection,
     * the timer and the header fill.
     */
    public static Fragment_NoLiveInfo newInstance(Entity_NoLiveVideoData entityLiveBroadCast) {
        Fragment_NoLiveInfo dFragment = new Fragment_NoLiveInfo();
        Bundle bundle = new Bundle();
        if (entityLiveBroadCast != null)
            bundle.putSerializable("entityLive", entityLiveBroadCast);
        dFragment.setArguments(bundle);
        return dFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_noliveinfo;
    }

    @Override
    public String getFragmentTag() {
        return "直播间UI";
    }

    @Override
    protected void DataInit() {
        // The superclass runs first so its own setup is in place before this fragment touches
        // views and fields.
        super.DataInit();

        // The argument is only set when newInstance got a non-null entity. If it is absent,
        // entityLive stays null, and the online branch below skips the uid comparison.
        if (getArguments().getSerializable("entityLive") != null) {
            entityLive = (Entity_NoLiveVideoData) getArguments().getSerializable("entityLive");
            isMasterRole = UserComm.getUid().equals(entityLive.getUid());
            RadomOnlinUserNum = entityLive.getRadomUserNum();
            // Only the host's view starts the handler loop. The timer row is hidden for everyone
            // else, though event 1081 can still start the loop later.
            if (isMasterRole)
                startTimer();
            ll_TimeView.setVisibility(
                    isMasterRole ? View.VISIBLE : View.GONE
            );
        }

        selectArea = false;
        AppUtil.AutoSteepProssByHeight(fl_Steep);

        if (UserComm.IsOnLine()) {
            // is_broad equal to 1 hides the apply-to-host entry; any other value keeps it visible.
            tv_ToApplyLiver.setVisibility(
                    UserComm.userInfo.getIs_broad() == 1 ? View.GONE : View.VISIBLE
            );
            // Viewers of their own room get no follow button. With no entity, the button stays
            // visible.
            tv_AttentionMaster.setVisibility(
                    entityLive != null && UserComm.getUid().equals(entityLive.getUid()) ? View.GONE : View.VISIBLE
            );
            if (entityLive != null && tv_AttentionMaster.getVisibility() == View.VISIBLE)
                tv_AttentionMaster.setText(entityLive.getIs_attention() == 1 ? "已关注" : "关注");
        } else {
            // Logged-out users see both entries; the click handler sends them to login instead of
            // acting.
            tv_ToApplyLiver.setVisibility(View.VISIBLE);
            tv_AttentionMaster.setVisibility(View.VISIBLE);
        }

        if (entityLive != null) {
            AppUtil.setImgByUrl(iv_UserHead, entityLive.getFinal_head());
            tv_MasterName.setText(entityLive.getNickname());
        }
    }


    @Override
    public void onBind() {
        super.onBind();
    }


    /**
     * Lays out at most three avatars right-aligned in one RelativeLayout, each pushed left by 18dp
     * times its index so they overlap. Index 0 gets a margin of 0, index 1 gets 18dp and index 2
     * gets 36dp, and then the loop stops. Old avatars are removed first, so an empty list leaves
     * the area blank.
     */
    private void initRankUserlist(List<Entity_RongImUser> list) {
        if (rl_UserRankList == null)
            return;
        rl_UserRankList.removeAllViews();
        int index = 0;
        for (int i = 0, size = list.size(); i < size; i++) {
            final Entity_RongImUser userTempBean = list.get(i);
            // Inflated with the top activity from ActivityManageUtil rather than the fragment's
            // own context.
            View v = LayoutInflater.from(ActivityManageUtil.getInstance().getTopActivity()).inflate(R.layout.adapter_liveinfo_userhead, null, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 18) * index;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl_UserRankList.addView(v, layoutParams);

            MyCircleImageView iv = v.findViewById(R.id.miv_RankUser);
            iv.setTag(index);
            AppUtil.setImgByUrl(iv, userTempBean.getWx_head_exp());
            index++;
            // index is incremented before this test, so the break fires right after the third
            // avatar is added.
            if (index > 2)
                break;
        }
    }

    /**
     * Query codes return a value to the sender; every other code does its work and falls through
     * to return null.
     */
    @Override
    public Object onEvent(int code, Object obj) {
        switch (code) {

            case AppCommInfo.EventCode.Live_GetLiveAllTime:
                // Returns the elapsed-time text exactly as last written by the timer handler.
                return tv_timer.getText().toString();

            case AppCommInfo.EventCode.Live_PauseLive:
                // obj must be a Boolean here. False halts the one-second loop; true restarts it
                // and refreshes the text at once.
                boolean mode = (boolean) obj;
                if (!mode) {
                    stopTimer();
                } else {
                    startTimer();
                }
                break;

            case AppCommInfo.EventCode.Live_GetLiveUserNum:
                // Falls back to "0" when the view is absent or its text is empty.
                String roomUseTex = tv_RoomUserNum == null ? "0" : tv_RoomUserNum.getText().toString();
                return !TextUtils.isEmpty(roomUseTex) ? roomUseTex : "0";
            case AppCommInfo.EventCode.Live_SendOnlineUserList:
                List<Entity_RongImUser> userList = (List<Entity_RongImUser>) obj;
                initRankUserlist(userList);
                break;

            //链接聊天室刷新总人数
            case AppCommInfo.EventCode.Live_SendRoomUserCount:
                // The real count is kept in allUserCount so the displayed total is always that
                // count plus RadomOnlinUserNum.
                allUserCount = (int) obj;
                tv_RoomUserNum.setText((allUserCount + RadomOnlinUserNum) + "");
                break;

            case 1081:
                // Replaces the room entity and redraws the header. For a logged-out user it
                // instead resets the follow label and opens login.
                entityLive = (Entity_NoLiveVideoData) obj;
                if (UserComm.IsOnLine()) {
                    MLog.e("mmaaaaam", "tv_AttentionMaster=" + (tv_AttentionMaster == null) + "   entityLive=" + (entityLive == null));
                    if (tv_AttentionMaster != null) {
                        tv_AttentionMaster.setVisibility(UserComm.getUid().equals(entityLive.getUid()) ? View.GONE : View.VISIBLE);
                        if (tv_AttentionMaster.getVisibility() == View.VISIBLE)
                            tv_AttentionMaster.setText(entityLive.getIs_attention() == 1 ? "已关注" : "关注");
                    }
                    if (entityLive != null) {
                        AppUtil.setImgByUrl(iv_UserHead, entityLive.getFinal_head());
                        if (tv_MasterName != null)
                            tv_MasterName.setText(entityLive.getNickname());
                    }
                } else {
                    tv_AttentionMaster.setVisibility(View.VISIBLE);
                    tv_AttentionMaster.setText("关注");
                    Activity_LoginV2.open(getContext());
                }
                // Runs whatever the login state. The random offset is re-read from the new entity,
                // and the timer restarts for every role, measuring from the new entity's create
                // time.
                RadomOnlinUserNum = entityLive.getRadomUserNum();
                startTimer();//刷新计时器
                break;
            case 1004:
                showExitRoom();
                break;

            case 10051:
                // Rooms with from_type 1 are keyed by id and all others by broad_id. The product
                // list comes back through initMasterGoodsListResult, which opens the shop.
                if (entityLive != null)
                    getProductListReq(entityLive.getFrom_type() == 1 ? entityLive.getId() + "" : entityLive.getBroad_id() + "");
                break;
        }
        return null;
    }


    protected PopWindowForShop popWindowForShop;

    /**
     * The listener is attached only when the popup is first built. Later calls just show it and
     * swap in the new goods list.
     */
    protected void showShop(List<Entity_Goods> products) {
        if (popWindowForShop == null) {
            popWindowForShop = new PopWindowForShop(getFragmentActivity());
            popWindowForShop.setOnShopListener(new PopWindowForShop.OnShopListener() {
                @Override
                public void onShopConfirm(PopWindowForShop popup, Entity_Goods bean, int payType) {
                    // Goods of type 2 or 3 with position_type 1 skip order confirmation and open
                    // the offline lesson or class detail screen directly. All other goods go on to
                    // showConfirm.
                    if (bean.getType() == 2
                            && bean.getPosition_type() == 1) {
                        //直播购买了线下课
                        Activity_OfflineLessonDetailNew.Companion.open(getContext(), Integer.parseInt(bean.getId()), true);
                        return;
                    }

                    if (bean.getType() == 3
                            && bean.getPosition_type() == 1) {
                        Activity_ClassDetailV3.openHasPaySucess(getContext(), "" + bean.getId());
                        return;
                    }

                    showConfirm(bean, payType);

                }

                @Override
                public void onOpenMyOrder(PopWindowForShop popup) {
                    Activity_MyOrderNew.open(getContext());
                }
            });
        }

        popWindowForShop.show();
        popWindowForShop.setGoodsList(products);

    }

    protected PopWindowForConfirmOrder popWindowForConfirmOrder;

    @Override
    protected void paySucess() {
        // After the superclass handles the payment result, the confirm-order popup is closed if it
        // was ever created.
        super.paySucess();

        if (popWindowForConfirmOrder != null) {
            popWindowForConfirmOrder.dismiss();
        }

    }

    protected void showConfirm(Entity_Goods bean, int payType) {
        if (popWindowForConfirmOrder == null) {
            popWindowForConfirmOrder = new PopWindowForConfirmOrder(getFragmentActivity());
            popWindowForConfirmOrder.setOnConfirmOrderListener(new PopWindowForConfirmOrder.OnConfirmOrderListener() {
                @Override
                public void onSelectAddress() {
                    // Loads the user's saved addresses. The list arrives in
                    // initMyShippingAddressListResult, which opens the address list popup.
                    getMyShippingAddressListReq();
                }

                @Override
                public void onPay(boolean isAlipay, Entity_Goods bean, Entity_LiveShippingAddress selectAddress) {
                    MLog.e("popWindowForConfirmOrder", "type=" + bean.getType());
                    // The same id-or-broad_id rule as event 10051 picks the room id sent with each
                    // purchase.
                    long liveId = entityLive.getFrom_type() == 1 ? entityLive.getId() : entityLive.getBroad_id();
                    // The goods type picks the purchase request: 0 for a product with a delivery
                    // address, 1 for VIP, 2 for an offline lesson, 3 for a premium course. Types
                    // outside 0 to 3 do nothing.
                    switch (bean.getType()) {

                        //商品购买
                        case 0:
                            // Only this branch uses the chosen address, so a physical product
                            // needs an address selected before payment.
                            buyProductReq(bean.getId(), liveId, selectAddress.getId(), isAlipay ? "alipay" : "wxpay");
                            break;
                        //488vip
                        case 1:
                            buy488Vip(isAlipay ? "alipay" : "wxpay", liveId + "");
                            break;

                        //线下课
                        case 2:
                            buyOfflineLession(isAlipay ? "alipay" : "wxpay", bean.getId(), bean.getOffline_lessons_goods_id());
                            break;

                        //精品课
                        case 3:
                            // Unlike the other branches, this request takes a boolean that is true
                            // when WeChat Pay was chosen, rather than a channel string.
                            buyStrictLessonsPayReq(bean.getId(), !isAlipay, liveId + "");
                            break;

                    }

                }
            });
        }
        popWindowForConfirmOrder.show();
        popWindowForConfirmOrder.setGoods(bean, payType);
    }


    protected PopWindowForShippingAddress popWindowForShippingAddress;

    /**
     * A null address with isAddNewAddress true opens an empty form; an existing address with false
     * opens it for editing.
     */
    protected void showShippingAddress(Entity_LiveShippingAddress shippingAddress, boolean isAddNewAddress) {
        if (popWindowForShippingAddress == null) {
            popWindowForShippingAddress = new PopWindowForShippingAddress(getFragmentActivity());
            popWindowForShippingAddress.setOnShippingAddressListener(new PopWindowForShippingAddress.OnShippingAddressListener() {
                @Override
                public void onSelectAddress() {
                    // Starts the superclass region picker. Its answer arrives in
                    // selectAllAddressSucess, which fills this popup.
                    clickAddress(1);
                }

                @Override
                public void onSelectOk(Entity_LiveShippingAddress address) {
                    // Puts the address on the confirm-order popup and saves it. The save reports
                    // to addShippingAddress, which reloads the address list on success.
                    popWindowForConfirmOrder.setSelectAddress(address);
                    addShippingAddressReq(address.getName(), address.getMobile(), address.getProvince_id(), address.getCity_id(), address.getAddress(), address.getPostcode(), address.getIs_default(), address.getId());
                }

            });
        }
        popWindowForShippingAddress.show();
        popWindowForShippingAddress.setSelectedAddress(shippingAddress, isAddNewAddress);
    }


    protected PopWindowForLiveMyAddress popWindowForLiveMyAddress;

    protected void showMyShippingAddress(List<Entity_LiveShippingAddress> list) {
        if (popWindowForLiveMyAddress == null) {
            popWindowForLiveMyAddress = new PopWindowForLiveMyAddress(getFragmentActivity());
            popWindowForLiveMyAddress.setOnMyShippingAddressListListener(new PopWindowForLiveMyAddress.OnMyShippingAddressListListener() {
                @Override
                public void onAddAddressClick(PopWindowForLiveMyAddress popup) {
                    showShippingAddress(null, true);
                }

                @Override
                public void onAddressEdit(PopWindowForLiveMyAddress popup, Entity_LiveShippingAddress address) {
                    showShippingAddress(address, false);
                }

                @Override
                public void onAddressDel(PopWindowForLiveMyAddress popup, Entity_LiveShippingAddress address) {
                    delAdress(address);
                }

                @Override
                public void onAddressSetDefault(PopWindowForLiveMyAddress popup, Entity_LiveShippingAddress address) {
                    // Resends the whole address with its default flag flipped: 1 becomes 0, and
                    // any other value becomes 1.
                    addShippingAddressReq(address.getName(),
                            address.getMobile(),
                            address.getProvince_id(),
                            address.getCity_id(),
                            address.getAddress(),
                            address.getPostcode(),
                            address.getIs_default() == 1 ? 0 : 1,
                            address.getId()
                    );
                }

                @Override
                public void onAddressClick(PopWindowForLiveMyAddress popup, Entity_LiveShippingAddress address) {
                    // The list popup can exist without the confirm-order popup, so the null check
                    // keeps a tap here from failing.
                    if (popWindowForConfirmOrder != null)
                        popWindowForConfirmOrder.setSelectAddress(address);
                }
            });
        }
        popWindowForLiveMyAddress.show();
        popWindowForLiveMyAddress.setMyAddressList(list);
    }

    /**
     * The address rides on the dialog as its tag and is read back in the callback. Both buttons
     * close the dialog, and only button id 2 sends the delete request.
     */
    private void delAdress(Entity_LiveShippingAddress address) {
        SimpleDialog simpleDialog = new SimpleDialog(getContext());
        simpleDialog.setDialog_Tag(address);
        simpleDialog.setContextTex("是否确认删除该地址？")
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setRightBtnStr("确定")
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dia, View v) {
                        dia.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dia, int BtnID, View v) {
                        dia.dismiss();
                        if (BtnID == 2) {
                            delShippingAddressReq(((Entity_LiveShippingAddress) dia.getDialog_Tag()).getId());
                        }
                    }
                });
        simpleDialog.show();
    }

    @Override
    protected void selectAllAddressSucess(String pro, String city, String dis, String pro_id, Object tag) {
        super.selectAllAddressSucess(pro, city, dis, pro_id, tag);
        // popWindowForShippingAddress is always built before this callback can run, because only
        // that popup's onSelectAddress starts the region picker.
        popWindowForShippingAddress.setAddress(pro_id, pro, city, dis);
    }

    /**
     * Bound by the ClickEvent annotation to the eight listed view ids. Ids without a case below
     * are ignored.
     */
    @ClickEvent({R.id.tv_ToApplyLiver, R.id.iv_UserHead, R.id.tv_MasterName, R.id.tv_AttentionMaster,
            R.id.tv_CloseLive, R.id.iv_CloseJiangJie, R.id.rl_UserRankList, R.id.tv_RoomUserNum})
    public void click(View v) {
        switch (v.getId()) {
            //关闭左上角活动推荐
            case R.id.iv_CloseJiangJie:
                ll_JiangJie.setVisibility(View.GONE);
                break;

            //进入个人中心
            case R.id.iv_UserHead:
            case R.id.tv_MasterName:
                // The host profile opens only once a room entity exists; taps before then do
                // nothing.
                if (entityLive != null)
                    Activity_MyNewInfoPage.open(getContext(), entityLive.getUid());
                break;
            //退出直播间
            case R.id.tv_CloseLive:
                showExitRoom();
                break;

            //申请成为主播
            case R.id.tv_ToApplyLiver:
                if (!UserComm.IsOnLine())
                    Activity_LoginV2.open(getContext());
                else
                    Activity_ApplyLiver.open(getFragmentActivity());
                break;
            //关注
            case R.id.tv_AttentionMaster:
                if (entityLive != null) {
                    if (!UserComm.IsOnLine()) {
                        Activity_LoginV2.open(getContext());
                    } else {
                        // Sends a follow request for the host with flag 1. The outcome returns
                        // through addAttentionResult.
                        getAttentionMemReq(entityLive.getUid(), 1);
                    }

                }
                break;

            case R.id.rl_UserRankList:
            case R.id.tv_RoomUserNum:
                // Forwards the tap to the sibling fragment tagged "聊天室" so that it opens the
                // room's user list.
                SendBrotherFragment("聊天室", AppCommInfo.EventCode.Live_OpenRoomUserList, null);
                break;
        }

    }

    protected PopWindowForNoLiveUserInfo popWindowForNoLiveUserInfo;

    private void showNoLiveUserInfoPop() {
        if (popWindowForNoLiveUserInfo == null) {
            popWindowForNoLiveUserInfo = new PopWindowForNoLiveUserInfo(getContext());
        }
        popWindowForNoLiveUserInfo.setUid(entityLive.getUid());
        popWindowForNoLiveUserInfo.show();
    }

    protected PopWindowForNoLivePaySucess popWindowForNoLivePaySucess;


    /**
     * On button id 2 the dialog asks the sibling fragment tagged "直播拉流" to leave the room, passing
     * false with the request.
     */
    private void showExitRoom() {
        SimpleDialog simpleDialog = new SimpleDialog(getContext());
        simpleDialog
                .setContextTex("是否确认退出直播间？")
                .setTopVisibility(false)
                .setLeftBtnStr("否")
                .setRightBtnStr("是")
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dia, View v) {
                        dia.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dia, int BtnID, View v) {
                        dia.dismiss();
                        if (BtnID == 2) {
                            SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_MasterLeaveRoom, false);
                        }
                    }
                });
        simpleDialog.show();
    }

    protected int allUserCount;

    @Override
    public void onDestroy() {
        // Pending ticks are cleared before teardown so the handler does not write to views of a
        // destroyed fragment.
        stopTimer();
        super.onDestroy();
    }

    public void startTimer() {
        // Any queued tick is removed first, so repeated calls never leave two loops running and
        // the text refreshes at once.
        mHandler.removeMessages(366);
        mHandler.sendEmptyMessage(366);
    }

    public void stopTimer() {
        mHandler.removeMessages(366);
    }

    /**
     * Built with the no-argument Handler constructor, so ticks run on the Looper of the thread
     * that creates the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 366) {
                // With no entity or no create time the handler returns without rescheduling, so
                // the loop ends until startTimer runs again.
                if (entityLive == null || TextUtils.isEmpty(entityLive.getCreate_time())) {
                    return;
                }
                try {
                    // Elapsed time is the wall clock minus the parsed creation time. For example,
                    // a room created at 10:00:00 and checked at 10:01:05 passes 65000 ms to
                    // DateUtil.getTimeStr.
                    long data = DateUtil.getStringToDate(entityLive.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
                    tv_timer.setText(DateUtil.getTimeStr(System.currentTimeMillis() - data));
                    // Clearing the queue before posting the next tick keeps exactly one tick
                    // pending, one second ahead.
                    mHandler.removeMessages(366);
                    mHandler.sendEmptyMessageDelayed(366, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void initMasterGoodsListResult(List<Entity_Goods> products) {
        super.initMasterGoodsListResult(products);
        // The goods list from the product request opens the shop popup, or refreshes it if it
        // already exists.
        showShop(products);
    }

    @Override
    protected void addAttentionResult(int isAdd, boolean isSucess) {
        super.addAttentionResult(isAdd, isSucess);
        if (isSucess) {
            // On success the label, the entity's is_attention flag and an EventBus event carrying
            // code 310, the host uid and the new state are all updated together. A failed request
            // changes nothing.
            tv_AttentionMaster.setText(isAdd == 0 ? "关注" : "已关注");
            entityLive.setIs_attention(isAdd);
            EventBus.getDefault().post(new Event_LSYJ(310, entityLive.getUid(), isAdd));
        }
    }

    @Override
    protected void initMyShippingAddressListResult(List<Entity_LiveShippingAddress> list) {
        super.initMyShippingAddressListResult(list);
        // The fetched addresses open the address list popup, or refresh it if it is already built.
        showMyShippingAddress(list);
    }

    @Override
    protected void addShippingAddress(boolean isSucess) {
        super.addShippingAddress(isSucess);

        if (isSucess) {
            // A successful save or default change reloads the list, which flows back into
            // showMyShippingAddress and redraws the address popup.
            getMyShippingAddressListReq();
        }

    }

}
