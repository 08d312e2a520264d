/*
 * Builds marquee rows for Entity_AppointList items. The marquee library calls
 * generateMarqueeItemView for each data item, and each call inflates a new row and fills its
 * avatar image and description text from that item.
 */
package com.evlevex.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_AppointList;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

public class CustomViewMF extends MarqueeFactory<RelativeLayout, Entity_AppointList> {
    private LayoutInflater inflater;

    public CustomViewMF(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RelativeLayout generateMarqueeItemView(Entity_AppointList data) {
        // Inflated with no parent, so the XML root layout params are not applied here.
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.adapter_marqueeview, null);
        MyCircleImageView ivAvatar = mView.findViewById(R.id.ivAvatar);
        TextView tvDesc = mView.findViewById(R.id.tvDesc);
        AppUtil.setImgByUrl(ivAvatar, data.getAppoint_cover_img());
        tvDesc.setText(data.getAppoint_desc());
        return mView;
    }
}
