/*
 * Binds point-earning tasks, switching each row between a go-to-work control and a points label by
 * the is_do flag. Taps on both controls are sent to this adapter as the click listener. Three
 * private helpers manage CrazyShadow effects on a FrameLayout or a TextView, and each caches its
 * shadow in the view's tag so later calls only show or hide it rather than build a new one. The
 * helpers differ in padding, direction value and background colour.
 */
package com.evlevex.client.adapter.userCenter.integral;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.integral.Entity_ScoreWay;
import com.evlevex.client.view.cslibrary.CrazyShadow;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

/**
 * @discription 任务
 */
public class Adapter_Interal_Task extends BaseRecycleAdapter<Entity_ScoreWay> implements View.OnClickListener {


    public Adapter_Interal_Task(Context context, List<Entity_ScoreWay> list) {
        super(context, list);
    }


    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_ScoreWay data, RViewHold helper) {

        // An is_do of 1 hides cv_GoWork and shows tv_IntegralNum, and any other value does the
        // reverse, so one of the two is visible at a time. Both controls share one listener, so
        // the handler has to tell them apart by view.
        helper.setViewVisbleByGone(R.id.cv_GoWork, data.getIs_do() != 1)
                .setViewVisbleByGone(R.id.tv_IntegralNum, data.getIs_do() == 1)
                .setText(R.id.tv_TaskTitle, data.getName())
                .setText(R.id.tv_TaskContent, data.getIntro())
                .setViewOnlickEvent(R.id.tv_IntegralNum, this)
                .setViewOnlickEvent(R.id.cv_GoWork, this);

    }


    /**
     * 给关联的影子设置隐藏/显示切换
     */
    private void addShadow(final FrameLayout linearLayout, final boolean isDisplay) {
        try {
            // The 8 dp padding is applied on every call, hiding included, before the tag is
            // checked.
            int padding = DisplayUtil.dip2px(getContext(), 8);
            linearLayout.setPadding(padding, padding, padding, padding);
            // A shadow cached in the tag is reused and only toggled. When none is cached and
            // isDisplay is false, nothing is built, so hiding a view that never had a shadow
            // changes only its padding. A tag holding some other object is replaced when showing.
            if (linearLayout.getTag() != null && linearLayout.getTag() instanceof CrazyShadow) {
                CrazyShadow temp = (CrazyShadow) linearLayout.getTag();
                if (isDisplay)
                    temp.show();
                else
                    temp.hide();
            } else if (isDisplay)
                linearLayout.setTag(new CrazyShadow.Builder()
                        .setContext(getContext())
                        .setBaseShadowColor(Color.parseColor("#807996"))
                        .setShadowRadius(DisplayUtil.dip2px(getContext(), 3))
                        .setCorner(DisplayUtil.dip2px(getContext(), 10))
                        .setBackground(Color.parseColor("#00ffffff"))
                        .setImpl("drawer")
                        .setDirection(2)
                        .action(linearLayout));
        } catch (Exception e) {
            // Any exception, including one from the shadow builder, is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 文字控件的透明背景阴影显示/隐藏切换
     */
    private void addShadow(final TextView tv, final boolean isDisplay) {
        try {

            // This follows the same caching rule as the FrameLayout version but adds no padding
            // and uses direction 64 instead of 2 over a transparent background; the shadow is
            // built only on the first show and kept in the tag.
            if (tv.getTag() != null && tv.getTag() instanceof CrazyShadow) {
                CrazyShadow temp = (CrazyShadow) tv.getTag();
                if (isDisplay)
                    temp.show();
                else
                    temp.hide();
            } else if (isDisplay)
                tv.setTag(new CrazyShadow.Builder()
                        .setContext(getContext())
                        .setBaseShadowColor(Color.parseColor("#807996"))
                        .setShadowRadius(DisplayUtil.dip2px(getContext(), 3))
                        .setCorner(DisplayUtil.dip2px(getContext(), 10))
                        .setBackground(Color.parseColor("#00ffffff"))
                        .setImpl("drawer")
                        .setDirection(64)
                        .action(tv));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文字控件的紫色背景阴影显示/隐藏切换
     */
    private void addShadow1(final TextView tv, final boolean isDisplay) {
        try {

            // This is identical to the transparent variant except for the #7873A5 background. Both
            // variants store their shadow in the same tag, so whichever runs first on a view
            // decides the background for all later toggles.
            if (tv.getTag() != null && tv.getTag() instanceof CrazyShadow) {
                CrazyShadow temp = (CrazyShadow) tv.getTag();
                if (isDisplay)
                    temp.show();
                else
                    temp.hide();
            } else if (isDisplay)
                tv.setTag(new CrazyShadow.Builder()
                        .setContext(getContext())
                        .setBaseShadowColor(Color.parseColor("#807996"))
                        .setShadowRadius(DisplayUtil.dip2px(getContext(), 3))
                        .setCorner(DisplayUtil.dip2px(getContext(), 10))
                        .setBackground(Color.parseColor("#7873A5"))
                        .setImpl("drawer")
                        .setDirection(64)
                        .action(tv));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_interal_task;
    }


}
