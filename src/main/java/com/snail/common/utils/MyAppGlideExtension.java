/*
 * An AppGlideModule subclass marked @GlideExtension; its private constructor prevents
 * instantiation and it defines no extension methods.
 */
package com.snail.common.utils;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.module.AppGlideModule;

/**
 * MyAppGlideExtension
 * @module MyAppGlideExtension
 * @describe GlideExtension扩展
 */
@GlideExtension
public class MyAppGlideExtension extends AppGlideModule {
    private MyAppGlideExtension() {}
}
