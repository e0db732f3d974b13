/*
 * Lists the sample data-stream files read from the sample directory. A bottom menu offers select,
 * delete, rename and refresh, and its clicks go to SampleDsBottomClickListener. The fragment holds
 * the shared state: the file list, the checked count and the adapter. The list is re-read on every
 * resume. updateSelectText keeps the select/unselect label in step with the check flags, and a tap
 * on a file opens it in ModifySampleDSFragmentForSetting with the file info as an argument.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.SampleDsConstants;
import com.renvenix.x431pro.utils.SampleDsFileInfo;
import com.renvenix.x431pro.utils.SampleDsFileUtils;

import java.util.ArrayList;

/**
 * The saved sample data streams: select, delete, rename; a tap opens one for editing its limits
 * (ModifySampleDSFragmentForSetting).
 */
public class ShowSampleDSFragment extends BaseFragment {
    /**
     * Filled in place by refreshFileList, so the adapter can keep the same list object.
     */
    ArrayList<SampleDsFileInfo> sampleFiles = new ArrayList<SampleDsFileInfo>();
    SampleDsFileAdapter fileAdapter;
    LinearLayout bottomLayout;
    /**
     * Written by updateSelectText, which counts the checked files, and reset to zero by
     * resetSelection.
     */
    int selectedCount = 0;
    /** At most this many files are checked by "select all". */
    final int maxSelectCount = 50;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_sample_ds, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_sample_ds);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        // The adapter is given this fragment, which holds sampleFiles.
        fileAdapter = new SampleDsFileAdapter(this, (byte) 0);
        listView.setAdapter(fileAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.sample_datastream);
        // The four button labels are passed in menu order: select, delete, rename, refresh.
        resetBottomRightMenuByFragment(bottomLayout, new SampleDsBottomClickListener(this),
                R.string.common_select, R.string.btn_del, R.string.btn_rename, R.string.refresh_txt);
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(31);
        // Re-reading on every resume makes changes made on the editing screen, or elsewhere, show
        // up on return.
        refreshFileList();
    }

    /** Reads the sample files again from the sample directory. */
    final void refreshFileList() {
        sampleFiles.clear();
        // The list is cleared first and then refilled, so entries from a previous read do not
        // stay.
        sampleFiles.addAll(SampleDsFileUtils.readFiles());
        fileAdapter.notifyDataSetChanged();
    }

    /** Unchecks every file. */
    final void resetSelection() {
        selectedCount = 0;
        fileAdapter.uncheckAll();
    }

    /** Re-reads the list and shows "select" again. */
    final void reloadList() {
        refreshFileList();
        resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
    }

    /** Asks the new name of the one checked file. */
    final void showRenameDialog() {
        // Only the first checked file in list order is renamed; if none is checked, no dialog
        // opens.
        for (int i = 0; i < sampleFiles.size(); i++) {
            if (sampleFiles.get(i).isCheck()) {
                String name = sampleFiles.get(i).getFilename();
                // The list index i is passed along with the current name, so the dialog can work
                // on that entry.
                new SampleDsRenameDialog(this, mContext, getString(R.string.btn_rename), name,
                        SampleDsConstants.fileExtension, name, i).show();
                return;
            }
        }
    }

    /** "unselect" when every file is checked, else "select". */
    final void updateSelectText() {
        int checked = 0;
        for (SampleDsFileInfo file : sampleFiles) {
            if (file.isCheck()) {
                checked++;
            }
        }
        selectedCount = checked;
        // The checked > 0 test keeps an empty list on "select". For example, 3 of 3 checked gives
        // "unselect", while 2 of 3 checked, or 0 of 0, gives "select".
        if (checked == sampleFiles.size() && checked > 0) {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select), getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect), getString(R.string.common_select));
        }
    }

    /** Opens the file at position for editing its limits. */
    final void openSampleFile(int position) {
        Bundle bundle = new Bundle();
        // The file info object itself is passed as a Serializable under "SampleDSFileInfo".
        bundle.putSerializable("SampleDSFileInfo", sampleFiles.get(position));
        replaceFragment(ModifySampleDSFragmentForSetting.class.getName(), bundle, true);
    }
}
