/*
 * Moves a bottom sheet and a top bar together between a lowered and a raised state, triggered by a
 * long vertical swipe caught in dispatchTouchEvent, by clicks, by a SheetView finish callback or
 * by child fragment events. initAllWithHeight must run once the views are injected: it measures
 * the header pieces, sizes the sheet content and builds the two SheetAni animators that later
 * transitions use, since sheetToTop and sheetToBottom skip a null animator. onAnimationStart and
 * onAnimationEnd record where the sheet ended up and tell the three tab fragments, through
 * setOpenInterceptTouch, whether to intercept touches. Swipe detection is off while the sheet is
 * raised or a video plays on tab 0.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.util.animator.SheetAni;
import com.evlevex.client.view.sheetview.OnFinishListener;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 视图滑动相关 Activity 主要实现 视图滑动切换，控制 滑动或点击事件的拦截。
 * <p>
 * Activity的touch事件分发机制
 * <p>
 * Activity/ViewGroup/View的事件是向下传递:Activity->ViewGroup->Child View; 三者之间关系是:
 * 1,Activity会将事件传递给ViewGroup(也就是根View), 2,ViewGroup会处理当前事件或向下传递给Child
 * View 3,若Child View不处理事件,那当前ViewGourp就会处理事件. 4,倘若当前ViewGourp也不处理，Activity则处理事件
 * <p>
 * 1，Activity通过Window间接调用到ViewGroup的dispatchTouchEvent()
 * 2，ViewGroup通过dispatchTransformedTouchEvent()判断有是否有Child View
 * 3，如果有Child View 会直接调用Child View的dispatchTouchEvent() 4，如果Child View也是ViewGroup，会执行步骤2,3
 * 5，如果Child View是View(没有Child View),直接获取事件并消费 6，返回上层(ViewGroup),ViewGroup获取事件并消费
 * 7，返回上层(Activity)，Activity获取事件并消费
 * <p>
 * 消费时，不会向上返回的，因此我们可以通过事件b的开始事件(即DOWN)时拦截事件Activity/ViewGroup的事件传递；
 */

public abstract class Activity_SheetView extends Activity_BasePlay implements OnFinishListener, SheetAni.OnAnimatorListener {
    public final static String Tag = "Activity_SheetView";
    /**
     * ScrollMinY is the vertical pixel distance a MOVE must exceed to switch the sheet;
     * tabPosition keeps the last value given to setViewPagerPosition, and correctionTouch counts a
     * video as playing only on tab 0.
     */
    protected int ScrollMinY=220,tabPosition=0;
    /**
     * Written only in onAnimationEnd, so it reflects the last finished animation, not one in
     * progress.
     */
    protected boolean sheetIsOnTop;
    /**
     * Recomputed in correctionTouch; while true it blocks swipes and sheetToTop.
     */
    protected boolean videoIsPlaying ;
    /**
     * Starts true so swipes work before any animation has run; afterwards it is always the inverse
     * of sheetIsOnTop.
     */
    protected boolean openSheet = true;
    @ViewInject(R.id.tv_VideoPlayTitle)
    public TextView tv_VideoPlayTitle;
    @ViewInject(R.id.tv_TopByTitle)
    public TextView tv_TopByTitle;
    @ViewInject(R.id.tv_VideoPlay)
    public TextView tv_VideoPlay;
    @ViewInject(R.id.tv_TopByPlay)
    public TextView tv_TopByPlay;
    @ViewInject(R.id.rlRoot)
    public RelativeLayout rlRoot;
    @ViewInject(R.id.ll_BottomSheet)
    public LinearLayout ll_BottomSheet;
    @ViewInject(R.id.rl_CenterView)
    public RelativeLayout rl_CenterView;
    @ViewInject(R.id.iv_Line)
    public ImageView iv_Line;
    @ViewInject(R.id.ll_VideoView)
    public LinearLayout ll_VideoView;
    @ViewInject(R.id.ll_TopEmpty)
    public LinearLayout ll_TopEmpty;
    @ViewInject(R.id.ll_TopByView)
    public LinearLayout ll_TopByView;
    @ViewInject(R.id.ll_BottomContent)
    public LinearLayout ll_BottomContent;
    @ViewInject(R.id.ll_SteepBottomview)
    public LinearLayout ll_SteepBottomview;
    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;

