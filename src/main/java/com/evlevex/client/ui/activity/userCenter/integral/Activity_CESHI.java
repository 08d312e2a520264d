/*
 * Loads one remote image as a bitmap with Glide during data setup and hands it to the shadow image
 * view in the layout.
 */
package com.evlevex.client.ui.activity.userCenter.integral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.view.shadowimageview.MyShadowImageView;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;

@Deprecated
public class Activity_CESHI extends BaseActivity {

    /**
     * Does nothing for a null context. A transition animation is applied only when the caller is
     * an Activity.
     */
    public static void open(Context context){
        if (context==null)return;
        Intent intent=new Intent(context,Activity_CESHI.class);
        if (context instanceof Activity)
            ActivityUtil.setActivityAnimation((Activity)context, AnimationUtil.MyAnimationType.Breathe);
        context.startActivity(intent);
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        mohu();
    }

    private void mohu(){
        // The view is looked up here and captured by the Glide target, so it must exist in the
        // layout returned by getLayoutId.
        MyShadowImageView imageView=findViewById(R.id.myShadowImageView);
        // A CustomTarget receives the decoded Bitmap itself rather than letting Glide set it on a
        // view, so the bitmap can be passed to setBitmap.
        Glide.with(getContext()).asBitmap().load("https://cdn.example/h5/images/shixiu.png").into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ceshi;
    }
}
