package com.snail.common.base;

import android.app.Application;

/**
 * Application base: keeps the running Application for code that has no context at hand.
 */
public class BaseApplication extends Application {
    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}
