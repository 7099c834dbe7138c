/*
 * A Glide RequestBuilder subclass whose overrides all call the parent and cast the result back to
 * GlideRequest, so chained calls keep this type. The parent returns this builder, or a clone of it
 * when autoClone is on, and a clone keeps the runtime class, so the casts hold. Instances come
 * from GlideRequests.as, or from getDownloadOnlyRequest, which copies an existing builder.
 * Options, transformations, listeners and the model build up on the builder and take effect only
 * when it is started into a target.
 */
package com.snail.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Glide支持模块
 * @module Glide支持模块
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    /**
     * Copies the other builder's model and options under a new transcode class;
     * getDownloadOnlyRequest uses it to derive a File request.
     */
    GlideRequest(final Class<TranscodeType> transcodeClass, final RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Creates a fresh builder tied to a request manager; GlideRequests.as creates every instance
     * through this constructor.
     */
    GlideRequest(@NonNull final Glide glide, final RequestManager requestManager,
                 final Class<TranscodeType> transcodeClass, final Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * A download-only request transcodes to the cached File and applies Glide's download-only
     * options instead of decoding an image.
     */
    @NonNull
    @SuppressLint("CheckResult")
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Scales the target's size by a fraction from 0 to 1; 0.5 on a 200x100 view loads 100x50.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0.0f, to = 1.0f) final float sizeMultiplier) {
        return (GlideRequest) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Chooses the unbounded source executor pool instead of the default one.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(final boolean flag) {
        return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(final boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    /**
     * When true, the load fails instead of fetching the source if nothing is cached.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(final boolean flag) {
        return (GlideRequest) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Selects which data and decoded resources are written to and read from the disk cache.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull final DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    /**
     * Sets the order in which this load is started relative to other pending loads.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull final Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    /**
     * The drawable and resource-id forms overwrite each other, so the last placeholder call wins;
     * fallback and error images behave the same way.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(final Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes final int resourceId) {
        return (GlideRequest) super.placeholder(resourceId);
    }

    /**
     * The fallback is shown when the model is null, so no load is attempted.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> fallback(final Drawable drawable) {
        return (GlideRequest) super.fallback(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> fallback(@DrawableRes final int resourceId) {
        return (GlideRequest) super.fallback(resourceId);
    }

    /**
     * The error image is shown when the load fails.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(final Drawable drawable) {
        return (GlideRequest) super.error(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@DrawableRes final int resourceId) {
        return (GlideRequest) super.error(resourceId);
    }

    /**
     * This theme resolves resource-based drawables such as placeholders.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> theme(final Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    /**
     * Bypasses the in-memory cache only; disk caching is controlled separately.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(final boolean skipMemoryCache) {
        return (GlideRequest) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Loads at this pixel size instead of the target's measured size.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(final int width, final int height) {
        return (GlideRequest) super.override(width, height);
    }

    /**
     * A square override, the same as override(size, size).
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(final int size) {
        return (GlideRequest) super.override(size);
    }

    /**
     * The signature is mixed into the cache key, so changing it makes earlier cached results miss.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull final Key signature) {
        return (GlideRequest) super.signature(signature);
    }

    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull final Option<Y> option,
                                               @NonNull final Y value) {
        return (GlideRequest) super.set(option, value);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull final Class<?> clazz) {
        return (GlideRequest) super.decode(clazz);
    }

    /**
     * Sets the format used when bitmaps are written to the disk cache; encodeQuality sets its
     * quality from 0 to 100.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> encodeFormat(
            @NonNull final Bitmap.CompressFormat format) {
        return (GlideRequest) super.encodeFormat(format);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> encodeQuality(final int value) {
        return (GlideRequest) super.encodeQuality(value);
    }

    /**
     * The time, in microseconds, of the video frame to decode.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> frame(final long value) {
        return (GlideRequest) super.frame(value);
    }

    /**
     * For example, PREFER_RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> format(@NonNull final DecodeFormat format) {
        return (GlideRequest) super.format(format);
    }

    /**
     * Keeps decoded bitmaps out of hardware memory so their pixels stay readable.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest) super.disallowHardwareConfig();
    }

    /**
     * Controls how the source is scaled down to the requested size while decoding.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull final DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    /**
     * Sets the timeout, in milliseconds, for network fetches.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> timeout(final int timeout) {
        return (GlideRequest) super.timeout(timeout);
    }

    /**
     * Optional transformations skip resource types they cannot handle, while the non-optional
     * forms below fail for them.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    /**
     * Scales the image to fill the target and crops the overflow.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    /**
     * Scales the image to fit inside the target, keeping its aspect ratio.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    /**
     * Like fitCenter, but never scales an image up.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest) super.centerInside();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest) super.optionalCircleCrop();
    }

    /**
     * Center-crops the image into a circle that is transparent outside.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    /**
     * Replaces any earlier transformations with this one.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transform(
            @NonNull final Transformation<Bitmap> transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    /**
     * Several transformations are applied one after another in the given order.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transform(
            @NonNull final Transformation<Bitmap>... transformations) {
        return (GlideRequest) super.transform(transformations);
    }

    @NonNull
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> transforms(
            @NonNull final Transformation<Bitmap>... transformations) {
        return (GlideRequest) super.transforms(transformations);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> optionalTransform(
            @NonNull final Transformation<Bitmap> transformation) {
        return (GlideRequest) super.optionalTransform(transformation);
    }

    /**
     * Applies only to the given resource class; the optional form ignores other classes instead of
     * failing.
     */
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            @NonNull final Class<Y> arg1,
            @NonNull final Transformation<Y> arg2) {
        return (GlideRequest) super.optionalTransform(arg1, arg2);
    }

    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> transform(
            @NonNull final Class<Y> arg1,
            @NonNull final Transformation<Y> arg2) {
        return (GlideRequest) super.transform(arg1, arg2);
    }

    /**
     * Removes every transformation, including those set by earlier calls.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest) super.dontTransform();
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    /**
     * After lock, any further change throws until a clone is taken.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> lock() {
        return (GlideRequest) super.lock();
    }

    /**
     * After autoClone, each change returns a modified copy and leaves this builder as it was.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> autoClone() {
        return (GlideRequest) super.autoClone();
    }

    /**
     * Merges the other options on top of this builder's current ones.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull final BaseRequestOptions<?> other) {
        return (GlideRequest) super.apply(other);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull final TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequest) super.transition(options);
    }

    /**
     * listener replaces all earlier listeners, while addListener below appends one.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> listener(
            @Nullable final RequestListener<TranscodeType> requestListener) {
        return (GlideRequest) super.listener(requestListener);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> addListener(
            @Nullable final RequestListener<TranscodeType> requestListener) {
        return (GlideRequest) super.addListener(requestListener);
    }

    /**
     * This whole request starts only if the main load fails.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(
            @Nullable final RequestBuilder<TranscodeType> builder) {
        return (GlideRequest) super.error(builder);
    }

    /**
     * Loads the model as an error request using a copy of this builder's settings; a null model
     * removes the error request.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable final Object arg) {
        return (GlideRequest) super.error(arg);
    }

    /**
     * The thumbnail request runs alongside the main one and is shown until the main result
     * arrives.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            @Nullable final RequestBuilder<TranscodeType> builder) {
        return (GlideRequest) super.thumbnail(builder);
    }

    @SafeVarargs
    @NonNull
    @Override
    public final GlideRequest<TranscodeType> thumbnail(
            @Nullable final RequestBuilder<TranscodeType>... builders) {
        return (GlideRequest) super.thumbnail(builders);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            @Nullable final List<RequestBuilder<TranscodeType>> builders) {
        return (GlideRequest) super.thumbnail(builders);
    }

    /**
     * Loads the same model at this fraction of the size as a thumbnail; 0.1 gives a tenth.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(final float sizeMultiplier) {
        return (GlideRequest) super.thumbnail(sizeMultiplier);
    }

    /**
     * The generic entry point; the typed overloads below forward to the same parent logic.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final Object model) {
        return (GlideRequest) super.load(model);
    }

    /**
     * In-memory models such as bitmaps and drawables get disk caching turned off by Glide.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final String string) {
        return (GlideRequest) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final File file) {
        return (GlideRequest) super.load(file);
    }

    /**
     * Resource ids get a signature from the app's resource configuration, so a configuration
     * change does not reuse stale cached images.
     */
    @SuppressWarnings({"unchecked", "CheckResult"})
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable final Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final URL url) {
        return (GlideRequest) super.load(url);
    }

    /**
     * Byte arrays default to no disk cache and a skipped memory cache unless those options were
     * set explicitly.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable final byte[] bytes) {
        return (GlideRequest) super.load(bytes);
    }

    /**
     * Returns an independent copy; later changes to either builder do not affect the other.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

}
