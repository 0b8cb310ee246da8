/*
 * Creates and fills word books in two local stores, and drives the add-to-word-book button on
 * dictionary pages. Both create methods work inside a transaction opened through DBManageHelper.
 * They make or revive a book row, then insert words one at a time while polling the listener for
 * cancellation and reporting progress at most about every 500 ms. They then commit and call
 * onSuccess; on an exception they delete the book, end the transaction and call onFail.
 * onBtnAddWordClicked picks a target book, inserts the word or falls back to WordAddToBookDialog,
 * then refreshes the icon through checkWordInWordbook and posts a GlossaryStateBean event.
 */
package com.velberia.glossary;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.bean.dict.GlossaryStateBean;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.temp.AppleStyleDialog;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KSnackBar;
import com.velberia.dictionary.dialog.DictTipsDialogUtils;
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;
import com.velberia.glossary.widget.WordAddToBookDialog;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.database.ReciteWordEntry;
import com.velberia.reciteword.sync.bean.ReciteBookSyncBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GlossaryUtils {

    private static JSONArray authorityDictionary;

    @Deprecated
    public static void createRecommendGlossary(String recommendBookName, List<String> wordList, String bookBackgroundResId, OnGlossaryCreateProcessing listener, boolean isDirty) {
        if (wordList == null || wordList.isEmpty()) {
            listener.onFail();
            return;
        }

        // Integer.MIN_VALUE is the value getBookIdFromName returns when no book matches, as
        // onBtnAddWordClicked also relies on below.
        int bookId = Integer.MIN_VALUE;
        //加上（系统）
        if (!recommendBookName.contains(KApp.getApplication().getResources().getString(R.string.create_glossary_system)))
            recommendBookName += KApp.getApplication().getResources().getString(R.string.create_glossary_system);
        long lastPublishTime = System.currentTimeMillis();

        DBManage dbManage = DBManage.getInstance(KApp.getApplication());
        try {
            DBManageHelper.getInstance(KApp.getApplication()).beginTransaction();
            // There are three cases. A previously deleted book of this name is restored and pinned
            // to the top. Otherwise a row is inserted only if no live book of this name exists. If
            // a live one does exist, nothing is inserted and the words go into that existing book.
            if (dbManage.isHaveDeleteNewwordBookByName(recommendBookName)) {
                dbManage.updateBookStatusByName(recommendBookName);
                dbManage.saveGlossaryTopState(dbManage.getBookIdFromName(recommendBookName));
            } else if (!hasRecommendGlossaryName(recommendBookName)) {
                //没有用户同名的生词本才会创建
                dbManage.insertNewwordBookWithBgUrl(recommendBookName, bookBackgroundResId);
            }
            // The lookup runs at most 11 times (retry 0 through 10) and stops as soon as it yields
            // an id other than Integer.MIN_VALUE.
            int retry = 0;
            while (bookId == Integer.MIN_VALUE && retry <= 10) {
                bookId = dbManage.getBookIdFromName(recommendBookName);
                retry++;
            }
            dbManage.setGlossaryIsSystem(bookId);
            dbManage.saveGlossaryTopState(bookId);

            for (int i = 0; i < wordList.size(); i++) {
                if (listener != null && listener.isCancel()) {
                    DBManageHelper.getInstance(KApp.getApplication()).endTransaction();
                    return;
                }
                // Progress is throttled to one report per 500 ms and given as i / (size - 1), so
                // the last index reports 1.0. With 1001 words, a report at i = 500 gives 500 /
                // 1000 = 0.5.
                if (System.currentTimeMillis() - lastPublishTime > 500) {
                    lastPublishTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onProgress(i / (wordList.size() - 1f));
                    }
                }
                // Each word is trimmed before insertion and stored with empty extra fields and an
                // empty source tag, unlike the "queryresult" tag used by onBtnAddWordClicked.
                dbManage.insertNewWord(wordList.get(i).trim(), "", "", bookId, "");
            }

            // When isDirty is false, updateWordStatusFromAddToNone runs on the whole book. When it
            // is true, the words keep whatever status insertNewWord gave them.
            if (!isDirty) {
                dbManage.updateWordStatusFromAddToNone(bookId);
            }

            // setTransactionSuccessful must come before endTransaction, or endTransaction rolls
            // back every insert. onSuccess is called only after the commit, so the listener sees
            // stored data.
            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).setTransactionSuccessful();
            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            // The transaction is ended without being marked successful, so the words inserted in
            // it are rolled back along with the deleted book.
            dbManage.deleteBookByBookId(String.valueOf(bookId));
            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Unpacks a synced ReciteBookSyncBean into the full overload with group 0, empty history and
     * isDirty false. The bean itself is passed along so its per-word progress can be written back.
     */
    public static void createNewReciteGlossary(final ReciteBookSyncBean newBook, List<String> wordList, OnGlossaryCreateProcessing listener) {
        createNewReciteGlossary(
                newBook.bookName,
                newBook.bookId,
                wordList,
                newBook.bgUrl,
                listener,
                newBook.type,
                0,
                "",
                newBook.joinCount,
                newBook.source,
                newBook.downloadUrl,
                newBook,
                false);
    }

    /**
     * Writes a recite book and its rows in recite_word_list. A null or empty name, a null or empty
     * list, or an existing book with the same name and id each end in onFail before any
     * transaction is opened.
     */
    public static void createNewReciteGlossary(final String recommendBookName,
                                               final int bookId,
                                               final List<String> wordList,
                                               String bookBackgroundResId,
                                               OnGlossaryCreateProcessing listener,
                                               final int bookType,
                                               final int group,
                                               final String history,
                                               final int joinCount,
                                               final String source,
                                               final String downloadOrder,
                                               ReciteBookSyncBean book,
                                               boolean isDirty) {
        if (recommendBookName == null || recommendBookName.isEmpty()) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        if (wordList == null || wordList.size() == 0) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        long lastPublishTime = System.currentTimeMillis();
        final ReciteDataBase db = ReciteDataBase.getInstance();
        if (db.checkReciteWordBookAlreadyExist(recommendBookName, bookId)) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        try {
            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).beginTransaction();

            //插入新的单词本
            int wordCount = wordList.size();
            // wordCount is taken before synced words are removed from wordList, so the stored
            // count is always the full list size.
            db.insertReciteBook(recommendBookName, bookId, wordCount, bookBackgroundResId, bookType, group, history, joinCount, source, downloadOrder);
            if (isDirty) {
                db.updateWordBookDirty(isDirty, recommendBookName, bookId);
            }

            String uid = ReciteWordEntry.getUserId();
            db.coverLocalReciteBookFromSync(book);

            // Synced words are inserted first with their saved state, latestDate, recite_count and
            // exam_correct (boolean stored as 1 or 0). Each one is removed from wordList so the
            // plain loop below does not add a second, fresh row for it. The caller's list is
            // modified in place.
            if (book != null && book.reciteWordList != null && !book.reciteWordList.isEmpty()) {
                ContentValues contentValues = new ContentValues();
                Log.i("ReciteSyncManager", "total words = " + wordCount + " ; cover counts = " + book.reciteWordList.size());
                for (ReciteBookSyncBean.ReciteWordListBean bean : book.reciteWordList) {
                    // One ContentValues instance is reused for every row, so it is cleared first
                    // to keep no key from the previous word.
                    contentValues.clear();
                    String coverWord = bean.word;
                    // A synced entry with an empty word is skipped and nothing is removed from
                    // wordList for it.
                    if (TextUtils.isEmpty(coverWord)) {
                        continue;
                    }

                    contentValues.put("word", coverWord);
                    contentValues.put("bookName", recommendBookName);
                    contentValues.put("bookId", bookId);
                    contentValues.put("uid", uid);
                    contentValues.put("state", bean.state);
                    contentValues.put("latestDate", bean.latestDate);
                    contentValues.put("recite_count", bean.reciteCount);
                    contentValues.put("exam_correct", bean.examCorrect ? 1 : 0);
                    contentValues.put("dirty", 0);
                    DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).getSQLiteDatabase().insert("recite_word_list", null, contentValues);
                    // remove(Object) drops only the first equal entry, so a word listed twice in
                    // wordList still gets one fresh row below.
                    wordList.remove(coverWord);
                }
            }

            //将新单词插入数据库
            ContentValues values = new ContentValues();
            // The words left after sync get zeroed state, date, counts and dirty flag. Progress
            // uses the same throttle and formula as createRecommendGlossary, with i counting over
            // the already shortened list.
            for (int i = 0; i < wordList.size(); i++) {
                if (TextUtils.isEmpty(wordList.get(i))) {
                    continue;
                }
                // On cancel the transaction ends without being marked successful. The book row and
                // every word inserted so far are rolled back, and neither onSuccess nor onFail is
                // called.
                if (listener != null && listener.isCancel()) {
                    DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
                    return;
                }
                if (System.currentTimeMillis() - lastPublishTime > 500) {
                    lastPublishTime = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onProgress(i / (wordList.size() - 1f));
                    }
                }
                values.clear();
                values.put("word", wordList.get(i));
                values.put("bookName", recommendBookName);
                values.put("bookId", bookId);
                values.put("uid", uid);
                values.put("state", 0);
                values.put("latestDate", 0);
                values.put("recite_count", 0);
                values.put("exam_correct", 0);
                values.put("dirty", 0);
                DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).getSQLiteDatabase().insert("recite_word_list", null, values);
            }

            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).setTransactionSuccessful();
            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failure path deletes the book by name and id before ending the transaction, then
            // reports onFail.
            db.deleteReciteBook(recommendBookName, bookId, false);
            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext()).endTransaction();
            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
        }
    }


    /**
     * Applies the same suffix rule as createRecommendGlossary, then checks DBManage. For example,
     * "X" becomes "X" plus the suffix, while a name that already contains the suffix anywhere is
     * checked as it is.
     */
    public static boolean hasRecommendGlossaryName(String recommendBookName) {
        //加上（系统）
        if (!recommendBookName.contains(KApp.getApplication().getResources().getString(R.string.create_glossary_system)))
            recommendBookName += KApp.getApplication().getResources().getString(R.string.create_glossary_system);
        return DBManage.getInstance(KApp.getApplication()).isHaveNewwordBookByName(recommendBookName);
    }

    /**
     * Compares bookName exactly with five recommended names, each a string resource plus the
     * system suffix. A match returns a fixed cover image address and anything else returns an
     * empty string, so a name without the suffix never matches.
     */
    public static String getUpdateBookBgUrl(Context context, String bookName) {
        String recommendBookCET4 = context.getString(R.string.default_recommend_glossary_cet4) + context.getString(R.string.create_glossary_system);//四级
        String recommendBookCET6 = context.getString(R.string.default_recommend_glossary_cet6) + context.getString(R.string.create_glossary_system);//六级
        String recommendBookKaoyan = context.getString(R.string.default_recommend_glossary_kaoyan) + context.getString(R.string.create_glossary_system);//考研
        String recommendBookIelts_1 = context.getString(R.string.default_recommend_glossary_ielts_1) + context.getString(R.string.create_glossary_system);//雅思
        String recommendBookIelts_2 = context.getString(R.string.default_recommend_glossary_ielts_2) + context.getString(R.string.create_glossary_system);//雅思
        return recommendBookCET4.equals(bookName) ? "http://images.example/dictionary/image/big_cover_img_735.png" :
                recommendBookCET6.equals(bookName) ? "http://images.example/dictionary/image/big_cover_img_736.png" :
                        recommendBookKaoyan.equals(bookName) ? "http://images.example/dictionary/image/big_cover_img_737.png" :
                                recommendBookIelts_1.equals(bookName) ? "http://images.example/dictionary/image/big_cover_img_738.png" :
                                        recommendBookIelts_2.equals(bookName) ? "http://images.example/dictionary/image/big_cover_img_739.png" : "";
    }

    /**
     * Only tests whether a recite book with this name and id exists. This is the same check
     * createNewReciteGlossary uses to reject a duplicate.
     */
    public static boolean hasNewLearnWord(String recommendBookName, int bookId) {
        return ReciteDataBase.getInstance().checkReciteWordBookAlreadyExist(recommendBookName, bookId);
    }

    /**
     * Same as the full overload with no tips listener, so no tips dialog is shown when the word is
     * already added.
     */
    public static void checkWordInWordbook(Context context, String word, ImageView image, boolean isRefresh, Fragment fragment, TextView textView) {
        checkWordInWordbook(context, word, image, isRefresh, fragment, textView, null);
    }

    public static void checkWordInWordbook(Context context, String word, ImageView image, boolean isRefresh, Fragment fragment, TextView textView, DictTipsDialogUtils.TipsDialogListener listener) {
        // The callback does nothing if the fragment is no longer attached or no book came back.
        // Whenever image is non-null, textView is also written to, so callers that pass an image
        // must pass a label too.
        DBManage.getInstance(context).checkWordIsInWordbook(word, (book, hasAddNewword) -> {
            if (fragment != null && !fragment.isAdded()) {
                return;
            }

            if (book == null) {
                return;
            }
            if (image != null) {
                if (hasAddNewword) {
                    image.setImageResource(R.drawable.library_icon_30_check);
                    textView.setText("已添加");
                    if (listener != null) {
                        listener.showDialog();
                    }
                } else {
                    image.setImageResource(R.drawable.library_icon_30_add);
                    textView.setText("生词本");
                }
            }
        }, isRefresh);
    }

    /**
     * Returns at once if the fragment is not attached. The offline hint does not stop the add. It
     * appears whenever there is no network and the preference flag (default true) is still set,
     * and it clears the flag only when dismissed.
     */
    public static void onBtnAddWordClicked(String word, Fragment fragment, ImageView image, boolean isRefresh, TextView textView, DictTipsDialogUtils.TipsDialogListener listener) {
        if (!fragment.isAdded()) {
            return;
        }
        Context activity = fragment.getActivity();
        if (!(Utils.isNetConnect(activity)) && SharedPreferencesHelper.getBoolean(activity, "add_word_offline_first_hint", true)) {
            AppleStyleDialog.ButtonStyle buttonStyle = new AppleStyleDialog.ButtonStyle();
            buttonStyle.backgroundColor = ThemeUtil.getThemeColor(activity, R.color.color_11);
            buttonStyle.textColor = ThemeUtil.getThemeColor(activity, R.color.color_10);
            AppleStyleDialog appleStyleDialog = new AppleStyleDialog.Builder(activity)
                    .setPositiveButton("好的", buttonStyle
                            , (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            }
                    )
                    .setFirstTitle("未检测到网络")
                    .setSecondTitle("离线模式下，添加生词本功能未来将会逐步下线，联网可以享受更完整功能")
                    .showHintIcon(true)
                    .setHintIconState(false)
                    .build();
            appleStyleDialog.show();
            appleStyleDialog.setOnDismissListener(dialogInterface -> {
                SharedPreferencesHelper.setBoolean(activity, "add_word_offline_first_hint", false);
            });
        }

        DBManage instance = DBManage.getInstance(activity);
        String bookName = Utils.getString(activity, "auto_save_book_name", "");
        // The saved auto-save book name is kept only if it matches a book from
        // fetchNoDeleteAndNoSystemGlossary(""); otherwise it is cleared in preferences.
        boolean isDelByMyself = true;
        ArrayList<BookBean> mAllGlossary = DBManage.getInstance(activity).fetchNoDeleteAndNoSystemGlossary("");
        for (BookBean bookBean : mAllGlossary) {
            if (bookName.equals(bookBean.getBookName())) {
                isDelByMyself = false;
            }
        }
        if (isDelByMyself) {
            Utils.saveString(activity, "auto_save_book_name", "");
            bookName = "";
        }

        // With no usable saved name and exactly one such book, that book is used without asking.
        // If the name is still empty, the dialog lets the user choose.
        if (TextUtils.isEmpty(bookName) && mAllGlossary.size() == 1) {
            bookName = mAllGlossary.get(0).getBookName();
        }
        if (TextUtils.isEmpty(bookName)) {
            showAddToBookDialog(word, image, isRefresh, fragment, textView, listener);
        } else {
            int bookId = DBManage.getInstance(activity).getBookIdFromName(bookName);
            //找不到该生词本时改用“我的生词本”
            if (bookId == Integer.MIN_VALUE) {
                String bookNameTemp = KApp.getApplication().getString(R.string.wordactivity_mybook);
                // The fallback name is also saved, so later clicks resolve to it directly.
                Utils.saveString(activity, "auto_save_book_name", bookNameTemp);
                bookId = DBManage.getInstance(activity).getBookIdFromName(bookNameTemp);
            }
            boolean hasWordInWordbook = instance.fetchNewWordExist(word, bookId);
            // The word is inserted with the "queryresult" source tag, and the icon is refreshed
            // with isRefresh forced to true so the new state is read back.
            if (!hasWordInWordbook) {
                instance.insertNewWord(word, "", "", bookId, "queryresult");
                String sucMsg = String.format(activity.getResources().getString(R.string.add_new_word_sucess), bookName);
                checkWordInWordbook(KApp.getApplication(), word, image, true, fragment, textView, listener);
                // The snackbar appears only when the "dict_tips_firstShow" preference is true. Its
                // action opens WordAddToBookDialog with isRefresh false so the word can be moved
                // to another book, then refreshes the icon.
                if (SharedPreferencesHelper.getBoolean(activity, "dict_tips_firstShow")) {
                    KSnackBar.showSnackBar(fragment.getView(), sucMsg, "修改", (View view) -> {
                        try {
                            List<String> words = new ArrayList<>(1);
                            words.add(word);
                            WordAddToBookDialog dialog = new WordAddToBookDialog(words, false, b -> {
                                checkWordInWordbook(KApp.getApplication(), word, image, true, fragment, textView, listener);
                            });
                            dialog.show(fragment.getChildFragmentManager());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
                // The add event is posted only on this direct-insert path. The dialog paths do not
                // post it from this class.
                List<String> addList = new ArrayList<>();
                addList.add(word);
                sendLiveEvent(true, addList);
            } else {
                //如果同一本生词本中有此单词，则显示确认弹框
                showAddToBookDialog(word, image, isRefresh, fragment, textView, listener);
            }
        }
    }

    private static void showAddToBookDialog(String word, ImageView image, boolean isRefresh, Fragment fragment, TextView textView, DictTipsDialogUtils.TipsDialogListener listener) {
        // The dialog works on a one-word list, and its completion callback always refreshes with
        // isRefresh true.
        List<String> words = new ArrayList<>(1);
        words.add(word);
        WordAddToBookDialog dialog = new WordAddToBookDialog(words, isRefresh, b -> {
            checkWordInWordbook(KApp.getApplication(), word, image, true, fragment, textView, listener);
        });
        dialog.show(fragment.getChildFragmentManager());
    }

    public static void sendLiveEvent(boolean isAdd, List<String> wordsList) {
        // The same bean goes to both keyed handlers. isAdd is true for additions, as the
        // direct-insert path passes.
        GlossaryStateBean glossaryStateBean = new GlossaryStateBean();
        glossaryStateBean.setState(isAdd);
        glossaryStateBean.setWords(wordsList);
        EventBusUtils.postEvent("IdentityTranslateResultTopWordHandler", glossaryStateBean);
        EventBusUtils.postEvent("BaseTranslateResultTopWordHandler", glossaryStateBean);
    }
    /**
     * Adds a word to the local word list of bookName; from keys the list as in
     * ReciteBookDiff (the same value its deleteReciteBook call uses as book id).
     */
    public static void insertWordToWordList(String word, String bookName, int from) {
        // Delegates directly to ReciteDataBase without opening a transaction, unlike the bulk
        // create methods.
        ReciteDataBase.getInstance().insertReciteWord(bookName, word, from);
    }

    /**
     * Removes a word from the local word list of bookName, keyed like insertWordToWordList.
     */
    public static void deleteWordFromWordList(String word, String bookName, int from) {
        // Delegates directly to ReciteDataBase with the same bookName and from pairing used for
        // insertion.
        ReciteDataBase.getInstance().deleteReciteWord(bookName, word, from);
    }
}
