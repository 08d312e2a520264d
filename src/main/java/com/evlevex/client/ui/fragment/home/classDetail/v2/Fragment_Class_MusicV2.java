/*
 * Runs the audio player page of a class detail screen on top of the inherited musicUtil and
 * playService. Class data arrives through onEvent: the sendData event stores entityClass and hands
 * its chapter list to musicUtil, together with a whole-list play flag from ifPlayAllMusic. Later
 * chapter-click events pick a position to play and need that stored class. The click handler
 * drives seeking, play and pause, previous and next, switching to the video tab, and the speed and
 * timer popups. Those popups report back through onSpeedSelect and onTimeClose, which update the
 * labels and musicUtil.
 */
package com.evlevex.client.ui.fragment.home.classDetail.v2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.RequestLigthSchoolShareSucess;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v2.Activity_ClassDetailV2;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_BaseMusic;
import com.evlevex.client.ui.popwindow.PopWindowForSpeedList;
import com.evlevex.client.ui.popwindow.PopWindowForTimerClose;
import com.cyretro.musicdemo.model.audio;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView;

public class Fragment_Class_MusicV2 extends Fragment_BaseMusic implements PopWindowForSpeedList.OnSpeedListLitener, PopWindowForTimerClose.OnTimeCloseLitener {


    /**
     * taskData is optional; when it is null the bundle stays empty, so DataInit finds no
     * "taskData" key and the field stays null.
     */
    public static Fragment_Class_MusicV2 newInstance(Entity_SysMsg taskData) {
        Fragment_Class_MusicV2 fragment = new Fragment_Class_MusicV2();
        Bundle bundle = new Bundle();
        if (taskData != null) {
            bundle.putSerializable("taskData", taskData);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Both popups are built on their first click and then reused, with this fragment as their
     * listener.
     */
    protected PopWindowForSpeedList popWindowForSpeedList;//倍速列表
    protected PopWindowForTimerClose popWindowForTimerClose;//定时关闭列表


    @ViewInject(R.id.tv_MusicSpeed)
    public TextView tv_MusicSpeed;
    @ViewInject(R.id.tv_MusicTimedOff)
    public TextView tv_MusicTimedOff;
    @ViewInject(R.id.riv_HeadbG)
    public RatioImageView riv_HeadbG;
    @ViewInject(R.id.tv_MusicChangePlay)
    public ImageView tv_MusicChangePlay;
    /**
     * taskData goes to the share-success request on every play button click, even when it is null.
     * isFirst limits the chapter-0 cover setup to the first class payload that has chapters.
     * entityClass stays null until a sendData event arrives.
     */
    protected Entity_SysMsg taskData;
    protected boolean isFirst = true;
    protected Entity_Class entityClass;

    @Override
    protected void DataInit() {
        super.DataInit();
        // The key is read only when it is present, which matches newInstance leaving it out for a
        // null taskData.
        if (getArguments() != null && getArguments().containsKey("taskData")) {
            taskData = (Entity_SysMsg) getArguments().getSerializable("taskData");
        }
    }



    @Override
    public void onBind() {
        super.onBind();
        // On binding, the speed label is synced with the play service's default speed, so the
        // label is right before any popup exists.
        if (musicUtil != null && musicUtil.getPlayService() != null) {
            onSetSpeed(musicUtil.getPlayService().getDefaultSpeed());
        }

    }

    @ClickEvent({2131296994, 2131298977, 2131298703, 2131298357, 2131298548, 2131297204, 2131296723, 2131298661,
            2131298662})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_BackTime://快退15s
                if (musicUtil != null) {
                    musicUtil.setToBackTime(15 * 1000);
                }
                break;
            case R.id.tv_FastForward://快进15s
                if (musicUtil != null) {
                    musicUtil.setToForwardTime(15 * 1000);
                }
                break;
            case R.id.iv_PlayBtn://播放暂停
                // A class not bought with an empty play list opens the purchase path instead of
                // toggling playback. For example, is_buy 0 with line_type 1 shows the dialog. With
                // line_type 2, showBuyDialog returns at once, so the click does nothing.
                if (entityClass != null && entityClass.getIs_buy() != 1 && playService.getMusicSize() == 0) {
                    showBuyDialog();
                    return;
                }
                playBtn();
                // Runs after every play or pause toggle that passes the purchase check.
                RequestLigthSchoolShareSucess.getInstance().shareSucess(taskData);
                break;
            case R.id.ll_MusicSpeed://倍速点击
                if (popWindowForSpeedList == null) {
                    // The popup is built once with the speed at that moment. Later speed changes
                    // reach it through onSetSpeed's setDefaultSpeed. -1 is passed when musicUtil
                    // or its play service is missing.
                    popWindowForSpeedList = new PopWindowForSpeedList(getFragmentActivity(), musicUtil != null && musicUtil.getPlayService() != null ? musicUtil.getPlayService().getDefaultSpeed() : -1);
                    popWindowForSpeedList.setOnSpeedListLitener(this);
                }
                popWindowForSpeedList.showAndMiss();
                break;
            case R.id.fl_MusicTimedOff://定时关闭点击
                if (popWindowForTimerClose == null) {
                    popWindowForTimerClose = new PopWindowForTimerClose(getFragmentActivity());
                    popWindowForTimerClose.setOnTimeCloseLitener(this);
                }
                popWindowForTimerClose.showAndMiss();
                break;
            case R.id.tv_UpMusic://上一首
                if (musicUtil != null) {
                    musicUtil.playUpMusic();
                }
                break;
            case R.id.tv_NextMusic://下一首
                if (musicUtil != null) {
                    musicUtil.playNextMusic();
                }
                break;
            case R.id.tv_MusicChangePlay://切换视屏
                // Each host activity type is checked on its own, and either one is told to switch
                // its pager to page 0.
                if (getFragmentActivity() != null && getFragmentActivity() instanceof Activity_ClassDetailV2) {
                    ((Activity_ClassDetailV2) getFragmentActivity()).changeVpToPosition(0);
                }
                if (getFragmentActivity() != null && getFragmentActivity() instanceof Activity_ClassDetailV3) {
                    ((Activity_ClassDetailV3) getFragmentActivity()).changeVpToPosition(0);
                }
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_music_v2;
    }

    /**
     * A simulated click goes through click, so it meets the same purchase check and the same share
     * request as a real tap.
     */
    public void clickPlayBtn() {
        iv_PlayBtn.performClick();
    }


    //声音播放锁
    private boolean canPlay(Entity_Chapter entityChapter) {
        //当前课程锁定性质
        boolean voipLock = entityClass.getLine_type() == 2 ? true : false;
        //是否已经购买
        boolean ifIsBuy = entityClass.getIs_buy() == 1 ? true : false;
        //是否是邀请或者助力
        boolean ifIsPay = entityClass.getIs_pay() == 1 ? true : false;
        // vipFullLook stays -1 unless line_type is 2 and the exp details are present.
        int vipFullLook = -1;
        if (voipLock && entityClass.getLessons_details_exp() != null) {
            vipFullLook = entityClass.getLessons_details_exp().getVip_type();
        }
        // True when a line_type other than 2 is bought, when a line_type 2 class is paid or bought
        // with vip_type 0, or when the chapter's is_shi is 1.
        return (!voipLock && ifIsBuy) || (voipLock && ifIsPay) || (voipLock && ifIsBuy && vipFullLook == 0) || (entityChapter.getIs_shi() == 1);
    }

    //主播放锁
    private boolean ifPlayAllMusic() {
        // Without class data, the whole list is never marked playable.
        if (entityClass == null) {
            return false;
        }
        boolean voipLock = entityClass.getLine_type() == 2 ? true : false;
        boolean ifIsBuy = entityClass.getIs_buy() == 1 ? true : false;
        boolean ifIsPay = entityClass.getIs_pay() == 1 ? true : false;
        boolean ifIsAgent = false;
        // The agent flag is read from userInfo only while a user is online; otherwise it stays
        // false.
        if (UserComm.IsOnLine()) {
            ifIsAgent = UserComm.userInfo.getIs_agent() == 1 ? true : false;
        }

        int vipFullLook = -1;
        if (voipLock && entityClass.getLessons_details_exp() != null) {
            vipFullLook = entityClass.getLessons_details_exp().getVip_type();
        }
        // For example, line_type 2, is_buy 1, is_pay 0 and vip_type 1 gives true only for an agent
        // user. Line_type 1 with is_buy 1 gives true whatever the other flags are.
        return (!voipLock && ifIsBuy) || (voipLock && ifIsPay) || (voipLock && ifIsBuy && vipFullLook == 0) || (voipLock && ifIsBuy && ifIsAgent && vipFullLook == 1);
    }

    @Override
    public Object onEvent(int infoType, Object object) {
        if (infoType == AppCommInfo.EventCode.SendData_GonePlayChangeBtn) {//TaskWakeShare任务完成
            // Only a Boolean payload is used: true shows the switch-to-video button and false
            // hides it.
            if (object != null && object instanceof Boolean) {
                boolean show = (boolean) object;
                if (tv_MusicChangePlay != null) {
                    tv_MusicChangePlay.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        } else if (infoType == AppCommInfo.EventCode.SendChapterData) {//集合item点击
            if (playService != null && entityClass != null && object != null && object instanceof Integer) {
                int position = (int) object;
                // Asks the host activity for its current tab. On tab 1 it plays at once;
                // anything else only moves the position. The reply is unboxed as int, so the host
                // must answer with an Integer.
                Object currentTab = getFragmentActivity().onChildFragmentEvent(this, AppCommInfo.EventCode.SendData_ClassDetailTabCurrentPos, null);
                boolean playNow = ((int) currentTab == 1) ? true : false;
                // Example: the service is on position 2, the event carries 5 and the tab is 1, so
                // 5 plays and the cover and total time come from chapter 5. On any other tab,
                // position 5 is only selected. If the event carries 2 while playback is stopped,
                // playback restarts only on tab 1.
                if (position > -1 && playService != null && playService.getPlayingPosition() != position && entityClass != null) {
                    if (playNow) {
                        playService.play(position);
                    } else {
                        playService.setPlayPosNoPlay(position);
                    }
                    // Indexes chapter_list directly, so the position has to lie inside the class's
                    // chapter list.
                    initPlayPicBg(entityClass.getChapter_list().get(position).getCover_img(), entityClass.getChapter_list().get(position).getAudio_seconds_exp());
                } else if (position > -1 && playService.getPlayingPosition() == position && !isPlaying()) {
                    if (playNow) {
                        playService.play(position);
                    }
                }

            }
        } else if (infoType == AppCommInfo.EventCode.sendData) {//课程基本信息
            if (object != null && object instanceof Entity_Class) {
                entityClass = (Entity_Class) object;
                if (entityClass != null && musicUtil != null) {
                    // The second argument tells musicUtil whether the whole list may play, as
                    // worked out by ifPlayAllMusic.
                    musicUtil.setMusicList(entityClass.getChapter_list(), ifPlayAllMusic());
                    // isFirst is cleared only once a non-empty list is seen, so an empty first
                    // payload still lets a later one set the cover.
                    if (isFirst && entityClass.getChapter_list() != null && entityClass.getChapter_list().size() > 0) {
                        initPlayPicBg(entityClass.getChapter_list().get(0).getCover_img(), entityClass.getChapter_list().get(0).getAudio_seconds_exp());
                        isFirst = false;
                    }
                }
            }
        } else if (infoType == 1048) {//课程点击
            // Unlike SendChapterData, this plays the position on tab 1 even when it is already the
            // playing position, and otherwise does nothing.
            if (object != null && object instanceof Integer && entityClass != null) {
                int position = (int) object;
                Object currentTab = getFragmentActivity().onChildFragmentEvent(this, AppCommInfo.EventCode.SendData_ClassDetailTabCurrentPos, null);
                boolean playNow = ((int) currentTab == 1) ? true : false;
                if (playNow) {
                    playService.play(position);
                }
            }
        } else if (infoType == AppCommInfo.EventCode.SendData_PlayVideo) {//讲解本按钮点击
            // Only starts playback; the simulated click is skipped while playing, so this event
            // never pauses.
            if (!isPlaying()) {
                clickPlayBtn();
            }
        } else if (infoType == AppCommInfo.EventCode.Status_TaskStatus) {
            if (object != null && object instanceof Integer) {
                ((Integer) object).intValue();
            }
        }

        // Every event is also passed to the base class, whatever branch handled it.
        return super.onEvent(infoType, object);
    }

    private void initPlayPicBg(String url, String timeTotal) {
        // An empty URL skips both images and the total-time label, so the old values stay on
        // screen.
        if (!TextUtils.isEmpty(url)) {
            AppUtil.setImgByUrl(iv_MusicBg, url);
            AppUtil.setImgByUrl(riv_HeadbG, url);
            tv_AllTime.setText(timeTotal);
        }
    }


    @Override
    public void onSpeedSelect(PopWindowForSpeedList popWindow, float speed) {
        if (musicUtil != null) {
            // The label is the float followed by the suffix, for example 1.5f gives "1.5倍速", and
            // 1.0f gives "1.0倍速" here, unlike onSetSpeed.
            tv_MusicSpeed.setText(speed + "倍速");
            musicUtil.setSpeed(speed);
        }
    }

    @Override
    public void onTimeClose(PopWindowForTimerClose popWindow, int type) {
        if (musicUtil != null) {
            // The label first takes the popup's text for the chosen type; type 0 then replaces it
            // with the default text after clearing all close tasks.
            tv_MusicTimedOff.setText(popWindow.getContent(type));
            switch (type) {
                case 0:
                    musicUtil.clearAllCloseTast();
                    tv_MusicTimedOff.setText("定时关闭");
                    break;
                case 1:
                    musicUtil.startOneMusicComplete();
                    break;
                case 2:
                    // Types 2 to 4 pass the type number itself to startTimerClose.
                    musicUtil.startTimerClose(2);
                    break;
                case 3:
                    musicUtil.startTimerClose(3);
                    break;
                case 4:
                    musicUtil.startTimerClose(4);
                    break;
            }

            // Any type other than 0 leaves the timer label in its selected state.
            tv_MusicTimedOff.setSelected(type == 0 ? false : true);
        }

    }

    @Override
    public void onTaskComplete() {
        // Puts the timer label back to its unselected default once the close task has finished.
        tv_MusicTimedOff.setSelected(false);
        tv_MusicTimedOff.setText("定时关闭");
    }

    @Override
    public void onSetSpeed(float speed) {
        // With the popup built, the label uses the text that setDefaultSpeed returns. Without it,
        // the label is built from the float. Either way, 1.0f shows only "倍速", and 1.5f without
        // the popup shows "1.5倍速".
        if (popWindowForSpeedList != null) {
            String defSpped = popWindowForSpeedList.setDefaultSpeed(speed + "");
            tv_MusicSpeed.setText(speed != 1.0f ? defSpped : "倍速");
        } else {
            tv_MusicSpeed.setText((speed != 1.0f ? speed : "") + "倍速");
        }
    }

    @Override
    public void onPlayerStart(boolean isPointPlay) {
        super.onPlayerStart(isPointPlay);
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
    }

    //购买课程
    private void showBuyDialog() {
        // Classes with line_type 2 never get the dialog; for the others, a user who is not online
        // is sent to login first.
        boolean needBuy = entityClass != null && entityClass.getLine_type() != 2;

        if (!needBuy) {
            return;
        }
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getContext());
            return;
        }
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setContextTex("此课程为付费课程，是否现在订阅？").setTopVisibility(false).setLeftBtnStr("再逛逛").setRightBtnStr("订阅")
                .setLeftBtnStrColor(Color.parseColor("#888888")).setRightBtnStrColor(Color.parseColor("#958DB1"));
        dialog.setCallBack(new BaseDialog.ExDialogCallBack() {
            @Override
            public void OnExitClick(BaseDialog dlg, View v) {
                dlg.dismiss();
            }

            @Override
            public void OnBottomBtnClick(BaseDialog dlg, int pos, View v) {
                dlg.dismiss();
                //右侧按钮
                if (pos == 2) {
                    if (!UserComm.IsOnLine()) {
                        Activity_Login.openForResult(getFragmentActivity(), 10997);
                    } else {
                        Activity_MemberCentre.Companion.open(getContext());
                    }
                }
            }
        });
        dialog.show();
    }

    public int getHeight() {
        // measure(0, 0) passes UNSPECIFIED specs for both axes, so the height is the view's
        // natural height rather than its laid-out one.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    @Override
    public void onChange(audio audio) {
        super.onChange(audio);
        // After the base handling, the header background follows the new audio's background URL.
        AppUtil.setImgByUrl(riv_HeadbG, audio.getBgUrl());
    }

    @Override
    public void onMusicListUpdate() {
        super.onMusicListUpdate();
        // The header takes the playing chapter's cover only while something is playing or paused.
        if (musicUtil.isPlaying() || musicUtil.isPauseing()) {
            AppUtil.setImgByUrl(riv_HeadbG, musicUtil.getPlayService().getPlayingMusic().getCover_img());
        }
    }

    @Override
    public String getFragmentTag() {
        return "音频";
    }
}
