package com.qiniu.qmedia.component.player

import android.content.Context
import android.os.Bundle
import android.view.Surface

// Stand-ins for the QPlayer2 SDK's listener and handler interfaces that the tree's qmedia files
// implement or call.

interface QIPlayerStateChangeListener {
    fun onStateChanged(state: QPlayerState)
}

interface QIPlayerNotifyListener {
    fun onNotify(id: QPlayerNotify, data: Bundle?)
}

interface QIPlayerProgressListener {
    fun onProgressChanged(duration: Long, progress: Long)
}

interface QIPlayerBiteRateListener {
    fun onBiteRateChanged(bitrate: Long)
}

interface QIPlayerFPSListener {
    fun onFPSChanged(fps: Int)
}

interface QIPlayerDownloadListener {
    fun onDownloadChanged(speed: Long, bufferProgress: Long)
}

interface QIPlayerBufferingListener {
    fun onBufferingStart()
    fun onBufferingEnd()
}

interface QIPlayerQualityListener {
    fun onQualitySwitchStart(userType: String, urlType: QURLType, newQuality: Int, oldQuality: Int)
    fun onQualitySwitchComplete(userType: String, urlType: QURLType, newQuality: Int, oldQuality: Int)
    fun onQualitySwitchCanceled(userType: String, urlType: QURLType, newQuality: Int, oldQuality: Int)
    fun onQualitySwitchFailed(userType: String, urlType: QURLType, newQuality: Int, oldQuality: Int)
    fun onQualitySwitchRetryLater(userType: String, urlType: QURLType, newQuality: Int)
}

interface QIPlayerMediaNetworkListener {
    fun onReconnectStart(userType: String, urlType: QURLType, url: String, retryTime: Int)
    fun onReconnectEnd(userType: String, urlType: QURLType, url: String, retryTime: Int, error: OpenError)
    fun onOpenFailed(userType: String, urlType: QURLType, url: String, error: OpenError)

    enum class OpenError(val value: Int) {
        UNKNOWN(-1),
        NONE(0),
        IOERROR(-5),
        INTERRUPT(-1414092869),
        URL_INVALID(-875574520),
        FORMAT_INVALID(-1094995529);

        companion object {
            fun valueOf(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}

interface QIPlayerFormatListener {
    fun onFormatNotSupport()
}

interface QIPlayerAuthenticationListener {
    fun on_authentication_success()
    fun on_authentication_failed(error: QAuthenticationErrorType)
}

interface QIPlayerSEIDataListener {
    fun onSEIData(data: ByteArray)
}

interface QIPlayerSpeedListener {
    fun onSpeedChanged(speed: Float)
}

interface QIPlayerVideoDecodeListener {
    fun onVideoDecodeByType(type: QPlayerDecodeType)
    fun notSupportCodecFormat(codec: Int)
}

interface QIPlayerCommandNotAllowListener {
    fun onCommandNotAllow(commandName: String, state: QPlayerState)
}

interface QIPlayerRenderListener {
    fun onFirstFrameRendered(elapsedTime: Long)
}

interface QIPlayerStateChangeListenerCollection {
    fun addPlayerStateChangeListener(listener: QIPlayerStateChangeListener)
    fun removePlayerStateChangeListener(listener: QIPlayerStateChangeListener)
    fun removeAllPlayerStateChangeListener()
}

interface QIPlayerControlHandler {
    fun init(context: Context): Boolean
    fun playMediaModel(mediaModel: QMediaModel, startPos: Long): Boolean
    fun playMediaItem(mediaItem: QMediaItemContext): Boolean
    fun pauseRender(): Boolean
    fun resumeRender(): Boolean
    fun seek(position: Long): Boolean
    fun stop(): Boolean
    fun release(): Boolean
    fun switchQuality(userType: String, urlType: QURLType, quality: Int, immediately: Boolean): Boolean
    fun setSpeed(speed: Float): Boolean
    fun setDecodeType(type: QPlayerSetting.QPlayerDecoder): Boolean
    fun setStartAction(action: QPlayerSetting.QPlayerStart): Boolean
    fun setSeekMode(mode: QPlayerSetting.QPlayerSeek): Boolean
    fun forceAuthenticationFromNetwork(): Boolean
    fun setSEIEnable(enable: Boolean): Boolean
}

interface QIPlayerRenderHandler {
    fun setSurface(surface: Surface?): Boolean
    fun synchSurfaceSize(width: Int, height: Int): Boolean
    fun setRenderRatio(ratio: QPlayerSetting.QPlayerRenderRatio): Boolean
    fun setBlindType(type: QPlayerSetting.QPlayerBlind): Boolean
    fun setPanoramaViewRotate(rotateX: Float, rotateY: Float): Boolean
}

interface QIPlayerLogHandler {
    fun setLogLevel(level: QLogLevel): Boolean
    fun log(level: QLogLevel, log: String): Boolean
}

interface QIMediaItemStateChangeListener {
    fun onStateChanged(state: QMediaItemState)
}

interface QIMediaItemNotifyListener {
    fun onNotify(notify: QMediaItemNotify, data: Bundle?)
}

interface QIMediaItemStateChangeListenerCollection {
    fun addMediaItemStateChangeListener(listener: QIMediaItemStateChangeListener)
    fun removePlayMediaStateChangeListener(listener: QIMediaItemStateChangeListener)
    fun removeAllPlayMediaStateChangeListener()
}

interface QIMediaItemControlHandler {
    fun start(): Boolean
    fun pause(): Boolean
    fun resume(): Boolean
    fun stop(): Boolean
}

interface QIMediaItemUsedHandler {
    fun used(): Boolean
}

interface QIMediaItemLogHandler {
    fun setLogLevel(level: QLogLevel): Boolean
    fun log(level: QLogLevel, log: String): Boolean
}
