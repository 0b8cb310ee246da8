/*
 * Shows a floating dictionary lookup panel: the user types, picks a suggestion or taps clipboard
 * text, and the word is looked up in the local dictionary through KSearchEngine, falling back to a
 * signed HTTP request when the local data has no entry. startOthers wires every view; text edits
 * fill the suggestion list through loadSearchIndex, and each lookup goes through loadContent,
 * which either renders rows built by getWordMean or calls requestNet, whose parsed response is
 * rendered by handler's handleMessage. searchText, mean, symbol1 and splits carry the current word
 * between these steps, and the static lists and cache are shared by every instance. Results are
 * recorded through TranslateModel, words can be added to a word book through AddWordDialog, and
 * back or an outside tap plays an exit animation before finishing.
 */
package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velberia.Application.KApp;
import com.velberia.adapter.FloatingLocalResultAdapter;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.comui.SymbolTextView;
import com.velberia.data.LocalResultBean;
import com.velberia.receiver.HomeWatcher;
import com.velberia.receiver.SendDateReceiver;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.TranslateModel;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as TranslateModel's view callback in initTranslateModel and as HomeWatcher's listener
 * in startOthers; its own onClick serves the three phonetic rows.
 */
public class FloatSearchActivity extends FragmentActivity implements TranslateModel.ViewCallback, HomeWatcher.OnHomePressedListener , View.OnClickListener {
    private EditText etSearch;
    private ImageButton btnSearch; // 搜索按钮
    private ImageView progressBar;
    private TextView tvResult;
    private TextView tvWord;
    private TextView goDatil;
    private InputMethodManager inputmanager;
    private LinearLayout main; //响应手势界面
    private ListView lvResult;
    private Animation anim;
    private boolean isanimation = false;
    private Context mContext;
    private RelativeLayout rlResult;
    /**
     * Static, so it is shared by every instance; getWordMean appends each explanation line it
     * parses.
     */
    private static ArrayList<String> means = new ArrayList<String>();
    private LinearLayout pr_result_ll;
    private String searchText;
    private FloatingLocalResultAdapter adapter;
    private ImageButton other_voice;
    private ImageButton clear_text_img;
    private ImageButton pr_add_newword;
    private TextView en_type;
    private TextView us_type;

    private View content;
    private LinearLayout llSymbol;
    private String mean;
    /**
     * Pipe-separated phonetics of the current word: set from the '%' line in getWordMean or
     * rebuilt as "uk|us|other" by handler after a network result, then passed to the word book and
     * TranslateModel.
     */
    private static String symbol1;
    private Vector<LocalResultBean> listLocalResult;
    /**
     * Phonetics and meanings from the first "symbols" entry of a network response; requestNet
     * replaces it with a fresh object on each status "1" reply before handler reads it.
     */
    private symbols syname = new symbols();;
    /**
     * Network translation info read by handler; the initial object has all fields null until
     * requestNet replaces it.
     */
    private baesInfo info = new baesInfo() ;
    private LinearLayout uk_layout;
    private LinearLayout us_layout;
    private LinearLayout tts_layout;
    private KSearchEngine searchEngine;
    /**
     * Static cache from suggestion word to its short meaning, so retyping a prefix reuses meanings
     * instead of calling Utils.getWordMean again.
     */
    private static Map<String, String> wordAndMean = new HashMap<String, String>();
    /**
     * True while tvResult shows clipboard text waiting for a tap; the tvResult click handler
     * searches it once and then clears the flag.
     */
    private boolean isClipboardManager = false;
    private SymbolTextView us_symbol;
    private SymbolTextView en_symbol;
    private ImageButton button_us;
    private ImageButton en_voice;
    private TextView mes_from;
    private View ttk_view;
    private View uk_view;
    private View us_view;
    private TextView symbolTV;
    private final int REGISTER_ID=2;
    /**
     * Result of splitting the '%' phonetic line on '|': index 0 UK, 1 US, 2 other, as consumed by
     * setTextAndHintView.
     */
    private static String[] splits;
    private ScrollView scroll_result;
    /**
     * Widest part-of-speech label in pixels for the current lookup, measured in getWordMean and
     * applied to every label by setLayout.
     */
    private int maxCixingWidth;
    private HomeWatcher mHomeWatcher;
    private TranslateModel mModel;

    class parts {
        String part;
        ArrayList<String> means = new ArrayList<String>();
    }


    /**
     * Holder for network phonetic data; means is built as every meaning followed by ';', and
     * handler drops the final ';' when displaying.
     */
    class symbols {
        String ph_en;
        String ph_am;
        String ph_other;
        String ph_am_mp3;
        String ph_en_mp3;
        String ph_tts_mp3;
        String means;
    }

    /**
     * translate_type picks the rendering in handler: "1" shows a word entry with phonetics, "2"
     * shows translated text with translate_msg, anything else shows the not-found text; "3" is
     * also not recorded in TranslateModel.
     */
    class baesInfo {
        String translate_msg;// 非官方翻译提示信息
        String translate_result; // 翻译后的结果
        String translate_type;// 翻译后的类型
    }
    /**
     * HomeWatcher calls this on the home key, so the panel closes instead of staying behind other
     * apps.
     */
    @Override
    public void onHomePressed() {
        FloatSearchActivity.this.finish();
    }

