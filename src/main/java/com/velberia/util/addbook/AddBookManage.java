/*
 * Keeps one shared instance that adds a looked-up word to a word book and keeps an "add" icon
 * showing whether the word is already in one. onBtnAddWordClicked may first show a one-time
 * offline hint. It then either inserts the word into the single book the chooser dialog reports or
 * shows that dialog so the user picks a book. Both paths then insert, show a toast, re-run
 * checkWordInWordbook to refresh the icon and notify every registered OnAddBookStatusChange
 * listener.
 */
package com.velberia.util.addbook;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.temp.AppleStyleDialog;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class AddBookManage {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AddBookManage addBookManage;
    /**
     * Listeners are called in registration order, and nothing stops a duplicate: a listener added
     * twice is called twice, and unregister removes only one copy.
     */
    private ArrayList<OnAddBookStatusChange> list = new ArrayList<OnAddBookStatusChange>();

    public void register(OnAddBookStatusChange l) {
        list.add(l);
    }

    public void unregister(OnAddBookStatusChange l) {
        list.remove(l);
    }

    /**
     * A listener must not register or unregister from inside onAddBookStatusChange, because the
     * ArrayList iterator would then throw ConcurrentModificationException.
     */
    private void notifyChange() {
        Iterator<OnAddBookStatusChange> it = list.iterator();
        while (it.hasNext()) {
            OnAddBookStatusChange l = it.next();
            l.onAddBookStatusChange();
        }
    }


    public static final AddBookManage getInstance() {
        if(addBookManage == null) {
            addBookManage = new AddBookManage();
        }
        return addBookManage;
    }

    private AddBookManage() {
    }

    /**
     * The lookup is asynchronous, so the icon changes only when DBManage calls back; isOnline is
     * passed straight through to that query.
     */
    public void checkWordInWordbook(Context mContext, String word, final ImageView addIcon, final boolean isOnline, final Fragment targetFragment) {
        DBManage mDbManage = DBManage.getInstance(mContext);

        mDbManage.checkWordIsInWordbook(word, (wordBooks, isInWordbook) -> {
            // A null targetFragment skips the attachment check. A detached fragment or a null book
            // list drops the result so views that are gone are not touched.
            if ((targetFragment != null && !targetFragment.isAdded()) || wordBooks == null) {
                return;
            }
            if (addIcon == null) {
                return;
            }
            // The success drawable marks a word already in a word book; the plain add drawable
            // invites adding it.
            if (isInWordbook) {
                addIcon.setImageResource(R.drawable.library_icon_medium_result_add_success);
            } else {
                addIcon.setImageResource(R.drawable.library_icon_medium_result_add);
            }
        }, isOnline);
    }


    /**
     * isLearnWords only picks the source tag stored with the word: "learnwordsresult" when true,
     * "queryresult" otherwise.
     */
    private void onBtnAddWordClicked(Context mContext, String word, ImageView addIcon, Fragment targetFragment, boolean isLearnWords) {
        if (!Utils.isNetConnect(mContext)) {
            // The preference defaults to true, so the first offline add shows the hint; dismissing
            // it stores false, so it is shown once. The add flow below still runs while the hint
            // is open.
            boolean isShow = SharedPreferencesHelper.getBoolean(mContext, "add_word_offline_first_hint", true);
            if(isShow) {
                final AppleStyleDialog.ButtonStyle positiveButtonStyle = new AppleStyleDialog.ButtonStyle();
                positiveButtonStyle.backgroundColor = ThemeUtil.getThemeColor(mContext, R.color.color_11);
                positiveButtonStyle.textColor = ThemeUtil.getThemeColor(mContext, R.color.color_10);
                AppleStyleDialog dialog = new AppleStyleDialog.Builder(mContext).setPositiveButton("好的", positiveButtonStyle, (dialog12, which) -> dialog12.dismiss()).setFirstTitle("未检测到网络").setSecondTitle("离线模式下，添加生词本功能未来将会逐步下线，联网可以享受更完整功能").showHintIcon(true).setHintIconState(false).build();
                dialog.show();
                dialog.setOnDismissListener(dialog1 -> SharedPreferencesHelper.setBoolean(mContext, "add_word_offline_first_hint", false));
            }
        }
        DBManage mDbManage = DBManage.getInstance(mContext);
        // The chooser lists only glossaries returned by fetchNoDeleteGlossaryForAddList, and its
        // choose listener performs the same insert, toast, icon refresh and notify steps as the
        // single-book branch.
        AddWordDialog dialog = new AddWordDialog.Builder(mContext)
                .setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList())
                .setIsChangeTop(true)
                .setOnChooseListener((wordBookId, wordBookName) -> {
                    mDbManage.insertNewWord(word, "", "", wordBookId, isLearnWords ? "learnwordsresult" : "queryresult");
                    KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, wordBookName));
                    // The application context and isOnline=true are used for the refresh, so the
                    // icon is re-checked online whatever mode the first check used.
                    checkWordInWordbook(KApp.getApplication(), word, addIcon, true, targetFragment);
                    notifyChange();
                    Utils.showNoLoginNoSyncHint(mContext);
                }).getDialog();
        // When the dialog reports a single choice, the word is added to that book at once and the
        // dialog is never shown.
        if (dialog.isSingle()) {
            BookBean bookBean = dialog.getSingleBean();
            mDbManage.insertNewWord(word, "", "", bookBean.getBookId(), isLearnWords ? "learnwordsresult" : "queryresult");

            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bookBean.getBookName()));
            checkWordInWordbook(KApp.getApplication(), word, addIcon, true, targetFragment);
            notifyChange();
            Utils.showNoLoginNoSyncHint(mContext);
        } else {
            dialog.show();
        }
    }

}
