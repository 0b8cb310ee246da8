/*
 * Builds the popup view for a looked-up word from dictionary data, taken either locally from a
 * WordLine or from a network reply, and reports the outcome through IAfterDataAnalysis and
 * IOnlyGetNetBaseInfo. setBean or requestNet first store the word, its source code and the input
 * bean. The getXiaobaiView overloads then turn base-info beans into a view through
 * handleXiaobaiView, which fills the shared meaning, strSymbol and row-list fields that are copied
 * into a XiaobaiOutputBean. startRequestNet runs the request on a worker thread and passes the
 * body to netResult, which posts the result on mHandler, delayed so the popup never appears sooner
 * than SHOW_WINDOW_DELAY. getAIWordRecommend separately feeds related words to an INotifyXiaoBai
 * listener.
 */
package com.velberia.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.SearchEngineDelegate;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.bean.XiaobaiInputBean;
import com.velberia.bean.XiaobaiOutputBean;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.interfaces.IAfterDataAnalysis;
import com.velberia.interfaces.INotifyXiaoBai;
import com.velberia.ciba.base.net.AIWordRecommend;
import com.velberia.ciba.base.net.BaseResult;
import com.velberia.ciba.base.net.ModuleHttpHelper;

import kotlin.Unit;
import com.velberia.interfaces.IOnlyGetNetBaseInfo;
import com.velberia.net.INetResult;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.searchengine.WordLine;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.xiaobai.R;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements INetResult so that NetManage can hand results to netResult under registerID;
 * startRequestNet also calls netResult directly from its worker thread.
 */
@SuppressWarnings("unused")
public class XiaobaiUtil implements INetResult {
    /**
     * Holds the meaning TextView of every row built since the last clear. The output beans receive
     * this same list object, so a later clear also empties the list an earlier output bean holds.
     */
    private ArrayList<TextView> shiyiViewList;
    /**
     * Holds the whole inflated row view of each meaning, in the same order as shiyiViewList.
     */
    private ArrayList<View> shiyiContentList;
    private String word;
    private Context context;
    private IAfterDataAnalysis dataAnalysisCallBack;
    /**
     * Holds one "\r\n<cixing> <shiyi>" chunk per row built by handleXiaobaiView; for example, rows
     * (n., apple) and (v., eat) give "\r\nn. apple\r\nv. eat". An empty value means no local
     * meaning was found, and both getXiaobaiView and netResult branch on that.
     */
    private String meaning = "";
    /**
     * Set by showSymbol to "uk|us|tts", for example "ab|ac|" when the tts symbol is empty, and
     * passed to the add-word dialog.
     */
    private String strSymbol = "";
    /**
     * Created on the first getInstance call and never replaced.
     */
    private static XiaobaiUtil xiaobaiUtil;
    private BaseInfoUtils baseInfoUtils;
    private Handler mHandler;
    /**
     * Written by the request thread when it starts; netResult subtracts it from the current time
     * to get the request duration.
     */
    private long startTime = 0;
    /**
     * Used by startRequestNet as the NetManage registration key whenever registerID is still 0.
     */
    private static int REGISTER_ID = 998;
    private static final int REGISTER_ID_MODEL = 999;
    /**
     * Minimum time in milliseconds between the start of a request and the posting of a successful
     * result.
     */
    private static final int SHOW_WINDOW_DELAY = 100;
    /**
     * Source code of the lookup: 0 or 1 shows the add-word button, and 0 also logs an event when
     * that button is clicked.
     */
    private int from = 0;
    private XiaobaiInputBean inputBean;
    /**
     * Callers set this to true to drop the result of a pending network request; requestNet sets it
     * back to false.
     */
    public boolean isCancelLoad = false;
    /**
     * A value of 0 means no key was given; startRequestNet then replaces it with REGISTER_ID.
     */
    private int registerID = 0;
    /**
     * Placed before each row's text in meaning.
     */
    private static final String SPLIT_TAG = "\r\n";
    /**
     * Replaced by a new KMediaPlayer on every click that plays a recorded pronunciation.
     */
    private KMediaPlayer mKMediaPlayer;
    private IOnlyGetNetBaseInfo mIOnlyGetNetBaseInfo;
    public void setIOnlyGetNetBaseInfo(IOnlyGetNetBaseInfo mIOnlyGetNetBaseInfo){
        this.mIOnlyGetNetBaseInfo = mIOnlyGetNetBaseInfo;
    }
    /**
     * Only the first call builds the instance, keeping the application context and that call's
     * callback; the arguments of later calls are ignored.
     */
    public static XiaobaiUtil getInstance(Context context, IAfterDataAnalysis dataAnalysisCallBack) {
        if (xiaobaiUtil == null) {
            xiaobaiUtil = new XiaobaiUtil(context.getApplicationContext(), dataAnalysisCallBack);
        }
        return xiaobaiUtil;
    }

    /**
     * Leaves mHandler and dataAnalysisCallBack unset, so this form suits only the building and
     * local-lookup methods.
     */
    public XiaobaiUtil(Context context) {
        this.context  = context;
        shiyiViewList = new ArrayList<TextView>();
        shiyiContentList = new ArrayList<View>();
        baseInfoUtils = BaseInfoUtils.getInstance();
    }

