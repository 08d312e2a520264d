/*
 * Binds card items into the second card layout: point cost, name, a nums_exp line and the card
 * image from its URL.
 */
package com.evlevex.client.adapter.userCenter.integral;

import android.content.Context;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Card;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

/**
 * @discription 商品
 */
public class Adapter_Interal_CardV2 extends BaseRecycleAdapter<Entity_Card> implements View.OnClickListener {


    public Adapter_Interal_CardV2(Context context, List<Entity_Card> list) {
        super(context, list);
    }


    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_Card data, final RViewHold helper) {

        // The cost is the desc text with the points suffix appended; for example, a desc of 500
        // gives "500积分", and a null desc would be joined as the text null.
        helper.setText(R.id.tv_IntegralNum, data.getDesc() + "积分")
                .setText(R.id.tv_GoodsName, data.getName())
                .setText(R.id.tv_GoodsDesc, data.getNums_exp());
        helper.setImageViewUrl(R.id.iv_CardPic, data.getCard_url());
    }


    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_interal_card_v2;
    }


}
