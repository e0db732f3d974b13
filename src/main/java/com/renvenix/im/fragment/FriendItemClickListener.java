/*
 * Opens a one-to-one chat when a row of the fragment's search list is tapped. The tapped position
 * becomes the adapter's checked row. ImManager then shows ProMessageFragment with a bundle holding
 * a ChatRoom built from the result's user id and name, and a launch mode of 0 for a friend or 3
 * otherwise. It follows the same steps as ChatRoomOpenHandler, but it stores isRemote as false
 * where the handler stores start_remote as true.
 */
package com.renvenix.im.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.im.ImManager;
import com.renvenix.x431pro.activity.golo.others.SearchResult;
import message.model.ChatRoom;
import message.type.RoomType;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendListFragment fragment;

    FriendItemClickListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchResult searchResult = (SearchResult) this.fragment.searchAdapter.getItem(position);
        this.fragment.searchAdapter.checkedPosition = position;
        this.fragment.searchAdapter.notifyDataSetChanged();
        ChatRoom chatRoom = new ChatRoom(searchResult.getUserID(), searchResult.getName(), RoomType.single);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChatRoom", chatRoom);
        bundle.putInt("launch_model", searchResult.isFriend() ? 0 : 3);
        bundle.putBoolean("isRemote", false);
        ProMessageFragment.isRestored = false;
        ImManager.getInstance(this.fragment.getActivity()).showFragment(ProMessageFragment.class.getName(), bundle);
    }
}
