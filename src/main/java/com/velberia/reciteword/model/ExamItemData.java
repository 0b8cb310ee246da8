/*
 * One exam entry: option text in content, or the question title's paraphrase list; state starts at
 * -1 until a caller sets it.
 */
package com.velberia.reciteword.model;

import java.util.List;

public class ExamItemData {

    public int state = -1;

    public String content;

    public List<ParaphraseItem> paraphraseList;
}
