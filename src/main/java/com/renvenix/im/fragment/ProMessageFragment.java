/*
 * Shows one chat room and sends text into it. The arguments give the ChatRoom and launch_model,
 * which picks the header buttons. While resumed, the fragment listens to ImManager, marks its room
 * as the open one and the chat window as visible, and marks the room read; onPause undoes the
 * first three and sets isRestored. Each EVENT_MESSAGES reloads the room's messages from ImManager
 * into MessageAdapter and scrolls to the newest.
 */
package com.renvenix.im.fragment;

import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.im.ImManager;
import com.renvenix.im.chat.ChatWindowState;
import com.renvenix.im.listener.ImMessageListener;
import com.renvenix.im.model.MessageInfo;
import com.renvenix.im.service.MessageSender;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * The chat with one user (argument ChatRoom). launch_model: 0 a friend, 2 the technician of a
 * remote session, 3 a stranger, who can be asked to become a friend. The shown messages count as
 * read.
 */
public class ProMessageFragment extends BaseFragment implements ImMessageListener, View.OnClickListener {
	/** False when the chat is opened anew rather than restored after a pane change. */
	public static boolean isRestored = false;

	private ChatRoom chatRoom;
	private int launchModel;
	private EditText inputEdit;
	private MessageAdapter adapter;
	private ListView listView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.im_chat_fragment, container, false);
		Bundle args = getArguments();
		chatRoom = args.getParcelable("ChatRoom");
		// A missing launch_model counts as 0, a friend's chat.
		launchModel = args.getInt("launch_model", 0);
		((TextView) view.findViewById(R.id.chat_title)).setText(chatRoom.getName());
		listView = (ListView) view.findViewById(R.id.chat_list);
		adapter = new MessageAdapter(getActivity());
		listView.setAdapter(adapter);
		inputEdit = (EditText) view.findViewById(R.id.chat_input);
		view.findViewById(R.id.chat_send).setOnClickListener(this);
		View detail = view.findViewById(R.id.chat_detail);
		detail.setOnClickListener(this);
		View addFriend = view.findViewById(R.id.chat_add_friend);
		addFriend.setOnClickListener(this);
		// Model 3 shows only add-friend and model 0 only the detail button, while any other value,
		// such as 2, shows neither.
		addFriend.setVisibility(launchModel == 3 ? View.VISIBLE : View.GONE);
		detail.setVisibility(launchModel == 0 ? View.VISIBLE : View.GONE);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		ImManager manager = ImManager.getInstance(getActivity());
		manager.addListener(this);
		// openRoomId and ChatWindowState.visible are shared public state, set here on resume and
		// cleared on pause, so they hold only while this page is in front.
		manager.openRoomId = chatRoom.getId();
		ChatWindowState.visible = true;
		// The room is marked read before refresh, so the messages being shown count as read.
		manager.markRead(chatRoom.getId());
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		ImManager manager = ImManager.getInstance(getActivity());
		manager.removeListener(this);
		manager.openRoomId = null;
		ChatWindowState.visible = false;
		// Set on pause so that a later resume counts as restored. FriendListFragment clears it
		// before opening a chat anew.
		isRestored = true;
	}

	private void refresh() {
		adapter.setMessages(ImManager.getInstance(getActivity()).getMessages(chatRoom.getId()));
		// Scrolls to the last message, and with an empty list the index passed is -1.
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onMessage(int messageType, int... params) {
		if (messageType == ImManager.EVENT_MESSAGES && isAdded()) {
			// Messages that arrive while the chat is open are marked read at once.
			ImManager.getInstance(getActivity()).markRead(chatRoom.getId());
			refresh();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chat_send) {
			String text = inputEdit.getText().toString().trim();
			// Blank input, after trimming, sends nothing.
			if (text.isEmpty()) {
				return;
			}
			ChatMessage message = chatRoom.createMessage(ChatMessage.TYPE_TEXT);
			message.put("text", text);
			if (new MessageSender().send(message)) {
				// The input is cleared only after a successful send, so a failed message stays in
				// the box for another try.
				inputEdit.setText("");
			} else {
				Toast.makeText(getActivity(), R.string.im_not_connected, Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.chat_detail) {
			Bundle bundle = new Bundle();
			// In a single chat the room id is the other user's id, since FriendListFragment builds
			// rooms that way, so it doubles as user_id.
			bundle.putString("user_id", chatRoom.getId());
			ImManager.getInstance(getActivity()).showFragment(UserDetailFragment.class.getName(), bundle);
		} else if (id == R.id.chat_add_friend) {
			Bundle bundle = new Bundle();
			bundle.putString("target_id", chatRoom.getId());
			bundle.putString("target_name", chatRoom.getName());
			ImManager.getInstance(getActivity()).showFragment(SendAddInfoFragment.class.getName(), bundle);
		}
	}

	/** Messages oldest first: own ones on the right. */
	static final class MessageAdapter extends BaseAdapter {
		private List<MessageInfo> messages = java.util.Collections.emptyList();
		private final Context context;

		MessageAdapter(Context context) {
			this.context = context;
		}

		void setMessages(List<MessageInfo> list) {
			// A copy is taken so the rows change only through setMessages.
			messages = new java.util.ArrayList<MessageInfo>(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			MessageInfo info = messages.get(position);
			TextView text = (TextView) view.findViewById(android.R.id.text1);
			TextView time = (TextView) view.findViewById(android.R.id.text2);
			text.setText(info.getContent());
			// Time is shown as month-day and 24-hour hour:minute.
			time.setText(DateFormat.format("MM-dd HH:mm", info.getTime()));
			// Gravity is set on every bind because a recycled row may come from a message of the
			// other side. Own messages go to the end edge and the others to the start.
			int gravity = info.isOutgoing() ? Gravity.END : Gravity.START;
			text.setGravity(gravity);
			time.setGravity(gravity);
			return view;
		}
	}
}
