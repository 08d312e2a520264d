/*
 * Shows a locally built list of three Entity_Teacher items in a vertical RecyclerView and opens
 * Activity_ClassDetailV3 for the tapped row. It works like Fragment_Download, but with its own
 * layout, view id, item count and tag. DataInit builds the adapter, and onBind then sets this
 * fragment as its click listener, so onBind needs DataInit to have run first.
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
 * 我的下载 => 已下载
 */

public class Fragment_Download_Finish extends BaseFragment implements OnRItemClick {
    public static Fragment_Download_Finish newInstance() {
        return new Fragment_Download_Finish();
    }

    @ViewInject(R.id.rv_download_finish)
    public RecyclerView recyclerView;
    /**
     * Null until DataInit assigns it, while onBind and OnRItemClick both dereference it.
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
     * Produces three entries, with i running from 1 to 3, and sets only the same master name on
     * each here.
     */
    private List<Entity_Teacher> getEntity_Histroy(){
        List<Entity_Teacher> list=new ArrayList<>();
        for (int i=1;i<=3;i++){
            Entity_Teacher entity=new Entity_Teacher();
            entity.setMaster_name("张三  |  幸福的哲学");
            list.add(entity);
        }
        return list;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // The position indexes adapter_histroy, whose list was set in DataInit, and the item's id
        // is passed to Activity_ClassDetailV3.open.
        Activity_ClassDetailV3.open(getContext(),adapter_histroy.getItem(position).getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_finish;
    }

    @Override
    public String getFragmentTag() {
        return "已下载";
    }
}
