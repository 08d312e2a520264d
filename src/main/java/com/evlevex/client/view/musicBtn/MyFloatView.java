/*
 * Slides a floating panel away and back as a bound content view scrolls. It toggles between two
 * positions through a SheetAniFloat whose travel equals the panel's measured height. Each bind
 * method attaches one scroll source (a ScrollView variant, a RecyclerView, a web view or an
 * IFloatScrollView), rebuilds the animator while keeping whether it was at its aim position, and
 * registers a scroll listener. The listeners store an offset when scrolling settles and, while
 * scrolling, compare the current offset with it: passing a 30 dp threshold with a positive
 * distance moves the panel to the aim position, and a negative one moves it back. No animation
 * runs until onMeasure has supplied the height.
 */
package com.evlevex.client.view.musicBtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XScrollView;
import com.evlevex.client.util.animator.SheetAniFloat;
import com.evlevex.client.view.sheetview.float_view.IFloatScrollListener;
import com.evlevex.client.view.sheetview.float_view.IFloatScrollView;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView;

public class MyFloatView extends FloatViewV2 implements SheetAniFloat.OnAnimatorListener, XScrollView.OnScrollListener {
    public MyFloatView(Context context) {
        super(context);
        // Every constructor turns on the close button inherited from FloatViewV2.
        setCloseBtnVisible(true);
    }

