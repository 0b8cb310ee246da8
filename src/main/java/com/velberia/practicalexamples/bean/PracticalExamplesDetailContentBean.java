/*
 * A detail list content row that also serves follow-read practice: getCNContent returns title,
 * getENContent returns content and getOriginalAudioSrc returns voiceUrl. It also holds the user's
 * recording path, score and result text.
 */
package com.velberia.practicalexamples.bean;

import com.velberia.dailyfollow.followpractice.model.FollowReadDataProvider;

import java.io.File;

public class PracticalExamplesDetailContentBean extends PracticalExamplesDetailBaseBean implements FollowReadDataProvider{

    public int id;

    public String superTitle;

    public String title;

    public String content;

    public String imageUrl;

    public String voiceUrl;

    public float score;

    public String recordUrl;

    public String resultEnContent;

    /**
     * Resets the practice result: score goes to zero, the result text is cleared, and the file at
     * recordUrl is deleted when it exists.
     */
    public void clearAll(){
        score = 0;
        resultEnContent = null;
        File file = new File(recordUrl);
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * Returns the stored type field rather than a fixed kind; if nothing sets it, it stays 0,
     * which equals TYPE_TITLE.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public float getScore() {
        return score;
    }

    @Override
    public String getCNContent() {
        return title;
    }

    @Override
    public String getENContent() {
        return content;
    }

    /**
     * There is no original image, so this always returns an empty string.
     */
    @Override
    public String getOriginalImgPath() {
        return "";
    }

    @Override
    public String getOriginalAudioSrc() {
        return voiceUrl;
    }

    @Override
    public String getRecordAudioSrc() {
        return recordUrl;
    }

    @Override
    public String getEnResultContent() {
        return resultEnContent;
    }
}
