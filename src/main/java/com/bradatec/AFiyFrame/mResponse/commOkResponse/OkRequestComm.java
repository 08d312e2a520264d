/*
 * Wraps an OkHttp reply whose "results" object GsonUtil converts into T, using either the class
 * passed in or the type argument that a subclass binds. The body is parsed in the constructor, and
 * each getter reruns the analysis on the cached object before it checks the code.
 */
package com.bradatec.AFiyFrame.mResponse.commOkResponse;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.TUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import okhttp3.Response;

import org.json.JSONException;

/*
* mApp Web数据业务处理类
*/
public class OkRequestComm<T> extends BaseOkDataRequest {
    public OkRequestComm(Response response) {
        super(response);
        // Parsing here reads the body up front, so on a good body every later getter works from
        // the cached object.
        ResponseAnalysis();
    }

    //正常情况下，实体集合，处理方法，慎用
    public T getDataToObj() {
        T t = null;
        ResponseAnalysis();
        try {
            if (isSucess() && jsonObject != null && !jsonObject.isNull(Msg_Results)) {
                // optJSONObject gives null when "results" is an array or a scalar, so toString
                // throws and the catch leaves t null; this path suits single objects, not lists.
                String resultStr = jsonObject.optJSONObject(Msg_Results).toString();
                MLog.d("OkRequestComm", "获取请求数据==" + resultStr);
                // T is erased at runtime, so it is read from a subclass that binds it (e.g.
                // new OkRequestComm<Entity>(response) {}); without one, this gives null.
                t = (T) GsonUtil.getInstance().jsonToObj(resultStr, TUtil.getSuperClass(getClass(), 0));
            }
        } catch (Exception e) {
            MLog.e("OkRequestComm","获取请求数据异常=="+e.toString());
        }
        return t;
    }

    //单实体类，不包含，集合，慎用
    public T getDataToObj(Class<T> classOfT) {
        T t = null;
        ResponseAnalysis();
        try {
            if (isSucess() && jsonObject != null && !jsonObject.isNull(Msg_Results)) {
                String resultStr = jsonObject.optJSONObject(Msg_Results).toString();
                MLog.d("OkRequestComm", "获取请求数据==" + resultStr);
                t = GsonUtil.getInstance().jsonToObj(resultStr, classOfT);
            }
        } catch (Exception e) {
            MLog.e("OkRequestComm","获取请求数据异常=="+e.toString());

        }
        return t;
    }


    //获取请求的错误信息
    public String getErrMsg() {
        ResponseAnalysis();
        // Falls back to the fixed failure text when "errmsg" is absent or null; for example,
        // {"errcode":3} gives that text.
        String errMsg = Err_RegFail_DataError;
        try {
            if (jsonObject != null && !jsonObject.isNull(Msg_Value)) {
                errMsg = jsonObject.getString(Msg_Value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errMsg;
    }
}
