/*
 * Base screen that moves a content sheet between a lower position and an upper one, and keeps that
 * move in step with player state. Two animators work together: sheetAni changes the height of the
 * spacer ll_TopEmpty, starting from a 16:9 area plus the status bar, and topSheetAni slides the
 * compact bar ll_TopByView down from above. dispatchTouchEvent turns long vertical drags into
 * sheetToTop or sheetToBottom. The flags sheetIsOnTop, videoIsPlaying and nestScrollViewIsOnTop
 * decide which drags count; they are kept current by animation callbacks, the app bar listener and
 * child events. Child pages are told through OpenInterceptTouch events whether to intercept
 * touches. Subclasses supply playback through clickMusicPlayBtn and getVideoIsPlaying.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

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
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v2.Activity_BasePlayV2;
import com.evlevex.client.util.animator.SheetAni;
import com.evlevex.client.util.animator.SheetAniHeight;
import com.evlevex.client.view.sheetview.OnFinishListener;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public abstract class Activity_SheetViewV3 extends Activity_BasePlayV2 implements OnFinishListener, SheetAni.OnAnimatorListener, SheetAniHeight.OnAnimatorListener {

    public static final String Tag = "Activity_SheetView";
    @ViewInject(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @ViewInject(R.id.ll_TopEmpty)
    public LinearLayout ll_TopEmpty;
    @ViewInject(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @ViewInject(R.id.ll_TopByView)
    public LinearLayout ll_TopByView;
    @ViewInject(R.id.tv_TopByTitle)
    public TextView tv_TopByTitle;
    @ViewInject(R.id.tv_TopByPlay)
    public TextView tv_TopByPlay;
    @ViewInject(R.id.ll_TopView)
    public LinearLayout ll_TopView;
    @ViewInject(R.id.ll_SteepBottomview)
    public LinearLayout ll_SteepBottomview;
    @ViewInject(R.id.tv_VideoPlay)
    public TextView tv_VideoPlay;
    @ViewInject(R.id.tv_VideoPlayTitle)
    public TextView tv_VideoPlayTitle;
    @ViewInject(R.id.ll_VideoView)
    public LinearLayout ll_VideoView;
    @ViewInject(R.id.rl_CenterView)
    public RelativeLayout rl_CenterView;
    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;
    @ViewInject(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;

    protected boolean sheetIsOnTop;
    protected boolean videoIsPlaying;
    /**
     * Only tab 0 lets playback count in correctionTouch.
     */
    protected int tabPosition = 0;

    protected SheetAniHeight sheetAni;
    protected SheetAni topSheetAni;

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
        AppUtil.AutoSteepProssByHeight(ll_SteepBottomview);

        initAllWithHeight();
    }

    protected void initAllWithHeight() {

        ll_TopByView.setVisibility(View.VISIBLE);
        // measure(0, 0) uses UNSPECIFIED specs, which gives the view's natural height before any
        // layout pass.
        ll_TopByView.measure(0, 0);
        int topDataHeihgt = ll_TopByView.getMeasuredHeight();

        ll_TopView.measure(0, 0);
        int videoViewHeight = ll_TopView.getMeasuredHeight();

        ViewGroup.LayoutParams layoutParams = ll_TopEmpty.getLayoutParams();
        //高度=宽度*9/16+statusBarHeight
        layoutParams.height = DisplayUtil.getScreenWidthPixels(this) * 9 / 16 + AppUtil.getStatusHeight(this);
        sheetAni = new SheetAniHeight(ll_TopEmpty, this, layoutParams.height, topDataHeihgt);
        // Starts the bar shifted up by its own height, which matches topSheetAni's start value.
        // The bar stays hidden until sheetToTop slides it to 0.
        ll_TopByView.setTranslationY(-topDataHeihgt);
        topSheetAni = new SheetAni(ll_TopByView, this, -topDataHeihgt, 0, true);
        setViewPagerPosition(0);
        sheetAni.setOnAnimatorListener(this);
    }

    private void setOpenInterceptTouch(boolean isOpen) {
        // Each of the three tagged child fragments gets the same flag.
        SendDataByTag("大师介绍",AppCommInfo.EventCode.OpenInterceptTouch,isOpen);
        SendDataByTag("简介",AppCommInfo.EventCode.OpenInterceptTouch,isOpen);
        SendDataByTag("学习资料",AppCommInfo.EventCode.OpenInterceptTouch,isOpen);
    }

    @Override
    protected void onBind() {
        super.onBind();
        setOpenInterceptTouch(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Only a fully expanded app bar (offset 0) counts as being at the top. Downward
                // drags close the sheet only in that state.
                nestScrollViewIsOnTop = verticalOffset == 0;
            }
        });

    }

    @ClickEvent({R.id.tv_ToDown, R.id.tv_TopByPlay, R.id.tv_VideoPlay, R.id.tv_TopByTitle})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_ToDown://关闭弹框
                sheetToBottom();
                break;
            case R.id.tv_TopByPlay://“继续播放”
                clickMusicPlayBtn();
                break;
            case R.id.tv_VideoPlay://播放或暂停视频
                // Toggles playback and then always lowers the sheet.
                clickMusicPlayBtn();
                sheetToBottom();
                break;
        }
    }

    /**
     * Empty hook; subclasses add the play and pause action here.
     */
    protected void clickMusicPlayBtn() {

    }


    /**
     * Because this returns false, correctionTouch never sees a playing video unless a subclass
     * overrides it.
     */
    public boolean getVideoIsPlaying() {
        return false;
    }


    @Override
    public void onFinish(View view, boolean isDownSwipe) {
        // Any swipe that is not downward lowers the sheet, and a downward swipe raises it.
        if (!isDownSwipe) {
            sheetToBottom();
        } else {
            sheetToTop();
        }
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int type, Object data) {
        switch (type) {
            case 1028:
                sheetToBottom();
                break;
            // Recomputes the state first, so the check below uses the current playback flag.
            case AppCommInfo.EventCode.VideoIsPlaying:
                correctionTouch();
                if (videoIsPlaying) {
                    sheetToBottom();
                }
                break;
        }

        return null;
    }

    private void sheetToTop() {
        // Ignored while a video plays, so the sheet stays down during playback.
        if (!videoIsPlaying) {
            if (sheetAni != null)
                sheetAni.startToStart();
            if (topSheetAni != null)
                topSheetAni.startToEnd1();
        }
    }

    private void sheetToBottom() {
        // The height animation runs only when the sheet is at the top; the bar always slides back
        // out.
        if (sheetAni != null && sheetAni.isTop())
            sheetAni.startToEnd();
        if (topSheetAni != null)
            topSheetAni.startToStart1();
    }


    /**
     * -1 means no point has been recorded. DOWN sets the down point, MOVE sets the current point,
     * and clearTouchData resets all four values.
     */
    protected float currentX, currentY, downX = -1, downY = -1;
    protected boolean nestScrollViewIsOnTop = true;
    /**
     * Threshold in MotionEvent pixels; both sheet moves need a drag longer than this.
     */
    protected int ScrollMinY = 50;//最小滑动距离

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean canMoveX, canSlidY, hasSlid, canMove;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Resetting the current point makes an UP with no MOVE fail every currentY != -1
                // test.
                currentX = currentY = -1;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 使用最后一次MOVE记录的坐标
                canSlidY = Math.abs(currentY - downY) - Math.abs(currentX - downX) > 0;//若为TRUE ，则移动的是y轴
                canMove = currentY - downY > 0;
                hasSlid = Math.abs(currentY - downY) > 5;

                // An upward drag past the threshold with the sheet down consumes its UP, so
                // children do not get a click from it.
                if (currentY != -1 && !sheetIsOnTop && !videoIsPlaying && !canMove && canSlidY && hasSlid && Math.abs(currentY - downY) != 0 && Math.abs(currentY - downY) > ScrollMinY) {
                    clearTouchData();
                    return true;
                }

                // The same applies to a downward drag while the sheet is up and the app bar is at
                // its top.
                if (currentY != -1 && sheetIsOnTop && !videoIsPlaying && canMove && canSlidY && hasSlid && nestScrollViewIsOnTop && Math.abs(currentY - downY) > ScrollMinY && Math.abs(currentY - downY) != 0) {
                    clearTouchData();
                    return true;
                }
                clearTouchData();
                break;
            case MotionEvent.ACTION_MOVE:

                currentX = ev.getX();
                currentY = ev.getY();

                // Example: down at (200, 400), move to (210, 330) gives dy = -70 and dx = 10. The
                // drag is vertical and upward (canMove false) and passes both 5 and 50, so with
                // the sheet down and no video playing, the sheet rises.
                canSlidY = Math.abs(currentY - downY) - Math.abs(currentX - downX) > 0;//若为TRUE ，则移动的是y轴
                canMove = currentY - downY > 0;
                hasSlid = Math.abs(currentY - downY) > 5;
                if (!sheetIsOnTop && !videoIsPlaying && !canMove && canSlidY && hasSlid && downY != -1 && Math.abs(currentY - downY) != 0 && Math.abs(currentY - downY) > ScrollMinY) {
                    sheetToTop();
                    return true;
                }
                if (sheetIsOnTop && !videoIsPlaying && canMove && canSlidY && nestScrollViewIsOnTop && hasSlid) {
                    // A move that arrives with no recorded down point is consumed and leaves the
                    // sheet where it is.
                    if (downY == -1)
                        return true;
                    // Shorter downward moves are still consumed, so the content underneath does
                    // not scroll while the sheet is up.
                    if (Math.abs(currentY - downY) > ScrollMinY && Math.abs(currentY - downY) != 0) {
                        sheetToBottom();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void clearTouchData() {
        downX = downY = currentX = currentY = -1;
    }

    protected void setViewPagerPosition(int tabPosition) {
        this.tabPosition = tabPosition;
        // Any position other than 0 or 1 is only stored and leaves visibility unchanged.
        switch (tabPosition) {
            case 1:
                tv_TopByTitle.setVisibility(View.VISIBLE);
                tv_TopByPlay.setVisibility(View.VISIBLE);
                tv_VideoPlay.setVisibility(View.GONE);
                tv_VideoPlayTitle.setVisibility(View.GONE);
                break;
            case 0:
                tv_TopByTitle.setVisibility(View.GONE);
                tv_TopByPlay.setVisibility(View.GONE);
                tv_VideoPlay.setVisibility(View.VISIBLE);
                tv_VideoPlayTitle.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void correctionTouch() {
        // Playback on any tab other than 0 counts as not playing. Interception is turned on only
        // when nothing plays and the sheet is down.
        videoIsPlaying = getVideoIsPlaying() && tabPosition == 0;
        setOpenInterceptTouch(!videoIsPlaying && !sheetIsOnTop);
        tv_VideoPlay.setSelected(videoIsPlaying);
    }

    @Override
    public void onAnimationStart(SheetAni sheetAni, boolean toTop) {
        // Children intercept touches for as long as an animation runs.
        setOpenInterceptTouch(true);
        if (toTop) {
            setBottomHeight(toTop);
        }
    }

    @Override
    public void onAnimationEnd(SheetAni sheetAni, boolean isTop) {
        sheetIsOnTop = isTop;
        // Once the animation ends, interception stays on only when the sheet ended down and no
        // video is playing.
        setOpenInterceptTouch(!isTop  && !videoIsPlaying);
        if (!sheetIsOnTop) {
            setBottomHeight(isTop);
        }
    }

    @Override
    public void onAnimationStart(SheetAniHeight sheetAniHeight, boolean toTop) {

    }

    @Override
    public void onAnimation(SheetAniHeight sheetAniHeight, boolean toTop) {
        // Updates the flag while the height animation runs, so the drag rules switch before the
        // animation ends.
        sheetIsOnTop = toTop;
    }

    /**
     * Empty; callers only pass the direction.
     */
    private void setBottomHeight(boolean toTop) {
    }
}
