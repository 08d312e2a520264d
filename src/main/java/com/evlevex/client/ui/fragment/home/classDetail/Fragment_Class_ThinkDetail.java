/*
 * Shows a class's think_detail_url page in a web view placed inside a SheetViewX container.
 * DataInit creates the hidden error view and the web view, and onBind registers this fragment as
 * the web view's down-view listener. Only sendData events carrying an Entity_Class are handled,
 * and every event is still passed to the base class. The web view follows the fragment's resume,
 * pause and destroy calls.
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

public class Fragment_Class_ThinkDetail extends BaseFragment implements OnDownViewListener {

    public static Fragment_Class_ThinkDetail newInstance() {
        return new Fragment_Class_ThinkDetail();
    }
    @ViewInject(R.id.fl_ViewContainer)
    public SheetViewX fl_ViewContainer;

    protected MySheetWebView myWebView;

    @Override
    protected void DataInit() {
        super.DataInit();
        View errorview = WebViewUtil.newWebViewErrorView(getFragmentActivity());
        errorview.setVisibility(View.GONE);

        myWebView = new MySheetWebView(getFragmentActivity().getApplicationContext());
        // Empties the container first, so the error view and the web view are its only children,
        // added in that order.
        fl_ViewContainer.removeAllViews();
        fl_ViewContainer.addView(errorview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fl_ViewContainer.addView(myWebView);

        WebViewUtil.initWebView(myWebView, true);
        // The client receives the error view, which starts out hidden.
        myWebView.setWebViewClient(new MyWebViewClient(errorview));
    }


    @Override
    public void onBind() {
        super.onBind();
        myWebView.setOnDownViewListener(this);
        // No event here changes interception later, so it stays on as set here.
        fl_ViewContainer.setOpenInterceptTouch(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webcontainer;
    }

    @Override
    public Object onEvent(int eventCode, Object eventData) {
        switch (eventCode){
            case AppCommInfo.EventCode.sendData:
                if (eventData != null) {
                    if (eventData instanceof Entity_Class) {
                        Entity_Class classDa = (Entity_Class) eventData;
                        String url = classDa.getThink_detail_url();
                        // A later sendData replaces the page with the new class's URL.
                        WebViewUtil.loadUrl(myWebView,url);
                    }
                }
                break;
        }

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
        // Destroys the web view before the base class tears down the view.
        WebViewUtil.webViewDestroy(myWebView, fl_ViewContainer);
        super.onDestroyView();
    }

    @Override
    public String getFragmentTag() {
        return "简介";
    }

    @Override
    public void onCloseView(View view, boolean isButtom) {
        // Forwards isButtom to the parent under code 1028, then resets the scroll.
        SendPrent(1028,isButtom);
        myWebView.scrollTo(0,0);//简介内容切换后，重新回到顶端
    }
}
