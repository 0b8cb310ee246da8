// Replacement for Carbon's shadow generator: renders a soft shadow bitmap of a view's outline.
package carbon.shadow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ShadowGenerator {
    /**
     * A shadow the size of the view plus the blur margin on every side: the view's opaque pixels
     * in translucent black, box-blurred by the elevation. Null when there is no view to shade.
     */
    public static Bitmap generateShadow(View view, float elevation) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        int radius = Math.max(1, Math.round(elevation));
        int w = view.getWidth() + radius * 2;
        int h = view.getHeight() + radius * 2;
        Bitmap shape = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shape);
        canvas.translate(radius, radius);
        view.draw(canvas);
        Bitmap alpha = shape.extractAlpha();
        shape.recycle();
        Bitmap shadow = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.argb(0x40, 0, 0, 0));
        new Canvas(shadow).drawBitmap(alpha, 0, 0, paint);
        alpha.recycle();
        boxBlur(shadow, radius);
        return shadow;
    }

    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurPass(pixels, tmp, w, h, radius, true);
        blurPass(tmp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Averages the alpha channel along rows or columns; the colour stays black. */
    private static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int sum = 0;
            for (int i = -r; i <= r; i++) {
                sum += alphaAt(in, w, horizontal, line, Math.min(len - 1, Math.max(0, i)));
            }
            for (int i = 0; i < len; i++) {
                int a = sum / (2 * r + 1);
                int idx = horizontal ? line * w + i : i * w + line;
                out[idx] = a << 24;
                int outIdx = Math.max(0, i - r);
                int inIdx = Math.min(len - 1, i + r + 1);
                sum += alphaAt(in, w, horizontal, line, inIdx) - alphaAt(in, w, horizontal, line, outIdx);
            }
        }
    }

    private static int alphaAt(int[] px, int w, boolean horizontal, int line, int i) {
        int idx = horizontal ? line * w + i : i * w + line;
        return px[idx] >>> 24;
    }
}
