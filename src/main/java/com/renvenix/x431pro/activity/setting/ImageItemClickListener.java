package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * A tap on the add cell of the photo grid opens the photo picker; on a photo, it shows the photos
 * attached, from that one on.
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {
    private final SendDiagnosticLogActivity1 activity;

    ImageItemClickListener(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.imageList.size()) {
            activity.startImageSelection();
            return;
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < activity.imageList.size(); i++) {
            paths.add(activity.imageList.get(i).getPhotoPath());
        }
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putStringArrayListExtra("photos", paths);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
