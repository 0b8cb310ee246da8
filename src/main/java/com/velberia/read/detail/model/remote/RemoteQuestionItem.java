/*
 * One question: id, integer type, stem text, answer string, and nullable analysis and choice
 * lists.
 */
package com.velberia.read.detail.model.remote;

import androidx.annotation.Nullable;

import java.util.List;

public class RemoteQuestionItem {
    public int id;

    @Nullable
    public List<RemoteAnalysisModel> analysis;

    public int type;

    public String answer;

    public String stem;

    @Nullable
    public List<String> choiceList;
}
