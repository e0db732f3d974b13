package com.renvenix.im.fragment;

import android.view.View;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

final class AddRemarksClickListener implements View.OnClickListener {
    final AddRemarksFragment fragment;

    AddRemarksClickListener(AddRemarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NetworkUtils.checkNetwork(this.fragment.getActivity());
        // Empty input is stored as an empty string rather than left unchanged, so remarks does not
        // keep an earlier value.
        if (!StringUtils.isEmpty(this.fragment.remarksInput.getText().toString())) {
            this.fragment.remarks = this.fragment.remarksInput.getText().toString();
        } else {
            this.fragment.remarks = "";
        }
        // sent once the remark is taken from the input, which the request reads on its own thread
        this.fragment.request(40027);
    }
}
