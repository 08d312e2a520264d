/*
 * Drives timed auto-advance of ViewPager pages through one shared instance. AddAutoSlide registers
 * a pager with TimerUtil, passing the shared handler, and stores the pager in map under the key
 * that call returns. The handler treats each incoming message's obj as such a key, looks the pager
 * up and moves it one page on; for a key no longer in map it stops that key's timer instead.
 * RemoveAutoSlide, RemoveAllAutoSlide and onDestory stop timers and drop map entries, and
 * onDestory also clears the shared instance.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.TimerUtil;

import java.util.Hashtable;
import java.util.Iterator;

public class ViewPagerUtil {
    protected static ViewPagerUtil Instance;

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String key = (String) msg.obj;
            ViewPager vp = null;
            if (key != null && map != null)
                vp = map.get(key);
            if (vp != null) {
                Object tag = vp.getTag();
                boolean isSleep = false;
                // A Boolean true tag on the pager skips exactly one tick: the page stays put and
                // the tag is reset to false, so the next tick advances again.
                if (tag != null && tag instanceof Boolean) {
                    isSleep = (boolean) tag;
                }
                int cnt = vp.getAdapter().getCount();
                int p = vp.getCurrentItem();
                // Wraps to the first page after the last, e.g. with 3 pages item 2 goes to 0 and
                // item 1 goes to 2.
                p = p == cnt - 1 ? 0 : p + 1;
                if (vp.getParent() != null) {
                    if (!isSleep)
                        vp.setCurrentItem(p);
                    else
                        vp.setTag(false);
                }
            } else {
                // Reached when the key was removed from map, or when map is null after onDestory.
                if (key != null)
                    TimerUtil.getInstance().stopTimer(key);
            }

        }
    };
    protected Hashtable<String, ViewPager> map = new Hashtable<String, ViewPager>();
    @SuppressWarnings("unused")
    protected Hashtable<String, Boolean> SleepMap = new Hashtable<String, Boolean>();

    protected ViewPagerUtil() {
    }

    public static ViewPagerUtil getInstance() {
        if (Instance == null)
            createObj();
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null) {
            Instance = new ViewPagerUtil();
        }
    }

    public String AddAutoSlide(ViewPager vp, int time) {
        // Returned when the pager is already registered, in which case no second timer is added.
        String tag = "@null";
        if (!map.containsValue(vp)) {
            tag = TimerUtil.getInstance().addTimer(handler, time, 0);
            map.put(tag, vp);
        }
        return tag;
    }


    public void RemoveAutoSlide(String tag) {
        if (tag != null) {
            TimerUtil.getInstance().stopTimer(tag);
            map.remove(tag);
        }
    }

    public void RemoveAllAutoSlide() {
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String k = it.next();
            TimerUtil.getInstance().stopTimer(k);
        }
        map.clear();
    }

    public static int resetMeasure(ViewPager vp) {
        View view = vp.getChildAt(vp.getCurrentItem());
        // Measures the child whose index equals the current page with unspecified specs, then
        // gives the pager that height; the cast requires the pager's params to be
        // LinearLayout.LayoutParams.
        view.measure(0, 0);
        int cHeight = view.getMeasuredHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vp.getLayoutParams();
        lp.height = cHeight;
        vp.setLayoutParams(lp);
        return cHeight;
    }


    /**
     * This call stops all auto-slide timers and drops pending handler messages before map is
     * cleared to null. A later getInstance builds a fresh instance.
     */
    public void onDestory() {
        RemoveAllAutoSlide();
        handler.removeCallbacksAndMessages(null);
        map = null;
        SleepMap = null;
        Instance = null;
    }

}
