// Stand-in for the Aliyun SLS Android SDK: a log group, as JSON, for one project's log store.
package com.aliyun.sls.android.sdk.request;

public class PostCachedLogRequest {

    public final String project;
    public final String logStoreName;
    public final String jsonString;

    public PostCachedLogRequest(String project, String logStoreName, String jsonString) {
        this.project = project;
        this.logStoreName = logStoreName;
        this.jsonString = jsonString;
    }
}
