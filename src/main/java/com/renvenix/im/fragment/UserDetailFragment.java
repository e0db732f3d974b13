/*
 * Shows the friend found by the user_id argument and opens the remark editor for that same id; the
 * id is shown even when the contact manager has no such friend.
 */
package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.im.ImManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.golo.model.GoloUser;

/**
 * A friend's details (argument user_id): name, id, remark and signature, and the button that sets
 * the remark.
 */
public class UserDetailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Read once in onCreateFragmentView and reused by onClick, so the remark editor gets the id
	 * shown here.
	 */
	private String userId;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.im_user_detail_fragment, container, false);
		userId = getArguments().getString("user_id");
		GoloUser user = ImManager.getInstance(getActivity()).contactManager.getFriend(userId);
		((TextView) view.findViewById(R.id.tv_user_id)).setText(userId);
		// Without a stored friend the name, remark and signature views keep whatever the layout
		// gives them.
		if (user != null) {
			((TextView) view.findViewById(R.id.tv_name)).setText(user.getNick_name());
			((TextView) view.findViewById(R.id.tv_remark)).setText(user.getRename());
			((TextView) view.findViewById(R.id.tv_signature)).setText(user.getSignature());
		}
		view.findViewById(R.id.btn_set_remark).setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.im_user_detail);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("user_id", userId);
		// AddRemarksFragment gets the id under the same key "user_id" this fragment reads.
		ImManager.getInstance(getActivity()).showFragment(AddRemarksFragment.class.getName(), bundle);
	}
}
