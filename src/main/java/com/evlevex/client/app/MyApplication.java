package com.evlevex.client.app;

import android.app.Application;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.evlevex.client.R;
import com.evlevex.client.util.qiniu.QiNiuUtil;
import com.evlevex.client.util.tusdk.TuSdkUtil;

/**
 * The app's Application: holds the instance the screens read, points the network layer at the server and starts the
 * framework.
 */
public class MyApplication extends Application {

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the framework and SDK inits below, so instance is already non-null while they
        // run.
        instance = this;
        // 服务器地址: res/values/server.xml, or the system property evlevex.server (a test or the start command)
        String server = System.getProperty("evlevex.server", getString(R.string.server_url));
        // Exactly one trailing slash is dropped, e.g. "api/" becomes "api" and "api//" becomes
        // "api/".
        NetCommInfo.UrlInfo.RootUrl = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        // BaseUrl must end in "/" and be set before AppUpInfo is loaded
        AFiyFrame.initAppSetting("/", NetCommInfo.UrlInfo.RootUrl);
        AFiyFrame.init(this);
        TuSdkUtil.initTuSdk(this);
        QiNiuUtil.initTuFilter(this, "TuSDK.bundle/others/lsq_tusdk_configs.json");
    }
}
