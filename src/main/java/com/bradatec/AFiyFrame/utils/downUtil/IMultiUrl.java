/*
 * Describes one download entry: ids, URL, local path and success flag.
 */
package com.bradatec.AFiyFrame.utils.downUtil;

public interface IMultiUrl {
    Object getTaskId();
    String getDownUrl();
    String getSDPath();
    int getDownLoadTaskId();
    boolean downSucess();
    void setDownLoadTaskId(int taskId);
    void setDownSucess(int downSucess);
}
