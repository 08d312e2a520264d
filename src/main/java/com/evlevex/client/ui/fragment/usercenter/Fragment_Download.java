/*
 * Fills a vertical RecyclerView with a locally built list of five Entity_Teacher items and opens
 * Activity_ClassDetailV3 for the tapped row. DataInit creates the adapter from getEntity_Histroy.
 * onBind then registers this fragment as the adapter's item-click listener, so it depends on
 * DataInit having run first.
 */
package com.evlevex.client.ui.fragment.usercenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_TeacherList;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载 => 下载中
 */

public class Fragment_Download extends BaseFragment implements OnRItemClick {
    public static Fragment_Download newInstance() {
        return new Fragment_Download();
    }

    @ViewInject(R.id.rv_download)
    public RecyclerView recyclerView;
    /**
     * Null until DataInit assigns it, yet onBind and OnRItemClick both dereference it.
     */
    protected Adapter_TeacherList adapter_histroy;

    @Override
    protected void DataInit() {
        super.DataInit();
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter_histroy=new Adapter_TeacherList(getContext(),getEntity_Histroy());
        recyclerView.setAdapter(adapter_histroy);
    }

    @Override
    public void onBind() {
        super.onBind();
        adapter_histroy.setRClick(this);
    }

    /**
     * Builds five entries, with i running from 1 through 5, and sets only the same master name on
     * each here, so every row shows the same text.
     */
    private List<Entity_Teacher> getEntity_Histroy(){
        List<Entity_Teacher> list=new ArrayList<>();
        for (int i=1;i<=5;i++){
            Entity_Teacher entity=new Entity_Teacher();
            entity.setMaster_name("CQ | 平凡的人生");
            list.add(entity);
        }
        return list;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // The item is looked up by position in adapter_histroy rather than in the adapter
        // argument, and its id is handed to Activity_ClassDetailV3.open.
        Activity_ClassDetailV3.open(getContext(),adapter_histroy.getItem(position).getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public String getFragmentTag() {
        return "下载中";
    }
}
