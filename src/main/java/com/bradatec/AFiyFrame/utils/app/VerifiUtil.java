/*
 * Turns a TextView into a countdown button for verification codes. start saves the view's text,
 * color and size, and registers a one-second TimerUtil timer whose messages reach the inner
 * Handler. It then shows the remaining seconds through ShowMsg, with the count in place of "&&".
 * Each tick lowers mTimeLength and reports elapsed seconds to onPorss; at zero, stop restores the
 * saved look and onEnd fires. IsStart keeps start and stop from acting twice.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;

import java.lang.ref.WeakReference;

/**
 * @Description:验证码倒计时间
 */
public class VerifiUtil {
    public Object tag;
    /**
     * Full countdown length from the constructor; it resets mTimeLength and gives elapsed seconds
     * as mCache minus mTimeLength.
     */
    protected int mCache;
    protected int mTimeLength = -1;
    protected TextView mShowTex;
    /**
     * Passed to TimerUtil and checked in handleMessage so other messages on this Handler are
     * ignored.
     */
    protected final int MsgCode = 2016;
    protected int mCacheColor = -1;
    protected float mCacheTextSize = -1;
    protected String mCacheMsg = "获取验证码";
    protected boolean IsStart = false;
    protected VerifiEvent mEvent;
    protected String key = null;
    protected int defalutTexColor = Color.GRAY;
    /**
     *是否允许保持上次设置记录
     */
    protected boolean IsSavcUpRecord = false;
    /**
     * Countdown template; every "&&" is replaced by the remaining seconds.
     */
    protected String ShowMsg = "&&s后可重发";
    protected boolean DefalutEnabled = false;
    protected int DefalutTexSize = 13;
    /**
     * Built with no Looper argument, so it runs on the constructing thread's Looper; timer threads
     * post here so the TextView is changed on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MsgCode) {
                // Example: length 60; the first tick leaves 59 and reports 60-59 = 1 second; the
                // sixtieth tick reaches 0 and ends the countdown.
                --mTimeLength;
                if (mTimeLength <= 0) {
                    stop();
                    if (mEvent != null)
                        mEvent.onEnd(VerifiUtil.this);
                } else {
                    upTex();
                    if (mEvent != null)
                        mEvent.onPorss(VerifiUtil.this, mCache - mTimeLength);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 该类为计时器，每隔1秒显示一次，直到结束
     *
     * @param showTex
     * @param timeLength
     * @param context    用于获取显示文本
     */
    public VerifiUtil(TextView showTex, int timeLength, Context context) {
        weakReference = new WeakReference<>(context);
        mTimeLength = timeLength;
        mShowTex = showTex;
        mCache = timeLength;
        if (context != null) {
            // Text from the context replaces the defaults, with "&&" put first so the count
            // appears before it.
            ShowMsg = "&&" + context.getString(R.string.str_Verifi);
            mCacheMsg = context.getString(R.string.str_GetCode);
        }
    }

    public VerifiEvent getEvent() {
        return mEvent;
    }

    public VerifiUtil setEvent(VerifiEvent event) {
        mEvent = event;
        return this;
    }

    public VerifiUtil setDefaultTextColor(int color) {
        defalutTexColor = color;
        return this;
    }

    public VerifiUtil setIsSavcUpRecord(boolean isSavcUpRecord) {
        this.IsSavcUpRecord = isSavcUpRecord;
        return this;
    }

    protected TextView getShowTex() {
        return mShowTex;
    }

    public VerifiUtil setDefalutEnabled(boolean defalutEnabled) {
        this.DefalutEnabled = defalutEnabled;
        return this;
    }

    public VerifiUtil setDefalutTexSize(int defalutTexSize) {
        this.DefalutTexSize = defalutTexSize;
        return this;
    }

    public VerifiUtil setShowMsg(String showMsg) {
        // Templates without "&&" are ignored, since they would have nowhere to show the count.
        if (showMsg.indexOf("&&") != -1)
            this.ShowMsg = showMsg;
        return this;
    }
    protected WeakReference<Context> weakReference;

    public VerifiUtil start() {
        if (!IsStart) {
            // Unless the record is kept, every start begins from the full length; when kept, a
            // stopped countdown resumes where it stopped, and only a finished one (0) starts over.
            if ((!IsSavcUpRecord) && mCache != mTimeLength)
                mTimeLength = mCache;
            if (mTimeLength == 0)
                mTimeLength = mCache;
            // A length of -1 or no TextView leaves the countdown unstarted.
            if (mShowTex != null && mTimeLength != -1) {
                IsStart = true;
                key = TimerUtil.getInstance().addTimer(handler, 1000, MsgCode);
                // The current look is saved before upTex changes it, so stop can put it back.
                mCacheColor = mShowTex.getCurrentTextColor();
                mCacheMsg = mShowTex.getText().toString();
                mCacheTextSize = mShowTex.getTextSize();
                upTex();
            }
        }
        return this;
    }

    public VerifiUtil stop() {
        if (IsStart) {
            // Also reached from the Handler at zero; the timer thread exits after its next sleep.
            TimerUtil.getInstance().stopTimer(key);
            IsStart = false;
            mShowTex.setText(mCacheMsg);
            mShowTex.setTextColor(mCacheColor);
            mShowTex.setEnabled(true);
            // getTextSize returned pixels, so the size is restored in COMPLEX_UNIT_PX.
            mShowTex.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCacheTextSize);
        }
        return this;
    }

    protected void upTex() {
        mShowTex.setTextColor(defalutTexColor);
        mShowTex.setEnabled(DefalutEnabled);
        // The countdown size is in sp, unlike the pixel size that stop restores.
        mShowTex.setTextSize(TypedValue.COMPLEX_UNIT_SP, DefalutTexSize);
        mShowTex.setText(ShowMsg.replaceAll("&&", "" + mTimeLength));
    }

    /**
     * 验证码事件
     */
    public interface VerifiEvent {
        public void onEnd(VerifiUtil verifiUtil);

        public void onPorss(VerifiUtil verifiUtil, int sec);
    }

}
