// Stand-in for the in-house ad SDK's ReportHandler (com.liquid.adx.sdk.tracker): analytics hand-off that keeps and logs the core events.
package com.liquid.adx.sdk.tracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportHandler {
    private static final String TAG = "ReportHandler";
    private static final List<Event> EVENTS = new ArrayList<>();

    /** One reported core event: its name and a copy of its params. */
    public static class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    public static void onCoreEvent(String name, Map<String, String> params) {
        Map<String, String> copy = params == null ? new HashMap<>() : new HashMap<>(params);
        synchronized (EVENTS) {
            EVENTS.add(new Event(name, Collections.unmodifiableMap(copy)));
        }
        Log.i(TAG, "core event " + name + " " + copy);
    }

    /** The events reported so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
