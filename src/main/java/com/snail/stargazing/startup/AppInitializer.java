/*
 * Runs as an AndroidX App Startup initializer, after CommonInitializer, and sets app-wide
 * defaults. It registers a MaterialHeader and a ClassicsFooter as the default refresh header and
 * footer for SmartRefreshLayout. It then configures the shared NetConfig with a base URL from
 * ApiHelper, a timeout of 60 and a CustomInterceptor. create returns null because it only sets
 * defaults and provides no object.
 */
package com.snail.stargazing.startup;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.snail.common.startup.CommonInitializer;
import com.snail.net.core.NetConfig;
import com.snail.stargazing.mvp.model.http.ApiHelper;
import com.snail.stargazing.mvp.model.http.interceptor.CustomInterceptor;

import java.util.ArrayList;
import java.util.List;

public class AppInitializer implements Initializer<Object> {
    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        // App Startup passes the application context here, and the cast assumes that context is
        // the Application object itself.
        init((Application) context);
        return null;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        List<Class<? extends Initializer<?>>> dependencies = new ArrayList<>();
        // Listing CommonInitializer makes App Startup run its create before this one.
        dependencies.add(CommonInitializer.class);
        return dependencies;
    }

    private void init(Application application) {
        // These creators become defaults for SmartRefreshLayout instances made afterwards, so they
        // must be set before any such layout is created.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        NetConfig.config()
                .baseUrl(ApiHelper.INSTANCE.getBaseUrl())
                .timeOut(60)
                .addInterceptor(new CustomInterceptor());
    }
}
