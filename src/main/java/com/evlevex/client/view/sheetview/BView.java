/*
 * A RelativeLayout that watches vertical drags and reports a long enough upward drag through
 * OnFinishListener. The drag threshold is a quarter of the screen width, set by initData in every
 * constructor. While openSheet is true and openDis is false, onTouchEvent handles the gesture
 * itself. The owner sets sheetIsOnTop through setSheetIsOnTop, and that flag decides whether a
 * gesture is declined or an upward drag calls onFinish. isStartSheet limits the listener to at
 * most one call per gesture and is reset on DOWN, UP and CANCEL.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class BView extends RelativeLayout {

    public final String TAG = "BView";

    protected OnFinishListener onFinishListener;

    public BView(Context context) {
        super(context);
        initData();
    }

    public BView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public BView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    protected float downX = -1;
    protected float downY = -1;
    protected float currentX;
    protected float currentY;
    protected int ScrollMinY = 220;


    private void initData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        float f = dm.density;
        int pxWidth  = dm.widthPixels;
        // Every constructor calls this, so the 220 default is always replaced. For example, a
        // 1080-pixel-wide screen gives 270.
        ScrollMinY = (int) (dm.widthPixels*0.25);
    }

    protected boolean openSheet = true;
    protected boolean openDis = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        MLog.d("aaaaa", "BView,onTouchEvent:::"+ev.getAction());
        // Only in this branch does the view consume the gesture itself. Otherwise the stock
        // RelativeLayout handling applies.
        if (openSheet&&!openDis) {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A downY of -1 means no gesture is in progress, and the MOVE branch checks
                    // for this before measuring distance.
                    downX = -1;
                    downY = -1;
                    currentX = -1;
                    currentY = -1;
                    isStartSheet = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    currentX = -1;
                    currentY = -1;
                    isStartSheet = false;

                    downX = ev.getX();
                    downY = ev.getY();
                    // Returning false on DOWN declines the whole gesture, so this view receives
                    // none of its later events.
                    if (sheetIsOnTop)
                        return false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = ev.getX();
                    currentY = ev.getY();
                    float abdsScrollY = Math.abs(currentY - downY);
                    // Example with a threshold of 270: a DOWN at y=800 and a move to y=500 give a
                    // distance of 300, which is past 270, and the drag is upward.
                    if(downY != -1 && abdsScrollY > ScrollMinY && abdsScrollY != 0){
                        if(onFinishListener!=null&&!isStartSheet) {
                            isStartSheet = true;
                            // 检测滑动的方向  true为上 false为下
                            boolean isUp = (currentY - downY > 0) ? false : true;

                            // When the sheet is on top, both directions return false. Only when it
                            // is not on top does an upward drag reach onFinish, which receives
                            // isUp (true) as isClose.
                            if (sheetIsOnTop) {//sheet在顶部
                                if (!isUp) {//向下滑动
                                    return false;
                                }
                                MLog.d("aaaaa", "触摸事件转移到子可滑动的view");
                                return false;
                            }else{//sheet不在顶部

                                if (isUp) {//向上滑动
                                    onFinishListener.onFinish(this, isUp);
                                    return true;
                                }
                            }
                        }
                        // Past the threshold but with the listener already fired, no listener set,
                        // or a downward drag away from the top, the event is still consumed.
                        return true;
                    }
                    return true;
            }
            // DOWN (when the sheet is not on top), UP and CANCEL are also consumed, so this view
            // keeps receiving the rest of the gesture.
            return true;
        }else {
            return super.onTouchEvent(ev);
        }
    }

    protected boolean isStartSheet;
    protected boolean sheetIsOnTop;

    public boolean isOpenSheet() {
        return openSheet;
    }

    public void setOpenSheet(boolean openSheet) {
        this.openSheet = openSheet;
    }

    public boolean isSheetIsOnTop() {
        return sheetIsOnTop;
    }

    /**
     * The caller keeps this flag in step with the sheet's position. onTouchEvent reads it on DOWN
     * and on the first MOVE past the threshold.
     */
    public void setSheetIsOnTop(boolean sheetIsOnTop) {
        this.sheetIsOnTop = sheetIsOnTop;
    }
}
