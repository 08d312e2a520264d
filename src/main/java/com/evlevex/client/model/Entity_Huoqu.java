/*
 * Marked @Deprecated. Holds two strings, content1 and zhuangtai, with plain getters and setters
 * and no checks, so both stay null until set.
 */
package com.evlevex.client.model;

@Deprecated
public class Entity_Huoqu {
    private String content1;//内容
    private String zhuangtai;//上传状态

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }
}
