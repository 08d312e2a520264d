/*
 * A floating bar that inflates view_floatview_v2, pins it to the bottom of the frame and shows an
 * icon, a title, elapsed and total time, and play and close controls. The play button, both close
 * controls and the lin_FloatV2 view all send clicks to one onClick, which passes them to the
 * OnFloatLisnter when one is set. The total duration is stored as a Long in tv_MusicNowTime's tag,
 * and setNowTime and setNowTimeByStrTime read it to show "now/total". setTotaltime must therefore
 * run before the time setters, or they show "-/-".
 */
package com.evlevex.client.view.musicBtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.floatView.OnFloatLisnter;

public class FloatViewV2 extends FrameLayout implements View.OnClickListener {



    protected MyCircleImageView miv_MusicIconF;
    protected TextView tv_MusicNowTime;
    protected ImageView iv_FloatMusicPlayBtn;
    protected TextView tv_MusicTitle;
    protected LinearLayout ll_CloseFloatBtn;
    protected ImageView tv_CloseFloatView;
    protected OnFloatLisnter onFloatLisnter;
    /**
     * The inflated layout; every child field is looked up inside it.
     */
    protected View RootView;
    private Context context;


    public FloatViewV2(Context context) {
        super(context);
        initView();
    }

    public FloatViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public FloatViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        context = getContext();
        // Inflated with a null root, so the root element's own layout attributes are ignored and
        // lp below decides its size and position.
        RootView = LayoutInflater.from(getContext()).inflate(R.layout.view_floatview_v2, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        addView(RootView, lp);

        ll_CloseFloatBtn = RootView.findViewById(R.id.ll_CloseFloatBtn);
        tv_CloseFloatView = RootView.findViewById(R.id.tv_CloseFloatView);
        miv_MusicIconF = RootView.findViewById(R.id.miv_MusicIconF);
        tv_MusicNowTime = RootView.findViewById(R.id.tv_MusicNowTime);
        tv_MusicTitle = RootView.findViewById(R.id.tv_MusicTitle);
        iv_FloatMusicPlayBtn = RootView.findViewById(R.id.iv_FloatMusicPlayBtn);

        iv_FloatMusicPlayBtn.setOnClickListener(this);
        tv_CloseFloatView.setOnClickListener(this);
        ll_CloseFloatBtn.setOnClickListener(this);

        // Looked up from this frame, which now holds the inflated layout. Its clicks fall to the
        // default branch and reach click().
        View lin_FloatV2 = findViewById(R.id.lin_FloatV2);
        lin_FloatV2.setOnClickListener(this);
    }


    public void setHeadPic(String url) {
        if (miv_MusicIconF != null) {
            AppUtil.setImgByUrl(miv_MusicIconF, url);
        }
    }


    @Override
    public void onClick(View v) {
        // Both close controls report tv_CloseFloatView to the listener, even when ll_CloseFloatBtn
        // was the one tapped.
        switch (v.getId()) {
            case R.id.iv_FloatMusicPlayBtn:
                if (onFloatLisnter != null) {
                    onFloatLisnter.onPlayPauseClose(iv_FloatMusicPlayBtn);
                }
                break;
            case R.id.tv_CloseFloatView:
            case R.id.ll_CloseFloatBtn:
                if (onFloatLisnter != null) {
                    onFloatLisnter.onPauseClose(tv_CloseFloatView);
                }
                break;

            default:

                click();

                break;
        }
    }


    /**
     * Does nothing here; it is protected so a subclass can override it.
     */
    protected void toAnima(boolean isShowControlMap) {

    }


    /**
     * Public so code outside the class can fire the same onOnFClick callback that a tap on the bar
     * sends.
     */
    public void click() {

        if (onFloatLisnter != null) {
            onFloatLisnter.onOnFClick(this);
        }
    }


    public void setOnFloatLisnter(OnFloatLisnter onFloatLisnter) {
        this.onFloatLisnter = onFloatLisnter;
    }

    public void setCloseBtnVisible(boolean isShow) {
        ll_CloseFloatBtn.setVisibility(isShow ? VISIBLE : GONE);

    }

    /**
     * The tag is rewritten only when it is missing, not a Long, or a different value; in every
     * case the tag ends up equal to time.
     */
    public void setTotaltime(long time) {
        Object o = tv_MusicNowTime.getTag();
        if (o != null && o instanceof Long) {
            if (((Long) o) != time) {
                tv_MusicNowTime.setTag(time);
            }
        } else {
            tv_MusicNowTime.setTag(time);
        }
    }

    /**
     * Returns -1 when no total has been stored yet.
     */
    public long getTotalTimeByTextTag() {
        Object o = tv_MusicNowTime.getTag();
        if (o != null && o instanceof Long) {
            return (long) o;
        }
        return -1;
    }

    /**
     * For example, with a stored total of 90000 and time 30000, both go through
     * DateUtil.getTimeStr and are joined with "/". A time greater than the total, or no total at
     * all, shows "-/-".
     */
    public void setNowTime(long time) {
        Object o = tv_MusicNowTime.getTag();
        if (o != null && o instanceof Long) {
            long totaltime = ((long) o);
            if (totaltime >= time) {
                String nowTime = DateUtil.getTimeStr(time);
                String toTaltime = DateUtil.getTimeStr(totaltime);
                tv_MusicNowTime.setText(nowTime + "/" + toTaltime);
            } else {
                tv_MusicNowTime.setText("-/-");
            }
        } else {
            tv_MusicNowTime.setText("-/-");

        }
    }

    /**
     * The caller formats nowTime itself, and it is not compared with the total, so it is shown
     * even when it passes the total.
     */
    public void setNowTimeByStrTime(String nowTime) {
        Object o = tv_MusicNowTime.getTag();
        if (o != null && o instanceof Long) {
            long totaltime = ((long) o);
            String toTaltime = DateUtil.getTimeStr(totaltime);
            tv_MusicNowTime.setText(nowTime + "/" + toTaltime);

        } else {
            tv_MusicNowTime.setText("-/-");
        }
    }

    public void setMusicTitle(String title) {
        if (tv_MusicTitle != null) {
            tv_MusicTitle.setText(title);
        }
    }

    public void playBtnSelect(boolean isSelect) {
        if (null != iv_FloatMusicPlayBtn) {
            // Only toggles the selected state; any change in look comes from the button's
            // drawable.
            iv_FloatMusicPlayBtn.setSelected(isSelect);

        }
    }

}
