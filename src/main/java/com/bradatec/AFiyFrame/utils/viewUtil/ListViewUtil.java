/*
 * Sizes a ListView's layout height from the measured heights of its adapter's item views plus the
 * divider gaps between them. One variant multiplies the first item's height by a row count.
 * Another measures each item, optionally skipping the first and last. A third only returns the
 * first item's height, or -1 when there is nothing to measure.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class ListViewUtil {

	
	/**
	 * 按第一个item的高度计算listview的高度，itemClickPosition==-1时按全部item计算
	 * @param listView
	 * @param itemClickPosition
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int itemClickPosition) {
		// itemClickPosition is used as a row count, with -1 meaning every adapter item; for
		// example a 120 px first item, 3 rows and a 2 px divider give 360 + 2*2 = 364.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int itemLength = itemClickPosition!=-1?itemClickPosition:listAdapter.getCount();
		int defaultAllLength = itemLength;
		if (listAdapter.getCount() > 0) {
			// The view is built with no recycled view, and measure(0, 0) passes UNSPECIFIED specs
			// on both axes, so the item reports its natural size.
			View listItem = listAdapter.getView(0, null, listView);
			listItem.measure(0, 0);
			int height = listItem.getMeasuredHeight();
			// The loop adds the first item's height once per row, so all rows are taken to be as
			// tall as the first one.
			while (itemLength>0){
				totalHeight += height;
				itemLength--;
			}

			// getLayoutParams must return non-null, so the list needs layout params before this is
			// called; setLayoutParams then requests a new layout with the height.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (defaultAllLength - 1));
			listView.setLayoutParams(params);
		}
	}
	/**
	 * 根据各个item的高度设置ListView的高度
	 *
	 * @param listView
	 * @param isAlwayHideFirstAndLast 总是减去第一和最后一个
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, boolean isAlwayHideFirstAndLast) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		// When the flag is true, index 0 and the last index are skipped; with 5 items, only
		// indexes 1 to 3 are measured.
		int start=isAlwayHideFirstAndLast  ? 1 : 0;
		int end=isAlwayHideFirstAndLast  ? listAdapter.getCount()-1 : listAdapter.getCount();
		for (int i = start; i < end; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			int height = listItem.getMeasuredHeight();
			totalHeight += height;
			MLog.d("测量的一个item高度=="+listItem.getMeasuredHeight()+"@"+i);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Divider gaps are counted from the full adapter count, whatever the flag.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 获取item高度
	 * @param listView
	 * @return
	 */
	public static int getListViewItemHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		// A result of -1 means there is no adapter or the adapter is empty, so callers must check
		// for it before using the height.
		if (listAdapter == null || listAdapter.getCount() == 0) {
			// pre-condition
			return -1;
		}

		//测量第一个item
		View listItem = listAdapter.getView(0, null, listView);
		listItem.measure(0, 0);
		int height = listItem.getMeasuredHeight();

		return height;
	}
}
