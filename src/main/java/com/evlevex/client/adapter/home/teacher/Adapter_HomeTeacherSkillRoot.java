/*
 * Lists skill categories, each row showing a type name above a nested MyRecyclerView of that
 * category's lessons, driven by an Adapter_HomeTeacherSkill. The outer adapter registers itself as
 * the click listener of every inner adapter. A lesson tap therefore arrives at OnRItemClick, which
 * opens the class detail screen with the lesson id and the isHeGuang flag.
 */
package com.evlevex.client.adapter.home.teacher;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.skill.Entity_SkillType;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Adapter_HomeTeacherSkillRoot extends BaseRecycleAdapter<Entity_SkillType> implements OnRItemClick {
    /**
     * Passed on to the class detail screen; stays false when the two-argument constructor is used.
     */
    protected boolean isHeGuang;

    public Adapter_HomeTeacherSkillRoot(Context context, List<Entity_SkillType> mData, boolean isHeGuang) {
        super(context, mData);
        this.isHeGuang = isHeGuang;
    }

    public Adapter_HomeTeacherSkillRoot(Context context, List<Entity_SkillType> mData) {
        super(context, mData);
    }

    @Override
    protected void ViewByDataUp(int position, int type, Entity_SkillType entity, RViewHold util) {
        // The spacer above the title is hidden on the first row only.
        util.setViewVisbleByGone(R.id.topView, (position != 0))

                .setText(R.id.tv_SkillTitle, entity.getType_name());

        MyRecyclerView mRView = (MyRecyclerView) util.getView(R.id.mrv_YanIten);

        Adapter_HomeTeacherSkill mAdapter = null;
        // The inner adapter is created once per row view; when a recycled row is bound again, the
        // existing adapter is reused and only given the new lessons.
        if (mRView.getAdapter() == null) {
            mRView.setLayoutManager(new LinearLayoutManager(getContext()));

            mAdapter = new Adapter_HomeTeacherSkill(getContext(), new ArrayList<>());
            mRView.setAdapter(mAdapter);
        } else {
            mAdapter = (Adapter_HomeTeacherSkill) mRView.getAdapter();
        }
        mAdapter.setRClick(this);
        // Replaces the inner list with this category's lessons on every bind.
        mAdapter.setList(entity.getLessons_list());


    }

    @Override
    protected int getItemVieRes(int index) {
        return R.layout.adapter_home_yanxuan_root;
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> recycleAdapter, View view, int index) {
        // The cast holds because this listener is only registered on Adapter_HomeTeacherSkill
        // instances; index is the position inside that inner list.
        Adapter_HomeTeacherSkill mAdapter = (Adapter_HomeTeacherSkill) recycleAdapter;
        Entity_Class dataItem = mAdapter.getItem(index);

        // The id is turned into a String by concatenation with an empty string.
        Activity_ClassDetailV3.open(getContext(), dataItem.getId()+"",isHeGuang);
    }
}
