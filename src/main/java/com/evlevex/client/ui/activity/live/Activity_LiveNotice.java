/*
 * Shows the details of one scheduled broadcast, identified by the id passed to open, and counts
 * down to its start. onBind sends a details request. onResponseOk fills the banner, texts, host
 * info and web content from the returned Entity_Live, and starts a once-per-second countdown
 * driven by the handler. The loaded entity is kept in entityLive and read later by the share popup
 * and the tv_YuYue button, both of which do nothing until it has loaded. Banner auto-play follows
 * onStart and onStop, and onDestroy stops the countdown.
 */
package com.evlevex.client.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.request.live.Request_broadAppoint;
import com.evlevex.client.request.live.Request_getBroadDetails;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.popwindow.live.PopWindowForShareLive;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.banner.MyBanner;
import com.bradatec.AFiyFrame.view.banner.view.BannerViewPager;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * 直播预约详情
 */
public class Activity_LiveNotice extends BaseActivity implements OnToolBarListener {

    /**
     * Null until the details response succeeds; the click and share handlers check it before use.
     */
    protected Entity_Live entityLive;
    /**
     * Read from the "id" extra in DataInit, 0 when absent, and sent with both requests.
     */
    private long id;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.banner_NoticeList)
    public MyBanner banner_NoticeList;

    @ViewInject(R.id.tv_TimeDay)
    public TextView tv_TimeDay;
    @ViewInject(R.id.tv_TimeHour)
    public TextView tv_TimeHour;
    @ViewInject(R.id.tv_TimeMin)
    public TextView tv_TimeMin;
    @ViewInject(R.id.tv_TimeS)
    public TextView tv_TimeS;
    @ViewInject(R.id.tv_LiveTime)
    public TextView tv_LiveTime;


    @ViewInject(R.id.tv_LiveNoticeTitle)
    public TextView tv_LiveNoticeTitle;

    @ViewInject(R.id.tv_Desc)
    public TextView tv_Desc;
    @ViewInject(R.id.tv_AppointNum)
    public TextView tv_AppointNum;
    @ViewInject(R.id.tv_YuYue)
    public TextView tv_YuYue;


    @ViewInject(R.id.iv_MasterPic)
    public MyCircleImageView iv_MasterPic;
    @ViewInject(R.id.tv_MasterName)
    public TextView tv_MasterName;

    @ViewInject(R.id.tv_MasterDesc)
    public TextView tv_MasterDesc;

    @ViewInject(R.id.webView)
    public WebView webView;


    protected BannerViewPager bannerViewPager;

    protected PopWindowForShareLive popWindowForShareOld;

    /**
     * A null context is ignored, and the transition animation is set only when the caller is an
     * Activity.
     */
    public static void open(Context context, long id) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_LiveNotice.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_livenotice;
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        id = getIntent().getLongExtra("id", 0);
        WebViewUtil.initWebView(webView, false);
        banner_NoticeList.initBanner();
        bannerViewPager = banner_NoticeList.getViewPager();
        bannerViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Runs once before the first draw: the listener removes itself, then the pager is
                // made screen-wide with height width / 2.344. For example, 1080px wide gives 460px
                // after the int cast.
                bannerViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
                layoutParams.width = DisplayUtil.getScreenWidthPixels(Activity_LiveNotice.this);
                layoutParams.height = (int) (layoutParams.width / 2.344);
                bannerViewPager.setLayoutParams(layoutParams);
                return true;
            }
        });


    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // Details are requested as soon as the toolbar listener is bound.
        getLiveDetail();
    }

    private void getLiveDetail() {
        Request_getBroadDetails request_getBroadDetails = new Request_getBroadDetails(id);
        // The loading dialog shown here is hidden in both onResponseOk and onResponseError.
        showAndDismissLoadDialog(true);
        SendRequest(request_getBroadDetails);
    }

    private void broadAppoint() {
        Request_broadAppoint request_broadAppoint = new Request_broadAppoint(id);
        showAndDismissLoadDialog(true);
        SendRequest(request_broadAppoint);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        MLog.d("eeeee", "请求结果-" + baseHttpResponse.getDataByString());
        // Dismissed first, so every handled response, successful or not, clears the dialog.
        showAndDismissLoadDialog(false);
        Response_Comm commResponse = new Response_Comm(baseHttpResponse);
        switch (baseHttpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.getBroadDetails:
                if (commResponse.succeed()) {
                    entityLive = commResponse.getDataToObj(Entity_Live.class);
                    if (entityLive != null) {

                        // True only for a non-null, non-empty slide list. Otherwise the banner is
                        // hidden and update is not called, and any update errors are caught.
                        boolean isHadSlide = entityLive.getSlide_list() == null || entityLive.getSlide_list().size() == 0 ? false : true;
                        banner_NoticeList.setVisibility(isHadSlide ? View.VISIBLE : View.GONE);
                        if (isHadSlide) {
                            try {
                                banner_NoticeList.update(entityLive.getSlide_list());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Html.fromHtml renders three colored segments, with getOnine_time_exp in
                        // the middle.
                        String liveTimes = "<font color=#666666>距离 </font><font color=#5B53A5>" + entityLive.getOnine_time_exp() + "</font><font color=#323233> 直播还有</font>";
                        tv_LiveTime.setText(Html.fromHtml(liveTimes));
                        //直播时间
                        if (entityLive.getOnline_time() > 0) {
                            // The handler compares online time with seconds since the epoch, so it
                            // must be epoch seconds. Any pending tick is removed first, so a
                            // second details response doesn't start a second countdown chain. A
                            // time of 0 or less shows all zeros without ticking.
                            handler.removeMessages(100);
                            handler.sendMessage(handler.obtainMessage(100, entityLive.getOnline_time()));
                        } else {
                            tv_TimeDay.setText("00");
                            tv_TimeHour.setText("00");
                            tv_TimeMin.setText("00");
                            tv_TimeS.setText("00");
                        }


                        tv_LiveNoticeTitle.setText(entityLive.getTitle());
                        tv_Desc.setText(entityLive.getIntro());
                        tv_AppointNum.setText(entityLive.getAppoint_nums() + "人已预约");
                        // An is_appoint of 1 picks the first label; any other value picks the
                        // second.
                        tv_YuYue.setText(entityLive.getIs_appoint() == 1 ? "已预约" : "开播提醒");
                        //直播大师
                        AppUtil.setImgByUrl(iv_MasterPic, entityLive.getMaster_cover_img());
                        tv_MasterName.setText(entityLive.getMaster_name());
                        tv_MasterDesc.setText(entityLive.getSkill_area());

                        //直播内容
                        WebViewUtil.loadUrl(webView, entityLive.getContent_url());

                    }
                } else
                    this.Toa(commResponse.getErrMsg());
                break;
            case RequestInfo.mRequestType.broadAppoint:
                // The broadAppoint answer's message is toasted whether or not it succeeded.
                Toa(commResponse.getErrMsg());
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        // Errors also hide the loading dialog before toasting the error text.
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

    @ClickEvent({R.id.tv_ShareToFriends, R.id.tv_YuYue})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_ShareToFriends:
                // The share text button reuses the toolbar's right-button handler, which ignores
                // both arguments.
                onRightEvent(null, null);
                break;
            case R.id.tv_YuYue:
                // Does nothing until details have loaded; after that it opens the entity's
                // broad_message_url in Activity_H5 with a blank title.
                if (entityLive != null)
                    Activity_H5.open(this, " ", entityLive.getBroad_message_url(), null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so the countdown stops posting after destroy.
        handler.removeMessages(100);
        super.onDestroy();
    }

    @Override
    public void onLeftEvent(View btnLeft) {
        finish();
    }

    @Override
    public void onRightEvent(View btnRight, ToolBarType toolBarType) {
        // The popup is built once and reused. Its poster listener reads entityLive at click time,
        // so it uses the latest loaded entity, and share info is reset before each show.
        if (entityLive != null && entityLive.getShare_info() != null) {
            if (popWindowForShareOld == null) {
                popWindowForShareOld = new PopWindowForShareLive(this);
                popWindowForShareOld.setOnSharePosterListener(new PopWindowForShareLive.OnSharePosterListener() {
                    @Override
                    public void onSharePoster() {
                        Activity_ShareLivePoster.open(Activity_LiveNotice.this, entityLive);
                    }
                });
            }
            popWindowForShareOld.setShareInfo(entityLive.getShare_info());
            popWindowForShareOld.show();
        }
    }


    private String getHtmlBigTxt(long time) {
        // The size attribute carries dip2px of 24 here and 12 below, so the value is in pixels for
        // the device density.
        return "<strong><font color=#323233 size=" + DisplayUtil.dip2px(this, 24) + ">" + time + "</font></strong>";
    }

    private String getHtmlLittleTxt(String txt) {
        return "<font color=#323233 size=" + DisplayUtil.dip2px(this, 12) + ">" + txt + "</font>";
    }

    /**
     * Bound to the thread that constructs the activity; each message carries the start time as a
     * boxed long in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Removing pending ticks keeps a single chain even if another message was queued.
            handler.removeMessages(100);
            long endTime = (long) msg.obj;
            long nowTime = System.currentTimeMillis() / 1000;
            long cpyTime = endTime - nowTime;
            if (cpyTime > 0) {
                // Splits the remaining seconds: 90061 gives day 1, hour 25 - 24 = 1, min 1501 -
                // 1440 - 60 = 1, and s 90061 - 86400 - 3600 - 60 = 1.
                long day = cpyTime / 86400;
                long hour = cpyTime / 3600 - (day * 24);
                long min = cpyTime / 60 - (day * 24 * 60) - (hour * 60);
                long s = cpyTime - (day * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60);
                // Values under 10 get a leading zero, and a day count over 99 is shown in full.
                tv_TimeDay.setText(day < 10 ? "0" + day : day + "");
                tv_TimeHour.setText(hour < 10 ? "0" + hour : hour + "");
                tv_TimeMin.setText(min < 10 ? "0" + min : min + "");
                tv_TimeS.setText(s < 10 ? "0" + s : s + "");

                // The next tick is posted one second later with the same end time. Each tick
                // recomputes from the clock, so handler delay doesn't build up drift.
                handler.sendMessageDelayed(handler.obtainMessage(100, endTime), 1000);
            } else {
                // Once the start time is reached, the fields show zeros and no further tick is
                // posted.
                tv_TimeDay.setText("00");
                tv_TimeHour.setText("00");
                tv_TimeMin.setText("00");
                tv_TimeS.setText("00");
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play is paused while the screen is not visible.
        if (banner_NoticeList != null) banner_NoticeList.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner_NoticeList != null) banner_NoticeList.stopAutoPlay();
    }

}
