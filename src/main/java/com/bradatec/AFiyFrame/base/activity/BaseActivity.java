/*
 * Base screen that runs a fixed creation sequence: it registers with ActivityManageUtil under the
 * launch type, restores state, runs classInit, optionally makes the status bar transparent, sets
 * the layout, optionally subscribes to EventBus and injects annotated views, then calls findView,
 * DataInit and onBind. Network callbacks are empty defaults, and requests sent through
 * NetUtilFactory report back to this activity. It also offers a reused Toast and a lazily built
 * loading dialog. Activity and permission results are forwarded to registered listeners, and
 * onDestroy undoes each registration made in onCreate.
 */
package com.bradatec.AFiyFrame.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.base.interFace.OnPermissionResult;
import com.bradatec.AFiyFrame.dialog.DialogImp;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.MyLoadingDialog;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.umeng.umengUtil;
import com.bradatec.AFiyFrame.view.ExToaCircleBlank;
import com.bradatec.AFiyFrame.view.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;
import java.util.List;

/***
 * BaseActivity.java
 *
 * Activity 基类，与 BaseFragment 相同的生命周期：
 * onCreate → classInit → setContentView(getLayoutId) → 注解注入(@ViewInject/@ClickEvent) → findView → DataInit → onBind
 */
public abstract class BaseActivity extends AppCompatActivity implements INetEvent {

    /**
     * Stays null until the first show request, then is built once and reused for every later show
     * and hide.
     */
    protected DialogImp loadingDialog;
    /**
     * One Toast is kept so that a quick series of messages replaces the visible text instead of
     * queuing a Toast per call.
     */
    protected Toast mToast;
    protected ExToaCircleBlank mToaC;

    /**
     * Listeners are delivered to in the order they were added. addOnActivityResult keeps out
     * duplicates, and onDestroy empties the list.
     */
    protected List<onActivityResult> onActivityResults = new ArrayList<>();
    /**
     * A single slot: each setOnPermissionResult call replaces the previous listener.
     */
    protected OnPermissionResult onPermissionResult;

    /***
     * 布局 id，0 表示不设置布局
     */
    protected abstract int getLayoutId();

    /***
     * 是否注解注入 view 与事件，默认开启
     */
    public boolean getAnnotationSate() {
        return true;
    }

    /***
     * 需要订阅 EventBus 时返回 true
     */
    public boolean getEventBusState() {
        return false;
    }

    /***
     * 状态栏字体是否改为默认的深色；返回 false 保持系统浅色字体
     */
    protected boolean statusBarTvColorIsDefault() {
        return true;
    }

    /***
     * 是否由基类用 ImmersionBar 设置透明状态栏；返回 false 时由界面（或其 Fragment）自行处理
     */
    protected boolean openStatusBarByImmersionBar() {
        return true;
    }

    /***
     * 启动方式，SingleTask 时同类只保留一个实例
     */
    protected ActivityManageUtil.ACTIVITY_START_TYPE setLaunchType() {
        return ActivityManageUtil.ACTIVITY_START_TYPE.Standard;
    }

