/*
 * Shows a full-screen, centred card for one online user: name, gender icon, avatar, location,
 * intro, follow and fan counts, an admin badge, and follow, home-page and manage buttons. setUser
 * fills the card from a profile object and a chat-user object and decides whether the manage
 * button is shown. setAttentionType later refreshes the follow button's label after the caller
 * changes the follow state. Unlike the sibling popups, onClick dismisses only for the cancel view
 * and the three buttons. Each button passes this popup, together with the stored profile and chat
 * user, to OnlineUserDetailListener.
 */
package com.evlevex.client.ui.popwindow.live;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.evlevex.client.model.userCenter.menberinfo.Entity_UserPage;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

import java.lang.ref.WeakReference;

/**
 * 在线用户详情
 */
public class PopWindowForOnlineUserDetail implements View.OnClickListener {

    /**
     * The chat-side record of the user shown. It is read for the admin badge and passed back in
     * every callback.
     */
    Entity_RongImUser rongImUser;
    /**
     * The profile of the user shown. setAttentionType writes its follow flag, so setUser must have
     * stored it first.
     */
    Entity_UserPage user;
    private WeakReference<Activity> weakReference;// 上文
    private PopupWindow popupWindow;//弹出窗口
    private View popupView;
    private Object tag;

    public PopWindowForOnlineUserDetail(Activity activity) {
        weakReference = new WeakReference<>(activity);
        this.popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_online_user_detail, null);
        this.popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }


    private void initView() {
        // The root view is registered too, but onClick acts only when the clicked view's id
        // matches one of its cases.
        popupView.setOnClickListener(this);
        tv_DetailUserGender = popupView.findViewById(R.id.tv_DetailUserGender);
        tv_DetailUserName = popupView.findViewById(R.id.tv_DetailUserName);
        iv_DetailUserIsManager = popupView.findViewById(R.id.iv_DetailUserIsManager);
        iv_DetailUserHead = popupView.findViewById(R.id.iv_DetailUserHead);

        tv_UserDetailLeftBtn = popupView.findViewById(R.id.tv_UserDetailLeftBtn);
        tv_OnlineUserDetailLocation = popupView.findViewById(R.id.tv_OnlineUserDetailLocation);
        tv_OnlineUserDetailDesc = popupView.findViewById(R.id.tv_OnlineUserDetailDesc);
        tv_UserDetailAttentionNum = popupView.findViewById(R.id.tv_UserDetailAttentionNum);
        tv_UserDetailFanNum = popupView.findViewById(R.id.tv_UserDetailFanNum);
        tv_OnlineUserManager = popupView.findViewById(R.id.tv_OnlineUserManager);

        tv_UserDetailLeftBtn.setOnClickListener(this);
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.tv_UserDetailMainPage).setOnClickListener(this);
        popupView.findViewById(R.id.tv_OnlineUserManager).setOnClickListener(this);
    }

    public PopWindowForOnlineUserDetail setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        // Each case dismisses before calling back, so the listener sees the popup already closed;
        // a click on a view with any other id leaves the popup open.
        switch (v.getId()) {
            case R.id.cancle:
                dismiss();
                break;
            case R.id.tv_UserDetailLeftBtn:
                dismiss();
                if (null != onOnlineUserDetailListener) {
                    onOnlineUserDetailListener.onUserDetailLeftBtn(this, user, rongImUser);
                }
                break;
            case R.id.tv_UserDetailMainPage:
                dismiss();
                if (null != onOnlineUserDetailListener) {
                    onOnlineUserDetailListener.onUserDetailMainPageBtn(this, user, rongImUser);
                }
                break;
            case R.id.tv_OnlineUserManager:
                dismiss();
                if (null != onOnlineUserDetailListener) {
                    onOnlineUserDetailListener.onUserDetailManager(this, user, rongImUser);
                }
                break;
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }


    public void show() {
        if (!isShow()) {
            Activity activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    protected TextView tv_OnlineUserDetailLocation;//所在地区
    protected ImageView tv_DetailUserGender;//性别
    protected TextView tv_DetailUserName;//用户名
    protected ImageView iv_DetailUserIsManager;//是否是管理员
    protected MyCircleImageView iv_DetailUserHead;//用户头像
    protected TextView tv_OnlineUserDetailDesc;//用户介绍
    protected TextView tv_UserDetailAttentionNum;//关注数量
    protected TextView tv_UserDetailFanNum;//粉丝数量
    protected TextView tv_UserDetailLeftBtn;// 关注/取消关注

    /**
     * 更新 用户关注状态
     */
    public void setAttentionType(int isAttention) {
        // Skips the update if the follow button was never found.
        if (null == tv_UserDetailLeftBtn)
            return;
        // The new state is stored in the profile so later callbacks receive it. A value of 1 means
        // followed and shows the unfollow label; any other value shows the follow label.
        user.setIs_attention(isAttention);
        tv_UserDetailLeftBtn.setText(user.getIs_attention() == 1 ? "取消关注" : "+关注");
    }

    /**
     * 更新 UI
     */
    public void setUser(Entity_UserPage user, Entity_RongImUser rongImUser, boolean isShow) {
        this.user = user;
        this.rongImUser = rongImUser;


        // A null profile leaves every profile field, the follow label and the manage button as
        // they were.
        if (null != user) {
            // INVISIBLE, rather than GONE, keeps the manage button's space in the layout while it
            // is hidden.
            tv_OnlineUserManager.setVisibility(!isShow ? View.INVISIBLE : View.VISIBLE);
            tv_DetailUserName.setText(user.getNickname());
            tv_OnlineUserDetailDesc.setText(user.getIntro());
            // Both counts are turned into text by appending an empty string.
            tv_UserDetailAttentionNum.setText(user.getAttention_nums() + "");
            tv_UserDetailFanNum.setText(user.getFans_nums() + "");// 粉丝数量
            String province = user.getProvince_name();//省份
            String city = user.getCity_name();
            // Province and city are joined with no separator, and the city is dropped when it
            // equals the province: province X with city Y shows XY, while X with city X shows just
            // X. With no province, the location text is left unchanged and keeps any earlier
            // value.
            if (!TextUtils.isEmpty(province)) {
                // 设置所在地
                tv_OnlineUserDetailLocation.setText(province + (!province.equals(city) ? city : ""));
            }

            // The selected state chooses the gender icon: sex 1 selects it, and any other value
            // clears it.
            tv_DetailUserGender.setSelected(user.getSex() == 1);//性别

            tv_UserDetailLeftBtn.setText(user.getIs_attention() == 1 ? "取消关注" : "+关注");//设置是否关注

            // AppUtil loads the avatar URL into the circular image view.
            AppUtil.setImgByUrl(iv_DetailUserHead, user.getHead_pic_exp());//设置头像
        }

        if (null != rongImUser) {
            // A chat-user type of 1 shows the admin badge, and any other type hides it.
            iv_DetailUserIsManager.setVisibility(rongImUser.getType() == 1 ? View.VISIBLE : View.GONE);//设置是否是管理员
        }
    }


    public interface OnlineUserDetailListener {
        /**
         * The three callbacks belong to the follow, home-page and manage buttons. Each one
         * receives this popup plus the profile and chat user last passed to setUser, and either of
         * those may be null.
         */
        public void onUserDetailLeftBtn(PopWindowForOnlineUserDetail that, Entity_UserPage user, Entity_RongImUser rongImUser);

        public void onUserDetailMainPageBtn(PopWindowForOnlineUserDetail that, Entity_UserPage user, Entity_RongImUser rongImUser);

        public void onUserDetailManager(PopWindowForOnlineUserDetail that, Entity_UserPage user, Entity_RongImUser rongImUser);
    }

    protected OnlineUserDetailListener onOnlineUserDetailListener;
    protected TextView tv_OnlineUserManager;

    public void setOnOnlineUserDetailListener(OnlineUserDetailListener onOnlineUserDetailListener) {
        this.onOnlineUserDetailListener = onOnlineUserDetailListener;
    }
}
