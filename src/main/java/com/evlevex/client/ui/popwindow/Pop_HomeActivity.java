/*
 * Shows a centered, full-screen promotional popup built from an Entity_Slide. setData stores the
 * slide and loads its image with Glide, sizing the picture to the screen width minus 60dp while
 * keeping its aspect ratio. The click area is set to the same width and half the image height.
 * Tapping the click area dispatches on the slide's target type: types 27 and 28 go to an optional
 * OnGetVipListener, and other types go to BannerClick before the popup closes.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.util.BannerClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.lang.ref.WeakReference;

public class Pop_HomeActivity implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View popupView;
    private WeakReference<Activity> weakReference;
    private ImageView iv_ActivityBg;
    private TextView tv_ActivityClick;

    /**
     * Opaque caller-owned value; setTag returns this so calls can be chained.
     */
    private Object tag;

    private Entity_Slide homeActivityPop;
    protected OnGetVipListener onGetVipListener;

    public Pop_HomeActivity(Activity act) {
        weakReference = new WeakReference<>(act);
        popupView = LayoutInflater.from(act).inflate(R.layout.popwindow_homeactivity, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
        iv_ActivityBg = (ImageView) popupView.findViewById(R.id.iv_ActivityBg);
        tv_ActivityClick = (TextView) popupView.findViewById(R.id.tv_ActivityClick);
        popupView.findViewById(R.id.iv_ActivityBg).setOnClickListener(this);
        popupView.findViewById(R.id.iv_ClosePop).setOnClickListener(this);
        popupView.findViewById(R.id.tv_ActivityClick).setOnClickListener(this);
    }

    public void setData(Entity_Slide entity_slide) {
        // Stored before the image loads, so a click works even if the bitmap has not arrived.
        this.homeActivityPop = entity_slide;
        Glide.with(weakReference.get()).asBitmap().load(entity_slide.getSlide_url()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A zero width would divide by zero in the height calculation below.
                if (resource == null || resource.getWidth() == 0) return;
                if (resource.getWidth() != 0) {
                    ViewGroup.LayoutParams imgvideo_layoutParams = iv_ActivityBg.getLayoutParams();
                    // Example: a 1080px screen at density 3 gives 1080 - 180 = 900px width; a
                    // 600x800 image then gets height 900*800/600 = 1200, and the click area
                    // becomes 900x600.
                    imgvideo_layoutParams.width = DisplayUtil.getScreenWidthPixels(weakReference.get()) - DisplayUtil.dip2px(weakReference.get(), 60f);
                    imgvideo_layoutParams.height = imgvideo_layoutParams.width * resource.getHeight() / resource.getWidth();
                    ViewGroup.LayoutParams layoutParams_Click = tv_ActivityClick.getLayoutParams();
                    layoutParams_Click.width = imgvideo_layoutParams.width;
                    layoutParams_Click.height = imgvideo_layoutParams.height / 2;
                    try {
                        iv_ActivityBg.setLayoutParams(imgvideo_layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The bitmap is set even if applying the layout params threw.
                iv_ActivityBg.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public Pop_HomeActivity setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ActivityClick:
                // With no slide data, a click just closes the popup.
                if (homeActivityPop == null) {
                    dismiss();
                    break;
                }
                switch (homeActivityPop.getTarget_type()) {
                    // With a listener set, the popup is passed on and left open, so the listener
                    // decides whether to dismiss; without one, it closes.
                    case 27:
                        if (onGetVipListener != null) {
                            onGetVipListener.onGetVipClick(this);
                        } else {
                            dismiss();
                        }
                        break;
                    case 28:
                        if (onGetVipListener != null) {
                            onGetVipListener.onGetQinYouClick(this);
                        } else {
                            dismiss();
                        }
                        break;
                    default:
                        // All other target types are forwarded to BannerClick with the slide's
                        // fields, then the popup closes.
                        BannerClick.bannerClick(weakReference.get(), homeActivityPop.getTarget_type(), homeActivityPop.getSlide_title(), homeActivityPop.getTarget_url(), homeActivityPop.getTarget_id(),
                                homeActivityPop.getShare_info(), homeActivityPop.getIs_share());
                        dismiss();
                        break;
                }
                break;
            case R.id.iv_ClosePop:
                dismiss();
                break;
            // Clicks on iv_ActivityBg land here and do nothing.
            default:
                break;
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    public void setOnGetVipListener(OnGetVipListener onGetVipListener) {
        this.onGetVipListener = onGetVipListener;
    }

    /**
     * Callbacks for target types 27 and 28; each receives the popup so the callee can dismiss it.
     */
    public interface OnGetVipListener {
        public void onGetVipClick(Pop_HomeActivity pop_homeActivity);

        public void onGetQinYouClick(Pop_HomeActivity pop_homeActivity);
    }
}
