/*
 * Parses a version-check HTTP reply. When the base class invokes ResponseAnalysis, the reply's
 * JSON object is stored and its "results" object is converted with Gson into an Entity_NewRes.
 * getErrCode reads the "errcode" integer from that stored object, so it depends on
 * ResponseAnalysis having run first.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.upResponse;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Comm.ObserveRespone;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity.Entity_NewRes;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_versionCheck extends ObserveRespone
{
    protected Entity_NewRes NewDatas;
    public Entity_NewRes getNewDatas()
    {
        // Lazily creates an empty entity, so this getter never returns null, even before parsing.
        if(NewDatas==null)NewDatas=new Entity_NewRes();
        return NewDatas;
    }

    /**
     * The constant errcode.
     */
    public static final String errcode = "errcode";

    public static final String results = "results";


    protected JSONObject jsonObject;

    public Response_versionCheck(BaseHttpResponse _StateListener)
    {
        super(_StateListener);
    }

    /**
     * 功能：获取返回状态.
     *
     * @return the err code
     */
    public int getErrCode()
    {
        try
        {
            return jsonObject.getInt(errcode);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            MLog.e("getErrCode Error:" + e.getMessage());
            // -1 signals a missing or non-integer errcode field.
            return -1;
        }
    }

    @Override
    protected void ResponseAnalysis()
    {
        // jsonObject must be assigned before dataInit, which reads it.
        jsonObject = getDataByJsonObject();
        dataInit();
    }

    protected void dataInit()
    {

        try
        {
            if (jsonObject != null)
            {
                String _jsonStr="";
                _jsonStr=jsonObject.getJSONObject(results).toString();

                NewDatas=GsonUtil.getInstance().jsonToObj(_jsonStr,Entity_NewRes.class);
            }
            else
            {
                // With no parsed body, an empty object is set, so getErrCode then returns -1.
                jsonObject = new JSONObject();
                NewDatas=new Entity_NewRes();
            }
        }
        catch (JSONException e)
        {
            // A missing or non-object "results" field leaves NewDatas unchanged.
            e.printStackTrace();
        }
    }
}
