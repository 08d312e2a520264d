/*
 * Shows a class's comments as a paged, sortable list and lets the user open, share or like them.
 * The class comes in through onEvent, but the list loads only when chapter data arrives or on a
 * later reload. Every reload path sets page to 1, and getCommentListReq sends the current page and
 * sortType. Load-more sends the next page without a reset. After a successful like, or after a new
 * sort order is picked, eventBus is called directly with code 308, which reloads from page 1.
 * dataList is shared with the adapter, and the response handler fills it.
 */
package com.evlevex.client.ui.fragment.home.classDetail.v3;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_CommentList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.comment.Entity_Comment;
import com.evlevex.client.model.comment.Entity_CommentList;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.lession.Request_commentLessonsList;
import com.evlevex.client.request.lession.Request_commentLikes;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_CommentDetial;
import com.evlevex.client.ui.popwindow.class_detail.OnSortListener;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForNoteMenu;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForSelectCommentPublishSort;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_Class_YaJi extends BaseFragment implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    @ViewInject(R.id.rv_CommentList)
    public MyRecyclerView rv_CommentList;
    @ViewInject(R.id.tv_CommentSort)
    public TextView tv_CommentSort;
    protected View emptyView;
    private Adapter_CommentList adapterCommentList;
    private List<Entity_Comment> dataList;
    /**
     * Next page to ask for; it goes up by one after each successful list response and is set back
     * to 1 before a reload.
     */
    private int page = 1;
    /**
     * Index of the sort option picked in the sort popup, sent with every list request; it starts
     * at 0.
     */
    private int sortType;
    protected Entity_Chapter entity_chapter;


    protected PopWindowForNoteMenu popWindowForNoteMenu;
    protected PopWindowForSelectCommentPublishSort popWindowForSelectCommentPublishSort;
    protected String chapterId;


    protected Entity_Class entity_class;

    public static Fragment_Class_YaJi newInstance() {
        return new Fragment_Class_YaJi();
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        emptyView = AppUtil.getNoValueView(getFragmentActivity(), getString(R.string.str_NoValue));
        emptyView.setVisibility(View.VISIBLE);

        rv_CommentList.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));

        // The adapter is built on this same list, so the handlers change dataList and then notify
        // the adapter.
        dataList = new ArrayList();
        adapterCommentList = new Adapter_CommentList(dataList);
        adapterCommentList.setEmptyView(emptyView);
        rv_CommentList.setAdapter(adapterCommentList);
        adapterCommentList.setOnItemChildClickListener(this);
    }

    @Override
    public void onBind() {
        super.onBind();
        emptyView.setOnClickListener(this);
        adapterCommentList
                .getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCommentListReq();
            }
        });
        adapterCommentList.setOnItemClickListener(this);
    }


    @Override
    public Object onEvent(int eventCode, Object data) {
        switch (eventCode) {
            case AppCommInfo.EventCode.sendData:
                if (data != null && data instanceof Entity_Class) {
                    // Only stores the class; it does not load, because the list needs the class
                    // before a request can be built.
                    entity_class = (Entity_Class) data;
                }
                break;
            case AppCommInfo.EventCode.SendChapterData:
                if (data != null && data instanceof Entity_Chapter) {
                    // New chapter data starts the list again from page 1 for the stored class.
                    entity_chapter = (Entity_Chapter) data;
                    chapterId = entity_chapter.getId();
                    page = 1;
                    getCommentListReq();
                }
                break;
        }
        return super.onEvent(eventCode, data);
    }

    protected void getCommentListReq() {
        // Nothing is sent until a class has arrived through onEvent, so early reload triggers do
        // nothing.
        if (entity_class != null) {
            Request_commentLessonsList request_commentLessonsList = new Request_commentLessonsList(page, entity_class.getId() + "");
            request_commentLessonsList.sort = sortType;
            showAndDismissLoadDialog(true);
            SendRequest(request_commentLessonsList);
        }
    }

    private void addCommentsLikesReq(String comment_id) {
        // The request carries both the comment id and the current class id.
        Request_commentLikes request_commentLikes = new Request_commentLikes(comment_id, entity_class.getId() + "");
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_commentLikes);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        MLog.e("ggggg", "边境：" + response.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.commentLessonsList:
                if (response_comm.succeed()) {
                    Entity_CommentList entity_commentList = response_comm.getDataToObj(Entity_CommentList.class);
                    List<Entity_Comment> comment_list = entity_commentList.getData();
                    // A first-page reply replaces the list; later pages are added after it.
                    if (page < 2) {
                        dataList.clear();
                    }
                    dataList.addAll(comment_list);
                    adapterCommentList.notifyDataSetChanged();
                    page++;
                    // Fewer than 10 comments in a page ends load-more; a full page of 10 keeps it
                    // open.
                    if (comment_list.size() < 10) {
                        adapterCommentList.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapterCommentList.getLoadMoreModule().loadMoreComplete();
                    }

                } else {
                    Toa(response_comm.getErrMsg());
                    adapterCommentList.getLoadMoreModule().loadMoreFail();
                }
                break;
            case RequestInfo.mRequestType.commentLikes:
                if (response_comm.succeed()) {
                    // Calls the handler directly rather than posting on the bus, so the list
                    // reloads from page 1 and shows the like count from the server.
                    eventBus(new Event_LSYJ(308));
                } else {
                    Toa(response_comm.getErrMsg());
                }
                break;
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        // Only list failures touch the load-more state; a failed like only shows its message.
        if (response.getRequestTypeId() == RequestInfo.mRequestType.commentLessonsList)
            adapterCommentList.getLoadMoreModule().loadMoreFail();
    }

    @Subscribe
    public void eventBus(Event_LSYJ event) {
        if (event == null) return;
        switch (event.getCode()) {
            case 308:
                // Code 308 is the reload trigger used here, both from the bus and from the like
                // and sort handlers.
                page = 1;
                getCommentListReq();
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_ShareComment:
                // The share popup is built once and reused; a null note is passed because a
                // comment, not a note, is being shared.
                if (popWindowForNoteMenu == null)
                    popWindowForNoteMenu = new PopWindowForNoteMenu(getFragmentActivity(), false);
                popWindowForNoteMenu.setShareInfo(dataList.get(position).getShare_info(), null);
                popWindowForNoteMenu.show();
                break;
            case R.id.tv_ZanNum:
                addCommentsLikesReq("" + dataList.get(position).getId());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Needs entity_chapter, which is set only by a SendChapterData event.
        Activity_CommentDetial.open(getFragmentActivity(), entity_chapter.getId(), entity_chapter.getId(), dataList.get(position));
    }

    /**
     * The annotation binds the sort label, while onBind registers the empty view, so both clicks
     * arrive here.
     */
    @ClickEvent(R.id.tv_CommentSort)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_CommentSort:
                // The sort popup and its listener are built on first use only; later taps show the
                // same popup below the label.
                if (popWindowForSelectCommentPublishSort == null) {
                    popWindowForSelectCommentPublishSort = new PopWindowForSelectCommentPublishSort(getFragmentActivity());
                    popWindowForSelectCommentPublishSort.setOnSortListener(new OnSortListener() {
                        @Override
                        public void onSort(PopupWindow pop, int pos, String name) {
                            tv_CommentSort.setText(name);
                            // The popup's position becomes the sort value for the following
                            // requests, and the reload starts again from page 1.
                            sortType = pos;
                            eventBus(new Event_LSYJ(308));
                        }
                    });
                }
                popWindowForSelectCommentPublishSort.show(tv_CommentSort);
                break;
            case R.id.layout_novalues:
                // Tapping the empty view retries from page 1 with the current sort.
                page = 1;
                getCommentListReq();
                break;
        }
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return "雅集";
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_yaji;
    }
}
