package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

/**
 * Replacement for MarqueeView's text marquee: a ViewFlipper that shows the factory's item views one
 * after the other, sliding each new one in from below, and reports a click on the shown item.
 */
public class SimpleMarqueeView<E> extends ViewFlipper {

    private static final int ANIM_DURATION = 500;

    private MarqueeFactory<TextView, E> factory;
    private OnItemClickListener<TextView, E> onItemClickListener;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to ViewFlipper here. The library's marquee views also read their
     * own XML attributes (for example the animation duration), which this stub ignores.
     */
    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getInAnimation() == null) setInAnimation(slide(1f, 0f));
        if (getOutAnimation() == null) setOutAnimation(slide(0f, -1f));
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null || factory == null) return;
                int position = getDisplayedChild();
                List<E> data = factory.getData();
                if (position < 0 || position >= data.size()) return;
                onItemClickListener.onItemClickListener((TextView) getCurrentView(), data.get(position), position);
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setMarqueeFactory(MarqueeFactory<TextView, E> factory) {
        this.factory = factory;
        factory.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                refreshChildViews();
            }
        });
        refreshChildViews();
    }

    private void refreshChildViews() {
        removeAllViews();
        if (factory == null) return;
        for (TextView view : factory.getMarqueeViews()) {
            if (view.getParent() != null) ((android.view.ViewGroup) view.getParent()).removeView(view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener<TextView, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
