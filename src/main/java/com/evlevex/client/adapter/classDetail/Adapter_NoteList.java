/*
 * Binds notes with load-more paging through BaseQuickAdapter. Each row shows author, avatar, time,
 * comment and like counts, and a sentence naming the chapter the note belongs to. Pinned notes get
 * an image placed before their content. Taps on avatar, like count and menu are passed to the
 * caller's child click listener.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evlevex.client.R;
import com.evlevex.client.model.Entity_Note;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.RadiusBackgroundSpan;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;

import java.util.List;

public class Adapter_NoteList extends BaseQuickAdapter<Entity_Note, BaseViewHolder> implements LoadMoreModule {
    /**
     * Needed by the resource-based helpers TextViewUtil.setLeftImage and DisplayUtil.sp2px, which
     * this adapter calls with it.
     */
    protected Context context;

    public Adapter_NoteList(List<Entity_Note> data, Context context) {
        super(R.layout.adapter_classdetail_notelist, data);
        this.context=context;
        addChildClickViewIds(R.id.iv_NoteUserHead,R.id.tv_ZanNum,R.id.tv_NoteMenu);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Entity_Note item) {
        // A period of 0 hides the chapter sentence; any other value, e.g. 3, is shown inside
        // "我在第3小节…".
        int chapId=item.getPeriod();

        viewHolder.setText(R.id.tv_NoteContent, item.getContent())
                .setText(R.id.tv_NoteTime,item.getCreate_time_exp())
                .setText(R.id.tv_NoteNickname,item.getNickname())
                .setGone(R.id.tv_NoteChapterIndex,chapId==0)
                .setText(R.id.tv_NoteChapterIndex, "我在第"+item.getPeriod()+"小节记录了我的学习笔记，我们一块学习进步")
                .setText(R.id.tv_NoteCommentNum,"评论"+item.getComments_nums())
                .setText(R.id.tv_ZanNum,"赞"+item.getZan_nums());

        // The like view is selected only when is_zan equals 1.
        viewHolder.getView(R.id.tv_ZanNum).setSelected(item.getIs_zan()==1);

        AppUtil.setImgByUrl((((MyCircleImageView)viewHolder.getView(R.id.iv_NoteUserHead))),item.getHead_pic_exp());

        // The content set in the chain above is replaced here in both branches. A pinned note
        // (is_top 1) gets the ic_jing image placed before its text.
        TextView tvRichHtml=viewHolder.getView(R.id.tv_NoteContent);
        if(item.getIs_top()==1){
            tvRichHtml.setText(TextViewUtil.setLeftImage(context,R.mipmap.ic_jing,item.getContent()));
        }

        else
            tvRichHtml.setText(item.getContent());
    }

    /**
     * When hasJing is true, prefixes "精  " and styles only the character at index 0 with 11sp
     * text, a rounded background of radius 5 and white foreground. Otherwise the content is shown
     * unchanged.
     */
    private void setTvRadusBg(TextView tv,String content,boolean hasJing){

        SpannableStringBuilder rtSb = new SpannableStringBuilder((hasJing?"精  ":"")+content);
        if(hasJing){
            rtSb.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 11)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RadiusBackgroundSpan rds=new RadiusBackgroundSpan(Color.parseColor("#FF8F1F"),5);
            rtSb.setSpan(rds, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rtSb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(rtSb);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(this);
    }
}
