/*
 * Abstract fragment that runs a cascading picker for province, city and area. It is backed by one
 * city-list request, keyed by a parent id and a level string of "1", "2" or "3". The first click
 * fetches the provinces. Each response stores its list, may request the next level using the
 * list's first entry, and feeds the names into the shared popup. Choosing an item in the left or
 * centre column requests the next level for that item. The final choice goes to
 * selectAllAddressSucess, which subclasses override. The selectCity and selectArea flags decide
 * how many levels are fetched and which response sets the popup's data.
 */
package com.evlevex.client.ui.fragment;

import com.evlevex.client.model.other.Entity_CityList;
import com.evlevex.client.request.other.Request_CityList;
import com.evlevex.client.ui.popwindow.PopWinSelectAddress1;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择地址
 */
public abstract class Fragment_BaseAddress extends BaseFragment implements PopWinSelectAddress1.OnSelectedListener {

    /**
     * The popup is created lazily by whichever of showSelectCity or initCityData runs first, then
     * reused. Both paths register this fragment as its listener.
     */
    protected PopWinSelectAddress1 popWinAddress;

    /**
     * 记录地理位置id
     */
    protected String province_id, city_id, area_id;
    /**
     * Each response replaces its list in initCityData. A null provinceList means the provinces
     * have not loaded yet.
     */
    protected List<Entity_CityList> provinceList;
    protected List<Entity_CityList> cityList;
    protected List<Entity_CityList> areaList;

    /**
     * 是否需要需要选择城市和地区
     */
    protected boolean selectCity = true, selectArea = false;


    /**
     * Once the provinces are loaded, later clicks open the popup at once without fetching again.
     * The tag travels with the request so that the final callback receives the caller's tag.
     */
    protected void clickAddress(Object tag) {
        if (provinceList == null) {
            sendCityListRequest("", "1", Type.Province, tag);
        } else showSelectCity(tag);
    }

    /**
     * 展示选择框
     *
     * @param tag
     */
    private void showSelectCity(Object tag) {
        if (popWinAddress == null) {
            popWinAddress = new PopWinSelectAddress1(getFragmentActivity());
            popWinAddress.setOnSelectedListener(this);
        }
        // The tag is set again on every open, so the selection callback always reports the most
        // recent caller's tag.
        popWinAddress.setTag(tag);
        popWinAddress.showAndMiss();
    }

    /**
     * 选择了地址回调
     *
     * @param popWinSelectAddress
     * @param index1
     * @param index2
     * @param index3
     */
    @Override
    public void onSelect(PopWinSelectAddress1 popWinSelectAddress, int index1, int index2, int index3) {
        // The city and area indices are checked against their list sizes because those lists may
        // be null or shorter. If the city list is too short, city_id keeps its previous value and
        // no city name is added.
        province_id = provinceList.get(index1).getRegion_id();
        if (cityList != null && cityList.size() > index2)
            city_id = cityList.get(index2).getRegion_id();
        // The label joins the names with spaces, for example "P C A" for province, city and area.
        // A level missing from its list is left out.
        String allStr = provinceList.get(index1).getRegion_name();
        if (cityList != null && cityList.size() > index2)
            allStr += (" " + cityList.get(index2).getRegion_name());
        if (areaList != null && areaList.size() > index3) {
            area_id = areaList.get(index3).getRegion_id();
            allStr += (" " + areaList.get(index3).getRegion_name());
        }

        // area_id is assigned only when the area list reaches index3; otherwise it is passed as
        // whatever the field already holds.
        selectAllAddressSucess(province_id, city_id, area_id, allStr, popWinSelectAddress.getTag());
    }

    /**
     * 设置过区城市
     *
     * @param province_id
     * @param city_id
     * @param area_id
     * @param allAddressStr
     * @param tag
     */
    protected void selectAllAddressSucess(String province_id, String city_id, String area_id, String allAddressStr, Object tag) {

    }


    /**
     * 进行联动 并刷新数据源
     *
     * @param type
     * @param pos
     * @param str
     */
    @Override
    public void onItemSlect(PopWinSelectAddress1 popWinSelectAddress, PopWinSelectAddress1.Type type, int pos, String str) {
        // Any other column type sends no request. The centre column only cascades when both city
        // and area selection are on.
        switch (type) {
            case Left:
                if (selectCity) {
                    String provinceId = provinceList.get(pos).getRegion_id();
                    sendCityListRequest(provinceId, "2", Type.City, popWinSelectAddress.getTag());
                }
                break;
            case Center:
                if (selectCity && selectArea) {
                    String cityId = cityList.get(pos).getRegion_id();
                    sendCityListRequest(cityId, "3", Type.Area, popWinSelectAddress.getTag());
                }
                break;
        }

    }

