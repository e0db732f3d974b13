/*
 * Opens the detail screen for a tapped message. The item's app message id is passed under the
 * "detailId" key to a MyMessageDetailFragment, which is added through the owning list fragment.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.message.model.SysAppMessageDto;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MyMessageListFragment owner;

    MessageItemClickListener(final MyMessageListFragment myMessageList) {
        super();
        this.owner = myMessageList;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // This instance is used only for its class name; addFragment gets the name and the bundle,
        // not this object.
        final MyMessageDetailFragment detail = new MyMessageDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("detailId", ((SysAppMessageDto) parent.getItemAtPosition(position)).getAppMsgId());
        this.owner.addFragment(detail.getClass().getName(), bundle);
    }
}
