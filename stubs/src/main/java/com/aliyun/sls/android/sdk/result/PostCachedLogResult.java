// Stand-in for the Aliyun SLS Android SDK: the answer to an accepted log post.
package com.aliyun.sls.android.sdk.result;

public class PostCachedLogResult {
}
