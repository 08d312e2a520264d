/*
 * Builds a reusable dialog frame around a platform Dialog. The frame has a top bar with title and
 * exit icon, a content area filled by the subclass, and a bottom bar with cancel and confirm
 * buttons. The constructor runs every setup step and calls the overridable hooks for shade,
 * cancelability, animation and content view. Those hooks therefore run before any subclass field
 * initializer or constructor body. Clicks reach OnBaseClick, which runs the subclass hook and then
 * the optional ExDialogCallBack. Setters return this for chaining, and show, dismiss and isShowing
 * delegate to the wrapped Dialog, doing nothing while it is null.
 */
package com.bradatec.AFiyFrame.dialog.comm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;

/**
 * 基类对话框
 */
public abstract class BaseDialog {
    /**
     * Each annotation names a view id in the base layout; the AnnotationUtil call in
     * initBaseDialog is the only step here that processes these annotations.
     */
    @ViewInject(strId = "bg")
    public LinearLayout bg;

    @ViewInject(strId = "dialog_base_top")
    public RelativeLayout layout_top;

    @ViewInject(strId = "dialog_base_title")
    public TextView top_tex_title;

    @ViewInject(strId = "dialog_base_btn_confirm")
    public TextView bottom_btn_confirm;

    @ViewInject(strId = "dialog_base_exit")
    public ImageView top_btn_exit;

    @ViewInject(strId = "dialog_base_btn_cancel")
    public TextView bottom_btn_cancel;

    @ViewInject(strId = "dialog_base_bottom")
    public LinearLayout layout_bottom;

    protected Context mContext;
    protected LayoutInflater mLif;
    protected Dialog mDialog;
    /**
     * When true, the exit icon and both bottom buttons dismiss the dialog before the callback
     * runs; it is false by default, so callers close the dialog themselves.
     */
    protected boolean mAutoCLickButtonExit = false;
    /**
     * Caller-owned values kept only for retrieval through the matching getters; nothing in this
     * class reads them.
     */
    protected Object dialog_Tag;
    protected Object otherTag;
    protected Object otherTag1;

    public Object getDialog_Tag() {
        return dialog_Tag;
    }

    public Object getOtherTag() {
        return otherTag;
    }

    public BaseDialog setOtherTag(Object otherTag) {
        this.otherTag = otherTag;
        return this;
    }

    public Object getOtherTag1() {
        return otherTag1;
    }

    public BaseDialog setOtherTag1(Object otherTag1) {
        this.otherTag1 = otherTag1;
        return this;
    }

    public BaseDialog setDialog_Tag(Object dialog_Tag) {
        this.dialog_Tag = dialog_Tag;
        return this;
    }

    //******** 可 重写的方法Start ********//

    public boolean getDialogShadeState() {
        // Returning false makes the constructor set the window dim to zero. Overrides run during
        // the base constructor, before subclass fields are initialized, so they must not depend on
        // those fields.
        return true;
    }

    /**
     * 获取content_view的填充view
     *
     * @param mLif
     * @return
     */
    protected abstract View getContentView(LayoutInflater mLif);

    protected boolean getCancelable() {
        // Read once in the constructor to set back-key cancellation; a later setCloseType call
        // replaces that setting.
        return false;
    }


    public boolean getDialogAnimationState() {
        // Returning false skips the window animation style set in the constructor.
        return true;
    }

    /**
     * Hook called as the last construction step, after the views are in place and the annotation
     * pass has run.
     */
    protected void dialogInit() {

    }

    //******** 可重写的方法End ********//
    private View DialogContentView;

    public BaseDialog(Context mContext) {
        this.mContext = mContext;
        // With a null context nothing is built and mDialog stays null, so show, dismiss, isShowing
        // and findViewById become no-ops that return false or null.
        if (mContext == null) return;
        initBaseDialog();
    }

    protected ExDialogCallBack callBack;

