/*
 * Lists the pushed messages for this device and app version, fetched again on each resume.
 * doInBackground fetches them with the stored serial number and the current version under request
 * code 2203. onSuccess and onFailure then switch between the message list and a failure panel.
 * Messages that are null or have an empty title are never shown.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.MessageListAdapter;
import com.renvenix.x431pro.module.messagePush.PushMessageClient;
import com.renvenix.x431pro.module.message.model.SysAppMessageDto;
import com.renvenix.x431pro.module.message.model.SysAppMessageResponse;
import com.renvenix.x431pro.utils.UpdateChecker;
import com.renvenix.x431pro.widget.NoScrollerListView;

import java.util.ArrayList;
import java.util.List;
import com.renvenix.base.ui.ScreenUtils;

public class MyMessageListFragment extends BaseFragment {
    private static final String TAG = MyMessageListFragment.class
            .getSimpleName();
    private NoScrollerListView listView;
    private LinearLayout messageList;
    private LinearLayout failedInfoLayout;
    private MessageListAdapter adapter;
    /**
     * The same code, 2203, is passed to request in onResume and matched in doInBackground,
     * onSuccess and onFailure, so changing it means changing all four switch cases.
     */
    private final int requestCode = 2203;
    List<SysAppMessageDto> messages;

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        Object response;
        switch (requestCode) {
            case 2203:
                String serialNo = PreferenceHelper.getInstance(mContext).getString(
                        "serialNo");
                String versionNo = UpdateChecker.getVersion();
                response = new PushMessageClient(mContext)
                        .getAllPublishMessages(
                                serialNo, versionNo);
                break;
            default:
                return super.doInBackground(requestCode);
        }
        return response;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        switch (requestCode) {
            case 2203:
                // A null result leaves both panels as they were.
                if (result != null) {
                    SysAppMessageResponse currentResponse = (SysAppMessageResponse) result;
                    Logger.debug("msglog", "onsuccess.response="
                            + currentResponse);
                    if (null != currentResponse && currentResponse.isSuccess()) {
                        messages = currentResponse.getSysAppMessageDtoList();
                        if ((messages != null && !messages.isEmpty())) {
                            // Only messages with a non-empty title reach the adapter. For example,
                            // a list of three with one null entry and one untitled entry shows one
                            // row, and if none survive the failure panel is shown instead. The
                            // messages field keeps the unfiltered list.
                            List<SysAppMessageDto> tmpList = new ArrayList<SysAppMessageDto>();
                            for (SysAppMessageDto message : messages) {
                                if (message != null && !TextUtils.isEmpty(message.getMessageTitle()))
                                    tmpList.add(message);
                            }
                            if (!tmpList.isEmpty()) {
                                adapter.items = tmpList;
                                adapter.notifyDataSetChanged();
                                failedInfoLayout.setVisibility(View.GONE);
                                messageList.setVisibility(View.VISIBLE);
                            } else {
                                failedInfoLayout.setVisibility(View.VISIBLE);
                                messageList.setVisibility(View.GONE);
                            }
                        } else {
                            failedInfoLayout.setVisibility(View.VISIBLE);
                            messageList.setVisibility(View.GONE);
                        }
                    } else {
                        failedInfoLayout.setVisibility(View.VISIBLE);
                        messageList.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        super.onFailure(requestCode, errorCode, result);
        switch (requestCode) {
            case 2203:
                failedInfoLayout.setVisibility(View.VISIBLE);
                messageList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean hdMode = ScreenUtils.isDualPane(mContext);
        if (!hdMode) {
            setTitle(R.string.mine_news_title);
        }
        int[] menu = { R.drawable.select_right_top_btn_home };
        resetTitleRightMenu(menu);
        adapter = new MessageListAdapter(mContext);
        // The list view is found in onCreateFragmentView, which runs earlier, and the adapter must
        // exist before onSuccess writes its items.
        listView.setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_mymessage, container,
                false);
        listView = (NoScrollerListView) rootView
                .findViewById(R.id.listview_allmessage);
        // Row taps are handled by MessageItemClickListener, which is given this fragment.
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        messageList = (LinearLayout) rootView
                .findViewById(R.id.my_message_list);
        failedInfoLayout = (LinearLayout) rootView
                .findViewById(R.id.lin_failed_info);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.debug(TAG, "onResume enter.");
        super.onResume();
        MineSingleton.getInstance().applyState(7);
        // The fetch is started on every resume rather than once at creation, so the list reloads
        // whenever the screen comes back to the front.
        request(requestCode);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }
}
