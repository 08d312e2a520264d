package com.evlevex.client.util.upLoadFile;

/**
 * 选择照片监听器
 */
public interface TakePhotoListener {
    /**
     * @param position 该item在adapter中的数据index
     * @param info     数据对象
     * @param isLast   是否为最后一项
     */
    void onTakePhoto(int position, Entity_ImgInfo info, boolean isLast);

    /**
     * @param position 该item在adapter中的数据index
     * @param info     数据对象
     */
    void onDelPhoto(int position, Entity_ImgInfo info);
}
