/*
 * View helper for screens that are neither Activity nor Fragment. The constructor inflates
 * getLayoutId, injects annotated views and events, then calls DataInit and onBind. Toasts and the
 * loading dialog are handed to the hosting BaseActivity when the context is one; otherwise the
 * helper handles them itself. Requests sent here report back to this object's INetEvent methods.
 */
package com.bradatec.AFiyFrame.utils.annotationUtil.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.dialog.DialogImp;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.MyLoadingDialog;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * 非 Activity / Fragment 的视图片段（如分享面板）：构造时加载 getLayoutId 布局，
 * 注解注入 view 与事件，再依次执行 DataInit、onBind；带网络请求与提示的常用方法。
 */
public abstract class ViewInjectHelp implements INetEvent {
    protected Context context;
    protected View view;
    protected DialogImp loadingDialog;

    public ViewInjectHelp(Context context) {
        this.context = context;
        // Runs inside the constructor, before subclass field initializers are assigned, so
        // getLayoutId, DataInit and onBind must not rely on those fields. Inflating with a null
        // root drops the root's layout_ attributes.
        view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // Injection needs the view inflated on the line above, since lookups go through
        // findViewById on it.
        AnnotationUtil.ViewInject(this, true);
        DataInit();
        onBind();
    }

    protected abstract int getLayoutId();

    protected void DataInit() {
    }

    protected void onBind() {
    }

    public View getView() {
        return view;
    }

    /**
     * 注解注入时按 id 查找（AnnotationUtil 以反射调用）
     */
    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public void Toa(String msg) {
        // A BaseActivity context gets its shared reused Toast. Any other context gets a new Toast.
        // A null context or null message shows nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).Toa(msg);
        } else if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showAndDismissLoadDialog(boolean isShow) {
        showAndDismissLoadDialog(isShow, null);
    }

    public void showAndDismissLoadDialog(boolean isShow, String msg) {
        // When the context is a BaseActivity, its single dialog is used, and this helper's own
        // loadingDialog is never created.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showAndDismissLoadDialog(isShow, msg);
            return;
        }
        if (loadingDialog == null) {
            // For any other context, a hide before any show, or a null context, does nothing.
            // Otherwise the dialog type follows BuildConfig.CrashIsCloseApp, as in BaseActivity.
            if (!isShow || context == null)
                return;
            loadingDialog = BuildConfig.CrashIsCloseApp ? new MyLoadingDialog(context, msg) : new LoadingDialog(context, msg);
        }
        if (isShow) {
            // Only a change of state acts: showing an open dialog or hiding a closed one is
            // ignored.
            if (!loadingDialog.isShowing())
                loadingDialog.show(msg);
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public String SendRequest(IRequest request) {
        // This helper, not the hosting activity, receives the response callbacks.
        return NetUtilFactory.getInstance().getNetUtil().SendRequest(request, this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse resp) {
    }

    @Override
    public void onResponseError(BaseHttpResponse resp) {
    }

    @Override
    public void onResponseComple(IRequest r) {
    }

    @Override
    public void onCancel(BaseHttpResponse resp) {
    }
}
