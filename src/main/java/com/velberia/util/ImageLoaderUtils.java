/*
 * Static helpers that load a URL String, a File or a drawable resource id into an ImageView with
 * Glide. Some variants add a circle crop, rounded corners or a center crop, and most ask for
 * RGB_565 decoding. Every String-URL method first passes checkInfo, which logs and rejects a null
 * view, an empty URL, a null Context or a destroyed Activity. The File and resource-id methods
 * call Glide without that check. Shorter overloads fill in round_item_bg as the default drawable
 * and delegate to the four-argument forms.
 */
package com.velberia.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velberia.Application.KApp;
import com.velberia.GlideApp;
import com.velberia.R;

import java.io.File;

/**
 * 图片加载相关
 */
public class ImageLoaderUtils {

    /**
     * 加载图片，默认以round_item_bg作为失败或加载过程中的图片
     */
    public static void loadImage(ImageView img, String imgUrl) {
        // checkInfo runs here and again in the four-argument overload. A false result skips the
        // load without showing any error image.
        if (checkInfo(img, imgUrl))
            loadImage(img, imgUrl, false, R.drawable.round_item_bg);
    }

    /**
     * This path has no checkInfo, so a null view or a destroyed Activity reaches Glide directly.
     */
    public static void loadImage(ImageView img, File file) {
        loadImage(img, file, false, R.drawable.round_item_bg);
    }

    public static void loadImage(ImageView img, int id) {
        loadImage(img, id, false, R.drawable.round_item_bg);
    }


    /**
     * 加载图片，根据参数裁剪为圆形，默认以round_item_bg作为失败或加载过程中的图片
     */
    public static void loadImage(ImageView img, String imgUrl, boolean transformImageView) {
        if (checkInfo(img, imgUrl))
            loadImage(img, imgUrl, transformImageView, R.drawable.round_item_bg);
    }

    public static void loadImage(ImageView img, int id, boolean transformImageView) {
        loadImage(img, id, transformImageView, R.drawable.round_item_bg);
    }


    public static void loadImage(ImageView img, File file, boolean transformImageView) {
        loadImage(img, file, transformImageView, R.drawable.round_item_bg);
    }


    /**
     * 加载图片，根据参数裁剪为圆形，设置error图片
     *
     * @param errorbg            失败或者加载过程中的图片
     */
    public static void loadImage(ImageView img, String imgUrl, boolean transformImageView, int errorbg) {
        if (checkInfo(img, imgUrl))
            if (transformImageView) {
                // Circle-crop path: the same drawable serves as the placeholder during the load
                // and as the error image on failure.
                RequestOptions options = new RequestOptions()
                        .apply(RequestOptions.circleCropTransform())
                        .error(errorbg)
                        .placeholder(errorbg)
                        // 设置图片解码格式,RGB_565比ARGB_8888更省内存
                        .format(DecodeFormat.PREFER_RGB_565);
                // Glide.with(img) ties the request to the view, so a later load into the same view
                // replaces this one.
                Glide.with(img)
                        .load(imgUrl)
                        .apply(options)
                        .into(img);
            } else {
                // Same options as above, but without the circle crop.
                RequestOptions options = new RequestOptions()
                        .error(errorbg)
                        .placeholder(errorbg)
                        // 设置图片解码格式,RGB_565比ARGB_8888更省内存
                        .format(DecodeFormat.PREFER_RGB_565);
                Glide.with(img)
                        .load(imgUrl)
                        .apply(options)
                        .into(img);
            }
    }

    public static void loadImage(ImageView img, int id, boolean transformImageView, int errorbg) {
        // The resource-id path mirrors the String path but has no checkInfo, so a null img is not
        // filtered out.
        if (transformImageView) {
            RequestOptions options = new RequestOptions()
                    .apply(RequestOptions.circleCropTransform())
                    .error(errorbg)
                    .placeholder(errorbg)
                    // 设置图片解码格式,RGB_565比ARGB_8888更省内存
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(img)
                    .load(id)
                    .apply(options)
                    .into(img);
        } else {
            RequestOptions options = new RequestOptions()
                    .error(errorbg)
                    .placeholder(errorbg)
                    // 设置图片解码格式,RGB_565比ARGB_8888更省内存
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(img)
                    .load(id)
                    .apply(options)
                    .into(img);
        }
    }


    public static void loadImage(ImageView img, File file, boolean transformImageView, int errorbg) {
        // The File path is likewise unchecked; transformImageView again chooses whether to apply
        // the circle crop.
        if (transformImageView) {
            RequestOptions options = new RequestOptions()
                    .apply(RequestOptions.circleCropTransform())
                    .error(errorbg)
                    .placeholder(errorbg)
                    // 设置图片解码格式,RGB_565比ARGB_8888更省内存
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(img)
                    .load(file)
                    .apply(options)
                    .into(img);
        } else {
            RequestOptions options = new RequestOptions()
                    .error(errorbg)
                    .placeholder(errorbg)
                    // 设置图片解码格式,RGB_565比ARGB_8888更省内存
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(img)
                    .load(file)
                    .apply(options)
                    .into(img);
        }
    }