    protected void sendCityListRequest(String parentId, String level, Type type, Object tag) {
        Request_CityList requestCityList = new Request_CityList(parentId, level);
        // Only the province fetch shows the loading dialog. onResponseOk hides it on every
        // response.
        if (type == Type.Province) showAndDismissLoadDialog(true);
        // The level type and the caller's tag travel on the request and come back as requestTag
        // and requestTag1. onResponseOk uses them to choose a branch.
        requestCityList.tag = type;
        requestCityList.tag1 = tag;
        SendRequest(requestCityList);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        // The dialog is hidden before the request type or the success flag is checked, so it also
        // closes on failed or unrelated responses.
        showAndDismissLoadDialog(false);
        Response_Comm comm = new Response_Comm(baseHttpResponse);
        if (baseHttpResponse.getRequestTypeId() == RequestInfo.mRequestType.CityList && comm.succeed()) {
            List<Entity_CityList> jsonList = comm.getDataToList(Entity_CityList[].class);
            Type type = (Type) comm.requestTag;
            Object tag = comm.requestTag1;
            switch (type) {
                case Province:
                    // When the province list is null or empty, nothing is stored and no popup
                    // opens, so provinceList stays null and the next click fetches again.
                    if (jsonList != null && jsonList.size() > 0) {
                        initCityData(jsonList, Type.Province);
                        if (selectCity) {
                            // The cities of the first province are preloaded so the centre column
                            // can be filled when that response arrives.
                            String provinceId = jsonList.get(0).getRegion_id();
                            sendCityListRequest(provinceId, "2", Type.City, tag);
                        }
                        // The popup opens right after the city request is sent, without waiting
                        // for its response.
                        showSelectCity(tag);
                    }
                    break;
                case City:
                    // With areas on, the areas of the first city are fetched next. Otherwise the
                    // list is stored as it is, even if null or empty.
                    if (jsonList != null && jsonList.size() > 0 && selectArea) {
                        initCityData(jsonList, Type.City);
                        String cityId = jsonList.get(0).getRegion_id();
                        sendCityListRequest(cityId, "3", Type.Area, tag);
                    } else {
                        initCityData(jsonList, Type.City);
                    }
                    break;
                case Area:
                    initCityData(jsonList, Type.Area);
                    break;
            }
        }
    }


    private void initCityData(List<Entity_CityList> jsonList, Type type) {
        if (popWinAddress == null) {
            popWinAddress = new PopWinSelectAddress1(getFragmentActivity());
            popWinAddress.setOnSelectedListener(this);
        }
        switch (type) {
            case Province:
                provinceList = jsonList;
                // Data is given to the popup here only when provinces are the only level. In the
                // other cases, the City or Area branch sets it when that level's response arrives.
                if (!selectCity && !selectArea) {
                    popWinAddress.setInitData(getCityStrList(jsonList));
                }
                break;
            case City:
                cityList = jsonList;
                if (selectCity && !selectArea) {
                    // areaList is never fetched when areas are off, so it stays null and becomes
                    // an empty third column.
                    popWinAddress.setInitData(getCityStrList(provinceList), getCityStrList(cityList), getCityStrList(areaList));
                }
                break;
            case Area:
                areaList = jsonList;
                popWinAddress.setInitData(getCityStrList(provinceList), getCityStrList(cityList), getCityStrList(areaList));
                break;
        }
    }

    private List<String> getCityStrList(List<Entity_CityList> list) {
        List<String> strList = new ArrayList<>();
        if (list != null) {
            for (Entity_CityList entityCityList : list) {
                // Entries with an empty name are dropped. A null list gives an empty list, not
                // null.
                if (!"".equals(entityCityList.getRegion_name())) {
                    strList.add(entityCityList.getRegion_name());
                }
            }
        }
        return strList;
    }


    /**
     * Each city-list request is tagged with the level it fetches, matching the level strings "1",
     * "2" and "3".
     */
    public enum Type {
        Province, City, Area
    }
}
