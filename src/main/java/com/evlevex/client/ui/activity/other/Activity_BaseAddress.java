/*
 * Loads province, city and area lists with CityList requests and fills a three-column address
 * popup, then reports the chosen ids and a space-joined address through selectAllAddressSucess.
 * clickAddress starts the chain: the province response stores the list, asks for the first
 * province's cities when selectCity is set, and opens the popup. The city response asks for the
 * first city's areas when selectArea is set. The area response fills all three columns. Each
 * request carries its level and the caller's tag, so the response can be routed and the popup
 * keeps its tag. Changing the left or center column reloads the level below it.
 */
package com.evlevex.client.ui.activity.other;

import com.evlevex.client.model.other.Entity_CityList;
import com.evlevex.client.request.other.Request_CityList;
import com.evlevex.client.ui.popwindow.PopWinSelectAddress1;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址，基类
 */
public abstract class Activity_BaseAddress extends BaseSelectActivity implements PopWinSelectAddress1.OnSelectedListener {
    /**
     * Stays null until the first province response arrives; clickAddress uses that to choose
     * between fetching and just showing the popup. cityList and areaList are replaced each time a
     * parent level changes.
     */
    protected List<Entity_CityList> provinceList;
    protected List<Entity_CityList> cityList;
    protected List<Entity_CityList> areaList;

    protected PopWinSelectAddress1 popWinAddress;
    /**
     * These flags set the depth. Cities need selectCity, and areas also need selectArea; with both
     * false only provinces are loaded and shown.
     */
    protected boolean selectCity = true;//是否选择市级
    protected boolean selectArea = false;//是否选择区级
    /**
     * Ids from the last selection, set in onSelect and passed to selectAllAddressSucess.
     */
    protected String province_id;//选中省id
    protected String city_id;//选中市id
    protected String area_id;//选中区id

    /**
     * 点击地址
     *
     * @param tag
     */
    protected void clickAddress(Object tag) {
        // On the first click the popup only opens once the province response comes back.
        if (provinceList == null) {
            sendCityListRequest("", "1", Type.Province, tag);
        } else {
            showSelectCity(tag);
        }
    }

    /**
     * 弹出框
     */
    private void showSelectCity(Object tag) {
        // Created once and reused; initCityData may have created it already.
        if (popWinAddress == null) {
            popWinAddress = new PopWinSelectAddress1(this);
            popWinAddress.setOnSelectedListener(this);
        }
        // The caller's tag is stored on the popup so onSelect can return it through pop.getTag().
        popWinAddress.setTag(tag);
        popWinAddress.showAndMiss();
    }

    /**
     * 弹出框内容改变
     */
    @Override
    public void onSelect(PopWinSelectAddress1 pop, int select1, int select2, int select3) {
        // Ids are read from each list at the selected index. City and area names are added only
        // when their list is long enough for the index.
        province_id = provinceList.get(select1).getRegion_id();

        // Example: select1=2, select2=0, select3=5 with three areas loaded takes province 2 and
        // city 0 and skips the area. area_id keeps its earlier value, and address becomes the
        // province name, a space, then the city name.
        if (cityList != null && cityList.size() > select2)
            city_id = cityList.get(select2).getRegion_id();

        String address = provinceList.get(select1).getRegion_name();
        if (cityList != null && cityList.size() > select2)
            address = address + " " + cityList.get(select2).getRegion_name();

        if (areaList != null && areaList.size() > select3)
            area_id = areaList.get(select3).getRegion_id();

        if (areaList != null && areaList.size() > select3)
            address = address + " " + areaList.get(select3).getRegion_name();

        selectAllAddressSucess(province_id, city_id, area_id, address, pop.getTag());
    }

    /**
     * 地址选择结果
     *
     * @param province_id
     * @param city_id
     * @param area_id
     * @param address
     * @param tag
     */
    protected void selectAllAddressSucess(String province_id, String city_id, String area_id, String address, Object tag) {

    }

