package com.renvenix.x431pro.menu;

/**
 * A title-menu selection listener of a home-style screen; the activity calls it as its
 * ItemSelectListener.
 */
public interface HomeItemClickListener extends ItemSelectListener {
}
