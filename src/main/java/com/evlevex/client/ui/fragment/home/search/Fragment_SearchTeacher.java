/*
 * Lists teachers for a search and opens a master's detail screen when a row is tapped. The list
 * does not come from a request. It is built locally in getEntity_Teacher, which makes one entry
 * with only its master name set. DataInit creates the adapter with that list, and onBind registers
 * this fragment as the adapter's item-click listener.
 */
package com.evlevex.client.ui.fragment.home.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.search.Adapter_SearchTeacher;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class Fragment_SearchTeacher extends BaseFragment implements OnRItemClick {

    public static Fragment_SearchTeacher newInstance() {
        return new Fragment_SearchTeacher();
    }

    @ViewInject(R.id.rv_teacher)
    public RecyclerView recyclerView;

    protected Adapter_SearchTeacher adapterSearchTeacher;

    @Override
    protected void DataInit() {
        super.DataInit();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapterSearchTeacher = new Adapter_SearchTeacher(getContext(), getEntity_Teacher());
        recyclerView.setAdapter(adapterSearchTeacher);
    }

    /**
     * Returns a new list on each call, holding one teacher whose only set field is the display
     * name; every other field keeps its default value.
     */
    private List<Entity_Teacher> getEntity_Teacher() {
        List<Entity_Teacher> entity_teachers = new ArrayList<>();
        Entity_Teacher teacher = new Entity_Teacher();
        teacher.setMaster_name("张三  |  易经");
        entity_teachers.add(teacher);
        return entity_teachers;
    }

    @Override
    public void onBind() {
        super.onBind();
        // Without this registration, taps on rows would not reach OnRItemClick.
        adapterSearchTeacher.setRClick(this);
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View item, int position) {
        // Looks up the tapped row in the adapter and passes its id to the detail screen exactly as
        // getId returns it.
        Activity_MasterDetail.open(getContext(), adapterSearchTeacher.getItem(position).getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searchteacher;
    }

    @Override
    public String getFragmentTag() {
        return "大师";
    }
}
