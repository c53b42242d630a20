package com.dalnora.pack.view.tiger2;

/**
 * Adapters for WheelView.
 */
public class WheelAdapters {

    /**
     * Base of the wheel adapters: keeps the data-set observers.
     */
    public static abstract class ObserverAdapter extends com.dalnora.pack.view.tiger2.adapter.ObserverAdapter {
    }
}
