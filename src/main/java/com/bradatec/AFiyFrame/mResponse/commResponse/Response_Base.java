/*
 * Reads a reply, built from a BaseHttpResponse or from a JSON string, as a JSONObject that
 * getDataByJsonObject supplies and this class caches on first use. getErrCode reads "code", and
 * the state, message and success checks all build on it. The field getters read "data",
 * "response", "msg", "exe_time" or any given key, each with a fixed fallback. Every read of the
 * code 1000002 also posts a login-timeout event on the default EventBus.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse;

import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Response_Base extends ObserveRespone {
    protected final String Msg_Code = "code";//返回状态码
    protected final String Msg_Value = "msg";    //值
    protected final String Msg_Results = "data";    // 集合
    protected final String Msg_Response = "response"; // 字符串
    protected final String Msg_exe_time = "exe_time";//操作时间
    protected final String Err_RegFail_DataError = "获取数据失败";
    protected final String Err_RegFail_NetError = "获取数据失败(网络存在问题)";


    protected String ErrorMSg;
    /**
     * Cached parse result; once non-null it is not replaced, so all getters read the same object.
     */
    protected JSONObject jsonObject=null;

    public Response_Base(BaseHttpResponse response) {
        super(response);
    }

    public Response_Base(String jsonStr) {
        super(jsonStr);
    }

    //是否获取请求数据
    public boolean getRequestState() {
        // Maps the code to a result and a message. A code of -1, which getErrCode also returns
        // when there is no object or no readable "code", sets the network text. Any other non-zero
        // code, such as 5, sets the data text, and 0 leaves ErrorMSg untouched.
        boolean isOk = true;
        int code = getErrCode();
        if (code == -1) {
            isOk = false;
            ErrorMSg = Err_RegFail_NetError; // 网络问题
        } else if (code != 0) { //通信正常
            isOk = false;
            ErrorMSg = Err_RegFail_DataError;
        }
        return isOk;
    }

    //==============================================获取字段============================================================
    public String getResultsByString() {
        if (jsonObject == null) {
            jsonObject = getDataByJsonObject();
        }
        if (jsonObject != null) {
            if (!jsonObject.isNull(Msg_Results)) {
                try {
                    return jsonObject.getString(Msg_Results);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing or null "data" gives an empty string, so callers cannot tell it apart from an
        // empty string value.
        return "";
    }

    public String getResultsByString(String key) {
        if (jsonObject == null) {
            jsonObject = getDataByJsonObject();
        }
        if (jsonObject != null) {
            if (!jsonObject.isNull(key)) {
                try {
                    return jsonObject.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public String getResponseByString() {
        if (jsonObject == null) {
            jsonObject = getDataByJsonObject();
        }
        if (jsonObject != null) {
            if (!jsonObject.isNull(Msg_Response)) {
                try {
                    return jsonObject.getString(Msg_Response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
    //==============================================获取字段============================================================

    public int getResultsByInt() {
        if (jsonObject == null) {
            jsonObject = getDataByJsonObject();
        }
        if (jsonObject != null) {
            if (!jsonObject.isNull(Msg_Results)) {
                try {
                    return jsonObject.getInt(Msg_Results);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // 0 is returned for a missing field, for a field that holds 0, and for a field that cannot
        // be read as an int.
        return 0;
    }

    public int getResultsByInt(String key) {
        if (jsonObject == null) {
            jsonObject = getDataByJsonObject();
        }
        if (jsonObject != null) {
            if (!jsonObject.isNull(key)) {
                try {
                    return jsonObject.getInt(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    //获取请求错误信息
    public String getMsg() {
        // After a success ErrorMSg keeps its earlier value, which is null if nothing set it.
        getRequestState();
        return ErrorMSg;
    }

    //获取错误信息
    public String getErrMsg() {
        ResponseAnalysis();
        String errMsg = Err_RegFail_DataError;
        try {
            // jsonObject may still be null here; a null jsonObject or a JSONException falls back
            // to the default text.
            if (jsonObject != null) errMsg = jsonObject.getString(Msg_Value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errMsg;
    }

    public String getReqTime() {
        ResponseAnalysis();
        // The "-1" string is returned when there is no object or when "exe_time" is missing.
        String reqTime = "-1";
        try {
            if (jsonObject != null) reqTime = jsonObject.getString(Msg_exe_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqTime;
    }

    //获取请求状态
    public boolean succeed() {
        return getErrCode() == 0;
    }

    public int getErrCode() {
        ResponseAnalysis(); //获取编码,执行是否成功。
        // -1 stays when there is no parsed object or when "code" is missing or not an int, so
        // those cases read as failure.
        int errcode = -1;
        try {
            if (jsonObject != null) {
                errcode = jsonObject.getInt(Msg_Code);
                //当errcode=1000002-----》登录过期
                if (errcode == 1000002) {
                    // Each call that sees this code posts a new event, so calling succeed() and
                    // then getMsg() posts twice; the event carries the "msg" text through
                    // getErrMsg.
                    EventUpdate event = new EventUpdate(26, "登录超时");
                    event.setData(getErrMsg());
                    EventBus.getDefault().post(event);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return errcode;
    }

    //处理业务数据
    @Override
   protected void ResponseAnalysis() {
        // Only fills the cache and copies no fields, so each getter reads the JSONObject directly.
        if (jsonObject == null) {
            jsonObject = getDataByJsonObject();
        }
    }
}
