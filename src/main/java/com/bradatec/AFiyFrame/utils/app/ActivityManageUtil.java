/*
 * Keeps an ordered list of Activity instances, oldest first and newest last, behind a lazily
 * created singleton. addActivity appends an entry, moving it to the end if it is already listed,
 * and removeActivity drops it. The finish methods only call finish() on matching entries, so those
 * entries stay listed until removeActivity runs for them. getTopActivity and isHasActivity skip
 * entries that are already finishing. onDestory empties the list and drops the singleton.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity 栈管理（单例）；BaseActivity / BaseFragmentActivity 在 onCreate 入栈、onDestroy 出栈
 */
public class ActivityManageUtil {

    /**
     * 启动方式：SingleTask 入栈时结束同类的其他实例，同一时刻只留一个
     */
    public enum ACTIVITY_START_TYPE {
        Standard, SingleTask
    }

    /**
     * Set once by createObj and reset to null by onDestory, after which getInstance builds a new
     * instance.
     */
    protected static ActivityManageUtil Instance;

    protected final List<Activity> activityStack = new ArrayList<>();

    protected ActivityManageUtil() {
    }

    public static ActivityManageUtil getInstance() {
        if (Instance == null)
            createObj();
        return Instance;
    }

    /**
     * Synchronized and checked again, so two threads racing on the first getInstance still end up
     * sharing one instance.
     */
    protected static synchronized void createObj() {
        if (Instance == null)
            Instance = new ActivityManageUtil();
    }

    public void addActivity(Activity activity, ACTIVITY_START_TYPE type) {
        if (activity == null)
            return;
        if (type == ACTIVITY_START_TYPE.SingleTask) {
            // Iterates over a copy so that removals from activityStack during the loop cannot
            // break the iteration; every finish method below uses the same pattern.
            for (Activity a : new ArrayList<>(activityStack)) {
                if (a.getClass() == activity.getClass() && a != activity)
                    a.finish();
            }
        }
        // Removing before adding keeps each Activity in the list at most once and moves a re-added
        // one to the end, which is the top.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶（最后创建且未销毁）的 Activity，栈空时为 null
     */
    public Activity getTopActivity() {
        // Walks from newest to oldest and returns the first entry that is not finishing; if every
        // entry is finishing, it falls back to the newest one.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity a = activityStack.get(i);
            if (!a.isFinishing())
                return a;
        }
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public boolean isHasActivity(Class<?> cls) {
        // The class match is exact, so an instance of a subclass does not count.
        for (Activity a : activityStack) {
            if (a.getClass() == cls && !a.isFinishing())
                return true;
        }
        return false;
    }

    /**
     * 结束该类的全部实例
     */
    public void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activityStack)) {
            if (a.getClass() == cls)
                a.finish();
        }
    }

    /**
     * 结束除该类以外的全部 Activity
     */
    public void finishOtherActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activityStack)) {
            if (a.getClass() != cls)
                a.finish();
        }
    }

    public void finishListActivity(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity a : new ArrayList<>(activityStack)) {
            if (list.contains(a.getClass()))
                a.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity a : new ArrayList<>(activityStack))
            a.finish();
    }

    /**
     * Drops the references without finishing the activities.
     */
    public void onDestory() {
        activityStack.clear();
        Instance = null;
    }
}
