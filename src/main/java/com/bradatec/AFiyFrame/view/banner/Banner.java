/*
 * The adapter presents LOOP copies of the item list, and a position taken modulo the list size
 * picks the real item. update moves the pager to the middle copy, rebuilds the dots and highlights
 * the first one. turnTask runs on a main-looper Handler, advances one page and reposts itself.
 * Touches pause it, a release restarts the delay while auto-play is on, and detaching cancels it.
 */
package com.bradatec.AFiyFrame.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.view.banner.listener.OnBannerListener;
import com.bradatec.AFiyFrame.view.banner.loader.Entity_Banner;
import com.bradatec.AFiyFrame.view.banner.loader.ImageLoaderInterface;
import com.bradatec.AFiyFrame.view.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: a pager centred in this view that loops over the items given to update, turns
 * every 3 s between startAutoPlay and stopAutoPlay (not while touched), shows one dot per item and
 * reports taps with the item's index.
 */
public class Banner extends FrameLayout {

    /** the pager repeats the items this many times, so it can be swiped on in both directions */
    private static final int LOOP = 200;
    /**
     * Also the wait after a touch ends before turning resumes.
     */
    private static final long DELAY_MS = 3000;

    protected BannerViewPager viewPager;
    protected LinearLayout indicator;
    protected ImageLoaderInterface imageLoader;
    protected OnBannerListener onBannerListener;
    /**
     * Read by the adapter, the turn task and the dot helpers; update is the method here that
     * refills it.
     */
    protected final List<Entity_Banner> imageUrls = new ArrayList<>();

    /**
     * Lets a released touch restart turning only when auto-play is on.
     */
    private boolean autoPlay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int size = imageUrls.size();
            // With one item or none, nothing turns, but the task still reposts itself, so turning
            // starts once update adds more.
            if (size > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // For example, with 4 items pages run 0 to 799. From 799 the turn jumps without
                // animation to 400, which shows item 0, the same item page 800 would have shown.
                if (next < size * LOOP) viewPager.setCurrentItem(next);
                else viewPager.setCurrentItem(size * (LOOP / 2), false);
            }
            handler.postDelayed(this, DELAY_MS);
        }
    };

    public Banner(Context context) {
        super(context);
        init();
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        viewPager = new BannerViewPager(getContext());
        // The pager fills the banner; the dot row is added after it, so it is drawn on top.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL));
        indicator = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = DisplayUtil.dip2px(getContext(), 8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions run over all copies, so each is reduced to an item index before
                // the dots are coloured.
                updateDots(toRealPosition(position));
            }
        });
    }

    /**
     * Pages are plain ImageViews showing each item's URL.
     */
    public void initBanner() {
        initBanner(new ImageLoaderInterface<ImageView>() {
            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            public void displayImage(Context context, Entity_Banner path, ImageView imageView) {
                if (path != null) AppUtil.setImgByUrl(imageView, path.getUrl());
            }
        });
    }

    public void initBanner(ImageLoaderInterface imageLoader) {
        // The loader is set before the adapter, because the adapter's instantiateItem uses it for
        // every page.
        this.imageLoader = imageLoader;
        viewPager.setAdapter(new BannerAdapter());
    }

    public BannerViewPager getViewPager() {
        return viewPager;
    }

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    /**
     * The items last given to update, in their order.
     */
    public List<Entity_Banner> getImageUrls() {
        return imageUrls;
    }

    public void update(List<? extends Entity_Banner> list) {
        imageUrls.clear();
        // A null list empties the banner.
        if (list != null) imageUrls.addAll(list);
        // Falls back to the plain ImageView loader if initBanner was not called first.
        if (viewPager.getAdapter() == null) initBanner();
        // Because the adapter returns POSITION_NONE, every existing page is rebuilt with the new
        // data.
        viewPager.getAdapter().notifyDataSetChanged();
        // For example, 5 items start at page 500, which is item 0 with 500 pages in each
        // direction; one item or none starts at page 0.
        int size = imageUrls.size();
        // start in the middle of the repeats, on the first item
        viewPager.setCurrentItem(size > 1 ? size * (LOOP / 2) : 0, false);
        buildDots(size);
        // Highlights the first dot directly, to match the item the pager was just moved to.
        updateDots(0);
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first stops a repeated start from queuing two tasks, which would turn twice per
        // period.
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, DELAY_MS);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pausing on touch-down keeps the pager from turning under the finger.
            handler.removeCallbacks(turnTask);
        } else if (autoPlay && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, DELAY_MS);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the self-reposting task so it stops running for a view that is no longer
        // attached.
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    protected int toRealPosition(int position) {
        int size = imageUrls.size();
        // For example, page 503 with 4 items is item 3; an empty list maps to 0.
        return size == 0 ? 0 : position % size;
    }

    private void buildDots(int size) {
        indicator.removeAllViews();
        // A single item gets no dots, since there is nothing to switch between.
        if (size < 2) return;
        int dot = DisplayUtil.dip2px(getContext(), 6);
        for (int i = 0; i < size; i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dot, dot);
            // Half a dot's width on each side, so a 6 dp dot sits 6 dp from its neighbour.
            lp.leftMargin = lp.rightMargin = dot / 2;
            indicator.addView(view, lp);
        }
    }

    private void updateDots(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The unselected colour is white at half alpha.
            drawable.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(drawable);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = imageUrls.size();
            // Loops only with two or more items: 3 items give 600 pages, and one item gives a
            // single page that can't be swiped.
            return size > 1 ? size * LOOP : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = toRealPosition(position);
            // A new view is made for each page position, so every copy of an item loads its own
            // picture.
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), imageUrls.get(real), view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item index, not the pager position, so it matches the list given
                    // to update.
                    if (onBannerListener != null) onBannerListener.OnBannerClick(real);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // pages are rebuilt after update
            return POSITION_NONE;
        }
    }
}
