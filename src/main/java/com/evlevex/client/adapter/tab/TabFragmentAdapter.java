/*
 * Supplies a ViewPager with prebuilt fragments and tab titles, pairing fragment i with title i.
 * The page count comes from the titles array, so the fragment list must hold at least as many
 * entries as there are titles. getTabView inflates a custom tab view that shows the title for a
 * position.
 */
package com.evlevex.client.adapter.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evlevex.client.R;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles;
    private Context mContext;

    public TabFragmentAdapter(List<Fragment> mFragments, String[] mTitles, FragmentManager fragmentManager, Context mContext) {
        super(fragmentManager);
        this.mContext = mContext;
        this.mFragments = mFragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, not the fragments. Extra fragments are never reached,
        // and too few make getItem throw for the missing positions.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }


    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_myordertab, null);
        TextView tv = v.findViewById(com.bradatec.AFiyFrame.R.id.tvTitle);
        tv.setText(mTitles[position]);
        // The text is made non-clickable so that it does not consume the touch and the enclosing
        // tab receives it.
        tv.setClickable(false);
        return v;
    }
}
