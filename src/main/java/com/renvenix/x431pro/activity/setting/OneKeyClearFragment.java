/*
 * Removes installed vehicle software older than a chosen version. Setup loads the serial numbers
 * from the database and the selected version from preferences. Request 10011 then lists the
 * CarVersion records of the shown serial number. The clear button runs request 10012, which
 * deletes each loaded record whose numeric version is below the selected one and then reloads the
 * list the same way. doInBackground and onSuccess share carVersions, versionList and
 * selectedVersion. The serial number for every request is read back from currentItemView's text.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.data.ConfigKeys;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-key clean-up of vehicle software: for the chosen serial number, every installed package
 * version older than the chosen version is removed (its files and its record).
 */
public class OneKeyClearFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Its text is the serial number the requests act on; doInBackground reads it back instead of
     * keeping a separate field.
     */
    TextView currentItemView;
    TextView versionView;
    /**
     * Holds the distinct version strings, in the order of the sorted records; this is what the
     * version popup shows.
     */
    final List<String> versionList = new ArrayList<String>();
    /**
     * This is the threshold: records whose version is strictly below it are removed, and those
     * equal to it are kept.
     */
    String selectedVersion;
    private final List<String> serialNumbers = new ArrayList<String>();
    private final List<CarVersion> carVersions = new ArrayList<CarVersion>();
    private ListPopupWindow popup;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_key_clear, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.one_key_clear_title);
        currentItemView = (TextView) mContentView.findViewById(R.id.tv_serialNo);
        currentItemView.setOnClickListener(this);
        versionView = (TextView) mContentView.findViewById(R.id.tv_version);
        versionView.setOnClickListener(this);
        mContentView.findViewById(R.id.btn_clear).setOnClickListener(this);
        for (SerialNumberEntity entity : DbManager.getInstance(mContext).daoSession.serialNumberDao.loadAll()) {
            serialNumbers.add(entity.serialNo);
        }
        // The stored value may not match any installed version; onSuccess replaces it in that
        // case.
        selectedVersion = PreferenceHelper.getInstance(mContext).getString(ConfigKeys.SELECTED_VERSION);
        changeCurrentItem(PreferenceHelper.getInstance(mContext).getString("serialNo"));
        // Request 10011 skips the deletion branch, so it only lists the records.
        request(10011, false);
    }

    final void changeCurrentItem(String serialNo) {
        currentItemView.setText(serialNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_serialNo:
                // The listener gets the same list the popup shows, so a tapped position maps to
                // the same serial number.
                showPopup(v, serialNumbers, new ClearItemClickListener(this, serialNumbers));
                break;
            case R.id.tv_version:
                showPopup(v, versionList, new LanguageItemClickListener(this));
                break;
            case R.id.btn_clear:
                // The dialog stays up through the deletion and the reload, and onSuccess closes
                // it.
                LoadingDialog.show(mContext, mContext.getString(R.string.refresh_txt));
                request(10012, false);
                break;
            default:
                break;
        }
    }

    /**
     * The popup is kept in a field so the inner listener can dismiss it; each call builds a new
     * popup and replaces the reference.
     */
    private void showPopup(View anchor, List<String> items, final AdapterView.OnItemClickListener listener) {
        popup = new ListPopupWindow(mContext);
        popup.setAnchorView(anchor);
        popup.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        popup.show();
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        String serialNo = currentItemView.getText().toString();
        CarVersionDao dao = DbManager.getInstance(mContext).daoSession.carVersionDao;
        if (requestCode == 10012) {
            // The "V" is stripped and the rest parsed as a double, so "V10.25" becomes 10.25.
            // selectedVersion is empty only when versionList is empty, and the clear button is
            // then disabled.
            double kept = Double.parseDouble(selectedVersion.replace("V", ""));
            // This walks the records of the last load, which are what the screen showed. With
            // V10.25 kept and records V10.10, V10.25 and V10.30, only V10.10 is removed.
            for (CarVersion version : carVersions) {
                if (Double.parseDouble(version.versionNo.replace("V", "")) < kept) {
                    // Each version's files sit under the serial number's and package's soft path,
                    // in a folder named by the full version string including its V.
                    FileUtils.delete(PathUtils.getSoftPath(mContext, serialNo, version.softPackageId) + "/" + version.versionNo);
                    dao.delete(version);
                }
            }
        }
        // The list is read again after any deletion, so both request codes return what is in the
        // database now.
        List<CarVersion> versions = dao.queryBuilder().where(CarVersionDao.Properties.SerialNo.eq(serialNo)).list();
        // The order set by VersionComparator decides the order of the version list and which
        // version becomes the fallback selection.
        Collections.sort(versions, new VersionComparator(this));
        return versions;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismiss(mContext);
        carVersions.clear();
        carVersions.addAll((List<CarVersion>) result);
        versionList.clear();
        for (CarVersion version : carVersions) {
            // Several packages can share one version string; each string is listed once.
            if (!versionList.contains(version.versionNo)) {
                versionList.add(version.versionNo);
            }
        }
        // The selection is kept while it still exists; otherwise it falls back to the first listed
        // version, or to an empty string when there are none.
        if (!versionList.contains(selectedVersion)) {
            selectedVersion = versionList.isEmpty() ? "" : versionList.get(0);
        }
        versionView.setText(selectedVersion);
        // With no versions the clear button is disabled, so request 10012 never parses an empty
        // version.
        mContentView.findViewById(R.id.btn_clear).setEnabled(!versionList.isEmpty());
    }
}
