/*
 * Records a short video from the back camera with the Qiniu short-video recorder, shows the
 * elapsed time and a progress ring, and once the recorded sections are joined into one MP4 it
 * opens a preview screen. The user can also pick an existing video, which goes to the same
 * preview, or move to the no-live-open screen. DataInit computes the output path and screen size,
 * then prepares the recorder. Recorder callbacks post message codes to a Handler that updates the
 * views. The isRecording flag, set only by those callbacks, decides what the start and stop
 * buttons do.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.view.MyCirclePercent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is both the record-state listener and the save listener, so recorder events and
 * concatenation results both arrive at the callback methods below.
 */
public class Activity_PublishNoLiveBroadcast extends BaseActivity implements PLRecordStateListener, PLVideoSaveListener {
    @ViewInject(R.id.preview)
    public GLSurfaceView preview;

    @ViewInject(R.id.iv_StartRecorder)
    public ImageView iv_StartRecorder;
    @ViewInject(R.id.fl_StopRecorder)
    public FrameLayout fl_StopRecorder;
    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;

    @ViewInject(R.id.mcp_Percent)
    public MyCirclePercent mcp_Percent;
    @ViewInject(R.id.tv_RecordCurrentTime)
    public TextView tv_RecordCurrentTime;

    /**
     * Created in initQiNiuVideo; onResume, onPause and onDestroy call it without a null check, so
     * it must exist before any of them run.
     */
    PLShortVideoRecorder mShortVideoRecorder;
    PLRecordSetting mRecordSetting;


    /**
     * Does nothing on a null context; the transition animation is set only when the context is an
     * Activity, since it needs one.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_PublishNoLiveBroadcast.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    /**
     * These defaults are replaced in DataInit by the real display size, which becomes the
     * preferred encoding size.
     */
    int screenWidth = 720;
    int screenHeight = 1200;

    /**
     * Built once per activity instance from the current time in milliseconds, so each take in this
     * instance is written to the same file; concatSections writes here and message 210 checks this
     * file.
     */
    String videoPath;

