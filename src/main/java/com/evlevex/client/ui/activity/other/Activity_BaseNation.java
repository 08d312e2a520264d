/*
 * Fetches the phone country-prefix list, shows it in a selection popup, and keeps the chosen code
 * and name in a local preferences store named "nation". getNationReq sends the request and carries
 * its showDialog flag as the request tag. onResponseOk stores the list and opens the popup only
 * when that flag was true, or shows the error text on failure. The read helpers return "86" and
 * "中国" when nothing has been saved.
 */
package com.evlevex.client.ui.activity.other;

import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_getPrefix;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.List;

/**
 * 国家地区选择
 */
public abstract class Activity_BaseNation extends Activity_BaseLSYJ implements PopWindowForPhoneList.OnNationListLitener {

    protected List<Entity_Prefix> prefixList;
    protected PopWindowForPhoneList popWindowForPhoneList;
    /**
     * The starting dialing code, the same as the default in readCacheNationCode.
     */
    protected String prefix = "86";
    //缓存国家编码
    public String cacheNationCode = "NationCode";
    /**
     * Key names in the "nation" store; the code key is declared just above.
     */
    public String cacheNationStr = "NationStr";


    /**
     * 获取国家地区
     */
    protected void getNationReq(boolean showDialog) {
        Request_getPrefix request_getPrefix = new Request_getPrefix();
        if (showDialog)
            showAndDismissLoadDialog(true, "正在获取验证码");
        // The boolean is boxed into the tag and read back as a Boolean in onResponseOk. A silent
        // load therefore refreshes prefixList without opening the popup.
        request_getPrefix.tag = showDialog;
        SendRequest(request_getPrefix);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // Dismissed for every response, whether or not it was shown.
        showAndDismissLoadDialog(false);
        Response_Comm commResponse = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.getPrefix:
                if (commResponse.succeed()) {
                    prefixList = commResponse.getDataToList(Entity_Prefix[].class);
                    boolean showSelect = (Boolean) response.requestTag;
                    if (showSelect)
                        showSelectCode();
                } else
                    Toa(commResponse.getErrMsg());
                break;
        }
    }

    /**
     * 填充数据并弹出框
     */
    protected void showSelectCode() {
        // Created once and reused. The list is set again on each call, so the popup shows the
        // latest response.
        if (popWindowForPhoneList == null) {
            popWindowForPhoneList = new PopWindowForPhoneList(this);
            popWindowForPhoneList.setOnNationListLitener(this);
        }
        popWindowForPhoneList.setNationList(prefixList);
        popWindowForPhoneList.showAndMiss();
    }


    /**
     * 保存国家地区信息
     *
     * @param NationCode
     * @param NationStr
     */
    protected void saveCacheNationInfo(String NationCode, String NationStr) {
        // Writes to the same store and keys that the two read methods use.
        SpfUtils spfUtils = SpfUtils.getInstance(getContext(), "nation");
        spfUtils.Save(cacheNationCode, NationCode);
        spfUtils.Save(cacheNationStr, NationStr);
    }

    /**
     * 读取国家地区code
     *
     * @return
     */
    protected String readCacheNationCode() {
        SpfUtils spfUtils = SpfUtils.getInstance(getContext(), "nation");
        return spfUtils.Read(cacheNationCode, "86");
    }

    /**
     * 读取国家地区name
     *
     * @return
     */
    protected String readCacheNationStr() {
        SpfUtils spfUtils = SpfUtils.getInstance(getContext(), "nation");
        return spfUtils.Read(cacheNationStr, "中国");
    }

}
