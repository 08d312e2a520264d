/*
 * Uses the same rightward-swipe threshold as BackLinearlayout on a ScrollView, but instead of
 * notifying a listener it declines the touch. onTouchEvent records the down X, and when a move
 * drifts right past ScrollMinX it returns false without calling the superclass. The superclass
 * therefore does not handle that move, while all other events reach it as usual.
 */
package com.bradatec.AFiyFrame.view.backView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class BackScrollView extends ScrollView {
    public int ScrollMinX = 220;
    protected float currentX;
    protected float downX = -1;

    public BackScrollView(Context context) {
        super(context);
        initData();
    }

    public BackScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    public BackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    private void initData(){
        DisplayMetrics mDisplayMetrics = this.getResources().getDisplayMetrics();
        float mDensity = mDisplayMetrics.density;
        // 60% of the screen width in pixels, so a 720 px screen gives 432.
        ScrollMinX = (int) (mDisplayMetrics.widthPixels*0.6);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:{
                downX = ev.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                // downX is -1 before any down and after an up or cancel, so moves at those times
                // skip the check.
                if( downX != -1){
                    if( (currentX - downX) > ScrollMinX){
                        MLog.d("BackScrollView","currentX="+currentX+"@downX=="+downX+"@ScrollMinX=="+ScrollMinX);
                        // downX is not reset here, so every later move in the same gesture that
                        // stays past the threshold also returns false.
                        return false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                downX = -1;
                break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
