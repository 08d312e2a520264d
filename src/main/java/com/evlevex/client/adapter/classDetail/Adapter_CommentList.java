/*
 * Binds top-level comments through BaseQuickAdapter, with load-more paging supplied by
 * BaseLoadMoreModule. Each row shows counts, title, content, author, avatar and a marker for
 * featured comments. When replies exist, a row also shows a preview of the first reply. Taps on
 * the share and like views are not handled here but reported through the adapter's child click
 * listener.
 */
package com.evlevex.client.adapter.classDetail;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evlevex.client.R;
import com.evlevex.client.model.comment.Entity_Comment;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.List;

public class Adapter_CommentList extends BaseQuickAdapter<Entity_Comment, BaseViewHolder> implements LoadMoreModule {
    public Adapter_CommentList(List<Entity_Comment> data) {
        super(R.layout.adapter_classdetail_comment, data);

        // Registering these ids is what makes BaseQuickAdapter dispatch their clicks to the child
        // click listener the caller sets.
        addChildClickViewIds(R.id.tv_ShareComment,R.id.tv_ZanNum);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Entity_Comment item) {
        // Null and empty reply lists are treated alike: both hide ll_HotComment and skip the
        // preview below.
        boolean hasZanChild=item.getChild_comments()!=null&&item.getChild_comments().size()>0;
        viewHolder.setText(R.id.tv_CommentNum,""+item.getHuifu_nums())
                .setText(R.id.tv_ZanNum,""+item.getZan_nums())
                .setText(R.id.tv_CommentTitle,item.getTitle())
                .setText(R.id.tv_CommentContent,item.getContent())
                .setText(R.id.tv_CommentInfo,item.getCreate_time_exp()+"  "+item.getIntro())
                .setText(R.id.tv_CommentNickName,item.getNickname())
                .setGone(R.id.iv_Jing,item.getIs_jin()!=1)
                .setGone(R.id.ll_HotComment,!hasZanChild);
        // The like view is selected only when is_zan equals 1.
        viewHolder.getView(R.id.tv_ZanNum).setSelected(item.getIs_zan()==1);

        AppUtil.setImgByUrl(viewHolder.getView(R.id.iv_CommentHead),item.getHead_pic_url());



        if(hasZanChild){
            List<Entity_Comment> childs= item.getChild_comments();
            // Only the first child comment is previewed. Its nickname and content are wrapped in
            // coloured font tags and rendered through Html.fromHtml.
            Entity_Comment hotC=childs.get(0);
            viewHolder.setText(R.id.tv_CommentZanChildNum,hotC.getZan_nums()+"赞");

            ((TextView) viewHolder.getView(R.id.tv_HotCommentChildContent)).setText(
                    Html.fromHtml("<font color=#576B95>"+hotC.getNickname()+"：</font>"+"<font color=#333333>"+hotC.getContent()+"</font>"));
        }
    }

    /**
     * Supplies BaseQuickAdapter with a load-more module bound to this adapter; the adapter
     * argument passed in is not used.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(this);
    }
}
