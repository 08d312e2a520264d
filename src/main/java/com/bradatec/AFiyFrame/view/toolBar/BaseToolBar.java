/*
 * Abstract toolbar that inflates layout_toolbar_base into itself, with a left text, a title, a
 * bottom line, a top spacer view and a content row, and lets a subclass add its own layout on the
 * right. Each constructor first runs initView, which inflates the views, adds the subclass layout
 * from setLayoutId and then calls findView. It then runs initTypedArray, which applies the
 * ToolComBar attributes and hands the open TypedArray to initAttr before recycling it. Taps on the
 * left text reach OnToolBarListener.onLeftEvent. Because these hooks run inside the superclass
 * constructor, subclass field initializers have not yet run when they are called.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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

public abstract class BaseToolBar extends Toolbar implements View.OnClickListener {



    /**
     * Content row whose height and visibility come from ToolContentHeight and ToolHasContentView.
     */
    protected RelativeLayout relBg;



    /**
     * Holds the subclass view inflated from setLayoutId.
     */
    protected LinearLayout linRightView;
    protected LinearLayout lin_RootView;
    /**
     * Spacer at the top that is passed to AppUtil.AutoSteepProssByPadding and coloured with
     * steepColor when ToolHasSteep is true.
     */
    protected LinearLayout topbarSteepView;
    protected View RightView;
    protected TextView tvLeft;
    protected TextView tvTitle;
    protected TextView tvBottomLine;

    protected View RootView;
    protected OnToolBarListener onToolBarListener;

    protected int steepColor;
    protected String strLeft;
    protected String strTitle;



    protected int bgColor;
    protected int bgResId;
    protected Drawable LeftImg;
    protected Drawable LeftImgR;
    protected Drawable LeftImgT;
    protected Drawable LeftImgB;
    /**
     * A null listener is allowed; onClick checks for it.
     */
    public void setOnToolBarListener(OnToolBarListener onToolBarListener){
        this.onToolBarListener=onToolBarListener;
    }

    /**
     * With no attributes initTypedArray does nothing, so the layout defaults stay and initAttr is
     * never called.
     */
    public BaseToolBar(Context context) {
        super(context);
        initView();
        initTypedArray(context, null);
    }

    public BaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initTypedArray(context, attrs);
    }

    public BaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initTypedArray(context, attrs);
    }

    /**
     * The layout is inflated with no parent, so its layout params are supplied here when it is
     * added. findView runs after the base views are looked up, so subclasses can use them and
     * RightView.
     */
    private void initView(){
        RootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar_base, null);
        addView(RootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linRightView = (LinearLayout) RootView.findViewById(R.id.lin_RightView);
        lin_RootView = (LinearLayout) RootView.findViewById(R.id.lin_RootView);
        int layoutId = setLayoutId();
        if (layoutId > 0) {
            RightView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            linRightView.addView(RightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tvLeft = (TextView) RootView.findViewById(R.id.tv_Left);
        tvTitle = (TextView) RootView.findViewById(R.id.tv_Title);
        tvBottomLine = (TextView) RootView.findViewById(R.id.tv_BottomLine);
        topbarSteepView = (LinearLayout) RootView.findViewById(R.id.topbar_steepView);
        relBg = (RelativeLayout) RootView.findViewById(R.id.rel_Bg);
        tvLeft.setOnClickListener(this);
        findView();
        // Sets the start and left content insets to 0 so the inflated layout begins at the
        // toolbar's edge.
        setContentInsetsAbsolute(0, Integer.MIN_VALUE);
        setContentInsetsRelative(0, Integer.MIN_VALUE);
    }


    /**
     * Reads ToolComBar attributes only when attrs is non-null; each value has a fallback when the
     * attribute is absent.
     */
    protected void initTypedArray(final Context context, final AttributeSet attrs) {
            //自定义属性
            if (attrs != null) {
                TypedArray ToolComBarType = context.obtainStyledAttributes(attrs, R.styleable.ToolComBar);
                //获得左边文字
                strLeft = ToolComBarType.getString(R.styleable.ToolComBar_ToolLeftText);
                strTitle = ToolComBarType.getString(R.styleable.ToolComBar_ToolTitleText);
                if (strLeft != null) {
                    tvLeft.setText(strLeft);
                }
                if (strTitle != null) {
                    tvTitle.setText(strTitle);
                }
                tvLeft.setTextColor(ToolComBarType.getColor(R.styleable.ToolComBar_ToolLeftColor, Color.parseColor("#3F3F3F")));
                tvTitle.setTextColor(ToolComBarType.getColor(R.styleable.ToolComBar_ToolTitleColor, Color.parseColor("#3F3F3F")));
                // The fallback dip2px(-1) is negative, so the content row height is only
                // overridden when a positive dimension is given. The cast requires relBg's parent
                // in the layout to be a LinearLayout.
                int contentHeight=ToolComBarType.getDimensionPixelSize(R.styleable.ToolComBar_ToolContentHeight, DisplayUtil.dip2px(getContext(), -1));
                if (contentHeight>0){
                    LinearLayout.LayoutParams relB= (LinearLayout.LayoutParams) relBg.getLayoutParams();
                    relB.height=contentHeight;
                    relBg.setLayoutParams(relB);
                }
                // Defaults to 6dp; setTextDrawablePadding ignores negative values.
                int padind = ToolComBarType.getDimensionPixelSize(R.styleable.ToolComBar_ToolLeftTextDrawablePadind, DisplayUtil.dip2px(getContext(), 6));
                setTextDrawablePadding(tvLeft, padind);
                tvBottomLine.setBackgroundColor(ToolComBarType.getColor(R.styleable.ToolComBar_ToolBottomLineColor, Color.parseColor("#CECFF0")));
                boolean shwoBottomLine = ToolComBarType.getBoolean(R.styleable.ToolComBar_ToolLineShow, true);
                tvBottomLine.setVisibility(shwoBottomLine ? VISIBLE : GONE);
                boolean hasContentView=ToolComBarType.getBoolean(R.styleable.ToolComBar_ToolHasContentView,true);
                //是否显示内容控件
                relBg.setVisibility(hasContentView ? VISIBLE : GONE);
                // The colour is applied first, so a ToolBgId resource, when present, replaces it
                // as the background.
                bgColor = ToolComBarType.getColor(R.styleable.ToolComBar_ToolBgColor, Color.parseColor("#ffffff"));
                setBackgroundColor(bgColor);
                bgResId=ToolComBarType.getResourceId(R.styleable.ToolComBar_ToolBgId,-1);
                if (bgResId!=-1){
                    setBackgroundResource(bgResId);
                }
                int rootBgResId=ToolComBarType.getResourceId(R.styleable.ToolComBar_RootBgId,-1);
                if (rootBgResId!=-1){
                    lin_RootView.setBackgroundResource(rootBgResId);
                }
                steepColor = ToolComBarType.getColor(R.styleable.ToolComBar_ToolSteepColor, Color.parseColor("#ffffff"));
                boolean hasSteep = ToolComBarType.getBoolean(R.styleable.ToolComBar_ToolHasSteep, true);
                if (hasSteep) {
                    AppUtil.AutoSteepProssByPadding(topbarSteepView);
                    topbarSteepView.setBackgroundColor(steepColor);
                }
                // A resource id of 0 means the attribute is absent; getDrawableByRes turns it into
                // null so that side has no drawable.
                int leftImgId = ToolComBarType.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableImg, 0);
                int leftImgIdR = ToolComBarType.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableRImg, 0);
                int leftImgIdT = ToolComBarType.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableTImg, 0);
                int leftImgIdB = ToolComBarType.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableBImg, 0);
                LeftImg = getDrawableByRes(leftImgId);
                LeftImgR = getDrawableByRes(leftImgIdR);
                LeftImgT = getDrawableByRes(leftImgIdT);
                LeftImgB = getDrawableByRes(leftImgIdB);
                // Arguments go in left, top, right, bottom order, which is why the T image
                // precedes the R image.
                setTextDrawable(tvLeft, LeftImg, LeftImgT, LeftImgR, LeftImgB);
                // The array is recycled right after, so initAttr must read what it needs before
                // returning and not keep the array.
                initAttr(ToolComBarType);
                ToolComBarType.recycle();
            }
    }

    protected Drawable getDrawableByRes(int resId) {
        return resId == 0 ? null : getResources().getDrawable(resId);
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set here
     * from each drawable's minimum size; the right one uses its intrinsic width. A null argument
     * clears that side.
     */
    public void setTextDrawable(TextView TvView,Drawable LeftImg,
                                Drawable TopImg,
                                Drawable RightImg,
                                Drawable BottomImg){
        //画出图形
        if (LeftImg!=null)
            LeftImg.setBounds(0, 0, LeftImg.getMinimumWidth(), LeftImg.getMinimumHeight());
        if (TopImg!=null)
            TopImg.setBounds(0, 0, TopImg.getMinimumWidth(), TopImg.getMinimumHeight());
        if (RightImg!=null)
            RightImg.setBounds(0, 0, RightImg.getIntrinsicWidth() , RightImg.getMinimumHeight());
        if (BottomImg!=null)
            BottomImg.setBounds(0, 0, BottomImg.getMinimumWidth(), BottomImg.getMinimumHeight());
        //放置图形位置
        TvView.setCompoundDrawables(LeftImg, TopImg, RightImg, BottomImg);
    }
    protected void setTextDrawablePadding(TextView view,int padind){
        if (padind>=0){
            view.setCompoundDrawablePadding(padind);
        }
    }

    /**
     * Sets left and right padding and zeroes top and bottom; a null view is ignored.
     */
    public void setTvPadding(TextView view,int px,int rx){

        if (view!=null){
            view.setPadding(px,0,rx,0);
        }
    }

    public TextView getTvLeft(){
        return tvLeft;
    }

    public TextView getTvBottomLine() {
        return tvBottomLine;
    }

    /**
     * Only tv_Left is registered with this listener in initView; any other id passing through here
     * is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_Left) {
            if (onToolBarListener != null) {
                onToolBarListener.onLeftEvent(tvLeft);
            }
        }
    }

    /**
     * Overloads Toolbar's setTitle for String arguments, writing to tvTitle; null keeps the
     * current text. Returns this for chaining.
     */
    public BaseToolBar setTitle(String title){
        if (title!=null){
            tvTitle.setText(title);
        }
        return this;
    }
    /**
     * Returns tvTitle's text rather than the Toolbar's own title.
     */
    @Override
    public String getTitle(){
        return tvTitle.getText().toString();
    }
    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setDrawablePadding(TextView tv, int padind) {

        if (tv != null && padind >= 0) {
            tv.setCompoundDrawablePadding(padind);
        }
    }

    /**
     * Called from initView after the base views are found, during construction.
     */
    protected abstract void findView();

    /**
     * Called only when attributes were supplied, with the array still open.
     */
    protected abstract void initAttr(TypedArray typedArray);

    /**
     * A value of 0 or less means no right-side view is inflated.
     */
    protected abstract int setLayoutId();


}
