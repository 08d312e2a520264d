/*
 * Fetches the paged day-lesson list and caches each page in a SparseArray keyed by page number.
 * While the cache is empty a request always asks for page 1. When page 1 answers and more pages
 * exist, it requests every other page from the last down to 2. Each response is stored and
 * reported to the listener with flags for "first page" and "all pages cached". CreateObj builds
 * one shared instance and onDestory drops it, and the cache can be searched by audio id.
 */
package com.cyretro.musicdemo.service;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_ChapterList;
import com.evlevex.client.request.home.Request_dayLessonsList;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.entity.base.Entity_PageInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.Collections;
import java.util.List;

public class DayClassReqUtil implements INetEvent {
    private final String TAG = "DayClassReqUtil";
    /**
     * Pages can arrive in any order, but SparseArray keeps its keys sorted, so index order is
     * ascending page order.
     */
    protected SparseArray<Entity_ChapterList> mapList;//key 表示page
    protected boolean isGetDataIng, isGetDataError, openDayClass = true;//是否开启接口数据拉取
    /**
     * Copies the end flag of the last successful response: true once the number of cached pages
     * equals the reported page_count.
     */
    protected boolean ifAlreadyGetAllData = false;
    protected OnDayClassReqListener onDayClassReqListener;
    /**
     * Set only when the listener is a Service_MusicReq; its getNowSort() decides whether a page is
     * reversed before caching.
     */
    protected Service_MusicReq service_musicReq;

    private DayClassReqUtil(OnDayClassReqListener onDayClassReqListener) {
        this.onDayClassReqListener = onDayClassReqListener;
        mapList = new SparseArray<>();
        if (onDayClassReqListener instanceof Service_MusicReq) {
            service_musicReq = (Service_MusicReq) onDayClassReqListener;
        }
    }

    protected static DayClassReqUtil dayClassReqUtil;

    /**
     * Lazy singleton with a double check. Only the call that creates the instance uses its
     * listener argument; later calls return the existing object and ignore it, and
     * setOnDayClassReqListener changes the listener.
     */
    public static DayClassReqUtil CreateObj(OnDayClassReqListener onDayClassReqListener) {
        if (dayClassReqUtil == null) {
            synchronized (DayClassReqUtil.class) {
                if (dayClassReqUtil == null) {
                    dayClassReqUtil = new DayClassReqUtil(onDayClassReqListener);
                }
            }
        }
        return dayClassReqUtil;
    }


