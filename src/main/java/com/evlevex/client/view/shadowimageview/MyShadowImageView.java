package com.evlevex.client.view.shadowimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 阴影图片：shows a bitmap over a soft shadow of its own shape (its blurred outline, a little lower),
 * in the padding room it keeps around the picture.
 */
public class MyShadowImageView extends ImageView {

    protected Bitmap shadowBitmap;
    protected boolean shadowVisible = true;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shadowOffsetY;

    public MyShadowImageView(Context context) {
        this(context, null);
    }

    public MyShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int shadowRadius = DisplayUtil.dip2px(context, 8);
        shadowOffsetY = DisplayUtil.dip2px(context, 4);
        shadowPaint.setColor(Color.parseColor("#66000000"));
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius + shadowOffsetY);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        shadowBitmap = bm == null ? null : bm.extractAlpha();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shadowVisible && shadowBitmap != null && getDrawable() != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + shadowOffsetY);
            canvas.concat(getImageMatrix());
            canvas.drawBitmap(shadowBitmap, 0, 0, shadowPaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