    public MyFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCloseBtnVisible(true);
    }

    public MyFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCloseBtnVisible(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取真实宽高
        stanslateY = getMeasuredHeight();

        // The measured height becomes the slide distance. The animator's end position is changed
        // only when a scroll source is bound and the animator was built before measurement, when
        // stanslateY was still -1 and getEndPos() is therefore at most 0. A later remeasure leaves
        // a positive end position unchanged.
        if (mMyScrollView != null || mMyScrollViewX != null || recyclerView != null || mWebView != null || iFloatScrollView != null) {
            if ((sheetAni != null) && sheetAni.getEndPos() <= 0)
                sheetAni.setEndPos(stanslateY);
        }
    }

    public final String TAG = "MyFloatView";
    /**
     * A one-shot slide using a view TranslateAnimation: showing moves from stanslateY to 0 and
     * hiding moves from 0 to stanslateY, over 300 ms. setFillAfter keeps the final offset drawn.
     * It does nothing before the first measure.
     */
    protected void toAnima1(boolean aimIsVisible) {
        if (stanslateY == -1) return;
        MLog.e(TAG, "aimIsVisible:" + aimIsVisible);

        Animation animation;
        if (aimIsVisible) {
            animation = new TranslateAnimation(0, 0, stanslateY, 0);
        } else {
            animation = new TranslateAnimation(0, 0, 0, stanslateY);
        }
        animation.setDuration(1000 * 300 / 1000);
        animation.setRepeatCount(0);//设置重复次数
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    /**
     * Created lazily by toAnima or replaced by each bind method, and travels between 0 and
     * stanslateY.
     */
    protected SheetAniFloat sheetAni;
    /**
     * Holds -1 until onMeasure runs; toAnima and toAnima1 return early while it has that value.
     */
    protected int stanslateY = -1;

    /**
     * Toggles the panel: if the animator reports it is at the aim position it animates back to the
     * original one, otherwise it animates to the aim. The scroll handlers check the current
     * position before calling this, so a toggle always matches the scroll direction.
     */
    protected void toAnima() {
        if (stanslateY == -1) return;
        if (sheetAni == null) {
            sheetAni = new SheetAniFloat(this, getContext(), 0, stanslateY, false);
            sheetAni.setOnAnimatorListener(this);
        }

        if (sheetAni.isAlreadyToAimPos())
            sheetAni.startToOriginalPosition();
        else
            sheetAni.startToAimPosition();
    }

    /**
     * Required by the animator listener interface; nothing is done at animation start or end.
     */
    @Override
    public void onAnimationStart(SheetAniFloat sheetAni, boolean isAlreadyToAimPos) {

    }

    @Override
    public void onAnimationEnd(SheetAniFloat sheetAni, boolean isAlreadyToAimPos) {

    }

    /**
     * Aim state copied from the previous animator on each bind, so rebinding keeps the panel where
     * it was. It keeps its last value when no animator existed yet and starts as false.
     */
    protected boolean previousIfScrollToAim;
    protected XScrollView mMyScrollView;
    protected MyScrollViewX mMyScrollViewX;

    /**
     * Binding a MyScrollViewX clears any XScrollView, so onScrollStateChanged reads a single
     * source. The new animator starts in the carried-over state. When that state is the aim
     * position, toAnima runs and picks its direction from the new animator's isAlreadyToAimPos.
     */
    public void bindScrollView(MyScrollViewX mMyScrollView) {
        if (mMyScrollView == null) return;

        if (sheetAni != null) {
            previousIfScrollToAim = sheetAni.isAlreadyToAimPos();
        }
        this.sheetAni = new SheetAniFloat(this, getContext(), 0, stanslateY, previousIfScrollToAim);
        this.sheetAni.setOnAnimatorListener(this);

        this.mMyScrollViewX = mMyScrollView;
        this.mMyScrollView = null;

        this.mMyScrollViewX.setOnScrollListener(this);

        if (previousIfScrollToAim)
            toAnima();
    }

    /**
     * Same as the MyScrollViewX overload, with the roles of the two fields swapped.
     */
    public void bindScrollView(XScrollView mMyScrollView) {
        if (mMyScrollView == null) return;

        if (sheetAni != null) {
            previousIfScrollToAim = sheetAni.isAlreadyToAimPos();
        }
        this.sheetAni = new SheetAniFloat(this, getContext(), 0, stanslateY, previousIfScrollToAim);
        this.sheetAni.setOnAnimatorListener(this);

        this.mMyScrollView = mMyScrollView;
        this.mMyScrollViewX = null;

        this.mMyScrollView.setOnScrollListener(this);

        if (previousIfScrollToAim)
            toAnima();
    }

    /**
     * Set to true while a scroll is in progress and to false when it settles, by the ScrollView,
     * RecyclerView and web view paths.
     */
    protected boolean XScrollViewIsScroll;
    /**
     * Offset stored when scrolling last settled. Each later movement is measured from it, so the
     * threshold applies to the distance since the last stop rather than to the total offset.
     */
    protected int scrollStartPointY = 0;

    @Override
    public void onScrollStateChanged(ScrollView v, int scrollState, boolean scrollDown) {
        // Scroll events are ignored while the panel is not visible, so no reference offset is
        // stored then either.
        if (getVisibility() != VISIBLE) return;
        // State 0 is idle: store the settled offset as the new reference.
        if (scrollState == 0) {
            XScrollViewIsScroll = false;
            if (mMyScrollView != null) {
                scrollStartPointY = mMyScrollView.getScrollY();
            } else if (mMyScrollViewX != null) {
                scrollStartPointY = mMyScrollViewX.getScrollY();
            }
        } else {
            XScrollViewIsScroll = true;
            // -2 marks that no scroll view is bound, and XScrollView takes precedence over
            // MyScrollViewX. A real distance of exactly -2 returns the same way.
            int scrollDistance = -2;
            if (mMyScrollView != null) {
                scrollDistance = mMyScrollView.getScrollY() - scrollStartPointY;
            } else if (mMyScrollViewX == null) {
                scrollDistance = -2;
            } else {
                scrollDistance = mMyScrollViewX.getScrollY() - scrollStartPointY;
            }

            if (scrollDistance == -2)
                return;
            boolean scrollUp = (scrollDistance > 0);
            // Example: with 30 dp at 3x density the threshold is 90 px. Moving from 100 to 250
            // (distance +150) sends the panel to the aim position if it is not there, and moving
            // from 250 to 100 returns it only if it is.
            boolean ifScrollToAim = Math.abs(scrollDistance) > DisplayUtil.dip2px(getContext(), ScrollDistance);

            if (ifScrollToAim) {//滑动完成
                if (scrollUp) {
                    if (!sheetAni.isAlreadyToAimPos()) {
                        toAnima();
                    }
                } else {
                    if (sheetAni.isAlreadyToAimPos()) {
                        toAnima();
                    }
                }
            }
        }
    }

    protected RecyclerView recyclerView;

    /**
     * Adds a listener rather than replacing one, and leaves other bound sources in place.
     * onScrolled estimates the offset with getScollYDistance and passes it along with the list's
     * current scroll state. Settling to idle stores that estimate as the reference.
     */
    public void bindRecyclerView(RecyclerView mRecyclerView) {
        if (mRecyclerView == null) return;

        if (sheetAni != null) {
            previousIfScrollToAim = sheetAni.isAlreadyToAimPos();
        }
        this.sheetAni = new SheetAniFloat(this, getContext(), 0, stanslateY, previousIfScrollToAim);
        this.sheetAni.setOnAnimatorListener(this);

        this.recyclerView = mRecyclerView;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getVisibility() != VISIBLE) return;
                int scrollDistance = getScollYDistance();
                if (recyclerView != null) {
                    initOnScrollStateChanged(scrollDistance, recyclerView.getScrollState());
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getVisibility() != VISIBLE) return;
                if (newState == 0) {
                    XScrollViewIsScroll = false;
                    if (recyclerView != null) {
                        scrollStartPointY = getScollYDistance();
                    }
                }
            }
        });


        if (previousIfScrollToAim)
            toAnima();
    }

    /**
     * Shared by the RecyclerView and web view paths. A non-idle state marks scrolling and applies
     * the same threshold and direction rules as the ScrollView handler. Idle calls, such as
     * onScrolled during a programmatic scroll, are ignored because the callers store the reference
     * themselves.
     */
    private void initOnScrollStateChanged(int scrolledYDistance, int scrollState) {
        if (scrollState != 0) {
            XScrollViewIsScroll = true;
            int scrollDistance = scrolledYDistance - scrollStartPointY;

            if (scrollDistance == -2)
                return;
            boolean scrollUp = (scrollDistance > 0);
            boolean ifScrollToAim = Math.abs(scrollDistance) > DisplayUtil.dip2px(getContext(), ScrollDistance);

            if (ifScrollToAim) {//滑动完成
                if (scrollUp) {
                    if (!sheetAni.isAlreadyToAimPos()) {
                        toAnima();
                    }
                } else {
                    if (sheetAni.isAlreadyToAimPos()) {
                        toAnima();
                    }
                }
            }
        }
    }
    /**
     * Per-pixel ScrollView callback; only scroll-state changes move the panel.
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {

    }

    protected IFloatScrollView iFloatScrollView;

    protected MyScrollWebView mWebView;

    public void bindWebView(MyScrollWebView mWebView) {
        if (mWebView == null) return;

        if (sheetAni != null) {
            previousIfScrollToAim = sheetAni.isAlreadyToAimPos();
        }
        this.sheetAni = new SheetAniFloat(this, getContext(), 0, stanslateY, previousIfScrollToAim);
        this.sheetAni.setOnAnimatorListener(this);

        this.mWebView = mWebView;
        this.mWebView.setOnScrollStatusListener(new MyScrollWebView.OnScrollStatusListener() {
            @Override
            public void onSChanged(MyScrollWebView mWebView, int l, int scrollStartPointY, int oldl, int oldt, int scrollState, boolean clampedX, boolean clampedY) {
                if (getVisibility() != VISIBLE) return;
                if (scrollState == 0) {
                    XScrollViewIsScroll = false;
                    if (MyFloatView.this.mWebView != null) {
                        MyFloatView.this.scrollStartPointY = scrollStartPointY;
                    }
                } else {
                    if (MyFloatView.this.mWebView != null) {
                        initOnScrollStateChanged(scrollStartPointY, scrollState);
                    }
                }
            }
        });
        if (previousIfScrollToAim)
            toAnima();
    }

    /**
     * Resets the reference to 0 before binding. From this source, state 2 delivers a new reference
     * offset, state 0 is ignored, and any other state is movement measured against the reference.
     */
    public void bindIScrollChange(IFloatScrollView iFloatScrollView) {
        if (iFloatScrollView == null) return;
        scrollStartPointY = 0;

        if (sheetAni != null) {
            previousIfScrollToAim = sheetAni.isAlreadyToAimPos();
        }
        this.sheetAni = new SheetAniFloat(this, getContext(), 0, stanslateY, previousIfScrollToAim);
        this.sheetAni.setOnAnimatorListener(this);


        this.iFloatScrollView = iFloatScrollView;
        this.iFloatScrollView.setOnIFloatScrollListener(new IFloatScrollListener() {
            @Override
            public void onFloatScrollChange(IFloatScrollView floatScrollView, int scrollState, int scrollStartPointY) {
                if (getVisibility() != VISIBLE) return;
                if (scrollState == 2) {
                    if (MyFloatView.this.iFloatScrollView != null) {
                        MyFloatView.this.scrollStartPointY = scrollStartPointY;
                    }
                } else if (scrollState != 0) {
                    if (MyFloatView.this.iFloatScrollView != null) {
                        initIScrollChange(scrollStartPointY, scrollState);
                    }
                }
            }
        });
        if (previousIfScrollToAim)
            toAnima();
    }

    /**
     * Same threshold and direction logic as initOnScrollStateChanged, but it leaves
     * XScrollViewIsScroll unchanged.
     */
    private void initIScrollChange(int scrolledYDistance, int scrollState) {
        if (scrollState != 0) {
            int scrollDistance = scrolledYDistance - scrollStartPointY;

            if (scrollDistance == -2)
                return;
            boolean scrollUp = (scrollDistance > 0);
            boolean ifScrollToAim = Math.abs(scrollDistance) > DisplayUtil.dip2px(getContext(), ScrollDistance);

            if (ifScrollToAim) {//滑动完成
                if (scrollUp) {
                    if (!sheetAni.isAlreadyToAimPos()) {
                        toAnima();
                    }
                } else {
                    if (sheetAni.isAlreadyToAimPos()) {
                        toAnima();
                    }
                }
            }
        }
    }


    public final String TAGBindScrollView = "BindScrollView";

    /**
     * Estimates the list's vertical offset as the first visible position times that item's height,
     * minus its top, so it assumes equal item heights. Example: position 3, height 200 px and top
     * -50 give 650. It needs a LinearLayoutManager and returns -1 when there is no list or no view
     * at that position.
     */
    private int getScollYDistance() {
        if (recyclerView == null) return -1;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();//获取第一个可见view的位置

        View firstChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstChildView != null ? firstChildView.getHeight() : -1;
        if (firstChildView != null) {
            return (position * itemHeight) - firstChildView.getTop();//滑过的距离
        }
        return -1;
    }

    /**
     * Threshold in dp, converted to pixels with DisplayUtil.dip2px at every check.
     */
    protected final int ScrollDistance = 30;//滑动超出这个距离判断为滑动过的状态
}
