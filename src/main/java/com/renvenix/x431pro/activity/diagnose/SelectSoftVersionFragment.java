/*
 * Builds one row per entry of the "versionlist" argument, matching each against the installed
 * version records for its language and checking its folder for the two pages. The adapter holds
 * the selected index, which the start button reads to launch DiagnoseActivity. The adapter is
 * given this fragment as its VersionSelectCallback, so deletions come back through
 * onDeleteVersion. versionList is shared with the adapter and is handed to it again after each
 * change.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.SoftVersionAdapter;
import com.renvenix.x431pro.activity.diagnose.callback.VersionSelectCallback;
import com.renvenix.x431pro.module.info.CarVersionInfo;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The installed versions of one vehicle package (arguments versionlist, carname, carname_zh,
 * softpackageid, serialNum, areaId), newest first: one is chosen and diagnosed, an older one can
 * be deleted. A row opens the version's languages and, where the version folder has them, its
 * disclaimer (DISCLAIMER.HTML) and coverage (COVERAGE.HTML) pages.
 */
public class SelectSoftVersionFragment extends BaseFragment implements VersionSelectCallback {
    public ArrayList<CarVersionInfo> versionList = new ArrayList<CarVersionInfo>();
    public SoftVersionAdapter versionAdapter;
    private String serialNo;
    private String softPackageId;
    private String pkgPath;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_soft_version, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        softPackageId = args.getString("softpackageid", "");
        // An empty or missing serial falls back to the one stored in preferences. The serial and
        // package id then locate the package folder, which may be null.
        serialNo = args.getString("serialNum");
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = PreferenceHelper.getInstance(inflater.getContext()).getString("serialNo");
        }
        pkgPath = CarIconManager.getInstance(inflater.getContext()).findCarIconPath(serialNo, softPackageId);
        // The Chinese name is used only when the language is zh and that name is non-empty;
        // otherwise the plain name is used, or "" when it is absent.
        String carName = LanguageUtils.getLanguage().equalsIgnoreCase("zh") && !TextUtils.isEmpty(args.getString("carname_zh"))
                ? args.getString("carname_zh") : args.getString("carname", "");
        ((TextView) view.findViewById(R.id.tv_soft_version_car)).setText(carName);

        ArrayList<CarVersionInfo> installed = CarIconManager.convertToVersionInfos(
                CarIconManager.getInstance(inflater.getContext()).findCarVersions(serialNo, softPackageId));
        String versions = args.getString("versionlist", "");
        // Entries may be split by '#' or ','; for example, "V10.2#V10.1,,V9" gives V10.2, V10.1
        // and V9 in that order, with empty and blank pieces skipped.
        for (String version : versions.split("[#,]")) {
            if (TextUtils.isEmpty(version.trim())) {
                continue;
            }
            CarVersionInfo info = new CarVersionInfo();
            info.setVersion(version.trim());
            if (installed != null) {
                for (CarVersionInfo known : installed) {
                    // A version with no installed match keeps no language. If several records
                    // match, the last one wins.
                    if (version.trim().equals(known.getVersion())) {
                        info.setLanguage(known.getLanguage());
                    }
                }
            }
            info.setIniText(info.getLanguage());
            // True if either page exists. getHtmlContent later returns "" for whichever page is
            // missing.
            info.setHasHtmlFile(new File(versionPath(info.getVersion()), "DISCLAIMER.HTML").exists()
                    || new File(versionPath(info.getVersion()), "COVERAGE.HTML").exists());
            versionList.add(info);
        }

        ListView listView = (ListView) view.findViewById(R.id.list_soft_version);
        versionAdapter = new SoftVersionAdapter(inflater.getContext(), versionList, carName, this);
        versionAdapter.listView = listView;
        listView.setAdapter(versionAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A tap only marks the row; the diagnosis starts from the button.
                versionAdapter.setSelectedIndex(position);
            }
        });
        view.findViewById(R.id.btn_soft_version_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDiagnose();
            }
        });
        return view;
    }

    /**
     * With no package folder, the path becomes separator plus version, e.g. "/V10.2", rooted at
     * the file system root.
     */
    private String versionPath(String version) {
        return (pkgPath == null ? "" : pkgPath) + File.separator + version;
    }

    /** Diagnoses the chosen version. */
    final void startDiagnose() {
        // With no valid selection, either below 0 or past the end after a delete, the button does
        // nothing.
        if (versionAdapter.selectedIndex < 0 || versionAdapter.selectedIndex >= versionList.size()) {
            return;
        }
        // The arguments are copied, and the resolved serial and chosen version are added. The same
        // bundle is both kept in DiagnoseManager and passed as the "select_version" extra.
        Bundle bundle = new Bundle(getArguments());
        bundle.putString("serialNum", serialNo);
        bundle.putString("version", versionList.get(versionAdapter.selectedIndex).getVersion());
        DiagnoseManager.getInstance().setSelectedBundle(bundle);
        ThemeUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", bundle));
    }

    /** The page of one version: 2 its disclaimer, 3 its coverage ("" when the folder has none). */
    public String getHtmlContent(int position, int kind) {
        // Any kind other than 2 reads the coverage page. The file is read whole as UTF-8, and a
        // missing file and a read error both give "".
        File file = new File(versionPath(versionList.get(position).getVersion()),
                kind == 2 ? "DISCLAIMER.HTML" : "COVERAGE.HTML");
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public void onDeleteVersion(int position) {
        // The folder is deleted first, then the installed record, then the row. setVersions gives
        // the adapter the changed list; a selected index left past the end is caught by
        // startDiagnose.
        String version = versionList.get(position).getVersion();
        FileUtils.deleteDirectory(versionPath(version));
        CarIconManager.getInstance(mContext).deleteCarVersion(serialNo, softPackageId, version);
        versionList.remove(position);
        versionAdapter.setVersions(versionList);
    }
}
