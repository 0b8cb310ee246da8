/*
 * Top-level payload for a recite sync: the user id, sync time, update count and list of book
 * beans, plus a device label filled in at construction.
 */
package com.velberia.reciteword.sync.bean;

import com.velberia.util.Utils;

import java.util.List;

/**
 * 背单词同步用到的数据类
 */
public class ReciteSyncData {

    public String deviceName;

    private long syncTime;
    private String uid;
    private int updateCount;
    /**
     * Books to sync; stays null until setReciteWordBookList is called.
     */
    private List<ReciteBookSyncBean> reciteWordBookList;

    public ReciteSyncData(){
        // Built once per instance as "brand - model", so each payload names the device it was
        // created on.
        deviceName = Utils.getDeviceBrand() + " - " + Utils.getDeviceModel();
    }

    public List<ReciteBookSyncBean> getReciteWordBookList() {
        return reciteWordBookList;
    }

    public void setReciteWordBookList(List<ReciteBookSyncBean> reciteWordBookList) {
        this.reciteWordBookList = reciteWordBookList;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
