package com.gardanex.ocrtranslate;

/**
 * One offline recognition dictionary: its label, icon background, size text, file name, download
 * address, and whether a newer copy should replace the one on disk.
 */
public class DbBean {
    private String name;
    private int colorValue;
    private String size;
    private String dbName;
    private String dbUrl;
    /**
     * Public and also settable; all other fields are fixed at construction.
     */
    public boolean isRefresh;

    public DbBean(String name, int colorValue, String size, String dbName, String dbUrl, boolean isRefresh) {
        this.name = name;
        this.colorValue = colorValue;
        this.size = size;
        this.dbName = dbName;
        this.dbUrl = dbUrl;
        this.isRefresh = isRefresh;
    }

    public String getName() {
        return name;
    }

    public int getColorValue() {
        return colorValue;
    }

    public String getSize() {
        return size;
    }

    public String getDbName() {
        return dbName;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
