/*
 * Marked deprecated, this view wraps a layout with one recycler list, gives it a vertical linear
 * layout manager during data init, and fills it from the class entities handed to setClassList.
 * Each call to setClassList builds a fresh adapter and installs it, replacing the previous one.
 */
package com.evlevex.client.ui.viewTemp;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_ClassDetail;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.other.ViewInjectHelp;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class View_ClassList extends ViewInjectHelp{

    public View_ClassList(Context _context){
        super(_context);
    }

    @ViewInject(R.id.rv_classList)
    public MyRecyclerView rv_classList;

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_classtable;
    }


    @Override
    protected void DataInit(){
        super.DataInit();
        rv_classList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void onBind(){
        super.onBind();
    }

    protected Adapter_ClassDetail adapterClassDetail;
    protected List<Entity_Class> classList;
    public List<Entity_Class> getClassList(){
        return classList;
    }

    /**
     * A null argument is stored as null in the field, but the adapter gets a new empty list
     * instead, so getClassList can return null while the list shows no rows.
     */
    public void setClassList(List<Entity_Class> classList){
        this.classList=classList;
        if(classList==null){
            classList=new ArrayList<>();
        }
        adapterClassDetail=new Adapter_ClassDetail(getContext(),classList);
        rv_classList.setAdapter(adapterClassDetail);
    }


}
