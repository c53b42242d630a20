// Stand-in for the in-house ad SDK's slot manager (com.liquid.adx.sdk): gives each slot's load timeout.
package com.liquid.adx.sdk;

public class AdxManager {
    /** Load timeout in milliseconds used for every slot. */
    static final long SLOT_TIMEOUT_MILLIS = 3000;

    public long getSlotTimeout(int slotId) {
        return SLOT_TIMEOUT_MILLIS;
    }
}
