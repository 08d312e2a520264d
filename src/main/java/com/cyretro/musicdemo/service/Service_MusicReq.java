/*
 * Runs as a started Android service that adds network, sleep-timer and download handling on top of
 * DownPlayService's playback. On creation it registers with the lesson download utility and
 * EventBus, loads the saved speed, requests page 1 of the daily-reading list and holds a partial
 * wake lock, and onDestroy undoes these. List pages arrive in onDayClassReqResult, which builds
 * the play list from DayClassReqUtil's page map in nowSort order and relays progress to listeners
 * kept by tag. Start, pause, stop and completion each report the current position through
 * RequestRecordTime, and a self-rescheduling handler message with what 100 drives the sleep timer.
 */
package com.cyretro.musicdemo.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.arialyy.aria.core.task.DownloadTask;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_ChapterList;
import com.evlevex.client.request.home.search.Request_dayLessonsRead;
import com.evlevex.client.request.other.RequestRecordTime;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.util.download.LessionDownLoadUtil;
import com.evlevex.client.view.jzvdLSYJView.OnTaskCloseListener;
import com.evlevex.client.view.musicBtn.MusicUtil;
import com.cyretro.musicdemo.model.audio;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/*网络处理*/
public class Service_MusicReq extends DownPlayService implements OnDayClassReqListener, INetEvent {


	/**
	 * Applied after each successful prepare; initDefaultSpeed overwrites it from the "PlaySpeed"
	 * preference at every prepare and every getDefaultSpeed call, so setDefaultSpeed alone lasts
	 * only until then.
	 */
	protected float defaultSpeed = 1;
	/*播放课程*/
	protected boolean isDayClassMusic;//是否是播放天天读课
	protected int nowPage = 1;
	/**
	 * Whether notifications are enabled, sampled once in onCreate and not refreshed later.
	 */
	protected boolean isOpen;
	/**
	 * Keyed by a caller-chosen int; putting under an existing key replaces the earlier MusicUtil.
	 */
	protected SparseArray<MusicUtil> musicUtilList = new SparseArray<>();//悬浮窗列表


