package com.velberia;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageButton;

import com.velberia.comui.HyperLinkTextView;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.voiceengine.KVoiceEngine;
import com.zhy.http.okhttp.request.RequestCall;


public interface ISearchEngineBoundary {

    /******************ebook 的相关操作*********************/
    boolean hyperLinkIsColor();

    HyperLinkTextView getHyperLinkTextView();

    String getHyperLinkWord(int howMany);

    String getHyperLinkOther(int howMany);

    void saveHyperLinkTextView(HyperLinkTextView hyperLinkTextView);

    HyperLinkTextView getHyperLinkTextView(Context context);

    void saveHyperLinkTextView(Context context, HyperLinkTextView hyperLinkTextView);

    RequestCall createPostRequest(String url, int translateWhat);

    IXiaobaiDataStore getDataStoreImpl();

    void setListeningFromType(String bookId);

    /**
     * ebook 的相关操作
     ***********************end
     */

    KSearchEngine getKSearchEngine();

    KVoiceEngine getKVoiceEngine();

    String loadCache(String url);

    Typeface getTypeface();

    /**
     * 跳转到
     * @param context
     * @param url
     */
    void startTransaction(Context context, String url);
    /**
     * 单词详情页
     * @param context
     * @param word
     */
    void toWordDetail(Context context,String word);

    /**
     * 添加单词对话框，详情页添加单词
     * @param context
     * @param requastKye
     * @param word
     * @param interpret
     * @param wordPhono
     * @param kSearchWordInImage
     */
    void showAddWordDialog(Context context, int requastKye, String word, String interpret, String wordPhono, ImageButton kSearchWordInImage);

    /**
     * 消词
     * @param word
     */
    void asyncCheckInNote(String word);

    /**
     * 当前用户是否已有该名字的单词本
     * @param bookName
     */
    boolean checkWordBookExists(String bookName);

    /**
     * The opening tag that wraps the highlighted hyperlink words of a page.
     */
    String hyperLinkTextViewHighlightColor();
}
