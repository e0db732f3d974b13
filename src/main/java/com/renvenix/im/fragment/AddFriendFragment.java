/*
 * Builds the add-friend page: a search box watched by AddFriendTextWatcher, and an action label
 * that sends the trimmed text as a "search" command through ImChatManager. A sent search switches
 * the list pane to FriendListFragment. A failed send only shows a not-connected toast.
 */
package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.im.ImManager;
import com.renvenix.im.chat.ImChatManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Finds users to add: the typed name or id is searched on the IM server and the friend list shows
 * what was found.
 */
public class AddFriendFragment extends BaseFragment implements View.OnClickListener {
	EditText searchEdit;
	View inputActionView;
	View emptyInputView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.im_add_friend_fragment, container, false);
		searchEdit = (EditText) view.findViewById(R.id.et_search_user);
		inputActionView = view.findViewById(R.id.tv_search_action);
		emptyInputView = view.findViewById(R.id.tv_search_empty);
		searchEdit.addTextChangedListener(new AddFriendTextWatcher(this));
		inputActionView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.add_friend);
	}

	@Override
	public void onClick(View v) {
		String key = searchEdit.getText().toString().trim();
		((TextView) inputActionView).setText(getString(R.string.im_search_for, key));
		// send reports whether the command went out, and false is taken as not connected.
		// FriendListFragment fills its result list from ImManager's search results when
		// EVENT_SEARCH arrives.
		if (ImChatManager.send("search", "key", key)) {
			ImManager.getInstance(getActivity()).showListFragment(FriendListFragment.class.getName(), null);
		} else {
			Toast.makeText(getActivity(), R.string.im_not_connected, Toast.LENGTH_SHORT).show();
		}
	}
}
