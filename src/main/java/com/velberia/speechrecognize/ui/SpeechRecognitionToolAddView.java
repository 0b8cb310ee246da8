/*
 * Tool-bar button that adds the current word to a word book. On creation it sets its icon and
 * label and runs the wordbook check on the icon. A click counts the event, notifies the listener,
 * then inserts the word, either straight into the only book offered or into the one picked in an
 * AddWordDialog.
 */
package com.velberia.speechrecognize.ui;

import android.content.Context;

import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

public class SpeechRecognitionToolAddView extends SpeechRecognitionToolView {

    public SpeechRecognitionToolAddView(Context context, String word, IOnToolButtonClickListener onToolButtonClickListener) {
        super(context, word, onToolButtonClickListener);
    }

    @Override
    void initContent() {
        setImage(R.drawable.icon_speech_recognition_tool_add);
        setText("加入生词本");
        // Runs from the superclass constructor; mWord and mImageView are already set by then, so
        // the check can use them.
        checkWordInWordBook();
    }

    private void checkWordInWordBook() {
        Utils.realCheckWordInWordbook(getContext(), mWord, null, mImageView, R.drawable.icon_speech_recognition_tool_add, R.drawable.icon_speech_recognition_tool_add_already, true);
    }

    @Override
    void onClick() {
        Utils.addIntegerTimesAsync(getContext(), "voice_add_wordlist_click", 1);
        if (mOnToolButtonClickListener != null) {
            mOnToolButtonClickListener.onAddClick();
        }
        // The listener hears the click before the word is inserted.
        onBtnAddWordClicked();
    }

    public void onBtnAddWordClicked(){
        DBManage dbManage = DBManage.getInstance(getContext());
        AddWordDialog dialog = new AddWordDialog.Builder(getContext())
                .setData(DBManage.getInstance(getContext()).fetchNoDeleteGlossaryForAddList())
                .setIsChangeTop(true)
                .setOnChooseListener(new AddWordDialog.OnGlossaryChooseListener() {
                    @Override
                    public void onChoose(int id, String name) {
                        dbManage.insertNewWord(mWord, "", "", id);
                        KToast.show(getContext(), getContext().getString(R.string.add_new_word_sucess, name));
                        // Rechecked after the insert so the check sees the newly added word.
                        checkWordInWordBook();
                    }
                }).getDialog();

        // With a single book the dialog is never shown: the word goes straight into that book,
        // with the same toast and recheck as onChoose.
        if(dialog.isSingle()){
            BookBean bb = dialog.getSingleBean();
            dbManage.insertNewWord(mWord, "", "", bb.getBookId());
            KToast.show(getContext(), getContext().getString(R.string.add_new_word_sucess, bb.getBookName()));
            checkWordInWordBook();
        }else{
            dialog.show();
        }
    }


}
