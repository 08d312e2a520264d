/*
 * Shows a full-screen cart popup that lists the chosen lessons, with a footer for the count and
 * the summed price. Each row can be switched between a regular and a VIP ticket, or removed.
 * setData loads the list into Adapter_ShoppingCar. Row taps come back through OnRItemClick: they
 * change the adapter's list in place, refresh the footer through UpdateBottomUI and report the
 * change to OnClickListener with the row's label. The adapter's list holds all the state, and
 * totals are recomputed from it on each change. The confirm button reports a commit, and every tap
 * in onClick closes the popup.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.home.offlineClass.Adapter_ShoppingCar;
import com.evlevex.client.model.offlinelesson.Entity_GoodsList;
import com.evlevex.client.model.offlinelesson.Entity_LessonList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForSelectLessons implements View.OnClickListener, OnRItemClick {

	private BasePopwindow popupWindow;
	private Object tag;
	/**
	 * Held weakly. initView, UpdateHeight and show all read it, so they need the Activity to still
	 * be alive.
	 */
	private WeakReference<Activity> weakReference;
	private View view;

	private View popupView;
	private int popupWidth, popupHeight;
	private RecyclerView rvLesssons;
	private TextView tvNum, tvTotalPrice;
	private LinearLayout linBottom;
	private Adapter_ShoppingCar adapterShoppingCar;
	private RelativeLayout Recycler;
	
	public PopWindowForSelectLessons(Activity context, View v) {
		weakReference = new WeakReference<Activity>(context);
		this.view = v;

		popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_selectticketlist, null);
		//实例化popwindow位置
		popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setContentView(popupView);
		
		popupView.measure(0, 0);
		popupWidth = popupView.getWidth();
		popupHeight = popupView.getHeight();
		initView();

	}

	private void initView() {
		this.popupView.setOnClickListener(this);
		popupView.findViewById(R.id.ivClose).setOnClickListener(this);

		rvLesssons = popupView.findViewById(R.id.rvLesssons);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(weakReference.get());
		rvLesssons.setLayoutManager(linearLayoutManager);

		// Starts empty, so rows appear only after setData.
		adapterShoppingCar = new Adapter_ShoppingCar(weakReference.get(), new ArrayList<Entity_LessonList>());
		rvLesssons.setAdapter(adapterShoppingCar);
		adapterShoppingCar.setRClick(this);

		popupView.findViewById(R.id.tvOrderSuret).setOnClickListener(this);

		tvNum = popupView.findViewById(R.id.tvNum);
		tvTotalPrice = popupView.findViewById(R.id.tvTotalPrice);
		linBottom = popupView.findViewById(R.id.linBottom);
		popupView.findViewById(R.id.ReShoppingCar).setOnClickListener(this);
		Recycler=popupView.findViewById(R.id.Recycler);
	}

	/**
	 * Call this before show. It sizes the list area, hands the list to the adapter and fills the
	 * footer from what the adapter now holds.
	 */
	public void setData(List<Entity_LessonList> list) {
		UpdateHeight(list);
		adapterShoppingCar.setList(list);
		UpdateBottomUI(adapterShoppingCar.getList());
		linBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新高度
	 * @param list
	 */
	private void UpdateHeight(List<Entity_LessonList> list) {
		// Zero or one lesson gets a 220dp list area, and two or more get 440dp. Any list longer
		// than two rows shares that same 440dp.
		int lesson_num = list.size();
		// Recycler must sit inside a LinearLayout, or this cast fails.
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)Recycler.getLayoutParams();
		layoutparams.height=DisplayUtil.dip2px(weakReference.get(), lesson_num>1?440:220);
		Recycler.setLayoutParams(layoutparams);
	}

	private void UpdateBottomUI(List<Entity_LessonList> list) {
		UpdateHeight(list);
		tvNum.setText(list.size() + "");
		// Sums each lesson's price for its chosen ticket type. For example, a VIP lesson at "120"
		// and a regular one at "80.5" give 200.5, shown as "200.50". A price string that is not a
		// number makes parseDouble throw.
		Double Count = 0.00;
		for (int i = 0; i < list.size(); i++) {
			Count = Count + Double.parseDouble(getGoodPrice(list.get(i).getGoods_list(), list.get(i).isVip()));
		}
		tvTotalPrice.setText(String.format("%.2f", Count));
	}

	/**
	 * Goods type 2 is the VIP ticket and type 1 the regular one. An empty list, or no match,
	 * counts as "0".
	 */
	private String getGoodPrice(List<Entity_GoodsList> goods_list, boolean IsVip) {
		if (goods_list.size() > 0) {
			for (int i = 0; i < goods_list.size(); i++) {
				Entity_GoodsList entity_goodsList = goods_list.get(i);
				if (IsVip) {
					if (entity_goodsList.getGoods_type() == 2) {
						return entity_goodsList.getGoods_price();
					}
				} else {
					if (entity_goodsList.getGoods_type() == 1) {
						return entity_goodsList.getGoods_price();
					}
				}
			}
		}
		return "0";
	}

	public PopWindowForSelectLessons setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public Object getTag() {
		return tag;
	}

	@Override
	public void onClick(View v) {
		// Every branch ends in dismiss, and only confirm notifies the listener first. The default
		// case covers taps on the full-screen backdrop.
		switch (v.getId()) {
		case R.id.ReShoppingCar:
			dismiss();
			break;
		case R.id.tvOrderSuret:
			if (null != onClickListener) {
				onClickListener.onCommitLessonsListener(this);
			}
			dismiss();
			break;
		case R.id.ivClose:
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}

	public boolean isShow() {
		return popupWindow.isShowing();
	}

	public void show() {
		if (!isShow()) {
			Context context = weakReference.get();
			popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
		}
	}

	public void dismiss() {
		if (isShow()) {
			this.popupWindow.dismiss();
		}
	}

	public void showAndMiss() {
		if (!isShow()) {
			show();
		} else {
			dismiss();
		}
	}

	@Override
	public void OnRItemClick(BaseRecycleAdapter<?> ra, View v, int position) {
		switch (v.getId()) {
		case R.id.tvVipTicket:
			choosevip(position,true);
			break;
		case R.id.tvCommonTicket:
			choosevip(position,false);
			break;
		case R.id.ivDelete:
			if(onClickListener!=null)
			{
				// The label is read before the row is removed, because afterwards position would
				// point at the next row or past the end of the list.
				onClickListener.onDeleteLessonsListener(this, adapterShoppingCar.getList().get(position).getLabel());
			}
			
			adapterShoppingCar.getList().remove(position);
			// Removing the last row closes the popup instead of refreshing it.
			if (adapterShoppingCar.getList().size() > 0) {
				adapterShoppingCar.notifyDataSetChanged();
				UpdateBottomUI(adapterShoppingCar.getList());
			} else {
				dismiss();
			}
			break;
		}
	}

	private void choosevip(int position, boolean isVip) {
		// The VIP flag lives on the list item, so getGoodPrice picks it up when UpdateBottomUI
		// sums again. Only the changed row is redrawn.
		adapterShoppingCar.getItem(position).setVip(isVip);
		adapterShoppingCar.notifyItemChanged(position);
		UpdateBottomUI(adapterShoppingCar.getList());
		if(onClickListener!=null)
		{
			onClickListener.onChooseVipListener(this, adapterShoppingCar.getList().get(position).getLabel(), isVip);
		}
		
	}

	protected OnClickListener onClickListener;

	public void setOnSelectListener(OnClickListener onSelectListener) {
		this.onClickListener = onSelectListener;
	}

	public interface OnClickListener {
		void onCommitLessonsListener(PopWindowForSelectLessons pw);

		/**
		 * The second argument gets the row's label from getLabel, not a list index.
		 */
		void onDeleteLessonsListener(PopWindowForSelectLessons pw, int position);

		void onChooseVipListener(PopWindowForSelectLessons pw, int position,boolean IsVip);
	}
	
	
}
