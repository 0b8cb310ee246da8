/*
 * Picks an image through the system document picker and turns the returned uri into an upright
 * Bitmap sized to a view. openAlbum either asks for the storage permissions or launches
 * ACTION_OPEN_DOCUMENT. The caller's onActivityResult then passes the uri to getRealPathFromURI,
 * which resolves a file path by API level and provider authority. That path goes to
 * returnRotatePhoto, which reads the EXIF orientation, scales the decoded bitmap to the root view
 * through getCompressPhoto and CameraHelper, and then rotates it. All content queries go through
 * getDataColumn, which reads the _data column and returns null on any failure.
 */
package com.velberia.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;

import java.io.IOException;

/**
 * 相册工具类
 */
public class AlbumHelper {

    /**
     * 打开系统相册选取图片
     *
     * @param activity    触发打开系统相册的activity
     * @param requestCode 打开系统相册选中后的结果会通过onActivityResult返回到当前activity
     */
    public static void openAlbum(Activity activity, int requestCode) {
        // On API 23 and later, a missing storage permission stops the flow. The user is prompted
        // and permissions are requested with code 22, so the picker is not opened in this call and
        // must be triggered again after the grant.
        if (Build.VERSION.SDK_INT >= 23
                && (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            KToast.show(activity, "请您添加相应的权限");
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 22);
        } else {
            Intent pickPhoto = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pickPhoto.setType("image/*");
            activity.startActivityForResult(pickPhoto, requestCode);
        }
    }

    /**
     * 根据相册获取到的图片的uri，获取图片并且解决图片旋转问题
     *
     * @param uriIamgePath 相册数据返回的uri
     * @param view         相册界面最底层的组件，为了方便获取到其宽高进行压缩操作
     * @return 返回解决旋转问题的bitmap
     */
    public static Bitmap returnRotatePhoto(String uriIamgePath, View view) {
        // 根据配置参数对相册选取的图片进行压缩，然后还需要对图片进行旋转
        int degree = readPictureDegree(uriIamgePath);
        // The degree is read from the file itself, and the rotation is applied to the already
        // compressed bitmap; a null from compression passes through as null.
        return rotatingImageView(degree, getCompressPhoto(uriIamgePath, view));
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree 旋转的角度
     */
    public static int readPictureDegree(String path) {
        // Any orientation other than the three rotate values gives 0, meaning no rotation; so do
        // missing EXIF data and an IOException.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.e("ocr", "readPictureDegree: orientation-------->" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    // 竖屏时旋转角度
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // 横屏时旋转角度
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("ocr", "readPictureDegree: degree-origin------->" + degree);
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param degree 旋转角度
     * @param bitmap bitmap图像
     * @return 旋转后的图像
     */
    private static Bitmap rotatingImageView(int degree, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // 旋转图片，动作
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // 创建新的图片
        Bitmap resizedBitmap = null;
        try {
            // A 90 or 270 degree turn swaps width and height in the new bitmap; the filter flag
            // smooths the resampled pixels.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {

        }
        // If allocation fails, the original bitmap is returned unrotated rather than null.
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        // The source is recycled only when a separate bitmap was created, so the returned bitmap
        // is never the recycled one.
        if (bitmap != resizedBitmap)
            bitmap.recycle();
        return resizedBitmap;
    }

    /**
     * 拿到真实的uri并且兼容API19
     *
     * @param activity 当前的activity，以便于使用getContentResolver()
     * @param uri      拿到的uri
     */
    public static String getRealPathFromURI(final Activity activity, final Uri uri) {
        String filePath = null;
        // Document uris exist from API 19, so older versions take the plain MediaStore query.
        if (Build.VERSION.SDK_INT >= 19) {
            filePath = getRealPathFromUriAboveApi19(activity, uri);
        } else {
            filePath = getRealPathFromUriBelowAPI19(activity, uri);
        }
        return filePath;
    }

    /**
     * 适配api19以下(不包括api19),根据uri获取图片的绝对路径
     */
    private static String getRealPathFromUriBelowAPI19(Activity activity, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        cursor.moveToFirst();
        String imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));
        cursor.close();
        return imagePath;
    }

    /**
     * 适配api19及以上,根据uri获取图片的绝对路径
     */
    private static String getRealPathFromUriAboveApi19(Activity activity, Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            // 如果是document类型的uri，则通过document id处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // 使用':'分割
                String id = documentId.split(":")[1];
                String selection = BaseColumns._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Downloads document ids are either a raw path, a numeric id, or another form that
                // is queried through the document uri itself.
                if (documentId.startsWith("raw:")) {
                    // A "raw:" id carries the path itself, so "raw:/storage/a.jpg" yields
                    // "/storage/a.jpg".
                    filePath = documentId.substring(4);
                } else {
                    try {
                        // Numeric ids are appended to the public downloads uri. A non-numeric id
                        // throws NumberFormatException, and the document uri is then queried
                        // directly.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                        filePath = getDataColumn(activity, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        filePath = getDataColumn(activity, uri, null, null);
                    }
                }
            } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = documentId.split(":");
                // Only the primary volume is mapped, to the external storage root plus the
                // relative part; any other volume leaves the path null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else {
                filePath = getDataColumn(activity, uri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(activity, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        Log.e("ocr", "real path = " + filePath);
        return filePath;
    }


    /**
     * Returns the _data column of the first row, or null when the cursor is null or empty or the
     * query or column lookup throws. A non-null cursor is closed in the finally block.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 压缩图片
     *
     * @param picturePath 原始图片的绝对路径
     * @param rootView    图片的根布局，用于得到图片最外层的宽高
     * @return bitmap
     */
    public static Bitmap getCompressPhoto(String picturePath, View rootView) {
        //返回选中的图片路径
        Bitmap bm = BitmapFactory.decodeFile(picturePath);
        if (bm == null) {
            return null;
        }

        // When rootView is null, these fall back to the full display size in pixels.
        int viewWidth = CameraHelper.getInstance().getRootWidth(rootView);
        int viewHeight = CameraHelper.getInstance().getRootHeight(rootView);
        double scale;

        // Scale is the ratio of bitmap size to view size. The width ratio is tried first; if
        // fitting the width would leave the height at or above the view's, the height ratio is
        // used instead. Example: a 2000x3000 bitmap in a 1000x1000 view gives widthScale 2, and
        // 3000/2 = 1500 is not below 1000, so scale becomes 3 and the target is about 667x1000.
        double widthScale = (double) bm.getWidth() / viewWidth;
        double heightScale = (double) bm.getHeight() / viewHeight;

        double heightCompression = bm.getHeight() / widthScale; // 判断根据宽的比例处理过后的高是否超过了view的高度
        if (heightCompression < viewHeight) {
            scale = widthScale;
        } else {
            scale = heightScale;
        }

        // A scale of exactly 1 means the bitmap already matches, so no resize is requested; a
        // scale below 1 asks for a size larger than the bitmap.
        if (scale != 1) {
            // 选择根据自身原因以及计算出的缩放比进行缩放
            bm = Utils.zoomBitmap(bm, (float) (bm.getWidth() / scale), (float) (bm.getHeight() / scale));
        }

        return bm;
    }
}
