/*
 * Shows a chapter's detail text. When onEvent receives SendChapterData carrying an Entity_Chapter,
 * it puts getChapter_details() into tv_MasterDesc; every event, handled or not, is still passed to
 * the base class.
 */
package com.evlevex.client.ui.fragment.home.classDetail;

import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;

@Deprecated
public class Fragment_Class_Instruction extends BaseFragment {

    @ViewInject(R.id.tv_MasterDesc)
    public TextView tv_MasterDesc;




    public static Fragment_Class_Instruction newInstance(){

        return new Fragment_Class_Instruction();
    }

    @Override
    protected void DataInit() {
        super.DataInit();

    }
    @Override
    public Object onEvent(int code, Object event) {

        if(code==AppCommInfo.EventCode.SendChapterData){
            MLog.e("eeeee","SendChapterData收到了文稿数据");
            // Payloads that are null or not an Entity_Chapter are ignored here.
            if(event!=null&&event instanceof Entity_Chapter){
                Entity_Chapter entity_chapter=(Entity_Chapter)event;
                tv_MasterDesc.setText(entity_chapter.getChapter_details());
            }
        }
        return super.onEvent(code, event);
    }

    @Override
    public String getFragmentTag() {

        // Fragment_Class_Manuscript sends chapters to this fragment with SendBrotherFragment by
        // this exact tag, so the two strings must match.
        return "课程总览";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_instruction;
    }

}
