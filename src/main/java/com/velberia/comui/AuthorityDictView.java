/*
 * Shows one word book as a list row (cover, name, counts, source and a status button) and drives
 * what that button does. addData parses a JSON description, fills the views and syncs the stored
 * join count. It then styles the button through changSate in glossary mode or changSateForNewWord
 * in new-word mode. Tapping "添加" opens a progress dialog and addTaskToDownload fetches the book
 * file; a background thread then builds a glossary or a recite book, and its callbacks post
 * progress and outcome back through mHandler. In new-word mode the study action goes through
 * showSettingDialog and a simulated loading dialog before the plan screen opens. isStop,
 * downloadProgress and reciteWordBookModel are shared by the click handlers and the background
 * callbacks.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.glossary.GlossaryBrowserActivity;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.glossary.interfaces.DownLoadInterface;
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;
import com.velberia.glossary.parser.CategoryGlossaryCreator;
import com.velberia.glossary.parser.DefaultGlossaryCreator;
import com.velberia.glossary.parser.LocalGlossaryCreationInfo;
import com.velberia.glossary.parser.LocalGlossaryCreator;
import com.velberia.mvpfornewlearnword.activity.NewWordMyPlanMainActivity;
import com.velberia.mvpfornewlearnword.bean.FromNewWordBean;
import com.velberia.mvpfornewlearnword.fragment.plandialog.EnsureWordNumberDialog;
import com.velberia.mvpfornewlearnword.fragment.plandialog.LoadingPlanProgressDialog;
import com.velberia.mvpfornewlearnword.presenter.MainPlanActivityPresenter;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The button listener is only set inside addData, so a row does nothing on tap until addData has
 * run.
 */
public class AuthorityDictView extends LinearLayout {
    private ImageView image;
    private TextView dictNameTextView;
    private TextView wordCountTv;
    /**
     * Public so callers can reach the button. Within this class its look is changed only by
     * changSate and changSateForNewWord, and the click handler branches on the label those methods
     * set.
     */
    public StylableRelativeLayoutWithLine statusBt;
    private ImageView statusIm;
    private TextView statusTv;
    /**
     * A new dialog is built on each "添加" tap. The download and creation callbacks check it for
     * null before updating it.
     */
    private AuthorityDictDownloadProgressDialog downloadProgress;
    private int dictId;
    /**
     * Cancel flag. It is cleared when a download starts or restarts and set by the "取消添加" button.
     * The glossary creators poll it through isCancel() on the background thread.
     */
    private boolean isStop = false;
    /**
     * Bound to the thread that constructs the view. Progress, success and failure updates from the
     * creation thread are posted here as Runnables, so views are not touched from the worker
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Maps the download URL to a cache file name, so repeated downloads of one URL look for the
     * same partial file when resuming.
     */
    private Md5FileNameGenerator cacheFileNameGenerator = new Md5FileNameGenerator();
    private DownLoadInterface mDownLoadInterface;
    /**
     * Row index handed back to mDownLoadInterface.dictClick together with dictId.
     */
    private int postion;
    // 点击跳转新词本进行的操作
    EnsureWordNumberDialog ensureWordNumberDialog;
    /**
     * Read from the JSON. When true, tapping "添加" never starts a download; the tap falls through
     * to the study branch instead.
     */
    private boolean isFromMyplan = false;
    // 记录新词本进行的各种状态
    ReciteWordBookModel reciteWordBookModel;
    private String bookname;
    /**
     * Book source type from the JSON. It is passed as typeFrom to creation and as the
     * newReciteBookFromType extra.
     */
    int type;
    private int fromTabId;
    private String fromTabName;
    /**
     * Join count from the JSON. It is written back to the database when the stored value differs,
     * and is carried in fromNewWordBean.
     */
    int joinCount;
    /**
     * Filled field by field in addData and passed to addTaskToDownload. That method reads the tag
     * id, tag name and join count from it, and createGlossaryForRecite reads its book-from value.
     */
    private FromNewWordBean fromNewWordBean = new FromNewWordBean();
    TextView master_percentage;
    TextView from_book;
    String bookFrom;
    private int bookFromTagId;
    private String bookFromTagName;

    public AuthorityDictView(Context context) {
        super(context);
        initView(context);
    }

