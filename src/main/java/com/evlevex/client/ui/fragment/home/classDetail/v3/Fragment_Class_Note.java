/*
 * Shows a class's notes as a paged RecyclerView list and lets the user open, like, edit or delete
 * them. Every reload path sets page back to 1 and calls getNotesReq, which sends one list request
 * tagged with the page it asked for. isLoadNoteList lets only one list request be in flight at a
 * time. onResponseOk and onResponseError compare the tag with the current page, so a reset made
 * during a load is fetched once that load returns. Like and delete requests go out from the item
 * and popup-menu callbacks, and their responses update the shared dataList in place or reload it.
 */
package com.evlevex.client.ui.fragment.home.classDetail.v3;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_NoteList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.Entity_Note;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_NoteList;
import com.evlevex.client.request.teacher.note.Request_ClassNoteList;
import com.evlevex.client.request.teacher.note.Request_delNotes;
import com.evlevex.client.request.teacher.note.Request_lessonsNoteZan;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_NoteDetail;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_DynamicPage;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForNoteMenu;
import com.evlevex.client.view.sheetview.OnDownViewListener;
import com.bradatec.AFiyFrame.base.fragment.BaseLoadFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_Class_Note extends BaseLoadFragment implements OnDownViewListener,View.OnClickListener, PopWindowForNoteMenu.OnNoteMenuListener {

	@ViewInject(R.id.rv_NoteList)
	public RecyclerView rv_NoteList;

	private Adapter_NoteList adapterNoteList;
	protected PopWindowForNoteMenu popWindowForNoteMenu;
	protected Entity_Chapter entity_chapter;
	protected Entity_Class entity_class;
	private List<Entity_Note> dataList;
	protected View emptyView;
	/**
	 * Next page to ask for; it goes up by one after each successful list response and is set back
	 * to 1 by every reload trigger.
	 */
	private int page = 1;
	/**
	 * True while a list request is in flight; getNotesReq returns early while it is set.
	 */
	protected boolean isLoadNoteList;
	private String chapterId;


	public static Fragment_Class_Note newInstance() {
		return new Fragment_Class_Note();
	}

	@Override
	protected void DataInit() {
		super.DataInit();
		// The adapter shows this view when the list is empty; clicks on it reach onClick and
		// reload page 1.
		emptyView = AppUtil.getNoValueView(getFragmentActivity(), getString(R.string.str_NoValue));
		emptyView.setVisibility(View.VISIBLE);


		((SimpleItemAnimator) rv_NoteList.getItemAnimator())
				.setSupportsChangeAnimations(false);
		rv_NoteList.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));

		// The adapter is built on this same list, so the response handlers change dataList and
		// then notify the adapter.
		dataList = new ArrayList();
		adapterNoteList = new Adapter_NoteList(dataList, getContext());
		adapterNoteList.setEmptyView(emptyView);
		rv_NoteList.setAdapter(adapterNoteList);

		adapterNoteList.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				Entity_Note entity_note = dataList.get(position);
				switch (view.getId()) {
					case R.id.iv_NoteUserHead:
						Activity_DynamicPage.open(getFragmentActivity(), entity_note.getUid());
						break;
					case R.id.tv_NoteMenu:
						if (popWindowForNoteMenu == null) {
							popWindowForNoteMenu = new PopWindowForNoteMenu(getFragmentActivity(), true);
							popWindowForNoteMenu.setOnNoteMenuListener(Fragment_Class_Note.this);
						}
						// Puts the fragment's chapter on the note before the menu opens, so
						// onNoteMenu gets it back through pop.getEntityNote().
						entity_note.setEntity_chapter(entity_chapter);
						popWindowForNoteMenu.setShareInfo(entity_note.getShare_info(), entity_note);
						popWindowForNoteMenu.show();
						break;
					case R.id.tv_ZanNum:
						lessonsNoteZanReq(position, entity_note.getId());
						break;
				}
			}
		});

	}

	@Override
	public void onBind() {
		super.onBind();
		emptyView.setOnClickListener(this);
		adapterNoteList
				.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				getNotesReq();
			}
		});

		adapterNoteList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				Entity_Note entity_note = dataList.get(position);
				Activity_NoteDetail.open(getFragmentActivity(), entity_note.getId(),true);
			}
		});

	}

	@Override
	public Object onEvent(int eventCode, Object data) {
		switch (eventCode) {
			// A new class replaces the old one and starts again from page 1.
			case AppCommInfo.EventCode.sendData:
				if (data != null && data instanceof Entity_Class){
					entity_class=(Entity_Class) data;
					page=1;
					getNotesReq();
				}
				break;
			case AppCommInfo.EventCode.SendData_UpdataNote:
				page=1;
				getNotesReq();
				break;
		}
		return super.onEvent(eventCode, data);
	}

	@Override
	public void onCloseView(View v, boolean downOrUp) {
		SendPrent(1028, downOrUp);
	}



	protected void getNotesReq() {
		// Sends nothing when the user is offline or a list load is already in flight; the
		// in-flight case is retried from the response handlers.
		if(!UserComm.IsOnLine())return;
		if(isLoadNoteList)return;
		isLoadNoteList = true;
		Request_ClassNoteList request_classNoteList = new Request_ClassNoteList(entity_class.getId() + "", null, page);
		// The response handlers compare this tag with page to spot replies that a reset has made
		// stale.
		request_classNoteList.tag = page;
		SendRequest(request_classNoteList);
		MLog.e("adapterNoteList", "加载了数据=" + page+" adapterNoteList.isLoading()="+adapterNoteList
				.getLoadMoreModule().isLoading());
	}


	/**
	 * The delete is confirmed by onResponseOk, which reloads from page 1 on success.
	 */
	protected void delNotesReq(String note_id) {
		Request_delNotes request_delNotes=new Request_delNotes(note_id);
		showAndDismissLoadDialog(true);
		SendRequest(request_delNotes);
	}


	/*笔记点赞*/
	protected void lessonsNoteZanReq(int position,String id) {
		Request_lessonsNoteZan request_addNoteZan=new Request_lessonsNoteZan(id);
		// The tag carries the note id back in the response so the like result updates that note,
		// wherever it sits in the list by then.
		request_addNoteZan.tag = id;
		showAndDismissLoadDialog(true);
		SendRequest(request_addNoteZan);
	}



	@Override
	public void onResponseOk(BaseHttpResponse response) {
		super.onResponseOk(response);
		showAndDismissLoadDialog(false);
		Response_Comm response_comm = new Response_Comm(response);
		switch (response.getRequestTypeId()) {
			case RequestInfo.mRequestType.ClassNoteList:
				// Stale reply: if page 3 was in flight and a reset set page to 1, the tag 3 no
				// longer matches, so the reply is dropped and page 1 is requested.
				if ((Integer) response.requestTag != page) {
					isLoadNoteList = false;
					getNotesReq();
					break;
				}
				if (response_comm.succeed()) {
					Entity_NoteList entity_NoteList = response_comm.getDataToObj(Entity_NoteList.class);
					List<Entity_Note> node_list = entity_NoteList.getDataset();
					// A first-page reply replaces the list; later pages are added after it.
					if (page < 2) {
						dataList.clear();
					}
					dataList.addAll(entity_NoteList.getDataset());
					adapterNoteList.notifyDataSetChanged();
					page++;
					// A page with fewer than 10 notes ends load-more: 7 items calls loadMoreEnd,
					// and exactly 10 leaves more pages open.
					if (node_list.size() < 10) {
						adapterNoteList.getLoadMoreModule().loadMoreEnd(true);
					} else {
						adapterNoteList.getLoadMoreModule().loadMoreComplete();
					}
				} else {
					Toa(response_comm.getErrMsg());
					adapterNoteList.getLoadMoreModule().loadMoreFail();
				}
				// Cleared after both success and failure so that later loads can run.
				isLoadNoteList = false;
				break;
			case RequestInfo.mRequestType.lessonsNoteDel:
				Toa(response_comm.getErrMsg());
				if(response_comm.succeed()){
					// After a delete the whole list is fetched again from page 1 rather than
					// removing a single row.
					page=1;
					getNotesReq();
				}
				break;

			case RequestInfo.mRequestType.lessonsNoteZan:
				MLog.e("tatata","点赞="+response.getDataByString());

				Toa(response_comm.getErrMsg());
				if(response_comm.succeed()){
					int type=response_comm.getResultsByInt("type");
					int zan_nums=response_comm.getResultsByInt("zan_nums");
					// Finds the note by the id stored in lessonsNoteZanReq; type becomes its liked
					// state and zan_nums its count.
					for (int pos = 0; pos < dataList.size(); pos++) {
						if (dataList.get(pos).getId().equals(response.requestTag)) {
							adapterNoteList.getItem(pos).setIs_zan(type);
							adapterNoteList.getItem(pos).setZan_nums(zan_nums);
							adapterNoteList.notifyItemChanged(pos);
						}
					}
				}
				break;
		}
	}


	@Override
	public void onResponseError(BaseHttpResponse response) {
		super.onResponseError(response);
		showAndDismissLoadDialog(false);
		Toa(response.getErrorMsg());
		// A failed list load marks load-more as failed; if the page was reset meanwhile, the
		// current page is requested again.
		if(response.getRequestTypeId()==RequestInfo.mRequestType.ClassNoteList){
			adapterNoteList
					.getLoadMoreModule().loadMoreFail();
			isLoadNoteList=false;
			if ((Integer) response.requestTag != page) {
				getNotesReq();
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_novalues:
				page=1;
				getNotesReq();
				break;
		}
	}

	@Override
	public void onNoteMenu(PopWindowForNoteMenu pop, boolean istomine) {
		if (istomine) {
			SendPrent(AppCommInfo.EventCode.SendData_ClassDetail_AlertNote, pop.getEntityNote());
		}else {
			delNotesReq(pop.getEntityNote().getId());
		}
	}


	@Subscribe
	public void eventBus(Event_LSYJ event) {
		if (event == null)return;
		switch (event.getCode()){
			case 309:
			case 311:
				// Event codes 309 and 311 both cause a reload from page 1.
				page=1;
				getNotesReq();
				break;
		}
	}


	@Override
	public void loadTopStackData() {
		super.loadTopStackData();
		page=1;
		getNotesReq();
	}

	@Override
	public boolean getEventBusState() {
		return true;
	}


	@Override
	public String getFragmentTag() {
		return "笔记";
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_lession_note;
	}
}
