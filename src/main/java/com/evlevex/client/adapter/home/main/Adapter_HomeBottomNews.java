/*
 * Binds news rows whose layout is chosen by view type, and sets the adapter as click listener on
 * each row's close button; no item fields are bound to the views.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_HomeBottomNews extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_HomeBottomNews(Context context, List<Entity_Class> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        int res=R.layout.adapter_homebottom_news;
        // View type 2 gives the video layout. Type 0 and every other type use the plain news
        // layout.
        switch (viewType){
            case 0:
                res=R.layout.adapter_homebottom_news;
                break;
            case 2:
                res=R.layout.adapter_homebottom_news_video;
                break;
        }
        return res;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Class itemData, RViewHold vhHold) {
        vhHold.setViewOnlickEvent(R.id.tv_CloseNews,this);

    }

    /**
     * The view type equals the position, so only the row at position 2 uses the video layout. Each
     * position also forms its own recycling pool.
     */
    @Override
    protected int getItemType(int position, Entity_Class itemData) {
        return position;
    }
}
