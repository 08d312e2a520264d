/*
 * Integer share actions that are passed to listeners and used again as request tags to pick the
 * follow-up action.
 */
package com.evlevex.client.ui.tempview.share;

public class ShareCode {
    public static final int ShowLoading=97;
    public static final int ShareToWx=98;
    public static final int ShareToWxCircle=99;
    public static final int SaveToLocal=100;
    public static final int CopyLink=101;
}
