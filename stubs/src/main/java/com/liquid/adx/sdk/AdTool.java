// Stand-in for the in-house ad SDK's AdTool (com.liquid.adx.sdk): entry point to the slot settings.
package com.liquid.adx.sdk;

public class AdTool {
    private static final AdTool INSTANCE = new AdTool();
    private final AdxManager adxManager = new AdxManager();

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
