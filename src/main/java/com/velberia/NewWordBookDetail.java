/*
 * Shows the words of one vocabulary book or the lookup history one at a time, with a scrollable
 * strip of all words, the current word's phonetic symbols, its explanations and an example
 * sentence. onCreate fills mNewWordBeanList from the history cursor or from DBManage. It reads the
 * bookmarked word stored under mColumnName and turns it into an index with getPosition, then
 * setWord renders that word through setDetail. Tapping a strip item, a fast horizontal swipe on
 * mMain, or a fling on the explanation area changes mWordBean. smoothChange then cross-fades a
 * snapshot of the old view while setDetail rebuilds it. init must run before setListener, and the
 * adapter must exist before showExplain or hideExplain.
 */
package com.velberia;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.adapter.NewWordBookDetailAdapter;
import com.velberia.bean.BookBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.HorizontalListView;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;

/**
 * Also serves as the click listener for the title button, the three speak buttons, and the
 * full-explanation, mark and remember buttons; onClick dispatches on the view id.
 */
public class NewWordBookDetail extends BaseActivity implements View.OnClickListener {
    /**
     * Used to post list selections with a 100 ms delay and handed to Utils.speakWord; init
     * replaces it with a fresh Handler.
     */
    private Handler mHandler = new Handler();
    private HorizontalListView mHorizontalWordListView;
    private Button mTitleRightButton;
    /**
     * init sets this to an empty list; onCreate then appends history rows to it or replaces it
     * with the database result. The adapter shares this list, so a removal in onClick shows in the
     * strip once notifyDataSetChanged runs.
     */
    private ArrayList<NewwordBean> mNewWordBeanList;
    /**
     * True while the explanation area is hidden; it is saved and restored across recreation and
     * passed on to the adapter.
     */
    private boolean mIsHideExplain;
    private TextView mMainWordTextView;
    private LinearLayout mMainExplainTextView;

    private TextView mMainUsSymbolTextView;
    private TextView mMainUkSymbolTextView;
    private View mMainUkSymbolLayout;
    private View mMainUsSymbolLayout;
    private ImageButton mMainUkSymbolSpeak;
    private ImageButton mMainUsSymbolSpeak;

    private TextView mMainTtsSymbolTextView;
    private View mMainTtsSymbolLayout;
    private ImageButton mMainTtsSymbolSpeak;

    private HyperLinkTextView mMainLijuEnTextView;
    private TextView mMainLijuCnTextView;
    private View mMainLijuView;

    private Button mMainWholeExplainButton;
    private View mMain;
    /**
     * Holds a bitmap snapshot of mMain that smoothChange fades out over the newly rendered
     * content.
     */
    private ImageView mMainCache;

    private View mShowExplainView;

    private Button mMainAddMarkButton;
    private Button mMainRememberButton;

    private View mMainUsSymbolShowView;
    private View mMainUkSymbolShowView;

    private LinearLayout mMainSymbolLayout;
    private NewWordBookDetailAdapter mNewWordBeanAdapter;
    /**
     * Index of the word to open with; getPosition sets it, and it keeps its previous value (0 at
     * first) when the searched word is not in the list.
     */
    private int mMarkPosition;
    private String mMarkWord;
    private GestureDetector gestureDetector;//手势检测

    private ScrollView mMainExplainScroll;//混排，ScrollView


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always stored as true so onCreate can tell, from a non-null bundle, that the activity is
        // being recreated.
        outState.putBoolean("resize", true);

