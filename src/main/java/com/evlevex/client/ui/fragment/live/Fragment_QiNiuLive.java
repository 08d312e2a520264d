/*
 * Runs a host's live broadcast through a real-time room engine: it joins the room, publishes the
 * local audio and video tracks, and pushes them to a streaming URL. While broadcasting alone it
 * uses a single-track forward job; during a connected session with another host it uses a merge
 * job with a split layout. DataInit builds the views, the engine, the local tracks and the window
 * manager, then starts capture and joins. The engine callbacks then drive publishing, job
 * switching and error recovery. Sibling fragments steer it through onEvent, and it answers them
 * with SendBrotherFragment, while a filter engine rewrites each captured texture before it is
 * encoded.
 */
package com.evlevex.client.ui.fragment.live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_LiveTokenInfo;
import com.evlevex.client.model.live.Entity_MsgExtra;
import com.evlevex.client.ui.activity.live.Activity_LiveEnd;
import com.evlevex.client.util.qiniu.QNAppServer;
import com.evlevex.client.util.qiniu.QiNiuConfig;
import com.evlevex.client.util.qiniu.QiNiuUtil;
import com.evlevex.client.util.qiniu.SplitUtils;
import com.evlevex.client.util.qiniu.TrackWindowMgr;
import com.evlevex.client.util.qiniu.model.RTCRoomUsersMergeOption;
import com.evlevex.client.util.qiniu.model.RTCTrackMergeOption;
import com.evlevex.client.util.qiniu.widget.UserTrackView;
import com.evlevex.client.util.rongyun.entity.ChatroomNotificationMsg;
import com.qiniu.droid.rtc.QNBeautySetting;
import com.qiniu.droid.rtc.QNCameraSwitchResultCallback;
import com.qiniu.droid.rtc.QNCaptureVideoCallback;
import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNLocalAudioPacketCallback;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRemoteAudioPacketCallback;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.qiniu.droid.rtc.model.QNForwardJob;
import com.qiniu.droid.rtc.model.QNMergeJob;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;
import com.qiniu.droid.rtc.model.QNStretchMode;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.NetStatusUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.lasque.tusdk.api.engine.TuSdkFilterEngine;
import org.lasque.tusdk.api.engine.TuSdkFilterEngineImpl;
import org.lasque.tusdk.core.gl.SelesWindowsSurface;
import org.lasque.tusdk.core.seles.SelesContext;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdkdemohelper.TuSDKEditorBarFragment;
import org.webrtc.VideoFrame;

/**
 * Acts as the engine's event listener, so every room, publish, job and error callback below
 * arrives here and changes the shared flags that decide whether the forward job or the merge job
 * is the active output.
 */
public class Fragment_QiNiuLive extends Fragment_QiNiuReq implements QNRTCEngineEventListener {
    private static final int BITRATE_FOR_SCREEN_VIDEO = 1500000;
    public static final String TAG = "Fragment_QiNiuLive";
    protected Entity_LiveTokenInfo liveTokenInfo;

    private QNTrackInfo mLocalAudioTrack;
    private QNTrackInfo mLocalVideoTrack;
    private QNTrackInfo mLocalScreenTrack;
    private RTCRoomUsersMergeOption mRoomUsersMergeOption;
    private TrackWindowMgr mTrackWindowMgr;
    private List<QNTrackInfo> mLocalTrackList;
    private QNMergeJob mCurrentMergeJob;
    private QNForwardJob mForwardJob;
    private boolean mMicEnabled = true;
    private boolean mBeautyEnabled = false;
    private boolean mVideoEnabled = true;
    private QNRTCEngine mEngine;
    private AlertDialog mKickOutDialog;
    private boolean mIsError = false;
    private boolean mIsAdmin = false;
    /**
     * Set only by the merge-job success callback and cleared wherever the merge job is stopped;
     * layout pushes, mute handling and the "is connected" query all read it.
     */
    private volatile boolean mIsMergeJobStreaming;
    /**
     * True between a forward-job success callback and a stop; startForwardJob checks it so a
     * second forward job is not created while one runs.
     */
    private volatile boolean mIsForwardJobStreaming;
    private boolean mIsJoinedRoom = false; //是否成功加入了房间
    private boolean mAddExtraAudioData = false;
    private boolean mEnableAudioEncrypt = false;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mCaptureMode = 0;
    private String mRoomId;
    private String mUserId;
    private String mRoomToken;
    /**
     * Appended to the push URL as a query value and raised by one on each merge or forward job
     * success, so the next job is created with a different URL.
     */
    private int mSerialNum = 50;
    private Handler mHandler;
    private List<UserTrackView> mTrackWindowsList;
    private UserTrackView mTrackWindowFullScreen;
    protected boolean tuSdkInit;
    private HandlerThread mGLThread;
    private Handler mGLHandler;
    private FilterWrap mSelesOutInput;
    private int newTextureId;
    private TuSdkFilterEngine mFilterEngine;
    protected String pkLiveRoomToken;
    private TuSDKEditorBarFragment mEditorBarFragment;
    /**
     * True when this host owns the room the connected session runs in; it chooses the split layout
     * and which success event is sent to the chat room.
     */
    protected boolean I_is_Main_LiveRoom;
    /**
     * Set when leaving a guest room to return to this host's own room; onRoomLeft reads it to
     * rejoin with the own token, and the forward-job success clears it.
     */
    protected boolean isWaitStopConnectLiveToMyLive;