    public ExDialogCallBack getCallBack() {
        return callBack;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener onDialogCloseListener) {
        this.onDialogCloseListener = onDialogCloseListener;
    }

    protected OnDialogCloseListener onDialogCloseListener;

    public BaseDialog setCallBack(ExDialogCallBack callBack) {
        this.callBack = callBack;
        return this;
    }


    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Searches the dialog's whole content, so it finds both base-layout views and the subclass
     * content view once construction has finished.
     */
    public View findViewById(int id) {
        if (mDialog != null)
            return mDialog.findViewById(id);
        else
            return null;
    }


    LinearLayout layout_content;


    /**
     * Build order matters: requestWindowFeature comes before setContentView, and the content view
     * is added to the content area before the root goes into the dialog. Subclass getContentView
     * runs here, inside the base constructor, so a subclass field assigned there must have no
     * initializer, or the initializer would overwrite it afterwards.
     */
    private void initBaseDialog() {
        mLif = LayoutInflater.from(mContext);
        mDialog = new Dialog(mContext, R.style.CustomDialog);
        if (!getDialogShadeState()) HideDialogShade();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The root layout comes from getRootLayoutRes, so a subclass may swap it.
        mDialogView = mLif.inflate(getRootLayoutRes(), null, true);
        mDialog.setCancelable(getCancelable());
        Window window = mDialog.getWindow();
        if (getDialogAnimationState()) {
            window.setWindowAnimations(R.style.dialogWindowAnim);//添加动画
        }

        layout_content = mDialogView.findViewById(R.id.dialog_base_content);
        LinearLayout.LayoutParams vParam = null;
        // A returned view keeps its own layout params, which must be LinearLayout.LayoutParams
        // because of the cast. Without params it gets full width and wraps its height. A null
        // return leaves the content area empty.
        DialogContentView = getContentView(mLif);
        // The layout params are read only when the subclass returns a content view.
        vParam = DialogContentView == null ? null
                : (LinearLayout.LayoutParams) DialogContentView.getLayoutParams();
        if (DialogContentView != null) {
            vParam = vParam == null ? new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT) : vParam;
            layout_content.addView(DialogContentView, vParam);
        }
        // The root fills the window width and wraps its height.
        mDialog.setContentView(mDialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs after setContentView and before dialogInit.
        AnnotationUtil.ViewInject(BaseDialog.this, true);
        dialogInit();// 初始化方法
    }

    protected View mDialogView;

    /**
     * Override to use another root layout. It must contain a dialog_base_content LinearLayout,
     * because the constructor looks that id up and adds the content view to it.
     */
    protected int getRootLayoutRes() {
        return R.layout.layout_aflyframe_dialog_base;
    }

    /***
     * 隐藏阴影遮罩
     *
     * @return
     */
    public BaseDialog HideDialogShade() {
        // A dim amount of 0 leaves the screen behind the dialog undarkened; without a dialog this
        // does nothing.
        if (mDialog != null) mDialog.getWindow().setDimAmount(0.0f);
        return this;
    }

    @ClickEvent(strIds = {
            "dialog_base_exit",
            "dialog_base_btn_confirm",
            "dialog_base_btn_cancel"})
    public void OnBaseClick(View v) {
        // Maps the clicked id to a button number: cancel gives 1, confirm gives 2, and anything
        // else stays -1 and is ignored. The exit icon takes its own path and returns early. In
        // each case the subclass hook runs first, so with auto-exit on, the dialog is already
        // dismissed when the callback fires. Example: tapping confirm calls OnBottomBtnClick(2,
        // v), then callBack.OnBottomBtnClick(this, 2, v).
        int id = v.getId();
        int button_id = -1;
        if (id == R.id.dialog_base_exit) {
            OnExitClick(v);
            if (callBack != null) callBack.OnExitClick(BaseDialog.this, v);
            return;
        } else if (id == R.id.dialog_base_btn_confirm) {
            button_id = 2;
        } else if (id == R.id.dialog_base_btn_cancel) {
            button_id = 1;
        }
        if (button_id != -1) {
            OnBottomBtnClick(button_id, v);
            if (callBack != null) callBack.OnBottomBtnClick(BaseDialog.this, button_id, v);
        }
    }

