/*
 * One oral exercise entry in a multi-type list, reporting item type 1. It carries the prompt,
 * audio, answer, paraphrases, wave data and the learner's result.
 */
package com.velberia.oraltraining.bean.oral;

import com.velberia.oraltraining.adapter.MultipleType;

import java.util.List;

public class OralSubjectBean implements MultipleType {
    public String symbol;
    public String title = "";
    public String audioUrl;
    public String sentence;
    public String description;
    public Answer answer;
    public List<Paraphrase> paraphrases;
    public WaveDataWrapper waveData;
    public int type;
    public boolean hasResult = false;
    /**
     * -1 marks that there is no score yet. reset puts hasResult and score back into this state but
     * leaves wrongTimeInRoll untouched.
     */
    public int score = -1;
    public int wrongTimeInRoll = 0;  //答错了翘舌音的次数

    @Override
    public int getItemType() {
        return 1;
    }

    public void reset() {
        hasResult = false;
        score = -1;
    }

    public static class Answer {
        public String ans;
        public List<String> option;

    }
}
