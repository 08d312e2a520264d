/*
 * Lists the decoder modes by their integer value; valueOf returns NONE for any value that matches
 * no mode.
 */
package com.qiniu.qmedia.component.player

enum class QPlayerDecodeType(val value: Int) {
    // 占位
    NONE(0),
    // 软解
    SOFTWARE(1),
    // 硬解(Surface)
    HARDWARE_SURFACE(10),
    // 硬解(ByteBuffer)
    HARDWARE_BUFFER(11),
    // 软硬结合加速
    FIRST_FRAME_ACCEL(2);

    companion object {
        fun valueOf(value: Int) = values().firstOrNull { it.value == value } ?: NONE
    }
}
