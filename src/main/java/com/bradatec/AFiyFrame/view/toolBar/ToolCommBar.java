/*
 * Toolbar variant with two right-side text buttons, built on the BaseToolBar hooks: setLayoutId
 * names the layout, findView looks up the two TextViews and wires their clicks, and initAttr
 * styles them from ToolComBar XML attributes. initAttr writes to tvRight and tvRightL, so findView
 * must have run before it. Clicks on either text or on its surrounding container go to
 * onToolBarListener, and a ToolBarType value tells the two apart. The remaining methods set the
 * title and background and expose the right-side views.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class ToolCommBar extends BaseToolBar {


    /**
     * 右边TextView的内容
     */
    protected String strRight;

    /**
     * Looked up in findView from tv_rightL and tv_right, and null until then.
     */
    protected TextView tvRightL, tvRight;

    public ToolCommBar(Context context) {
        super(context);
    }

    public ToolCommBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Compound drawables read in initAttr. RightImg and RightRImg go on tvRight, and the other
     * four go on tvRightL.
     */
    protected Drawable RightImg;
    protected Drawable RightRImg;
    protected Drawable RightLImg;
    protected Drawable RightTImg;
    protected Drawable RightLLImg;
    protected Drawable RightBImg;

    public ToolCommBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findView() {
        // The casts assume that the layout from setLayoutId holds TextViews under these ids.
        tvRightL = (TextView) RootView.findViewById(R.id.tv_rightL);
        tvRight = (TextView) RootView.findViewById(R.id.tv_right);
        tvRightL.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        //图片外围也加上可以点击的响应区域
        findViewById(R.id.lin_rightL).setOnClickListener(this);
        // onClick treats the container ids and the text ids alike, so a tap on either area fires
        // the same event.
        findViewById(R.id.lin_right).setOnClickListener(this);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.layout_toolbar_comm;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        strRight = typedArray.getString(R.styleable.ToolComBar_ToolRightText);
        // When the attribute is missing, the layout's own text is kept.
        if (strRight != null) {
            tvRight.setText(strRight);
        }

        // The default color is #3F3F3F. The size is applied with COMPLEX_UNIT_PX because
        // getDimensionPixelSize already returns pixels, so the value is not scaled a second time
        // as sp.
        tvRight.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolRightColor, Color.parseColor("#3F3F3F")));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolCommRightTextSize, DisplayUtil.dip2px(getContext(), 14)));


        // A resource id of 0 stands for an attribute that was not set.
        RightImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableImg, 0));
        RightRImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightRLDrawableImg, 0));
        RightLImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLDrawableImg, 0));
        RightTImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLTDrawableImg, 0));
        RightLLImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLLDrawableImg, 0));
        RightBImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLBDrawableImg, 0));

        setTextDrawable(tvRight, RightRImg, null, RightImg, null);
        setTextDrawable(tvRightL, RightLLImg, RightTImg, RightLImg, RightBImg);

        //设置右边的图片和文字的 间隔
        int rightTextDrawableLPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTextDrawablePadind, DisplayUtil.dip2px(getContext(), 6));
        // Only tvRight gets this gap between text and drawable, with a default of 6 passed through
        // DisplayUtil.dip2px. tvRightL keeps the gap it already has.
        setTextDrawablePadding(tvRight, rightTextDrawableLPadind);


        //设置左右两侧的TextView的左右两边的留白
        int rightTvLLPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLLPadind, DisplayUtil.dip2px(getContext(), 15));
        int rightTvLRPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLRPadind, DisplayUtil.dip2px(getContext(), 15));
        int rightTvRLPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLPadind, DisplayUtil.dip2px(getContext(), 15));
        int rightTvRRPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRPadind, DisplayUtil.dip2px(getContext(), 15));
        // Each side of both TextViews defaults to 15 passed through dip2px. The first pair pads
        // tvRightL and the second pair pads tvRight.
        setTvPadding(tvRightL, rightTvLLPadind, rightTvLRPadind);
        setTvPadding(tvRight, rightTvRLPadind, rightTvRRPadind);

        //设置是否显示状态栏
        boolean steepOpen = typedArray.getBoolean(R.styleable.ToolComBar_ToolSteepOpen, true);
        // The default is true, so the steep view stays visible unless the XML turns it off. GONE
        // also frees the space it takes.
        topbarSteepView.setVisibility(steepOpen ? VISIBLE : GONE);


    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so the clicks it handles still work before the right-side
        // ids are checked.
        super.onClick(v);
        int id = v.getId();
        // Both branches pass tvRight as the view. Only the ToolBarType tells a RightTvL click from
        // a RightTvR click.
        if (id == R.id.lin_rightL || id == R.id.tv_rightL) {
            // With no listener set, the click does nothing.
            if (onToolBarListener != null)
                onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvL);
        } else if (id == R.id.lin_right || id == R.id.tv_right) {
            if (onToolBarListener != null)
                onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvR);
        }
    }

    /**
     * 设置标题内容
     *
     * @param titleName
     */
    @Override
    public ToolCommBar setTitle(String titleName) {
        // A null title keeps the current text. The method returns this so calls can be chained.
        if (titleName != null)
            tvTitle.setText(titleName);
        return this;
    }

    public void setAllBgColor(int color) {
        // Takes a resource id, not a color value. It is applied to both the bar and the steep view
        // so they match.
        lin_RootView.setBackgroundResource(color);
        topbarSteepView.setBackgroundResource(color);
    }

    public void setAllBgColor1(int color) {
        // Takes a color value directly, unlike setAllBgColor, which takes a resource id.
        lin_RootView.setBackgroundColor(color);
        topbarSteepView.setBackgroundColor(color);
    }

    /**
     * @description 把ToolBar中的title内容返回，如果没有标题控件则返回空
     */

    public String getTitleStr() {
        // Returns an empty string, not null, when there is no title view. Otherwise it returns the
        // shown text with surrounding whitespace removed, so " Home " gives "Home".
        if (null == tvTitle) return "";
        return tvTitle.getText().toString().trim();
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRightL() {
        return tvRightL;
    }


    /**
     * 设置最右边的TextView 是否可见
     */
    public void setRightImgVisible(boolean flag) {
        // Uses GONE rather than INVISIBLE, so hiding the view also frees its width. tvRightL is
        // not changed.
        tvRight.setVisibility(flag ? VISIBLE : GONE);
    }
}
