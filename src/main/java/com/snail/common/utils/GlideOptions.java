package com.snail.common.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type of GlideRequests (written by Glide's annotation processor for
 * MyAppGlideModule; no extension adds options).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
