/*
 * Event whose messageCode, taken from the constructor, reports a login outcome, either success or
 * failure.
 */
package com.dalnora.pack.message;

import java.io.Serializable;

public class LoginStateEvent implements Serializable {

    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_FAILED = 2;

    public int messageCode = -1;

    public LoginStateEvent(int state) {
        this.messageCode = state;
    }
}
