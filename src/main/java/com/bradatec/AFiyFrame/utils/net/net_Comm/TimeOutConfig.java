/*
 * Shared timeout constants. StringTimeOut and JsonObjectTimeOut are passed as milliseconds to
 * Volley's DefaultRetryPolicy, so 60000 means 60 seconds; the first three hold 60 with no unit
 * given here.
 */
package com.bradatec.AFiyFrame.utils.net.net_Comm;

/**
 * 用途：统一设定请求的超时时长
 */
public class TimeOutConfig {

    /** 接受服务端反馈的最大时间 **/
    public static final int ReadTimeOut = 60;
    /** 与服务端连接的最大时间**/
    public static final int ConnectTimeOut = 60;
    /** 写（输出流）的最大时间**/
    public static final int WriteTimeOut = 60;
    /** 对于String和Byte直接使用 **/
    public static final int StringTimeOut = 60000;
    public static final int StringByteTimeOut=60000;
    public static final int MultipartTimeOut=60000;
    public static final int JsonObjectTimeOut=60000;
    public static final int JsonArrayTimeOut=60000;


}
