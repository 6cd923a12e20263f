/*
 * Gives Glide's request options a fluent surface that keeps its own type: each overridden option
 * method forwards to the RequestOptions implementation and casts the result back to GlideOptions,
 * so a chain such as centerCrop().placeholder(id).override(200) stays a GlideOptions from start to
 * end. The class adds no state, and every option lives in the inherited fields. The casts hold
 * because the base methods return either this instance or, once auto-clone is on, a copy made by
 * clone, which keeps the runtime class. Callers configure an instance, may lock or autoClone it,
 * and then hand it to a request through apply.
 */
package app.glide.preload;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose overridden option methods return this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  @NonNull
  @Override
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Merges the other options into this one: values the other instance has explicitly set replace
    // the values here, and options it never set leave this instance's values unchanged.
    return (GlideOptions) super.apply(other);
  }

  @NonNull
  @Override
  public GlideOptions autoClone() {
    // Locks the options and turns on auto-clone, so each later option call works on a fresh copy
    // and leaves this instance unchanged; this suits a constant shared by many requests.
    return (GlideOptions) super.autoClone();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions centerCrop() {
    // Adds center-crop as a required transformation, unlike optionalCenterCrop below, which skips
    // resource types it cannot handle.
    return (GlideOptions) super.centerCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  @CheckResult
  public GlideOptions clone() {
    // The copy starts unlocked and without auto-clone, and it still has the runtime type
    // GlideOptions, so the cast cannot fail.
    return (GlideOptions) super.clone();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions decode(@NonNull Class<?> resourceClass) {
    // Chooses the resource class to decode to, for example Bitmap.class, which narrows the
    // decoders Glide may pick.
    return (GlideOptions) super.decode(resourceClass);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions diskCacheStrategy(
      @NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions dontTransform() {
    // Drops every transformation and the required flag set by centerCrop, transform and similar
    // calls, so the resource is returned as decoded.
    return (GlideOptions) super.dontTransform();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
    // Sets the quality used when bitmaps are written to the disk cache, from 0 to 100 as the
    // annotation states; it only has an effect with a lossy format chosen through encodeFormat.
    return (GlideOptions) super.encodeQuality(quality);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions error(@DrawableRes int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions error(@Nullable Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions fallback(@DrawableRes int resourceId) {
    // Shown when the model given to load is null. Without a fallback, Glide shows the error
    // drawable, and then the placeholder.
    return (GlideOptions) super.fallback(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions fallback(@Nullable Drawable drawable) {
    return (GlideOptions) super.fallback(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions frame(@IntRange(from = 0) long value) {
    // Selects the video frame at this time in microseconds; for example, 2000000 picks the frame
    // at two seconds.
    return (GlideOptions) super.frame(value);
  }

  @NonNull
  @Override
  public GlideOptions lock() {
    // Freezes the options, so later option calls on this instance fail unless auto-clone is on;
    // call it only after configuration is finished.
    return (GlideOptions) super.lock();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions onlyRetrieveFromCache(boolean flag) {
    // When true, a load that misses both the memory and the disk cache fails instead of fetching
    // from the source.
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalCenterCrop() {
    // Applies center-crop only to resource types that support it and leaves other types untouched
    // instead of failing.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.optionalTransform(transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public <T> GlideOptions optionalTransform(@NonNull Class<T> resourceClass,
      @NonNull Transformation<T> transformation) {
    return (GlideOptions) super.optionalTransform(resourceClass, transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions override(int size) {
    // Shorthand for override(size, size); for example, 200 requests a 200 x 200 result.
    return (GlideOptions) super.override(size);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions placeholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.placeholder(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions placeholder(@Nullable Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @NonNull
  @Override
  @CheckResult
  public <T> GlideOptions set(@NonNull Option<T> option,
      @NonNull T value) {
    // Stores a typed option, and a later call with the same option replaces the earlier value.
    return (GlideOptions) super.set(option, value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions signature(@NonNull Key key) {
    // Adds the key to the cache keys, so a changed key makes earlier cached results for the same
    // model miss.
    return (GlideOptions) super.signature(key);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // Scales the target size by a factor from 0 to 1; for example, 0.5 on a 400 x 300 target
    // decodes about 200 x 150.
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions theme(@Nullable Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions timeout(@IntRange(from = 0) int value) {
    // Sets a timeout in milliseconds for loaders that read it, such as Glide's default HTTP URL
    // loader.
    return (GlideOptions) super.timeout(value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Deprecated
  @SafeVarargs
  @SuppressWarnings({ "deprecation", "DeprecatedIsStillUsed" })
  @CheckResult
  @NonNull
  @Override
  public final GlideOptions transforms(
      @NonNull Transformation<Bitmap>... transformations) {
    // Deprecated alias of the varargs transform below, which applies the transformations in the
    // given order.
    return (GlideOptions) super.transforms(transformations);
  }

  @NonNull
  @Override
  @SafeVarargs
  @CheckResult
  public final GlideOptions transform(
      @NonNull Transformation<Bitmap>... transformations) {
    // The method is final because @SafeVarargs is allowed only on methods that cannot be
    // overridden. The transformations run in the given order and are marked as required.
    return (GlideOptions) super.transform(transformations);
  }

  @NonNull
  @Override
  @CheckResult
  public <T> GlideOptions transform(@NonNull Class<T> resourceClass,
      @NonNull Transformation<T> transformation) {
    // Registers the transformation for one resource class only, so a Bitmap transformation here
    // leaves other decoded classes as they are.
    return (GlideOptions) super.transform(resourceClass, transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  /**
   * Applies the given options and returns this instance as {@link GlideOptions}.
   *
   * @return this instance
   */
  @CheckResult
  @NonNull
  public GlideOptions applyOptions(@NonNull BaseRequestOptions<?> options) {
    // Calls the base apply directly, so it gives the same result as apply above and follows the
    // same lock and auto-clone rules.
    return (GlideOptions) super.apply(options);
  }
}