    /**
     * Passes the token entity through the fragment arguments so DataInit can read it back under
     * the same key.
     */
    public static Fragment_QiNiuLive newInstance(Entity_LiveTokenInfo liveTokenInfo){
        Fragment_QiNiuLive fragment=new Fragment_QiNiuLive();
        Bundle bundle=new Bundle();
        bundle.putSerializable("entity_liveTokenInfo",liveTokenInfo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void DataInit() {
        // Order matters below: views must exist before the window manager takes them, the engine
        // must exist before tracks are built from it, and initQNRTCEngine reads the capture mode
        // that initLocalTrackInfoList switches on.
        super.DataInit();



        liveTokenInfo = (Entity_LiveTokenInfo) getArguments().getSerializable("entity_liveTokenInfo");
        mHandler=new Handler();
        WindowManager wm = (WindowManager) getFragmentActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        // Fills the real display metrics only for their density, which goes to the window manager;
        // width and height come from DisplayUtil instead.
        display.getRealMetrics(dm);
        int [] wh=DisplayUtil .GetDisplayInfo(getFragmentActivity());
        mScreenWidth = wh[0];
        mScreenHeight = wh[1];
        // Writes static fields that the merge job and the split layout read later. For a 1080 by
        // 2340 screen the merged stream becomes 360 by 780.
        QNAppServer.STREAMING_WIDTH=mScreenWidth/3;
        QNAppServer.STREAMING_HEIGHT=mScreenHeight/3;
        MLog.e("aaaaa","屏幕宽高："+mScreenWidth+" /  "+mScreenHeight);
        mRoomId=liveTokenInfo.getRoomName();
        mUserId= UserComm.getUid();
        // Set to true here and never cleared in this class, so every mIsAdmin branch below runs.
        mIsAdmin =true;
        mRoomToken=liveTokenInfo.getRoomToken();
        MLog.e("Fragment_QiNiuLive", "mRoomId="+mRoomId);
        initQiNiuView();
        initQNRTCEngine();
        initLocalTrackInfoList();
        mRoomUsersMergeOption = new RTCRoomUsersMergeOption();
        mTrackWindowMgr = new TrackWindowMgr(mUserId, mScreenWidth, mScreenHeight, dm.density, mEngine, mTrackWindowFullScreen, mTrackWindowsList);
        // Copies the local track list and drops the screen track, so only audio and camera get
        // local preview windows; in camera-only mode the screen track is null and nothing is
        // removed.
        List<QNTrackInfo> trackInfoList = new ArrayList<>(mLocalTrackList);
        trackInfoList.remove(mLocalScreenTrack);
        mTrackWindowMgr.addTrackInfo(mUserId, trackInfoList);
        // The capture callback is registered inside initTuSDK, so it has to run before
        // startCapture for onCaptureStarted to reach the filter engine.
        initTuSDK();
        // 开始采集后才能发布采集的音视频
        mEngine.startCapture();
        if (!mIsJoinedRoom) {
            MLog.e("Fragment_QiNiuLive","加入房间："+mRoomId);
            mEngine.joinRoom(mRoomToken);
        }
    }

    @Override
    public String getFragmentTag() {
        return "直播推流";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qiniu_live;
    }

    /**
     * Debug button that only logs the current room state.
     */
    @ClickEvent({R.id.btn})
    public void click(View v){
        switch (v.getId()){
            case R.id.btn:
                MLog.e("Fragment_Chat","cccccccccccccc rrrrrrrr=="+mEngine.getRoomState());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts capture paused in onPause, and rejoins with the own room token if the fragment
        // has not yet reached the connected state.
        if (mEngine != null) {
            mEngine.startCapture();
            if (!mIsJoinedRoom) {
                MLog.e("Fragment_QiNiuLive","加入房间："+mRoomId);
                mEngine.joinRoom(mRoomToken);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping capture fires onCaptureStopped, which releases the filter engine; the render
        // callback builds it again when frames resume.
        if (mEngine != null) {
            mEngine.stopCapture();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pkLiveRoomToken=null;
        if (mEngine != null) {
            // Jobs are stopped before destroy because they are addressed through the engine; the
            // engine field is nulled afterwards so later callbacks guarded by null checks skip it.
            if (mIsAdmin && mIsMergeJobStreaming) {
                mEngine.stopMergeStream(mCurrentMergeJob == null ? null : mCurrentMergeJob.getMergeJobId());
                mIsMergeJobStreaming=false;
            }

            if (mIsAdmin && mIsForwardJobStreaming) {
                mEngine.stopForwardJob(mForwardJob.getForwardJobId());
                mIsForwardJobStreaming=false;
            }

            mEngine.destroy();
            mEngine = null;
        }
        if (mTrackWindowFullScreen != null) {
            mTrackWindowFullScreen.dispose();
        }
        // Each track view is disposed and the list emptied so the window manager holds no disposed
        // views.
        for (UserTrackView videoView : mTrackWindowsList) {
            videoView.dispose();
        }
        mTrackWindowsList.clear();
    }

    private void initQNRTCEngine() {
        // Encoder and audio options come from app-named preferences, with defaults from the second
        // entry of each QiNiuConfig table; an encodeMode of 0 means hardware coding and a
        // sampleRate of 0 turns on the low sample rate.
        SharedPreferences preferences = getFragmentActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        int videoWidth = preferences.getInt("width", QiNiuConfig.DEFAULT_RESOLUTION[1][0]);
        int viedoHeight = preferences.getInt("height", QiNiuConfig.DEFAULT_RESOLUTION[1][1]);
        int videoFrameRate = preferences.getInt("fps", QiNiuConfig.DEFAULT_FPS[1]);
        boolean isHwCodecEnabled = preferences.getInt("encodeMode", 0) == 0;
        int videoBitrate = preferences.getInt("bitrate", QiNiuConfig.DEFAULT_BITRATE[1]);
        boolean isMaintainRes = preferences.getBoolean("maintainRes", false);
        boolean isLowSampleRateEnabled = preferences.getInt("sampleRate", 1) == 0;
        boolean isAec3Enabled = preferences.getBoolean("aec3Enable", false);
        mCaptureMode = preferences.getInt("captureMode", 0);

        QNVideoFormat format = new QNVideoFormat(videoWidth, viedoHeight, videoFrameRate);
        //init engine
        QNRTCSetting setting = new QNRTCSetting();
        // Devices whose manufacturer matches this check always get the low sample rate and AEC3,
        // and communication mode is turned off for them, whatever the preferences say.
        boolean isOppo = "oppo".equals(Build.MANUFACTURER.toLowerCase());
        setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
                .setHWCodecEnabled(isHwCodecEnabled)
                .setMaintainResolution(isMaintainRes)
                .setVideoBitrate(videoBitrate)
                .setLowAudioSampleRateEnabled(isOppo || isLowSampleRateEnabled)
                .setAEC3Enabled(isOppo || isAec3Enabled)
                .setVideoEncodeFormat(format)
                .setVideoPreviewFormat(format);

        if (isOppo) {
            setting.setCommunicationModeOn(false);
        }
        // Replaces the bitrate set from preferences above with a network-based value in bits per
        // second: a state of 1 from the network utility gives 2000 times 1000 = 2,000,000, any
        // other state gives 1,000,000.
        setting.setVideoBitrate(getLiveBitrate() * 1000);
        MLog.e("kokoko","isOppo="+isOppo+"  isAec3Enabled="+isAec3Enabled+"  isLowSampleRateEnabled="+isLowSampleRateEnabled+"  isHwCodec="+isHwCodecEnabled);

        // Passing this fragment as the listener routes all engine callbacks to the overrides
        // below.
        mEngine = QNRTCEngine.createEngine(getFragmentActivity().getApplicationContext(), setting, this);
    }

    /**
     * Returns kilobits per second, which the caller multiplies by 1000.
     */
    private int getLiveBitrate(){
        int mNetType = NetStatusUtil.getNetworkState(getFragmentActivity());

        if (mNetType != 1) {
            return 1000;
        } else {
            return 2000;
        }
    }

    private void initLocalTrackInfoList () {
        mLocalTrackList = new ArrayList<>();
        //创建本地采集音轨
        mLocalAudioTrack = mEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setMaster(true)
                .create();
        mEngine.setLocalAudioPacketCallback(mLocalAudioTrack, new QNLocalAudioPacketCallback() {
            @Override
            public int onPutExtraData(ByteBuffer byteBuffer, int capacity) {
                // When extra data is on, one byte is written at the start of the buffer; flip sets
                // limit to 1 and position to 0, so the callback reports 1 extra byte, and 0 means
                // nothing is attached.
                if (mAddExtraAudioData) {
                    byteBuffer.rewind();
                    byte extra = 0x11;
                    byteBuffer.put(extra);
                    byteBuffer.flip();
                    return byteBuffer.remaining();
                }
                return 0;
            }

            @Override
            public int onSetMaxEncryptSize(int pcmSize) {
                if (mEnableAudioEncrypt) {
                    return pcmSize + 10;
                }
                return 0;
            }

            @Override
            public int onEncrypt(ByteBuffer pcmBytes, int pcmSize, ByteBuffer encryptedBytes) {
                // Writes two fixed marker bytes and then the whole PCM buffer; for 960 PCM bytes
                // this returns 962. The remote onDecrypt checks for the same two bytes and strips
                // them.
                if (mEnableAudioEncrypt) {
                    encryptedBytes.rewind();
                    pcmBytes.rewind();
                    encryptedBytes.put((byte) 0x18);
                    encryptedBytes.put((byte) 0x19);
                    encryptedBytes.put(pcmBytes);
                    encryptedBytes.flip();
                    return encryptedBytes.remaining();
                }
                return 0;
            }

        });
        mLocalTrackList.add(mLocalAudioTrack);

        // Screen tracks preview at full screen size and 15 fps and are sent at 1,500,000 bps.
        QNVideoFormat format = new QNVideoFormat(mScreenWidth, mScreenHeight, 15);
        // 创建本地视频 Track
        switch (mCaptureMode) {
            //摄像头采集模式
            case 0:
                mLocalVideoTrack = mEngine.createTrackInfoBuilder()
                        .setSourceType(QNSourceType.VIDEO_CAMERA)
                        .setMaster(true)
                        .setTag("camera")
                        .create();
                mLocalTrackList.add(mLocalVideoTrack);
                break;
            //桌面共享采集模式
            case 1:
                mLocalScreenTrack = mEngine.createTrackInfoBuilder()
                        .setVideoPreviewFormat(format)
                        .setBitrate(BITRATE_FOR_SCREEN_VIDEO)
                        .setSourceType(QNSourceType.VIDEO_SCREEN)
                        .setMaster(true)
                        .setTag("screen")
                        .create();
                mLocalTrackList.add(mLocalScreenTrack);
                break;
            //同时采集摄像头和桌面共享模式
            case 3:
                mLocalScreenTrack = mEngine.createTrackInfoBuilder()
                        .setSourceType(QNSourceType.VIDEO_SCREEN)
                        .setVideoPreviewFormat(format)
                        .setBitrate(BITRATE_FOR_SCREEN_VIDEO)
                        .setMaster(true)
                        .setTag("screen")
                        .create();
                mLocalVideoTrack = mEngine.createTrackInfoBuilder()
                        .setSourceType(QNSourceType.VIDEO_CAMERA)
                        .setTag("camera")
                        .create();
                mLocalTrackList.add(mLocalScreenTrack);
                mLocalTrackList.add(mLocalVideoTrack);
                break;
        }
    }


    private void disconnectWithErrorMessage(final String errorMessage) {
        // Non-cancelable, so the only way out is the button, which finishes the host activity.
        new android.app.AlertDialog.Builder(getContext())
                .setTitle(getText(R.string.channel_error_title))
                .setMessage(errorMessage)
                .setCancelable(false)
                .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        getFragmentActivity().finish();
                    }
                }).create().show();
    }

    /**
     * The error flag is never reset, so only the first fatal error in this fragment's life shows a
     * dialog.
     */
    private void reportError(final String errorMessage) {
        if (!mIsError) {
            mIsError = true;
            disconnectWithErrorMessage(errorMessage);
        }
    }


    private void showKickoutDialog(final String userId) {
        // The dialog is built once and reused; each call updates its message and rebinds the
        // positive button, so the kick goes to the most recent user id.
        if (mKickOutDialog == null) {
            mKickOutDialog = new AlertDialog.Builder(getContext())
                    .setNegativeButton(R.string.negative_dialog_tips, null)
                    .create();
        }
        mKickOutDialog.setMessage(getString(R.string.kickout_tips, userId));
        mKickOutDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.positive_dialog_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mEngine.kickOutUser(userId);
            }
        });
        mKickOutDialog.show();
    }

