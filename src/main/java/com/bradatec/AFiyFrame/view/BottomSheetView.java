/*
 * Stacks its children as full-height vertical pages and lets a vertical drag switch from index 0
 * to index 1, or from any other index back to index 0, with a damped follow and a snap animation.
 * onLayout puts the current child in view, at top 0 for index 0 or at scrollHeight otherwise, and
 * parks lower indexes one height above and higher ones one height below. onInterceptTouchEvent
 * uses the shared start point y and the scroll state of tager to decide whether a drag belongs to
 * this view. Once mIsBeingDragged is set, onTouchEvent hands events to commOnTouchEvent, which
 * moves a page pair and on release animates through setPhase or setPhase1. mCurrentPostion changes
 * only in those animations' end callbacks, which also notify onChagePager.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class BottomSheetView extends FrameLayout {
    //内部view 向下结合方向为负方向
    //内部view 向上结合方向为正方向
    protected int scrollHeight = 0;
    /**
     * Index of the child shown in place; it changes only in the end callbacks of the switch
     * animations.
     */
    private int mCurrentPostion = 0;
    private boolean isCanMove;
    /**
     * Y of the last touch point. Both interception and commOnTouchEvent set it on ACTION_DOWN, so
     * the first claimed move is measured from the down point, slop distance included.
     */
    private float y;
    private Scroller mScroller;
    onChagePager onChagePager;

    /**
     * Absolute x and y travel summed since ACTION_DOWN, plus the previous point; a gesture with
     * more horizontal than vertical travel is never intercepted.
     */
    private float xDistance, yDistance, xLast, yLast;


    private static final int INVALID_POINTER = -1;

    private int mActivePointerId;
    private float mInitialMotionY;
    /**
     * Set by onInterceptTouchEvent when it claims a vertical drag; onTouchEvent forwards to
     * commOnTouchEvent only while it is true.
     */
    private boolean mIsBeingDragged;
    private int mTouchSlop;
    /**
     * True from the start to the end of a page-switch animation; both touch handlers return true
     * at once while it is set, so children get no events.
     */
    private boolean isAnimator;


    /**
     * Callback that receives the new index after a page-switch animation ends.
     */
    public interface onChagePager {
        void onBottomSheetViewchange(int postion);
    }

    public void setOnChagePager(BottomSheetView.onChagePager onChagePager) {
        this.onChagePager = onChagePager;
    }

    public View getTager() {
        return tager;
    }

    public void setTager(View tager) {
        this.tager = tager;
    }

    /**
     * Child whose scroll state gates interception; onLayout sets it to the current child when that
     * is a ScrollView or MyScrollView, and setTager can supply any other view.
     */
    private View tager;

    public BottomSheetView(Context context) {
        super(context);
        init();


    }

    private void init() {

        mScroller = new Scroller(getContext());
        // Minimum vertical travel before a drag is claimed.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);

        if (onChagePager != null) onChagePager.onBottomSheetViewchange(mCurrentPostion);
    }

    private void initAttr(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomSheetView);
            // Without the attribute scrollHeight stays 0, so every current page sits at the top.
            scrollHeight = a.getDimensionPixelSize(R.styleable.BottomSheetView_modificationValue, 0);
            a.recycle();
            MLog.d("aaaaa", "initAttr===" + scrollHeight);
        }
    }

    public BottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttr(attrs);

    }

    public BottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttr(attrs);

    }


    /**
     * Divisor that slows page movement to about a third of the finger movement.
     */
    private final int damp = 3;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contHeight = getChildCount();
        for (int i = 0; i < contHeight; i++) {
            View view = getChildAt(i);
            if (i == mCurrentPostion) {
                // Example with height 1000 and scrollHeight 100: index 0 spans 0..1000, while
                // index 1 when current spans 100..1000, so its bottom stays at the view bottom.
                view.layout(0, i == 0 ? 0 : scrollHeight, getWidth(), getHeight());
                // If the current child is not one of these types, tager keeps its previous value.
                if (view instanceof ScrollView || view instanceof MyScrollView) {
                    tager = view;
                }
            } else if (i < mCurrentPostion) {
                // Earlier pages sit just above the visible area.
                view.layout(0, -getHeight(), getWidth(), 0);
            } else {
                // Later pages sit just below the visible area.
                view.layout(0, getHeight(), getWidth(), getHeight() * 2);
            }

        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming every event during an animation routes them to onTouchEvent, which also returns
        // at once.
        if (isAnimator) return true;
        // Without a recognised scrollable child, any mostly vertical drag past the slop is claimed
        // in either direction.
        if (tager == null || (!(tager instanceof ScrollView) && !(tager instanceof MyScrollView) && !(tager instanceof WebView) && !(tager instanceof AbsListView) && !(tager instanceof RecyclerView))) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    yDistance = xDistance = 0f;
                    xLast = ev.getX();
                    yLast = ev.getY();
                    y = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float curX = ev.getX();
                    final float curY = ev.getY();
                    xDistance += Math.abs(curX - xLast);
                    yDistance += Math.abs(curY - yLast);
                    xLast = curX;
                    yLast = curY;
                    // Example: moves of (8,2) and then (3,5) sum to x 11 and y 7, so the gesture
                    // is left to the children.
                    if (xDistance > yDistance) {
                        this.mIsBeingDragged = false;
                        return false;
                    }
                    if (Math.abs((ev.getY() - y)) > mTouchSlop) {
                        this.mIsBeingDragged = true;
                        return true;
                    } else {
                        this.mIsBeingDragged = false;
                        return false;
                    }
            }
            return super.onInterceptTouchEvent(ev);
        }


        // With a scrollable child, a drag is claimed only when that child sits at the matching
        // scroll edge.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                yDistance = xDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                y = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {
                    this.mIsBeingDragged = false;
                    return false;
                }
                // dis is negative when the finger moves up.
                float dis = ev.getY() - y;
                if (Math.abs(dis) > mTouchSlop) {
                    // A finger moving up while the child is already at its bottom is taken as a
                    // forward page drag, e.g. dis -20 with a slop of 16.
                    if (!canChildScrollDown(tager)) {
                        if (dis < 0) {
                            this.mIsBeingDragged = true;
                            return true;
                        }
                    }
                    // A downward drag is taken only when the child cannot scroll further up.
                    if (!canChildScrollUp(tager)) {
                        if (dis > 0) {
                            this.mIsBeingDragged = true;
                            return true;
                        }
                    }
                    // Otherwise the child keeps the gesture to scroll its own content.
                    this.mIsBeingDragged = false;
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Keeps mActivePointerId on a finger that is still down when the tracked one lifts; with two
     * pointers, lifting index 0 moves tracking to index 1 and vice versa.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * Get the Y value of the motion event for the specified pointer.
     *
     * @param ev        The motion event.
     * @param pointerId The pointer for which to return a Y value.
     * @return the Y value of the motion event for the specified pointer. If the pointer isn't found this will return -1.
     */
    private float getMotionEventY(MotionEvent ev, int pointerId) {
        final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (activePointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, activePointerIndex);
    }

    /**
     * Reports whether the target can scroll toward its top. For an AbsListView, a first visible
     * position above 0 or a first child whose top is above the top padding also counts. For other
     * views, a positive scrollY also counts.
     */
    private boolean canChildScrollUp(View target) {
        if (target instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) target;
            return ViewCompat.canScrollVertically(target, -1) || absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        } else {
            return ViewCompat.canScrollVertically(target, -1) || target.getScrollY() > 0;
        }
    }

    /**
     * Reports whether the target can scroll toward its bottom. A WebView counts when its scaled
     * content height differs from its height plus scrollY. A ScrollView needs a content child and
     * a scrollY below content height minus its own height. Other views use canScrollVertically
     * alone.
     */
    public boolean canChildScrollDown(View target) {
        if (target instanceof WebView) {
            WebView view = (WebView) target;
            return ViewCompat.canScrollVertically(view, 1) || (view.getContentHeight() * view.getScale()) != (view.getHeight() + view.getScrollY());
        } else if (target instanceof ScrollView || target instanceof MyScrollView) {
            ScrollView tager = (ScrollView) target;
            View contentView = tager.getChildAt(0);
            return contentView != null && (ViewCompat.canScrollVertically(target, 1) || tager.getScrollY() < contentView.getHeight() - tager.getHeight());
        } else {
            return ViewCompat.canScrollVertically(target, 1);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnimator) return true;
        System.out.println("mIsBeingDragged:" + mIsBeingDragged);
        // Only a drag claimed during interception moves pages; other events get the default
        // handling.
        if (!mIsBeingDragged)
            return super.onTouchEvent(event);
        else {
            return commOnTouchEvent(event);
        }
    }

    /**
     * Setter for the "phase" property that commOnTouchEvent animates. ObjectAnimator finds it by
     * name, so renaming it breaks the animation. It puts the current page top at l and the next
     * page directly below, so with height 1000 and scrollHeight 100 the target -900 leaves the
     * next page at top 100. A child must exist at mCurrentPostion + 1.
     */
    public void setPhase(int l) {
        View view = getChildAt(mCurrentPostion);
        View view1 = getChildAt(mCurrentPostion + 1);
        view.layout(0, l, getWidth(), getHeight() + l);
        view1.layout(0, getHeight() + l, getWidth(), getHeight() * 2 + l);
    }

    /**
     * Setter for the "phase1" property: the current page top goes to l and the previous page sits
     * directly above with its bottom at l. Animating l to the view height pushes the current page
     * off the bottom and leaves the previous one at 0, matching onLayout for index 0.
     */
    public void setPhase1(int l) {
        View view = getChildAt(mCurrentPostion);
        View view2 = getChildAt(mCurrentPostion - 1);
        view.layout(0, l, getWidth(), getHeight() + l);
        view2.layout(0, l - getHeight(), getWidth(), 0 + l);
    }


    /**
     * Moves the current page and one neighbour with the finger, and on release picks the switch or
     * snap-back animation. It always returns true so the rest of the gesture keeps arriving here.
     */
    public boolean commOnTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isCanMove = false;
                // A new touch stops any running mScroller animation before tracking starts.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    invalidate();
                }
                y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //显示内容位置偏差
                int offset = (int) (y - event.getY());
                y = event.getY();
                //0~1
                float per;
                if (offset != 0) {

                    View view = getChildAt(mCurrentPostion);
                    // Math.abs(top) / getHeight() is integer division, so it is 0 while the page
                    // is less than a full height away and per stays 1.0; e.g. height 1000 and top
                    // -300 give (1000 - 0) / 1000.
                    per = (getHeight() - Math.abs(view.getTop()) / getHeight()) / (float) getHeight();
                    // With per 1.0 and damp 3, a 30 px finger move shifts the pages 10 px, and
                    // moves under 3 px truncate to 0.
                    offset = (int) (offset * per / damp);
                    view.layout(view.getLeft(), view.getTop() - offset, view.getLeft() + getWidth(), view.getTop() - offset + view.getHeight());
                    // Page 0 moves together with the next page; any other index moves with the
                    // previous one.
                    switch (mCurrentPostion) {
                        case 0:
                            view = getChildAt(mCurrentPostion + 1);
                            view.layout(view.getLeft(), view.getTop() - offset, view.getLeft() + getWidth(), view.getTop() - offset + getHeight());
                            break;
                        default:
                            view = getChildAt(mCurrentPostion - 1);
                            view.layout(view.getLeft(), view.getTop() - offset, view.getLeft() + getWidth(), view.getTop() - offset + getHeight());
                            break;

                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                ObjectAnimator animator;
                switch (mCurrentPostion) {
                    case 0:
                        // A forward switch needs page 0 dragged up by more than a tenth of the
                        // height, e.g. a top below -100 for height 1000; otherwise the page
                        // springs back to 0.
                        if (getChildAt(mCurrentPostion).getTop() < -getHeight() / 10) {
                            animator = ObjectAnimator.ofInt(BottomSheetView.this, "phase", new int[]{getChildAt(mCurrentPostion).getTop(), scrollHeight - getHeight()});
                            animator.setDuration(400);
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    isAnimator = true;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // isAnimator is set when the animation starts and cleared
                                    // here, so touches are blocked during the animation.
                                    isAnimator = false;
                                    // The index changes only after the move finishes, so setPhase
                                    // works on the old index pair throughout the animation.
                                    mCurrentPostion = 1;
                                    if (onChagePager != null)
                                        onChagePager.onBottomSheetViewchange(mCurrentPostion);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            animator.start();
                        } else {
                            // Snap-back has no listener, so mCurrentPostion stays the same and
                            // isAnimator is not set while it runs.
                            animator = ObjectAnimator.ofInt(BottomSheetView.this, "phase", new int[]{getChildAt(mCurrentPostion).getTop(), 0});
                            animator.setDuration(400);
                            animator.start();
                        }
                        break;
                    default:
                        // Any other index returns to page 0 once its top passes a tenth of the
                        // height. The page rests at scrollHeight, so with scrollHeight 100 and
                        // height 1000, any downward move past the rest position crosses the
                        // threshold.
                        if (getChildAt(mCurrentPostion).getTop() > getHeight() / 10) {
                            animator = ObjectAnimator.ofInt(BottomSheetView.this, "phase1", new int[]{getChildAt(mCurrentPostion).getTop(), getHeight()});
                            animator.setDuration(400);
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    MLog.d("aaaaa", "onAnimationStart");
                                    isAnimator = true;

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    isAnimator = false;
                                    // Always returns to index 0, whatever index was current.
                                    mCurrentPostion = 0;
                                    if (onChagePager != null)
                                        onChagePager.onBottomSheetViewchange(mCurrentPostion);

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            animator.start();
                        } else {
                            // Springs back to the resting top at scrollHeight.
                            animator = ObjectAnimator.ofInt(BottomSheetView.this, "phase1", new int[]{getChildAt(mCurrentPostion).getTop(), scrollHeight + 0});
                            animator.setDuration(400);
                            animator.start();
                        }
                        break;
                }
                break;
            default:

        }
        return true;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public int getScrollHeight() {
        return scrollHeight;
    }

    /**
     * The new value is used by the next layout and the next release animation; no relayout is
     * requested here.
     */
    public void setScrollHeight(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }
}
