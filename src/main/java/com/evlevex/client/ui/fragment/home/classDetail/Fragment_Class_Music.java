/*
 * Audio player tab of a class detail screen, built on Fragment_BaseMusic and using its inherited
 * musicUtil, playService, iv_PlayBtn and iv_MusicBg. A sendData event stores the Entity_Class as
 * entityClass and hands its chapter list to musicUtil. A SendChapterData event switches the
 * current chapter, and both events refresh the cover image through initPlay. Taps go through
 * click, where a tap on play for an unbought class with no music loaded opens a purchase prompt
 * instead. The speed and timer popups report back through onSpeedSelect and onTimeClose, which
 * update their labels and musicUtil. Chapter events do nothing until entityClass has arrived.
 */
package com.evlevex.client.ui.fragment.home.classDetail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.popwindow.PopWindowForSpeedList;
import com.evlevex.client.ui.popwindow.PopWindowForTimerClose;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class Fragment_Class_Music extends Fragment_BaseMusic implements PopWindowForSpeedList.OnSpeedListLitener,PopWindowForTimerClose.OnTimeCloseLitener {

    public static Fragment_Class_Music newInstance() {
        return new Fragment_Class_Music();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_music;
    }

    @ViewInject(R.id.tv_MusicSpeed)
    public TextView tv_MusicSpeed;

    @ViewInject(R.id.tv_MusicTimedOff)
    public TextView tv_MusicTimedOff;

    protected PopWindowForSpeedList popWindowForSpeedList;//语音速率
    protected PopWindowForTimerClose popWindowForTimerClose;
    /**
     * Stays true until the first sendData whose chapter list is non-empty, so the cover is set
     * from chapter 0 only once.
     */
    protected boolean isFirst=true;


    @Override
    public void onBind() {
        super.onBind();

        // Syncs the speed label with the service's default speed at bind time. The popup does not
        // exist yet, so onSetSpeed takes its else branch.
        if(musicUtil!=null&&musicUtil.getPlayService()!=null){
           float spd= musicUtil.getPlayService().getDefaultSpeed();
           onSetSpeed(spd);
        }
    }

    /**
     * Every listed button goes through one handler that dispatches on the view id.
     */
    @ClickEvent({R.id.iv_PlayBtn, R.id.tv_UpMusic, R.id.tv_NextMusic, R.id.tv_MusicSpeed, R.id.tv_MusicTimedOff,
    R.id.tv_FastForward,R.id.tv_BackTime})
    public void click(View v) {

        switch (v.getId()) {

            case R.id.tv_FastForward:
                if(musicUtil!=null){
                    musicUtil.setToForwardTime(15*1000L);//快进15秒
                }
                break;
            case R.id.tv_BackTime:
                if(musicUtil!=null){
                    musicUtil.setToBackTime(15*1000L);//后退15秒
                }
                break;

            case R.id.tv_UpMusic:
                if(musicUtil!=null){
                        musicUtil.playUpMusic();
                }
                break;
            case R.id.tv_NextMusic:
                if(musicUtil!=null){
                    musicUtil.playNextMusic();
                }
                break;

            case R.id.iv_PlayBtn:
                //控制课程权限
                if (entityClass!=null&& entityClass.getIs_buy()!=1 && playService.getMusicSize()==0) {
                    showBuyDialog();
                    return;
                }
                playBtn();
                break;
            case R.id.tv_MusicSpeed:
                if(popWindowForSpeedList==null){
                    // -1 is passed when musicUtil or its play service is absent. The popup is created once and reused,
                    // so this default is fixed at first open.
                    float defaultSpeed=-1;
                    if(musicUtil!=null&&musicUtil.getPlayService()!=null){
                        defaultSpeed=musicUtil.getPlayService().getDefaultSpeed();
                    }
                    popWindowForSpeedList=new PopWindowForSpeedList(getFragmentActivity(),defaultSpeed);
                    popWindowForSpeedList.setOnSpeedListLitener(this);
                }
                popWindowForSpeedList.showAndMiss();

                break;
            case R.id.tv_MusicTimedOff:

                // Like the speed popup, the timer popup is created on first tap and reused
                // afterwards.
                if(popWindowForTimerClose==null){
                    popWindowForTimerClose=new PopWindowForTimerClose(getFragmentActivity());
                    popWindowForTimerClose.setOnTimeCloseLitener(this);
                }
                popWindowForTimerClose.showAndMiss();

                break;
        }
    }


    /**
     * Simulates a tap, so the button's normal click handling runs instead of a direct playBtn
     * call.
     */
    public void clickPlayBtn() {
        iv_PlayBtn.performClick();
    }


    @Override
    public Object onEvent(int eventCode, Object eventData) {
        switch (eventCode) {

            case AppCommInfo.EventCode.sendData:
                if (eventData != null) {
                    if (eventData instanceof Entity_Class) {
                        entityClass = (Entity_Class) eventData;
                        if(entityClass==null){
                            return super.onEvent(eventCode, eventData);
                        }
                        if(musicUtil!=null){
                            // Passes whether is_buy equals 1 along with the chapters, so musicUtil
                            // knows if the class has been bought.
                            musicUtil.setMusicList(
                                    entityClass.getChapter_list(),
                                    entityClass.getIs_buy() == 1 ? true : false);
                            // If the first list is empty, isFirst stays true and a later sendData
                            // tries again.
                            if(isFirst){
                                int pos=0;
                                if(entityClass.getChapter_list()!=null&&entityClass.getChapter_list().size()>0){
                                    initPlay( entityClass.getChapter_list().get(pos).getCover_img());
                                    isFirst=false;
                                }
                            }

                        }
                    }
                }
                break;

            case AppCommInfo.EventCode.SendChapterData:
                if (eventData != null) {
                    if (eventData instanceof Integer) {
                        Integer pos = (Integer) eventData;
                        // Negative positions are ignored. A position equal to the one already
                        // playing is also skipped, so the player is not restarted.
                        if (pos > -1) {
                            if(playService!=null&&playService.getPlayingPosition()!=pos) {
                                //判断当前tab选中的是否为音频
                                if(entityClass!=null){
                                    // Asks the host activity for the current tab position. A reply
                                    // of 1 means the audio tab is showing. The reply is cast to
                                    // Integer, so the host must answer with a number.
                                    boolean musicTabOnTop=(Integer) getFragmentActivity().onChildFragmentEvent(this, AppCommInfo.EventCode.SendData_ClassDetailTabCurrentPos, null)==1;
                                    MLog.d("eeeee","音频设置数据："+pos+"@musicTabOnTop:"+musicTabOnTop+"@标题："+ entityClass.getChapter_list().get(pos).getChapter_name());
                                    // On the audio tab the chapter starts playing. On any other
                                    // tab only the position is moved, so the audio does not start
                                    // out of view.
                                    if(musicTabOnTop){
                                        playService.play(pos);
                                    }else{
                                        playService.setPlayPosNoPlay(pos);
                                    }
                                    initPlay( entityClass.getChapter_list().get(pos).getCover_img());
                                }


                            }
                        }
                    }
                }
                break;
            case AppCommInfo.EventCode.Status_TaskStatus:
                if(eventData!=null&&eventData instanceof Integer){
                    Integer chapterId=(Integer)eventData;
                }
                break;

        }


        return super.onEvent(eventCode, eventData);
    }

    private void initPlay(String url){
        // Empty or null URLs leave the current cover unchanged.
        if(!TextUtils.isEmpty(url)){
            AppUtil.setImgByUrl(iv_MusicBg,url);
        }
    }

    @Override
    public void onSpeedSelect(PopWindowForSpeedList speedList, float money) {
        if(musicUtil!=null){
            // The label shows the chosen value with the speed suffix, for example 1.25 gives
            // "1.25倍速". Nothing changes when musicUtil is null.
            tv_MusicSpeed.setText(money +"倍速");
            musicUtil.setSpeed(money);
        }
    }

    @Override
    public void onTimeClose(PopWindowForTimerClose popWindowForTimerClose, int close) {
        if(musicUtil!=null){
            // The popup's text for the choice is set first; for option 0 it is then replaced by
            // the default timer label.
            tv_MusicTimedOff.setText(popWindowForTimerClose.getContent(close));
            // Option 0 cancels every close task, option 1 stops after the current episode, and
            // options 2 to 4 pass their own number to startTimerClose. Any other value only
            // updates the label and the selected state.
            switch (close){
                case 0:
                    musicUtil.clearAllCloseTast();
                    tv_MusicTimedOff.setText("定时关闭");
                    break;
                case 1:
                    musicUtil.startOneMusicComplete();//一集后停止
                    break;
                case 2:
                    musicUtil.startTimerClose(2);
                    break;
                case 3:
                    musicUtil.startTimerClose(3);
                    break;
                case 4:
                    musicUtil.startTimerClose(4);
                    break;
            }

            // The label is highlighted for every option except 0.
            tv_MusicTimedOff.setSelected(close==0?false:true);

        }
    }

    @Override
    public void onTaskComplete() {
        // Restores the timer label to its idle state, as option 0 does, but without touching
        // musicUtil.
        tv_MusicTimedOff.setSelected(false);
        tv_MusicTimedOff.setText("定时关闭");
    }

    @Override
    public void onSetSpeed(float speed) {
        String content="";
        if(popWindowForSpeedList!=null){
            // Once the popup exists, it is given the speed as text and returns the label to show.
            content=popWindowForSpeedList.setDefaultSpeed(speed+"");
            tv_MusicSpeed.setText(speed!=1? content:"倍速");
        }else {
            // Without the popup the number is printed directly: 1.5 gives "1.5倍速", while exactly 1
            // gives just "倍速".
            tv_MusicSpeed.setText((speed!=1? speed:"") +"倍速");
        }
    }


    @Override
    public void onPlayerStart(boolean isHand) {
        super.onPlayerStart(isHand);
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
    }

    private void showBuyDialog() {
        // A user who is offline goes to login and never sees the dialog.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getContext());
            return;
        }
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setContextTex("此课程为付费课程，是否现在订阅？")
                .setTopVisibility(false)
                .setLeftBtnStr("再逛逛").setRightBtnStr("订阅")
                .setLeftBtnStrColor(Color.parseColor("#888888")).setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int index, View v) {
                        dialog.dismiss();
                        // Only bottom-button index 2 acts. Online state is checked again at that
                        // moment: offline opens login for a result with request code 10997, online
                        // opens the member centre.
                        if (index == 2) {
                            if (!UserComm.IsOnLine()) {
                                Activity_Login.openForResult(Fragment_Class_Music.this.getFragmentActivity(), 10997);
                            } else {
                                Activity_MemberCentre.Companion.open(Fragment_Class_Music.this.getContext());
                            }
                        }
                    }
                });
        dialog.show();
    }

    protected Entity_Class entityClass;
    /**
     * Returns the root view's natural height rather than its laid-out height, which is logged
     * alongside it.
     */
    public int getHeight(){
        // measure(0,0) uses UNSPECIFIED specs.
        this.view.measure(0,0);
        MLog.e("xxxxx","getHeight="+view.getHeight()+"@"+view.getMeasuredHeight());
       return  this.view.getMeasuredHeight();
    }
    @Override
    public String getFragmentTag() {
        return "音频";
    }
}
