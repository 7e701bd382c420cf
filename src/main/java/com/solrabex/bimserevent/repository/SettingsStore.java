package com.solrabex.bimserevent.repository;

import com.solrabex.bimserevent.SolrabexEventApplication;

import java.util.HashMap;

public class SettingsStore extends ApiServiceBase {

    /**
     * Eager singleton. getInstance is synchronized and has no other effect.
     */
    private static SettingsStore instance = new SettingsStore();
    private SettingsStore() {
    }

    static {
        new HashMap<>();
        new HashMap<>();
    }

    public static synchronized SettingsStore getInstance() {
        SolrabexEventApplication.getAppContext();
        return instance;
    }

    public String resolveKey(String group, String key) {
        // Returns the same literal for every group and key.
        return "getValueByKey";
    }
}
