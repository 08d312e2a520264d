/*
 * Hosts BaseFragment instances keyed by their fragment tag, and keeps three collections: the
 * fragment for each tag, a record for each tag from BaseFragment$$Temp, and a display stack of
 * tags whose last entry is the visible top. Adding, showing, pushing and popping each build one
 * FragmentTransaction that hides and shows fragments and updates the stack before the commit. Each
 * of these also registers a callback that tells the outgoing and incoming tops once the
 * transaction has run. Key presses go to the stack top first, and back presses pop the stack until
 * one entry remains. onDestroy clears all three collections.
 */
package com.bradatec.AFiyFrame.base.activity;

import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment$$Temp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/***
 * BaseFragmentActivity.java
 *
 * 承载 BaseFragment 的 Activity 基类，按 Fragment 的 tag（getFragmentTag）管理：
 * AddFragment 加入容器（push 为 true 时入栈显示，否则先隐藏）；
 * ShowFragment* 在同一容器内切换显示（替换栈顶，用于 tab）；PushFragmentStack 入栈显示；AutoQuitStack 出栈。
 * 栈顶变化时，离开的 Fragment 收到 onQuitTopStack，新栈顶收到 onTopStack（在事务执行之后，此时 View 已创建）。
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /** tag → Fragment */
    protected final Map<String, BaseFragment> _map_fragment = new LinkedHashMap<>();
    /** tag → 容器 id 与入栈方式 */
    protected final Map<String, BaseFragment$$Temp> fragmentInfo = new HashMap<>();
    /** 显示栈（tag），最后一个为栈顶 */
    protected final List<String> fragmentStack = new ArrayList<>();

    /** true：返回键直接关闭界面；false：栈内多于一个时先出栈 */
    protected boolean activityBackType = false;

    public FragmentManager getFM() {
        return getSupportFragmentManager();
    }

    public void setActivityBackType(boolean activityBackType) {
        this.activityBackType = activityBackType;
    }

    /**
     * 子 Fragment 发给 Activity 的事件（BaseFragment.SendPrent）
     */
    public Object onChildFragmentEvent(BaseFragment childFragment, int eventCode, Object data) {
        return null;
    }

    /* ****************************** 添加 ****************************** */

    public void AddFragment(int containerId, BaseFragment fragment, boolean isPush) {
        FragmentTransaction ft = getFM().beginTransaction();
        // Commits with state loss allowed, so a fragment can be added even after the activity
        // state was saved without the FragmentManager throwing.
        AddFragment(ft, containerId, fragment, isPush);
        ft.commitAllowingStateLoss();
    }

    /**
     * 加入事务（由调用者提交）
     *
     * @param isPush true 入栈并显示；false 加入后隐藏，等待 ShowFragment* / PushFragmentStack
     */
    public void AddFragment(FragmentTransaction ft, int containerId, BaseFragment fragment, boolean isPush) {
        String tag = fragment.getFragmentTag();
        ft.add(containerId, fragment, tag);
        _map_fragment.put(tag, fragment);
        // The record keeps the fragment's class, container and push flag. hideOthersInContainer
        // compares the pId of these records to decide which fragments share a container.
        BaseFragment$$Temp temp = new BaseFragment$$Temp(fragment.getClass(), containerId, isPush, null);
        temp.ftag = tag;
        fragmentInfo.put(tag, temp);
        if (isPush) {
            // The old top is read before the stack changes, so notifyTopChange can tell it that it
            // lost the top.
            BaseFragment old = getTopStackFragment();
            // Removing before adding moves a tag that is already present to the top instead of
            // listing it twice. For example, pushing a onto [a, b] gives [b, a].
            fragmentStack.remove(tag);
            fragmentStack.add(tag);
            notifyTopChange(ft, old, fragment);
        } else {
            ft.hide(fragment);
        }
    }

    /* ****************************** 切换 ****************************** */

    public void ShowFragmentUnAnimation(String ftag) {
        showFragment(ftag, false, false);
    }

    public void ShowFragmentAnimationByAllowingStateLoss(String ftag) {
        showFragment(ftag, true, true);
    }

    /**
     * 显示 ftag 并隐藏同一容器中的其他 Fragment；ftag 替换栈顶
     */
    protected void showFragment(String ftag, boolean animation, boolean allowingStateLoss) {
        BaseFragment fragment = _map_fragment.get(ftag);
        if (fragment == null)
            return;
        BaseFragment old = getTopStackFragment();
        // Whether ftag is already on top must be known before it is removed. Otherwise the removal
        // on the next lines could drop a different entry.
        boolean onTop = !fragmentStack.isEmpty() && ftag.equals(fragmentStack.get(fragmentStack.size() - 1));
        fragmentStack.remove(ftag);
        // When ftag was not the top, the current top is dropped so ftag takes its place. Traces:
        // showing c on [a, b] gives [a, c]. Showing b on [a, b] leaves [a, b]. Showing a on [a, b]
        // removes a, then b, which leaves [a].
        if (!onTop && !fragmentStack.isEmpty())
            fragmentStack.remove(fragmentStack.size() - 1);
        fragmentStack.add(ftag);

        FragmentTransaction ft = getFM().beginTransaction();
        if (animation)
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Hiding happens before show so the target is the only visible fragment of its container
        // after the commit.
        hideOthersInContainer(ft, ftag);
        ft.show(fragment);
        notifyTopChange(ft, old, fragment);
        if (allowingStateLoss)
            ft.commitAllowingStateLoss();
        else
            ft.commit();
    }

    /**
     * 入栈并显示 ftag（同一容器中的其他 Fragment 隐藏）
     */
    public void PushFragmentStack(String ftag) {
        BaseFragment fragment = _map_fragment.get(ftag);
        // Pushing the current top does nothing, so no empty transaction or top-change callback is
        // produced.
        if (fragment == null || fragment == getTopStackFragment())
            return;
        BaseFragment old = getTopStackFragment();
        fragmentStack.remove(ftag);
        fragmentStack.add(ftag);

        FragmentTransaction ft = getFM().beginTransaction();
        ft.setCustomAnimations(R.anim.animation_aflyframe_slide_right_in, R.anim.animation_aflyframe_slide_left_out);
        hideOthersInContainer(ft, ftag);
        ft.show(fragment);
        notifyTopChange(ft, old, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 出栈：栈内只剩一个（或为空）时关闭界面，否则隐藏栈顶并显示下一个
     */
    public void AutoQuitStack(boolean isAnimation) {
        // With one entry or none there is nothing below to reveal, so popping closes the activity
        // instead.
        if (fragmentStack.size() <= 1) {
            finish();
            return;
        }
        // The top tag is removed first, so getTopStackFragment on the next line returns the entry
        // beneath it. old is null if the tag was never mapped.
        BaseFragment old = _map_fragment.get(fragmentStack.remove(fragmentStack.size() - 1));
        BaseFragment top = getTopStackFragment();

        FragmentTransaction ft = getFM().beginTransaction();
        if (isAnimation)
            ft.setCustomAnimations(R.anim.animation_aflyframe_slide_left_in, R.anim.animation_aflyframe_slide_right_out);
        if (old != null)
            ft.hide(old);
        if (top != null)
            ft.show(top);
        notifyTopChange(ft, old, top);
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides every other registered fragment whose record has the same pId as ftag's record. If
     * either record is missing, the fragment is hidden anyway. So a tag without a record hides all
     * other fragments.
     */
    private void hideOthersInContainer(FragmentTransaction ft, String ftag) {
        BaseFragment$$Temp info = fragmentInfo.get(ftag);
        for (Map.Entry<String, BaseFragment> en : _map_fragment.entrySet()) {
            if (en.getKey().equals(ftag))
                continue;
            BaseFragment$$Temp other = fragmentInfo.get(en.getKey());
            if (info == null || other == null || other.pId == info.pId)
                ft.hide(en.getValue());
        }
    }

    /**
     * 事务执行后通知栈顶变化
     */
    private void notifyTopChange(FragmentTransaction ft, final BaseFragment old, final BaseFragment top) {
        // The same fragment leaving and arriving (including both null) produces no callbacks.
        if (old == top)
            return;
        // The fragments are captured when the transaction is built. The callback therefore reports
        // those fragments even if the stack changes again before the commit executes.
        ft.runOnCommit(new Runnable() {
            @Override
            public void run() {
                if (old != null)
                    old.onQuitTopStack();
                if (top != null)
                    top.onTopStack();
            }
        });
    }

    public BaseFragment getTopStackFragment() {
        if (fragmentStack.isEmpty())
            return null;
        // Returns null when the top tag has no mapped fragment.
        return _map_fragment.get(fragmentStack.get(fragmentStack.size() - 1));
    }

    /* ****************************** 事件 ****************************** */

    /**
     * 发给指定 tag 的 Fragment（其 onEvent）；没有该 Fragment 时返回 null
     */
    public Object SendDataByTag(String ftag, int code, Object data) {
        BaseFragment fragment = _map_fragment.get(ftag);
        return fragment == null ? null : fragment.onEvent(code, data);
    }

    public Object SendDataByTopStack(int code, Object data) {
        BaseFragment fragment = getTopStackFragment();
        return fragment == null ? null : fragment.onEvent(code, data);
    }

    /**
     * BaseFragment.SendBrotherFragment：Fragment 之间的事件
     */
    public Object _SendBrotherFragment(String ftag, int state, Object data) {
        return SendDataByTag(ftag, state, data);
    }

    /**
     * 模拟返回键
     */
    public void SimulationBack() {
        // Going through onBackPressed applies the same stack-pop rules as a real back press.
        onBackPressed();
    }

    /* ****************************** 按键 ****************************** */

    /**
     * 栈顶 Fragment 先处理按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment top = getTopStackFragment();
        // The top fragment consumes the key by returning true. Otherwise the activity's default
        // handling runs.
        if (top != null && top.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With activityBackType true, or one fragment or fewer on the stack, the back press falls
        // through to the default behaviour.
        if (!activityBackType && fragmentStack.size() > 1) {
            AutoQuitStack(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The collections are cleared after super.onDestroy, so no stale fragment references
        // outlive the activity.
        _map_fragment.clear();
        fragmentInfo.clear();
        fragmentStack.clear();
    }
}
