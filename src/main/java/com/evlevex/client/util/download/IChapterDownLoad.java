/*
 * A chapter download that records its task id and whether the download succeeded.
 */
package com.evlevex.client.util.download;

public interface IChapterDownLoad {
    String getDownUrl();
    String getSDPath();
    Object getId();

    void setDownSucess(int downSucess);

    int getDownLoadTaskId();
    void setDownLoadTaskId(int downLoadId );
    boolean downSucess();
}
