package com.renvenix.im.fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.im.ContactManager;
import com.renvenix.im.ImManager;
import com.renvenix.im.chat.ImChatManager;
import com.renvenix.im.listener.ImMessageListener;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.others.SearchResult;
import com.renvenix.x431pro.module.golo.model.GoloUser;
import com.renvenix.x431pro.module.golo.model.UserInfo;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import message.model.ChatMessage;
import message.model.ChatRoom;
import message.type.RoomType;

/**
 * The friend list of the IM screen's left pane: friends by letter (tap opens the chat, long press
 * deletes), a search box that filters the friends while typing and, on submit, searches users on
 * the IM server (tap opens a chat, long press adds a stranger or starts a remote chat with a
 * friend), and buttons to the message list, the friend requests, adding a friend and the web remote
 * diagnosis.
 */
public class FriendListFragment extends BaseFragment implements ImMessageListener, AdapterView.OnItemClickListener {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	FriendAdapter friendAdapter;
	/** The adapter the letter bar scrolls; set once friends are loaded. */
	FriendAdapter adapter;
	SearchAdapter searchAdapter;
	final List<SearchResult> searchResults = new ArrayList<SearchResult>();
	String searchFilter = "";
	int deletePosition = -1;
	ListView listView;
	ListView searchResultView;
	TextView searchKeyView;
	EditText searchEditText;
	View searchIcon;
	View clearIcon;
	InputMethodManager inputMethodManager;
	/** The user's own name, which the default verification text names. */
	String verifyPrefix = "";
	Handler handler;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.im_friend_list_fragment, container, false);
		handler = new ChatRoomOpenHandler(this);
		friendAdapter = new FriendAdapter(getActivity());
		searchAdapter = new SearchAdapter(getActivity());
		listView = (ListView) view.findViewById(R.id.friend_list);
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new FriendDeleteListener(this));
		searchResultView = (ListView) view.findViewById(R.id.search_result_list);
		searchResultView.setAdapter(searchAdapter);
		searchResultView.setOnItemClickListener(new FriendItemClickListener(this));
		searchResultView.setOnItemLongClickListener(new SearchResultLongClickListener(this));
		searchKeyView = (TextView) view.findViewById(R.id.search_key);
		searchEditText = (EditText) view.findViewById(R.id.search_edit);
		searchEditText.addTextChangedListener(new FriendSearchWatcher(this));
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEditText.setOnClickListener(new SearchBoxClickListener(this));
		searchIcon = view.findViewById(R.id.search_icon);
		clearIcon = view.findViewById(R.id.search_clear);
		clearIcon.setOnClickListener(new ClearSearchClickListener(this));
		view.findViewById(R.id.search_submit).setOnClickListener(new SearchSubmitClickListener(this));
		view.findViewById(R.id.btn_message_list).setOnClickListener(new OpenPageClickListener(MessageListFragment.class.getName(), true));
		view.findViewById(R.id.btn_friend_requests).setOnClickListener(new OpenPageClickListener(VerificationFragment.class.getName(), false));
		view.findViewById(R.id.btn_add_friend).setOnClickListener(new OpenPageClickListener(AddFriendFragment.class.getName(), false));
		view.findViewById(R.id.btn_web_remote).setOnClickListener(new OpenPageClickListener(WebRemoteFragment.class.getName(), true));
		LinearLayout letterBar = (LinearLayout) view.findViewById(R.id.letter_bar);
		FriendLetterListener letterListener = new FriendLetterListener(this);
		for (int i = 0; i < LETTERS.length(); i++) {
			TextView letter = new TextView(getActivity());
			letter.setText(String.valueOf(LETTERS.charAt(i)));
			letter.setGravity(Gravity.CENTER);
			letter.setOnClickListener(new LetterClickListener(letterListener));
			letterBar.addView(letter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		}
		// the overlay under an open keyboard swallows touches
		view.findViewById(R.id.touch_shield).setOnTouchListener(new ConsumeTouchListener(this));
		verifyPrefix = PreferenceHelper.getInstance(getActivity()).getString("user_name", "");
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.contacts);
		ImManager.getInstance(getActivity()).addListener(this);
		ImChatManager.init(getActivity());
		ImChatManager.start();
		handler.post(new DelayedPostRunnable(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.post(new OrientationRefreshRunnable(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ImManager.getInstance(getActivity()).removeListener(this);
	}

	@Override
	public void onMessage(int messageType, int... params) {
		if (!isAdded()) {
			return;
		}
		if (messageType == ImManager.EVENT_FRIENDS) {
			refreshList();
		} else if (messageType == ImManager.EVENT_SEARCH) {
			LoadingDialog.dismiss(getActivity());
			searchResults.clear();
			ContactManager contacts = ImManager.getInstance(getActivity()).contactManager;
			for (JSONObject item : ImManager.getInstance(getActivity()).searchResults) {
				String userId = item.optString("user_id");
				String name = item.optString("nick_name");
				searchResults.add(new SearchResult(userId, TextUtils.isEmpty(name) ? userId : name, contacts.isFriend(userId)));
			}
			searchResultView.setVisibility(View.VISIBLE);
			searchAdapter.setResults(searchResults, searchFilter);
		}
	}

	/** Shows the friends as the IM server last sent them, filtered by the search text. */
	void refreshList() {
		List<GoloUser> shown = new ArrayList<GoloUser>();
		String filter = searchEditText.getText().toString();
		for (GoloUser user : ImManager.getInstance(getActivity()).contactManager.getFriends()) {
			if (filter.isEmpty() || user.getName().contains(filter) || user.getUser_id().contains(filter)) {
				shown.add(user);
			}
		}
		friendAdapter.setFriends(shown);
		adapter = friendAdapter;
	}

	/** The friends whose name or id contains the text. */
	void filterFriends(String text) {
		refreshList();
	}

	/** Searches users on the IM server by the search text, which is kept as searchKey. */
	void submitSearch() {
		String key = searchEditText.getText().toString().trim();
		if (key.isEmpty()) {
			return;
		}
		PreferenceHelper.getInstance(getActivity()).put("searchKey", key);
		searchKeyView.setText(key);
		if (ImChatManager.send("search", "key", key)) {
			LoadingDialog.show(getActivity(), R.string.searching);
		} else {
			android.widget.Toast.makeText(getActivity(), R.string.im_not_connected, android.widget.Toast.LENGTH_SHORT).show();
		}
	}

	/** Sends a friend request with the verification text. */
	void sendVerifyRequest(String userId, String name, String text) {
		ChatMessage chatMessage = new ChatRoom(userId, name, RoomType.single).createMessage(ChatMessage.TYPE_FRIEND_REQUEST);
		chatMessage.put("text", text);
		chatMessage.put("subcontent", verifyPrefix);
		boolean sent = new com.renvenix.im.service.MessageSender().send(chatMessage);
		android.widget.Toast.makeText(getActivity(), sent ? R.string.im_request_sent : R.string.im_not_connected,
				android.widget.Toast.LENGTH_SHORT).show();
	}

	/** Asks the IM server to delete the friend; DeleteFriendCallback gets the answer. */
	void deleteFriend(String userId) {
		final DeleteFriendCallback callback = new DeleteFriendCallback(this);
		boolean sent = ImManager.getInstance(getActivity()).contactManager.deleteFriend(userId,
				new FriendDeletedCallback(this, callback));
		if (!sent) {
			callback.onResult(0, userId);
		}
	}

	/** Asks for a verification text and sends the friend request. */
	void showVerifyDialog(UserInfo user) {
		new FriendVerifyInputDialog(this, getActivity(), getString(R.string.add_friend),
				getString(R.string.input_your_verification_default, verifyPrefix), user).showDialog();
	}

	/** A tap on a friend opens the chat with the friend. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GoloUser user = (GoloUser) friendAdapter.getItem(position);
		friendAdapter.selectedPosition = position;
		friendAdapter.notifyDataSetChanged();
		Bundle bundle = new Bundle();
		bundle.putParcelable("ChatRoom", new ChatRoom(user.getUser_id(), user.getName(), RoomType.single));
		bundle.putInt("launch_model", 0);
		bundle.putBoolean("isRemote", false);
		ProMessageFragment.isRestored = false;
		ImManager.getInstance(getActivity()).showFragment(ProMessageFragment.class.getName(), bundle);
	}
}