    /**
     * Chooses between side-by-side and stacked phonetic rows. measure(0,0) passes UNSPECIFIED
     * specs, so each view reports its natural width; if UK plus US exceeds getNeedWidth, the rows
     * stack and each symbol is capped and ellipsized. Example: need width 872, UK 500 + US 420 =
     * 920 > 872, so the layout turns vertical and each symbol gets at most 872 minus two button
     * widths.
     */
    public void improveView(){
        uk_view.measure(0,0);
        us_view.measure(0,0);
        if (uk_view.getMeasuredWidth()+us_view.getMeasuredWidth() > getNeedWidth()){
            llSymbol.setOrientation(LinearLayout.VERTICAL);
            // Subtracting two button widths leaves room for the speaker button beside the
            // single-line, end-ellipsized symbol.
            us_symbol.setMaxWidth(getNeedWidth()-2*getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height));
            us_symbol.setSingleLine(true);
            us_symbol.setEllipsize(TextUtils.TruncateAt.END);
            us_symbol.setPadding(0,getResources().getDimensionPixelSize(R.dimen.word_result_vertical_symbol_padding_top),0,0);
            button_us.setPadding(0,getResources().getDimensionPixelSize(R.dimen.word_result_vertical_symbol_padding_top),0,0);
            en_symbol.setMaxWidth(getNeedWidth()-2*getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height));
            en_symbol.setSingleLine(true);
            en_symbol.setEllipsize(TextUtils.TruncateAt.END);
        }else{
            // Resets to horizontal because an earlier, longer word may have switched the layout to
            // vertical.
            llSymbol.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before startOthers runs, since its listeners and loadContent use
        // it.
        mContext = this;
        checkPermission();

    }

    /**
     * Builds the whole UI; initTranslateModel runs first so mModel exists before any loadContent
     * or handler call records a result, and setContentView precedes every findViewById.
     */
    private void startOthers(){
        initTranslateModel();
        setContentView(R.layout.float_pointer_result);

        uk_layout = (LinearLayout) findViewById(R.id.word_result_detail_main_symbol_uk_show_layout);
        us_layout = (LinearLayout) findViewById(R.id.word_result_detail_main_symbol_us_show_layout);
        tts_layout = (LinearLayout) findViewById(R.id.word_result_detail_main_symbol_tts_show_layout);
        uk_layout.setOnClickListener(this);
        us_layout.setOnClickListener(this);
        tts_layout.setOnClickListener(this);
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(this);
        // The watch started here is stopped in onDestroy, which also removes the listener.
        mHomeWatcher.startWatch();

        overridePendingTransition(R.anim.slide_top_in_200, 0);// 从上面进入的动画
        mes_from = (TextView) findViewById(R.id.mes_from);
        other_voice = (ImageButton) findViewById(R.id.other_voice);// 朗读其他发音
        en_symbol = (SymbolTextView) findViewById(R.id.en_symbol);
        us_symbol = (SymbolTextView) findViewById(R.id.us_symbol);
        rlResult = (RelativeLayout) findViewById(R.id.pr_result_layout);
        clear_text_img = (ImageButton) findViewById(R.id.clear_text_img);
        symbolTV = (TextView) findViewById(R.id.other_symbol);
        searchEngine = KApp.getApplication().getKSearchEngine();
        uk_view = findViewById(R.id.word_result_detail_main_symbol_uk_show_layout);
        us_view = findViewById(R.id.word_result_detail_main_symbol_us_show_layout);
        ttk_view = findViewById(R.id.word_result_detail_main_symbol_tts_show_layout);
        en_type = (TextView) findViewById(R.id.en_type);// 英式
        us_type = (TextView) findViewById(R.id.us_type);// 美式
        pr_result_ll = (LinearLayout) findViewById(R.id.pr_result_ll);
        progressBar = (ImageView) findViewById(R.id.progressBar1);
        btnSearch = (ImageButton) findViewById(R.id.rp_search1);
        scroll_result = (ScrollView) findViewById(R.id.scroll_result);
        // Blank input is ignored; otherwise the trimmed text is looked up and the result panel
        // shown.
        btnSearch.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (etSearch.getText().toString().trim().length() == 0) {
                    return;
                }

                loadContent(etSearch.getText().toString().trim());
                etSearch.setSelection(etSearch.getText().toString().length());
                // Shown after loadContent because loadContent's setText fires the TextWatcher,
                // which hides rlResult.
                rlResult.setVisibility(View.VISIBLE);
            }
        });

        pr_add_newword = (ImageButton) findViewById(R.id.pr_add_newword);
        tvResult = (TextView) findViewById(R.id.pr_result);
        tvWord = (TextView) findViewById(R.id.pr_word);
        llSymbol = (LinearLayout) findViewById(R.id.symbol_layout);
        goDatil = (TextView) findViewById(R.id.goDatil);
        etSearch = (EditText) findViewById(R.id.pr_edittext);

        if (Build.VERSION.SDK_INT < 16){
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip.hasText() && null != clip.getText() && !clip.getText().toString().equals("")){
                String clipText = clip.getText().toString().trim();
                if (!clipText.startsWith("http://") && !clipText.startsWith("www.") && !clipText.startsWith("wap.")){
                    if (!BaseUtils.hasChinese(clipText) && !isClipTextProcessed(clipText)) {
                        isClipboardManager = true;
                        scroll_result.setVisibility(View.VISIBLE);
                        rlResult.setVisibility(View.VISIBLE);
                        goDatil.setVisibility(View.GONE);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.setText(clipText);
                        Utils.saveString(FloatSearchActivity.this, "last_proceed_cliptext", clipText);
                    }
                }
            }
        }

        // Reacts to the search and enter keys and always returns false, so the event still reaches
        // other handlers such as the editor action listener.
        etSearch.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (etSearch.getText().toString().trim().length() == 0) {
                        return false;
                    }

                    loadContent(etSearch.getText().toString().trim());
                    etSearch.setSelection(etSearch.getText().toString().length());
                    rlResult.setVisibility(View.VISIBLE);
                    hideInputPad(etSearch);
                }
                return false;
            }
        });

        etSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts the IME search action with no key event, or any key event whose action
                // is 0 (ACTION_DOWN); returning true consumes the action either way.
                if (((i == EditorInfo.IME_ACTION_SEARCH) && (keyEvent == null)) || ((keyEvent != null) && (keyEvent.getAction() == 0))) {
                    if (etSearch.getText().toString().trim().length() == 0) {
                        return false;
                    }

                    // Unlike the other entry points this passes untrimmed text, and loadContent
                    // then places the lowercased untrimmed text in the box while getWordMean trims
                    // it for the lookup.
                    loadContent(etSearch.getText().toString());
                    etSearch.setSelection(etSearch.getText().toString().length());
                    rlResult.setVisibility(View.VISIBLE);
                    hideInputPad(etSearch);
                }
                return true;
            }
        });

        goDatil.setOnClickListener(new View.OnClickListener() {

            // Counts the click under "widget_result_click", removes any hyperlink overlay, opens
            // WordDetailActivity with the box text and closes the panel.
            public void onClick(View view) {
                Utils.addIntegerTimes(mContext, "widget_result_click", 1);
                if (KApp.getApplication().getHyperLinkTextView() != null) {
                    KApp.getApplication().getHyperLinkTextView().removeView(null);
                }
                Intent intent = new Intent(FloatSearchActivity.this, WordDetailActivity.class);
                String word = etSearch.getText().toString();

                if (word != null) {
                    intent.putExtra("word", word);
                }

                startActivity(intent);
                FloatSearchActivity.this.finish();
            }
        });

        tvResult.setOnClickListener(new View.OnClickListener() {

            // Only in clipboard mode does a tap search the shown text; in every case the flag is
            // cleared and gravity goes back to left, so later results are not centered.
            public void onClick(View view) {
                if (isClipboardManager) {
                    // Hidden before searching; loadContent shows scroll_result again on a local
                    // miss, and handler makes tvResult visible for network results.
                    scroll_result.setVisibility(View.GONE);
                    tvResult.setVisibility(View.GONE);
                    if (tvResult.getText().toString().trim().length() == 0){
                        return;
                    }

                    InputMethodManager imm = (InputMethodManager) FloatSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    loadContent(tvResult.getText().toString().trim());
                    etSearch.setSelection(etSearch.getText().toString().length());
                    rlResult.setVisibility(View.VISIBLE);
                }

                isClipboardManager = false;
                tvResult.setGravity(Gravity.LEFT);
            }
        });

        clear_text_img.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                etSearch.setText("");
                Utils.showSoftInput(etSearch);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            // Each edit toggles the clear button, hides the result panel, logs a
            // "search_index_show" event and shows the suggestion list.
            public void afterTextChanged(Editable arg0) {
                if (null != arg0 && arg0.length() > 0) {
                    clear_text_img.setVisibility(View.VISIBLE);
                } else {
                    clear_text_img.setVisibility(View.GONE);
                }

                rlResult.setVisibility(View.INVISIBLE);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("search_index_show")
                        .eventType(EventType.GENERAL)
                        .eventParam("indexrefer", "quanju")
                        .build());

                // lvResult is assigned further down in startOthers; the watcher only fires on
                // later edits, so the field is set by then.
                lvResult.setVisibility(View.VISIBLE);
                // Posted rather than called directly, so the suggestion query runs after the
                // current text-change callback returns.
                handler.post(new Runnable() {
                    public void run() {
                        loadSearchIndex();
                    }
                });
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
        });

        lvResult = (ListView) findViewById(R.id.pr_list);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Position i indexes listLocalResult, the same vector the adapter shows; the keyboard
            // is hidden, the word looked up and "widget_word_count" incremented.
            public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
                InputMethodManager imm = (InputMethodManager) FloatSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                String word = listLocalResult.get(i).getWord();
                loadContent(word);
                etSearch.setSelection(etSearch.getText().toString().length());
                rlResult.setVisibility(View.VISIBLE);
                Utils.addIntegerTimes(mContext, "widget_word_count", 1);
            }
        });

        // listLocalResult is still null at this point; loadSearchIndex creates the vector and
        // passes it in with setList.
        adapter = new FloatingLocalResultAdapter(getApplicationContext(), listLocalResult, "");
        lvResult.setAdapter(adapter);
        main = (LinearLayout) findViewById(R.id.pr_main);
        main.setVisibility(View.VISIBLE);
        main.setOnClickListener(new View.OnClickListener() {

            // A tap on the surrounding area hides the keyboard and plays the exit animation, which
            // finishes the activity.
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) FloatSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                StartAnimition();
            }
        });

        button_us = (ImageButton) findViewById(R.id.us_voice);// 朗读美式
        en_voice = (ImageButton) findViewById(R.id.en_voice);// 朗读英式

        button_us.setOnClickListener(new View.OnClickListener() {// 美式
            public void onClick(View v) {
                String word = etSearch.getText().toString().trim();
                // If this first call returns true the word has been spoken and nothing more is
                // done; otherwise the Handler-based overload is used with the button passed in.
                if (Utils.speakWord(32, word, FloatSearchActivity.this)) {// 如果有mp3
                    return;
                }
                Handler handler = new Handler();
                Utils.speakWord(3, word, handler, FloatSearchActivity.this, 0, button_us);
            }
        });

        en_voice.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                String word = etSearch.getText().toString().trim();
                if (Utils.speakWord(31, word, FloatSearchActivity.this)) {// 如果有mp3
                    return;
                }
                Handler handler = new Handler();
                Utils.speakWord(2, etSearch.getText().toString().trim(), handler, FloatSearchActivity.this, 0, en_voice);
            }
        });

        // The other-pronunciation button goes straight to the Handler-based call, with no first
        // attempt.
        other_voice.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                String word = etSearch.getText().toString().trim();
                Handler handler = new Handler();
                Utils.speakWord(4, word, handler, FloatSearchActivity.this, 0, other_voice);
            }
        });

        // A listener makes the result panel clickable, so taps on it are handled here and do
        // nothing.
        rlResult.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            }
        });

        pr_add_newword.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Uses the word, meaning and phonetics left by the last lookup, whether local or
                // from handler.
                AddToWordBook(searchText, mean, symbol1, true);
            }
        });

        // After 300 ms, makes the search box focusable, focuses it and opens the soft keyboard.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                if (etSearch != null) {
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    ControlSoftInput.showSoftInput(FloatSearchActivity.this,etSearch);
                }
            }
        }, 300);

        // onKeyDown uses this for the volume keys, so it is set at the end of setup before key
        // events arrive.
        mainAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Stores today's date under "send_stat_date" and then notifies SendDateReceiver with an
        // explicit broadcast.
        Utils.saveString(getApplicationContext(), "send_stat_date", Utils.getCurrentDate());
        Intent intent = new Intent(this, SendDateReceiver.class);
        sendBroadcast(intent);
    }

    /**
     * Performs one lookup: sets the word-book icon from the database, records the word, hides
     * pronunciation and add controls for Chinese input, then asks getWordMean for the local entry.
     * On the no-local-data string it either requests the network result with a spinner or,
     * offline, shows the not-found text; otherwise it shows the meaning rows and phonetics and
     * records the result. It ends by moving the caret to the end and running improveView.
     */
    private void loadContent(String searchText) {
        if (DBManage.getInstance(mContext).simpleCheckWordIsInWordBook(searchText)) {
            pr_add_newword.setImageResource(R.drawable.addbook_cancel);
        } else {
            pr_add_newword.setImageResource(R.drawable.addbook);
        }

        this.searchText = searchText;
        Utils.noteLastWords(searchText);
        tvResult.setText("");

        if (BaseUtils.hasChinese(searchText)) {
            pr_add_newword.setVisibility(View.GONE);
            other_voice.setVisibility(View.GONE);
            button_us.setVisibility(View.GONE);
            en_voice.setVisibility(View.GONE);
            en_type.setVisibility(View.GONE);
            us_type.setVisibility(View.GONE);
        } else {
            pr_add_newword.setVisibility(View.VISIBLE);
            other_voice.setVisibility(View.VISIBLE);
            button_us.setVisibility(View.VISIBLE);
            en_voice.setVisibility(View.VISIBLE);
            en_type.setVisibility(View.VISIBLE);
            us_type.setVisibility(View.VISIBLE);
        }

        // This setText fires the TextWatcher, which shows the suggestion list and posts
        // loadSearchIndex; the next lines hide the list again for the result view.
        etSearch.setText(searchText.toLowerCase());
        // getWordMean also rebuilds pr_result_ll and sets symbol1 and splits, which the branches
        // below depend on.
        mean = getWordMean((searchText.trim()),searchEngine);
        lvResult.setVisibility(View.GONE);
        mes_from.setVisibility(View.GONE);
        symbolTV.setVisibility(View.VISIBLE);

        // getWordMean returns this exact string when there is no engine or no entry, so it acts as
        // the miss marker.
        if (mean.equals("本地词典无数据")) {
            tvWord.setVisibility(View.GONE);
            goDatil.setVisibility(View.GONE);
            llSymbol.setVisibility(View.GONE);
            pr_result_ll.setVisibility(View.GONE);
            scroll_result.setVisibility(View.VISIBLE);
            if (Utils.isNetConnect(this)) {
                pr_add_newword.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                startAnimation(progressBar);
                requestNet(searchText, false);
            } else {
                tvResult.setText("*>_<* 对不起，暂时无法找到该单词");
                pr_add_newword.setVisibility(View.GONE);
            }
        } else {
            goDatil.setVisibility(View.VISIBLE);
            tvWord.setVisibility(View.GONE);

            pr_result_ll.setVisibility(View.VISIBLE);
            scroll_result.setVisibility(View.GONE);
            // getWordMean resets symbol1 to empty before parsing, so a non-empty value means the
            // entry had a '%' phonetic line.
            if (symbol1.length() != 0) {
                getSymbolView(getApplicationContext(), symbol1, 16, llSymbol);
            } else {
                llSymbol.setVisibility(View.GONE);
            }
            // Records the local result through TranslateModel with both trailing flags true.
            mModel.insertOrUpdateWordInfo(searchText, mean, symbol1, true,true);

        }

        etSearch.setSelection(etSearch.getText().toString().length());

        improveView();
    }

    /**
     * Rebuilds the suggestion list in place: the same vector is cleared and the adapter notified
     * before refilling, then up to MAX_SHOW_LINES words from FindWordList on the trimmed input are
     * added, each with a meaning from the wordAndMean cache or from Utils.getWordMean. Example:
     * typing "app" yields at most 5 words; typing "app" again finds their meanings in the cache.
     */
    private void loadSearchIndex() {
        if (listLocalResult == null) {
            listLocalResult = new Vector<LocalResultBean>();
        } else {
            listLocalResult.clear();
            adapter.notifyDataSetChanged();
        }
        String input = etSearch.getText().toString();
        if (searchEngine == null) {// 数据库连接失败手动再次连接
            // A null engine is fetched again from the application before giving up on suggestions.
            searchEngine = KApp.getApplication().getKSearchEngine();
        }

        // Empty input or a still-missing engine leaves the list empty, which the adapter is then
        // told about.
        if (!Utils.isNull(input) && searchEngine != null) {
            for (String word : searchEngine.FindWordList(Utils.trim(input), MAX_SHOW_LINES)) {

                LocalResultBean bean = new LocalResultBean();
                bean.setWord(word);
                if (wordAndMean.keySet().contains(word)) {
                    bean.setMean(wordAndMean.get(word));
                } else {
                    String mean = Utils.getWordMean(word, searchEngine);
                    wordAndMean.put(word, mean);
                    bean.setMean(mean);
                }
                listLocalResult.add(bean);
            }
        }

        adapter.setList(listLocalResult);
        adapter.notifyDataSetChanged();
    }

    protected void onDestroy() {
        // The listener is removed before the watcher stops, so no home callback reaches a
        // finishing activity.
        mHomeWatcher.setOnHomePressedListener(null);
        mHomeWatcher.stopWatch();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the status bar is collapsed each time the panel comes to the
        // front.
        Utils.collapseStatusBar(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back plays the exit animation, which finishes the activity, instead of closing at once;
        // the volume keys change the music stream with on-screen UI and a sound, and all three are
        // consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StartAnimition();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mainAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mainAudio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideInputPad(View view) {
        inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputmanager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
    }

    /**
     * Loads a fresh down_out animation on each call and starts it only when no exit animation is
     * running; the listener marks it running, and at the end hides main, finishes the activity and
     * clears the flag.
     */
    protected void StartAnimition() {
        anim = AnimationUtils.loadAnimation(this, R.anim.down_out);
        if (!isanimation) {
            main.startAnimation(anim);
        }

        anim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                main.startAnimation(anim);
                main.setBackgroundColor(getResources().getColor(R.color.transparent));
                isanimation = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                main.setVisibility(View.GONE);
                FloatSearchActivity.this.finish();
                isanimation = false;

            }
        });
    }

    /**
     * Static list of the part-of-speech labels of the current lookup; getWordMean clears and fills
     * it, and setLayout widens each one.
     */
    private static ArrayList<TextView> cixings = new ArrayList<TextView>();

    /**
     * Parses the first explanation of the word's entry, taking only the text before the first '@'
     * and splitting it into lines. '^' starts a new row with a part-of-speech label, '\' puts a
     * meaning in the current row and attaches the row, '%' holds the phonetics. Example:
     * "^n.\n\meaning\n%uk|us" gives one row, mean = converted "n." + " meaning\n", symbol1 "uk|us"
     * and splits ["uk","us"].
     */
    public String getWordMean(String word, KSearchEngine searchEngine) {
        // Clears the previous word's rows, labels and width before parsing, since getWordMean
        // builds the view and the text together.
        pr_result_ll.removeAllViews();
        cixings.clear();
        maxCixingWidth = 0;
        String mean = "";
        if (searchEngine == null) {
            return "本地词典无数据";
        }
        WordLine word_line = searchEngine.getSimpleWordLine(word);
        if (word_line == null || word_line.size() == 0) {
            return "本地词典无数据";
        }
        String flag = word_line.ExplainAt(0);
        String[] s = flag.split("@");
        String symbol = "";
        symbol1 = "";
        StringTokenizer token = new StringTokenizer(s[0], "\n");

        // StringTokenizer skips empty tokens between consecutive newlines, so every line has at
        // least one character for charAt(0).
        while (token.hasMoreTokens()) {
            String line = token.nextToken();

            switch (line.charAt(0)) {
                case '^':// 词性
                    String mes = Utils.cixingChange(line.substring(1));
                    content = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bubble_xiaobai_item, null);
                    TextView cixingTV = (TextView) content.findViewById(R.id.xb_cixing);
                    if(cixingTV.getPaint().measureText(mes)> maxCixingWidth){
                        maxCixingWidth = (int) cixingTV.getPaint().measureText(mes);
                    }
                    cixings.add(cixingTV);
                    cixingTV.setText(mes);
                    cixingTV.setVisibility(View.VISIBLE);
                    mean += mes + " ";
                    break;
                case '\\':// 中文解释
                    // A meaning before any label gets its own row with the label hidden.
                    if (content == null) {
                        content = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bubble_xiaobai_item, null);
                        TextView mTextView = (TextView) content.findViewById(R.id.xb_cixing);
                        mTextView.setVisibility(View.GONE);
                    }
                    TextView shiyi = (TextView) content.findViewById(R.id.xb_shiyi);
                    shiyi.setText(line.substring(1));
                    // The row is attached only once, even if several meaning lines follow the same
                    // label.
                    if(content.getParent() == null)
                        pr_result_ll.addView(content);
                    means.add(line.substring(1));
                    mean += line.substring(1) + "\n";
                    break;
                case '%':// 音标
                    symbol = line.substring(1);
                    symbol1 = symbol;
                    // String.split drops trailing empty parts: "uk|us|" gives two entries and
                    // "|us" gives ["", "us"], whose empty UK entry getSymbolView then skips.
                    splits = line.substring(1).split("\\|");
                    break;
            }
        }

        setLayout();

        return mean;
    }
    /**
     * Sets every label to the widest label width plus a fixed dimension, so the meaning texts line
     * up in one column.
     */
    private void setLayout() {
        if(cixings.size()>0){
            for (TextView mTextView : cixings){
                ViewGroup.LayoutParams viewLP = mTextView.getLayoutParams();
                viewLP.width = maxCixingWidth + getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_cixing_width_plus);
                mTextView.setLayoutParams(viewLP);
            }
        }
    }
    /**
     * Hides all three phonetic rows, then shows one for each non-empty entry of splits by index,
     * and returns the layout it was given.
     */
    public View getSymbolView(Context ctx, String info, int textSize, LinearLayout llSymbol) {
        llSymbol.setVisibility(View.VISIBLE);
        findViewById(R.id.word_result_detail_main_symbol_uk_show_layout).setVisibility(View.GONE);
        findViewById(R.id.word_result_detail_main_symbol_us_show_layout).setVisibility(View.GONE);
        findViewById(R.id.word_result_detail_main_symbol_tts_show_layout).setVisibility(View.GONE);
        for (int i = 0; i < splits.length; i++) {
            if (splits[i] != null && !splits[i].equals("")) {
                setTextAndHintView(i);
            }
        }

        return llSymbol;
    }
    /**
     * Index 0 fills the UK row, 1 the US row and 2 the other row, each wrapped in brackets; higher
     * indexes are ignored.
     */
    public void setTextAndHintView(int i) {
        switch (i) {
            case 0:
                findViewById(R.id.word_result_detail_main_symbol_uk_show_layout).setVisibility(View.VISIBLE);
                en_symbol.setText("[" + splits[i] + "]");
                break;
            case 1:
                findViewById(R.id.word_result_detail_main_symbol_us_show_layout).setVisibility(View.VISIBLE);
                us_symbol.setText("[" + splits[i] + "]");
                break;
            case 2:
                findViewById(R.id.word_result_detail_main_symbol_tts_show_layout).setVisibility(View.VISIBLE);
                symbolTV.setText("[" + splits[i] + "]");
                break;

            default:
                break;
        }
    }
    /**
     * Sends a GET to the word URL with signed parameters; a failure hides the spinner and shows
     * the not-found text.
     */
    private void requestNet(String text, boolean request_next) {
        OkHttpUtils.get().url(Const.SEARCH_NET_WORD_NEW_URL)
                .params(createWordExplainRequest(text))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressBar.setVisibility(View.GONE);
                        tvResult.setText("*>_<* 对不起，暂时无法找到该单词");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // With status "1", "message" and "baesInfo" are JSON strings parsed a
                            // second time; each field is copied only if present, and only the
                            // first symbols entry and its first part are read. Any other status
                            // shows the not-found text, and a JSONException is only printed.
                            JSONObject jobj = new JSONObject(response);
                            String status = jobj.getString("status");
                            if (status.equals("1")) {
                                info = new baesInfo();
                                syname = new symbols();
                                String message = jobj.getString("message");
                                JSONObject info_jobj = new JSONObject(message);
                                if (info_jobj.has("baesInfo")) {
                                    String baesInfo = info_jobj.getString("baesInfo");
                                    JSONObject info_baesInfo = new JSONObject(baesInfo);
                                    if (info_baesInfo.has("translate_msg")) {
                                        info.translate_msg = info_baesInfo.getString("translate_msg");
                                    }
                                    if (info_baesInfo.has("translate_result")) {
                                        info.translate_result = info_baesInfo.getString("translate_result");
                                    }
                                    if (info_baesInfo.has("translate_type")) {
                                        info.translate_type = info_baesInfo.getString("translate_type");
                                    }
                                    if (info_baesInfo.has("symbols")) {
                                        JSONArray symbols = info_baesInfo.getJSONArray("symbols");
                                        if (symbols.length() > 0) {

                                            JSONObject info_symbols = symbols.getJSONObject(0);
                                            if (info_symbols.has("ph_en")) {
                                                syname.ph_en = info_symbols.getString("ph_en");
                                            }
                                            if (info_symbols.has("ph_am")) {
                                                syname.ph_am = info_symbols.getString("ph_am");
                                            }
                                            if (info_symbols.has("ph_other")) {
                                                syname.ph_other = info_symbols.getString("ph_other");
                                            }
                                            if (info_symbols.has("ph_am_mp3")) {
                                                syname.ph_am_mp3 = info_symbols.getString("ph_am_mp3");
                                            }
                                            if (info_symbols.has("ph_en_mp3")) {
                                                syname.ph_en_mp3 = info_symbols.getString("ph_en_mp3");
                                            }
                                            if (info_symbols.has("ph_tts_mp3")) {
                                                syname.ph_tts_mp3 = info_symbols.getString("ph_tts_mp3");
                                            }
                                            if (info_symbols.has("parts")) {
                                                JSONArray parts = info_symbols.getJSONArray("parts");

                                                if (parts.length() > 0) {
                                                    JSONObject info_parts = parts.getJSONObject(0);
                                                    if (info_parts.has("means")) {
                                                        JSONArray means = info_parts.getJSONArray("means");
                                                        if (means.length() > 0) {
                                                            for (int j = 0; j < means.length(); j++) {

                                                                // Starts fresh at j == 0 and appends each meaning
                                                                // with ';'; for ["a","b"] this gives "a;b;", and
                                                                // handler later drops the final ';' to show "a;b".
                                                                syname.means = (j == 0 ? "" : syname.means) + means.getString(j) + ";";
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                                setData();
                            }else {
                                tvResult.setText("*>_<* 对不起，暂时无法找到该单词");
                                goDatil.setVisibility(View.GONE);
                                pr_add_newword.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the request map: the word is URL-encoded with the one-argument URLEncoder.encode, the
     * common parameters are extended with list, word and a fixed key, "identity" is removed, and a
     * signature over the map, the URL and a secret from Crypto is added last, so it is not part of
     * what it signs.
     */
    public Map<String, String> createWordExplainRequest(String text) {

        String value = URLEncoder.encode(text);

        LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
        map.put("list", "1");
        map.put("word", value);
        map.put("key", "1000001");


        map.remove("identity");

        String signature = Utils.getSignatureWithPath(map, Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);
        return map;
    }
    /**
     * Hands rendering to handler, whose handleMessage ignores the message code.
     */
    private void setData() {
        handler.sendEmptyMessage( 1);
    }

    /**
     * Upper bound on suggestion words requested from FindWordList.
     */
    private static final int MAX_SHOW_LINES = 5;

    private AudioManager mainAudio = null;

    /**
     * The anim_list frame animation must be set before getDrawable, so the cast yields that
     * animation.
     */
    protected void startAnimation(ImageView mPb) {
        mPb.setImageResource(R.drawable.anim_list);
        AnimationDrawable mAd = (AnimationDrawable) mPb.getDrawable();
        mAd.start();
    }

    /**
     * Compares the clipboard text with the last one stored under "last_proceed_cliptext".
     */
    public boolean isClipTextProcessed(String clipText) {
        if (Utils.getString(this, "last_proceed_cliptext", "").equals(clipText)) {
            return true;
        }

        return false;
    }

    /**
     * Takes the TranslateModel singleton, registers this activity as its view callback and
     * preloads it.
     */
    private void initTranslateModel() {
        mModel = TranslateModel.getInstance();
        mModel.setViewCallback(this);
        mModel.preload();
    }

    /**
     * Room available for the phonetic rows: screen width minus two side margins, one button and
     * three paddings. Example: 1080 - 2*32 - 96 - 3*16 = 872 pixels.
     */
    private int getNeedWidth() {

        return Utils.getScreenMetrics(this).widthPixels - getResources().getDimensionPixelSize(R.dimen.word_book_detail_main_margin_others) * 2
                - getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height)
                - getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_layout_padding) * 3;

    }
    /**
     * True only when the stored "auto_history" integer is 1; the default is 0.
     */
    private boolean needAutoHistory(){
        return Utils.getInteger(this, "auto_history", 0) == 1;
    }
    /**
     * Created during construction with the no-argument Handler, so handleMessage runs on the main
     * looper. It renders the network result held in info and syname, updates mean and symbol1 for
     * the word book, and records the result; if translate_type is missing, the first equals throws
     * and the catch below only logs it.
     */
    private Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                progressBar.setVisibility(View.GONE);
                if (info.translate_type.equals("2")) {
                    goDatil.setVisibility(View.VISIBLE);
                    tvResult.setText(info.translate_result);
                    tvResult.setVisibility(View.VISIBLE);
                    mes_from.setText(info.translate_msg);
                    mes_from.setVisibility(View.VISIBLE);
                } else if (info.translate_type.equals("1")) {
                    // For a word result all three phonetic rows are first hidden and emptied, so
                    // rows from an earlier lookup do not remain.
                    llSymbol.setVisibility(View.VISIBLE);
                    goDatil.setVisibility(View.VISIBLE);
                    uk_view.setVisibility(View.GONE);
                    us_view.setVisibility(View.GONE);
                    ttk_view.setVisibility(View.GONE);
                    tvResult.setVisibility(View.VISIBLE);
                    en_symbol.setText("");
                    us_symbol.setText("");
                    symbolTV.setText("");
                    symbolTV.setVisibility(View.GONE);
                    if (info.translate_msg != null && info.translate_msg.equals("")) {
                        mes_from.setText(info.translate_msg);
                    }
                    // A row is shown when either its phonetic text or its mp3 field is present;
                    // the bracketed text is set only when the phonetic text exists.
                    if (!Utils.isNull(syname.ph_en) || !Utils.isNull(syname.ph_en_mp3)) {
                        uk_view.setVisibility(View.VISIBLE);
                        if (!Utils.isNull(syname.ph_en)) {
                            en_symbol.setText("[" + syname.ph_en + "]");
                        }
                    }
                    if (!Utils.isNull(syname.ph_am) || !Utils.isNull(syname.ph_am_mp3)) {
                        us_view.setVisibility(View.VISIBLE);
                        if (!Utils.isNull(syname.ph_am)) {
                            us_symbol.setText("[" + syname.ph_am + "]");
                        }
                    }
                    // The other-phonetic row appears only when neither the UK nor the US row was
                    // shown.
                    if ((!Utils.isNull(syname.ph_other) || !Utils.isNull(syname.ph_tts_mp3)) && us_view.getVisibility() == View.GONE && uk_view.getVisibility() == View.GONE) {
                        ttk_view.setVisibility(View.VISIBLE);
                        if (!Utils.isNull(syname.ph_other)) {
                            symbolTV.setVisibility(View.VISIBLE);
                            symbolTV.setText("[" + syname.ph_other + "]");
                        }
                    }
                    if (!Utils.isNull(syname.means)) {
                        tvResult.setText(syname.means.substring(0, syname.means.length() - 1));
                    }
                    // Rebuilt from the displayed texts, brackets included, in the same uk|us|other
                    // order that getWordMean's splits use.
                    symbol1 = en_symbol.getText().toString() + "|" + us_symbol.getText() + "|" + symbolTV.getText();
                    mean = tvResult.getText().toString();
                } else {
                    tvResult.setVisibility(View.VISIBLE);
                    tvResult.setText("*>_<* 对不起，暂时无法找到该单词");
                    goDatil.setVisibility(View.GONE);
                    pr_add_newword.setVisibility(View.GONE);
                }

                // Every type except "3" is recorded; the last flag is true only for word results
                // of type "1".
                if (!info.translate_type.equals("3")){
                    String symbol = en_symbol.getText().toString() + "|" + us_symbol.getText() + "|" + symbolTV.getText();
                    mModel.insertOrUpdateWordInfo(searchText, tvResult.getText().toString(), symbol, true,"1".equals(info.translate_type));
                }

                if (info.translate_type.equals("1")) {
                    needAutoHistory();
                }
            }catch (Exception  e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Adds the word to a word book: empty or Chinese words are ignored, and an empty meaning also
     * drops the phonetics. When the dialog reports a single book the word goes in directly;
     * otherwise the dialog is shown and the insert happens in onChoose. Both paths switch the icon
     * to its added state.
     */
    public void AddToWordBook(final String word, final  String finalMean, final  String strSymbol, boolean isEnglish) {
        if (Utils.isNull(word)) {
            return;
        }
        if (BaseUtils.hasChinese(word)) {
            return;
        }

        final DBManage db = DBManage.getInstance(this);
        db.fetchNewWordExist(word);
        String mean = finalMean;
        String symbol = strSymbol;
        if (mean == null || mean.length() == 0) {
            mean = "";
            symbol = "";
        }
        final String chosenMean = mean;
        final String chosenSymbol = symbol;

        AddWordDialog addWordDialog = new AddWordDialog.Builder(mContext).setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList()).
                setIsChangeTop(true).
                setNoTheme(true).
                setOnChooseListener(new AddWordDialog.OnGlossaryChooseListener() {

                    @Override
                    public void onChoose(int bookId, String bookName) {
                        db.insertNewWord(word, chosenMean, chosenSymbol, bookId);
                        KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bookName));
                        pr_add_newword.setImageResource(R.drawable.addbook_cancel);
                    }
                })
                .getDialog();

        if (addWordDialog.isSingle()) {
            BookBean book = addWordDialog.getSingleBean();
            db.insertNewWord(word, mean, symbol, book.getBookId());
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, book.getBookName()));
            pr_add_newword.setImageResource(R.drawable.addbook_cancel);
        } else {
            addWordDialog.show();

        }
    }
    @Override
    public void onClick(View v) {
        // Tapping a phonetic row forwards to its speaker button, but only when that button is
        // visible, since loadContent hides them for Chinese input.
        switch (v.getId()) {
            case R.id.word_result_detail_main_symbol_uk_show_layout:
                if (en_voice.getVisibility() == View.VISIBLE) {
                    en_voice.performClick();
                }
                break;
            case R.id.word_result_detail_main_symbol_us_show_layout:
                if (button_us.getVisibility() == View.VISIBLE) {
                    button_us.performClick();
                }
                break;
            case R.id.word_result_detail_main_symbol_tts_show_layout:
                if (other_voice.getVisibility() == View.VISIBLE) {
                    other_voice.performClick();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Goes straight to startOthers.
     */
    private void checkPermission() {
        startOthers();
    }

    /**
     * This ViewCallback method and the ones after it have empty bodies, and getCurrentInput
     * returns null.
     */
    @Override
    public void showClipText(String clipText) {

    }

    @Override
    public void onHomeLongPressed() {

    }

    @Override
    public void showSearchIndex() {

    }

    @Override
    public String getCurrentInput() {
        return null;
    }

}
