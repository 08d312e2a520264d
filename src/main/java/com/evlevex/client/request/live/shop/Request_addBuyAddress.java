/*
 * Builds the request that saves a delivery address for the current user, sent to Broad/addAddress.
 * The constructor fills every address field, and uid comes from UserComm when the object is
 * created. The base class gets the path through packageUrl and the literal type id 20185 through
 * getRequestTypeId.
 */
package com.evlevex.client.request.live.shop;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

/**
 * 添加收货地址
 */
public class Request_addBuyAddress extends Request_Base {

    /**
     * Field initializers run before the constructor body, so uid holds whatever UserComm.getUid
     * returned at construction; a request built before login keeps that value.
     */
    @RequestColumn("uid")
    public String uid= UserComm.getUid();
    @RequestColumn("name")
    public String name;
    @RequestColumn("mobile")
    public String mobile;
    @RequestColumn("province_id")
    public String province_id;
    @RequestColumn("city_id")
    public String city_id;
    @RequestColumn("address")
    public String address;
    @RequestColumn("postcode")
    public String postcode;
    @RequestColumn("is_default")
    public int is_default;
    @RequestColumn("id")
    public String id;

    @Override
    public String getUrl() {
        return packageUrl("Broad/addAddress");
    }

    public Request_addBuyAddress(String name, String mobile, String province_id, String city_id, String address, String postcode, int is_default, String id) {
        this.name = name;
        this.mobile = mobile;
        this.province_id = province_id;
        this.city_id = city_id;
        this.address = address;
        this.postcode = postcode;
        this.is_default = is_default;
        this.id = id;
    }

    @Override
    public int getRequestTypeId() {
        return 20185;
    }
}
