/*
 * Application subclass that enables multidex and keeps a process-wide static key-value map,
 * storing the application context in it during onCreate so static code can fetch it later.
 */
package com.solrabex.bimserevent;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import java.util.HashMap;

public class SolrabexEventApplication extends MultiDexApplication {
    /**
     * Shared badge counter; the push alert dialogs in the base activity reset it to zero.
     */
    public static int badgeCount = 0;
    private static HashMap<String, Object> values = new HashMap<>();

    public static Context getAppContext() {
        Object value = getValue("applicationcontext");
        // Returns null before onCreate has stored the context, or when the stored value is not a
        // Context.
        return value instanceof Context ? (Context) value : null;
    }

    public static Object getValue(String key) {
        return values.get(key);
    }

    private static void saveAppContext(Context context) {
        setValue("applicationcontext", context);
    }

    public static void setValue(String key, Object value) {
        values.put(key, value);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        saveAppContext(getApplicationContext());
    }
}
