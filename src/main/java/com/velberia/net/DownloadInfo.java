package com.velberia.net;

/**
 * Progress of one {@link Downloader}: the total size and how many bytes are on disk so far.
 */
public class DownloadInfo {

    private volatile long fileSize;
    private volatile long downloaded;

    public DownloadInfo(long fileSize, long downloaded) {
        this.fileSize = fileSize;
        this.downloaded = downloaded;
    }

    void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Bytes downloaded so far; callers sample it twice to work out the speed.
     */
    public int getLengthTime() {
        // Narrowed to int, so the count is only exact below 2^31 bytes.
        return (int) downloaded;
    }

    /**
     * 0-100; 0 while the total size is unknown.
     */
    public int getCompeletePercentage() {
        if (fileSize <= 0) {
            return 0;
        }
        // Multiplied before dividing, in long, and rounded down: 2,500 of 10,000 bytes gives 25,
        // and 9,999 of 10,000 gives 99.
        return (int) (downloaded * 100 / fileSize);
    }
}
