/*
 * Lists classmates. Each student entity supplies an avatar image, a display name and a position
 * line in one row layout.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_StudentList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 功能描述: 同班同学
 */
public class Adapter_ClassMate extends BaseRecycleAdapter<Entity_StudentList> {

    public Adapter_ClassMate(Context dContext, List<Entity_StudentList> dList) {
        super(dContext, dList);
    }

    /**
     * The name comes from getRealname_exp, and the description line shows getPosition.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_StudentList enity, RViewHold holder) {
        holder.setImageViewUrl(R.id.ivAvatar,enity.getHead_pic_url())
        .setText(R.id.tvName,enity.getRealname_exp())
        .setText(R.id.tvDesc,enity.getPosition());
    }

    /**
     * Every row inflates the same classmate layout.
     */
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_classmate;
    }
}
