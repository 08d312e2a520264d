/*
 * Renders every card in one layout. Common fields are bound first, and then the card type decides
 * whether the use and send buttons appear. Those two decisions, bMy and bSend, also choose the
 * tv_CanSend tip written at the end. setIndexSendVisible toggles each card's expandable rule text.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Card;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_MyCardListV2 extends BaseRecycleAdapter<Entity_Card> {
    public Adapter_MyCardListV2(Context mContext, List<Entity_Card> listAll) {
        super(mContext, listAll);
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_Card itemData, RViewHold iHold) {
        boolean isGet=itemData.getIs_get()==1;
        boolean isSend=itemData.getIs_send()==1;
        boolean isGeneral=itemData.getIs_can_use()==0;
        boolean bSend=false;
        boolean bMy=false;
        // tv_CanSend is given get_status_exp here but is overwritten by the tip at the end of the
        // method, so the tip is what shows.
        iHold.setText(R.id.tv_CanSend,itemData.getGet_status_exp())
                .setText(R.id.tv_Title,itemData.getName())
                .setViewVisbleByGone(R.id.iv_StateIcon,isGet)
                .setImageViewSrcRes(R.id.iv_StateIcon,itemData.getGet_status()==1?R.mipmap.ic_card_gived:R.mipmap.ic_card_used)
                .setText(R.id.tv_ValidTime,itemData.getValid_time())
                .setText(R.id.tv_SendWord,itemData.getRule_intro())
                .setViewVisbleByGone(R.id.tv_SendWord,itemData.isSendLayoutVisible())
                .setViewVisbleByGone(R.id.UnuseView,isGet)
                .setImageViewUrl(R.id.iv_CardPic, itemData.getCard_url())
                .setViewOnlickEvent(R.id.tv_ToDesc,this)
                .setViewOnlickEvent(R.id.tv_ToSend,this)
                .setViewOnlickEvent(R.id.tv_ToUse,this)
                .setSelect(R.id.tv_ToDesc,itemData.isSendLayoutVisible())
        ;
        // An unknown type keeps bSend and bMy false, so both buttons keep their previous
        // visibility and the tip is empty.
        int isFaker=itemData.getIs_faker_card();
        switch (isFaker) {
            case 1:{
                // Type 1 always offers sending. Use is offered only while the card is not taken,
                // so a taken type-1 card gets the send-only tip.
                bMy=!isGet;
                bSend=true;
                iHold.setViewVisbleByGone(R.id.tv_ToUse,bMy).setViewVisbleByGone(R.id.tv_ToSend,bSend);
            }break;
            case 3:
            case 4:{
                boolean bCanShare=itemData.getIs_me_use()==0;
                // The expression for tv_ToSend below is the same as bSend, so the button and the
                // tip always agree.
                bSend= !isSend&&!isGet&&bCanShare;
                bMy=!isGet&&isGeneral&&!isSend;
                    iHold.setViewVisbleByGone(R.id.tv_ToUse,bMy).setViewVisbleByGone(R.id.tv_ToSend,(!isSend&&!isGet&&bCanShare));
                }
            break;
            case 2: {
                bSend= !isGet&&!isSend&&!isGeneral;//仅送出
                bMy= !isGet&&!isSend&&isGeneral;//自取也行
                // Example: is_get 0, is_send 0 and is_can_use 0 give bSend false and bMy true,
                // then bSend becomes true, producing the both-ways tip. With is_can_use 1, only
                // bSend is true, which gives the send-only tip.
                bSend=bSend||bMy; iHold.setViewVisbleByGone(R.id.tv_ToSend,bSend).setViewVisbleByGone(R.id.tv_ToUse,bMy);
                }
                break;
            default:
        }

        // Both flags false, as for a taken or sent card, leave the tip empty.
        String tip="";
        if(bSend&&bMy){
            tip="可赠送好友可自己用";
        }else if(!bSend&&bMy){
            tip="仅自己使用";
        }else if(bSend&&!bMy){
            tip="仅赠送好友使用";
        }
        iHold.setText(R.id.tv_CanSend,tip);
    }



    /**
     * Does nothing for indexes outside 0 to getItemCount()-1. Otherwise it flips the card's flag
     * and redraws the list.
     */
    public void setIndexSendVisible(int index){
        if(index>-1&&index<getItemCount()){
            boolean visible= !getItem(index).isSendLayoutVisible();
            getItem(index).setSendLayoutVisible(visible);
            notifyDataSetChanged();
        }
    }
    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_mycardlist_other_v2;}
}
