/*
 * Describes one downloaded file: where it comes from (downUrl), where it is stored on the SD card
 * (sdPath), and the lesson and chapter it belongs to, with titles, backgrounds, position and play
 * data. It also carries a selection flag and the Aria DownloadEntity for the transfer. getDownUrl,
 * getSdPath, getChapterId and jsonStr implement IAriaDownLoad, so download utilities can drive a
 * transfer through this object. jsonStr converts the whole object to JSON through GsonUtil. Most
 * members are plain accessors, and getAllTime is the one that fills in a default.
 */
package com.evlevex.client.model.other.download;

import android.text.TextUtils;

import com.arialyy.aria.core.download.DownloadEntity;
import com.evlevex.client.util.download.IAriaDownLoad;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import java.io.Serializable;

public class Entity_DownLoadFile implements IAriaDownLoad, Serializable {
    private String userId;
    /**
     * Stored and returned unchanged; no method here checks or interprets its value.
     */
    protected int downType;

    private long fileSize;

    /**
     * Linked Aria task for this file. It is only set through setDownloadEntity and is never looked
     * up here.
     */
    protected DownloadEntity downloadEntity;
    protected boolean select;

    // 下载文件的链接地址
    private String downUrl;
    // 下载文件在SD卡的存储位置
    private String sdPath;

    /**
     * A String, while lessionId is an int. Code that matches a file to a lesson or chapter must
     * compare the right type.
     */
    private String chapterId;

    private int lessionId;

    private String lessionTitle;

    private String lessionBg;

    private String chapterBg;

    private String chapterTitle;

    private int chapterIndex;

    private String allTime;

    private String playPercent;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public DownloadEntity getDownloadEntity() {
        return downloadEntity;
    }

    public void setDownloadEntity(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    @Override
    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    @Override
    public String getChapterId() {
        return chapterId;
    }

    /**
     * Hands this whole object to GsonUtil's ObjToJson, so the JSON reflects whatever field values
     * are current at the time of the call.
     */
    @Override
    public String jsonStr() {
        return GsonUtil.getInstance().ObjToJson(this);
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getLessionId() {
        return lessionId;
    }

    public void setLessionId(int lessionId) {
        this.lessionId = lessionId;
    }

    public String getLessionTitle() {
        return lessionTitle;
    }

    public void setLessionTitle(String lessionTitle) {
        this.lessionTitle = lessionTitle;
    }

    public String getLessionBg() {
        return lessionBg;
    }

    public void setLessionBg(String lessionBg) {
        this.lessionBg = lessionBg;
    }

    public String getChapterBg() {
        return chapterBg;
    }

    public void setChapterBg(String chapterBg) {
        this.chapterBg = chapterBg;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    /**
     * When allTime is null or empty, writes "0" into the field before returning it. So the first
     * read also changes the stored value, and later reads, including jsonStr, see "0" instead of
     * null.
     */
    public String getAllTime() {
        if (TextUtils.isEmpty(allTime)) {
            allTime = "0";
        }
        return allTime;
    }

    public void setAllTime(String allTime) {
        this.allTime = allTime;
    }

    public String getPlayPercent() {
        return playPercent;
    }

    public void setPlayPercent(String playPercent) {
        this.playPercent = playPercent;
    }
}
