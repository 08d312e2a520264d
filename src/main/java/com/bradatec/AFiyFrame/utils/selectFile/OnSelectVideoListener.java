/*
 * Receives a picked video with its util, resolved path and entity.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

/**
 * 调用系统视频列表的实体数据回调
 */
public interface OnSelectVideoListener {
    public void onSelectVideo(SelectVideoUtil selectRecordUtil, String path, Entity_DiskVideo entity_diskInfo);
}
