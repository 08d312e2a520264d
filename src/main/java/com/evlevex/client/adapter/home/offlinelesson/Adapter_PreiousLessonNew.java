/*
 * Feeds a ViewPager with one page per past lesson, each showing a cover image and title. Every
 * page view is inflated once in the constructor and kept in list_view; instantiateItem binds a
 * cached view and adds it to the pager, destroyItem only detaches it, so the same views are
 * reused. The page count follows list_view, not the lesson list.
 */
package com.evlevex.client.adapter.home.offlinelesson;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.homepage.Entity_NewHistoryLesson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class Adapter_PreiousLessonNew extends PagerAdapter implements View.OnClickListener {

    protected Activity context;
    protected List<View> list_view;
    protected List<Entity_NewHistoryLesson> preiousLessons;


    /**
     * A null lesson list becomes an empty one, giving zero pages.
     */
    public Adapter_PreiousLessonNew(Activity context, List<Entity_NewHistoryLesson> preiousLessons) {
        this.context = context;
        this.preiousLessons = preiousLessons;
        if (preiousLessons == null)
            this.preiousLessons = new ArrayList<>();
        initViewList();
    }

    /**
     * With a null context list_view is never created, so getCount reports 0. Each view is inflated
     * without a parent, tagged with its index and given this adapter as click listener; lessons
     * added later get no page, as this runs only from the constructor.
     */
    private void initViewList() {
        if (context == null)
            return;
        if (list_view == null)
            list_view = new ArrayList<>();
        list_view.clear();

        if (null != preiousLessons && preiousLessons.size() > 0) {


            View adapter_home_lession;
            for (int i = 0; i < preiousLessons.size(); i++) {
                adapter_home_lession = LayoutInflater.from(context).inflate(R.layout.adapter_preious_lesson, null);
                list_view.add(adapter_home_lession);
                adapter_home_lession.setTag(i);
                adapter_home_lession.setOnClickListener(this);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = initViewContent(position);
        container.addView(view);
        return view;
    }

    private View initViewContent(int position) {
        // Position indexes list_view and preiousLessons alike, which holds because both have one
        // entry per lesson.
        View view = list_view.get(position);
        RoundedImageView ivAvatar = view.findViewById(R.id.ivAvatar);
        TextView tv_LessionTitle = view.findViewById(R.id.tv_LessionTitle);
        if (preiousLessons != null && preiousLessons.size() > 0) {
            Entity_NewHistoryLesson entity = preiousLessons.get(position);
            AppUtil.setImgByUrl(ivAvatar, entity.getCover_url(),ImageView.ScaleType.CENTER_CROP);
            tv_LessionTitle.setText(entity.getTitle());
        }
        view.setTag(position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the cached view but keeps it in list_view for the next instantiateItem.
        container.removeView(list_view.get(position));
    }

    @Override
    public int getCount() {
        return null == list_view ? 0 : list_view.size();
    }


    @Override
    public void onClick(View v) {

        v.getId();

    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return arg0 == arg1;
    }
}