    private void resetMergeStream() {
        MLog.e("Fragment_QiNiuLive","开始更新合流布局---resetMergeStream()");
        MLog.e("Fragment_Chat","----------重置不留布局resetMergeStream()");
        List<QNMergeTrackOption> qnMergeTrackOptionList = new ArrayList<>();
        // Video options are paired by index with the rectangles from SplitUtils, so both lists
        // must have the same count. With two video tracks, splitAll3 must return two rectangles;
        // on any mismatch the method returns without changing the layout.
        List<RTCTrackMergeOption> rtcTrackMergeOptionList = mRoomUsersMergeOption.getRTCVideoMergeOptions();

        if (!rtcTrackMergeOptionList.isEmpty()) {
            int size = rtcTrackMergeOptionList.size();
            // Uses the running merge job's size when one exists, so rectangles match the canvas
            // the server is composing; before any job it falls back to the static streaming size.
            int mergeWidth = mCurrentMergeJob == null ? QNAppServer.STREAMING_WIDTH : mCurrentMergeJob.getWidth();
            int mergeHeight = mCurrentMergeJob == null ? QNAppServer.STREAMING_HEIGHT : mCurrentMergeJob.getHeight();
            List<QNMergeTrackOption> qnMergeTrackOptions = SplitUtils.splitAll3(size, mergeWidth, mergeHeight,I_is_Main_LiveRoom);
            if (qnMergeTrackOptions.size() != rtcTrackMergeOptionList.size()) {
                MLog.e("Fragment_QiNiuLive","split option error.");
                return;
            }
            for (int i = 0; i < qnMergeTrackOptions.size(); i ++) {
                RTCTrackMergeOption rtcTrackMergeOption = rtcTrackMergeOptionList.get(i);
                // Excluded tracks still take a slot in the split, so their rectangle is computed
                // but not sent.
                if (rtcTrackMergeOption.isTrackInclude()) {
                    rtcTrackMergeOption.updateQNMergeTrackOption(qnMergeTrackOptions.get(i));
                    qnMergeTrackOptionList.add(rtcTrackMergeOption.getQNMergeTrackOption());
                }
            }
        }

        // Audio options carry no rectangle and are added as they are, after the video ones.
        List<RTCTrackMergeOption> rtcTrackMergeOptionList1 = mRoomUsersMergeOption.getRTCAudioTracks();
        if (!rtcTrackMergeOptionList1.isEmpty()) {
            for (RTCTrackMergeOption rtcTrackMergeOption : rtcTrackMergeOptionList1) {
                if (rtcTrackMergeOption.isTrackInclude()) {
                    qnMergeTrackOptionList.add(rtcTrackMergeOption.getQNMergeTrackOption());
                }
            }
        }
        MLog.e("Fragment_QiNiuLive","resetMergeStream()333333="+mIsMergeJobStreaming);
        // Layouts are only sent while a merge job runs; otherwise the computed list is dropped and
        // rebuilt on the next call.
        if (mIsMergeJobStreaming) {
            mEngine.setMergeStreamLayouts(qnMergeTrackOptionList, mCurrentMergeJob == null ? null : mCurrentMergeJob.getMergeJobId());
        }
    }

    /**
     * Pre-increment, so the first success after the start value 50 gives 51.
     */
    private int updateSerialNum() {
        return ++mSerialNum;
    }

    /**
     * Registers a user in the merge options so later published tracks can be placed; an empty user
     * data string is used for the local host.
     */
    private void userJoinedForStreaming(String remoteUserId, String userData) {
        mRoomUsersMergeOption.onUserJoined(remoteUserId, userData);
    }

    private void userLeftForStreaming(String remoteUserId) {
        mRoomUsersMergeOption.onUserLeft(remoteUserId);
    }

