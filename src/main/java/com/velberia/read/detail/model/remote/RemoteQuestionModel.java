/*
 * Groups question items: a nullable list under thinking and a single nullable item under real.
 */
package com.velberia.read.detail.model.remote;

import androidx.annotation.Nullable;

import java.util.List;

public class RemoteQuestionModel {

    @Nullable
    public List<RemoteQuestionItem> thinking;

    @Nullable
    public RemoteQuestionItem real;
}