	/**
	 * A null activity is ignored, and any exception from startService is printed and swallowed, so
	 * the caller gets no sign of failure.
	 */
	public static void openMusicService(Activity activity) {
		if (activity != null) {
			try {
				activity.startService(new Intent(activity, Service_MusicReq.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registration with the download utility and EventBus happens before the list request, so
		// no callback or event is missed. The request passes false as its second argument, while
		// the refresh paths below pass true, and its result comes back through
		// onDayClassReqResult.
		LessionDownLoadUtil.getInstance().registerListener(this);

		MLog.i(TAG, "onCreate: " + getClass().getSimpleName()+"@Service_MusicReq" + ",hashcode:" + hashCode());
		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
		isOpen = notificationManagerCompat.areNotificationsEnabled();
		EventBus.getDefault().register(this);

		initDefaultSpeed();
		DayClassReqUtil.CreateObj(this).getDayclassReq(1, false, "");
		acquireWakeLock();

	}


	/**
	 * A partial wake lock keeps the CPU running while the screen is off; it is held from onCreate
	 * until onDestroy.
	 */
	private PowerManager.WakeLock wakeLock = null;//获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行

	/**
	 * Acquired with no timeout, so the lock stays held until onDestroy releases it.
	 */
	@SuppressLint("InvalidWakeLockTag")
	public void acquireWakeLock() {
		PowerManager manager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, Service_MusicReq.class.getName());
		wakeLock.acquire();
	}

	@Override
	public void onDestroy() {
		// The wake lock is released before anything that can throw. EventBus unregistering shares
		// the try with super.onDestroy, and the download listener is removed after the catch, so
		// that step runs either way.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		try {
			super.onDestroy();
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			MLog.e("eeeee", "服务onDestroy异常：" + e.getMessage());
		}
		LessionDownLoadUtil.getInstance().unRegisterListener(this);
		MLog.e("eeeee", "服务onDestroy销毁了");
	}


	/**
	 * Walks the page map by key and assumes keys are page numbers starting at 1: nowSort 2 reads
	 * keys 1..size, any other value reads size..1, and absent keys are skipped. Example: pages
	 * {1,2,3} give the chapters of 1, 2, 3 in ascending mode and 3, 2, 1 otherwise. With pages
	 * {1,3}, size is 2, so page 3 is never read.
	 */
	public List<Entity_Chapter> getReqLessionList() {
		List<Entity_Chapter> resultPlayList = new ArrayList<>();
		//先记录所有数据，按照升序
		SparseArray<Entity_ChapterList> resultList = DayClassReqUtil.CreateObj(this).getMapList();
		if (resultList != null && resultList.size() > 0) {
			if (nowSort == 2) {//按照顺序播放
				for (int i = 0; i < resultList.size(); i++) {
					Entity_ChapterList item = resultList.get(i + 1);
					if (item != null) {
						resultPlayList.addAll(item.getData());
					}
				}
			} else {
				for (int i = resultList.size(); i > 0; i--) {
					Entity_ChapterList item = resultList.get(i);
					if (item != null) {
						resultPlayList.addAll(item.getData());
					}
				}
			}
		}
		MLog.e(TAG, "装入服务内的数量=" + resultPlayList.size());
		return resultPlayList;
	}

	public SparseArray<Entity_ChapterList> getMapList() {
		return DayClassReqUtil.CreateObj(this).getMapList();
	}

	/*重新获取天天读列表*/
	public void renewDayClassList() {
		// With no pages loaded it only requests page 1 and lets onDayClassReqResult build the
		// list. Otherwise it stops the current track, which records its position, then rebuilds
		// the list from the cached pages flagged as daily-reading.
		if (DayClassReqUtil.CreateObj(this).getMapList() == null) {
			DayClassReqUtil.CreateObj(this).getDayclassReq(1, true, "");
		} else {
			stop();
			setPlayList(getReqLessionList(), true);
		}
	}

	public void renewDayClassListAndPlay(String id) {
		// Like renewDayClassList, but then plays the chapter with this id. On the request path the
		// id travels with the request, so onDayClassReqResult plays it once the list arrives.
		if (DayClassReqUtil.CreateObj(this).getMapList() == null) {
			DayClassReqUtil.CreateObj(this).getDayclassReq(1, true, id);
		} else {
			stop();
			setPlayList(getReqLessionList(), true);
			playMusicByMusicId(id);
		}
	}

	/*根据音频id播放*/
	public void playMusicByMusicId(String musicId) {
		if (TextUtils.isEmpty(musicId)) {
			return;
		}
		// An id that is not in the list gives -1, and nothing happens.
		int pos = this.findMusicPosById(musicId);
		if (pos > -1 && pos < this.getMusicSize()) {
			play(pos);
		}
	}

	/*天天读列表是否有这个音频*/
	public boolean isHasMusicByIdInDayClass(String musicId) {
		if (TextUtils.isEmpty(musicId)) {
			return false;
		}
		return DayClassReqUtil.CreateObj(this).isHasMusicById(musicId);
	}

	/*清除所有数据*/
	public void clearAllData() {
		// Stop runs first so the playing chapter's position is recorded while mMusicList still
		// holds it; after nulling, getPlayingMusic returns null.
		stop();//停掉播放
		mMusicList = null;//清除播放列表
	}


	@Subscribe()
	public void eventBus(Event_LSYJ event) {
		if (event == null) return;
		// Code 313 calls playPause only when not playing, so it acts as a resume and never pauses.
		// Code 60001 carries a boolean: false pauses all lesson downloads, true restarts them.
		switch (event.getCode()) {
			case 313:
				if (isPlaying() == false)
					playPause();
				break;
			case 60001:
				boolean isPause = (boolean) event.getObj();
				if (isPause == false) {
					LessionDownLoadUtil.getInstance().pauseAllDownLoad();
				} else {
					LessionDownLoadUtil.getInstance().restartAllTask();
				}
				break;
		}
	}

	@Override
	public Entity_Chapter getPlayingMusic() {
		// Returns null for an absent or empty list or an out-of-range position. Otherwise it casts
		// the entry to Entity_Chapter, so lists given to setPlayList must hold Entity_Chapter
		// items.
		Entity_Chapter currentChapter = null;
		if (getmMusicList() == null || getmMusicList().size() <= 0) {
			return currentChapter;
		}
		List<audio> musicList = getmMusicList();
		int pos = this.getPlayingPosition();
		if (musicList != null && pos > -1 && pos < musicList.size()) {
			currentChapter = (Entity_Chapter) musicList.get(pos);
		}
		return currentChapter;
	}

	//定时关闭 ******************************************************

	//定时关闭任务类型
	protected int mTaskType = -1;//-1默认没有定时，1单集结束，2定时15分钟，3定时30分钟，4定时60分钟
	//开始任务的时间
	protected long recordStartTime = -1;
	//结束任务的时间
	protected long recordEndTime = -1;

	//开始关闭定时器
	public void startTimerClose(int taskType) {
		// Types 2, 3 and 4 give 15, 30 and 60 minutes; for example, type 3 gives 1 800 000 ms and
		// recordEndTime = start + 1 800 000. Any other type leaves timer at -1, so recordEndTime =
		// start - 1, and the first tick a second later finds no time left and closes at once.
		mTaskType = taskType;
		recordStartTime = System.currentTimeMillis();
		int timer = -1;
		switch (mTaskType) {
			case 2:
				timer = 1000 * 60 * 15;
				break;
			case 3:
				timer = 1000 * 60 * 30;
				break;
			case 4:
				timer = 1000 * 60 * 60;
				break;
			default:
				timer = -1;
				break;
		}
		recordEndTime = recordStartTime + timer;
		// Removing pending ticks first keeps a single tick chain alive, and the single-episode
		// stop is switched off because a countdown replaces it.
		handler.removeMessages(100);
		setIfOpenPlayThisCompleteToStop(false);
		handler.sendMessageDelayed(handler.obtainMessage(100), 1000);
	}

	//单集播完关闭
	public void startOneMusicComplete() {
		// A running countdown is not cancelled here. Because mTaskType now reads 1, a countdown
		// that expires later reports type 1 to the close listener.
		mTaskType = 1;
		setIfOpenPlayThisCompleteToStop(true);
	}

	/*消除所有定时*/
	public void clearAllCloseTast() {
		// Leaves mTaskType and the recorded times as they are. Because each tick schedules the
		// next one, removing the pending message ends the countdown.
		clearTimerHandlerTask();
		setIfOpenPlayThisCompleteToStop(false);
	}

	/*消除Handler关闭任务*/
	public void clearTimerHandlerTask() {
		handler.removeMessages(100);
	}

	@Override
	public void onOpenPlayThisCompleteToStop() {
		// Always reports type 1 to the listener, whatever mTaskType holds.
		super.onOpenPlayThisCompleteToStop();
		MLog.e(TAG, "onOpenPlayThisCompleteToStop");
		if (this.onTaskCloseListener != null) {//监听回调
			onTaskCloseListener.onTaskClose(this, 1);//这里可以判断任务回调方法
		}
	}

	//开启出去回调 ********************
	public OnTaskCloseListener onTaskCloseListener;

	public void setOnTaskCloseListener(OnTaskCloseListener listener) {
		this.onTaskCloseListener = listener;
	}

	public OnTaskCloseListener getOnTaskCloseListener() {
		return onTaskCloseListener;
	}

	@Override
	protected void onPreparedSucess() {
		super.onPreparedSucess();
		MLog.e(TAG, "onPreparedSucess");
		// The preference is reread on every prepare, so a speed saved elsewhere takes effect from
		// the next track.
		initDefaultSpeed();
		this.setSpeed(defaultSpeed);
	}

	public float getDefaultSpeed() {
		initDefaultSpeed();
		return defaultSpeed;
	}

	public void setDefaultSpeed(float defaultSpeed) {
		this.defaultSpeed = defaultSpeed;
	}

	private void initDefaultSpeed() {
		try {
			// A missing key yields "1.0", and an unparsable value falls back to 1.0 through the
			// catch.
			String defaltSpeed = SpfUtils.getInstance(this, "PlaySpeed").Read("PlaySpeed", "1.0");
			defaultSpeed = Float.valueOf(defaltSpeed);
		} catch (Exception e) {
			defaultSpeed = Float.valueOf("1.0");
			e.printStackTrace();
		}
	}

	public int playUpMusic() {
		// Returns -2 when there is no list, and -1 when nothing is playing or the first track is
		// already playing (the second case also shows a toast). Otherwise it plays and returns pos
		// - 1.
		if (!hasMusicList()) {
			return -2;
		}

		int pos = this.getPlayingPosition();
		if (pos <= -1) {
			return -1;
		}
		if (pos > 0) {
			this.playMusicPos(pos - 1);
			return pos - 1;
		} else {
			Toast.makeText(this, "当前已经是第一首音频了~", Toast.LENGTH_LONG).show();
		}
		return -1;
	}

	public void playMusicPos(int pos) {
		if (pos > -1 && pos < this.getMusicSize()) {
			play(pos);
		}
	}


	public int playNextMusic() {
		// Same result codes as playUpMusic: -2 when there is no list, -1 when nothing is playing
		// or the last track is playing, and otherwise the new index pos + 1.
		if (!hasMusicList()) {
			return -2;
		}
		int pos = this.getPlayingPosition();
		if (pos <= -1) {
			return -1;
		}

		if (pos < this.getMusicSize() - 1) {
			this.playMusicPos(pos + 1);
			return pos + 1;
		} else {
			Toast.makeText(this, "没有音频了", Toast.LENGTH_LONG).show();
		}
		return -1;
	}


	public int playNextMusicByPos(int pos) {
		// Unlike playNextMusic, the base index comes from the caller and pos is not checked for
		// being negative; pos -1 plays index 0.
		if (!hasMusicList()) {
			return -2;
		}
		if (pos < this.getMusicSize() - 1) {
			this.playMusicPos(pos + 1);
			return pos + 1;
		} else {
			Toast.makeText(this, "没有音频了", Toast.LENGTH_LONG).show();
		}
		return -1;
	}

	public void setToBackTime(long backTime) {
		if (!this.isPlaying() && !this.isPausing()) {
			return;
		}
		// Clamped at zero: at position 5 000, going back 15 000 seeks to 0.
		long seekTo = this.getCurrentPosition() - backTime;
		if (seekTo < 0) {
			seekTo = 0l;
		}
		this.seekTo(seekTo);
	}

	public void setToForwardTime(long forwardTime) {
		if (!this.isPlaying() && !this.isPausing()) {
			return;
		}
		// A jump that would reach or pass the end is dropped rather than clamped. Example:
		// duration 60 000, position 50 000, forward 15 000 gives 60 000 - 65 000 = -5 000, so no
		// seek happens.
		long allDuration = this.getAllDuration();
		long NeedDuration = allDuration - (this.getCurrentPosition() + forwardTime);
		if (NeedDuration <= 0) {
			return;
		}
		this.seekTo(this.getCurrentPosition() + forwardTime);
	}


	public boolean isDayClassMusic() {
		return isDayClassMusic;
	}

	public void setDayClassMusic(boolean dayClassMusic) {
		isDayClassMusic = dayClassMusic;
	}

	@Override
	public void setPlayList(List list) {
		// Clearing the flag makes later position records for this list use Type_24MusicClass.
		super.setPlayList(list);
		isDayClassMusic = false;
	}

	public void setPlayList(List list, boolean isDayClassMusic) {
		super.setPlayList(list);
		this.isDayClassMusic = isDayClassMusic;
		// Daily-reading lists also clear videoIsOpen.
		if (isDayClassMusic) {
			setVideoIsOpen(false);
		}
	}

	public int findMusicPosById(String id) {

		// Linear scan that returns the first matching index, or -1 for an empty id or list.
		if (TextUtils.isEmpty(id) || getmMusicList() == null || getmMusicList().size() == 0) return -1;

		List<audio> musicList = getmMusicList();
		for (int i = 0; i < musicList.size(); i++) {
			if (id.equals(musicList.get(i).getId())) {
				return i;
			}
		}
		return -1;
	}

	private void readDayClassReq(Entity_Chapter entity_chapter) {
		if (entity_chapter == null) return;
		// The request is sent only for logged-in users, and its response reaches the empty
		// INetEvent methods below.
		if (UserComm.IsOnLine()) {
			Request_dayLessonsRead req = new Request_dayLessonsRead(entity_chapter.getId());
			NetUtilFactory.getInstance().getNetUtil().SendRequest(req, this);
		}
	}

	/**
	 * Starts true; cleared whenever a daily-reading list is set or any track starts.
	 */
	protected boolean videoIsOpen = true;

	@Override
	protected void onStartMusic() {
		super.onStartMusic();
		// readDayClassReq returns early on a null chapter. The rest runs only when a track is
		// playing: it stores the total duration on the chapter, records a start event at the
		// current position as formatted by DateUtil, and posts event 700.
		setVideoIsOpen(false);

		MLog.e(TAG, "onStartMusic");
		Entity_Chapter chapter = getPlayingMusic();
		readDayClassReq(chapter);
		if (getPlayingMusic() != null) {
			MLog.e("qqqqq", "保存了音频的时间=" + getAllDuration());
			chapter.setMusicAllTime(getAllDuration());
			int recordFileType = this.isDayClassMusic ? RequestRecordTime.Type_DayClass : RequestRecordTime.Type_24MusicClass;
			RequestRecordTime.CreateObj().recordFileTime(getPlayingMusic().getId(), DateUtil.getTimeStr(getCurrentPosition()), false, RequestRecordTime.Type_Start, recordFileType);
			EventBus.getDefault().post(new Event_LSYJ(700));
		}
	}


	public void reverseServiceList() {
		if (getmMusicList() != null) {
			// Reverses the list in place; stop runs after that, so the playing index then points
			// into the reversed order.
			Collections.reverse(getmMusicList());
			stop();
		}
	}

	@Override
	public void pause() {
		// Recorded after super.pause, so the stored position is where playback paused.
		super.pause();
		if (getPlayingMusic() != null) {
			int recordFileType = this.isDayClassMusic ? RequestRecordTime.Type_DayClass : RequestRecordTime.Type_24MusicClass;
			RequestRecordTime.CreateObj().recordFileTime(getPlayingMusic().getId(), DateUtil.getTimeStr(getCurrentPosition()), false, RequestRecordTime.Type_Pause, recordFileType);
		}
	}

	@Override
	public void onCompletion(IMediaPlayer iMediaPlayer) {
		// Recorded before super.onCompletion, while the finished track is still the playing one.
		if (getPlayingMusic() != null) {
			int recordFileType = this.isDayClassMusic ? RequestRecordTime.Type_DayClass : RequestRecordTime.Type_24MusicClass;
			RequestRecordTime.CreateObj().recordFileTime(getPlayingMusic().getId(), DateUtil.getTimeStr(getCurrentPosition()), false, RequestRecordTime.Type_Complete, recordFileType);
		}
		super.onCompletion(iMediaPlayer);
	}

	@Override
	public void stop() {
		// Records with Type_Complete, the same type as onCompletion, before delegating to the base
		// stop.
		if (getPlayingMusic() != null) {
			int recordFileType = this.isDayClassMusic ? RequestRecordTime.Type_DayClass : RequestRecordTime.Type_24MusicClass;
			RequestRecordTime.CreateObj().recordFileTime(getPlayingMusic().getId(), DateUtil.getTimeStr(getCurrentPosition()), false, RequestRecordTime.Type_Complete, recordFileType);
		}
		super.stop();
	}


	@Override
	protected void onChangeMusic(audio audio) {
		super.onChangeMusic(audio);
	}

	//********************************************************数据列表项的回调begin*************

	protected final String TAG = this.getClass().getSimpleName();
	/**
	 * Read only when getReqLessionList builds a list; changing it does not reorder a list already
	 * set.
	 */
	protected int nowSort = 2;//1倒叙，2顺序

	public int getNowSort() {
		return nowSort;
	}

	public void setNowSort(int nowSort) {
		this.nowSort = nowSort;
	}

	//请求方法接口的引用begin
	@Override
	public void onDayClassReqResult(DayClassReqUtil util, SparseArray<Entity_ChapterList> mapList, boolean isFirstData, boolean
			isAllData, boolean isNewRefresh, String id) {
		// Null or empty results are dropped entirely, so listeners hear nothing.
		if (mapList == null || mapList.size() == 0) {
			return;
		}
		MLog.e(TAG,"isFirstData="+isFirstData+"@isAllData="+isAllData);
		//加入全体数据后，等待服务内的列表
		if (isFirstData) {
			// A first-page result notifies listeners with (isFirstData, true).
			if (!reqListenerIsEmpty()) {
				//内部处理数据层
				setListenerOnServiceMusicResultReq(this, isFirstData, true);
			}
		}
		if (isAllData) {//加运播放列表
			// The play list is replaced only when empty or when the request was a refresh, so a
			// later page load leaves the current list alone. Listeners are then called with (true,
			// false).
			if ((getmMusicList() == null || getmMusicList().size() == 0) || isNewRefresh) {
				setPlayList(getReqLessionList(), true);
				if (!TextUtils.isEmpty(id)) {
					playMusicByMusicId(id);
				}
			}
			if (!reqListenerIsEmpty()) {
				//界面最终层
				setListenerOnServiceMusicResultReq(this, true, false);
			}
		}
	}

	@Override
	public void onDayClassReqFail(DayClassReqUtil util, String loadType) {
		//界面最终层
		if (!reqListenerIsEmpty()) {
			// loadType is not used; each non-null registered listener gets the failure.
			for (Map.Entry<String, OnServiceMusicReqListener> entry : onServiceMusicReqListenerMap.entrySet()) {
				OnServiceMusicReqListener listener = entry.getValue();
				if (listener != null) listener.onServiceNetReqFail(this);
			}
		}
	}

	//请求方法接口的引用end  = *******************************************************************

	//请求方法回调出去的内部持有begin***********************************
	protected Map<String, OnServiceMusicReqListener> onServiceMusicReqListenerMap;

	public void removeReqListenerTag(String tag) {
		if (onServiceMusicReqListenerMap != null) {
			// Removing an unknown tag, or removing before any listener was registered, does
			// nothing.
			onServiceMusicReqListenerMap.remove(tag);
		}
	}

	protected boolean reqListenerIsEmpty() {
		return onServiceMusicReqListenerMap == null || onServiceMusicReqListenerMap.size() == 0;
	}

	//设置回调
	protected void setListenerOnServiceMusicResultReq(Service_MusicReq service_musicReq, boolean isFirstData, boolean isAllData) {
		//遍历出去回调
		if (!reqListenerIsEmpty()) {
			// Listeners are called in HashMap iteration order, not registration order.
			for (Map.Entry<String, OnServiceMusicReqListener> entry : onServiceMusicReqListenerMap.entrySet()) {
				String key = entry.getKey();
				OnServiceMusicReqListener value = entry.getValue();
				if (value != null) value.onServiceMusicGetAllDataResult(service_musicReq, isFirstData, isAllData);
			}
		}
	}


	public void getNotifyRefreshNetListFromOther(boolean isNeedClear, OnServiceMusicReqListener _reqListener, String Tag_Code) {
		// A non-null listener is stored under the tag and replaces any earlier one with that tag.
		// isNeedClear resets nowPage and requests page 1 with true; otherwise a request is sent
		// only when DayClassReqUtil's isGetDataError is set.
		if (onServiceMusicReqListenerMap == null) {
			onServiceMusicReqListenerMap = new HashMap<>();
		}
		if (_reqListener != null) {
			onServiceMusicReqListenerMap.put(Tag_Code, _reqListener);
		}
		if (isNeedClear) {
			nowPage = 1;
			DayClassReqUtil.CreateObj(this).getDayclassReq(1, true, "");
		} else {
			if (DayClassReqUtil.CreateObj(this).isGetDataError) {
				DayClassReqUtil.CreateObj(this).getDayclassReq(1, false, "");
			}
		}
	}

	public void setOnServiceMusicReqListener(OnServiceMusicReqListener _reqListener, String Tag_Code) {
		if (onServiceMusicReqListenerMap == null) {
			onServiceMusicReqListenerMap = new HashMap<>();
		}
		// Unlike getNotifyRefreshNetListFromOther, a null listener is stored too. It replaces any
		// listener under the same tag and is then skipped when notifying.
		onServiceMusicReqListenerMap.put(Tag_Code, _reqListener);
	}
	//请求方法回调出去的内部持有begin**************************************************************END
	//===============================END=====================================================
	//=============================================================================begin===========

	public void putMusicUtil(int key, MusicUtil musicUtilView) {
		if (musicUtilView != null && musicUtilList != null)
			musicUtilList.put(key, musicUtilView);
	}

	public void removeMusicUtil(int key) {
		if (musicUtilList != null)
			musicUtilList.remove(key);
	}

	public void setAllMusicBtnVisible(boolean isHide) {
		// isHide is passed unchanged to each setFloatBtnVisible call.
		if (this.musicUtilList == null || musicUtilList.size() <= 0) return;
		for (int i = 0; i < musicUtilList.size(); i++) {
			int key = musicUtilList.keyAt(i);
			MusicUtil musicUtil = musicUtilList.get(key);
			if (musicUtil != null) {
				musicUtil.setFloatBtnVisible(isHide);
			}
		}
	}

	@Override
	protected void handMsgResult(Message msg) {
		super.handMsgResult(msg);
		// On each tick recordStartTime is reused as "now", and while time remains the tick is
		// rescheduled one second later, so a 15-minute timer runs about 900 ticks. At expiry, if
		// Activity_ClassDetailV3 is open, playback is paused or stopped but the list is kept;
		// otherwise all data is cleared. The listener then gets mTaskType, which is reset to -1.
		if (msg.what == 100) {
			//1，开启循环，2判断是否有结束时间
			recordStartTime = System.currentTimeMillis();
			if (recordEndTime > -1 && recordEndTime - recordStartTime > 0) {
				handler.sendMessageDelayed(handler.obtainMessage(100), 1000);
			} else {
				recordStartTime = -1;
				recordEndTime = -1;
				if (ActivityManageUtil.getInstance().isHasActivity(Activity_ClassDetailV3.class)) {
					if (this.isPlaying()) {
						pause();
					}
					if (this.isPreparing()) {
						stop();
					}
				} else {
					clearAllData();
				}
				if (this.onTaskCloseListener != null) {
					onTaskCloseListener.onTaskClose(this, mTaskType);
				}
				mTaskType = -1;
			}
		}
	}

	public boolean isVideoIsOpen() {
		return videoIsOpen;
	}

	public void setVideoIsOpen(boolean videoIsOpen) {
		this.videoIsOpen = videoIsOpen;
	}

	protected boolean isHeGuangClass;//是否是合光缘

	public void setHeGuangClass(boolean heGuangClass) {
		isHeGuangClass = heGuangClass;
	}

	public boolean isHeGuangClass() {
		return isHeGuangClass;
	}


	/**
	 * The INetEvent callbacks are empty, so responses to readDayClassReq's request are ignored.
	 */
	@Override
	public void onResponseOk(BaseHttpResponse response) {

	}

	@Override
	public void onResponseComple(IRequest request) {

	}

	@Override
	public void onCancel(BaseHttpResponse response) {

	}

	@Override
	public void onResponseError(BaseHttpResponse response) {

	}

	//下载**********************
	@Override
	public void taskWait(DownloadTask task) {
		// Each download callback only delegates to DownPlayService; these are the targets of the
		// download listener proxy.
		super.taskWait(task);
	}

	@Override
	public void taskStart(DownloadTask task) {
		super.taskStart(task);
	}

	@Override
	public void taskResume(DownloadTask task) {
		super.taskResume(task);
	}

	@Override
	public void taskStop(DownloadTask task) {
		super.taskStop(task);
	}

	@Override
	public void taskCancel(DownloadTask task) {
		super.taskCancel(task);
	}

	@Override
	public void taskFail(DownloadTask task) {
		super.taskFail(task);
	}

	@Override
	public void taskComplete(DownloadTask task) {
		super.taskComplete(task);
	}

	@Override
	public void taskRunning(DownloadTask task) {
		super.taskRunning(task);
	}
}