    /**
     * new Handler() binds to the looper of the thread running this constructor, so netResult's
     * posts and delays run on that thread.
     */
    public XiaobaiUtil(Context context, IAfterDataAnalysis dataAnalysisCallBack) {
        this.context = context;
        shiyiViewList = new ArrayList<TextView>();
        shiyiContentList = new ArrayList<View>();
        baseInfoUtils = BaseInfoUtils.getInstance();
        this.mHandler = new Handler();
        this.dataAnalysisCallBack = dataAnalysisCallBack;
    }

    /**
     * The word of the latest network request, passed back to mIOnlyGetNetBaseInfo so its listener
     * can match the answer to the request.
     */
    private String reciteWord;

    /**
     * Posts results on the main looper whatever thread creates the object, and keeps a
     * caller-chosen NetManage key.
     */
    public XiaobaiUtil(Context context, IAfterDataAnalysis dataAnalysisCallBack, int registerID) {
        this.context = context;
        shiyiViewList = new ArrayList<TextView>();
        shiyiContentList = new ArrayList<View>();
        baseInfoUtils = BaseInfoUtils.getInstance();
        this.mHandler = new Handler(Looper.getMainLooper());
        this.dataAnalysisCallBack = dataAnalysisCallBack;
        this.registerID = registerID;
    }

    /**
     * Sets only the callback; context, handler, lists and baseInfoUtils remain unassigned.
     */
    public XiaobaiUtil(IAfterDataAnalysis dataAnalysisCallBack) {
        this.dataAnalysisCallBack = dataAnalysisCallBack;
    }

    /**
     * Must run before handleXiaobaiView, because the header text, the add-word button and the row
     * lists all come from the fields set here.
     */
    public void setBean(XiaobaiInputBean xiaobaiInputBean) {
        this.word = xiaobaiInputBean.word;
        this.from = xiaobaiInputBean.from;
        inputBean = xiaobaiInputBean;
        shiyiViewList.clear();
        shiyiContentList.clear();
    }

