/*
 * Names a cache file after the text that follows the URL's last slash; with no slash, lastIndexOf
 * gives -1, so the whole URL is returned.
 */
package com.danikula.videocache.file;

public class TestFileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
