/*
 * DicInfo subclass that only keeps a version code. getVerCode returns whatever setVerCode stored,
 * which is 0 until set. Init and both dictionary loaders do nothing and return 0.
 */
package com.velberia.bean;

import com.velberia.searchengine.DicInfo;

public class DBDictInfo extends DicInfo {
    private int verCode;

    public DBDictInfo(String level) {
        super(level);
    }

    @Override
    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    @Override
    public int Init() {
        return 0;
    }

    @Override
    protected int LoadDictData(int whichset) {
        return 0;
    }

    @Override
    protected int LoadCapDictData(int whichset) {
        return 0;
    }

}
