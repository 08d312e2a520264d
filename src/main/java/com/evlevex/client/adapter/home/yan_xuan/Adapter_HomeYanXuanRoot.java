/*
 * Binds each skill type row to its title and a nested vertical list of that type's lessons, and
 * opens a lesson's detail screen when a nested row is clicked. The row adapter registers itself as
 * the click listener of every inner Adapter_YanXuanTab it attaches, so clicks from all nested
 * lists arrive in OnRItemClick.
 */
package com.evlevex.client.adapter.home.yan_xuan;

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

public class Adapter_HomeYanXuanRoot extends BaseRecycleAdapter<Entity_SkillType> implements OnRItemClick {

    public Adapter_HomeYanXuanRoot(Context context, List<Entity_SkillType> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_SkillType item, RViewHold viewHold) {
        viewHold.setText(R.id.tv_SkillTitle, item.getType_name());
        MyRecyclerView mrvYan = (MyRecyclerView) viewHold.getView(R.id.mrv_YanIten);
        Adapter_YanXuanTab adapter_yanXuanTab;
        // A recycled row already carries its inner list, layout manager and adapter, so these are
        // created only on the first bind. Later binds reuse the existing adapter and only swap in
        // the new lesson data.
        if (mrvYan.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mrvYan.setLayoutManager(linearLayoutManager);
            adapter_yanXuanTab = new Adapter_YanXuanTab(getContext(), new ArrayList<>());
            mrvYan.setAdapter(adapter_yanXuanTab);
        } else {
            adapter_yanXuanTab = (Adapter_YanXuanTab) mrvYan.getAdapter();
        }
        adapter_yanXuanTab.setRClick(this);
        adapter_yanXuanTab.setList(item.getLessons_list());
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_home_yanxuan_root;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // The cast holds because this listener is registered only on Adapter_YanXuanTab instances
        // in ViewByDataUp. The lesson id is passed as a string, so 42 becomes "42".
        Entity_Class entity_class = ((Adapter_YanXuanTab) adapter).getItem(position);
        Activity_ClassDetailV3.open(getContext(), entity_class.getId() + "");
    }
}
