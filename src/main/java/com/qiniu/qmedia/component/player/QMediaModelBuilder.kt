package com.qiniu.qmedia.component.player

/**
 * 播放资源信息对象的Builder对象，
 * 用于设置播放源集合，和播放资源是否直播 Url。
 *
 * @see QMediaModel
 */
class QMediaModelBuilder {
    /**
     * The order in this list is the order of the array passed to QMediaModel.
     */
    private val mediaElements = ArrayList<QStreamElement>()

    /**
     * 添加一个播放资源对象
     *
     * @param userType 用户自定义播放源类型
     * @param type 播放源类型
     * @param quality 清晰度
     * @param url 播放地址
     * @param isDefault 是否是主播放源
     * @param backupUrl 备播放地址
     * @param referer referer
     *
     * @see QStreamElement
     */
    fun addElement(
        userType: String,
        type: QURLType,
        quality: Int,
        url: String,
        isDefault: Boolean,
        referer: String = "",
        backupUrl: String = "",
        videoRenderType: QVideoRenderType = QVideoRenderType.PLANE
    ) {
        // QVIDEO elements are inserted at the front, so the last one added comes first; all other
        // types keep the order they were added in.
        if (type == QURLType.QVIDEO) {
            mediaElements.add(
                0,
                QStreamElement(
                    userType,
                    type.value,
                    quality,
                    url,
                    isDefault,
                    backupUrl,
                    referer,
                    videoRenderType.value
                )
            )
        } else {
            mediaElements.add(
                QStreamElement(
                    userType, type.value, quality, url, isDefault, backupUrl, referer,
                    videoRenderType.value
                )
            )
        }
    }

    /**
     * 构建 QMediaModel 对象
     * @param isLive 是否是直播地址
     */
    fun build(isLive: Boolean): QMediaModel {
        // The array is a copy, so adding more elements later does not change models that were
        // already built.
        return QMediaModel(mediaElements.toTypedArray(), isLive)
    }
}
