/*
 * Converts the "data" field of a successful reply into one entity or into a list, with GsonUtil
 * doing the mapping. Each method first calls getErrCode, which loads the cached JSONObject, and
 * reads "data" only when the code is 0.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse;

import com.google.gson.reflect.TypeToken;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

//通用Response_data处理类
public class Response_Comm extends Response_Base {
    public Response_Comm(BaseHttpResponse response) {
        super(response);
    }

    //返回单个实体，数据接口字段data中返回一个实体
    public <T> T getDataToObj(Class<T> clazz) {
        T t = null;
        // The code check comes first because it fills jsonObject; a code of 0 means "code" was
        // read, so the object is present.
        if (getErrCode() == 0 && !jsonObject.isNull(Msg_Results)) {
            try {
                String resultStr = jsonObject.optJSONObject(Msg_Results).toString();
                MLog.d("获取请求数据==" + resultStr);
                t = GsonUtil.getInstance().jsonToObj(resultStr, clazz);
            } catch (Exception e) {
                MLog.e("获取请求数据异常==" + e.toString());
            }
        }
        return t;
    }

    //返回实体集合 data字段中是一个JsonArray
    public <T> List<T> getDataToList(Class<T[]> clazz) {
        List<T> t = null;
        if (getErrCode() == 0 && !jsonObject.isNull(Msg_Results)) {
            try {
                // optJSONArray gives null for a "data" value that is not an array, so toString
                // throws and the catch returns null.
                String resultArrayStr = jsonObject.optJSONArray(Msg_Results).toString();
                MLog.d("获取请求数据==" + resultArrayStr);
                //根据数组实例生成的ArrayList，T中的结果集，Gson解析不了List。可以通过转为T[]处理
                t = GsonUtil.getInstance().jsonToList(resultArrayStr, clazz);
            } catch (Exception e) {
                MLog.e("获取请求数据异常==" + e.toString());
            }
        }
        return t;
    }

    //返回实体集合 data字段中是一个JsonArray
    public <T> List<T> getDataToList(TypeToken<List<T>> typeToken) {
        List<T> t = null;
        if (getErrCode() == 0 && !jsonObject.isNull(Msg_Results)) {
            // This overload has no try block, so a "data" value that is not an array, or a mapping
            // failure, throws to the caller instead of returning null.
            String resultArrayStr = jsonObject.optJSONArray(Msg_Results).toString();
            MLog.d("获取请求数据=" + resultArrayStr);
            //根据数组实例生成的ArrayList
            t = (ArrayList<T>) GsonUtil.getInstance().jsonToObj(resultArrayStr, typeToken.getType());
        }
        return t;
    }
}
