/*
 * A RecyclerView that asks OnDownViewListener to close when the list is at its top and the user
 * pulls down past a threshold. The start point is recorded on DOWN in dispatchTouchEvent, before
 * any child can consume the event. It is recorded again in onTouchEvent if DOWN reaches it. On
 * each MOVE the vertical distance is compared with a quarter of the screen height, and the
 * callback fires only when canScrollVertically(-1) is false. Every event still goes on to
 * RecyclerView's own scrolling.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class MySheetRecyclerView extends RecyclerView {

    public final String TAG = "ppppp@" + getClass().getSimpleName();


    public MySheetRecyclerView(Context context) {
        super(context);
        initScrollData();
    }

    public MySheetRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollData();
    }

    public MySheetRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollData();
    }




    protected float downX = -1;
    protected float downY = -1;
    protected float currentX;
    protected float currentY;
    protected int ScrollMinY = 220;

    protected boolean isToTop = true;

    private void initScrollData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float f = dm.density;
        int pxWidth  = dm.widthPixels;
        // Every constructor calls this, so the threshold depends on screen height. For example, a
        // screen 1920 pixels high gives 480.
        ScrollMinY = (int) (dm.heightPixels*0.25);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        MLog.d(TAG,"滑动状态="+state+"@-1==="+canScrollVertically(-1));
        // State 0 is the idle state. isToTop records whether the list, once settled, can no longer
        // scroll upward.
        if(state == 0){//停止滑动了
            boolean b = canScrollVertically(-1);
            MLog.d(TAG,"滑动停止后="+b);
            this.isToTop = !b;
        }
    }

    protected boolean isOnTouch;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MLog.d(TAG,"recyclerview,onTouchEvent="+ ev.getAction() );
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isOnTouch = false;
                currentX = -1;
                currentY = -1;
                downX = -1;
                downY = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                currentX = -1;
                currentY = -1;
                downX = ev.getX();
                downY = ev.getY();
                MLog.e(TAG,"kkkkk,downX="+downX+"@downY="+ downY);

                break;
            case MotionEvent.ACTION_MOVE:
                isOnTouch = true;
                currentX = ev.getX();
                currentY = Math.abs(ev.getY());

                // A move back to exactly downY counts as upward, so it never triggers the close.
                boolean isUp = (currentY - downY > 0) ? false : true;

                // This is true when the content cannot move any further toward its start, meaning
                // the first item is fully shown.
                boolean top = !canScrollVertically(-1);
                float abdsScrollY = Math.abs(currentY - downY);
                MLog.e(TAG,"top="+top+"@abdsScrollY="+abdsScrollY + "@currentY="+currentY+"@downY="+downY);
                // 列表在顶部且向下滑动超过阈值时通知关闭
                if(onDownViewListener!=null && top && !isUp && (downY != -1) && (abdsScrollY > ScrollMinY)) {
                    // Example with a threshold of 480: a DOWN at y=300 and a move to y=820 at the
                    // top give 520, a downward pull past 480, so this fires.
                    onDownViewListener.onCloseView(this, true);
                    // Clearing downY blocks further calls in this gesture until the next DOWN sets
                    // it again.
                    downY = -1;
                }
                break;
        }
        // The event is always passed on, so the list keeps scrolling and flinging normally and the
        // close check only observes.
        return super.onTouchEvent( ev );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MLog.d(TAG,"recyclerview,dispatchTouchEvent="+ ev.getAction() );

        // Recording DOWN here captures the start point even when a child consumes DOWN and
        // onTouchEvent never sees it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            currentX = -1;
            currentY = -1;
            downX = ev.getX();
            downY = ev.getY();

            MLog.e(TAG,"kkkkk,downX="+downX+"@downY="+ downY);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDownViewListener(OnDownViewListener onDownViewListener) {
        this.onDownViewListener = onDownViewListener;
    }

    protected OnDownViewListener onDownViewListener;


}
