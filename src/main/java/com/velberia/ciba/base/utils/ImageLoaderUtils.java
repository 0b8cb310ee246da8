/*
 * Static helpers that wrap Glide and the generated GlideApp to load images from URLs, Uris, files,
 * drawable resources and bitmaps into ImageViews. Most requests share one option pattern: one
 * drawable used as both placeholder and error, an optional circle-crop or rounded-corner
 * transform, and RGB_565 decoding to halve bitmap memory. Short overloads fill in default
 * drawables and delegate to fuller ones, while URL entry points usually pass through checkInfo
 * first and return silently when it fails. The dark-theme overloads pick a Uri through
 * isDarkTheme. The class also offers request lifecycle controls, memory hooks, and blocking
 * fetches that return a Bitmap or File.
 */
package com.velberia.ciba.base.utils;

import static android.content.res.Configuration.UI_MODE_NIGHT_MASK;
import static android.content.res.Configuration.UI_MODE_NIGHT_YES;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.velberia.ciba.base.R;
import com.velberia.ciba.base.image.GlideApp;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Silences lint's CheckResult warnings for the Glide builder calls used throughout the class.
 */
@SuppressLint("CheckResult")
public final class ImageLoaderUtils {

    private static final String TAG = ImageLoaderUtils.class.getSimpleName();

    /**
     * The private constructor keeps the class from being instantiated; every member is static.
     */
    private ImageLoaderUtils() {

    }

    public static void loadImage(ImageView view, String url) {
        if (!checkInfo(view, url)) {
            return;
        }
        // No circle crop, and item_bg serves as both placeholder and error drawable.
        loadImage(view, url, false, R.drawable.item_bg);
    }

