/*
 * Holds tagged example-sentence data: a tag list, two maps keyed by tag (one to integer pairs, one
 * to string pairs) and the sentence entries themselves. Each entry in contentList is a
 * NewLijuContentBean with Chinese and English text, source, id, audio size and URL, a type and
 * like state.
 */
package com.velberia.main_v11.bean;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewLijuDataBean {

    /**
     * All four collections start empty rather than null, so a fresh instance can be iterated or
     * filled without null checks.
     */
    public List<String> tags = new ArrayList<>();
    public Map<String, Pair<Integer, Integer>> tagsHash = new HashMap<>();
    public List<NewLijuContentBean> contentList = new ArrayList<>();
    public Map<String, Pair<String, String>> tagsWordMeanHash = new HashMap<>();

    public static class NewLijuContentBean {
        private String cn;
        private String en;
        private String from;
        private int id;
        private int ttsSize;
        private String ttsUrl;
        private int type;

        /**
         * likeNum and isLike are stored separately; setting one does not change the other.
         */
        private int likeNum;

        /**
         * isLike is a public field outside the getter/setter pairs and starts false.
         */
        public boolean isLike = false;

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTtsSize() {
            return ttsSize;
        }

        public void setTtsSize(int ttsSize) {
            this.ttsSize = ttsSize;
        }

        public String getTtsUrl() {
            return ttsUrl;
        }

        public void setTtsUrl(String ttsUrl) {
            this.ttsUrl = ttsUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
