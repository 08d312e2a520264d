/*
 * Shows a scrollable list of day-class audio chapters held by the music playback service, and lets
 * the user play, pause, reorder, share and open them. Chapter pages are cached in the service as a
 * SparseArray keyed by page number starting at 1. Loading either reads that map after a one-second
 * simulated delay or asks the service to fetch from the network, and the service's result callback
 * posts back into the same handler, which rebuilds the adapter. Player events refresh the play
 * highlight and the continue-play button only while the service is playing day-class music. onBind
 * relies on the adapter created in DataInit.
 */
package com.evlevex.client.ui.activity.home.homeClass.DayClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.home.main.Adapter_DayClass;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_ChapterList;
import com.evlevex.client.request.home.Request_dayListShare;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.popwindow.OnShareListener;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.cyretro.musicdemo.model.audio;
import com.cyretro.musicdemo.service.OnPlayerEventListener;
import com.cyretro.musicdemo.service.OnServiceMusicReqListener;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Activity_DayClassList extends Activity_BaseLSYJ implements OnRItemClick, OnRefreshViewLintener, OnServiceMusicReqListener, OnPlayerEventListener, OnShareListener {
    private final String TAG = getClass().getSimpleName();

    @ViewInject(R.id.rl_TopView)
    public RelativeLayout rl_TopView;

    @ViewInject(R.id.rv_ClassList)
    public RecyclerView rv_ClassList;

    @ViewInject(R.id.tv_ContinuePlay)
    public TextView tv_ContinuePlay;

    @ViewInject(R.id.layout_novalues)
    public LinearLayout layout_novalues;

    @ViewInject(R.id.tv_PaiXu)
    public TextView tv_PaiXu;

    @ViewInject(R.id.tv_UpdataNum)
    public TextView tv_UpdataNum;

    @ViewInject(R.id.layout_novalue_title)
    public TextView tv_Empty;

    protected Adapter_DayClass adapterDayClass;

    protected SparseArray<Entity_ChapterList> allServiceChapterList;

    protected Service_MusicReq playService;

    protected String descUrl;

    protected String selectMusicId;
    protected boolean toPlay;
    protected boolean isFirstGetList = true;//是否第一次进入

    /**
     * Starts the list for a result with request code 9000, passing whether to auto-play and which
     * chapter id to select once the list loads.
     */
    public static void open(Activity activity, boolean toPlay, String selectMusicId) {

        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, Activity_DayClassList.class);
        if (activity instanceof Activity) {
            ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
        }
        intent.putExtra("toPlay", toPlay);
        intent.putExtra("selectMusicId", selectMusicId);
        activity.startActivityForResult(intent, 9000);
    }

    /**
     * Same as the three-argument open but without a selected id, so auto-play starts at position
     * 0.
     */
    public static void open(Activity activity, boolean toPlay) {

        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, Activity_DayClassList.class);
        if (activity instanceof Activity) {
            ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
        }
        intent.putExtra("toPlay", toPlay);

        activity.startActivityForResult(intent, 9000);
    }

    /**
     * For callers holding only a Context: FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * the screen, and the transition animation is applied only when the context really is an
     * Activity.
     */
    public static void openByNewTask(Context context, boolean toPlay) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, Activity_DayClassList.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        intent.putExtra("toPlay", toPlay);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dayclasslist;
    }

    /**
     * Reads the launch extras, hooks into the shared music controller, sets the sort button from
     * the service's current order and installs an empty adapter that later loads fill.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        toPlay = getIntent().getBooleanExtra("toPlay", false);
        if (musicBtnUtil != null) {
            playService = musicBtnUtil.getPlayService();
            // When auto-play is requested while some other kind of audio owns the player, the
            // controller's data is cleared so the day-class list can replace it.
            if (!musicBtnUtil.isDayClassMusic() && toPlay) {

                musicBtnUtil.clearAllData();
                MLog.e("qqqqq", "清空了播放列表");
            }

            musicBtnUtil.setOnPlayerEventListener(this);

            this.bindRecyclerViewForFloatBtn(rv_ClassList);
        }
        if (getIntent().hasExtra("selectMusicId")) {
            selectMusicId = getIntent().getStringExtra("selectMusicId");
        }

        if (playService != null) {
            // A service sort value of 2 is shown as the selected button with reverse-order text,
            // and any other value as normal order; the click handler keeps this mapping.
            tv_PaiXu.setSelected(playService.getNowSort() == 2 ? true : false);
            tv_PaiXu.setText(tv_PaiXu.isSelected() ? "倒序" : "正序");
        }
        AppUtil.AutoSteepProssByPadding(rl_TopView);

        rv_ClassList.setLayoutManager(new LinearLayoutManager(this));

        adapterDayClass = new Adapter_DayClass(this, new ArrayList<>());

        rv_ClassList.setAdapter(adapterDayClass);

        // The adapter is still empty here, so the empty layout is shown with the loading text
        // until data arrives.
        initEmptyView(R.string.str_DataLoading1);
    }

    /**
     * Registers this screen as the service's request listener under its class name, takes whatever
     * page map the service already holds and loads page 1.
     */
    @Override
    protected void onBind() {
        super.onBind();
        adapterDayClass.setRClick(this);

        if (musicBtnUtil != null && musicBtnUtil.getPlayService() != null) {
            musicBtnUtil.getPlayService().setOnServiceMusicReqListener(this,getClass().getSimpleName());
        }

        allServiceChapterList = getMapList();
        getDayclassReq(1);
    }

    /**
     * With a cached page map, page loads are simulated by posting the page index to the handler
     * one second later; with no map, the service is asked to fetch from the network, as a first
     * request only for page 1 or lower.
     */
    private void getDayclassReq(int pageIndex) {
        if (allServiceChapterList != null) {
            showAndDismissLoadDialog(true);
            simulativeReqHandler.sendMessageDelayed(simulativeReqHandler.obtainMessage(pageIndex), 1000);
        } else {
            showAndDismissLoadDialog(true);
            notifyServiceToGetListFromNet(pageIndex < 2 ? true : false);
        }

    }

    /**
     * All list rebuilds run here. The codes -1000 and -999 come from the service result callback
     * and are handled alike; any other what value is a page index from getDayclassReq.
     */
    protected Handler simulativeReqHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showAndDismissLoadDialog(false);
            switch (msg.what) {
                case -1000://服务已无更多数据

                    if (allServiceChapterList == null || allServiceChapterList.size() == 0) {
                        allServiceChapterList = getMapList();
                    }
                    MLog.e(TAG, "数量1000=" + allServiceChapterList.size());
                    initAllMusicData();
                    break;

                case -999:

                    if (allServiceChapterList == null || allServiceChapterList.size() == 0) {
                        allServiceChapterList = getMapList();
                    }

                    MLog.e(TAG, "数量999=" + allServiceChapterList.size());
                    initAllMusicData();
                    break;

                default://按页码模拟请求
                    if (allServiceChapterList == null || allServiceChapterList.size() == 0) {
                        allServiceChapterList = getMapList();
                    }
                    if (allServiceChapterList != null) {

                        // Page indexes start at 1, so page 1 gives nextPz 0. With three cached
                        // pages, 0 < 3 rebuilds from the cache; with an empty but non-null map, 0
                        // < 0 fails and a first network request is made instead.
                        int nextPz = msg.what - 1;
                        if (nextPz < allServiceChapterList.size()) {
                            if (nextPz < 2) {
                                adapterDayClass.clear();
                            }
                            initAllMusicData();
                        } else {
                            notifyServiceToGetListFromNet(nextPz < 1 ? true : false);
                        }
                    }

                    break;
            }

        }
    };

    /**
     * Flattens every cached page into the adapter in the order given by the service sort,
     * refreshes the header from page 1, and on the first load may start playback.
     */
    private void initAllMusicData() {
        if (allServiceChapterList != null && allServiceChapterList.size() > 0) {
            adapterDayClass.clear();
            // Keys are assumed to run from 1 to size. With three pages, sort 2 adds pages 1, 2, 3
            // in that order, while any other sort adds pages 3, 2, 1. Missing keys are skipped.
            if (musicBtnUtil.getPlayService().getNowSort() == 2) {
                for (int i = 0; i < allServiceChapterList.size(); i++) {
                    if (allServiceChapterList.get(i + 1) != null) {
                        adapterDayClass.addAll(allServiceChapterList.get(i + 1).getData());
                    }
                }
            } else {
                for (int i = allServiceChapterList.size(); i > 0; i--) {
                    if (allServiceChapterList.get(i) != null) {
                        adapterDayClass.addAll(allServiceChapterList.get(i).getData());
                    }
                }
            }

            initAdapterPlayPos();
            // Page 1 carries the list-wide data: the total episode count for the header and the
            // description page URL used by the detail button.
            if (allServiceChapterList.get(1) != null) {
                tv_UpdataNum.setText("已更新" + allServiceChapterList.get(1).getSum() + "期");
                descUrl = allServiceChapterList.get(1).getDay_Description();
            }

            // Auto-play is attempted once per screen: isFirstGetList is cleared only after this
            // branch runs, so later page loads or re-sorts never restart playback.
            if (isFirstGetList && toPlay && playService != null) {

                // If day-class audio is already playing or paused, playback is switched only when
                // a different chapter id was requested; an empty id or the current id leaves it
                // untouched.
                if (musicBtnUtil != null && (musicBtnUtil.isPlaying() || musicBtnUtil.isPauseing()) && musicBtnUtil.isDayClassMusic()) {
                    String nowPlayingId = musicBtnUtil.getNowPlayingMusicId();
                    if (TextUtils.isEmpty(selectMusicId) || selectMusicId.equals(nowPlayingId)) {

                    } else {
                        playAndPauseMusic(!TextUtils.isEmpty(selectMusicId) ? getPlayPosById(selectMusicId) : 0, true);
                    }
                } else {
                    // Otherwise playback starts when the player is idle or holds other audio, at
                    // the requested chapter's position or at 0. getPlayPosById also returns 0 for
                    // an id that is not in the list.
                    if (musicBtnUtil.isIdle() || !musicBtnUtil.isDayClassMusic()) {

                        playAndPauseMusic(!TextUtils.isEmpty(selectMusicId) ? getPlayPosById(selectMusicId) : 0, true);
                    }
                }

                isFirstGetList = false;
            }
            MLog.e(TAG, "alllist总数=" + allServiceChapterList.size());
        }

        // Runs even when the map is empty, so the empty layout then shows the no-data text instead
        // of the loading text.
        initEmptyView(R.string.str_NoValue);
    }


    @ClickEvent({R.id.tv_PaiXu, R.id.tv_ToDetail, R.id.tv_ContinuePlay, R.id.iv_BACK, R.id.layout_novalues})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_BACK:
                finish();
                break;
            case R.id.layout_novalues:
                // Tapping the empty view retries the load only when nothing is cached yet.
                if (allServiceChapterList == null || allServiceChapterList.size() == 0) {
                    getDayclassReq(1);
                }

                break;
            case R.id.tv_PaiXu:

                // Toggling reverses both the cached pages and the service list in place and stores
                // the new sort (2 for reverse, 1 for normal). Page 1 is then reloaded so the
                // adapter is rebuilt in the new order.
                if (musicBtnUtil != null) {
                    if (allServiceChapterList != null && allServiceChapterList.size() > 0) {
                        boolean isSelected = v.isSelected();
                        v.setSelected(!isSelected);
                        ((TextView) v).setText(isSelected ? "正序" : "倒序");
                        musicBtnUtil.setServiceSort(isSelected ? 1 : 2);
                        reverseList();
                    }
                    getDayclassReq(1);
                }
                break;
            //详情页
            case R.id.tv_ToDetail:
                // The description URL comes from page 1 of the map, so this does nothing until a
                // load has filled it.
                if (!TextUtils.isEmpty(descUrl)) {
                    Activity_H5.open(this, "一朝一夕", descUrl, null);
                }
                break;

            case R.id.tv_ContinuePlay:

                //获取服务
                if (playService == null) {
                    // Nothing can be played without the service obtained in DataInit.
                    break;
                }
                // If day-class audio owns the player, the current track is toggled (from position
                // 0 if none is playing). Otherwise the visible list becomes the play list and
                // starts from its first item.
                if (playService.isDayClassMusic()) {

                    int playingPosition = playService.getPlayingPosition();

                    playAndPauseMusic(playingPosition > -1 ? playingPosition : 0, false);
                } else {

                    playService.setPlayList(adapterDayClass.getList(), true);
                    playService.play(0);
                }

                break;
        }

    }

    /**
     * Item taps: the play area toggles that chapter, the share area opens a lazily created share
     * popup tagged with the chapter id, and any other view opens the detail screen.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        Entity_Chapter chapter = adapterDayClass.getItem(position);
        switch (v.getId()) {
            case R.id.fl_Play:
                playAndPauseMusic(position, false);
                break;

            case R.id.fl_Share:
                if (popWindowForShareOld == null) {
                    popWindowForShareOld = new PopWindowForShareOld(this);
                    popWindowForShareOld.setOnShareListener(this);
                }
                popWindowForShareOld.setTag(chapter.getId());
                popWindowForShareOld.setShareInfo(chapter.getShare_info());
                popWindowForShareOld.showAndMiss();
                break;
            default:
                // The service play list is synced with the adapter before opening the detail
                // screen.
                setupDayClass();

                Activity_DayclassDetailNew.open(this, chapter);
                break;
        }
    }

    /**
     * Replaces the service play list with the adapter's list when the service has none, when the
     * sizes differ, or when the adapter's first chapter is not found in the service list.
     */
    private void setupDayClass() {
        if (playService != null && adapterDayClass != null && adapterDayClass.getList() != null && adapterDayClass.getList().size() > 0) {
            if (!playService.hasMusicList()) {
                playService.setPlayList(adapterDayClass.getList(), true);
            } else {
                if (adapterDayClass.getList().size() != playService.getmMusicList().size() || playService.findMusicPosById(adapterDayClass.getList().get(0).getId()) == -1) {
                    playService.setPlayList(adapterDayClass.getList(), true);
                }
            }
        }

    }

    /**
     * Toggles or starts playback at an adapter position. If that position is the one already
     * playing, it pauses unless forceToPlay is set, in which case it does nothing. Otherwise it
     * plays, first loading the adapter's list into the service if the service list is empty or
     * differs.
     */
    private void playAndPauseMusic(int position, boolean forceToPlay) {
        if (playService != null) {
            if (playService.isPlaying() && position == playService.getPlayingPosition()) {
                if (!forceToPlay) {
                    playService.pause();
                }
            } else {

                if (position > -1 && adapterDayClass != null && adapterDayClass.getList() != null && adapterDayClass.getList().size() != 0) {

                    List mList = playService.getmMusicList();
                    if (mList == null || mList.size() == 0) {

                        playService.setPlayList(adapterDayClass.getList(), true);

                        playService.play(position);
                    } else {
                        // The two lists count as the same when their first chapter ids match. With
                        // the same lists, tapping the track that is already loaded but not playing
                        // calls playPauseMusic on the controller instead of restarting it.
                        String firstId = ((Entity_Chapter) mList.get(0)).getId();

                        String ListFirstId = adapterDayClass.getItem(0).getId();

                        if (firstId.equals(ListFirstId)) {//判断播放列表是否一致
                            String newPlayMusicId = adapterDayClass.getItem(position).getId();
                            String nowPlayingMusicId = musicBtnUtil.getNowPlayingMusicId();
                            if (newPlayMusicId.equals(nowPlayingMusicId)) {
                                musicBtnUtil.playPauseMusic();
                            } else {
                                playService.play(position);
                            }

                        } else {
                            playService.setPlayList(adapterDayClass.getList(), true);
                            playService.play(position);
                        }

                    }

                }

            }
        }
    }

    @Override
    public void Totaltime(long time) {

    }

    /**
     * Every player callback below reacts only while the current audio is day-class, so other audio
     * leaves this screen's highlight and button untouched.
     */
    @Override
    public void onChange(audio music) {


        if (musicBtnUtil.isDayClassMusic()) {
            initAdapterPlayPos();
        }
    }

    @Override
    public void onPlayerStart(boolean isStart) {

        if (musicBtnUtil.isDayClassMusic()) {
            initAdapterPlayPos();
            tv_ContinuePlay.setText("暂停");
            tv_ContinuePlay.setSelected(true);

            // When isStart is false and a position is playing, that item is marked as read in the
            // adapter.
            if (!isStart && adapterDayClass != null) {
                int playingPos = musicBtnUtil.getPlayingPos();
                if (playingPos > -1) {
                    adapterDayClass.itemToRead(playingPos);
                }
            }
        }

    }

    @Override
    public void onPlayerPause() {
        if (musicBtnUtil.isDayClassMusic()) {
            initAdapterPlayPos();
            tv_ContinuePlay.setText("继续播放");
            tv_ContinuePlay.setSelected(false);
        }

    }

    @Override
    public void onStopAudio() {
        if (musicBtnUtil.isDayClassMusic()) {


            tv_ContinuePlay.setText("继续播放");
            tv_ContinuePlay.setSelected(false);
            initAdapterPlayPos();
        }
    }

    @Override
    public void onStopOneAudio(audio music) {
        if (musicBtnUtil.isDayClassMusic()) {
            initAdapterPlayPos();
            tv_ContinuePlay.setText("继续播放");
            tv_ContinuePlay.setSelected(false);
        }
    }

    @Override
    public void onMusicListUpdate() {

    }

    /**
     * Highlights the chapter whose id is playing, pausing or preparing, and passes whether it is
     * actually playing. In any other state the highlight is cleared with a null id.
     */
    private void initAdapterPlayPos() {
        if (adapterDayClass != null) {
            if (playService != null && (playService.isPlaying() || playService.isPausing() || playService.isPreparing())) {
                adapterDayClass.initPlayStatus(playService.getPlayingMusic().getId(), playService.isPlaying());
            } else {
                adapterDayClass.initPlayStatus(null, false);
            }
        }
    }


    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPublish(long time) {
    }

    @Override
    public void onTimer(long remain) {
    }

    @Override
    public void onSetSpeed(float speed) {
    }

    /**
     * Brings the button and highlight in line with the service each time the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumePlayStatus();

    }

    protected void resumePlayStatus() {
        if (playService != null && playService.isDayClassMusic()) {
            if (tv_ContinuePlay != null) {
                tv_ContinuePlay.setSelected(playService.isPlaying());
                tv_ContinuePlay.setText(playService.isPlaying() ? "暂停" : "继续播放");
            }
            initAdapterPlayPos();
        }


    }

    /**
     * Code 201 carries a chapter id in its object and toggles that chapter. Code 203 asks the sort
     * button to match the service sort.
     */
    @Subscribe
    public void eventBus(Event_LSYJ lsyj_event) {
        if (lsyj_event == null) {
            return;
        }
        switch (lsyj_event.getCode()) {
            case 201:

                playAndPauseMusic(getPlayPosById(lsyj_event.getObj().toString()), false);

                break;
            case 203: //倒序
                if (musicBtnUtil != null) {

                    int serviceSort = musicBtnUtil.getServiceSort();

                    // A mismatch is a service sort of 1 with the button selected, or 2 with it not
                    // selected. performClick then runs the normal toggle in click, which also
                    // reverses the lists and reloads.
                    if (serviceSort == 1 && tv_PaiXu.isSelected() || serviceSort == 2 && !tv_PaiXu.isSelected()) {
                        tv_PaiXu.performClick();
                    }
                }

                break;
        }

    }

    /**
     * Returns the adapter index of the id, 0 when the id is not in the list, and -1 when there is
     * no list or the id is empty. With -1, playAndPauseMusic starts nothing.
     */
    public int getPlayPosById(String id) {
        if (adapterDayClass != null && adapterDayClass.getList() != null && !TextUtils.isEmpty(id)) {
            List<Entity_Chapter> list = adapterDayClass.getList();
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getId())) {
                    return i;
                }
            }
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * Pull-to-refresh and load-more both feed their page index into the same load path.
     */
    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode mode, int pageIndex, int pageSize) {

        getDayclassReq(pageIndex);
    }


    /**
     * Reverses each cached page's chapters in place, for keys 1 to size, and then reverses the
     * service's own list, so both stay in the same order.
     */
    private void reverseList() {
        if (allServiceChapterList != null && allServiceChapterList.size() != 0) {
            for (int i = 0; i < allServiceChapterList.size(); i++) {//倒序列表
                if (allServiceChapterList.get(i + 1) != null) {
                    Collections.reverse(allServiceChapterList.get(i + 1).getData());
                }
            }
            reverseServiceList();
        }
    }


    /**
     * Posting to the handler runs the rebuild on the thread that created it; both outcomes refresh
     * from the service map.
     */
    @Override
    public void onServiceMusicGetAllDataResult(Service_MusicReq service, boolean isSuccess, boolean isNoMoreData) {
        if (isNoMoreData) {

            simulativeReqHandler.sendMessage(simulativeReqHandler.obtainMessage(-1000));

        } else {
            simulativeReqHandler.sendMessage(simulativeReqHandler.obtainMessage(-999));
        }
    }


    /**
     * Only the empty-view text changes on failure; the list keeps whatever it already shows.
     */
    @Override
    public void onServiceNetReqFail(Service_MusicReq service) {
        initEmptyView(R.string.str_NetError);
    }

    /**
     * Asks the service to refresh its list from the network under this class name. If no service
     * is held after the init attempt, a toast is shown and the loading dialog is dismissed.
     */
    public void notifyServiceToGetListFromNet(boolean isFirstReq) {

        if (playService == null) {
            musicBtnUtil.initService();
        }

        if (playService != null) {
            initEmptyView(R.string.str_DataLoading1);
            playService.getNotifyRefreshNetListFromOther(isFirstReq, this, getClass().getSimpleName());
        } else {
            Toa("初始化失败");
            showAndDismissLoadDialog(false);
        }

    }

    /**
     * Returns the service's page map, keyed by page number from 1, or null when no service is
     * held.
     */
    public SparseArray<Entity_ChapterList> getMapList() {

        if (playService == null) {
            musicBtnUtil.initService();
        }

        if (playService != null) {
            return playService.getMapList();
        } else {
            return null;
        }

    }

    public void reverseServiceList() {

        if (playService == null) {
            musicBtnUtil.initService();
        }

        // Does nothing if playService is still null after initService.
        if (playService == null) return;
        playService.reverseServiceList();
    }

    protected PopWindowForShareOld popWindowForShareOld;

    /**
     * The empty layout is visible exactly when the adapter has no items; the text is set either
     * way.
     */
    private void initEmptyView(int reStr) {
        layout_novalues.setVisibility(adapterDayClass != null && adapterDayClass.getItemCount() != 0 ? View.GONE : View.VISIBLE);

        tv_Empty.setText(getString(reStr));
    }

    /**
     * A share request is sent with the chapter id stored as the popup tag whenever that tag is a
     * String, regardless of isSuccess.
     */
    @Override
    public void onShareResult(boolean isSuccess, Object obj) {
        if (popWindowForShareOld.getTag() != null && popWindowForShareOld.getTag() instanceof String) {
            String tag = popWindowForShareOld.getTag().toString();

            SendRequest(new Request_dayListShare(tag));
        }

    }
}
