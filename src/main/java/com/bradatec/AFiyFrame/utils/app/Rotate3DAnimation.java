/*
 * An Animation that turns a view one full revolution about the Y axis, building each frame's
 * matrix with a Camera.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕 Y 轴的 3D 翻转动画（0° → 360°，reverse 时反向）
 * centerX / centerY 为 0 时以 View 中心为轴
 */
public class Rotate3DAnimation extends Animation {
    private final float mCenterXArg;
    private final float mCenterYArg;
    private final boolean mReverse;
    private float mCenterX;
    private float mCenterY;
    private Camera mCamera;

    public Rotate3DAnimation(float centerX, float centerY, boolean reverse) {
        mCenterXArg = centerX;
        mCenterYArg = centerY;
        mReverse = reverse;
        setDuration(1000);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The view's size is known only in initialize, so the pivot is resolved here; a pivot of
        // exactly 0 cannot be requested, because 0 means the centre.
        mCenterX = mCenterXArg != 0 ? mCenterXArg : width / 2f;
        mCenterY = mCenterYArg != 0 ? mCenterYArg : height / 2f;
        // The Camera is created here, so applyTransformation relies on initialize having run
        // first, as the Animation framework arranges.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: interpolatedTime 0.25 gives 90°, or 270° when reversed.
        float degrees = 360f * (mReverse ? 1 - interpolatedTime : interpolatedTime);
        Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Moves the pivot to the origin before the rotation and back afterwards, so the view turns
        // around (mCenterX, mCenterY) rather than its top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
