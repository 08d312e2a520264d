/*
 * Shows master introduction text: on a SendData_MasterDesc event a String payload is written into
 * tv_MasterDesc, and other payload types are ignored.
 */
package com.evlevex.client.ui.fragment.home;

import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;

public class Fragment_MasterDesc extends BaseFragment {


 @ViewInject(R.id.tv_MasterDesc)
  public  TextView tv_MasterDesc;


    public static Fragment_MasterDesc newInstance() {
        return new Fragment_MasterDesc();
    }


    @Override
    public Object onEvent(int eventId, Object data) {
        switch (eventId){
            case AppCommInfo.EventCode.SendData_MasterDesc:
            {
              if(null!=data&&data instanceof String){
                  tv_MasterDesc.setText((String) data);
              }
                break;
            }
        }
        // Every event, whether handled or not, still goes to the base class, and its return value
        // is used.
        return super.onEvent(eventId, data);
    }

    @Override
    public String getFragmentTag() {
        return "大师介绍";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tintroude;
    }
}
