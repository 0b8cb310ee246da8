/*
 * Loads a listening item's detail from local storage. The download table must hold a row for the
 * type and section; the item's zip is then unpacked into a per-type, per-section cache folder, and
 * the folder's contents are parsed. A folder that already exists and holds files is parsed
 * directly, without unzipping again. Parsing combines three kinds of file: the .json file's
 * message object becomes the ListeningDetailData, the .lrc file supplies lyrics through the shared
 * LrcLoader, and the .mp3 path becomes the media URL.
 */
package com.velberia.listening.datasource;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velberia.listening.C;
import com.velberia.listening.databases.ListeningDatabase;
import com.velberia.listening.databases.dao.ListeningDownloadDao;
import com.velberia.listening.databases.entity.ListeningDownloadEntry;
import com.velberia.listening.model.ListeningDetailData;
import com.velberia.listening.viewmodel.LrcLoader;
import com.velberia.util.LyricContent;
import com.velberia.util.ZipTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class LocalListeningDataSource {

    private final ListeningDownloadDao downloadDao;

    private final LrcLoader lrcLoader;

    public LocalListeningDataSource(Context context, LrcLoader lrcLoader) {
        downloadDao = ListeningDatabase.getInstance(context.getApplicationContext()).downloadDao();
        this.lrcLoader = lrcLoader;
    }

    /**
     * Returns null in four cases: there is no download row, the type is neither 0 nor 1, the
     * downloaded file is gone, or unzipping throws. For example, type 1 with section 42 uses the
     * folder textbook_unzip_42 under C.TEXTBOOK_CACHE_PATH.
     */
    public ListeningDetailData load(int type, int sectionId) {
        ListeningDownloadEntry downloadEntry = downloadDao.findDownloadEntryById(type, sectionId);
        if (downloadEntry == null) {
            return null;
        }
        String unzipFolderName = getUnzipFolderName(type, sectionId);
        if (TextUtils.isEmpty(unzipFolderName)) {
            return null;
        }
        File unzipFolder = new File(C.TEXTBOOK_CACHE_PATH, unzipFolderName);
        // Any non-empty folder counts as a finished earlier unzip, so its contents are parsed as
        // they are and are not extracted again.
        if (unzipFolder.exists() && !isFolderEmpty(unzipFolder)) {
            return loadFromZipContent(unzipFolder, type);
        }
        // load from source
        Uri sourceUri = Uri.parse(downloadEntry.destSource);
        String sourceFilePath = sourceUri.getPath();
        File zipSourceFile = new File(sourceFilePath);
        if (!zipSourceFile.exists()) {
            return null;
        }
        try {
            return unzipSource(zipSourceFile, unzipFolder.getPath(), type);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean isFolderEmpty(File folder) {
        // listFiles returns null when the path is not a readable directory, and that case counts
        // as empty here.
        File[] files = folder.listFiles();
        return files == null || files.length == 0;
    }

    /**
     * Types 0 and 1 get different prefixes, so the same section id under both types uses separate
     * folders. Any other type gives an empty name, which load treats as unsupported.
     */
    private String getUnzipFolderName(int type, int sectionId) {
        if (type == 0) {
            return "cet_unzip_" + sectionId;
        } else if (type == 1) {
            return "textbook_unzip_" + sectionId;
        }
        return "";
    }

    private ListeningDetailData unzipSource(File sourceFile, String destFolderPath, int type) throws IOException {
        File destFolder = new File(destFolderPath);
        if (!destFolder.exists()) {
            destFolder.mkdirs();;
        }
        // Extraction writes into the same folder that load checks first, so later calls for this
        // item take the cached branch.
        ZipTools.unzipFile(sourceFile, destFolderPath);
        return parseUnzipContent(destFolderPath, type);
    }

    private ListeningDetailData parseUnzipContent(String folderPath, int type) {
        File[] files = new File(folderPath).listFiles();
        String lrcPath = "";
        String sourcePath = "";
        ListeningDetailData detailData = null;
        List<LyricContent> lyricContents = null;
        // Files are taken in listFiles order with no sorting. If a folder holds two files of the
        // same kind, the later one wins.
        for (int i = 0; i < files.length; i++) {
            if (files[i].getAbsolutePath().endsWith(".lrc")) {
                lrcPath = files[i].getAbsolutePath();
                lyricContents = lrcLoader.load(Uri.fromFile(files[i]));
            } else if (files[i].getAbsolutePath().endsWith(".mp3")) {
                sourcePath = files[i].getAbsolutePath();
            } else if (files[i].getAbsolutePath().endsWith(".json")) {
                JsonParser parser  = new JsonParser();
                FileReader fileReader;
                try {
                    fileReader = new FileReader(files[i]);
                    JsonElement userElement  = parser.parse(fileReader);
                    JsonObject dataObject  =  userElement.getAsJsonObject();
                    JsonObject messageObject = dataObject.getAsJsonObject("message");
                    messageObject.toString();

                    Gson gson = new Gson();
                    detailData = gson.fromJson(messageObject, ListeningDetailData.class);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Type, subtitle, lyrics and file paths are applied only when a .json file produced data.
        // Without one, the result is null even if audio and lyrics are present.
        if (detailData != null) {
            detailData.setListeningType(type);
            if (type == 0) {
                detailData.setSubTitle("真题听力");
            } else if (type == 1) {
                detailData.setSubTitle("教材听力");
            }
        }
        // An empty lyric list leaves in place whatever lyrics the JSON set.
        if (lyricContents != null && !lyricContents.isEmpty() && detailData != null) {
            detailData.setLrcContents(lyricContents);
        }
        if (!TextUtils.isEmpty(lrcPath) && detailData != null) {
            detailData.setMediaLrc(lrcPath);
        }
        if (!TextUtils.isEmpty(sourcePath) && detailData != null) {
            detailData.setMediaUrl(sourcePath);
        }
        return detailData;
    }

    private ListeningDetailData loadFromZipContent(File file, int type) {
        return parseUnzipContent(file.getAbsolutePath(), type);
    }
}
