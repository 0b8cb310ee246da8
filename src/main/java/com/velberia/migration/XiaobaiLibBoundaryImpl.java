/*
 * Connects the search-engine library to the app. It hands out objects held on the application
 * object, builds signed word-lookup requests, opens word screens and adds looked-up words to word
 * books. The longest path is showAddWordDialog: it settles on a target book from a saved default
 * name and clears a name that no longer matches any book. It then inserts the word if that book
 * lacks it and sets the favorite icon; otherwise it opens a book chooser whose callback rechecks
 * the icon through checkWordInWordbook. The class has no fields.
 */
package com.velberia.migration;

import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.velberia.Application.KApp;
import com.velberia.ISearchEngineBoundary;
import com.velberia.IXiaobaiDataStore;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.BookBean;
import com.velberia.bean.CacheBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KSnackBar;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.glossary.widget.WordAddToBookDialog;
import com.velberia.interfaces.IOnWordAdded;
import com.velberia.migration.xiaobai.XiaobaiDataStoreImpl;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.TranslateModel;
import com.velberia.util.Utils;
import com.velberia.voiceengine.KVoiceEngine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class XiaobaiLibBoundaryImpl implements ISearchEngineBoundary {
    @Override
    public IXiaobaiDataStore getDataStoreImpl() {
        // A new data store is made on every call; callers that need the same one must keep it.
        return new XiaobaiDataStoreImpl();
    }

    @Override
    public String loadCache(final String word) {
        CacheBean cacheBean = new CacheBean().invoke(word);
        return cacheBean.getCache();
    }

    @Override
    public RequestCall createPostRequest(String word, int oTranFrom) {
        // The one-argument encode uses the platform default charset, and this encoded form is what
        // gets sent and signed.
        String encodedWord = URLEncoder.encode(word);

        // The map returned here is changed in place by the puts and remove below.
        final LinkedHashMap<String, String> params = com.velberia.util.Utils
                .getCommonParams(KApp.getApplication());
        params.put("list", "1");

        PostFormBuilder builder = OkHttpUtils.post().url(
                Const.SEARCH_NET_WORD_NEW_URL);

        builder.addHeader("cbAuthorization", com.velberia.util.Utils.getUserToken());

        params.put("word", encodedWord);
        params.put("key", "1000001");
        // identity is removed before signing, so it is neither covered by the signature nor sent.
        params.remove("identity");
        // tran_from is only sent when non-zero. For example, 3 becomes "3", while 0 leaves the
        // parameter out.
        if (oTranFrom != 0) {
            params.put("tran_from", String.valueOf(oTranFrom));
        }

        // Signing must come after every put and remove above, because the signature covers the
        // params as they stand at this point. signature is added only afterwards, so it is not
        // part of its own input, and anything added after this line would go unsigned.
        String signature = com.velberia.util.Utils.getSignatureWithPath(params,
                Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        builder.params(params);
        return builder.build();
    }

    @Override
    public Typeface getTypeface() {
        return KApp.getApplication().getTypeface();
    }

    @Override
    public void setListeningFromType(String listeningFormType) {
        KApp.getApplication().setListeningFromType(listeningFormType);
    }

    @Override
    public KVoiceEngine getKVoiceEngine() {
        return KApp.getApplication()._voiceEngine;
    }

    @Override
    public KSearchEngine getKSearchEngine() {
        return KApp.getApplication().getKSearchEngine();
    }

    @Override
    public String getHyperLinkWord(int index) {
        return KApp.getApplication().getHyperLinkWord(index);
    }

    @Override
    public void showAddWordDialog(final Context context, final int bookId, final String word,
                                  final String means, String attachment, final ImageButton mWordDetailViewAddFavorite ) {
        final DBManage dbManage = DBManage.getInstance(context);
        // The saved default book name, with "" passed as the fallback.
        String defaultBookName = Utils.getString(context, "auto_save_book_name", "");
        ArrayList<BookBean> allBooks = DBManage.getInstance(context).fetchNoDeleteAndNoSystemGlossary("");
        // The flag stays true when no fetched book carries the saved name, for example when the
        // book list is empty. It turns false on the first match.
        boolean defaultBookExit = true;
        for (BookBean book : allBooks) {
            if (defaultBookName.equals(book.getBookName())) {
                defaultBookExit = false;
                break;
            }
        }

        // A saved name with no matching book is erased both in storage and locally, so the next
        // call starts without it.
        if (defaultBookExit) {
            Utils.saveString(context, "auto_save_book_name", "");
            defaultBookName = "";
        }
            // With no usable name and exactly one book, that book becomes the target without
            // asking. For example, with saved name A and books [B], A is cleared and then B is
            // chosen.
            if (TextUtils.isEmpty(defaultBookName) && allBooks.size() == 1) {
                defaultBookName = allBooks.get(0).getBookName();
            }
            //----以上为新单词默认保存至单词本功能---
            if (TextUtils.isEmpty(defaultBookName)) {
                if (context instanceof FragmentActivity) {
                    final FragmentActivity activity = (FragmentActivity) context;
                    final List<String> selectedList = new ArrayList<String>(1);
                    selectedList.add(word);
                    WordAddToBookDialog wordAddToBookDialog = new WordAddToBookDialog(selectedList, false,
                            z -> checkWordInWordbook(context, selectedList.get(0), mWordDetailViewAddFavorite,false));
                    wordAddToBookDialog.show(activity.getSupportFragmentManager());
                }
                return;
            }


        int bookIdFromName = DBManage.getInstance(context).getBookIdFromName(defaultBookName);
        // Integer.MIN_VALUE marks a name with no book id. The code then falls back to the string
        // resource name, saves it as the new default and looks it up again.
        if (bookIdFromName == Integer.MIN_VALUE) {
            defaultBookName = KApp.getApplication().getString(R.string.wordactivity_mybook);
            Utils.saveString(context, "auto_save_book_name", defaultBookName);
            bookIdFromName = DBManage.getInstance(context).getBookIdFromName(defaultBookName);
        }
        //首先判断单词是否存在 然后再插入
        if (!dbManage.fetchNewWordExist(word, bookIdFromName)) {
            dbManage.insertNewWord(word, means, attachment, bookIdFromName,
                    "queryresult");

            String snakebarString = String.format(context.getResources().getString(R.string.add_new_word_sucess), defaultBookName);

            mWordDetailViewAddFavorite.setImageResource(R.drawable.library_icon_30_check);
            if (context instanceof FragmentActivity) {
                final FragmentActivity activity = (FragmentActivity) context;
                // The snackbar action opens the same chooser for this word, and any exception
                // while showing it is printed.
                KSnackBar.showSnackBar(activity.findViewById(android.R.id.content), snakebarString, "修改", view -> {
                    try {
                        final List<String> selectedList = new ArrayList<String>(1);
                        selectedList.add(word);
                        WordAddToBookDialog wordAddToBookDialog = new WordAddToBookDialog(selectedList, false,
                                z -> checkWordInWordbook(context, selectedList.get(0), mWordDetailViewAddFavorite,false));
                        wordAddToBookDialog.show(activity.getSupportFragmentManager());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } else {
            if (context instanceof FragmentActivity) {
                final FragmentActivity activity = (FragmentActivity) context;
                final List<String> selectedList = new ArrayList<String>(1);
                selectedList.add(word);
                WordAddToBookDialog wordAddToBookDialog = new WordAddToBookDialog(selectedList, false,
                        z -> checkWordInWordbook(context, selectedList.get(0), mWordDetailViewAddFavorite,false));
                wordAddToBookDialog.show(activity.getSupportFragmentManager());
            }
        }
    }

    /**
     * Being static, it needs no instance. The callback ignores a null id, skips the icon when the
     * view is null, and passes prescription on unchanged.
     */
    public static void checkWordInWordbook(final Context ctx, String mCurrentWord, final ImageView mWordDetailViewAddFavorite,final boolean prescription) {
        DBManage.getInstance(ctx).checkWordIsInWordbook(mCurrentWord,
                (id, hasInBook) -> {
                    if (id == null) {
                        return;
                    }
                    if (mWordDetailViewAddFavorite != null) {
                        if (hasInBook) {
                            mWordDetailViewAddFavorite.setImageResource(R.drawable.library_icon_30_check);
                        } else {
                            mWordDetailViewAddFavorite.setImageResource(R.drawable.library_icon_30_add);
                        }
                    }
                },prescription);
    }


    /**
     * Notifies each listener in the application's list with the word, skipping null entries.
     */
    private void updateAddIcon(String word) {

        for (IOnWordAdded wordAdded : KApp.getApplication().mOnWordAddedList) {
            if (wordAdded != null) {
                wordAdded.onWordAdded(word);
            }
        }
    }

    @Override
    public void toWordDetail(Context context, String hyperWord){
        // The click event is logged before the detail screen starts. The word travels both as the
        // event's content and as the intent's word extra.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("takewords_dialog_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn", "moredefinition")
                .eventParam("role", "your-value")
                .eventParam("content", hyperWord)
                .build());
        Intent intent = new Intent(context, WordDetailActivity.class);
        intent.putExtra("word", hyperWord);
        context.startActivity(intent);
    }

    @Override
    public HyperLinkTextView getHyperLinkTextView() {
        return KApp.getApplication().getHyperLinkTextView();
    }

    @Override
    public void saveHyperLinkTextView(HyperLinkTextView hyperLinkTextView) {
        KApp.getApplication().saveHyperLinkTextView(hyperLinkTextView);
    }

    @Override
    public HyperLinkTextView getHyperLinkTextView(Context context) {
        return KApp.getApplication().getHyperLinkTextView(context);
    }

    @Override
    public void saveHyperLinkTextView(Context context, HyperLinkTextView hyperLinkTextView) {
        KApp.getApplication().saveHyperLinkTextView(context, hyperLinkTextView);
    }

    @Override
    public String getHyperLinkOther(int index) {
        return  KApp.getApplication().getHyperLinkOther(index);
    }

    @Override
    public void asyncCheckInNote(String word){
        TranslateModel.getInstance().asyncCheckInNote(word);
    }

    @Override
    public boolean checkWordBookExists(String bookName) {
        // A null cursor counts as no book. Otherwise the cursor is closed in finally even if
        // getCount throws, and any row means the book exists.
        Cursor cursor = DBManage.getInstance(KApp.getApplication()).fetchAllNewwordBookByName(bookName);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void startTransaction(Context context, String msgId) {
        Utils.startTransaction(context,msgId);
    }

    @Override
    public boolean hyperLinkIsColor() {
        // Both hyperlink settings are read from public fields on the application object on each
        // call, so they reflect its current values.
        return KApp.getApplication().hyperLinkIsColor;
    }

    @Override
    public String hyperLinkTextViewHighlightColor() {
        return KApp.getApplication().hyperLinkTextViewHighlightColor;
    }
}
