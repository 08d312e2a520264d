/*
 * Wraps a response whose body is a JSON object with the top-level fields success, code, msg, data
 * and extras. The body is parsed once, lazily, through getDataByJsonObject and cached in
 * jsonObject. Every reader first makes sure it is parsed and then reads one field. An absent or
 * mistyped field never throws: it yields a fixed default ("" , 0, false, -1 or the generic failure
 * text), so callers cannot tell an absent field from one that holds that value.
 */
package com.bradatec.AFiyFrame.mResponse.commResponse.javaInterface;

import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对于数据解析（JsonObjecet）
 */
public class Response_BaseJ extends ObserveRespone {
    /**
     * Top-level keys read from the body; subclasses read data and extras through these same names.
     */
    protected final String Msg_Success = "success";// 请求是否成功
    protected final String Msg_Code = "code";// 请求代码
    protected final String Msg_Msg = "msg";// 对应的消息提示
    protected final String Msg_Results = "data";// 数据主体
    protected final String Msg_Extras = "extras";// 额外数据

    protected final String Err_RegFail_DataError = "获取数据失败";// 请求失败
    protected final String Err_RegFail_NetError = "获取数据失败(网络存在问题)";// 获取数据失败(网络存在问题)
    protected String ErrorMSg;
    /**
     * Parsed body cache, null until the first read; if parsing yields null it stays null, so each
     * later read tries getDataByJsonObject again.
     */
    protected JSONObject jsonObject = null; // 对象主体

    public Response_BaseJ(BaseHttpResponse response) {
        super(response);
    }

    public Response_BaseJ(String json) {
        super(json);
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
            // isNull is true both for an absent key and for JSON null, and either case leaves the
            // empty string.
            if (!jsonObject.isNull(Msg_Results)) {
                try {
                    // A value that cannot be read as a string is logged and the result stays "".
                    data = jsonObject.getString(Msg_Results);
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
        // 0 is returned for an absent, null or non-integer data value, the same as a genuine 0.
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

    /**
     * 得到错误提示信息
     */
    public String getErrMsg() {

        // Like the other readers, this one checks for null, so an unparsable body
        // yields the generic failure text.
        ResponseAnalysis();
        String data = Err_RegFail_DataError;
        try {
            if (jsonObject != null)
                data = jsonObject.getString(Msg_Msg);
        } catch (JSONException e) {
            e.printStackTrace();
            data = Err_RegFail_DataError;
        }
        return data;
    }

    /**
     * 判断请求是否成功
     */
    public boolean isSucessReq() {
        ResponseAnalysis();
        // An absent or non-boolean success field counts as failure.
        boolean succ = false;
        try {
            if (jsonObject != null)
                succ = jsonObject.getBoolean(Msg_Success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return succ;
    }

    /**
     * 判断是否响应成功，或者返回值对照
     *
     * @return 返回码为0时为true
     */
    @Deprecated
    public boolean succeed() {
        // Looks only at code and ignores success, so for a body of {"code":0,"success":false} this
        // returns true while isSucessReq returns false.
        return getErrCode() == 0;
    }

    /**
     * 得到返回的码值，无法解析时为-1
     */
    public int getErrCode() {
        ResponseAnalysis();
        // -1 also covers an unparsed body and a missing or non-integer code, so it cannot be told
        // apart from a server-sent -1.
        int code = -1;
        try {
            if (jsonObject != null)
                code = jsonObject.getInt(Msg_Code);
        } catch (JSONException e) {
            e.printStackTrace();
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
