/*
 * Renders a four-digit SMS code entry as four equal boxes in a row, with a transparent, cursorless
 * numeric EditText stretched over them to take focus and keyboard input. Every text change passes
 * through afterTextChanged, which redraws the boxes from the EditText's text and then notifies the
 * listener: onSucess when four digits are present, onInput otherwise. The EditText is the only
 * store of the code, read back through getPhoneCode.
 */
package com.bradatec.AFiyFrame.view.phoneCodeEdittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * SMS code field: four boxes with one digit each, typed into an invisible EditText laid over them.
 * A full code reports onSucess, any other change onInput.
 */
public class Phone_CodeEdittext extends FrameLayout {

    public interface OnInputListener {
        void onSucess(String phoneCode);

        void onInput();
    }

    /**
     * Box count, also the EditText's length cap.
     */
    private static final int LENGTH = 4;
    private final TextView[] boxes = new TextView[LENGTH];
    private final EditText editText;
    private OnInputListener onInputListener;

    public Phone_CodeEdittext(Context context) {
        this(context, null);
    }

    public Phone_CodeEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        int gap = DisplayUtil.dip2px(context, 8);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextColor(0xFF333333);
            boxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 48), 1f);
            // The 8dp gap goes before every box but the first, so four boxes share the width minus
            // three gaps.
            if (i > 0) lp.leftMargin = gap;
            row.addView(boxes[i], lp);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter truncates input beyond four characters, so the text never outgrows the
        // boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setBackground(null);
        // Transparent text, no background and no cursor leave only the boxes visible while the
        // EditText still takes the keys.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                // Boxes are redrawn even with no listener set; deleting a digit from a full code
                // reports onInput.
                if (onInputListener == null) return;
                if (s.length() == LENGTH) onInputListener.onSucess(s.toString());
                else onInputListener.onInput();
            }
        });
        // Added after the row, so it lies on top and receives the taps that focus it.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Draws the empty state once: all boxes blank, the first outlined as the next box.
        showCode("");
    }

    private void showCode(String code) {
        for (int i = 0; i < LENGTH; i++) {
            // With code 12, boxes 0 and 1 show 1 and 2, box 2 gets the blue outline and box 3
            // stays grey; a full code matches no index, so no box is blue.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            // the box the next digit goes into is outlined in blue
            box.setStroke(DisplayUtil.dip2px(getContext(), 1), i == code.length() ? 0xFF0086FF : 0xFFCCCCCC);
            boxes[i].setBackground(box);
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * The digits typed so far.
     */
    public String getPhoneCode() {
        return editText.getText().toString();
    }
}
