package com.renvenix.x431pro.activity.diagnose.datastream;

/**
 * The controller of the data stream being shown; null while no data stream screen is open.
 */
public final class DataStreamRegistry {
    public static DataStreamController controller;

    private DataStreamRegistry() {
    }
}
