/*
 * Makes the once-only load wait until both onBind and the first onTopStack have happened, in
 * either order. After that, every later onTopStack triggers the repeatable load.
 */
package com.bradatec.AFiyFrame.base.fragment;

/**
 * BaseFragment
 *
* 加载数据相关 依赖activity 的 vp切换状态控制 高于外层控制
*/
public abstract class BaseLoadFragment extends BaseFragment {
    protected boolean isToTopStack = false;
    protected boolean isToBind = false;
    protected boolean isFirstLoadData = false;
    protected boolean isFirstToTop = true;

    @Override
    public void onBind() {
        super.onBind();
        isToBind = true;

        // 如果允许加载表示首次顶部栈已完成，并首次加载未执行，开始
        if (isToTopStack && !isFirstLoadData) {
            loadOnceTopStackData();
        }
    }

    @Override
    public void onTopStack() {
        super.onTopStack();
        isToTopStack = true;

        //二次加载必须连续的情况下才做执行，此控制防止跳页再回来重复加载
        //当onBind 未加载  表示 未到 初始化状态
        if (isToBind && !isFirstLoadData) {
            loadOnceTopStackData();
        }

        // Trace: the first onTopStack arrives before binding, so there is no load and isFirstToTop
        // becomes false; onBind then runs loadOnceTopStackData; the next onTopStack runs
        // loadTopStackData.
        if (!isFirstToTop) {
            if (isFirstLoadData)
                loadTopStackData();
        }

        isFirstToTop = false;
    }

    /**
     * 一次加载的数据，初始化时仅会执行一次的数据加载
     */
    public void loadOnceTopStackData() {
        // Overrides must call super; otherwise the flag stays false and every later onTopStack
        // repeats the once-only load.
        isFirstLoadData = true;
    }

    /**
     * 多次加载的数据，每次执行onTopStack 调用的数据
     */
    public void loadTopStackData() {

    }
}
