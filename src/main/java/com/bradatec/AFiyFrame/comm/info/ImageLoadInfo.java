/*
 * Holds process-wide, mutable image-loading defaults: the loading and error resource ids, which
 * stay 0 until setting is called, plus the load animation, compression size, scale type and cache
 * lifetime.
 */
package com.bradatec.AFiyFrame.comm.info;

import android.widget.ImageView;

import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;

public class ImageLoadInfo {
    public static int LoadIngRes = 0;
    public static int LoadErrRes = 0;

    public static AnimationUtil.MyAnimationType LoadAnimation = AnimationUtil.MyAnimationType.None;

    public static int ImageCompressSize = 260 * 1024;

    public static ImageView.ScaleType defalutScaleType = ImageView.ScaleType.CENTER_CROP;

    public static void setting(int loadIngRes, int loadErrRes) {
        ImageLoadInfo.LoadIngRes = loadIngRes;
        ImageLoadInfo.LoadErrRes = loadErrRes;
    }

    /**
     * Equals 86,400,000, which is one day in milliseconds.
     */
    public static int ImgCacheMaxTime = 1000 * 60 * 60 * 24;

}
