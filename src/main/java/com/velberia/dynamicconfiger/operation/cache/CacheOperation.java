package com.velberia.dynamicconfiger.operation.cache;

/**
 * One cache operation of the dynamic configuration, read from json.
 * fileType: 0 text file, 1 database, 2 SP file; operateType and content are handed to that
 * file type's module.
 */
public class CacheOperation {

    private int fileType;
    private int operateType;
    private String content;

    public int getFileType() {
        return fileType;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getContent() {
        return content;
    }
}
