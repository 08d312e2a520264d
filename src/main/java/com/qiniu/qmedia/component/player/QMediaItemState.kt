package com.qiniu.qmedia.component.player

/**
 * States start at 100, so a native value of 0 does not match any entry and becomes NONE.
 */
enum class QMediaItemState(val value: Int) {
    // 占位
    NONE(100),

    // 准备
    PREPARE(101),

    // 加载中
    LOADING(102),

    // 暂停
    PAUSED(103),

    // 停止
    STOPED(104),

    // 错误
    ERROR(105),

    // 准备使用
    PREPARE_USE(106),

    // 使用中
    USED(107),

    // 废弃
    DISCARD(108);

    companion object {
        /**
         * Codes with no match fall back to NONE, the same value as the starting state.
         */
        fun valueOf(value: Int) = values().firstOrNull { it.value == value } ?: NONE
    }
}
