/*
 * Shows question-and-answer rows where each answer is shown or hidden by an expand flag stored on
 * the entity itself, so the state stays with the data rather than the recycled row; setSelect
 * flips that flag for one row.
 */
package com.evlevex.client.adapter.home.offlinelesson;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_QuestionList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_CommonProblemNew extends BaseRecycleAdapter<Entity_QuestionList> {

    public Adapter_CommonProblemNew(Context context, List<Entity_QuestionList> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_QuestionList entity, RViewHold holder) {

        holder.setText(R.id.tvProblem,entity.getQuestion())
                .setText(R.id.tvContent,entity.getAnswer())
                .setViewVisbleByGone(R.id.tvContent,entity.isExpand());
    }



    /**
     * Toggles the flag and rebinds only that row, e.g. a collapsed item at position 2 becomes
     * expanded and only row 2 redraws; position must be a valid index.
     */
    public void setSelect(int position){
        getItem(position).setExpand(!getItem(position).isExpand());
        notifyItemChanged(position);
    }


    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_common_problem;
    }
}
