/*
 * Shows a full-screen popup where the user picks a regular or VIP ticket for one offer and
 * confirms. setData stores the offer's goods, whether it is a group purchase, and the IsInitiate
 * flag. It also relabels the two buttons and selects the regular ticket. setTicketType then shows
 * the matching goods' note, price and struck-through original price. The current choice is read
 * back from the VIP button's selected state. Confirm reports both flags and the choice through
 * OnClickListener. Every tap in onClick closes the popup, except taps on the two ticket buttons.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelesson.Entity_GoodsList;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PopWindowForSelectTicket implements View.OnClickListener {

	private PopupWindow popupWindow;
	private Object tag;
	private WeakReference<Activity> weakReference;

	private View popupView;
	private TextView tvCommonTicket, tvVipTicket, tvExplain, tvPrice, tvOriginalPrice;
	private boolean IsGroup,IsInitiate;
	/**
	 * Set by setData. GetGood reads its size, so setData must run before either ticket button can
	 * be tapped.
	 */
	private List<Entity_GoodsList> GoodList;

	public PopWindowForSelectTicket(Activity context) {
		weakReference = new WeakReference<Activity>(context);

		popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_selectticket, null);

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		initView();
	}

	private void initView() {
		this.popupView.setOnClickListener(this);

		tvCommonTicket = (TextView) popupView.findViewById(R.id.tvCommonTicket);
		tvCommonTicket.setOnClickListener(this);

		tvVipTicket = (TextView) popupView.findViewById(R.id.tvVipTicket);
		tvVipTicket.setOnClickListener(this);

		tvExplain = popupView.findViewById(R.id.tvExplain);
		tvPrice = popupView.findViewById(R.id.tvPrice);
		tvOriginalPrice = popupView.findViewById(R.id.tvOriginalPrice);
		popupView.findViewById(R.id.ivClose).setOnClickListener(this);
		popupView.findViewById(R.id.tvOrderSuret).setOnClickListener(this);
	}

	/**
	 * Always resets the choice to the regular ticket, so reusing the popup for another offer does
	 * not carry over a VIP pick.
	 */
	public void setData(boolean isGroup,boolean IsInit, List<Entity_GoodsList> list)
	{
		IsGroup=isGroup;
		IsInitiate=IsInit;
		GoodList=list;
		tvCommonTicket.setText(IsGroup?"团购普通票":"普通票");
		tvVipTicket.setText(IsGroup?"团购VIP票":"VIP票");
		setTicketType(false);
	}
	
	public PopWindowForSelectTicket setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public Object getTag() {
		return tag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCommonTicket:
			setTicketType(false);
			break;
		case R.id.tvVipTicket:
			setTicketType(true);
			break;
		case R.id.tvOrderSuret:
			// The listener is optional, and the popup closes either way.
			if (null != onClickListener)
				onClickListener.onselectTicketListener(this, IsGroup,IsInitiate, isVip());
			dismiss();
			break;
		case R.id.ivClose:
			dismiss();
			break;
		// Covers taps on the full-screen backdrop.
		default:
			dismiss();
			break;
		}
	}

	private void setTicketType(boolean b) {
		tvCommonTicket.setSelected(!b);
		tvVipTicket.setSelected(b);
		// With no goods or no matching type, the selection still changes but the old text stays on
		// screen.
		Entity_GoodsList entity_goodsList = GetGood(GoodList, b);
		if (entity_goodsList != null)
		{
			tvExplain.setText(entity_goodsList.getNote());
			// Group purchases show team_price and others show goods_price. The original price
			// appears with a strikethrough.
			tvPrice.setText(IsGroup?entity_goodsList.getTeam_price():entity_goodsList.getGoods_price());
			tvOriginalPrice.setText("原价："+entity_goodsList.getOri_price());
			tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		}
	}

	private Entity_GoodsList GetGood(List<Entity_GoodsList> goods_list, boolean IsVip) {
		// The first match wins: type 1 is the regular ticket and type 2 the VIP one.
		if (goods_list.size() > 0) {
			for (int i = 0; i < goods_list.size(); i++) {
				Entity_GoodsList entity_goodsList = goods_list.get(i);
				if (IsVip) {
					if (entity_goodsList.getGoods_type() == 2) {
						return entity_goodsList;
					}
				} else {
					if (entity_goodsList.getGoods_type() == 1) {
						return entity_goodsList;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The VIP button's selected state is the only record of the choice. setTicketType keeps the
	 * two buttons opposite.
	 */
	private Boolean isVip() {
		return tvVipTicket.isSelected();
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

	protected OnClickListener onClickListener;

	public void setOnSelectListener(OnClickListener onSelectListener) {
		this.onClickListener = onSelectListener;
	}

	public interface OnClickListener {
		void onselectTicketListener(PopWindowForSelectTicket pw,boolean IsGruop, boolean IsInitiate, boolean IsVip);
	}
}
