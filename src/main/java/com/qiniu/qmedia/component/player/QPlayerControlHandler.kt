/*
 * Sits between the app and the native player object: control calls such as init, play, seek, stop
 * and switchQuality are forwarded to it, and its numbered notify events, each carrying a Bundle,
 * are turned into typed callbacks on one listener list per event kind. While dispatching, it also
 * caches the latest duration, position, buffer position, FPS, bitrate, download speed and player
 * state, which the public read-only properties expose. Quality switching is tracked in two
 * structures. A per-user map holds the quality that is actually rendered, and a serial-tagged list
 * holds the switches still in flight. A state listener registered at construction clears the
 * rendered-quality map on PREPARE and calls unInit on END.
 */
package com.qiniu.qmedia.component.player

import android.content.Context
import android.os.Bundle

/**
 * Constructing an instance immediately registers one state listener and one notify listener on the
 * JNI object, so each handler instance should own its own JNI object.
 */
class QPlayerControlHandler(private val mQPlayerJNI: QPlayerJNI) : QIPlayerStateChangeListenerCollection,
    QIPlayerControlHandler {
    //播放进度监听器列表
    private val mQPlayerProgressListeners = mutableListOf<QIPlayerProgressListener>()

    //码率监听器列表
    private val mQPlayerBiteRateListeners = mutableListOf<QIPlayerBiteRateListener>()

    //FPS 监听器列表
    private val mQPlayerFPSListeners = mutableListOf<QIPlayerFPSListener>()

    //下载状态监听器列表
    private val mQPlayerDownloadListeners = mutableListOf<QIPlayerDownloadListener>()

    //缓冲状态监听器列表
    private val mQPlayerBufferingListeners = mutableListOf<QIPlayerBufferingListener>()

    //当前码率监听器列表
    private val mQPlayerQualityListeners = mutableListOf<QIPlayerQualityListener>()

    /**
     * Receives reconnect start, reconnect end and open-failure events, each tagged with the user
     * type and URL type that produced it.
     */
    private val mQIPlayerNetworkListeners = mutableListOf<QIPlayerMediaNetworkListener>()

    /**
     * Only told when the render transformer cannot handle the stream's format; no format details
     * are passed.
     */
    private val mQIPlayerFormatListeners = mutableListOf<QIPlayerFormatListener>()

    /**
     * Receives authentication success, and failure together with the error type read from the
     * event.
     */
    private val mQIPlayerAuthenticationListeners = mutableListOf<QIPlayerAuthenticationListener>()

    /**
     * Receives raw SEI byte arrays; events without a payload are dropped before reaching these
     * listeners.
     */
    private val mQIPlayerSEIDataListeners = mutableListOf<QIPlayerSEIDataListener>()

    /**
     * Receives the speed reported by the native side, which may differ from the value last passed
     * to setSpeed.
     */
    private val mQIPlayerSpeedListeners = mutableListOf<QIPlayerSpeedListener>()

    /**
     * Shared by two events: the chosen video decode type, and a codec id the input stream cannot
     * decode.
     */
    private val mQIPlayerVideoDecodeTypeListeners = mutableListOf<QIPlayerVideoDecodeListener>()

    /**
     * Told which command the native event loop rejected and the player state it was in at the
     * time.
     */
    private val mQIPlayerCommandNotAllowListeners = mutableListOf<QIPlayerCommandNotAllowListener>()

    /**
     * Lists are plain ArrayLists with no duplicate check, so adding a listener twice makes it fire
     * twice per event. Callbacks iterate these lists directly, so listeners should not add or
     * remove listeners from inside a callback.
     */
    fun addPlayerVideoDecodeTypeListener(listener: QIPlayerVideoDecodeListener) {
        mQIPlayerVideoDecodeTypeListeners.add(listener)
    }

    /**
     * Removes only the first equal occurrence; removing a listener that was never added does
     * nothing.
     */
    fun removePlayerVideoDecodeTypeListener(listener: QIPlayerVideoDecodeListener) {
        mQIPlayerVideoDecodeTypeListeners.remove(listener)
    }

    fun removeAllPlayerVideoDecodeTypeListener() {
        mQIPlayerVideoDecodeTypeListeners.clear()
    }

    fun addPlayerCommandNotAllowListener(listener: QIPlayerCommandNotAllowListener) {
        mQIPlayerCommandNotAllowListeners.add(listener)
    }

    fun removePlayerCommandNotAllowListener(listener: QIPlayerCommandNotAllowListener) {
        mQIPlayerCommandNotAllowListeners.remove(listener)
    }

    fun removeAllPlayerCommandNotAllowListener() {
        mQIPlayerCommandNotAllowListeners.clear()
    }

    fun addPlayerSpeedChangeListener(listener: QIPlayerSpeedListener) {
        mQIPlayerSpeedListeners.add(listener)
    }

    fun removePlayerSpeedChangeListener(listener: QIPlayerSpeedListener) {
        mQIPlayerSpeedListeners.remove(listener)
    }

    fun removeAllPlayerSpeedChangeListener() {
        mQIPlayerSpeedListeners.clear()
    }

    /**
     * Progress listeners receive (duration, position), where duration is whatever the last
     * stream-open event set, or 0 before one arrives.
     */
    fun addPlayerProgressChangeListener(listener: QIPlayerProgressListener) {
        mQPlayerProgressListeners.add(listener)
    }

    fun removePlayerProgressChangeListener(listener: QIPlayerProgressListener) {
        mQPlayerProgressListeners.remove(listener)
    }

    fun removeAllPlayerProgressChangeListener() {
        mQPlayerProgressListeners.clear()
    }

    /**
     * Buffering start and end are only forwarded; no buffering flag is cached on this object.
     */
    fun addPlayerBufferingChangeListener(listener: QIPlayerBufferingListener) {
        mQPlayerBufferingListeners.add(listener)
    }

    fun removePlayerBufferingChangeListener(listener: QIPlayerBufferingListener) {
        mQPlayerBufferingListeners.remove(listener)
    }

    fun removeAllPlayerBufferingChangeListener() {
        mQPlayerBufferingListeners.clear()
    }


    fun addPlayerFPSChangeListener(listener: QIPlayerFPSListener) {
        mQPlayerFPSListeners.add(listener)
    }

    fun removePlayerFPSChangeListener(listener: QIPlayerFPSListener) {
        mQPlayerFPSListeners.remove(listener)
    }

    fun removeAllPlayerFPSChangeListener() {
        mQPlayerFPSListeners.clear()
    }


    /**
     * The bitrate value sent to these listeners is also kept in biteRate.
     */
    fun addPlayerBiteRateChangeListener(listener: QIPlayerBiteRateListener) {
        mQPlayerBiteRateListeners.add(listener)
    }

    fun removePlayerBiteRateChangeListener(listener: QIPlayerBiteRateListener) {
        mQPlayerBiteRateListeners.remove(listener)
    }

    fun removeAllPlayerBiteRateChangeListener() {
        mQPlayerBiteRateListeners.clear()
    }

    /**
     * Download listeners get the speed and the buffer position from the same event, read in that
     * order.
     */
    fun addPlayerDownloadChangeListener(listener: QIPlayerDownloadListener) {
        mQPlayerDownloadListeners.add(listener)
    }

    fun removePlayerDownloadChangeListener(listener: QIPlayerDownloadListener) {
        mQPlayerDownloadListeners.remove(listener)
    }

    fun removeAllPlayerDownloadChangeListener() {
        mQPlayerDownloadListeners.clear()
    }

    /**
     * Quality listeners receive four kinds of callback: retry-later, start, complete, and failed
     * or canceled.
     */
    fun addPlayerQualityListener(listener: QIPlayerQualityListener) {
        mQPlayerQualityListeners.add(listener)
    }

    fun removePlayerQualityListener(listener: QIPlayerQualityListener) {
        mQPlayerQualityListeners.remove(listener)
    }

    fun removeAllPlayerQualityListener() {
        mQPlayerQualityListeners.clear()
    }

    fun addPlayerMediaNetworkListener(listener: QIPlayerMediaNetworkListener) {
        mQIPlayerNetworkListeners.add(listener)
    }

    fun removePlayerMediaNetworkListener(listener: QIPlayerMediaNetworkListener) {
        mQIPlayerNetworkListeners.remove(listener)
    }

    fun removeAllPlayerMediaNetworkListener() {
        mQIPlayerNetworkListeners.clear()
    }


    fun addPlayerFormatListener(listener: QIPlayerFormatListener) {
        mQIPlayerFormatListeners.add(listener)
    }

    fun removePlayerFormatListener(listener: QIPlayerFormatListener) {
        mQIPlayerFormatListeners.remove(listener)
    }

    fun removeAllPlayerFormatListeners() {
        mQIPlayerFormatListeners.clear()
    }


    fun addPlayerAuthenticationListener(listener: QIPlayerAuthenticationListener) {
        mQIPlayerAuthenticationListeners.add(listener)
    }

    fun removePlayerAuthenticationListener(listener: QIPlayerAuthenticationListener) {
        mQIPlayerAuthenticationListeners.remove(listener)
    }

    /**
     * Clears only the authentication listeners, despite the shorter name.
     */
    fun removeAllPlayerAuthentications() {
        mQIPlayerAuthenticationListeners.clear()
    }

    fun addPlayerSEIDataListener(listener: QIPlayerSEIDataListener) {
        mQIPlayerSEIDataListeners.add(listener)
    }

    fun removePlayerSEIDataListener(listener: QIPlayerSEIDataListener) {
        mQIPlayerSEIDataListeners.remove(listener)
    }

    fun removeAllPlayerSEIDataListeners() {
        mQIPlayerSEIDataListeners.clear()
    }

    //当前参与者码率
    private val mCurrentQualities = hashMapOf<String, HashMap<QURLType, Int>>()

    /**
     * Switches announced by SWITCH_START, in arrival order, each with the native serial.
     * Completion, failure and cancel events trim it. PREPARE does not clear it.
     */
    private var mSwitchingQualities = arrayListOf<QPlayerInnerQuality>()

    /**
     * 当前播放`progress`
     */
    var currentPosition = 0L
        /**
         * Written only when a render-progress event arrives.
         */
        private set

    /**
     * 当前缓冲进度
     */
    var bufferPositon = 0L
        /**
         * Written together with downloadSpeed by the downloading event, never by progress events.
         */
        private set

    /**
     * 当前播放流的时长
     */
    var duration = 0L
        /**
         * Set by the stream-open event and kept until the next one; PREPARE does not reset it.
         */
        private set

    /**
     * 当前FPS
     */
    var fps = 0
        private set

    /**
     * 当前码率
     */
    var biteRate = 0L
        private set

    /**
     * 下载速度
     */
    var downloadSpeed = 0L
        private set

    /**
     * 当前播放器状态
     */
    var currentPlayerState = QPlayerState.NONE
        /**
         * Updated by the state listener registered in init. removeAllPlayerStateChangeListener
         * also removes that internal listener, after which this value stops changing and END no
         * longer triggers unInit.
         */
        private set

    var speed = 1.0f
        /**
         * Written only by setSpeed, not by the native speed-change event.
         */
        private set

    init {

        // Registered through this class's own method, so it lives in the JNI object's
        // state-listener list alongside the app's listeners.
        addPlayerStateChangeListener(object : QIPlayerStateChangeListener {
            override fun onStateChanged(state: QPlayerState) {
                currentPlayerState = state
                if (currentPlayerState == QPlayerState.END) {
                    // END releases the native side right here, so control calls made after END
                    // reach an un-initialised JNI object.
                    mQPlayerJNI.unInit()
                } else if (currentPlayerState == QPlayerState.PREPARE) {
                    // Rendered qualities from the previous stream are dropped so switchQuality
                    // does not refuse a quality only because the old stream had it.
                    clearCurrentQualities()
                }
            }
        })

        // Every branch that reads data uses !!, so a null Bundle on those events throws a
        // NullPointerException inside this callback.
        mQPlayerJNI.addPlayerNotifyListener(object : QIPlayerNotifyListener {
            override fun onNotify(id: QPlayerNotify, data: Bundle?) {
                when (id) {
                    QPlayerNotify.NOTIFY_INPUT_STREAM_OPEN -> {
                        // Only cached here; no listener is told, and progress callbacks pick up
                        // the new value on their next event.
                        duration = data!!.getLong(QPlayerNotifyParamKeys.STREAM_DURATION.value)
                    }
                    QPlayerNotify.NOTIFY_RENDER_PROGRESS -> {
                        currentPosition = data!!.getLong(QPlayerNotifyParamKeys.CURRENT_RENDER_PROGRESS.value)
                        for (listener in mQPlayerProgressListeners) {
                            listener.onProgressChanged(duration, currentPosition)
                        }
                    }
                    QPlayerNotify.NOTIFY_RENDER_BUFFERRING_START -> {
                        for (listener in mQPlayerBufferingListeners) {
                            listener.onBufferingStart()
                        }
                    }
                    QPlayerNotify.NOTIFY_RENDER_BUFFERRING_END -> {
                        for (listener in mQPlayerBufferingListeners) {
                            listener.onBufferingEnd()
                        }
                    }
                    QPlayerNotify.NOTIFY_DETECT_FPS -> {
                        fps = data!!.getInt(QPlayerNotifyParamKeys.FPS.value)
                        for (listener in mQPlayerFPSListeners) {
                            listener.onFPSChanged(fps)
                        }
                    }
                    QPlayerNotify.NOTIFY_DETECT_BITRATE -> {
                        biteRate = data!!.getLong(QPlayerNotifyParamKeys.BITE_RATE.value)
                        for (listener in mQPlayerBiteRateListeners) {
                            listener.onBiteRateChanged(biteRate)
                        }
                    }
                    QPlayerNotify.NOTIFY_DETECT_DOWNLOADING -> {
                        downloadSpeed = data!!.getLong(QPlayerNotifyParamKeys.DOWNLOAD_BIT.value)
                        // data is already known non-null after the !! on the line above, so no
                        // second assertion is needed.
                        bufferPositon = data.getLong(QPlayerNotifyParamKeys.BUFFER_PROGRESS.value)
                        for (listener in mQPlayerDownloadListeners) {
                            listener.onDownloadChanged(downloadSpeed, bufferPositon)
                        }
                    }
                    QPlayerNotify.NOTIFY_INPUT_STREAM_QUALITY_SWITCH_RETRY_LATER -> {
                        // The "" default covers a missing key; the later `?: ""` also guards
                        // against a stored null value.
                        val userType = data!!.getString(QPlayerNotifyParamKeys.USER_TYPE.value, "")
                        val urlType = QURLType.valueOf(data.getInt(QPlayerNotifyParamKeys.URL_TYPE.value))
                        val newQuality = data.getInt(QPlayerNotifyParamKeys.NEW_QUALITY.value)
                        for (listener in mQPlayerQualityListeners) {
                            listener.onQualitySwitchRetryLater(userType ?: "", urlType, newQuality)
                        }
                    }
                    // A switch is recorded as pending only when this event arrives, not when
                    // switchQuality is called.
                    QPlayerNotify.NOTIFY_INPUT_STREAM_QUALITY_SWITCH_START -> {
                        val userType = data!!.getString(QPlayerNotifyParamKeys.USER_TYPE.value, "")
                        val urlType = QURLType.valueOf(data.getInt(QPlayerNotifyParamKeys.URL_TYPE.value))
                        val oldQuality = data.getInt(QPlayerNotifyParamKeys.OLD_QUALITY.value)
                        val newQuality = data.getInt(QPlayerNotifyParamKeys.NEW_QUALITY.value)
                        val qualitySerial = data.getInt(QPlayerNotifyParamKeys.QUALITY_SERIAL.value)

                        // The serial stored here is what later completion, failure and cancel
                        // events match against.
                        mSwitchingQualities.add(QPlayerInnerQuality(QQuality(userType, urlType, newQuality), qualitySerial))

                        for (listener in mQPlayerQualityListeners) {
                            listener.onQualitySwitchStart(userType ?: "", urlType, newQuality, oldQuality)
                        }
                    }

                    // Audio and video quality changes share one path and one rendered-quality map,
                    // keyed by URL type.
                    QPlayerNotify.NOTIFY_AUDIO_RENDER_QUALITY_CHANGED,
                    QPlayerNotify.NOTIFY_VIDEO_RENDER_QUALITY_CHANGED -> {
                        val userType = data!!.getString(QPlayerNotifyParamKeys.USER_TYPE.value, "")
                        val urlType = QURLType.valueOf(data.getInt(QPlayerNotifyParamKeys.URL_TYPE.value))
                        val oldQuality = data.getInt(QPlayerNotifyParamKeys.OLD_QUALITY.value)
                        val newQuality = data.getInt(QPlayerNotifyParamKeys.NEW_QUALITY.value)
                        val qualitySerial = data.getInt(QPlayerNotifyParamKeys.QUALITY_SERIAL.value)

                        // The cache is updated before listeners run, so a listener that calls
                        // getCurrentQuality already sees newQuality.
                        setCurrentQuality(userType ?: "", urlType, newQuality)

                        // Completion clears every pending switch up to this serial. For example,
                        // with pending serials 3, 4 and 5 and a completion at 4, only 5 remains,
                        // and getSwitchingQuality then reports serial 5's quality.
                        mSwitchingQualities.removeAll {
                            it.qualitySerial <= qualitySerial
                        }

                        for (listener in mQPlayerQualityListeners) {
                            listener.onQualitySwitchComplete(userType ?: "", urlType, newQuality, oldQuality)
                        }
                    }

                    QPlayerNotify.NOTIFY_INPUT_STREAM_QUALITY_SWITCH_FAILED -> {
                        // No default is passed here, so a missing user type arrives as null and
                        // becomes "" only in the callback arguments.
                        val userType = data!!.getString(QPlayerNotifyParamKeys.USER_TYPE.value)
                        val urlType = QURLType.valueOf(data.getInt(QPlayerNotifyParamKeys.URL_TYPE.value))
                        val oldQuality = data.getInt(QPlayerNotifyParamKeys.OLD_QUALITY.value)
                        val newQuality = data.getInt(QPlayerNotifyParamKeys.NEW_QUALITY.value)
                        val qualitySerial = data.getInt(QPlayerNotifyParamKeys.QUALITY_SERIAL.value)

                        // Only the newest entry whose serial matches exactly is removed. For
                        // example, with pending serials 2 and 3 and a failure at 3, serial 2 stays
                        // pending. An unmatched serial leaves the list untouched.
                        mSwitchingQualities.findLast {
                            it.qualitySerial == qualitySerial
                        }?.run { mSwitchingQualities.remove(this) }

                        for (listener in mQPlayerQualityListeners) {
                            listener.onQualitySwitchFailed(userType ?: "", urlType, newQuality, oldQuality)
                        }
                    }
                    // Handled the same way as a failed switch: one exact-serial removal, then the
                    // listener callbacks.
                    QPlayerNotify.NOTIFY_INPUT_STREAM_QUALITY_SWITCH_CANCELED -> {
                        val userType = data!!.getString(QPlayerNotifyParamKeys.USER_TYPE.value)
                        val urlType = QURLType.valueOf(data.getInt(QPlayerNotifyParamKeys.URL_TYPE.value))
                        val oldQuality = data.getInt(QPlayerNotifyParamKeys.OLD_QUALITY.value)
                        val newQuality = data.getInt(QPlayerNotifyParamKeys.NEW_QUALITY.value)
                        val qualitySerial = data.getInt(QPlayerNotifyParamKeys.QUALITY_SERIAL.value)
                        mSwitchingQualities.findLast {
                            it.qualitySerial == qualitySerial
                        }?.run { mSwitchingQualities.remove(this) }
                        for (listener in mQPlayerQualityListeners) {
                            listener.onQualitySwitchCanceled(userType ?: "", urlType, newQuality, oldQuality)
                        }
                    }
                    QPlayerNotify.NOTIFY_INPUT_STREAM_RECONNECT_START -> {
                        val userType = data!!.getString(QPlayerNotifyParamKeys.USER_TYPE.value)
                        val urlType = QURLType.valueOf(data.getInt(QPlayerNotifyParamKeys.URL_TYPE.value))
                        val reTryTime = data.getInt(QPlayerNotifyParamKeys.CONNECT_RETRY_TIME.value)
                        val url = data.getString(QPlayerNotifyParamKeys.URL.value)
                        for (listener in mQIPlayerNetworkListeners) {
                            listener.onReconnectStart(userType ?: "", urlType, url ?: "", reTryTime)
                        }
                    }
                    // Reconnect end carries an error code, mapped to OpenError before dispatch, in
                    // addition to the retry count and URL.
                    QPlayerNotify.NOTIFY_INPUT_STREAM_RECONNECT_END -> {
                        val userType = data!!.getString(QPlayerNotifyParamKeys.USER_TYPE.value)
                        val urlType = QURLType.valueOf(data.getInt(QPlayerNotifyParamKeys.URL_TYPE.value))
                        val reTryTime = data.getInt(QPlayerNotifyParamKeys.CONNECT_RETRY_TIME.value)
                        val url = data.getString(QPlayerNotifyParamKeys.URL.value)
                        val error = data.getInt(QPlayerNotifyParamKeys.NETWORK_ERROR.value)
                        val openError = QIPlayerMediaNetworkListener.OpenError.valueOf(error)

                        for (listener in mQIPlayerNetworkListeners) {
                            listener.onReconnectEnd(
                                userType ?: "",
                                urlType,
                                url ?: "",
                                reTryTime,
                                openError
                            )
                        }
                    }
                    QPlayerNotify.NOTIFY_INPUT_STREAM_OPEN_ERROR -> {
                        val userType = data!!.getString(QPlayerNotifyParamKeys.USER_TYPE.value)
                        val urlType = QURLType.valueOf(data.getInt(QPlayerNotifyParamKeys.URL_TYPE.value))
                        val url = data.getString(QPlayerNotifyParamKeys.URL.value)
                        val error = data.getInt(QPlayerNotifyParamKeys.NETWORK_ERROR.value)
                        val openError = QIPlayerMediaNetworkListener.OpenError.valueOf(error)
                        for (listener in mQIPlayerNetworkListeners) {
                            listener.onOpenFailed(
                                userType ?: "",
                                urlType,
                                url ?: "",
                                openError
                            )
                        }
                    }
                    QPlayerNotify.NOTIFY_EVENT_SPEED_CHANGE -> {
                        // Falls back to 1f when the event has no speed value.
                        val newSpeed = data!!.getFloat(QPlayerNotifyParamKeys.SPEED.value, 1f)
                        for (listener in mQIPlayerSpeedListeners) {
                            listener.onSpeedChanged(
                                newSpeed
                            )
                        }
                    }
                    QPlayerNotify.NOTIFY_DECODE_VIDEO_DECODE_TYPE -> {
                        val decodeType = data!!.getInt(QPlayerNotifyParamKeys.DECODE_TYPE.value)
                        val type = QPlayerDecodeType.valueOf(decodeType)
                        for (listener in mQIPlayerVideoDecodeTypeListeners) {
                            listener.onVideoDecodeByType(
                                type
                            )
                        }
                    }

                    // An unsupported codec is reported through the decode-type listener list, not
                    // through the format listeners.
                    QPlayerNotify.NOTIFY_INPUT_STREAM_NOT_SUPPORT_CODEC_FORMAT -> {
                        val codecId = data!!.getInt(QPlayerNotifyParamKeys.CODEC_ID.value)
                        for (listener in mQIPlayerVideoDecodeTypeListeners) {
                            listener.notSupportCodecFormat(
                                codecId
                            )
                        }
                    }

                    QPlayerNotify.NOTIFY_EVENT_LOOP_COMMOND_NOT_ALLOW -> {
                        val conmmnadName = data!!.getString(QPlayerNotifyParamKeys.COMMAND_NAME.value)
                        // A missing state value falls back to 0 before the mapping to
                        // QPlayerState.
                        val playerState = QPlayerState.valueOf(data.getInt(QPlayerNotifyParamKeys.PLAYER_STATE.value, 0))
                        for (listener in mQIPlayerCommandNotAllowListeners) {
                            listener.onCommandNotAllow(conmmnadName ?: "", playerState);
                        }
                    }

                    QPlayerNotify.NOTIFY_RENDER_TRANSFORMER_NOT_SUPPORT_TRANSFORM_FORMAT -> {
                        for (listener in mQIPlayerFormatListeners) {
                            listener.onFormatNotSupport()
                        }
                    }

                    QPlayerNotify.NOTIFY_AUTHENTICATION_SUCESS -> {
                        for (listener in mQIPlayerAuthenticationListeners) {
                            listener.on_authentication_success()
                        }
                    }


                    // The error type is read from data inside the loop, once per listener; with no
                    // listeners, data is never touched.
                    QPlayerNotify.NOTIFY_AUTHENTICATION_FAILED -> {
                        for (listener in mQIPlayerAuthenticationListeners) {
                            listener.on_authentication_failed(
                                QAuthenticationErrorType.valueOf(
                                    data!!.getInt(QPlayerNotifyParamKeys.AUTHENTICATION_ERROR_TYPE.value)
                                )
                            )
                        }
                    }

                    QPlayerNotify.NOTIFY_VIDEO_SEI_DATA -> {
                        // This return leaves onNotify entirely, so an SEI event with no byte array
                        // reaches no listener.
                        val seiData = data!!.getByteArray(QPlayerNotifyParamKeys.SEI_DATA.value) ?: return
                        for (listener in mQIPlayerSEIDataListeners) {
                            listener.onSEIData(seiData)
                        }
                    }
                    else -> {}
                }
            }
        }
        )
    }


    /**
     * State listeners are kept by the JNI object, not by this class, which only passes them
     * through.
     */
    override fun addPlayerStateChangeListener(listener: QIPlayerStateChangeListener) {
        mQPlayerJNI.addPlayerStateChangeListener(listener)
    }

    /**
     * The control methods from here on return the JNI result unchanged and add no state of their
     * own; setSpeed and switchQuality are the exceptions.
     */
    override fun forceAuthenticationFromNetwork(): Boolean {
        return mQPlayerJNI.forceAuthenticationFromNetwork()
    }

    /**
     * init is not called by the constructor; the listeners registered in init are attached before
     * any native initialisation.
     */
    override fun init(context: Context): Boolean {
        return mQPlayerJNI.init(context)
    }

    override fun pauseRender(): Boolean {
        return mQPlayerJNI.pauseRender()
    }

    override fun playMediaItem(mediaItem: QMediaItemContext): Boolean {
        return mQPlayerJNI.playMediaItem(mediaItem)
    }

    override fun playMediaModel(mediaModel: QMediaModel, startPos: Long): Boolean {
        return mQPlayerJNI.playMediaModel(mediaModel, startPos)
    }

    override fun release(): Boolean {
        return mQPlayerJNI.release()
    }

    override fun removeAllPlayerStateChangeListener() {
        mQPlayerJNI.removeAllPlayerStateChangeListener()
    }

    override fun removePlayerStateChangeListener(listener: QIPlayerStateChangeListener) {
        mQPlayerJNI.removePlayerStateChangeListener(listener)
    }

    override fun resumeRender(): Boolean {
        return mQPlayerJNI.resumeRender()
    }

    override fun seek(position: Long): Boolean {
        return mQPlayerJNI.seek(position)
    }

    override fun setDecodeType(type: QPlayerSetting.QPlayerDecoder): Boolean {
        return mQPlayerJNI.setDecodeType(type)
    }

    override fun setSEIEnable(enable: Boolean): Boolean {
        return mQPlayerJNI.setSEIEnable(enable)
    }

    override fun setSeekMode(mode: QPlayerSetting.QPlayerSeek): Boolean {
        return mQPlayerJNI.setSeekMode(mode)
    }

    override fun setStartAction(action: QPlayerSetting.QPlayerStart): Boolean {
        return mQPlayerJNI.setStartAction(action)
    }

    override fun stop(): Boolean {
        return mQPlayerJNI.stop()
    }


    /**
     * Refuses a no-op switch locally. If user "a" is currently rendering 720 for this URL type, a
     * request for 720 returns false without a native call, while a request for 1080 goes through.
     */
    override fun switchQuality(userType: String, urlType: QURLType, quality: Int, immediately: Boolean): Boolean {
        val currentQuality = mCurrentQualities.get(userType)

        // Only the rendered quality is checked, so repeating a request for a switch that is still
        // pending is still sent to the native side.
        if (currentQuality?.get(urlType) == quality) {
            return false
        }

        return mQPlayerJNI.switchQuality(userType, urlType, quality, immediately)
    }


    /**
     * Returns INVALID_QUALITY_ID until a quality-changed event has arrived for this user and URL
     * type since the last PREPARE.
     */
    fun getCurrentQuality(userType: String, urlType: QURLType): Int {
        return mCurrentQualities.get(userType)?.get(urlType) ?: INVALID_QUALITY_ID
    }


    /**
     * Returns INVALID_QUALITY_ID when no pending switch matches, for example once a completion
     * with an equal or higher serial has cleared them.
     */
    fun getSwitchingQuality(userType: String, urlType: QURLType): Int {
        // the pending switch with the highest serial wins; on equal serials the earliest one is kept
        return mSwitchingQualities
            .filter { it.quality.userType == userType && it.quality.urlType == urlType }
            .fold(null, { acc: QPlayerInnerQuality?, quality: QPlayerInnerQuality ->
                acc?.takeIf {
                    // With pending entries serial 2 at quality 480 and serial 5 at quality 1080,
                    // the fold returns the 1080 entry.
                    it.qualitySerial >= quality.qualitySerial
                } ?: quality
            })?.quality?.quality ?: INVALID_QUALITY_ID
    }

    /**
     * The property changes before the native call and stays changed even if that call returns
     * false.
     */
    override fun setSpeed(speed: Float): Boolean {
        this.speed = speed
        return mQPlayerJNI.setSpeed(speed)
    }


    /**
     * Creates the inner map the first time a user type is seen, then overwrites any earlier
     * quality for this URL type.
     */
    private fun setCurrentQuality(userType: String, urlType: QURLType, quality: Int) {
        if (!mCurrentQualities.contains(userType)) {
            mCurrentQualities.put(userType, HashMap())
        };

        mCurrentQualities.get(userType)?.run {
            put(urlType, quality);
        }

    }

    /**
     * Clears only rendered qualities; pending switches and cached playback numbers stay as they
     * are.
     */
    private fun clearCurrentQualities() {
        mCurrentQualities.clear()
    }

    companion object {
        /**
         * Returned by both quality getters when nothing is known for the requested user and URL
         * type.
         */
        const val INVALID_QUALITY_ID = -1
    }

}
