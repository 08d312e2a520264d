/*
 * Shows one class's chapter list so the user can pick a chapter, then hands the pick back to the
 * caller as an activity result. DataInit finds where the passed-in chapter sits in the class's
 * list and gives the list and that position to the adapter. From then on the adapter's index is
 * the only selection state. It is read back when the user presses the right toolbar button or taps
 * the marked row again.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_SelectCommentChapter;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.List;

public class Activity_SelectCommentLessionChapter extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick {

    /**
     * Starts with request code 1000, so the caller gets that code and, on RESULT_OK, the chosen
     * chapter under the "data" extra. A null activity starts nothing.
     */
    public static void open(Activity activity, Entity_Class entityClass, Entity_Chapter entity_chapter) {
        if (activity == null)
            return;

        Intent intent = new Intent(activity, Activity_SelectCommentLessionChapter.class);
        if (activity instanceof Activity) {
            ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
        }
        intent.putExtra("entityClass", entityClass);
        intent.putExtra("entity_chapter", entity_chapter);
        activity.startActivityForResult(intent, 1000);
    }

    @ViewInject(R.id.rv_ChapterList)
    public RecyclerView rv_ChapterList;
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    protected Entity_Class entity_class;
    protected Entity_Chapter entity_chapter;
    protected Adapter_SelectCommentChapter adapter_selectCommentChapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectcommentchapter;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Both extras and the chapter list must be non-null, because they are used here without
        // checks.
        entity_class = (Entity_Class) getIntent().getSerializableExtra("entityClass");
        entity_chapter = (Entity_Chapter) getIntent().getSerializableExtra("entity_chapter");

        List<Entity_Chapter> list = entity_class.getChapter_list();
        // Stays 0 when no id matches, so the first chapter is then preselected. If the id matches
        // the chapter at position 3, inde becomes 3.
        int inde = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(entity_chapter.getId())) {
                inde = i;
                break;
            }
        }

        rv_ChapterList.setLayoutManager(new LinearLayoutManager(this));
        adapter_selectCommentChapter = new Adapter_SelectCommentChapter(this, list,inde);
        rv_ChapterList.setAdapter(adapter_selectCommentChapter);


    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // Needs the adapter that DataInit creates.
        adapter_selectCommentChapter.setRClick(this);

    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {
        // Returns whatever row is marked, including the preselected one if the user changed
        // nothing.
        int position = adapter_selectCommentChapter.getIndex();
        Entity_Chapter data = adapter_selectCommentChapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View itemView, int position) {
        // With index 2, tapping row 4 only marks row 4, and tapping row 4 again returns that
        // chapter. Passing nulls works because onRightEvent ignores its arguments.
        if (adapter_selectCommentChapter.getIndex() == position) {
            onRightEvent(null, null);
        } else {
            adapter_selectCommentChapter.setIndex(position);
        }
    }
}
