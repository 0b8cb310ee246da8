package com.velberia.admob;

/**
 * Body of an ad report: the ad type, the screenshot as base64 and the device uuid, sent as JSON.
 */
public class AdReportBean {

    /**
     * Renaming a field or getter may change the JSON key the report is sent with.
     */
    private int adType;
    private String file;
    private String uuid;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
