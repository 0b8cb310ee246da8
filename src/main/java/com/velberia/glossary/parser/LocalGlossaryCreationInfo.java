/*
 * Immutable options for one LocalGlossaryCreator.doCreation run, built only through the nested
 * Builder because the constructor is private. The builder collects the name, cover url, new type,
 * listener and two flags, and build copies them into final fields. doCreation reads each value
 * once, near its start.
 */
package com.velberia.glossary.parser;

import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;

/**
 * Options for one creation run; only name is required and the builder leaves unset values null,
 * false or 0, except isSystem, which is true.
 */
public class LocalGlossaryCreationInfo {
    /**
     * doCreation calls contains on this name outside its try block, so a null name ends in
     * NullPointerException before any database work.
     */
    private final String name;   // 必选
    /**
     * Used as the cover only when a new book row is inserted; it has no effect when an existing
     * book with the name is reused.
     */
    private final String url;   // 非必选
    /**
     * Passed together with the cover to insertNewwordBookWithBgUrl, so it also applies only to
     * newly inserted books.
     */
    private final int newType; // 非必选，默认为0
    /**
     * May be null; doCreation checks for null before each call on it.
     */
    private final OnGlossaryCreateProcessing onGlossaryCreateProcessing;
    /**
     * Applied once, after every word is inserted, as a single updateWordStatusFromAddToNone call
     * on the book id.
     */
    private final boolean isNewAdd; // 为false时，添加的单词状态会从新增改为无
    /**
     * When true, doCreation calls setGlossaryIsSystem on the resolved book id.
     */
    private final boolean isSystem; // 是否标记为系统词书，默认是

    private LocalGlossaryCreationInfo(String name, String url, OnGlossaryCreateProcessing onGlossaryCreateProcessing, boolean isNewAdd, int newType, boolean isSystem) {
        this.name = name;
        this.url = url;
        this.onGlossaryCreateProcessing = onGlossaryCreateProcessing;
        this.isNewAdd = isNewAdd;
        this.newType = newType;
        this.isSystem = isSystem;
    }

    public int getNewType() {
        return newType;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public OnGlossaryCreateProcessing getOnGlossaryCreateProcessing() {
        return onGlossaryCreateProcessing;
    }

    public boolean isNewAdd() {
        return isNewAdd;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each setter overwrites its field and returns the same builder, so calls chain and the last
     * value set wins; build can be called again and gives a separate snapshot each time.
     */
    public static class Builder {
        private String name;
        private String url;
        private OnGlossaryCreateProcessing onGlossaryCreateProcessing;
        private boolean isNewAdd;
        private int newType;
        private boolean isSystem = true;

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        /**
         * The cover is stored as url and read back through getUrl.
         */
        public Builder withCover(String url) {
            this.url = url;
            return this;
        }

        public Builder withNewType(int newType) {
            this.newType = newType;
            return this;
        }

        public Builder withProcessingCallback(OnGlossaryCreateProcessing onGlossaryCreateProcessing) {
            this.onGlossaryCreateProcessing = onGlossaryCreateProcessing;
            return this;
        }

        public Builder isNewAdd(boolean isNewAdd) {
            this.isNewAdd = isNewAdd;
            return this;
        }

        /**
         * Whether the created book is marked as a system book; true unless set.
         */
        public Builder isSystem(boolean isSystem) {
            this.isSystem = isSystem;
            return this;
        }

        public LocalGlossaryCreationInfo build() {
            return new LocalGlossaryCreationInfo(name, url, onGlossaryCreateProcessing, isNewAdd, newType, isSystem);
        }
    }
}