    /**
     * The parameter named from shadows the field. A reason of 0 or 1 shows the button, and for
     * example a reason of 8 hides it.
     */
    private void setBtnAddWordVisibility(int reason, View btnAddWord) {
        boolean from = reason == 0 || reason == 1;
        if (from) {
            btnAddWord.setVisibility(View.VISIBLE);
        } else {
            btnAddWord.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the parsed beans without calling back.
     */
    public ArrayList<BaseInfoBean> getOnlyBaseInfoBeanForEBook(WordLine wordLine){
        return baseInfoUtils.getBaseInfo(wordLine);
    }
    /**
     * Same parsing as getOnlyBaseInfoBeanForEBook, but also reports the beans with the caller's
     * registerId and word, when a callback is set.
     */
    public ArrayList<BaseInfoBean> getOnlyBaseInfoBean(WordLine wordLine,String word,int registerId){
        ArrayList<BaseInfoBean> arrBaseInfoBean = baseInfoUtils.getBaseInfo(wordLine);
        if(dataAnalysisCallBack != null){
            dataAnalysisCallBack.afterLocalSuccessOnlyBean(arrBaseInfoBean,registerId,word);
        }
        return arrBaseInfoBean;
    }
    /**
     * Resets meaning and strSymbol before building so that text from a previous word cannot count
     * as a hit. If the WordLine yields no beans, or the first bean has no meanings, meaning stays
     * empty and afterLocalFail receives the bean, view included.
     */
    public void getXiaobaiView(WordLine wordLine, XiaobaiInputBean xiaobaiInputBean) {
        setBean(xiaobaiInputBean);
        meaning = "";
        strSymbol = "";
        ArrayList<BaseInfoBean> arrBaseInfoBean = baseInfoUtils.getBaseInfo(wordLine);
        View xiaobai = handleXiaobaiView(arrBaseInfoBean,xiaobaiInputBean);
        XiaobaiOutputBean xiaobaiOutputBean = new XiaobaiOutputBean();
        xiaobaiOutputBean.meaning = meaning;
        xiaobaiOutputBean.strSymbol = strSymbol;
        xiaobaiOutputBean.xiaobai = xiaobai;
        xiaobaiOutputBean.shiyiContentList = shiyiContentList;
        xiaobaiOutputBean.shiyiViewList = shiyiViewList;
        if (meaning.isEmpty()) {
            dataAnalysisCallBack.afterLocalFail(xiaobaiOutputBean);
        } else {
            dataAnalysisCallBack.afterLocalSuccess(xiaobaiOutputBean);
        }
    }

    /**
     * Builds the popup of a word the user picked in the open popup and hands the result back
     * instead of through the callbacks; with no local meaning the open popup (xiaobai) is kept.
     */
    public XiaobaiOutputBean getXiaobaiView2(View xiaobai, WordLine wordLine, XiaobaiInputBean xiaobaiInputBean) {
        setBean(xiaobaiInputBean);
        meaning = "";
        strSymbol = "";
        ArrayList<BaseInfoBean> arrBaseInfoBean = baseInfoUtils.getBaseInfo(wordLine);
        View view = handleXiaobaiView(arrBaseInfoBean, xiaobaiInputBean);
        XiaobaiOutputBean xiaobaiOutputBean = new XiaobaiOutputBean();
        xiaobaiOutputBean.meaning = meaning;
        xiaobaiOutputBean.strSymbol = strSymbol;
        // meaning is empty exactly when no row was added, so in that case the lists handed back
        // are empty as well.
        xiaobaiOutputBean.xiaobai = meaning.isEmpty() ? xiaobai : view;
        xiaobaiOutputBean.shiyiContentList = shiyiContentList;
        xiaobaiOutputBean.shiyiViewList = shiyiViewList;
        return xiaobaiOutputBean;
    }

    /**
     * Receives the recommendation results; replaced by each addINotifyXiaoBai call.
     */
    private INotifyXiaoBai mINotifyXiaoBai;
    /**
     * Set by cancelWordQuery and cleared at the start of every getAIWordRecommend call.
     */
    private boolean isWordQueryCanceled = false;

    /**
     * Sets who shows the AI recommendation of the current word; requestNow asks for it at once.
     */
    public void addINotifyXiaoBai(INotifyXiaoBai notifyXiaoBai, boolean requestNow) {
        this.mINotifyXiaoBai = notifyXiaoBai;
        if (requestNow) {
            getAIWordRecommend();
        }
    }

    /**
     * Asks the server for words related to the current word; the listener gets them as the word
     * query and the word itself as the AI recommendation.
     */
    public void getAIWordRecommend() {
        // The word is captured here so that the callback can compare it with the field, which
        // setBean or requestNet may have changed in the meantime.
        final String queryWord = word;
        if (TextUtils.isEmpty(queryWord)) {
            return;
        }
        // Clearing the flag here means that an earlier cancel never blocks a new request.
        isWordQueryCanceled = false;
        ModuleHttpHelper.getInstance().getAIWordRecommend(queryWord, result -> {
            // The answer is dropped when it was cancelled, when no listener is set, or when it
            // belongs to a word other than the current one.
            if (isWordQueryCanceled || mINotifyXiaoBai == null || !queryWord.equals(word)) {
                // The callback is a Kotlin function returning Unit, so every path must return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            }
            if (result instanceof BaseResult.Success) {
                AIWordRecommend recommend = ((BaseResult.Success<AIWordRecommend>) result).getData();
                // Only a payload of type 0 reaches the listener; a failed result, a null payload
                // or another type leaves the listener untouched.
                if (recommend != null && recommend.getType() == 0) {
                    if (!recommend.getRecommendList().isEmpty()) {
                        // The word list is refreshed only when it is non-empty, while
                        // refreshAIRecommend is called for any type-0 payload.
                        mINotifyXiaoBai.refreshWordQuery(recommend.getRecommendList());
                    }
                    mINotifyXiaoBai.refreshAIRecommend(queryWord);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Drops the answer of a word query still on its way.
     */
    public void cancelWordQuery() {
        isWordQueryCanceled = true;
    }

    /**
     * Inflates the bubble, fills its header with the word field and an add-word button, and
     * renders the meaning rows and symbol row of the first bean only. As side effects it rewrites
     * meaning and strSymbol and appends to both row lists. With model 1 the rows go into a
     * separate paragraph layout, which is returned instead of the bubble.
     */
    public View handleXiaobaiView(ArrayList<BaseInfoBean> arr, XiaobaiInputBean xiaobaiInputBean) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bubble_xiaobai_layout, null, false);
        View view = binding.getRoot();
        TextView bubbleWord = (TextView) view.findViewById(R.id.bubble_word);
        bubbleWord.setText(word);
        final ImageButton btnAddWord = (ImageButton) view.findViewById(R.id.add_word);
        // The icon shows whether the word was in the word book when the view was built; it does
        // not change on its own later.
        if (SearchEngineDelegate.getSearchEngineBoundary().getDataStoreImpl().simpleCheckWordIsInWordBook(word)) {
            btnAddWord.setImageResource(R.drawable.library_icon_30_check);
        } else {
            btnAddWord.setImageResource(R.drawable.library_icon_30_add);
        }
        setBtnAddWordVisibility(from, btnAddWord);
        btnAddWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnAddWordClicked(btnAddWord);
            }
        });
        // Receives the rows only in model 1, where it becomes the content of the paragraph
        // layout's scroll view.
        LinearLayout paragraphLayout = new LinearLayout(context);
        LinearLayout.LayoutParams parentRlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paragraphLayout.setOrientation(LinearLayout.VERTICAL);
        paragraphLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.paragraph_item_padding_left_right), 0, context.getResources().getDimensionPixelSize(R.dimen.paragraph_item_padding_left_right), 0);
        paragraphLayout.setLayoutParams(parentRlp);
        LinearLayout shiyiLay = (LinearLayout) view.findViewById(R.id.shiyi_content);
        shiyiLay.removeAllViews();
        // The loop stops before a second bean, so only arr.get(0) is shown. With an empty list,
        // meaning keeps the caller's value and no symbol row is added.
        int count = 0;
        ArrayList<TextView> arrayTextView = new ArrayList<>();
        // Tracks the widest measured cixing text across the rows; for example, widths of 20 px and
        // 34 px leave 34.
        int width = 0;
        for (BaseInfoBean bean : arr) {
            if (count > 0) {
                break;
            }
            // Reset per bean, so meaning and strSymbol describe only the bean that was rendered.
            meaning = "";
            strSymbol = "";
            LayoutInflater inflate = LayoutInflater.from(context);
            View merge = inflate.inflate(R.layout.v11_bubble_xiaobai_content, null);
            LinearLayout mergeshiyiLay = (LinearLayout) merge.findViewById(R.id.shiyi_content);
            // Runs before the rows are built, so strSymbol is set even when the bean has no
            // meanings.
            showSymbol(bean, merge);
            Log.e("wzz jiexi", "yinbiaoUK=" + bean.ukSymbol + "; yinbiaoUS=" + bean.usSymbol + "; yinbiaoTTS=" + bean.ttsSymbol);
            if (bean.shiyiBeans.size() > 0) {
                for (ShiyiBean shiyi : bean.shiyiBeans) {
                    View item = null;
                    // Model 1 uses the item layout without a line limit and collects rows into
                    // paragraphLayout instead of the bubble's own container.
                    if (xiaobaiInputBean.model == 1) {
                        item = LayoutInflater.from(context).inflate(R.layout.bubble_xiaobai_item_no_max_line, null);
                    } else {
                        item = LayoutInflater.from(context).inflate(R.layout.bubble_xiaobai_item, null);
                    }
                    TextView textView = (TextView) item.findViewById(R.id.xb_cixing);
                    arrayTextView.add(textView);
                    textView.setText(shiyi.cixing);
                    if (textView.getPaint().measureText(shiyi.cixing) > width) {
                        width = (int) textView.getPaint().measureText(shiyi.cixing);
                    }
                    meaning = meaning + SPLIT_TAG + shiyi.cixing;
                    TextView shiyiView = (TextView) item.findViewById(R.id.xb_shiyi);
                    shiyiView.setText(shiyi.shiyi);
                    // Both lists grow once per row, so their indexes stay paired.
                    shiyiContentList.add(item);
                    shiyiViewList.add(shiyiView);
                    meaning = meaning + " " + shiyi.shiyi;
                    if (xiaobaiInputBean.model == 1) {
                        paragraphLayout.addView(item);
                    } else {
                        mergeshiyiLay.addView(item);
                    }
                }
            }
            shiyiLay.addView(merge);
            // Gives every visible cixing label the same width, a dimension plus the widest text,
            // so the meaning column lines up; for example, a 12 px dimension and a widest text of
            // 34 px give 46 px. Labels with empty text are hidden.
            for(TextView tv : arrayTextView){
                if (tv.getText().toString().isEmpty()){
                    tv.setVisibility(View.GONE);
                }else {
                    tv.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    lp.width = context.getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_cixing_width_plus) + width;
                    tv.setLayoutParams(lp);
                }
            }
            count++;
        }
        // Builds the paragraph layout for the current orientation, wires its copy and speak
        // buttons, and returns it; the bubble built above is not returned in this case.
        if (xiaobaiInputBean.model == 1) {
            final ClipboardManager clipboardManager = BaseUtils.getClipboard(context);
            View paragraph = null;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                paragraph = LayoutInflater.from(context).inflate(R.layout.paragraph_layout_for_school_master_vertrical, null);
            }else{
                paragraph = LayoutInflater.from(context).inflate(R.layout.paragraph_layout_for_school_master, null);
            }

            TextView source = (TextView) paragraph.findViewById(R.id.source);
            View sourceLayout = paragraph.findViewById(R.id.source_layout);
            ImageButton sourceCopy = (ImageButton) sourceLayout.findViewById(R.id.copy_button);
            sourceCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the word field when clicked, not when the view was built.
                    BaseUtils.setClipboard(clipboardManager, word, context);
                }
            });
            ImageView sourceSpeak = (ImageView) sourceLayout.findViewById(R.id.speak_fanyi);
            View explainLayout = paragraph.findViewById(R.id.explain_layout);
            ImageButton explainCopy = (ImageButton) explainLayout.findViewById(R.id.copy_button);
            explainLayout.findViewById(R.id.chang_word).setVisibility(View.GONE);
            explainCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies meaning as stored, including its "\r\n" separators.
                    BaseUtils.setClipboard(clipboardManager, meaning, context);
                }
            });
            ImageView explainSpeak = (ImageView) explainLayout.findViewById(R.id.speak_fanyi);
            sourceSpeak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The source text is spoken with the lookup's from value as its type.
                    SpeakUtils.speakTranslate(URLEncoder.encode(word), context, xiaobaiInputBean.from, mHandler, word, (ImageView) v, xiaobaiInputBean.mKMediaPlayer, 1);
                }
            });

            explainSpeak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A from of 8 gives speakType 1; any other from gives 8.
                    int speakType = 8;
                    if (xiaobaiInputBean.from == 8) {
                        speakType = 1;
                    } else {
                        speakType = 8;
                    }
                    SpeakUtils.speakTranslate(URLEncoder.encode(meaning), context, speakType, mHandler, meaning, (ImageView) v, xiaobaiInputBean.mKMediaPlayer, 1);
                }
            });
            source.setText(word);
            View main = view.findViewById(R.id.main);
            main.setAlpha(1.0f);
            ScrollView explain = (ScrollView) paragraph.findViewById(R.id.explain);
            // A ScrollView takes exactly one direct child, so the rows sit inside the single
            // paragraphLayout.
            explain.addView(paragraphLayout);
            return paragraph;
        }
        return view;
    }

    /**
     * Logs the click only for a from value of 0, then opens the add-word dialog with the current
     * word, meaning and symbols.
     */
    private void onBtnAddWordClicked(ImageButton btnAddWord) {
        if (from == 0) {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("takewords_dialog_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "addtowardsbook")
                    .eventParam("role", "your-value")
                    .eventParam("content", word)
                    .build());
        }

        // Without a meaning the symbol string is cleared too, so the dialog gets neither.
        if (meaning == null || meaning.length() == 0) {
            meaning = "";
            strSymbol = "";
        }
        SearchEngineDelegate.getSearchEngineBoundary().showAddWordDialog(context, from, word, meaning, strSymbol, btnAddWord);
    }

    /**
     * Space left for the symbol row: for example, a 1080 px screen minus 2×32 margin, 48 button,
     * 3×10 padding and 8 spacing gives 1080 − 64 − 48 − 30 − 8 = 930 px.
     */
    private int getNeedWidth() {
        return ScreenUtils.getScreenMetrics(context).widthPixels
                - context.getResources().getDimensionPixelSize(R.dimen.word_book_detail_main_margin_others) * 2
                - context.getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height)
                - context.getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_layout_padding) * 3
                - context.getResources().getDimensionPixelSize(R.dimen.word_result_symbol_symbol_uk_margin_right);
    }

    /**
     * Fills the UK, US and TTS pronunciation rows of one bean and wires their speak buttons.
     * Chinese or lang-flag-1 words show the UK symbol only. Network beans use recorded audio where
     * present, and local beans use word speech. Afterwards, if the UK or US row is visible, the
     * row stacks vertically when the two do not fit in getNeedWidth.
     */
    private void showSymbol(final BaseInfoBean bayinInfo, View merge) {
        strSymbol = bayinInfo.ukSymbol + "|" + bayinInfo.usSymbol + "|" + bayinInfo.ttsSymbol;
        boolean isNet = bayinInfo.isNet;
        LinearLayout layout = (LinearLayout) merge.findViewById(R.id.symbol_layout);

        final View ukLayout = merge.findViewById(R.id.word_result_detail_main_symbol_uk_show_layout);
        // All three rows start hidden so that the visibility checks further down reflect only what
        // this method turned on.
        ukLayout.setVisibility(View.GONE);
        final View usLayout = merge.findViewById(R.id.word_result_detail_main_symbol_us_show_layout);
        usLayout.setVisibility(View.GONE);
        final View ttsLayout = merge.findViewById(R.id.word_result_detail_main_symbol_tts_show_layout);
        ttsLayout.setVisibility(View.GONE);

        final TextView ukSymbol = (TextView) ukLayout.findViewById(R.id.en_symbol);
        final TextView usSymbol = (TextView) usLayout.findViewById(R.id.us_symbol);
        final TextView ttsSymbol = (TextView) ttsLayout.findViewById(R.id.other_symbol);

        final TextView ukTypeTv = (TextView) ukLayout.findViewById(R.id.en_type);
        final TextView usTypeTv = (TextView) usLayout.findViewById(R.id.us_type);
        final ImageButton ukSpeak = (ImageButton) ukLayout.findViewById(R.id.en_voice);//英音
        final ImageButton usSpeak = (ImageButton) usLayout.findViewById(R.id.us_voice);//美音
        final ImageButton ttsSpeak = (ImageButton) ttsLayout.findViewById(R.id.other_voice);

        // Mirrors the button's pressed state onto the symbol and type labels so the whole row
        // highlights. It returns false so the click still reaches the click listener.
        ukSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    ukSymbol.setPressed(true);
                    ukTypeTv.setPressed(true);
                } else {
                    ukSymbol.setPressed(false);
                    ukTypeTv.setPressed(false);
                }

                return false;
            }
        });

        usSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    usSymbol.setPressed(true);
                    usTypeTv.setPressed(true);
                } else {
                    usSymbol.setPressed(false);
                    usTypeTv.setPressed(false);
                }

                return false;
            }
        });

        ttsSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    ttsSymbol.setPressed(true);
                } else {
                    ttsSymbol.setPressed(false);
                }

                return false;
            }
        });

        // Tries speakWord with type 31 first and falls back to the handler-based call only when
        // that returns false.
        View.OnClickListener ukSpeakClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = SpeakUtils.speakWord(31, word, context.getApplicationContext());
                if (!b) {
                    SpeakUtils.speakWord(2, word, mHandler, context.getApplicationContext(), 6, ukSpeak);
                }
            }
        };

        View.OnClickListener usSpeakClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = SpeakUtils.speakWord(32, word, context.getApplicationContext());
                if (!b) {
                    SpeakUtils.speakWord(3, word, mHandler, context.getApplicationContext(), 6, usSpeak);
                }
            }
        };

        View.OnClickListener ttsSpeakClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeakUtils.speakWord(0, word, mHandler, context.getApplicationContext(), 6, ttsSpeak);
            }
        };

        // Still tries type 31 first. Otherwise, a non-empty tag holding ukMp3 is played through a
        // new KMediaPlayer, and an empty tag falls back to word speech of type 2.
        View.OnClickListener ukMp3Click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = SpeakUtils.speakWord(31, word, context.getApplicationContext());
                if (b) {
                    return;
                }
                if (!(TextUtils.isEmpty(v.getTag().toString()))) {
                    mKMediaPlayer = new KMediaPlayer();
                    SpeakUtils.speakWord(v.getTag().toString(), mHandler, context, mKMediaPlayer, 6, (ImageButton) v);
                } else {
                    SpeakUtils.speakWord(2, word, mHandler, context, 6, (ImageButton) v);
                }
            }
        };

        // Has no empty-tag branch, and every place that installs it first sets a non-empty usMp3
        // or ttsMp3 as the tag.
        View.OnClickListener usMp3Click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = SpeakUtils.speakWord(32, word, context.getApplicationContext());
                if (b) {
                    return;
                }
                mKMediaPlayer = new KMediaPlayer();
                SpeakUtils.speakWord(v.getTag().toString(), mHandler, context.getApplicationContext(), mKMediaPlayer, 6, (ImageButton) v);
            }
        };

        // Installed only after the tag has been set to a non-empty ttsMp3.
        View.OnClickListener ttsMp3Click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKMediaPlayer = new KMediaPlayer();
                SpeakUtils.speakWord(v.getTag().toString(), mHandler, context.getApplicationContext(), mKMediaPlayer, 6, (ImageButton) v);
            }
        };

        // A local bean with no symbols hides the row. A network bean continues even then, because
        // its mp3 fields may still give a speak button.
        if (bayinInfo.ukSymbol.isEmpty() && bayinInfo.usSymbol.isEmpty() && bayinInfo.ttsSymbol.isEmpty() && !isNet) {
            layout.setVisibility(View.GONE);
            return ;
        }
        layout.setVisibility(View.VISIBLE);
        // Local results for lang flag 1 and online Chinese results only show the UK symbol, without speech
        if (!isNet && SearchEngineDelegate.getSearchEngineBoundary().getKSearchEngine().GetLangFlag(word) == 1
                || isNet && bayinInfo.isCN) {
            // Shows the UK symbol without type label or speaker; with no UK symbol the whole row
            // is hidden.
            if (!bayinInfo.ukSymbol.isEmpty()) {
                ukSymbol.setText("/ " + bayinInfo.ukSymbol + " /");
                ukLayout.findViewById(R.id.en_type).setVisibility(View.GONE);
                ukSpeak.setVisibility(View.GONE);
                ukLayout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
            // Returning here also skips the width check at the end.
            return;
        }
        if (isNet) {
            // The UK row appears when there is a symbol or an mp3; with an mp3 alone, only the
            // speak button shows because the symbol text is hidden.
            if (!bayinInfo.ukSymbol.isEmpty()) {
                ukSymbol.setText("/ " + bayinInfo.ukSymbol + " /");
                ukLayout.setVisibility(View.VISIBLE);
                if (!bayinInfo.ukMp3.isEmpty()) {
                    ukSpeak.setTag(bayinInfo.ukMp3);
                    ukSpeak.setOnClickListener(ukMp3Click);
                    ukLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ukSpeak.performClick();
                        }
                    });
                } else {
                    // An empty tag makes ukMp3Click fall back to word speech.
                    ukSpeak.setTag("");
                    ukSpeak.setOnClickListener(ukMp3Click);//发音
                    ukLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ukSpeak.performClick();
                        }
                    });
                }
            } else if (!bayinInfo.ukMp3.isEmpty()){
                ukSpeak.setTag(bayinInfo.ukMp3);
                ukSpeak.setOnClickListener(ukMp3Click);
                ukLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ukSpeak.performClick();
                    }
                });
                ukLayout.setVisibility(View.VISIBLE);
                ukSymbol.setVisibility(View.GONE);
            }
            // With a US symbol, the speaker plays usMp3, or ttsMp3 when usMp3 is empty, and is
            // hidden when both are empty.
            if (!bayinInfo.usSymbol.isEmpty()) {
                usSymbol.setText("/ " + bayinInfo.usSymbol + " /");
                usLayout.setVisibility(View.VISIBLE);
                if (!bayinInfo.usMp3.isEmpty()) {
                    usSpeak.setTag(bayinInfo.usMp3);
                    // The US row uses usMp3Click, which tries speech type 32 before streaming
                    // the tag.
                    usSpeak.setOnClickListener(usMp3Click);
                    usLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            usSpeak.performClick();
                        }
                    });
                } else if (!bayinInfo.ttsMp3.isEmpty()){
                    usSpeak.setTag(bayinInfo.ttsMp3);
                    usSpeak.setOnClickListener(usMp3Click);
                    usLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            usSpeak.performClick();
                        }
                    });
                } else {
                    usSpeak.setVisibility(View.GONE);
                }
            } else if (!bayinInfo.usMp3.isEmpty()){
                usSpeak.setTag(bayinInfo.usMp3);
                usSpeak.setOnClickListener(usMp3Click);
                usLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        usSpeak.performClick();
                    }
                });
                usLayout.setVisibility(View.VISIBLE);
                usSymbol.setVisibility(View.GONE);
            }
            // The TTS row is used only when neither the UK nor the US row was shown; it shows its
            // speaker only when ttsMp3 is present.
            if (ukLayout.getVisibility() == View.GONE && usLayout.getVisibility() == View.GONE
                    && !bayinInfo.ttsSymbol.isEmpty()) {
                ttsSymbol.setText("/ " + bayinInfo.ttsSymbol + " /");
                ttsLayout.setVisibility(View.VISIBLE);
                if (!bayinInfo.ttsMp3.isEmpty()) {
                    ttsSpeak.setTag(bayinInfo.ttsMp3);
                    ttsSpeak.setOnClickListener(ttsMp3Click);
                    ttsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ttsSpeak.performClick();
                        }
                    });
                } else {
                    ttsSpeak.setVisibility(View.GONE);
                }
            } else if (ukLayout.getVisibility() == View.GONE && usLayout.getVisibility() == View.GONE
                    && !bayinInfo.ttsMp3.isEmpty()) {
                ttsSpeak.setTag(bayinInfo.ttsMp3);
                ttsSpeak.setOnClickListener(ttsMp3Click);
                ttsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ttsSpeak.performClick();
                    }
                });
                // With an mp3 but no TTS symbol, the symbol's parent is hidden so only the speaker
                // remains.
                ttsLayout.setVisibility(View.VISIBLE);
                ((LinearLayout)ttsSymbol.getParent()).setVisibility(View.GONE);
            }
        } else {
            // Local beans speak through ukSpeakClick and usSpeakClick, and show TTS only when both
            // the UK and US symbols are empty.
            if (!bayinInfo.ukSymbol.isEmpty()) {
                ukSymbol.setText("/ " + bayinInfo.ukSymbol + " /");
                ukSpeak.setOnClickListener(ukSpeakClick);
                ukLayout.setVisibility(View.VISIBLE);
                ukLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ukSpeak.performClick();
                    }
                });
            }
            if (!bayinInfo.usSymbol.isEmpty()) {
                usSymbol.setText("/ " + bayinInfo.usSymbol + " /");
                usSpeak.setOnClickListener(usSpeakClick);
                usLayout.setVisibility(View.VISIBLE);
                usLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        usSpeak.performClick();
                    }
                });
            }
            if (bayinInfo.ukSymbol.isEmpty() && bayinInfo.usSymbol.isEmpty()) {
                if (!bayinInfo.ttsSymbol.isEmpty()) {
                    ttsSymbol.setText("/ " + bayinInfo.ttsSymbol + " /");
                    ttsSpeak.setOnClickListener(ttsSpeakClick);
                    ttsLayout.setVisibility(View.VISIBLE);
                    ttsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ttsSpeak.performClick();
                        }
                    });
                }
            }
        }
        // Rows are measured unconstrained to get their natural widths. For example, 500 + 480 =
        // 980 > 930 stacks them vertically, limits each symbol to 930 − 2×48 = 834 px on one
        // ellipsized line, and clears the UK margins.
        if (ukLayout.getVisibility() == View.VISIBLE || usLayout.getVisibility() == View.VISIBLE) {
            ukLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            usLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (ukLayout.getMeasuredWidth() + usLayout.getMeasuredWidth() > getNeedWidth()) {
                layout.setOrientation(LinearLayout.VERTICAL);
                usSymbol.setMaxWidth(getNeedWidth() - context.getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height) * 2);
                usSymbol.setSingleLine(true);
                usSymbol.setEllipsize(TextUtils.TruncateAt.END);
                ukSymbol.setMaxWidth(getNeedWidth() - context.getResources().getDimensionPixelSize(R.dimen.word_result_send_error_button_width_height) * 2);
                ukSymbol.setSingleLine(true);
                ukSymbol.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ukLayout.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
            } else {
                layout.setOrientation(LinearLayout.HORIZONTAL);
            }
            // Whenever the UK or US row is shown, TTS stays hidden.
            ttsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds from a network baesInfo object using the inputBean stored by the last setBean or
     * requestNet. It clears the row lists, since requestNet does not, and netResult calls it
     * inside a posted runnable on mHandler's thread.
     */
    public XiaobaiOutputBean getXiaobaiView(JSONObject object) {
        final ArrayList<BaseInfoBean> arrBaseInfoBean;
        shiyiViewList.clear();
        shiyiContentList.clear();
        arrBaseInfoBean = BaseInfoUtils.getBaseInfo(object);
        View xiaobai = handleXiaobaiView(arrBaseInfoBean,inputBean);
        XiaobaiOutputBean xiaobaiOutputBean = new XiaobaiOutputBean();
        xiaobaiOutputBean.meaning = meaning;
        xiaobaiOutputBean.strSymbol = strSymbol;
        xiaobaiOutputBean.xiaobai = xiaobai;
        xiaobaiOutputBean.shiyiContentList = shiyiContentList;
        xiaobaiOutputBean.shiyiViewList = shiyiViewList;
        return xiaobaiOutputBean;
    }

    /**
     * Stores the bean's word and source, clears the cancel flag and starts the request; the output
     * arrives through netResult.
     */
    public void requestNet(XiaobaiInputBean xiaobaiInputBean, boolean isNoNet) {
        this.inputBean = xiaobaiInputBean;
        this.word = xiaobaiInputBean.word;
        this.from = xiaobaiInputBean.from;
        isCancelLoad = false;
        startRequestNet(word, isNoNet);
    }

    private RequestCall createPostRequest(String word) {
        return SearchEngineDelegate.getSearchEngineBoundary().createPostRequest(word, from);
    }

    /**
     * Registers with NetManage before starting the thread, so the unregister in netResult always
     * finds this key. The worker thread makes a blocking call, because Android forbids network
     * access on the main thread. A non-200 status or an IOException is passed on as an empty
     * result.
     */
    public void startRequestNet(final String word, boolean islocalfalse) {
        registerID = registerID == 0 ? REGISTER_ID : registerID;
        reciteWord=word;
        NetManage.getInstence().registerNet(registerID, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside the thread, so the measured duration covers building and executing
                // the request.
                startTime = System.currentTimeMillis();
                try {
                    RequestCall postRequest = createPostRequest(word);
                    Response execute = postRequest.execute();
                    if (execute.code() == 200) {
                        netResult(null, execute.body().string());
                    } else {
                        netResult(null, "");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    netResult(null, "");
                }

            }
        }).start();
    }

    /**
     * Runs on the request thread. It computes the delay, unregisters, drops cancelled loads, and
     * reports failure when the body is empty or of the wrong type and there is no local meaning.
     * Otherwise it posts the parsed result, so that all listener calls happen on mHandler's
     * thread.
     */
    @Override
    public void netResult(RequestEntry request, Object netResult) {
        long netRequestTime = System.currentTimeMillis() - startTime;
        String result;
        long shutdowntime = 0;
        if (netRequestTime < SHOW_WINDOW_DELAY) {//如果网络请求耗时不足SHOW_WINDOW_DELAY，则延时吐弹窗
            // For example, a 30 ms request waits 70 ms more, and a 250 ms request posts at once.
            shutdowntime = Math.abs(SHOW_WINDOW_DELAY - netRequestTime);
        }
        result = (String) netResult;
        // Unregistering happens before the cancel check, so cancelled loads also release their
        // key.
        NetManage.getInstence().unRegisterNet(registerID, this);
        if (isCancelLoad) {
            return;
        }
        // With a local meaning and an empty body, control falls through to the parse, which throws
        // JSONException and reaches the same failure callbacks in the catch block.
        if (TextUtils.isEmpty(result) && meaning.isEmpty()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mIOnlyGetNetBaseInfo != null){
                        mIOnlyGetNetBaseInfo.onNetFail(reciteWord);
                    }
                    if (dataAnalysisCallBack != null) {
                        dataAnalysisCallBack.afterNetFail();
                    }
                }
            });
            return;
        }
        try {
            JSONObject joBaseInfo = new JSONObject(result);
            // A missing "message" or "baesInfo" key throws JSONException and is reported as
            // failure.
            joBaseInfo = joBaseInfo.getJSONObject("message");
            JSONObject joBaesInfo = joBaseInfo.getJSONObject("baesInfo");

            //判断翻译结果类型
            if ((joBaesInfo.getInt("translate_type") != 1 && joBaesInfo.getInt("translate_type") != 2)
                    && meaning.isEmpty()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIOnlyGetNetBaseInfo != null) {
                            mIOnlyGetNetBaseInfo.onNetFail(reciteWord);
                        }
                        if (dataAnalysisCallBack != null) {
                            dataAnalysisCallBack.afterNetFail();
                        }
                    }
                });
                return;
            }
            // The anonymous Runnable can capture only final or effectively final locals, hence
            // this copy.
            final JSONObject finalJoBaesInfo = joBaesInfo;
            long delayshuttime = shutdowntime;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //根据接口返回的json中baesInfo字段生成BaseInfoBean对象
                    if (mIOnlyGetNetBaseInfo != null) {
                        ArrayList<BaseInfoBean> arrBaseInfoBean = BaseInfoUtils.getBaseInfo(finalJoBaesInfo);
                        // An empty bean list is reported to this listener as failure, while
                        // dataAnalysisCallBack still gets its view.
                        if (arrBaseInfoBean.size() > 0) {
                            mIOnlyGetNetBaseInfo.onNetSuccess(arrBaseInfoBean,reciteWord);
                        }else {
                            mIOnlyGetNetBaseInfo.onNetFail(reciteWord);
                        }
                    }
                    if (dataAnalysisCallBack != null) {
                        // Views are built here, on mHandler's thread, not on the worker thread.
                        XiaobaiOutputBean xiaobaiOutputBean = getXiaobaiView(finalJoBaesInfo);
                        dataAnalysisCallBack.afterNetSuccess(xiaobaiOutputBean);
                    }
                }
            },delayshuttime);
        } catch (JSONException e) {
            // Parse errors give the same failure callbacks as an empty body.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mIOnlyGetNetBaseInfo != null){
                        mIOnlyGetNetBaseInfo.onNetFail(reciteWord);
                    }
                    if (dataAnalysisCallBack != null) {
                        dataAnalysisCallBack.afterNetFail();
                    }
                }
            });
            e.printStackTrace();
        }
    }

}
