/*
 * Lists one folder at a time in a ListView backed by the names list, which setCurrentPath clears
 * and refills for each folder. The start folder comes from the Path argument, or
 * PathUtils.getRootDir when Path is missing or not a directory. The confirm and cancel buttons are
 * wired to ConfirmExitListener and CancelExitListener, and the back key opens an exit dialog
 * through ExitDialogCallback. All three are built with this fragment, and pathText is
 * package-visible so those helpers can reach it.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The engine asks for a file (arg Path, the folder to start in): tapping a folder opens it, a
 * file puts its path in the field; confirm answers "01" + the path ("68"), cancel or back "00".
 */
public class ChooseFileFragment extends BaseDiagnoseFragment implements AdapterView.OnItemClickListener {
    /**
     * Holds the chosen path; a folder tap also rewrites it, to the folder's absolute path.
     */
    EditText pathText;
    private File currentDir;
    /**
     * The adapter is built over this same list, so refilling it and calling notifyDataSetChanged
     * redraws the rows.
     */
    private final ArrayList<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_file, container, false);
        pathText = (EditText) view.findViewById(R.id.et_file_path);
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, names);
        ListView listView = (ListView) view.findViewById(R.id.lv_diagnose_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.findViewById(R.id.btn_choose_confirm).setOnClickListener(new ConfirmExitListener(this));
        view.findViewById(R.id.btn_choose_cancel).setOnClickListener(new CancelExitListener(this));
        Bundle args = getBundle();
        String start = args == null ? null : args.getString("Path");
        // A Path that names a file, or no Path at all, starts at the root directory instead.
        setCurrentPath(start == null || !new File(start).isDirectory() ? PathUtils.getRootDir() : start);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.choose_file_title);
    }

    /** Shows the folder: ".." first when it has a parent, then its entries by name. */
    void setCurrentPath(String path) {
        // Every entry is named relative to currentDir, so it must change before the list is
        // refilled.
        currentDir = new File(path);
        pathText.setText(currentDir.getAbsolutePath());
        names.clear();
        // Only a folder with a parent gets the ".." row, so at the file-system root there is no
        // way up.
        if (currentDir.getParentFile() != null) {
            names.add("..");
        }
        // list() returns null when the folder cannot be read; the list then holds only ".." or
        // nothing.
        String[] entries = currentDir.list();
        if (entries != null) {
            // Plain String order, which is case-sensitive ("B" before "a"), with files and folders
            // mixed.
            Arrays.sort(entries);
            names.addAll(Arrays.asList(entries));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps resolve against currentDir, not the text field, so a path typed by hand does not
        // change what a row opens.
        File file = names.get(position).equals("..") ? currentDir.getParentFile() : new File(currentDir, names.get(position));
        if (file.isDirectory()) {
            setCurrentPath(file.getAbsolutePath());
        } else {
            // A file only fills the field; nothing is sent until the confirm button is pressed.
            pathText.setText(file.getAbsolutePath());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new ExitDialogCallback(this).showTextDialog(mContext, getString(R.string.choose_file_title), getString(R.string.choose_file_exit));
            // Returning true consumes the back key, so the screen stays until the exit dialog is
            // answered.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
