package com.velberia.listening.download;

import android.net.Uri;

import com.velberia.listening.databases.entity.ListeningDownloadEntry;

/**
 * 语音下载实体类
 */
public final class RequestWrapper {
    /**
     * 缓存类型
     * 0：cet
     * 1: text 课文
     */
    private int type;
    /**
     * 文章id
     */
    private int sectionId;
    /**
     * 语音源文件
     */
    private String source;
    /**
     * 下载源文件的地址
     */
    private Uri dest;
    /**
     * download manager 下载任务开始后生成的 id，查询进度时候需要
     */
    private long downloadId;

    public RequestWrapper(int type, int sectionId, String source, Uri dest, long downloadId) {
        this.type = type;
        this.sectionId = sectionId;
        this.source = source;
        this.dest = dest;
        this.downloadId = downloadId;
    }

    public int getType() {
        return type;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSource() {
        return source;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Uri getDest() {
        return dest;
    }

    /**
     * Reads dest through getDest().toString(), so it throws NullPointerException for a wrapper
     * built without withDest, such as the one the fragment builds. In the shown code, only
     * wrappers the service creates after enqueueing carry a dest.
     */
    public ListeningDownloadEntry toDownloadEntry() {
        ListeningDownloadEntry entity = new ListeningDownloadEntry();
        entity.sectionId = getSectionId();
        entity.type = getType();
        entity.originSource = getSource();
        entity.destSource = getDest().toString();
        return entity;
    }

    @Override
    public String toString() {
        // Leaves out dest, so two wrappers that differ only in destination print the same text.
        return "RequestWrapper{" +
            "type=" + type +
            ", sectionId=" + sectionId +
            ", source='" + source + '\'' +
            ", downloadId=" + downloadId +
            '}';
    }

    public static class Builder {
        private int type;
        private int sectionId;
        private String source;
        private Uri dest;
        private long downloadId;
        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public Builder withSectionId(int sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        public Builder withSource(String source) {
            this.source = source;
            return this;
        }

        public Builder withDownloadId(long downloadId) {
            this.downloadId = downloadId;
            return this;
        }

        public Builder withDest(Uri dest) {
            this.dest = dest;
            return this;
        }

        /**
         * Nothing is checked here; the service's download and cancel reject a null or empty source
         * themselves.
         */
        public RequestWrapper build() {
            return new RequestWrapper(type, sectionId, source, dest, downloadId);
        }
    }
}
