/*
 * Base for requests that carry a token, client type, app version, timestamp, random value, device
 * id and phone model, plus a signature over some of these. Each field marked RequestColumn becomes
 * a parameter when AutoAnntationParmeter runs. That method first calls the refreshToken hook so
 * subclasses can replace the token captured at construction.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest;

import android.os.Build;
import android.text.TextUtils;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.app.AndroidDeviceInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.MD5Util;
import com.bradatec.AFiyFrame.utils.dataUtil.RandomUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * 基本请求
 */

public abstract class Request_Base extends IRequest {
    @RequestColumn("user_token")
    public String user_token = UserComm.getToken();

    /**
     * 客户端类型
     */
    @RequestColumn("client")
    public String client = "Android";
    /**
     * 安卓端版本编号
     */
    @RequestColumn("android_version")
    public int android_version = AppUtil.getAppVersionCode();



    /**
     * 请求时产生的时间戳
     */
    @RequestColumn("Request_time")
    public long Request_time = getRequest_time();


    /**
     * 请求时产生的随机数
     */
    @RequestColumn("Request_rand")
    public int Request_rand = getRequest_rand();

    /**
     * app的唯一标识
     */
    @RequestColumn("APP_code")
    public String APP_code = getAPP_code();

    /**
     * 手机型号信息
     */
    @RequestColumn("mobile_exp")
    public String mobile_exp = getPhoneModel();


    /**
     * MD5签名: MD5(客户端时间戳+随机值+APP_code+AppName)
     */
    @RequestColumn("Request_sign")
    public String Request_sign = getMd5();

    /**
     * Signs timestamp, random value, APP_code and AppName joined as text. The getters cache their
     * values on first use, so the hash covers the same values that are sent as parameters.
     */
    private String getMd5() {
        String md5Str = ""+getRequest_time()+getRequest_rand()+getAPP_code()+ NetCommInfo.AppName;
        return MD5Util.Md5ByteToStr(MD5Util.md5(md5Str));
    }


    /**
     * 请求时产生的时间戳
     */
    private long getRequest_time() {
        // The lazy check returns the value already stored, so the field initializer and getMd5 get
        // the same timestamp whichever runs first.
        if (Request_time <= 0)
            Request_time = System.currentTimeMillis();
        return Request_time;
    }

    /**
     * 请求时产生的随机数
     */
    public int getRequest_rand() {
        // Same caching as the timestamp, so the signed and sent random values match.
        if (Request_rand <= 0)
            Request_rand = RandomUtil.getRandom(100,99999);
        return Request_rand;
    }

    /**
     * 获取手机型号
     */
    public String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取app的唯一标识
     */
    public String getAPP_code() {
        // The id is looked up once per request object and then reused for the signature.
        if (TextUtils.isEmpty(APP_code)) {
            APP_code = AndroidDeviceInfo.getUniqueId(AFiyFrame.$());
        }
        return APP_code;
    }


    protected void refreshToken() {
    }

    @Override
    public void AutoAnntationParmeter() {
        // The token hook must run before the superclass collects parameters, or the old token
        // would be sent.
        refreshToken();
        super.AutoAnntationParmeter();
    }

    public String packageUrl(String url_NoBase){
        return NetCommInfo.UrlInfo.BaseUrl + url_NoBase;
    }

}
