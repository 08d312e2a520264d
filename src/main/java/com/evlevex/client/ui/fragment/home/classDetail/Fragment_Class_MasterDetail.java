/*
 * Shows a class's master description page in a web view hosted inside a SheetViewX container.
 * DataInit builds a hidden error view and the web view, and onBind needs it to have run first,
 * because myWebView is only assigned there. A sendData event carrying an Entity_Class loads its
 * master_desc_url, and an OpenInterceptTouch event switches the container's touch interception on
 * or off. The lifecycle callbacks pause, resume and destroy the web view, and onCloseView forwards
 * isButtom to the parent.
 */
package com.evlevex.client.ui.fragment.home.classDetail;

import android.view.View;
import android.widget.LinearLayout;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.view.sheetview.MySheetWebView;
import com.evlevex.client.view.sheetview.OnDownViewListener;
import com.evlevex.client.view.sheetview.SheetViewX;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.viewUtil.MyWebViewClient;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;

public class Fragment_Class_MasterDetail extends BaseFragment implements OnDownViewListener {

    public static Fragment_Class_MasterDetail newInstance() {
        return new Fragment_Class_MasterDetail();
    }

    @ViewInject(R.id.fl_ViewContainer)
    public SheetViewX fl_ViewContainer;
    protected MySheetWebView myWebView;

    @Override
    protected void DataInit() {
        super.DataInit();
        View errorview = WebViewUtil.newWebViewErrorView(getFragmentActivity());
        errorview.setVisibility(View.GONE);

        // The web view is built with the application context, not the activity.
        myWebView = new MySheetWebView(getFragmentActivity().getApplicationContext());

        // Clears whatever the inflated layout placed in the container, so the error view and the
        // web view become its only children, added in that order.
        fl_ViewContainer.removeAllViews();


        fl_ViewContainer.addView(errorview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fl_ViewContainer.addView(myWebView);

        WebViewUtil.initWebView(myWebView, true);
        // The client is handed the error view, which starts out hidden.
        myWebView.setWebViewClient(new MyWebViewClient(errorview));
    }

    @Override
    public void onBind() {
        super.onBind();
        myWebView.setOnDownViewListener(this);
        // Interception starts on; later OpenInterceptTouch events can change it.
        fl_ViewContainer.setOpenInterceptTouch(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webcontainer;
    }

    @Override
    public Object onEvent(int eventCode, Object eventData) {
        switch (eventCode) {
            case AppCommInfo.EventCode.sendData:
                //获取课程详情数据
                if (eventData != null) {
                    if (eventData instanceof Entity_Class) {
                        Entity_Class entity_class = (Entity_Class) eventData;
                        String url = entity_class.getMaster_desc_url();

                        WebViewUtil.loadUrl(myWebView, url);
                    }

                }
                break;
            case AppCommInfo.EventCode.OpenInterceptTouch:
                if(fl_ViewContainer!=null){
                    // eventData must be a Boolean for this event, because the cast unboxes it.
                    boolean canScroll=(boolean)eventData;
                    fl_ViewContainer.setOpenInterceptTouch(canScroll);
                }
                break;
        }


        // Every event, handled here or not, is also passed to the base class, and the base class's
        // result is returned.
        return super.onEvent(eventCode, eventData);
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewUtil.onWebViewResume(myWebView);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(myWebView);
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before the base class tears down the view.
        WebViewUtil.webViewDestroy(myWebView, fl_ViewContainer);
        super.onDestroyView();
    }

    @Override
    public String getFragmentTag() {
        return "大师介绍";
    }

    @Override
    public void onCloseView(View view, boolean isButtom) {
        // Sends code 1028 with isButtom to the parent before resetting the scroll.
        SendPrent(1028, isButtom);
        myWebView.scrollTo(0, 0);//简介内容切换后，重新回到顶端
    }

}
