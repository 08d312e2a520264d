package com.qiniu.qmedia.component.player

/**
 * The values must match the ids sent by native code. Notifications come through onNotifyFromNative
 * and are converted by valueOf.
 */
enum class QPlayerNotify(val value: Int) {
    /**
     * NONE also stands for any id that has no entry here, so listeners must tolerate it.
     */
    NONE(0),
    /**屏幕渲染部分*/
    /**屏幕开始渲染*/
    NOTIFY_SCREEN_RENDER_START(0x00002711),
    /**屏幕渲染首帧*/
    NOTIFY_SCREEN_RENDER_FIRST_FRAME(0x00002712),
    /**屏幕渲染结束*/
    NOTIFY_SCREEN_RENDER_END(0x00002713),
    /**屏幕渲染完成一帧画面，用作暂停后调用renderOneFrame后的回调*/
    NOTIFY_SCREEN_RENDER_OVER_ONE_FRAME(0x00002716),
    /**视频渲染部分*/
    /**视频质量变化*/
    NOTIFY_VIDEO_RENDER_QUALITY_CHANGED(0x00002AFC),
    /**视频渲回调中携带的SEI数据*/
    NOTIFY_VIDEO_SEI_DATA(0x00002AFD),
    /**音频渲染部分*/
    /**音频开始渲染*/
    NOTIFY_AUDIO_RENDER_START(0x00002EE2),
    /**音频渲染结束*/
    NOTIFY_AUDIO_RENDER_END(0x00002EE3),
    /**音频质量变化*/
    NOTIFY_AUDIO_RENDER_QUALITY_CHANGED(0x00002EE7),
    /**渲染loading认为在渲染过程中比如首次开屏 seek 卡顿*/
    NOTIFY_RENDER_BUFFERRING_START(0x000032c8),
    /**渲染加载完成结束 正常渲染*/
    NOTIFY_RENDER_BUFFERRING_END(0x000032c9),
    /**当前渲染进度*/
    NOTIFY_RENDER_PROGRESS(0x000032ca),

    //URL 获取Stream部分
    /**无效的url地址*/
    NOTIFY_INPUT_STREAM_INVALID_URL(0x00009C41),
    /**Url有效时打开了输入流*/
    NOTIFY_INPUT_STREAM_OPEN(0x00009C42),
    /**io 错误 Url错误*/
    NOTIFY_INPUT_STREAM_IO_ERROR(0x00009CA4),
    /**url 打开错误*/
    NOTIFY_INPUT_STREAM_OPEN_ERROR(0x00009CA5),
    /**url 数据解析错误*/
    NOTIFY_INPUT_STREAM_INVALID_DATA_ERROR(0x00009CA6),
    /**url 重连开始*/
    NOTIFY_INPUT_STREAM_RECONNECT_START(0x00009CA7),
    /**url 重连结束*/
    NOTIFY_INPUT_STREAM_RECONNECT_END(0x00009CA8),
    /**url http 打开开始*/
    NOTIFY_INPUT_STREAM_HTTP_OPEN_START(0x00009CAE),
    /**url http 打开结束*/
    NOTIFY_INPUT_STREAM_HTTP_OPEN_END(0x00009CAF),
    /**url TCP 打开开始*/
    NOTIFY_INPUT_STREAM_TCP_OPEN_START(0x00009CB0),
    /**url TCP 打开结束*/
    NOTIFY_INPUT_STREAM_TCP_OPEN_END(0x00009CB1),
    /**切换url码率开始*/
    NOTIFY_INPUT_STREAM_QUALITY_SWITCH_START(0x00009C4A),
    /**切换url码率错误*/
    NOTIFY_INPUT_STREAM_QUALITY_SWITCH_FAILED(0x00009C4C),
    /**取消切换url码率错误*/
    NOTIFY_INPUT_STREAM_QUALITY_SWITCH_CANCELED(0x00009C4D),
    /**稍后再切换 设定为目标码率过高，无法马上拉取数据*/
    NOTIFY_INPUT_STREAM_QUALITY_SWITCH_RETRY_LATER(0x00009C4E),
    NOTIFY_INPUT_STREAM_NOT_SUPPORT_CODEC_FORMAT(0x00009CB8),

    //Decode部分
    /**Decode完成，表明不会再向下传递数据*/
    NOTIFY_DECODE_FINISH(0x0000C351),
    /**解码器初始化失败*/
    NOTIFY_DECODE_INIT_ERROR(0x0000C354),
    /**当前视频解码类型，软解还是硬解码*/
    NOTIFY_DECODE_VIDEO_DECODE_TYPE(0x0000C355),

    //QPlayer状态部分
    /**修改状态失败,状态错误*/
    NOTIFY_STATE_MANAGER_CHANGE_STATE_NOT_ALLOW_ERROR(0x0000EA61),
    /**SeekFailed*/
    NOTIFY_STATE_SEEKING_FAILED(0x0000EE49),
    /**Prepare时从某进度播放,但失败*/
    NOTIFY_STATE_PREPARE_START_SEEK_FAILED(0x0000F231),

    //Transform部分
    /**Transformer初始化失败*/
    NOTIFY_RENDER_TRANSFORMER_INIT_ERROR(0x00011172),
    /**Transformer Init Convert 当前/不支持 Input*/
    NOTIFY_RENDER_TRANSFORMER_NOT_SUPPORT_TRANSFORM_FORMAT(0x00011173),

    //DetectMonitor部分
    /**当前是否正在下载 >=1正在下载 0没有下载*/
    NOTIFY_DETECT_DOWNLOADING(0x00013880),
    /**解码帧率监测*/
    NOTIFY_DETECT_FPS(0x00013881),
    /**输入码率监测*/
    NOTIFY_DETECT_BITRATE(0x00013882),

    /**EventLoop 相关 用户控制命令错误*/
    NOTIFY_EVENT_LOOP_COMMOND_NOT_ALLOW(0x00015f90),

    /**速度变化*/
    NOTIFY_EVENT_SPEED_CHANGE(0x000186a0),

    /**鉴权错误*/
    NOTIFY_AUTHENTICATION_FAILED(0x0001ADB0),
    /**鉴权成功*/
    NOTIFY_AUTHENTICATION_SUCESS(0x0001ADB1);

    companion object {
        /**
         * This is a linear scan over all entries. An unmatched value, including 0, yields NONE
         * rather than throwing, unlike the generated valueOf(String).
         */
        fun valueOf(value: Int): QPlayerNotify {
            for (notify in values()) {
                if (notify.value == value) {
                    return notify
                }
            }
            return NONE
        }
    }
}
