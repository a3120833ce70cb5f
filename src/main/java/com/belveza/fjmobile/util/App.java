/*
 * Keeps the running Application in a static field so getContext and getPre can reach it from
 * anywhere in the app.
 */
package com.belveza.fjmobile.util;

import android.app.Application;

public class App extends Application {

    private static App instance;

    public static SharePreferenceUtil preferences = null;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static App getContext() {
        return instance;
    }

    /**
     * 获得SharePreferenceUtil
     */
    public static SharePreferenceUtil getPre() {

        // The preferences object is created on the first call and reused after that, so onCreate
        // must already have set instance.
        if (preferences == null) {
            preferences = new SharePreferenceUtil(instance);
        }
        return preferences;
    }

}
