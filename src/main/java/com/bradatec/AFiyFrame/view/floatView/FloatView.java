/*
 * Shows a floating view that the user can drag around the screen, with an icon, a progress ring
 * and a close button inflated from a layout. onMeasure caches the view's size and the screen
 * bounds, and onTouchEvent uses them to move the view with the finger while keeping it inside the
 * screen and below the status bar. A short, nearly still press counts as a tap. Taps, close
 * presses and the end of each touch are all passed to one OnFloatLisnter, which may be null, in
 * which case they are ignored.
 */
package com.bradatec.AFiyFrame.view.floatView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.MyCirclePercent;

public class FloatView extends FrameLayout implements View.OnClickListener {

    /**********************************
     * 布局控件
     **********************************/
    protected View RootView;
    protected MyCircleImageView miv_MusicIconF;
    protected LinearLayout ll_CloseFloatBtn;
    protected MyCirclePercent cp_ProgressF;
    protected ImageView tv_CloseFloatView;

    private Context context;
    /**
     * Measured size of this view, cached in onMeasure so a drag keeps the same size when it
     * re-lays the view out.
     */
    private int width, height;
    private float downX, downY;
    private int topBarHeight = 0;
    /**
     * Screen height minus the status bar; the bottom bound adds topBarHeight back, giving the full
     * screen height.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Cleared on each touch-down and set again once a move passes the 10 px threshold.
     */
    private boolean isDrag = true;

    protected boolean isTouch;
    protected OnFloatLisnter onFloatLisnter;
    protected boolean isFirst = true;
    /**
     * Set to -1 when no press is pending; ACTION_UP needs a positive value to count a tap and
     * resets it after one.
     */
    private long clickDownTime = -1l;

    public FloatView(Context context) {
        super(context);
        initView();
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Screen bounds are refreshed on every measure, so clamping uses the current screen size.
        screenWidth = DisplayUtil.getScreenWidth(context);
        topBarHeight = getStatusBarHeight();
        screenHeight = DisplayUtil.getScreenHeight(context) - topBarHeight;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar height dimension by name.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        result = getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    public boolean isDrag() {
        return isDrag;
    }

    private void initView() {
        context = getContext();
        // Inflated without a parent, so the view is added with wrap_content size on the next line.
        RootView = LayoutInflater.from(getContext()).inflate(R.layout.view_floatview, null);
        addView(RootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_CloseFloatBtn = (LinearLayout) RootView.findViewById(R.id.ll_CloseFloatBtn);
        tv_CloseFloatView = (ImageView) RootView.findViewById(R.id.tv_CloseFloatView);
        miv_MusicIconF = (MyCircleImageView) RootView.findViewById(R.id.miv_MusicIconF);
        cp_ProgressF = (MyCirclePercent) RootView.findViewById(R.id.cp_ProgressF);
        // Only the close icon gets this listener; taps on the rest of the view are detected in
        // onTouchEvent.
        tv_CloseFloatView.setOnClickListener(this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // A disabled view returns false, so it does not consume the touch.
        if (isEnabled()) {
            MLog.e("kid", "ACTION_MOVE=" + event.getX() + "@Y=" + event.getY());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickDownTime = System.currentTimeMillis();
                    isDrag = false;
                    isFirst = false;
                    isTouch = true;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    isTouch = true;
                    MLog.e("kid", "ACTION_MOVE");
                    // Event coordinates are relative to this view, and the view follows the
                    // finger, so this is the offset since the last re-layout, not since the first
                    // touch.
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // only move once the finger has travelled beyond the click threshold
                    if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                        MLog.e("kid", "Drag");
                        isDrag = true;
                        // For example, with screenWidth 1080 and width 200, l = 950 gives r =
                        // 1150, which is clamped to r = 1080 and l = 880.
                        int l = (int) (getLeft() + moveX);
                        int r = l + width;
                        int t = (int) (getTop() + moveY);
                        int b = t + height;
                        if (l < 0) {// left
                            l = 0;
                            r = l + width;
                        } else if (r > screenWidth) {// right
                            r = screenWidth;
                            l = screenWidth - width;
                        }
                        // The top may not go above the status bar, so t is at least topBarHeight.
                        if (t < topBarHeight) {// top
                            t = topBarHeight;
                            // Here the bottom is set to t + height, like the right edge which
                            // uses l + width.
                            b = t + height;
                            MLog.e("kid", "t < 0==" + t + "@b=" + b);
                        } else if (b > screenHeight + topBarHeight) {// bottom
                            b = screenHeight + topBarHeight;
                            t = b - height;
                            MLog.e("kid", "b > screenHeight==b=" + b + "@t=" + t);
                        }
                        MLog.e("aaaaa", "l=" + l + "@t=" + t + "@r=" + r + "@b=" + b);
                        // Moves the view directly through layout() without changing its layout
                        // params.
                        layout(l, t, r, b);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    long nowUpTime = System.currentTimeMillis();
                    float upXDistance = event.getX() - downX;
                    float upYDistance = event.getY() - downY;
                    // A tap needs a press shorter than 120 ms that moved under 10 px on each axis.
                    if (clickDownTime > 0 && nowUpTime - clickDownTime < 120 && Math.abs(upXDistance) < 10 && Math.abs(upYDistance) < 10) {
                        MLog.d("aaaaaa", "upXDistance=" + upXDistance + "@upYDistance=" + upYDistance);
                        MLog.d("aaaaaa", "downX=" + downX + "@downY=" + downY);
                        MLog.d("aaaaaa", "upX=" + event.getX() + "@upY=" + event.getY());
                        MLog.d("aaaaaa", "nowUpTime=" + nowUpTime + "@clickDownTime=" + clickDownTime + "@===" + (nowUpTime - clickDownTime));
                        click();
                        clickDownTime = -1l;
                    }
                    MLog.d("FloatPosition", "保存.操作");
                    // falls through to finish the touch like a cancel
                case MotionEvent.ACTION_CANCEL:
                    onKeyUpAction();
                    setPressed(false);
                    isTouch = false;
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    public MyCircleImageView getMiv_MusicIconF() {
        return miv_MusicIconF;
    }

    public MyCirclePercent getCp_ProgressF() {
        return cp_ProgressF;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_CloseFloatView) {
            if (onFloatLisnter != null) {
                onFloatLisnter.onPauseClose(tv_CloseFloatView);
            }
        } else {
            click();
        }
    }


    public void click() {
        if (onFloatLisnter != null) {
            onFloatLisnter.onOnFClick(FloatView.this);
        }
    }


    public void onKeyUpAction() {
        if (onFloatLisnter != null) {
            onFloatLisnter.onTouchEnd();
        }
    }


    public void setOnFloatLisnter(OnFloatLisnter onFloatLisnter) {
        this.onFloatLisnter = onFloatLisnter;
    }

    public void setCloseBtnVisible(boolean visible) {
        // GONE also removes the space the close button takes in the layout.
        ll_CloseFloatBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTotaltime(long totaltime) {
        // Stores the total time as a Long tag on the progress view and replaces it only when the
        // tag is missing, is not a Long, or holds a different value.
        Object tag = cp_ProgressF.getTag();
        if (tag != null && tag instanceof Long) {
            if ((long) tag != totaltime) {
                cp_ProgressF.setTag(totaltime);
            }
        } else {
            cp_ProgressF.setTag(totaltime);
        }
    }

}
