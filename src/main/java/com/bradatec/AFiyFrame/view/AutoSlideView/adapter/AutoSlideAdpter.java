/*
 * Adapts a list of Entity_AutoSlide items for the auto-rolling list. Every row uses the same
 * inflated layout and gets its text set. It shows a left image taken either from a URL string or
 * from a drawable resource id.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.adapter.CommViewHoldView;
import com.bradatec.AFiyFrame.base.adapter.MyBaseAdpter;

import java.util.List;

/****
 * 
 * 
 * 自动滚动列表适配器
 */
public class AutoSlideAdpter<T extends Entity_AutoSlide> extends MyBaseAdpter<T>
{
	public AutoSlideAdpter(Context context, List<T> list)
	{
		super(context, list);
	}

	@Override
	protected int getItemType(int postion, T bean)
	{
		// Only one row type exists, so every position reports type 0.
		return 0;
	}

	@Override
	protected View getItemView(int viewTyoe, int postion, LayoutInflater mLayoutInflater)
	{
		View Lay = null;
		// Inflated with a null parent, so the root's XML layout attributes are not turned into
		// layout params at this point.
		Lay = mLayoutInflater.inflate(R.layout.layout_auto_slide_item, null);
		return Lay;
	}

	@Override
	protected void ViewByDataUp(int viewTyoe, int postion, T bean, CommViewHoldView mCommViewHoldView)
	{
		/** 赋值文字 **/
		
		mCommViewHoldView.setText(R.id.list_item_tex, bean.getText());
		/** 赋值图片 **/
		if (!TextUtils.isEmpty(bean.getLeftImg()))
		{
			// A non-empty URL string wins over the resource id, and the resource is used only when
			// positive; with neither, the image view is left unchanged.
			mCommViewHoldView.setImageViewUrl(R.id.list_item_type, bean.getLeftImg());
		} else if (bean.getLeftImgRes() > 0)
		{
			mCommViewHoldView.setImageViewSrcRes(R.id.list_item_type, bean.getLeftImgRes());
		}

	}

}
