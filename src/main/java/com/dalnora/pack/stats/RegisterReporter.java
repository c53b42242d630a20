package com.dalnora.pack.stats;

import com.dalnora.pack.events.CoreEvents;

/**
 * Registration events of the login flow, handed on to CoreEvents.
 */
public class RegisterReporter {

    public static void reportRegister() {
        CoreEvents.reportRegister();
    }

    public static void reportRegistrationComplete(String userId, int code) {
        CoreEvents.reportRegistrationComplete(userId, code);
    }
}
