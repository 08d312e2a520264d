/*
 * Shows one article's detail page in a WebView and offers its attachments for download. DataInit
 * reads the article id from the intent and builds the WebView, onBind installs the video chrome
 * client and requests the article detail, and onResponseOk loads the returned page URL and shows
 * the download icon only when the article has attachments. The icon opens the download screen with
 * the stored article, the toolbar's right button opens the download record list, and the WebView
 * follows the activity's resume, pause and destroy calls.
 */
package com.evlevex.client.ui.activity.userCenter.heguangtongchen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_Article;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_Article_NewsAnnex;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_LightIndexDetail;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.util.webview.WebViewVideoChromeClient;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView;

import java.util.List;

/**
 * 和光通辰详情
 */
public class Activity_CompanyNewsH5 extends Activity_BaseLSYJ implements OnToolBarListener {

    @ViewInject(R.id.toolTopBar_H5)
    public ToolCommBar toolCommBar;
    @ViewInject(R.id.iv_DownLoad)
    public ImageView iv_DownLoad;
    @ViewInject(R.id.frame_Container)
    public FrameLayout frame_Container;
    @ViewInject(R.id.videoContainer)
    public FrameLayout videoContainer;

    protected MyScrollWebView webView;
    /**
     * Article id from the intent; -1 when the extra is missing, and it is still sent in the detail
     * request.
     */
    protected int id;
    /**
     * Set from the detail reply; the download icon passes it to the download screen, and the icon
     * is made visible only after a non-null article with attachments has arrived.
     */
    protected Entity_HGTC_Article entityHgtcArticle;
    protected PopWindowForShareOld popWindowForShareOld;

    public static void open(Context mContext, int id) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, Activity_CompanyNewsH5.class);
            if (mContext instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            intent.putExtra("id", id);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        id = getIntent().getIntExtra("id", -1);

        // The WebView is created in code and added to frame_Container, which is also the container
        // later handed to webViewDestroy.
        webView = WebViewUtil.newMyWebView(this);
        bindWebViewForFloatBtn(webView);
        frame_Container.addView(webView);
        WebViewUtil.initWebView(webView, false);

        // Sizes the video container from the display info, taking index 1 as width and index 0 as
        // height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
        int[] displayInfo = DisplayUtil.GetDisplayInfo(this);
        params.width = displayInfo[1];
        params.height = displayInfo[0];
    }

    @Override
    protected void onBind() {
        super.onBind();

        initWebView();

        toolCommBar.setOnToolBarListener(this);

        getLightIndex();
    }

    private void initWebView() {
        // The chrome client is given the video container and the WebView's parent view; the
        // listener callbacks here do nothing, and onShowFileChooser returns true without using
        // filePathCallback.
        WebViewVideoChromeClient videoChromeClient = new WebViewVideoChromeClient(this, videoContainer,
                ((View) webView.getParent()));
        videoChromeClient.setOnFullVideoListener(new WebViewVideoChromeClient.OnFullVideoListener() {
            @Override
            public void onReceivedTitle(WebView view, String s) {

            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            }

            @Override
            public void onHideCustomView() {

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }
        });
        webView.setWebChromeClient(videoChromeClient);
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewUtil.onWebViewResume(webView);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(webView);
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down after super.onDestroy, together with the container it was added
        // to.
        super.onDestroy();
        WebViewUtil.webViewDestroy(webView, frame_Container);
    }

    /**
     * Shows the loading dialog, which both reply handlers hide again.
     */
    private void getLightIndex() {
        Request_LightIndexDetail request = new Request_LightIndexDetail(id);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse r) {
        super.onResponseOk(r);
        MLog.d("eeeee", "请求结果-" + r.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm res = new Response_Comm(r);
        // Only the detail request is handled here; a non-null article loads its page URL, and the
        // icon is hidden for a null or empty attachment list and shown otherwise.
        switch (r.getRequestTypeId()) {
            case RequestInfo.mRequestType.LightIndexDetail:
                if (res.succeed()) {
                    entityHgtcArticle = res.getDataToObj(Entity_HGTC_Article.class);
                    if (entityHgtcArticle != null) {
                        WebViewUtil.loadUrl(webView, entityHgtcArticle.getH5_url());
                        List<Entity_HGTC_Article_NewsAnnex> annexList = entityHgtcArticle.getNews_annex();
                        iv_DownLoad.setVisibility(annexList == null || annexList.size() <= 0 ? View.GONE :
                                View.VISIBLE);
                    }
                } else {
                    Toa(res.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse r) {
        super.onResponseError(r);
        showAndDismissLoadDialog(false);
        Toa(r.getErrorMsg());
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    /**
     * Opens the download screen without an article, which it treats as the download record list.
     */
    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        Activity_CompanyNewsDownload.open(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and only leaves the screen when there is
        // no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @ClickEvent({R.id.iv_DownLoad})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_DownLoad:
                // Passes the stored article so the download screen starts in download mode with
                // its attachments.
                Activity_CompanyNewsDownload.open(this, entityHgtcArticle);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_companynewsh5;
    }
}
