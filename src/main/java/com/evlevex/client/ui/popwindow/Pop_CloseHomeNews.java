/*
 * Shows a bottom popup listing the day-class audio chapters held by the shared music service, lets
 * the user toggle between ascending and descending order, and plays or pauses a chapter when its
 * row is tapped. The constructor builds the view and then attaches to the service from AppCache,
 * registering this object as its listener under TAG. Data either comes back through the service
 * callback or is read straight from the service's chapter map. In both cases a Handler message
 * rebuilds the adapter in the service's current sort order and marks the playing row. Calling
 * removeReqListenerTag unregisters the listener.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_PopDayClass;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_ChapterList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayClassList;
import com.cyretro.musicdemo.config.AppCache;
import com.cyretro.musicdemo.service.OnServiceMusicReqListener;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Pop_CloseHomeNews implements View.OnClickListener, OnRItemClick,OnServiceMusicReqListener {
    /**
     * Key used both to register with the service and to remove that registration; it comes from
     * the runtime class, so a subclass gets its own key.
     */
    public final String TAG = getClass().getSimpleName();
    private PopupWindow popupWindow;
    /**
     * Held weakly so the popup does not keep the activity alive; get() can return null once the
     * activity has been collected.
     */
    private WeakReference<Activity> weakReference;
    private View popupView;

    protected Adapter_PopDayClass adapterPopDayClass;
    protected RecyclerView rv_ClassList;
    protected Service_MusicReq playService;
    protected TextView tv_UpdataNum, tv_SortList;
    /**
     * Keys run from 1 to size(): every loop reads get(j + 1) for j from 0, or counts j down from
     * size() to 1, and key 1 supplies the update count.
     */
    protected SparseArray<Entity_ChapterList> allServiceChapterList;//所有章节List


    public Pop_CloseHomeNews(Activity activity) {
        weakReference = new WeakReference<>(activity);

        // A null parent means the layout's root params are ignored; the PopupWindow sizes itself
        // to the content.
        popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_closehomenews, null, false);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置点击其他地方，是否消失
        popupWindow.setOutsideTouchable(true);
        // Focusable, outside-touchable and a background drawable together let touches outside the
        // popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // initView must run before setMusicService, because initService writes the sort label into
        // tv_SortList.
        initView();

        setMusicService();

    }

    //--创建Pop
    private void initView() {
        // The root view itself is clickable, so a tap on empty popup space reaches onClick's
        // default branch and dismisses.
        popupView.setOnClickListener(this);
        rv_ClassList = popupView.findViewById(R.id.rv_ClassList);
        tv_UpdataNum = popupView.findViewById(R.id.tv_UpdataNum);
        tv_SortList = popupView.findViewById(R.id.tv_SortList);
        rv_ClassList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        // Starts empty; initAllMusicData fills it once chapter data is available.
        adapterPopDayClass = new Adapter_PopDayClass(weakReference.get(), new ArrayList<Entity_Chapter>());
        rv_ClassList.setAdapter(adapterPopDayClass);
        adapterPopDayClass.setRClick(this);

        tv_SortList.setOnClickListener(this);
        View tv_ClosePop = popupView.findViewById(R.id.tv_ClosePop);
        tv_ClosePop.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Every id other than the sort button, including the root and the close button, closes
            // the popup.
            default://最外层布局及关闭按钮
                dismiss();
                break;
            case R.id.tv_SortList://音频位置,正倒序
                    if (playService != null) {
                        // A selected view means descending is currently shown. Example: unselected
                        // becomes selected, the label reads "倒序" and the sort becomes 2; selected
                        // flips back to "正序" and sort 1.
                        boolean isSelected = v.isSelected();
                        v.setSelected(!isSelected);
                        ((TextView) (v)).setText(isSelected ? "正序" : "倒序");
                        playService.setNowSort((isSelected ? 1 : 2));
                        //若在详情，EventBus发通知更新详情
                        if (ActivityManageUtil.getInstance().isHasActivity(Activity_DayClassList.class)) {
                            EventBus.getDefault().post(new Event_LSYJ(203));
                        } else {
                            reverseList();
                        }
                        getDayclassReq();
                    }
                break;
        }
    }

    //--------------------列表点击监听，PRC返回监听
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> recycleAdapter, View view, int position) {
        // onlyPlay is false, so tapping the row that is already playing pauses it.
        playAndPauseMusic(position,false);
    }



    //--------------------服务初始化

    //注册播放服务监听事件
    public void setMusicService() {
        initService();
        if (playService != null) {
            // Registers this object as the service's result listener under TAG, then loads the
            // chapter map if it has not been loaded yet.
            playService.setOnServiceMusicReqListener(this, TAG);
            if (allServiceChapterList == null) {
                allServiceChapterList = getMapList();
            }
            getDayclassReq();
        }
    }

    private void initService() {
        if (playService == null) {
            playService = (Service_MusicReq) AppCache.getPlayService();
        }
        if (playService != null) {
            //设置 "倒序" 显示
            tv_SortList.setSelected(playService.getNowSort() == 2);
            tv_SortList.setText(tv_SortList.isSelected() ? "倒序" : "正序");
        }
    }

    //-----------------------------判断状态以及显示
    //当前Pop状态
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    //显示Pop
    public void show() {
        if (!isShow()) {
            // Anchored to the activity's root view at the bottom edge with no offset.
            popupWindow.showAtLocation(AppUtil.getRootView(weakReference.get()), Gravity.BOTTOM, 0, 0);
        }
    }

    //消失Pop
    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    //控制Pop显示与消失
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }


    //-----------------------------------服务回调数据 更新列表
    final int simulate_ServiceGetAllList_Set = -1000;//模拟 服务回调
    /**
     * Built without a Looper argument, so messages run on the thread that created the popup;
     * service results are routed through here before any view is touched.
     */
    protected Handler simulativeReqHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case simulate_ServiceGetAllList_Set://所有列表获取或更新完成 回调模拟
                    if (allServiceChapterList == null) {
                        allServiceChapterList = getMapList();
                    }
                    initAllMusicData();
                    break;
            }
        }
    };

    //service 获取网络数据成功 且更新了MusicList
    @Override
    public void onServiceMusicGetAllDataResult(Service_MusicReq mService, boolean requestSuccess, boolean isLocalFile) {
        // Views are not updated here; the callback only queues a rebuild on the handler.
        simulativeReqHandler.sendMessage(simulativeReqHandler.obtainMessage(simulate_ServiceGetAllList_Set));
    }

    @Override
    public void onServiceNetReqFail(Service_MusicReq mService) {
        //获取网络列表失败时，可能本地文件也没有列表
    }
    //通知服务去获取网络List
    public void notifyServiceToGetListFromNet(boolean isRefreshList){
        if(playService==null)return;
        if(playService!=null){
            // Asks the service to refresh its list from the network, with this object as the
            // listener under TAG.
            playService.getNotifyRefreshNetListFromOther(isRefreshList,this,TAG);
         }else{
            Toast.makeText(weakReference.get(),"初始化失败",Toast.LENGTH_LONG).show();
        }
    }



    //--------------------列表状态控制


    private void initAllMusicData() {
        // A null or empty map leaves the current rows unchanged.
        if (allServiceChapterList == null || allServiceChapterList.size() <= 0) return;
        adapterPopDayClass.clear();
        // Sort 2 appends chapter lists by key ascending, and any other value appends them
        // descending. For example, with 3 keys, sort 2 gives 1,2,3 and sort 1 gives 3,2,1. Missing
        // keys are skipped.
        if (playService.getNowSort() == 2) {
            for (int j = 0; j < allServiceChapterList.size(); j++) {
                if (allServiceChapterList.get(j + 1) == null) continue;
                adapterPopDayClass.addAll(allServiceChapterList.get(j + 1).getData());
            }
        } else {
            for (int j = allServiceChapterList.size(); j > 0; j--) {
                if (allServiceChapterList.get(j) == null) continue;
                adapterPopDayClass.addAll(allServiceChapterList.get(j).getData());
            }
        }
        initAdapterPlayPos();//初始化播放位置
        // The "updated N issues" count always comes from the chapter list at key 1.
        tv_UpdataNum.setText("已更新" + allServiceChapterList.get(1).getSum() + "期");
    }

    //初始化播放位置
    private void initAdapterPlayPos() {
        if(adapterPopDayClass==null)return;
        // Playing, paused and preparing all highlight the current track, but the playing flag is
        // true only while it is actually playing; otherwise the highlight is cleared.
        if (playService != null && (playService.isPlaying() || playService.isPausing() || playService.isPreparing())) {
            adapterPopDayClass.initPlayStatus(playService.getPlayingMusic().getId(), playService.isPlaying() ? true : false);
        } else {
            adapterPopDayClass.initPlayStatus(null, false);
        }
    }

    //获取当前播放音频的Id
    public String getNowPlayingMusicId() {
        if (playService == null) return null;
        // Returns null when there is no service or no current track.
        return playService != null && (playService.getPlayingMusic() != null) ? playService.getPlayingMusic().getId() : null;
    }

    //播放控制  切换Pause控制等
    private void playAndPauseMusic(int playingPosition, boolean onlyPlay) {
        if (playService != null) {
            if (playService.isPlaying() && playingPosition == playService.getPlayingPosition()) {//列表中的Item，若是播放的当前Item 则暂停
                if (!onlyPlay) {
                    playService.pause();
                }
            } else {//列表中生成的是新的Item
                // Needs a non-negative position and a non-empty adapter list.
                if (playingPosition > -1 && adapterPopDayClass != null && adapterPopDayClass.getList() != null && adapterPopDayClass.getList().size() != 0) {
                    List allServiceDoubleMusicList = playService.getmMusicList();
                    if (allServiceDoubleMusicList != null && allServiceDoubleMusicList.size() != 0) {
                        // The service list is treated as the same list when its first id equals
                        // the adapter's first id. Then the current track toggles with playPause
                        // and any other row plays by position. Otherwise the adapter list replaces
                        // the service playlist before playing.
                        if (((Entity_Chapter) allServiceDoubleMusicList.get(0)).getId().equals(adapterPopDayClass.getItem(0).getId())) {//为相同列表
                            if (adapterPopDayClass.getItem(playingPosition).getId().equals(getNowPlayingMusicId())) {//播放的相同音频时
                                playService.playPause();
                            } else {
                                playService.play(playingPosition);
                            }

                        } else {
                            playService.setPlayList(adapterPopDayClass.getList(), true);
                            playService.play(playingPosition);
                        }
                    } else {
                        playService.setPlayList(adapterPopDayClass.getList(), true);
                        playService.play(playingPosition);
                    }
                }
            }
        }
    }

    //通过音频Id获取当前位置
    public int getPlayPosById(String id) {
        // Returns -1 for a missing list or an empty id. An id that is not found returns 0, the
        // same as the first row.
        if (adapterPopDayClass == null || adapterPopDayClass.getList() == null || TextUtils.isEmpty(id)) {
            return -1;
        }
        List<Entity_Chapter> allList = adapterPopDayClass.getList();
        for (int i = 0; i < allList.size(); i++) {
            if (id.equals(allList.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    public SparseArray<Entity_ChapterList> getMapList() {
        // Returns an empty map when no service exists; otherwise returns the service's own map
        // object.
        if (playService == null)
            return new SparseArray<>();
        if (playService != null) {
            return playService.getMapList();
        } else {
            return null;
        }
    }

    //控制加载状态并获取数据
    private void getDayclassReq() {
        //获取章节列表
        if (allServiceChapterList == null) {
            // With no map yet, a network refresh is requested. Otherwise the rebuild is queued on
            // the handler after 10 ms.
            notifyServiceToGetListFromNet(true);
        } else {
            simulativeReqHandler.sendMessageDelayed(simulativeReqHandler.obtainMessage(simulate_ServiceGetAllList_Set), 10);
        }
    }

    public void removeReqListenerTag() {
        if (playService != null) {
            // Removes the listener that setMusicService registered under TAG.
            playService.removeReqListenerTag(TAG);
        }
    }

    public void updatelayingMusicId() {
        if(adapterPopDayClass==null)return;
        // Applies the same highlight rule as initAdapterPlayPos.
        if (playService != null && (playService.isPlaying() || playService.isPausing() || playService.isPreparing())) {
            adapterPopDayClass.initPlayStatus(playService.getPlayingMusic().getId(), playService.isPlaying() ? true : false);
        } else {
            adapterPopDayClass.initPlayStatus(null, false);
        }
    }

    //将单个Item标记为已读
    public void itemToRead(int i) {
        // Only the upper bound is checked, so i must not be negative. Only the changed row is
        // redrawn.
        if (adapterPopDayClass == null || i >= adapterPopDayClass.getItemCount()) return;
        adapterPopDayClass.getItem(i).setReadState("已读");
        adapterPopDayClass.notifyItemChanged(i);
    }

    //将列表正序 更新倒叙
    private void reverseList() {
        // Reverses each chapter list in place under keys 1..size(), then has the service reverse
        // its own list so playback order follows the display.
        if (playService == null || allServiceChapterList == null || allServiceChapterList.size() == 0) return;
        for (int j = 0; j < allServiceChapterList.size(); j++) {
            if (allServiceChapterList.get(j + 1) == null) continue;
            Collections.reverse(allServiceChapterList.get(j + 1).getData());
        }
        if (playService != null) {
            playService.reverseServiceList();
        }
    }


}
