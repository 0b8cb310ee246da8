/*
 * Sends two kinds of error reports to the server as fire-and-forget OkHttpUtils POST requests.
 * createException posts a user's report about a word question and shows a toast on success or on
 * network failure. uploadReciteSyncError posts a sync failure message on top of the app's common
 * request parameters and gives no feedback either way. Neither method returns a result, and
 * neither callback parses the response.
 */
package com.velberia.reciteword;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上报错误工具类
 */
public final class ErrorReportHelper
{
    /**
     * Private constructor: the class only holds static helpers and is never instantiated.
     */
    private ErrorReportHelper() {
    }

    /**
     * 上报题目错误
     *
     * @param bookName            单词本名字
     * @param dicId               单词id
     * @param word                单词英文
     * @param errContent          错误描述
     * @param recite_word_book_id 词典类型
     */
    public static void createException(String bookName, int dicId, String word, String errContent, int recite_word_book_id)
    {

        // If Utils.isNull2 flags the book name, word or description, the report is dropped with no
        // request and no toast; the two ids are sent as decimal strings, so 42 becomes "42".
        if (Utils.isNull2(bookName)||Utils.isNull2(word)||Utils.isNull2(errContent)){
            return;
        }
        Map<String, String> map = new HashMap<>();

        map.put("word", word);
        map.put("dic_id", String.valueOf(dicId));
        map.put("msg", errContent);
        map.put("bookName", bookName);
        map.put("dic_type", String.valueOf(recite_word_book_id));
        OkHttpUtils.post().url(Const.RECITE_UPLOAD_EXCEPTION_URL).params(map).build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // The body is not read, so onResponse receives null and only signals that the
                // request completed.
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

                KToast.show(KApp.getApplication(), "上报失败，网络错误！");
            }

            @Override
            public void onResponse(Object o) {

                KToast.show(KApp.getApplication(), "上报成功，感谢反馈！");
            }
        });
    }

    /**
     * 上报背单词同步接口数据出错
     *
     * @param errContent 错误描述
     */
    public static void uploadReciteSyncError(String errContent)
    {
        // Unlike createException, this checks with Utils.isNull, and the outcome of the request is
        // never shown to the user.
        if (Utils.isNull(errContent)) {
            return;
        }
        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("msg", errContent);
        OkHttpUtils.post().url(Const.RECITE_SYNC_EXCEPTION_URL).params(params).build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int i) {


            }

            @Override
            public void onResponse(Object o) {


            }
        });
    }
}
