/*
 * Renders the user's cards in four variants chosen by is_faker_card: types 1, 3 and 4 share the
 * adapter_mycardlist layout and the setViewData helper, while type 2 uses adapter_mycardlist_other
 * with its own binding. Each card's get, send and can-use flags decide which labels show and which
 * buttons are enabled. setIndexSendVisible toggles a per-card flag that expands or collapses that
 * card's send section.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Card;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

@Deprecated
public class Adapter_MyCardList extends BaseRecycleAdapter<Entity_Card> {
    public Adapter_MyCardList(Context mContext, List<Entity_Card> listAll) {
        super(mContext, listAll);
    }

    /**
     * The view type is the card's is_faker_card value, which getItemVieRes later maps to a layout.
     */
    @Override
    protected int getItemType(int position, Entity_Card card) {
        return card.getIs_faker_card();
    }

    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_Card itemData, RViewHold iHold) {
        boolean isSendWord= !TextUtils.isEmpty(itemData.getSend_word());
        if(!isSendWord){
            isSendWord=TextUtils.isEmpty(itemData.getDescription());
        }
        // Each flag holds only when its field is exactly 1, or exactly 0 for is_can_use. Any other
        // value counts as the opposite case.
        boolean isGet=itemData.getIs_get()==1;
        boolean isSend=itemData.getIs_send()==1;
        boolean isGeneral=itemData.getIs_can_use()==0;
        int isFaker=itemData.getIs_faker_card();
        // Types other than 1 to 4 fall to the empty default branch and bind nothing.
        switch (isFaker) {
            case 1:
            {
                // Type 1 shows the is_get_exp text once the card is taken, otherwise a fixed
                // label. Its action button is enabled only while the card is not taken.
                setViewData(iHold, itemData, isGet)
                        .setImageViewUrl(R.id.iv_CardPic, itemData.getPicture_url())
                        .setText(R.id.tv_SendWord,isGet?itemData.getIs_get_exp():"可自己使用")
                        .setText(R.id.tv_ToUse,"立即赠送")
                        .setViewVisbleByGone(R.id.tv_CanSend,false)
                        .setViewVisbleByGone(R.id.tv_ShareWord,false)
                        .setViewVisbleByInVisble(R.id.tv_ToDesc,false)
                        .setViewEnable(R.id.tv_ToUse,!isGet)
                ;
            }
            break;
            case 2: {
                // Example: is_get 0, is_send 0 and is_can_use 1 give isGeneral false, so
                // bSendOnly1 is true and tv_CanSend shows the first label. Setting is_can_use to 0
                // selects the second label instead.
                boolean bSendOnly1= !isGet&&!isSend&&!isGeneral;//仅送出
                boolean bSendOnly2= !isGet&&!isSend&&isGeneral;//自取也行
                // A taken card shows get_status_exp and hides tv_ToUse. The state icon shows the
                // given image when get_status is 1 and the used image otherwise.
                iHold.setImageViewUrl(R.id.iv_CardPic, itemData.getPicture_url())
                        .setText(R.id.tv_Title,itemData.getName())
                        .setText(R.id.tv_CanSend,isGet?itemData.getGet_status_exp():bSendOnly1?"仅赠送":bSendOnly2?"可赠送":"")
                        .setText(R.id.tv_ToUse,"立即使用")
                        .setText(R.id.tv_SendWord,itemData.getRule_intro())
                        .setViewVisbleByGone(R.id.UnuseView, false)
                        .setViewOnlickEvent(R.id.tv_ToUse,this)
                        .setViewOnlickEvent(R.id.tv_ToDesc,this)
                        .setSelect(R.id.tv_ToDesc,itemData.isSendLayoutVisible())
                        .setViewVisbleByGone(R.id.tv_SendWord,itemData.isSendLayoutVisible())
                        .setViewVisbleByGone(R.id.iv_StateIcon,isGet)
                        .setViewVisbleByGone(R.id.tv_ToUse,!isGet)
                        .setImageViewSrcRes(R.id.iv_StateIcon,itemData.getGet_status()==1?R.mipmap.ic_card_gived:R.mipmap.ic_card_used)
                        .setViewVisbleByGone(R.id.tv_ShareWord,false)
                        .setText(R.id.tv_ValidTime,itemData.getValid_time())
                        ;
            }
            break;
            case 3:{
                // Type 3 shows tv_CanSend only while the card is neither sent nor taken. tv_ToUse
                // is enabled only when it is also general-use.
                setViewData(iHold, itemData, isGet)
                        .setImageViewUrl(R.id.iv_CardPic, itemData.getCard_url())
                        .setViewVisbleByGone(R.id.tv_CanSend,!isSend&&!isGet)
                        .setText(R.id.tv_SendWord,itemData.getSend_word())
                        .setText(R.id.tv_ToUse,"立即使用")
                        .setViewVisbleByGone(R.id.tv_ShareWord,false)
                        .setViewVisbleByInVisble(R.id.tv_ToDesc,true)
                        .setViewEnable(R.id.tv_ToUse,!isGet&&isGeneral&&!isSend)
                ;
            }
            break;
            case 4:{
                // is_me_use of 0 allows sharing. Otherwise tv_ShareWord appears and tv_CanSend
                // stays hidden.
                boolean bCanShare=itemData.getIs_me_use()==0;
                // The send word shows a fixed label when sent, is_get_exp when taken and is empty
                // otherwise. Sent takes priority when both flags are set.
                setViewData(iHold, itemData,isGet)
                        .setImageViewUrl(R.id.iv_CardPic, itemData.getCard_url())
                        .setViewVisbleByGone(R.id.tv_CanSend,!isSend&&!isGet&&bCanShare)
                        .setText(R.id.tv_SendWord,isSend?"已赠送":isGet?itemData.getIs_get_exp():"")
                        .setText(R.id.tv_ToUse,"立即使用")
                        .setViewVisbleByInVisble(R.id.tv_ToDesc,true)
                        .setViewVisbleByGone(R.id.tv_ShareWord,!bCanShare)
                        .setViewEnable(R.id.tv_ToUse,!isGet&&isGeneral&&!isSend)
                ;}
            break;
            default:
        }
    }
    /**
     * Binding shared by types 1, 3 and 4: it sets the title, routes five views' clicks to this
     * adapter and shows the send views according to the card's sendLayoutVisible flag. It returns
     * the holder so callers can keep chaining.
     */
    private RViewHold setViewData(RViewHold iHold,Entity_Card ele,boolean isGet){
        return iHold.setText(R.id.tv_Title, ele.getName())
                .setViewOnlickEvent(R.id.tv_ToSend,this)
                .setViewOnlickEvent(R.id.fl_ToSend,this)
                .setViewOnlickEvent(R.id.tv_CanSend,this)
                .setViewOnlickEvent(R.id.tv_ToUse,this)
                .setViewOnlickEvent(R.id.tv_ToDesc,this)
                .setViewVisbleByGone(R.id.tv_ToSend,ele.isSendLayoutVisible())
                .setViewVisbleByGone(R.id.fl_ToSend,ele.isSendLayoutVisible())
                .setSelect(R.id.tv_CanSend,ele.isSendLayoutVisible())
                .setViewVisbleByGone(R.id.UnuseView, isGet)
                .setText(R.id.tv_ValidTime,ele.getValid_time())
                ;
    }

    /**
     * Out-of-range indexes are ignored. The flag lives on the entity, so the expanded state
     * survives view recycling until it is toggled again.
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
        // Only type 2 gets the alternate layout. Every other value, including unknown ones, uses
        // the default layout.
        switch (itemType){
            case 2: return R.layout.adapter_mycardlist_other;
            default:
        return R.layout.adapter_mycardlist;}
    }
}