    protected void OnExitClick(View v) {
        // Subclasses override this to react to the exit icon; the base version dismisses only when
        // auto-exit is set.
        if (mAutoCLickButtonExit) dismiss();
    }

    /***
     * 底部按钮被点击后的调用方法
     *
     * @param button_id
     */
    protected void OnBottomBtnClick(int button_id, View v) {
        // Receives 1 for cancel and 2 for confirm; the base version closes the dialog only when
        // auto-exit is set.
        if (mAutoCLickButtonExit) dismiss();
    }

    /***
     * 设置右上角退出按钮可见度
     *
     * @return
     */
    public BaseDialog setExitBtnVisibility(boolean isVisibility) {
        top_btn_exit.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        return this;
    }

    /***
     * 设置左下角取消按钮可见度
     *
     * @return
     */
    public BaseDialog setCancleBtnVisibity(boolean isVisibility) {
        bottom_btn_cancel.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        // The divider between the two buttons follows the cancel button, so a single remaining
        // button has no stray line beside it.
        findViewById(R.id.dialog_base_btn_line).setVisibility(
                isVisibility ? View.VISIBLE : View.GONE); //显示按钮中间的分割线
        return this;
    }

    public BaseDialog setTopTitleVisibility(boolean isVisibility) {
        top_tex_title.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        return this;
    }

    /***
     * 设置头部可见度
     *
     * @param isVisibility
     * @return
     */
    public BaseDialog setTopVisibility(boolean isVisibility) {
        layout_top.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置头部背景图片
     *
     * @return
     */
    public BaseDialog setTopBgId(int resid) {
        layout_top.setBackgroundResource(resid);
        return this;
    }

    /**
     * 获取头部跟View
     *
     * @return
     */
    public RelativeLayout getTopRootView() {
        return layout_top;
    }

    /***
     * 设置底部可见度
     *
     * @param isVisibility
     * @return
     */
    public BaseDialog setBottomVisibility(boolean isVisibility) {
        layout_bottom.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        return this;
    }

    /***
     * 设置标题
     *
     * @param title
     * @return
     */
    public BaseDialog setTitle(String title) {
        this.top_tex_title.setText(title);
        return this;
    }

    /***
     * 设置标题字体大小
     *
     * @param textSize
     * @return
     */
    public BaseDialog setTitleSize(int textSize) {
        this.top_tex_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return this;
    }

    /***
     * 获取标题文字
     *
     * @return
     */
    public String getTitle() {
        return this.top_tex_title.getText().toString();
    }

    /***
     * 获取标题文字TextView
     *
     * @return
     */
    public TextView getTitleView() {
        return this.top_tex_title;
    }

    /***
     * 设置左边按钮文字
     *
     * @param btn_tex
     * @return
     */
    public BaseDialog setLeftBtnStr(String btn_tex) {
        this.bottom_btn_cancel.setText(btn_tex);
        return this;
    }

    /***
     * 设置左边按钮文字颜色
     *
     * @param color 文字颜色
     * @return
     */
    public BaseDialog setLeftBtnStrColor(int color) {
        this.bottom_btn_cancel.setTextColor(color);
        return this;
    }

    /***
     * 设置右边按钮文字
     *
     * @param btn_tex
     * @return
     */
    public BaseDialog setRightBtnStr(String btn_tex) {
        this.bottom_btn_confirm.setText(btn_tex);
        return this;
    }

    /***
     * 设置右边按钮文字颜色
     *
     * @return
     */
    public BaseDialog setRightBtnStrColor(int color) {
        this.bottom_btn_confirm.setTextColor(color);
        return this;
    }

    /***
     * 显示对话框
     */
    public void show() {
        // Showing an already visible dialog is skipped.
        if (mDialog != null) if (!mDialog.isShowing()) mDialog.show();
    }

    public boolean isShowing() {
        if (mDialog != null) return mDialog.isShowing();
        return false;
    }

    /***
     * 关闭对话框
     */
    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }

