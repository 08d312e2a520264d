/*
 * Configures a swipe list so that every row gets one right-side menu item with text, an icon and
 * styling. The creator builds a new item from the given context each time the list asks for a
 * row's menu. It receives the row's view type but adds the same single item for every type, so all
 * rows show an identical menu.
 */
package com.evlevex.client.view.swipeRecyclerView;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.evlevex.client.R;
import com.evlevex.client.view.recyclerview.SwipeMenu;
import com.evlevex.client.view.recyclerview.SwipeMenuCreator;
import com.evlevex.client.view.recyclerview.SwipeMenuItem;
import com.evlevex.client.view.recyclerview.SwipeRecyclerView;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class RecyclerUtil {
    public static void initRecycler(SwipeRecyclerView  swipeRecyclerView,final Context mContext){
        swipeRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

                // The view type is only logged and does not change the menu that is built.
                MLog.d("aaaaa", "viewType=" + viewType);
                //添加右边侧滑
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(mContext);
                swipeMenuItem.setText("取消收藏");//设置文字
                swipeMenuItem.setDrawId(R.mipmap.ic_collect_cancel);//添加图片
                // Converts 16 dp to pixels for the current screen density, so the gap looks the
                // same on every screen.
                swipeMenuItem.setPaddingRight(DisplayUtil.dip2px(mContext, 16));//设置距右边距离
                swipeMenuItem.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);//设置位置为控件的左边居中
                swipeMenuItem.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽 (默认为recycler宽度) 500则代表500像素
                swipeMenuItem.setTextSize(10);//设置字体大小
                swipeMenuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置高(默认item的高度) 500则代表500像素
                // Text colour comes from a colour resource, while the text size is passed as a
                // plain number.
                swipeMenuItem.setTextColorResource(R.color.color_1D1D1D);
                //添加到右边菜单侧滑中
                swipeRightMenu.addMenuItem(swipeMenuItem);
            }
        });

    }
}
