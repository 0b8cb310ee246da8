/*
 * Gathers the user's novels from two sources, deletes downloaded books, and looks up discounts for
 * trial books. Local loading reads one serialized MyNovelBean per file in the user's purchase
 * folder. For each it checks that both the book and license files exist, checks the license for a
 * purchase only when they do, and overlays reading progress from the database. Network calls send
 * signed parameters and report through the listener interfaces. Server entries are marked for file
 * presence and purchase in the same way as local ones, so both lists can be shown side by side.
 */
package com.velberia.myNovel.model;

import android.os.Build;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.file.SDFile;
import com.velberia.myNovel.bean.MyNovelDiscountBean;
import com.velberia.myNovel.interfaces.OnDiscountLoadComplete;
import com.velberia.myNovel.interfaces.OnLoadBookDataComplete;
import com.velberia.myNovel.interfaces.OnLoadBookDataError;
import com.velberia.sqlite.DBManage;
import com.velberia.util.KCommand;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class MyNovelModelImpl implements MyNovelModel {
    private static final String TAG = "MyNovelModelImpl";

    /**
     * 加载本地电子书内容
     *
     * @param onLoadBookDataComplete
     */
    public void loadLocalContent(OnLoadBookDataComplete onLoadBookDataComplete) {
        List<MyNovelBean> listBookData = new ArrayList<>();
        try {
            // The folder is per user: Const.DICT_BUY_BOOK, then the UID, then a separator, holding
            // one saved bean file per book.
            File file = new File(Const.DICT_BUY_BOOK + Utils.getUID() + File.separator);
            String[] array = file.list();
            // list() gives null when the folder is missing or unreadable; the listener then gets
            // an empty list at once, without the sort below.
            if (array == null) {
                onLoadBookDataComplete.onComplete(listBookData);
                return;
            }
            for (String bookSavePath : array) {
                // Each entry is reopened by its name inside the same folder. A file that fails to
                // open or deserialize is only printed and skipped, so the other books still load.
                try (FileInputStream fileIn = new FileInputStream(Const.DICT_BUY_BOOK + Utils.getUID() + File.separator + bookSavePath);
                     ObjectInputStream in = new ObjectInputStream(fileIn)) {
                    MyNovelBean myNovelBean = (MyNovelBean) in.readObject();
                    checkFileExist(myNovelBean);
                    // The license is decrypted only when both files exist; otherwise isBuy keeps
                    // the value that was serialized with the bean.
                    if (myNovelBean.isExist){
                        checkIsBuy(myNovelBean);
                    }
                    // Index 0 of the progress array is the chapter and index 2 a time in seconds.
                    // Casting to long before multiplying keeps large values from overflowing int,
                    // e.g. 90 becomes 90000 ms.
                    int[] data = DBManage.getInstance(KApp.getApplication()).getEBookReadingProgress(String.valueOf(myNovelBean.bookId));
                    if (data != null) {
                        myNovelBean.chapter = data[0];
                        myNovelBean.readTime = (long) data[2] * 1000;
                    }
                    listBookData.add(myNovelBean);
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other failure drops the whole list, so the caller gets an empty list rather than
            // a partial one.
            Log.e(TAG, "Exception", e);
            listBookData.clear();
        }

        // The list is sorted by MyNovelBean's natural order on every path that reaches here,
        // including the emptied one.
        Collections.sort(listBookData);
        onLoadBookDataComplete.onComplete(listBookData);
    }

    /**
     * 判断文件是否存在
     *
     * @param myNovelBean
     */
    private void checkFileExist(MyNovelBean myNovelBean) {
        // A book counts as present only when both its ebook file and its license file are found
        // for the same id and title.
        myNovelBean.isExist = Utils.judgeEbookExist(String.valueOf(myNovelBean.bookId), myNovelBean.title) &&
                Utils.judgeLicenseExist(String.valueOf(myNovelBean.bookId), myNovelBean.title);
    }

    /**
     * 判断是否购买小说
     *
     * @param myNovelBean
     */
    private void checkIsBuy(MyNovelBean myNovelBean) {
        DecryptResult result = new DecryptResult();
        // checkdecrypt fills result in place; only its isBuy flag is read back into the bean.
        Crypto.checkdecrypt(1, Crypto.toByte(getLicenseString(myNovelBean.getEBookLicensePath())), null, 0, result);
        myNovelBean.isBuy = result.isBuy;
    }

    /**
     * 读取电子书license文件的内容
     */
    private String getLicenseString(String path) {
        return SDFile.ReadSDFileByPath(path);
    }

    /**
     * Deletes the book's files, audio and reading progress; a bought book keeps its saved entry so
     * it can be downloaded again.
     */
    @Override
    public void deleteBook(MyNovelBean bookBean) {
        bookBean.deleteBookFile();
        bookBean.deleteAudioFiles();
        DBManage.getInstance(KApp.getApplication()).deleteEBookReadingProgress(String.valueOf(bookBean.bookId));
        if (!bookBean.isBuy) {
            bookBean.deleteObjectFile();
        }
        // Cleared so code still holding this bean treats the files as gone without checking the
        // disk again.
        bookBean.isExist = false;
    }

    /**
     * The user's books on the server that are not among bookIds (the ones already on the device).
     */
    @Override
    public void loadNetData(String bookIds, final OnLoadBookDataComplete onLoadBookDataComplete, final OnLoadBookDataError onLoadBookDataError) {
        // Seconds since the epoch; the same string goes into both the timestamp parameter and the
        // signature, so they always match.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String uid = Utils.getUID();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("key", "YOUR_APP_KEY");
        params.put("timestamp", time);
        params.put("uid", uid);
        params.put("uuid", Utils.getUUID(KApp.getApplication()));
        params.put("v", KCommand.GetVersionName(KApp.getApplication()));
        params.put("sv", "android" + Build.VERSION.RELEASE);
        // The signature is built from the same key, time and uid sent in the request, plus
        // Const.AUTH_SECRET.
        params.put("signature", Utils.getMyBookSign("YOUR_APP_KEY", time, Const.AUTH_SECRET, uid));
        // Only the first page of up to ten books is requested; no further pages are fetched.
        params.put("page", "0");
        params.put("size", "10");
        params.put("mylist", bookIds);
        OkHttpUtils.get()
                .url(UrlConst.SERVICE_URL + "/yuedu/book/mine")
                .params(params)
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadBookDataError.onError();
                    }

                    @Override
                    public void onResponse(String response) {
                        List<MyNovelBean> beans = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than 1 goes to the error listener and the complete
                            // listener is not called.
                            if (jsonObject.optInt("status") != 1) {
                                onLoadBookDataError.onError();
                                return;
                            }
                            JSONObject msgObject = jsonObject.optJSONObject("message");
                            // A missing message or content is not an error; the loop runs zero
                            // times and an empty list is delivered.
                            JSONArray jsonArray = msgObject == null ? null : msgObject.optJSONArray("content");
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                // parseBook reads tbBookBasic without a null check, so an entry
                                // lacking it throws and is caught below.
                                beans.add(parseBook(jsonArray.getJSONObject(i)));
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception", e);
                            // One bad entry discards every book parsed so far, and only the error
                            // listener fires.
                            onLoadBookDataError.onError();
                            return;
                        }
                        onLoadBookDataComplete.onComplete(beans);
                    }
                });
    }

    private MyNovelBean parseBook(JSONObject object) {
        JSONObject tbBookBasic = object.optJSONObject("tbBookBasic");
        MyNovelBean bean = new MyNovelBean();
        // Amounts arrive in hundredths and are divided by 100 as doubles, e.g. 1990 becomes
        // "19.9". A missing field gives NaN, so the string is "NaN".
        bean.price = "" + tbBookBasic.optDouble("salePrice") / 100;
        bean.ageAppropriate = tbBookBasic.optString("ageAppropriate");
        bean.authorId = tbBookBasic.optString("authorId");
        bean.authorName = tbBookBasic.optString("authorName");
        // A missing bookId becomes 0.
        bean.bookId = tbBookBasic.optInt("bookId");
        bean.copyright = tbBookBasic.optString("copyright");
        bean.cover = tbBookBasic.optString("cover");
        bean.salePrice = "" + tbBookBasic.optDouble("price") / 100;
        bean.description = tbBookBasic.optString("description");
        bean.words = tbBookBasic.optString("words");
        bean.titleCh = tbBookBasic.optString("titleCh");
        bean.title = tbBookBasic.optString("title");
        bean.seriesUrl = tbBookBasic.optString("seriesUrl");
        bean.mBenefitUrl = tbBookBasic.optString("benefitUrl");
        bean.buyAddr = tbBookBasic.optString("buyAddr");
        bean.buyTitle = tbBookBasic.optString("buyTitle");
        bean.audioSize = tbBookBasic.optString("audioSize");
        bean.audioUrl = tbBookBasic.optString("audioUrl");
        bean.tryAudioSize = tbBookBasic.optString("tryAudioSize");
        bean.tryAudioUrl = tbBookBasic.optString("tryAudioUrl");
        bean.activityUrl = tbBookBasic.optString("activityUrl");
        JSONObject tbReadInfo = object.optJSONObject("tbReadInfo");
        if (tbReadInfo != null) {
            bean.score = tbReadInfo.optInt("score");
            bean.readers = tbReadInfo.optString("readers");
        }
        JSONObject tbUserBook = object.optJSONObject("tbUserBook");
        // A book counts as bought only when tbUserBook exists and its readState is 0; a missing
        // readState defaults to 1, which is not bought.
        bean.isBuy = tbUserBook != null && tbUserBook.optInt("readState", 1) == 0;
        // Uses the same id and title rule as local books, so a server book already on the device
        // shows as present.
        checkFileExist(bean);
        // Every parsed book also has its id, cover and title saved to RecentWatchingManager as a
        // side effect.
        RecentWatchingManager.saveBookInfos(bean.bookId + "", bean.cover, bean.title);
        return bean;
    }

    /**
     * The time-limited discounts of the trial books bookIds; none when the request fails.
     */
    @Override
    public void checkDiscount(String bookIds, final OnDiscountLoadComplete onDiscountLoadComplete) {
        // The common parameters must already hold timestamp and uid, since the signature below
        // reads them from the map.
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000005");
        params.put("bookIds", bookIds);
        // The signed string is key, timestamp, secret, uid and bookIds joined in that order, then
        // hashed with MD5.
        String signature = params.get("key") + params.get("timestamp") + Crypto.getKey05Secret() + params.get("uid") + bookIds;
        params.put("signature", MD5Calculator.calculateMD5(signature));
        OkHttpUtils.get()
                .url(UrlConst.SERVICE_URL + "/yuedu/book/checkDiscount")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is reported as an empty list, so callers cannot tell it
                        // apart from having no discounts.
                        onDiscountLoadComplete.onComplete(new ArrayList<MyNovelDiscountBean>());
                    }

                    @Override
                    public void onResponse(String response) {
                        List<MyNovelDiscountBean> list = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A status other than 1 or a missing data array gives an empty list.
                            JSONArray jsonArray = jsonObject.optInt("status") == 1 ? jsonObject.optJSONArray("data") : null;
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                MyNovelDiscountBean bean = new MyNovelDiscountBean();
                                bean.bookId = item.optInt("bookId");
                                bean.url = item.optString("url");
                                list.add(bean);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception", e);
                            // A parse error throws away entries already read, so the listener
                            // never gets a partial list.
                            list.clear();
                        }
                        onDiscountLoadComplete.onComplete(list);
                    }
                });
    }
}
