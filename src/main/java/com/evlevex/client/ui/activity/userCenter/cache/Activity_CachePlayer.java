/*
 * Plays one cached download in a screen built around a Jzvd-based player view. open() packs the
 * Entity_DownLoadFile into the intent as a serializable extra. DataInit reads it back, sets the
 * title, and hands the file's local path, title, cover image and download URL to initJcPlayer.
 * onBind routes the player's back controls to this activity's onClick, which finishes the screen.
 * The lifecycle overrides pause playback on pause, release all Jzvd players on resume and release
 * this player on destroy.
 */
package com.evlevex.client.ui.activity.userCenter.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.OnJzvdPlayListener;

import com.evlevex.client.R;
import com.evlevex.client.model.other.download.Entity_DownLoadFile;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ178;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_CachePlayer extends BaseActivity implements OnToolBarListener, View.OnClickListener {

    /**
     * DataInit and onBind read this view's public child views directly, so ViewInject must fill it
     * in before either of them runs.
     */
    @ViewInject(R.id.mediaPlayer)
    public JzvdStdLSYJ178 mediaPlayer;

    @ViewInject(2131298170)
    public ToolCommBar topBar;

    /**
     * Read from the intent in DataInit; it stays null when the activity is started without the
     * extra, and then no data source is set up.
     */
    protected Entity_DownLoadFile downLoadFile;

    public static void open(Context context, Entity_DownLoadFile downLoadFile) {
        // A null context is ignored and nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, Activity_CachePlayer.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            intent.putExtra("downLoadFile", downLoadFile);
            context.startActivity(intent);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        downLoadFile = (Entity_DownLoadFile) getIntent().getSerializableExtra("downLoadFile");
        // Without a file, the title and data source are skipped, but the control setup below still
        // runs on the empty player.
        if (downLoadFile != null) {
            topBar.setTitle(downLoadFile.getChapterTitle());
            initJcPlayer(downLoadFile.getSdPath(), downLoadFile.getChapterTitle(), downLoadFile.getChapterBg(), downLoadFile.getDownUrl());
        }
        mediaPlayer.setCloseDLANAndChange(true);
        mediaPlayer.initVideoControlVisible(mediaPlayer.upBtnVisible, mediaPlayer.nextBtnVisible);
    }

    /**
     * The local SD path is what gets played, while the download URL is used only as the data
     * source's save key, so that key does not depend on where the file is stored.
     */
    private void initJcPlayer(String url, String videoName, String imageTumb, String downUrl) {
        mediaPlayer.mRetryLayout.setVisibility(View.INVISIBLE);
        mediaPlayer.topContainer.setVisibility(View.GONE);
        mediaPlayer.backButton.setVisibility(View.GONE);
        mediaPlayer.ll_VideoChange.setVisibility(View.GONE);
        mediaPlayer.titleTextView.setTextSize(12);
        // These listeners are cleared here, and onBind sets this activity as the listener on the
        // same two views, so the active handler depends on which of the two ran last.
        mediaPlayer.backButton.setOnClickListener(null);
        mediaPlayer.tinyBackImageView.setOnClickListener(null);
        JZDataSource jzDataSource = new JZDataSource(url, videoName);
        jzDataSource.setSaveKey(downUrl);
        mediaPlayer.setUp(jzDataSource, 2);
        // The top container is hidden a second time after setUp, so it ends up gone whatever setUp
        // does to its visibility.
        mediaPlayer.topContainer.setVisibility(View.GONE);
        // The thumbnail is loaded only for a non-empty image URL.
        if (!TextUtils.isEmpty(imageTumb)) {
            mediaPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtil.setImgByUrl(mediaPlayer.thumbImageView, imageTumb);
        }
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        mediaPlayer.setOnJzvdPlayListener(new OnJzvdPlayListener() {
            @Override
            public boolean OnJzvdStartBtn(Jzvd jzvd) {
                return false;
            }

            @Override
            public void OnJzvdPrepared(Jzvd jzvd) {
                // When a second-floor player exists, its back button is also pointed at this
                // activity, so backing out of it finishes the screen; OnJzvdStart repeats the same
                // step.
                if (JzvdMgr.getSecondFloor() != null)
                    ((JzvdStdLSYJ178) JzvdMgr.getSecondFloor()).backButton.setOnClickListener(Activity_CachePlayer.this);
            }

            @Override
            public void OnJzvdStart(Jzvd jzvd) {
                if (JzvdMgr.getSecondFloor() != null)
                    ((JzvdStdLSYJ178) JzvdMgr.getSecondFloor()).backButton.setOnClickListener(Activity_CachePlayer.this);
            }

            @Override
            public void OnJzvdPause(Jzvd jzvd) {

            }

            @Override
            public void OnJzvdComplete(Jzvd jzvd) {

            }

            @Override
            public void OnJzvdProgress(Jzvd jzvd) {

            }

            @Override
            public void onStartTimerTask(Jzvd jzvd, int minute) {

            }

            @Override
            public void onNetUnstable(Jzvd jzvd, boolean isRecoveryBySelf) {

            }

            @Override
            public void OnScreenChange(Jzvd jzvd) {

            }
        });
        mediaPlayer.backButton.setOnClickListener(this);
        mediaPlayer.tinyBackImageView.setOnClickListener(this);
    }

    @Override
    public void onLeftEvent(View imgLeft) {
        finish();
    }

    @Override
    public void onRightEvent(View imgRight, ToolBarType barType) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_player;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from release is swallowed, so destruction completes even when the player
        // cannot be released.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On turning to landscape, a second-floor player gets the same setCloseDLANAndChange(true)
        // flag that DataInit sets on the main player; the instanceof check leaves other player
        // types untouched.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (JzvdMgr.getSecondFloor() != null && JzvdMgr.getSecondFloor() instanceof JzvdStdLSYJ)
                ((JzvdStdLSYJ) JzvdMgr.getSecondFloor()).setCloseDLANAndChange(true);
        }
    }

    @Override
    public void onClick(View v) {
        // This handler is shared by every view that has this activity as its click listener: the
        // player's back and tiny-back buttons and a second-floor player's back button. All of them
        // close the screen.
        finish();
    }
}
