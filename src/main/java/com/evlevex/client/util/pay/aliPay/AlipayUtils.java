package com.evlevex.client.util.pay.aliPay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the Alipay payment SDK, which this build cannot have: nothing is paid. Every order
 * handed to goPayByStr is answered unpaid (onAliPay(false)) a moment later on the main thread, the
 * way the SDK answers after its pay screen closes, so the screens take their "not paid" path.
 */
public class AlipayUtils {

    private static AlipayUtils instance;

    private WeakReference<Activity> activity;
    private AliPayListener aliPayListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The one payment helper, now working for this activity.
     */
    public static AlipayUtils getObject(Activity activity) {
        if (instance == null) {
            instance = new AlipayUtils();
        }
        // Each call rebinds the one instance to the newest activity, held weakly. The listener is
        // kept until it is replaced.
        instance.activity = new WeakReference<>(activity);
        return instance;
    }

    public void setAliPayListener(AliPayListener aliPayListener) {
        this.aliPayListener = aliPayListener;
    }

    /**
     * Starts paying the signed order string; the answer goes to the listener set by then.
     */
    public void goPayByStr(String orderInfo) {
        // The answer is posted, so it arrives after goPayByStr returns, and the listener is read
        // only when the task runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity act = activity == null ? null : activity.get();
                // No toast is shown once the activity is finishing or gone.
                if (act != null && !act.isFinishing()) {
                    Toast.makeText(act, "支付宝支付不可用，未支付", Toast.LENGTH_SHORT).show();
                }
                if (aliPayListener != null) {
                    aliPayListener.onAliPay(false);
                }
            }
        });
    }
}
