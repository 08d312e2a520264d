package com.qiniu.qmedia.component.player

/**
 * Stand-in for the QPlayer2 SDK's media item: a media model prepared ahead of playing, held by
 * the tree's QMediaItemJNI and handed to QPlayerControlHandler.playMediaItem.
 */
class QMediaItemContext(mediaModel: QMediaModel, startPos: Long, logLevel: QLogLevel, localStorageDir: String) {

    internal val mQPlayMediaJNI = QMediaItemJNI(mediaModel, startPos, logLevel, localStorageDir)

    val playMediaControlHandler: QIMediaItemControlHandler
        get() = mQPlayMediaJNI
}
