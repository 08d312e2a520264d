/*
 * Adds automatic retry on top of the reporting player. Subclasses hand over their retry layout and
 * button through initRetryLayout. The handler then clicks that button on each ErrorCode message
 * that arrives while the layout is visible.
 */
package com.evlevex.client.view.jzvdLSYJView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public abstract class JzvdStdError extends JzvdStdReq {

    protected TextView myRetryBtn;
    protected LinearLayout myRetryLayout;
    /**
     * Retries remaining. Starting at 5, five qualifying messages click retry and count down to 0,
     * and a sixth only resets the count to 5 without clicking.
     */
    private int num = 5;
    protected final int ErrorCode = 100;
    // Retries playback while the retry layout is shown in the error state (7), up to num times
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ErrorCode && myRetryLayout != null && myRetryLayout.getVisibility() == View.VISIBLE && currentState == 7) {
                if (num > 0) {
                    myRetryBtn.performClick();
                    sendErrorHandler();
                    num--;
                } else {
                    num = 5;
                }
                MLog.e("ccccc", "播放错误");
            }

        }
    };

    public JzvdStdError(Context context) {
        super(context);
    }

    public JzvdStdError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void initRetryLayout(LinearLayout _myRetryLayout, TextView _myRetryBtn) {
        this.myRetryLayout = _myRetryLayout;
        this.myRetryBtn = _myRetryBtn;
    }

    /**
     * Called after each automatic retry. It is empty here, so further retries depend on a subclass
     * override or another sender posting ErrorCode.
     */
    protected void sendErrorHandler() {
    }


}
