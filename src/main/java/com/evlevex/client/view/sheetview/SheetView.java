/*
 * RelativeLayout that watches every touch stream passing through it. Once a vertical drag from the
 * press point goes past ScrollMinY, it reports the drag direction to OnFinishListener, at most
 * once per gesture. It consumes no events itself: after updating its state it hands each event to
 * the normal RelativeLayout dispatch. sheetIsOnTop decides which direction fires the callback, and
 * openSheet turns the tracking off.
 */
package com.evlevex.client.view.sheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 上下滑动超过一定距离时回调 OnFinishListener
 */
@Deprecated
public class SheetView extends RelativeLayout {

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

    /**
     * Minimum vertical drag in pixels. The constructors replace the 220 default with a quarter of
     * the screen width, for example 270 on a 1080-pixel-wide display.
     */
    protected int ScrollMinY = 220;
    /**
     * 是否开启本View处理事件
     */
    protected boolean openSheet = true;

    /**
     * When true, only downward drags fire onFinish; when false, only upward drags do.
     */
    protected boolean sheetIsOnTop;

    /**
     * One-shot latch for the direction check, cleared on DOWN, UP and CANCEL.
     */
    protected boolean isStartSheet;
    protected OnFinishListener onFinishListener;

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public SheetView(Context context) {
        super(context);
        initData();
    }

    public SheetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initData();
    }

    public SheetView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    private void initData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int screenWidth = dm.widthPixels;
        // The threshold scales with screen width only, not with height or density.
        ScrollMinY = (int) (dm.widthPixels * 0.25);
    }

    /**
     * 记录按下位置，上下滑动距离超过 ScrollMinY 时根据方向回调一次 onFinish
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MLog.d("aaaaa", "SheetView,dispatchTouchEvent:::" + ev.getAction());
        // With openSheet false the event goes straight to normal dispatch and no tracking field is
        // updated.
        if (!openSheet) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts a new gesture and re-arms the latch.
                isStartSheet = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();
                float scrollDistanceY = Math.abs(currentY - downY);
                // downY -1 is the reset value, so moves that arrive without a recorded press are
                // skipped. Example: ScrollMinY 270, downY 400 and currentY 100 give a distance of
                // 300, which passes the threshold.
                if (downY != -1 && scrollDistanceY > ScrollMinY&&scrollDistanceY!=0) {
                    if (onFinishListener != null&&!isStartSheet) {
                        // The latch is set as soon as the threshold is passed, even when the
                        // direction does not match, so a gesture that first passes it the wrong
                        // way cannot fire later.
                        isStartSheet = true;
                        boolean isUp = false;
                        // Screen Y grows downward, so a positive difference is a downward drag and
                        // makes isUp false.
                        boolean isUpMove = currentY-downY>0;
                        if (isUpMove){
                            isUp = false;
                        }else {
                            isUp = true;
                        }
                        // Example: with sheetIsOnTop true, a drag from 400 to 100 gives isUp true
                        // and no callback, while a drag from 100 to 400 calls onFinish(this,
                        // false).
                        if (sheetIsOnTop&&!isUp||!sheetIsOnTop&&isUp){
                            onFinishListener.onFinish(this, isUp);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Back to -1 so later moves are ignored until the next press.
                downX = -1;
                downY = -1;
                currentX = -1;
                currentY = -1;
                isStartSheet = false;
                break;
        }

        // Every event reaches normal dispatch, so children still get the whole gesture even after
        // onFinish fires.
        boolean d = super.dispatchTouchEvent(ev);
        MLog.d("aaaaa", "SheetView,dispatchTouchEvent::touch:" + d);
        return d;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MLog.d("aaaaa", "SheetView,onInterceptTouchEvent:::" + ev.getAction());
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MLog.d("aaaaa", "SheetView,onTouchEvent:::" + ev.getAction());
        return super.onTouchEvent(ev);
    }

    public boolean isOpenSheet() {
        return openSheet;
    }

    public void setOpenSheet(boolean openSheet) {
        this.openSheet = openSheet;
    }

    public boolean isSheetIsOnTop() {
        return sheetIsOnTop;
    }

    public void setSheetIsOnTop(boolean sheetIsOnTop) {
        this.sheetIsOnTop = sheetIsOnTop;
    }
}
