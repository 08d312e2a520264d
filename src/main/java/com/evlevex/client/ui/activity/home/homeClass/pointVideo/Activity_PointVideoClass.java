/*
 * Shows one highlight lecture video. open() starts the activity with the video id, DataInit sizes
 * the player and prepares the web view, and onBind sends a details request. When the details
 * response succeeds, onResponseOk stores the entity, and initData fills the text views, avatar,
 * player source, embedded H5 page and collect toggle. Share, collect and class-detail clicks all
 * depend on that stored entity. The lifecycle callbacks pause and resume playback and the web
 * view, and release the player on destroy.
 */
package com.evlevex.client.ui.activity.home.homeClass.pointVideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.evlevex.client.R;
import com.evlevex.client.app.MyApplication;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.home.pointVideo.Entity_HightVideo;
import com.evlevex.client.request.home.Request_highlightDetails;
import com.evlevex.client.request.teacher.Request_lessonsShou;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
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
import com.bradatec.AFiyFrame.view.MyWebView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

public class Activity_PointVideoClass extends BaseActivity implements OnToolBarListener {


    /**
     * Opens the detail page with videoId in the "videoId" extra, which DataInit reads back. A null
     * context does nothing, and the transition animation is set only when the context is an
     * Activity.
     */
    public static void open(Context ctx, int videoId) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, Activity_PointVideoClass.class);
            if (ctx instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) ctx, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("videoId", videoId);

            ctx.startActivity(intent);
        }
    }

    @ViewInject(R.id.webview)
    public MyWebView webview;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.jcPlayer)
    public JzvdStdLSYJ jcPlayer;

    @ViewInject(R.id.iv_MaterHead)
    public RoundedImageView iv_MaterHead;
    @ViewInject(R.id.tv_PointVideoTitle)
    public TextView tv_PointVideoTitle;
    @ViewInject(R.id.tv_PlayNum)
    public TextView tv_PlayNum;
    @ViewInject(R.id.tv_LessionTitle)
    public TextView tv_LessionTitle;

    @ViewInject(R.id.tv_Lessionintro)
    public TextView tv_Lessionintro;
    @ViewInject(R.id.tv_LessionDesc)
    public TextView tv_LessionDesc;

    /**
     * Created on the first share click and reused for later shares.
     */
    protected PopWindowForShareOld popWindowForShareOld;
    /**
     * Stays null until a details response succeeds. Until then share, collect and class-detail
     * clicks do nothing.
     */
    protected Entity_HightVideo entity_class;
    protected int videoId;
    protected boolean isFirst = true;

    @Override
    protected void DataInit() {
        super.DataInit();
        MLog.e("vvvvv", "DataInit");
        EventBus.getDefault().post(new Event_LSYJ(304));
        // Falls back to -1 when the extra is absent. That value is then sent unchanged in the
        // details request and to the player's video info.
        videoId = getIntent().getIntExtra("videoId", -1);
        jcPlayer.readPlayTime = false;
        int mScreenWidth = DisplayUtil.getScreenWidthPixels(this);
        // Derives a 16:9 player height from the screen width. For example, 1080 px wide gives 1080
        // / 1.78 = 606.7, truncated to 606 px. The cast below requires the player's parent to be a
        // LinearLayout.
        int mScreenHeight = (int) (mScreenWidth / 1.78);// 1.777 (16:9)
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) jcPlayer.getLayoutParams();
        layoutParams.height = mScreenHeight;
        jcPlayer.setLayoutParams(layoutParams);
        // Hides the retry overlay and the player's header and back button, because the page's own
        // toolbar handles navigation.
        jcPlayer.mRetryLayout.setVisibility(View.INVISIBLE);

        jcPlayer.topContainer.setVisibility(View.GONE);
        jcPlayer.backButton.setVisibility(View.GONE);
        jcPlayer.titleTextView.setTextSize(12);

        // Prepares the web view before initData loads the H5 address into it.
        WebViewUtil.initWebView(webview, false);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

        // Everything shown on the page comes from this one details response.
        getDetailReq();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pointvideoclass;
    }

    @ViewInject(R.id.tv_Collect)
    public TextView tv_Collect;

    /**
     * 获取当前精彩讲座的详情,以便获取收藏等情况
     */
    private void getDetailReq() {
        Request_highlightDetails request = new Request_highlightDetails(videoId);
        // The loading dialog opened here is closed in onResponseOk or onResponseError, whichever
        // arrives.
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    /**
     * Converts the numeric id to text and forwards it to getCollectReq. Its answer therefore
     * arrives under the lessonsShou case of onResponseOk.
     */
    private void highlightZanReq(int id) {
        getCollectReq(id + "");
    }

    private void getCollectReq(String id) {
        Request_lessonsShou request = new Request_lessonsShou(id);
        request.type = 1;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Every response closes the loading dialog first, whatever its request type.
        showAndDismissLoadDialog(false);
        Response_Comm responseComm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.lessonsShou:
                Toa(responseComm.getErrMsg());
                // The server message is toasted in both outcomes. On success the collect button's
                // selected state is inverted locally rather than re-read from the server, and code
                // 109 is posted on the bus.
                if (responseComm.succeed()) {

                    tv_Collect.setSelected(!tv_Collect.isSelected());
                    EventBus.getDefault().post(new Event_LSYJ(109));

                }
                break;
            // Uses the same local toggle as lessonsShou but posts code 107, which
            // Activity_PointVideoList handles by restarting its list refresh.
            case RequestInfo.mRequestType.highlightZan:   //收藏操作
                Toa(responseComm.getErrMsg());
                if (responseComm.succeed()) {
                    tv_Collect.setSelected(!tv_Collect.isSelected());
                    EventBus.getDefault().post(new Event_LSYJ(107));
                }
                break;
            case RequestInfo.mRequestType.highlightDetails:
                if (responseComm.succeed()) {
                    // getDataToObj can yield null. initData checks for that and then leaves the
                    // views untouched.
                    entity_class = responseComm.getDataToObj(Entity_HightVideo.class);
                    initData();
                } else {
                    Toa(responseComm.getErrMsg());
                }
                break;
        }
    }


    /**
     * Each call rebuilds the player source and reloads the H5 page, so it resets playback if run
     * again.
     */
    private void initData() {
        if (entity_class != null) {
            tv_PointVideoTitle.setText(entity_class.getLesson_name());
            tv_PlayNum.setText(entity_class.getNums() + "次播放");
            tv_LessionTitle.setText(entity_class.getLesson_name());
            tv_Lessionintro.setText(entity_class.getIntro());
            tv_LessionDesc.setText(entity_class.getSkill_area());

            AppUtil.setImgByUrl(iv_MaterHead, entity_class.getMaster_cover_img());

            //初始化播放
            initPlay(entity_class.getVideo_url(), entity_class.getTitle(), entity_class.getCover_img());
            //初始化H5
            WebViewUtil.loadUrl(webview, entity_class.getHightlight_h5_url());
            //设置收藏状态
            tv_Collect.setSelected(entity_class.getIs_shou() == 1);

        }
    }

    /**
     * Builds a fresh data source in normal (non-fullscreen) mode and hides topContainer again
     * after setUp, as DataInit did. A null or empty thumb skips the thumbnail, leaving whatever
     * image the player already shows.
     */
    private void initPlay(String url, String title, String thumb) {

        MyApplication app = MyApplication.instance;
        JZDataSource jzDataSource = new JZDataSource(url, title);

        jcPlayer.setUp(jzDataSource, Jzvd.SCREEN_WINDOW_NORMAL);

        jcPlayer.topContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(thumb)) {
            jcPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtil.setImgByUrl(jcPlayer.thumbImageView, thumb);
        }
        jcPlayer.setVideoInfo(videoId + "", 2);
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        Toa(response.getErrorMsg());
        showAndDismissLoadDialog(false);

    }

    /**
     * Share info is set again on every share click, so the popup always reflects the currently
     * loaded entity.
     */
    @ClickEvent({R.id.tv_ToClassDetail, R.id.tv_Collect, R.id.tv_Share})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Share:
                if (entity_class == null) return;
                if (popWindowForShareOld == null) {
                    popWindowForShareOld = new PopWindowForShareOld(this);
                }
                popWindowForShareOld.setShareInfo(entity_class.getShare_info());
                popWindowForShareOld.showAndMiss();
                break;
            case R.id.tv_Collect:
                // Logged-out users are sent to the login screen, and no collect request is sent.
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(this);
                    return;
                }
                if (entity_class != null) {
                    highlightZanReq(entity_class.getId());
                }
                break;
            case R.id.tv_ToClassDetail:
                if (entity_class != null) {
                    Activity_ClassDetailV3.open(this, entity_class.getLessons_id() + "");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the media manager, with any exception printed and swallowed so the web view is
        // still paused below.
        try {
            JZMediaManager.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebViewUtil.onWebViewPause(webview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebViewUtil.onWebViewResume(webview);
        jcPlayer.onResumeDLNA();
    }

    @Override
    public void onDestroy() {
        // Releases the player once and nulls the field. Any exception during release is ignored so
        // destruction completes.
        super.onDestroy();
        if (jcPlayer != null) {
            try {
                jcPlayer.release();
                jcPlayer = null;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed Back, for example by leaving
        // fullscreen. Only otherwise does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
