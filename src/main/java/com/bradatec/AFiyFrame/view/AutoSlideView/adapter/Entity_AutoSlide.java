package com.bradatec.AFiyFrame.view.AutoSlideView.adapter;

/**
 * One row of AutoSlideAdpter: its text and its icon, given as a URL or, when that is empty, as a
 * resource id (0 or less for none).
 */
public interface Entity_AutoSlide {

    String getText();

    /**
     * Used when not empty; otherwise getLeftImgRes supplies the icon.
     */
    String getLeftImg();

    int getLeftImgRes();
}
