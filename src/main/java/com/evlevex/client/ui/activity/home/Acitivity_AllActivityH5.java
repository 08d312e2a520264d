/*
 * Hosts a web page in a WebView under a toolbar, and lets the page call into the app through a
 * JavaScript object registered as "APP". The static open methods pack the URL, title, share flags
 * and optional share or task data into the intent. DataInit reads them back, sets up the toolbar
 * and loads the page. Bridge calls from the page either open other screens at once, or send an
 * offline user to login with a request code and keep their arguments in fields so onActivityResult
 * can finish the action. Share requests go to the server, and a successful response opens a
 * reusable share popup; successful card or cash claims reload the page.
 */
package com.evlevex.client.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.request.home.Request_AllActivityShare;
import com.evlevex.client.request.home.Request_getFriendCard;
import com.evlevex.client.request.home.Request_getFriendCash;
import com.evlevex.client.request.other.Request_PaySuccessResult;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.RequestLigthSchoolShareSucess;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.live.Activity_LiveNotice;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.evlevex.client.ui.activity.userCenter.Activity_ToSign;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnToolBarListener so the toolbar's left button walks back through web history and the
 * right button starts sharing.
 */
public class Acitivity_AllActivityH5 extends Activity_BaseLSYJ implements OnToolBarListener {

    @ViewInject(R.id.toolbar)
    public ToolCommBar topBar;
    @ViewInject(R.id.my_webview)
    public MyScrollWebView webview;

    protected String url;
    protected String title;
    /**
     * Task record passed only by the taskData open overload; it is handed to the share-success
     * report in toShare, so it stays null when another overload was used.
     */
    protected Entity_SysMsg taskData;
    /**
     * Created on the first share and then reused, so its listener and poster setting are applied
     * only once.
     */
    protected PopWindowForShareOld popWindowForShareOld;
    /**
     * Share content supplied by the caller; when present, teacherShare and the toolbar share
     * button use it without asking the server.
     */
    protected Entity_ShareInfo entityShareInfo;

    /**
     * These hold the arguments of the three-argument buyVip while the user logs in, and are
     * replayed for request code 1002; is_activity is also replayed for 1001.
     */
    private int is_double = -1;
    private int is_activity;

    /**
     * Stays 1 unless the intent carries is_share, so screens opened without that extra, such as
     * through the share-info openByNewTask, show the share button.
     */
    private int is_share = 1;

    private String gid;

    /**
     * gid from inviteDouble, kept across a login with request code 2003.
     */
    private String inviteGid;

    /**
     * Read from the intent with -1 when absent; only the value 30 changes behaviour, in
     * onRightEvent.
     */
    private int jumpType;

    /**
     * Does nothing for a null or empty URL or a null context. The transition animation is set on
     * the caller only when it is an Activity; extras not put here fall back to the defaults in
     * DataInit.
     */
    public static void open(Context mContext, String title, String url, int is_share, int jumpType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mContext != null) {
            Intent intent = new Intent(mContext, Acitivity_AllActivityH5.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("is_share", is_share);
            intent.putExtra("jumpType", jumpType);
            mContext.startActivity(intent);
        }

    }

    /**
     * Same as the first open, plus share info that is put in the intent only when non-null, so the
     * hasExtra check in DataInit leaves entityShareInfo null otherwise.
     */
    public static void open(Context mContext, String title, String url, Entity_ShareInfo entity_shareInfo, int is_share, int jumpType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mContext != null) {
            Intent intent = new Intent(mContext, Acitivity_AllActivityH5.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("is_share", is_share);
            intent.putExtra("jumpType", jumpType);
            if (entity_shareInfo != null) {
                intent.putExtra("entity_shareInfo", entity_shareInfo);
            }
            mContext.startActivity(intent);
        }

    }


    /**
     * Variant that carries the task record later passed to the share-success report; taskData is
     * put even when it is null.
     */
    public static void open(Context mContext, String title, String url, Entity_SysMsg taskData, int is_share, int jumpType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mContext != null) {
            Intent intent = new Intent(mContext, Acitivity_AllActivityH5.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("taskData", taskData);
            intent.putExtra("is_share", is_share);
            intent.putExtra("jumpType", jumpType);
            mContext.startActivity(intent);
        }

    }

