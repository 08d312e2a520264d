package com.bradatec.AFiyFrame.view.swipeView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;

public class SwipeListUtil {
	
	/**
	 * Gives every row of the list a single 50 dp wide delete item with white 15-size text on the
	 * given background.
	 */
	public static void initListView(final Context context, SwipeMenuListView swipeListView, final int bgColor) {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(context);
				// set item background
				openItem.setBackground(getDrawable(context,bgColor));
				// set item width
				openItem.setWidth(dp2px(50));
				// set item title
				openItem.setTitle("删除");
				openItem.setTitleColor(Color.parseColor("#ffffff"));
				// set item title fontsize
				openItem.setTitleSize(15);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		swipeListView.setMenuCreator(creator);
	}
	public static int dp2px(int dp) {
		// Uses the display metrics of the app-wide resources, so it works without a Context; for
		// example, 50 dp at density 2.0 gives 100 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
		AFiyFrame.
				$().getResources().getDisplayMetrics());
}
	 public static Drawable getDrawable(Context context, int id) {
	        return context.getResources().getDrawable(id);
	 }
}
