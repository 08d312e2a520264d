/*
 * Composite input row that inflates view_inputinfo into this FrameLayout and keeps its title,
 * input and info TextViews. It then applies a title and hint from XML attributes. initView must
 * run before initTypedArray, because the attribute step writes into the views that initView finds.
 */
package com.evlevex.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evlevex.client.R;

public class InputInfoView extends FrameLayout {

    protected TextView tv_LeftTitle;

    protected TextView et_Info;

    protected View rootView;
    protected TextView tv_InputInfo;


    public InputInfoView(Context context) {
        super(context);
        initView();
        // The code-only constructor has no attributes, so initTypedArray returns at once and the
        // title and hint stay as the layout defines them.
        initTypedArray(context, null);
    }

    public InputInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initTypedArray(context, attrs);
    }

    public InputInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initTypedArray(context, attrs);
    }


    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_inputinfo, null);
        this.rootView = rootView;
        addView(this.rootView);
        tv_LeftTitle = rootView.findViewById(R.id.tv_LeftTitle);
        et_Info = rootView.findViewById(R.id.et_Info);
        tv_InputInfo = rootView.findViewById(R.id.tv_InputInfo);
    }

    protected void initTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputInfoView);
        // Indexes follow the attribute order in the InputInfoView styleable: index 1 is read as
        // the title and index 0 as the hint. An unset attribute gives null and leaves that text
        // unchanged.
        String title = typedArray.getString(1);
        String hint = typedArray.getString(0);
        if (title != null)
            tv_LeftTitle.setText(title);
        if (hint != null)
            et_Info.setHint(hint);
        typedArray.recycle();
    }

    public void setInput(String string) {
        if (et_Info != null)
            et_Info.setText(string);
    }

    public String getInputStr() {
        if (et_Info != null) {
            return et_Info.getText().toString();
        }
        // Null is returned only when the layout has no et_Info view.
        return null;
    }
}
