/*
 * Carries an int code and a cash amount as public mutable fields, and the constructor stores any
 * code without checking it against the three constants.
 */
package com.dalnora.pack.message;

import java.io.Serializable;

public class LottieRedMessageEvent implements Serializable {

    public static final int LOTTIE_RED = 1;
    public static final int LOTTIE_RED_CIRCLE = 2;

    public static final int LOTTIE_RED_TASK = 3;
    public int messageCode = -1;
    public double cash;

    public LottieRedMessageEvent(int code, double cash) {
        this.messageCode = code;
        this.cash = cash;
    }
}
