/*
 * Receives a picked recording with its util, resolved file path, filled entity and the original
 * content Uri.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

import android.net.Uri;

/**
 * 调用系统录音列表的实体数据回调
 */
public interface OnSelectRecordListener {
    public void onSelectRecord(SelectRecordUtil selectRecordUtil, String path, Entity_DiskRecord entity_diskInfo,
                               Uri uri);
}
