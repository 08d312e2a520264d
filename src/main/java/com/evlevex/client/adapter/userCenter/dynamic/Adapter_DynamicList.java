/*
 * Renders a user activity feed from one shared layout, where the entry's own type value chooses
 * which sections of the row are flagged visible and which detail fields are filled. Header fields
 * (time, nickname, avatar, type label) are set for every entry, then a switch on the type fills
 * the section-specific fields from the nested info object when it exists. Seven child views route
 * their clicks to this adapter.
 */
package com.evlevex.client.adapter.userCenter.dynamic;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.userCenter.dynamic.Entity_Dynamic;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_DynamicList extends BaseRecycleAdapter<Entity_Dynamic> {
    public Adapter_DynamicList(Context context, List<Entity_Dynamic> list) {
        super(context, list);

    }

    @Override
    protected void ViewByDataUp(int index, int type, Entity_Dynamic item, RViewHold vih) {
        // The type passed in by the list is overwritten with the item's own type, so the section
        // choice follows the data rather than the view type.
        type = item.getType();
        // Every visibility flag is set on each bind because all types share one layout; for
        // example type 7 flags ll_DynamicNote, cv_OtherInfo and emptyView on and the class,
        // content, edit, bottom tab and more-button sections off.
        vih.setText(R.id.tv_DynamicTime, item.getCreate_time_exp_new())
                .setText(R.id.tv_DynamicUserName, item.getNickname())
                .setImageViewUrl(R.id.iv_DynamicUserHead, item.getHead_pic_exp())
                .setText(R.id.tv_DynamicType, item.getType_exp())
                .setViewVisbleByGone(R.id.ll_DynamicClass, type == 2||type == 3||type ==1||type ==4)
                .setViewVisbleByGone(R.id.ll_DynamicNote, type == 7||type == 6||type == 8||type ==9||type==10)
                .setViewVisbleByGone(R.id.ll_DynamicContent, type ==1)
                .setViewVisbleByGone(R.id.cv_OtherInfo, type!=5)
                .setViewVisbleByGone(R.id.cv_EditInfo, type==5)
                .setViewVisbleByGone(R.id.rl_BottomTab, type==1)
                .setViewVisbleByGone(R.id.emptyView, type!=1)
                .setViewVisbleByGone(R.id.iv_NoteMore, type==1)
                .setViewOnlickEvent(R.id.tv_ShareDynamic,this)
                .setViewOnlickEvent(R.id.ll_DynamicNote,this)
                .setViewOnlickEvent(R.id.tv_MyNoteZanListNum,this)
                .setViewOnlickEvent(R.id.cv_EditInfo,this)
                .setViewOnlickEvent(R.id.tv_CommentNum ,this)
                .setViewOnlickEvent(R.id.iv_NoteMore ,this)
                .setViewOnlickEvent(R.id.ll_DynamicClass ,this)
        ;
        // Type 5 and any type outside 1 to 4 and 6 to 10 match no case, so only the header fields
        // are filled for them.
        switch (type) {
            case 1:
                if (item.getInfo() != null) {
                    // Type 1 is the only type with counts, like state and the post body; the like
                    // view is marked selected when is_zan is 1 and the pin mark is flagged only
                    // when is_top is 1.
                    vih.setViewVisbleByGone(R.id.iv_Jing, item.getInfo() != null && item.getInfo().getIs_top() == 1)
                            .setText(R.id.tv_CommentNum, item.getInfo().getComments_nums())
                            .setText(R.id.tv_MyNoteZanListNum, item.getInfo().getZan_nums())
                            .setSelect(R.id.tv_MyNoteZanListNum, item.getInfo().getIs_zan() == 1)
                            .setText(R.id.tv_DynamicContent, item.getInfo().getContent())
                            .setImageViewUrl(R.id.iv_DynamicBg, item.getInfo().getPicture_vertical_img())
                            .setText(R.id.tv_DynamicTitle, item.getInfo().getLesson_name())
                            .setText(R.id.tv_MasterName, item.getInfo().getMaster_name());
                }
                break;
            case 2:
            case 3:
            case 4:
                // Types 2 to 4 fill only the lesson cover, title and master name inside the class
                // section flagged visible above.
                if (item.getInfo() != null) {
                    vih.setImageViewUrl(R.id.iv_DynamicBg, item.getInfo().getPicture_vertical_img())
                            .setText(R.id.tv_DynamicTitle, item.getInfo().getLesson_name())
                            .setText(R.id.tv_MasterName, item.getInfo().getMaster_name());
                }
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // Note types 6 to 10 fill only the note text and flag the pin mark when is_top is
                // 1.
                if (item.getInfo() != null) {
                    vih.setViewVisbleByGone(R.id.iv_OtherJing, item.getInfo() != null && item.getInfo().getIs_top() == 1)
                            .setText(R.id.tv_DynamicNoteContent, item.getInfo().getContent());
                }
                break;
        }

    }

    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_dynamic_list;
    }

}
