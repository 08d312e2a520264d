/*
 * Hosts a web view in a SheetViewX, with an error view behind it. It loads a class's study-detail
 * URL when the parent sends an Entity_Class, and passes the sheet's close gesture up to the
 * parent. DataInit builds the views and onBind attaches listeners, so onBind depends on myWebView
 * already existing. onEvent drives loading and touch interception, and the lifecycle overrides
 * forward resume, pause and destroy to WebViewUtil.
 */
package com.evlevex.client.ui.fragment.home.classDetail;

import android.view.View;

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

public class Fragment_Class_LearnMaterials extends BaseFragment implements OnDownViewListener{


    @ViewInject(R.id.fl_ViewContainer)
    public SheetViewX fl_ViewContainer;

    protected MySheetWebView myWebView;


    public static Fragment_Class_LearnMaterials newInstance(){

        return new Fragment_Class_LearnMaterials();
    }


    @Override
    protected void DataInit() {
        super.DataInit();

        // Built from the application context rather than the activity.
        myWebView=new MySheetWebView(getFragmentActivity().getApplicationContext());

        View errorView=WebViewUtil.newWebViewErrorView(getFragmentActivity());
        errorView.setVisibility(View.GONE);

        // The container is cleared first. The error view is added at MATCH_PARENT size before the
        // web view, so it sits underneath; MyWebViewClient gets it so it can show it.
        fl_ViewContainer.removeAllViews();
        fl_ViewContainer.addView(errorView,-1,-1);
        fl_ViewContainer.addView(myWebView);


        WebViewUtil.initWebView(myWebView,true);

        myWebView.setWebViewClient( new MyWebViewClient(errorView));

    }

    @Override
    public void onBind() {
        super.onBind();
        myWebView.setOnDownViewListener(this);
        fl_ViewContainer.setOpenInterceptTouch(true);
    }

    @Override
    public Object onEvent(int code, Object event) {
        if(code==AppCommInfo.EventCode.sendData){
            if(event!=null&&event instanceof Entity_Class){
                Entity_Class entity_class=((Entity_Class)event);
                String url=entity_class.getStudy_detail_url();
                WebViewUtil.loadUrl(myWebView,url);
            }
        }else if(code== AppCommInfo.EventCode.OpenInterceptTouch){
            if(fl_ViewContainer!=null){
                // Unboxing expects a Boolean payload; null or another type throws here.
                boolean isOpen=(boolean)event;
                fl_ViewContainer.setOpenInterceptTouch(isOpen);
            }
        }
        return super.onEvent(code, event);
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
        // Tears down the web view while the container still exists, before the base class destroys
        // the view.
        WebViewUtil.webViewDestroy(myWebView,fl_ViewContainer);
        super.onDestroyView();
    }

    @Override
    public String getFragmentTag() {
        return "学习资料";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webcontainer;
    }



    /**
     * 视图关闭回调
     * @param view
     * @param isTopClose   是否是顶部webview关闭
     */
    @Override
    public void onCloseView(View view,boolean isTopClose) {
        // Sends raw code 1028 with isTopClose, the same code Fragment_Class_Manuscript sends from
        // its onCloseView, then scrolls the page to the top.
        SendPrent(1028,isTopClose);
        myWebView.scrollTo(0,0);//回到顶部
    }
}
