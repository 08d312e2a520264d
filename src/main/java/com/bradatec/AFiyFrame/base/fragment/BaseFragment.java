/*
 * Base Android fragment that builds its root view once and caches it, taking getLayoutView first
 * and inflating getLayoutId second. In onActivityCreated it then runs optional annotation
 * injection, findView, DataInit and onBind, in that order. It relays events to a
 * BaseFragmentActivity host: parent events, messages to sibling fragments, simulated back, stack
 * pushes and a top-of-stack check. It sends network requests through the shared net util with
 * itself as the INetEvent callback. It also keeps one lazily created loading dialog that the show,
 * dismiss and query methods share. Lifecycle overrides forward resume and pause to umengUtil, tie
 * EventBus registration to getEventBusState, and dismiss the dialog on destroy.
 */
package com.bradatec.AFiyFrame.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.dialog.DialogImp;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.MyLoadingDialog;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.umeng.umengUtil;

import org.greenrobot.eventbus.EventBus;

/***
 * BaseFragment.java
 *
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment implements INetEvent {
    /**
     * Created lazily by showAndDismissLoadDialog or IsLoadDialogShow; MyLoadingDialog when
     * BuildConfig.CrashIsCloseApp is true, LoadingDialog otherwise. showProgress writes to it only
     * once it exists.
     */
    protected DialogImp loadingDialog;
    /**
     * ToaDialog reuses this dialog when it is set, but ToaDialog never assigns it, so while it
     * stays null each call builds a new one-button dialog.
     */
    protected SimpleDialog _mDialog = null;
    private boolean isLoadTag = false;

    /**
     * Empty hooks for subclasses; BaseLoadFragment overrides onTopStack to drive its data loading.
     */
    public void onTopStack() {
    }

    public void onQuitTopStack() {
    }

    private Object[] params;

    /**
     * Flag that paramsAnalysis sets on its first call.
     */
    boolean AnalysisState = false;

    /**
     * 不要覆盖此方法返回0 正常手动在此方法返回 View
     * 代替 onCreate 里的 setContentView
     *
     * @return
     */
    public View getLayoutView() {
        // Returning null makes onCreateView fall back to inflating getLayoutId.
        return null;
    }

    /**
     * Cached root view; it is kept across onCreateView calls so a recreated fragment view reuses
     * it, and findViewById and getView read it.
     */
    protected View view;

    protected LayoutInflater lif;

    /***
     * getView 是否注解 默认开启 返回true 否则关闭
     * @return
     */
    public boolean getAnnotationSate(){
        // When true, onActivityCreated runs AnnotationUtil.ViewInject on this fragment before
        // findView.
        return true;
    }

    /***
     * 如果需要使用EventBus加入本页面到 订阅中 返回 true 否则返回false
     * @return
     */
    public boolean getEventBusState(){
        // When true, onCreateView registers this fragment with the default EventBus and onDestroy
        // unregisters it.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lif = inflater;
        // onCreateView can run more than once on the same instance, and EventBus throws when a
        // subscriber is registered twice, hence the isRegistered check.
        if (getEventBusState() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (view == null) {
            view = getLayoutView();
            // A layout id of 0 or below counts as no layout; the view then stays null and
            // dataBindingPross receives null.
            if (view == null) {
                int id = getLayoutId();
                if (id > 0) {
                    view = lif.inflate(id, container, false);
                }
            }
            return dataBindingPross(view);
        }
        // Both paths pass the view through dataBindingPross, so that hook runs on every
        // onCreateView call, including when the cached view is reused.
        return dataBindingPross(view);
    }

    /***
     * 初始化时可有效覆盖自定义布局的方式是获取到当前的View 进行对其的初始化
     * @param view
     * @return
     */
    public View dataBindingPross(View view){
        // By default the view is returned unchanged.
        return view;
    }

    /***
     * 如果要使用 onCreateView 的默认自动添加布局 返回布局的id
     * 重写onCreateView 则此方法可不写
     * @return
     */
    public abstract int getLayoutId();


    /**
     * 该Fragment 的 tag
     *
     * @return
     */
    public abstract String getFragmentTag();

    /***
     * 参数解析 手动调用
     */
    protected  void paramsAnalysis() {
        // Only the first call flips the flag; later calls do nothing.
        if (!AnalysisState) {

            AnalysisState = true;
        }
    }

    /***
     * 关闭标准 进场时遵守的 加载规则
     * @return
     */
    public boolean isLoadTagModel() {
        // isLoadTag is private and starts false, and this class never assigns it, so this returns
        // false unless overridden.
        return isLoadTag;
    }

    public void openActivity(Class activity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        // Extras are copied only for a non-null bundle.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hooks run in a fixed order after the activity is created: injection, findView,
        // DataInit, then onBind, which BaseLoadFragment uses to mark binding as done.
        if (getAnnotationSate()){
            AnnotationUtil.ViewInject(this, true);
        }
        findView();
        DataInit();
        onBind();
    }

    public void findView() {
    }

    protected void DataInit() {
    }

    public View findViewById(int vid) {
        // Searches the cached root view, not the one held by the Fragment superclass.
        return view.findViewById(vid);
    }

    /**
     * 返回根视图
     *
     * @return
     */
    public View getView() {
        // Overrides Fragment.getView to return the cached root, which is never cleared in this
        // class.
        return view;
    }

    /**
     * 返回 colorid 的颜色
     *
     * @param colorid
     * @return
     */
    public int getColor(int colorid) {
        // Returns 0 when the fragment is detached.
        int color = 0;
        if (getActivity() != null) {
            color = getActivity().getResources().getColor(colorid);
        }
        return color;
    }

    /**
     * 向 Activity传递事件
     *
     * @param child
     * @param object
     * @return
     */
    public Object SendPrent(int child, Object object) {
        // Only a BaseFragmentActivity host receives the event; any other host yields null.
        if (getActivity() instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) getActivity()).onChildFragmentEvent(this, child, object);
        }
        return null;
    }

    /**
     * 发送消息给兄弟 Fragment
     *
     * @param Ftag
     * @param state
     * @param object
     * @return
     */
    public Object SendBrotherFragment(String Ftag, int state, Object object) {
        Object obj = null;
        if (getActivity() != null) {
            // The host's _SendBrotherFragment delivers the message to the sibling with the given
            // tag; the result is null when the fragment is detached.
            obj = ((BaseFragmentActivity) getActivity())._SendBrotherFragment(Ftag, state, object);
        }
        return obj;
    }

    /**
     * 事件接收 这种方式只支持 同级事件发送
     *
     * @param state
     * @param object
     * @return
     */
    public Object onEvent(int state, Object object) {
        // Default receiver that ignores the message and returns null.
        return null;
    }

    /**
     * 向 Activity传递事件
     *
     * @param child 消息值
     * @return
     */
    public Object SendPrent(int child) {
        return SendPrent(child, null);
    }

    /**
     * Toast
     *
     * @param Message
     */
    public void Toa(final String Message) {
        // Does nothing when detached, and also does nothing for hosts that are neither
        // BaseFragmentActivity nor BaseActivity.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).Toa(Message);
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).Toa(Message);
        }
    }

    /**
     * Toast
     *
     * @param Message
     */
    public void ToaC(final String Message) {
        if (getActivity() == null) {
            return;
        }
        // Only a BaseActivity host shows this toast.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).ToaC(Message);
        }
    }

    /**
     * 弹出 Dialog
     *
     * @param msg 会话内容
     */
    public SimpleDialog ToaDialog(String msg) {
        // When the fragment is detached the fallback Toa also returns early, so nothing is shown
        // and null is returned.
        SimpleDialog dialog = _mDialog;
        if (dialog == null) {
            if (getActivity() != null)
                dialog = SimpleDialog.ShowDialogOne(getActivity(), msg);
            else
                Toa(msg);
        } else {
            dialog.setContextTex(msg).show();
        }
        return dialog;
    }

    /**
     * 模拟 Ativity back 返回事件
     */
    public void SendSimulationBack() {
        if (getActivity() == null) {
            return;
        }
        // A BaseFragmentActivity host handles this through its own SimulationBack; any other host
        // gets onBackPressed.
        if (getActivity() instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) getActivity()).SimulationBack();
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * 获取 上下文
     *
     * @return Context
     */
    public Context getmContext() {
        return getActivity();
    }

    public void onBind() {
    }

    /*******************************************网络接口****************************************************/

    public String SendRequest(IRequest request) {
        // Passes this fragment as the INetEvent listener, so the onResponse and onCancel overrides
        // below are the receivers.
        return NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
    }

    public boolean StopRequest(String RequestTag) {
        // Asks the shared net util to close the request with this tag and returns its result.
        return NetUtilFactory.getInstance().getNetUtil().CloseRequest(RequestTag);
    }

    /**
     * Dialog 弹出或退出
     *
     * @param isShow true 显示 ，false 退出
     */
    public void showAndDismissLoadDialog(boolean isShow) {
        showAndDismissLoadDialog(isShow, null);
    }

    public void showProgress(int progress) {
        if (loadingDialog != null) {
            // Example: progress 42 sets the text "已上传 : 42%"; nothing happens before the dialog
            // exists.
            loadingDialog.setContent("已上传 : " + progress + "%");
        }
    }

    /**
     * @param isShow
     * @param msg    提示文字控制
     */
    public void showAndDismissLoadDialog(boolean isShow, String msg) {
        // When the fragment is detached, no dialog is created or changed.
        if (getmContext()==null){
            return;
        }
        // The dialog is created once, so msg only sets the construction text on the first call;
        // later calls pass msg through show.
        if (loadingDialog == null) {
            if (BuildConfig.CrashIsCloseApp){
                loadingDialog = new MyLoadingDialog(getContext(), msg);
            }else{
                loadingDialog = new LoadingDialog(getContext(), msg);
            }

        }
        if (isShow) {
            // If the dialog is already showing, a new show request with a different msg does not
            // update the text.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show(msg);
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public boolean IsLoadDialogShow() {
        boolean isShow = false;
        // If no dialog exists yet, one is created (when attached) and false is returned; otherwise
        // the result is the dialog's isShowing state.
        if (loadingDialog == null) {
            if (getActivity() != null && loadingDialog == null) {
                if (BuildConfig.CrashIsCloseApp){
                    loadingDialog = new MyLoadingDialog(getContext(), null);
                }else{
                    loadingDialog = new LoadingDialog(getContext(), null);
                }

            }
        } else {
            isShow = loadingDialog.isShowing();
        }
        return isShow;
    }

    /* **********************************************************************************************
     * ***********************************网络接口结束，
     * ***************************************************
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

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the host activity as the context to umengUtil on each resume and pause.
        umengUtil.onResume(getmContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        umengUtil.onPause(getmContext());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected void jumpToActivity(String restfulUrl, Bundle bundle) {
        // Defaults to a plain start with no result expected.
        jumpToActivity(restfulUrl, bundle, false);
    }

    /***
     * 跳转到指定 activity
     * @param apiUrl
     * @param bundle
     * @param isActivityForResult
     */
    protected void jumpToActivity(String apiUrl, Bundle bundle, boolean isActivityForResult) {
        Context c = getmContext();
        if (c == null){
            return;
        }

        // Always uses the Breathe animation.
        AnimationUtil.MyAnimationType myAnimationType = AnimationUtil.MyAnimationType.Breathe;
        // Only a BaseFragmentActivity host passes isActivityForResult on; a BaseActivity host
        // always gets false, and any other host starts nothing.
        if (c instanceof BaseFragmentActivity){
            ActivityUtil.StatrtActivity(((BaseFragmentActivity) c), apiUrl,bundle, myAnimationType, isActivityForResult);
        }else if (c instanceof BaseActivity){
            ActivityUtil.StatrtActivity(((BaseActivity) c), apiUrl,bundle, myAnimationType, false);
        }
    }

    /**
     * 获取 字符串数组
     *
     * @param id
     * @return
     */
    public String[] getArrStr(int id) {
        if (getmContext() != null) {
            // Returns an empty array and logs an error when detached.
            return getmContext().getResources().getStringArray(id);
        } else {
            MLog.e("Activity 为空");
            return new String[0];
        }

    }

    /**
     * 获取 Int 数组
     *
     * @param id
     * @return
     */
    public int[] getArrInt(int id) {
        if (getActivity() != null) {
            // Returns an empty array when detached, without logging.
            return getActivity().getResources().getIntArray(id);
        } else {
            return new int[0];
        }

    }

    /**
     * Empty refresh hooks for subclasses.
     */
    public void flashList() {
    }

    public void flashList(String tag) {
    }

    public boolean SelfIsTopStack() {
        // True only when the host is a BaseFragmentActivity whose top-of-stack fragment equals
        // this one.
        if (getActivity() == null)
            return false;

        boolean isTop = false;
        FragmentActivity fatc = getActivity();
        if (fatc instanceof BaseFragmentActivity) {
            Fragment fmg = ((BaseFragmentActivity) fatc).getTopStackFragment();
            if (fmg != null)
                if (fmg.equals(this))
                    isTop = true;
        }
        return isTop;
    }

    /**
     * 获取文本框文字
     *
     * @param edt
     * @return
     */
    public String str(EditText edt) {
        String str = null;
        // Returns "" for a null view, so the result is never null.
        if (edt != null) {
            str = edt.getText().toString();
        }
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * For an EditText argument, Java picks the EditText overload as the more specific one; both
     * behave the same.
     */
    public String str(TextView edt) {
        String str = null;
        if (edt != null) {
            str = edt.getText().toString();
        }
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * 是否有为空字符串的内容
     *
     * @param Strs
     * @return
     */
    protected boolean IsContentNull(String... Strs) {
        boolean IsNUll = false;

        // Stops at the first blank entry after trimming, so ("a", "  ") gives true; an empty
        // argument list gives false.
        for (String str : Strs) {
            if (str.trim().length() == 0) {
                IsNUll = true;
                break;
            }
        }

        return IsNUll;
    }

    /**
     * 是否有为空字符串的内容
     *
     * @param Strs
     * @return
     */
    protected boolean IsContentNull(EditText... Strs) {
        boolean IsNUll = false;

        for (EditText str : Strs) {
            // Goes through str, so a null view counts as empty.
            if (str(str).trim().length() == 0) {
                IsNUll = true;
                break;
            }
        }

        return IsNUll;
    }

    /**
     * 是否有为空字符串的内容
     *
     * @param Strs
     * @return
     */
    protected boolean IsContentNull(TextView... Strs) {
        boolean IsNUll = false;

        for (TextView str : Strs) {
            // Same rule for TextView, where a null view also counts as empty.
            if (str(str).trim().length() == 0) {
                IsNUll = true;
                break;
            }
        }

        return IsNUll;
    }

    public float getDimension(int d) {
        // Reads the dimension through the Fragment's own getResources.
        return getResources().getDimension(d);
    }

    public BaseFragmentActivity getFragmentActivity() {
        // Unlike getParentActivity, this casts without an instanceof check.
        return (BaseFragmentActivity) getActivity();
    }

    /*****************************************************************************************
     * activity 控制 方式区域
     *******************************************************************************************************************/
    public BaseFragmentActivity getParentActivity() {
        // Null when the fragment is detached or when the host is not a BaseFragmentActivity.
        BaseFragmentActivity mActivity = null;

        FragmentActivity fatc = getActivity();
        if (fatc != null && fatc instanceof BaseFragmentActivity)
            mActivity = (BaseFragmentActivity) fatc;

        return mActivity;
    }

    /**
     * 具有压栈功能 push fragment
     */
    public BaseFragment parentPushFragment(String ftag) {
        BaseFragmentActivity mActivity = getParentActivity();
        // Pushes the tag onto the host's fragment stack only when the host is a
        // BaseFragmentActivity; returns this for chaining either way.
        if (mActivity != null)
            mActivity.PushFragmentStack(ftag);
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any showing loading dialog, then unregisters from EventBus when
        // getEventBusState is true.
        showAndDismissLoadDialog(false);
        if (getEventBusState()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
