/*
 * Full-screen promotional popup whose image comes from an Entity_ModelList. setData loads the
 * picture with Glide and resizes the ImageView to the screen width minus 40dp, keeping the image's
 * aspect ratio. Tapping the image reports the stored entity to OnClickListener and then dismisses.
 * Every dismissal, whatever its cause, reports the Activity and the same entity to
 * OnDismissListener through the PopupWindow dismiss callback.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.model.home.Entity_ModelList;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class PopWindowForAnnualMember implements View.OnClickListener, PopupWindow.OnDismissListener {
    private WeakReference<Activity> weakReference;
    private View popupView;
    private PopupWindow popupWindow;
    private ImageView ivBg;
    /**
     * Set by setData; passed to both listeners and null until setData is called.
     */
    private Entity_ModelList modelList;

    public PopWindowForAnnualMember(Activity pop_Activity) {
        this.weakReference = new WeakReference<>(pop_Activity);
        popupView = LayoutInflater.from(pop_Activity).inflate(R.layout.popwindow_annualmembership, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        ivBg = (ImageView) popupView.findViewById(R.id.iv_Bg);
        popupView.findViewById(R.id.iv_Bg).setOnClickListener(this);
        popupView.findViewById(R.id.ivClose).setOnClickListener(this);
        popupWindow.setOnDismissListener(this);
    }

    /**
     * The entity is stored at once, but the image arrives later on Glide's callback. So showing
     * before the load finishes displays the layout's own image size and content.
     */
    public void setData(Entity_ModelList data) {
        this.modelList = data;
        final Activity activity = weakReference.get();
        Glide.with(activity)
                .asBitmap()
                .load(data.getPicture_url())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The zero-width check returns before the aspect-ratio division below.
                        if (resource == null)
                            return;
                        if (resource.getWidth() == 0)
                            return;

                        if (resource.getWidth() != 0) {
                            // Scale the image to screen width minus margins, keeping its aspect ratio
                            ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
                            // For example, with a 1080px-wide screen at density 3, 40dp is 120px,
                            // so the width is 960. A 600x900 image then gets height 960*900/600 =
                            // 1440, rounded down by integer division.
                            layoutParams.width = DisplayUtil.getScreenWidthPixels(weakReference.get()) - DisplayUtil.dip2px(weakReference.get(), 40);
                            layoutParams.height = layoutParams.width * resource.getHeight() / resource.getWidth();
                            try {
                                ivBg.setLayoutParams(layoutParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ivBg.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        MLog.d("ckck", "PicUrl:" + data.getPicture_url());

    }

    /**
     * PNG is lossless, so the quality value 100 has no effect on the bytes.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * A null opts chooses the decode overload without options. BitmapFactory returns null when the
     * bytes cannot be decoded.
     */
    private Bitmap createBitmapFromByteData(byte[] data, BitmapFactory.Options opts) {
        Bitmap bitmap = null;
        if (opts == null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        }
        return bitmap;
    }

    private Object tag;

    public PopWindowForAnnualMember setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }


    @Override
    public void onClick(View v) {
        // Only ivClose and iv_Bg are wired, so no other view reaches this switch.
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.iv_Bg:
                // The click listener runs before dismiss, so its callback fires before onDismiss
                // reports to OnDismissListener.
                if (onClickListener != null)
                    onClickListener.onAnnualMemberListener(this, modelList);
                dismiss();
                break;
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {

        if (!isShow()) {
            Activity pop_activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) pop_activity), Gravity.CENTER, 0, 0);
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

    public interface OnClickListener {
        void onAnnualMemberListener(PopWindowForAnnualMember popWindowForAnnualMember, Entity_ModelList modelList);
    }

    protected OnClickListener onClickListener;

    public void setOnAnnualMemberListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Called by PopupWindow for close, image tap, outside touch or back key. The Activity comes
     * from the weak reference and can be null if it has been collected.
     */
    @Override
    public void onDismiss() {
        if(onDismissListener!=null)
            onDismissListener.onDismissListener(weakReference.get(),modelList);
    }

    public interface OnDismissListener {
        void onDismissListener(Activity activity, Entity_ModelList modelList);
    }

    protected OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