    @Override
    public void onRoomStateChanged(QNRoomState roomState) {
        MLog.e("Fragment_QiNiuLive","：onRoomStateChanged:" + roomState.name());
        switch (roomState) {
            case CONNECTING:
                MLog.e("onRoomStateChanged:CONNECTING---"+getString(R.string.connecting_to, mRoomId));
                Toa(getString(R.string.connecting_to1));
                break;
            case CONNECTED:
                //房间内发布自己的音视频
                if (mIsAdmin) {
                    userJoinedForStreaming(mUserId, "");
                }
                // Publishes the full local list, screen track included; the publish result arrives
                // in onLocalPublished, which starts the right push job.
                mEngine.publishTracks(mLocalTrackList);
                MLog.e("onRoomStateChanged:CONNECTED---已连接");
                Toa(getString(R.string.connected_to_room));
                // Resets the retry counter from the base class after a successful join.
                reconnectNum =3;

                SendBrotherFragment("聊天室",AppCommInfo.EventCode.Live_MasterStartRoom,null);
                mIsJoinedRoom=true;
                if(!isConnectLiveStatus()) {
                    SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_MasterStartTimer, true);
                }
                break;
            case IDLE:
                if (mIsAdmin) {
                    userLeftForStreaming(mUserId);
                }
                break;
            case RECONNECTING:
                MLog.e("onRoomStateChanged:RECONNECTING---"+getString(R.string.reconnecting_to_room));
                Toa(getString(R.string.connecting_to1));
                if(!isConnectLiveStatus()) {
                    SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_MasterStartTimer, false);
                }
                break;
            case RECONNECTED:
                MLog.e("onRoomStateChanged:RECONNECTED---"+getString(R.string.connected_to_room));
                Toa(getString(R.string.connected_to_room));
                // With a connected-session token, the merge job is created again after
                // reconnecting, so the combined stream resumes on the same fixed job id.
                if(!TextUtils.isEmpty(pkLiveRoomToken)){
                    startMergeStreamingJob();
                }

