/*
 * Supplies banner image views with rounded corners: createImageView builds a center-cropped
 * RoundedImageView with an 8dp corner radius and a white border, and displayImage loads the banner
 * entity's URL into such a view, passing a loading mipmap as the placeholder.
 */
package com.evlevex.client.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.evlevex.client.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.view.banner.loader.Entity_Banner;
import com.bradatec.AFiyFrame.view.banner.loader.ImageLoaderInterface;

public class RoundImageLoader implements ImageLoaderInterface<RoundedImageView> {

    /**
     * Border width in dp, converted to pixels in createImageView; it is 2 unless the one-argument
     * constructor sets it.
     */
    private int paddingDp = 2;

    public RoundImageLoader() {}
    public RoundImageLoader(int paddingDp) {
        this.paddingDp=paddingDp;
    }
    @Override
    public RoundedImageView createImageView(Context context) {
        RoundedImageView roundedImage = new RoundedImageView(context);
        roundedImage.setCornerRadius(DisplayUtil.dip2px(context,8));
        roundedImage.setBorderColor(Color.parseColor("#ffffff"));
        roundedImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        roundedImage.setBorderWidth((float) DisplayUtil.dip2px(context,paddingDp));
        return roundedImage;
    }

    @Override
    public void displayImage(Context context, Entity_Banner path, RoundedImageView imageView) {
        // A null banner returns early and leaves the view as it was.
        if(path ==null || !(path instanceof Entity_Banner)) return;
        AppUtil.setImgByUrl(imageView,path.getUrl(), R.mipmap.ic_banner_loadding);
    }
}
