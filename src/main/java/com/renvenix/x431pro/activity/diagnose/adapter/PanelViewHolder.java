/*
 * Field bag for one CarListPresenter row: root layout, icons, text fields and action images. The
 * constructor stores only the presenter, so every view reference stays null until the code that
 * inflates the row assigns it.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PanelViewHolder {

    RelativeLayout rootLayout;

    ImageView iconImage;

    TextView nameText;

    ImageView flagImage;

    TextView versionText;

    TextView dateText;

    TextView sizeText;

    TextView typeText;

    ImageView statusImage;

    TextView languageText;

    TextView areaText;

    TextView serialText;

    TextView priceText;

    ImageView selectImage;

    ImageView downloadImage;

    TextView progressText;

    ImageView deleteImage;

    final CarListPresenter presenter;

    PanelViewHolder(CarListPresenter presenter) {
        this.presenter = presenter;
    }
}
