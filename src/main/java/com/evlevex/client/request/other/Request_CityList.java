/*
 * Requests a list of regions under a parent id, built on NetCommInfo.UrlInfo.BaseUrl directly
 * rather than through packageUrl.
 */
package com.evlevex.client.request.other;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

//获取城市列表
public class Request_CityList extends Request_Base {

    @RequestColumn("parent_id")
    public String parent_id;


    @RequestColumn("region_type")
    public String region_type;


    @Override
    public String getUrl() {
        // Region/getCityList is appended to BaseUrl by plain string concatenation.
        return NetCommInfo.UrlInfo.BaseUrl + "Region/getCityList";
    }


    /**
     * @param parent_id  有省时，就传省id；当region_type==2 时，这个传0
     * @param region_type 1 或2；2要查市区\地级市，1只查省及直辖市
     */
    public Request_CityList(String parent_id, String region_type) {
        // Both values are stored as strings without checking that region_type is 1 or 2.
        this.parent_id = parent_id;
        this.region_type = region_type;
    }

    @Override
    public int getRequestTypeId() {
        return RequestInfo.mRequestType.CityList;
    }


}
