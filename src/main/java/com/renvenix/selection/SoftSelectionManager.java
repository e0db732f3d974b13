package com.renvenix.selection;

import android.os.Bundle;

import com.renvenix.golo3.event.EventManager;

/**
 * The vehicle soft picked on a car-icon screen opened to choose one: the picker stores the choice
 * (selectedBundle) and calls onSoftSelected, which announces it on the event bus of this class
 * (EVENT_SOFT_SELECTED, with the bundle).
 */
public final class SoftSelectionManager {
    public static final int EVENT_SOFT_SELECTED = 1;
    private static SoftSelectionManager instance;
    public Bundle selectedBundle;
    private boolean selected;

    private SoftSelectionManager() {
    }

    public static synchronized SoftSelectionManager getInstance() {
        if (instance == null) {
            instance = new SoftSelectionManager();
        }
        return instance;
    }

    public void onSoftSelected() {
        EventManager.getInstance(SoftSelectionManager.class).fireEvent(EVENT_SOFT_SELECTED, selectedBundle);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