    /**
     * Requests one page. tag and tag1 are set on the request, and onResponseOk reads them back
     * from the response's requestTag and requestTag1. With an empty cache the page is forced to 1,
     * so getDayclassReq(3, ...) asks for page 1.
     */
    public void getDayclassReq(int page, boolean tag, String tag1) {
        if (mapList == null || mapList.size() == 0) {
            page = 1;
        }
        Request_dayLessonsList request_dayLessonsList = new Request_dayLessonsList(page);
        request_dayLessonsList.sort = 2;//默认按时间正序排序
        request_dayLessonsList.tag = tag;
        request_dayLessonsList.tag1 = tag1;
        NetUtilFactory.getInstance().getNetUtil().SendRequest(request_dayLessonsList, this);
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        Response_Comm response_Comm = new Response_Comm(baseHttpResponse);
        MLog.e(TAG, "请求的时间=" + response_Comm.getResultsByString("exe_time"));
        // Responses of any other request type are ignored.
        if (baseHttpResponse.getRequestTypeId() == RequestInfo.mRequestType.dayLessonsList) {
            if (response_Comm.succeed()) {
                boolean tag = (boolean) baseHttpResponse.requestTag;
                String tag1 = baseHttpResponse.requestTag1.toString();

                isGetDataError = true;
                Entity_ChapterList entity_chapterList = response_Comm.getDataToObj(Entity_ChapterList.class);
                if (entity_chapterList != null && entity_chapterList.getData() != null) {
                    Entity_PageInfo entity_pageInfo = entity_chapterList.getPageInfo();
                    if (mapList == null) {
                        mapList = new SparseArray<>();
                    }
                    if (entity_pageInfo == null) {
                        entity_pageInfo = new Entity_PageInfo();
                    }
                    // The parsed page_now is the cache key, so a page fetched twice replaces its
                    // earlier entry instead of adding one.
                    int nowPape = Integer.valueOf(entity_pageInfo.getPage_now()).intValue();
                    //加入数据 判断当前所需的是时间顺序的数据，还是倒序的数据
                    if (service_musicReq != null && service_musicReq.getNowSort() != 2) {
                        // The list is requested in time order (sort = 2) and is reversed in place
                        // when the music service's current sort is anything else.
                        Collections.reverse(entity_chapterList.getData());
                    }
                    mapList.put(nowPape, entity_chapterList);


                    //开始拉取后续所有接口数据
                    if (Integer.valueOf(entity_pageInfo.getPage_now()).intValue() == 1 && entity_pageInfo.hasOtherPage()) {
                        // Page 1 is already cached here, so getDayclassReq keeps these page
                        // numbers instead of resetting them to 1.
                        for (int i = entity_pageInfo.getPage_count(); i > 1; i--) {
                            getDayclassReq(i, tag, tag1);
                        }
                    }
                    // Completion counts cached pages, so with page_count 4 it turns true only
                    // after four distinct pages are stored, in whatever order they came.
                    boolean isGetDataEnd = mapList.size() == entity_pageInfo.getPage_count() ? true : false;
                    ifAlreadyGetAllData = isGetDataEnd;
                    if (onDayClassReqListener != null) {
                        // The third argument tells the listener whether this response is the first
                        // page (page_now below 2).
                        if (nowPape < 2) {
                            onDayClassReqListener.onDayClassReqResult(this, mapList, true, isGetDataEnd, tag, tag1);
                        } else {
                            onDayClassReqListener.onDayClassReqResult(this, mapList, false, isGetDataEnd, tag, tag1);
                        }
                    }
                    MLog.e(TAG, "Util最终的数据量=" + mapList.size() + "@nowPape=" + entity_pageInfo.getPage_now() + "@接口总数据=" + entity_pageInfo.getTotal() + "@ifAlreadyGetAllData=" + ifAlreadyGetAllData);
                }
            } else {
                // An unsuccessful result only shows the server message; the listener is not
                // notified.
                Toast.makeText(AFiyFrame.$(), response_Comm.getErrMsg(), Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * A transport failure shows a toast and calls the listener's fail callback; pages already
     * cached are kept.
     */
    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        //请求失败事件
        isGetDataError = false;
        Toast.makeText(AFiyFrame.$(), baseHttpResponse.getErrorMsg(), Toast.LENGTH_LONG).show();
        if (onDayClassReqListener != null) {
            onDayClassReqListener.onDayClassReqFail(this, baseHttpResponse.getErrorMsg());
        }
    }

    @Override
    public void onResponseComple(IRequest iRequest) {

    }

    @Override
    public void onCancel(BaseHttpResponse baseHttpResponse) {

    }

    public OnDayClassReqListener getOnDayClassReqListener() {
        return onDayClassReqListener;
    }

    public void setOnDayClassReqListener(OnDayClassReqListener onDayClassReqListener) {
        this.onDayClassReqListener = onDayClassReqListener;
    }


    public SparseArray<Entity_ChapterList> getMapList() {
        return mapList;
    }


    /**
     * True when some cached page holds a chapter whose id equals nowId; an empty id or an empty
     * cache gives false.
     */
    public boolean isHasMusicById(String nowId) {
        if (TextUtils.isEmpty(nowId) || mapList == null || mapList.size() <= 0) {
            return false;
        } else {
            boolean isEist = false;
            int nowIndex = -1;//展示的index
            nowIndex = findMusicPosById(nowId);
            if (nowIndex > -1 && nowIndex < mapList.size()) {
                isEist = true;
            } else {
                isEist = false;
            }
            return isEist;
        }
    }

    /**
     * Returns the SparseArray index of the first page holding the id, scanning in ascending page
     * order, not the page number itself. Example: pages 1 and 3 cached and the id in page 3 gives
     * 1; no match gives -1. Null pages or null data lists are skipped.
     */
    private int findMusicPosById(String audioId) {
        if (mapList == null || mapList.size() <= 0) {
            return -1;
        } else {
            for (int i = 0; i < mapList.size(); i++) {
                int keyAt = mapList.keyAt(i);
                Entity_ChapterList entity_chapterList = mapList.get(keyAt);
                if (entity_chapterList == null || entity_chapterList.getData() == null) {
                    continue;
                }
                List<Entity_Chapter> entity_chapters = entity_chapterList.getData();
                for (int j = 0; j < entity_chapters.size(); j++) {
                    Entity_Chapter entity_progress = entity_chapters.get(j);
                    if (audioId.equals(entity_progress.getId())) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }


    /**
     * Clears the cache and the listener and drops the shared reference, so the next CreateObj
     * builds a new instance.
     */
    public void onDestory() {
        mapList = null;
        onDayClassReqListener = null;
        dayClassReqUtil = null;
    }
}
