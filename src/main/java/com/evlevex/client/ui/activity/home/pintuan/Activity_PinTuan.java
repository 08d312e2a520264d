/*
 * Hosts a group-lesson web page in a WebView and exposes this activity to page scripts under the
 * name "APP". The page URL and share info come from intent extras, or, when no "h5" extra is
 * present, from a groupGiveLessons request whose response supplies both. Scripts can open a
 * lesson's detail screen or show the share popup, and the toolbar's right button shows the same
 * popup. The two login-checked open methods send a user who is not online to the login screen
 * instead.
 */
package com.evlevex.client.ui.activity.home.pintuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.userInfo.Request_groupGiveLessons;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.util.webview.WebViewBugUtil;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyWebView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_PinTuan extends Activity_BaseLSYJ implements OnToolBarListener {
    @ViewInject(R.id.toolBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.webview)
    public MyWebView webview;
    private Entity_ShareInfo entityShareInfo;
    private String h5;
    protected PopWindowForShareOld popWindowForShareOld;
    /**
     * Passes the URL and share info under the keys DataInit reads back; the share info travels as
     * a Serializable extra.
     */
    public static void open(Context context,String url,Entity_ShareInfo entity_shareInfo) {

         if (UserComm.IsOnLine())
         {
             Intent intent = new Intent(context, Activity_PinTuan.class);
             intent.putExtra("h5",url);
             intent.putExtra("entityShareInfo",entity_shareInfo);
             context.startActivity(intent);
         } else {
             Activity_Login.open(context);
         }
    }

    /**
     * Starts without extras, so DataInit fetches the URL and share info from the server.
     */
    public static void open(Context context)
    {
        if (UserComm.IsOnLine())
        {
            context.startActivity(new Intent(context,Activity_PinTuan.class));
        }else {
            Activity_Login.open(context);
        }
    }
    /**
     * Skips the login check and ignores a null context; the new-task flag lets a non-activity
     * context start the screen, and the animation is set only when the caller is an Activity.
     */
    public static void openByNewTask(Context context) {

        if (null != context) {
            Intent intent = new Intent(context, Activity_PinTuan.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    @Override
    protected void DataInit() {
        super.DataInit();
        WebViewUtil.initWebView(webview, true);
        // Methods marked @JavascriptInterface become callable from the page as APP.methodName.
        webview.addJavascriptInterface(this,"APP");
        WebViewBugUtil.assistActivity(this);
            // The "h5" extra decides the source; if it exists without share info, entityShareInfo
            // stays null and sharing does nothing.
            if (getIntent().hasExtra("h5"))
            {
                     h5=getIntent().getStringExtra("h5");
                     entityShareInfo= (Entity_ShareInfo) getIntent().getSerializableExtra("entityShareInfo");
                    WebViewUtil.loadUrl(webview, h5);
            }else{
                // The loading dialog is dismissed by whichever response callback arrives.
                showAndDismissLoadDialog(true);
                SendRequest(new Request_groupGiveLessons());
            }

    }

    /**
     * Called by page scripts off the UI thread, so the detail screen is started through
     * runOnUiThread; the lesson id is passed on unchanged.
     */
    @JavascriptInterface
    public void jumpLessonsDetails(final String lessonId){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_ClassDetailV3.open(Activity_PinTuan.this,lessonId);
            }
        });
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

    }

    @JavascriptInterface
    public void shareGroupLessons(){
        // Until share info has arrived, calls from the page do nothing.
        if (entityShareInfo!=null)
        {
            // Page scripts call this on a WebView background thread, so the popup is shown on
            // the UI thread. It is created once and reused, and its share info is refreshed
            // before each display.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (popWindowForShareOld==null) popWindowForShareOld=new PopWindowForShareOld(Activity_PinTuan.this);
                    popWindowForShareOld.setShareInfo(entityShareInfo);
                    popWindowForShareOld.showAndMiss();
                }
            });
        }

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_pintuan;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
        // Uses the same lazily created popup as the script path, refreshed with the current share
        // info before it is shown.
        if (entityShareInfo!=null)
        {
            if (popWindowForShareOld==null) popWindowForShareOld=new PopWindowForShareOld(this);
            popWindowForShareOld.setShareInfo(entityShareInfo);
            popWindowForShareOld.showAndMiss();
        }

    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        MLog.d("eeeee","请求结果-"+response.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm responseComm=new Response_Comm(response);
        // Only groupGiveLessons responses are handled; any other response just dismisses the
        // dialog.
        if (response.getRequestTypeId()==RequestInfo.mRequestType.groupGiveLessons)
        {
            if (responseComm.succeed()) {
                Entity_Class entity_class= responseComm.getDataToObj(Entity_Class.class);
                h5=entity_class.getGroup_give_lessons_h5();
                // Replaces the share info so later share actions use the values from the server.
                entityShareInfo=entity_class.getShare_info();
                WebViewUtil.loadUrl(webview,h5);
            } else {
                Toa(responseComm.getErrMsg());
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        // On failure the page is never loaded; the user sees only the error message.
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }
}
