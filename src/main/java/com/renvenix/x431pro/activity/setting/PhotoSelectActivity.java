/*
 * Lets the user pick feedback photos, where selected is the working copy of
 * DiagnosticLogHolder.selectedImages. Grid taps toggle a photo in or out within the limit. Folder
 * taps replace the grid's photos. PhotoLoadThread reads the folders and reports through
 * onPhotosLoaded. The adapters hold photos, folders and selected by reference, so these lists
 * change only in place. Select copies the choice back and redraws the send screen's grid.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.setting.adapter.FolderSelectAdapter;
import com.renvenix.x431pro.activity.setting.adapter.PhotoSelectAdapter;
import com.renvenix.x431pro.activity.setting.helper.PhotoListLoader;
import com.renvenix.x431pro.activity.setting.util.DiagnosticLogHolder;
import com.renvenix.x431pro.module.photo.model.Photo;
import com.renvenix.x431pro.module.photo.model.PhotoFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the photos to attach to a feedback, at most DiagnosticLogHolder.maxImageCount: the photos
 * of one folder (extra "photoType" of PhotoListLoader, pictures by default) beside the folder
 * list; "select" puts the photos chosen into DiagnosticLogHolder.selectedImages for the send
 * screen.
 */
public class PhotoSelectActivity extends BaseTitleActivity implements View.OnClickListener {
    final List<PhotoFolder> folders = new ArrayList<PhotoFolder>();
    final List<Photo> photos = new ArrayList<Photo>();
    /**
     * The choice so far, edited here and stored back only on select; leaving by back keeps the
     * holder as it was.
     */
    private final List<Photo> selected = new ArrayList<Photo>();
    int photoType;
    PhotoSelectAdapter photoAdapter;
    FolderSelectAdapter folderAdapter;
    TextView emptyText;
    Button selectButton;
    private final Handler handler = new PhotoSelectHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        setTitle(R.string.select_photo);
        photoType = getIntent().getIntExtra("photoType", PhotoListLoader.TYPE_IMAGE);
        // The holder's entries are copied into a separate list, so nothing reaches the holder
        // before select.
        if (DiagnosticLogHolder.selectedImages != null) {
            selected.addAll(DiagnosticLogHolder.selectedImages);
        }
        emptyText = (TextView) findViewById(R.id.tv_photo_empty);
        selectButton = (Button) findViewById(R.id.btn_photo_select);
        selectButton.setOnClickListener(this);
        selectButton.setEnabled(false);

        GridView photoGrid = (GridView) findViewById(R.id.gd_photo_select);
        photoAdapter = new PhotoSelectAdapter(this, photos, selected);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes photos, the list the grid's adapter shows.
                togglePhoto(photos.get(position));
            }
        });

        ListView folderList = (ListView) findViewById(R.id.lv_photo_folder);
        folderAdapter = new FolderSelectAdapter(this, folders);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFolder(folders.get(position));
            }
        });
        // Before loading, photos is empty, so the empty text shows and the count shows how many
        // are already chosen.
        refreshViews();
        new PhotoLoadThread(this).start();
    }

    /** Called on the UI thread once the folders are read and the lists filled. */
    final void onPhotosLoaded() {
        handler.sendEmptyMessage(1002);
    }

    final void refreshViews() {
        emptyText.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        selectButton.setText(getString(R.string.select_photo_count, selected.size(),
                DiagnosticLogHolder.maxImageCount));
    }

    private void togglePhoto(Photo photo) {
        // Removing a photo is always allowed, but adding stops at the limit. With a limit of 3 and
        // 3 chosen, a fourth tap only shows the toast; unticking one lets the fourth in.
        if (selected.contains(photo)) {
            selected.remove(photo);
        } else if (selected.size() >= DiagnosticLogHolder.maxImageCount) {
            ToastUtils.show(this, getString(R.string.select_photo_max, DiagnosticLogHolder.maxImageCount));
            // Nothing changed, so the redraw below is skipped.
            return;
        } else {
            selected.add(photo);
        }
        photoAdapter.notifyDataSetChanged();
        refreshViews();
    }

    private void showFolder(PhotoFolder folder) {
        folderAdapter.selectedItem = folder;
        photos.clear();
        // A folder with a null photo list leaves the grid empty.
        if (folder.getPhotoList() != null) {
            photos.addAll(folder.getPhotoList());
        }
        photoAdapter.notifyDataSetChanged();
        folderAdapter.notifyDataSetChanged();
        refreshViews();
    }

    @Override
    public void onClick(View v) {
        if (DiagnosticLogHolder.selectedImages != null) {
            // The holder's list is refilled in place, so anyone already holding that list sees the
            // new photos. When the holder has no list, nothing is stored.
            DiagnosticLogHolder.selectedImages.clear();
            DiagnosticLogHolder.selectedImages.addAll(selected);
        }
        if (DiagnosticLogHolder.currentActivity != null) {
            // The send screen's photo grid is redrawn to show the new choice.
            DiagnosticLogHolder.currentActivity.imageAdapter.notifyDataSetChanged();
        }
        finish();
    }
}