    /**
     * 弹出地址框,选中内容后刷新
     */
    @Override
    public void onItemSlect(PopWinSelectAddress1 pop, PopWinSelectAddress1.Type type, int position, String content) {
        // Only the left (province) and center (city) columns trigger a reload; the right column
        // has no level below it.
        switch (type) {
            case Left:
                if (selectCity)
                    sendCityListRequest(provinceList.get(position).getRegion_id(), "2", Type.City, pop.getTag());

                break;
            case Center:
                if (selectCity && selectArea)
                    sendCityListRequest(cityList.get(position).getRegion_id(), "3", Type.Area, pop.getTag());

                break;
        }


    }

    /**
     * 获取地址信息
     */
    protected void sendCityListRequest(String parent_region_id, String region_type, Type city, Object tag) {
        // The region types "1", "2" and "3" are paired here with Province, City and Area. The
        // parent id picks the children, and provinces use an empty parent.
        final Request_CityList cityListRequest = new Request_CityList(parent_region_id, region_type);
        // Only the province request shows the loading dialog, but onResponseOk dismisses it for
        // every response.
        if (city == Type.Province)
            showAndDismissLoadDialog(true);

        // The level and the caller's tag travel on the request and come back as requestTag and
        // requestTag1.
        cityListRequest.tag = city;
        cityListRequest.tag1 = tag;
        SendRequest(cityListRequest);
    }


    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm commResponse = new Response_Comm(response);
        // Responses of other types, or failed ones, do nothing here beyond dismissing the dialog.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.CityList && commResponse.succeed()) {
            List<Entity_CityList> cityLists = commResponse.getDataToList(Entity_CityList[].class);
            Type cityType = (Type) commResponse.requestTag;
            Object objTag = commResponse.requestTag1;
            switch (cityType) {
                case Province:
                    if (cityLists != null && cityLists.size() > 0) {
                        initCityData(cityLists, Type.Province);
                        // The first province's cities are preloaded for the second column. The
                        // popup opens at once and is filled when those cities arrive.
                        if (selectCity)
                            sendCityListRequest(cityLists.get(0).getRegion_id(), "2", Type.City, objTag);

                        showSelectCity(objTag);
                    }

                    break;
                case City:
                    // An empty or null city result is still stored, which replaces the old list.
                    // Areas of the first city load only when selectArea is set.
                    if (cityLists != null && cityLists.size() > 0 && selectArea) {
                        initCityData(cityLists, Type.City);
                        sendCityListRequest(cityLists.get(0).getRegion_id(), "3", Type.Area, objTag);
                    } else
                        initCityData(cityLists, Type.City);
                    break;
                case Area:
                    initCityData(cityLists, Type.Area);
                    break;
            }

        }
    }

    /**
     * 初始化城市信息
     *
     * @param lists
     * @param city
     */
    private void initCityData(List<Entity_CityList> lists, Type city) {
        if (popWinAddress == null) {
            popWinAddress = new PopWinSelectAddress1(this);
            popWinAddress.setOnSelectedListener(this);
        }
        switch (city) {
            case Province:
                provinceList = lists;
                // Popup data is set only at the deepest level being loaded: provinces alone,
                // provinces plus cities, or all three lists once the areas arrive.
                if (!selectCity && !selectArea)
                    popWinAddress.setInitData(getCityStrList(provinceList));
                break;
            case City:
                cityList = lists;
                if (selectCity && !selectArea)
                    popWinAddress.setInitData(getCityStrList(provinceList), getCityStrList(cityList), getCityStrList(areaList));
                break;
            case Area:
                areaList = lists;
                popWinAddress.setInitData(getCityStrList(provinceList), getCityStrList(cityList), getCityStrList(areaList));
                break;
        }

    }

    /**
     * 类型
     */
    public enum Type {
        Province,//省
        City,    //市
        Area     //区
    }

    /**
     * 获取城市集合
     *
     * @param list
     * @return
     */
    private List<String> getCityStrList(List<Entity_CityList> list) {
        // Keeps names in list order and leaves out entries whose name is empty. A null list gives
        // an empty list.
        List<String> listcity = new ArrayList<String>();
        if (list != null)
            for (Entity_CityList item : list) {
                if (!"".equals(item.getRegion_name()))
                    listcity.add(item.getRegion_name());
            }
        return listcity;
    }
}
