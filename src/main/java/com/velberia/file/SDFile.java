package com.velberia.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Text and image files on external storage (the cache directories of Const) and in the app's
 * private files directory ("RAM" files).
 */
public class SDFile {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static boolean writeFile(File file, String content) {
        try {
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            out.write(content == null ? new byte[0] : content.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String ReadSDFileByPath(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean WriteSDFile(String content, String dir, String fileName) {
        return writeFile(new File(dir, fileName), content);
    }

    public static String ReadSDFileByAssets(Context context, String path) {
        try {
            return readStream(context.getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isCacheFilseExists(String path) {
        return new File(path).isFile();
    }

    public static boolean isBilingualCacheExists(String id) {
        return new File(Const.BILINGUAL_CACHE + id).isFile();
    }

    public static boolean isBilingualListCacheExists(int id) {
        return new File(Const.BILINGUAL_CACHE + "yd_list_" + id).isFile();
    }

    public static boolean isCourseCacheExists(String fileName) {
        return new File(Const.COURSE_VIDEO_CACHE + fileName).isFile();
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void deleFileSize(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleFileSize(child);
                }
            }
        }
        file.delete();
    }

    public static String ReadRAMFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        try {
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean WriteRAMFile(Context context, String content, String fileName) {
        return writeFile(new File(context.getFilesDir(), fileName), content);
    }

    public static boolean DeleteRAMFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).delete();
    }

    public static String URL2FileName(String url) {
        return MD5Calculator.calculateMD5(url);
    }

    public static boolean WriteImageFileToSDCard(Context context, String dir, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(new File(folder, fileName));
            boolean ok = bitmap.compress(fileName.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getSDLogoFilePath(String imageUrl) {
        return Const.LOGO_DIRECTORY + URL2FileName(imageUrl);
    }

    public static Drawable ReadSDLogoFile(Context context, String imageUrl) {
        Bitmap bitmap = BitmapFactory.decodeFile(getSDLogoFilePath(imageUrl));
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static boolean WriteSDLogoFile(Context context, String imageUrl, Bitmap bitmap) {
        return WriteImageFileToSDCard(context, Const.LOGO_DIRECTORY, URL2FileName(imageUrl), bitmap);
    }

    public static Bitmap ReadBitmapFileForYd(Context context, String imageUrl) {
        return BitmapFactory.decodeFile(Const.BILINGUAL_CACHE + URL2FileName(imageUrl));
    }

    // ---- daily cache: one file per day, named yyyy-MM-dd

    public static String getDailyCacheOffset(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(calendar.getTime());
    }

    public static String getDailyCacheOffset(String date, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    public static String getDailyCacheMin() {
        String min = getDailyCacheOffset(0);
        File[] files = new File(Const.DAILY_CATCH).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.matches("\\d{4}-\\d{2}-\\d{2}") && name.compareTo(min) < 0) {
                    min = name;
                }
            }
        }
        return min;
    }
}
