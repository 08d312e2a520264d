/*
 * A white-background WebView that asks OnDownViewListener to close when the page is at its top and
 * the user pulls down past a threshold. onScrollChanged keeps isToTop and isToBottom current from
 * the scroll offset and content height. When isOpenScrollInterceptTouch is false, both flags stay
 * unchanged. onTouchEvent records the DOWN point and, on each MOVE, compares the vertical distance
 * with a quarter of the screen height. isCloseNotified allows one call per gesture and is reset on
 * the next DOWN. Every event still reaches WebView's own handling, so the page scrolls as usual.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class MySheetWebView extends WebView {
    public final String TAG = "ppppp@" + getClass().getSimpleName();

    public MySheetWebView(Context context) {
        super(context);
        init();
    }

    public MySheetWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySheetWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setBackgroundColor(Color.parseColor("#ffffff"));
        initScrollData();
    }

    private void initScrollData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float f = dm.density;
        int pxWidth  = dm.widthPixels;
        // Every constructor calls this through init. For example, a screen 1920 pixels high gives
        // a threshold of 480.
        ScrollMinY = (int) (dm.heightPixels*0.25);
    }

    protected boolean isOnTouch ;

    private void initScroll() {

        computeVerticalScrollRange();

    }

    public int getWBHeight(){
        // Returns the full scrollable content height in pixels, as computed by the view.
        return computeVerticalScrollRange();
    }


    protected boolean isToTop = true;
    protected boolean isToBottom ;
    protected boolean isOpenScrollInterceptTouch = true;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t,oldl, oldt);
        if(!isOpenScrollInterceptTouch)
            return;

        // Scaling the content height converts it to view pixels. The bottom counts as reached when
        // the visible bottom edge is within 20 of it. Example: content 3000, view 1000 and scrollY
        // 1985 give 2985, which is 15 away.
        float height = getContentHeight()*getScale();
        float totalScrolly = getHeight() + getScrollY();
        // A zero content height means nothing has been laid out yet, so it must not count as the
        // bottom.
        if((height != 0)&&(Math.abs( height- totalScrolly ) < 20)){
            MLog.d(TAG,"滑到了webview底部");
            isToBottom = true;
        } else
            isToBottom = false;
        // The top counts only at an exact scroll offset of 0.
        if((getScrollY() == 0)){
            isToTop = true;
            MLog.d(TAG,"滑到了webview顶部");
        }else
            isToTop = false;

    }

    protected float downX = -1;
    protected float downY = -1;
    protected float currentX;
    protected float currentY;
    protected int ScrollMinY = 220;
    private boolean isCloseNotified;
    protected boolean openScroll = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        MLog.d(TAG,"webview,onTouchEvent="+ ev.getAction()+"@isToTop="+isToTop );
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // isOnTouch, exposed by isOnTouch(), is true only from the first MOVE until UP or
                // CANCEL.
                isOnTouch = false;
                currentX = -1;
                currentY = -1;
                downX = -1;
                downY = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                // Re-arming here lets each new gesture notify once.
                isCloseNotified = false;
                currentX = -1;
                currentY = -1;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                isOnTouch = true;
                currentX = ev.getX();
                currentY = ev.getY();

                float abdsScrollY = Math.abs(currentY - downY);

                // A move back to exactly downY counts as upward and never triggers the close.
                boolean isUp = (currentY - downY > 0) ? false : true;
                    MLog.e(TAG,"isToTop="+isToTop+"@abdsScrollY="+abdsScrollY + "@currentY="+currentY+"@downY="+downY);
                // 网页在顶部且向下滑动超过阈值时通知关闭
                if(onDownViewListener!=null && !isCloseNotified && isToTop && !isUp && (abdsScrollY > ScrollMinY)){
                    // This is set before the call so that later MOVEs in the same gesture skip it.
                    // Example with a threshold of 480 and the page at its top: a DOWN at y=200 and
                    // a move to y=700 give 500, so this fires.
                    isCloseNotified = true;
                    onDownViewListener.onCloseView(this, true);
                }
                break;
        }
        // The event is always passed on, so the page scrolls normally and the close check only
        // observes.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MLog.d(TAG,"dispatchTouchEvent,onTouchEvent="+ ev.getAction() );
        return super.dispatchTouchEvent(ev);
    }

    public boolean isOnTouch() {
        return isOnTouch;
    }

    public void setOnDownViewListener(OnDownViewListener onDownViewListener) {
        this.onDownViewListener = onDownViewListener;
    }

    protected OnDownViewListener onDownViewListener;

    public boolean isOpenScroll() {
        return openScroll;
    }

    public void setOpenScroll(boolean openScroll) {
        this.openScroll = openScroll;
    }
}
