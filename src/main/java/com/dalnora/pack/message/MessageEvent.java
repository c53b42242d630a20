/*
 * Carries an int code with an optional string value and fromType in public mutable fields. The
 * three constructors fill progressively more of them, and none checks the code against the five
 * constants.
 */
package com.dalnora.pack.message;

import java.io.Serializable;

public class MessageEvent implements Serializable {

    public static final int LOG_OUT = 1;
    public static final int CHANGE_TAB_CODE = 2;
    public static final int EXIT = 3;
    public static final int WITHDRAW = 4;
    public static final int AD_AUTO_CASH = 5;

    public int messageCode = -1;
    public String value;

    /**
     * Stays 0 unless the three-argument constructor is used.
     */
    public int fromType;

    public MessageEvent(int code) {
        this.messageCode = code;
    }

    public MessageEvent(int code, String value) {
        this.messageCode = code;
        this.value = value;
    }

    public MessageEvent(int code, String value, int fromType) {
        this.messageCode = code;
        this.value = value;
        this.fromType = fromType;
    }

}
