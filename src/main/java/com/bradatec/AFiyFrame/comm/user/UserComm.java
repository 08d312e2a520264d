/*
 * Holds the logged-in session in static fields and persists it. userInfo lives in memory and,
 * through SaveUserInfo and ReadUserInfo, in the userInfo preferences store as Base64 of its JSON.
 * The token is cached in userToken and stored in a separate TAG_USERTOKEN store. IsOnLine, meaning
 * userInfo is non-null, gates saving, the id getters and getToken, so ReadUserInfo or SetUserInfo
 * must run before those return data; OutLogin and loginOut clear memory and both stores.
 */
package com.bradatec.AFiyFrame.comm.user;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.Base64;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;

import java.io.UnsupportedEncodingException;

public class UserComm {
    public static final int Agent_Province = 1;
    public static final int Agent_City = 2;
    public static final int Agent_Person = 3;
    public static final int Role_NoSelect = 0;
    public static final int Role_Agent = 1;
    public static final int Role_User = 2;
    protected static String userToken;
    protected static String UserSpfKey = "UserSpfKey";
    public static final String CitySpfKey = "CitySpfKey";
    protected static String appVersion;
    protected static String appVersionCode;
    public static Entity_UserInfo userInfo;
    public static String AppCity;
    public static boolean isNeedUpdataUserHead = true;

    public static void setAppCity(String appCity) {
        AppCity = appCity;
        SpfUtils.getInstance(AFiyFrame.$(), "userInfo").Save(CitySpfKey, appCity);
    }

    /**
     * versionName is cached lazily; if the package lookup throws, appVersion stays null and the
     * lookup is retried on the next call.
     */
    public static String currVersion() {
        if (appVersion == null) {
            PackageManager manager = AFiyFrame.$().getPackageManager();
            try {
                appVersion = manager.getPackageInfo(AFiyFrame.$().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        return appVersion;
    }

    public static String currVersionCode() {
        if (appVersionCode == null) {
            PackageManager manager = AFiyFrame.$().getPackageManager();
            try {
                appVersionCode = manager.getPackageInfo(AFiyFrame.$().getPackageName(), 0).versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }

        }
        return appVersionCode;
    }

    public static boolean IsOnLine() {
        return userInfo != null;
    }

    /**
     * Returns the result of saving, which is false when the given userInfo is null because the
     * save is then skipped.
     */
    public static boolean SetUserInfo(Entity_UserInfo userInfo) {
        UserComm.userInfo = userInfo;
        return SaveUserInfo();
    }

    public static void SetUserInfo(Entity_UserInfo userInfo, boolean isSave) {
        UserComm.userInfo = userInfo;
        if (isSave) {
            SaveUserInfo();
        }
    }

    /**
     * 退出登录
     */
    public static void OutLogin() {
        userInfo = null;
        isNeedUpdataUserHead = true;
        ClearUserInfo();
        saveUserToken(null);
    }

    public static boolean SaveUserInfo() {
        return SaveUserInfo(userInfo, AFiyFrame.$());
    }

    public static boolean SaveUserInfo(Context context) {
        return SaveUserInfo(userInfo, context);
    }

    public static boolean SaveUserInfo(Entity_UserInfo userInfo, Context context) {
        boolean flag = false;
        if (IsOnLine()) {
            String temp = GsonUtil.getInstance().ObjToJson(userInfo, userInfo.getClass());
            // The flags argument of the Base64 call is the key's hashCode, and ReadUserInfo
            // decodes with the same value, so changing UserSpfKey or only one of the two calls
            // makes stored data unreadable.
            temp = Base64.encodeToString(temp.getBytes(), UserSpfKey.hashCode());
            SpfUtils.getInstance(context, "userInfo").Save(UserSpfKey, temp);
            flag = true;
        }
        return flag;


    }

    public static boolean ReadUserInfo() {
        return ReadUserInfo(AFiyFrame.$());
    }

    public static boolean ReadUserInfo(Context context) {
        String info = SpfUtils.getInstance(context, "userInfo").Read(UserSpfKey, null);
        boolean flag = false;
        if (info != null) {
            try {
                info = new String(Base64.decode(info, UserSpfKey.hashCode()), "UTF-8");
                MLog.d("aaaaa", "用户信息1==" + info);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MLog.e("转码失败");
            }
            userInfo = GsonUtil.getInstance().jsonToObj(info, Entity_UserInfo.class);
            // The flag becomes true whenever a stored string was found, even if decoding failed
            // and the raw text went to the JSON parser; it does not confirm that userInfo is
            // non-null.
            flag = true;
        }
        return flag;
    }

    public static void ClearUserInfo() {
        ClearUserInfo(AFiyFrame.$());
    }

    public static void ClearUserInfo(Context context) {
        userInfo = null;
        SpfUtils.getInstance(context, "userInfo").Save(UserSpfKey, null);
    }

    /**
     * Besides clearing userInfo and both stored values, this saves an empty string under
     * SpfUtils.Account in the default store.
     */
    public static void loginOut() {
        userInfo = null;
        UserComm.ClearUserInfo();
        UserComm.saveUserToken(null);
        SpfUtils.getInstance().Save(SpfUtils.Account, "");
    }

    public static String getUid() {
        // getUid and getAgentId both return userInfo.getId(), or null when no user is in memory.
        return IsOnLine() ? userInfo.getId() : null;
    }

    public static String getAgentId() {
        return IsOnLine() ? userInfo.getId() : null;
    }

    public static String getToken() {
        if (IsOnLine()) {
            // The token is read from the store once and then cached; saveUserToken(null) empties
            // the cache, so the next call reads the store again. Offline, null is returned even if
            // a token is stored.
            if (userToken == null) {
                userToken = SpfUtils.getInstance(AFiyFrame.$(), "TAG_USERTOKEN").Read(TAG_USERTOKEN, null);
            }
            return userToken;
        } else {
            return null;
        }
    }

    public static void saveUserToken(String userToken) {
        UserComm.userToken = userToken;
        SpfUtils.getInstance(AFiyFrame.$(), "TAG_USERTOKEN").Save(TAG_USERTOKEN, UserComm.userToken);
    }

    public static String getAppId() {
        return "123456";
    }

    public static final String safeState = "SafeState";

    public static final String TAG_USERTOKEN = "tag_spf_usertoken";
    public final static String TAG_SPF_GESTURE_PWD = "tag_spf_gesture_pwd";

}
