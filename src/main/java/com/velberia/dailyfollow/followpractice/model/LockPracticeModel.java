/*
 * Mutable bean for one practice item that can be locked or unlocked. It holds ids, Chinese and
 * English text, evaluated result text, audio and image sources, a score, parsed sentences, a
 * level, voice length, a data type and the grind_ fields. Setters store values exactly as given
 * and getters return them with no validation or copying, so for example getENContent returns
 * whatever setContentEn last stored. The overridden content getters read these private fields.
 * String fields start as empty strings, sentenceArrayList starts null, and lockStatus starts as
 * LOCK.
 */
package com.velberia.dailyfollow.followpractice.model;

import com.iflytek.result.entity.Sentence;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class LockPracticeModel extends FollowReadDataWrapper {
    /**
     * LOCK (0) and UNLOCK (1) are the intended lockStatus values, but setLockStatus accepts any
     * int, so other values are stored unchanged.
     */
    public static final int LOCK = 0;
    public static final int UNLOCK = 1;
    private int type;
    private int contentId;
    private int readingId;
    /**
     * This field is package-private, so classes in this package can read or change it without
     * going through the setter. It defaults to LOCK.
     */
    int lockStatus = LOCK;
    private String resultContentEn = "";
    private String contentEn = "";
    private String contentCn = "";
    private String originAudioSrc = "";
    private String recordAudioSrc = "";
    private String originImgSrc = "";
    /**
     * getScore returns this value as is; it stays 0 until setScoreNum is called.
     */
    private float scoreNum;
    // 此处添加的解析用的句子类型
    private ArrayList<Sentence> sentenceArrayList;
    private String level = "";
    private long voiceLength;
    /**
     * This starts at 5 rather than 0 and keeps that value until setDataType replaces it.
     */
    private int dataType = 5;
    private String grind_head = "";
    private String grind_voice_url = "";
    private int grind_score;
    private String grind_nick_name = "";

    public long getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(long voiceLength) {
        this.voiceLength = voiceLength;
    }

    public ArrayList<Sentence> getSentenceArrayList() {
        return sentenceArrayList;
    }

    public void setSentenceArrayList(ArrayList<Sentence> sentenceArrayList) {
        this.sentenceArrayList = sentenceArrayList;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getGrind_head() {
        return grind_head;
    }

    public void setGrind_head(String grind_head) {
        this.grind_head = grind_head;
    }

    public String getGrind_voice_url() {
        return grind_voice_url;
    }

    public void setGrind_voice_url(String grind_voice_url) {
        this.grind_voice_url = grind_voice_url;
    }

    public int getGrind_score() {
        return grind_score;
    }

    public void setGrind_score(int grind_score) {
        this.grind_score = grind_score;
    }

    public String getGrind_nick_name() {
        return grind_nick_name;
    }

    public void setGrind_nick_name(String grind_nick_name) {
        this.grind_nick_name = grind_nick_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getReadingId() {
        return readingId;
    }

    public void setReadingId(int readingId) {
        this.readingId = readingId;
    }

    public void setResultContentEn(String content) {
        this.resultContentEn = content;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public void setContentCn(String contentCn) {
        this.contentCn = contentCn;
    }

    public void setScoreNum(float scoreNum) {
        this.scoreNum = scoreNum;
    }

    public void setOriginAudioSrc(String originAudioSrc) {
        this.originAudioSrc = originAudioSrc;
    }

    public void setRecordAudioSrc(String recordAudioSrc) {
        this.recordAudioSrc = recordAudioSrc;
    }

    public void setOriginImgSrc(String originImgSrc) {
        this.originImgSrc = originImgSrc;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    @Override
    public String getCNContent() {
        return contentCn;
    }

    @Override
    public String getENContent() {
        return contentEn;
    }

    @Override
    public String getEnResultContent() {
        return resultContentEn;
    }

    @Override
    public String getOriginalAudioSrc() {
        return originAudioSrc;
    }

    @Override
    public String getRecordAudioSrc() {
        return recordAudioSrc;
    }

    @Override
    public String getOriginalImgPath() {
        return originImgSrc;
    }

    @Override
    public float getScore() {
        return scoreNum;
    }

    /**
     * The annotation has SOURCE retention and no elements, so it is discarded at compile time and
     * adds no runtime check on lockStatus values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LockStatus {
    }

}
