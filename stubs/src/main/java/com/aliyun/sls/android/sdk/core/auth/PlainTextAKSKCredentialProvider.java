// Stand-in for the Aliyun SLS Android SDK: an access key pair given as plain text (the stand-in's posts are not signed).
package com.aliyun.sls.android.sdk.core.auth;

public class PlainTextAKSKCredentialProvider {

    public PlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
