/*
 * Template for turning a dictionary source into a glossary book in the local database: a subclass
 * supplies the parser and the per-word insert, and doCreation parses, finds or creates the book,
 * then inserts every word inside one transaction. Names get the create_glossary_system string
 * appended when it is absent, and hasRecommendGlossaryName applies the same rule, so both check
 * the same name. The listener from LocalGlossaryCreationInfo is polled for cancellation and told
 * of progress, success or failure.
 */
package com.velberia.glossary.parser;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;
import com.velberia.sqlite.DBManage;

import java.io.IOException;
import java.util.List;

/**
 * 创建词库时需先构造此类的子类
 */
public abstract class LocalGlossaryCreator<T, Source, Result extends List<T>> {

    private final DicParser<Source, Result> parser;
    private final Source source;

    /**
     * createParser runs from the base constructor, before subclass field initialisers and
     * constructor bodies, so an override must not read subclass fields; a null parser throws here.
     */
    public LocalGlossaryCreator(Source source) {
        this.source = source;
        this.parser = createParser();
        if (parser == null) {
            throw new NullPointerException("You must specify a parser to parse the dic file");
        }
    }

    /**
     * Parsing comes first, so an IOException from the parser reaches the caller with no listener
     * call, and a null info means the source is parsed and then nothing is written.
     */
    public void doCreation(LocalGlossaryCreationInfo localGlossaryCreationInfo) throws IOException {
        Result words = parser.parse(source);
        if (localGlossaryCreationInfo == null) {
            return;
        }
        String gloName = localGlossaryCreationInfo.getName();
        String gloCover = localGlossaryCreationInfo.getUrl();
        OnGlossaryCreateProcessing onGlossaryCreateProcessing = localGlossaryCreationInfo.getOnGlossaryCreateProcessing();
        boolean isNewAdd = localGlossaryCreationInfo.isNewAdd();
        // A null or empty result reports onFail and returns before any transaction is opened.
        if (words == null || words.isEmpty()) {
            if (onGlossaryCreateProcessing != null) {
                onGlossaryCreateProcessing.onFail();
            }
            return;
        }
        // Example: with the resource text written S, a name N becomes NS, while a name that
        // already contains S anywhere stays unchanged.
        if (!gloName.contains(KApp.getApplication().getResources().getString(R.string.create_glossary_system))) {
            gloName = gloName + KApp.getApplication().getResources().getString(R.string.create_glossary_system);
        }
        long currentTimeMillis = System.currentTimeMillis();
        DBManage dbManage = DBManage.getInstance(KApp.getApplication());
        // Integer.MIN_VALUE marks the id as not yet resolved for the lookup loop below.
        int bookId = Integer.MIN_VALUE;
        try {
            DBManageHelper.getInstance(KApp.getApplication())
                    .beginTransaction();
            // A deleted book with this name is reused via updateBookStatusByName; otherwise a row
            // is inserted only when no book with the name exists, so an existing book is reused in
            // that case too.
            if (dbManage.isHaveDeleteNewwordBookByName(gloName)) {
                dbManage.updateBookStatusByName(gloName);
                dbManage.saveGlossaryTopState(dbManage.getBookIdFromName(gloName));
            } else {
                if (!hasRecommendGlossaryName(gloName)) {
                    dbManage.insertNewwordBookWithBgUrl(gloName, gloCover, localGlossaryCreationInfo.getNewType());
                }
            }
            // Up to eleven lookups, with i running from 0 to 10, while the id is still
            // Integer.MIN_VALUE; if every lookup returns that value, the later calls receive it as
            // the book id.
            for (int i = 0; i <= 10 && bookId == Integer.MIN_VALUE; i++) {
                bookId = dbManage.getBookIdFromName(gloName);
            }
            if (localGlossaryCreationInfo.isSystem()) {
                dbManage.setGlossaryIsSystem(bookId);
            }
            dbManage.saveGlossaryTopState(bookId);
            for (int index = 0; index < words.size(); index++) {
                // Cancellation is checked before each word, and the cancel path returns without
                // calling onSuccess or onFail.
                if (onGlossaryCreateProcessing != null && onGlossaryCreateProcessing.isCancel()) {
                    // 取消时结束事务，未标记成功，已写入的数据回滚
                    DBManageHelper.getInstance(KApp.getApplication()).endTransaction();
                    return;
                }
                // Progress is reported at most once per 500 ms, timed from just before the
                // transaction began, and counts the words already inserted: with 101 words, index
                // 50 reports 50 / 100 = 0.5. A run that finishes within 500 ms reports no
                // progress.
                if (System.currentTimeMillis() - currentTimeMillis > 500) {
                    currentTimeMillis = System.currentTimeMillis();
                    if (onGlossaryCreateProcessing != null) {
                        onGlossaryCreateProcessing.onProgress(index / (words.size() - 1f));
                    }
                }
                // The resolved bookId is passed as the id, so the subclass inserts each word into
                // this book.
                onEachWordCreation(bookId, words.get(index), dbManage);
            }
            if (!isNewAdd) {
                dbManage.updateWordStatusFromAddToNone(bookId);
            }
            // The success mark is set before endTransaction, and onSuccess fires only after the
            // transaction has ended.
            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext())
                    .setTransactionSuccessful();
            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext())
                    .endTransaction();
            if (onGlossaryCreateProcessing != null) {
                onGlossaryCreateProcessing.onSuccess();
            }
        } catch (Exception e) {
            // Any exception inside the try deletes the book by its id as a string, ends the
            // transaction without the success mark and reports onFail; if the failure came before
            // the lookup, the id passed is Integer.MIN_VALUE.
            dbManage.deleteBookByBookId(String.valueOf(bookId));
            DBManageHelper.getInstance(KApp.getApplication().getApplicationContext())
                    .endTransaction();
            e.printStackTrace();
            if (onGlossaryCreateProcessing != null) {
                onGlossaryCreateProcessing.onFail();
            }
        }
    }

    /**
     * Can be called before creation: it appends the system suffix when missing, then asks DBManage
     * whether a book with that name exists; for a name already suffixed in doCreation, nothing is
     * appended.
     */
    public static boolean hasRecommendGlossaryName(String gloName) {
        if (!gloName.contains(KApp.getApplication().getResources().getString(R.string.create_glossary_system))) {
            gloName = gloName + KApp.getApplication().getResources().getString(R.string.create_glossary_system);
        }
        return DBManage.getInstance(KApp.getApplication())
                .isHaveNewwordBookByName(gloName);
    }

    /**
     * Called once, from the constructor, and must not return null.
     */
    protected abstract DicParser<Source, Result> createParser();

    /**
     * Called once per parsed item, in list order, inside the open transaction with the resolved
     * book id; an exception thrown here leads to the failure path in doCreation.
     */
    protected abstract void onEachWordCreation(int id, T t, DBManage dbManage);
}
