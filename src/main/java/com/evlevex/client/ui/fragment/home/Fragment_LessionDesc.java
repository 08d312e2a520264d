/*
 * Shows a course introduction. The text arrives through onEvent with the SendData_LessionDesc code
 * and is set on tv_MasterDesc.
 */
package com.evlevex.client.ui.fragment.home;

import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;

public class Fragment_LessionDesc extends BaseFragment {
    

    @ViewInject(R.id.tv_MasterDesc)
    public TextView tv_MasterDesc;
    
    public static Fragment_LessionDesc newInstance(){
        return new Fragment_LessionDesc();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offlineclass_left;
    }

    /**
     * Only a non-null String payload is shown, and any other payload is ignored. Every event is
     * still passed on to the base class.
     */
    @Override
    public Object onEvent(int event, Object obj) {
        if (event==AppCommInfo.EventCode.SendData_LessionDesc){
            if (obj!=null&&obj instanceof String){
                String intro = (String) obj;
                tv_MasterDesc.setText(intro);
            }
        }
        return super.onEvent(event, obj);
    }

    @Override
    public String getFragmentTag() {
        return "课程简介";
    }
}
