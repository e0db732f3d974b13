/*
 * Lists pending friend requests from ImManager.friendRequests as text lines and accepts the tapped
 * one; the fragment listens to ImManager from onActivityCreated until onDestroyView and rebuilds
 * the list on each requests event.
 */
package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.im.ImManager;
import com.renvenix.im.listener.ImMessageListener;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.golo.model.ContactUser;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The friend requests received: a tap accepts one.
 */
public class VerificationFragment extends BaseFragment implements ImMessageListener, AdapterView.OnItemClickListener {
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.im_verification_fragment, container, false);
		// Holds only display strings; a row's position is the index of its request in
		// friendRequests.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		ListView listView = (ListView) view.findViewById(R.id.verification_list);
		listView.setAdapter(adapter);
		listView.setEmptyView(view.findViewById(R.id.verification_empty));
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.im_friend_requests);
		ImManager.getInstance(getActivity()).addListener(this);
		refresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with addListener in onActivityCreated, so events stop reaching this fragment once
		// its views are gone.
		ImManager.getInstance(getActivity()).removeListener(this);
	}

	private void refresh() {
		// The whole list is rebuilt, so row order follows friendRequests order.
		adapter.clear();
		for (ContactUser user : ImManager.getInstance(getActivity()).friendRequests) {
			adapter.add(getString(R.string.im_request_line, user.getNick_name(), user.getContent()));
		}
	}

	@Override
	public void onMessage(int messageType, int... params) {
		// isAdded skips events that come while the fragment is detached, when getActivity and
		// getString cannot be used.
		if (messageType == ImManager.EVENT_REQUESTS && isAdded()) {
			refresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImManager manager = ImManager.getInstance(getActivity());
		// Indexing friendRequests by row position holds only while the list still matches the last
		// refresh.
		ContactUser user = manager.friendRequests.get(position);
		if (manager.contactManager.accept(user.getUser_id())) {
			manager.friendRequests.remove(user);
			// The list is redrawn only through onMessage, as this method does not call refresh
			// itself; on failure the request stays for another tap.
			manager.notifyEvent(ImManager.EVENT_REQUESTS, manager.friendRequests.size());
		} else {
			Toast.makeText(getActivity(), R.string.im_not_connected, Toast.LENGTH_SHORT).show();
		}
	}
}
