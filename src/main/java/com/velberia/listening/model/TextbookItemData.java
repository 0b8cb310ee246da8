/*
 * Mutable list row for a CET or textbook listening section, implementing IListeningItemData over
 * fields filled through setters. The type field decides which parent id getOuterId exposes. zipUrl
 * is what the download callback sends. The status, download progress and cached fields are updated
 * in place as downloads report back.
 */
package com.velberia.listening.model;

public class TextbookItemData implements IListeningItemData {
    private int id;
    private String title;
    private String mediaUrl;
    private String mediaLrc;
    private String zipUrl;
    private int mediaTime;
    private double mediaSize;
    private int percentage;
    private int learnLength;
    private int catid;
    private int bookid;
    /**
     * Defaults to TEXTBOOK until setType says otherwise.
     */
    private Type type = Type.TEXTBOOK;
    private boolean cached = false;
    /**
     * -1 until a status is set; the list fragment treats 2 as a running download whose tap cancels
     * it.
     */
    private int status = -1;
    private int downloadProgress;

    public void setType(Type type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaLrc() {
        return mediaLrc;
    }

    public void setMediaLrc(String mediaLrc) {
        this.mediaLrc = mediaLrc;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public int getMediaTime() {
        return mediaTime;
    }

    public void setMediaTime(int mediaTime) {
        this.mediaTime = mediaTime;
    }

    public double getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(double mediaSize) {
        this.mediaSize = mediaSize;
    }

    public int getLearnLength() {
        return learnLength;
    }

    public void setLearnLength(int learnLength) {
        this.learnLength = learnLength;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    /**
     * Writes the same field as setResourceCached.
     */
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    @Override
    public Type getFromType() {
        return type;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * CET rows expose catid and every other type bookid, e.g. a CET row with catid 7 and bookid 3
     * returns 7.
     */
    @Override
    public int getOuterId() {
        return getFromType() == Type.CET ? catid : bookid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int learningProgress() {
        return getPercentage();
    }

    @Override
    public int downloadingProgress() {
        return downloadProgress;
    }

    @Override
    public int downloadStatus() {
        return status;
    }

    @Override
    public void updateDownloadStatus(int status) {
        this.status = status;
    }

    /**
     * Stores into downloadProgress, not into the learning percentage field, despite the parameter
     * name.
     */
    @Override
    public void updateProgress(int percentage) {
        this.downloadProgress = percentage;
    }

    @Override
    public boolean isResourceCached() {
        return cached;
    }

    @Override
    public void setResourceCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * Returns the zip URL; an empty or null value makes the fragment skip the download request.
     */
    @Override
    public String downloadSource() {
        return getZipUrl();
    }
}
