/*
 * Shows a floating music-control button (MyFloatView) at the bottom of an Activity's layout and
 * handles its events. The constructors attach the button to the given parent or to the Activity's
 * content view, leave it hidden, and register this object as its listener. Callers then set its
 * visibility, bottom margin and play state, and bind scrolling views to it. Touch-end, click and
 * close events from the button arrive here as OnFloatLisnter callbacks. The open lesson can be
 * saved to shared preferences as JSON and read back later; the base versions of
 * getNowPlayingMusic, videoIsOpen, isDayClassMusic and initUpAppFloatState report nothing playing
 * and restore nothing.
 */
package com.evlevex.client.view.musicBtn;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XScrollView;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.view.sheetview.float_view.IFloatScrollView;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.view.floatView.OnFloatLisnter;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.webview.MyScrollWebView;

import java.lang.ref.WeakReference;

public class MusicBtnUtil implements OnFloatLisnter {
    protected  MyFloatView myFloatView;
    /**
     * Held weakly so this helper does not keep the Activity reachable; each use goes through
     * get(), which returns null once the Activity has been collected.
     */
    protected  WeakReference<Activity> context;
    /**
     * Optional container; when null, the Activity's android.R.id.content view is used both when
     * attaching the button and when setting its bottom margin.
     */
    protected  ViewGroup parentView;
    protected  boolean myFloatViewCanControl=true;
    /**
     * Used both as the shared-preferences file name and as the key that holds the open-lesson
     * JSON; an empty string stored there means there is no saved state.
     */
    public static final String NowFloatBtnOpenState="NowFloatBtnOpenState";
    /**
     * Compile-time switch that gates the restore in initFloatBtnOpenStateBySp.
     */
    public static final boolean openCloseAppRecordFloatBtnIsVisible=true;
    public final String FloatPosition="FloatPosition";
    public MusicBtnUtil(Activity context) {
        this.context = new WeakReference<Activity>(context);
        initFloatView();
    }
    public MusicBtnUtil(Activity context, ViewGroup parentView) {
        this.context = new WeakReference<Activity>(context);
        this.parentView=parentView;
        initFloatView();
    }
    private void initFloatView() {
        myFloatView = new MyFloatView(context.get());
        ViewGroup parent = parentView;
        if (parent==null) {
            parent = (ViewGroup)(context.get().findViewById(android.R.id.content));
        }

        //按父布局类型添加浮标,置底
        if (parent instanceof FrameLayout) {
            // The layout params class must match the parent's type, because
            // setFloatBtnMarginBottom later casts getLayoutParams() to the class chosen by the
            // parent's type.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            parent.addView(myFloatView, lp);
        }
        else if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            parent.addView(myFloatView, lp);
        }
        else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(myFloatView, lp);
        } else {
            // No gravity is set for other parent types, so the button sits wherever this parent
            // places its children.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.addView(myFloatView,lp );
        }
        // Starts hidden until a caller shows it, for example through setFloatBtnVisible(true).
        myFloatView.setVisibility(View.GONE);
        // Registering this object sends the button's touch-end, click and close events to the
        // callbacks below.
        myFloatView.setOnFloatLisnter(this);
    }


    /**OnResume时调用*/
    public void onResume(){
        checkFloatBtnPosition();//检测浮标按钮  位置
    }
    /**保存浮标位置*/
    @Override
    public void onTouchEnd(){
        // savePosition is empty in this class, so the end of a drag stores nothing unless a
        // subclass overrides it.
        savePosition();//保存浮标位置信息
    }

    /**浮标点击回调方法*/
    @Override
    public void onOnFClick(View v) {
        onResume();//检测浮标按钮  位置
        checkFloatBtnPosition();
    }


    /**检测浮标按钮  位置*/
    private void checkFloatBtnPosition() {
        //检测浮标按钮  位置  当在内容区域时，置底
        if (myFloatView!=null&&myFloatView.getY()
                < DisplayUtil.getScreenWidth(context.get())
        ) {
            // The test compares the button's current Y (its top edge within the parent, including
            // translation) with the screen width; for example, Y = 600 on a 1080-pixel-wide screen
            // passes and Y = 1500 does not.
            MLog.e("onOnFClick","调整了位置");
            // Only the three known params classes are changed; params of any other class are
            // applied again unchanged.
            ViewGroup.LayoutParams lp=myFloatView.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams)
                (( FrameLayout.LayoutParams)lp). gravity = Gravity.BOTTOM;
            else if (lp instanceof  LinearLayout.LayoutParams)
                (( LinearLayout.LayoutParams)lp). gravity = Gravity.BOTTOM;
            else if (lp instanceof  RelativeLayout.LayoutParams)
                (( RelativeLayout.LayoutParams)lp). addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


            // Setting the params again makes the parent lay the button out with the new gravity or
            // rule.
            myFloatView.setLayoutParams(lp);
        }
    }


    /**
     * A play/pause close from the button needs no action in this class.
     */
    @Override
    public void onPlayPauseClose(View v) { }

    @Override
    public void onPauseClose(View v) {
        // A close from the button clears the saved open state, so the next
        // initFloatBtnOpenStateBySp finds nothing to restore.
        clearFloatBtnOpenStateBySp();
    }

    /**
     * Empty here; onTouchEnd calls it after each drag.
     */
    protected void savePosition() {      }
    /**设置 默认位置*/
    public void setDefaultPosition(){        }
    public void setPosition(int x, int y){        }

    public void setFloatBtnVisible(boolean isVisiable){
        // Does nothing while myFloatViewCanControl is false.
        if (myFloatView!=null&&myFloatViewCanControl)
            myFloatView.setVisibility(isVisiable?View.VISIBLE:View.GONE);
    }
    public boolean FloatBtnIsVisible(){
       // Has no null check; it relies on the constructor having created myFloatView.
       return myFloatView.getVisibility()==View.VISIBLE;
    }

    public void setFloatCloseVisible(boolean isVisiable){
        if (myFloatView!=null)
            myFloatView.setCloseBtnVisible(isVisiable);
    }

    public boolean isMyFloatViewCanControl() {
        return myFloatViewCanControl;
    }

    /**myFloatViewCanControl 设置为false,则隐藏显示不管用了,手动处理*/
    public void setMyFloatViewCanControl(boolean myFloatViewCanControl) {
        this.myFloatViewCanControl = myFloatViewCanControl;
    }
    /**
     * @param bottomPxDp 底部占用dp值
     */
    public void setFloatBtnMarginBottomDp(int bottomPxDp){
        // Converts dp to pixels through DisplayUtil.dip2px before the margin is applied.
        setFloatBtnMarginBottom(DisplayUtil.dip2px(context.get(),bottomPxDp));
    }
    public void setFloatBtnMarginBottom(int bottomPx){
        MLog.e("eeeee","pxValue="+bottomPx);
        ViewGroup parent = parentView;
        if (parent==null) {
            parent = (ViewGroup)(context.get().findViewById(android.R.id.content));
        }
        // The bottom margin is set on the button's own layout params. The cast depends on the
        // parent's type, which matches the params class the button was added with. When the parent
        // is some other type, the margin is set only if its params support margins.
        ViewGroup.LayoutParams lp= myFloatView.getLayoutParams();
        if (parent instanceof FrameLayout) {
            (( FrameLayout.LayoutParams)lp).bottomMargin=bottomPx;
        }
        else if (parent instanceof LinearLayout) {
            ( (LinearLayout.LayoutParams)lp).bottomMargin=bottomPx;
        }
        else if (parent instanceof RelativeLayout) {
            ((RelativeLayout.LayoutParams)lp).bottomMargin=bottomPx;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)lp).bottomMargin=bottomPx;
        }
        // Applying the params again makes the new margin take effect on the next layout pass.
        myFloatView.setLayoutParams(lp);
    }
    /**根据 是否播放中，初始化选中状态*/
    public void setPlayStatusBtnSelect(boolean isPlaying) {
        if (myFloatView!=null)
        myFloatView.playBtnSelect(isPlaying);
    }


    /**
     * This base value, false, is written into the saved state's day-class flag.
     */
    public boolean isDayClassMusic() {
        return false;
    }
    public boolean videoIsOpen() {
        return false;
    }
    /**
     * The base version returns null, which makes saveFloatBtnOpenStateBySp store an empty string;
     * an override that returns the current chapter makes the state get saved.
     */
    protected Entity_Chapter getNowPlayingMusic() {
        return null;
    }
    /**
     * Each bind method hands the view to MyFloatView and does nothing if the button does not
     * exist.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        if (myFloatView!=null)
        myFloatView.bindRecyclerView(recyclerView);
    }
    public void bindWebView(MyScrollWebView webView) {
        if (myFloatView!=null)
        myFloatView.bindWebView(webView);
    }
    public void bindIScrollChange(IFloatScrollView iScrollChange){
        if (myFloatView!=null)
        myFloatView.bindIScrollChange(iScrollChange);
    }
    /**监听UI */
    public void bindScrollView(MyScrollViewX scrollView){
        if (myFloatView!=null)
        myFloatView.bindScrollView(scrollView);
    }
    public void bindScrollView(XScrollView scrollView){
        if (myFloatView!=null)
        myFloatView.bindScrollView(scrollView);
    }
    /**进入app时 恢复一次上一次开启的课*/
    protected void initUpAppFloatState(Entity_SaveNowLession entity_saveNowLession) {
    }
    /**
     * Writes a single preferences entry: either the JSON of an Entity_SaveNowLession marked open,
     * with the video flag, day-class flag and chapter, or an empty string when nothing is playing.
     */
    public void saveFloatBtnOpenStateBySp(){
        Entity_Chapter chapter= getNowPlayingMusic();
        if (chapter!=null){
            MLog.e("qqqqq","SP保存了当前的悬浮状态:@="+chapter.getMusicAllTime());
            Entity_SaveNowLession lessionClass=new Entity_SaveNowLession();
            lessionClass.setOpen(true);
            lessionClass.setVideoIsOpen(videoIsOpen());
            lessionClass.setDayClass(isDayClassMusic());
            lessionClass.setChapterClass(chapter);
            SpfUtils.getInstance(context.get(),NowFloatBtnOpenState).Save(NowFloatBtnOpenState,GsonUtil.getInstance().ObjToJson(lessionClass));
        }else{
            SpfUtils.getInstance(context.get(),NowFloatBtnOpenState).Save(NowFloatBtnOpenState,"");
        }

    }
    private void clearFloatBtnOpenStateBySp(){
        MLog.e("qqqqq","清空了悬浮保存的状态");
        // Writes the same empty string as the no-chapter case in saveFloatBtnOpenStateBySp.
        SpfUtils.getInstance(context.get(),NowFloatBtnOpenState).Save(NowFloatBtnOpenState,"");
    }

    /**进入大app 页面*/
    protected void initFloatBtnOpenStateBySp() {
        // The constant is true, so this block always runs.
        if (openCloseAppRecordFloatBtnIsVisible) {
            MLog.e("qqqqq", "openCloseAppRecordFloatBtnIsVisible=" + openCloseAppRecordFloatBtnIsVisible);
            String musicJson = SpfUtils.getInstance(context.get(), NowFloatBtnOpenState).Read(NowFloatBtnOpenState, "");
            // An empty value means the state was never saved, or was cleared by a close or by a
            // save with nothing playing.
            if (TextUtils.isEmpty(musicJson)) {
                MLog.e("qqqqq", "上一次未保存悬浮状态");
                return;
            }

            // If parsing gives null, the restore hook is skipped, but the log line below still
            // prints the raw JSON.
            Entity_SaveNowLession lessionClass = GsonUtil.getInstance().jsonToObj(musicJson, Entity_SaveNowLession.class);
            if (lessionClass != null) {
                initUpAppFloatState(lessionClass);
            }
            MLog.e("qqqqq", "上一次保存了悬浮状态=" + musicJson);
        }
    }
}
