package com.evlevex.client.adapter.userCenter.heguang;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

/**
 * Shows class cards in a two-column grid through a quick adapter with load-more support, spacing
 * the cards by giving even and odd positions mirrored margins on an inner line view.
 */
public class Adapter_HeGuangClassList extends BaseQuickAdapter<Entity_Class, BaseViewHolder> implements LoadMoreModule {

    protected Context context;

    public Adapter_HeGuangClassList(Context context, List<Entity_Class> entityClasses) {
        super(R.layout.adapter_heguangclasslist,entityClasses);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder vih, Entity_Class item) {
        // The position comes from looking the item up in the adapter's data, so the margin side
        // follows its place in the list.
        int index=getItemPosition(item);

        vih.setText(R.id.tv_ClassTitle,item.getLesson_name());
        vih.setText(R.id.tv_ClassTime,item.getTotal_times_exp());

        AppUtil.setImgByUrl(vih.getView(R.id.rri_ClassBg),item.getPicture_vertical_img());

        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)vih.getView(R.id.gridLine).getLayoutParams();
        // Even positions get a 4 dp start margin and no end margin; odd ones get no start margin
        // and a 4 dp end margin. Example: index 3 gives start 0 and end 4 dp.
        layoutParams.setMarginStart(DisplayUtil.dip2px(context,index%2==1?0:4));
        layoutParams.setMarginEnd(DisplayUtil.dip2px(context,index%2==0?0:4));
        // The layout params are set back on the view so the changed margins are applied.
        vih.getView(R.id.gridLine).setLayoutParams(layoutParams);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(this);
    }
}
