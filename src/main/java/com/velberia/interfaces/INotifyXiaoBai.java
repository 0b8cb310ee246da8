/*
 * Receives two refresh calls: one with a highlighted word and one with a list of words.
 */
package com.velberia.interfaces;

import java.util.List;

public interface INotifyXiaoBai {
    void refreshAIRecommend(String highLightWord);
    void refreshWordQuery(List<String> words);
}