    // 最长录制时长（毫秒）
    int maxDuration = 60000;

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return true;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Must run first because initQiNiuVideo reads both videoPath and the screen size.
        AppUtil.AutoSteepProssByHeight(fl_Steep);
        videoPath = NetCommInfo.EvleVex_LittleVideo + "/" + "android_" + System.currentTimeMillis() + ".mp4";
        int[] screen = DisplayUtil.GetDisplayInfo(this);
        screenWidth = screen[0];
        screenHeight = screen[1];
        initQiNiuVideo();
    }



    private void initQiNiuVideo() {
        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.setRecordStateListener(this);
        // 摄像头参数
        PLCameraSetting cameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;// 后置摄像头
        cameraSetting.setCameraId(cameraFacingId);
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        cameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);

        // 麦克风参数
        PLMicrophoneSetting microphoneSetting = new PLMicrophoneSetting();

        // 视频编码参数
        PLVideoEncodeSetting videoEncodeSetting = new PLVideoEncodeSetting(this);
        videoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_1);//720
        // Uses the display size read in DataInit, so the output matches the device screen rather
        // than a fixed size.
        videoEncodeSetting.setPreferredEncodingSize(screenWidth, screenHeight);
        videoEncodeSetting.setHWCodecEnabled(false);
        videoEncodeSetting.setConstFrameRateEnabled(true);

        // 音频编码参数
        PLAudioEncodeSetting audioEncodeSetting = new PLAudioEncodeSetting();
        audioEncodeSetting.setHWCodecEnabled(false);

        // 录制视频相关的设置参数
        mRecordSetting = new PLRecordSetting();
        // With maxDuration at 60000 ms the recorder stops itself at 60 s, and onRecordCompleted
        // then joins the sections.
        mRecordSetting.setMaxRecordDuration(maxDuration);
        mRecordSetting.setRecordSpeedVariable(false);
        mRecordSetting.setVideoCacheDir(NetCommInfo.CachePath);
        mRecordSetting.setVideoFilepath(videoPath);

        // Binds the recorder to the preview GLSurfaceView with every setting built above;
        // readiness or failure is reported later through onReady or onError.
        mShortVideoRecorder.prepare(preview, cameraSetting, microphoneSetting, videoEncodeSetting, audioEncodeSetting, null, mRecordSetting);
    }

    private void initCamera() {
    }

    private void setConfigRecord() {
    }


    /**
     * Runs on the main looper, so callbacks post codes here instead of touching views directly:
     * 100 updates progress, 200 shows the idle state, 201 shows the recording state, 210 handles a
     * saved file.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // msg.obj is the Long posted by onSectionRecording, and the cast unboxes it to
                    // milliseconds.
                    tv_RecordCurrentTime.setText(DateUtil.getTimeStr((long) msg.obj));
                    // Both operands are turned into strings for divToFloat, and the quotient is
                    // kept to 2 decimals, e.g. 15000 / 60000 gives 0.25 of the ring.
                    float percent = ArithmeticUtils.divToFloat("" + msg.obj, "" + maxDuration, 2);
                    mcp_Percent.setPercent(percent);
                    mcp_Percent.notifyDataSetChanged();
                    break;
                // Used after a stop, a failed save or a cancelled save: shows the start button and
                // hides the stop control and the timer.
                case 200: {//停止
                    iv_StartRecorder.setVisibility(View.VISIBLE);
                    fl_StopRecorder.setVisibility(View.GONE);
                    tv_RecordCurrentTime.setVisibility(View.GONE);
                }
                break;
                // Resets the ring to 0 so a new take does not start from the previous take's
                // progress.
                case 201: {//开始
                    iv_StartRecorder.setVisibility(View.GONE);
                    fl_StopRecorder.setVisibility(View.VISIBLE);
                    tv_RecordCurrentTime.setVisibility(View.VISIBLE);
                    mcp_Percent.setPercent(0);
                    mcp_Percent.notifyDataSetChanged();
                }
                break;
                // The preview is opened only if the file at videoPath exists; otherwise a toast
                // says the video is missing.
                case 210: {//保存成功
                    iv_StartRecorder.setVisibility(View.VISIBLE);
                    fl_StopRecorder.setVisibility(View.GONE);
                    tv_RecordCurrentTime.setVisibility(View.GONE);
                    File videoF = new File(videoPath);
                    if (videoF.exists()) {
                        Activity_NoLiveRecorderVideoPreview.open(Activity_PublishNoLiveBroadcast.this, videoPath);
                    } else {
                        Toa("视频不存在！");
                    }
                }

                break;
            }
        }
    };


    @ClickEvent({R.id.iv_StartRecorder, R.id.fl_StopRecorder, R.id.iv_Back, R.id.tv_OpenLive, R.id.tv_PublishVideo})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                finish();
                break;
            case R.id.iv_StartRecorder: {
                // Because of the isRecording check, tapping again during a take does not begin a
                // second section.
                if (!isRecording) {
                    //开始
                    MLog.e("aaPLShortVideoRecorder", "beginSection------------");
                    // Clears earlier sections so that only the new take is joined into the output
                    // file.
                    mShortVideoRecorder.deleteAllSections();
                    if (!mShortVideoRecorder.beginSection()) {
                        Toa("无法开始视频段录制");
                    }
                }

            }
            break;
            case R.id.fl_StopRecorder: {
                if (isRecording) {
                    //结束并合成
                    mShortVideoRecorder.endSection();
                    mShortVideoRecorder.concatSections(this);
                    MLog.e("aaPLShortVideoRecorder", "endSection------------");
                }
            }
            break;
            case R.id.tv_OpenLive: {
                Activity_ToOpenNoLive.open(this);
            }
            break;
            case R.id.tv_PublishVideo: {
                selectVideo();
            }
            break;

        }
    }


    /**
     * Returns false and shows a toast when external storage is not mounted, and true otherwise.
     */
    private boolean checkSd() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toa("SD卡不存在!");
            return false;
        }
        return true;
    }



    /**
     * The picker is launched only inside the permission callback, with request code 3001, which
     * onActivityResult handles.
     */
    private void selectVideo() {
        PermissUtils.applyMorePermiss(getContext(), "您拒绝了部分权限，造成该功能无法使用。", PermissUtils.getStorageCameraPermissList(), 0, new PermissUtils.OnPermissListener() {
            @Override
            public void onPermissResult(Object result) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, 3001);
            }
        });
    }

    /**
     * Acts only on request code 3001 with non-null data and RESULT_OK; a cancelled pick does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3001:
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                       Uri uri = data.getData();
                       MLog.d("aaaaa","选择的视频uri=="+uri);
                       // This local variable shadows the field, so the recording output path stays
                       // unchanged; the content URI is resolved to a file path before it is passed
                       // to the preview.
                       String videoPath = FileUtil.getPath(this,uri);
                       MLog.d("aaaaa","选择的视频urivideoPath=="+videoPath);
                       Activity_NoLiveRecorderVideoPreview.open(this,videoPath);
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_nolive_broadcast;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle so camera preview and recording follow the activity's visibility.
        mShortVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mShortVideoRecorder.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShortVideoRecorder.destroy();
    }

    /**
     * Set true in onRecordStarted and false in onRecordStopped; click reads it to decide whether
     * start or stop applies.
     */
    boolean isRecording;

    @Override
    public void onReady() {
        MLog.d("aaPLShortVideoRecorder", "onReady---");
    }

    @Override
    public void onError(int code) {
        toastErrorCode(code);
        MLog.d("aaPLShortVideoRecorder", "onError---" + code);
    }

    @Override
    public void onDurationTooShort() {
        MLog.d("aaPLShortVideoRecorder", "onDurationTooShort---");
    }

    @Override
    public void onRecordStarted() {
        isRecording = true;
        // Posts 201 so the recording controls are shown on the main thread.
        handler.sendEmptyMessage(201);
        MLog.d("aaPLShortVideoRecorder", "onRecordStarted---");
    }

    @Override
    public void onSectionRecording(long l, long l1, int i) {
        // Forwards the second duration argument, boxed as Long, as message 100, which shows it as
        // a time and as a fraction of maxDuration.
        handler.sendMessage(handler.obtainMessage(100, l1));
    }

    @Override
    public void onRecordStopped() {
        isRecording = false;
        // Posts 200 as soon as recording stops, before saving finishes, so the idle controls come
        // back while the file is still being joined.
        handler.sendEmptyMessage(200);
        MLog.d("aaPLShortVideoRecorder", "onRecordStopped---");
    }

    @Override
    public void onSectionIncreased(long vol, long totalDuration, int count) {
        MLog.d("aaPLShortVideoRecorder", "onSectionIncreased---" + vol + " totalDuration=" + totalDuration + " sectionCount=" + count + " 线程=" + Thread.currentThread().getName());
    }

    @Override
    public void onSectionDecreased(long vol, long totalDuration, int count) {
        MLog.d("aaPLShortVideoRecorder", "onSectionDecreased---" + vol + " totalDuration=" + totalDuration + " sectionCount=" + count);
    }

    @Override
    public void onRecordCompleted() {
        MLog.d("aaPLShortVideoRecorder", "onRecordCompleted---");
        // Reached when the recorder stops on its own, e.g. at the 60 s limit; the sections are
        // joined here because the stop button was not used.
        mShortVideoRecorder.concatSections(this);
    }


    /**
     * Known codes get a specific message and any other code shows its raw number, so no error
     * passes silently.
     */
    public void toastErrorCode(int code) {
        switch (code) {
            case 4:
                Toa("摄像头配置错误");
                break;
            case 5:
                Toa("麦克风配置错误");
                break;
            case 6:
                Toa("视频编码器启动失败");
                break;
            case 7:
                Toa("音频编码器启动失败");
                break;
            case 13:
                Toa("该文件没有视频信息！");
                break;
            case 14:
                Toa("源文件路径和目标路径不能相同！");
                break;
            case 15:
                Toa("手机内存不足，无法对该视频进行时光倒流！");
                break;
            case 17:
                Toa("视频解码器启动失败");
                break;
            case 18:
                Toa("MUXER 启动失败, 请检查视频格式");
                break;
            case 16:
                Toa("当前机型暂不支持该功能");
                break;
            default:
                Toa("错误码： " + code);
                break;
        }
    }

    @Override
    public void onSaveVideoSuccess(String s) {
        // Posts 210; the handler checks the videoPath field rather than the path passed in as s.
        handler.sendEmptyMessage(210);
        MLog.d("aaPLShortVideoRecorder", "测试=" + NetCommInfo.EvleVex_LittleVideo);
        MLog.d("aaPLShortVideoRecorder", "onSaveVideoSuccess=" + s);
    }

    @Override
    public void onSaveVideoFailed(int i) {
        // Failure returns the screen to its idle state and only logs the code.
        handler.sendEmptyMessage(200);
        MLog.d("aaPLShortVideoRecorder", "onSaveVideoFailed=" + i);
    }

    @Override
    public void onSaveVideoCanceled() {
        // A cancelled save is handled the same way as a failed one.
        handler.sendEmptyMessage(200);
        MLog.d("aaPLShortVideoRecorder", "onSaveVideoCanceled=");
    }

    @Override
    public void onProgressUpdate(float v) {
        MLog.d("aaPLShortVideoRecorder", "onProgressUpdate=" + v);
    }

    /**
     * A null event is ignored; codes 315 and 318 both close this screen, and every other code is
     * ignored.
     */
    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event == null)
            return;

        int code = event.getCode();
        switch (code) {
            case 315:
            case 318:
                finish();
                break;
            default:
                break;
        }
    }



    @Override
    public boolean getEventBusState() {
        return true;
    }
}
