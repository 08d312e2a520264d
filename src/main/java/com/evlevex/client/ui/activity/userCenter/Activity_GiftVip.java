/*
 * Marked deprecated: shows a gift page in a WebView above a shadowed phone-number field. DataInit
 * creates the WebView at runtime, adds it to frame_Container, initialises it and loads the gift
 * URL from UserComm.userInfo, so userInfo must be set before this screen opens. Tapping tv_Next
 * runs checkData, which shows a prompt toast when the number field is empty.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.evlevex.client.R;
import com.evlevex.client.view.ShadowDrawable;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

@Deprecated
public class Activity_GiftVip extends BaseActivity implements OnToolBarListener {
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_GiftVip.class);
            //设置跳转动画
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(intent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_giftvip;
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.fl_Edit)
    public FrameLayout fl_Edit;

    @ViewInject(R.id.et_GiftTel)
    public EditText et_GiftTel;
    @ViewInject(R.id.frame_Container)
    public FrameLayout frame_Container;

    /**
     * Created in DataInit rather than taken from the layout, so it stays null until DataInit has
     * run.
     */
    protected MyWebView webView;

    @Override
    protected void DataInit() {
        super.DataInit();
        // The view is attached to its container before initWebView and loadUrl, so the page loads
        // into a view already in the layout.
        webView = WebViewUtil.newWebView(this);
        frame_Container.addView(webView);
        WebViewUtil.initWebView(webView, false);
        WebViewUtil.loadUrl(webView, UserComm.userInfo.getCustomer_give_url());
        // Both 8 dp sizes go through DisplayUtil.dip2px, so the shadow scales with screen density.
        ShadowDrawable.setShadowDrawable(fl_Edit, Color.parseColor("#eaeaea"), DisplayUtil.dip2px(getContext(), 8.0f), Color.parseColor("#26000000"), DisplayUtil.dip2px(getContext(), 8.0f), 8, 8);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @ClickEvent(R.id.tv_Next)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Next:
                checkData();
                break;
        }
    }

    private void checkData() {
        // An untouched field yields an empty string here, which takes the toast branch.
        String sTel = et_GiftTel.getText().toString();
        if (TextUtils.isEmpty(sTel)) {
            Toa("请输入您要赠送的手机号码");

            return;
        }
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {

    }
}
