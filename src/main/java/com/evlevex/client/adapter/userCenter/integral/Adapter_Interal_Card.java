/*
 * Binds exchangeable card items so that each row shows the card image from its URL and an HTML
 * line that colours the point cost. Two private helpers style image views: one wraps a view in a
 * rounded shadow, and the other loads a bitmap asynchronously into a shadow image view that
 * becomes visible when tapped.
 */
package com.evlevex.client.adapter.userCenter.integral;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.Entity_Card;
import com.evlevex.client.view.cslibrary.CrazyShadow;
import com.evlevex.client.view.shadowimageview.RatioShadowImageView;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

/**
 * @discription 商品
 */
public class Adapter_Interal_Card extends BaseRecycleAdapter<Entity_Card> implements View.OnClickListener {


    public Adapter_Interal_Card(Context context, List<Entity_Card> list) {
        super(context, list);
    }


    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_Card data, final RViewHold helper) {

        // The description goes inside a font tag and the fixed suffix follows it uncoloured; for
        // example, a desc of 200 gives "<font color=#7873A5>200</font>积分兑换".
        helper.setTextHtml(R.id.tv_IntegralNum, "<font color=#7873A5>" + data.getDesc() + "</font>积分兑换");
        helper.setImageViewUrl(R.id.iv_CardPic, data.getCard_url());
    }

    /**
     * Builds a CrazyShadow with a 3 dp radius and 15 dp corners over a fully transparent
     * background (alpha 00) and applies it to the view. Any exception is printed and swallowed, so
     * a failure never reaches the caller.
     */
    private void addShadow(final ImageView inView) {
        try {
            new CrazyShadow.Builder()
                    .setContext(getContext())
                    .setShadowRadius(DisplayUtil.dip2px(getContext(), 3))
                    .setCorner(DisplayUtil.dip2px(getContext(), 15))
                    .setBackground(Color.parseColor("#00ffffff"))
                    .setImpl("drawer")
                    .setDirection(64)
                    .action(inView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载图片位图到阴影图片控件，点击时使其可见
     */
    private void mohu(final String imageRes, final RatioShadowImageView imageView) {


        // The listener is attached before the load starts, so taps already work while the bitmap
        // is still loading.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setVisible();
            }
        });

        // Glide hands over the decoded bitmap later in onResourceReady. onLoadCleared does
        // nothing, so the view keeps the last bitmap it was given.
        Glide.with(getContext()).asBitmap().load(imageRes).into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });

    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_interal_card;
    }


}