    public AuthorityDictView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the compact layout when the host context is Main and the list layout otherwise,
     * then caches the child views. The same Main check later picks the button padding.
     */
    private void initView(Context context) {
        if (context instanceof Main) {
            addView(View.inflate(getContext(), R.layout.authority_dict_item_layout, null));
        } else {
            addView(View.inflate(getContext(), R.layout.authority_dict_item_layout_list, null));
        }
        image = (ImageView) findViewById(R.id.image);
        dictNameTextView = (TextView) findViewById(R.id.dictName);
        wordCountTv = (TextView) findViewById(R.id.wordCountTv);
        statusBt = (StylableRelativeLayoutWithLine) findViewById(R.id.statusBt);
        statusIm = (ImageView) findViewById(R.id.statusIm);
        statusTv = (TextView) findViewById(R.id.statusTv);
        master_percentage = (TextView) findViewById(R.id.master_percentage);
        from_book = (TextView) findViewById(R.id.from_book);
    }

    /**
     * Stores the callback and row index, then defers to the two-argument overload. Callers of that
     * overload may leave mDownLoadInterface null, and every use checks for that.
     */
    public void addData(String json, DownLoadInterface mDownLoadInterface, int postion, boolean isfromNewWord) {
        this.mDownLoadInterface = mDownLoadInterface;
        this.postion = postion;
        addData(json, isfromNewWord);
    }

