/*
 * Feeds the home banner pager with one inflated view per slide. The views are built once in the
 * constructor, each tagged with its index and given this adapter as its click listener.
 * instantiateItem loads the slide image and shadow into the cached view and adds it to the pager,
 * and destroyItem removes it again. A click reads the tag back, looks up the slide and opens the
 * screen chosen by its target type.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.homepage.Entity_SlideList;
import com.evlevex.client.ui.activity.home.homeClass.Activity_ClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayClassList;
import com.evlevex.client.ui.activity.home.homeClass.DayClass.Activity_DayclassDetailNew;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonDetailNew;
import com.evlevex.client.ui.activity.home.offlineClass.Activity_OfflineLessonHomePageNew;
import com.evlevex.client.ui.activity.other.Activity_H5;
import com.evlevex.client.ui.activity.userCenter.Activity_ActivitiesInfo;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.Activity_TeacherGetVip;
import com.evlevex.client.view.cslibrary.CrazyShadow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:首页轮播图的适配器
 */

public class Adapter_HomeBanner extends PagerAdapter implements View.OnClickListener {
    /**
     * Cached page views, matched by index to slideList and built only in initViewList.
     */
    protected List<View> list_view;
    protected Context context;
    /**
     * Not null after construction, because a null list passed in is replaced with an empty one.
     */
    protected List<Entity_SlideList> slideList;

    public Adapter_HomeBanner(Context context, List<Entity_SlideList> cardList) {
        super();
        this.context = context;
        slideList = cardList;
        if (slideList == null) {
            slideList = new ArrayList<>();
        }
        // Must run after slideList is set, because it inflates one view per slide.
        initViewList();
    }

    /**
     * With a null context nothing is built and list_view stays null, so getCount returns 0.
     * Calling it again clears the cache and rebuilds every view.
     */
    private void initViewList() {
        if (context != null) {
            if (list_view == null) {
                list_view = new ArrayList<>();
            }
            list_view.clear();
            if (slideList != null && slideList.size() > 0) {
                for (int i = 0; i < slideList.size(); i++) {
                    View vItemView = LayoutInflater.from(context).inflate(
                            R.layout.adapter_homebanner, null);
                    list_view.add(vItemView);
                    // The tag is the slide index that onClick uses to find the entity.
                    vItemView.setTag(i);
                    vItemView.setOnClickListener(this);
                }
            }

        }

    }

    /**
     * The count follows the cached views, not slideList, so a slide added to the list later is not
     * shown until the views are rebuilt.
     */
    @Override
    public int getCount() {
        return list_view == null ? 0 : list_view.size();
    }

    /**
     * Each page key is the view itself, so an identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == ((View) arg1);
    }

    /**
     * Returns the cached view as the page key, which isViewFromObject matches by identity. A view
     * can be attached to only one parent, so destroyItem must remove it before the pager adds it
     * again.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View vItem = initViewContent(position);
        container.addView(vItem,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        MLog.d("aaaaa", "container=" + container.getChildCount());
        return vItem;
    }

    /**
     * Loads the slide image into img_Bg with center crop, then adds the shadow. This runs on every
     * instantiation, so the image load repeats each time a page comes back.
     */
    private View initViewContent(final int position) {
        View vItem = list_view.get(position);

        RoundedImageView img_Bg = (RoundedImageView) vItem
                .findViewById(R.id.img_Bg);

        Entity_SlideList cardList = slideList.get(position);
        if (slideList != null && slideList.size() > 0) {
            AppUtil.setImgByUrl(img_Bg, cardList.getSlide_url(), ImageView.ScaleType.CENTER_CROP);
        }

        addShadow(img_Bg);
        return vItem;

    }

    /**
     * Any exception from the shadow builder is caught and printed. A failed shadow leaves the
     * banner image without it instead of stopping page creation.
     */
    private void addShadow(ImageView bgImage) {
        try {
            new CrazyShadow
                    .Builder()
                    .setContext(context)
                    .setDirection(4096)
                    .setBaseShadowColor(Color.parseColor("#807996"))
                    .setShadowRadius(DisplayUtil.dip2px(context, 3))
                    .setCorner(DisplayUtil.dip2px(context, 8))
                    .setBackground(Color.parseColor("#00ffffff"))
                    .setImpl("drawer")
                    .action(bgImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The size check skips any position beyond the cached list.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (list_view != null && list_view.size() > position) {
            container.removeView(list_view.get(position));
        }
    }

    /**
     * Views without an Integer tag are ignored. Target ids are turned into strings by
     * concatenation, so id 25 gives "25"; types 5 and 12 pass the id unchanged. A type value
     * outside the listed cases opens nothing.
     */
    @Override
    public void onClick(View v) {
        Object objBtn = v.getTag();
        if (objBtn != null && objBtn instanceof Integer) {
            int cPosition = (int) objBtn;
            Entity_SlideList entity = slideList.get(cPosition);
            if (entity == null) return;
            switch (entity.getTarget_type()) {
                case 2://课程
                    Activity_ClassDetailV3.open(context, entity.getTarget_id() + "");
                    break;
                case 3: //大师主页
                    Activity_MasterDetail.open(context, entity.getTarget_id() + "");
                    break;
                case 4: //4外链
                    // The slide url itself is opened in the web screen, passed along with the type
                    // description and the share info.
                    String url=entity.getSlide_url();
                    Activity_H5.open(context, entity.getTarget_type_exp(), url, entity.getShare_info());
                    break;
                case 8:  //横滑列表
                    // Casts context to Activity, so this case needs the adapter to be built with
                    // an activity context.
                    Activity_DayClassList.open((Activity) context, false, null);
                    break;
                case 10://单课页
                    Activity_DayclassDetailNew.open(context, entity.getTarget_id() + "");
                    break;
                case 12://活动详情
                    Activity_OfflineLessonDetailNew.Companion.open(context, entity.getTarget_id());
                    break;
                case 6: //列表
                    Activity_ClassList.open(context);
                    break;
                case 5://课程详情
                    Activity_OfflineLessonDetailNew.Companion.open(context, entity.getTarget_id());
                    break;
                case 9: //会员页
                    Activity_TeacherGetVip.open(context);
                    break;
                case 1: //会员购买
                    Activity_MemberCentre.Companion.open(context);
                    break;
                case 7: //大讲堂首页
                    Activity_OfflineLessonHomePageNew.Companion.open(context);
                    break;
                case 11: //活动详情
                    Activity_ActivitiesInfo.Companion.open(context);
                    break;
            }

        }
    }

    /**
     * Returns null for a negative or out-of-range position instead of throwing.
     */
    public Entity_SlideList getIndexData(int pPosition) {
        if (slideList != null && pPosition > -1 && pPosition < slideList.size()) {
            return slideList.get(pPosition);
        }
        return null;
    }

    public List<Entity_SlideList> getCardList() {
        return slideList;
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
     * so all pages are destroyed and instantiated again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
