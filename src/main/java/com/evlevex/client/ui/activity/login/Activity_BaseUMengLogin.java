/*
 * Abstract base activity that runs third-party sign-in through UMShareAPI and passes the resulting
 * profile fields to subclasses. bindAccount starts an OAuth verify with authListener. When that
 * listener's onComplete gets action 0, it requests platform info with itself again; when it gets
 * action 2, it extracts fields per platform and calls the abstract getUmengUserInfo or the
 * overridable getUmengUserInfoFail. The lifecycle overrides forward onActivityResult,
 * onSaveInstanceState and onDestroy to UMShareAPI, and getSavedInstanceState restores a pending
 * result after recreation. The onComplete, onError and onCancel callbacks of authListener each
 * close the loading dialog that bindAccount opened.
 */
package com.evlevex.client.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public abstract class Activity_BaseUMengLogin extends BaseActivity {

    @Override
    protected void getSavedInstanceState(Bundle savedInstanceState) {
        super.getSavedInstanceState(savedInstanceState);
        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * Checks that the WEIXIN client is installed whatever type is passed, so any platform is
     * refused with a toast when that client is missing. Otherwise it shows the loading dialog and
     * starts doOauthVerify, whose outcome arrives on authListener.
     */
    protected void bindAccount(SHARE_MEDIA type) {
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            Toa("您未安装微信客户端");
            return;
        }
        boolean isauth = UMShareAPI.get(this).isAuthorize(this, type);
        MLog.d("aaaaa", "isauth==" + isauth);
        showAndDismissLoadDialog(true, "正在登录...");
        if (isauth) {
            UMShareAPI.get(this).doOauthVerify(this, type, authListener);
        } else {
            UMShareAPI.get(this).doOauthVerify(this, type, authListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the returned activity result so the SDK can deliver the auth outcome to its
        // listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources tied to this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the SDK write in-flight auth state into outState, which getSavedInstanceState later
        // hands to fetchAuthResultWithBundle.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Shared by both steps of a login: the verify started by bindAccount and the getPlatformInfo
     * request that this listener chains to itself.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            /** SHARE_MEDIA platform：平台名称
             int action：行为序号
             Map<String,String> data：用户资料返回
             */
            switch (action){
                // Action 0 ends the verify step, and the listener re-registers itself for
                // getPlatformInfo. The profile fields are then read in the action 2 branch.
                case 0:{
                    //认证
                    UMShareAPI.get(Activity_BaseUMengLogin.this).getPlatformInfo(Activity_BaseUMengLogin.this, platform, authListener);
                    break;
                }
                case 2: {
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        // A null or empty map goes to getUmengUserInfoFail instead of the subclass
                        // hook.
                        if (data != null && data.size() > 0) {
                            String token = data.get("access_token");//token
                            String unionid = data.get("unionid");
                            String uid = data.get("openid");//授权人的id
                            String headIv = data.get("profile_image_url");//头像地址
                            String name = data.get("screen_name");//nickname_wx
                            // Only WEIXIN passes a unionid; the QQ branch passes null.
                            getUmengUserInfo(platform, uid, headIv, name, unionid);
                            // Clears the stored authorization after the profile is handed over, so
                            // the next bindAccount authorizes afresh.
                            delAuth(platform);
                        } else {
                            getUmengUserInfoFail(platform);
                        }
                    } else if (platform == SHARE_MEDIA.QQ) {
                        for (String key : data.keySet()) {
                            MLog.d("aaaaa", "key= " + key + " and value= "
                                    + data.get(key));
                        }
                        String uid = data.get("openid");//授权人的id
                        String headIv = data.get("profile_image_url");//头像地址
                        // QQ's nickname is read from "name", while WEIXIN uses "screen_name". This
                        // branch calls neither delAuth nor the fail hook.
                        String name = data.get("name");//nickname_wx
                        getUmengUserInfo(platform, uid, headIv, name,null);
                    }
                    break;
                }
            }

            // Runs after every action, including action 0, so the dialog closes while the
            // platform-info request is still pending. Any other action value only closes it.
            showAndDismissLoadDialog(false);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showAndDismissLoadDialog(false);
            MLog.e("aaaaa", "微信授权失败：" + throwable.getMessage());
            Toast.makeText(Activity_BaseUMengLogin.this, "微信授权失败", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showAndDismissLoadDialog(false);
            Toast.makeText(Activity_BaseUMengLogin.this, "取消微信授权登录", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Receives the extracted profile on the listener's callback; heandIv is the avatar URL and
     * unionId is null for QQ.
     */
    protected abstract void getUmengUserInfo(SHARE_MEDIA platform, String uid, String heandIv, String nickName, String unionId);

    /**
     * Empty by default and only called when WEIXIN returns no data.
     */
    protected void getUmengUserInfoFail(SHARE_MEDIA platform) {

    }

    /**
     * Removes the stored authorization for media. The listener only logs the outcome, so a failure
     * reaches neither the user nor the subclass.
     */
    protected void delAuth(SHARE_MEDIA media) {
        /**
         * 清除该平台的授权
         */
        UMShareAPI.get(this).deleteOauth(Activity_BaseUMengLogin.this, media, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                MLog.e("VVVVV", "onError=" + t.getMessage());

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                MLog.e("VVVVV", "onComplete=" + action);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }

        });
    }
}
