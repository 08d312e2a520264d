/*
 * Lists price options for buying an offline lesson as cards with one highlighted card tracked by
 * index; setSelect moves the highlight, refreshes every row and returns the chosen option or null.
 */
package com.evlevex.client.adapter.home.offlinelesson;

import android.content.Context;
import android.graphics.Paint;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.lessondetail.Entity_OfflinePrice;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_SelectBuyLession extends BaseRecycleAdapter<Entity_OfflinePrice> {

    /**
     * A value of -1 means no card is highlighted until setSelect is called.
     */
    private int index = -1;


    public Adapter_SelectBuyLession(Context context, List<Entity_OfflinePrice> list) {
        super(context, list);

    }


    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_OfflinePrice entity, RViewHold holder) {

        holder.setSelect(R.id.liCard, index == position)
                .setText(R.id.tvRecommendLabel, entity.getPrice_exp())
                .setText(R.id.tvPackageName, entity.getPrice_name())
                .setText(R.id.tvAmount, entity.getGoods_price())
                .setText(R.id.tvOriginalPrice,getStr(R.string.RMB)+entity.getOri_price()).getTextView(R.id.tvOriginalPrice)
                .getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * 设置筛选项
     *
     * @param index
     */
    public Entity_OfflinePrice setSelect(int index) {

        this.index = index;
        notifyDataSetChanged();
        // For example, setSelect(2) with two options highlights nothing and returns null; only 0
        // and 1 return an item.
        if (this.index > -1 && this.index < getItemCount())
            return getItem(this.index);
        else return null;
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_buyofflinelession;
    }
}
