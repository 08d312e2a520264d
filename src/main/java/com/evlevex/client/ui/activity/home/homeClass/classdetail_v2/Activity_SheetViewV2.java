/*
 * Runs a sheet over a video area that the user raises or lowers with vertical swipes, for
 * activities that extend this class. initAllWithHeight measures the top bar and builds two
 * animators: sheetAni changes ll_TopEmpty's height, and topSheetAni moves ll_TopByView from above.
 * dispatchTouchEvent turns swipes longer than ScrollMinY into sheetToTop or sheetToBottom unless a
 * video is playing. Animation callbacks keep sheetIsOnTop, correctionTouch keeps videoIsPlaying
 * and the app bar listener keeps nestScrollViewIsOnTop; setOpenInterceptTouch tells three child
 * fragments, from these flags, whether to intercept touches.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.evlevex.client.R;
import com.evlevex.client.util.animator.SheetAni;
import com.evlevex.client.util.animator.SheetAniHeight;
import com.evlevex.client.view.sheetview.OnFinishListener;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public abstract class Activity_SheetViewV2 extends Activity_BasePlayV2 implements OnFinishListener, SheetAni.OnAnimatorListener, SheetAniHeight.OnAnimatorListener {


    public static final String Tag = "Activity_SheetView";
    @ViewInject(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;

    @ViewInject(R.id.appBarLayout)
    public AppBarLayout appBarLayout;

    @ViewInject(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;

    @ViewInject(R.id.rl_CenterView)
    public RelativeLayout rl_CenterView;

    @ViewInject(R.id.ll_TopEmpty)
    public LinearLayout ll_TopEmpty;

    @ViewInject(R.id.ll_TopByView)
    public LinearLayout ll_TopByView;

    @ViewInject(R.id.ll_TopView)
    public LinearLayout ll_TopView;

    @ViewInject(R.id.ll_VideoView)
    public LinearLayout ll_VideoView;

    @ViewInject(R.id.ll_SteepBottomview)
    public LinearLayout ll_SteepBottomview;

    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;

    @ViewInject(R.id.tv_TopByTitle)
    public TextView tv_TopByTitle;

    @ViewInject(R.id.tv_TopByPlay)
    public TextView tv_TopByPlay;

    @ViewInject(R.id.tv_VideoPlayTitle)
    public TextView tv_VideoPlayTitle;

    @ViewInject(R.id.tv_VideoPlay)
    public TextView tv_VideoPlay;

    /**
     * Height animator for ll_TopEmpty, built with the 16:9 video height and the top bar height; it
     * reports to this class through setOnAnimatorListener.
     */
    protected SheetAniHeight sheetAni;
    protected SheetAni topSheetAni;
    protected int tabPosition = 0;
    protected boolean sheetIsOnTop;
    protected boolean videoIsPlaying;
    //                拦截数据
    protected boolean nestScrollViewIsOnTop = true;
    /**
     * -1 marks no recorded touch; clearTouchData resets all four coordinates to it.
     */
    protected float downX = -1;
    protected float downY = -1;
    protected float currentX;
    protected float currentY;
    /**
     * Minimum vertical travel in pixels, in event coordinates, before a swipe moves the sheet.
     */
    protected int ScrollMinY = 50;

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
        AppUtil.AutoSteepProssByHeight(ll_SteepBottomview);
        initAllWithHeight();
    }

    protected void initAllWithHeight() {

        ll_TopByView.setVisibility(View.VISIBLE);
        // measure(0, 0) uses UNSPECIFIED specs, so getMeasuredHeight gives the content's natural
        // height before any layout pass has run.
        ll_TopByView.measure(0, 0);
        int sheetWhiteHeight = ll_TopByView.getMeasuredHeight();

        ll_TopView.measure(0, 0);
        int sheetHeight = ll_TopView.getMeasuredHeight();

        ViewGroup.LayoutParams params = ll_TopEmpty.getLayoutParams();
        // 16:9 video height from the screen width plus the status bar, e.g. width 1080 and status
        // bar 72 give 1080*9/16 = 607 (integer division) + 72 = 679.
        params.height = ((DisplayUtil.getScreenWidthPixels(this) * 9 / 16) + AppUtil.getStatusHeight(this));
        sheetAni = new SheetAniHeight(ll_TopEmpty, this, params.height, sheetWhiteHeight);

        // Moves the top bar up by its own height so it starts out of view; topSheetAni is built
        // with -height and 0 as its two positions.
        ll_TopByView.setTranslationY(-sheetWhiteHeight);
        topSheetAni = new SheetAni(ll_TopByView, this, -sheetWhiteHeight, 0, true);

        setViewPagerPosition(0);
        sheetAni.setOnAnimatorListener(this);
    }


    /**
     * Sends the same OpenInterceptTouch flag to each of the three fragments identified by these
     * tags.
     */
    private void setOpenInterceptTouch(boolean openInterceptTouch) {
        SendDataByTag("\u5927\u5e08\u4ecb\u7ecd", AppCommInfo.EventCode.OpenInterceptTouch, openInterceptTouch);
        SendDataByTag("\u7b80\u4ecb", AppCommInfo.EventCode.OpenInterceptTouch, openInterceptTouch);
        SendDataByTag("\u5b66\u4e60\u8d44\u6599", AppCommInfo.EventCode.OpenInterceptTouch, openInterceptTouch);
    }

    @Override
    protected void onBind() {
        super.onBind();
        setOpenInterceptTouch(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                nestScrollViewIsOnTop = verticalOffset == 0;
            }
        });
    }


    @ClickEvent({R.id.tv_VideoPlay, R.id.tv_ToDown, R.id.tv_TopByPlay, R.id.tv_TopByTitle})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.tv_ToDown:
                sheetToBottom();
                break;
            case R.id.tv_VideoPlay:
                clickMusicPlayBtn();
                sheetToBottom();
                break;
            case R.id.tv_TopByPlay:
                clickMusicPlayBtn();
                break;
        }

    }

    @Override
    public void onFinish(View view, boolean toTop) {
        if (!toTop) {
            sheetToBottom();
        } else {
            sheetToTop();
        }
    }


    /**
     * Key 1028 lowers the sheet. VideoIsPlaying recomputes the play state first and lowers the
     * sheet only if a video counts as playing. Every event returns null.
     */
    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventKey, Object object) {
        switch (eventKey) {
            case 1028:
                sheetToBottom();
                break;
            case AppCommInfo.EventCode.VideoIsPlaying:
                correctionTouch();
                if (videoIsPlaying) {
                    sheetToBottom();
                }
                break;

        }
        return null;
    }


    protected void sheetToTop() {
        if (!videoIsPlaying) {
            if (sheetAni != null) {
                sheetAni.startToStart();
            }
            if (topSheetAni != null) {
                topSheetAni.startToEnd1();
            }
        }
    }

    protected void sheetToBottom() {
        // sheetAni runs only when it reports isTop, while topSheetAni.startToStart1 runs either
        // way.
        if (sheetAni != null && sheetAni.isTop()) {
            sheetAni.startToEnd();
        }
        if (topSheetAni != null) {
            topSheetAni.startToStart1();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearTouchData();
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();
                // E.g. a down at y=800 and a move to y=700 with 20 pixels sideways give dy -100.
                // The move is vertical, upward (isReBottom false) and past both 5 and 50, so it
                // raises the sheet when the sheet is down and no video plays.
                boolean isVerticalMove = (Math.abs(currentY - downY) - Math.abs(currentX - downX)) > 0;
                boolean isReBottom = currentY - downY > 0;
                boolean isMove = (Math.abs(currentY - downY) > 5);
                if (!sheetIsOnTop && !videoIsPlaying && !isReBottom && isVerticalMove && isMove && downY != -1 && Math.abs(currentY - downY) != 0 && (Math.abs(currentY - downY) > ScrollMinY)) {//上滑，sheetToBottom在最下层,视频非播动状态时，
                    sheetToTop();
                    // Returning true consumes the move, so child views do not scroll while the
                    // sheet moves.
                    return true;
                } else if (sheetIsOnTop && !videoIsPlaying && isReBottom && nestScrollViewIsOnTop && isVerticalMove && isMove) {//下滑，sheetToBottom在最上层,视频非播动状态时，
                    if (downY != -1 && Math.abs(currentY - downY) > ScrollMinY && Math.abs(currentY - downY) != 0) {
                        sheetToBottom();
                    }
                    // Any qualifying downward move is consumed, even one of 6 to 50 pixels that
                    // does not yet lower the sheet, so the content does not scroll meanwhile.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                boolean isVerticalMove2 = (Math.abs(currentY - downY) - Math.abs(currentX - downX)) > 0;
                boolean isMove2 = (Math.abs(currentY - downY) > 5);
                boolean isReBottom2 = currentY - downY > 0;
                // currentY is -1 when no move followed the down, so a plain tap never matches
                // here.
                if (currentY != -1 && !sheetIsOnTop && !videoIsPlaying && !isReBottom2 && isVerticalMove2 && isMove2 && Math.abs(currentY - downY) != 0 && (Math.abs(currentY - downY) > ScrollMinY)) {//上滑，sheetToBottom在最下层,视频非播动状态时，
                    clearTouchData();
                    // The end of a gesture the sheet took is consumed too, and the stored
                    // coordinates are cleared for the next down.
                    return true;
                } else if (currentY != -1 && sheetIsOnTop && !videoIsPlaying && isReBottom2 && nestScrollViewIsOnTop && isVerticalMove2 && isMove2 && Math.abs(currentY - downY) > ScrollMinY && Math.abs(currentY - downY) != 0) {//下滑，sheetToBottom在最上层,视频非播动状态时，
                    clearTouchData();
                    return true;
                }
                clearTouchData();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void clearTouchData() {
        downX = -1;
        downY = -1;
        currentX = -1;
        currentY = -1;
    }


    /**
     * Only positions 0 and 1 change visibility; any other value is just stored in tabPosition.
     */
    protected void setViewPagerPosition(int position) {
        tabPosition = position;
        switch (position) {
            case 0:
                tv_TopByTitle.setVisibility(View.GONE);
                tv_TopByPlay.setVisibility(View.GONE);
                tv_VideoPlay.setVisibility(View.VISIBLE);
                tv_VideoPlayTitle.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_TopByTitle.setVisibility(View.VISIBLE);
                tv_TopByPlay.setVisibility(View.VISIBLE);
                tv_VideoPlay.setVisibility(View.GONE);
                tv_VideoPlayTitle.setVisibility(View.GONE);
                break;
        }
    }


    protected void clickMusicPlayBtn() {

    }


    protected void correctionTouch() {
        // A video counts as playing only on tab 0, and getVideoIsPlaying returns false unless
        // overridden. Interception stays open only while no video plays and the sheet is not up.
        videoIsPlaying = getVideoIsPlaying() && tabPosition == 0;
        setOpenInterceptTouch(!(videoIsPlaying || sheetIsOnTop));
        tv_VideoPlay.setSelected(videoIsPlaying);
    }


    @Override
    public void onAnimationStart(SheetAni animator, boolean isTop) {
        // Interception opens as soon as an animation starts; onAnimationEnd then sets it from the
        // final state.
        setOpenInterceptTouch(true);
        if (isTop) {
            setBottomHeight(isTop);
        }
    }

    @Override
    public void onAnimationEnd(SheetAni animator, boolean isTop) {
        // Stores the final state and keeps interception open only when the sheet ended down and no
        // video plays.
        sheetIsOnTop = isTop;
        setOpenInterceptTouch(!(isTop || videoIsPlaying));
        if (!isTop) {
            setBottomHeight(isTop);
        }
    }

    @Override
    public void onAnimation(SheetAniHeight animator, boolean isTop) {
        sheetIsOnTop = isTop;
    }


    @Override
    public void onAnimationStart(SheetAniHeight animator, boolean isTop) {

    }

    private void setBottomHeight(boolean isTop) {

    }

    public boolean getVideoIsPlaying() {
        return false;
    }

}
