/*
 * Reads a JSON object body with the fields code, msg and data. The body is parsed lazily into
 * jsonObject, as in Response_BaseJ. Here success depends only on code equal to 0, not on a flag.
 * Every call to getErrCode that sees code 1001 posts an EventUpdate on the default EventBus. That
 * includes the indirect calls through succeed, getRequestState and getMsg, so each of those can
 * post its own event. getRequestState turns the code into one of two failure texts stored in
 * ErrorMSg, and getMsg reads that text back.
 */
package com.bradatec.AFiyFrame.mResponse.youlian;

import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对于数据解析（JsonObjecet）
 * 友联的数据主体返回
 * 约定：<p>
 * code 返回代码码<p>
 * msg 提示信息<p>
 * data 数据主体<p>
 * Code= 0  执行成功<p>
 * Code= -1 网络故障<p>
 * Code= 1001 登录过期<p>
 *
 */
public class Response_BaseYL extends ObserveRespone {
    /**
     * Code that the class contract marks as login expired; getErrCode reacts to it.
     */
    protected final int OutTimeCode = 1001;
    protected final String Msg_Code = "code";
    protected final String Msg_Value = "msg";
    protected final String Msg_Results = "data";

    protected final String Err_RegFail_DataError = "获取数据失败";// 请求失败
    protected final String Err_RegFail_NetError = "获取数据失败(网络存在问题)";// 获取数据失败(网络存在问题)
    protected String ErrorMSg;
    /**
     * Parsed body cache shared by all readers, retried on each read while it is null.
     */
    protected JSONObject jsonObject = null; // 对象主体

    public Response_BaseYL(BaseHttpResponse response) {
        super(response);
    }

    public Response_BaseYL(String json) {
        super(json);
    }

    public boolean getRequestState() {
        // Example: code -1 (or an unreadable body) gives false and the network text. Code 1001
        // gives false and the data text, after getErrCode has posted the expiry event. Code 0
        // gives true and leaves ErrorMSg untouched.
        int state = getErrCode();
        boolean result = true;
        if (state == -1) {
            ErrorMSg = Err_RegFail_NetError;
            result = false;
        } else if (state != 0) {
            result = false;
            ErrorMSg = Err_RegFail_DataError;
        }
        return result;
    }


    /**
     * 得到请求返回的字符串信息
     */
    public String getResultsByString() {
        if (jsonObject == null) {
            jsonObject = getDataByJsonObject();
        }
        String data = "";
        if (jsonObject != null) {
            // An absent or JSON-null data value leaves "".
            if (!jsonObject.isNull(Msg_Results)) {
                try {
                    data = jsonObject.getString(Msg_Results);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
        return data;
    }

    /**
     * 得到请求返回的布尔信息
     */
    public boolean getResultsByBoolean() {
        if (jsonObject == null) {
            jsonObject = getDataByJsonObject();
        }
        boolean data = false;
        if (jsonObject != null) {
            // Absent, null or non-boolean data gives false.
            if (!jsonObject.isNull(Msg_Results)) {
                try {
                    data = jsonObject.getBoolean(Msg_Results);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
        return data;
    }


    /**
     * 得到请求返回的整数信息
     */
    public int getResultsByInt() {
        if (jsonObject == null) {
            jsonObject = getDataByJsonObject();
        }
        // 0 stands for absent, null or non-integer data as well as a real 0.
        int data = 0;
        if (jsonObject != null) {
            if (!jsonObject.isNull(Msg_Results)) {
                try {
                    data = jsonObject.getInt(Msg_Results);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
        return data;
    }

    public String getMsg() {
        // ErrorMSg is only written on failure, so after a success this returns null or the text
        // from an earlier failure.
        getRequestState();
        return ErrorMSg;
    }

    /**
     * 得到提示信息
     */
    public String getErrMsg() {

        ResponseAnalysis();
        String data;
        if (jsonObject == null) {
            return Err_RegFail_DataError;
        }
        try {
            // An unparsable body leaves jsonObject null, which is answered above with the generic
            // message.
            data = jsonObject.getString(Msg_Value);
        } catch (JSONException e) {
            e.printStackTrace();
            // Falls back to the generic text when msg is absent or unreadable.
            data = Err_RegFail_DataError;
        }
        return data;
    }


    /**
     * 判断是否响应成功，或者返回值对照
     *
     * @return 返回码为0时为true
     */
    public boolean succeed() {
        // Goes through getErrCode, so a 1001 response both returns false and posts the expiry
        // event.
        return getErrCode() == 0;
    }

    /**
     * 得到返回的码值，无法解析时为-1
     */
    public int getErrCode() {
        ResponseAnalysis();
        int code = -1;
        try {
            if (jsonObject != null)
                code = jsonObject.getInt(Msg_Code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /**  Code= 1001 登录过期，重新登录*/
        if (code == OutTimeCode) {
            // The payload is the data field as a string, or "" when data is absent.
            EventUpdate eventUpdate = new EventUpdate(26);
            eventUpdate.setData(getResultsByString());
            EventBus.getDefault().post(eventUpdate);
        }


        return code;
    }

    /***
     * 解析数据主体（仅在尚未解析时）
     */
    @Override
    protected void ResponseAnalysis() {
        if (jsonObject == null) {
            jsonObject = getDataByJsonObject();
        }
    }

}
