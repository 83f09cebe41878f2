/*
 * Chat screen for one conversation. onCreate reads the chat type and target from the intent, picks
 * a title, opens the matching SDK conversation, and binds an adapter that shows each message as
 * one text row. A send goes through the SDK and, on success, clears the field and reloads the
 * list. While resumed, the screen registers with the app's chat helper, which suppresses
 * status-bar notifications, and it unregisters on stop.
 */
package com.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.BaseActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.adapter.AdapterBase;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.EmUser;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.WejoyHXSDKHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 聊天界面: 单聊传"userId"(对方聊天用户名), 群聊传"groupId"(群的emId)、"chatType"=2和
 * "GroupsBasicInfoBean"; "isBackToMain"为true时返回到首页
 */
public class ChatActivity extends BaseActivity {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	private ListView listView;
	private EditText etContent;
	private AdapterBase<EMMessage> adapter;
	private EMConversation conversation;
	/** 单聊对方用户名, 群聊为群id */
	private String toChatUsername;
	private int chatType;
	private boolean isBackToMain;
	/**
	 * SimpleDateFormat is not thread-safe; it is used only from getExView, which the ListView
	 * calls on the UI thread.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity);
		// A missing chatType means single chat, and any value other than 2 takes the single-chat
		// branch.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		isBackToMain = getIntent().getBooleanExtra("isBackToMain", false);
		String title;
		if (chatType == CHATTYPE_GROUP) {
			toChatUsername = getIntent().getStringExtra("groupId");
			GroupsBasicInfoListBean.GroupsBasicInfoBean group = (GroupsBasicInfoListBean.GroupsBasicInfoBean) getIntent()
					.getSerializableExtra("GroupsBasicInfoBean");
			// Without the serialized group bean, the title falls back to the group's id.
			title = group != null ? group.getName() : toChatUsername;
			conversation = EMChatManager.getInstance().getConversationByType(toChatUsername,
					EMConversation.EMConversationType.GroupChat);
		} else {
			toChatUsername = getIntent().getStringExtra("userId");
			// A contact missing from the local database shows the raw user name as the title.
			EmUser u = DBUtil.getInstace().searchEmUserByUserName(toChatUsername);
			title = u != null ? u.getNickName() : toChatUsername;
			conversation = EMChatManager.getInstance().getConversationByType(toChatUsername,
					EMConversation.EMConversationType.Chat);
		}
		initActionBar(title);

		listView = (ListView) findViewById(R.id.chat_list);
		etContent = (EditText) findViewById(R.id.chat_edit);
		adapter = new AdapterBase<EMMessage>(this) {
			@Override
			protected View getExView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, and every field is set below, so no text from a reused row
				// stays.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.chat_row, parent, false);
				}
				EMMessage msg = getMyItem(position);
				// The message direction picks the layout: sent rows align right and show only the
				// time, while received rows align left and put the sender's nickname before the
				// time.
				boolean isSend = msg.direct == EMMessage.Direct.SEND;
				((LinearLayout) convertView).setGravity(isSend ? Gravity.RIGHT : Gravity.LEFT);
				String time = timeFormat.format(new Date(msg.getMsgTime()));
				((TextView) convertView.findViewById(R.id.chat_row_from)).setText(isSend ? time : getName(msg.getFrom()) + "  " + time);
				((TextView) convertView.findViewById(R.id.chat_row_content)).setText(msg.getBody() instanceof TextMessageBody
						? ((TextMessageBody) msg.getBody()).getMessage() : "");
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(etContent.getText().toString());
			}
		});
		refreshList();
	}

	/** 发送文本消息 */
	private void sendText(String content) {
		// Whitespace-only input is ignored, but the text that is sent keeps its original spaces.
		if (TextUtils.isEmpty(content.trim())) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// A new message defaults to single chat, so only the group case needs setting.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		message.setTo(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The field is cleared only on success, so the text of a failed send stays for
				// another try.
				etContent.setText("");
				refreshList();
			}

			@Override
			public void onError(int code, String error) {
				Utils.showShortToast("发送失败");
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** 显示会话的全部消息并标为已读 */
	private void refreshList() {
		// Marks messages as read before loading them, so the shown conversation has no unread
		// count left.
		conversation.markAllMessagesAsRead();
		adapter.refreshToList(conversation.getAllMessages());
		// Scrolls to the last row so the newest message is visible.
		listView.setSelection(adapter.getCount() - 1);
	}

	/** 发送者的昵称(群聊里显示) */
	private String getName(String username) {
		EmUser u = DBUtil.getInstace().searchEmUserByUserName(username);
		return u != null ? u.getNickName() : username;
	}

	@Override
	protected void onResume() {
		// Registered on resume and removed on stop, so between onPause and onStop this screen
		// still counts as foreground and suppresses notifications.
		super.onResume();
		((WejoyHXSDKHelper) HXSDKHelper.getInstance()).pushActivity(this);
	}

	@Override
	protected void onStop() {
		((WejoyHXSDKHelper) HXSDKHelper.getInstance()).popActivity(this);
		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The action bar's up arrow behaves exactly like the back key, including the
			// return-to-main case.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (isBackToMain) {
			Intent intent = new Intent(this, MainActivity.class);
			// If MainActivity is already in the task, CLEAR_TOP closes every screen above it
			// rather than stacking another copy on top; finish also ends this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}
}