    /**
     * Unlike open, this does not reject an empty URL, and FLAG_ACTIVITY_NEW_TASK lets it start the
     * screen from a context that is not an Activity.
     */
    public static void openByNewTask(Context mContext, String title, String url, int is_share, int jumpType) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, Acitivity_AllActivityH5.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("jumpType", jumpType);
            intent.putExtra("is_share", is_share);
            mContext.startActivity(intent);
        }

    }

    /**
     * Puts neither is_share nor jumpType, so the screen shows the share button (is_share 1) and
     * uses jumpType -1, sharing from entity_shareInfo when one was given.
     */
    public static void openByNewTask(Context mContext, String title, String url, Entity_ShareInfo entity_shareInfo) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, Acitivity_AllActivityH5.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) mContext, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            if (entity_shareInfo != null) {
                intent.putExtra("entity_shareInfo", entity_shareInfo);
            }
            mContext.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allactivityh5;
    }

    /**
     * Reads the extras, sets up the toolbar and loads the page. The JavaScript object is added
     * before loadUrl so the page can reach it from its first load.
     */
    @Override
    protected void DataInit() {
        super.DataInit();

        if (getIntent().hasExtra("taskData")) {
            taskData = (Entity_SysMsg) getIntent().getSerializableExtra("taskData");
        }
        if (getIntent().hasExtra("entity_shareInfo")) {
            entityShareInfo = (Entity_ShareInfo) getIntent().getSerializableExtra("entity_shareInfo");
        }

        if (getIntent().hasExtra("is_share")) {
            is_share = getIntent().getIntExtra("is_share", 1);
        }
        jumpType = getIntent().getIntExtra("jumpType", -1);

        title = getIntent().getStringExtra("title");

        topBar.setTitle(title);
        // Hides the right toolbar item unless is_share is exactly 1; onRightEvent checks this
        // visibility, so a hidden item does nothing even if triggered.
        topBar.getTvRight().setVisibility(is_share == 1 ? View.VISIBLE : View.GONE);

        url = getIntent().getStringExtra("url");
        WebViewUtil.initWebView(webview, false);
        webview.addJavascriptInterface(this, "APP");
        WebViewUtil.loadUrl(webview, url);
    }


    /**
     * Called from the page. Online users go straight to the member centre; others go to login with
     * request code 1000, and onActivityResult opens the member centre after a successful login.
     */
    @JavascriptInterface
    public void buyVip() {
        if (UserComm.IsOnLine()) {
            Activity_MemberCentre.Companion.open(this);
        } else {
            Activity_Login.openForResult(this, 1000);
        }
    }

    /**
     * The arguments are stored only on the offline path, because the online path uses them at
     * once; they are read back for request code 1002.
     */
    @JavascriptInterface
    public void buyVip(int is_activity, String gid, int is_double) {
        if (UserComm.IsOnLine()) {
            Activity_MemberCentre.Companion.open(this,is_activity,gid,is_double);
        } else {
            this.is_activity = is_activity;
            this.is_double = is_double;
            this.gid = gid;
            Activity_Login.openForResult(this, 1002);
        }
    }

    /**
     * is_activity is stored before the online check, so it always holds the value of the latest
     * call.
     */
    @JavascriptInterface
    public void buyVip(int is_activity) {
        this.is_activity = is_activity;
        if (UserComm.IsOnLine()) {
            Activity_MemberCentre.Companion.open(this,is_activity);
        } else {
            Activity_Login.openForResult(this, 1001);
        }
    }

    /**
     * JavaScript bridge methods run on a WebView background thread, so this posts the request to
     * the UI thread, where the loading dialog can be shown.
     */
    @JavascriptInterface
    public void getFriendCard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getFriendCardReq();
            }
        });
    }

    @JavascriptInterface
    public void getFriendCash() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getFriendCashReq();
            }
        });
    }

    /**
     * 课程h5的点击分享
     */
    @JavascriptInterface
    public void bookH5Share() {
        // Passes a null gid, so the share request is sent without one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bookH5ShareReq(null);
            }
        });
    }

    /**
     * Opens the course detail for classId on the UI thread, passing the id as given by the page.
     */
    @JavascriptInterface
    public void jumpLessonsDetails(final String classId) {
        MLog.e("bbbbb", "兑换券课程-" + classId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_ClassDetailV3.open(Acitivity_AllActivityH5.this, classId);
            }
        });
    }

    /**
     * Only sends an offline user to login, with code 2000; onActivityResult has no case for 2000,
     * so nothing further happens there after login.
     */
    @JavascriptInterface
    public void judgeLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isLogin = UserComm.IsOnLine();
                if (!isLogin) {
                    Activity_Login.openForResult(Acitivity_AllActivityH5.this, 2000);
                }
            }
        });
    }

    /**
     * Request code 2001; onActivityResult checks login again before opening the teacher screen.
     */
    @JavascriptInterface
    public void teacherSubmit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UserComm.IsOnLine()) {
                    Activity_TeacherGetVip.open(Acitivity_AllActivityH5.this);
                } else {
                    Activity_Login.openForResult(Acitivity_AllActivityH5.this, 2001);
                }
            }
        });
    }

    /**
     * Does nothing unless the caller supplied share info; unlike the toolbar button, it never
     * falls back to a server request.
     */
    @JavascriptInterface
    public void teacherShare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entityShareInfo != null) {
                    toShare(entityShareInfo);
                }
            }
        });

    }

    /**
     * Same login-then-continue pattern as teacherSubmit, with request code 2002 leading to the
     * sign screen.
     */
    @JavascriptInterface
    public void scoreCard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UserComm.IsOnLine()) {
                    Activity_ToSign.open(Acitivity_AllActivityH5.this);
                } else {
                    Activity_Login.openForResult(Acitivity_AllActivityH5.this, 2002);
                }
            }
        });

    }

    @JavascriptInterface
    public void strictLessons(final String lessionId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_ClassDetailV3.open(Acitivity_AllActivityH5.this, lessionId);
            }
        });
    }

    /**
     * gid is captured by the Runnable; for an offline user it is saved in inviteGid so request
     * code 2003 can resend the share request with it after login.
     */
    @JavascriptInterface
    public void inviteDouble(String gid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!UserComm.IsOnLine()) {
                    inviteGid = gid;
                    Activity_Login.openForResult(Acitivity_AllActivityH5.this, 2003);
                } else {
                    bookH5ShareReq(gid);
                }
            }
        });

    }

    /**
     * Uses plain login without a request code, so after logging in the user is not taken on to the
     * teacher screen; the parameter s is not read.
     */
    @JavascriptInterface
    public void toTeacher(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(Acitivity_AllActivityH5.this);
                } else {
                    Activity_TeacherGetVip.open(Acitivity_AllActivityH5.this);
                }
            }
        });
    }

    /**
     * id must be a decimal number that fits a long, otherwise Long.valueOf throws
     * NumberFormatException on the UI thread.
     */
    @JavascriptInterface
    public void toBroad(String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!UserComm.IsOnLine()) {
                    Activity_Login.open(Acitivity_AllActivityH5.this);
                } else {
                    Activity_LiveNotice.open(Acitivity_AllActivityH5.this, Long.valueOf(id));
                }
            }
        });
    }

    /**
     * No login check here; id must parse as an int for Integer.valueOf.
     */
    @JavascriptInterface
    public void toOfflineLessons(String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity_OfflineLessonDetailNew.Companion.open(Acitivity_AllActivityH5.this,Integer.valueOf(id));
            }
        });
    }

    /**
     * When the intent gave no title, the page's own title fills the toolbar each time the WebView
     * reports one; a title passed by the caller is never overwritten.
     */
    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        if (TextUtils.isEmpty(title)) {
            webview.setWebChromeClient(
                    new WebChromeClient() {

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            topBar.setTitle(title);
                        }
                    });
        }
        SendRequest(new Request_PaySuccessResult());
    }

    /**
     * The resume, pause and destroy callbacks forward to the WebView helper so the page follows
     * the screen's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        WebViewUtil.onWebViewResume(webview);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(webview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewUtil.webViewDestroy(webview);

    }

    /**
     * Walks back through the page history first and closes the screen only when there is none,
     * matching onKeyDown.
     */
    @Override
    public void onLeftEvent(View v) {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }

    }

    /**
     * Example: jumpType 5 with share info from the intent shares at once; jumpType 5 without it,
     * or jumpType 30 in any case, asks the server through bookH5ShareReq(null).
     */
    @Override
    public void onRightEvent(View right2View, ToolBarType mTBT) {
        if (topBar.getTvRight().getVisibility() != View.VISIBLE) {
            return;
        }

        if (jumpType != 30) {
            if (entityShareInfo != null) {
                toShare(entityShareInfo);
            } else {
                bookH5ShareReq(null);
            }
        } else {
            bookH5ShareReq(null);

        }

    }

    /**
     * Offline users are sent to plain login and no request is made. The dialog is shown before
     * sending and closed in onResponseOk.
     */
    protected void getFriendCardReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_getFriendCard request_getFriendCard = new Request_getFriendCard();
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_getFriendCard);
    }

    protected void getFriendCashReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_getFriendCash request_getFriendCash = new Request_getFriendCash();
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_getFriendCash);
    }

    /**
     * gid may be null (toolbar, bookH5Share) or come from inviteDouble; a successful response
     * opens the share popup.
     */
    protected void bookH5ShareReq(String gid) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_AllActivityShare req_explosion_activityView_share = new Request_AllActivityShare();
        req_explosion_activityView_share.gid = gid;
        showAndDismissLoadDialog(true);
        SendRequest(req_explosion_activityView_share);
    }

    /**
     * Closes the loading dialog for every response before dispatching on the request type, then
     * logs the raw body.
     */
    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        showAndDismissLoadDialog(false);
        MLog.e("aaaaa", "结果=" + httpResponse.getDataByString());
        Response_Comm comm = new Response_Comm(httpResponse);
        switch (httpResponse.getRequestTypeId()) {
            case RequestInfo.mRequestType.getFriendCard:
                Toa(comm.getErrMsg());
                if (comm.succeed()) {
                    // This calls the subscriber method of this class directly rather than posting
                    // on the bus, so the 10011 case reloads this page right away.
                    eventBus(new EventUpdate(10011));
                }
                break;
            case RequestInfo.mRequestType.getFriendCash:
                Toa(comm.getErrMsg());
                if (comm.succeed()) {
                    eventBus(new EventUpdate(10011));
                }
                break;
            // Only a successful response with parsable share data opens the popup; a failure shows
            // the server message, and a success with no data does nothing.
            case RequestInfo.mRequestType.AllActivityShare:
                if (comm.succeed()) {
                    Entity_ShareInfo entity_shareInfo = comm.getDataToObj(Entity_ShareInfo.class);
                    if (entity_shareInfo != null) {
                        toShare(entity_shareInfo);
                    }
                } else {
                    Toa(comm.getErrMsg());
                }
                break;
        }
    }

    /**
     * The listener reports success with taskData as it is at that moment, which is null unless the
     * taskData open overload was used. Share info is set on every call, so the reused popup always
     * shows the latest content.
     */
    private void toShare(Entity_ShareInfo entity_shareInfo) {
        if (popWindowForShareOld == null) {
            popWindowForShareOld = new PopWindowForShareOld(this);
            popWindowForShareOld.setOnShareListener(new OnShareListener() {
                @Override
                public void onShareResult(boolean isSucess, Object obj) {
                    if (isSucess) {
                        RequestLigthSchoolShareSucess.getInstance().shareSucess(taskData);
                    }
                }
            });
            popWindowForShareOld.setPosterVisible(true);
        }
        popWindowForShareOld.setShareInfo(entity_shareInfo);
        popWindowForShareOld.show();
    }

    /**
     * The back key follows web history first; only when the WebView cannot go back does the
     * default handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * EventUpdate.LoginSussceful and 10011 both reload the page; other statuses and a null event
     * are ignored.
     */
    @Subscribe
    public void eventBus(EventUpdate obj) {
        if (obj != null) {
            switch (obj.getStatus()) {
                case EventUpdate.LoginSussceful:
                    webview.reload();
                    break;
                case 10011:
                    webview.reload();
                    break;
            }

        }
    }

    /**
     * Only RESULT_OK results are acted on, so a cancelled login drops the pending action. Codes
     * 1000 to 1002 replay the saved buyVip arguments without checking login again, while 2001 to
     * 2003 check UserComm.IsOnLine first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1000:
                        Activity_MemberCentre.Companion.open(this);
                        break;
                    case 1001:
                        Activity_MemberCentre.Companion.open(this,is_activity);
                        break;
                    case 1002:
                        Activity_MemberCentre.Companion.open(this,is_activity,gid,is_double);
                        break;
                    case 2001:
                        if (UserComm.IsOnLine()) {
                            Activity_TeacherGetVip.open(this);
                        }
                        break;
                    case 2002:
                        if (UserComm.IsOnLine()) {
                            Activity_ToSign.open(this);
                        }
                        break;
                    case 2003:
                        if (UserComm.IsOnLine()) {
                            bookH5ShareReq(inviteGid);
                        }
                        break;
                }

                break;
        }
    }
}
