package com.snail.common.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * MyAppGlideModule
 * @module MyAppGlideModule
 * @describe GlideModule模块
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
