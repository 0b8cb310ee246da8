package com.velberia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velberia.camera.AlbumHelper;

/**
 * Picks one image from the system album for a page: pickImage opens the album, and the page hands
 * its onActivityResult to onActivityResult here to get the picked uri.
 */
public class ImagePickUtils {

    /**
     * Must differ from the page's other request codes, since onActivityResult filters on this code
     * alone.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x1F01;

    public static void pickImage(Activity activity) {
        AlbumHelper.openAlbum(activity, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Returns the picked image's uri, or null for a cancelled pick, an empty result or another
     * request code.
     */
    public static Uri onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes give null, so a page can pass every result through here.
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getData();
    }

    public static String getRealPathFromURI(Activity activity, Uri uri) {
        return AlbumHelper.getRealPathFromURI(activity, uri);
    }
}
