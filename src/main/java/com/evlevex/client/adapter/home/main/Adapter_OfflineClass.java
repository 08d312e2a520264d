/*
 * Recycler adapter for offline course images. Each bind loads the lesson picture through Glide
 * into a custom target. The target resizes the ImageView to the screen width minus margins, with a
 * height that follows the bitmap's aspect ratio. The target is kept in the view's tag under
 * R.id.iv_ClassBg so the next bind can cancel it.
 */
package com.evlevex.client.adapter.home.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

/**
 * @类描述 线下课-课程
 */

public class Adapter_OfflineClass extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_OfflineClass(Context context, List<Entity_Class> datas) {
        super(context, datas);
    }

    @Override
    protected void ViewByDataUp(int position, int itemViewType, Entity_Class data, RViewHold holder) {
        setMyImageUrl(holder.getImageView(R.id.iv_ClassBg), data.getLesson_pic_url());
    }

    /**
     * Clears any earlier target stored on the view, so a recycled item cannot receive the bitmap
     * of a previous position. The new target is stored in the same tag slot; into returns the
     * target it was given.
     */
    private void setMyImageUrl(ImageView ivBg, String url) {
        Object previous = ivBg.getTag(R.id.iv_ClassBg);
        if (previous instanceof CustomTarget) {
            Glide.with(getContext()).clear((CustomTarget<?>) previous);
        }
        ivBg.setTag(R.id.iv_ClassBg, Glide.with(getContext()).asBitmap().load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (bitmap != null && bitmap.getWidth() != 0) {
                            if (bitmap.getWidth() != 0) {
                                // 先设置imageview的宽高，再设置图片，这样上下不留空白
                                ViewGroup.LayoutParams params = ivBg.getLayoutParams();
                                // getContext() must be an Activity here, or the cast throws
                                // ClassCastException.
                                int screenWidthPixels = DisplayUtil.getScreenWidthPixels((Activity) getContext());
                                params.width = screenWidthPixels - DisplayUtil.dip2px(getContext(), 8.5f * 2);
                                // Integer arithmetic multiplies before dividing. For example, a
                                // 1029px width and a 600x400 bitmap give 1029 * 400 / 600 = 686.
                                params.height = params.width * bitmap.getHeight() / bitmap.getWidth();
                                //设置layoutParams
                                try {
                                    ivBg.setLayoutParams(params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // FIT_XY does not distort the image, because the view was just sized
                            // to the bitmap's own ratio.
                            ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
                            ivBg.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // When Glide clears the load, the view drops the bitmap and shows the
                        // given placeholder, which may be null.
                        ivBg.setImageDrawable(placeholder);
                    }
                }));
    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_home_offlinelesson_new;
    }

}
