/*
 * One glossary book entry: numeric id, name, download URL string and a nullable word list.
 */
package com.velberia.read.detail.model.remote;

import androidx.annotation.Nullable;

import java.util.List;

public class RemoteGlossaryBookModel {
    public int scbId;

    public String name;

    public String downLoadUrl;

    @Nullable
    public List<String> wordList;
}
