/*
 * Drives the live-room overlay: it shows the host's head and name, a viewer count and up to three
 * viewer heads, and for non-common users a recording timer and a co-host timer. Sibling fragments
 * talk to it through onEvent, and it talks back to the push and pull fragments through
 * SendBrotherFragment. It also runs a chain of lazily built popups: shop, then order confirmation,
 * then the address list and address editor. Network requests are inherited, and their outcomes
 * come back through the overridden result methods, which refresh those popups. isCommonUser and
 * entityLive are read from the arguments and shared by every path.
 */
package com.evlevex.client.ui.fragment.live;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.evlevex.client.model.live.shop.Entity_Goods;
import com.evlevex.client.model.live.shop.Entity_LiveShippingAddress;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.userCenter.Activity_MyOrderNew;
import com.evlevex.client.ui.popwindow.live.PopWindowForConfirmOrder;
import com.evlevex.client.ui.popwindow.live.PopWindowForLiveMyAddress;
import com.evlevex.client.ui.popwindow.live.PopWindowForManagerLive;
import com.evlevex.client.ui.popwindow.live.PopWindowForSelectLiveType;
import com.evlevex.client.ui.popwindow.live.PopWindowForShippingAddress;
import com.evlevex.client.ui.popwindow.live.PopWindowForShop;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

import java.util.List;

/**
 * The request methods called here (getProductListReq, buyProductReq, addShippingAddressReq and the
 * others) are inherited, and the overridden result methods near the end turn their outcomes into
 * popup updates.
 */
public class Fragment_LiveInfo extends Fragment_LiveInfoReq {

    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;
    @ViewInject(R.id.iv_UserHead)
    public MyCircleImageView iv_UserHead;
    @ViewInject(R.id.tv_AttentionMaster)
    public TextView tv_AttentionMaster;
    @ViewInject(R.id.tv_MasterName)
    public TextView tv_MasterName;
    @ViewInject(R.id.tv_RoomUserNum)
    public TextView tv_RoomUserNum;
    @ViewInject(R.id.rl_UserRankList)
    public RelativeLayout rl_UserRankList;
    @ViewInject(R.id.ll_TimeView)
    public LinearLayout ll_TimeView;
    @ViewInject(R.id.EmptyViewTop)
    public View EmptyViewTop;
    /**
     * Shows the total recording time. Only non-common users start it, and its text is the reply to
     * Live_GetLiveAllTime.
     */
    @ViewInject(R.id.timer)
    public Chronometer mTimer;

    /**
     * Each popup is created on first use and then reused, so its listener is attached only once.
     */
    protected PopWindowForShop popWindowForShop;
    protected PopWindowForConfirmOrder popWindowForConfirmOrder;
    protected PopWindowForShippingAddress popWindowForShippingAddress;
    protected PopWindowForLiveMyAddress popWindowForLiveMyAddress;
    protected PopWindowForManagerLive popWindowForManagerLive;
    protected PopWindowForSelectLiveType popWindowForSelectLiveType;
    /**
     * Lets startTimer ignore a second start while the recording timer is already running.
     */
    protected boolean timeIsRunning;
    /**
     * Elapsed-realtime moment of the last stopTimer call. Zero means the timer has never been
     * stopped, so startTimer starts from zero instead of resuming.
     */
    protected long mRecordTime;
    protected Entity_Live entityLive;
    @ViewInject(R.id.ll_ConnectLiveTime)
    public LinearLayout ll_ConnectLiveTime;
    @ViewInject(R.id.connectLivetimer)
    public Chronometer connectLivetimer;
    protected boolean isCommonUser;//是否是普通用户
    /**
     * Viewer count shown in tv_RoomUserNum, kept one below the total it is given.
     */
    protected int allUserCount;

