/*
 * Glide's entry point for this app's configuration: Glide looks this class up by name, builds it
 * with a Context, and then asks it for options, registered components, whether to parse the
 * manifest and how to build request managers. The first three questions go straight to one
 * MyAppGlideModule made in the constructor. The context passed to the constructor is not used. The
 * request-manager factory makes each RequestManager a GlideRequests, so Glide.with(...) hands back
 * objects of that class.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.snail.common.utils.GlideRequests;
import com.snail.common.utils.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide loads it (the class Glide's annotation processor would write for
 * com.snail.common.utils.MyAppGlideModule): its request managers are the checked-in GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // When this returns true, Glide also loads modules declared in the manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Nullable
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // build runs for each request manager Glide creates, receiving the lifecycle that manager
        // should follow.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode,
                                        @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