    /**
     * isfromNewWord selects the mode. False checks for a downloaded glossary by name; true checks
     * the recite book by name and id and, for plan rows, shows mastery. Any exception, bad JSON
     * included, is printed and leaves the row partly filled.
     */
    public void addData(String json, boolean isfromNewWord) {
        try {
            statusBt.setVisibility(VISIBLE);
            JSONObject jsonObject = new JSONObject(json);
            dictId = jsonObject.optInt("classId");
            isFromMyplan = jsonObject.optBoolean("isFromMyplan");
            dictNameTextView.setText(jsonObject.optString("name"));
            fromTabId = jsonObject.optInt("newReciteFromTabId");
            fromTabName = jsonObject.optString("newReciteFromTabName");
            bookname = dictNameTextView.getText().toString();
            joinCount = jsonObject.optInt("joinCount");
            fromNewWordBean.setFromTabId(fromTabId);
            fromNewWordBean.setFromTabName(fromTabName);
            fromNewWordBean.setJoinCount(joinCount);
            bookFrom = jsonObject.optString("from");
            bookFromTagId = jsonObject.optInt("tagId");
            // The tag id maps to a label through getCheckTagName. A missing key gives 0 from
            // optInt, which maps to the default label.
            bookFromTagName = getCheckTagName(bookFromTagId);
            fromNewWordBean.setBookFromTagid(bookFromTagId);
            fromNewWordBean.setBookFromTagName(bookFromTagName);
            fromNewWordBean.setBookFrom(bookFrom);
            // Chooses the parser in createRecommendGlossary: 1 selects the category creator and 0
            // the default one.
            final int newType = jsonObject.optInt("newType");
            String url = jsonObject.optString("downLoadUrl");
            type = jsonObject.optInt("type");
            //初始化新词本页面的是否进行过设置
            this.reciteWordBookModel = presenter.initdataForDB(this.bookname, dictId, time, false,false);
            //sqlite数据库更新joinCount——保证数据同步
            if(reciteWordBookModel != null && reciteWordBookModel.getJoinCount() != joinCount){
                // Runs only when a stored book exists and its join count differs from the JSON.
                // For example, stored 120 and JSON 125 writes 125, so the database follows the
                // server value.
                ReciteDataBase.getInstance().updateReciteBookJoinCount(bookname, dictId,joinCount);
            }

            // Wrapped on its own so that an image failure is printed and the rest of the row is
            // still filled.
            try {
                ImageLoaderUtils.loadImageWithRoundedCorners(image,jsonObject.optString("image"),4,R.drawable.newword_book_default_bg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Large image passed as the cover when the glossary is created.
            final String dictImageUrl = jsonObject.optString("bigImage");
            wordCountTv.setText(getContext().getString(R.string.authority_dict_word_count, jsonObject.optString("wordCount") + " ",jsonObject.optString("joinCount")));
            String nowWordName = jsonObject.optString("name");
            if(!isfromNewWord) {
                // In glossary mode the downloaded state depends only on the name lookup: present
                // gives state 2 ("立即学习"), absent gives state 1 ("添加").
                boolean hadDownLoad = GlossaryUtils.hasRecommendGlossaryName(nowWordName);
                changSate(hadDownLoad ? 2 : 1, 0);
                wordCountTv.setText(getContext().getString(R.string.authority_dict_word_count, jsonObject.optString("wordCount") + " ",jsonObject.optString("joinCount")));
            }else {
                // In new-word mode presence is checked by both name and id.
                boolean hadDownLoad = GlossaryUtils.hasNewLearnWord(nowWordName,dictId);
                if (isFromMyplan){
                    // A null presenter is recreated here, and a missing model is then initialised
                    // with both flags true, the same call that showSettingDialog makes.
                    if(presenter == null){
                        presenter = new MainPlanActivityPresenter();
                    }
                    if(reciteWordBookModel == null){
                        reciteWordBookModel = presenter.initdataForDB(this.bookname, dictId, time, true,true);
                    }

                    master_percentage.setVisibility(VISIBLE);
                    DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    // Computed as masterCount / wordCount * 100. For 1 of 400 words mastered this
                    // gives 0.25, shown as "0.25".
                    int masterCount = presenter.getTitleCount(this.bookname, dictId, 1);
                    float wordCount = (float) masterCount/(float) reciteWordBookModel.getWordCount()*100f;
                    String answer = decimalFormat.format(wordCount);
                    // With zero mastered words the text reads "0.0" rather than the pattern's
                    // "0.00".
                    if(masterCount == 0){
                        answer = "0.0";
                    }
                    master_percentage.setText(getContext().getString(R.string.new_word_master)+answer+"%");
                    long timeMillis = System.currentTimeMillis();
                    // Reads a fresh copy of the book from the database to get its state, instead
                    // of using the model loaded earlier. State 0 means the plan has never been set
                    // up.
                    ReciteWordBookModel reciteBook = ReciteDataBase.getInstance().getReciteBook(bookname, dictId, timeMillis,false,false);
                    int state = reciteBook.getState();
                    if (state == 0){
                        changSateForNewWord(1, 0);
                        // A book without a plan shows 0.0 % mastery whatever answer was computed
                        // above.
                        wordCountTv.setText(getContext().getString(R.string.new_word_number) + " " + jsonObject.optString("wordCount") + getContext().getString(R.string.new_word_mastery) + 0.0 + " %");
                    }else {   //进行过设置的话
                        changSateForNewWord(2,0);
                        // Same lookup as masterCount; a zero count again forces "0.0".
                        int count = presenter.getTitleCount(this.bookname, dictId, 1);
                        if(count == 0){
                            answer = "0.0";
                        }
                        wordCountTv.setText(getContext().getString(R.string.new_word_number) + " " + jsonObject.optString("wordCount") + getContext().getString(R.string.new_word_mastery) + answer + " %");
                    }
                }else {
                    // Outside the plan list, a stored model gives state 2, and for type 1 the
                    // count text gets a 0.0 % mastery suffix.
                    if(reciteWordBookModel != null) {
                        changSateForNewWord(2, 0);
                        if (type == 1) {
                            wordCountTv.setText(getContext().getString(R.string.new_word_number) + " " + jsonObject.optString("wordCount") + getContext().getString(R.string.new_word_mastery) + 0.0 + " %");
                        }
                    }else {
                        changSateForNewWord(1,0);
                    }
                    // Whatever was set just above, the label ends up decided by hadDownLoad: 2
                    // when the book is present locally, 1 otherwise.
                    changSateForNewWord(hadDownLoad ? 2 : 1, 0);
                }
                from_book.setVisibility(VISIBLE);
                // The source label is shown only in new-word mode.
                from_book.setText(getContext().getString(R.string.new_word_from) + bookFrom);
            }

            // The branch is chosen by the button's current label text. The labels set in changSate
            // and changSateForNewWord and the comparisons here must stay in step.
            statusBt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加到库下载词典并且添加到单词本
                    if("添加".equals(statusTv.getText()) && !isFromMyplan) {
                        isStop = false;
                        // The negative button's action depends on its current text, which the
                        // dialog changes through setState and changButtonState as the download
                        // moves on.
                        downloadProgress = new AuthorityDictDownloadProgressDialog.Builder(getContext())
                                .setTitle(jsonObject.optString("name"))
                                .setNegativeButtonClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v instanceof StylableButton) {
                                            StylableButton bt = (StylableButton) v;
                                            if ("取消添加".equals(bt.getText())) {
                                                // Cancels the request tagged with this URL and
                                                // raises isStop, so a creator already running can
                                                // stop through isCancel.
                                                OkHttpUtils.getInstance().cancelTag(url);
                                                isStop = true;
                                                downloadProgress.dismiss();
                                            } else if ("重新添加".equals(bt.getText())) {
                                                isStop = false;
                                                // Restart clears isStop, starts the same download
                                                // again (with a Range header if a partial file
                                                // exists) and resets the dialog buttons.
                                                addTaskToDownload(url, jsonObject.optString("name"), dictId, dictImageUrl, isfromNewWord, type, fromNewWordBean,newType);
                                                downloadProgress.changButtonState(0,isfromNewWord);
                                            } else if("立即学习".equals(bt.getText())){
                                                // Glossaries are stored under the book name plus the
                                                // create_glossary_system suffix, so the lookup
                                                // appends it. If nothing matches, the dialog stays
                                                // open and nothing starts.
                                                String nowName = jsonObject.optString("name")+KApp.getApplication().getResources().getString(R.string.create_glossary_system);
                                                Intent intentx = new Intent(getContext(), GlossaryBrowserActivity.class);
                                                ArrayList<BookBean> list = DBManage.getInstance(getContext()).fetchNoDeleteGlossary(Utils.getUID(),nowName);
                                                if(list != null && list.size()>0){
                                                    intentx.putExtra("bookbean",list.get(0));
                                                    getContext().startActivity(intentx);
                                                    downloadProgress.dismiss();
                                                }

                                            }else if("立即生成计划".equals(bt.getText())){
                                                String name = jsonObject.optString("name");
                                                String question= KApp.getApplication().getResources().getString(R.string.create_glossary_system);
                                                // Opens plan settings as a first setup, which leads
                                                // on to the loading dialog, then closes the download
                                                // dialog.
                                                showSettingDialog(true,false);
                                                downloadProgress.dismiss();
                                            }
                                        }
                                    }
                                })
                                .show();
                        if(!isFromMyplan) {
                            addTaskToDownload(url, jsonObject.optString("name"), dictId, dictImageUrl, isfromNewWord, type, fromNewWordBean,newType);
                        }
                        // Records in preferences that the add action was used.
                        SharedPreferencesHelper.setBoolean(getContext(), Const.FIRST_SHOW_AUTHORITH_DICT, true);
                        if (mDownLoadInterface != null) {
                            // Reports the row index and book id, then a statistics key for the add
                            // press.
                            mDownLoadInterface.dictClick(postion, dictId);
                            mDownLoadInterface.dictClickStatic("VocabularyNBHome_Dicts_AllPress");
                        }
                    }else{   //立即学习打开词典
                        // Opens the browser even when no glossary matches; in that case no
                        // bookbean extra is attached.
                        if(!isfromNewWord) {
                            String name = jsonObject.optString("name") + KApp.getApplication().getResources().getString(R.string.create_glossary_system);
                            Intent intent = new Intent(getContext(), GlossaryBrowserActivity.class);
                            ArrayList<BookBean> list = DBManage.getInstance(getContext()).fetchNoDeleteGlossary(Utils.getUID(), name);
                            if (list != null && list.size() > 0) {
                                intent.putExtra("bookbean", list.get(0));
                            }
                            getContext().startActivity(intent);
                            if (mDownLoadInterface != null) {
                                mDownLoadInterface.dictClickStatic("VocabularyNBHome_DictStudyNow_Press");
                            }
                        }else {
                            // State 0 means the plan was never configured, so the settings dialog
                            // comes first. Otherwise the plan screen opens directly with the name,
                            // id and source type.
                            int state = reciteWordBookModel.getState();
                            if (state == 0){
                                //从未进行过设置
                                showSettingDialog(true,false);
                            }else {
                                //进行过设置直接跳去刷词
                                Intent intent = new Intent(getContext(), NewWordMyPlanMainActivity.class);
                                intent.putExtra("newReciteBookName",bookname);
                                intent.putExtra("newReciteBookId",dictId);
                                intent.putExtra("newReciteBookFromType",type);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glossary-mode styles. State 1 is "添加" with a fill of theme color_11 at alpha 0x19 (25 of
     * 255, about 10%). State 2 is "立即学习" with a transparent fill and a full-colour stroke. State 3
     * is "下载中N%..." with a stroke at alpha 0x7d (125 of 255, about half). Any other value changes
     * nothing.
     */
    private void changSate(int sate, int progress) {
        if (sate == 1) {
            int color = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            int colors = Color.argb(0x19, Color.red(color), Color.green(color), Color.blue(color));
            statusBt.setSolidColor(colors);
            statusBt.setStrokeColor(colors);
            if(getContext() instanceof Main) {
                // Horizontal padding depends on the host: 23.5 dp under Main and 30 dp elsewhere.
                // Top and bottom padding are kept.
                statusBt.setPadding(Utils.dip2px(getContext(), 23.5f), statusBt.getPaddingTop(), Utils.dip2px(getContext(), 23.5f), statusBt.getPaddingBottom());
            }else{
                statusBt.setPadding(Utils.dip2px(getContext(), 30f), statusBt.getPaddingTop(), Utils.dip2px(getContext(), 30f), statusBt.getPaddingBottom());
            }
            statusIm.setVisibility(VISIBLE);
            statusTv.setText("添加");
            statusTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        } else if (sate == 2) {
            int color = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(color);
            if(getContext() instanceof Main) {
                // The study label is longer, so its padding is narrower: 17.5 dp under Main and
                // 24.5 dp elsewhere.
                statusBt.setPadding(Utils.dip2px(getContext(), 17.5f), statusBt.getPaddingTop(), Utils.dip2px(getContext(), 17.5f), statusBt.getPaddingBottom());
            }else{
                statusBt.setPadding(Utils.dip2px(getContext(), 24.5f), statusBt.getPaddingTop(), Utils.dip2px(getContext(), 24.5f), statusBt.getPaddingBottom());

            }
            statusIm.setVisibility(GONE);
            statusTv.setText("立即学习");
            statusTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        } else if (sate == 3) {
            int color = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            int colors = Color.argb(0x7d, Color.red(color), Color.green(color), Color.blue(color));
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(colors);
            statusIm.setVisibility(GONE);
            statusTv.setText("下载中" + progress + "%...");
            statusTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        }
    }

    /**
     * New-word styles follow the same numbering but use a color_7 stroke and color_3 text. State 1
     * is "添加" and state 2 is "开始学习". Because the click handler only tests for "添加", a "开始学习" tap
     * takes the study branch.
     */
    private void changSateForNewWord(int sate, int progress) {
        if (sate == 1) {
            int i = ThemeUtil.getThemeColor(getContext(), R.color.color_7);
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(i);
            if(getContext() instanceof Main) {
                statusBt.setPadding(Utils.dip2px(getContext(), 23.5f), statusBt.getPaddingTop(), Utils.dip2px(getContext(), 23.5f), statusBt.getPaddingBottom());
            }else{
                statusBt.setPadding(Utils.dip2px(getContext(), 30f), statusBt.getPaddingTop(), Utils.dip2px(getContext(), 30f), statusBt.getPaddingBottom());
            }
            statusIm.setVisibility(VISIBLE);
            // The plus icon is set explicitly here; changSate leaves the icon as inflated.
            statusIm.setImageDrawable(getResources().getDrawable(R.drawable.add_icon_plus));
            statusTv.setText("添加");
            statusTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
        } else if (sate == 2) {
            int i = ThemeUtil.getThemeColor(getContext(), R.color.color_7);
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(i);
            if(getContext() instanceof Main) {
                statusBt.setPadding(Utils.dip2px(getContext(), 17.5f), statusBt.getPaddingTop(), Utils.dip2px(getContext(), 17.5f), statusBt.getPaddingBottom());
            }else{
                statusBt.setPadding(Utils.dip2px(getContext(), 24.5f), statusBt.getPaddingTop(), Utils.dip2px(getContext(), 24.5f), statusBt.getPaddingBottom());

            }
            statusIm.setVisibility(GONE);
            statusTv.setText("开始学习");
            statusTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
        } else if (sate == 3) {
            int i = ThemeUtil.getThemeColor(getContext(), R.color.color_7);
            int colors = Color.argb(0x7d, Color.red(i), Color.green(i), Color.blue(i));
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(colors);
            statusIm.setVisibility(GONE);
            statusTv.setText("下载中" + progress + "%...");
            statusTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
        }
    }

    /**
     * Downloads the book file. If a partial download of this URL already exists in APK_DIRECTORY,
     * a Range header asks for the rest, for example 2048 bytes on disk gives "bytes=2048-".
     */
    private void addTaskToDownload(final String url, final String dictName, final int bookId, final String imageUrl, final boolean isfromNewWord, final int typeFrom, final FromNewWordBean fromNewWordBean, final int newType) {
        // The partial file name comes from the URL through the generator plus the ".powerword_apk"
        // suffix, the same name handed to the callback below.
        File file = new File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url) + ".powerword_apk");
        String range=null;
        if (file.exists()) {
            range = "bytes=" + file.length() + "-";
        }
        Map<String, String> headers1 = new HashMap<>();
        // Without an existing file the header map stays empty and the whole file is requested.
        if (!TextUtils.isEmpty(range)) {
            headers1.put("Range", range);
        }

        // The request is tagged with its own URL so that the cancel button can cancel it with the
        // same tag.
        OkHttpUtils.get().url(url).tag(url).headers(headers1).build().execute(
                new FileResumeCallBack(Const.APK_DIRECTORY,cacheFileNameGenerator.generate(url) + ".powerword_apk") {
                    @Override
                    public void inProgress(float progress, long total) {
                        if (downloadProgress != null) {
                            // The download fills the first tenth of the dialog's 0–100 scale:
                            // (int)(progress * 10), so a progress of 0.5 shows 5. Glossary
                            // creation fills the rest.
                            downloadProgress.setProgress((int) (progress * 10));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (downloadProgress != null) {
                            // State 1 is the failure state used on every error path in this class.
                            downloadProgress.setState(1,isfromNewWord);
                        }
                    }

                    @Override
                    public void onResponse(File response) {
                        // The finished file is renamed to the hashed name without the suffix. Once
                        // renamed, a later download of this URL finds no partial file and starts
                        // from byte 0.
                        final File reFile = new File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url));
                        response.renameTo(reFile);
                        // Parsing runs on a new thread, and its callbacks reach the views through
                        // mHandler.
                        new Thread() {
                            @Override
                            public void run() {
                                createRecommendGlossary(reFile, dictName, bookId, url, imageUrl,isfromNewWord,typeFrom,fromNewWordBean.getBookFromTagid(),fromNewWordBean.getBookFromTagName(),fromNewWordBean.getJoinCount(),newType);
                            }
                        }.start();
                    }
                });
    }

