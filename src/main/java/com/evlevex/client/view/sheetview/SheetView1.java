package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 解决ScrowView和左右滑
 */
@Deprecated
public class SheetView1 extends FrameLayout {

    /**
     * 按下点的X坐标
     */
    protected float downX = -1;
    /**
     * 按下点的Y坐标
     */
    protected float downY = -1;

    /**
     * 按下点 当前 X坐标
     */
    protected float currentX;
    /**
     * 按下点 当前 Y坐标
     */
    protected float currentY;


    protected int ScrollMinY = 220;
    protected boolean isToRight;

    public SheetView1(Context context) {
        super(context);
    }

    public SheetView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 首先判断是左右滑动还是上下滑动
     * 左右滑动：不消费事件，交给父容器处理
     * 上下滑动：直接消费事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = -1;
                currentY = -1;
                downX = ev.getX();
                downY = ev.getY();
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();
                // ScrollDistanceX holds the vertical distance and ScrollDistanceY holds the
                // horizontal one.
                float ScrollDistanceX = Math.abs(currentY - downY);
                float ScrollDistanceY = Math.abs(currentX - downX);
                if (downY != -1 && downX != -1) {
                    // A swipe counts as horizontal only when it is strictly wider than tall. For
                    // example, dx 30 and dy 10 return false. MOVE is still passed to super, so
                    // children see the moves.
                    super.dispatchTouchEvent(ev);
                    isToRight = ScrollDistanceY > ScrollDistanceX;
                    return !isToRight;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                super.dispatchTouchEvent(ev);
                downX = -1;
                downY = -1;
                currentX = -1;
                currentY = -1;
                // isToRight is not reset on DOWN, so a gesture with no MOVE returns the previous
                // gesture's result.
                return !isToRight;
        }
        return super.dispatchTouchEvent(ev);
    }


}
