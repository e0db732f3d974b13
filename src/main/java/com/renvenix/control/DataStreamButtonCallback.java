package com.renvenix.control;

/**
 * The bottom buttons of the data stream screen.
 */
public interface DataStreamButtonCallback {
    void clickBottomButton3();

    void clickBottomButton4();

    void clickBottomButton5();

    void clearStreamData();
}
