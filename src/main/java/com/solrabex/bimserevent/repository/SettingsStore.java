/*
 * Singleton whose key lookup returns the same constant string, getValueByKey, for any group and
 * key.
 */
package com.solrabex.bimserevent.repository;

public class SettingsStore extends ApiServiceBase {

    private static SettingsStore instance = new SettingsStore();
    private SettingsStore() {
    }

    public static synchronized SettingsStore getInstance() {
        return instance;
    }

    public String resolveKey(String group, String key) {
        return "getValueByKey";
    }
}
