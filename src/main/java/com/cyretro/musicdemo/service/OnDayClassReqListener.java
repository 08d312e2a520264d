package com.cyretro.musicdemo.service;

import android.util.SparseArray;

import com.evlevex.client.model.teacher.Entity_ChapterList;

/**
 * Receives the pages of the day-class list that {@link DayClassReqUtil} loads, keyed by page.
 */
public interface OnDayClassReqListener {

    /**
     * util names the loader that reports, so one listener can serve several.
     */
    void onDayClassReqResult(DayClassReqUtil util, SparseArray<Entity_ChapterList> mapList, boolean isFirstData,
                             boolean isAllData, boolean isNewRefresh, String id);

    void onDayClassReqFail(DayClassReqUtil util, String msg);
}
