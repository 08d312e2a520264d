/*
 * Builds a MyBanner with three items, a loader that records each item it shows and a click
 * listener that records positions. It checks that the pager starts on a page that is a multiple of
 * the item count. Pages on both sides of the start map back to items by position modulo three.
 * Auto play moves exactly one page in three seconds of looper time and stops moving once stopped.
 */
package com.bradatec.AFiyFrame.view.banner;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.bradatec.AFiyFrame.view.banner.listener.OnBannerListener;
import com.bradatec.AFiyFrame.view.banner.loader.Entity_Banner;
import com.bradatec.AFiyFrame.view.banner.loader.ImageLoaderInterface;
import com.bradatec.AFiyFrame.view.banner.view.BannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerTest {

    /**
     * Only getUrl is overridden, which is enough for the loader to tell the items apart.
     */
    private static Entity_Banner item(final String url) {
        return new Entity_Banner() {
            @Override
            public String getUrl() {
                return url;
            }
        };
    }

    @Test
    public void loopingPagesReportTheirItemAndTurnWhilePlaying() {
        MyBanner banner = new MyBanner(RuntimeEnvironment.getApplication());
        final List<String> shown = new ArrayList<>();
        banner.initBanner(new ImageLoaderInterface<View>() {
            @Override
            public View createImageView(Context context) {
                return new View(context);
            }

            @Override
            public void displayImage(Context context, Entity_Banner path, View imageView) {
                shown.add(path.getUrl());
            }
        });
        final List<Integer> clicks = new ArrayList<>();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                clicks.add(position);
            }
        });
        List<Entity_Banner> items = Arrays.asList(item("a"), item("b"), item("c"));
        // getImageUrls is expected to equal the list that was passed in.
        banner.update(items);
        assertEquals(items, banner.getImageUrls());

        BannerViewPager pager = banner.getViewPager();
        PagerAdapter adapter = pager.getAdapter();
        int start = pager.getCurrentItem();
        // Because the start page is a multiple of three, it shows item 0, and pages both before
        // and after it exist.
        assertEquals(0, start % 3);
        // pages on both sides of the start show the items in turn
        shown.clear();
        ((View) adapter.instantiateItem(pager, start - 1)).performClick();
        ((View) adapter.instantiateItem(pager, start + 4)).performClick();
        // Page start-1 is item 2 ("c"), and since (start+4) mod 3 is 1, page start+4 is item 1
        // ("b").
        assertEquals(Arrays.asList("c", "b"), shown);
        // Clicks report the item position, 2 and 1, not the pager page.
        assertEquals(Arrays.asList(2, 1), clicks);

        banner.startAutoPlay();
        // While playing, three seconds of looper time move the pager exactly one page.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(start + 1, pager.getCurrentItem());
        banner.stopAutoPlay();
        // After stop, six more seconds leave the page where it was.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(start + 1, pager.getCurrentItem());
    }
}
