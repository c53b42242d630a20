// Stand-in for the in-house appbox utilities: named worker threads.
package com.appbox.baseutils;

public class ThreadUtils {

    public static Thread newThread(String name, Runnable runnable) {
        return new Thread(runnable, name);
    }
}
