package com.qiniu.qmedia.component.player

/**
 * Each value is the Bundle key used in notify parameters and must match the key native code
 * writes. The trailing tag in each comment gives the Bundle type to read it with.
 */
enum class QPlayerNotifyParamKeys(val value: String) {

    // 播放器预处理
    //【必传】链接流时长，-1时为直播 单位毫秒 ：PARAM_LONG
    STREAM_DURATION("stream_duration"),
    //【必传】当前正在渲染的视频进度 单位毫秒 ：PARAM_LONG
    CURRENT_RENDER_PROGRESS("current_progress"),
    //【必传】当前正在解码的视频帧率 单位：PARAM_INT
    FPS("fps"),
    //【必传】当前播放过程中的码率，这里只是一个下载量，不需要进行计算单位：BPF：PARAM_LONG
    DOWNLOAD_BIT("download_bits"),
    //【必传】当前缓冲百分比 0-100 ：PARAM_INT
    BUFFER_PROGRESS("buffer_progress"),
    //【必传】码率 ：PARAM_INT
    BITE_RATE("bite_rate"),
    //【主动回调】 播放器预处理成功，首帧开始渲染到开始渲染过程中的耗时 单位毫秒 ：PARAM_LONG
    SCREEN_RENDER_FIRST_FRAME_ELAPSED_TIME("screen_render_first_frame_time"),

    // EVENTLOOP
    //【必传】当前操作模拟命令名 ：PARAM_STRING
    COMMAND_NAME("command_name"),

    // 状态机
    //【可选】当前Player状态 QPlayerState ：PARAM_INT
    PLAYER_STATE("player_state"),
    //【可选】当前MediaItem状态 QPlayerMediaItemState ：PARAM_INT
    MEDIA_ITEM_STATE("media_item_state"),

    // 切换清晰度
    //【必传】当前正在使用的Stream服务用户类型 ：PARAM_STRING
    USER_TYPE("user_type"),
    //【必传】当前正在使用的Stream服务Type ：PARAM_STRING
    URL_TYPE("url_type"),
    //【必传】切换前的清晰度 ：PARAM_LONG
    OLD_QUALITY("old_quality"),
    //【必传】切换后的清晰度 ：PARAM_LONG
    NEW_QUALITY("new_quality"),
    //【必传】本次切换清晰度的序号，用于解决多次触发切到后端的重复问题 ：PARAM_LONG
    QUALITY_SERIAL("quality_serial"),
    //【可选】传给后端的参数 ：PARAM_INT
    QUALITY("quality"),

    // 播放器播放过程中的重连次数
    //【必传】网络链接错误信息 对应QIOErrorCode ：PARAM_INT
    NETWORK_ERROR("network_error"),
    //【必传】当前链接出错之后的重连次数 ：PARAM_INT
    CONNECT_RETRY_TIME("retry_time"),

    // URL
    //【可选】当前url conf的实例 ：PARAM_OBJECT QIURLConf
    URL("url"),

    // 播放速度
    //【必传】速度值 ：PARAM_FLOAT
    SPEED("speed"),

    // Decode
    //【必传】当前使用的decoder ：PARAM_INT
    DECODE_TYPE("decode_type"),

    // SEI
    //【可选】当前codec id ：PARAM_INT
    CODEC_ID("codec_id"),
    //【可选】SEI原始数据 ：PARAM_BYTE_ARRAY
    SEI_DATA("sei_data"),

    // AUTHENTICATION
    //【可选】鉴权错误的信息 AuthenticationErrorType ：PARAM_INT
    AUTHENTICATION_ERROR_TYPE("authentication_error_type"),
}
