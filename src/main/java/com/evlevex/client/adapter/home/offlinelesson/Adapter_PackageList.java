/*
 * Shows purchasable lesson packages as cards with one highlighted card tracked by index; setSelect
 * moves the highlight, refreshes the whole list and hands back the chosen package or null.
 */
package com.evlevex.client.adapter.home.offlinelesson;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_OfflineLessonCombo;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_PackageList extends BaseRecycleAdapter<Entity_OfflineLessonCombo> {

    /**
     * Starts at 0, so the first package is highlighted before any selection is made.
     */
    private int index = 0;


    public Adapter_PackageList(Context context, List<Entity_OfflineLessonCombo> list) {
        super(context, list);

    }


    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_OfflineLessonCombo entity, RViewHold holder) {

        // The recommend label keeps its space when hidden and shows only for a non-empty intro;
        // setFlags replaces the original-price paint flags with strike-through plus anti-aliasing.
        holder.setSelect(R.id.liCard, index == position)
                .setText(R.id.tvPackageName, entity.getTitle())
                .setText(R.id.tvAmount, entity.getPrice())
                .setViewVisbleByInVisble(R.id.tvRecommendLabel,!TextUtils.isEmpty(entity.getIntro()))
                .setText(R.id.tvOriginalPrice,entity.getPrev_price()).getTextView(R.id.tvOriginalPrice)
                .getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * 设置筛选项
     *
     * @param index
     */
    public Entity_OfflineLessonCombo setSelect(int index) {

        this.index = index;
        notifyDataSetChanged();
        // The highlight moves even when out of range, e.g. setSelect(-1) or setSelect(5) on three
        // items highlights no card and returns null.
        if (this.index > -1 && this.index < getItemCount())
            return getItem(this.index);
        else return null;
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_offlinelessonpackage;
    }
}
