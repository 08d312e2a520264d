/*
 * Abstract base for class-playing screens that adds video-player lifecycle handling and a hookup
 * to the music play service on top of the class-detail requests. Activity pause, resume, destroy
 * and back press are passed to Jzvd. The activity registers itself as the play service's
 * task-close listener in onBind, clears that in onDestroy, and sets it again when an Event_LSYJ
 * with code 102 arrives and the service has no listener. The play methods push nowPlayingPos to
 * every page fragment as an event.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_Music;
import com.evlevex.client.ui.fragment.home.classDetail.Fragment_Class_Video;
import com.evlevex.client.view.jzvdLSYJView.OnTaskCloseListener;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 课程播放基类
 */
public abstract class Activity_BasePlay extends Activity_BaseClassDetail implements OnTaskCloseListener {
    protected ArrayList<Fragment> fragmentList;
    protected ArrayList<BaseFragment> bottomFragmentList;
    protected Fragment_Class_Video fragmentClassVideo;
    protected Fragment_Class_Music fragmentClassMusic;
    /**
     * Both play methods do nothing while this is below 0.
     */
    protected int nowPlayingPos;

    protected void play() {
        // Every entry of fragmentList must be a BaseFragment, or the cast below throws
        // ClassCastException.
        if (nowPlayingPos > -1 && fragmentList != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                ((BaseFragment) fragmentList.get(i)).onEvent(AppCommInfo.EventCode.SendChapterData, nowPlayingPos);
            }
        }
    }

    protected void playByMusicAutoChange() {
        if (nowPlayingPos > -1 && fragmentList != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                ((BaseFragment) fragmentList.get(i)).onEvent(AppCommInfo.EventCode.SendData_ChangeMusicPos, nowPlayingPos);
            }
            // bottomFragmentList must hold at least two entries; only the one at index 1 receives
            // the new music position.
            bottomFragmentList.get(1).onEvent(AppCommInfo.EventCode.SendData_ChangeMusicPos, nowPlayingPos);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // SAVE_PROGRESS is a static Jzvd setting, so turning it on here affects every Jzvd player
        // in the app, not just this screen.
        Jzvd.SAVE_PROGRESS = true;
    }


    @Override
    protected void onBind() {
        super.onBind();
        if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null) {
            musicBtnUtil.getPlayService().setOnTaskCloseListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume(this);
    }

    @Override
    protected void onDestroy() {
        // Videos are released and the service's listener is cleared before super.onDestroy, so the
        // play service no longer refers to this activity once it is gone.
        Jzvd.releaseAllVideos();//释放所有
        if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null) {
            musicBtnUtil.getPlayService().setOnTaskCloseListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe
    public void eventBusBase(Event_LSYJ event_lsyj) {
        if (event_lsyj != null && event_lsyj.getCode() == 102) {
            // The listener is set only when the service currently has none, so a listener already
            // registered by another screen is not replaced.
            if (musicBtnUtil.getPlayService() != null && musicBtnUtil.getPlayService() != null && musicBtnUtil.getPlayService().getOnTaskCloseListener() == null) {
                musicBtnUtil.getPlayService().setOnTaskCloseListener(this);
            }
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

}
