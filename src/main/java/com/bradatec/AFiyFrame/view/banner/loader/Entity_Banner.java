package com.bradatec.AFiyFrame.view.banner.loader;

/**
 * One banner item: the URL of its picture.
 */
public interface Entity_Banner {

    /**
     * The default loader of Banner.initBanner shows this URL with AppUtil.setImgByUrl.
     */
    String getUrl();
}
