/*
 * Wraps one SharedPreferences file and caches a single static instance per context and file name.
 * Objects and lists are stored as JSON strings produced by GsonUtil and read back through it. A
 * missing value is told apart from a stored one by reading with the sentinel default "@null".
 * Every write opens an editor and commits it before returning.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * --功能类--
 * -----SpfUtils工具类-----
 */
public class SpfUtils {
    private String SpfName = "";
    /**
     * Null after onDestory; only Save checks for that, and the other methods then throw a
     * NullPointerException.
     */
    private SharedPreferences spf;
    /**
     * The constructor does not set this; getInstance fills it in so later calls can compare
     * contexts.
     */
    protected Context context;

    public static String CitysTime = "CitysTime";//城市时间戳
    public static String CitysData = "CitysData";//城市数据
    public static String Account = "Account";//账号
    public static String DetailData = "DetailData";//详情数据

    public SpfUtils(Context context, String spfName) {
        spf = context.getSharedPreferences(spfName, Context.MODE_PRIVATE);
        SpfName = spfName;
    }

    /**
     * <p/>
     * 功能：得到实例；<br>
     */
    public static SpfUtils getInstance() {
        // Uses whatever AFiyFrame.$() returns as the context, and the default file name.
        return getInstance(AFiyFrame.$());
    }

    private static volatile SpfUtils instance = null;

    /**
     * The singleton is rebuilt whenever a different Context or file name is passed. Holding an Activity here
     * keeps it alive until another context replaces it.
     */
    public static SpfUtils getInstance(Context context) {
        return getInstance(context, "mySpfData");
    }

    public void onDestory() {
        context = null;
        spf = null;
        SpfUtils.instance = null;
    }


    /**
     * <p/>
     * 功能：得到实例；<br>
     *
     * @param context
     * @param spfName
     */
    public static SpfUtils getInstance(Context context, String spfName) {
        SpfUtils obj = instance;
        // The cache is reused only for the same Context object and the same name; a null spfName
        // throws a NullPointerException here.
        if (obj == null || context != obj.context || !spfName.equals(obj.SpfName)) {
            obj = new SpfUtils(context, spfName);
            obj.context = context;
            instance = obj;
        }
        return obj;
    }

    /**
     * <p/>
     * 功能：将实体类保存到本地sp；<br>
     *
     * @param service
     * @param obj
     */
    public void SaveByObj(String service, Object obj) {
        // A null key is ignored, and a null object removes the key instead of storing "null".
        if (service == null) {
            return;
        }
        if (obj != null) {
            // Serializes using the object's runtime class.
            Save(service, GsonUtil.getInstance().ObjToJson(obj, obj.getClass()));
        } else {
            remove(service);
        }
    }


    /**
     * <p/>
     * 功能：将List保存到本地sp；<br>
     *
     * @param service
     * @param list
     * @param type
     */
    public void SaveByList(String service, List list, Type type) {
        // The explicit Type keeps the generic element type that the List class alone does not
        // carry.
        if (list != null)
            Save(service, GsonUtil.getInstance().ObjToJson(list, type));
        else
            remove(service);
    }


    /**
     * <p/>
     * 功能：保存；<br>
     *
     * @param service
     * @param jsonstring
     */
    public void Save(String service, String jsonstring) {

        if (spf != null) {
            // A null string is stored as "" so the key stays present.
            jsonstring = (jsonstring == null) ? "" : jsonstring;
            SharedPreferences.Editor editor = spf.edit();
            editor.putString(service, jsonstring);
            editor.commit();
            editor.apply();
        }
    }

    // 清除
    public void Clear() {
        SharedPreferences.Editor sharedata = spf.edit();
        sharedata.clear();
        sharedata.commit();
        sharedata.apply();

    }

    /**
     * <p/>
     * 功能：取出转换为实体类；<br>
     *
     * @param service
     * @param c
     */
    public <T> T ReadByObj(String service, Class<T> c) {
        // Returns null when the key is absent; a stored text of exactly "@null" also reads as
        // absent.
        String JSONString = Read(service, "@null");
        if (JSONString.equals("@null")) {
            return null;
        } else {
            return GsonUtil.getInstance().jsonToObj(JSONString, c);
        }
    }

    /**
     * <p/>
     * 功能：转换为List;<br>
     *
     * @param service
     * @param type
     */
    public <T> T ReadByList(String service, Type type) {
        String JSONString = Read(service, "@null");
        if (JSONString.equals("@null")) {
            return null;
        } else {
            // Use a Type built for the generic list, so that elements come back as the intended
            // class.
            return GsonUtil.getInstance().jsonToObj(JSONString, type);
        }
    }

    /**
     * <p/>
     * 功能：直接获取string；<br>
     *
     * @param service
     */
    public String Read(String service, String Default) {
        return spf.getString(service, Default);
    }

    /**
     * <p/>
     * 功能：直接获取Float；<br>
     *
     * @param service
     */
    public float ReadFloat(String service, float Default) {
        // As with the other typed reads, a value stored under another type makes SharedPreferences
        // throw a ClassCastException.
        return spf.getFloat(service, Default);
    }

    /**
     * <p/>
     * 功能；删除写入本地文件；<br>
     *
     * @param service
     */
    public void remove(String service) {
        SharedPreferences.Editor sharedata = spf.edit();
        sharedata.remove(service);
        sharedata.commit();
        sharedata.apply();
    }

    public boolean ReadBoolean(String key, boolean Default) {
        return spf.getBoolean(key, Default);
    }

    /**
     * The parameter named Default is the value that gets stored.
     */
    public void SaveBoolean(String key, boolean Default) {
        SharedPreferences.Editor sharedata = spf.edit();
        sharedata.putBoolean(key, Default);
        sharedata.commit();
        sharedata.apply();
    }

    /**
     * Stored as an int, so it can be read back only with ReadInt.
     */
    public void SaveInt(String service, int i) {
        SharedPreferences.Editor sharedata = spf.edit();
        sharedata.putInt(service, i);
        sharedata.commit();
        sharedata.apply();
    }

    public int ReadInt(String key, int Default) {
        return spf.getInt(key, Default);
    }

}
