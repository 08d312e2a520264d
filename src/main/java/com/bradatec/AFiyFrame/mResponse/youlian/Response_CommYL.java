/*
 * Adds typed access to the data field on top of Response_BaseYL. Every reader first requires
 * succeed(), that is code 0, and then converts the JSON text of data with GsonUtil. A failed check
 * or a null data value gives null. The object, string and Class-based list readers catch every
 * exception and return null. The TypeToken overload lets exceptions through.
 */
package com.bradatec.AFiyFrame.mResponse.youlian;

import com.google.gson.reflect.TypeToken;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应请求响应返回的数据封装
 */
public class Response_CommYL<T> extends Response_BaseYL {

    public Response_CommYL(BaseHttpResponse response) {
        super(response);
    }

    /**
     * 获取数据主体
     */
    public <T> T getDataToObj(Class<T> classOfT) {
        T bean = null;
        // succeed() can only be true once jsonObject has parsed and holds code 0, which the isNull
        // call below relies on.
        if (succeed()) {
            if (!jsonObject.isNull(Msg_Results)) {
                String json = "";
                try {
                    // A non-object data value makes optJSONObject return null; the resulting
                    // exception is caught and null is returned.
                    json = jsonObject.optJSONObject(Msg_Results).toString();
                    MLog.d("获取请求数据==" + json);
                    bean = GsonUtil.getInstance().jsonToObj(json,
                            classOfT);
                } catch (Exception e) {
                    MLog.e("获取请求数据异常==" + e.toString());
                }

            }
        }
        return bean;
    }

    /**
     * 获取数据主体（字符串）
     */
    public String getDataToString() {
        // Example: {"code":0,"data":null} returns null, while a non-string data value such as 5
        // comes back as its text form "5".
        String json = null;
        if (succeed()) {
            if (!jsonObject.isNull(Msg_Results)) {
                try {
                    json = jsonObject.optString(Msg_Results).toString();
                    MLog.d("获取请求数据==" + json);
                } catch (Exception e) {
                    MLog.e("获取请求数据异常==" + e.toString());
                }

            }
        }
        return json;
    }

    /**
     * 获取数据主体 （list）已知类型
     */
    public <T> List<T> getDataToList(Class<T[]> classOfT) {
        List<T> list = null;
        if (succeed()) {
            if (!jsonObject.isNull(Msg_Results)) {
                String json = "";
                try {
                    // A non-array data value throws here and is caught, so the method returns
                    // null.
                    json = jsonObject.optJSONArray(Msg_Results).toString();
                    MLog.d("获取请求数据==" + json);
                    list = GsonUtil.getInstance().jsonToList(json, classOfT);
                } catch (Exception e) {
                    MLog.e("获取请求数据异常==" + e.toString());
                }

            }
        }
        return list;
    }

    /**
     * 获取数组类型（自动监测类型）
     */
    public List<T> getDataToList(TypeToken<List<T>> token) {
        ArrayList<T> list = null;
        if (succeed()) {
            if (!jsonObject.isNull(Msg_Results)) {
                String json = "";
                // Nothing is caught here, so a non-array data value or a Gson failure reaches the
                // caller.
                json = jsonObject.optJSONArray(Msg_Results).toString();
                MLog.d("获取请求数据=" + json);
                // The cast holds because Gson builds an ArrayList when asked for a List type.
                list = (ArrayList<T>) GsonUtil.getInstance().jsonToObj(json, token.getType());
            }
        }
        return list;
    }


}
