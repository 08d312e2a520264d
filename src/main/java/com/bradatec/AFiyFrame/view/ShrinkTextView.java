/*
 * Shows a block of text clamped to a set number of lines, with a tappable label beneath it that
 * toggles between the clamped and the full text. initView inflates the layout and wires the
 * label's click first, so that initViewAttrs can then style both text views from XML attributes.
 * The label's selected state holds whether the text is expanded.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class ShrinkTextView extends FrameLayout implements View.OnClickListener{
    private TextView tv_Content;
    private TextView tv_Shrink;
    /**
     * Line limit for the collapsed state; only the attribute path applies it before the first
     * click.
     */
    private int resLineNum=2;
    private View view;
    private void initView(){
        view=LayoutInflater.from(getContext()).inflate(R.layout.view_shrink_textview,null);
        addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_Content=(TextView)view.findViewById(R.id.tv_Content);
        tv_Shrink=(TextView)view.findViewById(R.id.tv_Shrink);
        tv_Shrink.setOnClickListener(this);
    }
    private void initViewAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.ShrinkTextView);

           int cl=array.getColor(R.styleable.ShrinkTextView_stv_TextColor,Color.parseColor("#000000"));
           String ct=array.getString(R.styleable.ShrinkTextView_stv_Content);
           resLineNum=array.getInt(R.styleable.ShrinkTextView_stv_MaxLine,resLineNum);
           // The default size is dip2px(15), so it is already a pixel value like the attribute.
           int ts=array.getDimensionPixelSize(R.styleable.ShrinkTextView_stv_TextSize, DisplayUtil.dip2px(getContext(),15));
            tv_Content.setMaxLines(resLineNum);
            if(ct!=null) {
                tv_Content.setText(ct);
            }
            tv_Content.setTextColor(cl);
            tv_Shrink.setTextColor(cl);
            // ts is already in pixels, so the unit is PX to avoid scaling it a second time.
            tv_Content.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
            tv_Shrink.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
            array.recycle();
        }
    }
    public ShrinkTextView(Context context) {
        super(context);
        initView();
    }

    public ShrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initViewAttrs(context,attrs);
    }

    public ShrinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initViewAttrs(context,attrs);
    }

    @Override
    public void onClick(View v) {
        // Starting unselected, the first click lifts the limit to Integer.MAX_VALUE and swaps the
        // label text; the next click restores resLineNum and the other label.
        boolean isSelect=tv_Shrink.isSelected();
        tv_Content.setMaxLines(isSelect?resLineNum: Integer.MAX_VALUE);
        tv_Shrink.setText(!isSelect?"收起": "        更多");
        tv_Shrink.setSelected(!isSelect);
    }
}
