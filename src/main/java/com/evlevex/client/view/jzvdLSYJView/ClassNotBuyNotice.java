/*
 * Full-screen black overlay for a lesson that has not been bought. It inflates its own layout and
 * fills the title, notice text and background image through initNotBuyView. Clicks on the back,
 * buy-one and buy-all buttons all go to one listener. Each click first calls Jzvd.backPress and
 * then passes the clicked view on, so the listener tells the buttons apart by view id.
 */
package com.evlevex.client.view.jzvdLSYJView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView;

public class ClassNotBuyNotice extends FrameLayout implements View.OnClickListener {
    View rootView;
    RatioImageView iv_VipNoticeImageBg_Full;
    ImageView back_Full;
    TextView title_Full;
    TextView tv_VipTopNotice_Full;
    TextView tv_BuyOneLession_Full;
    TextView tv_BuyAllVip_Full;

    public ClassNotBuyNotice(Context context) {
        super(context);
        initView();
    }

    public ClassNotBuyNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClassNotBuyNotice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors share this setup. The layout is attached to this view, so the
     * children found here live inside it, and the overlay always gets the same fixed id.
     */
    private void initView() {
        setBackgroundResource(android.R.color.black);
        setId(R.id.YanClassNotBuyViewRoot);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_yanxuan_notbuy, this, true);
        iv_VipNoticeImageBg_Full = rootView.findViewById(R.id.iv_VipNoticeImageBg_Full);
        tv_VipTopNotice_Full = rootView.findViewById(R.id.tv_VipTopNotice_Full);
        tv_BuyOneLession_Full = rootView.findViewById(R.id.tv_BuyOneLession_Full);
        tv_BuyAllVip_Full = rootView.findViewById(R.id.tv_BuyAllVip_Full);
        back_Full = rootView.findViewById(R.id.back_Full);
        title_Full = rootView.findViewById(R.id.title_Full);
        back_Full.setOnClickListener(this);
        tv_BuyOneLession_Full.setOnClickListener(this);
        tv_BuyAllVip_Full.setOnClickListener(this);
    }

    /**
     * vis1_itemOne must be a View visibility constant (VISIBLE, INVISIBLE or GONE) and shows or
     * hides the buy-one button. The image argument is passed on through toString, and a null
     * leaves the previous background unchanged.
     */
    public void initNotBuyView(String classTitle, String text1_title_top, int vis1_itemOne, Object objImageUri_notbuy) {
        title_Full.setText(classTitle);
        tv_VipTopNotice_Full.setText(text1_title_top);
        tv_BuyOneLession_Full.setVisibility(vis1_itemOne);

        if( objImageUri_notbuy!=null)
            AppUtil.setImgByUrl(iv_VipNoticeImageBg_Full, objImageUri_notbuy.toString());

    }

    protected OnClassNotBuyNoticeListener onClassNotBuyNoticeListener;

    @Override
    public void onClick(View view) {
        // This runs before the listener, so the player has already handled the back press by the
        // time the callback receives the clicked back, buy-one or buy-all view.
        Jzvd.backPress();
        if (onClassNotBuyNoticeListener != null)
            onClassNotBuyNoticeListener.onClassNotBuyClass(view);
    }

    public void setOnClassNotBuyNoticeListener(OnClassNotBuyNoticeListener onClassNotBuyNoticeListener) {
        this.onClassNotBuyNoticeListener = onClassNotBuyNoticeListener;
    }

    public interface OnClassNotBuyNoticeListener {

        public abstract void onClassNotBuyClass(View view);
    }

}
