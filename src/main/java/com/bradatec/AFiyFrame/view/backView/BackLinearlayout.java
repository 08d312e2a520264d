/*
 * Detects a rightward swipe across a LinearLayout and reports it through OnFinishListener.
 * dispatchTouchEvent records the X of the down event and checks each move against ScrollMinX. It
 * calls onFinish when the drag passes that distance. A downX of -1 means no gesture is being
 * tracked. Every event still goes on to the superclass, so child views keep receiving touches.
 */
package com.bradatec.AFiyFrame.view.backView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class BackLinearlayout extends LinearLayout{
    /**
     * initData overwrites this in every constructor, so the 220 default never survives
     * construction.
     */
    public int ScrollMinX = 220;
    protected OnFinishListener onFinishListener;
    protected float currentX;
    protected float downX = -1;

    public BackLinearlayout(Context context) {
        super(context);
        initData();
    }

    public BackLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    public BackLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    private void initData(){
        DisplayMetrics mDisplayMetrics = this.getResources().getDisplayMetrics();
        float mDensity = mDisplayMetrics.density;
        // The threshold is 60% of the screen width in pixels, e.g. a 1080 px wide screen gives
        // (int)(648.0) = 648.
        ScrollMinX = (int) (mDisplayMetrics.widthPixels*0.6);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:{
                downX = ev.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                MLog.d("aaaaa","dispatchTouchEvent=="+currentX+"@downX="+downX);
                if( downX != -1){
                    // Only rightward drags count: a leftward drag gives a negative difference and
                    // never fires.
                    if( (currentX - downX) > ScrollMinX){
                        if (null != onFinishListener){
                            // Fires once per gesture; later moves are ignored until the next down.
                            onFinishListener.onFinish(this);
                        }
                        downX = -1;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                // Clearing downX here keeps one gesture's start point from being compared against
                // moves of the next.
                downX = -1;
                break;
            }
        }
        // The result always comes from the superclass, so swipe detection never consumes or blocks
        // events.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnFinishListener {
        public void onFinish(BackLinearlayout view);
    }
}