        outState.putBoolean("hide",mIsHideExplain);
        // The displayed word is saved so recreation can return to it instead of the bookmark.
        outState.putString("currentword", mMainWordTextView.getText().toString());
        super.onSaveInstanceState(outState);
    }

    /**
     * Preference key under which the bookmarked word is stored; the value "history_book_mark" also
     * switches setDetail to two-line words and the remember button to deleting history.
     */
    private String mColumnName;
    private BookBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored instance carries these flags; a fresh start keeps isReSize false and
        // shows the explanations.
        if(savedInstanceState!=null){
            isReSize=savedInstanceState.getBoolean("resize");
            mIsHideExplain = savedInstanceState.getBoolean("hide");
        }
        // init must come before setListener because setListener attaches to views that init looks
        // up, and init also creates the empty list that the history branch appends to.
        setContentView(R.layout.new_word_book_deatil);
        init();
        setListener();
        Intent intent = getIntent();
         // The book bean is required; its name and id are used directly below.
         bean = (BookBean) intent.getSerializableExtra("bookbean");
        setTitle(bean.getBookName());
        setTitleName("生词本详细");


        // History mode appends rows to the list created in init; handleWordBean fills it only for
        // the book id it checks.
        if (intent.getBooleanExtra("isHistory", false)) {
            handleWordBean(bean);
            mColumnName = "history_book_mark";
        } else {
            int beanId = bean.getBookId();
            // Replaces the list from init with the book's words as returned by getListByDate.
            mNewWordBeanList = DBManage.getInstance(this).getListByDate(beanId);
            if (bean.getBookName().equals(getResources().getString(R.string.wordactivity_mybook))) {
                mColumnName = "my_book_mark";
            } else {
                mColumnName = "my_book_mark" + bean.getBookName();
            }
        }

        // The empty default means no bookmark, and getPosition then selects index 0.
        mMarkWord = Utils.getString(this, mColumnName, "");
        getPosition(mMarkWord);

        // The adapter is built only after the final list reference is known, because it keeps the
        // list it is given.
        mNewWordBeanAdapter = new NewWordBookDetailAdapter(this, mNewWordBeanList);
        mHorizontalWordListView.setAdapter(mNewWordBeanAdapter);
        setWord();

        ViewConfiguration configuration = ViewConfiguration.get(this);
        // Touch slop decides in detailListener whether a move counts as horizontal.
        mSlop = configuration.getScaledTouchSlop();
        // A swipe counts as a page change only above eight times the system minimum fling speed;
        // for example, a system minimum of 50 px/s gives a threshold of 400 px/s.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        // On recreation, re-applies the saved explanation visibility, then the saved current word
        // overrides the bookmark position chosen above.
        if(isReSize){
            Log.e("wzzhide", "" + mIsHideExplain);
            if(!mIsHideExplain){
                showExplain();
            }else{
                hideExplain();
            }
            if(!TextUtils.isEmpty(savedInstanceState.getString("currentword"))){
                getPosition(savedInstanceState.getString("currentword"));
                setWord();
            }
        }
    }

    /**
     * Renders the word at mMarkPosition at once. Selecting it in the strip is posted 100 ms later,
     * so it runs on a later pass of the main loop after the adapter has been attached.
     */
    private void setWord() {
        mWordBean = mNewWordBeanList.get(mMarkPosition);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHorizontalWordListView.setSelection(mMarkPosition);
            }
        }, 100);
        setDetail(mWordBean);
    }

    /**
     * Linear search with exact string equality; the first match wins. Example: ["a","b","a"] with
     * "a" gives 0. An empty word resets the index to 0, and a word that is not found leaves
     * mMarkPosition unchanged.
     */
    private void getPosition(String word) {
        if (!word.isEmpty()) {
            for (int i = 0; i < mNewWordBeanList.size(); i++) {
                if (mNewWordBeanList.get(i).getWord().equals(word)) {
                    mMarkPosition = i;
                    break;
                }
            }
        } else {
            mMarkPosition = 0;
        }
    }

    private void init() {
        mHandler = new Handler();
        mHorizontalWordListView = (HorizontalListView) findViewById(R.id.hlvSimpleList);
        mNewWordBeanList = new ArrayList<NewwordBean>();

        mTitleRightButton = (Button) findViewById(R.id.common_title_bar_right_button);
        mTitleRightButton.setVisibility(View.VISIBLE);
        mTitleRightButton.setText(getString(R.string.wordactivity_shiyi_yincang));
        mTitleRightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.word_book_hide_explain, 0, 0, 0);

        mMainWordTextView = (TextView) findViewById(R.id.word_book_detail_main_word);
        mMainUsSymbolTextView = (TextView) findViewById(R.id.word_book_detail_main_symbol_us);
        mMainUkSymbolTextView = (TextView) findViewById(R.id.word_book_detail_main_symbol_uk);
        mMainExplainTextView = (LinearLayout) findViewById(R.id.word_book_detail_main_explain);
        mMainUkSymbolLayout = findViewById(R.id.word_book_detail_main_symbol_uk_layout);
        mMainUsSymbolLayout = findViewById(R.id.word_book_detail_main_symbol_us_layout);

        mMainUkSymbolSpeak = (ImageButton) findViewById(R.id.word_book_detail_main_symbol_uk_speak);
        mMainUsSymbolSpeak = (ImageButton) findViewById(R.id.word_book_detail_main_symbol_us_speak);

        mMainTtsSymbolTextView = (TextView) findViewById(R.id.word_book_detail_main_symbol_tts);
        mMainTtsSymbolLayout = findViewById(R.id.word_book_detail_main_symbol_tts_layout);
        mMainTtsSymbolSpeak = (ImageButton) findViewById(R.id.word_book_detail_main_symbol_tts_speak);

        mMainLijuEnTextView = (HyperLinkTextView) findViewById(R.id.word_book_detail_main_liju_en);
        mMainLijuCnTextView = (TextView) findViewById(R.id.word_book_detail_main_liju_cn);
        mMainLijuView = findViewById(R.id.word_book_detail_main_liju_layout);
        mMainWholeExplainButton = (Button) findViewById(R.id.word_book_detail_main_whole);

        mMain = findViewById(R.id.word_book_detail_main);
        mMainCache = (ImageView) findViewById(R.id.word_book_detail_cache);
        mShowExplainView = findViewById(R.id.word_book_show_explain);
        mMainAddMarkButton = (Button) findViewById(R.id.word_book_detail_main_mark);
        mMainRememberButton = (Button) findViewById(R.id.word_book_detail_main_remember);

        mMainUsSymbolShowView = findViewById(R.id.word_book_detail_main_symbol_us_show_layout);
        mMainUkSymbolShowView = findViewById(R.id.word_book_detail_main_symbol_uk_show_layout);

        mMainSymbolLayout = (LinearLayout) findViewById(R.id.word_book_detail_main_symbol_layout);
        mMainExplainScroll = (ScrollView) findViewById(R.id.word_book_show_explain_scroll);
        // Detects gestures on the explanation area. Only onFling and onSingleTapConfirmed add
        // behaviour; the other overrides return the default results.
        gestureDetector = new GestureDetector(NewWordBookDetail.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A negative horizontal velocity (a leftward fling) moves to the next word, and at
                // the end of the list the last word stays current. Example: with 5 words and index
                // 4 current, the bean stays at index 4 and setSelection(5) is posted.
                if (velocityX < 0) {
                    // Finds the current bean's index with List.indexOf, which compares using the
                    // bean's equals.
                    int position = mNewWordBeanList.indexOf(mWordBean);
                    if (position + 1 < mNewWordBeanList.size()) {
                        mWordBean = mNewWordBeanList.get(position + 1);
                    } else {
                        mWordBean = mNewWordBeanList.get(mNewWordBeanList.size() - 1);
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHorizontalWordListView.setSelection(position + 1);
                        }
                    }, 100);
                    smoothChange();
                } else if (velocityX > 0) {
                    // A rightward fling moves to the previous word. The test position - 1 > 0
                    // sends index 1 to the else branch, which still picks index 0, so from index 1
                    // or 0 the result is index 0.
                    int position = mNewWordBeanList.indexOf(mWordBean);
                    if (position - 1 > 0 && position - 1 < mNewWordBeanList.size()) {
                        mWordBean = mNewWordBeanList.get(position - 1);
                    } else {
                        if (mNewWordBeanList.size() > 0) {
                            mWordBean = mNewWordBeanList.get(0);
                        }
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHorizontalWordListView.setSelection(position - 1);
                        }
                    }, 100);
                    smoothChange();
                }
                // Returns the default fling result, so the tracking done above does not change
                // what the detector reports.
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                super.onShowPress(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap is passed on as a click to every explanation text view
                // and to the English example sentence, so their own click handling runs.
                for (HyperLinkTextView aShiyiTvList : shiyiTvList) {
                    detailCallOnClick(aShiyiTvList);
                }
                detailCallOnClick(mMainLijuEnTextView);
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    /**
     * 触发混排事件
     */
    private void detailCallOnClick(View view){
        // View.callOnClick exists only from API level 15, so on older systems the tap is not
        // passed on.
        if (Build.VERSION.SDK_INT > 14) {
            view.callOnClick();
        }
    }

    private void setListener() {
        mTitleRightButton.setOnClickListener(this);

        mMainUkSymbolSpeak.setOnClickListener(this);
        mMainUsSymbolSpeak.setOnClickListener(this);
        mMainTtsSymbolSpeak.setOnClickListener(this);

        mMainWholeExplainButton.setOnClickListener(this);
        mMainAddMarkButton.setOnClickListener(this);
        mMainRememberButton.setOnClickListener(this);

        // A tap on a strip item takes the bean at that index directly; no selection is posted,
        // because the tapped item is already where the user touched.
        mHorizontalWordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mWordBean = mNewWordBeanList.get(position);
                smoothChange();
            }
        });
        // mMain uses the velocity-based detailListener, while the explanation area goes through
        // gestureDetector, so both areas can change the word by swiping.
        mMain.setOnTouchListener(detailListener);
        mShowExplainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Available width is the screen width minus the side margin twice and the speak-button left
     * margin. Returns true when mWordBean's word, measured with the title's current paint size,
     * fits in that width.
     */
    private boolean measureTextSize() {
        Paint paint = mMainWordTextView.getPaint();
        int needWidth = Utils.getScreenMetrics(this).widthPixels - getResources().getDimensionPixelSize(R.dimen.word_book_detail_main_margin_others) * 2 - getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_symbol_text_speak_margin_left);
        return paint.measureText(mWordBean.getWord()) < needWidth;
    }

    /**
     * Cleared and refilled by each setDetail call, so single taps are only passed on to the
     * explanation views of the current word.
     */
    private ArrayList<HyperLinkTextView> shiyiTvList = new ArrayList<HyperLinkTextView>();
    /**
     * Reset to true for each word and set false once a UK or US symbol is shown, so the TTS symbol
     * appears only when neither is present.
     */
    private boolean mIsShowTts = true;
    private void setDetail(NewwordBean bean) {
        if(bean == null){
            return;
        }
        shiyiTvList.clear();
        mIsShowTts = true;
        // History entries may be phrases, so they get up to two lines; book words stay on one line
        // and shrink to fit.
        if(mColumnName.equals("history_book_mark")){
            mMainWordTextView.setSingleLine(false);
            mMainWordTextView.setMaxLines(2);
        }else{
            mMainWordTextView.setSingleLine(true);
        }
        // Tries size 38 and then 28; the loop stops before 18. Words containing Chinese use 34 and
        // 24. If the word does not fit at either size, the last size tried stays. Every caller
        // passes mWordBean, so the measurement covers this same word.
        for (int i = 38; i >= 20; i -= 10) {
            boolean hasChinese = BaseUtils.hasChinese(bean.getWord());
            if (hasChinese)
                mMainWordTextView.setTextSize(i - 4);
            else
                mMainWordTextView.setTextSize(i);
            if (measureTextSize()) break;
        }

        mMainWordTextView.setText(bean.getWord());

        // Clears the symbol texts and hides the symbol and example views, so nothing from the
        // previous word remains.
        hideSymbolView();

        // 分割音标
        String[] split = bean.getSymbol().split("\\|");
        // The symbol field holds segments separated by "|": UK, then US, then TTS. split keeps the
        // spaces for display, and split2 has whitespace removed for the emptiness tests.
        // String.split drops trailing empty strings, so "ab| |" gives split2 = ["ab"] and the loop
        // below sees only one segment.
        String[] split2 = bean.getSymbol().replaceAll("\\s", "").split("\\|");
        // These are looked up again on every call and hidden first; a segment below makes one
        // visible again.
        View includeUsLayout = findViewById(R.id.word_book_detail_main_symbol_us_show_layout);
        View includeUkLayout = findViewById(R.id.word_book_detail_main_symbol_uk_show_layout);
        View includeTtsLayout = findViewById(R.id.word_book_detail_main_symbol_tts_show_layout);
        includeUsLayout.setVisibility(View.GONE);
        includeUkLayout.setVisibility(View.GONE);
        includeTtsLayout.setVisibility(View.GONE);
        // For words without Chinese, tapping a whole symbol block does the same as pressing its
        // speak button.
        if (!BaseUtils.hasChinese(bean.getWord())) {
            if (includeUsLayout != null) {
                includeUsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMainUsSymbolSpeak.performClick();
                    }
                });
            }
            if (includeUkLayout != null) {
                includeUkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMainUkSymbolSpeak.performClick();
                    }
                });
            }
            if (includeTtsLayout != null) {
                includeTtsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMainTtsSymbolSpeak.performClick();
                    }
                });
            }
            // 显示英式、美式及TTS音标
            for (int i = 0; i < split2.length; i++) {

                // The test uses the whitespace-free text, but the display uses the original
                // segment in brackets, for example " [ˈæp.əl]".
                if (i == 0 && !split2[0].isEmpty() && split2[0].length() > 0) {
                    mMainUkSymbolTextView.setText(" [" + split[0] + "]");
                    mMainUkSymbolLayout.findViewById(R.id.en).setVisibility(View.VISIBLE);
                    mMainUkSymbolLayout.setVisibility(View.VISIBLE);
                    mMainUkSymbolSpeak.setVisibility(View.VISIBLE);

                    includeUkLayout.setVisibility(View.VISIBLE);
                    mIsShowTts = false;
                } else if (i == 1 && !split2[1].isEmpty() && split2[1].length() > 0) {
                    mMainUsSymbolTextView.setText(" [" + split[1] + "]");
                    mMainUsSymbolLayout.setVisibility(View.VISIBLE);
                    mMainUsSymbolSpeak.setVisibility(View.VISIBLE);

                    includeUsLayout.setVisibility(View.VISIBLE);
                    mIsShowTts = false;
                } else if (i == 2 && !split2[2].isEmpty() && mIsShowTts && split2[2].length() > 0) {
                    mMainTtsSymbolTextView.setText(" [" + split[2] + "]");
                    mMainTtsSymbolSpeak.setVisibility(View.VISIBLE);
                    mMainTtsSymbolLayout.setVisibility(View.VISIBLE);
                    // When the TTS symbol is shown, the UK and US blocks are hidden entirely.
                    mMainUkSymbolShowView.setVisibility(View.GONE);
                    mMainUsSymbolShowView.setVisibility(View.GONE);
                    includeTtsLayout.setVisibility(View.VISIBLE);
                }
            }
            // measure(0, 0) asks for unconstrained widths. If UK and US side by side would exceed
            // getNeedWidth, the row becomes vertical and each symbol text is capped at that width
            // minus two button sizes, with an ellipsis at the end.
            mMainUkSymbolShowView.measure(0, 0);
            mMainUsSymbolShowView.measure(0, 0);
            if (mMainUkSymbolShowView.getMeasuredWidth() + mMainUsSymbolShowView.getMeasuredWidth() > getNeedWidth()) {
                mMainUkSymbolTextView.setMaxWidth(getNeedWidth() - getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height) * 2);
                mMainUkSymbolTextView.setSingleLine(true);
                mMainUkSymbolTextView.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams layoutParams_mMainUkSymbolShowView = (LinearLayout.LayoutParams) mMainUkSymbolShowView.getLayoutParams();
                layoutParams_mMainUkSymbolShowView.setMargins(0, 0, 0, 0);

                mMainUsSymbolTextView.setMaxWidth(getNeedWidth() - getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height) * 2);
                mMainUsSymbolTextView.setSingleLine(true);
                mMainUsSymbolTextView.setEllipsize(TextUtils.TruncateAt.END);

                mMainSymbolLayout.setOrientation(LinearLayout.VERTICAL);
            } else {
                mMainSymbolLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
        } else {
            // Words with Chinese show only the first segment, in the UK row, without the "en"
            // label or a speak button.
            if (split2.length > 0 && split2[0].length() > 0) {
                mMainUkSymbolTextView.setText(" [" + split[0] + "]");
                mMainUkSymbolLayout.findViewById(R.id.en).setVisibility(View.GONE);
                mMainUkSymbolLayout.setVisibility(View.VISIBLE);
                mMainUkSymbolSpeak.setVisibility(View.GONE);

                includeUkLayout.setVisibility(View.VISIBLE);
            }
        }

        // 释义
        String explains = bean.getMean();
        mMainExplainTextView.removeAllViews();
        // Explanations that start with optional lowercase letters and a dot, such as
        // "n.apple;v.eat", are split into tagged rows. The [\d\D]* part matches the rest including
        // newlines, so "n.苹果" takes this path and "苹果" does not.
        if(explains.matches("[a-z]*[\\.][\\d\\D]*")) {
            int i = 0;
            LinkedList<String> mark = new LinkedList<String>();
            LinkedList<String> explain = new LinkedList<String>();
            ArrayList<String> yiList = new ArrayList<String>();
            // Utils.splitExplain breaks the whole text into entries, and splitExplainSingle finds
            // the tag inside each entry. mark and yiList grow in step, one element per tag match.
            Matcher matcher1 = Utils.splitExplain(explains);
            while (matcher1.find()) {
                explain.add(matcher1.group());
            }
            for (String seExplain : explain) {
                Matcher matcher = Utils.splitExplainSingle(seExplain);
                while (matcher.find()) {
                    mark.add(matcher.group());
                    // The meaning text is the part after the tag, taken from the end of the
                    // match.
                    yiList.add(seExplain.substring(matcher.end()));
                    Log.e("wzzsplit", matcher.group());
                }
            }
            // A first pass inflates throwaway rows only to measure the widest tag with the row's
            // paint, so every tag column can get the same width.
            int maxWidth = 0;
            for (String es : mark) {
                View view = LayoutInflater.from(NewWordBookDetail.this).inflate(R.layout.word_book_detail_explain_item, null);
                TextView cixingTextView = (TextView) view.findViewById(R.id.xb_cixing);
                float width = cixingTextView.getPaint().measureText(es);
                if (width > maxWidth) {
                    maxWidth = (int) width;
                }
            }
            // Shows at most five rows; i indexes yiList in step with mark.
            for (String es : mark) {
                if (i >= 5) {
                    break;
                }
                View view = LayoutInflater.from(NewWordBookDetail.this).inflate(R.layout.word_book_detail_explain_item, null);
                TextView cixingTextView = (TextView) view.findViewById(R.id.xb_cixing);
                HyperLinkTextView shiyiTextView = (HyperLinkTextView) view.findViewById(R.id.xb_shiyi);
                shiyiTextView.setmVoaState(true);
                shiyiTvList.add(shiyiTextView);
                ViewGroup.LayoutParams layoutParams = cixingTextView.getLayoutParams();
                // Tag width is the shared widest-tag width plus the extra fixed width from the
                // resource, so the meanings line up across rows.
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_cixing_width_plus) + maxWidth;
                shiyiTextView.setText(yiList.get(i), TextView.BufferType.SPANNABLE);
                cixingTextView.setLayoutParams(layoutParams);
                cixingTextView.setText(es);
                mMainExplainTextView.addView(view);
                i++;
            }
        }else{
            // Text without a tag goes into one row with newlines removed, and the tag column is
            // left as the layout defines it.
            View view = LayoutInflater.from(NewWordBookDetail.this).inflate(R.layout.word_book_detail_explain_item, null);
            HyperLinkTextView shiyiTextView = (HyperLinkTextView) view.findViewById(R.id.xb_shiyi);
            shiyiTextView.setmVoaState(true);
            shiyiTvList.add(shiyiTextView);
            shiyiTextView.setText(explains.replaceAll("\\n",""), TextView.BufferType.SPANNABLE);
            mMainExplainTextView.addView(view);
        }

        // Looks the word up in the search engine and shows at most one example sentence pair from
        // it.
        KSearchEngine m_Ksearch = getSearchEngine();
        WordLine line = m_Ksearch.getWordLine(bean.getWord());
        getSYLJ(line, 1);

        // The mark button shows the "already marked" label only when this word equals the bookmark
        // stored under mColumnName.
        String mark = Utils.getString(this, mColumnName, "");

        if (bean.getWord().equals(mark)) {
            mMainAddMarkButton.setText(getString(R.string.word_book_add_mark_already));
        } else {
            mMainAddMarkButton.setText(getString(R.string.word_book_add_mark));
        }
    }


    /**
     * Reads an example sentence from the dictionaries of the word's lookup result. Only
     * dictionaries whose name, with its first character dropped, equals one of the two
     * example-sentence names are used.
     */
    public void getSYLJ(WordLine line, int count) {
        if (line == null) return;
        for (int i = 0; i < line.size(); i++) {
            String dicNameTemp = line.DictAt(i).getDicName().substring(1);
            if ("英汉例句".equals(dicNameTemp) || "汉英例句".equals(dicNameTemp)) {
                break;
            }
        }
        // i counts the Chinese lines consumed. A line starting with '*' sets the English sentence
        // and one starting with '|' sets the Chinese one and advances i. With count 1, one pair is
        // shown, and the next token ends the loop.
        int i = 1;
        for (int s = 0; s < line.size(); s++) {
            String explainStr = line.ExplainAt(s);
            String dicName = line.DictAt(s).getDicName().substring(1);
            if ("英汉例句".equals(dicName) || "汉英例句".equals(dicName)) {
                // StringTokenizer skips empty pieces between newlines, so each token has at least
                // one character for charAt(0).
                StringTokenizer st = new StringTokenizer(explainStr, "\n");

                while (st.hasMoreTokens()) {
                    String sen = st.nextToken();
                    if (i > count) {
                        break;
                    }
                    switch (sen.charAt(0)) {

                        case '*':
                            mMainLijuEnTextView.setmVoaState(true);
                            mMainLijuEnTextView.setText(sen.substring(1), TextView.BufferType.SPANNABLE);
                            break;
                        case '|':
                            mMainLijuCnTextView.setText(sen.substring(1));
                            i++;
                            break;
                        default:
                            break;
                    }
                }
                // Made visible for each matching dictionary. A later dictionary starts with i
                // already above count, so its lines are skipped and the first pair stays.
                mMainLijuView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetched lazily from the application object on first use and then kept in m_Ksearch.
     */
    private KSearchEngine getSearchEngine() {
        if (m_Ksearch == null) {
            m_Ksearch = ((KApp) getApplicationContext()).getKSearchEngine();
        }
        return m_Ksearch;
    }

    private KSearchEngine m_Ksearch;

    /**
     * Also hides the example sentence block; getSYLJ shows it again only when a matching
     * dictionary is found.
     */
    private void hideSymbolView() {
        mMainUkSymbolTextView.setText("");
        mMainUsSymbolTextView.setText("");
        mMainTtsSymbolTextView.setText("");
        mMainLijuView.setVisibility(View.GONE);
        mMainUkSymbolLayout.setVisibility(View.GONE);
        mMainUsSymbolLayout.setVisibility(View.GONE);

        mMainTtsSymbolLayout.setVisibility(View.GONE);
        mMainUkSymbolSpeak.setVisibility(View.GONE);
        mMainUsSymbolSpeak.setVisibility(View.GONE);

        mMainTtsSymbolSpeak.setVisibility(View.GONE);
    }

    /**
     * Only a book id of -5 loads anything. All history rows from fetchAllHistoryOrderDate become
     * beans appended in cursor order, and the cursor is closed after reading.
     */
    private void handleWordBean(BookBean bookBean) {
        if (bookBean.getBookId() == -5) {
            Cursor cursor = DBManage.getInstance(this).fetchAllHistoryOrderDate();
            while (cursor.moveToNext()) {
                NewwordBean beanTemp = new NewwordBean();
                beanTemp.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
                beanTemp.setWord(cursor.getString(cursor.getColumnIndex("_word")));
                beanTemp.setMean(cursor.getString(cursor.getColumnIndex("_meaning")));
                beanTemp.setSymbol(cursor.getString(cursor.getColumnIndex("_symbol")));
                mNewWordBeanList.add(beanTemp);
            }
            cursor.close();
        }
    }

    /**
     * Touch slop in pixels; detailListener compares move distances against it.
     */
    private int mSlop;
    /**
     * Speed threshold in pixels per second, set in onCreate.
     */
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private float oldX = 0;
    private float oldY = 0;
    private boolean isClick = false;
    private boolean isReSize=false;
    /**
     * Obtained on each ACTION_DOWN and fed every move, so ACTION_UP can read the swipe speed.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Width one symbol row may take: screen width minus the side margin twice, one button size and
     * the UK symbol's right margin.
     */
    private int getNeedWidth() {
        return Utils.getScreenMetrics(this).widthPixels - getResources().getDimensionPixelSize(R.dimen.word_book_detail_main_margin_others) * 2 - getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height) - getResources().getDimensionPixelSize(R.dimen.word_result_symbol_symbol_uk_margin_right);
    }

    private NewwordBean mWordBean;
    private float mVelocityX;
    private float mVelocityY;
    /**
     * Handles touches on mMain itself and always returns true, so it consumes the whole gesture.
     */
    View.OnTouchListener detailListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {

                    oldX = event.getX();
                    oldY = event.getY();
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(event);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    float moveX = event.getX()-oldX;
                    float moveY = event.getY()-oldY;
                    // A move wider than the slop while staying within it vertically stops the
                    // explanation ScrollView from taking the gesture, so the horizontal swipe
                    // keeps reaching this listener; any other move gives vertical scrolling back
                    // to it.
                    if(Math.abs(moveX)>mSlop && Math.abs(moveY)<mSlop){
                        //水平方向，中断父类，拦截事件
                        mMainExplainScroll.requestDisallowInterceptTouchEvent(true);
                    }else{
                        mMainExplainScroll.requestDisallowInterceptTouchEvent(false);
                    }
                    mVelocityTracker.addMovement(event);
                }
                break;
                case MotionEvent.ACTION_UP: {
                    // Units of 1000 give pixels per second. Example: with a threshold of 400, an X
                    // velocity of -900 moves to the next word and +900 to the previous one, while
                    // 300 either way does nothing.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    mVelocityX = mVelocityTracker.getXVelocity();
                    mVelocityY = mVelocityTracker.getYVelocity();
                    Log.i("pppsition",mMinFlingVelocity+","+mVelocityX+","+mMaxFlingVelocity+","+mVelocityY+",");
                    if (mVelocityX < -mMinFlingVelocity) {
                        // Same stepping as the leftward fling: at the last word the bean stays,
                        // and the posted selection still uses position + 1.
                        int position = mNewWordBeanList.indexOf(mWordBean);
                        if (position + 1 < mNewWordBeanList.size()) {
                            mWordBean = mNewWordBeanList.get(position + 1);
                        } else {
                            mWordBean = mNewWordBeanList.get(mNewWordBeanList.size() - 1);
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHorizontalWordListView.setSelection(position + 1);
                            }
                        }, 100);
                        smoothChange();
                    } else if (mVelocityX > mMinFlingVelocity) {
                        int position = mNewWordBeanList.indexOf(mWordBean);
                        // Same as the rightward fling: from index 1 or 0 the result is index 0.
                        if (position - 1 > 0 && position - 1 < mNewWordBeanList.size()) {
                            mWordBean = mNewWordBeanList.get(position - 1);
                        } else {
                            if (mNewWordBeanList.size() > 0) {
                                mWordBean = mNewWordBeanList.get(0);
                            }
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHorizontalWordListView.setSelection(position - 1);
                            }
                        }, 100);
                        smoothChange();
                    }
                }
                break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Sets the visible area, title button label and icon, the flag and the adapter's flag
     * together, then refreshes the strip, so the saved state and the list rows agree.
     */
    private void showExplain(){
        mShowExplainView.setVisibility(View.VISIBLE);
        mTitleRightButton.setText(getString(R.string.wordactivity_shiyi_yincang));
        mTitleRightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.word_book_hide_explain, 0, 0, 0);
        mIsHideExplain = false;
        mNewWordBeanAdapter.setmIsHideExplain(false);
        mNewWordBeanAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of showExplain: hides the area and switches the title button to its "show" label and
     * icon.
     */
    private void hideExplain(){
        mShowExplainView.setVisibility(View.GONE);
        mTitleRightButton.setText(getString(R.string.word_book_show_explain));
        mTitleRightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.word_book_show_explain, 0, 0, 0);
        mIsHideExplain = true;
        mNewWordBeanAdapter.setmIsHideExplain(true);
        mNewWordBeanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        isClick = true;
        switch (v.getId()) {
            case R.id.common_title_bar_right_button:
                // Records a count under "show" or "hide" via Utils.addIntegerTimes, then switches
                // to the other state.
                if (mIsHideExplain) {
                    Utils.addIntegerTimes(this, "show", 1);
                    showExplain();
                } else {
                    Utils.addIntegerTimes(this, "hide", 1);
                    hideExplain();
                }

                break;

            case R.id.word_book_detail_main_symbol_uk_speak:
                // The first speakWord overload is tried first; when it returns true the click is
                // done, otherwise the handler-based overload runs with the button passed in.
                if (Utils.speakWord(31, mWordBean.getWord(), this)) {
                    return;
                }
                Utils.speakWord(2, mWordBean.getWord(), mHandler, this, 1, mMainUkSymbolSpeak);
                break;
            case R.id.word_book_detail_main_symbol_us_speak:
                if (Utils.speakWord(32, mWordBean.getWord(), this)) {
                    return;
                }
                Utils.speakWord(3, mWordBean.getWord(), mHandler, this, 1, mMainUsSymbolSpeak);
                break;
            case R.id.word_book_detail_main_symbol_tts_speak:
                Utils.speakWord(4, mWordBean.getWord(), mHandler, this, 1, mMainTtsSymbolSpeak);
                break;

            case R.id.word_book_detail_main_whole:
                Utils.addIntegerTimes(this, "completeexplanation", 1);
                Intent intent = new Intent(this, WordDetailActivity.class);
                intent.putExtra("word", mWordBean.getWord());
                startActivity(intent);
                break;
            case R.id.word_book_detail_main_mark:
                Utils.addIntegerTimes(this, "bookmark", 1);
                // Toggles the bookmark. If the displayed word is the stored mark, the mark is
                // cleared to an empty string; otherwise this word replaces it, so each key holds
                // one word at most.
                if (mMainWordTextView.getText().toString().equals(Utils.getString(this, mColumnName, ""))) {
                    Utils.saveString(this, mColumnName, "");
                    ((Button) v).setText(getString(R.string.word_book_add_mark));
                } else {
                    Utils.saveString(this, mColumnName, mMainWordTextView.getText().toString());
                    ((Button) v).setText(getString(R.string.word_book_add_mark_already));
                }
                break;
            case R.id.word_book_detail_main_remember:
                Utils.addIntegerTimes(this,"remember",1);
                // Deletes the word from history or from the book in the database, then removes it
                // from the shared list.
                if (mColumnName.equals("history_book_mark")) {
                    DBManage.getInstance(this).deleteHistoryByWord(mWordBean.getWord());
                } else {
                    DBManage.getInstance(this).deleteNewWordByWordFromAllBook(mWordBean.getWord(),bean.getBookId());
                }
                final int position = mNewWordBeanList.indexOf(mWordBean);
                mNewWordBeanList.remove(mWordBean);
                // When the last word is removed there is nothing left to show, so the activity
                // shows a toast and closes.
                if (mNewWordBeanList.size() == 0) {
                    KToast.show(this, "单词都删光啦~~~");
                    finish();
                    return;
                }
                mNewWordBeanAdapter.notifyDataSetChanged();
                // The old index now points at the following word, or past the end. Example: for
                // [a,b,c], removing c at index 2 leaves size 2, so b at index 1 becomes current,
                // while setSelection(2) is still posted.
                if (position < mNewWordBeanList.size()) {
                    mWordBean = mNewWordBeanList.get(position);
                } else {
                    mWordBean = mNewWordBeanList.get(mNewWordBeanList.size() - 1);
                }

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mHorizontalWordListView.setSelection(position);
                    }
                }, 100);
                setDetail(mWordBean);
                break;
            default:
                break;
        }
    }

    /**
     * 切换效果
     */
    private void smoothChange() {
        // Copies the drawing cache with Bitmap.createBitmap so the snapshot survives disabling the
        // cache. A missing cache or lack of memory leaves cache null, and the word then changes
        // without animation.
        mMain.setDrawingCacheEnabled(true);
        Bitmap cache = null;
        try {
            cache = Bitmap.createBitmap(mMain.getDrawingCache());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mMain.setDrawingCacheEnabled(false);
        if (cache == null) {
            mMainCache.setVisibility(View.GONE);
            setDetail(mWordBean);
        } else {
            // The snapshot covers the area while mMain turns transparent and setDetail rebuilds
            // it. Both then animate over 200 ms, mMain to alpha 1 and the snapshot to 0.
            mMainCache.setImageBitmap(cache);
            mMainCache.setVisibility(View.VISIBLE);
            mMain.setAlpha(0f);
            setDetail(mWordBean);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator mainAnimator = ObjectAnimator.ofFloat(mMain, "alpha", 1f);
            ObjectAnimator cacheAnimator = ObjectAnimator.ofFloat(mMainCache, "alpha", 0f);
            animatorSet.playTogether(mainAnimator, cacheAnimator);
            animatorSet.setDuration(200);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hides the snapshot and resets its alpha to 1, so the next transition starts
                    // from an opaque image.
                    mMainCache.setVisibility(View.GONE);
                    mMainCache.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the default book records the current word under "my_book_mark_last" before the
        // activity closes.
        if(mColumnName.equals("my_book_mark")){
            Utils.saveString(this, "my_book_mark_last", mWordBean.getWord());
        }
        super.onBackPressed();
    }
}