    /**
     * New-word books go to the line-based recite builder. Other books are parsed by a
     * LocalGlossaryCreator chosen by newType.
     */
    private void createRecommendGlossary(File file, final String dictName, final int bookId, final String url, final String imageUrl, final boolean isfromNewWord, final int typeFrom, final int bookFromTagId, final String bookFromTagName, final int joinCount, final int newType) {
        if (isfromNewWord){
            createGlossaryForRecite(file, dictName, bookId,url, imageUrl,typeFrom,bookFromTagId,bookFromTagName,joinCount);
        }else {
            OnGlossaryCreateProcessing onGlossaryCreateProcessing = new OnGlossaryCreateProcessing() {
                @Override
                public void onProgress(final float progress) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadProgress != null) {
                                // (int)(progress * 90) + 10 maps creation progress onto 10–100, so
                                // a progress of 0.5 shows 55.
                                downloadProgress.setProgress((int) (progress * 90) + 10);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the handler's thread and checks that the glossary was really
                            // stored before reporting success.
                            DBManage dbmanage = DBManage.getInstance(KApp.getApplication());
                            boolean hadDownLoad = GlossaryUtils.hasRecommendGlossaryName(dictName);
                            String nowName = dictName;
                            // The suffix is appended only when the name does not already contain
                            // it, so it is never doubled.
                            if(!nowName.contains(KApp.getApplication().getResources().getString(R.string.create_glossary_system))){
                                nowName = nowName + KApp.getApplication().getResources().getString(R.string.create_glossary_system);
                            }
                            ArrayList<BookBean> list = dbmanage.fetchNoDeleteGlossary(Utils.getUID(),nowName);

                            int bookId = Integer.MIN_VALUE;

                            int count= 0;
                            // Keeps looking the id up while it equals Integer.MIN_VALUE, with at
                            // most 11 attempts (count 0 through 10).
                            while (bookId==Integer.MIN_VALUE  && count<=10){
                                bookId = dbmanage.getBookIdFromName(nowName);
                                count++;
                            }

                            // Success needs three things: the name lookup finds the glossary, the
                            // fetch returns at least one book, and that book's word count is
                            // positive, with the local count falling back to the network count
                            // when it is 0. Otherwise the book row is deleted by id and onFail
                            // shows the failure state.
                            if(hadDownLoad && list != null && list.size()>0 ) {
                                BookBean bookBean = list.get(0);
                                int bookSize = bookBean.getBookNewwordCount();
                                if (bookSize == 0) {
                                    //网络数据里面的单词量
                                    bookSize = bookBean.getNetWordCount();
                                }
                                if (bookSize > 0) {
                                    if (downloadProgress != null) {
                                        downloadProgress.setState(2, isfromNewWord);
                                    }
                                    // Switches the row to "立即学习" and notifies the listener before
                                    // the join-count report is sent.
                                    changSate(2, 0);
                                    if (mDownLoadInterface != null) {
                                        mDownLoadInterface.onDownLoadSuccess();
                                    }
                                    upLoadStatic(dictName);
                                }else{
                                    dbmanage.deleteBookByBookId(String.valueOf(bookId));
                                    onFail();
                                }
                            }else{
                                dbmanage.deleteBookByBookId(String.valueOf(bookId));
                                onFail();
                            }
                        }
                    });
                }

                @Override
                public void onFail() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadProgress != null) {
                                downloadProgress.setState(1,isfromNewWord);
                            }
                        }
                    });
                }

                @Override
                public boolean isCancel() {
                    // Lets the creator stop when the cancel button has set isStop.
                    return isStop;
                }
            };
            LocalGlossaryCreator creator = null;
            LocalGlossaryCreationInfo creationInfo = LocalGlossaryCreationInfo.newBuilder().withName(dictName).
                    withCover(imageUrl).
                    isNewAdd(true).withNewType(newType).
                    withProcessingCallback(onGlossaryCreateProcessing).
                    build();
            // Only newType 1 and 0 pick a creator. For any other value nothing is parsed and no
            // callback runs.
            if(newType == 1) {
                creator = new CategoryGlossaryCreator(file);
            }else if(newType == 0){
                creator = new DefaultGlossaryCreator(file);

            }
            if (creator != null) {
                try {
                    // doCreation reports through the callback; an IOException is printed and
                    // turned into onFail.
                    creator.doCreation(creationInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                    onGlossaryCreateProcessing.onFail();
                }
            }
        }
    }

    /**
     * Treats the downloaded file as plain text with one word entry per line and builds a recite
     * book from those lines.
     */
    private void createGlossaryForRecite(File file, final String dictName, final int bookId, final String url, String imageUrl,final int typeFrom,final int bookFromTagId,final String bookFromTagName,final int joinCount){
        try {
            InputStream inputstream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(inputstream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            List<String> WordList = new ArrayList<>();
            //分行读取
            while ((line = buffreader.readLine()) != null) {
                // Every line is kept, blank ones included, in file order.
                WordList.add(line);
            }
            inputstream.close();
            // Hands over the lines with the tag, join count, book-from value and URL. Success
            // shows the glossary-mode "立即学习" state through changSate(2, 0).
            GlossaryUtils.createNewReciteGlossary(dictName, bookId, WordList, imageUrl, new OnGlossaryCreateProcessing() {
                @Override
                public void onProgress(final float progress) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadProgress != null) {
                                downloadProgress.setProgress((int) (progress * 90) + 10);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadProgress != null) {
                                downloadProgress.setState(2, true);
                            }
                            changSate(2, 0);
                            if (mDownLoadInterface != null) {
                                mDownLoadInterface.onDownLoadSuccess();
                            }
                        }
                    });
                }

                @Override
                public void onFail() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadProgress != null) {
                                downloadProgress.setState(1, true);
                            }
                        }
                    });
                }

                @Override
                public boolean isCancel() {
                    return isStop;
                }
            },typeFrom,bookFromTagId,bookFromTagName,joinCount,fromNewWordBean.getBookFrom(),url,null,true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the file or starting creation shows the failure state on
            // the handler's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (downloadProgress != null) {
                        downloadProgress.setState(1, true);
                    }
                }
            });
        }
    }


    /**
     * Re-derives the glossary-mode button from the displayed name. A failing lookup is printed and
     * leaves the button as it was.
     */
    public void freshState() {
        if (dictNameTextView != null) {
            String nowName = dictNameTextView.getText().toString();
            boolean hadDownLoad = false;
            try {
                hadDownLoad = GlossaryUtils.hasRecommendGlossaryName(nowName);
                changSate(hadDownLoad ? 2 : 1, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void upLoadStatic(String dictName) {
        // The book name is encoded with Uri.encode so that spaces and non-ASCII characters survive
        // in the query.
        String staticUrl = UrlConst.HTTP_HEADER + "service.wordbook.example/scb/dictionary/joincount/increase?dictionaryId=" + dictId + "&dictionaryName=" + Uri.encode(dictName);
        // Fire-and-forget request that reports the add for this dictId; both callbacks ignore the
        // outcome.
        OkHttpUtils.get().url(staticUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    //新词本相关数据以及逻辑
    MainPlanActivityPresenter presenter = new MainPlanActivityPresenter();
    /**
     * Field initialisers run before the constructor body, so presenter and time already exist when
     * initView and addData run. This single timestamp is passed to every initdataForDB call from
     * the row.
     */
    long time = System.currentTimeMillis();
    /**
     * 新词本设置弹窗
     */
    public void showSettingDialog(final boolean isfirst, boolean fromReset){
        //初始化书本信息和存储进本地数据库信息
        this.reciteWordBookModel = presenter.initdataForDB(this.bookname,dictId,time,true,true);

        // The builder receives the model just re-initialised with both flags true, so the dialog
        // works on the stored book.
        EnsureWordNumberDialog.Builder builder = new EnsureWordNumberDialog.Builder(getContext(), reciteWordBookModel);
        //设置下面的文字信息
        builder.setListCount(this.bookname,dictId,0);
        //设置默认的值
        if(fromReset) {
            int normalCount = presenter.getTitleCount(this.bookname, dictId, 0);
            int keyCount = presenter.getTitleCount(this.bookname, dictId, 2);
            int hardCount = presenter.getTitleCount(this.bookname, dictId, 3);
            // On reset the default total is the sum of title counts 0, 2 and 3, for example 30 +
            // 10 + 5 = 45, with the stored max learning count passed as text.
            int wordCount = normalCount + keyCount + hardCount;
            builder.setResetWordCount(true, wordCount, reciteWordBookModel.getMaxLearningCount() + "");
        }
        builder.setNegativeButton(new EnsureWordNumberDialog.Builder.DialogResult() {
            @Override
            public void getWordCountResult(int everyCount, int targetCount) {
                //刷新或者进行初次设置的时候要将数据更新
                ReciteDataBase.getInstance().updateReciteBookScheme(bookname, dictId,everyCount,targetCount,1);
                reciteWordBookModel.setState(1);//讲当前书本改为已操作状态
                // Reports the participant count for this book's type and id.
                presenter.reportPersonCount(getContext(),type,dictId);
                if(isfirst){
                    //弹窗加载等待
                    showLoadingDialog();
                }
                // ensureWordNumberDialog is assigned by create() before show(), so it is already
                // set when this callback runs.
                ensureWordNumberDialog.dismiss();
            }
        });
        ensureWordNumberDialog = builder.create();
        ensureWordNumberDialog.show();
    }

    /**
     * Loading dialog driven by the simulated counter in showLoadingDialog.
     */
    LoadingPlanProgressDialog authorityDictDownloadProgressDialog;
    //加载等待的弹窗
    public void showLoadingDialog(){
        // Resets both counters so that a second run starts from 0 instead of finishing at once.
        status = 0;
        hasData = 0;
        authorityDictDownloadProgressDialog = new  LoadingPlanProgressDialog.Builder(getContext()).show();
        // The worker advances a simulated counter and sends one empty message per step, so that
        // handler updates the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (status < 100) {
                    status = doWork1();
                    Message m = new Message();
                    handler.sendMessage(m);//在handler中更新UI
                }
            }
        }).start();
    }

    int hasData = 0;
    /**
     * The compound += truncates to int, so each 300 ms step adds 0 to 19. At about 9.5 per step
     * the total passes 100 after roughly 11 steps, about 3.3 s. It returns the running total,
     * which can overshoot, for example 95 + 12 = 107.
     */
    private int doWork1() {
        hasData+= Math.random()*20;
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return hasData;
    }
    /**
     * Written by the worker thread and read by handler when it handles a message.
     */
    int status = 0;
    /**
     * Bound to the thread that built the view. Each message pushes status to the dialog; a message
     * that sees status at or above 100 closes the dialog and opens the plan screen with the name,
     * id and type.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            authorityDictDownloadProgressDialog.setProgress(status);
            if(status >= 100) {
                authorityDictDownloadProgressDialog.dismiss();
                Intent intent = new Intent(getContext(), NewWordMyPlanMainActivity.class);
                intent.putExtra("newReciteBookName",bookname);
                intent.putExtra("newReciteBookId",dictId);
                intent.putExtra("newReciteBookFromType",type);
                getContext().startActivity(intent);
            }
        }
    };


    /**
     * Maps tag ids 2 to 5 to their labels; 1 and any other value, including 0 from a missing key,
     * give "默认用户". The parameter type shadows the field of the same name.
     */
    public String getCheckTagName(int type) {
        String textName;
        switch (type) {
            case 1:
                textName = "默认用户";
                break;
            case 2:
                textName = "四级";
                break;
            case 3:
                textName = "六级";
                break;
            case 4:
                textName = "考研";
                break;
            case 5:
                textName = "出国";
                break;
            default:
                textName = "默认用户";
                break;
        }
        return textName;
    }



}
