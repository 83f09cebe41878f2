package com.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AdapterBase;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.task.GetEmGroupInfoTask;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.vo.EmUser;
import cn.com.peltetix.wejoy.vo.EventCmdMsgSaved;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 会话列表: 最近有消息的在前, 显示对方昵称(群聊为群名)、最后一条消息和未读数, 点击进入聊天
 */
public class ChatAllHistoryFragment extends Fragment {

	/** 连不上聊天服务器时的提示栏, 由MainActivity显示和隐藏 */
	public View errorItem;
	public TextView errorText;

	private ListView listView;
	private AdapterBase<EMConversation> adapter;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chat_all_history, container, false);
		errorItem = view.findViewById(R.id.chat_error_item);
		errorText = (TextView) view.findViewById(R.id.chat_error_text);
		listView = (ListView) view.findViewById(R.id.chat_history_list);
		listView.setEmptyView(view.findViewById(R.id.chat_history_empty));
		adapter = new AdapterBase<EMConversation>(getActivity()) {
			@Override
			protected View getExView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.chat_history_row, parent, false);
				}
				EMConversation conversation = getMyItem(position);
				EMMessage last = conversation.getLastMessage();
				int unread = conversation.getUnreadMsgCount();
				TextView tvUnread = (TextView) convertView.findViewById(R.id.chat_history_unread);
				tvUnread.setText(String.valueOf(unread));
				tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
				((TextView) convertView.findViewById(R.id.chat_history_name)).setText(getName(conversation));
				((TextView) convertView.findViewById(R.id.chat_history_time)).setText(timeFormat.format(new Date(last.getMsgTime())));
				((TextView) convertView.findViewById(R.id.chat_history_message)).setText(last.getBody() instanceof TextMessageBody
						? ((TextMessageBody) last.getBody()).getMessage() : "");
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = adapter.getMyItem(position);
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
					intent.putExtra("groupId", conversation.getUserName());
					intent.putExtra("GroupsBasicInfoBean", DBUtil.getInstace().queryGroupsBasicInfoBeanByEmId(conversation.getUserName()));
					intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
				} else {
					intent.putExtra("userId", conversation.getUserName());
				}
				startActivity(intent);
			}
		});
		refresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** 重新读取会话列表; 界面还没建好时不做 */
	public void refresh() {
		if (adapter == null) {
			return;
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.getMsgCount() > 0) {
				list.add(conversation);
			}
		}
		Collections.sort(list, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				long ta = a.getLastMessage().getMsgTime();
				long tb = b.getLastMessage().getMsgTime();
				return ta == tb ? 0 : (ta > tb ? -1 : 1);
			}
		});
		adapter.refreshToList(list);
	}

	/** 群组通知存库后, 重新取群的基本信息再刷新列表 */
	public void onEventMainThread(EventCmdMsgSaved event) {
		new GetEmGroupInfoTask(getActivity(), new GetEmGroupInfoTask.MyCallBack() {
			@Override
			public void callBack(ResponseResult result) {
				refresh();
			}
		}).execute(String.valueOf(event.groupId));
	}

	/** 单聊显示对方昵称, 群聊显示群名 */
	private String getName(EMConversation conversation) {
		String id = conversation.getUserName();
		if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
			GroupsBasicInfoListBean.GroupsBasicInfoBean group = DBUtil.getInstace().queryGroupsBasicInfoBeanByEmId(id);
			return group != null ? group.getName() : id;
		}
		EmUser u = DBUtil.getInstace().searchEmUserByUserName(id);
		return u != null ? u.getNickName() : id;
	}
}
