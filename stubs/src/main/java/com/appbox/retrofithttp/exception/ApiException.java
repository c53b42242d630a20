// Stand-in for the in-house appbox HTTP client: a failed request (HTTP status, or -1 when no answer came).
package com.appbox.retrofithttp.exception;

public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
