/*
 * Adds typed access to the data and extras fields on top of Response_BaseJ. The data readers first
 * require isSucessReq, so the success flag gates them. They then convert the JSON text of data
 * into a bean or list with GsonUtil. The object reader and the Class-based list reader catch every
 * exception and return null. The TypeToken overload catches nothing.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse.javaInterface;

import com.google.gson.reflect.TypeToken;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对应请求响应返回的数据封装
 */
public class Response_CommJ<T> extends Response_BaseJ {

    public Response_CommJ(BaseHttpResponse response) {
        super(response);
    }

    /**
     * 获取数据主体
     */
    public <T> T getDataToObj(Class<T> classOfT) {
        // The method's own T hides the class's T, so the result type comes from classOfT alone.
        T bean = null;
        // isSucessReq parses the body and can only return true when jsonObject is non-null, which
        // the following isNull call relies on.
        if (isSucessReq()) {
            if (!jsonObject.isNull(Msg_Results)) {
                String json = "";
                try {
                    // If data is not a JSON object, optJSONObject gives null and toString throws;
                    // the catch below turns that into a null result.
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
     * 获取数据主体 （list）已知类型
     */
    public <T> List<T> getDataToList(Class<T[]> classOfT) {
        List<T> list = null;
        if (isSucessReq()) {
            if (!jsonObject.isNull(Msg_Results)) {
                String json = "";
                try {
                    // If data is not an array, the null from optJSONArray throws here and the
                    // method returns null.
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
        if (isSucessReq()) {
            if (!jsonObject.isNull(Msg_Results)) {
                String json = "";
                // No try block here, so a non-array data value or a Gson failure propagates to the
                // caller.
                json = jsonObject.optJSONArray(Msg_Results).toString();
                MLog.d("获取请求数据=" + json);
                // The cast holds because Gson builds an ArrayList when asked for a List type.
                list = (ArrayList<T>) GsonUtil.getInstance().jsonToObj(json, token.getType());
            }
        }
        return list;
    }


    /**
     * 获取额外数据
     */
    public Map<String, Object> getExtrasData() {
        // Does not call ResponseAnalysis, so another reader must have parsed the body first. When
        // extras is absent, the inherited extras value is returned unchanged.
        if (!jsonObject.isNull(Msg_Extras)) {
            String json = jsonObject.opt(Msg_Extras).toString();
            MLog.d("获取请求数据=" + json);
            extras = GsonUtil.getInstance().getExtrasMapData(json);
        }
        return extras;
    }


}
