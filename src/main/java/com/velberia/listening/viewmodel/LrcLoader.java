/*
 * Turns lyric files into LyricContent lists, reusing one LrcRead parser. A lyric URL maps to a
 * cache file under LISTENING_LRC_CACHE named by the MD5 of the URL's last path segment. That file
 * is read first and downloaded only when reading yields nothing. A Uri is read directly as a local
 * file, with no download.
 */
package com.velberia.listening.viewmodel;

import android.net.Uri;
import android.util.Log;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.file.SDFile;
import com.velberia.util.LrcRead;
import com.velberia.util.LyricContent;
import com.velberia.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.List;

public class LrcLoader {

    private static final String TAG = LrcLoader.class.getSimpleName();
    private final LrcRead lrcRead = new LrcRead();

    /**
     * For "a/b/123.lrc" the cache name is the MD5 of "123.lrc". A missing file, a read failure or
     * an empty list all trigger loadFromRemote.
     */
    public List<LyricContent> load(final String mediaLrc) {
        List<LyricContent> lrcContent = loadFromLocal(new File(Const.LISTENING_LRC_CACHE + MD5Calculator.calculateMD5(getCutLrcUrl(mediaLrc))));
        if (lrcContent == null || lrcContent.isEmpty()) {
            lrcContent = loadFromRemote(mediaLrc);
        }
        return lrcContent;
    }

    /**
     * The Uri string goes through java.net.URI so that a file: Uri, such as one from Uri.fromFile,
     * becomes a File.
     */
    public List<LyricContent> load(final Uri lrcFile) {
        return loadFromLocal(new File(URI.create(lrcFile.toString())));
    }

    /**
     * Returns null when the file is missing or parsing throws. On failure the file is passed to
     * SDFile.deleFileSize only if it sits directly in the lyric cache folder, so lyric files
     * elsewhere, such as unzipped ones, are left alone.
     */
    private List<LyricContent> loadFromLocal(File lrcFile) {
        if (lrcFile.exists()) {
            try {
                InputStream is = new FileInputStream(lrcFile);
                // Read must come before GetLyricContent, because the parser instance holds the
                // parsed result between the two calls.
                lrcRead.Read(is);
                is.close();
                return lrcRead.GetLyricContent();
            } catch (Exception e) {
                if (new File(Const.LISTENING_LRC_CACHE + lrcFile.getName()).equals(lrcFile)) {
                    SDFile.deleFileSize(lrcFile);
                }
                Log.e(TAG, "Analysis lrc failed", e);
            }
        }
        return null;
    }

    private List<LyricContent> loadFromRemote(final String mediaLrc) {
        // The download writes to the same cache name that load(String) checks, so the next call
        // finds it locally. The existence check below covers a failed download.
        Utils.saveNetFile2SDCard(mediaLrc, Const.LISTENING_LRC_CACHE, MD5Calculator.calculateMD5(getCutLrcUrl(mediaLrc)));
        File lrcFile = new File(Const.LISTENING_LRC_CACHE + MD5Calculator.calculateMD5(getCutLrcUrl(mediaLrc)));
        if (lrcFile.exists()) {
            try {
                InputStream is = new FileInputStream(lrcFile);
                lrcRead.Read(is);
                is.close();
                return lrcRead.GetLyricContent();
            } catch (Exception e) {
                Log.e(TAG, "Load lrc file failed", e);
            }
        }
        return null;
    }

    /**
     * Keeps the text after the last "/": "a/b/123.lrc" gives "123.lrc", a string without "/" is
     * returned whole, and null or "" gives "".
     */
    private String getCutLrcUrl(String mLrcUrl) {
        String mId = "";
        if (mLrcUrl != null && mLrcUrl.length() > 0) {
            String arr[] = mLrcUrl.split("/");
            mId = arr[arr.length - 1];
        }
        return mId;
    }

}
