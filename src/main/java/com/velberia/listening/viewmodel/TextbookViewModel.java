/*
 * Fetches textbook and CET categories, book lists for a category and listening lists from signed
 * HTTP endpoints, parses the JSON replies and publishes the results through LiveData. Every loader
 * follows the same steps: build the common params, add the key, sign them against the request URL,
 * send, then parse in the callback and deliver with postValue. Listening lists also update the
 * current textbook and, for a logged-in user, are upserted into ListeningDatabase on an IO thread.
 * The CompositeDisposable tracks that background work until onCleared disposes it.
 */
package com.velberia.listening.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.google.gson.Gson;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.listening.C;
import com.velberia.listening.databases.ListeningDatabase;
import com.velberia.listening.databases.dao.ListeningListDao;
import com.velberia.listening.databases.entity.ListeningListEntry;
import com.velberia.listening.model.CurrentTextbook;
import com.velberia.listening.model.IListeningItemData;
import com.velberia.listening.model.ITextbookSelectionItemData;
import com.velberia.listening.model.TextbookCategoryData;
import com.velberia.listening.model.TextbookItemData;
import com.velberia.listening.model.TextbookSelectionData;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextbookViewModel extends AndroidViewModel {
    /**
     * Holds each IO task started by updateLocalDatabase so that onCleared can cancel any still
     * running.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Both category loaders write here, so an observer sees whichever reply arrived last; null
     * marks a network error.
     */
    private MutableLiveData<List<TextbookCategoryData>> categoryLiveData = new MutableLiveData<>();
    /**
     * Null here means a network error, or a reply whose message, data or list is missing or whose
     * list is empty.
     */
    private MutableLiveData<List<ITextbookSelectionItemData>> selectionLiveData = new MutableLiveData<>();
    /**
     * True only when the selection request returned JSON with status 1; any error or other status
     * gives false.
     */
    private MutableLiveData<Boolean> selectTextbookLiveData = new MutableLiveData<>();
    /**
     * Shared by the CET and textbook listening loaders; null marks any failure that parseListening
     * or the error callbacks detect.
     */
    private MutableLiveData<List<IListeningItemData>> listeningLiveData = new MutableLiveData<>();

    /**
     * Posted only when a listening reply's data object carries a bookid.
     */
    private MutableLiveData<CurrentTextbook> currentTextbookMutableLiveData = new MutableLiveData<>();

    public TextbookViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<CurrentTextbook> getCurrentTextbookMutableLiveData() {
        return currentTextbookMutableLiveData;
    }

    public MutableLiveData<List<IListeningItemData>> getListeningLiveData() {
        return listeningLiveData;
    }

    public MutableLiveData<Boolean> getSelectTextbookLiveData() {
        return selectTextbookLiveData;
    }

    public MutableLiveData<List<ITextbookSelectionItemData>> getSelectionLiveData() {
        return selectionLiveData;
    }

    public MutableLiveData<List<TextbookCategoryData>> getCategoryLiveData() {
        return categoryLiveData;
    }

    /**
     * The reply goes through parseCategory into categoryLiveData; the request error callback posts
     * null instead.
     */
    public void loadTextbookCategory() {
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
        params.put("key", "YOUR_APP_KEY");

        // The signature is computed over the params already in the map and the URL path, so every
        // other param must be added before this line; the signature itself is added only
        // afterwards.
        String signature = Utils.getSignatureWithPath(params, C.TEXTBOOK_CATEGORY_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        // The cache key is the MD5 of the bare URL, so this category request shares a single cache
        // entry for every user.
        OkHttpUtils.get()
                .params(params)
                .url(C.TEXTBOOK_CATEGORY_URL)
                .build()
                .cache(MD5Calculator.calculateMD5(C.TEXTBOOK_CATEGORY_URL))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        categoryLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        parseCategory(response);
                    }
                });
    }


    /**
     * Reads message.data as an array of objects with catid and catcnname; optInt gives 0 and
     * optString gives an empty string when a field is absent. A non-object array element makes
     * getJSONObject throw, and the catch then posts nothing.
     */
    private void parseCategory(String s) {
        try {
            JSONObject root = new JSONObject(s);
            JSONObject messageObj = root.optJSONObject("message");
            if (null == messageObj) return;
            JSONArray dataArr = messageObj.optJSONArray("data");
            if (null == dataArr || dataArr.length() == 0) return;
            List<TextbookCategoryData> listData = new ArrayList<>();
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject categoryObj = dataArr.getJSONObject(i);
                TextbookCategoryData categoryData = new TextbookCategoryData();
                categoryData.catid = categoryObj.optInt("catid");
                categoryData.catcnname = categoryObj.optString("catcnname");
                listData.add(categoryData);
            }
            categoryLiveData.postValue(listData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as loadTextbookCategory but against the CET URL; the result lands in the
     * same categoryLiveData and uses the same parser.
     */
    public void loadCetCategory() {
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
        params.put("key", "YOUR_APP_KEY");

        String signature = Utils.getSignatureWithPath(params, C.CET_CATEGORY_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get()
                .params(params)
                .url(C.CET_CATEGORY_URL)
                .build()
                .cache(MD5Calculator.calculateMD5(C.CET_CATEGORY_URL))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        categoryLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        parseCategory(response);
                    }
                });
    }

    /**
     * Lists the books of one category; catid joins the params before signing, so it is covered by
     * the signature.
     */
    public void loadTextbooksByCatId(int catId) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
        params.put("catid", String.valueOf(catId));
        params.put("key", "YOUR_APP_KEY");

        String signature = Utils.getSignatureWithPath(params, C.TEXTBOOKS_BY_CAT_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        // The cache key is the MD5 of URL + catId + UID, giving one entry per category and user;
        // for catId 7 the hashed string is the URL followed by "7" and then the UID.
        OkHttpUtils.get()
                .url(C.TEXTBOOKS_BY_CAT_URL)
                .params(params)
                .build()
                .cache(MD5Calculator.calculateMD5(C.TEXTBOOKS_BY_CAT_URL + catId + Utils.getUID()))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        selectionLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        // parseSelectionList can return null, and that null is posted as is.
                        List<ITextbookSelectionItemData> listData = parseSelectionList(response);
                        selectionLiveData.postValue(listData);
                    }
                });
    }

    /**
     * Walks message.data.list; a missing level or an empty list returns null, while elements that
     * are not objects are skipped. Any JSONException also ends in null.
     */
    private List<ITextbookSelectionItemData> parseSelectionList(String s) {
        try {
            JSONObject rootObj = new JSONObject(s);
            JSONObject messageObj = rootObj.optJSONObject("message");
            if (null == messageObj) return null;
            JSONObject dataObj = messageObj.optJSONObject("data");
            if (null == dataObj) return null;
            JSONArray selectionList = dataObj.optJSONArray("list");
            if (null == selectionList || selectionList.length() == 0) return null;
            List<ITextbookSelectionItemData> listData = new ArrayList<>();
            for (int i = 0; i < selectionList.length(); i++) {
                JSONObject jsonObject = selectionList.optJSONObject(i);
                if (null == jsonObject) continue;
                TextbookSelectionData selectionData = new TextbookSelectionData();
                selectionData.setBookId(jsonObject.optInt("bookid"));
                selectionData.setBookName(jsonObject.optString("bookname"));
                selectionData.setCatId(jsonObject.optInt("catid"));
                // The server's views count is stored as the join count and countArticle as the
                // media count.
                selectionData.setJoinCount(jsonObject.optInt("views"));
                selectionData.setMediaCount(jsonObject.optInt("countArticle"));
                selectionData.setCover(jsonObject.optString("picUrl"));
                selectionData.setSource(jsonObject.optString("source"));
                selectionData.setCountDetail(jsonObject.optString("countDetail"));

                listData.add(selectionData);
            }
            return listData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a signed POST with bookid and reports the outcome through selectTextbookLiveData;
     * unlike the loaders, it sets no cache key.
     */
    public void selectOneTextbook(int bookId) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
        params.put("bookid", String.valueOf(bookId));
        params.put("key", "YOUR_APP_KEY");

        String signature = Utils.getSignatureWithPath(params, C.TEXTBOOK_SELECT_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.post()
                .params(params)
                .url(C.TEXTBOOK_SELECT_URL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        selectTextbookLiveData.postValue(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        JSONObject rootObj = null;
                        try {
                            rootObj = new JSONObject(response);
                            // optInt yields 0 when status is absent, which falls into the false
                            // branch.
                            int status = rootObj.optInt("status");
                            if (status == 1) {
                                selectTextbookLiveData.postValue(true);
                            } else {
                                selectTextbookLiveData.postValue(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            selectTextbookLiveData.postValue(false);
                        }
                    }
                });
    }

    /**
     * Loads the CET listening list of one category; its cache key hashes URL + UID + catId, the
     * reverse order of loadTextbooksByCatId.
     */
    public void loadCetListByCatId(int catId) {
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
        params.put("catid", String.valueOf(catId));
        params.put("key", "YOUR_APP_KEY");

        String signature = Utils.getSignatureWithPath(params, C.CET_LIST_BY_CAT_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get()
                .url(C.CET_LIST_BY_CAT_URL)
                .params(params)
                .build()
                .cache(MD5Calculator.calculateMD5(C.CET_LIST_BY_CAT_URL + Utils.getUID() + catId))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listeningLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        parseListening(response, IListeningItemData.Type.CET);
                    }
                });
    }

    /**
     * Sends no catid, only the common params and key, so the list returned depends on what those
     * params identify; the cache key hashes URL + UID, one entry per user.
     */
    public void loadListeningListOnRecentTextbook() {
        LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());

        params.put("key", "YOUR_APP_KEY");

        String signature = Utils.getSignatureWithPath(params, C.TEXTBOOK_LISTENING_LIST_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get()
                .url(C.TEXTBOOK_LISTENING_LIST_URL)
                .params(params)
                .build()
                .cache(MD5Calculator.calculateMD5(C.TEXTBOOK_LISTENING_LIST_URL + Utils.getUID()))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listeningLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        parseListening(response, IListeningItemData.Type.TEXTBOOK);
                    }
                });
    }

    /**
     * Posts null when status is not 1, or when message, data or list is missing; on success it
     * builds TextbookItemData items tagged with the given source type. The success path also
     * publishes the current textbook and upserts the items into the local database.
     */
    private void parseListening(String s, IListeningItemData.Type from) {
        try {
            JSONObject rootObj = new JSONObject(s);
            int status = rootObj.optInt("status");
            if (status != 1) {
                listeningLiveData.postValue(null);
                return;
            }
            JSONObject messageObj = rootObj.optJSONObject("message");
            if (null == messageObj) {
                listeningLiveData.postValue(null);
                return;
            }
            JSONObject dataObj = messageObj.optJSONObject("data");
            if (null == dataObj) {
                listeningLiveData.postValue(null);
                return;
            }

            // has() rather than opt is used, so a reply without bookid leaves
            // currentTextbookMutableLiveData untouched instead of posting a book with id 0.
            if (dataObj.has("bookid")) {
                CurrentTextbook currentTextbook = new CurrentTextbook();
                currentTextbook.bookId = dataObj.optInt("bookid");
                currentTextbook.bookName = dataObj.optString("bookcnname");
                currentTextbookMutableLiveData.postValue(currentTextbook);
            }

            JSONArray listArr = dataObj.optJSONArray("list");
            if (null == listArr) {
                listeningLiveData.postValue(null);
                return;
            }
            List<IListeningItemData> listening = new ArrayList<>();
            // One Gson and one name generator are reused for every element of the list.
            Gson gson = new Gson();
            Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
            // A data object without "list" posts null above, like the other missing levels.
            for (int i = 0; i < listArr.length(); i++) {
                JSONObject jsonObject = listArr.optJSONObject(i);
                TextbookItemData itemData = gson.fromJson(jsonObject.toString(), TextbookItemData.class);
                // An item counts as cached when a file named by the MD5-based name of its zip URL
                // exists under the textbook cache directory.
                File file = new File(C.TEXTBOOK_CACHE_PATH, md5FileNameGenerator.generate(itemData.getZipUrl()));
                // The source type passed in is stamped on each item, since updateLocalDatabase
                // maps it to the stored type code.
                itemData.setType(from);
                itemData.setCached(file.exists());
                listening.add(itemData);
            }

            // Only schedules the database work; the post below does not wait for it.
            updateLocalDatabase(listening);

            listeningLiveData.postValue(listening);
        } catch (JSONException e) {
            e.printStackTrace();
            listeningLiveData.postValue(null);
        }
    }

    /**
     * Does nothing for a user who is not logged in. Otherwise it inserts or updates one row per
     * item, keyed by type code, item id, outer id and UID.
     */
    private void updateLocalDatabase(final List<IListeningItemData> itemDataList) {
        if (!BaseUtils.isLogin(getApplication())) {
            return;
        }
        // Runs off the calling thread; the returned Disposable goes into compositeDisposable so
        // onCleared can stop it.
        Disposable disposable = PowerThreadPool.ioThread(() -> {
            ListeningListDao listeningListDao = ListeningDatabase.getInstance(getApplication()).listeningListDao();
            for (final IListeningItemData itemData : itemDataList) {
                // CET is stored as 0 and TEXTBOOK as 1; items of any other type keep -1 and are
                // skipped.
                int fromTypeInt = -1;
                if (itemData.getFromType() == IListeningItemData.Type.CET) {
                    fromTypeInt = 0;
                } else if (itemData.getFromType() == IListeningItemData.Type.TEXTBOOK) {
                    fromTypeInt = 1;
                }
                if (fromTypeInt == -1) continue;
                // The UID is read again for every item and written into new rows, so rows are
                // separated per user.
                String uid = Utils.getUID();
                ListeningListEntry existEntry = listeningListDao.queryOneItem(fromTypeInt, itemData.getId(), itemData.getOuterId(), uid);
                if (null != existEntry) {
                    // For an existing row only the progress percent changes; title, section id and
                    // outer id keep their stored values.
                    existEntry.percent = itemData.learningProgress();
                    listeningListDao.updateOneItem(existEntry);
                } else {
                    // New rows copy id, outer id, title, type code, progress and UID from the
                    // item.
                    ListeningListEntry entry = new ListeningListEntry();
                    entry.sectionId = itemData.getId();
                    entry.outerId = itemData.getOuterId();
                    entry.title = itemData.getTitle();
                    entry.type = fromTypeInt;
                    entry.percent = itemData.learningProgress();
                    entry.uid = uid;

                    listeningListDao.insertOneItem(entry);
                }
            }
        });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The isDisposed check skips a second dispose; after disposal, tasks added to the
        // container are cancelled straight away.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
