package com.evlevex.client.model.userCenter.he_guang_tong_chen;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.utils.downUtil.IMultiUrl;

import java.io.Serializable;

/**
 * File attached to a company news article. select is the app's pick state in the download list;
 * downLoadTaskId and downSucess are the app's download state. A file is saved as file_name in the app's
 * file folder, where the download list opens and deletes it again.
 */
public class Entity_HGTC_Article_NewsAnnex implements Serializable, IMultiUrl {
    private String id;
    private String file_name;
    private String file_size;
    private String file_url;
    private String icon_url;
    /**
     * Defaults to false, so a freshly built annex starts unpicked.
     */
    private boolean select;

    private int downLoadTaskId;
    /**
     * An int, not a boolean: downSucess() treats only 1 as success, so 0 or any other code means
     * not downloaded.
     */
    private int downSucess;

    /**
     * Flips rather than sets, so two calls restore the pick.
     */
    public void turnSelect() {
        select = !select;
    }

    /** The annex id: it tags the download, and is reported once the whole batch is done. */
    @Override
    public Object getTaskId() {
        return id;
    }

    @Override
    public String getDownUrl() {
        return file_url;
    }

    @Override
    public String getSDPath() {
        // The path depends only on file_name, so two annexes with the same name map to one file.
        return NetCommInfo.EvleVex_File + "/" + file_name;
    }

    @Override
    public int getDownLoadTaskId() {
        return downLoadTaskId;
    }

    @Override
    public void setDownLoadTaskId(int taskId) {
        downLoadTaskId = taskId;
    }

    @Override
    public boolean downSucess() {
        return downSucess == 1;
    }

    @Override
    public void setDownSucess(int downSucess) {
        this.downSucess = downSucess;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
