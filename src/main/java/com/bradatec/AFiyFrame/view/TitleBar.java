/*
 * Builds a header view with a coloured left block, a title and an optional right-hand text button,
 * all set from TitleBar XML attributes. The constructor runs viewInit, dataInit and upDataShow in
 * that order: the layout is inflated and its child views are bound first, then the attributes are
 * read into the protected fields, and then those fields are pushed onto the child views. Code that
 * changes the fields must call upDataShow again before the change shows. Clicks on the right-hand
 * text go to a single TitleBarEvent listener, if one is set.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/***
 * 标题栏
 * <p>
 * leftRectColor:整个左小矩形的颜色
 * leftRectIsShow：左小矩形的开关
 * <p>
 * titleTex:标题文字<br>
 * titleTexSize,titleTexColor:标题文字的大小颜色
 * <p>
 * moreVisble>按钮开关<br>
 * moreTex:按钮文字<br>
 * moreTexSize,moreTexColor:文字大小颜色<br>
 * moreImg：文字右侧的图片<br>
 * <p>
 * ：事件TitleBarEvent
 */
public class TitleBar extends FrameLayout {
    protected LayoutInflater _lif;

    protected String _titleTex;
    protected float _titleTexSize;
    protected int _titleTexColor;

    protected String _moreTex;
    protected boolean _moreIsShow;
    /**
     * Both text sizes are kept in sp, because upDataShow applies them with COMPLEX_UNIT_SP.
     */
    protected float _moreTexSize;
    protected int _moreTexColor;
    /**
     * Drawable resource id shown to the right of the more text; 0 means no image.
     */
    protected int _moreImg;

    protected int _leftRectColor;
    protected boolean _leftRectIsShow;


    /**
     * Fallback colour for the more text, the title text and the left block when their attributes
     * are absent.
     */
    protected int _DefalutColor = Color.parseColor("#ff4e5e");


    //region 初始化

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: viewInit must bind the child views, and dataInit must fill the fields,
        // before upDataShow uses both.
        viewInit();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        dataInit(typedArray);
        upDataShow();
    }


    /**
     * 加载xml布局
     */
    protected void viewInit() {
        setBackgroundColor(Color.WHITE);
        _lif = LayoutInflater.from(getContext());
        // Inflated with a null parent, so the layout root's own XML params are ignored and the
        // explicit full width by 40dp height applies instead.
        addView(_lif.inflate(R.layout.exview_aflyframe_titlebar, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dip2px(getContext(), 40)));
        // upDataShow relies on this call having filled tex_title, titleBar_leftRect and tex_more;
        // nothing else assigns them.
        AnnotationUtil.ViewInject(this, true);
    }

    /**
     * 操作属性
     */
    public void dataInit(TypedArray typedArray) {

        // Every field is overwritten and each absent attribute falls back to its default, so
        // calling this again resets any values set earlier.
        _moreIsShow = typedArray.getBoolean(R.styleable.TitleBar_moreVisble, true);
        _moreImg = typedArray.getResourceId(R.styleable.TitleBar_moreImg, 0);
        _moreTex = typedArray.getString(R.styleable.TitleBar_moreTex);
        _moreTexColor = typedArray.getColor(R.styleable.TitleBar_moreTexColor, _DefalutColor);
        // getDimension returns pixels, and dividing by scaledDensity turns them back into sp: 42px
        // at scaledDensity 3 gives 14sp. The 14 passed to getDimension is never used, since
        // hasValue has already been checked.
        _moreTexSize = typedArray.hasValue(R.styleable.TitleBar_moreTexSize)
                ? typedArray.getDimension(R.styleable.TitleBar_moreTexSize, 14.0F) / getResources().getDisplayMetrics().scaledDensity
                : 14.0F;

        _titleTex = typedArray.getString(R.styleable.TitleBar_titleTex);
        _titleTexColor = typedArray.getColor(R.styleable.TitleBar_titleTexColor, _DefalutColor);
        // Same px-to-sp conversion as the more text, with 15sp as the default.
        _titleTexSize = typedArray.hasValue(R.styleable.TitleBar_titleTexSize)
                ? typedArray.getDimension(R.styleable.TitleBar_titleTexSize, 15.0F) / getResources().getDisplayMetrics().scaledDensity
                : 15.0F;

        _leftRectColor = typedArray.getColor(R.styleable.TitleBar_leftRectColor, _DefalutColor);
        _leftRectIsShow = typedArray.getBoolean(R.styleable.TitleBar_leftRectIsShow, true);

        // The array is recycled here, so the caller hands it over and must not use it after this
        // call.
        typedArray.recycle();
    }


    /**
     * These three views are bound by id name in viewInit and stay null until then.
     */
    @ViewInject(strId = "titleBar_Title")
    public TextView tex_title;
    @ViewInject(strId = "titleBar_leftRect")
    public View titleBar_leftRect;
    @ViewInject(strId = "titleBar_More")
    public TextView tex_more;

    /**
     * 更新显示
     */
    public void upDataShow() {
        // Applies every stored field to the views; the fields alone do not refresh anything.
        titleBar_leftRect.setVisibility(_leftRectIsShow ? VISIBLE : GONE);
        titleBar_leftRect.setBackgroundColor(_leftRectColor);

        tex_title.setText(_titleTex);
        tex_title.setTextColor(_titleTexColor);
        tex_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, _titleTexSize);

        Drawable drawable = null;
        // A 0 id leaves drawable null, so this call clears any earlier right-hand image instead of
        // keeping it.
        if (_moreImg != 0) {
            drawable = getResources().getDrawable(_moreImg);
            // setCompoundDrawables 需要先设置边界才能显示
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        tex_more.setCompoundDrawables(null, null, drawable, null);
        tex_more.setTextSize(TypedValue.COMPLEX_UNIT_SP, _moreTexSize);
        tex_more.setTextColor(_moreTexColor);
        // GONE rather than INVISIBLE, so a hidden button gives up its space in the layout.
        tex_more.setVisibility(_moreIsShow ? VISIBLE : GONE);
        tex_more.setText(_moreTex);
    }

    @ClickEvent(strIds = {"titleBar_More"})
    public void MoreClick(View v) {
        // With no listener set, the click is ignored.
        if (mEvent != null) {
            mEvent.TitlebarClick(this, v);
        }
    }

    //endregion

    //region 事件TitleBarEvent

    protected TitleBarEvent mEvent;

    /**
     * Replaces any previous listener, and null removes it; returns this so calls can be chained.
     */
    public TitleBar setTitleBarEvent(TitleBarEvent event) {
        mEvent = event;
        return this;
    }

    public TitleBarEvent getTitleBarEvent() {
        return mEvent;
    }

    /**
     * Receives the title bar itself and the clicked child, which is the more text view.
     */
    public interface TitleBarEvent {
        public void TitlebarClick(TitleBar view, View child);
    }
    //endregion
}
