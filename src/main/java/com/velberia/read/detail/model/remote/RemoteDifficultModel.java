/*
 * Pairs a sentence string with a nullable list of analysis entries.
 */
package com.velberia.read.detail.model.remote;

import androidx.annotation.Nullable;

import java.util.List;

public class RemoteDifficultModel {

    public String sentence;

    @Nullable
    public List<RemoteAnalysisModel> analysis;
}
