/*
 * Gson fills and writes these fields by their Java names, apart from the one renamed key, and each
 * field has a plain getter and setter.
 */
package com.evlevex.client.util.pay.wxPay;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay order parameters, as the server signed them, handed to the WeChat SDK.
 */
public class Entity_WXPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is "package", a Java keyword, so the field has another name and the annotation
     * maps the key onto it both when reading and when writing.
     */
    @SerializedName("package") private String packageX;
    private String noncestr;
    /**
     * Kept as a long, so the JSON value has to be a whole number.
     */
    private long timestamp;
    private String sign;

    @Override
    public String toString() {
        // Lists every field except sign, so the signature does not appear in the printed text.
        return "Entity_WXPayInfo{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='" + prepayid
                + "', package='" + packageX + "', noncestr='" + noncestr + "', timestamp=" + timestamp + '}';
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
