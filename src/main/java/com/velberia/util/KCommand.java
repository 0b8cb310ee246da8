package com.velberia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.velberia.ciba.base.utils.BaseUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Small commands used by the older pages: version name, device id, sharing, stream reading.
 */
public class KCommand {

    public static String GetVersionName(Context context) {
        return BaseUtils.getVersionName(context);
    }

    public static String GetIMEI(Context context) {
        // ANDROID_ID can come back null or empty; the BaseUtils UUID is used in that case so
        // callers always get an id string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? BaseUtils.getUUID(context) : id;
    }

    public static boolean isNetConnectNoMsg(Context context) {
        return BaseUtils.isNetworkAvailable(context);
    }

    public static void SendShare(Context context, String title, String text, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An image is shared only when the path is non-empty and the file exists; otherwise a
        // plain-text share is sent, and subject and text are attached either way.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Needed because context may not be an Activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Reads the stream as UTF-8 text, unzipping it first when it starts with the gzip magic
     * bytes; skip is the number of leading bytes to drop.
     */
    public static String GZipStreamToString(InputStream data, int skip) throws IOException {
        InputStream in = new BufferedInputStream(data);
        // Marking before the two-byte peek lets reset hand both bytes back, so neither the gzip
        // reader nor the plain read loses them.
        in.mark(2);
        int b1 = in.read();
        int b2 = in.read();
        in.reset();
        if (b1 == 0x1f && b2 == 0x8b) {
            in = new GZIPInputStream(in);
        }
        // Applied after unzipping, so skip counts decompressed bytes.
        if (skip > 0) {
            in.skip(skip);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Decoding the whole buffer at once keeps multibyte UTF-8 characters intact when they
        // straddle two 4096-byte reads.
        return out.toString("UTF-8");
    }
}
