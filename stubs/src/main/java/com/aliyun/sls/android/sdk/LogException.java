// Stand-in for the Aliyun SLS Android SDK: a failed log post.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {

    private final String errorCode;

    public LogException(String errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
