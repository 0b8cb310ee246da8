/*
 * Plain top-level record for one detail response. It holds integer id, count and status fields,
 * tag and title strings, and nullable nested parts: a difficult-sentence entry, glossary book
 * entries, content entries, questions and an answer string. @Keep stops shrinking tools from
 * removing or renaming the class and its fields, which matters when fields are filled by name.
 */
package com.velberia.read.detail.model.remote;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class ReadDetailRemoteModel {
    public int id;
    public int wordNum;
    public String tagName;
    public String subTagName;
    public String title;
    public int readStatus;
    public int skillStatus;
    public int hardStatus;
    @Nullable
    public RemoteDifficultModel difficult;
    @Nullable
    public List<RemoteGlossaryBookModel> scbs;

    @Nullable
    public List<ReadDetailRemoteContentModel> contentList;

    @Nullable
    public RemoteQuestionModel questions;

    @Nullable
    public String answer;

    @Override
    public String toString() {
        // Null fields print as "null", and nested models print with Object's default
        // class-name-and-hash form, because none of the nested classes override toString.
        return "ReadDetailRemoteModel{" +
                "id=" + id +
                ", wordNum=" + wordNum +
                ", tagName='" + tagName + '\'' +
                ", subTagName='" + subTagName + '\'' +
                ", readStatus=" + readStatus +
                ", skillStatus=" + skillStatus +
                ", hardStatus=" + hardStatus +
                ", difficult=" + difficult +
                ", scbs=" + scbs +
                ", contentList=" + contentList +
                ", questions=" + questions +
                ", answer='" + answer + '\'' +
                '}';
    }
}
