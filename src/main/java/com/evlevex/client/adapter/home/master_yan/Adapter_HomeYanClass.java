/*
 * Binds lesson entities to the home class card. One flag, fixed at construction, switches the card
 * between a variant with a price line and a plain variant.
 */
package com.evlevex.client.adapter.home.master_yan;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_HomeYanClass extends BaseRecycleAdapter<Entity_Class> {
    /**
     * Fixed for the adapter's lifetime. It sets the visibility of the price view and chooses which
     * join count is shown.
     */
    protected boolean isYan;
    public Adapter_HomeYanClass(Context dContext, List<Entity_Class> dList,boolean isYan) {
        super(dContext, dList);
        this.isYan=isYan;
    }
    /**
     * The price text is built even when its view is hidden. A price of 99 gives the RMB string
     * resource, then "99 / ", then the score-change description. When isYan is true, the join line
     * uses buy_nums_exp followed by "人加入学习"; otherwise it uses nums_exp.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_Class enity, RViewHold holder) {
        holder.setImageViewUrl(R.id.riv_MasterBg,enity.getPicture_vertical_img())
        .setText(R.id.tv_ClassName,enity.getLesson_name())
        .setText(R.id.tv_ClassDesc,enity.getLesson_area())//类别
        .setText(R.id.tv_ClassNum,enity.getChapter_total_nums_exp())
        .setText(R.id.tv_MasterDesc,enity.getMaster_name_intro())
        .setViewVisbleByGone(R.id.tv_ClassPrice,isYan)
        .setText(R.id.tv_ClassPrice,getStr(R.string.RMB)+enity.getPrice()+" / "+enity.getIs_can_score_change_desc())
        .setText(R.id.tv_JoinNum,(isYan?enity.getBuy_nums_exp():enity.getNums_exp())+"人加入学习")
        ;
    }
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_home_yan_class;
    }
}
