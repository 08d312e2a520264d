package com.evlevex.client.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class VerticalViewPager extends ViewPager {

    // 手指在ViewPager上面滑动的最大距离
    private int maxTranslateOffsetX;

    public VerticalViewPager(Context context) {
        super(context);
        this.init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    /**
     * 初始化参数
     */
    private void init() {
        // Pages are drawn last to first because reverseDrawingOrder is true, and overscroll glow
        // is off.
        this.maxTranslateOffsetX = dp2px(this.getContext(), 150);
        //设置翻转效果动画
        this.setPageTransformer(true, new VerticalPageTransformer1());
        // 设置滚动模式为never
        this.setOverScrollMode(2);
    }

    /**
     * 翻转坐标X,Y
     *
     * @param ev
     * @return
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = this.getWidth();
        float hieght = this.getHeight();

        // Maps each axis onto the other, scaled by the aspect ratio. On a 1080x1920 view,
        // (540,480) becomes (270,960), and swapping again restores (540,480). Width and height
        // must be non-zero.
        float swapedX = ev.getY() / hieght * width;
        float swapedY = ev.getX() / width * hieght;

        ev.setLocation(swapedX, swapedY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event is changed in place. It is swapped back so that, if not intercepted, children
        // receive the original coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev); // 返回touch事件到初始状态
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ViewPager's horizontal drag handling now sees vertical finger movement as horizontal
        // movement, so pages turn on vertical swipes.
        return super.onTouchEvent(swapXY(ev)); // 交换Touch事件的X和Y坐标
    }

    private int dp2px(Context context, float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 150dp at density 2.75 gives
        // 412.5, which becomes 413.
        return (int) (dipValue * m + 0.5F);
    }

    /**
     * A PageTransformer is invoked whenever a visible/attached page is scrolled.
     */
    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            MLog.d("aaaaa", "transformPage=" + position);
            // Pages outside [-1,1] are fully hidden.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                view.setAlpha(1);

                // Counteract the default slide transition
                // 水平方向 当前页面从0-1缓慢的变为0
                view.setTranslationX(view.getWidth() * -position);
                // 垂直方向的使用手写一个就好了
                view.setTranslationY(position * view.getHeight());

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Visible pages are shown at half scale. Pages further away are shown at 0.3 scale and half
     * alpha.
     */
    private class VerticalPageTransformer1 implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            MLog.d("aaaaa", "transformPage=" + position);
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0.5f);
                view.setScaleX(0.3f);
                view.setScaleY(0.3f);

            } else if (position <= 1) { // [-1,1]
                view.setAlpha(1);
                view.setScaleX(0.5f);
                view.setScaleY(0.5f);

                // Counteract the default slide transition
                // 水平方向 当前页面从0-1缓慢的变为0
                view.setTranslationX(view.getWidth() * -position);
                // 垂直方向的使用手写一个就好了
                float yPosition = position * view.getHeight();
                // Undoing ViewPager's horizontal offset and moving by position*height stacks pages
                // vertically. At position 0.5, an 800px-high page moves down 400px.
                MLog.d("aaaaa", "AAAAAAAA=" + position);
                view.setTranslationY(yPosition);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0.5f);
                view.setScaleX(0.3f);
                view.setScaleY(0.3f);
            }
        }
    }
}
