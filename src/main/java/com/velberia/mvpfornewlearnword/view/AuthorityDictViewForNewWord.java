/*
 * Shows one word-book card (cover, name, counts and a status button) from a server JSON object,
 * and wires the button for one of several flows: the recite-plan chooser, the user's plan list,
 * the recommended glossary list, word practice and the walkman. For a book not yet added, the
 * button opens a download dialog. addTaskToDownload then fetches a word file into
 * Const.APK_DIRECTORY with a resumable Range request, and a new thread hands its lines to
 * GlossaryUtils, whose callbacks post back through mHandler to update the dialog and the button.
 * For an added book, the button either opens GlossaryBrowserActivity or, for recite plans, asks
 * for a daily count through showSettingDialog, plays a simulated loading bar and opens
 * NewWordMyPlanMainActivity. The addData overloads set bookname, dictId, type and
 * reciteWordBookModel, and the click handlers and callbacks set later read these fields when they
 * run.
 */
package com.velberia.mvpfornewlearnword.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AuthorityDictDownloadProgressDialog;
import com.velberia.glossary.GlossaryBrowserActivity;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.glossary.interfaces.DownLoadInterface;
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;
import com.velberia.mvpfornewlearnword.activity.NewWordMyPlanMainActivity;
import com.velberia.mvpfornewlearnword.bean.FromNewWordBean;
import com.velberia.mvpfornewlearnword.fragment.plandialog.EnsureWordNumberDialog;
import com.velberia.mvpfornewlearnword.fragment.plandialog.LoadingPlanProgressDialog;
import com.velberia.mvpfornewlearnword.presenter.MainPlanActivityPresenter;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.sqlite.DBManage;
import com.velberia.util.PracticeWordUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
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
 * A LinearLayout whose only child is the inflated card layout; the view references below point
 * into that child.
 */
public class AuthorityDictViewForNewWord extends LinearLayout {
    private ImageView image;
    private TextView dictNameTextView,wordCountTv;
    public StylableRelativeLayoutWithLine statusBt;
    private ImageView statusIm;
    private TextView statusTv;
    private DownLoadInterface mDownLoadInterface;
    private int postion;
    /**
     * Set by the cancel button and read through isCancel by both glossary import callbacks, so
     * cancelling also halts an import that has already started; each new add or retry sets it back
     * to false.
     */
    private boolean isStop = false;
    /**
     * Created on the thread that builds the view; the import runs on its own thread and posts
     * every dialog and button change through this handler.
     */
    private Handler mHandler = new Handler();
    /**
     * The dialog of the latest add press; a new one replaces it on every press, and the callbacks
     * null-check it before updating.
     */
    private AuthorityDictDownloadProgressDialog downloadProgress;
    /**
     * Hashes the download url into a file name that does not change, so later presses of the same
     * book find the same partial or finished file.
     */
    private Md5FileNameGenerator cacheFileNameGenerator = new Md5FileNameGenerator();
    private String fromTabName;
    private int fromTabId;
    int joinCount;
    private boolean isFromMyplan = false;
    /**
     * Carries the tab, tag, join count and source of the bound book into addTaskToDownload and
     * from there into createNewReciteGlossary.
     */
    private FromNewWordBean fromNewWordBean = new FromNewWordBean();
    private int bookFromTagId;
    private String bookFromTagName;
    String bookFrom;
    String index;
    TextView from_book;
    /**
     * Assigned in showSettingDialog after the builder is configured; the confirm callback
     * dismisses it, which works because confirming is only possible after create() has returned.
     */
    EnsureWordNumberDialog ensureWordNumberDialog;
    /**
     * The book's plan record from the presenter; null means no record, which selects the add state
     * for chooser cards, and the click handler fetches it again.
     */
    ReciteWordBookModel reciteWordBookModel;
    private String bookname;
    private int dictId;
    public AuthorityDictViewForNewWord(Context context) {
        super(context);
        initView(context);
    }

