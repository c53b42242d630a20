/*
 * Keeps the DataSetObserver list for a ViewAdapter and gives subclasses two calls that send a
 * change or an invalidation to every registered observer, in registration order. The list is
 * created on the first registration, so notifying or unregistering before then does nothing.
 * createView returns null unless a subclass overrides it.
 */
package com.dalnora.pack.view.tiger2.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class ObserverAdapter implements ViewAdapter {

    /**
     * Null until the first registration. A LinkedList allows duplicates, so an observer registered
     * twice is called twice, and each remove call drops only one entry.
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

    /**
     * For subclasses whose rows changed: each registered view redraws.
     */
    protected void notifyDataChangedEvent() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }

    /**
     * For subclasses whose rows were replaced: each registered view drops its recycled rows and
     * redraws.
     */
    protected void notifyDataInvalidatedEvent() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onInvalidated();
            }
        }
    }

    @Override
    public View createView(View old, ViewGroup parent) {
        return null;
    }
}
