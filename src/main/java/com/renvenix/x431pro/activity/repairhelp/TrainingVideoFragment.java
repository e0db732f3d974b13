package com.renvenix.x431pro.activity.repairhelp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The training videos: the video files in the help folder's "video" folder, by name; a tap plays
 * one in the system's video player.
 */
public class TrainingVideoFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Filled in the same order as the shown names, so a list position is also the index into this
	 * list.
	 */
	private final List<File> videos = new ArrayList<File>();

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.help_list_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.help_training_video);
		// listFiles returns null when the folder is missing or cannot be read; the list then stays
		// empty.
		File[] files = new File(PathUtils.getRootDir() + "/help/video").listFiles();
		List<String> names = new ArrayList<String>();
		if (files != null) {
			// Files are sorted by path, which gives name order within the single folder.
			Arrays.sort(files);
			for (File file : files) {
				if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm|avi)")) {
					videos.add(file);
					names.add(file.getName());
				}
			}
		}
		ListView listView = (ListView) mContentView.findViewById(R.id.help_list);
		listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file is passed as a file Uri with the generic video type, so any installed player
		// that accepts it can be chosen.
		intent.setDataAndType(Uri.fromFile(videos.get(position)), "video/*");
		startActivity(intent);
	}
}
