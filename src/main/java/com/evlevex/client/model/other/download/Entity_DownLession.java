/*
 * Groups the Aria download tasks of one lesson under its id, title and background, with a
 * selection flag. The task list is created on first add, and the count and total-size methods read
 * it with null treated as empty.
 */
package com.evlevex.client.model.other.download;

import com.arialyy.aria.core.download.DownloadEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Entity_DownLession implements Serializable {

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Selection flag, false until setSelect is called; nothing else in the class reads it.
     */
    protected boolean select;

    private int lessionId;

    private String lessionTitle;

    private String lessionBg;

    private List<DownloadEntity> list;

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

    public List<DownloadEntity> getList() {
        return list;
    }

    public void setList(List<DownloadEntity> list) {
        this.list = list;
    }

    /**
     * Creates the list on the first add, so a freshly built instance needs no setList call.
     * Entries are appended without any duplicate check, so adding the same task twice counts and
     * sizes it twice.
     */
    public void addOneDownloadEntity(DownloadEntity downloadEntity) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(downloadEntity);
    }

    /**
     * A null list gives 0, as if it were empty.
     */
    public int getChapterListNum() {
        return list == null ? 0 : list.size();
    }

    /**
     * Adds up each task's file size into a long and gives 0 for a null or empty list. For example,
     * tasks of 10, 20 and 30 bytes give 60.
     */
    public long getAllFileSize() {
        long allFileSize = 0;
        if (list != null && list.size() > 0) {
            for (DownloadEntity downloadEntity : list) {
                allFileSize += downloadEntity.getFileSize();
            }
        }
        return allFileSize;
    }
}
