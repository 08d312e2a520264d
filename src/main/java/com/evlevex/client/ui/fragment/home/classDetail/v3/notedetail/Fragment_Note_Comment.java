/*
 * Displays the comments of one note in a list and lets each comment expand or collapse its replies
 * page by page. The note id comes from the arguments set by newInstance, DataInit builds the list,
 * empty view and adapter, and onBind then attaches the click handlers, so DataInit has to run
 * first. Reply pages are fetched by GetCommentsChildReq, which tags each request with the
 * comment's list position, and onResponseOk reads that tag back to find the row to merge into.
 * Reply taps are not handled here but passed out through OnCommentListener.
 */
package com.evlevex.client.ui.fragment.home.classDetail.v3.notedetail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_Note_Comment;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteCommentChildItemList;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteCommentChildList;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteCommentList;
import com.evlevex.client.model.teacher.notecomment.Entity_NoteComment_Child;
import com.evlevex.client.request.lession.Request_getCommentsChild;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_DynamicPage;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Note_Comment extends BaseFragment implements View.OnClickListener, Adapter_Note_Comment.OnChildCommentListener
{

    protected Adapter_Note_Comment adapterNoteComment;
    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called, so click positions index straight into it.
     */
    protected List<Entity_NoteComment> dataList;
    protected View emptyView;

    protected boolean isLoading;
    protected String noteId;
    @ViewInject(R.id.rv_NoteComment)
    public MyRecyclerView rv_NoteComment;
    /**
     * May be null, in which case reply taps do nothing.
     */
    protected OnCommentListener onCommentListener;
    /**
     * Stores the note id in the arguments bundle under the key DataInit reads back.
     */
    public static Fragment_Note_Comment newInstance(String noteId)
    {
        Fragment_Note_Comment fragmentMe = new Fragment_Note_Comment();
        Bundle bundle = new Bundle();
        bundle.putString("noteId", noteId);
        fragmentMe.setArguments(bundle);
        return fragmentMe;
    }

    @Override
    protected void DataInit()
    {
        super.DataInit();
        noteId = getArguments().getString("noteId");

        // Shown by the adapter while dataList is empty; its clicks go to onClick, which does
        // nothing.
        emptyView = AppUtil.getNoValueView(getFragmentActivity(), getString(R.string.str_NoValue));
        emptyView.setVisibility(View.VISIBLE);

        rv_NoteComment.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        dataList=new ArrayList<>();
        adapterNoteComment = new Adapter_Note_Comment(dataList, getFragmentActivity());
        adapterNoteComment.setEmptyView(emptyView);
        rv_NoteComment.setAdapter(adapterNoteComment);


    }

    @Override
    public void onBind()
    {
        super.onBind();
        adapterNoteComment.setOnChildCommentListener(this);
        adapterNoteComment.setOnItemChildClickListener(new OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position)
            {
                // The adapter was built over this same list, so its position indexes dataList
                // directly.
                Entity_NoteComment entity_noteComment = dataList.get(position);
                switch (view.getId())
                {
                    case R.id.tv_ToReplyComment://评论
                        if (onCommentListener != null)
                            onCommentListener.toComment(entity_noteComment);
                        break;
                    case R.id.iv_NoteCommentHead://个人动态
                        Activity_DynamicPage.open(getContext(),dataList.get(position).getUid());
                        break;
                    case R.id.tv_OpenMoreReply://查看更多评论
                        // A comment without a child block has no reply pages to expand or
                        // collapse.
                        if (entity_noteComment.getChild() == null)
                        {
                            return;
                        }
                        // The button's selected state picks the direction: selected collapses,
                        // otherwise the next page is loaded.
                        if (view.isSelected())//收起数据
                        {
                            // Collapsing keeps the first five replies and rewinds the page counter
                            // to 1, so the next expand asks for page 2; five or fewer replies are
                            // left as they are.
                            if (adapterNoteComment.getItem(position).getChild().getList().size() > 5)//默认显示5条
                            {

                                adapterNoteComment.getItem(position).getChild().setList( adapterNoteComment.getItem(position).getChild().getList().subList(0, 5));
                                adapterNoteComment.getItem(position).getChild().setNowPage(1);
                                adapterNoteComment.notifyDataSetChanged();
                            }

                        } else//加载下一页数据
                        {
                            // Asks for nowPage + 1, e.g. page 3 when two pages are shown; the
                            // response is appended in onResponseOk, which also advances nowPage.
                            GetCommentsChildReq(entity_noteComment.getChild().getNowPage() + 1, entity_noteComment.getId(), position);

                        }
                        break;
                }
            }
        });
        emptyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
    }

    /**
     * Next page of the top-level comment list; page 1 replaces dataList, later pages append.
     */
    private int page = 1;

    protected void getNoteCommentListReq()
    {

    }


    //获取评论子评论
    private void GetCommentsChildReq(int page_now, String comid, int itemIndex)
    {
        Request_getCommentsChild req = new Request_getCommentsChild(page_now, comid);
        showAndDismissLoadDialog(true);
        // Carries the row position through the request so the response can find the comment it
        // belongs to.
        req.tag = itemIndex;
        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response)
    {
        super.onResponseOk(response);
        MLog.e("ggggg","评论："+response.getDataByString());
        showAndDismissLoadDialog(false);
        Response_Comm respComm=new Response_Comm(response);
        switch (response.getRequestTypeId())
        {
            // Paged top-level list: fewer than 10 entries is taken as the last page and ends
            // load-more, otherwise load-more stays armed.
            case 20166:
                if (!respComm.succeed())
                {
                    Toa(respComm.getErrMsg());
                    adapterNoteComment.getLoadMoreModule().loadMoreFail();
                } else
                {
                    Entity_NoteCommentList entity_noteCommentList = respComm.getDataToObj(Entity_NoteCommentList.class);
                    List<Entity_NoteComment> newList = entity_noteCommentList.getDataset();
                    // While page is still 1 the results replace the list; after the first response
                    // page becomes 2 and later results are appended.
                    if (page < 2) {
                        dataList.clear();
                    }
                    dataList.addAll(newList);
                    adapterNoteComment.notifyDataSetChanged();
                    page++;
                    if (newList.size()<10)
                    {
                        adapterNoteComment.getLoadMoreModule().loadMoreEnd(true);
                    }else
                    {
                        adapterNoteComment.getLoadMoreModule().loadMoreComplete();
                    }

                }
                isLoading = false;
                break;
            case RequestInfo.mRequestType.getCommentsChild:
                if (!respComm.succeed())
                {
                    Toa(respComm.getErrMsg());
                }else
                {

                    Entity_NoteCommentChildList entity_noteCommentChildList = respComm.getDataToObj(Entity_NoteCommentChildList.class);
                    if (entity_noteCommentChildList!=null)
                    {

                        int index = (int) response.requestTag;
                        Entity_NoteCommentChildItemList noteCommentChildItemList = entity_noteCommentChildList.getList();
                        // Nothing is merged when the response has no reply list or the row has no
                        // child block.
                        if (noteCommentChildItemList!=null&&noteCommentChildItemList.getList()!=null&& adapterNoteComment.getItem(index).getChild()!=null)
                        {
                            adapterNoteComment.getItem(index).getChild().setAllPageNum(noteCommentChildItemList.getPage_count());
                            adapterNoteComment.getItem(index).getChild().setNums(Integer.valueOf(noteCommentChildItemList.getTotal()));


                            int item_nowPage= adapterNoteComment.getItem(index).getChild().getNowPage();
                            int req_nowPage = Integer.valueOf(noteCommentChildItemList.getPage_now());
                            // A response for the page the row already shows means that page is
                            // being refreshed, as after addCommentReplySucess, so its old entries
                            // are dropped before the new ones go in.
                            if (req_nowPage== item_nowPage )//如果请求的数据页与本地的最大页数相同，需要将本地的最大页数所有数据清除，获取请求返回的数据
                            {
                                //删除从本地priItemPage 页  插入返回数据
                                List<Entity_NoteComment_Child> keptList = new ArrayList<>();
                                if (req_nowPage!=1)
                                {
                                    List<Entity_NoteComment_Child> localList = adapterNoteComment.getItem(index).getChild().getList();
                                    // Keeps earlier pages at five replies each: refreshing page 3
                                    // keeps the first 10 local entries, or fewer if the list is
                                    // shorter; page 1 keeps none.
                                    keptList.addAll(localList.subList(0, Math.min(localList.size(), 5*(req_nowPage-1))));
                                }
                                adapterNoteComment.getItem(index).getChild().getList().clear();
                                adapterNoteComment.getItem(index).getChild().getList().addAll(keptList);
                                adapterNoteComment.getItem(index).getChild().getList().addAll(noteCommentChildItemList.getList());
                                adapterNoteComment.notifyDataSetChanged();


                            }else
                            {
                                // A different page, normally nowPage + 1 from an expand tap, is
                                // appended and becomes the row's current page.
                                adapterNoteComment.getItem(index).getChild().getList().addAll(noteCommentChildItemList.getList());
                                adapterNoteComment.getItem(index).getChild().setNowPage(Integer.valueOf(noteCommentChildItemList.getPage_now()));
                                adapterNoteComment.notifyDataSetChanged();
                            }
                        }


                    }
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response)
    {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        isLoading = false;
    }

    /**
     * Replaces the shown comments with listData; if dataList is missing it first builds the list
     * and adapter, attaching only the reply listener, not the click handlers from onBind.
     */
    public void addCommentList(List<Entity_NoteComment> listData)
    {
        if (dataList==null)
        {
            dataList=new ArrayList<>();
            adapterNoteComment = new Adapter_Note_Comment(dataList, getFragmentActivity());
            rv_NoteComment.setAdapter(adapterNoteComment);
            adapterNoteComment.setOnChildCommentListener(this);
        }
        dataList.clear();
        dataList.addAll(listData);
        adapterNoteComment.notifyDataSetChanged();
    }



    @Override
    public void toReply(int position, Entity_NoteComment_Child noteComment_child)
    {
        // The listener gets both the parent comment at this row and the reply that was tapped.
        if (onCommentListener!=null)
            onCommentListener.toCommentReply(dataList.get(position),noteComment_child);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_note_comment;
    }

    @Override
    public String getFragmentTag()
    {
        return "评论";
    }

    @Override
    public Object onEvent(int eventId, Object obj)
    {
        return super.onEvent(eventId, obj);
    }

    public void setOnCommentListener(OnCommentListener onCommentListener)
    {
        this.onCommentListener = onCommentListener;
    }

    /**
     * Re-requests the page the comment now shows, so the response takes the same-page branch and
     * refreshes it with the new reply; getListIndex is used as the row position for the merge.
     */
    public void addCommentReplySucess(Entity_NoteComment entity_noteComment)
    {
        if  (entity_noteComment!=null&& entity_noteComment.getChild()!=null)
        {
            GetCommentsChildReq(entity_noteComment.getChild().getNowPage(),entity_noteComment.getId(),entity_noteComment.getListIndex());
        }
    }

    /**
     * Callbacks fired when the user taps to comment on a comment or on one of its replies.
     */
    public  interface  OnCommentListener
    {
        void toComment(Entity_NoteComment entity_NoteComment);

        void toCommentReply(Entity_NoteComment entity_NoteComment,Entity_NoteComment_Child entity_NoteComment_Child);
    }
}
