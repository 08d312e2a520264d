package com.evlevex.client.model.teacher.notecomment;

import java.io.Serializable;
import java.util.List;

/**
 * Replies of a note comment: those loaded so far, their total count (nums), and paging. The comment
 * reply arrives with page 1 of the replies, so nowPage starts at 1; allPageNum is the page count.
 */
public class Entity_NoteComment_ChildRoot implements Serializable {
    private List<Entity_NoteComment_Child> list;
    private int nums;
    /**
     * The next page to load is nowPage + 1. For example, with allPageNum 3 and nowPage 1, pages 2
     * and 3 remain.
     */
    private int nowPage = 1;
    /**
     * This is 0 when absent, so nowPage 1 already reaches or passes it.
     */
    private int allPageNum;

    public List<Entity_NoteComment_Child> getList() {
        return list;
    }

    public void setList(List<Entity_NoteComment_Child> list) {
        this.list = list;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public int getAllPageNum() {
        return allPageNum;
    }

    public void setAllPageNum(int allPageNum) {
        this.allPageNum = allPageNum;
    }
}
