package com.qiniu.qmedia.component.player

/**
 * Both handlers share one QPlayerJNI, which is created here and not exposed.
 */
class QPlayerContext
/**
 * 播放器实例
 * @param logLevel 日志级别
 * @param localStorageDir 本地存储路径
 * @see QLogLevel
 */
(logLevel: QLogLevel, localStorageDir: String) {
    private val mQPlayerJNI: QPlayerJNI = QPlayerJNI(logLevel, localStorageDir)

    val playerControlHandler: QPlayerControlHandler = QPlayerControlHandler(mQPlayerJNI)
    val playerRenderHandler: QPlayerRenderHandler = QPlayerRenderHandler(mQPlayerJNI)
}
