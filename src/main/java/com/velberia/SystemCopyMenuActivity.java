/*
 * Runs a floating lookup popup that shows the meaning of a word passed in by the system
 * text-selection menu, typed into the search box, picked from a suggestion list or, on older
 * platform levels, read from the clipboard. Every lookup goes through loadContent, which parses
 * the local dictionary entry in getWordMean into part-of-speech bubbles and a pipe-separated
 * phonetic string, and falls back to a signed HTTP request when the local dictionary has nothing.
 * The network callback fills the shared symbols and baesInfo holders, then sends a message to the
 * main-thread handler, which renders the result and records the lookup through the translate
 * model. Static fields carry the latest phonetics, the split phonetic parts and the part-of-speech
 * views from the parser to the view code, so parsing must finish before the symbol views are
 * built. The popup closes through a slide-down animation on back or on a tap outside the card, or
 * at once on the home key.
 */
package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.comui.SymbolTextView;
import com.velberia.data.LocalResultBean;
import com.velberia.net.RequestEntry;
import com.velberia.receiver.HomeWatcher;
import com.velberia.receiver.SendDateReceiver;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;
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
 * Implements the translate model's view callback, the home-key listener, and the click listener
 * shared by the three phonetic rows, which is dispatched in onClick.
 */
public class SystemCopyMenuActivity extends FragmentActivity implements TranslateModel.ViewCallback, HomeWatcher.OnHomePressedListener, View.OnClickListener {
    private InputMethodManager inputmanager;
    private RequestEntry entry;
    private FloatingLocalResultAdapter adapter;
    private ListView lvResult;
    private TextView tvResult; // 单词释义
    private TextView tvWord; //音标和词性
    private LinearLayout llSymbol;
    private SymbolTextView en_symbol;
    private SymbolTextView us_symbol;
    private Vector<LocalResultBean> listLocalResult;
    private TextView goDatil;
    private ImageButton btnSearch;
    private EditText etSearch; //搜索输入框
    private LinearLayout us_layout, uk_layout, tts_layout;
    private ImageButton button_us, en_voice, other_voice;
    private Animation anim;
    private LinearLayout main;
    private RelativeLayout rlResult;
    private TextView mes_from;
    private String mean;
    private KSearchEngine searchEngine;
    private boolean isanimation = false;
    private TextView symbolTV;//国际音标
    private TextView en_type;
    private TextView us_type;
    private String searchText;
    private LinearLayout pr_result_ll;
    private ScrollView scroll_result;
    private ImageView progressBar;
    /**
     * Pipe-separated phonetics of the current word in the form "uk|us|other". getWordMean sets it
     * from a '%' line, and handleMessage rebuilds it from the bracketed texts it shows. The
     * add-word button and the translate model read it. Being static, it is shared by every
     * instance of this activity.
     */
    private static String symbol1;//保存音标
    private ImageButton pr_add_newword;//加入单词本
    private ImageButton clear_text_img;//清除文本
    /**
     * The parts of symbol1 after splitting on '|'. Only a '%' line sets it. getSymbolView is
     * reached only when symbol1 is non-empty, which needs a '%' line in the same parse, so splits
     * matches the current word whenever it is read.
     */
    private static String[] splits;//将获取的音标转换后的结果.
    /**
     * The bubble view currently being filled. A '^' line inflates a fresh one, and the following
     * '\\' line writes the meaning into it and attaches it to pr_result_ll.
     */
    private View content;
    private static ArrayList<String> means = new ArrayList<String>();//所有的解释
    /**
     * Filled lazily by loadSearchIndex, so the meaning of each suggested word is looked up once
     * per process and then reused across typing and across instances.
     */
    private static Map<String, String> wordAndMean = new HashMap<String, String>();//单词和释义缓存


    /**
     * The part-of-speech labels of the current parse. getWordMean clears it before parsing, and
     * setLayout gives every entry the same width.
     */
    private static ArrayList<TextView> cixings = new ArrayList<TextView>();

    private HomeWatcher mHomeWatcher;
    private Context mContext;

    // 在线词典
    private View ttk_view, us_view, uk_view;

    /**
     * True while tvResult shows clipboard text that has not been looked up yet. The tvResult click
     * handler looks it up on the first tap and then resets the flag.
     */
    private boolean isClipboardManager = false;

    private final int REGISTER_ID = 2;
    private TranslateModel mModel;
    /**
     * 用于存储词性的最大宽度
     */
    private int maxCixingWidth;

