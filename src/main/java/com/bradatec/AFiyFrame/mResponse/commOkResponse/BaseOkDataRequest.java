/*
 * Reads an OkHttp reply body once into a cached JSONObject and copies its "errcode", "results" and
 * "errmsg" fields into fields that subclasses and the success checks use. Every status call reruns
 * ResponseAnalysis, which refills those fields from the cached object.
 */
package com.bradatec.AFiyFrame.mResponse.commOkResponse;

import com.bradatec.AFiyFrame.utils.app.MLog;

import okhttp3.Response;

import org.json.JSONObject;

/*
 * 请求Response基础类,默认是当前服务器的WebApi处理方式
 * */
public abstract class BaseOkDataRequest extends BaseOkResponse {
    protected final String Msg_Code = "errcode";
    protected final String Msg_Value = "errmsg";
    protected final String Msg_Results = "results";

    protected final String Err_RegFail_DataError="获取数据失败";

    protected String results;
    protected String ErrorMSg;
    /**
     * Starts at 0 and is overwritten only when "errcode" is present, so a body like {"results":{}}
     * with no code counts as success.
     */
    protected int errcode;

    protected JSONObject jsonObject=null;

    public BaseOkDataRequest(Response response) {
        super(response);
    }

    //针对WebApi Response是否执行成功
    public boolean isSucess() { //WebApi默认处理方式
        return getErrCode() == 0;
    }

    public int getErrCode() { //WebApi默认处理方式
        ResponseAnalysis(); //获取编码,执行是否成功。
        return errcode;
    }

    protected void ResponseAnalysis() {
        try {
            // The cache matters because an OkHttp body can be read only once; later calls reuse
            // the parsed object instead of reading the stream again.
            if (jsonObject == null) {
                jsonObject = new JSONObject(response.body().string());
            }
            MLog.d("BaseOkDataRequest", "jsonObject==" + jsonObject.toString());
            // If parsing fails, the catch block sets errcode to -1, so isSucess() reports false for
            // an unreadable body.
            if (jsonObject != null) {
                if (!jsonObject.isNull(Msg_Code)) {
                    errcode = jsonObject.getInt(Msg_Code);
                }
                if (!jsonObject.isNull(Msg_Results)) {
                    results = jsonObject.getString(Msg_Results);
                }
                if (!jsonObject.isNull(Msg_Value)) {
                    ErrorMSg = jsonObject.getString(Msg_Value);
                }
            }
        } catch (Exception e) {
            MLog.e("BaseOkDataRequest", "解析异常=" + e.toString());
            errcode = -1;
            ErrorMSg = Err_RegFail_DataError;
        }
    }
}
