/*
 * Hooks into the shared net utility's extension list at construction. When a request is sent, it
 * stores reflected handler info for the callback. When a response arrives, it routes the result to
 * that info. Entries are keyed by the callback's hashCode and dropped only when a response finds
 * the callback already collected.
 */
package com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx;

import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.entity.NetCallBackInfo;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtMode;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.Hashtable;

public class NEx_CallBackEx implements INetExtMode {
    protected Hashtable<Integer, NetCallBackInfo> mCallBackMap = new Hashtable<>();
    public NEx_CallBackEx(){
        NetUtilFactory.getInstance().getNetUtil().registerExtMode(this);
    }
    @Override
    public boolean onSendReqeust(IRequest request, INetEvent cb) {
        if(cb==null||request==null){
            return false;
        }
        int mCallBackKey = cb.hashCode();
        // Only the first request seen for a callback builds an entry; later requests with the same
        // callback reuse that entry.
        if(mCallBackMap.get(mCallBackKey)==null){
            NetCallBackInfo item = new NetCallBackInfo(request,cb);
            if(item.CreateState){
                mCallBackMap.put(cb.hashCode(),item);
            }
        }
        return false;
    }

    @Override
    public boolean onNetResp(IRequest r, INetEvent cb, BaseHttpResponse resp,boolean isSucess) {
        if(cb==null||r==null){
            return false;
        }
        int mCallBackKey = cb.hashCode();
        NetCallBackInfo item = mCallBackMap.get(mCallBackKey);
        // A missing or collected callback is removed here, and true is returned without
        // dispatching.
        if(item==null||item.isCallbackDestory()){
            mCallBackMap.remove(mCallBackKey);
            return true;
        }
        return item.dataDisp(r,resp);

    }
}
