/*
 * Uses the right compound-drawable slot for the clear icon and shows it only while the field is
 * focused and not empty, checking again after each text change and focus change. A touch released
 * inside the icon's horizontal band clears the text and consumes the event; other touches get
 * normal EditText handling.
 */
package com.bradatec.AFiyFrame.view.clearEditText;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * EditText that shows a clear button at its right end while it has focus and holds text; a tap on
 * the button empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // a right drawable given in the layout is used as the button, else the framework's own
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            // The built-in icon gets a 16 dp square of bounds, because setCompoundDrawables draws
            // with bounds that are already set.
            clearDrawable = getResources().getDrawable(R.mipmap.ic_aflyframe_edit_clear);
            int size = DisplayUtil.dip2px(getContext(), 16);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // The first check, so a right drawable given in the layout stays hidden until the field
        // has focus and text.
        updateClearButton();
    }

    private void updateClearButton() {
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // The other three sides keep whatever drawables they already had.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the current right drawable means taps do nothing special while the button is
        // hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The band runs from the drawable's left edge to the inner edge of the padding. For
            // example, width 300, total right padding 40 and padding 8 give x from 260 to 292.
            int buttonLeft = getWidth() - getTotalPaddingRight();
            if (event.getX() >= buttonLeft && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }
}
