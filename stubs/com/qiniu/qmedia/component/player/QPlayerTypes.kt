package com.qiniu.qmedia.component.player

// Stand-ins for the value types of the QPlayer2 SDK that the tree's qmedia files use: log
// levels, stream and render kinds, player states, the player settings and the quality records.
// The numbers are this project's own; they only have to agree between these files.

enum class QLogLevel(val level: Int) {
    LOG_VERBOSE(1),
    LOG_DEBUG(2),
    LOG_INFO(3),
    LOG_WARNING(4),
    LOG_ERROR(5),
    LOG_NONE(6);
}

/** What a stream element carries. */
enum class QURLType(val value: Int) {
    NONE(-1),
    QAUDIO_AND_VIDEO(0),
    QAUDIO(1),
    QVIDEO(2);

    companion object {
        fun valueOf(value: Int) = values().firstOrNull { it.value == value } ?: NONE
    }
}

/** How a video stream is drawn: flat, or as a panorama. */
enum class QVideoRenderType(val value: Int) {
    NONE(-1),
    PLANE(0),
    PANORAMA_EQUIRECT_ANGULAR(1);
}

enum class QPlayerState(val value: Int) {
    NONE(0),
    INIT(1),
    PREPARE(2),
    PLAYING(4),
    PAUSED_RENDER(6),
    COMPLETED(7),
    SEEKING(8),
    STOPPED(9),
    ERROR(10),
    END(11);

    companion object {
        fun valueOf(value: Int) = values().firstOrNull { it.value == value } ?: NONE
    }
}

enum class QAuthenticationErrorType(val value: Int) {
    NONE(0),
    NO_BASE_AUTH(1),
    NO_VR_AUTH(2),
    NO_BLIND_AUTH(3),
    NO_SEI_AUTH(4),
    NO_SRT_AUTH(5);

    companion object {
        fun valueOf(value: Int) = values().firstOrNull { it.value == value } ?: NONE
    }
}

/** The player's settings, each passed to the player by its value. */
class QPlayerSetting {

    enum class QPlayerDecoder(val value: Int) {
        QPLAYER_DECODER_SETTING_AUTO(0),
        QPLAYER_DECODER_SETTING_HARDWARE_PRIORITY(1),
        QPLAYER_DECODER_SETTING_SOFT_PRIORITY(2);
    }

    enum class QPlayerSeek(val value: Int) {
        QPLAYER_SEEK_SETTING_NORMAL(0),
        QPLAYER_SEEK_SETTING_ACCURATE(1);
    }

    /** Whether a newly set media plays at once or waits paused. */
    enum class QPlayerStart(val value: Int) {
        QPLAYER_START_SETTING_PLAYING(0),
        QPLAYER_START_SETTING_PAUSE(1);
    }

    enum class QPlayerRenderRatio(val value: Int) {
        QPLAYER_RATIO_SETTING_AUTO(1),
        QPLAYER_RATIO_SETTING_STRETCH(2),
        QPLAYER_RATIO_SETTING_FULL_SCREEN(3),
        QPLAYER_RATIO_SETTING_16_9(4),
        QPLAYER_RATIO_SETTING_4_3(5);
    }

    /** Colour-blindness filter. */
    enum class QPlayerBlind(val value: Int) {
        NONE(0),
        RED(1),
        GREEN(2),
        BLUE(3);
    }
}

/** One playable stream of a media model (see QMediaModelBuilder.addElement). */
data class QStreamElement(
    val userType: String,
    val urlType: Int,
    val quality: Int,
    val url: String,
    val isDefault: Boolean,
    val backupUrl: String,
    val referer: String,
    val renderType: Int
)

data class QQuality(val userType: String?, val urlType: QURLType, val quality: Int)

/** A quality switch the player has started and not yet finished, with its serial number. */
data class QPlayerInnerQuality(val quality: QQuality, val qualitySerial: Int)
