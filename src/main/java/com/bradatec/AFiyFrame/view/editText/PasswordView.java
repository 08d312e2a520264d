/*
 * Builds a six-digit payment password pad entirely in code: a header with a cancel icon and title,
 * a bordered row of six boxes, a right-aligned forgot-password link, and a four-by-three grid of
 * its own keys. Key taps go to addDigit or deleteDigit, which edit the shared password buffer and
 * redraw the boxes through showBoxes, so the boxes show one dot per stored digit. Adding the sixth
 * digit calls the finish listener, after which the caller reads getStrPassword and may reset with
 * clearAllInput. The cancel icon and forgot link get no listeners here, so callers attach them
 * through the getters.
 */
package com.bradatec.AFiyFrame.view.editText;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * Pay-password pad: a cancel button and title, six boxes that show a dot per digit, a
 * "forgot password" link and its own number keys. The sixth digit reports inputFinish.
 */
public class PasswordView extends LinearLayout {

    public interface OnPasswordInputFinish {
        void inputFinish();
    }

    /**
     * Digit count; sizes the boxes array and caps the password buffer.
     */
    private static final int LENGTH = 6;
    /**
     * Digits typed so far, never more than LENGTH; the source for both the dots and
     * getStrPassword.
     */
    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private ImageView cancelImageView;
    private TextView forgetTextView;
    private OnPasswordInputFinish onPasswordInputFinish;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Children are added in call order, so the vertical layout stacks header, boxes and link,
        // then the key rows.
        initHeader();
        initBoxes();
        initKeys();
    }

    /**
     * Converts dp to pixels for the current display, e.g. dp(48) for the header height.
     */
    private int dp(float value) {
        return DisplayUtil.dip2px(getContext(), value);
    }

    private void initHeader() {
        FrameLayout header = new FrameLayout(getContext());
        cancelImageView = new ImageView(getContext());
        cancelImageView.setImageResource(R.mipmap.ic_aflyframe_close);
        cancelImageView.setPadding(dp(14), dp(14), dp(14), dp(14));
        // A 48dp square with 14dp padding on every side leaves a 20dp icon area, pinned left and
        // centred vertically.
        header.addView(cancelImageView, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.LEFT | Gravity.CENTER_VERTICAL));
        TextView title = new TextView(getContext());
        title.setText("请输入支付密码");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        header.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
    }

    private void initBoxes() {
        LinearLayout row = new LinearLayout(getContext());
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), 0xFFCCCCCC);
        row.setBackground(border);
        for (int i = 0; i < LENGTH; i++) {
            // Dividers go only between boxes, so six boxes get five 1dp lines; the outer edge
            // comes from the row's stroke.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFCCCCCC);
                row.addView(divider, new LayoutParams(dp(1), LayoutParams.MATCH_PARENT));
            }
            boxes[i] = new TextView(getContext());
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextColor(0xFF333333);
            boxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Zero width with weight 1 shares the width left after the dividers equally among the
            // six boxes.
            row.addView(boxes[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(48));
        lp.leftMargin = lp.rightMargin = dp(20);
        lp.topMargin = dp(10);
        addView(row, lp);

        forgetTextView = new TextView(getContext());
        forgetTextView.setText("忘记密码？");
        forgetTextView.setTextColor(0xFF0086FF);
        forgetTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        forgetTextView.setPadding(dp(20), dp(12), dp(20), dp(12));
        LayoutParams forgetLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forgetLp.gravity = Gravity.RIGHT;
        addView(forgetTextView, forgetLp);
    }

    private void initKeys() {
        // Twelve labels fill four rows of three; the blank slot sits left of 0, and the last,
        // multi-character label is the delete key.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // Starts a new 52dp row at indices 0, 3, 6 and 9, so row is set before the first
            // addView below.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));
            }
            final String key = keys[i];
            TextView keyView = new TextView(getContext());
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextColor(0xFF333333);
            // One-character digit labels get 22sp, the longer delete label 15sp.
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 22 : 15);
            keyView.setBackgroundColor(key.isEmpty() || key.length() > 1 ? 0xFFE5E5E5 : Color.WHITE);
            // The blank key gets no listener, so tapping it does nothing.
            if (!key.isEmpty()) {
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Label length, not content, picks the action: one character is a digit,
                        // anything longer deletes.
                        if (key.length() == 1) addDigit(key.charAt(0));
                        else deleteDigit();
                    }
                });
            }
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            lp.setMargins(1, 1, 1, 1);
            row.addView(keyView, lp);
        }
    }

    private void addDigit(char digit) {
        // Taps are ignored once six digits are stored, so the listener is not called again until a
        // digit is deleted or clearAllInput runs.
        if (password.length() >= LENGTH) return;
        password.append(digit);
        showBoxes();
        // Fires only on the tap that makes the length exactly six; with no listener set, the full
        // password just stays in the buffer.
        if (password.length() == LENGTH && onPasswordInputFinish != null) {
            onPasswordInputFinish.inputFinish();
        }
    }

    private void deleteDigit() {
        // Deleting from an empty buffer does nothing.
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            showBoxes();
        }
    }

    private void showBoxes() {
        for (int i = 0; i < LENGTH; i++) {
            // Box i shows a dot while i is below the digit count, e.g. three digits fill boxes 0
            // to 2 and blank 3 to 5; the digits themselves never appear.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    public TextView getForgetTextView() {
        return forgetTextView;
    }

    public ImageView getCancelImageView() {
        return cancelImageView;
    }

    public void clearAllInput() {
        // Empties the buffer and blanks every box without calling the finish listener.
        password.setLength(0);
        showBoxes();
    }

    public String getStrPassword() {
        return password.toString();
    }
}
