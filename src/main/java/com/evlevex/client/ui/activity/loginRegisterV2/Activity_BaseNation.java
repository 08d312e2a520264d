/*
 * Shared base for login screens that need a country calling code. It requests the prefix list,
 * keeps it in prefixList, and shows it in a popup that reports the user's pick through the popup's
 * nation listener. getNationReq stores its showLoad flag as the request tag, and the getPrefix
 * branch of onResponseOk reads that flag back to decide whether to open the popup at once. The
 * chosen code and its label can be saved to, and read back from, a preference store named
 * "nation".
 */
package com.evlevex.client.ui.activity.loginRegisterV2;

import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_getPrefix;
import com.evlevex.client.ui.activity.login.Activity_BaseUMengLogin;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.List;

public abstract class Activity_BaseNation extends Activity_BaseUMengLogin implements PopWindowForPhoneList.OnNationListLitener {
    protected PopWindowForPhoneList popWindowForPhoneList;

    protected List<Entity_Prefix> prefixList;

    /**
     * Calling code used for phone requests until it is reassigned. It starts with the same value
     * readCacheNationCode falls back to.
     */
    protected String prefix="86";

    public static final String cacheNationCode = "NationCode";
    public static final String cacheNationStr = "NationStr";

    protected void getNationReq(boolean showLoad) {
        Request_getPrefix request_getPrefix = new Request_getPrefix();
        if (showLoad) {
            showAndDismissLoadDialog(true, "正在获取验证码");
        }
        // The flag travels with the request so the response handler knows what to do with the
        // list. True means a user tap, so the picker opens. False means the list is only cached.
        request_getPrefix.tag = showLoad;
        SendRequest(request_getPrefix);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseResponse) {
        super.onResponseOk(baseResponse);
        // The loader is dismissed before the type switch, so this runs for every successful
        // response and not only the prefix fetch.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(baseResponse);
        switch (baseResponse.getRequestTypeId()) {
            // nation prefix list
            case RequestInfo.mRequestType.getPrefix:
                if (response_comm.succeed()) {
                    prefixList = response_comm.getDataToList(Entity_Prefix[].class);
                    // This unboxes the flag stored in getNationReq. True opens the picker as soon
                    // as the list arrives, and false only keeps the list in prefixList.
                    if ((boolean) baseResponse.requestTag) {
                        showSelectCode();
                    }
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
        }
    }

    protected void showSelectCode() {
        // The popup is built and wired to this activity once. Later calls reuse it and only
        // refresh its list, so a reloaded prefixList is what appears.
        if (popWindowForPhoneList == null) {
            popWindowForPhoneList = new PopWindowForPhoneList(this);
            popWindowForPhoneList.setOnNationListLitener(this);
        }
        popWindowForPhoneList.setNationList(prefixList);
        popWindowForPhoneList.showAndMiss();
    }

    protected void saveCacheNationInfo(String NationCode, String NationStr) {
        SpfUtils spfUtils = SpfUtils.getInstance(getContext(), "nation");
        spfUtils.Save(cacheNationCode, NationCode);
        spfUtils.Save(cacheNationStr, NationStr);
    }

    protected String readCacheNationCode() {
        SpfUtils spfUtils = SpfUtils.getInstance(getContext(), "nation");
        // Falls back to "86" when nothing has been saved. The label read below falls back to its
        // own default in the same way.
        return spfUtils.Read(cacheNationCode, "86");
    }

    protected String readCacheNationStr() {
        SpfUtils spfUtils = SpfUtils.getInstance(getContext(), "nation");

        return spfUtils.Read(cacheNationStr, "中国");
    }
}
