/*
 * Lists company articles in one row layout that picks one of three picture styles from the
 * article's image type and size type, and shows a pin icon before the title of pinned articles.
 * Multi-picture rows hold a nested three-column grid whose adapter is created once per row view
 * and rebound with each article's picture list. The nested adapter carries the article id and
 * reports picture clicks back here, which opens the article page for that id.
 */
package com.evlevex.client.adapter.userCenter.heguang;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.he_guang_tong_chen.Entity_HGTC_Article;
import com.evlevex.client.ui.activity.userCenter.heguangtongchen.Activity_CompanyNewsH5;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.List;

public class Adapter_CompanyNewsList extends BaseRecycleAdapter<Entity_HGTC_Article> implements OnRItemClick {
    public Adapter_CompanyNewsList(Context context, List<Entity_HGTC_Article> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int index, int type, Entity_HGTC_Article item, RViewHold vih) {

        // Image type 1 means a picture grid; image type 0 uses the size type, where 1 shows the
        // big picture block and 0 the right-side picture.
        int imgType=item.getImg_type();

        int imgSizeType=item.getImg_size_type();

        // Example: image type 0 with size type 0 flags riv_RightPic on and spaceView off; every
        // other combination flags spaceView on. The bottom divider flag is false only on the last
        // row.
        vih.setViewVisbleByGone(R.id.bottomLine,index!=getItemCount()-1)
            .setViewVisbleByGone(R.id.rfl_BigPic,imgType==0&&imgSizeType==1)
            .setViewVisbleByGone(R.id.rv_PicList,imgType==1)
            .setViewVisbleByGone(R.id.riv_RightPic,imgType==0&&imgSizeType==0)
            .setViewVisbleByGone(R.id.spaceView,!(imgType==0&&imgSizeType==0))
            .setText(R.id.tv_VideoTime,item.getVideo_seconds_exp())
            .setImageViewUrl(R.id.riv_VideoBg,item.getCover_img())
            .setImageViewUrl(R.id.riv_RightPic,item.getCover_img())
            .setText(R.id.tv_NewsTime,item.getCreate_time_exp());
        if(imgType==1){
            MyRecyclerView rv_PicList_Parent=(MyRecyclerView) vih.getView(R.id.rv_PicList);
            RecyclerView.Adapter adapter= rv_PicList_Parent.getAdapter();
            // A row view seen for the first time has no inner adapter, so the grid layout manager
            // and adapter are set up once; a recycled row only swaps in the new picture list.
            if(adapter==null){
                rv_PicList_Parent.setLayoutManager(new GridLayoutManager(getContext(),3));
                adapter=new Adapter_CompanyNewsList_PicItem(getContext(),item.getCover_img_array());
                rv_PicList_Parent.setAdapter(adapter);
            }
            else{
                ((Adapter_CompanyNewsList_PicItem)adapter).setList(item.getCover_img_array());

            }
            Adapter_CompanyNewsList_PicItem adapter_child=((Adapter_CompanyNewsList_PicItem)adapter);

            // The parent id and click target are reset on every bind because a recycled inner
            // adapter would otherwise still carry the previous article's id.
            adapter_child.setParentId(item.getId());
            adapter_child.setRClick(this);
        }


        TextView tv_NewsTitle=vih.getTextView(R.id.tv_NewsTitle);


        // Pinned articles get their title from TextViewUtil with the top mipmap placed at its
        // left; other titles are set as plain text, which also clears the icon on a recycled row.
        if(item.getIs_top()==1){

            tv_NewsTitle.setText(TextViewUtil.setLeftImage(getContext(),R.mipmap.ic_article_top,item.getTitle()));

        }

        else
        tv_NewsTitle.setText(item.getTitle());




    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> Adapter, View v, int position) {
        // The clicked position is ignored: any picture in the grid opens the same article,
        // identified by the id stored on the inner adapter.
        Activity_CompanyNewsH5.open(getContext(),((Adapter_CompanyNewsList_PicItem)Adapter).getParentId());
    }

    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_companynew_onepic;
    }
}
