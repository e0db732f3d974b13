package com.renvenix.x431pro.activity.history;

/**
 * What the history vehicle list asks of its page when a row is tapped or ticked.
 */
public interface HistoryItemListener {
    /** Opens the record of the vehicle at the position. */
    void selectVehicle(int position);

    /** Shows the vehicle information of the vehicle at the position. */
    void openVehicleInfoAt(int position);

    /** Brings the bottom menu in line with the ticked rows. */
    void updateBottomMenu();
}
