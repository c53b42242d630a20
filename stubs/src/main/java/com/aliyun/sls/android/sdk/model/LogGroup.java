// Stand-in for the Aliyun SLS Android SDK: logs sharing a topic and source, in the JSON form the log store takes.
package com.aliyun.sls.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogGroup {

    private final String topic;
    private final String source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    /** {"__topic__":..,"__source__":..,"__logs__":[{key:value,...}]}; a null value becomes JSON null. */
    public String LogGroupToJsonString() {
        try {
            JSONArray array = new JSONArray();
            for (Log log : logs) {
                JSONObject item = new JSONObject();
                for (Map.Entry<String, String> field : log.GetContent().entrySet()) {
                    item.put(field.getKey(), field.getValue() == null ? JSONObject.NULL : field.getValue());
                }
                array.put(item);
            }
            JSONObject group = new JSONObject();
            group.put("__topic__", topic);
            group.put("__source__", source);
            group.put("__logs__", array);
            return group.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
