/*
 * Shows common questions as rows that pair a question text with its answer text, one entity per
 * row.
 */
package com.evlevex.client.adapter.home.offlineClass;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.homepage.Entity_Question;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * 功能描述: 常见问题
 */
public class Adapter_CommonQuestion extends BaseRecycleAdapter<Entity_Question> {
    public Adapter_CommonQuestion(Context dContext, List<Entity_Question> dList) {
        super(dContext, dList);
    }

    /**
     * No expand or collapse state is kept here. Both texts are set on every bind.
     */
    @Override
    protected void ViewByDataUp(int position, int type, Entity_Question enity, RViewHold holder) {
        holder.setText(R.id.tvQuestion, enity.getQuestion())
                .setText(R.id.tvAnswer,enity.getAnswer());
    }

    /**
     * Every row uses the same question layout.
     */
    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_questtion;
    }
}