    /**
     * 加载图片,中心区域裁剪
     */
    public static void loadImageWithCenterCrop(ImageView img, String url, int errorbg) {
        // Sets a placeholder but no error drawable, and applies CenterCrop through the generated
        // GlideApp request builder.
        if (checkInfo(img, url)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(errorbg)
                    // 设置图片解码格式,RGB_565比ARGB_8888更省内存
                    .format(DecodeFormat.PREFER_RGB_565);
            GlideApp.with(img)
                    .load(url)
                    .apply(options)
                    .transform(new CenterCrop())
                    .into(img);
        }
    }


    /**
     * 图片裁剪圆角
     */
    public static void loadImageWithRoundedCorners(ImageView img, String url, int corners) {
        if (checkInfo(img, url)) {
            // Delegates with round_item_bg as the error image; corners is still in dp here.
            loadImageWithRoundedCorners(img, url, corners, R.drawable.round_item_bg);
        }
    }


    /**
     * Sets no placeholder or error image and crossfades over 600 ms. MultiTransformation runs
     * CenterCrop before RoundedCorners, so the corners, given in pixels here, are cut on the
     * cropped bitmap.
     */
    public static void loadImageWithRoundedCorners2(ImageView img, String url, int corners) {
        if (checkInfo(img, url)) {
            RequestOptions options = new RequestOptions()
                    .format(DecodeFormat.PREFER_RGB_565);
            GlideApp.with(img)
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade(600))
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(corners)))
                    .into(img);
        }
    }

    /**
     * Same as the String overload but for a resource id, and without checkInfo.
     */
    public static void loadImageWithRoundedCorners2(ImageView img, int urlInt, int corners) {
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565);
        GlideApp.with(img)
                .load(urlInt)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(corners)))
                .into(img);
    }



    /**
     * This File overload sets no RequestOptions, so Glide's default decode format applies instead
     * of RGB_565.
     */
    public static void loadImageWithRoundedCorners2(ImageView img, File url, int corners) {
        GlideApp.with(img)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade(600))
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(corners)))
                .into(img);
    }

    /**
     * 图片裁剪圆角
     */
    public static void loadImageWithRoundedCorners(ImageView img, String url, int corners, int errorbg) {
        if (checkInfo(img, url)) {
            // Unlike the ...2 variants, corners is converted with Utils.dip2px before use, and the
            // decode size is pinned to the view's current width and height.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(Utils.dip2px(img.getContext(), corners)))
                    .override(img.getWidth(), img.getHeight())
                    .error(errorbg)
                    // 设置图片解码格式,RGB_565比ARGB_8888更省内存
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(img)
                    .load(url)
                    .apply(options)
                    .into(img);
        }
    }

    /**
     * 基础检验
     */
    public static boolean checkInfo(ImageView img, String imgUrl) {
        // The checks run in this order. The first one that fails logs under the loadImageException
        // tag and returns false.
        if (img == null){
            Log.e("loadImageException", "You cannot start a load on a null view");
            return false;
        }

        if (Utils.isNull(imgUrl)) {
            Log.e("loadImageException", "url is empty");
            return false;
        }

        if (img.getContext() == null) {
            Log.e("loadImageException", "You cannot start a load on a null Context");
            return false;
        }

        // Activity.isDestroyed exists only from API 17, hence the version test before the call.
        if (img.getContext() instanceof Activity
                && Build.VERSION.SDK_INT >= 17
                && ((Activity) img.getContext()).isDestroyed()) {
            Log.e("loadImageException", "You cannot start a load for a destroyed activity");
            return false;
        }

        return true;
    }

    /**
     * Decodes the image as a Bitmap requested at half the window size, for example 540 × 960 for a
     * 1080 × 1920 window, and sets it in onResourceReady. The request is bound to the view's
     * Context rather than to the view. Exceptions from setup or from setImageBitmap are printed,
     * not thrown.
     */
    public static void loadBitmapFromFileForLock(String url, final ImageView imageView) {
        if (checkInfo(imageView, url)) {
            try {
                RequestOptions options = new RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .override(KApp.getApplication().getWindowWidth() / 2, KApp.getApplication().getWindowHeight() / 2);
                Glide.with(imageView.getContext()).asBitmap()
                        .apply(options)
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    imageView.setImageBitmap(resource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 不设置图片解码格式为PREFER_RGB_565，以保留图片的透明通道
     *
     * @param errorbg            失败时的图片
     */
    public static void loadImageFormat8888(ImageView img, String imgUrl, boolean transformImageView, int errorbg) {
        // Neither branch sets a placeholder; only the error drawable is supplied.
        if (checkInfo(img, imgUrl)) {
            if (transformImageView) {
                RequestOptions options = new RequestOptions()
                        .apply(RequestOptions.circleCropTransform())
                        .error(errorbg);
                Glide.with(img)
                        .load(imgUrl)
                        .apply(options)
                        .into(img);
            } else {
                RequestOptions options = new RequestOptions()
                        .error(errorbg);
                Glide.with(img)
                        .load(imgUrl)
                        .apply(options)
                        .into(img);
            }
        }
    }
}
