/*
 * Lists participating members. Each student entity supplies an avatar, a display name and a job
 * title in one row.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_StudentList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_JoinMember extends BaseRecycleAdapter<Entity_StudentList> {
    public Adapter_JoinMember(Context dContext, List<Entity_StudentList> dList) {
        super(dContext, dList);
    }

    /**
     * Binds the same fields as the classmate list, but into different view ids and a different
     * layout.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_StudentList enity, RViewHold holder) {
        holder.setImageViewUrl(R.id.iv_icon,enity.getHead_pic_url())
        .setText(R.id.tvName,enity.getRealname_exp())
        .setText(R.id.tvJobTitle,enity.getPosition())
        ;
    }

    /**
     * One layout for every row.
     */
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_participatingmember;
    }
}
