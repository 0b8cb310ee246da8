/*
 * Exam listener that adds correct-result and wrong-result events to the controller clicks.
 */
package com.velberia.reciteword.interfaces;

public interface IReciteExamResultCallback extends IReciteControllerClickListener {

    void onResultCorrect();

    void onResultWrong();
}
