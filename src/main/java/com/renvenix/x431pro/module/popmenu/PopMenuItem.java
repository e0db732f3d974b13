package com.renvenix.x431pro.module.popmenu;

/**
 * One entry of the title bar's pop-up menu: its icon and its text, both resource ids.
 */
public class PopMenuItem {
    private final int icon;
    private final int text;

    public PopMenuItem(int icon, int text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public int getText() {
        return text;
    }
}
