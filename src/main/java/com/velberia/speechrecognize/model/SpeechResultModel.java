/*
 * Mutable holder for one speech recognition entry: its source and result text, audio paths, the
 * two LagType codes, a type matched against the constants below, a ShiyiBean list, a session id
 * and several boolean display flags. A preNode reference lets one instance point at another, so
 * entries can be chained backwards, and clearPreNode breaks that link. Instances come from one of
 * three constructors, or from the no-argument one plus setters, and every field stays settable
 * afterwards.
 */
package com.velberia.speechrecognize.model;

import com.velberia.bean.ShiyiBean;

import java.util.List;

public class SpeechResultModel implements Cloneable {


    private String sourceText;
    private String resultText;
    /**
     * Separate from audioLocalPath below; the constructors fill only this path, and audioLocalPath
     * stays empty until setAudioLocalPath is called.
     */
    private String resultAudioPath;
    private int resultLagType;
    private int sourceLagType;
    private int type;

    /**
     * Type values are 1 to 3, so a type left at its default 0 matches none of them.
     */
    public static final int HISTORY_TYPE = 2;
    public static final int MAIN_TYPE = 1;
    public static final int WELCOME_TYPE = 3;

    private boolean currentItemHide =  false;

    private boolean showAnim = false;

    /**
     * Starts true; showImageAnim is the only other flag that also defaults to true.
     */
    private boolean isTranslate = true;

    /**
     * Held by reference: the constructors and the setter store the caller's own list, so later
     * changes to it show up here. It is null until a list is given.
     */
    private List<ShiyiBean> shiyiBeanList;

    /**
     * Link to another result, set by setPreNode and cleared by clearPreNode. The getter returns
     * that same object, not a copy.
     */
    private SpeechResultModel preNode;

    /**
     * Starts as an empty string rather than null, but the constructors that take a session id
     * store whatever is passed, null included.
     */
    private String sessionId = "";

    private boolean showHistoryHint = false;

    private String audioLocalPath = "";

    private boolean  showPlayAnim = false;

    private boolean isLastHis = false;

    private boolean showImageAnim = true;

    public SpeechResultModel() {
    }

    /**
     * Leaves isTranslate true, the ShiyiBean list null, the session id empty and every display
     * flag at its default.
     */
    public SpeechResultModel(String sourceText, String resultText, String resultAudioPath, int resultLagType, int sourceLagType, int type) {
        this.sourceText = sourceText;
        this.resultText = resultText;
        this.resultAudioPath = resultAudioPath;
        this.resultLagType = resultLagType;
        this.sourceLagType = sourceLagType;
        this.type = type;
    }


    /**
     * Sets every content field at once; only the display flags and audioLocalPath keep their
     * defaults.
     */
    public SpeechResultModel(String sourceText, String resultText, String resultAudioPath, boolean isTranslate, List<ShiyiBean> shiyiBeanList, int resultLagType, int sourceLagType, int type,
                             String sessionId) {
        this.sourceText = sourceText;
        this.resultText = resultText;
        this.resultAudioPath = resultAudioPath;
        this.isTranslate = isTranslate;
        this.shiyiBeanList = shiyiBeanList;
        this.resultLagType = resultLagType;
        this.sourceLagType = sourceLagType;
        this.type = type;
        this.sessionId = sessionId;
    }


    /**
     * Same as the constructor above minus the type argument, so type stays 0.
     */
    public SpeechResultModel(String sourceText, String resultText, String resultAudioPath, boolean isTranslate, List<ShiyiBean> shiyiBeanList, int resultLagType, int sourceLagType,
                             String sessionId) {
        this.sourceText = sourceText;
        this.resultText = resultText;
        this.resultAudioPath = resultAudioPath;
        this.isTranslate = isTranslate;
        this.shiyiBeanList = shiyiBeanList;
        this.resultLagType = resultLagType;
        this.sourceLagType = sourceLagType;
        this.sessionId = sessionId;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public String getResultAudioPath() {
        return resultAudioPath;
    }

    public void setResultAudioPath(String resultAudioPath) {
        this.resultAudioPath = resultAudioPath;
    }

    public int getResultLagType() {
        return resultLagType;
    }

    public void setResultLagType(int resultLagType) {
        this.resultLagType = resultLagType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSourceLagType() {
        return sourceLagType;
    }

    public void setSourceLagType(int sourceLagType) {
        this.sourceLagType = sourceLagType;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public boolean isTranslate() {
        return isTranslate;
    }

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }


    public List<ShiyiBean> getShiyiBeanList() {
        return shiyiBeanList;
    }

    public void setShiyiBeanList(List<ShiyiBean> shiyiBeanList) {
        this.shiyiBeanList = shiyiBeanList;
    }

    public SpeechResultModel getPreNode() {
        return preNode;
    }

    public void setPreNode(SpeechResultModel preNode) {
        this.preNode = preNode;
    }

    /**
     * Same effect as setPreNode(null).
     */
    public void clearPreNode() {
        preNode = null;
    }

    public boolean isCurrentItemHide() {
        return currentItemHide;
    }

    public void setCurrentItemHide(boolean currentItemHide) {
        this.currentItemHide = currentItemHide;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public boolean isShowHistoryHint() {
        return showHistoryHint;
    }

    public void setShowHistoryHint(boolean showHistoryHint) {
        this.showHistoryHint = showHistoryHint;
    }

    public boolean isShowPlayAnim() {
        return showPlayAnim;
    }

    public void setShowPlayAnim(boolean showPlayAnim) {
        this.showPlayAnim = showPlayAnim;
    }

    public boolean isShowImageAnim() {
        return showImageAnim;
    }

    public void setShowImageAnim(boolean showImageAnim) {
        this.showImageAnim = showImageAnim;
    }

    public String getAudioLocalPath() {
        return audioLocalPath;
    }

    public void setAudioLocalPath(String audioLocalPath) {
        this.audioLocalPath = audioLocalPath;
    }

    public boolean isLastHis() {
        return isLastHis;
    }

    public void setLastHis(boolean lastHis) {
        isLastHis = lastHis;
    }
}
