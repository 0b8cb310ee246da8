package com.velberia.imageloader;

/**
 * Settings of {@link ImageLoader}: the picture shown while loading or on failure, the memory
 * cache size in bytes, the folder of the file cache and the file cache's size in megabytes.
 */
public class CacheConfig {

    /**
     * 0 means no default picture, since ImageLoader only sets a resource when the id is not 0.
     */
    private int defaultResId = 0;
    /**
     * An eighth of the heap limit. For example, a 256 MB heap gives 32 MB.
     */
    private long memoryCachelimit = Runtime.getRuntime().maxMemory() / 8;
    /**
     * Null or empty makes FileCache use an "images" folder in the app's cache folder.
     */
    private String fileCachePath;
    /**
     * Megabytes. The default of 40 allows 41,943,040 bytes.
     */
    private int memoryFileLimit = 40;
    /**
     * There is no setter, so this stays 0 and displayImage sizes to the view.
     */
    private int defRequiredSize = 0;

    public CacheConfig setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
        return this;
    }

    public int getDefaultResId() {
        return defaultResId;
    }

    public CacheConfig setMemoryCachelimit(long memoryCachelimit) {
        this.memoryCachelimit = memoryCachelimit;
        return this;
    }

    public long getMemoryCachelimit() {
        return memoryCachelimit;
    }

    public CacheConfig setFileCachePath(String fileCachePath) {
        this.fileCachePath = fileCachePath;
        return this;
    }

    public String getFileCachePath() {
        return fileCachePath;
    }

    /** Size of the file cache in megabytes; the oldest files go first when it is full. */
    public CacheConfig setMemoryFileLimit(int memoryFileLimit) {
        this.memoryFileLimit = memoryFileLimit;
        return this;
    }

    public int getMemoryFileLimit() {
        return memoryFileLimit;
    }

    /** The longest side images are decoded to by default; 0 means the view's size. */
    public int getDefRequiredSize() {
        return defRequiredSize;
    }
}
