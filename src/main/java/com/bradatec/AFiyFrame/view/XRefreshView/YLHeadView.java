/*
 * Provides a pull-to-refresh header made of one centered icon that spins while a refresh is
 * pending and switches to a finished icon when it ends. Each constructor calls init, which adds
 * the image and prepares an endlessly repeating tween rotation. Callers drive the view through the
 * IHeaderCallBack state methods: onStateReady starts the spin, the refreshing state leaves it
 * running, and onStateFinish stops it and swaps the image. A second, property-animator path
 * rotates the same image but needs initAnimator to run first.
 */
package com.bradatec.AFiyFrame.view.XRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class YLHeadView extends FrameLayout implements IHeaderCallBack {

    protected ImageView imageView;
    protected ObjectAnimator objectAnimator;
    protected ObjectAnimator objectAnimatorEnd;
    protected RotateAnimation rotateAnimation;

    public YLHeadView(Context context) {
        super(context);
        init();
    }

    public YLHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YLHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imageView = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The margins are given in dp and converted to pixels, so the gaps are 5dp above and 2dp
        // below on any screen density.
        params.topMargin = DisplayUtil.dip2px(getContext(), 5);
        params.bottomMargin = DisplayUtil.dip2px(getContext(), 2);
        imageView.setImageResource(R.mipmap.ic_yl_updateicon);
        addView(imageView, params);
        initAnimation();
    }
//    单独初始化属性动画
    private void initAnimator(){
        // The rotation runs from 0 to 359 rather than 360, so when the infinite repeat restarts at
        // 0 the same angle is not shown twice in a row.
        objectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", new float[] { 0, 359 });
        // With only one value, this animator rotates the image from its current angle back to 0.
        objectAnimatorEnd=ObjectAnimator.ofFloat(imageView, "rotation", new float[] { 0 });
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }
    private void resetAnitor(){
        if (objectAnimatorEnd!=null){
            objectAnimatorEnd.setFloatValues(0);
            objectAnimatorEnd.start();
        }
    }
    private void startAnitor(){
        // objectAnimator stays null until initAnimator has run, so without that call this method
        // does nothing.
        if (objectAnimator!=null){
            imageView.setImageResource(R.mipmap.ic_yl_updateicon);
            objectAnimator.start();
        }
    }
    private void stopAnitor(){
        if (objectAnimator!=null){
            objectAnimator.cancel();
            resetAnitor();
        }
    }
//    用补间动画
    private void initAnimation(){
        // The pivot is half the image's width and height, so the icon spins about its own centre;
        // one full turn takes 1000 ms and repeats until it is cancelled.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }
    private void startAnition(){
        if (rotateAnimation!=null){
            // The icon is reset first because onStateFinish leaves the finished icon in place.
            imageView.setImageResource(R.mipmap.ic_yl_updateicon);
            imageView.startAnimation(rotateAnimation);
        }
    }
    private void stopAnition(){
        if (rotateAnimation!=null){
            // Fill-before is set before cancelling so the image keeps the animation's starting
            // transform instead of a mid-turn angle.
            rotateAnimation.setFillBefore(true);
            rotateAnimation.cancel();
        }
    }


    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public void onStateNormal() {

    }

    @Override
    public void onStateReady() {
        startAnition();
    }

    @Override
    public void onStateRefreshing() {


    }

    @Override
    public void onStateFinish(boolean success) {
        stopAnition();
        imageView.setImageResource(R.mipmap.ic_yl_updateicon_end);
    }

    @Override
    public void onHeaderMove(double v, int finalHeight, int deltaHeight) {

    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public int getHeaderHeight() {
        // The measured height is 0 until the view has been measured.
        return getMeasuredHeight();
    }
}
