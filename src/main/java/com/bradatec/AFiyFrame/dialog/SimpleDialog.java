/*
 * Shows a centered text message inside the BaseDialog frame, with a TextView built in code as the
 * content view. Chained setters change its text, color, size and movement method. Two static
 * helpers build, show and return a ready dialog with one or two buttons that close it on click.
 */
package com.bradatec.AFiyFrame.dialog;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;

/**
 * 简单对话框，只有文字内容
 */

public class SimpleDialog extends BaseDialog {
    /**
     * Set in getContentView while the base constructor runs; it has no initializer, so that
     * assignment survives after super returns.
     */
    protected TextView mtextView;

    //是否支持html
    protected boolean SupportHtml = false;

    public SimpleDialog(Context mContext) {
        super(mContext);
    }

    public boolean isSupportHtml() {
        return SupportHtml;
    }

    public SimpleDialog setSupportHtml(boolean supportHtml) {
        this.SupportHtml = supportHtml;
        // Link clicks need LinkMovementMethod. This method and setTexIsSlide both set the movement
        // method, so the last call wins.
        if (SupportHtml) mtextView.setMovementMethod(LinkMovementMethod.getInstance());
        else mtextView.setMovementMethod(null);
        // Re-parses the current text as HTML whether the flag is on or off, so call it after
        // setContextTex; a later setContextTex puts plain text back. Example: the text <b>Hi</b>
        // becomes a bold Hi.
        mtextView.setText(Html.fromHtml(mtextView.getText().toString()));
        return this;
    }

    public SimpleDialog setTexIsSlide(boolean textIsSlide) {
        // ScrollingMovementMethod makes the text scrollable by touch.
        if (textIsSlide)
            mtextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        else
            mtextView.setMovementMethod(null);
        return this;
    }

    @Override
    protected View getContentView(LayoutInflater mLif) {
        mtextView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mtextView.setLayoutParams(layoutParams);
        mtextView.setPadding(0, 20, 0, 20);
        // Keeps the current extra spacing and sets line height to 1.3 times normal.
        mtextView.setLineSpacing(mtextView.getLineSpacingExtra(), 1.3f);
        mtextView.setGravity(Gravity.CENTER);
        return mtextView;
    }

    /**
     * 设置提示文字
     *
     * @param text
     * @return
     */
    public SimpleDialog setContextTex(String text) {
        mtextView.setText(text);
        return this;
    }

    /**
     * 获取内容文字
     *
     * @return
     */
    public String getContextTex() {
        return mtextView.getText().toString();
    }

    /**
     * 设置文字颜色
     *
     * @param color
     * @return
     */
    public SimpleDialog setContextTexColor(int color) {
        mtextView.setTextColor(color);
        return this;
    }

    /**
     * 设置文字大小
     *
     * @param size
     * @return
     */
    public SimpleDialog setContextTexSize(int size) {
        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * 获取文字颜色
     *
     * @return
     */
    public int getContextTexColor() {
        return mtextView.getCurrentTextColor();
    }

    /**
     * 双按钮对话框
     *
     * @param mContext
     * @param content
     * @return
     */
    public static SimpleDialog ShowDialogTow(Context mContext, String content) {
        SimpleDialog dialog = new SimpleDialog(mContext);
        // The top bar is hidden and auto-exit is on, so either button closes the dialog; the
        // cancel button keeps whatever visibility the layout gives it.
        dialog.setContextTex(content)
                .setTopVisibility(false)
                .setAutoCLickButtonExit(true).show();
        return dialog;
    }

    /**
     * 单点按钮对话类
     *
     * @param mContext
     * @param content
     * @return
     */
    public static SimpleDialog ShowDialogOne(Context mContext, String content) {
        SimpleDialog dialog = new SimpleDialog(mContext);
        // Same as ShowDialogTow, but hides the cancel button and its divider, leaving only
        // confirm.
        dialog.setContextTex(content)
                .setTopVisibility(false)
                .setAutoCLickButtonExit(true)
                .setCancleBtnVisibity(false).show();
        return dialog;
    }


    @Override
    protected boolean getCancelable() {
        return true;
    }
}
