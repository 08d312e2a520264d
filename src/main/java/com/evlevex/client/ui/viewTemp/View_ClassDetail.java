/*
 * Binds a layout holding one text view and exposes a single description string; setting it both
 * stores the string and shows it, while the init and bind hooks only defer to the base class.
 */
package com.evlevex.client.ui.viewTemp;

import android.content.Context;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.other.ViewInjectHelp;

public class View_ClassDetail extends ViewInjectHelp{

    public View_ClassDetail(Context _context){
        super(_context);
    }

    @ViewInject(R.id.tv_MasterDesc)
    public TextView tv_MasterDesc;

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_tintroude;
    }


    @Override
    protected void DataInit(){
        super.DataInit();

    }

    @Override
    protected void onBind(){
        super.onBind();
    }

    protected String masterDesc;
    public String getMasterDesc(){
        return masterDesc;
    }

    /**
     * Needs tv_MasterDesc assigned before the call; the getter returns the stored string, not the
     * view's current text.
     */
    public void setMasterDesc(String masterDesc){
        this.masterDesc=masterDesc;
        tv_MasterDesc.setText(masterDesc);
    }

}
