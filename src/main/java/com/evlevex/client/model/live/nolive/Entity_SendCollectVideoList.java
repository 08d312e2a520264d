/*
 * Bundles one page of video items with the paging position and flags in a serializable object. All
 * seven values are given at once through the only constructor, and each can be changed later
 * through its setter. The list elements are Entity_NoLiveVideoData, which is itself Serializable,
 * so the whole page can be written along with these values.
 */
package com.evlevex.client.model.live.nolive;

import java.io.Serializable;
import java.util.List;

/**
 * 用于收藏跳转详情的  传值实体
 */
public class Entity_SendCollectVideoList implements Serializable {
    /**
     * Reads and writes the isFromCollectPage field. The accessor drops the is prefix from the
     * setter name.
     */
    public boolean isFromCollectPage() {
        return isFromCollectPage;
    }

    public void setFromCollectPage(boolean fromCollectPage) {
        isFromCollectPage = fromCollectPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<Entity_NoLiveVideoData> getList() {
        return list;
    }

    public void setList(List<Entity_NoLiveVideoData> list) {
        this.list = list;
    }

    public int getDataPosInPageData() {
        return dataPosInPageData;
    }

    public void setDataPosInPageData(int dataPosInPageData) {
        this.dataPosInPageData = dataPosInPageData;
    }

    /**
     * Reads and writes the field PageSize, which starts with a capital letter unlike the other
     * fields.
     */
    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public boolean isEndPage() {
        return isEndPage;
    }

    public void setEndPage(boolean endPage) {
        isEndPage = endPage;
    }

    public String getAimUid() {
        return aimUid;
    }

    public void setAimUid(String aimUid) {
        this.aimUid = aimUid;
    }

    int currentPage;
    /**
     * The constructor stores the caller's list reference, so later changes to that list show
     * through getList.
     */
    List<Entity_NoLiveVideoData> list;
    /**
     * Nothing checks this against list.size(). A value of 5 with a three-item list still gets
     * stored.
     */
    int dataPosInPageData;
    int PageSize;
    boolean isFromCollectPage;
    boolean isEndPage;

    String aimUid;

    /**
     * currentPage comes first, but dataPosInPageData and PageSize are adjacent int parameters.
     * Passing them in swapped order still compiles and silently stores each in the other's field.
     */
    public Entity_SendCollectVideoList(int currentPage,  List<Entity_NoLiveVideoData> list, int dataPosInPageData, int PageSize, boolean isFromCollectPage, boolean isEndPage, String aimUid) {
        this.currentPage = currentPage;
        this.PageSize = PageSize;
        this.list = list;
        this.dataPosInPageData = dataPosInPageData;
        this.isFromCollectPage = isFromCollectPage;
        this.isEndPage = isEndPage;
        this.aimUid = aimUid;
    }
}
