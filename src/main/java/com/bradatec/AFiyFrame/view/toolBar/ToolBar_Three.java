/*
 * Builds a toolbar variant with three right-side buttons on top of BaseToolBar, using
 * layout_toolbar_comm_three. findView looks up the three text views and registers this class as
 * click listener on them and on their enclosing containers. initAttr writes to those views, so it
 * depends on findView having filled them first; it reads ToolComBar styleable attributes to set
 * text, color, drawables and paddings. onClick maps a click on any button or its container to one
 * ToolBarType and reports it to onToolBarListener. The getters expose the three views for later
 * changes.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class ToolBar_Three extends BaseToolBar {

    /**
     * Filled by initAttr: strRight keeps the raw text attribute, or null when it is absent, and
     * the drawables are the ones placed on the three buttons.
     */
    protected String strRight;
    protected Drawable RightImg, RightLImg, RightCImg;
    protected TextView tvRight, tvRightL, tvRightC;
//-----------------------构造-----------------------------------------------

    public ToolBar_Three(Context context) {
        super(context);
    }

    public ToolBar_Three(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBar_Three(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void findView() {
        // Each id must exist in the inflated layout, or the setOnClickListener call that follows
        // throws NullPointerException.
        tvRightL = RootView.findViewById(R.id.tv_rightL);
        tvRightC = RootView.findViewById(R.id.tv_rightC);
        tvRight = RootView.findViewById(R.id.tv_right);

        tvRightL.setOnClickListener(this);
        tvRightC.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // The containers get the same listener, so a tap anywhere in a button's area, not just on
        // its text, reaches onClick.
        findViewById(R.id.lin_rightL).setOnClickListener(this);
        findViewById(R.id.lin_rightC).setOnClickListener(this);
        findViewById(R.id.lin_right).setOnClickListener(this);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.layout_toolbar_comm_three;
    }

    @Override
    protected void initAttr(TypedArray steepAttr) {
        // A missing text attribute leaves whatever text the layout already gives tvRight.
        strRight = steepAttr.getString(R.styleable.ToolComBar_ToolRightText);
        if (strRight != null) {
            tvRight.setText(strRight);
        }
        // When the attribute is absent the text falls back to the dark grey #3F3F3F.
        tvRight.setTextColor(steepAttr.getColor(R.styleable.ToolComBar_ToolRightColor, Color.parseColor("#3F3F3F")));

        // An absent drawable attribute yields resource id 0, and that is the value
        // getDrawableByRes receives.
        RightImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolRightDrawableImg, 0));
        RightLImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolRightLDrawableImg, 0));
        RightCImg = getDrawableByRes(steepAttr.getResourceId(R.styleable.ToolComBar_ToolRightCDrawableImg, 0));

        // The main right button shows its image to the left of its text, while the L and C buttons
        // show theirs to the right.
        setTextDrawable(tvRight, RightImg, null, null, null);
        setTextDrawable(tvRightL, null, null, RightLImg, null);
        setTextDrawable(tvRightC, null, null, RightCImg, null);

        // The gap between text and image defaults to 6dp converted to pixels, and only tvRight
        // gets it here.
        int RightTextDrawablePadding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTextDrawablePadind, DisplayUtil.dip2px(getContext(), 6));
        setTextDrawablePadding(tvRight, RightTextDrawablePadding);


        // Horizontal paddings default to 15dp each. The letter pairs name the button, then the
        // side: LL and LR are the left and right padding of tvRightL.
        int RightTvLLPadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLLPadind, DisplayUtil.dip2px(getContext(), 15));

        int RightTvLRPadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLRPadind, DisplayUtil.dip2px(getContext(), 15));
        int RightTvRLPadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLPadind, DisplayUtil.dip2px(getContext(), 15));
        int RightTvRRPadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRPadind, DisplayUtil.dip2px(getContext(), 15));
        int RightTvCLPadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvCLPadind, DisplayUtil.dip2px(getContext(), 15));
        int RightTvCRPadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvCRPadind, DisplayUtil.dip2px(getContext(), 15));

        // These default to -1 when unset and go to setDrawablePadding as they are. RL is used for
        // tvRightL, RC for tvRightC and RR for tvRight.
        int RightTvRRDrawablePadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRDrawablePaddind, -1);
        int RightTvRCDrawablePadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRCDrawablePaddind, -1);
        int RightTvRLDrawablePadinding = steepAttr.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLDrawablePaddind, -1);


        setTvPadding(tvRightL, RightTvLLPadinding, RightTvLRPadinding);
        setTvPadding(tvRightC, RightTvCLPadinding, RightTvCRPadinding);
        setTvPadding(tvRight, RightTvRLPadinding, RightTvRRPadinding);

        setDrawablePadding(tvRightL, RightTvRLDrawablePadinding);
        setDrawablePadding(tvRightC, RightTvRCDrawablePadinding);
        setDrawablePadding(tvRight, RightTvRRDrawablePadinding);

    }


    @Override
    public void onClick(View v) {
        // The base handler runs first, then the id decides which right-side event is sent.
        super.onClick(v);
        int id = v.getId();
        // A text view and its container count as the same button. Every branch hands tvRight to
        // the listener, so receivers must tell the buttons apart by the ToolBarType, not by the
        // view. Ids outside these six send nothing from here.
        if (id != R.id.tv_right && id != R.id.lin_right) {
            if (id == R.id.tv_rightL || id == R.id.lin_rightL) {
                if (onToolBarListener != null) {
                    onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvL);
                }
            } else if (id == R.id.lin_rightC || id == R.id.tv_rightC) {
                if (onToolBarListener != null) {
                    onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvC);
                }
            }
        } else {
            if (onToolBarListener != null) {
                onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvR);
            }
        }
    }


    @Override
    public ToolBar_Three setTitle(String title) {
        // A null title leaves the current text unchanged. Returning this, typed as ToolBar_Three,
        // lets chained calls stay on this class.
        if (title != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * 不能随意乱用
     */
    public String getTitleStr() {
        // This method only reads the title. It returns the trimmed text, or an
        // empty string when there is no title view.
        if (tvTitle != null) {
            return tvTitle.getText().toString().trim();
        } else {
            return "";
        }
    }


    /**
     * The getters hand out the live views, so changes callers make to them show at once.
     */
    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRightL() {
        return tvRightL;
    }

    public TextView getTvRightC() {
        return tvRightC;
    }

    public void setRightImgVisible(boolean visible) {
        // GONE hides the whole right button, text included, and gives its space back to the
        // layout.
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


}
