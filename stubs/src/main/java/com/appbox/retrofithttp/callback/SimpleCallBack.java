// Stand-in for the in-house appbox HTTP client: the answer callback (called on the main thread).
package com.appbox.retrofithttp.callback;

import com.appbox.retrofithttp.exception.ApiException;

public abstract class SimpleCallBack<T> {

    public abstract void onError(ApiException e);

    public void onSuccess(T t) {
    }
}
