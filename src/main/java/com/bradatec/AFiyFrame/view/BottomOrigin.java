/*
 * Shows a row of indicator dots for a ViewPager and keeps them in step with it. The dots are
 * ImageViews held both in list and in the centred LinearLayout mll in the same order, so a list
 * index equals a page index. setCurrIndex gives one dot the checked drawable and size and the rest
 * the normal ones. The static helpers wire a pager to an instance: withViewPagerPoint builds one
 * dot per adapter page, OrrelationViewpager moves the highlight on page selection, and
 * BindPointEventToViewPager makes tapping a dot switch pages.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class BottomOrigin extends FrameLayout implements View.OnClickListener {

    protected LinearLayout mll;
    /**
     * Parallel to mll's children; AddPoint, RemovePoint and RemoveAll change both together, which
     * keeps list indexes matching dot positions.
     */
    protected List<ImageView> list = new ArrayList<ImageView>();
    protected Drawable PointImg;
    protected Drawable ChckPointImg;
    protected float PointMargin;
    protected float PointSize;
    protected LinearLayout.LayoutParams lp;
    protected LinearLayout.LayoutParams Currlp;
    protected float Currpointh;
    protected float CurrPointw;
    /**
     * Held softly so the pager can still be collected; onClick ignores taps once get() returns
     * null.
     */
    protected SoftReference<ViewPager> vp;
    /**
     * Set when a pager is bound and never cleared; from then on AddPoint and RemovePoint re-run
     * BindPointEvent so each dot's index stays correct.
     */
    protected boolean bindPointState;

    public float getCurrpointh() {
        return Currpointh;
    }

    public void setCurrpointh(float currpointh) {
        Currpointh = currpointh;
    }

    public float getCurrPointw() {
        return CurrPointw;
    }

    public void setCurrPointw(float currPointw) {
        CurrPointw = currPointw;
    }

    public BottomOrigin(Context context) {
        this(context, null);
    }

    public BottomOrigin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomOrigin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(mll = new LinearLayout(getContext()), new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        mll.setGravity(Gravity.CENTER);
        // Without attributes the drawables and both layout params stay null, so dots get a null
        // background and setCurrIndex leaves their sizes unchanged.
        if (attrs != null) {
            TypedArray typeArray = context.obtainStyledAttributes(attrs,
                    R.styleable.BottomOrigin);
            PointImg = getDrawableByRes(typeArray.getResourceId(
                    R.styleable.BottomOrigin_pointImg,
                    R.mipmap.icon_aflyframe_point_gray));
            ChckPointImg = getDrawableByRes(typeArray.getResourceId(
                    R.styleable.BottomOrigin_CheckPointImg,
                    R.mipmap.icon_aflyframe_point_red));
            // The defaults 10 and 16 are raw pixel values; the checked dot's height and width fall
            // back to PointSize, so it matches the other dots unless CheckPointH or CheckPointW is
            // set.
            PointMargin = typeArray.getDimension(
                    R.styleable.BottomOrigin_PointMargin, 10);
            PointSize = typeArray.getDimension(
                    R.styleable.BottomOrigin_PointSize, 16);
            Currpointh = typeArray.getDimension(
                    R.styleable.BottomOrigin_CheckPointH, PointSize);
            CurrPointw = typeArray.getDimension(
                    R.styleable.BottomOrigin_CheckPointW, PointSize);
            typeArray.recycle();
            lp = new LinearLayout.LayoutParams((int) PointSize,
                    (int) PointSize);
            lp.setMargins((int) PointMargin, 0, (int) PointMargin, 0);

            Currlp = new LinearLayout.LayoutParams((int) CurrPointw,
                    (int) Currpointh);
            Currlp.setMargins((int) PointMargin, 0, (int) PointMargin, 0);
        }
    }

    protected Drawable getDrawableByRes(int resid) {
        return getResources().getDrawable(resid);
    }

    /**
     * 绑定Viewpager
     *
     * @param vp
     */
    public void BindPointEventToViewPager(ViewPager vp) {
        this.vp = new SoftReference<ViewPager>(vp);
        BindPointEvent();
    }

    protected void BindPointEvent() {
        bindPointState = true;
        for (int i = 0; i < list.size(); i++) {
            View view = list.get(i);
            // The index is stored under a separate key, leaving the plain "Bo_n" tag from AddPoint
            // intact; after a removal every later dot is renumbered, e.g. removing dot 1 of 4
            // makes the old dot 3 index 2.
            view.setTag(R.id.BoPostion, i);
            view.setOnClickListener(this);
        }
    }

    /**
     * 增加点
     *
     * @param tag
     * @return
     */
    public int AddPoint(String tag) {
        ImageView iv = new ImageView(getContext());
        iv.setBackgroundDrawable(PointImg);
        iv.setTag(tag);
        if (lp != null) {
            iv.setLayoutParams(lp);
        }
        list.add(iv);
        mll.addView(iv);
        if (bindPointState) {
            BindPointEvent();
        }
        // The new count is also the 1-based position of the dot just added.
        return list.size();
    }

    /**
     * 设置当前位置
     *
     * @param Pos
     * @return
     */
    public boolean setCurrIndex(int Pos) {
        boolean b = false;
        // Only the upper bound is checked: a negative Pos highlights nothing, resets every dot to
        // normal, and still returns true.
        if (Pos < list.size()) {
            for (int i = 0; i < list.size(); i++) {
                ImageView v = list.get(i);
                if (i == Pos) {
                    v.setBackgroundDrawable(ChckPointImg);
                    if (Currlp != null) {
                        v.setLayoutParams(Currlp);
                    }
                    MLog.e("Tas", "" + v.getLeft());
                } else {
                    v.setBackgroundDrawable(PointImg);
                    if (lp != null) {
                        v.setLayoutParams(lp);
                    }
                }
            }
            b = true;
        }
        return b;
    }

    /**
     * 删除某个点
     *
     * @param Pos
     */
    public void RemovePoint(int Pos) {
        // A position outside the list throws IndexOutOfBoundsException here, before the layout is
        // touched.
        View v = list.remove(Pos);
        mll.removeView(v);
        if (bindPointState) {
            BindPointEvent();
        }
    }

    /**
     * 清除所有点
     */
    public void RemoveAll() {
        // bindPointState is left as is, so dots added later are bound again if a pager was bound
        // before.
        list.clear();
        mll.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        Object o = v.getTag(R.id.BoPostion);
        if (o != null && o instanceof Integer) {
            if (vp != null && vp.get() != null) {
                int CurrIndex = vp.get().getCurrentItem();
                Integer i = (Integer) o;
                // Skips the call when the tapped dot is already the current page.
                if (CurrIndex != i) {
                    vp.get().setCurrentItem(i);
                }
            }
        }
    }

    /**
     * 绑定关联
     *
     * @param vp
     * @param bo
     */
    public static void BindVp(final ViewPager vp, final BottomOrigin bo) {
        withViewPagerPoint(vp, bo);
        withViewPagerPoint(vp, bo);
        // 页面选择联动
        OrrelationViewpager(vp, bo);
    }

    /**
     * 滑动位移联动
     *
     * @param vp
     * @param bo
     */
    public static void BindVpSlide(final ViewPager vp, final BottomOrigin bo) {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                MLog.d("Tas", "P：" + position + ";Offset：" + positionOffset + "PPixels:" + positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 绑适配器的关联
     *
     * @param vp
     * @param bo
     */
    public static void withViewPagerPoint(final ViewPager vp,
                                          final BottomOrigin bo) {
        // Does nothing without an adapter, so the adapter must be set first; otherwise it drops
        // every dot, adds one per page (3 pages give tags Bo_0 to Bo_2) and highlights the pager's
        // current item.
        PagerAdapter adapter = vp.getAdapter();
        if (adapter != null) {
            bo.RemoveAll();
            for (int i = 0; i < adapter.getCount(); i++) {
                bo.AddPoint("Bo_" + i);
            }
            bo.setCurrIndex(vp.getCurrentItem());
        }
    }

    /**
     * 绑定点击事件
     *
     * @param vp
     * @param bo
     */
    public static void BindPointEventToViewPager(final ViewPager vp,
                                                 final BottomOrigin bo) {
        // A null pager or null view is ignored without any effect.
        if (bo != null && vp != null) {
            bo.BindPointEventToViewPager(vp);
        }
    }

    /**
     * 页面滑动关联
     *
     * @param vp
     * @param bottomOrigin
     */
    public static void OrrelationViewpager(final ViewPager vp,
                                           final BottomOrigin bottomOrigin) {
        // Each call adds another listener; only onPageSelected acts, so the highlight moves when
        // the pager reports a newly selected page, not with scroll offsets.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                if (bottomOrigin != null) {
                    bottomOrigin.setCurrIndex(index);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset,
                                       int offsetPx) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
