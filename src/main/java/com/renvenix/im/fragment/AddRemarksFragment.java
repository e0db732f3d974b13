/*
 * Edits the remark (rename) of one friend, whose id must be in the arguments as user_id. The box
 * is prefilled with the friend's current rename from the contact manager. The save button's
 * listener starts request 40027. doInBackground sends the remarks field off the main thread, and
 * onSuccess handles the Boolean answer.
 */
package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.im.ImManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.golo.model.GoloUser;

/**
 * Sets the remark of a friend (argument user_id); request 40027 sends it to the IM server.
 */
public class AddRemarksFragment extends BaseFragment {
	private static final int REQUEST_SET_REMARK = 40027;

	EditText remarksInput;
	String remarks = "";
	private String userId;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.im_add_remarks_fragment, container, false);
		userId = getArguments().getString("user_id");
		remarksInput = (EditText) view.findViewById(R.id.et_remarks);
		GoloUser user = ImManager.getInstance(getActivity()).contactManager.getFriend(userId);
		// A friend missing from the contact manager, or one without a rename, leaves the box
		// empty.
		if (user != null && user.getRename() != null) {
			remarksInput.setText(user.getRename());
		}
		view.findViewById(R.id.btn_save_remarks).setOnClickListener(new AddRemarksClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.im_set_remarks);
	}

	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		// Only the remark request is handled here, and other codes go to BaseFragment. Whatever
		// remarks holds when the request runs is what gets sent.
		if (requestCode == REQUEST_SET_REMARK) {
			return ImManager.getInstance(getActivity()).contactManager.setRemark(userId, remarks);
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// isAdded guards against the answer arriving after the fragment has left its activity,
		// when getActivity would be null.
		if (requestCode == REQUEST_SET_REMARK && isAdded()) {
			if ((Boolean) result) {
				// EVENT_FRIENDS lets listeners such as FriendListFragment rebuild their list with
				// the new name before this page is closed.
				ImManager.getInstance(getActivity()).notifyEvent(ImManager.EVENT_FRIENDS);
				getFragmentManager().popBackStack();
			} else {
				// A false result is reported to the user as not connected.
				Toast.makeText(getActivity(), R.string.im_not_connected, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		super.onSuccess(requestCode, result);
	}
}