    /**
     * sheetAni moves ll_BottomSheet and topSheetAni moves ll_TopByView; both stay null until
     * initAllWithHeight.
     */
    protected SheetAni sheetAni, topSheetAni;
    protected int bottomViewHeight;
    /**
     * -1 in downY means no DOWN has been seen for the current gesture, and the MOVE handler
     * ignores moves in that state.
     */
    protected float downX = -1, downY = -1, currentX, currentY;

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
        AppUtil.AutoSteepProssByHeight(ll_SteepBottomview);
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so each height read below is the view's wrapped
     * content size, not a laid-out size; both views are made VISIBLE first so they can be measured
     * and shown.
     */
    protected void initAllWithHeight() {
        ll_BottomSheet.setVisibility(View.VISIBLE);
        ll_TopByView.setVisibility(View.VISIBLE);
        int[] info = DisplayUtil.GetDisplayInfo(this);
        int statusBarHeight = AppUtil.getStatusHeight(this);
        ll_TopByView.measure(0, 0);
        int topViewMeasuredHeight = ll_TopByView.getMeasuredHeight();
        rl_CenterView.measure(0, 0);
        int centerViewHeight = rl_CenterView.getMeasuredHeight();
        iv_Line.measure(0, 0);
        int lineHeight = iv_Line.getMeasuredHeight();
        ll_VideoView.measure(0, 0);
        int videoViewHeight = ll_VideoView.getMeasuredHeight();
        int stateHeight = centerViewHeight + videoViewHeight + lineHeight + statusBarHeight;
        // The empty spacer takes the top bar's height, reserving room for it above the content.
        ll_TopEmpty.getLayoutParams().height = topViewMeasuredHeight;
        // Adding statusBarHeight back cancels its share of stateHeight, so with the numbers above
        // and an info[1] of 1920 the content height is 1920 - 862 + 60 = 1118.
        bottomViewHeight = info[1] - stateHeight + statusBarHeight;
        ll_BottomSheet.measure(0, 0);
        ll_BottomContent.getLayoutParams().height =bottomViewHeight;
        // With a top bar of 150 the sheet starts shifted down by 862 - 150 = 712 pixels; the
        // animator is built from this offset and 0.
        int bottomSheetInitY = (stateHeight - topViewMeasuredHeight);
        sheetAni = new SheetAni(ll_BottomSheet, this, bottomSheetInitY, 0);
        ll_BottomSheet.setTranslationY(bottomSheetInitY);
        // The top bar starts hidden above the screen by its own height, and its animator is built
        // from that offset and 0.
        ll_TopByView.setTranslationY(-topViewMeasuredHeight);
        topSheetAni = new SheetAni(ll_TopByView, this, -topViewMeasuredHeight, 0, true);
        // Defaults to tab 0, which shows the video play button and title.
        setViewPagerPosition(0);
        // Without this listener the start and end callbacks below would never run and the sheet
        // state would never update.
        sheetAni.setOnAnimatorListener(this);
    }

    /**
     * 设置拦截Touch
     *
     * @param open
     */
    private void setOpenInterceptTouch(boolean open) {
        // Sends the same flag to each of the three tab fragments, addressed by their tags.
        SendDataByTag("简介", AppCommInfo.EventCode.OpenInterceptTouch, open);
        SendDataByTag("章节列表", AppCommInfo.EventCode.OpenInterceptTouch, open);
        SendDataByTag("学习资料", AppCommInfo.EventCode.OpenInterceptTouch, open);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Interception starts enabled when the activity binds.
        setOpenInterceptTouch(true);
    }

    @ClickEvent(value = {R.id.tv_ToDown, R.id.tv_TopByPlay, R.id.tv_VideoPlay, R.id.tv_TopByTitle})
    public void clickView(View view) {
        // The video play button both toggles playback and lowers the sheet; the top play button
        // only toggles playback.
        switch (view.getId()) {
            case R.id.tv_TopByPlay:
                clickMusicPlayBtn();
                break;
            case R.id.tv_VideoPlay:
                clickMusicPlayBtn();
                sheetToBottom();
                break;
            case R.id.tv_ToDown:
                sheetToBottom();
                break;
        }
    }

    /**
     * Empty hook that subclasses can override to start or pause playback.
     */
    protected void clickMusicPlayBtn() {

    }

    /**
     * 点击切换动画事件
     *
     * @param rl
     * @param isUpOrDown true=向上
     */
    @Override
    public void onFinish(View rl, boolean isUpOrDown) {
        MLog.e("aaaaa", "onFinish,toUp=" + isUpOrDown);
        // false lowers the sheet and true raises it.
        if (!isUpOrDown) {
            this.sheetToBottom();
        } else {
            this.sheetToTop();
        }
    }

    /**
     * 滑动切换开始回调
     *
     * @param ani
     * @param toUp true=向上
     */
    @Override
    public void onAnimationStart(SheetAni ani, boolean toUp) {
        // Interception stays on for the whole animation; onAnimationEnd then sets the final state.
        setOpenInterceptTouch(true);
        // Before raising, the content grows to MATCH_PARENT so it is already full height while it
        // slides up; it shrinks back only after a downward animation ends.
        if (toUp) {
            setBottomHeight(toUp);
        }
    }

    private void setBottomHeight(boolean toUp) {
        ViewGroup.LayoutParams layoutParams = ll_BottomContent.getLayoutParams();
        layoutParams.height = toUp? ViewGroup.LayoutParams.MATCH_PARENT: bottomViewHeight;
        ll_BottomContent.setLayoutParams(layoutParams);
    }

