/*
 * Supplies a ViewPager with one rounded image view per slide; addImageUrls builds these views up
 * front and loads each slide's image URL through Glide. instantiateItem attaches the prebuilt view
 * from list_view and destroyItem detaches whatever page object it is given. getItemPosition
 * reports POSITION_NONE for a page whose view is no longer in the list. As a result, after
 * addImageUrls rebuilds the views and the caller notifies the pager, the old pages are dropped and
 * recreated. The same list object is cleared and refilled on each refresh.
 */
package com.evlevex.client.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.model.home.Entity_Slide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * Adapter对应ViewPager
 * */
public class Adapter_ViewPagerBanner extends PagerAdapter {

    protected List<View> list_view;

    protected Context context;

    public Adapter_ViewPagerBanner(Context context) {
        this.context = context;
    }

    /***
     * 初始化一个位置 的View
     * */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When there are no views or the position is past the end, the adapter returns itself as
        // the page object. isViewFromObject then matches no view, and destroyItem skips it because
        // it is not a View.
        if (list_view != null && position < list_view.size()) {
            View v = list_view.get(position);
            container.addView(v);
            return v;
        } else {
            return this;
        }
    }

    /***
     * 摧毁一个ViewPager中 位置的View
     * */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the page object that instantiateItem returned, even after addImageUrls has
        // replaced the views.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        if (list_view == null)
            return 0;
        else
            return list_view.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns null instead of throwing when no slides have been added or the position is out of
     * range.
     */
    public View getItem(int position) {
        if (list_view != null && list_view.size() > position)
            return list_view.get(position);
        else
            return null;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "null";
    }

    @Override
    public int getItemPosition(Object object) {
        // A view still in the list keeps its position through the default behaviour. A view
        // dropped by addImageUrls gets POSITION_NONE, so the pager removes its page.
        if (list_view.contains(object)) {
            return super.getItemPosition(object);
        }
        return POSITION_NONE;
    }

    public void addImageUrls(List<Entity_Slide> urls) {
        // A null slide list is treated as empty, which clears the banner to zero pages.
        if (urls == null)
            urls = new ArrayList<>();
        if(list_view==null){
            list_view=new ArrayList<>();
        }
        list_view.clear();
        for (int i = 0; i < urls.size(); i++) {

            // Each slide gets a new view with 8 dp corners converted to pixels. The pager only
            // sees the new list after notifyDataSetChanged is called.
            RoundedImageView roundCorneriv= new RoundedImageView(context);
            roundCorneriv.setCornerRadius(DisplayUtil.dip2px(context,8f));
            AppUtil.setImgUrlByGlide(roundCorneriv,urls.get(i).getSlide_url());
            list_view.add(roundCorneriv);
        }

    }
}
