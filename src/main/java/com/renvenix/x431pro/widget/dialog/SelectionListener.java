/*
 * Callback that receives the comma-joined package IDs chosen in the edit dialog.
 */
package com.renvenix.x431pro.widget.dialog;

public interface SelectionListener
{
    public void onSelected(String deletedID);
}