    /***
     * 关闭界面时的动画
     */
    public AnimationUtil.MyAnimationType getFinshAnimation() {
        return AnimationUtil.MyAnimationType.None;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any subclass hook runs. removeActivity in onDestroy is its
        // counterpart.
        ActivityManageUtil.getInstance().addActivity(this, setLaunchType());
        getSavedInstanceState(savedInstanceState);
        // classInit runs before setContentView, so window settings made there are in place before
        // the content is attached.
        classInit();
        if (openStatusBarByImmersionBar()) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(statusBarTvColorIsDefault()).init();
        }
        int layoutId = getLayoutId();
        // A layout id of 0 or below skips setContentView, leaving the subclass to supply content
        // itself.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // The isRegistered check stops a second register call for the same object, which EventBus
        // rejects.
        if (getEventBusState() && !EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // a screen that asks for events but has no @Subscribe method (Activity_Collect) just gets none
            }
        }
        if (getAnnotationSate()) {
            // Injection runs after setContentView, so id lookups search the layout that was just
            // set.
            AnnotationUtil.ViewInject(this, true);
        }
        // The three hooks always run in this order, after injection, so DataInit and onBind can
        // use injected fields.
        findView();
        DataInit();
        onBind();
    }

    /**
     * 恢复状态（onCreate 时调用，首次创建为 null）
     */
    protected void getSavedInstanceState(Bundle savedInstanceState) {
    }

    /**
     * 设置布局之前的初始化（窗口参数等）
     */
    protected void classInit() {
    }

    protected void findView() {
    }

    protected void DataInit() {
    }

    protected void onBind() {
    }

    public Context getContext() {
        return this;
    }

    /**
     * A new manager is made on each call, because a LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public String getStr(int resId) {
        return getString(resId);
    }

    /**
     * Toast（多次调用复用同一个 Toast）
     */
    public void Toa(final String Message) {
        // A null message or a finishing activity shows nothing. runOnUiThread lets background
        // threads call this method.
        if (Message == null || isFinishing())
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    // The application context keeps the long-lived Toast from holding a reference
                    // to this activity.
                    mToast = Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(Message);
                }
                mToast.show();
            }
        });
    }

    /**
     * 居中的圆角 Toast
     */
    public void ToaC(final String Message) {
        if (Message == null || isFinishing())
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on first use, on the UI thread, and bound to this activity.
                if (mToaC == null)
                    mToaC = new ExToaCircleBlank(BaseActivity.this);
                mToaC.exToa(Message);
            }
        });
    }

    /*******************************************网络接口****************************************************/

    public String SendRequest(IRequest request) {
        // The activity is passed as the listener, so the result comes back through the INetEvent
        // methods below.
        return NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
    }

    public boolean StopRequest(String RequestTag) {
        return NetUtilFactory.getInstance().getNetUtil().CloseRequest(RequestTag);
    }

    public void showAndDismissLoadDialog(boolean isShow) {
        showAndDismissLoadDialog(isShow, null);
    }

    /**
     * @param isShow true 显示，false 关闭（只在状态变化时动作）
     * @param msg    提示文字
     */
    public void showAndDismissLoadDialog(boolean isShow, String msg) {
        // Showing is refused once the activity is finishing or destroyed, because it no longer has
        // a window to attach a dialog to. Hiding is still allowed so that onDestroy can dismiss.
        if (isShow && (isFinishing() || isDestroyed()))
            return;
        // A hide request before any show does nothing and creates no dialog.
        if (loadingDialog == null) {
            if (!isShow)
                return;
            // With CrashIsCloseApp set to true in BuildConfig, MyLoadingDialog is the type built.
            if (BuildConfig.CrashIsCloseApp) {
                loadingDialog = new MyLoadingDialog(this, msg);
            } else {
                loadingDialog = new LoadingDialog(this, msg);
            }
        }
        if (isShow) {
            // Only a change of state acts. For example, show("A") followed by show("B") leaves the
            // dialog open and never passes "B" to it.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show(msg);
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Empty defaults: a subclass overrides only the callbacks it needs.
     */
    @Override
    public void onResponseOk(BaseHttpResponse bResponse) {
    }

    @Override
    public void onResponseError(BaseHttpResponse bResponse) {
    }

    @Override
    public void onCancel(BaseHttpResponse bResponse) {
    }

    @Override
    public void onResponseComple(IRequest Irequet) {
    }

    /*******************************************结果转发****************************************************/

    public void addOnActivityResult(onActivityResult result) {
        // Null listeners and listeners already in the list (by equals) are ignored, so each one
        // receives a given result once.
        if (result != null && !onActivityResults.contains(result))
            onActivityResults.add(result);
    }

    /**
     * Removing a listener that is not in the list does nothing.
     */
    public void removeOnActivityResult(onActivityResult result) {
        onActivityResults.remove(result);
    }

    public void setOnPermissionResult(OnPermissionResult onPermissionResult) {
        this.onPermissionResult = onPermissionResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looping over a copy lets a listener remove itself or add another during delivery without
        // a ConcurrentModificationException.
        for (onActivityResult r : new ArrayList<>(onActivityResults)) {
            r.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the one listener set through setOnPermissionResult is told.
        if (onPermissionResult != null)
            onPermissionResult.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*******************************************生命周期****************************************************/

    @Override
    protected void onPause() {
        super.onPause();
        umengUtil.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The close animation is applied after super.finish(). By default getFinshAnimation
        // returns None.
        ActivityUtil.setActivityAnimation(this, getFinshAnimation());
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the window goes, so it does not outlive its
        // activity.
        showAndDismissLoadDialog(false);
        // Unregistering uses the same condition as registration, so it only happens if onCreate
        // subscribed.
        if (getEventBusState() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The listeners are dropped so they hold no references after this screen is destroyed.
        onActivityResults.clear();
        onPermissionResult = null;
        ActivityManageUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
