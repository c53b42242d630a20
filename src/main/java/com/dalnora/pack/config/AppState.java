package com.dalnora.pack.config;

/**
 * State shared across screens for the running process.
 */
public class AppState {

    /**
     * Where the last WeChat authorization request came from, e.g. "login_weChat".
     */
    public static String loginFrom;
}
