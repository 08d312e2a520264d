/*
 * Handles WebView page events. onPageStarted clears loadError, onReceivedError sets it and swaps
 * the WebView for the error view, and onPageFinished turns JavaScript on, injects scripts, and
 * shows the WebView again only if no error was recorded. Links whose URL does not start with
 * "http" open in another app through a VIEW intent sent from the top activity; all other links
 * load in the same WebView. SSL errors cancel the load.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 使用WebView作为浏览H5页面的话，最好设置下WebViewClient和WebChromeClient
 */
public class MyWebViewClient extends WebViewClient {
    /**
     * Defaults to true; the error-view constructor leaves it that way, so both constructors inject
     * the image script unless false is passed.
     */
    protected boolean addImageClick  = true;//图片点击事件
    /**
     * Height probes stay off unless a subclass or same-package code sets this protected flag.
     */
    protected boolean loadH5Height=false;
    protected boolean loadError;
    protected View mErrorView;
    /**
     * Each entry is a JavaScript expression; loadH5Height sends each one both as a quoted label
     * and as its evaluated value, as in
     * APP.onGetWebContentHeight("document.body.clientHeight",document.body.clientHeight).
     */
    private String[] getHeightJs={"document.body.clientHeight",
            "document.body.offsetHeight",
            "document.body.scrollHeight",
            "document.body.scrollTop",
            "window.screen.availHeight",
            "document.body.height"};
    public MyWebViewClient(View errorView) {
        mErrorView = errorView;
    }

    public MyWebViewClient(boolean addImageClick){
        this.addImageClick=addImageClick;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {//url是当前的链接
        super.onPageStarted(view, url, favicon);
        loadError = false;//重置状态（当二次加载的时候不成功的时候就可以重置状态就可以保证二次加载页面正常显示）
    }

    @Override
    public void onPageFinished(WebView view, String url) {//页面加载完成，不管成功与否
        // JavaScript is turned on before the javascript: URLs below are loaded, because they only
        // run with it enabled.
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        addImageClickListener(view);
        loadH5Height(view);
        MLog.d("MyWebViewClient", "onPageFinished:::loadError=" + loadError);
        // onPageFinished also fires after a failed load, so loadError is what keeps the error view
        // up; without an error view nothing is toggled.
        if (!loadError) {
            if (mErrorView != null) {
                mErrorView.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        MLog.d("MyWebViewClient", "onReceivedError:::errorCode=" + errorCode + "@description=" + description);
        // State only changes when an error view was given; with the boolean constructor, errors
        // leave the views as they are.
        if (mErrorView != null) {
            view.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            loadError = true;
        }
    }


    /**
     * 当点击链接时，希望覆盖而不是打开新窗口（覆盖式），就需要在shouldOverrideUrlLoading进行处理（返回true）
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL not starting with "http" goes to an external app; if none handles it, a toast
        // shows and the page stays.
        if (!url.startsWith("http")) {//自定义scheme
            MLog.d("yxx", "处理自定义scheme-->" + url);
            try {
                // "https" URLs also pass the startsWith("http") test, so only other schemes reach
                // this intent; NEW_TASK lets the intent start from the activity stack.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityManageUtil.getInstance().getTopActivity().startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), "您所打开的第三方App未安装！", Toast.LENGTH_LONG).show();
                return true;
            }

        }
        // Loading the URL here and returning true keeps every http(s) link in this same WebView.
        view.loadUrl(url);
        return true;
    }

    /**
     * 证书校验失败时，使用SslErrorHandler对象的cancel()方法结束加载，不放弃证书验证。
     *
     * @param view
     * @param handler
     * @param error
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    private void addImageClickListener(WebView view) {
        if (!addImageClick) {
            return;
        }
        //给页面中所有图片添加点击事件，回调window.imagelistener.openImage
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");  " +
                "var array=new Array();  " +
                "for(var j=0;j<objs.length;j++){ " +
                "array[j]=objs[j].src; " +
                "}" +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()      {          window.imagelistener.openImage(this.src,array);    " +
                "  }  " +
                "}" +
                "})()");
    }

    //需要H5页面把APP.onGetWebContentHeight()方法添加到html中
    private void loadH5Height( WebView view){
        // When enabled, one javascript: URL is loaded per expression, so the page's APP object
        // gets six calls per page finish.
        if(loadH5Height)
        for(int i=0;i<getHeightJs.length;i++){
            String getHeight="javascript:APP.onGetWebContentHeight(\"" +
                    getHeightJs[i] + "\"," +getHeightJs[i]+")";
            MLog.e("zzz", "js="+getHeight);
            view.loadUrl(getHeight);
        }

    }

}