    public AuthorityDictViewForNewWord(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    TextView master_percentage;
    int type;
    /**
     * Picks the grid layout when hosted by Main and the list layout elsewhere; both layouts must
     * contain every id looked up below, since later setters call these views without null checks.
     */
    private void initView(Context context) {
        if(context instanceof Main){
            addView(View.inflate(getContext(), R.layout.authority_for_new_word_dict_item_layout, null));
        }else{
            addView(View.inflate(getContext(), R.layout.authority_for_new_word_dict_item_layout_list, null));
        }
        image = (ImageView) findViewById(R.id.image);
        dictNameTextView = (TextView) findViewById(R.id.dictName);
        wordCountTv  = (TextView) findViewById(R.id.wordCountTv);
        statusBt = (StylableRelativeLayoutWithLine) findViewById(R.id.statusBt);
        statusIm = (ImageView) findViewById(R.id.statusIm);
        statusTv = (TextView) findViewById(R.id.statusTv);
        master_percentage = (TextView)findViewById(R.id.master_percentage);
        from_book = (TextView)findViewById(R.id.from_book);
    }
    /**
     * Asked to delete this book from the plan list.
     */
    public interface OnReciteBookDeleteListener {
        void onDelete();
    }

    /**
     * A long press on the card reports a delete request to the listener; null removes it.
     */
    public void setOnReciteBookDeleteListener(OnReciteBookDeleteListener listener) {
        // Returning true consumes the long press, so no click is delivered after it.
        setOnLongClickListener(listener == null ? null : v -> {
            listener.onDelete();
            return true;
        });
    }

    /**
     * Binds a book of the book chooser for the recite plan (the chooser's "from 0").
     */
    public void addData(String jsonData) {
        addData(jsonData, true);
    }

    /**
     * Binds a book of the book chooser for word practice: the button downloads the book into the
     * practice tables, asks for the daily count and switches word practice to it.
     */
    public void addDataFromWordPractice(String jsonData) {
        try {
            JSONObject jsonObject = bindChooserBook(jsonData, "开始练习");
            final String name = jsonObject.optString("name");
            final int bookId = jsonObject.optInt("classId");
            final int wordCount = jsonObject.optInt("wordCount");
            final String url = jsonObject.optString("downLoadUrl");
            final String bgUrl = jsonObject.optString("image");
            // The url is checked when the button is pressed, not at bind time, so a book without
            // an address still shows its button and only shows the toast when pressed.
            statusBt.setOnClickListener(v -> {
                if (TextUtils.isEmpty(url)) {
                    KToast.show(getContext(), "下载链接为空，请到反馈中通知工作人员处理");
                    return;
                }
                LoadingPlanProgressDialog progressDialog = new LoadingPlanProgressDialog.Builder(getContext()).show();
                // State 1 reports download then table progress, 2 the finished table, -1 a failed
                // download.
                PracticeWordUtils.getInstance().downloadBookFromNet(url, name, bookId, bgUrl, wordCount, (state, progress) -> {
                    if (state == 1) {
                        progressDialog.setProgress(progress);
                    } else if (state == 2) {
                        progressDialog.dismiss();
                        showWordPracticeCountDialog(name, bookId, url, wordCount);
                    } else if (state == -1) {
                        progressDialog.dismiss();
                        KToast.show(getContext(), "下载失败，请重试");
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the daily practice count, then switches word practice to the book; the switch
     * posts "word_practice_refresh_main", which closes the chooser.
     */
    private void showWordPracticeCountDialog(String name, int bookId, String url, int wordCount) {
        EnsureWordNumberDialog.Builder builder = new EnsureWordNumberDialog.Builder(getContext());
        builder.setListCount(name, bookId, 0);
        // The one-element array lets the confirm lambda reach the dialog that is created only
        // after the listener is set, since a lambda can only capture effectively final locals.
        final EnsureWordNumberDialog[] countDialog = new EnsureWordNumberDialog[1];
        builder.setNegativeButton((count, days) -> {
            LoadingPlanProgressDialog switchDialog = new LoadingPlanProgressDialog.Builder(getContext()).show();
            PracticeWordUtils.getInstance().switchWordPractice(getContext(), name, bookId, count, url, wordCount, (state, progress) -> {
                // Negative progress values from the switch are not shown; only state 2 closes the
                // loading dialog.
                if (state == 1 && progress >= 0) {
                    switchDialog.setProgress(progress);
                } else if (state == 2) {
                    switchDialog.dismiss();
                }
            });
            // The count dialog closes at once, while the switch goes on behind its own loading
            // dialog.
            countDialog[0].dismiss();
        });
        countDialog[0] = builder.createWordPracticeDialog();
        countDialog[0].show();
    }

    /**
     * Binds a book of the book chooser for the walkman: the button hands the book to the walkman,
     * which downloads its words from the book's address; the walkman event also closes the
     * chooser.
     */
    public void addDataFromWalkman(String jsonData) {
        try {
            JSONObject jsonObject = bindChooserBook(jsonData, "听单词");
            final String name = jsonObject.optString("name");
            final String url = jsonObject.optString("downLoadUrl");
            statusBt.setOnClickListener(v -> {
                // Same keys as WalkmanActivity.packIntentBundle; entry 5 loads a recommended book
                // through its download address, so the word list stays empty here.
                Bundle bundle = new Bundle();
                bundle.putBundle("walkmanList", new Bundle());
                bundle.putInt("walkmanFrom", 5);
                bundle.putString("walkManBookName", name);
                bundle.putBoolean("walkmanIsSystem", true);
                bundle.putInt("walkmanOrderMode", 0);
                bundle.putString("walkmanDownloadUrl", url);
                EventBusUtils.postEvent("walkman_choose_book_complete", bundle);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills name, cover and counts of a chooser book and shows buttonText on the button.
     */
    private JSONObject bindChooserBook(String jsonData, String buttonText) throws Exception {
        // A parse error propagates to the caller's catch, which only prints it, so the card stays
        // unfilled and the button gets no new listener.
        JSONObject jsonObject = new JSONObject(jsonData);
        statusBt.setVisibility(VISIBLE);
        statusIm.setVisibility(GONE);
        statusTv.setText(buttonText);
        dictNameTextView.setText(jsonObject.optString("name"));
        ImageLoaderUtils.loadImageWithRoundedCorners(image, jsonObject.optString("image"),
                4, R.drawable.newword_book_default_bg);
        wordCountTv.setText(getContext().getString(R.string.authority_dict_word_count,
                jsonObject.optString("wordCount") + " ", String.valueOf(jsonObject.optInt("joinCount"))));
        return jsonObject;
    }

    /**
     * When the JSON sets fromInvisible, the source line is hidden but keeps its space (INVISIBLE)
     * instead of showing the "from" text.
     */
    boolean isInvisibelFrom = false;
    /**
     * Stores the listener and list position that the add press reports through dictClick, then
     * binds like the two-argument overload.
     */
    public void addData(String jsonData, DownLoadInterface downLoadInterface, int postion, boolean isFromNewWord) {
        this.mDownLoadInterface = downLoadInterface;
        this.postion = postion;
        addData(jsonData, isFromNewWord);
    }

    /**
     * Accumulated fake progress for the loading dialog; each showLoadingDialog resets it to 0.
     */
    int hasData =0;
    /**
     * Progress of the simulated loading bar; the worker thread of showLoadingDialog writes it and
     * handler reads it, and 100 or more ends the bar.
     */
    int status = 0;
    MainPlanActivityPresenter presenter = new MainPlanActivityPresenter();
    /**
     * Taken once when the card is constructed and passed to every initdataForDB call, so rebinding
     * a card reuses the same timestamp.
     */
    long time = System.currentTimeMillis();
    /**
     * Binds one book: with isFromNewWord false the card belongs to the recommended glossary list,
     * with true to the recite-plan chooser or, when the JSON sets isFromMyplan, to the user's plan
     * list. Missing keys fall back to the optString and optInt defaults ("" and 0), and any
     * exception is only printed, which can leave the card partly filled and without a button
     * listener.
     */
    public void addData(String jsonData, boolean isFromNewWord) {
        try {
            statusBt.setVisibility(VISIBLE);
            final JSONObject jsonObject = new JSONObject(jsonData);
            isInvisibelFrom = jsonObject.optBoolean("fromInvisible",false);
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
            index = jsonObject.optString("index");
            // The tag name comes from a local lookup by tag id, not from the JSON.
            bookFromTagName = getCheckTagName(bookFromTagId);
            fromNewWordBean.setBookFromTagid(bookFromTagId);
            fromNewWordBean.setBookFromTagName(bookFromTagName);
            fromNewWordBean.setBookFrom(bookFrom);
            try{
                ImageLoaderUtils.loadImageWithRoundedCorners(image, jsonObject.optString("image"),
                        4,R.drawable.newword_book_default_bg);
            }catch (Exception e){
                e.printStackTrace();
            }
            final String url = jsonObject.optString("downLoadUrl");//词书下载地址
               type = jsonObject.optInt("type");
              // The plan record is looked up by name and id; when it exists and its stored join
              // count differs from the server's, e.g. 1200 stored and 1250 received, the database
              // gets 1250.
              reciteWordBookModel = presenter.initdataForDB(bookname, dictId, time, false, false);
            if (reciteWordBookModel!=null&&reciteWordBookModel.getJoinCount()!=joinCount){  // 单词书加入人数有变化时更新单词书数据库
                ReciteDataBase.getInstance().updateReciteBookJoinCount(bookname, dictId, joinCount);
            }
            String dictImageUrl = jsonObject.optString("bigImage");
            String wordCount = jsonObject.optString("wordCount");

            wordCountTv.setText(getContext().getString(R.string.authority_dict_word_count, wordCount + " ", String.valueOf(joinCount)));
            // Recommended list: "立即学习" shows when a recommended glossary of this name already
            // exists locally, and the add label shows otherwise.
            if (!isFromNewWord) {
                String recommendGlossaryName = jsonObject.optString("name");
                int state;
                if (GlossaryUtils.hasRecommendGlossaryName(recommendGlossaryName)) {
                    state = 2;
                } else {
                    state = 1;
                }
                changSate(state, 0);
                wordCountTv.setText(getContext().getString(R.string.authority_dict_word_count, wordCount + " ", String.valueOf(joinCount)));
            }else{
                // Plan list: mastery is learned words over the record's total word count, rounded
                // to a whole percent by the "0" pattern, e.g. 37 learned of 120 gives 30.83 and
                // shows "31%"; with zero learned the division is skipped and "0" is shown.
                if (isFromMyplan){
                    DecimalFormat decimalFormat = new DecimalFormat("0");
                    master_percentage.setVisibility(View.VISIBLE);
                    int learnedCount = presenter.getTitleCount(bookname,dictId,1);
                    String  percentage ;
                    if(learnedCount==0){
                        percentage = "0";
                    }else{
                        percentage = decimalFormat.format((float)learnedCount / reciteWordBookModel.getWordCount()*100);//返回的是String类型的

                    }
                    master_percentage.setText(getContext().getString(R.string.new_word_master) + percentage + "%");
                    // A record still in state 0 has no plan set yet, so its count line always
                    // shows 0% mastery.
                    if (reciteWordBookModel.getState() ==0) {
                        wordCountTv.setText(getContext().getString(R.string.new_word_number) + " " + wordCount + getContext().getString(R.string.new_word_mastery) + "0%");
                    }else{
                        if(learnedCount == 0){
                            percentage = "0";
                        }
                        wordCountTv.setText(getContext().getString(R.string.new_word_number) + " " + wordCount+getContext().getString(R.string.new_word_mastery) + percentage + "%");
                    }
                    // An index of "0" selects the continue-learning state 4; any other value,
                    // including a missing index read as "", selects the change-book state 5.
                    if (index.equals("0")) {
                        changSateForNewWord(4,0);  //开始继续学习
                    }else{
                        changSateForNewWord(5,0); // 更换单词书
                    }
                }else{
                    // Chooser card: a book with a plan record offers to start learning, and one
                    // without offers to add.
                    if (reciteWordBookModel!=null) {
                        changSateForNewWord(2, 0); //开始学习
                        if(type == 1){
                            wordCountTv.setText(getContext().getString(R.string.new_word_number) + " " + wordCount+getContext().getString(R.string.new_word_mastery) + "0" + "%");
                        }
                    } else {
                        changSateForNewWord(1, 0); //添加新词书
                    }
                    // Runs in both cases and replaces the count text set above with the word count
                    // followed by the number of learners.
                    wordCountTv.setText(getContext().getString(R.string.new_word_number) + " " + wordCount + "  " +joinCount + " " + getContext().getString(R.string.new_word_plan_person_learn_num));
                }
                // The source line is set only when the JSON has a non-empty "from" and
                // fromInvisible is false; otherwise the view keeps whatever visibility it had.
                if (isInvisibelFrom){
                    from_book.setVisibility(View.INVISIBLE);
                }else if(!TextUtils.isEmpty(bookFrom)){
                    from_book.setVisibility(VISIBLE);
                    from_book.setText(getContext().getString(R.string.new_word_from)+bookFrom);
                }
            }


            // The listener keeps jsonObject, url and dictImageUrl from this bind, but reads
            // bookname, dictId, type and reciteWordBookModel from the fields when the button is
            // pressed.
            statusBt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By Java precedence this reads (label is neither add label) || isFromMyplan,
                    // so plan-list cards always take the open branch, and only add-labelled cards
                    // of the other lists reach the download branch.
                    if(!"添加".equals(statusTv.getText())&&!getContext().getResources().getString(R.string.new_word_add_word).equals(statusTv.getText())||isFromMyplan){
                        // Recommended list: opens the glossary browser with the first undeleted
                        // glossary named after the book plus the system suffix; with no match the
                        // browser opens without a bookbean extra.
                        if(!isFromNewWord) {
                            String recommendGlossaryName = jsonObject.optString("name");
                            recommendGlossaryName += KApp.getApplication().getResources().getString(R.string.create_glossary_system);
                            Intent intent = new Intent(getContext(), GlossaryBrowserActivity.class);
                            DBManage dbManage = DBManage.getInstance(getContext());
                            ArrayList<BookBean> books = dbManage.fetchNoDeleteGlossary(Utils.getUID(),
                                    recommendGlossaryName);
                            if (null != books && books.size() > 0) {
                                BookBean bookBean = books.get(0);
                                intent.putExtra("bookbean", bookBean);
                            }
                            getContext().startActivity(intent);
                            if (mDownLoadInterface != null) {
                                mDownLoadInterface.dictClickStatic("VocabularyNBHome_DictStudyNow_Press");
                            }
                        }else{
                            final long time = System.currentTimeMillis();
                            if(presenter==null){
                                presenter = new MainPlanActivityPresenter();
                            }

                            // A missing record is fetched again with both flags true. A record in
                            // state 0 gets the plan dialog, while any other state, or a record
                            // that is still null, opens the plan activity directly with name, id
                            // and type.
                            if(reciteWordBookModel==null){
                                reciteWordBookModel = presenter.initdataForDB(bookname, dictId, time,true,true);
                            }
                            if (reciteWordBookModel!=null&&reciteWordBookModel.getState() ==0) {
                             //设置计划弹窗
                                showSettingDialog(true,false);
                            }else{
                                Intent intent = new Intent(getContext(), NewWordMyPlanMainActivity.class);
                                intent.putExtra("newReciteBookName", bookname);
                                intent.putExtra("newReciteBookId", dictId);
                                intent.putExtra("newReciteBookFromType", type);
                                getContext().startActivity(intent);
                            }
                        }
                    }else{
                        // Add branch: clears the cancel flag, then builds the progress dialog,
                        // whose negative button acts according to the label it shows at that
                        // moment.
                        isStop = false;
                        downloadProgress = new AuthorityDictDownloadProgressDialog.Builder(getContext())
                                .setTitle(jsonObject.optString("name"))
                                .setNegativeButtonClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v instanceof StylableButton) {
                                            CharSequence buttonvalue = ((StylableButton) v).getText();
                                            // Cancelling drops the request tagged with url in
                                            // addTaskToDownload, and sets isStop so a running
                                            // import stops at its next isCancel check.
                                            if ("取消添加".equals(buttonvalue)) {
                                                OkHttpUtils.getInstance().cancelTag(url);
                                                isStop = true;
                                                downloadProgress.dismiss();
                                            } else if ("重新添加".equals(buttonvalue)) {
                                                // Retry starts the same download again; the partial
                                                // file's length then becomes the Range start, so
                                                // already fetched bytes are not requested again.
                                                isStop = false;
                                                addTaskToDownload(url, jsonObject.optString("name"),dictId, dictImageUrl,isFromNewWord,type,fromNewWordBean);
                                                downloadProgress.changButtonState(0,isFromNewWord);
                                            } else if ("立即学习".equals(buttonvalue)) {
                                                // The dialog is dismissed only when the glossary is
                                                // found; with no match the press does nothing and
                                                // the dialog stays open.
                                                String recommendGlossaryName = jsonObject.optString("name");
                                                recommendGlossaryName += KApp.getApplication().getResources().getString(R.string.create_glossary_system);
                                                Intent intent = new Intent(getContext(), GlossaryBrowserActivity.class);
                                                DBManage dbManage = DBManage.getInstance(getContext());
                                                ArrayList<BookBean> books = dbManage.fetchNoDeleteGlossary(
                                                        Utils.getUID(), recommendGlossaryName);
                                                if (null != books && books.size() > 0) {
                                                    BookBean bookBean = books.get(0);
                                                    intent.putExtra("bookbean", bookBean);
                                                    getContext().startActivity(intent);
                                                    downloadProgress.dismiss();
                                                }

                                            } else if ("立即生成计划".equals(buttonvalue)) {
                                                // Opens the daily count dialog as a first show, so
                                                // confirming it plays the loading bar and then opens
                                                // the plan activity.
                                                String bookname = jsonObject.optString("name");
                                                bookname += KApp.getApplication().getResources().getString(R.string.create_glossary_system);
                                                showSettingDialog(true,false);
                                                downloadProgress.dismiss();
                                            }
                                        }
                                    }
                                })
                                .show();
                        // Plan-list cards only open the dialog here; the download starts only for
                        // cards of the other lists.
                        if(!isFromMyplan){
                            addTaskToDownload(url, jsonObject.optString("name"), dictId ,dictImageUrl,isFromNewWord,type,
                                    fromNewWordBean);
                        }
                        // Records that an authority dict has been pressed, then reports the press
                        // with its list position and book id.
                        SharedPreferencesHelper.setBoolean(getContext(), Const.FIRST_SHOW_AUTHORITH_DICT, true);
                        if (mDownLoadInterface != null) {
                            mDownLoadInterface.dictClick(postion,dictId);
                            mDownLoadInterface.dictClickStatic("VocabularyNBHome_Dicts_AllPress");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Button look for the recommended list: 1 is the add state, with a theme color at alpha 25 of
     * 255 as fill and border and the plus icon; 2 is the study state, with a transparent fill and
     * a solid border; 3 shows the given percent as downloading. Other values change nothing, and
     * the side padding is wider outside Main.
     */
    private void changSate(int state, int progress) {
        if (state == 1) {
            int toneColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            int alpha = 25;
            int red = Color.red(toneColor);
            int green = Color.green(toneColor);
            int blue = Color.blue(toneColor);
            int colorCopy =  Color.argb(alpha, red, green, blue);
            statusBt.setSolidColor(colorCopy);
            statusBt.setStrokeColor(colorCopy);
            if(getContext() instanceof Main){
                statusBt.setPadding(Utils.dip2px(getContext(),23.5f),statusBt.getPaddingTop(),Utils.dip2px(getContext(),23.5f),statusBt.getPaddingBottom());
            }else{
                statusBt.setPadding(Utils.dip2px(getContext(),30),statusBt.getPaddingTop(),Utils.dip2px(getContext(),30),statusBt.getPaddingBottom());
            }
            statusIm.setVisibility(VISIBLE);
            statusTv.setText("添加");
            statusTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        } else if (state == 2) {
            int toneColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(toneColor);
            if(getContext() instanceof Main){
                statusBt.setPadding(Utils.dip2px(getContext(),17.5f),statusBt.getPaddingTop(),Utils.dip2px(getContext(),17.5f),statusBt.getPaddingBottom());
            }else{
                statusBt.setPadding(Utils.dip2px(getContext(),24.5f),statusBt.getPaddingTop(),Utils.dip2px(getContext(),24.5f),statusBt.getPaddingBottom());
            }

            statusIm.setVisibility(GONE);
            statusTv.setText("立即学习");
            statusTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        } else if (state == 3) {// 下载中
            int showColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
            int alpha = 125;
            int red = Color.red(showColor);
            int green = Color.green(showColor);
            int blue = Color.blue(showColor);
            int colorCopy = Color.argb(alpha, red, green, blue);
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(colorCopy);
            statusIm.setVisibility(GONE);
            statusTv.setText("下载中" + progress + "%...");
            statusTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        }
    }

    /**
     * Button look for recite cards: 1 add with the plus icon, 2 start learning, 3 downloading with
     * the given percent, 4 continue learning, 5 change book. States 1, 2, 4 and 5 also set the
     * side padding, and any other value leaves the button unchanged.
     */
    private void changSateForNewWord(int state, int progress){
        if (state == 1) {
            int toneColor = getResources().getColor(R.color.color_19);
            int alpha = 25;
            int red = Color.red(toneColor);
            int green = Color.green(toneColor);
            int blue = Color.blue(toneColor);
            int colorCopy =  Color.argb(alpha, red, green, blue);
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(toneColor);
            statusBt.setPadding(Utils.dip2px(getContext(),8.5f),statusBt.getPaddingTop(),Utils.dip2px(getContext(),5f),statusBt.getPaddingBottom());

            statusIm.setVisibility(VISIBLE);
            statusIm.setImageDrawable(getResources().getDrawable(R.drawable.add_icon_plus));
            statusTv.setText(getContext().getResources().getString(R.string.new_word_add_word));
            statusTv.setTextColor(getResources().getColor(R.color.color_4));
        } else if (state == 2) {
            int toneColor = getResources().getColor(R.color.color_19);
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(toneColor);
            statusBt.setPadding(Utils.dip2px(getContext(),32f),statusBt.getPaddingTop(),Utils.dip2px(getContext(),5f),statusBt.getPaddingBottom());

            statusIm.setVisibility(GONE);
            statusTv.setText(getContext().getResources().getString(R.string.new_word_start_learn));
            statusTv.setTextColor(getResources().getColor(R.color.color_4));
        } else if (state == 3) {// 下载中
            int showColor = ThemeUtil.getThemeColor(getContext(), R.color.color_7);
            int alpha = 125;
            int red = Color.red(showColor);
            int green = Color.green(showColor);
            int blue = Color.blue(showColor);
            int colorCopy = Color.argb(alpha, red, green, blue);
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(colorCopy);
            statusIm.setVisibility(GONE);
            statusTv.setText("下载中" + progress + "%...");
            statusTv.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
        }else if (state==4){ //开始继续学习
            int toneColor = getResources().getColor(R.color.color_19);
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(toneColor);
            statusBt.setPadding(Utils.dip2px(getContext(),32f),statusBt.getPaddingTop(),Utils.dip2px(getContext(),5f),statusBt.getPaddingBottom());

            statusIm.setVisibility(GONE);
            statusTv.setText(getContext().getResources().getString(R.string.new_word_start_learn_continiu));
            statusTv.setTextColor(getResources().getColor(R.color.color_4));
        }else if(state ==5){
            int toneColor = getResources().getColor(R.color.color_19);
            statusBt.setSolidColor(getContext().getResources().getColor(R.color.transparent));
            statusBt.setStrokeColor(toneColor);
            statusBt.setPadding(Utils.dip2px(getContext(),28f),statusBt.getPaddingTop(),Utils.dip2px(getContext(),5f),statusBt.getPaddingBottom());

            statusIm.setVisibility(GONE);
            statusTv.setText(getContext().getResources().getString(R.string.new_word_change_book));
            statusTv.setTextColor(getResources().getColor(R.color.color_4));

        }
    }

    /**
     * Downloads the book's word file, resuming where possible, and on success imports it on a new
     * thread; a failed request puts the dialog into its error state 1.
     */
    private void addTaskToDownload(final String url, final String dictName,final int bookId, final String imageUrl,
                                   final boolean isFromNewWord, final int typeFrom, FromNewWordBean fromNewWordBean) {
        String range = null;
        // The partial file is the download target in APK_DIRECTORY; its length is the resume
        // offset, e.g. 4096 bytes already present sends "bytes=4096-".
        File file = new File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url) + ".powerword_apk");
        if (file.exists()) {
            long length = file.length();
            range = "bytes=" + length + "-";
        }
        Map<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(range)) {
            headers.put("Range", range); //设置断点开始的地方
        }
        // The request is tagged with its own url, which is how the cancel button finds it through
        // cancelTag.
        OkHttpUtils.get().url(url).tag(url).headers(headers).build().execute(new FileResumeCallBack(Const.APK_DIRECTORY
                , cacheFileNameGenerator.generate(url) + ".powerword_apk") {
            // The download fills the first tenth of the dialog's bar: a progress fraction of 0.5
            // shows 5, and the import later fills 10 to 100.
            @Override
            public void inProgress(float progress, long total) {
                if (downloadProgress != null) {
                    downloadProgress.setProgress((int) (progress * 10));
                }
            }

            @Override
            public void onError(Call call, Exception e,int id) {
                if (downloadProgress != null) {
                    downloadProgress.setState(1,isFromNewWord);
                }
            }

            @Override
            public void onResponse(File response) {
                // The finished file drops the suffix, so once it is renamed a later add of the
                // same url finds no partial file and sends no Range header.
                final File reFile = new File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url));
                response.renameTo(reFile);
                // Reading the file and writing the database run on their own thread; every result
                // comes back through mHandler.
                new Thread() {
                    public void run() {
                        createRecommendGlossary(reFile,dictName, bookId ,url, imageUrl,isFromNewWord, typeFrom,
                                fromNewWordBean.getBookFromTagid(), fromNewWordBean.getBookFromTagName(),
                                fromNewWordBean.getJoinCount());
                    }
                }.start();
            }


        });
    }

    /**
     * Reads the file as one word per line, skipping empty lines, then creates a recite glossary
     * when isFromNewWord is set and a recommended glossary otherwise. Every callback, and the
     * catch path for errors such as a missing file, posts to mHandler; every failure ends in
     * dialog state 1.
     */
    private void createRecommendGlossary(File file,final String dictName,final int bookId, final String url,
                                         final String imageUrl, final boolean isFromNewWord, final int typeFrom,
                                         final int bookFromTagId,final String bookFromTagName, final int joinCount) {
        try {
            List<String> words = new ArrayList<String>();
            InputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String mline = "";
            while ((mline = br.readLine()) != null) {
                if(!TextUtils.isEmpty(mline)){
                    words.add(mline);
                }
            }
            is.close();

            // The recite import also passes the tag, join count, source and url; on success the
            // dialog shows its done state, the button switches to start learning, and the listener
            // is told.
            if(isFromNewWord) {
                GlossaryUtils.createNewReciteGlossary(dictName, bookId,
                        words,imageUrl,new OnGlossaryCreateProcessing() {
                    @Override
                    public void onProgress(final float progress) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadProgress != null) {
                                    // Import progress fills the 90 points after the download's 10,
                                    // e.g. 0.5 shows 55 and 1 shows 100.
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
                                    downloadProgress.setState(2,isFromNewWord);
                                }
                                changSateForNewWord(2,0);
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
                                    downloadProgress.setState(1,isFromNewWord);
                                }

                            }
                        });
                    }

                    // GlossaryUtils polls this; it returns isStop, so the cancel button also halts
                    // the import.
                    @Override
                    public boolean isCancel() {
                        return isStop;
                    }
                },typeFrom,bookFromTagId,bookFromTagName, joinCount, fromNewWordBean.getBookFrom(), url,null, true);
            }else {
                // Recommended import: a reported success is checked again against the database
                // before the card accepts it.
                GlossaryUtils.createRecommendGlossary(dictName, words,imageUrl, new OnGlossaryCreateProcessing() {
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
                                DBManage dbManage = DBManage.getInstance(KApp.getApplication());
                                boolean hasReciteRecommendBook = GlossaryUtils.hasRecommendGlossaryName(dictName);
                                String recommendGlossaryName = dictName;
                                if (!dictName.contains(KApp.getApplication().getResources().getString(R.string.create_glossary_system))) {
                                    recommendGlossaryName += KApp.getApplication().getResources().getString(R.string.create_glossary_system);
                                }
                                ArrayList<BookBean> books = dbManage.fetchNoDeleteGlossary(
                                        Utils.getUID(), recommendGlossaryName);
                                // The book id lookup is tried up to 11 times (i runs from 0 to 10)
                                // until it returns something other than Integer.MIN_VALUE.
                                int defaultWordCount = 0;
                                int bookid = Integer.MIN_VALUE;
                                int i = 0;
                                while (bookid == Integer.MIN_VALUE && i <= 10) {
                                    bookid = dbManage.getBookIdFromName(recommendGlossaryName);
                                    i++;
                                }
                                // The import counts as failed, and the book is deleted by that id,
                                // when no recommended glossary of this name exists or no undeleted
                                // glossary is found; onFail here is this processing object's own,
                                // which posts error state 1.
                                if (!hasReciteRecommendBook || null == books || books.size() == 0) {
                                    dbManage.deleteBookByBookId((bookid) + "");
                                    onFail();
                                } else {
                                    BookBean bookBean = books.get(0);
                                    // The word count used is the book's new-word count, or its net
                                    // count when that is 0, e.g. 0 and 350 gives 350 and passes,
                                    // while 0 and 0 deletes the book and fails.
                                    int netWordCount = bookBean.getBookNewwordCount();
                                    if (netWordCount == 0) {
                                        defaultWordCount = bookBean.getNetWordCount();
                                    }
                                    if ((netWordCount == 0 ? defaultWordCount : netWordCount) <= 0) {
                                        dbManage.deleteBookByBookId((bookid) + "");
                                        onFail();
                                    } else {
                                        if (downloadProgress != null) {
                                            downloadProgress.setState(2,isFromNewWord);
                                        }
                                        changSate(2,0);
                                        if (mDownLoadInterface != null) {
                                            mDownLoadInterface.onDownLoadSuccess();
                                        }

                                        // Only an import that passes these checks reports the join
                                        // to the server.
                                        upLoadStatic(dictName);  //上传服务器
                                    }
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
                                    downloadProgress.setState(1,isFromNewWord);
                                }

                            }
                        });
                    }

                    @Override
                    public boolean isCancel() {
                        return isStop;
                    }
                }, true); //通过单词队列添加生词本
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (downloadProgress != null) {
                        downloadProgress.setState(1,isFromNewWord);
                    }
                }
            });
        }
    }

    /**
     * Sends a GET that raises the server's join count, with the dictId field and the URL-encoded
     * name as query parameters; success and error are both ignored.
     */
    private void upLoadStatic(String bookname) { //上传服务器
        String url = UrlConst.HTTP_HEADER +"service.dictionary.example/scb/dictionary/joincount/increase?dictionaryId="+dictId+"" +
                "&dictionaryName="+Uri.encode(bookname);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * Refreshes the plan record and opens the daily count dialog for the bound book; with
     * showResetCount the dialog also gets the sum of the title counts for values 0, 2 and 3 and
     * the record's maximum learning count.
     */
    public void showSettingDialog(boolean isFirstShow,boolean showResetCount) {
         reciteWordBookModel = presenter.initdataForDB(bookname, dictId, time, true, true);
        EnsureWordNumberDialog.Builder builder = new EnsureWordNumberDialog.Builder(getContext(),reciteWordBookModel);
        builder.setListCount(bookname, dictId, 0);
        if (showResetCount) {
            builder.setResetWordCount(true,presenter.getTitleCount(bookname, dictId,0)+presenter.getTitleCount(bookname, dictId, 2)
                    + presenter.getTitleCount(bookname, dictId, 3), reciteWordBookModel.getMaxLearningCount() + "");
        }
        builder.setNegativeButton(new EnsureWordNumberDialog.Builder.DialogResult() {

            @Override
            public void getWordCountResult(int wordCount, int dayStudyCount) {

                try {
                    // Confirming stores the chosen total and daily count with state 1 and sets the
                    // cached record to state 1, so the next press opens the plan activity instead
                    // of this dialog. A first show then plays the loading bar, and an exception is
                    // only printed, leaving the dialog open.
                    ReciteDataBase.getInstance().updateReciteBookScheme(bookname,
                            dictId, wordCount, dayStudyCount, 1);
                    reciteWordBookModel.setState(1);
                    presenter.reportPersonCount(getContext(), type,dictId);
                    if (isFirstShow) {
                        showLoadingDialog();
                    }
                    ensureWordNumberDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ensureWordNumberDialog = builder.create();
        ensureWordNumberDialog.show();
    }
    LoadingPlanProgressDialog authorityDictDownloadProgressDialog;
    public void showLoadingDialog(){
        // Both counters restart at 0, so each run of the bar begins empty.
        status = 0;
        hasData = 0;
        authorityDictDownloadProgressDialog= new LoadingPlanProgressDialog.Builder(getContext())
                .show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each loop step takes one 300 ms doWork1 call, then sends an empty message; the
                // loop ends on the first step that reaches 100.
                while (status < 100) {
                    status = doWork1();
                    Message msg = new Message();
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }
    /**
     * Reads status when the message is handled, not when it was sent; at 100 or more it closes the
     * bar and opens the plan activity with the book's name, id and type.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            authorityDictDownloadProgressDialog.setProgress(status);
            if ( status >= 100) {
                authorityDictDownloadProgressDialog.dismiss();
                Intent intent = new Intent(getContext(), NewWordMyPlanMainActivity.class);
                intent.putExtra("newReciteBookName", bookname);
                intent.putExtra("newReciteBookId", dictId);
                intent.putExtra("newReciteBookFromType", type);
                getContext().startActivity(intent);
            }
        };
    };
    /**
     * Adds a random step of 0 to 19 (the int cast truncates Math.random() * 20) and sleeps 300 ms,
     * e.g. steps 15, 8, 19, 0, 12, 18, 17 and 11 reach 100 after eight calls, about 2.4 s.
     */
    private int doWork1() {
        // 模拟加载进度
        hasData = hasData + (int)(Math.random() * 20);

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return hasData;

    }
    /**
     * Maps the tag id to its display name through Utils; addData stores the name next to the id in
     * fromNewWordBean.
     */
    public String getCheckTagName(int bookFromTagId) {
        return Utils.getV10IdentityString2(bookFromTagId);
    }

}
