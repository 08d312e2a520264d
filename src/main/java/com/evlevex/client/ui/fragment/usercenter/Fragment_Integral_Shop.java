/*
 * Displays a static layout as a tab under its own tag; it overrides only the layout id and tag, so
 * it loads no data and handles no clicks.
 */
package com.evlevex.client.ui.fragment.usercenter;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

/**
 * 积分 => 商场
 */

public class Fragment_Integral_Shop extends BaseFragment {
    public static Fragment_Integral_Shop newInstance() {
        return new Fragment_Integral_Shop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_shop;
    }

    @Override
    public String getFragmentTag() {
        return "商场";
    }
}
