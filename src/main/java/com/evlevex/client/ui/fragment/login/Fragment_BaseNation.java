/*
 * Base for the login fragments that need a phone-prefix picker. getNationReq sends
 * Request_getPrefix, and onResponseOk stores the result in prefixList. The request tag decides
 * whether the PopWindowForPhoneList opens once the list arrives. Subclasses get the choice through
 * onNationSelect. The chosen code and label are kept in the "nation" preferences store.
 */
package com.evlevex.client.ui.fragment.login;

import com.evlevex.client.model.other.Entity_Prefix;
import com.evlevex.client.request.login.Request_getPrefix;
import com.evlevex.client.ui.popwindow.PopWindowForPhoneList;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.List;

public abstract class Fragment_BaseNation extends BaseFragment implements PopWindowForPhoneList.OnNationListLitener {
    protected List<Entity_Prefix> prefixList;
    protected PopWindowForPhoneList popWindowForPhoneList;
    /**
     * Prefix sent with subclass requests; stays "86" until onNationSelect in a subclass replaces
     * it.
     */
    protected String prefix = "86";

    public String cacheNationCode = "NationCode";
    public String cacheNationStr = "NationStr";


    protected void getNationReq(boolean isShow) {

        Request_getPrefix getPrefix = new Request_getPrefix();
        if (isShow)
            showAndDismissLoadDialog(true, "正在获取验证码");
        // The Boolean rides on the request so the response can tell a user tap (true: open the
        // popup) from a silent preload (false: only store the list).
        getPrefix.tag = isShow;
        SendRequest(getPrefix);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(baseHttpResponse);
        if (baseHttpResponse.getRequestTypeId() == RequestInfo.mRequestType.getPrefix) {
            if (comm.succeed()) {
                List<Entity_Prefix> prefixs = comm.getDataToList(Entity_Prefix[].class);
                prefixList = prefixs;
                // requestTag must be the Boolean set in getNationReq, or this cast fails.
                if ((Boolean) baseHttpResponse.requestTag)
                    showSelectCode();
            } else {
                Toa(comm.getErrMsg());
            }
        }
    }


    protected void showSelectCode() {
        // The popup is built and given its listener once, then reused; only its list is refreshed
        // on each call.
        if (popWindowForPhoneList == null) {
            popWindowForPhoneList = new PopWindowForPhoneList(getFragmentActivity());
            popWindowForPhoneList.setOnNationListLitener(this);
        }
        popWindowForPhoneList.setNationList(prefixList);
        popWindowForPhoneList.showAndMiss();
    }

    protected void saveCacheNationInfo(String code, String ChineseStr) {
        SpfUtils spfUtils = SpfUtils.getInstance(getContext(), "nation");
        spfUtils.Save(cacheNationCode, code);
        spfUtils.Save(cacheNationStr, ChineseStr);
    }

    protected String readCacheNationCode() {
        // Falls back to "86", or to the default label below, when nothing has been saved yet.
        return SpfUtils.getInstance(getContext(), "nation")
                .Read(cacheNationCode, "86");
    }

    protected String readCacheNationStr() {
        return SpfUtils.getInstance(getContext(), "nation")
                .Read(cacheNationStr, "中国");
    }
}
