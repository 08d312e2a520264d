package com.bradatec.AFiyFrame.utils.picSelect;

import java.io.File;
import java.util.List;

/**
 * PictureSelectorUtils 选图结果
 */
public interface ChooseMoreImgCallBack {
    /**
     * @param isChoseSuccess 选到了图片时为 true（files 与 localPaths 一一对应）
     */
    void onChooseMoreImgResponse(PictureSelectorUtils pictureSelectorUtils, boolean isChoseSuccess,
                                 List<File> files, List<String> localPaths);
}
