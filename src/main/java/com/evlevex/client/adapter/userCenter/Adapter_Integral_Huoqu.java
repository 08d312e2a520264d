/*
 * Lists ways to earn points. Each row shows the way's name and a status button whose text and
 * enabled state come from is_do and is_get. Clicks on the button go to this adapter, which is set
 * as its listener.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.integral.Entity_ScoreWay;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_Integral_Huoqu extends BaseRecycleAdapter<Entity_ScoreWay> {

    public Adapter_Integral_Huoqu(Context context, List<Entity_ScoreWay> mdata) {
        super(context, mdata);
    }

    @Override
    protected void ViewByDataUp(int position, int itemtype, Entity_ScoreWay itemEntity, RViewHold vh) {
        int is_do=itemEntity.getIs_do();
        int is_get=itemEntity.getIs_get();
        String str="";
        // An is_do of 0 means not done, whatever is_get is. Any other is_do gives claimed when
        // is_get is 1, and the claim text otherwise.
        if(is_do==0){
            str="未完成";
        }else{
            if(is_get==1){
                str="已领取";
            }else{
                str="领取";
            }
        }
        // The button is enabled only for is_do 1 with is_get 0. For example, is_do 2 with is_get 0
        // shows the claim text but stays disabled.
        boolean is_click=(is_do==1&&is_get==0);
        vh.setText(R.id.tv_content1,itemEntity.getName())
                .setText(R.id.tv_Status,str)
                .setViewOnlickEvent(R.id.tv_Status,this)
                .setViewEnable(R.id.tv_Status,is_click)
                .setViewVisbleByInVisble(R.id.bottomLine,position!=getItemCount()-1);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_integral_huoqu;
    }
}
