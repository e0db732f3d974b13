package com.renvenix.im.fragment;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.im.ImManager;
import com.renvenix.im.listener.ImMessageListener;
import com.renvenix.im.model.MessageInfo;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

import message.model.ChatRoom;
import message.type.RoomType;

/**
 * The conversations, newest first, with their unread counts; a tap opens the chat.
 */
public class MessageListFragment extends BaseFragment implements ImMessageListener, AdapterView.OnItemClickListener {
	ConversationAdapter adapter;
	private final Handler handler = new Handler();

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.im_message_list_fragment, container, false);
		adapter = new ConversationAdapter(getActivity());
		ListView listView = (ListView) view.findViewById(R.id.message_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(view.findViewById(R.id.message_empty));
		view.findViewById(R.id.btn_friend_list).setOnClickListener(
				new OpenPageClickListener(FriendListFragment.class.getName(), true));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.im_messages);
		ImManager.getInstance(getActivity()).addListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.setConversations(ImManager.getInstance(getActivity()).getConversations());
		handler.post(new RefreshMessageListRunnable(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ImManager.getInstance(getActivity()).removeListener(this);
	}

	@Override
	public void onMessage(int messageType, int... params) {
		if (messageType == ImManager.EVENT_MESSAGES && isAdded()) {
			adapter.setConversations(ImManager.getInstance(getActivity()).getConversations());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageInfo info = (MessageInfo) adapter.getItem(position);
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
		Bundle bundle = new Bundle();
		bundle.putParcelable("ChatRoom", new ChatRoom(info.getOtherUserId(), info.getOtherUserName(), RoomType.single));
		bundle.putInt("launch_model", 0);
		ProMessageFragment.isRestored = false;
		ImManager.getInstance(getActivity()).showFragment(ProMessageFragment.class.getName(), bundle);
	}

	/** Latest message of each conversation. */
	static final class ConversationAdapter extends BaseAdapter {
		private final List<MessageInfo> conversations = new ArrayList<MessageInfo>();
		private final Context context;
		int selectedPosition = -1;

		ConversationAdapter(Context context) {
			this.context = context;
		}

		void setConversations(List<MessageInfo> list) {
			conversations.clear();
			conversations.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			MessageInfo info = conversations.get(position);
			String name = info.getOtherUserName() == null || info.getOtherUserName().isEmpty()
					? info.getOtherUserId() : info.getOtherUserName();
			int unread = ImManager.getInstance(context).getUnreadCount(info.getOtherUserId());
			((TextView) view.findViewById(android.R.id.text1)).setText(unread > 0 ? name + " (" + unread + ")" : name);
			((TextView) view.findViewById(android.R.id.text2)).setText(
					DateFormat.format("MM-dd HH:mm", info.getTime()) + "  " + info.getContent());
			view.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
			return view;
		}
	}
}
