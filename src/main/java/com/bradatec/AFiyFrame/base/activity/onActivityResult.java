package com.bradatec.AFiyFrame.base.activity;

import android.content.Intent;

/**
 * Activity 结果回调：通过 BaseActivity / BaseFragmentActivity 的 addOnActivityResult 注册，
 * 界面收到 onActivityResult 时转发给每个已注册的对象
 */
public interface onActivityResult {
    /**
     * Receives the values exactly as the host activity got them; data may be null.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
