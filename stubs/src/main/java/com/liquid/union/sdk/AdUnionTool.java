// Stand-in for the in-house ad union SDK's AdUnionTool (com.liquid.union.sdk): setup and access to the ad manager; no ad network behind it.
package com.liquid.union.sdk;

import android.content.Context;

import com.liquid.adx.sdk.ad.AdxHelper;

import java.util.HashMap;
import java.util.Map;

public class AdUnionTool {
    private static final AdUnionTool INSTANCE = new AdUnionTool();
    private final UnionAdManager adManager = new UnionAdManager();
    private Config config;

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    public UnionAdManager getAdManager() {
        return adManager;
    }

    /** Keeps the settings and loads the ad config, which answers through configBack. */
    public static void initialize(Config config, AdxHelper.ConfigBack configBack) {
        INSTANCE.config = config;
        AdxHelper.loadAdConfig(configBack);
    }

    /** The settings handed to initialize. */
    public static class Config {
        String baseUrl;
        boolean debug;
        final Map<String, String> appKeys = new HashMap<>();
        String channel;
        String deviceId;
        String oaid;
        Context context;
    }

    public static class Builder {
        private final Config config = new Config();

        public Builder setBaseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setAppKey(String network, String appKey) {
            config.appKeys.put(network, appKey);
            return this;
        }

        public Builder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setOaid(String oaid) {
            config.oaid = oaid;
            return this;
        }

        public Builder setContext(Context context) {
            config.context = context;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
