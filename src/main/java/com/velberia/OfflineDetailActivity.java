/*
 * Serves as a base detail screen for offline dictionary entries, providing title-bar and wordbook
 * helpers. checkInWordBook refreshes the add icon and label inside a given view. onAddBtnClick
 * inserts the word into a glossary chosen by the user, or straight into the only available one,
 * and then refreshes the same icon and label.
 */
package com.velberia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.bean.BookBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

public class OfflineDetailActivity extends BaseActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_collins_detail);
    }

    /**
     * This is an overload of Activity.setTitle(CharSequence), so calls with a String-typed
     * argument resolve here and update the custom title bar.
     */
    public void setTitle(String title) {
        TitleBar titleBar = findViewById(R.id.glossary_detail_title_bar);
        titleBar.setTitle(this, title);
    }

    /**
     * The passed view must contain icon_add and text_add, which Utils.checkWordInWordbook updates
     * to show whether the word is already saved.
     */
    void checkInWordBook(View view, String currentWord) {
        ImageView btnAddWord = (ImageView) view.findViewById(R.id.icon_add);
        TextView tvAddWord = (TextView) view.findViewById(R.id.text_add);
        Utils.checkWordInWordbook(mContext, currentWord, tvAddWord, btnAddWord, true, null);
    }

    /**
     * The dialog is built from the glossaries that are not deleted. The same insert, toast and
     * refresh sequence runs either from the chooser callback or directly when there is a single
     * glossary.
     */
    void onAddBtnClick(String mCurrentWord, View view) {
        DBManage dbManage = DBManage.getInstance(mContext);
        ImageView btnAddWord = (ImageView) view.findViewById(R.id.icon_add);
        TextView tvAddWord = (TextView) view.findViewById(R.id.text_add);
        AddWordDialog addWordDialog = new AddWordDialog.Builder(mContext)
                .setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList())
                .setIsChangeTop(true)
                .setOnChooseListener(new AddWordDialog.OnGlossaryChooseListener() {
                    @Override
                    public void onChoose(int bookId, String bookName) {
                        dbManage.insertNewWord(mCurrentWord, "", "", bookId);
                        KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bookName));
                        Utils.checkWordInWordbook(mContext, mCurrentWord, tvAddWord, btnAddWord, true, null);
                    }
                }).getDialog();
        // With a single glossary the dialog is never shown, and the word is added to that book
        // immediately.
        if (addWordDialog.isSingle()) {
            BookBean book = addWordDialog.getSingleBean();
            dbManage.insertNewWord(mCurrentWord, "", "", book.getBookId());
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, book.getBookName()));
            Utils.checkWordInWordbook(mContext, mCurrentWord, tvAddWord, btnAddWord, true, null);
        } else {
            addWordDialog.show();
        }
    }
}
