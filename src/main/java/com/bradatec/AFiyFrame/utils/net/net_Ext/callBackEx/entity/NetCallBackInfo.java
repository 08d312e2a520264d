/*
 * Wraps one callback object for reflective dispatch. It holds the object through a SoftReference
 * and asks NetAnnotationUtil for a map from request type id to handler method. On a response it
 * builds that method's arguments from the HTTP response and invokes it. CreateState records
 * whether construction succeeded, and isCallbackDestory releases all fields once the referent has
 * been collected.
 */
package com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.entity;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Base;
import com.bradatec.AFiyFrame.mResponse.commResponse.javaInterface.Response_BaseJ;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.NetAnnotationUtil;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.annotation.RData;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetConfig;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetCallBackInfo  implements Serializable {
    /**
     * Soft, so the callback object can still be garbage-collected while this entry exists.
     */
    protected SoftReference<Object> mObj;
    protected IRequest mRequest;
    protected HashMap<Integer, MethodInfo> mMethodMap;
    public boolean CreateState = true;
    protected Class mObjClass;
    public NetCallBackInfo(IRequest r,Object obj){
        if(obj==null||r==null){
            CreateState = false;
            return;
        }
        mRequest = r;
        mObjClass =obj.getClass();
        mObj = new SoftReference<>(obj);
        // The handler map is built once, from the callback's class and this request's data class.
        mMethodMap = NetAnnotationUtil.RequestObjToBackMap(obj.getClass(),mRequest.dataClass());
    }
    public boolean isCallbackDestory(){
        boolean isDe = false;
        Object obj = mObj.get();
        if(obj==null){
            // Drops every reference; CreateState false then makes getMethod return null.
            mMethodMap.clear();
            mMethodMap = null;
            mObj = null;
            mObjClass = null;
            mRequest = null;
            CreateState = false;
            isDe = true;
        }
        return isDe;
    }
    public MethodInfo getMethod(int rID){
        if(!CreateState){
            return null;
        }
        return mMethodMap.get(rID);
    }
    protected Object invokeObj(){
        return mObj.get();

    }

    public boolean dataDisp(IRequest r,BaseHttpResponse resp) {
        INetConfig mConfig = NetUtilFactory.$().getCurrNetConfig();
        if(mConfig==null){
            return false;
        }
        // The handler is chosen by the id of the responding request, not the request stored at
        // construction.
        MethodInfo info = getMethod(r.getRequestTypeId());
        if(info==null||invokeObj()==null){
            return false;
        }
        try{
            List<Object> parms = autoLoadParmetrs(r,resp,mConfig,info);
            // Exceptions from building arguments or from the handler itself are printed and
            // swallowed; every path of this method returns false.
            info.method.invoke(invokeObj(),parms.toArray());
        }catch(Exception e){
            e.printStackTrace();
        }

        return false;
    }

    private List<Object> autoLoadParmetrs(IRequest r, BaseHttpResponse httpresp, INetConfig mConfig,MethodInfo info) throws JSONException {
        Object respData = httpresp.getDataKeyByT(mConfig.DataKey(),r.dataClass());
        Class<?>[] pClas = info.parmeters;
        List<Object> parms = new ArrayList<>();
        Annotation[][] mAnnotations = info.method.getParameterAnnotations();
        for(int i=0;i<pClas.length;i++){
            Class<?> pCls = pClas[i];
            try{
                if(pCls!=null){
                    JSONObject sjobj = httpresp.getDataByJsonObject();
                    String itemKey = null;
                    if(mAnnotations.length>i&&mAnnotations[i].length>0&&mAnnotations[i][0]!=null
                            &&(mAnnotations[i][0] instanceof RData)&&!TextUtils.isEmpty(((RData)mAnnotations[i][0]).value())){
                        itemKey = ((RData)mAnnotations[i][0]).value();
                    }
                    // Types are tested in this order with isAssignableFrom, so a broad type
                    // matches early: a parameter declared Object matches String first and receives
                    // sjobj.getString(itemKey).
                    if(pCls.isAssignableFrom(String.class)){
                        parms.add(sjobj.getString(itemKey));
                    }else  if(pCls.isAssignableFrom(Integer.class)||pCls==int.class){
                        parms.add(sjobj.getInt(itemKey));
                    }else if(pCls.isAssignableFrom(Double.class)||pCls==double.class){
                        parms.add(sjobj.getDouble(itemKey));
                    }else if(pCls.isAssignableFrom(Boolean.class)||pCls==boolean.class){
                        parms.add(sjobj.getBoolean(itemKey));
                    }else if(pCls.isAssignableFrom(JSONObject.class)){
                        parms.add(sjobj.getJSONObject(itemKey));
                    }else if(pCls.isAssignableFrom(JSONArray.class)){
                        parms.add(sjobj.getJSONArray(itemKey));
                    }else if(pCls.isAssignableFrom(IRequest.class)){
                        parms.add(r);
                    }else if(r.dataClass()!=null&&pCls.isAssignableFrom(r.dataClass())){
                        parms.add(respData);
                    }else if(pCls==BaseHttpResponse.class){
                        parms.add(httpresp);
                    }else if(pCls==Response_Base.class){
                        parms.add(new Response_Base(httpresp));
                    }else if(pCls==Response_BaseJ.class){
                        parms.add(new Response_BaseJ(httpresp));
                    }
                }else{
                    parms.add(null);
                }
            }catch(Exception e){
                e.printStackTrace();
                parms.add(null);
            }


        }
        return parms;
    }
}
