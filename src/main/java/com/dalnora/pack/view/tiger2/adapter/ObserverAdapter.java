package com.dalnora.pack.view.tiger2.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class ObserverAdapter implements ViewAdapter {

    /**
     * The list is created on first registration, so unregistering before any registration does
     * nothing and throws nothing.
     */
    private List<DataSetObserver> observers;

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null)
            observers.remove(observer);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null)
            observers = new LinkedList<>();
        observers.add(observer);
    }

    @Override
    public View createView(View old, ViewGroup parent) {
        return null;
    }
}
