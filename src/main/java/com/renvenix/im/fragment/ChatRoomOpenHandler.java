/*
 * Opens a one-to-one chat from the fragment's search results when this Handler gets a message. A
 * message with what 0 carries a search-list position in arg1. The handler marks that row as
 * checked and redraws the list. It then asks ImManager to show ProMessageFragment with a bundle
 * holding a ChatRoom built from the result's user id and name, a launch mode and a remote-start
 * flag.
 */
package com.renvenix.im.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvenix.im.ImManager;
import com.renvenix.x431pro.activity.golo.others.SearchResult;
import message.model.ChatRoom;
import message.type.RoomType;

final class ChatRoomOpenHandler extends Handler {
    final FriendListFragment fragment;

    ChatRoomOpenHandler(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // arg1 must be a valid adapter position, since the item is cast straight to
                // SearchResult.
                int position = msg.arg1;
                SearchResult searchResult = (SearchResult) this.fragment.searchAdapter.getItem(position);
                this.fragment.searchAdapter.checkedPosition = position;
                this.fragment.searchAdapter.notifyDataSetChanged();
                ChatRoom chatRoom = new ChatRoom(searchResult.getUserID(), searchResult.getName(), RoomType.single);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ChatRoom", chatRoom);
                bundle.putInt("launch_model", searchResult.isFriend() ? 0 : 3);
                bundle.putBoolean("start_remote", true);
                ProMessageFragment.isRestored = false;
                ImManager.getInstance(this.fragment.getActivity()).showFragment(ProMessageFragment.class.getName(), bundle);
                return;
            // Any other what value is ignored.
            default:
                return;
        }
    }
}
