package com.snail.common.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry to Glide whose request managers are GlideRequests (the class Glide's annotation processor
 * would write for MyAppGlideModule).
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
