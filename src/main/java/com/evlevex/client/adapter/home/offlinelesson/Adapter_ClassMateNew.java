/*
 * Binds classmate entities into rows of the adapter_classmate_new layout, one row per entity, each
 * showing an avatar loaded from a URL and three lines of text for name, department and class
 * position.
 */
package com.evlevex.client.adapter.home.offlinelesson;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_StudentList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_ClassMateNew extends BaseRecycleAdapter<Entity_StudentList> {

    public Adapter_ClassMateNew(Context context, List<Entity_StudentList> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_StudentList entity, RViewHold holder) {

        // Fills the whole row in one chain: the avatar from head_pic_url, then realname_exp,
        // position and sign into their text views.
        holder.setImageViewUrl(R.id.ivAvatar,entity.getHead_pic_url())
                .setText(R.id.tvClassMateName,entity.getRealname_exp())
                .setText(R.id.tvDepartment,entity.getPosition())
                .setText(R.id.tv_ClassPosition,entity.getSign());

    }


    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_classmate_new;
    }
}
