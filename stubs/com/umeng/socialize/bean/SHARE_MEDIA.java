// Stand-in for the Umeng share/sign-in SDK (not served): the target platforms the app shares to or signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** Package of the client app that serves this platform (moments are part of the WeChat client). */
    public String getClientPackage() {
        return clientPackage;
    }
}
