/*
 * WebView that reports scroll changes to one ScrollInterface and tells one OnTouchInnerListener
 * whether a touch is in progress. When isOpenScrollInterceptTouch is set, it also keeps the
 * isToTop and isToBottom flags up to date for subclasses, based on the scroll offset and the
 * scaled page height.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 可处理scrollview嵌套webview的问题
 */
public class MyWebView extends WebView {
    protected boolean isOpenScrollInterceptTouch;
    protected boolean isScrolled;
    protected boolean isToBottom;
    /**
     * Starts true because a freshly created view is at scroll offset 0.
     */
    protected boolean isToTop = true;
    protected boolean isNeedMeasure = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initScroll() {
        computeVerticalScrollRange();
    }

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Full scrollable content height in pixels, as the view computes it for its scrollbar.
     */
    public int getWBHeight() {
       return computeVerticalScrollRange();
    }

    protected OnTouchInnerListener onTouchInnerListener;

    public MyWebView(Context context, boolean isNeedMeasure) {
        super(context);
        this.isNeedMeasure = isNeedMeasure;
        init();
    }

    private void init() {
    }

    public interface ScrollInterface {
        //自定义滑动监听器
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    public ScrollInterface mScrollInterface;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null)
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        if (isOpenScrollInterceptTouch) {
            // Content height is in CSS pixels, so it is scaled to view pixels before being
            // compared with the visible bottom: 1000 * 2 = 2000 against 800 + 1190 = 1990 is
            // within 20 px and counts as the bottom. A height of 0 means no content yet and never
            // counts.
            float top = getContentHeight() * getScale();
            float n = getHeight() + getScrollY();
            if (top != 0 && Math.abs(top - n) < 20) {
                MLog.d("eeeee", "滑到了webview底部");
                isToBottom = true;
            } else {
                isToBottom = false;
            }
            if (getScrollY() == 0) {
                isToTop = true;
                MLog.d("eeeee", "滑到了webview顶部");
            } else {
                isToTop = false;
            }
        }

    }

    public float getWbAllHeight() {
        MLog.e("eeeee", "getContentHeight()=" + getContentHeight() + "@getScale()=" + getScale());
        // The same scaled page height used by the bottom check, for callers that need the whole
        // page height.
        return getContentHeight() * getScale();
    }

    public void setOnCustomScrolChangeListener(ScrollInterface paramScrollInterface) {
        this.mScrollInterface = paramScrollInterface;
    }

    protected boolean isOnTouch;//正在滑动touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move mark a touch in progress and up and cancel end it; the listener is told on
        // every such event, so it gets repeated true calls during a drag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isOnTouch = false;
                if (onTouchInnerListener != null) {
                    onTouchInnerListener.onTouchInner(this, false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isOnTouch = true;
                if (onTouchInnerListener != null) {
                    onTouchInnerListener.onTouchInner(this, true);
                }
                break;
        }
        MLog.d("aaaaa", "webview,onTouchEvent=" + event.getAction());
        return super.onTouchEvent(event);
    }

    public boolean isOnTouch() {
        return isOnTouch;
    }

    public interface OnTouchInnerListener {
        void onTouchInner(MyWebView myWebView, boolean isTouch);
    }

    public OnTouchInnerListener getOnTouchInnerListener() {
        return onTouchInnerListener;
    }

    public void setOnTouchInnerListener(OnTouchInnerListener onTouchInnerListener) {
        this.onTouchInnerListener = onTouchInnerListener;
    }
}
