/*
 * Shows a master's description, which is filled in only when an event with code
 * SendData_MasterDesc arrives carrying a String; its layout and tag are fixed.
 */
package com.evlevex.client.ui.fragment.home.offlineClass;

import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;

public class Fragment_OfflineClassLeft extends BaseFragment {

    public static Fragment_OfflineClassLeft newInstance() {
        return new Fragment_OfflineClassLeft();
    }

    @ViewInject(R.id.tv_MasterDesc)
    public TextView tv_MasterDesc;

    @Override
    public Object onEvent(int id, Object event) {
        switch (id) {
            case AppCommInfo.EventCode.SendData_MasterDesc:
                // A null or non-String payload is ignored and the text stays as it was; every
                // event, handled or not, is passed on to the base class.
                if (event != null && event instanceof String)
                {
                    String masterDesc = (String) event;
                    tv_MasterDesc.setText(masterDesc);
                }
                break;
        }
        return super.onEvent(id, event);
    }

    @Override
    public String getFragmentTag() {
        return "大师介绍";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_offlineclass_left;
    }
}
