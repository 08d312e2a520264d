/*
 * Plays back a just-recorded video from the path handed to open, then lets the user go on to
 * publishing it. DataInit sets up the player and starts playback, and onBind attaches this
 * activity as the error, info and completion listener. click handles back, next step and replay.
 * The player callbacks and onPause keep playComplete current, and a failure posts a message to
 * handler, which shows a toast. onDestroy stops playback and drops the handler.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class Activity_NoLiveRecorderVideoPreview extends BaseActivity implements PLOnErrorListener, PLOnInfoListener, PLOnCompletionListener {

	String TAG="Activity_NoLiveRecorderVideoPreviewAAA";

	@ViewInject(value = R.id.pLVideoView)
	public PLVideoView pLVideoView;

	@ViewInject(value = R.id.fl_Steep)
	public FrameLayout fl_Steep;

	@ViewInject(value = R.id.tv_nextStep)
	public TextView tv_nextStep;

	/**
	 * Kept so that next step can pass the same path on to the publish screen.
	 */
	String videoPath;
	/**
	 * Becomes true after a pause, an error or completion, and info code 3 sets it back to false.
	 */
	protected boolean playComplete;
	public static void open(Context context ,String videoPath) {
		if (context != null) {
			Intent i = new Intent(context,Activity_NoLiveRecorderVideoPreview.class);
			if (context instanceof Activity) {
				ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
			}
			i.putExtra("videoPath", videoPath);
			context.startActivity(i);
		}
	}

	@Override
	protected void DataInit() {
		super.DataInit();
		videoPath = getIntent().getStringExtra("videoPath");
		AppUtil.AutoSteepProssByHeight(fl_Steep);

		// The player reopens the source up to 5 times and waits 10,000 ms (10 * 1000) before
		// timing out.
		AVOptions options = new AVOptions();
		options.setInteger("open-retry-times", 5);
		options.setInteger("log-level", -1);
		options.setInteger("timeout", 10 * 1000);

		pLVideoView.setAVOptions(options);
		pLVideoView.setVideoPath(videoPath);
		MLog.d(TAG, "加载了videoPath："+videoPath);
		pLVideoView.start();
		pLVideoView.setDisplayAspectRatio(1);
	}

	@Override
	public void onBind() {
		super.onBind();
		pLVideoView.setOnErrorListener(this);
		pLVideoView.setOnInfoListener(this);
		pLVideoView.setOnCompletionListener(this);
	}
	@Override
	protected boolean statusBarTvColorIsDefault() {
		return true;
	}

	@ClickEvent(value = { R.id.tv_nextStep, R.id.iv_Back, R.id.fl_ClickView })
	public void click(View view) {
		switch (view.getId()) {
			case R.id.iv_Back:
				finish();
				break;
			// The publish screen is opened before this one finishes, so the preview does not stay
			// behind it.
			case R.id.tv_nextStep:
				Activity_PublishNoLiveVideo.open(this, videoPath);
				finish();
				break;
			// Tapping the video area calls start again on the same source.
			case R.id.fl_ClickView:
				pLVideoView.start();
				break;
		}
	}

	/**
	 * Message 0 is the only case handled. It shows the open-failure toast on the thread that
	 * created the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				Toa("视频打开失败！");
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_nolive_recorder_preview;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Pauses instead of stopping, so the source stays open. onResume does not restart playback;
	 * the user taps the video area to continue.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (pLVideoView != null) {
			pLVideoView.pause();
			playComplete = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (pLVideoView != null) {
			pLVideoView.stopPlayback();
		}
		// Removing pending messages keeps a queued failure toast from firing after the screen is
		// gone.
		if (handler != null) {
			handler.removeMessages(0);
			handler = null;
		}
	}

	/**
	 * Marks playback as done and queues the failure toast through handler instead of showing it
	 * from inside the callback.
	 */
	@Override
	public boolean onError(int i) {

		playComplete = true;
		handler.sendEmptyMessage(0);
		MLog.e(TAG, "-------onError==" + i);

		return false;
	}

	@Override
	public void onInfo(int what, int extra) {
		if (what == 3) {
			playComplete = false;
		}
	}

	@Override
	public void onCompletion() {
		playComplete = true;
	}
}
