/*
 * Collects free text inside the BaseDialog frame, using an EditText built in code as the content
 * area. Callers set its text, hint and color through chained setters and read the trimmed input
 * back. The back key can cancel it.
 */
package com.bradatec.AFiyFrame.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 拒绝单
 */

public class RefuseDialog extends BaseDialog {

    //是否支持html
    protected boolean SupportHtml = false;

    /**
     * Assigned inside getContentView while the base constructor runs; because it has no
     * initializer, that value survives after super returns.
     */
    protected EditText mEditText;

    public RefuseDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected View getContentView(LayoutInflater mLif) {
        mEditText = new EditText(getContext());
        // Full width and a fixed 90 dp height converted to pixels; BaseDialog keeps these params
        // when it adds the view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 90));
        mEditText.setLayoutParams(layoutParams);
        // Padding is 20 px on each side and the text is 15 sp.
        mEditText.setPadding(20, 20, 20, 20);
        mEditText.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return mEditText;
    }

    /**
     * 设置提示文字
     *
     * @param text
     * @return
     */
    public RefuseDialog setContextTex(String text) {
        mEditText.setText(text);
        return this;
    }

    /**
     * 设置hint文字
     *
     * @param text
     * @return
     */
    public RefuseDialog setContextHintTex(String text) {
        mEditText.setHint(text);
        return this;
    }

    /**
     * 获取内容文字
     *
     * @return
     */
    public String getContextTex() {
        // Leading and trailing whitespace is removed, so input made only of spaces returns an
        // empty string.
        return mEditText.getText().toString().trim();
    }

    /**
     * 设置文字颜色
     *
     * @param color
     * @return
     */
    public RefuseDialog setContextTexColor(int color) {
        mEditText.setTextColor(color);
        return this;
    }

    /**
     * 获取文字颜色
     *
     * @return
     */
    public int getContextTexColor() {
        return mEditText.getCurrentTextColor();
    }


    @Override
    protected boolean getCancelable() {
        return true;
    }
}
