/*
 * Deprecated placeholder fragment that only supplies the fragment_vteacher layout and a tag to
 * BaseFragment, with no data loading or listeners.
 */
package com.evlevex.client.ui.fragment.teacher;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

/**
 * @Describe 已弃用
 */
@Deprecated
public class Fragment_Vteacher extends BaseFragment {

    public static Fragment_Vteacher newInstance() {
        return new Fragment_Vteacher();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vteacher;
    }

    @Override
    public String getFragmentTag() {
        return "大师页(竖)";
    }


}
