/*
 * Lists the install-channel identifiers and keeps the current channel in a mutable static, which
 * is the testing channel until setCurrChannelName replaces it.
 */
package com.bradatec.AFiyFrame.comm.info;

/**
 * @Description: 渠道 信息
 */
public class ChannelInfo {

    //======================渠道安装商 Start======================
    public final static String channel_androidBazaar = "channel_androidBazaar";
    public final static String channel_offline = "channel_offline";//线下渠道
    public final static String channel_huawei = "channel_huawei";//华为渠道
    public final static String channel_xiaomi = "channel_xiaomi";//小米渠道
    public final static String channel_testing = "channel_testing";//测试渠道
    public final static String channel_360 = "channel_360";
    public final static String channel_91 = "channel_91";
    public final static String channel_wandoujia = "channel_wandoujia";//豌豆荚
    /**
     * Its value differs from the field name in case and prefix, so compare against the value, not
     * a spelling derived from the name.
     */
    public final static String tencent_yingYongBao = "tencent_YingYongBao";//腾讯应用宝

    public final static String channel_baidu = "channel_baidu";
    //======================渠道安装商 End======================

    //当前渠道名称
    public static String ChanelName = channel_testing;

    /**
     * 获取当前渠道名称
     */
    public static String getCurrChannelName() {
        // Returns whatever was last set, including null if null was passed to setCurrChannelName.
        return ChanelName;
    }

    /**
     * 设置当前渠道名称
     */
    public static void setCurrChannelName(String mChanelName) {
        // Accepts any string; it is not checked against the constants above.
        ChanelName = mChanelName;
    }

}
