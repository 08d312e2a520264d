/*
 * Binds each chapter to a card and decides, per row, whether to show the tv_Test badge. The caller
 * pushes state in through setBuy, setPlaying and setPlayingIndex. Each of those setters stores its
 * values and then calls notifyDataSetChanged, so every visible row is rebound with the new flags.
 * The playing icon replaces the chapter number only when isPlaying is true and playingIndex equals
 * the row's position.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.List;

/**
 * 课程详情
 */
public class Adapter_ChapterListV4 extends BaseRecycleAdapter<Entity_Chapter> {
    /**
     * These four purchase-related flags and vipType are written only through setBuy, and they feed
     * only the badge decision in ViewByDataUp.
     */
    protected boolean isBuy;
    protected boolean isYan;
    protected boolean isPlaying;
    protected boolean isPay;
    protected int vipType;
    /**
     * -1 matches no adapter position, so no row is selected or shows the playing icon until
     * setPlayingIndex is called.
     */
    protected int playingIndex = -1;

    public Adapter_ChapterListV4(Context context, List<Entity_Chapter> holds) {
        super(context, holds);
    }

    @Override
    protected void ViewByDataUp(int position, int vieType, Entity_Chapter o, RViewHold viewHold) {
        // leftView shows only on the first row and rightView only on the last; in a one-item list
        // both show. The index text gets the one-based position, e.g. position 0 passes 1 to
        // AppUtil.getD.
        viewHold.setText(R.id.tv_ChapterInfo, o.getChapter_intro())
                .setSelect(R.id.tv_ChapterInfo, playingIndex == position)
                .setViewVisbleByGone(R.id.leftView, position == 0)
                .setViewVisbleByGone(R.id.rightView, position == getItemCount() - 1)
                .setImageViewUrl(R.id.riv_ChapterBg, o.getCover_img())
                .setText(R.id.tv_LessionTime, o.getAudio_seconds_exp())
                .setText(R.id.tv_ChapterIndex, "第" + AppUtil.getD(position + 1) +"节");

        // Both conditions are needed. For example, playingIndex 2 with isPlaying false keeps row
        // 2's index text visible and its playing icon gone.
        boolean isPlaySelect=isPlaying&&playingIndex==position;

        o.getIs_share_chapter();
        boolean isShi=o.getIs_shi()==1;//是否支持免费试听
        boolean isFree=o.getIs_end()==1;


        // Whichever branch runs, the result is isShi || isFree when isYan is false, and false when
        // isYan is true.
        boolean isShiTest=false;
        if(!isYan&&isBuy)
            isShiTest=isShi||isFree;
        else if(!isYan&&!isBuy)
            isShiTest=isShi||isFree;
        else
            if(!isYan&&isBuy)
                isShiTest=isFree;
        //感恩
        boolean isGanEnTest=false;
        // With isYan true and isPay false, the badge follows isShi || isFree for vipType 0 or 1
        // when bought, and for any vipType when not bought. With isPay true, only isFree turns it
        // on. For example, isYan, isBuy, !isPay and vipType 2 leave it false.
        if(isYan&&!isPay&&isBuy){
            if(vipType==0)
                isGanEnTest=isShi||isFree;
            else if (vipType==1)
                isGanEnTest=isShi||isFree;
        }else if(isYan&&!isPay&&!isBuy)
            isGanEnTest=isShi||isFree;
        else if(isYan&&isPay&&isFree)
            isGanEnTest=true;

        boolean isShowTest= (isShiTest||isGanEnTest);

        // Text and visibility are decided separately. An isFree chapter reads "已完成", otherwise an
        // isShi chapter reads "试听", else the text is empty; tv_Test is gone unless isShowTest
        // holds.
        viewHold.setText(R.id.tv_Test, (isFree ? "已完成" : ((isShi||isFree ? "试听" : ""))))
                .setViewVisbleByGone(R.id.tv_Test, isShowTest)
                .setViewVisbleByGone(R.id.iv_ItemPlaying, isPlaySelect)
        .setViewVisbleByInVisble(R.id.tv_ChapterIndex, !isPlaySelect);

        // The icon image is loaded again on every bind, whether or not the icon is visible.
        setImgUrlByGlide(viewHold.getImageView(R.id.iv_ItemPlaying), R.mipmap.ic_playing_white);
    }

    /**
     * Loads a drawable resource id into the view with centre crop and a resource-only disk cache.
     * Any exception thrown while building or starting the request is printed and swallowed,
     * leaving the view unchanged.
     */
    public static void setImgUrlByGlide(ImageView img, int small){
        try {
            RequestOptions options = new RequestOptions().centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.NORMAL)
                    ;
            Glide.with(img.getContext())
                    .load(small)
                    .apply(options)
                    .into(img);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
        notifyDataSetChanged();
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy, boolean isPay, boolean isYan, int vipType) {
        isBuy = buy;
        this.isPay=isPay;
        this.isYan=isYan;
        this.vipType = vipType;
        notifyDataSetChanged();
    }

    /**
     * Changes only the bought flag, reusing the stored isPay, isYan and vipType, and still
     * triggers a full rebind.
     */
    public void setBuy(boolean buy) {
        setBuy(buy, isPay, isYan, vipType);
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemVieRes(int i) {
        return R.layout.adapter_classdetail_lessionlist_v4;
    }
}