    /***
     * 设置背景色
     *
     * @param resId
     */
    public void setBgColor(int resId) {
        // Clears the root background so that only the content area shows the given drawable or
        // color resource.
        mDialogView.setBackgroundResource(android.R.color.transparent);
        layout_content.setBackgroundResource(resId);
    }

    public void Toa(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    public BaseDialog setExternalCancel(boolean is_able_onTouch) {
        // Changes only outside-touch cancellation; setCloseType sets both flags at once.
        if (mDialog != null) mDialog.setCanceledOnTouchOutside(is_able_onTouch);
        return this;
    }

    /***
     * 判断点击按钮后是否自动关闭
     *
     * @return
     */
    public boolean isAutoCLickButtonExit() {
        return mAutoCLickButtonExit;
    }

    /***
     * 设置点击按钮后是否自动关闭对话框
     *
     * @param autoCLickButtonExit
     * @return
     */
    public BaseDialog setAutoCLickButtonExit(boolean autoCLickButtonExit) {
        this.mAutoCLickButtonExit = autoCLickButtonExit;
        return this;
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the dialog; that thread must have one, such as the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles only the delayed message from autoTimeClose, and closes the dialog only if
            // it is still showing.
            if (msg.what == 101123) { //自动关闭
                if (isShowing()) {
                    dismiss();

                }

            }
        }
    };


    public BaseDialog autoTimeClose(int time) {

        // time is a delay in milliseconds, so autoTimeClose(3000) closes the dialog about three
        // seconds later. Each call queues its own message and none is removed, so an earlier
        // pending close still fires.
        handler.sendEmptyMessageDelayed(101123, time);
        return this;
    }

    /**
     * 设置默认颜色
     *
     * @return
     */
    public BaseDialog defalutColor() {
        // Sets fixed colors for the two bottom buttons; defalutColor2 differs only in the right
        // button's color.
        setLeftBtnStrColor(Color.parseColor("#C0C0C0"));
        setRightBtnStrColor(Color.parseColor("#2196F3"));
        return this;
    }

    /**
     * 设置默认颜色2
     *
     * @return
     */
    public BaseDialog defalutColor2() {
        setLeftBtnStrColor(Color.parseColor("#C0C0C0"));
        setRightBtnStrColor(Color.parseColor("#e23431"));
        return this;
    }


    /***
     * 设置内容view背景色
     * @param color 颜色值（ARGB）
     * @return
     */
    public BaseDialog setViewBgColor(int color) {
        // Colors the bg view of the base layout with an ARGB value, whereas setBgColor applies a
        // resource to the content area.
        bg.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置关闭方式
     *
     * @param closeType
     * @return
     */
    public BaseDialog setCloseType(DialogCloseType closeType) {
        // Each constant maps to one pair of flags; for example, BackDismiss allows the back key
        // but not an outside tap.
        switch (closeType) {
            case AllDismiss:
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(true);
                break;
            case TouchOutDismiss:
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(false);
                break;
            case BackDismiss:
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(true);
                break;
            case AllNoDismiss:
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                break;
        }
        return this;
    }

    /**
     * 设置内容和view的间距
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    public BaseDialog setContentViewPadding(int left, int top, int right, int bottom) {
        // Padding is in pixels and applies inside the content area, around the subclass view.
        layout_content.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Optional listener for the same clicks that OnBaseClick routes; for bottom buttons it
     * receives 1 for cancel or 2 for confirm.
     */
    public interface ExDialogCallBack {
        public void OnExitClick(BaseDialog dialog, View v);

        public void OnBottomBtnClick(BaseDialog dialog, int button_id, View v);
    }
}
