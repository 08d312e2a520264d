/*
 * Maps the integer notification codes coming from the player to named constants, with NONE as the
 * placeholder.
 */
package com.qiniu.qmedia.component.player

// region 播放信息
enum class QMediaItemNotify(val value: Int) {
    // 占位
    NONE(0),
    // 通知流的格式
    NOTIFY_INPUT_STREAM_OPEN(40002),
    // 资源输入流错误
    NOTIFY_INPUT_STREAM_IO_ERROR(40005),
    // 打开资源输入流错误
    NOTIFY_INPUT_STREAM_OPEN_ERROR(40006),
    // 事件循环接收到(状态切换)不合法的命令
    NOTIFY_EVENT_LOOP_COMMOND_NOT_ALLOW(90000);

    companion object {
        /**
         * Scans every constant; an unmatched code such as 12345 yields NONE instead of throwing.
         */
        fun valueOf(value: Int) = values().firstOrNull { it.value == value } ?: NONE
    }
}
// endregion
