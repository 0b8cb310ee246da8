package com.velberia.listening.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.velberia.listening.C;
import com.velberia.listening.databases.ListeningDatabase;
import com.velberia.listening.databases.entity.ListeningDownloadEntry;
import com.velberia.listening.model.ListeningDetailData;
import com.velberia.listening.viewmodel.LrcLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A downloaded textbook section is played from its package: the stored zip is unzipped into the
 * section's folder and read (detail from the json, audio and lyrics from the mp3 and lrc); a
 * section with no download record has no local copy.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalListeningDataSourceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments come in pairs: the even index is an entry name and the next is its UTF-8 text. An
     * odd count throws on the last name. newFile fails if the zip already exists, so call this
     * once per test.
     */
    private File zip(String... nameAndText) throws Exception {
        File file = tmp.newFile("section.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < nameAndText.length; i += 2) {
                out.putNextEntry(new ZipEntry(nameAndText[i]));
                out.write(nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void aDownloadedSectionIsUnzippedAndReadFromItsPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ListeningDownloadEntry entry = new ListeningDownloadEntry();
        entry.type = 1;
        entry.sectionId = 12;
        entry.originSource = "https://m.example/textbook/12.zip";
        // The download record points at the zip by its file: URI; the mp3 holds only three bytes
        // because only its path is checked.
        entry.destSource = Uri.fromFile(zip(
                "detail.json", "{\"message\":{\"id\":12,\"title\":\"Unit 1 Greetings\"}}",
                "unit1.mp3", "ID3",
                "unit1.lrc", "[00:01.00]Hello\n[00:03.00]How are you\n")).toString();
        ListeningDatabase.getInstance(app).downloadDao().insertDownloadResult(entry);
        LocalListeningDataSource source = new LocalListeningDataSource(app, new LrcLoader());

        // Type 1 and section 12 match the stored entry's type and sectionId.
        ListeningDetailData detail = source.load(1, 12);

        assertEquals("Unit 1 Greetings", detail.getTitle());
        assertEquals("教材听力", detail.getSubTitle());
        assertTrue(detail.getMediaUrl().endsWith("unit1.mp3"));
        assertTrue(detail.getMediaLrc().endsWith("unit1.lrc"));
        assertFalse(detail.getLrcContents().isEmpty());
        // The unzip folder is named after the section id, so section 12 gives textbook_unzip_12.
        assertTrue(new File(C.TEXTBOOK_CACHE_PATH, "textbook_unzip_12").isDirectory());
        // Section 13 has no download record, so there is no local copy and load returns null.
        assertNull(source.load(1, 13));
    }
}
