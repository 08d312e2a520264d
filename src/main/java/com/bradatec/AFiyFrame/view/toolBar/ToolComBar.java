/*
 * Builds a custom Toolbar that inflates layout_toolbar and shows a left button, a title or search
 * view, two right buttons, a bottom line and a top steep strip. Every constructor inflates and
 * adds that content, looks up the views and zeroes the start content inset. The two constructors
 * that take attributes then read the ToolComBar styleable to set texts, colors, sizes, drawables
 * and paddings. Clicks on the four wired views go through onClick to the ToolBarEvent given to
 * setToolBarEvent, with an int tag telling the right-side buttons apart. Chainable setters change
 * texts, colors, drawables and visibility after construction.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class ToolComBar extends Toolbar implements View.OnClickListener {

    /**
     * The strings are set only by initTypedArray and are null when built without attributes or
     * when an attribute is absent.
     */
    protected String strLeft, strRight, strTitle;
    protected Drawable LeftImg, RightImg, RightLImg;
    /**
     * These keep the colors parsed from attributes. setBackgroundColor(String) and setTopBgColor
     * change the views without updating these fields.
     */
    protected int bgColor, steepColor;
    protected ToolBarEvent toolBarEvent;
    protected TextView tvLeft, tvTitle, tvRight, tvRightL, tvBottomLine;
    protected RelativeLayout relBg;
    protected LinearLayout topbarSteepView;

    protected View RootView;


    /**
     * Tags passed as the second argument of onRightEvent. tv_Search clicks also report RightTvC.
     */
    public static final int RightTvL = 0;
    public static final int RightTvR = 1;
    public static final int RightTvC = 2;
    /**
     * The search view takes the title's place whenever no title text is set.
     */
    private TextView tv_Search;

    public void setToolBarEvent(ToolBarEvent toolBarEvent) {
        this.toolBarEvent = toolBarEvent;
    }

    //----------------------构造------------------------------------------------------

    public ToolComBar(Context context) {
        // This constructor skips initTypedArray, so none of the attribute defaults (colors, text
        // sizes, title or search toggle) are applied. The views keep the values from the layout
        // file.
        super(context);
        initContentView();
    }

    public ToolComBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView();
        initTypedArray(context, attrs);
    }

    public ToolComBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView();
        initTypedArray(context, attrs);
    }


    private void initContentView() {
        // Inflating with a null parent drops the root's own layout_ attributes, which is why
        // addView supplies MATCH_PARENT params explicitly.
        RootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar, null);
        addView(RootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // findView must run first: the steep call and initTypedArray both use the fields it fills.
        findView();
        AppUtil.AutoSteepProssByPadding(topbarSteepView);

        // 去除2边默认空格
        this.setContentInsetsAbsolute(0, Integer.MIN_VALUE);
        // The start inset is zeroed in relative terms as well, so the content also starts at the
        // edge in right-to-left layouts.
        this.setContentInsetsRelative(0, Integer.MIN_VALUE);
    }


    /**
     * 解析自定义属性
     */
    protected void initTypedArray(Context context, AttributeSet attrs) {
        // With no attributes nothing is read, and the views keep their layout defaults.
        if (attrs != null) {
            TypedArray steepAttr = context.obtainStyledAttributes(attrs, R.styleable.ToolComBar);

            strLeft = steepAttr.getString(R.styleable.ToolComBar_ToolLeftText);
            strTitle = steepAttr.getString(R.styleable.ToolComBar_ToolTitleText);
            strRight = steepAttr.getString(R.styleable.ToolComBar_ToolRightText);

            if (strLeft != null) {
                tvLeft.setText(strLeft);
            }
            // A title attribute shows text in place of the search view. Without one, the title is
            // hidden and the search view is shown.
            if (strTitle != null) {
                tv_Search.setVisibility(View.GONE);
                tvTitle.setText(strTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
                tv_Search.setVisibility(View.VISIBLE);
            }
            if (strRight != null) {
                tvRight.setText(strRight);
            }

            // Text colors default to #3F3F3F and the bottom line to #E1E1E1 when their attributes
            // are unset.
            tvLeft.setTextColor(steepAttr.getColor(R.styleable.ToolComBar_ToolLeftColor, Color.parseColor("#3F3F3F")));
            tvTitle.setTextColor(steepAttr.getColor(R.styleable.ToolComBar_ToolTitleColor, Color.parseColor("#3F3F3F")));
            tvRight.setTextColor(steepAttr.getColor(R.styleable.ToolComBar_ToolRightColor, Color.parseColor("#3F3F3F")));
            tvBottomLine.setBackgroundColor(steepAttr.getColor(R.styleable.ToolComBar_ToolBottomLineColor, Color.parseColor("#E1E1E1")));


            // Each absent image attribute gives id 0, which getDrawableByRes turns into null, so
            // that side of the text gets no image.
            LeftImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableImg, 0));
            Drawable LeftTImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableTImg, 0));
            Drawable LeftRImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableRImg, 0));
            Drawable LeftBImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableBImg, 0));

            RightImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolRightDrawableImg, 0));
            Drawable RightTImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolRightDrawableTImg, 0));
            Drawable RightRImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolRightDrawableRImg, 0));
            Drawable RightBImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolRightDrawableBImg, 0));


            // Text sizes are read as plain integers and applied as sp. A value of 18 gives 18sp,
            // and an unset one gives 16sp.
            int ToolLeftTextSize = steepAttr.getInt(R.styleable.ToolComBar_ToolLeftTextSize, 16);
            int ToolRightTextSize = steepAttr.getInt(R.styleable.ToolComBar_ToolRightTextSize, 16);
            int ToolRightLTextSize = steepAttr.getInt(R.styleable.ToolComBar_ToolRightLTextSize, 16);

            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToolLeftTextSize);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToolRightTextSize);
            tvRightL.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToolRightLTextSize);
            RightLImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolRightLDrawableImg, 0));

            // The background defaults to white and is set on the Toolbar itself, not on relBg.
            bgColor = steepAttr.getColor(R.styleable.ToolComBar_ToolBgColor, Color.parseColor("#ffffff"));
            setBackgroundColor(bgColor);


            // The steep strip defaults to black and is visible unless ToolSteepOpen is false.
            steepColor = steepAttr.getColor(R.styleable.ToolComBar_ToolSteepColor, Color.parseColor("#000000"));
            topbarSteepView.setBackgroundColor(steepColor);

            boolean steepOpen = steepAttr.getBoolean(R.styleable.ToolComBar_ToolSteepOpen, true);
            topbarSteepView.setVisibility(steepOpen ? View.VISIBLE : View.GONE);

            // The text-to-image gap defaults to 5dp in pixels. tvRightL shares the right-side
            // value.
            int LeftTextDrawablePadding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolLeftTextDrawablePadind, DisplayUtil.dip2px(getContext(), 5));
            int RightTextDrawablePadding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTextDrawablePadind, DisplayUtil.dip2px(getContext(), 5));

            setTextDrawable(tvLeft, LeftImg, LeftTImg, LeftRImg, LeftBImg);
            setTextDrawablePadding(tvLeft, LeftTextDrawablePadding);

            setTextDrawable(tvRight, RightImg, RightTImg, RightRImg, RightBImg);
            setTextDrawable(tvRightL, null, null, RightLImg, null);
            setTextDrawablePadding(tvRight, RightTextDrawablePadding);
            setTextDrawablePadding(tvRightL, RightTextDrawablePadding);


            // The bottom line is shown by default.
            boolean LineShow = steepAttr.getBoolean(R.styleable.ToolComBar_ToolLineShow, true);
            tvBottomLine.setVisibility(LineShow ? View.VISIBLE : View.GONE);

            // Horizontal paddings default to 15dp for both tvRightL and tvRight.
            int RightTvLLPadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLLPadind, DisplayUtil.dip2px(getContext(), 15));
            int RightTvLRPadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLRPadind, DisplayUtil.dip2px(getContext(), 15));

            int RightTvRLPadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLPadind, DisplayUtil.dip2px(getContext(), 15));
            int RightTvRRPadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRPadind, DisplayUtil.dip2px(getContext(), 15));

            setTvPadding(tvRightL, RightTvLLPadinding, RightTvLRPadinding);
            setTvPadding(tvRight, RightTvRLPadinding, RightTvRRPadinding);

            // Recycling returns the TypedArray, so no attribute may be read from steepAttr after
            // this line.
            steepAttr.recycle();//注销
        }
    }


    /**
     * 找控件
     */
    protected void findView() {
        // Each id must exist in layout_toolbar, or the listener calls below throw
        // NullPointerException. relBg is only looked up and gets no listener.
        tvLeft = RootView.findViewById(R.id.tv_Left);
        tvTitle = RootView.findViewById(R.id.tv_Title);
        tvRightL = RootView.findViewById(R.id.tv_rightL);
        tvRight = RootView.findViewById(R.id.tv_right);
        tv_Search = RootView.findViewById(R.id.tv_Search);
        tvBottomLine = RootView.findViewById(R.id.tv_BottomLine);
        topbarSteepView = RootView.findViewById(R.id.topbar_steepView);
        relBg = RootView.findViewById(R.id.rel_Bg);

        tvLeft.setOnClickListener(this);
        tvRightL.setOnClickListener(this);
        tv_Search.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    protected Drawable getDrawableByRes(int ImgRid) {
        // Id 0 means "no image" and maps to null. Any other id must name an existing drawable, or
        // Resources throws NotFoundException.
        return ImgRid == 0 ? null : getResources().getDrawable(ImgRid);
    }


    /*left 左 X
 * top 上 X
 * right  右X
 * bottom 下X */
    public void setTextDrawable(TextView textView, Drawable imgLeft, Drawable imgTop, Drawable imgRight, Drawable imgBottom) {
        // setCompoundDrawables draws nothing for a drawable without bounds, so each non-null image
        // is sized first. A 24x24 icon gets bounds (0, 0, 24, 24). Null arguments clear that side.
        if (imgLeft != null) {
            imgLeft.setBounds(0, 0, imgLeft.getMinimumWidth(), imgLeft.getMinimumHeight());
        }
        if (imgTop != null) {
            imgTop.setBounds(0, 0, imgTop.getMinimumWidth(), imgTop.getMinimumHeight());
        }
        if (imgRight != null) {
            // The right image takes its width from getIntrinsicWidth, while the other sides use
            // getMinimumWidth.
            imgRight.setBounds(0, 0, imgRight.getIntrinsicWidth(), imgRight.getMinimumHeight());
        }
        if (imgBottom != null) {
            imgBottom.setBounds(0, 0, imgBottom.getMinimumWidth(), imgBottom.getMinimumHeight());
        }
        textView.setCompoundDrawables(imgLeft, imgTop, imgRight, imgBottom);
    }

    private void setTextDrawablePadding(TextView textView, int paddind) {
        // A negative value leaves the view's current drawable padding in place.
        if (paddind >= 0) {
            textView.setCompoundDrawablePadding(paddind);
        }
    }

    public void setTvPadding(TextView tv, int Left, int Right) {
        // A null view is ignored. Only the left and right values come from the caller.
        if (tv != null) {
            tv.setPadding(Left, -1, Right, -1);
        }
    }

    @Override
    public void onClick(View v) {
        // Each wired view maps to one callback, and a click is dropped when no ToolBarEvent is
        // set. All right-side events pass tvRight as the view, so the tag is what identifies the
        // button.
        int id = v.getId();
        if (id == R.id.tv_Left) {
            if (toolBarEvent != null) {
                toolBarEvent.onLeftEvent(tvLeft);
            }
        } else if (id == R.id.tv_Search) {
            if (toolBarEvent != null) {
                toolBarEvent.onRightEvent(tvRight, RightTvC);
            }
        } else if (id == R.id.tv_right) {
            if (toolBarEvent != null) {
                toolBarEvent.onRightEvent(tvRight, RightTvR);
            }
        } else if (id == R.id.tv_rightL) {
            if (toolBarEvent != null) {
                toolBarEvent.onRightEvent(tvRight, RightTvL);
            }
        }
    }


    public interface ToolBarEvent {

        /**
         * Receives tvLeft when the left button is clicked.
         */
        void onLeftEvent(View v);

        /**
         * Receives tvRight and one of RightTvL, RightTvR or RightTvC.
         */
        void onRightEvent(View v, int tag);

    }

    public ToolComBar setTitle(String title) {
        // A non-null title shows the title and hides the search view. Null switches back to the
        // search view without touching the title text.
        if (title != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tv_Search.setVisibility(View.GONE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
            tv_Search.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ToolComBar setRightTitle(String strRight) {
        if (strRight != null) {
            tvRight.setText(strRight);
        }
        return this;
    }

    public ToolComBar setRightTitleColor(String strColor) {
        // A null color is ignored. An unparseable string makes Color.parseColor throw
        // IllegalArgumentException.
        if (strColor != null) {
            tvRight.setTextColor(Color.parseColor(strColor));
        }
        return this;
    }

    public ToolComBar setRightTextDrawable(Drawable drawable, Type type) {
        // A null drawable leaves tvRight unchanged. Otherwise the images on all four sides are
        // replaced by this one on the chosen side, and a null type throws NullPointerException at
        // the switch.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            switch (type) {
                case Top:
                    tvRight.setCompoundDrawables(null, drawable, null, null);
                    break;
                case Left:
                    tvRight.setCompoundDrawables(drawable, null, null, null);
                    break;
                case Right:
                    tvRight.setCompoundDrawables(null, null, drawable, null);
                    break;
                case Buttom:
                    tvRight.setCompoundDrawables(null, null, null, drawable);
                    break;
            }
        }

        return this;
    }

    /**
     * Selects which side of tvRight setRightTextDrawable uses.
     */
    public enum Type {
        Top, Buttom, Left, Right
    }

    public ToolComBar setTopBgColor(String BgColor) {
        if (BgColor != null) {
            // This colors the top steep strip, not the toolbar background.
            topbarSteepView.setBackgroundColor(Color.parseColor(BgColor));
        }
        return this;
    }

    public ToolComBar setLeftTitle(String LeftTitle) {
        if (LeftTitle != null) {
            tvLeft.setText(LeftTitle);
        }
        return this;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRightL() {
        return tvRightL;
    }

    /**
     * 重载函数
     */
    public ToolComBar setBackgroundColor(String BgColor) {
        // Overloads View.setBackgroundColor(int) with a color string and returns this for
        // chaining. The string must be parseable by Color.parseColor.
        setBackgroundColor(Color.parseColor(BgColor));
        return this;
    }

    public void setTextLeftDraw(int resImg) {
        // Replaces all drawables on tvLeft with this left image only. resImg must name an existing
        // drawable.
        Drawable leftImg = getResources().getDrawable(resImg);
        setTextDrawable(tvLeft, leftImg, null, null, null);
    }

    public ToolComBar setTitleColor(String color) {

        // Unlike setRightTitleColor there is no null check, so the string must be parseable by
        // Color.parseColor.
        tvTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    public ToolComBar setLineShow(boolean isShow) {
        // GONE removes the bottom line's space from the layout, while VISIBLE restores it.
        tvBottomLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }
}
