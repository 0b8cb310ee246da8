/*
 * Plain holder for two nullable text fields and a nullable list of phrase entries, used as one
 * element of a detail response's content list.
 */
package com.velberia.read.detail.model.remote;

import androidx.annotation.Nullable;

import java.util.List;

public class ReadDetailRemoteContentModel {

    @Nullable
    public String contentEn;

    @Nullable
    public String contentZh;

    @Nullable
    public List<RemotePhraseModel> phrases;
}
