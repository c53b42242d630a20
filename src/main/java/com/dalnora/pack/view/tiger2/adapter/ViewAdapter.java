package com.dalnora.pack.view.tiger2.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a WheelView.
 */
public interface ViewAdapter {
    int getItemsCount();

    /**
     * The row for index; convertView is an earlier row that may be reused, or null.
     */
    View getItemView(int index, View convertView, ViewGroup parent);

    /**
     * The empty row shown past either end of a non-cyclic wheel; null for a blank space.
     */
    View createView(View old, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
