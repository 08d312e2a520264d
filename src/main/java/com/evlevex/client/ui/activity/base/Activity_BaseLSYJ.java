/*
 * Base activity that creates a MusicUtil floating button during DataInit when openFloat is true,
 * then forwards onResume, onDestroy and scroll-container bindings to it. Every forwarding method
 * checks for null first. So when openFloat is false, or before DataInit has run, those methods do
 * nothing.
 */
package com.evlevex.client.ui.activity.base;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XScrollView;
import com.evlevex.client.view.musicBtn.MusicUtil;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView;

public abstract class Activity_BaseLSYJ extends BaseActivity {

    protected MusicUtil musicBtnUtil;

    /***是否启用公共的音乐 打赏 红包的悬浮**/
    protected boolean openFloat=true;

    @Override
    protected void DataInit() {
        super.DataInit();

        // A subclass must clear openFloat before this runs. Changing the flag afterwards does not
        // remove a MusicUtil that was already created.
        if(openFloat) {
            musicBtnUtil = new MusicUtil(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(musicBtnUtil!=null) {
            musicBtnUtil.onResume();
            MLog.e("qqqqq","执行了悬浮按钮的初始化");
        }
    }

    @Override
    protected void onDestroy() {
        if(musicBtnUtil!=null) {
            musicBtnUtil.onDestory();
        }
        super.onDestroy();
    }

    /**
     * The two overloads accept two scroll view types. A bind call made before DataInit is dropped,
     * not queued, so call these only after initialization.
     */
    protected void bindScrollView(MyScrollViewX scrollViewX){
        if(musicBtnUtil!=null) {
            musicBtnUtil.bindScrollView(scrollViewX);
        }
    }

    protected void bindScrollView(XScrollView scrollView){
        if(musicBtnUtil!=null) {
            musicBtnUtil.bindScrollView(scrollView);
        }
    }

    protected void bindRecyclerViewForFloatBtn(RecyclerView mRecyclerView){
        if(musicBtnUtil!=null) {
            musicBtnUtil.bindRecyclerView(mRecyclerView);
        }
    }

    protected void bindWebViewForFloatBtn(MyScrollWebView webView){
        if(musicBtnUtil!=null) {
            musicBtnUtil.bindWebView(webView);
        }
    }




}
