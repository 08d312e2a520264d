/*
 * Shows a full-screen, bottom-anchored popup that lists the chapters held by the shared music
 * service and lets the user play, pause or re-sort them. The constructor builds the views and then
 * calls setMusicService. That method takes the service from AppCache, syncs the sort label,
 * registers this popup as a listener under TAG and caches the service's keyed chapter pages. Every
 * refresh goes through getDayclassReq and a Simulate_Net message to simulativeReqHandler, whose
 * handler rebuilds the adapter in initAllMusicData. When no pages are cached yet, the service is
 * asked to fetch from the network instead, and its onServiceMusicGetAllDataResult callback posts
 * the same message.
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

/**
 * 课列表 Pop_DayClassList
 */
public class Pop_DayClassList implements View.OnClickListener, OnRItemClick, OnServiceMusicReqListener {
    /**
     * Key under which this popup registers and later removes its listener on the service;
     * getSimpleName gives "Pop_DayClassList" unless a subclass is used.
     */
    public final String TAG = getClass().getSimpleName();

    private PopupWindow popupWindow;
    private View popupView;
    private WeakReference<Activity> weakReference;
    protected Adapter_PopDayClass adapterPopDayClass;
    protected Service_MusicReq playService;
    protected TextView tv_UpdataNum, tv_SortList;
    protected RecyclerView rv_ClassList;
    /**
     * Chapter pages keyed from 1 up to size(), as read by initAllMusicData and reverseList;
     * fetched once from the service and reused after that.
     */
    protected SparseArray<Entity_ChapterList> allServiceChapterList;

    private Object tag;

