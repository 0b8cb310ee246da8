package com.velberia.util.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velberia.util.blurry.internal.Blur;
import com.velberia.util.blurry.internal.BlurFactor;
import com.velberia.util.blurry.internal.BlurTask;

/**
 * Blurry: blurs a bitmap into an ImageView, e.g.
 * {@code Blurry.with(context).radius(10).sampling(8).async().from(bitmap).into(imageView)}.
 */
public class Blurry {

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {
        private final Context context;
        /**
         * from() passes this same instance on, so later radius, sampling or color calls change
         * what an existing BitmapComposer blurs.
         */
        private final BlurFactor factor = new BlurFactor();
        private boolean async;

        public Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            factor.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            factor.sampling = sampling;
            return this;
        }

        public Composer color(int color) {
            factor.color = color;
            return this;
        }

        /**
         * There is no call that turns async off again on this Composer.
         */
        public Composer async() {
            async = true;
            return this;
        }

        public BitmapComposer from(Bitmap bitmap) {
            return new BitmapComposer(context, bitmap, factor, async);
        }
    }

    public static class BitmapComposer {
        private final Context context;
        private final Bitmap bitmap;
        private final BlurFactor factor;
        private final boolean async;

        public BitmapComposer(Context context, Bitmap bitmap, BlurFactor factor, boolean async) {
            this.context = context;
            this.bitmap = bitmap;
            this.factor = factor;
            this.async = async;
        }

        public void into(final ImageView target) {
            // Size is read from the bitmap when into() runs; Blur divides both by sampling.
            factor.width = bitmap.getWidth();
            factor.height = bitmap.getHeight();
            if (async) {
                // The blurred bitmap reaches the view only through the callback, never through the
                // return of into().
                new BlurTask(context, bitmap, factor, target::setImageBitmap).execute();
            } else {
                // Without async the blur runs on the calling thread before the view is set.
                target.setImageBitmap(Blur.of(context, bitmap, factor));
            }
        }
    }
}
