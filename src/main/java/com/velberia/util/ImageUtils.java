/*
 * Image helpers for saving bitmaps to the gallery or a file, launching a system image picker, and
 * loading a photo scaled to a view or the screen and turned upright from its EXIF orientation.
 * save2Album uses save on devices below Android Q and a pending MediaStore entry from Q on,
 * returning an empty string on any failure. returnRotatePhoto runs three steps in order:
 * readPictureDegree reads the angle, getCompressPhoto decodes and scales through zoomBitmap, and
 * rotatingImageView rotates the scaled bitmap and recycles whichever bitmap it does not return.
 */
package com.velberia.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;

import com.velberia.ciba.base.ApplicationDelegate;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {


    /**
     * 保存到系统相册
     *
     * @param bitmap
     * @return 保存后的路径，失败时为空字符串
     */
    @Nullable
    public static String save2Album(Bitmap bitmap) {
        // The millisecond timestamp keeps names distinct between calls, e.g.
        // "1700000000000_100.JPG"; two saves in the same millisecond would get the same name.
        String imageName = System.currentTimeMillis() + "_100" + ".JPG";
        // Below Q the file is written straight into the public DCIM/ciba folder; from Q on, the
        // image goes through MediaStore with a relative path instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 以下是老版本保存方法，新版本不再支持
            File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ciba/" + imageName);
            // mkdirs is needed on first use, otherwise the FileOutputStream inside save cannot
            // create the file.
            File parentDir = photoFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }

            // An empty string is returned when save() reports failure, as in the MediaStore branch.
            if (!ImageUtils.save(bitmap, photoFile, Bitmap.CompressFormat.JPEG, 100, false)) {
                return "";
            }
            return photoFile.getAbsolutePath();
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        Uri external;
        String state = Environment.getExternalStorageState();
        // Uses the external images collection only while shared storage is mounted, otherwise the
        // internal one.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            external = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }

        // todo  不要写死
        String relativePath = Environment.DIRECTORY_DCIM + "/ciba";
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        // IS_PENDING=1 keeps the new entry hidden from other apps until the bytes are written and
        // the flag is reset below.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri insert = ApplicationDelegate.getApplicationContext().getContentResolver().insert(external, values);
        if (insert == null) {
            return "";
        }
        OutputStream os = null;
        try {
            os = ApplicationDelegate.getApplicationContext().getContentResolver().openOutputStream(insert);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            ApplicationDelegate.getApplicationContext().getContentResolver().update(insert, values, null, null);
            // This is the path part of the content URI that MediaStore returned, not a file-system
            // path as in the pre-Q branch.
            return insert.getPath();
        } catch (Exception e) {
            // Removes the half-written pending row so no empty entry is left in the gallery.
            ApplicationDelegate.getApplicationContext().getContentResolver().delete(insert, null, null);
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Save image to the specified path.
     *
     * @param bmp        The image to save.
     * @param file       The path of the image file to be saved.
     * @param format     The compress format of the image.
     * @param quality    The quality of the image. [0..100]
     * @param shouldRecycle Boolean indicates whether recycle the bitmap or not
     *                      after saving the image.
     * @return {@code true}: success<br>{@code false}: fail
     */
    public static boolean save(final Bitmap bmp,
                               final File file,
                               final Bitmap.CompressFormat format,
                               final int quality,
                               final boolean shouldRecycle) {
        // Both null and recycled bitmaps return false before any file is opened, so the target
        // file is not created or truncated in those cases.
        if (bmp == null) {
            Log.e("ImageUtils", "bitmap is empty.");
            return false;
        }
        if (bmp.isRecycled()) {
            Log.e("ImageUtils", "bitmap is recycled.");
            return false;
        }
        boolean ret = false;
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // The result is whatever compress reports; an IOException from opening the file, such
            // as a missing parent folder, leaves it false.
            ret = bmp.compress(format, quality, os);
            // The bitmap is recycled only on this success path and only when the caller asks, so
            // callers still own it when they pass false.
            if (shouldRecycle && !bmp.isRecycled()) bmp.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static void openAlbum(final FragmentActivity activity, final int requestCode) {
        // From API 23 the picker opens only through the storage-permission callback's onGranted;
        // below that it opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.checkStoragePermission(activity, new OnPermissionResult() {
                @Override
                public void onGranted() {
                    try {
                        Intent intent = createAlbumIntent();
                        // Exceptions are caught so that, for example, no app handling the intent
                        // does not crash the caller; the result comes back to the activity's
                        // onActivityResult with this requestCode.
                        activity.startActivityForResult(intent, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied(boolean showRationale) {

                }
            });
        } else {
            try {
                activity.startActivityForResult(createAlbumIntent(), requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Intent createAlbumIntent() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an image whose content can be opened
        // as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The returned bitmap is a new one; the intermediate scaled bitmap is recycled by
     * rotatingImageView when it differs from the result.
     */
    public static Bitmap returnRotatePhoto(String imagePath, View view) {//圖片所在的路徑
        int degree = readPictureDegree(imagePath);//獲取圖片的旋轉方向
        Bitmap compressPhoto = getCompressPhoto(imagePath,view);//按視圖大小縮放圖片
        return rotatingImageView(degree, compressPhoto);
    }

    /**
     * 讀取圖片屬性：旋轉的角度
     *
     * @param path 圖片絕對路徑
     * @return degree旋轉的角度
     */
    private static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            /// 讀取圖片中相機方向資訊
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.e("ocr", "readPictureDegree: orientation-------->"+ori);
            // Only the three pure rotations map to an angle; mirrored or transposed orientations,
            // and a failed EXIF read, all give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("ocr", "readPictureDegree: degree-origin------->"+degree);
        return degree;
    }

    /**
     * 將圖片按照某個角度進行旋轉
     *
     * @param degree 旋轉的角度
     * @param bm     需要旋轉的圖片
     * @return 旋轉後的圖片
     */
    private static Bitmap rotatingImageView(int degree, Bitmap bm) {
        Matrix m = new Matrix();
        m.postRotate(degree);//將圖片按照某個角度進行旋轉
        Bitmap rBm = null;
        try {
            // With the filter flag the rotated copy is smoothed; for 0 degrees at full size this
            // call can hand back bm itself.
            rBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);//將原始圖片按照旋轉矩陣進行旋轉，並得到新的圖片
            // An immutable result is copied into a mutable bitmap, and the immutable one is freed
            // unless it is the source.
            if (rBm != null && !rBm.isMutable()) {
                Bitmap result = rBm.copy(rBm.getConfig(), true);
                if (rBm != bm) {
                    rBm.recycle();
                }
                rBm = result;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // On OutOfMemoryError, or if the copy fails, the unrotated source is returned and so is
        // not recycled.
        if (rBm == null) {
            rBm = bm;
        }
        if (bm != rBm) {
            bm.recycle();
        }
        return rBm;
    }

    /**
     * 讀取圖片檔案進記憶體並壓縮比例
     *
     * @param path
     * @return
     */
    private static Bitmap getCompressPhoto(String path,View view) {
        // decodeFile loads the full image with no sampling, so peak memory depends on the original
        // size.
        Bitmap bmp = BitmapFactory.decodeFile(path);
        int rootWidth = getRootWidth(view);
        int rootHeight = getRootHeight(view);
        double widthRatio = ((double) bmp.getWidth()) / rootWidth;
        double heightRatio = ((double) bmp.getHeight()) / rootHeight;
        double ratio = widthRatio;

        // Fits by width when the width-scaled height stays below the target height, otherwise fits
        // by height. Example: a 4000x3000 photo into 1000x2000 gives ratio 4 and 1000x750; a
        // 1000x3000 photo gives 3000 not below 2000, so ratio 1.5 and about 667x2000.
        if(!(bmp.getHeight() / widthRatio < rootHeight)) {
            ratio = heightRatio;
        }
        // Any ratio other than 1 rescales, so images smaller than the target are enlarged as well
        // as large ones shrunk.
        if (ratio != 1.0) {
            return zoomBitmap(bmp, (float) (bmp.getWidth() / ratio), (float) (bmp.getHeight() / ratio),0);
        }
        return bmp;
    }

    /**
     * A view that is not laid out yet reports width 0; the screen size is used only when no view
     * is passed.
     */
    private static int getRootWidth(View view) {
        if(view!=null){
            return view.getWidth();
        }
        DisplayMetrics displayMetrics = getScreenMetrics(ApplicationDelegate.getApplicationContext());
        return displayMetrics.widthPixels;
    }

    private static DisplayMetrics getScreenMetrics(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm;
    }

    private static int getRootHeight(View view) {
        if(view!=null){
            return view.getHeight();
        }
        DisplayMetrics displayMetrics = getScreenMetrics(ApplicationDelegate.getApplicationContext());
        return displayMetrics.heightPixels;
    }

    /**
     * 縮放圖片
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float newWidth, float newHeight, int rotate) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors, so aspect ratio is kept only if the caller passes proportional
        // sizes, as getCompressPhoto does.
        matrix.postScale(newWidth / width, newHeight / height);
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

}