    public Pop_DayClassList(Activity act) {
        weakReference = new WeakReference<>(act);
        popupView = LayoutInflater.from(act).inflate(R.layout.popwindow_dayclasslist, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A non-null background lets the outside-touchable setting dismiss the popup on touches
        // outside its content.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
        // Must come after initView, because initService writes the sort state into tv_SortList.
        setMusicService();
    }

    private void initView() {
        popupView.setOnClickListener(this);
        rv_ClassList = (RecyclerView) popupView.findViewById(R.id.rv_ClassList);
        tv_UpdataNum = (TextView) popupView.findViewById(R.id.tv_UpdataNum);
        tv_SortList = (TextView) popupView.findViewById(R.id.tv_SortList);
        rv_ClassList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        adapterPopDayClass = new Adapter_PopDayClass(weakReference.get(), new ArrayList<Entity_Chapter>());
        rv_ClassList.setAdapter(adapterPopDayClass);
        adapterPopDayClass.setRClick(this);
        tv_SortList.setOnClickListener(this);
        popupView.findViewById(R.id.tv_ClosePop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_SortList:
                if (playService == null) return;
                // The selected state means descending order (sort code 2); isSelect is the old
                // state, so an unselected view becomes selected, shows "倒序" and sends 2.
                boolean isSelect = v.isSelected();
                v.setSelected(!isSelect);
                ((TextView) v).setText(isSelect ? "正序" : "倒序");
                // 2 = 倒序, 1 = 正序
                playService.setNowSort(!isSelect ? 2 : 1);
                // While Activity_DayClassList is alive, event 203 is posted instead of reversing
                // the lists here; otherwise reverseList flips each page and the service's list.
                if (ActivityManageUtil.getInstance().isHasActivity(Activity_DayClassList.class)) {
                    EventBus.getDefault().post(new Event_LSYJ(203));
                } else {
                    reverseList();
                }

                // Rebuilds the adapter from the now-reordered pages.
                getDayclassReq();

                break;
            default:
                // Clicks on the background or on tv_ClosePop fall through to here and close the
                // popup.
                dismiss();
                break;
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> recycleAdapter, View v, int position) {
        // Item taps pass isPlayNow false, so tapping the item that is playing pauses it.
        playAndPauseMusic(position, false);
    }

    public void setMusicService() {
        initService();
        if (playService != null) {
            playService.setOnServiceMusicReqListener(this, TAG);
            // The pages are fetched from the service only when none are cached yet.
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
            // Sort code 2 maps to selected and "倒序"; every other code maps to "正序".
            tv_SortList.setSelected(playService.getNowSort() == 2);
            tv_SortList.setText(tv_SortList.isSelected() ? "倒序" : "正序");
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity activity = weakReference.get();
            // Anchors to the bottom of the activity's root view, using the activity held weakly.
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onServiceMusicGetAllDataResult(Service_MusicReq playService, boolean isNet, boolean isRefresh) {
        // Routes the result through the handler, so the list is rebuilt on the looper the handler
        // was created on rather than inside the service callback.
        simulativeReqHandler.sendMessage(simulativeReqHandler.obtainMessage(Simulate_Net));
    }

    @Override
    public void onServiceNetReqFail(Service_MusicReq playService) {

    }

    public void notifyServiceToGetListFromNet(boolean isRefresh) {
        if (playService != null) {
            playService.getNotifyRefreshNetListFromOther(isRefresh, this, TAG);
        } else if (playService == null) {
            return;
        } else {
            Toast.makeText(weakReference.get(), "初始化失败", Toast.LENGTH_LONG).show();
        }
    }

    private void initAllMusicData() {
        // A null or empty map leaves the adapter's current contents untouched.
        if (allServiceChapterList == null) return;
        if (allServiceChapterList.size() <= 0) return;

        adapterPopDayClass.clear();

        // Code 2 appends pages with keys 1, 2, …, size; any other code appends them from size down
        // to 1. For example, size 3 gives page order 1,2,3 or 3,2,1, and absent keys are skipped.
        if (playService.getNowSort() == 2) {
            for (int i = 0; i < allServiceChapterList.size(); i++) {
                if (allServiceChapterList.get(i + 1) != null) {
                    adapterPopDayClass.addAll(allServiceChapterList.get(i + 1).getData());
                }
            }
        } else {
            for (int i = allServiceChapterList.size(); i > 0; i--) {
                if (allServiceChapterList.get(i) != null) {
                    adapterPopDayClass.addAll(allServiceChapterList.get(i).getData());
                }
            }
        }

        initAdapterPlayPos();
        // The update count is read from the page with key 1.
        tv_UpdataNum.setText("已更新" + allServiceChapterList.get(1).getSum() + "期");
    }

    /**
     * 初始化播放 根据service 设置adapter 播放位置
     */
    private void initAdapterPlayPos() {
        if (adapterPopDayClass == null) return;
        // No item is highlighted unless the service is playing, pausing or preparing.
        if (playService == null || (!playService.isPlaying() && !playService.isPausing() && !playService.isPreparing())) {
            adapterPopDayClass.initPlayStatus(null, false);
            return;
        }
        adapterPopDayClass.initPlayStatus(playService.getPlayingMusic().getId(), playService.isPlaying());
    }

    public String getNowPlayingMusicId() {
        if (playService == null) return null;
        return playService != null && playService.getPlayingMusic() != null ? playService.getPlayingMusic().getId() : null;
    }

    private void playAndPauseMusic(int posi, boolean isPlayNow) {
        if (playService == null) return;
        // Tapping the position that is playing pauses it, unless the call asks to play now.
        if (playService.isPlaying() && posi == playService.getPlayingPosition()) {
            if (!isPlayNow)
                playService.pause();//只在非播放下一首时生效
        } else if (posi > -1) {
            if (adapterPopDayClass == null ||
                    adapterPopDayClass.getList()==null||
                    adapterPopDayClass.getList().size() == 0) return;
            List serviceList = playService.getmMusicList();
            // When the service has no list yet, it takes the adapter's list and plays the tapped
            // position.
            if (serviceList == null || serviceList.size() == 0) {
                playService.setPlayList(adapterPopDayClass.getList(), true);
                playService.play(posi);
                return;
            }
            //目前列表首位ID,同上一个比较，不同则更换播放列表。
            String listHead = ((Entity_Chapter) serviceList.get(0)).getId();
            // Matching first IDs mean the service already holds this list. Then tapping the
            // current track toggles play/pause and any other row plays its position; a different
            // head replaces the service's list first.
            if (listHead.equals(adapterPopDayClass.getItem(0).getId())) {
                String posID = adapterPopDayClass.getItem(posi).getId();
                if (posID.equals(getNowPlayingMusicId())) {
                    playService.playPause();
                } else {
                    playService.play(posi);
                }
            } else {
                playService.setPlayList(adapterPopDayClass.getList(), true);
                playService.play(posi);
            }
        }
    }

    /**
     * Returns the index of the first item with this ID. It returns -1 for a missing adapter or
     * list or an empty ID, and 0 when no item matches.
     */
    public int getPlayPosById(String id) {
        if (adapterPopDayClass == null || adapterPopDayClass.getList() == null || TextUtils.isEmpty(id))
            return -1;
        List<Entity_Chapter> list = adapterPopDayClass.getList();
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    public SparseArray<Entity_ChapterList> getMapList() {
        // An empty SparseArray is returned when there is no service, so callers get a non-null
        // map.
        if (playService == null) return new SparseArray<>();
        return playService != null ? playService.getMapList() : null;
    }

    /**
     * Local message code that marks a simulated network result, not one from the network layer.
     */
    final int Simulate_Net = -1000;//不是底层网络返回，次模拟发起网络结果

    protected Handler simulativeReqHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Simulate_Net:
                    if (allServiceChapterList == null) {
                        allServiceChapterList = getMapList();
                    }
                    initAllMusicData();
                    break;
                default:
                    break;
            }
        }
    };

    private void getDayclassReq() {
        if (allServiceChapterList != null) {
            // The 10 ms delay posts the rebuild to run after the current work on the handler's
            // thread.
            simulativeReqHandler.sendMessageDelayed(simulativeReqHandler.obtainMessage(Simulate_Net), 10);
        } else {
            // With no cached pages, a network refresh is requested; its result returns through
            // onServiceMusicGetAllDataResult.
            notifyServiceToGetListFromNet(true);
        }
    }

    /**
     * Unregisters this popup's listener entry on the service by TAG.
     */
    public void removeReqListenerTag() {
        if (playService != null) {
            playService.removeReqListenerTag(TAG);
        }
    }

    /**
     * Same highlight logic as initAdapterPlayPos, exposed for callers outside this class.
     */
    public void updatelayingMusicId() {
        if (adapterPopDayClass == null) return;
        if (playService == null || (!playService.isPlaying() && !playService.isPausing() && !playService.isPreparing())) {
            adapterPopDayClass.initPlayStatus(null, false);
            return;
        }
        adapterPopDayClass.initPlayStatus(playService.getPlayingMusic().getId(), playService.isPlaying());
    }

    public void itemToRead(int posi) {
        // Positions at or past the item count are ignored.
        if (adapterPopDayClass == null || posi >= adapterPopDayClass.getItemCount()) return;
        adapterPopDayClass.getItem(posi).setReadState("已读");
        adapterPopDayClass.notifyItemChanged(posi);
    }

    private void reverseList() {
        if (playService == null || allServiceChapterList == null || allServiceChapterList.size() == 0)
            return;
        // Reverses each page in place for keys 1..size. The service then reverses its own list so
        // that positions still line up with the adapter.
        for (int i = 0; i < allServiceChapterList.size(); i++) {
            if (allServiceChapterList.get(i + 1) != null) {
                Collections.reverse(allServiceChapterList.get(i + 1).getData());
            }
        }
        playService.reverseServiceList();
    }
}
