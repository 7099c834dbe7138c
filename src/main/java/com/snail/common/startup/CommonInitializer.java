package com.snail.common.startup;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import es.dmoral.toasty.Toasty;
import timber.log.Timber;

/**
 * Starts the shared libraries before the app's own initializers: logging, the router and toasts.
 */
public class CommonInitializer implements Initializer<Object> {
    /**
     * The AROUTER_MODULE_NAME of each module whose routes arouter-compiler generated, and arouter-api's
     * own (its interceptor service, which init looks up).
     */
    private static final String[] ROUTE_MODULES = {"app", "arouterapi"};
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes.ARouter$$";

    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        Timber.plant(new Timber.DebugTree());
        registerRoutes();
        ARouter.init((Application) context.getApplicationContext());
        Toasty.Config.getInstance().allowQueue(false).apply();
        return Collections.emptyList();
    }

    /**
     * ARouter finds the generated route classes by scanning the app's dex files; where there are
     * none (a JVM host), they are registered by name, as ARouter's register plugin does at build
     * time: before init, so that init finds them.
     */
    private void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String module : ROUTE_MODULES) {
                for (String kind : new String[]{"Root$$", "Providers$$", "Interceptors$$"}) {
                    try {
                        Class.forName(ROUTES_PACKAGE + kind + module);
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    register.invoke(null, ROUTES_PACKAGE + kind + module);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