    /**
     * Loads the online image center-cropped, with no placeholder.
     */
    public static void loadImageWithCenterCrop(ImageView view, String url) {
        if (!checkInfo(view, url)) {
            return;
        }
        // There is no placeholder or error drawable here, so nothing is drawn while loading.
        // RGB_565 decoding drops the alpha channel.
        Glide.with(view).load(url).apply(new RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565)).into(view);
    }

    public static void loadImageAsGif(ImageView view, String url) {
        if (!checkInfo(view, url)) {
            return;
        }
        // asGif makes Glide decode only GIF data, so a URL that points to a still image fails the
        // request instead of showing a frame.
        GlideApp.with(view).asGif().load(url).into(view);
    }

    //loadImage with Uri
    public static void loadImage(ImageView view, Uri uri) {
        // This overload and the other Uri, File and resource overloads skip checkInfo, so the view
        // must be non-null and attached to a live context before Glide.with is reached.
        GlideApp.with(view).load(uri).into(view);
    }

    public static void loadImage(ImageView view, IDarkThemeRemoteUri uri) {
        Uri target;
        // For example, a device in night mode reads darkThemeUri and one in day mode reads
        // lightThemeUri; a null uri argument throws before either is read.
        if (isDarkTheme(view.getContext())) {
            target = uri.darkThemeUri();
        } else {
            target = uri.lightThemeUri();
        }
        // If the Uri chosen for the current theme is null, this throws NullPointerException with
        // the given message instead of starting a load.
        target = Objects.requireNonNull(target, "Uri must not be null");

        loadImage(view, target);
    }

    public static void loadImage(ImageView view, Uri uri, @DrawableRes int errorDrawable) {
        // Only a placeholder is set. When a load fails and no error drawable exists, Glide shows
        // the placeholder again, so errorDrawable also covers failure.
        GlideApp.with(view)
                .load(uri)
                .placeholder(errorDrawable)
                .into(view);
    }

    public static void loadImage(ImageView view, File file) {
        loadImage(view, file, false, R.drawable.item_bg);
    }

    public static void loadImageAsGif(ImageView view, File file) {
        GlideApp.with(view).asGif().load(file).into(view);
    }

    public static void loadImage(ImageView view, @DrawableRes int resId) {
        loadImage(view, resId, false, R.drawable.item_bg);
    }

    public static void loadImage(final ImageView view, Bitmap bitmap) {
        loadImage(view, bitmap, false);
    }

    public static void loadImage(final ImageView view, Bitmap bitmap, boolean circrleCrop) {
        loadImage(view, bitmap, circrleCrop, R.drawable.item_bg);
    }

    public static void loadImage(final ImageView view, Bitmap bitmap, boolean circrleCrop, @DrawableRes int error) {
        // A null bitmap returns without touching the view, so the view keeps whatever it showed
        // before.
        if (bitmap == null) {
            return;
        }
        if (circrleCrop) {
            RequestOptions requestOptions = new RequestOptions()
                    .apply(RequestOptions.circleCropTransform())
                    .error(error)
                    .placeholder(error)
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(view).load(bitmap).apply(requestOptions).into(view);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .error(error)
                    .placeholder(error)
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(view).load(bitmap).apply(requestOptions).into(view);
        }
    }

    /**
     * 返回Bitmap,带监听
     */
    public static void loadImageAsBitmapWithListener(
            final ImageView imageView, String url, final OnImageSourceLoadCallback<Bitmap> callback) {
        // onLoadFailed returns true, which tells Glide the failure is handled, so the ImageView
        // target is not told about it. onResourceReady returns false, so the target still shows
        // the bitmap after the callback runs.
        Glide.with(imageView).asBitmap().load(url).addListener(new RequestListener<Bitmap>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSourceLoadFailed(e);
                }
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSourceLoadReady(resource);
                }
                return false;
            }
        }).into(imageView);
    }

    public static void loadImageAsGifDrawableWithListener(
            final ImageView imageView, String url, final OnImageSourceLoadCallback<Drawable> callback) {
        // Both listener methods return false, so the ImageView gets normal failure handling and
        // the GIF as well. GifDrawable is a Drawable, which lets it reach a Drawable callback.
        Glide.with(imageView).asGif().load(url).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSourceLoadFailed(e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSourceLoadReady(resource);
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * load Image
     */
    public static void loadImage(final ImageView view, String url, boolean circrleCrop) {
        if (!checkInfo(view, url)) {
            return;
        }
        // The default drawable follows the crop mode: circleCrop true uses default_personal_image,
        // false uses item_bg. That drawable is then both placeholder and error.
        loadImage(view, url, circrleCrop, circrleCrop ? R.drawable.default_personal_image : R.drawable.item_bg);
    }

    public static void loadImage(final ImageView view, @DrawableRes int resId, boolean circrleCrop) {
        loadImage(view, resId, circrleCrop, R.drawable.item_bg);
    }

    /**
     * load local image file
     */
    public static void loadImage(final ImageView view, File file, boolean circrleCrop) {
        loadImage(view, file, circrleCrop, R.drawable.item_bg);
    }

    public static void loadImage(final ImageView view, File file, int radius) {
        // RoundedCorners takes its radius in pixels here, so a radius of 8 rounds each corner by 8
        // pixels with no dp scaling. No placeholder or error drawable is set.
        RequestOptions options = new RequestOptions()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .format(DecodeFormat.PREFER_RGB_565);

        // The catch block only prints exceptions thrown while the request is built or started,
        // such as Glide.with rejecting a destroyed activity. Load failures arrive later,
        // asynchronously, and never reach it.
        try {
            Glide.with(view).load(file).apply(options).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * load online image
     */
    public static void loadImage(final ImageView view, String url, boolean circrleCrop, @DrawableRes int error) {
        if (!checkInfo(view, url)) {
            return;
        }
        // The circle branch differs from the plain one only by circleCropTransform. In both, error
        // is used as the placeholder too.
        RequestOptions requestOptions = circrleCrop ?
                new RequestOptions()
                        .apply(RequestOptions.circleCropTransform())
                        .error(error)
                        .placeholder(error)
                        .format(DecodeFormat.PREFER_RGB_565)
                : new RequestOptions()
                .error(error)
                .placeholder(error)
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(view).load(url).apply(requestOptions).into(view);
    }

    public static void loadImage(final ImageView view, IDarkThemeRemoteUri uri, boolean circrleCrop, @DrawableRes int error) {
        Uri target;
        if (isDarkTheme(view.getContext())) {
            target = uri.darkThemeUri();
        } else {
            target = uri.lightThemeUri();
        }
        target = Objects.requireNonNull(target, "Uri must not be null");

        // Uses the same options as the URL overload above, but the model is the theme-selected Uri
        // and no checkInfo gate runs.
        RequestOptions requestOptions = circrleCrop ?
                new RequestOptions()
                        .apply(RequestOptions.circleCropTransform())
                        .error(error)
                        .placeholder(error)
                        .format(DecodeFormat.PREFER_RGB_565)
                : new RequestOptions()
                .error(error)
                .placeholder(error)
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(view).load(target).apply(requestOptions).into(view);
    }

    public static void loadImage(final ImageView view, @DrawableRes int resId, boolean circrleCrop, @DrawableRes int error) {
        RequestOptions requestOptions = circrleCrop ?
                new RequestOptions()
                        .apply(RequestOptions.circleCropTransform())
                        .error(error)
                        .placeholder(error)
                        .format(DecodeFormat.PREFER_RGB_565)
                : new RequestOptions()
                .error(error)
                .placeholder(error)
                .format(DecodeFormat.PREFER_RGB_565);
        // The resource id is loaded through Glide, so the requested transform and RGB_565 format
        // apply even to a local drawable.
        Glide.with(view).load(resId).apply(requestOptions).into(view);
    }


    /**
     * load rounded image
     */
    public static void loadImage(final ImageView view, String url, int rad) {
        loadImage(view, url, rad, R.drawable.item_bg);
    }

    /**
     * load rounded image
     */
    public static void loadImage(final ImageView view, String url, int rad, int error) {
        // error is not annotated @DrawableRes but is passed to Glide as a drawable resource id for
        // both placeholder and error. RoundedCorners gets rad in pixels.
        RequestOptions options = new RequestOptions()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(rad)))
                .error(error)
                .placeholder(error)
                .format(DecodeFormat.PREFER_RGB_565);
        try {
            Glide.with(view).load(url).apply(options).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the Bitmap and URL variants, with a local File as the model.
     */
    public static void loadImage(final ImageView view, File file, boolean circrleCrop, @DrawableRes int error) {
        if (circrleCrop) {
            RequestOptions requestOptions = new RequestOptions()
                    .apply(RequestOptions.circleCropTransform())
                    .error(error)
                    .placeholder(error)
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(view).load(file).apply(requestOptions).into(view);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .error(error)
                    .placeholder(error)
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(view).load(file).apply(requestOptions).into(view);
        }
    }

    /**
     * 加载中央裁剪资源
     */
    public static void loadImageWithCenterCrop(final ImageView view, String url, @DrawableRes int placeholder) {
        if (!checkInfo(view, url)) {
            return;
        }
        // The placeholder is set but no error drawable. When a load fails, Glide falls back to
        // showing this placeholder.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .format(DecodeFormat.PREFER_RGB_565);
        GlideApp.with(view).load(url).apply(requestOptions).transform(new CenterCrop()).into(view);
    }

    /**
     * 加载中央裁剪资源
     */
    public static void loadImageWithCenterCrop(final ImageView view, @DrawableRes int resId, @DrawableRes int placeholder) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .format(DecodeFormat.PREFER_RGB_565);
        GlideApp.with(view).load(resId).apply(requestOptions).transform(new CenterCrop()).into(view);
    }

    public static void loadImageWithCenterCrop(ImageView view, Uri uri, @DrawableRes int placeholder) {
        // The later placeholder(placeholder) call on the builder replaces shape_image_place_holder
        // from these options, because options applied later override earlier ones.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.shape_image_place_holder)
                .format(DecodeFormat.PREFER_RGB_565);
        GlideApp.with(view)
                .load(uri)
                .apply(requestOptions)
                .placeholder(placeholder)
                .transform(new CenterCrop())
                .into(view);
    }

    public static void loadImageWithRoundedCorners(final ImageView view, String url, int radius) {
        if (!checkInfo(view, url)) {
            return;
        }
        // Unlike loadImageWithRoundedCorners2, this path treats radius as dp; the four-argument
        // overload converts it.
        loadImageWithRoundedCorners(view, url, radius, R.drawable.shape_image_place_holder);
    }


    public static void loadImageWithRoundedCorners2(final ImageView view, String url, int radius) {
        if (!checkInfo(view, url)) {
            return;
        }
        loadImageWithRoundedCorners2(view, url, radius, R.drawable.shape_image_place_holder);
    }

    /**
     * 椭圆角加载
     */
    public static void loadImageWithRoundedCorners2(final ImageView view, String url, int radius, @DrawableRes int error) {
        if (!checkInfo(view, url)) {
            return;
        }
        // Only the decode format lives in the options; placeholder, transition and transform are
        // set directly on the builder.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565);
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // frame. In the opposite order, cropping could cut the rounded corners away. The
        // cross-fade lasts 600 ms.
        GlideApp.with(view).load(url)
                .apply(requestOptions)
                .placeholder(error)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))
                .into(view);
    }

    public static void loadImageWithRoundedCorners2(final ImageView view, @DrawableRes int resId, int radius) {
        loadImageWithRoundedCorners2(view, resId, radius, R.drawable.shape_image_place_holder);
    }

    public static void loadImageWithRoundedCorners2(final ImageView view, @DrawableRes int resId, int radius, @DrawableRes int error) {
        // Same pipeline as the URL overload, but for a drawable resource and without a checkInfo
        // gate.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565);
        GlideApp.with(view).load(resId)
                .apply(requestOptions)
                .placeholder(error)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))
                .into(view);
    }

    public static void loadImageWithRoundedCorners2(final ImageView view, Uri uri, int radius) {
        loadImageWithRoundedCorners2(view, uri, radius, R.drawable.shape_image_place_holder);
    }

    public static void loadImageWithRoundedCorners2(final ImageView view, Uri uri, int radius, @DrawableRes int error) {
        // Same pipeline again for a Uri, with shape_image_place_holder as the default placeholder.
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565);
        GlideApp.with(view).load(uri)
                .apply(requestOptions)
                .placeholder(error)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))
                .into(view);
    }

    /**
     * 加载圆角图片
     */
    public static void loadImageWithRoundedCorners(final ImageView view, String url, int radius, @DrawableRes int error) {
        if (!checkInfo(view, url)) {
            return;
        }
        // radius goes through PixelUtils.dpToPx with the view's context before it reaches
        // RoundedCorners. The request is sized to the view's width and height at call time, and
        // only an error drawable is set, not a placeholder.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(PixelUtils.dpToPx(radius, view.getContext())))
                .override(view.getWidth(), view.getHeight())
                .error(error)
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(view).load(url).apply(requestOptions).into(view);
    }

    /**
     * 检查配置信息
     */
    public static boolean checkInfo(final ImageView view, String url) {
        // The checks run in order and stop at the first failure, each logging under
        // loadImageException. TextUtils.isEmpty treats both null and "" as empty.
        if (view == null) {
            Log.e("loadImageException", "You cannot start a load on a null view");
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            Log.e("loadImageException", "url is empty");
            return false;
        }
        if (view.getContext() == null) {
            Log.e("loadImageException", "You cannot start a load on a null Context");
            return false;
        }
        // Activity.isDestroyed exists only from API 17, hence the version gate; on older devices a
        // destroyed activity passes this check.
        if (view.getContext() instanceof Activity && Build.VERSION.SDK_INT >= 17 && ((Activity) view.getContext()).isDestroyed()) {
            Log.e("loadImageException", "You cannot start a load for a destroyed activity");
            return false;
        }
        return true;
    }


    /**
     * 加载本地图片-锁屏
     */
    public static void loadBitmapFromFileForLock(String url, final ImageView imageView, final int width, final int height) {
        if (!checkInfo(imageView, url)) {
            return;
        }
        try {
            // override forces decoding at width by height pixels, whatever the view's size, and
            // RGB_565 keeps the bitmap at two bytes per pixel.
            RequestOptions options = new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .override(width, height);
            // The request is bound to the context's lifecycle, not to the view, so clearing the
            // view through Glide does not cancel it. The bitmap is set on the view by hand in the
            // target.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .apply(options)
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {

                        // Only success is handled. The target ignores failures, so a failed load
                        // leaves the view unchanged.
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                imageView.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ARGB_8888 keeps alpha and full colour depth at four bytes per pixel. For example, a 1000 by
     * 1000 image takes about 4,000,000 bytes instead of 2,000,000 with RGB_565. No placeholder is
     * set.
     */
    public static void loadImageFormat8888(final ImageView view, String url, boolean circrleCrop, @DrawableRes int error) {
        if (!checkInfo(view, url)) {
            return;
        }
        if (circrleCrop) {
            RequestOptions requestOptions = new RequestOptions()
                    .apply(RequestOptions.circleCropTransform())
                    .error(error)
                    .format(DecodeFormat.PREFER_ARGB_8888);
            Glide.with(view).load(url).apply(requestOptions).into(view);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .error(error)
                    .format(DecodeFormat.PREFER_ARGB_8888);
            Glide.with(view).load(url).apply(requestOptions).into(view);
        }
    }

    /**
     * Restarts requests that pauseRequests stopped for the same context's request manager; the two
     * calls are meant to be used as a pair.
     */
    public static void resumeRequests(Context context) {
        GlideApp.with(context).resumeRequests();
    }


    public static void pauseRequests(Context context) {
        // Stops in-progress requests for this context's request manager and holds new ones until
        // resumeRequests is called.
        GlideApp.with(context).pauseRequests();
    }

    public static void clear(Context context, View target) {
        // Cancels any request tracked for target and releases its resources; it works only on a
        // view Glide has loaded into.
        GlideApp.with(context).clear(target);
    }

    public static void clearMemory(Context context) {
        // Glide requires this on the main thread; it empties the memory cache and bitmap pool.
        GlideApp.get(context).clearMemory();
    }

    public static void onTrimMemory(Context context, int level) {
        // level is forwarded unchanged to Glide, which trims its caches more aggressively at
        // higher memory pressure.
        GlideApp.get(context).onTrimMemory(level);
    }

    public static Bitmap getAsBitmap(Context context, String url) throws ExecutionException, InterruptedException {
        // submit().get() blocks the calling thread until decoding ends, so it must not run on the
        // main thread. Load failures surface as ExecutionException, and with no size given the
        // bitmap is decoded at its original size.
        return Glide.with(context).asBitmap().load(url).submit().get();
    }

    /**
     * As getAsBitmap, cropped to a circle when circleCrop.
     */
    public static Bitmap getAsBitmap(Context context, String url, boolean circleCrop) throws ExecutionException, InterruptedException {
        // Without circle crop, this delegates to the plain overload so both paths share one
        // request shape.
        if (!circleCrop) {
            return getAsBitmap(context, url);
        }
        return Glide.with(context).asBitmap().load(url).apply(RequestOptions.circleCropTransform()).submit().get();
    }

    public static File getAsFile(Context context, String url) throws ExecutionException, InterruptedException {
        // Blocks like getAsBitmap and returns the file Glide keeps in its disk cache for the url
        // rather than a decoded image.
        return Glide.with(context).asFile().load(url).submit().get();
    }

    public static void loadImageWithImageViewTarget(ImageView imageView, String url, int error, final OnImageSourceLoadCallback<Bitmap> callback) {
        // The target never sets the bitmap on the view; showing it is left to the callback.
        // ImageViewTarget also calls setResource with null when a load starts, fails or is
        // cleared, so the callback can receive null.
        Glide.with(imageView).asBitmap().error(error).load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (callback != null) {
                    callback.onSourceLoadReady(resource);
                }
            }
        });
    }

    public static void loadImageWithSimpleTarget(Context context, String url, int error, final OnImageSourceLoadCallback<Bitmap> callback) {
        // Only success reaches the callback. SimpleTarget ignores failures, so the error drawable
        // set on the builder is never shown and the caller is not told the load failed.
        Glide.with(context).asBitmap().error(error).load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onSourceLoadReady(resource);
                }
            }
        });
    }

    public static boolean isDarkTheme(Context context) {
        // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits; the result is true only
        // when they equal UI_MODE_NIGHT_YES, so undefined night mode counts as light.
        return (context.getResources().getConfiguration().uiMode & UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES;
    }
}