    /**
     * 避免Symbol总是向下跳
     */
    public void improveView() {
        // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural,
        // unconstrained width.
        uk_view.measure(0, 0);
        us_view.measure(0, 0);
        // For example, natural widths of 500 and 450 against an available 888 add up to 950, so
        // the rows are stacked. Widths of 400 and 400 add up to 800, so they stay side by side.
        if(uk_view.getMeasuredWidth() + us_view.getMeasuredWidth() > getNeedWidth()){
            //受限，需要把两个音标靠左
            llSymbol.setOrientation(LinearLayout.VERTICAL);
            // The cap leaves room for two button widths beside the text. The single line with an
            // end ellipsis keeps a long phonetic from wrapping when the rows are stacked.
            us_symbol.setMaxWidth(getNeedWidth() - getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height)*2);
            us_symbol.setSingleLine(true);
            us_symbol.setEllipsize(TextUtils.TruncateAt.END);
            // The same top padding on the US phonetic and its voice button keeps them aligned on
            // the second row.
            us_symbol.setPadding(0,getResources().getDimensionPixelSize(R.dimen.word_result_vertical_symbol_padding_top),0,0);
            button_us.setPadding(0,getResources().getDimensionPixelSize(R.dimen.word_result_vertical_symbol_padding_top),0,0);
            en_symbol.setMaxWidth(getNeedWidth() - getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height)*2);
            en_symbol.setSingleLine(true);
            en_symbol.setEllipsize(TextUtils.TruncateAt.END);
        }else{
            llSymbol.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All view setup is deferred through checkPermission into startOthers.
        super.onCreate(savedInstanceState);
        checkPermission();
    }

    private void startOthers() {
        if (!KApp.getApplication().canAccessNet()) {
            finish();
        }
        mContext = this;
        initTranslateModel();
        setContentView(R.layout.pointer_result);
        uk_layout = (LinearLayout) findViewById(R.id.word_result_detail_main_symbol_uk_show_layout);
        us_layout = (LinearLayout) findViewById(R.id.word_result_detail_main_symbol_us_show_layout);
        tts_layout = (LinearLayout) findViewById(R.id.word_result_detail_main_symbol_tts_show_layout);
        uk_layout.setOnClickListener(this);
        us_layout.setOnClickListener(this);
        tts_layout.setOnClickListener(this);

        // Registers for home-key presses so onHomePressed can close the popup. onDestroy removes
        // the listener and stops the watch.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(this);
        mHomeWatcher.startWatch();
        // The slide-in transition pairs with the down_out animation that StartAnimition plays on
        // close.
        overridePendingTransition(R.anim.up_in, 0);
        mes_from = (TextView) findViewById(R.id.mes_from);
        other_voice = (ImageButton) findViewById(R.id.other_voice);
        en_symbol = (SymbolTextView) findViewById(R.id.en_symbol);
        us_symbol = (SymbolTextView) findViewById(R.id.us_symbol);
        rlResult = (RelativeLayout) findViewById(R.id.pr_result_layout);
        clear_text_img = (ImageButton) findViewById(R.id.clear_text_img);
        symbolTV = (TextView) findViewById(R.id.other_symbol);
        searchEngine = KApp.getApplication().getKSearchEngine();
        uk_view = findViewById(R.id.word_result_detail_main_symbol_uk_show_layout);
        us_view = findViewById(R.id.word_result_detail_main_symbol_us_show_layout);
        ttk_view = findViewById(R.id.word_result_detail_main_symbol_tts_show_layout);
        en_type = (TextView) findViewById(R.id.en_type);
        us_type = (TextView) findViewById(R.id.us_type);
        pr_result_ll = (LinearLayout) findViewById(R.id.pr_result_ll);
        progressBar = (ImageView) findViewById(R.id.progressBar1);
        btnSearch = (ImageButton) findViewById(R.id.rp_search1);
        scroll_result = (ScrollView) findViewById(R.id.scroll_result);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is blank after trimming is ignored, so no empty lookup is made.
                if (etSearch.getText().toString().trim().length() == 0) {
                    return;
                }
                loadContent(etSearch.getText().toString().trim());
                etSearch.setSelection(etSearch.getText().toString().length());
                rlResult.setVisibility(View.VISIBLE);
            }
        });
        pr_add_newword = (ImageButton) findViewById(R.id.pr_add_newword);
        tvResult = (TextView) findViewById(R.id.pr_result);
        tvWord = (TextView) findViewById(R.id.pr_word);
        llSymbol = (LinearLayout) findViewById(R.id.symbol_layout);
        goDatil = (TextView) findViewById(R.id.goDatil);
        etSearch = (EditText) findViewById(R.id.pr_edittext);
        // On levels below JELLY_BEAN, the old text ClipboardManager is read once at startup and
        // offered as a tappable result.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {//android4.0以下版本可以实现监听系统剪切板
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb.hasText() && cmb.getText() != null && !cmb.getText().toString().equals("")) {//如果剪切板有文本
                String clipboardText = cmb.getText().toString().trim();
                // Clipboard text is skipped when it starts like a web address, contains Chinese,
                // or equals the last clip already offered.
                if (!clipboardText.startsWith("http://") && !clipboardText.startsWith("www.")
                        && !clipboardText.startsWith("wap.") && !BaseUtils.hasChinese(clipboardText)
                        && !isClipTextProcessed(clipboardText)) {
                    isClipboardManager = true;
                    scroll_result.setVisibility(View.VISIBLE);
                    rlResult.setVisibility(View.VISIBLE);
                    goDatil.setVisibility(View.GONE);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.setText(clipboardText);
                    // Storing the clip makes isClipTextProcessed reject the same text the next
                    // time the popup opens.
                    Utils.saveString(this, "last_proceed_cliptext", clipboardText);
                }
            }
        }
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key code is checked without the action, so search and enter are handled
                // here. Returning false lets the key continue to the EditText.
                if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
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
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this reads as (search action with no event) or (any
                // event with ACTION_DOWN). Returning true consumes the action either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && event == null
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (etSearch.getText().toString().trim().length() == 0) {
                        return false;
                    }
                    loadContent(etSearch.getText().toString());
                    etSearch.setSelection(etSearch.getText().toString().length());
                    rlResult.setVisibility(View.VISIBLE);
                    hideInputPad(etSearch);
                }
                return true;
            }
        });

        goDatil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KApp.getApplication().getHyperLinkTextView() != null) {
                    KApp.getApplication().getHyperLinkTextView().removeView(null);
                }
                Intent intent = new Intent(SystemCopyMenuActivity.this, WordDetailActivity.class);
                // The box holds the word as loadContent lowercased it, and that text is handed to
                // the detail screen.
                String word = etSearch.getText().toString();
                if(word!=null){
                    intent.putExtra("word",word);
                }
                startActivity(intent);
                // The popup closes once the detail screen has been started.
                finish();


            }

        });

        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a pending clipboard result triggers a lookup. Otherwise a tap merely resets
                // the flag and the alignment below.
                if (isClipboardManager) {
                    scroll_result.setVisibility(View.GONE);
                    tvResult.setVisibility(View.GONE);
                    if (tvResult.getText().toString().trim().length() == 0) {
                        return;
                    }
                    InputMethodManager inputmanager = (InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE));
                    inputmanager.hideSoftInputFromWindow(SystemCopyMenuActivity.this.etSearch.getWindowToken(), 2);
                    loadContent(tvResult.getText().toString().trim());
                    etSearch.setSelection(etSearch.getText().toString().length());
                    rlResult.setVisibility(View.VISIBLE);
                }
                isClipboardManager = false;
                // After the first tap, the result text goes back to left alignment used for normal
                // definitions.
                tvResult.setGravity(Gravity.LEFT);
            }
        });

        clear_text_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                Utils.showSoftInput(etSearch);
            }
        });
        // Runs on every change to the box, including the setText inside loadContent.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    clear_text_img.setVisibility(View.VISIBLE);
                } else {
                    clear_text_img.setVisibility(View.GONE);
                }
                // Hides the result card and shows suggestions. Because loadContent's own setText
                // lands here, callers set rlResult visible again after loadContent returns.
                rlResult.setVisibility(View.INVISIBLE);
                lvResult.setVisibility(View.VISIBLE);
                // post queues a Runnable, which runs directly and not through handleMessage. The
                // suggestion refresh therefore runs after the current event finishes.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadSearchIndex();
                    }
                });
            }

        });
        lvResult = (ListView) findViewById(R.id.pr_list);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                InputMethodManager inputmanager = (InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE));
                inputmanager.hideSoftInputFromWindow(SystemCopyMenuActivity.this.etSearch
                        .getWindowToken(), 2);
                // listLocalResult is the same list the adapter displays, so the position maps
                // straight to the tapped entry.
                String word = listLocalResult.get(position).getWord();
                loadContent(word);
                etSearch.setSelection(etSearch.getText().toString().length());
                rlResult.setVisibility(View.VISIBLE);

            }
        });
        // listLocalResult may still be null here. loadSearchIndex creates it and hands it over
        // through setList.
        adapter = new FloatingLocalResultAdapter(getApplicationContext(),
                listLocalResult, "");
        lvResult.setAdapter(adapter);

        main = (LinearLayout) findViewById(R.id.pr_main);
        main.setVisibility(View.VISIBLE);
        // Taps on the dimmed area around the card hide the keyboard and play the closing
        // animation.
        main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager inputmanager = (InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE));
                inputmanager.hideSoftInputFromWindow(SystemCopyMenuActivity.this.etSearch
                        .getWindowToken(), 2);

                StartAnimition();

            }

        });

        button_us = (ImageButton) findViewById(R.id.us_voice);
        en_voice = (ImageButton) findViewById(R.id.en_voice);
        button_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etSearch.getText().toString().trim();
                // The first overload returns whether network pronunciation handled the word. When
                // it returns false, the Handler-based overload is used with this button.
                boolean is_network_prounounce = Utils.speakWord(32, text, SystemCopyMenuActivity.this);
                if (!is_network_prounounce) {
                    Utils.speakWord(3, text, new Handler(), SystemCopyMenuActivity.this, 0, button_us);
                }
            }
        });

        en_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etSearch.getText().toString().trim();
                boolean is_network_prounounce = Utils.speakWord(31, text, SystemCopyMenuActivity.this);
                if (!is_network_prounounce) {
                    Utils.speakWord(2, text, new Handler(), SystemCopyMenuActivity.this, 0, en_voice);
                }
            }
        });

        other_voice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String text = etSearch.getText().toString().trim();
                Utils.speakWord(4, text, new Handler(), SystemCopyMenuActivity.this, 0, other_voice);
            }
        });

        // An empty listener makes the card clickable, so taps on it are consumed and do not fall
        // through to main's close handler.
        rlResult.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        pr_add_newword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the word, meaning and phonetics stored by the most recent lookup or network
                // response.
                AddToWordBook(searchText, mean, symbol1, true);
            }
        });

        // Text sent by the system text-selection "process text" action. When it is present, it is
        // looked up immediately.
        CharSequence cs = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        if (!TextUtils.isEmpty(cs)) {
            etSearch.setText(cs);
            etSearch.setSelection(etSearch.getText().toString().length());
            loadContent(etSearch.getText().toString().trim());
            rlResult.setVisibility(View.VISIBLE);
            // Counts how often a result was shown from the selection menu.
            Utils.addIntegerTimes(this, "system_menu_result_show", 1);
        }
        // Stores today's date before the broadcast so SendDateReceiver can read it.
        Utils.saveString(getApplicationContext(), "send_stat_date", Utils.getCurrentDate());
        sendBroadcast(new Intent(this, SendDateReceiver.class));
    }


    private void loadContent(String searchText) {
        // The add button's icon reflects whether the word is already in a word book before the
        // lookup starts.
        if (DBManage.getInstance(mContext).simpleCheckWordIsInWordBook(searchText)) {
            pr_add_newword.setImageResource(R.drawable.addbook_cancel);
        } else {
            pr_add_newword.setImageResource(R.drawable.addbook);
        }
        this.searchText = searchText;
        Utils.noteLastWords(searchText);// 记录搜索的词儿
        tvResult.setText("");
        // For Chinese input, the word-book and pronunciation controls are hidden. All other input
        // shows them.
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

        // This setText fires the TextWatcher, which shows the suggestion list. The list is hidden
        // again two lines below.
        etSearch.setText(searchText.toLowerCase());
        // getWordMean also resets and sets symbol1 and splits, which the branches below depend on.
        mean = getWordMean(searchText.trim(), searchEngine);
        lvResult.setVisibility(View.GONE);
        mes_from.setVisibility(View.GONE);
        symbolTV.setVisibility(View.VISIBLE);
        // getWordMean returns this exact string when the local dictionary has no entry, so the
        // match must stay identical to its return value.
        if (mean.equals("本地词典无数据")) {
            tvWord.setVisibility(View.GONE);
            goDatil.setVisibility(View.GONE);
            llSymbol.setVisibility(View.GONE);
            pr_result_ll.setVisibility(View.GONE);
            scroll_result.setVisibility(View.VISIBLE);
            // With a connection, a spinner runs while requestNet fetches the word, and
            // handleMessage or onError replaces it. Without one, a not-found message is shown at
            // once.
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
            // symbol1 was reset by getWordMean above, so an empty value means the entry had no '%'
            // line and the phonetic rows stay hidden.
            if (symbol1.length() != 0) {
                getSymbolView(getApplicationContext(), symbol1, 16, llSymbol);
            } else {
                llSymbol.setVisibility(View.GONE);
            }

            // Records the local lookup in the translate model along with its phonetics.
            mModel.insertOrUpdateWordInfo(searchText, mean, symbol1, true, true);
        }
        etSearch.setSelection(etSearch.getText().toString().length());
        // Runs last so the measurement sees the phonetic texts that were just set.
        improveView();
    }


    /**
     * Rebuilds the suggestion list for the current box text and caches each suggested word's
     * meaning in wordAndMean.
     */
    private void loadSearchIndex() {
        if (listLocalResult == null)
            listLocalResult = new Vector<LocalResultBean>();
        else {
            // The list is cleared and the adapter notified before refilling, so stale entries
            // disappear even when no suggestions follow.
            listLocalResult.clear();
            adapter.notifyDataSetChanged();
        }

        String word = etSearch.getText().toString();
        // The engine is fetched again if it was not available when the screen was set up.
        if (searchEngine == null) {
            searchEngine = KApp.getApplication().getKSearchEngine();
        }

        if (!Utils.isNull(word) && searchEngine != null) {

            // Asks the engine for suggestions for the trimmed input, passing 5 as the second
            // argument.
            for (String w : searchEngine.FindWordList(
                    Utils.trim(word), 5)) {
                LocalResultBean lr = new LocalResultBean();
                lr.setWord(w);
                // A cached meaning is reused. Otherwise it is looked up once and stored for later
                // calls.
                if (wordAndMean.keySet().contains(w)) {
                    lr.setMean(wordAndMean.get(w));
                } else {
                    String mean = Utils.getWordMean(w, searchEngine);
                    wordAndMean.put(w, mean);
                    lr.setMean(mean);
                }
                listLocalResult.add(lr);
            }
        }
        // Hands over the list, which matters on the first call when the adapter was built with a
        // null list.
        adapter.setList(listLocalResult);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // The listener is cleared before the watch stops, so no home callback reaches the activity
        // while it is being destroyed.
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
        // Collapses the status bar each time the popup comes to the front.
        Utils.collapseStatusBar(this);
    }

    // 处理返回建
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and plays the closing animation instead of finishing immediately. The
        // animation's end callback calls finish.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                StartAnimition();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideInputPad(View view) {
        inputmanager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is HIDE_NOT_ALWAYS, which hides the keyboard unless it was forced open.
        inputmanager.hideSoftInputFromWindow(view.getWindowToken(), 2);
    }

    // 点击浮动释义外界，整体关闭动画
    protected void StartAnimition() {
        // A fresh animation is loaded on each call, and the listener below is attached to it.
        anim = AnimationUtils.loadAnimation(this, R.anim.down_out);
        // isanimation stays true from the animation's start until its end, so repeated taps or
        // back presses do not start it again while it runs.
        if (!isanimation) {
            main.startAnimation(anim);
        }
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                main.startAnimation(anim);
                // The background turns transparent so only the sliding card is seen leaving.
                main.setBackgroundColor(getResources().getColor(R.color.transparent));
                isanimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The activity finishes only after the slide-down ends, so the exit is visible.
                main.setVisibility(View.GONE);
                finish();
                isanimation = false;
            }
        });
    }

    // 查询单词，并整理结果
    public String getWordMean(String word, KSearchEngine searchEngine) {

        // 查询之前需要把上一次的结果清空
        pr_result_ll.removeAllViews();
        // maxCixingWidth and the label list start empty, so widths from the previous word cannot
        // widen the new bubbles.
        cixings.clear();
        maxCixingWidth = 0;

        // Only the first explanation of the word line is parsed, through ExplainAt(0).
        WordLine wwl = searchEngine.getSimpleWordLine(word);

        // An empty word line yields the not-found string that loadContent checks for.
        if (wwl.size() == 0) {
            return "本地词典无数据";
        } else {
            String explain_full = wwl.ExplainAt(0);
            // Only the part before the first '@' is read.
            String[] explain1 = explain_full.split("@");
            String trans = "";
            // Resetting symbol1 here lets loadContent tell whether this entry had a '%' line.
            symbol1 = "";
            // StringTokenizer never returns empty tokens, so each line has at least one character
            // for charAt(0).
            StringTokenizer lineSt = new StringTokenizer(explain1[0], "\n");
            while (lineSt.hasMoreTokens()) {
                String line = lineSt.nextToken();
                // The first character picks the line kind: '^' part of speech, '\\' meaning, '%'
                // phonetics. Lines starting with any other character are skipped.
                char c = line.charAt(0);
                switch (c) {
                    // 释义
                    case '\\': /* 弹出气泡框 */ {
                        // This reached with no bubble only when a meaning comes before any part of
                        // speech. A bubble is then inflated with its part-of-speech label hidden.
                        if (content == null) {
                            content = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bubble_xiaobai_item, null);
                            TextView cixingTextView = (TextView) content.findViewById(R.id.xb_cixing);
                            cixingTextView.setVisibility(View.GONE);
                        }
                        TextView shiyiTextView = (TextView) content.findViewById(R.id.xb_shiyi);
                        shiyiTextView.setText(line.substring(1));

                        // 避免重复添加同一个View
                        if (content.getParent() == null) {
                            pr_result_ll.addView(content);
                        }

                        means.add(line.substring(1));
                        // For "^n." then "\\apple", trans becomes "n. apple\n". The label from
                        // Utils.cixingChange is followed by a space, and each meaning ends with a
                        // newline.
                        trans += line.substring(1) + "\n";
                        break;
                    }
                    // 音标
                    case '%': {
                        symbol1 = line.substring(1);
                        // The pipe is escaped because split takes a regex. "a||c" gives
                        // ["a","","c"].
                        splits = line.substring(1).split("\\|");
                        break;
                    }
                    case '^': { // 对应气泡框 词性
                        String cixing = line.substring(1);
                        cixing = Utils.cixingChange(cixing);
                        // Each part of speech gets its own new bubble, which the next meaning line
                        // fills and attaches.
                        content = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bubble_xiaobai_item, null);
                        TextView cixingTextView = (TextView) content.findViewById(R.id.xb_cixing);
                        // Tracks the widest label in pixels so setLayout can give every bubble the
                        // same label width.
                        if (cixingTextView.getPaint().measureText(cixing) > maxCixingWidth) {
                            maxCixingWidth = (int) cixingTextView.getPaint().measureText(cixing);
                        }
                        cixings.add(cixingTextView);
                        cixingTextView.setText(cixing);
                        cixingTextView.setVisibility(View.VISIBLE);
                        trans += cixing + " ";
                        break;
                    }
                }
            }
            /**
             * 动态设置气泡宽度，是所有气泡宽度保持一致
             */
            setLayout();
            return trans;
        }

    }

    /**
     * 设置气泡的宽度
     */
    private void setLayout() {
        // Each label gets the widest measured label plus a fixed padding dimension. For example,
        // labels measuring 30 and 52 both become 52 plus that padding, so meanings line up.
        if (cixings.size() > 0) {
            for (TextView textView : cixings) {
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.width = maxCixingWidth + getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_cixing_width_plus);
                textView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 生成解释页中的音标部分的view
     *
     * @return 音标布局
     */
    public View getSymbolView(Context mContext, String wordSymbol, int symbolTextSize,
                              LinearLayout symbolSubView) {

        // All three phonetic rows are hidden first, and then only those with a non-empty part are
        // shown again.
        symbolSubView.setVisibility(View.VISIBLE);
        findViewById(R.id.word_result_detail_main_symbol_uk_show_layout).setVisibility(View.GONE);
        findViewById(R.id.word_result_detail_main_symbol_us_show_layout).setVisibility(View.GONE);
        findViewById(R.id.word_result_detail_main_symbol_tts_show_layout).setVisibility(View.GONE);
        // split drops trailing empty strings, so "a|b|" gives ["a","b"] and the third row stays
        // hidden. "a||c" shows the first and third rows.
        String stringWholeArray[] = splits;
        for (int position = 0; position < stringWholeArray.length; ++position) {
            if (stringWholeArray[position] == null
                    || stringWholeArray[position].equals(""))
                continue;
            setTextAndHintView(position);
        }

        return symbolSubView;
    }

    public void setTextAndHintView(int position) {
        // Index 0 fills the UK row, 1 the US row and 2 the third row. Higher indexes are ignored.
        switch (position) {
            case 0: {
                findViewById(R.id.word_result_detail_main_symbol_uk_show_layout).setVisibility(View.VISIBLE);
                en_symbol.setText("[" + splits[0] + "]");
                break;
            }
            case 1: {
                findViewById(R.id.word_result_detail_main_symbol_us_show_layout).setVisibility(View.VISIBLE);
                us_symbol.setText("[" + splits[1] + "]");
                break;
            }
            case 2: {
                findViewById(R.id.word_result_detail_main_symbol_tts_show_layout).setVisibility(View.VISIBLE);
                symbolTV.setText("[" + splits[2] + "]");
                break;
            }
            default:
                break;
        }

    }

    /**
     * Holds the phonetics, audio fields and joined meanings read from the first "symbols" entry of
     * a network response.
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

    class parts {
        String part;
        ArrayList<String> means = new ArrayList<String>();
    }

    /**
     * Holds the result message, the translated text and the type code of the response's "baesInfo"
     * object. The type code selects the display branch in handleMessage.
     */
    class baesInfo {
        String translate_msg;
        String translate_result;
        String translate_type;
    }

    /**
     * Created during construction on the main thread, so it runs there. It ignores the message's
     * what and reads the info and syname holders set by the latest response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setVisibility(View.GONE);
            // Type "2" shows the translated text and its source message without phonetic rows.
            if ("2".equals(info.translate_type)) {
                goDatil.setVisibility(View.VISIBLE);
                tvResult.setText(info.translate_result);
                tvResult.setVisibility(View.VISIBLE);
                mes_from.setText(info.translate_msg);
                mes_from.setVisibility(View.VISIBLE);
            } else if ("1".equals(info.translate_type)) {
                llSymbol.setVisibility(View.GONE);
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
                // The third row is offered only when neither the UK nor the US row is shown.
                if ((!Utils.isNull(syname.ph_other) || !Utils.isNull(syname.ph_tts_mp3))
                        && us_view.getVisibility() == View.GONE && uk_view.getVisibility() == View.GONE) {
                    ttk_view.setVisibility(View.VISIBLE);
                    if (!Utils.isNull(syname.ph_other)) {
                        symbolTV.setVisibility(View.VISIBLE);
                        symbolTV.setText("[" + syname.ph_other + "]");
                    }
                }
                if (!Utils.isNull(syname.means)) {
                    // Removes the trailing ";" added after each meaning in onResponse. For
                    // example, "go;leave;" becomes "go;leave".
                    tvResult.setText(syname.means.substring(0, syname.means.length() - 1));
                }
                // Rebuilt from the shown texts, brackets included, so the word book stores what
                // the user sees, such as "[x]|[y]|".
                symbol1 = en_symbol.getText().toString() + "|" + us_symbol.getText() + "|" + symbolTV.getText();
                mean = tvResult.getText().toString();
                pr_add_newword.setVisibility(View.VISIBLE);
            } else {
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("*>_<* 对不起，暂时无法找到该单词");
                goDatil.setVisibility(View.GONE);
                pr_add_newword.setVisibility(View.GONE);
            }

            // 记录到最近查询接口
            if (!"3".equals(info.translate_type)) {
                // Every type except "3" records the displayed result. The final flag is true only
                // for word results.
                String symbol = en_symbol.getText().toString() + "|"
                        + us_symbol.getText() + "|" + symbolTV.getText();
                mModel.insertOrUpdateWordInfo(searchText, tvResult.getText().toString(), symbol, true, "1".equals(info.translate_type));
            }

            // 增加自动添加到历史记录
            if ("1".equals(info.translate_type)) {
                needAutoHistory();
            }
        }
    };

    /**
     * These holders are shared across requests and are replaced with fresh ones for each
     * response.
     */
    private symbols syname = new symbols();
    private baesInfo info = new baesInfo();

    /**
     * Fetches the word from the online dictionary. The holders are filled on success, and
     * rendering happens in handleMessage through setData.
     */
    private void requestNet(final String word, final boolean autoSave) {
        OkHttpUtils.get().url(Const.SEARCH_NET_WORD_NEW_URL).params(createWordExplainRequest(word))
                .addHeader("cbAuthorization", Utils.getUserToken())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Replaces the spinner with the not-found message and hides the detail link and
                // the add button.
                progressBar.setVisibility(View.GONE);
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText("*>_<* 对不起，暂时无法找到该单词");
                goDatil.setVisibility(View.GONE);
                pr_add_newword.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                // New holders for every response keep fields from an earlier word out of this one.
                syname = new symbols();
                info = new baesInfo();
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    // A status other than "1" shows the not-found message directly, without going
                    // through the handler.
                    if (status.equals("1")) {
                        String meaddg = json.getString("message");
                        JSONObject obj = new JSONObject(meaddg);
                        if (obj.has("baesInfo")) {
                            String baesInfo = obj.getString("baesInfo");
                            JSONObject jsonObject = new JSONObject(baesInfo);
                            if (jsonObject.has("translate_msg")) {
                                info.translate_msg = jsonObject.getString("translate_msg");
                            }
                            if (jsonObject.has("translate_result")) {
                                info.translate_result = jsonObject.getString("translate_result");
                            }
                            if (jsonObject.has("translate_type")) {
                                info.translate_type = jsonObject.getString("translate_type");
                            }

                            if (jsonObject.has("symbols")) {
                                JSONArray array = jsonObject.getJSONArray("symbols");
                                if (array.length() > 0) {
                                    // Only the first symbols entry is read, and within it, below,
                                    // only the first part's meanings.
                                    JSONObject obj_array = array.getJSONObject(0);
                                    if (obj_array.has("ph_en")) {
                                        syname.ph_en = obj_array.getString("ph_en");
                                    }
                                    if (obj_array.has("ph_am")) {
                                        syname.ph_am = obj_array.getString("ph_am");
                                    }
                                    if (obj_array.has("ph_other")) {
                                        syname.ph_other = obj_array.getString("ph_other");
                                    }
                                    if (obj_array.has("ph_am_mp3")) {
                                        syname.ph_am_mp3 = obj_array.getString("ph_am_mp3");
                                    }

                                    if (obj_array.has("ph_en_mp3")) {
                                        syname.ph_en_mp3 = obj_array.getString("ph_en_mp3");
                                    }

                                    if (obj_array.has("ph_tts_mp3")) {
                                        syname.ph_tts_mp3 = obj_array.getString("ph_tts_mp3");
                                    }

                                    if (obj_array.has("parts")) {
                                        JSONArray partarray = obj_array.getJSONArray("parts");
                                        if (partarray.length() > 0) {
                                            JSONObject eachObj = partarray.getJSONObject(0);
                                            if (eachObj.has("means")) {
                                                JSONArray sameCixingMean = eachObj.getJSONArray("means");
                                                if (sameCixingMean.length() > 0) {
                                                    syname.means = "";
                                                    for (int i = 0; i < sameCixingMean.length(); i++) {
                                                        // Each meaning is followed by ";". For
                                                        // ["go","leave"], the result is "go;leave;".
                                                        syname.means += sameCixingMean.getString(i) + ";";
                                                    }
                                                }

                                            }

                                        }
                                    }

                                }
                            }
                        }
                        // Reached on status "1" even when "baesInfo" is missing. The handler then
                        // falls into its not-found branch because the type is null.
                        setData();
                    } else {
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

    public Map<String, String> createWordExplainRequest(String word) {
        // The word is URL-encoded before it goes into the parameter map that is signed.
        word = URLEncoder.encode(word);
        // A LinkedHashMap keeps insertion order, so the signer sees the parameters in a fixed
        // order.
        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        params.put("list", "1");
        params.put("word", word);
        params.put("key", "1000001");
        // "identity" is removed before signing, so the signature covers exactly the parameters
        // that are sent.
        params.remove("identity");
        // The signature is added last because it is computed over the map as it stands, together
        // with the request path and a secret.
        params.put("signature", Utils.getSignatureWithPath(params, Const.SEARCH_NET_WORD_NEW_URL, Crypto.getOxfordDownloadSecret()));

        return params;
    }

    private void setData() {
        // The what value 1 is not read by handleMessage. The message only moves rendering into the
        // handler.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onHomePressed() {
        // The home key closes the popup at once, without the slide-down animation.
        finish();
    }

    @Override
    public void onHomeLongPressed() {

    }

    protected void startAnimation(ImageView img) {
        // Loads a frame-animation drawable into the image and starts it as the loading spinner.
        img.setImageResource(R.drawable.anim_list);
        AnimationDrawable ad1 = (AnimationDrawable) img.getDrawable();
        ad1.start();
    }

    @Override
    public void showClipText(String clipboardText) {

    }

    public boolean isClipTextProcessed(String clipText) {
        // Returns true only when the clip equals the one stored under "last_proceed_cliptext" when
        // it was last offered.
        String last_cliptext = Utils.getString(this, "last_proceed_cliptext", "");
        if (last_cliptext.equals(clipText)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showSearchIndex() {

    }

    @Override
    public String getCurrentInput() {
        // Returns null, so the model gets no current input from this screen.
        return null;
    }

    private void initTranslateModel() {
        // The model is a shared instance. Registering this activity as its callback and preloading
        // prepare it for the insertOrUpdateWordInfo calls.
        mModel = TranslateModel.getInstance();
        mModel.setViewCallback(this);
        mModel.preload();
    }

    /**
     * 获取英文解释和音标的最大可行的宽度
     *
     * @return 最大可行的宽度
     */
    private int getNeedWidth() {
        DisplayMetrics dm = Utils.getScreenMetrics(this);
        int widthPixels = dm.widthPixels;
        // Screen width minus two side margins, one button width and three bubble paddings. For
        // example, 1080 − 2×30 − 96 − 3×12 gives 888 pixels.
        return widthPixels - getResources().getDimensionPixelSize(R.dimen.word_book_detail_main_margin_others) * 2
                - getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height)
                - getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_layout_padding) * 3;
    }

    private boolean needAutoHistory() {
        // True only when the "auto_history" setting is stored as 1.
        return Utils.getInteger(this, "auto_history", 0) == 1;
    }

    /**
     * Adds a word to a word book. If only one book is available, the word goes there directly.
     * Otherwise a chooser dialog opens and the word is inserted when the user picks a book.
     */
    public void AddToWordBook(final String word, String means, String symbol, boolean fromCiBa) {
        // Empty words and words containing Chinese are not added.
        if (Utils.isNull(word)) {
            return;
        }
        if (BaseUtils.hasChinese(word)) {
            return;
        }
        final DBManage dbManage = DBManage.getInstance(this);
        dbManage.fetchNewWordExist(word);
        // A missing meaning also clears the phonetics, so a word is never stored with phonetics
        // but no meaning.
        if (null == means || means.length() == 0) {
            means = "";
            symbol = "";
        }
        final String finalMeans = means;
        final String finalStrSymbol = symbol;
        AddWordDialog dialog = new AddWordDialog.Builder(mContext).setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList())
                .setIsChangeTop(true)
                .setOnChooseListener(new AddWordDialog.OnGlossaryChooseListener() {
                    @Override
                    public void onChoose(int id, String name) {
                        dbManage.insertNewWord(word, finalMeans, finalStrSymbol, id);
                        KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, name));
                        pr_add_newword.setImageResource(R.drawable.addbook_cancel);
                    }
                }).setNoTheme(true).getDialog();
        // With a single available book, the word is inserted directly and the dialog is not shown.
        if (dialog.isSingle()) {
            BookBean singleBookBean = dialog.getSingleBean();
            dbManage.insertNewWord(word, means, symbol, singleBookBean.getBookId());
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, singleBookBean.getBookName()));
            // The icon switches to the in-book state on both paths, matching the check loadContent
            // does on the next lookup.
            pr_add_newword.setImageResource(R.drawable.addbook_cancel);
        } else {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on a whole phonetic row plays that row's voice button, but only while that button
        // is visible.
        switch (view.getId()){
            case R.id.word_result_detail_main_symbol_uk_show_layout:
                if(en_voice.getVisibility() == View.VISIBLE){
                    en_voice.performClick();
                }
                break;
            case R.id.word_result_detail_main_symbol_us_show_layout:
                if(button_us.getVisibility() == View.VISIBLE){
                    button_us.performClick();
                }
                break;
            case R.id.word_result_detail_main_symbol_tts_show_layout:
                if(other_voice.getVisibility() == View.VISIBLE){
                    other_voice.performClick();
                }
                break;

        }
        
    }

    private void checkPermission() {

        // Goes straight to the full screen setup.
        startOthers();

    }

}
