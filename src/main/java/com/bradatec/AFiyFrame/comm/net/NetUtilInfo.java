package com.bradatec.AFiyFrame.comm.net;

/**
 * Integer codes that select an HTTP client. The default equals VolleyUtil.
 */
public final class NetUtilInfo {
    public static final int DefalutNetUtil = 1;
    public static final int VolleyUtil = 1;
    public static final int OkHttpUtil = 2;

}
