/*
 * Read-only view of a daily exam entry for data binding: tags, titles, question counts, image,
 * audio flag and an observable playing state.
 */
package com.velberia.cet.v10.interfaces;

import androidx.databinding.ObservableBoolean;

public interface IExamMainDaily {

    String getTag1();
    String getTag2();

    String getTitle();
    String getTypeName();
    String getCurrentNumber();
    String getRealTestNumber();
    String getTotalNumber();

    String getImageUrl();

    boolean isAudio();

    String getQuestionTypeCount();

    ObservableBoolean isPlaying();
}
