package com.renvenix.x431pro.activity.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.x431pro.activity.share.adapter.AppShareAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares a report: the file under the "FilePath" extra (and the "remoteReportURL" extra, when
 * given, as text) goes to the app the user picks among those that take it.
 */
public class ShareActivity extends Activity implements AdapterView.OnItemClickListener {
	private final ArrayList<ShareItem> items = new ArrayList<ShareItem>();
	private Intent sendIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The file goes out as a file:// Uri, as the web upload does.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		String filePath = getIntent().getStringExtra("FilePath");
		String remoteUrl = getIntent().getStringExtra("remoteReportURL");
		sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType(filePath != null && filePath.endsWith(".pdf") ? "application/pdf" : "*/*");
		if (filePath != null) {
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		}
		if (!TextUtils.isEmpty(remoteUrl)) {
			sendIntent.putExtra(Intent.EXTRA_TEXT, remoteUrl);
		}
		for (ResolveInfo info : getPackageManager().queryIntentActivities(sendIntent, 0)) {
			items.add(new ShareItem(info));
		}
		GridView grid = new GridView(this);
		grid.setNumColumns(4);
		grid.setAdapter(new AppShareAdapter(items, this));
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResolveInfo info = items.get(position).resolveInfo;
		Intent intent = new Intent(sendIntent);
		intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
		startActivity(intent);
		finish();
	}
}
