/*
 * Wraps JPush behind a lazily created singleton whose methods mostly return the instance so calls
 * can be chained. JpushInit or agreeAuth stores the context that every context-free method passes
 * to JPushInterface. Calling those methods before either one passes a null context. Alias and tag
 * calls report the result asynchronously through the optional JPushEvent, where a result code of 0
 * counts as success. onDestory drops both the context and the singleton, so the next getInstance
 * returns a fresh instance that needs init again.
 */
package com.evlevex.client.util.jiGuang;

import android.content.Context;
import android.widget.Toast;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.Set;

public class JPushUtil {

    /**
     * 用来响应Jpush结果   注册成功和失败 的回调
     */
    public interface JPushEvent {
        /**
         * Receives true only when JPush returns result code 0.
         */
        void PushRegisterEvent(boolean isSuc);
    }

    protected JPushUtil() {
    }

    protected static JPushUtil Instance;
    /**
     * Shared by every wrapper method; it is replaced by JpushInit or agreeAuth and cleared by
     * onDestory.
     */
    protected Context mContext;

    public static JPushUtil getInstance() {

        // Logs on every call, not only when the instance is created.
        MLog.e("JPushUtilaaa","getInstance------------");
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    /**
     * The null check is repeated inside the synchronized method so that concurrent first calls
     * create one instance.
     */
    protected static synchronized void createObj() {
        if (Instance == null) {
            Instance = new JPushUtil();
        }
    }

    public JPushUtil JpushInit(Context context) {
        MLog.e("JPushUtilaaa","JpushInit------------");
        JPushInterface.init(context);
        mContext = context;
        return this;
    }

    /**
     * Forwards the suc flag to JCollectionAuth.setAuth and also stores the context, so it can
     * stand in for JpushInit as the context source.
     */
    public JPushUtil agreeAuth(Context context, boolean suc) {
        JCollectionAuth.setAuth(context, suc);
        mContext = context;
        return this;
    }

    public JPushUtil SetDebugMode(boolean debug) {
        JPushInterface.setDebugMode(debug);
        return this;
    }

    /**
     * Uses the stored context; the overload below takes an explicit one for callers that have no
     * initialized instance.
     */
    public JPushUtil StopJPush() {
        JPushInterface.stopPush(mContext);
        return this;
    }

    public JPushUtil StopJPush(Context mContext) {
        JPushInterface.stopPush(mContext);
        return this;
    }

    public boolean IsJPushRunState() {
        // Inverts JPush's stopped flag, so true means push is running.
        return !JPushInterface.isPushStopped(mContext);
    }

    public JPushUtil ResumJPush() {
        // Does nothing if no context has been stored yet or after onDestory.
        if (mContext != null) {
            JPushInterface.resumePush(mContext);
        }
        return this;
    }

    public JPushUtil SetAliasAndTags(String Alias, Set<String> sets) {
        return SetAliasAndTags(Alias, sets, null);
    }

    public JPushUtil SetAliasAndTags(String Alias, Set<String> sets, JPushEvent event) {

        // The callback fires later on JPush's schedule, so the event may arrive after this method
        // has returned.
        JPushInterface.setAliasAndTags(mContext, Alias, sets, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (event != null) {
                    event.PushRegisterEvent(i == 0);
                }
            }
        });

        return this;
    }

    public JPushUtil setAlias(String Alias, JPushEvent event) {

        JPushInterface.setAlias(mContext, Alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (event != null) {
                    event.PushRegisterEvent(i == 0);
                }
            }
        });
        return this;
    }

    public JPushUtil setAlias(String Alias) {
        return setAlias(Alias, null);
    }

    public JPushUtil setTags(Set<String> sets) {
        return setTags(sets, null);
    }

    public JPushUtil setTags(Set<String> sets, JPushEvent event) {

        JPushInterface.setTags(mContext, sets, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (event != null) {
                    event.PushRegisterEvent(i == 0);
                }
            }
        });
        return this;
    }

    /**
     * Returns whatever JPush reports for the stored context, which can be empty before
     * registration completes.
     */
    public String getRegistrationID() {
        return JPushInterface.getRegistrationID(mContext);

    }

    public JPushUtil clearAllNotifications(){
        JPushInterface.clearAllNotifications(mContext);
        MLog.d("JPush","清除了推送的内容11");
        return this;
    }

    public JPushUtil Toa(String msg) {
        // Shows a long toast with the stored context, so it needs a context and must be called on
        // a thread that can show UI.
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        return this;
    }
    public void onDestory(boolean destoryJPush) {
        if (destoryJPush)
            StopJPush();
        // Clearing both fields means a later call that still holds the old reference will use a
        // null context.
        mContext = null;
        Instance = null;
    }
}
