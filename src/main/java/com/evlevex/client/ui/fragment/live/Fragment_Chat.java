/*
 * Chat-room fragment for a live room, built on RongIMClient. Once onBind requests the room and
 * initChatRoomResult stores chatRoomId, joinRoom enters the room, starts listening for messages
 * and writes or reads the shared "ConnectedMaster" room entry. Incoming messages are passed from
 * the IM listener to the main-thread handler. There they are sorted into visible chat lines,
 * ChatroomNotificationMsg commands that drive the co-hosting handshake, and calls to sibling
 * fragments through SendBrotherFragment. The fields inviteConnectLiveUser and
 * inviteConnectLiveUserId hold the co-hosting state that click, onEvent and the handler all check
 * and clear.
 */
package com.evlevex.client.ui.fragment.live;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.Adapter_RongYunMsg;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.model.live.Entity_MsgExtra;
import com.evlevex.client.model.live.Entity_RY_MsgItem;
import com.evlevex.client.model.live.Entity_RongImUser;
import com.evlevex.client.model.live.Entity_RongYunMsg;
import com.evlevex.client.request.live.RequestRongIm;
import com.evlevex.client.util.rongyun.entity.ChatroomNotificationMsg;
import com.evlevex.client.view.MyTopShadowRecyclerView;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class Fragment_Chat extends Fragment_ChatPop implements TextView.OnEditorActionListener {

	public static final String TAG = "Fragment_Chat";
	@ViewInject(R.id.rv_MsgList)
	public MyTopShadowRecyclerView rv_MsgList;
	@ViewInject(R.id.ll_EditView)
	public LinearLayout ll_EditView;
	@ViewInject(R.id.ll_Root)
	public LinearLayout ll_Root;
	@ViewInject(R.id.et_SendMsg)
	public EditText et_SendMsg;
	@ViewInject(R.id.iv_Shop)
	public ImageView iv_Shop;
	@ViewInject(R.id.iv_LiveMore)
	public ImageView iv_LiveMore;
	@ViewInject(R.id.iv_Tel)
	public ImageView iv_Tel;
	@ViewInject(R.id.viewListTop)
	public View viewListTop;

	/**
	 * Owns the visible message list; DataInit creates it with an empty list and one local notice
	 * entry, and addOneMsg appends to it.
	 */
	protected Adapter_RongYunMsg adapterRongYunMsg;
	/**
	 * JSON of an Entity_MsgExtra describing the current user, attached as extra to every outgoing
	 * text and notification; it stays unset while the user is offline.
	 */
	protected String messageExtraStr;
	protected String liveRoomName;
	protected Entity_MsgExtra inviteConnectLiveUser;//连麦对方的信息
	protected String inviteConnectLiveUserId;//连麦对方的uid
	/**
	 * Largest window Y of ll_Root seen while the keyboard was up; used so the scroll offset is
	 * measured from the lowest position the view has reached.
	 */
	protected int maxViewLocationY;

	/**
	 * Number of token refresh attempts left after join errors with value -4; each such error uses
	 * one, so at most three are made.
	 */
	protected volatile int joinRoomNum = 3;
	/**
	 * Added to every member count reported by getChatRoomInfo, e.g. 25 members are shown as 1025.
	 */
	private int DefaultNum = 1000;

	/**
	 * Packs the five values into the arguments bundle; DataInit reads them back, so this factory
	 * (or an equal bundle) is required before the fragment is shown.
	 */
	public static Fragment_Chat newInstance(boolean isCommonUser, String liveRoomName, long roomId, int myUserType, String userHeadUrl) {
		Fragment_Chat fragment = new Fragment_Chat();
		Bundle args = new Bundle();
		args.putBoolean("isCommonUser", isCommonUser);
		args.putString("liveRoomName", liveRoomName);
		args.putString("userHeadUrl", userHeadUrl);
		args.putLong("roomId", roomId);
		args.putInt("myUserType", myUserType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void DataInit() {
		super.DataInit();
		// isCommonUser defaults to true when absent, so a bundle without it is treated as an
		// audience member.
		isCommonUser = getArguments().getBoolean("isCommonUser", true);
		liveRoomName = getArguments().getString("liveRoomName");
		userHeadUrl = getArguments().getString("userHeadUrl");
		roomId = getArguments().getLong("roomId");
		myUserType = getArguments().getInt("myUserType", 0);
		// A non-common user is always sent as user type 2, whatever was passed in.
		if (!isCommonUser){
			myUserType=2;
		}
		if (Fragment_ChatPop.OpenConnectLive) {
			iv_Tel.setVisibility(isCommonUser ? View.GONE : View.VISIBLE);
			iv_LiveMore.setImageResource(isCommonUser ? R.mipmap.ic_live_custom_share : R.mipmap.ic_live_more);
		}

		// The extra string must be built before any send; joinRoom sends its greeting with the
		// value set here.
		addLayoutListener();
		initMessageExtraStr();
		rv_MsgList.setLayoutManager(new LinearLayoutManager(getContext()));
		adapterRongYunMsg = new Adapter_RongYunMsg(getContext(), new ArrayList<>());
		rv_MsgList.setAdapter(adapterRongYunMsg);
		// Seeds the list with a local notice of type 20 so it is always the first row; it is never
		// sent over IM.
		Entity_RY_MsgItem obj = new Entity_RY_MsgItem();
		obj.setLiveNotice(true);
		obj.setContent(getString(R.string.live_master_notice));
		Entity_RongYunMsg rongYunMsg = new Entity_RongYunMsg(20,obj);
		adapterRongYunMsg.addOneEntity(rongYunMsg);
	}

	/**
	 * Builds messageExtraStr only when UserComm reports online; the room UI info comes back
	 * synchronously from the sibling fragment as a String. Type 2 with a non-empty userHeadUrl
	 * uses that URL as the avatar, otherwise the profile head picture.
	 */
	private void initMessageExtraStr() {
		if (UserComm.IsOnLine()) {
			String roomUiInfo = (String) SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_GetLiveUserNum, null);
			Entity_MsgExtra msgExtra = new Entity_MsgExtra(UserComm.getUid(),
					UserComm.userInfo.getNickname(),(myUserType==2&&!TextUtils.isEmpty(userHeadUrl))?userHeadUrl: UserComm.userInfo.getHead_pic_id_exp(),
					myUserType,roomUiInfo);
			messageExtraStr = GsonUtil.getInstance().ObjToJson(msgExtra);
		}
	}

	@Override
	public void onBind() {
		super.onBind();
		et_SendMsg.setOnEditorActionListener(this);
		// The room request's result arrives in initChatRoomResult, which sets chatRoomId and only
		// then calls joinRoom.
		createChatRoomReq();
	}

	@ClickEvent(value = {R.id.iv_LiveMore, R.id.iv_Tel, R.id.iv_Shop})
	public void click(View v) {
		switch (v.getId()) {
			case R.id.iv_Shop:
				SendBrotherFragment("直播间UI", 10051, null);
				break;
			case R.id.iv_LiveMore:
				if (isCommonUser) {
					showShareLive();
				} else {
					showLiveMore();
				}
				break;
			// A second invite is refused while inviteConnectLiveUser is set; otherwise the online
			// host list is requested only when OpenConnectLive is enabled.
			case R.id.iv_Tel:
				if (inviteConnectLiveUser != null) {
					Toa("您当前正在连麦中...");
					return;
				}
				if (OpenConnectLive) {
					getOnlineMasterListReq();
				}
				break;
		}
	}


	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Accepts the IME send action or a hardware Enter; for Enter both down and up events
		// arrive here.
		if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null
				&& keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// Consumes the key-up without sending, so one Enter press sends one message.
			if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			String s= et_SendMsg.getText().toString();
			// Empty input shows a toast and returns false, leaving the event unconsumed.
			if (TextUtils.isEmpty(s)) {
				Toa("发送内容不能为空");
				return false;
			}
			AppUtil.hideSofeInputMethod(getFragmentActivity(), et_SendMsg);
			// The input box is cleared only in sendMessage's onSuccess, so a failed send keeps the
			// typed text.
			sendCommonMessage(s, chatRoomId, Conversation.ConversationType.CHATROOM);
			return true;
		}
		return false;
	}

	/**
	 * 加入聊天室,进入直播间
	 */
	private void joinRoom() {
		// Joins with -1 as the history count argument; every later room call depends on this join
		// succeeding.
		MLog.e(TAG, "开始加入房间:"+chatRoomId);
		RongIMClient.getInstance().joinExistChatRoom(chatRoomId, -1, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
				MLog.e(TAG, "加入聊天室成功:"+isCommonUser);
				// On success the greeting is sent first, then the receive listener is added, so
				// the user's own greeting is shown via the send callback rather than via the
				// listener.
				sendCommonMessage("进入了直播间", chatRoomId, Conversation.ConversationType.CHATROOM);
				addMsgListener();
				initChatRoomConversation();
				getChatRoomInfo();
				// Resets the shared "ConnectedMaster" entry to "false"; setRoomIsConnectLive only
				// writes it for a non-common user.
				setRoomIsConnectLive(0);
				getChatroomUsersReq(1,false);
				updateChatMemberNum();
				if (isCommonUser) {
					addChatRoomKVListener();
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				Toa("进入聊天室失败！");
				MLog.e(TAG, "加入聊天室失败：" + errorCode.getMessage() + "   errorCode=" + errorCode.getValue() + "   joinRoomNum=" + joinRoomNum+"   thread="+Thread.currentThread().getName());
				// Only error value -4 with attempts left triggers a new token request; the shown
				// code calls joinRoom again only when an Event_LSYJ with code 500 arrives.
				if (errorCode.getValue() == -4 && joinRoomNum > 0) {
					joinRoomNum--;
					RequestRongIm.getInstance().getUserToken();
				}
			}
		});
	}

	/**
	 * Audience members only: room entry updates are forwarded to updateCommonUserRoomLiveStatus so
	 * the player knows who is co-hosting.
	 */
	private void addChatRoomKVListener() {
		if (!isCommonUser) return;
		MLog.e(TAG,"注册KV功能");
		RongIMClient.getInstance().setKVStatusListener(new RongIMClient.KVStatusListener() {
			@Override
			public void onChatRoomKVSync(String chatRoomId) {
				MLog.e(TAG,"注册KV功能-----------onChatRoomKVSync");
			}

			@Override
			public void onChatRoomKVUpdate(String chatRoomId, Map<String, String> map) {
				MLog.e(TAG, "onChatRoomKVUpdate===" + chatRoomId+"  map="+map.toString());
				updateCommonUserRoomLiveStatus(map);
			}

			@Override
			public void onChatRoomKVRemove(String chatRoomId, Map<String, String> map) {
			}
		});
	}

	private void removeChatRoomKVListener() {
		if (!isCommonUser) return;
		// Clearing with null mirrors addChatRoomKVListener and only applies to common users, the
		// only ones that register.
		RongIMClient.getInstance().setKVStatusListener(null);
	}

	private void addMsgListener() {
		RongIMClient.getInstance().addOnReceiveMessageListener(onReceiveMessageWrapperListener);
	}

	/**
	 * Adds only TextMessage and ChatroomNotificationMsg contents to the list; any other type is
	 * ignored. After each add the list scrolls to the last row.
	 */
	private void addOneMsg(io.rong.imlib.model.Message msg) {
		MessageContent content = msg.getContent();
		if (content instanceof TextMessage) {
			adapterRongYunMsg.addOneEntity(new Entity_RongYunMsg(msg));
			rv_MsgList.scrollToPosition(adapterRongYunMsg.getItemCount() - 1);
		}
		if (content instanceof ChatroomNotificationMsg) {
			adapterRongYunMsg.addOneEntity(new Entity_RongYunMsg(msg));
			// Notification 13 tells the player sibling that the host left, passing isCommonUser;
			// 14 tells it the host started.
			switch (((ChatroomNotificationMsg) content).getType()) {
				case 13:
					SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_MasterLeaveRoom, isCommonUser);
					break;
				case 14:
					SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_MasterStartRoom, null);
					break;
			}
			rv_MsgList.scrollToPosition(adapterRongYunMsg.getItemCount() - 1);
		}

	}

	/**
	 * Runs on the main thread: what 100 carries a received IM message posted by the listener, and
	 * what 300 is the delayed member-list refresh.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 100://收到来自融云的消息
					MLog.d(TAG,"发送接收到的消息22222");
					if (msg.obj instanceof io.rong.imlib.model.Message) {
						io.rong.imlib.model.Message rongyunMsg = (io.rong.imlib.model.Message) msg.obj;
						if (rongyunMsg.getConversationType() == Conversation.ConversationType.CHATROOM) {//聊天室消息
							MessageContent content = rongyunMsg.getContent();
							if (content instanceof ChatroomNotificationMsg) {
								ChatroomNotificationMsg notificationMsg = (ChatroomNotificationMsg) content;
								// For room notifications, 11 and 12 reach the player only for
								// common users. 21 refreshes page 1 of the members and 22 starts
								// the co-host layout, and both return before addOneMsg so they
								// never appear in the list. 24 resets the layout and is still
								// shown.
								switch (notificationMsg.getType()) {
									case 11:
										if (isCommonUser) {
											SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_SendMainPauseLive, true);
										}
										break;
									case 12:
										if (isCommonUser) {
											SendBrotherFragment("直播拉流", AppCommInfo.EventCode.Live_SendMainRetartLive, true);
										}
										break;
									case 21:
										getChatroomUsersReq(1, false);
										return;
									case 22:
										SendBrotherFragment("直播拉流", 1074, true);
										setConnectLiveLayout(true);
										return;
									case 24:
										setConnectLiveLayout(false);
										break;
								}
							}
							addOneMsg(rongyunMsg);
						} else {//单聊消息
							MLog.d(TAG, "发送接收到的消息33333===" + rongyunMsg.getConversationType());
							if (rongyunMsg.getConversationType() == Conversation.ConversationType.PRIVATE) {
								MessageContent msgContent = rongyunMsg.getContent();
								if (msgContent instanceof ChatroomNotificationMsg) {
									MLog.d(TAG, "发送接收到的消息44444===" + msgContent.getClass().getSimpleName());
									ChatroomNotificationMsg notiMsg = (ChatroomNotificationMsg) msgContent;
									Entity_MsgExtra msgExtra;
									switch (notiMsg.getType()) {
										// Invite received: if already co-hosting, reply 25 to the
										// inviter's uid from the extra and stop; otherwise show
										// the accept prompt with the inviter's details.
										case 15:
											msgExtra = GsonUtil.getInstance().jsonToObj(notiMsg.getExtra(), Entity_MsgExtra.class);
											if (inviteConnectLiveUser != null) {
												sendNotificationMessage(25, "对方正在连麦中~", msgExtra.getUid(), Conversation.ConversationType.PRIVATE);
												break;
											}
											MLog.e(TAG, "邀请连麦的用户信息：" + msgExtra.toString());
											showConnectLive(msgExtra);
											break;
										// Accept received: only the first accept is acted on,
										// because inviteConnectLiveUserId is set here and later
										// accepts find it non-empty.
										case 16:
											MLog.e(TAG, "收到来自副播的同意连麦");
											if (TextUtils.isEmpty(inviteConnectLiveUserId)) {
												msgExtra = GsonUtil.getInstance().jsonToObj(notiMsg.getExtra(), Entity_MsgExtra.class);
												inviteConnectLiveUserId = msgExtra.getUid();
												SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_MasterStartConnectLive, null);
											}
											break;
										// Sent by the inviting host once its merge task exists;
										// this side stores the partner and asks the pusher sibling
										// to join the other room.
										case 17:
											MLog.e(TAG, "主播合流任务创建成功后，副播开始加入主主播房间");
											inviteConnectLiveUser = GsonUtil.getInstance().jsonToObj(notiMsg.getExtra(), Entity_MsgExtra.class);
											SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_DepudyMasterJoinOtherLiveRoom, notiMsg);
											SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_SendConnectUserInfo, inviteConnectLiveUser);
											break;
										case 25:
											Toa("对方正在连麦中，无法接受您的邀请...");
											addOneMsg(rongyunMsg);
											break;
										case 26:
											Toa("对方拒绝了您的邀请...");
											addOneMsg(rongyunMsg);
											break;
										// 18 and 19 change a common user's own type to 1 or 0 and
										// rebuild messageExtraStr, so later messages carry the new
										// role.
										case 18:
											if (isCommonUser) {
												myUserType = 1;
												initMessageExtraStr();
												addOneMsg(rongyunMsg);
											}
											break;
										case 19:
											if (isCommonUser) {
												myUserType = 0;
												initMessageExtraStr();
												addOneMsg(rongyunMsg);
											}
											break;
										// The partner has joined: store it, tell the room with 22,
										// switch the layout and publish the partner in the
										// "ConnectedMaster" entry.
										case 23:
											MLog.e(TAG, "副播启动了连麦合流，主播端开始进行通知房间内的观众更新UI");
											inviteConnectLiveUser = GsonUtil.getInstance().jsonToObj(notiMsg.getExtra(), Entity_MsgExtra.class);
											SendBrotherFragment("直播推流", AppCommInfo.EventCode.Live_SendConnectUserInfo, inviteConnectLiveUser);
											sendNotificationMessage(22, "开始连麦~", chatRoomId, Conversation.ConversationType.CHATROOM);
											setConnectLiveLayout(true);
											setRoomIsConnectLive(1);
											break;
										// The partner ended co-hosting: clear both partner fields
										// before setRoomIsConnectLive(0) so "false" is written,
										// then tell the pusher sibling with 1081.
										case 24:
											MLog.e(TAG, "副播启动了连麦合流，主播端开始进行通知房间内的观众更新UI");
											inviteConnectLiveUser = null;
											inviteConnectLiveUserId = null;
											setConnectLiveLayout(false);
											setRoomIsConnectLive(0);
											MLog.e(TAG, "收到对方发来的，停止连麦的通知");
											MLog.e("aaaaa", "收到对方发来的，停止连麦的通知");
											SendBrotherFragment("直播推流", 1081, false);
											break;
									}
								}
							}
						}
					}
					break;
				case 300:
					// Drops any other queued 300 so only one refresh is pending; getOnlineUserList
					// queues the next one 30 s after each page-1 result.
					handler.removeMessages(300);
					getChatroomUsersReq(1, false);
					updateChatMemberNum();
					break;
			}

		}
	};

	//收到来自融云Rece的消息
	OnReceiveMessageWrapperListener onReceiveMessageWrapperListener = new OnReceiveMessageWrapperListener() {
		// Called off the main thread by the IM client; offline messages are dropped and live ones
		// are handed to the handler with what 100.
		@Override
		public void onReceivedMessage(io.rong.imlib.model.Message message, ReceivedProfile profile) {
			MLog.d(TAG, "接收消息333：  message=" + message.toString() + "  offline=" + profile.isOffline() + "  hasPackage=" + profile.hasPackage() + "  left=" + profile.getLeft());
			//此处判断是否是离线消息
			if (!profile.isOffline()) {
				handler.sendMessage(handler.obtainMessage(100, message));
			}
		}
	};

	/**
	 * Scrolls ll_Root up when the soft keyboard covers it and back to 0 when it hides; the
	 * listener is never removed in the shown code.
	 */
	public void addLayoutListener() {
		ll_Root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 计算出可视区域
				Rect rect = new Rect();
				// The visible frame's bottom is where the keyboard begins; e.g. root height 2000
				// and rect.bottom 1200 give a difference of 800, over 2000/4, so the keyboard
				// counts as shown.
				ll_Root.getWindowVisibleDisplayFrame(rect);
				// 计算出当前界面View高度
				int mainInvisibleHeight = ll_Root.getRootView().getHeight();
				// 界面View高度和当前界面View可视高度的差就是软键盘高度
				int heightDiff = mainInvisibleHeight - rect.bottom;
				// 软键盘高度大于当前界面View高度的 %25 时说明软键盘已显示，反之则软键盘已隐藏
				if (heightDiff > mainInvisibleHeight / 4) {
					// 得到 ll_Root 在窗口中的顶点坐标,Y轴的值即距顶部的距离
					int[] location = new int[2];
					// 他会把值重新赋给location[]
					ll_Root.getLocationInWindow(location);
					// Keeps the largest Y ever seen, so the offset is measured from the view's
					// lowest observed position.
					if (maxViewLocationY < location[1]) {
						maxViewLocationY = location[1];
					}
					// With Y 1500, ll_Root height 400 and rect.bottom 1200 the content scrolls by
					// 1500 + 400 - 1200 = 700, putting its bottom at the keyboard's top.
					int scrollHeight = maxViewLocationY + ll_Root.getHeight() - rect.bottom;
					ll_Root.scrollTo(0, scrollHeight);
				} else {
					// 键盘隐藏时 滚动高度设置为0
					ll_Root.scrollTo(0, 0);
				}

			}
		});
	}

	/**
	 * 离开聊天室
	 */
	private void leaveRoom() {
		// Failures are only logged; onDestroy calls this after the listeners are removed, so no
		// reply reaches the views.
		RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
				MLog.e(TAG, "离开聊天室成功");
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				MLog.e(TAG, "离开聊天室失败：" + errorCode.getMessage());
			}
		});
	}

	@Override
	protected void sendNotificationMessage(int command, String data, String targetId, Conversation.ConversationType ConversaType) {
		// Every notification carries messageExtraStr as extra; receivers parse it into
		// Entity_MsgExtra to learn the sender's uid and details.
		ChatroomNotificationMsg chatroomNotificationMsg = ChatroomNotificationMsg.obtain(command, data);
		MLog.e(TAG, "发送了一条通知消息：" + data);
		if(command==24 ||command==22)
			chatroomNotificationMsg.setExtra(messageExtraStr);
		chatroomNotificationMsg.setExtra(messageExtraStr);
		sendMessage(chatroomNotificationMsg, targetId, ConversaType);
	}

	/**
	 * Plain chat text, always sent with the current messageExtraStr as extra.
	 */
	private void sendCommonMessage(String data, String targetId, Conversation.ConversationType ConversaType) {
		MessageContent messageContent = TextMessage.obtain(data);
		((TextMessage)messageContent).setExtra(messageExtraStr);
		sendMessage(messageContent, targetId, ConversaType);
	}

	private void sendMessage(io.rong.imlib.model.MessageContent messageContent, String targetId, final Conversation.ConversationType ConversaType) {
		final io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, ConversaType, messageContent);
		RongIMClient.getInstance().sendMessage(message, "自定义消息", "自定义消息", new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message) {
				MLog.e(TAG, "onAttached发送了消息：" + message.toString());
			}

			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				MLog.e(TAG, "onSuccess发送了消息：" + message.toString());
				if (message.getContent() instanceof TextMessage) {
					et_SendMsg.setText("");
				}
				if (message.getContent() instanceof ChatroomNotificationMsg) {
					switch (((ChatroomNotificationMsg) message.getContent()).getType()) {
						case 17:
							break;
						case 24:
							break;
						case 25:
							break;
						case 26:
							break;
						default:
							addOneMsg(message);
							break;
					}
				} else {
					addOneMsg(message);
				}
			}

			@Override
			public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
				// Errors 30001 and 23408 have their own toasts; any other code shows a different
				// toast for notifications than for text.
				switch (errorCode.getValue()) {
					case 30001:
						Toa("消息发送失败！");
						break;
					case 23408:
						Toa("您已被禁言！");
						break;
					default:
						if (message.getContent() instanceof ChatroomNotificationMsg) {
							Toa("操作失败");
						} else {
							Toa("消息发送失败");
						}
						break;
				}
			}
		});
	}

	/**
	 * Pushes the member count plus DefaultNum into whichever setting pop-ups exist; errors are
	 * ignored, leaving the old count.
	 */
	private void getChatRoomInfo() {
		RongIMClient.getInstance().getChatRoomInfo(chatRoomId, 0, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
			@Override
			public void onSuccess(ChatRoomInfo chatRoomInfo) {
				if (popWindowForLiveRoomManagerSetting != null) {
					popWindowForLiveRoomManagerSetting.setAllViewNum(chatRoomInfo.getTotalMemberCount()+DefaultNum);
				}
				if (popWindowForLiveRoomUserSetting!= null) {
					popWindowForLiveRoomUserSetting.setAllViewNum(chatRoomInfo.getTotalMemberCount()+DefaultNum);
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});

	}

	@Override
	public void onDestroy() {
		// Listener and pending handler messages go first so no late message reaches a destroyed
		// view; the room is left last.
		RongIMClient.getInstance().removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
		handler.removeCallbacksAndMessages(null);
		removeChatRoomKVListener();
		leaveRoom();
		super.onDestroy();
	}

	/**
	 * Events from sibling fragments; every case falls through to the superclass result except
	 * Live_IsConnectLive, which returns whether a partner is stored.
	 */
	@Override
	public Object onEvent(int eventCode, Object data) {
		switch (eventCode) {
			case AppCommInfo.EventCode.Live_MasterStartRoom://用户主动开始直播;
				sendNotificationMessage(14, "大师" + UserComm.userInfo.getRealname() + "开始直播了~", chatRoomId, Conversation.ConversationType.CHATROOM);
				break;
			// This side's merge succeeded: announce 22 to the room, publish the partner, and send
			// 23 privately when a partner is known.
			case AppCommInfo.EventCode.Live_DepudyMasterCreateMergeLiveSucess://开启连麦
				sendNotificationMessage(22, "开始连麦~", chatRoomId, Conversation.ConversationType.CHATROOM);
				setConnectLiveLayout(true);
				setRoomIsConnectLive(1);
				if (inviteConnectLiveUser != null) {
					sendNotificationMessage(23, "对方已进入房间", inviteConnectLiveUser.getUid(), Conversation.ConversationType.PRIVATE);
				}
				break;
			// Ends co-hosting only if a partner is stored; both the room and the partner get 24
			// before the fields are cleared and the entry is reset.
			case 1081:
				if (inviteConnectLiveUser != null) {
					setConnectLiveLayout(false);
					sendNotificationMessage(24, "结束连麦", chatRoomId, Conversation.ConversationType.CHATROOM);
					sendNotificationMessage(24, "结束连麦", inviteConnectLiveUser.getUid(), Conversation.ConversationType.PRIVATE);
					inviteConnectLiveUser = null;
					inviteConnectLiveUserId = null;
					setRoomIsConnectLive(0);
				}
				break;
			// The stop applies when the given uid matches either the pending partner id or the
			// stored partner's uid; any other uid is ignored.
			case AppCommInfo.EventCode.Live_QiNiuStopConnectLive:
				if (data instanceof String) {
					String stopConnectLiveUserId = (String) data;
					MLog.e("bababa", "Live_QiNiuStopConnectLive=" + stopConnectLiveUserId+"   inviteConnectLiveUserId="+inviteConnectLiveUserId);
					if (stopConnectLiveUserId.equals(inviteConnectLiveUserId) || (inviteConnectLiveUser != null && inviteConnectLiveUser.getUid().equals(stopConnectLiveUserId))) {
						this.inviteConnectLiveUser = null;
						inviteConnectLiveUserId = null;
						setConnectLiveLayout(false);
						setRoomIsConnectLive(0);
						SendBrotherFragment("直播推流", 1081, false);
					}
				}
				break;
			case AppCommInfo.EventCode.Live_MasterLeaveRoom://结束直播
				if (!isCommonUser) {
					sendNotificationMessage(13, "大师离开了直播~", chatRoomId, Conversation.ConversationType.CHATROOM);

				}
				break;
			case AppCommInfo.EventCode.Live_MasterCreateMergeLiveSucess://创建合流任务成功
				MLog.e(TAG, "创建合流任务成功，发送给副播说可以加入房间了");
				// 17 goes only to a host whose accept was recorded under case 16; the event data
				// becomes the message text.
				if(!TextUtils.isEmpty(inviteConnectLiveUserId)) {
					sendNotificationMessage(17, data.toString(), inviteConnectLiveUserId,Conversation.ConversationType.PRIVATE);
				}
				break;
			case AppCommInfo.EventCode.Live_OpenRoomUserList:
				getChatroomUsersReq(2, true);
				break;
			case AppCommInfo.EventCode.Live_IsConnectLive://是否处于连麦状态
				return inviteConnectLiveUser == null ? false : true;
			case 1077://初始化房间信息
				chatLiveInfo = (Entity_Live) data;
				break;
		}
		return super.onEvent(eventCode, data);
	}

	/**
	 * The top spacer's weight drops from 30 to 20 while co-hosting, giving the list more room; the
	 * UI sibling is told with 1074.
	 */
	private void setConnectLiveLayout(boolean isConnectLiving) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewListTop.getLayoutParams();
		layoutParams.weight = isConnectLiving ? 20 : 30;
		viewListTop.setLayoutParams(layoutParams);
		SendBrotherFragment("直播间UI", 1074, isConnectLiving);
	}

	@Override
	protected void initChatRoomResult(boolean sucess) {
		super.initChatRoomResult(sucess);
		if (sucess && entity_chatRoom != null) {
			chatRoomId = entity_chatRoom.getId();
			joinRoom();
		}
	}

	@Override
	public boolean getEventBusState() {
		return true;
	}

	@Override
	public String getFragmentTag() {
		return "聊天室";
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_chat;
	}

	@Subscribe
	public void eventBus(Event_LSYJ event_LSYJ) {
		if (event_LSYJ == null) return;
		switch (event_LSYJ.getCode()) {
			case 500:
				joinRoom();
				break;
			case 310:
				if (event_LSYJ.getObj()!= null&& event_LSYJ.getObj() instanceof Integer){
					addAttentionUserSucess((Integer)event_LSYJ.getObj());
				}
				break;
		}
	}
	@Override
	protected void getOnlineUserList(List<Entity_RongImUser> resultList, int curPageIndex, boolean isReLoad, boolean isUpdateUI) {
		super.getOnlineUserList(resultList, curPageIndex, isReLoad, isUpdateUI);
		if (curPageIndex==1){
			handler.sendEmptyMessageDelayed(300,30*1000);
			if (isUpdateUI){
				SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_SendOnlineUserList, resultList);
			}
		} else {
			if (isUpdateUI) {
				if (isReLoad) {
					showLiveRoomOnline(resultList, curPageIndex);
				} else {
					if (popWindowForLiveRoomOnline != null && popWindowForLiveRoomOnline.isShow()) {
						popWindowForLiveRoomOnline.setUserList(resultList,curPageIndex);
					}
				}
			}
		}

	}

	@Override
	protected void getGadUserList(List<Entity_RongImUser> resultList, Object tag) {
		super.getGadUserList(resultList, tag);
		MLog.e(TAG,"getGadUserList  tag="+tag);
		if (tag instanceof Boolean) {
			if((boolean)tag) {
				showLiveRoomUserSetting(resultList);
				openManagerPop();
			} else {
				if (popWindowForLiveRoomUserSetting != null && popWindowForLiveRoomUserSetting.isShow()) {
					popWindowForLiveRoomUserSetting.setGadUserList(resultList);
				}
			}
		}
	}

	@Override
	protected void getManagerUserList(List<Entity_RongImUser> resultList, Object tag) {
		super.getManagerUserList(resultList, tag);
		if (tag instanceof Boolean) {
			if((boolean)tag) {
				showLiveRoomManagerSetting(resultList);
				openManagerPop();
			} else {
				if (popWindowForLiveRoomManagerSetting != null && popWindowForLiveRoomManagerSetting.isShow()) {
					popWindowForLiveRoomManagerSetting.setManagerUserList(resultList);
				}
			}
		}
	}

	@Override
	protected void addGagUserSucess(Entity_RongImUser user, boolean isAdd) {
		super.addGagUserSucess(user, isAdd);
		getGagListReq(isAdd);
		getChatroomUsersReq(0,false);
	}

	@Override
	protected void addManagerUserSucess(Entity_RongImUser user) {
		super.addManagerUserSucess(user);
		// Type 0 sends 18 with a "became manager" text and any other type sends 19. The target is
		// the uid for entries from the manager list and the id otherwise.
		int type = user.getType() == 0 ? 18 : 19;
		// type == 0表示成为管理员 发送通知
		sendNotificationMessage(type, (user.getType() == 0 ? user.getNickname() + "成为了管理员" : "移除了" + user.getNickname() + "的管理员权限"), user.isFromManagerList() ? user.getUid() : user.getId(), Conversation.ConversationType.PRIVATE);
		getManagerListReq(false);
		getChatroomUsersReq(0,false);
	}

	@Override
	protected void openManagerPop() {
		getChatRoomInfo();
	}

	@Override
	protected void onInviteOnliveMaster(String uid) {
		super.onInviteOnliveMaster(uid);
		sendNotificationMessage(15, "发出连麦邀请", uid, Conversation.ConversationType.PRIVATE);
	}

	/**
	 * Only the host writes "ConnectedMaster": the partner's JSON when isConnect is 1 and a partner
	 * is stored, otherwise "false".
	 */
	private void setRoomIsConnectLive(int isConnect) {
		if (!isCommonUser) {
			setRoomInfo("ConnectedMaster", (isConnect==1&& inviteConnectLiveUser!=null)?
					GsonUtil.getInstance().ObjToJson(inviteConnectLiveUser):"false", false);
		}
	}

	private void setRoomInfo(String key, String value, boolean isUpdateItem) {
		// Writes a room entry with isUpdateItem deciding whether an existing value may be
		// replaced; results are ignored.
		RongIMClient.getInstance().setChatRoomEntry(chatRoomId, key, value, isUpdateItem, true, null, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});
	}

	/**
	 * Reports the member count plus DefaultNum to the UI sibling and then rebuilds
	 * messageExtraStr, whose room info comes from that sibling.
	 */
	private void updateChatMemberNum() {
		RongIMClient.getInstance().getChatRoomInfo(chatRoomId, 0, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
			@Override
			public void onSuccess(ChatRoomInfo chatRoomInfo) {
				SendBrotherFragment("直播间UI", AppCommInfo.EventCode.Live_SendRoomUserCount, chatRoomInfo.getTotalMemberCount()+DefaultNum);
				initMessageExtraStr();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});
	}

	private void getRoomIsConnectLive() {
		MLog.e("chrmKVNotiMsg", "000000000");
		RongIMClient.getInstance().getChatRoomEntry(chatRoomId, "ConnectedMaster", new RongIMClient.ResultCallback<Map<String, String>>() {
			@Override
			public void onSuccess(Map<String, String> map) {
				MLog.e("chrmKVNotiMsg", "11111111111111");
				Set<String> strings = map.keySet();
				for (String key : strings) {
					MLog.e("chrmKVNotiMsg", "key=" + key + "   value=" + map.get(key));
				}
				updateCommonUserRoomLiveStatus(map);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				MLog.e("chrmKVNotiMsg", "onErroronErroronError---" + errorCode.getValue() + "   =" + errorCode.getMessage());
			}
		});
	}

	/**
	 * Audience members only: a present value other than "false" is parsed and sent to the player,
	 * with null sent when the value is empty. A missing key or "false" also sends null, which
	 * clears the co-host info.
	 */
	private void updateCommonUserRoomLiveStatus(Map<String, String> map) {
		if (!isCommonUser||map==null) return;
		Entity_MsgExtra entity=null;
		if (map.containsKey("ConnectedMaster")&&!"false".equals(map.get("ConnectedMaster"))){
			String jsonStr = map.get("ConnectedMaster");
			if (!TextUtils.isEmpty(jsonStr)){
				entity=GsonUtil.getInstance().jsonToObj(jsonStr,Entity_MsgExtra.class);
			}
			SendBrotherFragment("直播拉流",AppCommInfo.EventCode.Live_PlayLiveConnectMasterInfo,entity);
		}else {
			SendBrotherFragment("直播拉流",AppCommInfo.EventCode.Live_PlayLiveConnectMasterInfo,null);
		}
	}
	@Override
	protected void addKicketUserSucess(Entity_RongImUser user) {
		super.addKicketUserSucess(user);
		Toa("移除成功！");
	}

	private void initChatRoomConversation() {
	}
}
