/*
 * Shows the summary screen after a broadcast ends. open packs a close-result object and a master
 * flag into the launching intent. DataInit reads both back, sets the two data panels by the flag,
 * fills the count views from the result and computes the elapsed broadcast time. The toolbar's
 * left action closes the screen and its right action does nothing.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_CloseLiveResult;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

public class Activity_NoLiveEnd extends BaseActivity implements OnToolBarListener {

    @ViewInject(value = R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(value = R.id.ll_LiveData1)
	public LinearLayout ll_LiveData1;

    @ViewInject(value = R.id.ll_LiveData2)
	public LinearLayout ll_LiveData2;

    @ViewInject(value = R.id.tv_OderNum)
	public TextView tv_OderNum;

    @ViewInject(value = R.id.tv_OrderAmount)
	public TextView tv_OrderAmount;

    @ViewInject(value = R.id.tv_ViewNum)
	public TextView tv_ViewNum;

    @ViewInject(value = R.id.tv_RenNum)
	public TextView tv_RenNum;

    @ViewInject(value = R.id.tv_LiveAllTime)
	public TextView tv_LiveAllTime;

    /**
     * Read from the intent in DataInit, and every text view is filled from it without a null
     * check, so open must have supplied a result.
     */
    Entity_CloseLiveResult closeLiveResult;

    /**
     * A null context starts nothing. The breathe transition is applied only when the context is an
     * Activity, and other contexts launch without it.
     */
    public  static void open(Context context , Entity_CloseLiveResult closeLiveResult, boolean isMaster) {
        if (context != null) {
            Intent i = new Intent(context , Activity_NoLiveEnd.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) context), AnimationUtil.MyAnimationType.Breathe);
            }
            i.putExtra("closeLiveResult" , closeLiveResult);
            i.putExtra("fromMaster" , isMaster);
            context.startActivity(i);
        }
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return true;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        closeLiveResult = (Entity_CloseLiveResult) getIntent().getSerializableExtra("closeLiveResult");

        // Defaults to false when the extra is absent. In that case both panels end up INVISIBLE
        // rather than GONE, so they still take up their layout space.
        boolean fromMaster = getIntent().getBooleanExtra("fromMaster" , false);
        ll_LiveData1.setVisibility(fromMaster ? View.VISIBLE : View.INVISIBLE);
        ll_LiveData2.setVisibility(!fromMaster ? View.INVISIBLE : View.VISIBLE);

        tv_ViewNum.setText(closeLiveResult.getView_nums());
        tv_RenNum.setText(closeLiveResult.getMood_nums());
        tv_OderNum.setText(closeLiveResult.getOrder_nums());
        tv_OrderAmount.setText(closeLiveResult.getTotal_order_amount());
        // Live duration is the current clock minus the parsed start. For example, a start that
        // parses to 90,000 ms before now passes 90000 to getTimeStr.
        String createDate = closeLiveResult.getLiveDate();
        try {
            long longStartL = DateUtil.getStringToDate(createDate, "yyyy-MM-dd HH:mm:ss");
            tv_LiveAllTime.setText("直播时长： "+ DateUtil.getTimeStr(System.currentTimeMillis() - longStartL));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_live_end;
    }

    /**
     * The back arrow just finishes, and no result is returned to the caller.
     */
    @Override
    public void onLeftEvent(View v) {finish();}
    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {}

}
