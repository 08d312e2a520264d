/*
 * Single callback handing the floating view to onMusicBtn.
 */
package com.evlevex.client.view.musicBtn;

import android.view.View;

public interface OnMusicFloatListener {
    public void onMusicBtn(View floatView);

}
