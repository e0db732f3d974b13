/*
 * Builds the screen that sends a friend request to one target user. onAttach turns the "target_id"
 * and "target_name" arguments into a ContactUser. onCreateFragmentView loads the user's own
 * nickname from the stored UserProfile, pre-fills the verification text with it, shows the
 * target's rounded avatar and name, and attaches the close and finish click listeners, which
 * receive this fragment. sendAddRequest builds a single-chat message from a given room and text
 * and signs it with the nickname read earlier.
 */
package com.renvenix.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.im.service.MessageSender;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.others.UserAvatarHelper;
import com.renvenix.x431pro.module.golo.model.ContactUser;
import com.renvenix.x431pro.module.user.model.UserProfile;

import message.model.ChatMessage;
import message.model.ChatRoom;
import message.type.ChatType;

/**好友信息发送界面**/
public class SendAddInfoFragment extends BaseFragment {

    TextView nameView,contentView;
    ImageView iconView;
    DisplayImageOptions displayOptions;
    String nickName = "";
    private TextView finishView, closedView;
    EditText remarkEdit;
    private ContactUser targetUser = null;
    String targetName = "";
    String targetId = "";

    /** Sends the text as a single-chat message of type 9, with the own nickname as subcontent. */
    static void sendAddRequest(SendAddInfoFragment fragment, String roomId, String roomName, String text) {
        ChatMessage chatMessage = new ChatRoom(roomId, roomName, ChatType.single).createMessage(9);
        chatMessage.setState(0);
        chatMessage.put("text", (Object) text);
        // nickName is only filled in by onCreateFragmentView; if this runs before that, or when no
        // profile is stored, an empty nickname is sent.
        chatMessage.put("subcontent", (Object) fragment.nickName);
        new MessageSender().send(chatMessage);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.friends);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // With no arguments, targetUser stays null and both strings stay "". If the bundle lacks a
        // key, getString returns null and that value becomes null.
        if (bundle != null) {
            targetId = bundle.getString("target_id");
            targetName = bundle.getString("target_name");
            targetUser = new ContactUser();
            targetUser.setUser_id(targetId);
            targetUser.setNick_name(targetName);
        }

    }
    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.golo_add_info_fragment, container, false);
        DisplayImageOptions.Builder builder =  new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.ic_golo_logo_default);
        builder.showImageForEmptyUri(R.drawable.ic_golo_logo_default);
        builder.showImageOnFail(R.drawable.ic_golo_logo_default);
        // Avatars are cached in memory and on disk, and EXIF orientation is taken into account
        // when decoding.
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        // Rounded corners with a radius of 5 pixels; the default logo is shown while loading, for
        // an empty URI and on failure.
        builder.displayer(new RoundedBitmapDisplayer(5));
        displayOptions = builder.build();
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getActivity());
        UserProfile userProfile = (UserProfile) preferenceHelper.getObject(UserProfile.class);
        // preferenceHelper.getObject may find no stored profile; nickName then keeps "".
        if (userProfile != null) {
            nickName = userProfile.getNick_name();
        }
        iconView = (ImageView) v.findViewById(R.id.icon);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        contentView = (TextView) v.findViewById(R.id.tv_content);
        closedView = (TextView) v.findViewById(R.id.im_closed);
        finishView = (TextView) v.findViewById(R.id.im_finsh);
        remarkEdit = (EditText) v.findViewById(R.id.im_remark);
        // Must run after nickName is read so the default verification text includes it, e.g. a
        // profile nickname "Tom" is formatted into the string resource.
        remarkEdit.setText(getString(R.string.input_your_verification_default, nickName));
        // Avatar, name and content are only filled when targetUser is set by the arguments;
        // otherwise the layout defaults remain.
        if (targetUser != null) {
            ImageLoader.getInstance().displayImage(
                    UserAvatarHelper.getAvatarUrl(mContext, targetUser.getUser_id()),
                    iconView, displayOptions);
            // Falls back to the user id when the nickname is empty, e.g. target_name "" and
            // target_id "1024" shows "1024".
            nameView.setText(TextUtils.isEmpty(targetUser.getNick_name()) ? targetUser.getUser_id() : targetUser.getNick_name());
            contentView.setText(targetUser.getContent());
        }
        closedView.setOnClickListener(new CloseClickListener(this));
        finishView.setOnClickListener(new FinishClickListener(this));
        return v;
    }

}
