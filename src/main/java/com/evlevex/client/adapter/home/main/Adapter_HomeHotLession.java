/*
 * A ViewPager adapter that shows one video card per chapter in activityList, and lets only one of
 * those players be tracked as playing at a time. The constructor inflates every page view up front
 * into list_view. instantiateItem then binds the cached view for a position and records its player
 * in videoMap, keyed by that position. playingPos holds the tracked page and is updated from
 * outside through setPlayingPos and pauseVideo, and from player start events through OnJzvdStart.
 * Page views and players carry their position as an Integer tag, which is how clicks and callbacks
 * map back to a chapter or page.
 */
package com.evlevex.client.adapter.home.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.OnJzvdPlayListener;

import com.evlevex.client.R;
import com.evlevex.client.app.MyApplication;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.ui.activity.home.master.Activity_MasterDetail;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adapter_HomeHotLession extends PagerAdapter implements View.OnClickListener, OnJzvdPlayListener {


    /**
     * Activity used to inflate pages, to open the master detail screen and to measure screen width
     * in getVideoHeight.
     */
    protected Activity context;
    protected List<Entity_Chapter> activityList;
    /**
     * Holds one pre-inflated page per chapter, at the same index as activityList. Its size fixes
     * the page count returned by getCount.
     */
    protected List<View> list_view;
    /**
     * Players keyed by page position, filled as pages are instantiated. destroyItem does not
     * remove entries, so a lookup can return the player of a page that has left the pager.
     */
    protected Map<Integer, JzvdStdLSYJ> videoMap;
    /**
     * -1 means no page is tracked as playing.
     */
    protected int playingPos = -1;

    public Adapter_HomeHotLession(Activity context, List<Entity_Chapter> activityList) {
        this.context = context;
        this.activityList = activityList;
        // A null list becomes an empty one, so initViewList inflates nothing and getCount returns
        // 0.
        if (this.activityList == null) {
            this.activityList = new ArrayList<Entity_Chapter>();
        }
        videoMap = new HashMap<>();
        initViewList();
    }

    /**
     * Rebinds the cached view for a position on each instantiation: it sets up the player, the
     * master avatar, the class line and the detail link, and registers the player in videoMap.
     */
    private View initViewContent(int position) {
        View view = list_view.get(position);
        JzvdStdLSYJ videoPlay = view.findViewById(R.id.jz_videoView);
        videoPlay.readPlayTime = false;
        ImageView ivHromeMasterHead = view.findViewById(R.id.iv_MasterHead);
        TextView tvClassName = view.findViewById(R.id.tv_ClassName);
        TextView tv_MasterDetail = view.findViewById(R.id.tv_MasterDetail);
        if (null != activityList && activityList.size() > 0) {
            Entity_Chapter entity_chapter = activityList.get(position);
            initPlay(videoPlay, entity_chapter.getVideo_url(), "", entity_chapter.getCover_img(), position);
            videoPlay.setVideoInfo(entity_chapter.getId(), 3);
            AppUtil.setImgByUrl(ivHromeMasterHead, entity_chapter.getMaster_cover_img(), ImageView.ScaleType.CENTER_CROP);
            // Master name and skill area are joined with a middle dot, for example "A·B".
            tvClassName.setText(entity_chapter.getMaster_name() + "·" + entity_chapter.getSkill_area());
            tv_MasterDetail.setOnClickListener(this);
        }
        videoMap.put(position, videoPlay);
        // The position tags let onClick find the chapter for either the card or the detail link.
        view.setTag(position);
        tv_MasterDetail.setTag(position);
        return view;
    }

    private void initViewList() {
        // Without a context list_view stays null, so getCount returns 0 and no page is ever
        // created.
        if (context == null) {
            return;
        }
        if (null == list_view) {
            list_view = new ArrayList<View>();
        }
        // Clearing first means a repeat call rebuilds the list instead of appending to it.
        list_view.clear();
        if (null != activityList && activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_hotclass, null);
                list_view.add(view);
                view.setTag(i);
                // The card itself gets this listener, but onClick only acts on the tv_MasterDetail
                // id, so a tap on the card falls through to the default case.
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = initViewContent(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in list_view and is rebound by initViewContent when the
        // page returns.
        container.removeView(list_view.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "null";
    }

    @Override
    public int getCount() {
        // The count is the number of views inflated at construction, so later changes to
        // activityList do not change it.
        return list_view == null ? 0 : list_view.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without an Integer position tag are ignored.
        if (null == tag || !(tag instanceof Integer)) {
            return;
        }
        int po = (Integer) tag;
        Entity_Chapter entity_chapter = activityList.get(po);
        switch (v.getId()) {
            case R.id.tv_MasterDetail:
                Activity_MasterDetail.open(context, entity_chapter.getMaster_id());
                break;
            default:
                break;
        }
    }

    /**
     * Sets the video source with an empty title, sizes the player once, hides its top bar and
     * loads the cover as the thumbnail. It then tags the player with its page position and
     * registers this adapter for its events.
     */
    private void initPlay(JzvdStdLSYJ player, String sVideoRootUrl, String sTitle, String videoOneImgUrl, int position) {
        Context context = MyApplication.instance;

        player.setUp(new JZDataSource(sVideoRootUrl, sTitle), 1);

        initVideoHeight(player);

        player.topContainer.setVisibility(View.GONE);

        // With an empty cover URL the player's thumbnail is left as it is.
        if (!TextUtils.isEmpty(videoOneImgUrl)) {
            player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            AppUtil.setImgByUrl(player.thumbImageView, videoOneImgUrl);
        }
        // Registering here is what routes start events to OnJzvdStart.
        player.setOnJzvdPlayListener(this);
        // OnJzvdStart reads this tag back to know which page started.
        player.setTag(position);
        player.onResumeDLNA();
    }

    public int getPlayingPos() {
        return playingPos;
    }

    /**
     * Starts the page at pos by clicking its start button. Nothing happens if pos is negative, is
     * already tracked, has no instantiated player, or its player is already in state 3.
     */
    public void setPlayingPos(int pos) {
        if (pos > -1 && pos != playingPos) {
            JzvdStdLSYJ videoPlay = videoMap.get(pos);
            // state 3: currently playing
            if (videoPlay != null && videoPlay.currentState != 3) {
                playingPos = pos;
                videoPlay.startButton.performClick();
            }
        }
    }

    /**
     * Pauses the tracked page by clicking its start button, but only while its player is in state
     * 3.
     */
    public void pauseVideo() {
        if (playingPos > -1) {
            JzvdStdLSYJ videoPlay = videoMap.get(playingPos);
            if (videoPlay != null && videoPlay.currentState == 3) {
                videoPlay.startButton.performClick();
                // playingPos is reset only when a pause was actually issued; otherwise it keeps
                // its old value.
                playingPos = -1;
            }
        }
    }


    @Override
    public void OnJzvdPrepared(Jzvd jzvd) {
    }

    /**
     * When a different page starts playing, the previously tracked one is clicked to pause so only
     * one plays. If nothing was tracked (-1), the starting page is simply recorded.
     */
    @Override
    public void OnJzvdStart(Jzvd jzvd) {
        Object tag = jzvd.getTag();
        // The Integer tag was set in initPlay, so events from players without one are ignored.
        if (tag != null && tag instanceof Integer) {
            int pos = (Integer) tag;
            if (pos != playingPos && playingPos != -1) {
                JzvdStdLSYJ videoPlay = videoMap.get(playingPos);
                if (videoPlay != null && videoPlay.currentState == 3) {
                    videoPlay.startButton.performClick();
                }
                playingPos = pos;
            } else if (playingPos == -1) {
                playingPos = pos;
            }
        }
    }

    /**
     * The remaining listener callbacks are empty, so only start events change playingPos.
     */
    @Override
    public void OnJzvdPause(Jzvd jzvd) {
    }


    @Override
    public boolean OnJzvdStartBtn(Jzvd jzvd) {
        return false;
    }

    @Override
    public void OnJzvdComplete(Jzvd jzvd) {

    }

    @Override
    public void OnJzvdProgress(Jzvd jzvd) {

    }

    @Override
    public void onStartTimerTask(Jzvd jzvd, int duration) {
    }

    @Override
    public void onNetUnstable(Jzvd jzvd, boolean next) {
    }

    @Override
    public void OnScreenChange(Jzvd jzvd) {
    }


    /**
     * Runs once per player, guarded by isSetHeight, although initViewContent calls it on every
     * instantiation. The cast requires the player's layout params to be LinearLayout params.
     */
    private void initVideoHeight(JzvdStdLSYJ player) {
        if (!player.isSetHeight) {
            int windowWidthPixels = getVideoHeight(context);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) player.getLayoutParams();
            param.height = windowWidthPixels;
            player.setLayoutParams(param);
            player.isSetHeight = true;
        }
    }


    /**
     * Screen width minus 32dp of side margin, divided by 1.78 and truncated. For example, at
     * 1080px wide with 32dp equal to 96px, 984 / 1.78 = 552.8, which gives 552.
     */
    public static int getVideoHeight(Activity context) {
        int windowWidthPixels = DisplayUtil.getScreenWidthPixels(context);
        int videoHeight = (int) ((windowWidthPixels - DisplayUtil.dip2px(context, 16 * 2)) / 1.78);

        return videoHeight;
    }
}
