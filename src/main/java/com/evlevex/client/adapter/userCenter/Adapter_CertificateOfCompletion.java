/*
 * Lists completion certificates, one row per Entity_EndCard. Each row shows the cover image, the
 * lesson name, the send time and the user's reflection after a fixed label, with a divider under
 * every row except the last.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.studyCard.Entity_EndCard;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_CertificateOfCompletion extends BaseRecycleAdapter<Entity_EndCard> {

    public Adapter_CertificateOfCompletion(Context context, List<Entity_EndCard> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, Entity_EndCard itemEntity, RViewHold vh) {

        // The divider is gone only on the final row, so a single item shows none.
        vh.setViewVisbleByGone(R.id.bottomLine,position!=getItemCount()-1);
        vh.setImageViewUrl(R.id.iv_icon, itemEntity.getCover_img())
                .setText(R.id.tv_LessionName, itemEntity.getLesson_name_exp())
                .setText(R.id._LessionTime, itemEntity.getSend_time_exp())
                .setText(R.id.tv_Desc, "感悟：" + itemEntity.getUser_content());
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_certificate_completion;
    }
}