                if(!isConnectLiveStatus()) {
                    SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_MasterStartTimer, true);
                }
                break;
        }
    }

    @Override
    public void onRoomLeft() {
        if(!TextUtils.isEmpty(pkLiveRoomToken)){
            mEngine.joinRoom(pkLiveRoomToken);
        }else if(isWaitStopConnectLiveToMyLive){
            mEngine.joinRoom(mRoomToken);
        }
    }


    @Override
    public void onRemoteUserJoined(String remoteUserId, String userData) {
        updateRemoteLogText("onRemoteUserJoined:remoteUserId = " + remoteUserId + " ,userData = " + userData);
        // Remote users are registered for merging as soon as they join; their tracks are added
        // once they publish.
        if (mIsAdmin) {
            userJoinedForStreaming(remoteUserId, userData);
        }
    }

    @Override
    public void onRemoteUserReconnecting(String remoteUserId) {
        MLog.e("onRemoteUserReconnecting 远端用户: " + remoteUserId + " 重连中");
        if (mIsMergeJobStreaming) {
            Toa("对方正在连接中...");
        }
    }

    @Override
    public void onRemoteUserReconnected(String remoteUserId) {
        MLog.e("onRemoteUserReconnected 远端用户: " + remoteUserId + " 重连成功");
        Toa("对方重新连接成功...");
    }

    @Override
    public void onRemoteUserLeft(String remoteUserId) {
        MLog.e("bababa","onRemoteUserLeft="+remoteUserId);
        updateRemoteLogText("onRemoteUserLeft:remoteUserId = " + remoteUserId);
        if (mIsAdmin) {
            userLeftForStreaming(remoteUserId);
        }

        // Each remote departure tells the chat room fragment to end the connection, passing the
        // departed user's id.
        SendBrotherFragment("聊天室",AppCommInfo.EventCode.Live_QiNiuStopConnectLive,remoteUserId);

    }

    @Override
    public void onLocalPublished(List<QNTrackInfo> trackInfoList) {
        updateRemoteLogText("onLocalPublished，mUserId="+mUserId);

        if (mIsAdmin) {
            MLog.e("Fragment_QiNiuLive","本地用户发布-----------"+(pkLiveRoomToken==null));
            // Records the whole local list, not the engine's returned list, as this host's
            // published tracks in the merge options.
            mRoomUsersMergeOption.onTracksPublished(mUserId, mLocalTrackList);

            MLog.e("Fragment_Chat","本地用户发布------onLocalPublished");
            // No connected-session token means a solo broadcast, so only the local tracks are
            // forwarded; with a token the tracks are merged with the other host's.
            if(TextUtils.isEmpty(pkLiveRoomToken)) {
                MLog.e("Fragment_Chat","&&&&&&&&&&&&&&&&   "+"开始单转合流"+"   &&&&&&&&&&&&&&&&&&&&&&&&&&&&");
                startForwardJob();
            }else {
                startMergeStreamingJob();
            }
        }
    }

    @Override
    public void onRemotePublished(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        updateRemoteLogText("远端用户更新了：onRemotePublished:remoteUserId = " + remoteUserId);
        // Remote audio gets a packet callback that mirrors the local one: it reads the single
        // extra byte and strips the two marker bytes when decrypting.
        for (QNTrackInfo trackInfo : trackInfoList) {
            if (!trackInfo.isAudio()) {
                continue;
            }
            mEngine.setRemoteAudioPacketCallback(trackInfo, new QNRemoteAudioPacketCallback() {
                @Override
                public void onGetExtraData(ByteBuffer byteBuffer, int length) {
                    if(length > 0) {
                        byteBuffer.rewind();
                        byte extra = byteBuffer.get();
                        Log.i(TAG,"extra size " + length + " data " + extra);
                    }
                }

                @Override
                public int onSetMaxDecryptSize(int encryptedSize) {
                    if(mEnableAudioEncrypt) {
                        return encryptedSize;
                    }
                    return 0;
                }

                @Override
                public int onDecrypt(ByteBuffer encryptedBytes, int encryptedSize, ByteBuffer decryptedBytes) {
                    if(mEnableAudioEncrypt) {
                        encryptedBytes.rewind();
                        decryptedBytes.rewind();
                        // Frames without both marker bytes return 0, and so do all frames when
                        // encryption is off. For 962 encrypted bytes with markers, 960 bytes are
                        // copied and returned.
                        if(encryptedBytes.get(0) == (byte)0x18 && encryptedBytes.get(1) == (byte)0x19) {
                            encryptedBytes.position(2);
                            decryptedBytes.put(encryptedBytes);
                            return encryptedSize - 2;
                        }
                    }
                    return 0;
                }

            });
        }
        MLog.e("Fragment_QiNiuLive","远程用户加入-----------"+remoteUserId);
        // Remote tracks are recorded for merging even without a running job, so a later merge job
        // can lay them out; the layout itself is only sent if merging.
        mRoomUsersMergeOption.onTracksPublished(remoteUserId, trackInfoList);
        if (mIsAdmin) {
            resetMergeStream();
        }
    }

    @Override
    public void onRemoteUnpublished(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        updateRemoteLogText("onRemoteUnpublished:remoteUserId = " + remoteUserId);
        if (mTrackWindowMgr != null) {
            // Both the windows and the merge records drop the tracks, so the next layout leaves
            // their slots out.
            mTrackWindowMgr.removeTrackInfo(remoteUserId, trackInfoList);
        }
        mRoomUsersMergeOption.onTracksUnPublished(remoteUserId, trackInfoList);

        if (mIsAdmin && mIsMergeJobStreaming) {
            resetMergeStream();
        }
    }

    @Override
    public void onRemoteUserMuted(String remoteUserId, List<QNTrackInfo> trackInfoList) {

        updateRemoteLogText("远端用户成功操作静默---onRemoteUserMuted:remoteUserId = " +remoteUserId);
        MLog.e("vavava","onRemoteUserMuted-----------");
        // Mute state in the windows is refreshed only during a merge job, the only time remote
        // tracks are shown.
        if (mTrackWindowMgr != null && mIsMergeJobStreaming) {
            mTrackWindowMgr.onTrackInfoMuted(remoteUserId);
        }
    }

    @Override
    public void onSubscribedProfileChanged(String remoteUserId, List<QNTrackInfo> trackInfoList) {

    }

    @Override
    public void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        updateRemoteLogText("成功订阅远端用户的---onSubscribed:remoteUserId = " + remoteUserId);
        // A subscribed remote track gets a window here; publishing alone only adds it to the merge
        // options.
        if (mTrackWindowMgr != null) {
            mTrackWindowMgr.addTrackInfo(remoteUserId, trackInfoList);
        }
    }

    @Override
    public void onKickedOut(String userId) {
        Toa(getString(R.string.kicked_by_admin));
        // Clears the session token so onRoomLeft does not try to rejoin the other room while the
        // activity finishes.
        pkLiveRoomToken=null;
        getFragmentActivity().finish();
    }

    @Override
    public void onMessageReceived(QNCustomMessage customMessage) {
    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice routing) {
        updateRemoteLogText("onAudioRouteChanged: " + routing.name());
    }

    @Override
    public void onCreateMergeJobSuccess(String mergeJobId) {
        updateSerialNum();
        MLog.e("Fragment_QiNiuLive", "合流任务创建成功onCreateMergeJobSuccess="+ mergeJobId+"  mIsAdmin="+mIsAdmin+"   I_is_Main_LiveRoom=="+I_is_Main_LiveRoom);
        MLog.e("Fragment_Chat", "合流任务创建成功onCreateMergeJobSuccess="+ mergeJobId+"  mIsAdmin="+mIsAdmin);
        // The flag is set before resetMergeStream, since that method sends layouts only while it
        // is true.
        mIsMergeJobStreaming = true;
        if (mIsAdmin) {
            resetMergeStream();
        }

        // Only one output runs at a time: once the merge job exists, the solo forward job is
        // stopped so the push URL is not fed twice.
        if (mIsForwardJobStreaming) {
            mEngine.stopForwardJob(mForwardJob.getForwardJobId());
            mIsForwardJobStreaming=false;
            MLog.e("Fragment_QiNiuLive", "关闭了之前的单路转推任务="+ mForwardJob.getForwardJobId());
            MLog.e("Fragment_Chat", "关闭了之前的单路转推任务="+ mForwardJob.getForwardJobId());
        }
        // The chat room is told which side created the merge, with this room's id in both cases.
        if(I_is_Main_LiveRoom){
            SendBrotherFragment("聊天室",AppCommInfo.EventCode.Live_MasterCreateMergeLiveSucess,mRoomId);
        }else{
            SendBrotherFragment("聊天室",AppCommInfo.EventCode.Live_DepudyMasterCreateMergeLiveSucess,mRoomId);
        }
    }

    @Override
    public void onCreateForwardJobSuccess(String forwardJobId) {
        updateSerialNum();
        // Reaching a forward job completes the return to the own room, so the wait flag is cleared
        // and no further rejoin happens in onRoomLeft.
        isWaitStopConnectLiveToMyLive=false;
        mIsForwardJobStreaming=true;
        MLog.e("Fragment_QiNiuLive", "创建单转成功了onCreateForwardJobSuccess="+ forwardJobId);
        // Goes back to the single full-screen view and stops any merge job left from a connected
        // session, so the forward job is the only output.
        mTrackWindowMgr.resetFullTrackView();
        if (mIsMergeJobStreaming) {
            if (mCurrentMergeJob != null) {
                mEngine.stopMergeStream(mCurrentMergeJob.getMergeJobId());
                mIsMergeJobStreaming = false;
                MLog.e("Fragment_QiNiuLive", "onCreateForwardJobSuccess取消了合流转推");

            }
        }
        if (mRoomUsersMergeOption != null) {
            // Refreshes the merge records after switching back, so a later merge starts from
            // current data.
            mRoomUsersMergeOption.refreshMergeData();
        }
    }

    @Override
    public void onError(int errorCode, final String description) {
        MLog.e("Fragment_QiNiuLive", "-------------------onError====="+errorCode+"   description="+description);

        // Each known code gets its own toast and return; 10005 is the only one sent to
        // reportError, which ends the activity through its dialog.
        switch (errorCode) {
            case 10005:
                reportError("房间被关闭");
                return;
            case 10011:
                MLog.e("Fragment_QiNiuLive", "房间人数已满!");
                Toa("房间人数已满！");
                return;
            case 10004:
            case 20111:
                try {
                    // Rebuilds the windows with just the local audio and camera tracks, as
                    // DataInit does, since remote windows may no longer be valid.
                    mTrackWindowMgr.reset();
                    List<QNTrackInfo> trackInfoList = new ArrayList<>(mLocalTrackList);
                    trackInfoList.remove(mLocalScreenTrack);
                    mTrackWindowMgr.addTrackInfo(mUserId, trackInfoList);
                    if(errorCode==10004) {
                        MLog.e("Fragment_QiNiuLive", "发布失败:" + description);
                        Toa("网络异常，即将重连，请注意网络质量！");
                    }

                    // On 20111 during a solo broadcast, a new push URL and token are requested
                    // from the base class; getPushStreamResult below rejoins with a returned token
                    // or reopens the live on failure.
                    if(errorCode == 20111 && TextUtils.isEmpty(pkLiveRoomToken)){
                        MLog.e("Fragment_QiNiuLive","---------------------------------ERROR_AUTH_FAIL 即将重连");
                        Toa("认证失败，即将重连！");
                        sendGetPushUrl();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toa("token过期：-----errorCode-----"+e.getMessage());
                }
                return;
            case 10001:
            case 20103:
                MLog.e("Fragment_QiNiuLive", "roomToken 错误，请检查后重新生成，再加入房间");
                Toa("直播间信息无效或错误！");
                return;
            case 10002:
                MLog.e("Fragment_QiNiuLive", "roomToken过期");
                Toa("直播间信息过期！");
                getFragmentActivity().finish();
                return;
            case 20503:
                MLog.e("Fragment_QiNiuLive", "请检查摄像头权限，或者被占用");
                Toa("请检查摄像头权限，或者被占用！");
                return;

            case 10022:
                MLog.e("Fragment_QiNiuLive", "不允许同一用户重复加入!");
                Toa("不允许同一用户重复加入！");
                return;

            case 10053:
                MLog.e("Fragment_QiNiuLive", "请检查参数设置:" + description);
                Toa("请检查参数设置:" + description);
                return;

            case 10051:
                MLog.e("Fragment_QiNiuLive", "请检查用户权限:" + description);
                Toa("请检查用户权限:" + description);
                return;

            case 20500:

                // A publish failure outside a connected state is handled by joining again, which
                // publishes through the CONNECTED branch; when connected, the local list is
                // published again right away.
                if(mEngine.getRoomState()!=QNRoomState.CONNECTED&&mEngine.getRoomState()!=QNRoomState.RECONNECTED){
                    MLog.e("Fragment_QiNiuLive", "发布失败，请加入房间发布:" + description);
                    Toa("发布失败，请加入房间发布:" + description);
                    mEngine.joinRoom(mRoomToken);
                    return;
               }
                MLog.e("Fragment_QiNiuLive", "发布失败:" + description);
                Toa("发布失败:" + description);
                mEngine.publishTracks(mLocalTrackList);
                return;
            default:
                MLog.e("Fragment_QiNiuLive", "异常报错了------errorCode:" + errorCode + " description:" + description);
                Toa("其他异常："+description);
                return;
        }
    }

    @Override
    public void onStatisticsUpdated(QNStatisticsReport report) {
    }

    @Override
    public void onRemoteStatisticsUpdated(List<QNStatisticsReport> reports) {
    }

    /**
     * The nine small views plus the full-screen one are the complete window pool given to the
     * window manager; a LinkedList holds them.
     */
    private void initQiNiuView(){
        mTrackWindowFullScreen = (UserTrackView) findViewById(R.id.track_window_full_screen);
        mTrackWindowsList = new LinkedList<>(
                Arrays.asList(
                        (UserTrackView) findViewById(R.id.track_window_a),
                        (UserTrackView) findViewById(R.id.track_window_b),
                        (UserTrackView) findViewById(R.id.track_window_c),
                        (UserTrackView) findViewById(R.id.track_window_d),
                        (UserTrackView) findViewById(R.id.track_window_e),
                        (UserTrackView) findViewById(R.id.track_window_f),
                        (UserTrackView) findViewById(R.id.track_window_g),
                        (UserTrackView) findViewById(R.id.track_window_h),
                        (UserTrackView) findViewById(R.id.track_window_i)
                )
        );
    }

    private void startForwardJob() {
        // A merge flagged as running with no job object makes the method return, so no forward job
        // starts beside it.
        if (!mIsForwardJobStreaming) {
            if (mIsMergeJobStreaming && mCurrentMergeJob == null) {
                return;
            }
            // The forward job is built once and reused under a fixed id; only the push URL is
            // refreshed, picking up the current serial number.
            if (mForwardJob == null) {
                mForwardJob = new QNForwardJob();
                mForwardJob.setForwardJobId(mRoomId+"_forword");
                mForwardJob.setAudioTrack(mLocalAudioTrack);
                // Mode 3 forwards the camera, not the screen, even though the screen is the master
                // track in that mode.
                switch (mCaptureMode) {
                    case 0:
                        mForwardJob.setVideoTrack(mLocalVideoTrack);
                        break;
                    case 1:
                        mForwardJob.setVideoTrack(mLocalScreenTrack);
                        break;
                    case 3:
                        mForwardJob.setVideoTrack(mLocalVideoTrack);
                        break;
                }
            }
            mForwardJob.setPublishUrl(getPushUrl());
            mEngine.createForwardJob(mForwardJob);
            MLog.e("Fragment_QiNiuLive", "创建单路转推任务，mRoomId="+mRoomId+" publishUrl="+getPushUrl()+"   url="+liveTokenInfo.getUrl());
        }
    }

    private void stopForwardJob() {
        // Does nothing if no forward job was ever built.
        if (mForwardJob != null) {
            mEngine.stopForwardJob(mForwardJob.getForwardJobId());
            mIsForwardJobStreaming = false;
        }
    }

    private void changeQNBeauty(float smoothLevel, float whiten, float red) {
        // The beauty levels are fixed at 0.5 each; only the enable flag comes from state.
        QNBeautySetting qnBeautySetting = new QNBeautySetting(0.5f, 0.5f, 0.5f);
        qnBeautySetting.setEnable(mBeautyEnabled);


        mEngine.setBeauty(qnBeautySetting);
    }

    private void setRemoteAudio(boolean enable) {
        mEngine.muteRemoteAudio(!enable);
    }

    ///只会静音自己 远端都收不到自己的音频
    private void setMuted(boolean mute) {
        // Sets the track's mute state, then tells the engine so remote users get the change, then
        // refreshes the local window.
        if (mEngine != null && mLocalAudioTrack != null) {
            mLocalAudioTrack.setMuted(!mute);
            mEngine.muteTracks(Collections.singletonList(mLocalAudioTrack));
            if (mTrackWindowMgr != null) {
                mTrackWindowMgr.onTrackInfoMuted(mUserId);
            }
        }
    }

    public void cameraSwitch() {
        if (mEngine != null) {
            // The filter engine's facing follows the switch result, so mirroring keeps matching
            // the active camera.
            mEngine.switchCamera(new QNCameraSwitchResultCallback() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                    mFilterEngine.setCameraFacing(b ? CameraConfigs.CameraFacing.Front : CameraConfigs.CameraFacing.Back);
                    MLog.e(TAG, "onCameraSwitchDone="+b);
                }

                @Override
                public void onCameraSwitchError(String s) {
                    MLog.e(TAG, "onCameraSwitchError="+s);
                }
            });
        }
    }


    private void updateRemoteLogText(String str) {
        MLog.e(TAG, str);
    }

    //==停止合流==
    private void stopMergeStreamingJob() {
        if (mIsMergeJobStreaming){
            mEngine.stopMergeStream(mCurrentMergeJob == null ? null : mCurrentMergeJob.getMergeJobId());
            mIsMergeJobStreaming=false;
            Toa("停止合流！！！");
        }else{
            Toa("未开启合流，配置未生效！！！");
        }
    }
    //==开启合流==
    private void startMergeStreamingJob() {
        MLog.e("Fragment_Chat", "开始进入主播的房间 startMergeStreamingJob-----");
        // Any merge job is stopped first because the new one reuses the same id derived from the
        // room.
        if (mIsMergeJobStreaming) {
            mEngine.stopMergeStream(mCurrentMergeJob == null ? null : mCurrentMergeJob.getMergeJobId());
        }
        mCurrentMergeJob = new QNMergeJob();

        // The push URL carries the current serial number, and the success callback raises it for
        // the next job.
        mCurrentMergeJob.setPublishUrl(getPushUrl());
        // Output is 25 fps at the static screen-derived size, filled without distortion, at
        // 1,000,000 bps allowed to move between 900,000 and 1,100,000.
        mCurrentMergeJob.setFps(25);
        mCurrentMergeJob.setWidth(QNAppServer.STREAMING_WIDTH);
        mCurrentMergeJob.setHeight(QNAppServer.STREAMING_HEIGHT);
        mCurrentMergeJob.setMergeJobId(mRoomId+"_merge");
        mCurrentMergeJob.setStretchMode(QNStretchMode.ASPECT_FILL);
        mCurrentMergeJob.setBitrate(1000 * 1000);
        mCurrentMergeJob.setMinBitrate(900 * 1000);
        mCurrentMergeJob.setMaxBitrate(1100 * 1000);
        mEngine.createMergeJob(mCurrentMergeJob);

        MLog.e("Fragment_Chat", "创建合流转推任务，mRoomId="+mRoomId+" publishUrl="+liveTokenInfo.getUrl()+"  ="+liveTokenInfo.getUrl());
        MLog.e("Fragment_QiNiuLive", "创建合流转推任务，mRoomId="+mRoomId+" publishUrl="+liveTokenInfo.getUrl());
    }


    @Override
    protected void getPushStreamResult(Entity_LiveTokenInfo result,boolean success) {
        super.getPushStreamResult(result, success);
        try {
            // On success both the local token and the shared entity are updated before rejoining,
            // so later rejoins after leaving use the new token.
            if (success) {
                mRoomToken = result.getRoomToken();
                liveTokenInfo.setRoomToken(mRoomToken);
                liveTokenInfo.setType(result.getType());
                MLog.e("重新加入完全属于自己的房间token");
                mEngine.joinRoom(mRoomToken);
            } else {
                toReOpenLive();
            }
        }catch (Exception e){
            MLog.e("Fragment_QiNiuLive", "getPushStreamResult---异常了："+e.getMessage());
        }
    }

    @Override
    protected void toReOpenLive() {
        super.toReOpenLive();
        Toa("直播异常，请重新进入直播");
        SendBrotherFragment("直播间UI",AppCommInfo.EventCode.Live_MasterExcepitionLiveRoom,null);
    }

    @Override
    protected void getConnectLiveRoomToken(String pkLiveRoomToken) {
        super.getConnectLiveRoomToken(pkLiveRoomToken);
        this.pkLiveRoomToken = pkLiveRoomToken;
        leaveLiveRoom(true);
    }

    /**
     * Example: a base URL with serial 51 becomes the base followed by "?serialnum=51".
     */
    public String getPushUrl(){
        return liveTokenInfo.getUrl()+"?serialnum="+mSerialNum;
    }

    private void initTuSDK(){
        // Guarded so repeated calls do not start another GL thread, add another editor bar or set
        // the callback again.
        if(tuSdkInit)return;
        mGLThread = new HandlerThread("Fragment_QiNiuLive");
        mGLThread.start();
        mGLHandler = new Handler(mGLThread.getLooper());

        // Uses the cached filter list when present; otherwise the list is read from the bundled
        // config file.
        String[] tuFilter= QiNiuUtil.tuFilter;
        if(tuFilter==null||tuFilter.length==0){
            tuFilter=QiNiuUtil.getTuFilterArrays(getFragmentActivity(), "TuSDK.bundle/others/lsq_tusdk_configs.json");
        }
        mEditorBarFragment = TuSDKEditorBarFragment.newInstance(tuFilter, new String[]{});
        // The filter engine is normally made later in onCaptureStarted, which binds it to the
        // editor bar there; this branch covers an engine that already exists.
        if (mFilterEngine != null) {
            mEditorBarFragment.setFilterEngine(mFilterEngine);
            mFilterEngine.setMediaEffectDelegate(mEditorBarFragment.getMediaEffectDelegate());
        }

        tuSdkInit=true;
        mEngine.setCaptureVideoCallBack(mRenderCallback);
        getFragmentActivity().getFM().beginTransaction().add(R.id.lsq_editor_bar_layout, mEditorBarFragment).commit();
    }

    private boolean isFront=true;
    private SelesWindowsSurface mSelesWindowsSurface=null;

    /**
     * Every captured frame passes through this callback, where its texture is replaced with the
     * filter engine's output before encoding.
     */
    private QNCaptureVideoCallback mRenderCallback = new QNCaptureVideoCallback() {
        @Override
        public void onCaptureStarted() {
            createFilterEngine();
        }

        @Override
        public void onPreviewFrame(byte[] bytes, int i, int i1, int i2, int i3, long l) {

        }

        @Override
        public void onRenderingFrame(VideoFrame.TextureBuffer buffer, long l) {
            // Until the filter engine exists the frame keeps its original texture and passes
            // unfiltered, while creation is tried for the following frames.
            newTextureId = buffer.getTextureId();
            if (mGLHandler == null || mFilterEngine == null){
                createFilterEngine();
                return;
            }

            newTextureId = mFilterEngine.processFrame(buffer.getTextureId(),buffer.getWidth(),buffer.getHeight(),l);
            SelesContext.checkGlError("RoomActivity After Process");
            // Waits for the GPU to finish the filter pass so the encoder does not read a texture
            // that is still being drawn.
            GLES20.glFinish();
            buffer.setTextureId(newTextureId);
        }

        @Override
        public void onCaptureStopped() {
            destroyFilterEngine();
        }

    };

    /**
     * Built lazily and then reconfigured each time capture starts, so facing and output
     * orientation match isFront even when the engine already existed.
     */
    private void createFilterEngine(){
        EGL14.eglGetCurrentContext();
        if (mFilterEngine == null){
                initEngine();
        }
        mFilterEngine.setCameraFacing(isFront ? CameraConfigs.CameraFacing.Front : CameraConfigs.CameraFacing.Back);
        // Overrides the Up output orientation set in initEngine: the front camera gets a mirrored
        // left rotation and the back camera a plain left one.
        mFilterEngine.setOutputImageOrientation(isFront ? ImageOrientation.LeftMirrored : ImageOrientation.Left);
        if (mEditorBarFragment != null){
            mEditorBarFragment.setFilterEngine(mFilterEngine);
        }
    }

    private void initEngine(){
        // Created on the thread running the capture callbacks, with live stickers and face
        // detection on; onSurfaceCreated is called last, after every option is set.
        mFilterEngine = new TuSdkFilterEngineImpl(false,true);
        mFilterEngine.setCameraFacing(CameraConfigs.CameraFacing.Front);
        mFilterEngine.setInputImageOrientation(ImageOrientation.LeftMirrored);
        mFilterEngine.setOutputImageOrientation(ImageOrientation.Up);
        mFilterEngine.setEnableLiveSticker(true);
        mFilterEngine.setEnableFaceDetection(true);

        mFilterEngine.setFilterChangedListener(new TuSdkFilterEngine.TuSdkFilterEngineListener() {
            @Override
            public void onFilterChanged(FilterWrap seles) {
                // Keeps the latest filter chain the engine reports.
                mSelesOutInput = seles;
            }

            @Override
            public void onPreviewScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onPictureDataCompleted(IntBuffer buffer, TuSdkSize surfaceSize) {

            }
        });
        mFilterEngine.onSurfaceCreated();

    }

    /**
     * Release runs inline in the capture callback, on the thread that owns the GL context. The
     * filter engine field is nulled there, and the render callback then recreates it on the next frame.
     */
    private void destroyFilterEngine(){
        if (mFilterEngine != null) {
            mFilterEngine.release();
            mFilterEngine = null;
        }
        if (mSelesWindowsSurface != null){
            mSelesWindowsSurface.release();
            mSelesWindowsSurface = null;
        }
    }


    @Override
    public Object onEvent(int EventTag, Object EventData) {
        switch (EventTag){
            case AppCommInfo.EventCode.Live_MasterIsConnect:{
                // Answers whether a merge job is running, which siblings treat as a connected
                // session.
                return mIsMergeJobStreaming;
            }
            case AppCommInfo.EventCode.Live_MasterStopConnectLive:{
                pkLiveRoomToken=null;
                mTrackWindowMgr.clearConnectLiveInfo();
                // The owning host keeps its room and just switches back to the forward job; a
                // guest host leaves and sets the wait flag so onRoomLeft rejoins its own room.
                if(I_is_Main_LiveRoom){
                    SendBrotherFragment("聊天室",1081,null);
                    startForwardJob();
                    I_is_Main_LiveRoom=false;
                    return null;
                }
                leaveLiveRoom(true);
                isWaitStopConnectLiveToMyLive=true;
                SendBrotherFragment("聊天室",1081,null);
                I_is_Main_LiveRoom=false;
            }break;
            case AppCommInfo.EventCode.Live_MasterStartConnectLive:{
                // Ignored until the first successful join; the owning host then starts merging in
                // its own room.
                if(!mIsJoinedRoom)return null;
                I_is_Main_LiveRoom=true;
                MLog.e("Fragment_Chat","-----------"+"开始进行  合流转播"+"-----------------------");
                startMergeStreamingJob();
            }break;
            case AppCommInfo.EventCode.Live_DepudyMasterJoinOtherLiveRoom://直播开麦
            {
                MLog.e("Fragment_Chat","开始进入主播的房间 111111111=="+mEngine.getRoomState());
            // The notification's content is passed to createConnectRoomToken, and the returned
            // token arrives in getConnectLiveRoomToken, which leaves and switches rooms; this side
            // becomes the guest.
            if(!mIsJoinedRoom)return null;
                if(EventData instanceof ChatroomNotificationMsg){
                    ChatroomNotificationMsg notificationMsg=((ChatroomNotificationMsg) EventData);
                    Entity_MsgExtra entity_msgExtra= GsonUtil.getInstance().jsonToObj(notificationMsg.getExtra(), Entity_MsgExtra.class);
                    MLog.e("Fragment_QiNiuLive","收到可以进入房间的回复："+entity_msgExtra.toString());
                    MLog.e("Fragment_Chat","开始进入主播的房间 22222222=="+mEngine.getRoomState());
                    createConnectRoomToken(notificationMsg.getContent());
                    MLog.e("Fragment_Chat","开始进入主播的房间 33333333333="+mEngine.getRoomState());
                    I_is_Main_LiveRoom=false;
                }
                }
                break;
            case AppCommInfo.EventCode.Live_SendConnectUserInfo://同意对方连麦
            {
                if(EventData instanceof Entity_MsgExtra){
                    Entity_MsgExtra msgExtra=(Entity_MsgExtra) EventData;
                    // Stores the other host's details in the window manager for the connected
                    // view.
                    mTrackWindowMgr.setConnectUserInfo(msgExtra);
                }
            }
            break;


            //=====底部点击
            case AppCommInfo.EventCode.Live_ChangeLiveStatus:{
                // Before joining, this returns true without toggling. During a session it shows
                // the confirm dialog and returns 0; otherwise it returns the new video state.
                if(!mIsJoinedRoom)return true;
                if(mVideoEnabled){
                    boolean isConnectLive=(boolean)SendBrotherFragment("聊天室",AppCommInfo.EventCode.Live_IsConnectLive,null);
                    if(isConnectLive){
                        showStopConnectDialog();
                        return 0;
                    }
                }
               return onToggleVideo();
            }
            case AppCommInfo.EventCode.Live_ChangeCarema:{
                if(!mIsJoinedRoom)return null;
                cameraSwitch();
            }break;

            case AppCommInfo.EventCode.Live_OpenBeauty:{
                if(!mIsJoinedRoom)return null;
                // 0 opens skin, 1 stickers, 2 plastic and 3 filters in the editor bar; other
                // values do nothing.
                int BeautyType=(int)EventData;
                switch (BeautyType) {
                    case 0:
                        mEditorBarFragment.openSkin();
                        break;
                    case 1:
                        mEditorBarFragment.openSticker();
                        break;
                    case 2:
                        mEditorBarFragment.openPlastic();
                        break;
                    case 3:
                        mEditorBarFragment.openFilter();
                        break;
                }
            }break;

            // Event 1081, which this fragment also sends to the chat room when ending a session,
            // always leaves and returns to the own room, whichever side owns the session.
            case 1081:{
                I_is_Main_LiveRoom=false;
                pkLiveRoomToken=null;
                mTrackWindowMgr.clearConnectLiveInfo();
                isWaitStopConnectLiveToMyLive=true;

                leaveLiveRoom(true);

            }break;

            case AppCommInfo.EventCode.Live_MasterLeaveRoom://点击关闭直播间
                // During a merge the chat room is first told to end the session, then the live
                // closes fully.
                if(mIsMergeJobStreaming){
                    SendBrotherFragment("聊天室",1081,null);
                }
                leaveLiveRoom(false);
                break;
        }
        return super.onEvent(EventTag, EventData);
    }

    private void showStopConnectDialog() {
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setContextTex("暂停直播，连麦也将断开，是否确认？").setTopVisibility(false)
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setLeftBtnStr("确定").setRightBtnStr("取消")
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int whichBottomBtn, View view) {
                        dialog.dismiss();
                        // Bottom button 1 is labeled "确定" and confirms. The event is sent to
                        // "直播推流", the tag this fragment returns from getFragmentTag, so it arrives
                        // back in onEvent.
                        if (whichBottomBtn == 1) {

                            SendBrotherFragment("直播推流",AppCommInfo.EventCode.Live_MasterStopConnectLive,null);
                        }
                    }
                });
        dialog.show();
    }

    public boolean  onToggleVideo() {
        // Needs a camera track, so in screen-only mode nothing changes and the current state is
        // returned. In mode 3 both video tracks are muted together.
        if (mEngine != null && mLocalVideoTrack != null) {
            mVideoEnabled = !mVideoEnabled;
            mLocalVideoTrack.setMuted(!mVideoEnabled);
            if (mLocalScreenTrack != null) {
                mLocalScreenTrack.setMuted(!mVideoEnabled);
                mEngine.muteTracks(Arrays.asList(mLocalScreenTrack, mLocalVideoTrack));
            } else {
                mEngine.muteTracks(Collections.singletonList(mLocalVideoTrack));
            }
            if (mTrackWindowMgr != null) {
                mTrackWindowMgr.onTrackInfoMuted(mUserId);
            }
        }
        return mVideoEnabled;
    }

    /**
     * With true the room is left only to switch rooms, and onRoomLeft rejoins. With false the
     * session token is cleared so no rejoin happens, the chat room is closed, and duration and
     * viewer count are read from the UI fragment for the end screen before the activity finishes.
     */
    public void leaveLiveRoom(boolean ConnectVideo){
        if(mEngine!=null){
            mEngine.leaveRoom();
        }

        if(!ConnectVideo) {
            pkLiveRoomToken=null;
            //关闭聊天室
            SendBrotherFragment("聊天室",AppCommInfo.EventCode.Live_MasterLeaveRoom,null);

            //关闭直播间
            String vid=(String)SendBrotherFragment("直播间UI",AppCommInfo.EventCode.Live_GetLiveAllTime,null);
            String clid=(String)SendBrotherFragment("直播间UI",AppCommInfo.EventCode.Live_GetLiveUserNum,null);

            Activity_LiveEnd.open(getContext(),vid,clid,liveTokenInfo.getMaster_broad().getId());
            getFragmentActivity().finish();
        }
    }

    /**
     * A stored token from the other host is what marks a connected session here, not the merge
     * flag.
     */
    private boolean isConnectLiveStatus(){
       return !TextUtils.isEmpty(pkLiveRoomToken);
    }

}