    /**
     * entity_live is stored only when non-null, so without it DataInit leaves entityLive null and
     * skips the host head and name.
     */
    public static Fragment_LiveInfo newInstance(boolean isCommonUser, Entity_Live entity_live) {
        Fragment_LiveInfo instance = new Fragment_LiveInfo();
        Bundle args = new Bundle();
        args.putBoolean("isCommonUser", isCommonUser);
        if (entity_live != null) {
            args.putSerializable("entityLive", entity_live);
        }
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // A missing flag defaults to true, which treats the viewer as a common user: timers stay
        // hidden and exit uses the confirm dialog.
        isCommonUser = getArguments().getBoolean("isCommonUser", true);
        if (getArguments().getSerializable("entityLive") != null) {
            entityLive = (Entity_Live) getArguments().getSerializable("entityLive");
        }
        selectArea = false;
        AppUtil.AutoSteepProssByHeight(fl_Steep);
        ll_TimeView.setVisibility(isCommonUser ? View.GONE : View.VISIBLE);

        if (entityLive != null) {
            AppUtil.setImgByUrl(iv_UserHead, entityLive.getMaster_cover_img());
            // TextUtils.isEmpty covers both null and "", so the master name is used whenever the
            // real name is absent.
            tv_MasterName.setText(TextUtils.isEmpty(entityLive.getReal_name()) ? entityLive.getMaster_name() : entityLive.getReal_name());
        }

        LinearLayout.LayoutParams linearLayout_params = (LinearLayout.LayoutParams) EmptyViewTop.getLayoutParams(); //取控件EmptyViewTop当前的布局参数
        // Example: on a 1920-pixel-tall screen the height becomes 384; the int cast drops any
        // fraction.
        linearLayout_params.height = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.2);// 控件的高设成屏幕高度的20%
        EmptyViewTop.setLayoutParams(linearLayout_params); //使设置好的布局参数应用到控件EmptyViewTop
    }

    @Override
    public void onBind() {
        super.onBind();
    }

    /**
     * Rebuilds the heads strip from scratch on each call, showing at most three users. Every head
     * is right-aligned and pushed left by its right margin, so the heads stack from the right
     * edge.
     */
    private void initRankUserlist(List<Entity_RongImUser> entity_rongImUsers) {

        if (rl_UserRankList != null) {
            rl_UserRankList.removeAllViews();
            int len = entity_rongImUsers.size();
            View view;
            Entity_RongImUser entity_rongImUser;
            int rightMargin = 0;
            int j = 0;
            for (int i = 0; i < len; i++) {
                entity_rongImUser = entity_rongImUsers.get(i);
                // The user whose id equals the agent uid is skipped and does not count toward the
                // three heads.
                if ((entityLive != null && entity_rongImUser.getId().equals(entityLive.getAgent_uid()))) {//過濾導師
                    continue;
                }
                // Inflated with a null parent; the layout params are supplied by addView just
                // below.
                view = LayoutInflater.from(ActivityManageUtil.getInstance().getTopActivity()).inflate(R.layout.adapter_liveinfo_userhead, null, false);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // j counts only the heads already added, so the offsets are 0, 18 and 36 dp. Heads
                // narrower than 18 dp leave gaps, and wider ones overlap.
                rightMargin = DisplayUtil.dip2px(getContext(), 18.0F) * j;
                relativeLayoutParams.rightMargin = rightMargin;
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rl_UserRankList.addView(view, relativeLayoutParams);
                MyCircleImageView miv_rankUser = (MyCircleImageView) view.findViewById(R.id.miv_RankUser);
                // The tag is the index in the full list, skipped entries included, not the
                // position in the strip.
                miv_rankUser.setTag(i);
                AppUtil.setImgByUrl(miv_rankUser, entity_rongImUser.getWx_head_exp());
                j++;
                // Stops after the third added head, when j reaches 3.
                if (j > 2) {
                    break;
                }
            }
        }
    }

    /**
     * Counts the list size, minus one if the agent uid appears in it. Example: five users
     * including the agent gives 4, and five without the agent gives 5.
     */
    private void initOnlineUserNum(List<Entity_RongImUser> entity_rongImUsers) {
        int len = entity_rongImUsers.size();
        boolean found = false;
        for (int i = 0; i < len; i++) {
            if (entityLive != null && entity_rongImUsers.get(i).getId().equals(entityLive.getAgent_uid())) {
                found = true;
                break;
            }
        }
        //顯示的人數排除導師
        allUserCount = found ? len - 1 : len;
        tv_RoomUserNum.setText(allUserCount + "");
    }

    @Override
    public Object onEvent(int action, Object data) {
        switch (action) {
            case AppCommInfo.EventCode.Live_SendOnlineUserList://刷新頭像列表
                List<Entity_RongImUser> entity_rongImUser = (List<Entity_RongImUser>) data;
                initRankUserlist(entity_rongImUser);
                break;
            case 1074://連麥
                boolean connceted = (boolean) data;
                // The co-host row shows only for non-common users who are connected. The timer
                // calls below return early for common users anyway.
                ll_ConnectLiveTime.setVisibility((!isCommonUser && connceted) ? View.VISIBLE : View.GONE);
                if (connceted) {
                    startConnectLiveTimer();
                } else {
                    stopConnectLiveTimer();
                }
                break;
            case 1004://退出直播间
                showExitRoom();
                break;
            case AppCommInfo.EventCode.Live_ExitLive:
                showExitRoom();
                break;
            case AppCommInfo.EventCode.Live_GetLiveAllTime:
                // Returns the chronometer's displayed text as the total live time.
                return mTimer.getText().toString();

            case AppCommInfo.EventCode.Live_GetLiveUserNum:
                // Falls back to "0" when the view is gone or its text is empty.
                String userNum = tv_RoomUserNum == null ? "0" : tv_RoomUserNum.getText().toString();
                return TextUtils.isEmpty(userNum) ? "0" : userNum;
            case AppCommInfo.EventCode.Live_MasterExcepitionLiveRoom:
                liveLiveRoom();
                break;
            case AppCommInfo.EventCode.Live_MasterStartTimer:
                boolean b = (boolean) data;
                // Common users ignore this event entirely, and the else-if branch simply covers b
                // being false.
                if (!isCommonUser) {//非普通用戶
                    if (b) {
                        startTimer();
                    } else if (!b) {
                        stopTimer();
                    }
                }
                break;
            case AppCommInfo.EventCode.Live_PauseLive:
                boolean restart = (boolean) data;//在结束计时的时候需要记录一下当前录制的实际时间
                // false pauses, and stopTimer records the pause moment. true resumes from that
                // recorded moment.
                if (!restart) {
                    stopTimer();
                } else {
                    startTimer();
                }
                break;
            case AppCommInfo.EventCode.Live_SendRoomUserCount:
                // The total it is given includes one extra member, so it is reduced by one.
                // Example: data 10 shows 9.
                allUserCount = (int) data - 1;
                tv_RoomUserNum.setText(allUserCount + "");
                break;
            case 10051://獲取商品
                // Nothing is requested when no live entity was passed in the arguments.
                if (entityLive != null) {
                    getProductListReq(entityLive.getMaster_id());
                }
                break;
        }
        return null;
    }

    /**
     * Goods of type 2 with position_type 1 open the offline lesson page, and type 3 with
     * position_type 1 opens the class detail page. Everything else goes to order confirmation.
     */
    protected void showShop(List<Entity_Goods> entity_goodsList) {
        if (popWindowForShop == null) {
            popWindowForShop = new PopWindowForShop(getFragmentActivity());
            popWindowForShop.setOnShopListener(new PopWindowForShop.OnShopListener() {
                @Override
                public void onShopConfirm(PopWindowForShop shop, Entity_Goods goods, int position) {
                    if (goods.getType() == 2 && goods.getPosition_type() == 1) {
                        // The goods id must be a numeric string here, because Integer.parseInt
                        // throws NumberFormatException otherwise.
                        Activity_OfflineLessonDetailNew.Companion.open(getContext(), Integer.parseInt(goods.getId()), true);
                    } else if (goods.getType() == 3 && goods.getPosition_type() == 1) {
                        Activity_ClassDetailV3.openHasPaySucess(getContext(), goods.getId() + "");
                    } else {
                        showConfirm(goods, position);
                    }
                }

                @Override
                public void onOpenMyOrder(PopWindowForShop shop) {
                    Activity_MyOrderNew.open(getContext());
                }
            });
        }
        // The popup is shown first and then given the list, and each call replaces the previous
        // list.
        popWindowForShop.show();
        popWindowForShop.setGoodsList(entity_goodsList);
    }

    /**
     * goodNum receives the item position passed from the shop listener.
     */
    protected void showConfirm(Entity_Goods goods, int goodNum) {
        if (popWindowForConfirmOrder == null) {
            popWindowForConfirmOrder = new PopWindowForConfirmOrder(getFragmentActivity());
            popWindowForConfirmOrder.setOnConfirmOrderListener(new PopWindowForConfirmOrder.OnConfirmOrderListener() {
                @Override
                public void onSelectAddress() {
                    getMyShippingAddressListReq();
                }

                @Override
                public void onPay(boolean bAliPay, Entity_Goods entity_goods, Entity_LiveShippingAddress address) {
                    MLog.e("popWindowForConfirmOrder", "type=" + entity_goods.getType());

                    // Only types 0 to 3 send a request; any other type does nothing. Type 0 also
                    // reads the live id and the address id, so both must be present.
                    switch (entity_goods.getType()) {
                        case 0://產品
                            buyProductReq(entity_goods.getId(), entityLive.getId(), address.getId(), bAliPay ? "alipay" : "wxpay");
                            break;
                        case 1://488會員
                            buy488Vip(bAliPay ? "alipay" : "wxpay", null);
                            break;
                        case 3://苛課
                            // This request takes a boolean that is true for WeChat Pay, the
                            // inverse of bAliPay, instead of a method string.
                            buyStrictLessonsPayReq(entity_goods.getId(), !bAliPay, null);
                            break;
                        case 2://線下課
                            buyOfflineLession(bAliPay ? "alipay" : "wxpay", entity_goods.getId(), entity_goods.getOffline_lessons_goods_id());
                            break;
                    }

                }
            });
        }
        popWindowForConfirmOrder.show();
        popWindowForConfirmOrder.setGoods(goods, goodNum);
    }

    /**
     * A new address comes in as null with create true; editing passes the existing address with
     * create false.
     */
    protected void showShippingAddress(Entity_LiveShippingAddress address, boolean create) {
        if (popWindowForShippingAddress == null) {
            popWindowForShippingAddress = new PopWindowForShippingAddress(getFragmentActivity());
            popWindowForShippingAddress.setOnShippingAddressListener(new PopWindowForShippingAddress.OnShippingAddressListener() {
                @Override
                public void onSelectAddress() {
                    clickAddress(1);
                }

                @Override
                public void onSelectOk(Entity_LiveShippingAddress address) {
                    // The confirm window gets the address before the save request goes out. The
                    // save carries the address id along with the fields.
                    popWindowForConfirmOrder.setSelectAddress(address);
                    addShippingAddressReq(address.getName(), address.getMobile(), address.getProvince_id(),
                            address.getCity_id(), address.getAddress(), address.getPostcode(), address.getIs_default(), address.getId());
                }
            });
        }
        popWindowForShippingAddress.show();
        popWindowForShippingAddress.setSelectedAddress(address, create);
    }

    protected void showMyShippingAddress(List<Entity_LiveShippingAddress> addresses) {
        if (popWindowForLiveMyAddress == null) {
            popWindowForLiveMyAddress = new PopWindowForLiveMyAddress(getFragmentActivity());
            popWindowForLiveMyAddress.setOnMyShippingAddressListListener(new PopWindowForLiveMyAddress.OnMyShippingAddressListListener() {
                @Override
                public void onAddAddressClick(PopWindowForLiveMyAddress myAddress) {
                    showShippingAddress(null, true);
                }

                @Override
                public void onAddressDel(PopWindowForLiveMyAddress popWindowForLiveMyAddress, Entity_LiveShippingAddress address) {
                    //删除
                    delAdress(address);
                }

                @Override
                public void onAddressEdit(PopWindowForLiveMyAddress popWindowForLiveMyAddress, Entity_LiveShippingAddress address) {
                    showShippingAddress(address, false);
                }

                @Override
                public void onAddressSetDefault(PopWindowForLiveMyAddress popWindowForLiveMyAddress, Entity_LiveShippingAddress address) {
                    // Toggles the default flag: 1 becomes 0, and any other value becomes 1. The
                    // other fields are sent again unchanged through the same save request.
                    addShippingAddressReq(address.getName(), address.getMobile(), address.getProvince_id(),
                            address.getCity_id(), address.getAddress(), address.getPostcode(), address.getIs_default() == 1 ? 0 : 1, address.getId());
                }

                @Override
                public void onAddressClick(PopWindowForLiveMyAddress popWindowForLiveMyAddress, Entity_LiveShippingAddress address) {
                    // The address is selected for the order only when a confirm window has been
                    // created.
                    if (popWindowForConfirmOrder != null) {
                        popWindowForConfirmOrder.setSelectAddress(address);
                    }
                }
            });
        }
        popWindowForLiveMyAddress.show();
        // Shown first, then filled; each call replaces the previous list.
        popWindowForLiveMyAddress.setMyAddressList(addresses);
    }

    /**
     * Asks before deleting. The address travels as the dialog tag and is read back in the callback
     * instead of being captured.
     */
    private void delAdress(Entity_LiveShippingAddress address) {
        SimpleDialog simpleDialog = new SimpleDialog(getContext());
        simpleDialog.setDialog_Tag(address);
        simpleDialog.setContextTex("是否确认删除该地址？").setTopVisibility(false).
                setLeftBtnStr("取消").setRightBtnStr("确定").setLeftBtnStrColor(Color.parseColor("#888888")).
                setRightBtnStrColor(Color.parseColor("#958DB1")).setCallBack(new BaseDialog.ExDialogCallBack() {
            @Override
            public void OnExitClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void OnBottomBtnClick(BaseDialog dialog, int btnWitch, View view) {
                dialog.dismiss();
                // Button 2 is the right-hand "确定" button; any other button only closes the dialog.
                if (btnWitch == 2) {//确定
                    delShippingAddressReq(((Entity_LiveShippingAddress) dialog.getDialog_Tag()).getId());

                }
            }
        });

        simpleDialog.show();
    }

    @Override
    protected void selectAllAddressSucess(String provinceID, String cityID, String areaID, String streetID, Object TAGOBJ) {
        super.selectAllAddressSucess(provinceID, cityID, areaID, streetID, TAGOBJ);
        popWindowForShippingAddress.setAddress(streetID, provinceID, cityID, areaID);
    }

    @ClickEvent({R.id.tv_CloseLive, R.id.tv_AttentionMaster, R.id.rl_UserRankList})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_CloseLive:
                showExitRoom();
                break;
            case R.id.tv_AttentionMaster:
                // Sends type 0 with the host's master id. addAttentionResult then sets the label
                // from the type it gets back.
                getAttentionMemReq(entityLive.getMaster_id(), 0);
                break;
            case R.id.rl_UserRankList:
                // Asks the "聊天室" sibling fragment to open the room's user list.
                SendBrotherFragment("聊天室", AppCommInfo.EventCode.Live_OpenRoomUserList, null);
                break;
        }
    }

    /**
     * Common users get a yes/no dialog that makes both the push and pull fragments leave.
     * Non-common users get the management popup instead.
     */
    private void showExitRoom() {
        if (isCommonUser) {//普通用戶
            SimpleDialog simpleDialog = new SimpleDialog(getContext());
            simpleDialog.setContextTex("是否确认退出直播间？").setTopVisibility(false).
                    setLeftBtnStr("否").setRightBtnStr("是").setLeftBtnStrColor(Color.parseColor("#888888")).
                    setRightBtnStrColor(Color.parseColor("#958DB1")).setCallBack(new BaseDialog.ExDialogCallBack() {
                @Override
                public void OnExitClick(BaseDialog dialog, View view) {
                    dialog.dismiss();
                }

                @Override
                public void OnBottomBtnClick(BaseDialog dialog, int btnWitch, View view) {
                    dialog.dismiss();
                    if (btnWitch == 2) {//确定
                        //关闭直播
                        SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_MasterLeaveRoom, isCommonUser);//关闭推流
                        SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_MasterLeaveRoom, isCommonUser);//关闭拉流
                    }
                }
            });
            simpleDialog.show();
        } else {//老师端管理
            if (popWindowForManagerLive == null) {
                popWindowForManagerLive = new PopWindowForManagerLive(getFragmentActivity());
                popWindowForManagerLive.setOnManagerLiveListener(new PopWindowForManagerLive.OnManagerLiveListener() {

                    @Override
                    public void onLiveManager(boolean isPushRoom) {
                        // true stops only the co-host connection, on the push fragment. false
                        // leaves the room entirely.
                        if (isPushRoom) {
                            SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_MasterStopConnectLive, null);
                        } else {
                            liveLiveRoom();
                        }
                    }
                });
            }
            // The push fragment replies right away with its connection state, which is cast to
            // boolean. The connect option in the popup shows only while connected.
            boolean liveConnecting = (boolean) SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_MasterIsConnect, null);//获取直播连麦状态
            popWindowForManagerLive.setConnectliveVisible(liveConnecting);
            popWindowForManagerLive.show();
        }
    }

    /**
     * Sends the leave event to both the push and the pull fragment, passing isCommonUser so each
     * can tell which role is leaving.
     */
    private void liveLiveRoom() {//离开直播间
        SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_MasterLeaveRoom, isCommonUser);//关闭推流
        SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_MasterLeaveRoom, isCommonUser);//关闭拉流
    }

    @Override
    public void onDestroy() {
        // Both chronometers are stopped before the base teardown runs.
        stopTimer();
        stopConnectLiveTimer();
        super.onDestroy();
    }

    /**
     * Resumes the chronometer without counting the paused gap. Common users and a second start
     * while running both return without changes.
     */
    public void startTimer() {//继续录制
        if (timeIsRunning || isCommonUser)
            return;

        if (mRecordTime != 0) {
            // Example: base 1000 and paused at 5000 shows 4 s. Resuming at 8000 sets base to 1000
            // + 8000 − 5000 = 4000, so the display continues from 4 s.
            mTimer.setBase(mTimer.getBase() + SystemClock.elapsedRealtime() - mRecordTime);
        } else {
            mTimer.setBase(SystemClock.elapsedRealtime());
        }
        mTimer.start();
        timeIsRunning = true;
    }

    public void startConnectLiveTimer() {
        if (isCommonUser)
            return;
        connectLivetimer.setBase(SystemClock.elapsedRealtime());
        connectLivetimer.start();
    }

    /**
     * Every call by a non-common user overwrites mRecordTime with the current time, and the next
     * startTimer treats that as the start of the pause.
     */
    public void stopTimer() {//暂停录制
        if (!isCommonUser) {
            mTimer.stop();
            mRecordTime = SystemClock.elapsedRealtime();
            timeIsRunning = false;
        }
    }

    public void stopConnectLiveTimer() {
        if (isCommonUser)
            return;
        connectLivetimer.stop();
    }


    @Override
    public String getFragmentTag() {
        return "直播间UI";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_liveinfo;
    }

    @Override
    protected void initMasterGoodsListResult(List<Entity_Goods> goodsList) {
        super.initMasterGoodsListResult(goodsList);
        // Opens the shop popup with the goods list once the parent has handled the result.
        showShop(goodsList);
    }

    @Override
    protected void addAttentionResult(int type, boolean sucess) {
        super.addAttentionResult(type, sucess);
        // Changes the label only on success: type 0 shows "关注" and any other type shows "已关注". A
        // failure leaves the label as it was.
        if (sucess) {
            tv_AttentionMaster.setText(type == 0 ? "关注" : "已关注");
        }
    }

    @Override
    protected void initMyShippingAddressListResult(List<Entity_LiveShippingAddress> addresses) {
        super.initMyShippingAddressListResult(addresses);
        showMyShippingAddress(addresses);
    }

    @Override
    protected void addShippingAddress(boolean sucess) {
        super.addShippingAddress(sucess);
        if (sucess) {
            // After a successful save, asks for the address list again.
            getMyShippingAddressListReq();
        }
    }

    @Override
    protected void paySucess() {
        super.paySucess();
        // A finished payment closes the confirm window if one was created.
        if (popWindowForConfirmOrder != null) {
            popWindowForConfirmOrder.dismiss();
        }
    }
}
