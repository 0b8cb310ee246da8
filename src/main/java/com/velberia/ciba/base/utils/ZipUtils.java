/*
 * Unpacks a zip file into a folder entry by entry. Missing directories are created, and entries
 * whose canonical destination falls outside the folder are skipped. Errors are printed, never
 * thrown, and a failing entry does not stop the remaining ones.
 */
package com.velberia.ciba.base.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static void unZip(final String filePath, final String folder) {
        try {
            FileInputStream fInputStream = new FileInputStream(filePath);
            ZipInputStream inZip = new ZipInputStream(new BufferedInputStream(fInputStream));
            ZipEntry zipEntry;
            String szName = "";

            while ((zipEntry = inZip.getNextEntry()) != null) {
                try {
                    byte[] buffer = new byte[1024 * 4];
                    szName = zipEntry.getName();
                    // Plain concatenation, so folder should end with a separator; otherwise
                    // "/data/x" and "a.txt" give "/data/xa.txt".
                    File file = new File(folder + szName);
                    // 跳过可能越出目标目录的条目
                    if (!isInsideFolder(folder, file)) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    File parentFile = new File(file.getParent());
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }

                    FileOutputStream fOutputStream = new FileOutputStream(file);
                    BufferedOutputStream output = new BufferedOutputStream(fOutputStream, 1024 * 4);

                    int len = 0;
                    // read returns -1 at the end of the current entry, not of the archive.
                    while ((len = inZip.read(buffer, 0, 1024 * 4)) != -1) {
                        output.write(buffer, 0, len);
                    }

                    output.flush();
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            inZip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. When folder ends with a separator, one is
     * kept on base, so "/data/out/" does not accept "/data/outside/f". An empty folder means the
     * current directory.
     */
    private static boolean isInsideFolder(String folder, File file) throws IOException {
        String base = new File(folder.isEmpty() ? "." : folder).getCanonicalPath();
        if ((folder.isEmpty() || folder.endsWith("/") || folder.endsWith(File.separator))
                && !base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

}