    /**
     * 滑动切换结束会掉
     *
     * @param ani
     * @param top
     */
    @Override
    public void onAnimationEnd(SheetAni ani, boolean top) {
        this.sheetIsOnTop = top;
        this.openSheet = !sheetIsOnTop;
        // Fragments intercept touches only while the sheet is lowered and no video is playing.
        setOpenInterceptTouch(!sheetIsOnTop && !videoIsPlaying);
        if (!top) {
            // top is false here, so this restores bottomViewHeight.
            setBottomHeight(top);
        }
    }

    //fragment 事件回调
    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventCode, Object data) {
        switch (eventCode) {
            case 1028:
                sheetToBottom();
                break;
            // Recomputes the video state first, then lowers the sheet if a video is now playing on
            // tab 0.
            case AppCommInfo.EventCode.VideoIsPlaying:
                MLog.e(Tag,"AppCommInfo.EventCode.VideoIsPlaying：：：correctionTouch（）");
                correctionTouch();
                if (videoIsPlaying) sheetToBottom();
                break;
        }
        return null;
    }

    /**
     * 底部视图动画升到顶部
     */
    private void sheetToTop() {
        // Raising is refused while a video plays, so the sheet stays down.
        if (videoIsPlaying) return;
        if (sheetAni != null) sheetAni.startToStart();
        if (topSheetAni != null) topSheetAni.startToEnd1();
    }

    /**
     * 底部视图动画退到底部
     */
    private void sheetToBottom() {
        // The sheet animates only if its animator reports it on top, but the top bar animator is
        // started on every call.
        if (sheetAni != null && sheetAni.isTop()) sheetAni.startToEnd();
        if (topSheetAni != null) topSheetAni.startToStart1();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        MLog.d("aaaaa", "activity,dispatchTouchEvent=" + event.getAction());
        MLog.e("aaaaa", "openSheet=" + openSheet + "@videoIsPlaying=" + videoIsPlaying);
        // The event goes straight to the normal dispatch when swipes are disabled.
        if (!openSheet || videoIsPlaying) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // DOWN records the gesture origin and still passes on, so children receive the
                // whole gesture as usual.
                currentX = currentY = -1;
                downX = event.getX();
                downY = event.getY();
                return super.dispatchTouchEvent(event);
            }
            case MotionEvent.ACTION_MOVE: {
                this.currentX = event.getX();
                this.currentY = event.getY();
                float yDis = Math.abs(currentY - downY);
                // Example with ScrollMinY 220: from downY 500 to 800, yDis is 300 and the positive
                // delta lowers the sheet; from 500 to 400, yDis is 100 and nothing happens.
                if (downY == -1 || yDis <= ScrollMinY || yDis == 0)
                    break;
                // true when the finger has moved up, i.e. y decreased.
                boolean touchIsToTop = (currentY - downY) > 0 ? false : true;
                MLog.e("aaaaa", "滑动的方向touchIsToTop=" + touchIsToTop);
                if (!touchIsToTop) {
                    sheetToBottom();
                } else {
                    sheetToTop();
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Clearing to -1 makes any MOVE before the next DOWN be ignored.
                downX = downY = currentX = currentY = -1;
                break;
            }

        }
        // Every case ends here, so the swipe check never consumes the event and children still get
        // it.
        return super.dispatchTouchEvent(event);

    }


    /**
     * @param p =0,显示视频播放按钮
     *          =1,显示顶部播放按钮
     */
    protected void setViewPagerPosition(int p) {
        // 1 shows the top bar title and play button, 0 shows the video ones, and any other value
        // only updates tabPosition.
        this.tabPosition = p;
        MLog.e(Tag, "setViewPagerPosition：：：tabPosition=" + tabPosition);
        switch (p) {
            case 1: {
                tv_TopByTitle.setVisibility(View.VISIBLE);
                tv_TopByPlay.setVisibility(View.VISIBLE);
                tv_VideoPlay.setVisibility(View.GONE);
                tv_VideoPlayTitle.setVisibility(View.GONE);
            }
            break;
            case 0: {
                tv_TopByTitle.setVisibility(View.GONE);
                tv_TopByPlay.setVisibility(View.GONE);
                tv_VideoPlay.setVisibility(View.VISIBLE);
                tv_VideoPlayTitle.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * 设置拦截Touch
     */
    protected void correctionTouch() {
        // A video counts as playing only on tab 0, and tv_VideoPlay's selected state mirrors the
        // result.
        videoIsPlaying = getVideoIsPlaying()&&tabPosition == 0;
        setOpenInterceptTouch(!sheetIsOnTop && !videoIsPlaying);
        tv_VideoPlay.setSelected(videoIsPlaying);
    }

    /**
     * Returns false here, so videoIsPlaying stays false unless a subclass overrides this.
     */
    public boolean getVideoIsPlaying() {
        return false;
    }
}
