/*
 * Shows a full-screen splash slide, picks the best-fitting image for it and closes itself after a
 * VerifiUtil countdown. The slide entity arrives as an Intent extra from open(), is read in
 * DataInit(), and drives both initPic() and clickSlide(). Every way out (countdown end, tapping
 * the countdown label, tapping the image) goes through onEnd(), which opens Activity_Home when
 * needed and then finishes. verifiUtil is the one shared timer; it is created lazily, stopped on a
 * slide click, and stopped and cleared in onDestroy().
 */
package com.evlevex.client.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.home.Entity_ImgArr;
import com.evlevex.client.model.home.Entity_OpenSlide;
import com.evlevex.client.model.home.Entity_Slide;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.util.BannerClick;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.VerifiUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;

import java.util.List;

public class Activity_OpenSlide extends BaseActivity implements VerifiUtil.VerifiEvent {


    /**
     * Does nothing when context is null. The Breathe transition is set only when context is an
     * Activity. The extra key must match the one DataInit() reads back.
     */
    public static void open(Context context, Entity_OpenSlide entity_openslide) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_OpenSlide.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            intent.putExtra("entityOpenSlide", entity_openslide);
            context.startActivity(intent);
        }
    }

    protected Entity_OpenSlide entityOpenSlide;
    @ViewInject(R.id.iv_Slide)
    public ImageView iv_Slide;
    @ViewInject(R.id.tv_SlideTime)
    public TextView tv_SlideTime;

    protected VerifiUtil verifiUtil;

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }

    @ViewInject(R.id.ll_Steep)
    public LinearLayout ll_Steep;

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(ll_Steep);
        // The countdown below starts even when the extra is missing, so the screen still closes
        // itself with no slide data.
        entityOpenSlide = (Entity_OpenSlide) getIntent().getSerializableExtra("entityOpenSlide");
        if (entityOpenSlide != null) {
            initPic();
            if (entityOpenSlide.getInfo() != null)
                MLog.d("aaaaa", "广告业加载的图片=" + entityOpenSlide.getInfo().getPicture_url());
        }
        verifi();

    }

    /**
     * The timer is built only once and bound to tv_SlideTime with a starting value of 3. This
     * activity is its event listener, so onEnd() runs when it finishes. start() is called on every
     * call, including repeat calls.
     */
    private void verifi() {
        if (verifiUtil == null) {
            verifiUtil = new VerifiUtil(tv_SlideTime, 3,getContext());
            verifiUtil.setDefalutEnabled(true);
            verifiUtil.setDefaultTextColor(Color.parseColor("#ffffff"));
            verifiUtil.setEvent(this);

            verifiUtil.setShowMsg("跳过 &&s");
        }
        verifiUtil.start();
    }

    /**
     * Tapping the countdown label skips straight to onEnd(), the same path the finished countdown
     * takes.
     */
    @ClickEvent({R.id.iv_Slide, R.id.tv_SlideTime})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.iv_Slide) {
            clickSlide();
        } else if (id == R.id.tv_SlideTime) {
            onEnd(null);
        }
    }

    /**
     * With no slide info or no network, a tap just ends the splash without following the banner
     * target.
     */
    private void clickSlide() {
        if (entityOpenSlide == null)
            return;
        Entity_Slide entity_slide = entityOpenSlide.getInfo();
        if (entity_slide == null || !AppUtil.isNetworkAvailable(this)) {
            onEnd(null);
            return;
        }
        // The countdown is stopped before leaving so it no longer runs while onEnd() and the
        // banner navigation proceed.
        if (verifiUtil != null)
            verifiUtil.stop();
        onEnd(null);
        // Runs after onEnd() has already called finish(). This activity is still a usable Context
        // here because finish() does not destroy it at once.
        BannerClick.bannerClick(this, entity_slide.getTarget_type(), entity_slide.getSlide_title(), entity_slide.getTarget_url(), entity_slide.getTarget_id(), entity_slide.getShare_info(), entity_slide.getIs_share());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_openslide;
    }

    @Override
    public void onDestroy() {
        // Stopping and clearing the timer keeps a countdown from outliving the screen.
        super.onDestroy();
        if (verifiUtil != null) {
            verifiUtil.stop();
            verifiUtil = null;
        }
    }

    @Override
    protected void findView() {
        super.findView();
    }

    /**
     * Loads the image from img_arr whose declared width/height ratio is closest to the view's. It
     * falls back to the slide's own picture_url when img_arr is empty or no entry qualifies.
     */
    private void initPic() {

        // measure(0, 0) measures with unspecified constraints, so the measured size reflects the
        // view's own layout size, not the final screen size.
        iv_Slide.measure(0, 0);

        if (entityOpenSlide != null && entityOpenSlide.getInfo() != null) {
            if (entityOpenSlide.getInfo().getImg_arr() != null && entityOpenSlide.getInfo().getImg_arr().size() > 0) {
                // pick the image whose width/height ratio is closest to the view's
                int[] iwh = {iv_Slide.getMeasuredWidth(), iv_Slide.getMeasuredHeight()};
                double comwh = ArithmeticUtils.div(iwh[0], iwh[1], 2);
                double minComwh = 0;

                List<Entity_ImgArr> entity_imgArrs = entityOpenSlide.getInfo().getImg_arr();
                int minIndex = -1;
                for (int i = 0; i < entity_imgArrs.size(); i++) {
                    Entity_ImgArr imgArr = entity_imgArrs.get(i);
                    String imgurl = imgArr.getPicture_url();
                    String wh = imgArr.getWh_percent();
                    // Entries need both a URL and a wh_percent of the form "w*h". Any other entry
                    // is skipped.
                    if (!TextUtils.isEmpty(imgurl) && !TextUtils.isEmpty(wh)) {
                        String[] split = wh.split("\\*");
                        if (split != null && split.length == 2) {
                            // Each ratio comes from ArithmeticUtils.div with scale 2 and is
                            // compared by absolute distance to the view's ratio. For example, with
                            // a view ratio of 0.60, "9*16" gives 0.56 (distance 0.04) and "3*4"
                            // gives 0.75 (distance 0.15), so the 9*16 entry is chosen.
                            double iwh_n = Math.abs(Double.valueOf(ArithmeticUtils.div(split[0], split[1], 2)) - comwh);
                            if (minComwh == 0) {
                                minComwh = iwh_n;
                                minIndex = i;
                            } else {
                                if (iwh_n < minComwh) {
                                    minIndex = i;
                                }
                                minComwh = iwh_n < minComwh ? iwh_n : minComwh;

                            }
                        }
                    }
                }
                // minIndex stays -1 only when no entry had a URL and a two-part ratio.
                if (minIndex == -1) {
                    AppUtil.setImgByUrl(iv_Slide, entityOpenSlide.getInfo().getPicture_url(), R.mipmap.ic_open_logo);
                    return;
                }
                AppUtil.setImgByUrl(iv_Slide, entity_imgArrs.get(minIndex).getPicture_url(), R.mipmap.ic_open_logo);
                return;
            }
            AppUtil.setImgByUrl(iv_Slide, entityOpenSlide.getInfo().getPicture_url(), R.mipmap.ic_open_logo);
        }
    }


    @Override
    public void onEnd(VerifiUtil verifi) {
        tv_SlideTime.setVisibility(View.GONE);
        // Home is opened when this is the only activity in the task or ActivityManageUtil has no
        // Activity_Home recorded. Otherwise finishing simply returns to the existing home.
        if (isTaskRoot() || !ActivityManageUtil.getInstance().isHasActivity(Activity_Home.class)) {
            Activity_Home.open(this);
        }
        this.finish();
    }

    /**
     * Nothing is done on each countdown tick.
     */
    @Override
    public void onPorss(VerifiUtil verifi, int porss) {

    }
}
