/*
 * Adds playback coordination on top of the course-detail requests. It holds the audio, video and
 * chapter-list fragments and pushes the current chapter index nowPlayingPos to them through
 * BaseFragment.onEvent. It keeps the music play service's task-close listener pointed at this
 * activity: set in onBind, restored on Event_LSYJ code 102 when missing, and cleared in onDestroy.
 * Jzvd video state is configured in DataInit, asked first on back press and released on destroy.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v2;

import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.ui.fragment.home.classDetail.v2.Fragment_Class_ChapterList;
import com.evlevex.client.ui.fragment.home.classDetail.v2.Fragment_Class_MusicV2;
import com.evlevex.client.ui.fragment.home.classDetail.v2.Fragment_Class_VideoV2;
import com.evlevex.client.ui.fragment.home.classDetail.v3.Fragment_Class_ChapterListV3;
import com.evlevex.client.view.jzvdLSYJView.OnTaskCloseListener;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 课程播放基类(含音频播放服务控制)
 */
public abstract class Activity_BasePlayV2 extends Activity_BaseClassDetailV2 implements OnTaskCloseListener {
    protected ArrayList<BaseFragment> bottomFragmentList;

    /**
     * play and playByMusicAutoChange cast each entry to BaseFragment, so every entry must be one.
     */
    protected ArrayList<Fragment> fragmentList;

    protected Fragment_Class_MusicV2 fragmentClassMusic;//音频
    protected Fragment_Class_VideoV2 fragmentClassVideo;//视频
    protected Fragment_Class_ChapterList fragment_class_chapterList;//章节列表
    protected Fragment_Class_ChapterListV3 fragment_class_chapterListV3;//章节列表
    /**
     * A value of -1 or less means nothing is selected, and both dispatch methods then return
     * without sending.
     */
    protected int nowPlayingPos;//当前课节播放中（音/视频）

    protected void play(boolean isByMoreMusicService) {//播放
        if (nowPlayingPos <= -1 || fragmentList == null) return;
        for (int i = 0; i < fragmentList.size(); i++) {
            BaseFragment baseFragment = (BaseFragment) fragmentList.get(i);
            // With isByMoreMusicService true the fragment at index 0 is skipped; with three
            // fragments, only indexes 1 and 2 get the chapter data.
            if (i != 0 || !isByMoreMusicService) {
                baseFragment.onEvent(AppCommInfo.EventCode.SendChapterData, nowPlayingPos);
            }
        }
    }

    /**
     * 通过音乐服务自动切换下一首 反馈到界面
     */
    protected void playByMusicAutoChange() {
        if (nowPlayingPos <= -1 || fragmentList == null) return;
        for (int i = 0; i < fragmentList.size(); i++) {
            BaseFragment baseFragment = (BaseFragment) fragmentList.get(i);
            baseFragment.onEvent(AppCommInfo.EventCode.SendData_ChangeMusicPos, nowPlayingPos);
        }

        // The chapter list fragments are notified outside fragmentList; the V3 list is only used
        // when the V2 list is null.
        if (fragment_class_chapterList != null) {
            fragment_class_chapterList.onEvent(AppCommInfo.EventCode.SendData_ChangeMusicPos, nowPlayingPos);
        } else if (fragment_class_chapterListV3 != null) {
            fragment_class_chapterListV3.onEvent(AppCommInfo.EventCode.SendData_ChangeMusicPos, nowPlayingPos);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        //设置播放视频是否记住进度
        Jzvd.SAVE_PROGRESS = true;
    }

    @Override
    protected void onBind() {
        super.onBind();
        //重新绑定播放器
        if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null) {
            musicBtnUtil.getPlayService().setOnTaskCloseListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        //播放器销毁
        Jzvd.releaseAllVideos();
        //解除播放器
        if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null) {
            musicBtnUtil.getPlayService().setOnTaskCloseListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the key, so the activity is not
        // closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe
    public void eventBusBase(Event_LSYJ event) {
        if (event == null) return;
        switch (event.getCode()) {
            case 102:
                //重新绑定播放器
                if (musicBtnUtil.getPlayService() != null) {
                    if (musicBtnUtil.getPlayService() != null
                            && musicBtnUtil.getPlayService().getOnTaskCloseListener() == null) {
                        musicBtnUtil.getPlayService().setOnTaskCloseListener(this);
                    }
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //音频跳转到指定进度
    public void seekMusicServiceToTime(long seekToPosition) {
        // Seeking needs the audio fragment and a bound play service; otherwise the call does
        // nothing.
        if (fragmentClassMusic == null || musicBtnUtil == null || musicBtnUtil.getPlayService() == null) {
            return;
        }
        musicBtnUtil.getPlayService().seekTo(seekToPosition);
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }
}
