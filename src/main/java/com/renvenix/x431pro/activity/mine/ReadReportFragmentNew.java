/*
 * Fills a text view with a stored diagnostic report and sets up a bottom menu of print, share and
 * full screen. The report path, remote URL and title come from the fragment arguments, or from
 * getBundle when there are none. The path is first read as a system scan report. If that yields
 * systems, they are formatted into text; otherwise the file is read as UTF-8 text. A title turns
 * on MineActivity.isSubTitleShown, and onDestroyView turns it off again. Printing runs as request
 * 20013, and its success closes the loading dialog.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows a diagnostic report kept as text or as a system scan's systems ("report_name", with "title"
 * and "remoteReportURL"), with print (task 20013), share and full screen.
 */
public class ReadReportFragmentNew extends BaseFragment {
    String filePath;
    String remoteReportUrl;
    LinearLayout bottomRightView;
    final Handler printHandler = new ReadReportHandler(this);
    private TextView contentView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read_report, container, false);
        contentView = (TextView) view.findViewById(R.id.tv_report_content);
        bottomRightView = (LinearLayout) view.findViewById(R.id.bottom_layout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments take priority over getBundle. With neither, filePath stays null, and for null
        // readText returns an empty string.
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        if (args != null) {
            filePath = args.getString("report_name");
            remoteReportUrl = args.getString("remoteReportURL");
            if (args.getString("title") != null) {
                setTitle(args.getString("title"));
                MineActivity.isSubTitleShown = true;
            }
        }
        resetBottomRightMenuByFragment(bottomRightView, new ReadReportToolbarListener(this), R.string.btn_print,
                R.string.btn_share, R.string.full_screen);
        // a system scan's report holds its systems; any other report is text
        ArrayList<BasicSystemStatusBean> systems = SystemStatusCodeFragment.readReport(filePath);
        contentView.setText(systems != null ? ReportShowFragment.buildText(mContext, systems) : readText(filePath));
    }

    /**
     * Returns the empty string for a null path, for a path that is not a regular file, and for any
     * I/O failure.
     */
    private static String readText(String path) {
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(path);
            try {
                // The buffer is sized from the file length up front. read may return fewer bytes
                // than asked, so the loop goes on until the buffer is full or the stream ends, and
                // only the n bytes read are decoded. Example: a 10-byte file read as 6 and then 4
                // bytes ends with n = 10.
                byte[] data = new byte[(int) new File(path).length()];
                int n = 0;
                while (n < data.length) {
                    int r = in.read(data, n, data.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                return new String(data, 0, n, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == 20013) {
            // The print call gets a callback bound to this fragment, and the request returns TRUE
            // as soon as that call returns.
            PrintUtil.printFileWithCallback(mContext, filePath, new ReadReportPrintCallback(this));
            return Boolean.TRUE;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode == 20013) {
            LoadingDialog.dismiss(mContext);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MineActivity.isSubTitleShown = false;
    }
}
