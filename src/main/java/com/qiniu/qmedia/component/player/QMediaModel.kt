/*
 * Holds the stream elements and the live flag that describe one playback source, and filters those
 * elements into video or audio quality lists.
 */
package com.qiniu.qmedia.component.player

// region 播放信息

/**
 * 播放信息的数据对象，
 * 使用该数据对象信息设置播放源
 *
 * @property streamElements 播放信息
 * @property isLive 是否是直播链接
 */
data class QMediaModel(
    val streamElements: Array<QStreamElement>,
    val isLive: Boolean
) {
    /**
     * Equality and the hash use only the array contents, so two models that differ only in isLive
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QMediaModel

        if (!streamElements.contentEquals(other.streamElements)) return false

        return true
    }

    override fun hashCode(): Int {
        return streamElements.contentHashCode()
    }
}

/**
 * 获取视频清晰度的数据对象数组
 */
fun QMediaModel.getVideoQualityList(): List<QQuality> {
    val qualityList = mutableListOf<QQuality>()
    streamElements.forEach {
        // An element typed as combined audio and video appears both in this list and in the audio
        // list, keeping the element order.
        if (it.urlType == QURLType.QVIDEO.value || it.urlType == QURLType.QAUDIO_AND_VIDEO.value) {
            qualityList.add(QQuality(it.userType, QURLType.valueOf(it.urlType), it.quality))
        }
    }
    return qualityList
}

/**
 * 获取音频清晰度的数据对象数组
 */
fun QMediaModel.getAudioQualityList(): List<QQuality> {
    val qualityList = mutableListOf<QQuality>()
    streamElements.forEach {
        if (it.urlType == QURLType.QAUDIO.value || it.urlType == QURLType.QAUDIO_AND_VIDEO.value) {
            qualityList.add(QQuality(it.userType, QURLType.valueOf(it.urlType), it.quality))
        }
    }
    return qualityList
}
// endregion
