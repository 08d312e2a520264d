/*
 * Banner image loader: builds each banner page from a layout and loads the banner entity's URL
 * into that page's RatioRoundImage.
 */
package com.evlevex.client.view.viewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.view.RatioRoundImage;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.banner.loader.Entity_Banner;
import com.bradatec.AFiyFrame.view.banner.loader.ImageLoaderInterface;

public class RatioRoundImageLoader implements ImageLoaderInterface<View> {
    @Override
    public View createImageView(Context context) {
        // Inflated with no parent, so layout params declared on the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_memberteacher,null);
        MLog.e("aaaaa", "createImageViewcreateImageViewcreateImageView");

        return view;
    }

    @Override
    public void displayImage(Context context, Entity_Banner path, View view) {
        // Null entities are skipped; the view must be one built by createImageView so that img_Bg
        // is found in it.
        if (path != null && path instanceof Entity_Banner) {
            RatioRoundImage img_Bg = view.findViewById(R.id.img_Bg);
            AppUtil.setImgByUrl(img_Bg, path.getUrl());
        }


    }
}
