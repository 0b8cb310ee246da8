/*
 * Shows one lock-screen word card: a background image, the word in two overlaid panels ("white"
 * and "shadow"), phonetic symbols with speaker buttons, and a list of explanations. onCreate reads
 * type, position and bean from the arguments. onViewCreated then binds the views, wires the clicks
 * and calls initAllViews, which fills the card from mNewwordBean when mType is 1 or from mCardBean
 * and mCardWordBean when it is 2; those beans and mView must be assigned before the view is
 * created, because they are dereferenced there. Tapping the background or the shadow check text
 * toggles showWordDetail through the white panel's show and hide animations. Explanations either
 * come parsed from the stored meaning or are looked up locally with a network fallback, and a
 * looked-up result is serialized back into the bean and the database.
 */
package com.velberia.lockscreen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.comui.LsCardRelativeLayout;
import com.velberia.interfaces.IOnlyGetNetBaseInfo;
import com.velberia.sqlite.DBManage;
import com.velberia.sqlite.LockScreenBaseBackgroundDBManager;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Declared as an LsBackgroundImageView.ColorGenCallBack; this instance is passed as the last
 * argument of Utils.checkLockscreenWordInWordbook2 in initAllViews and checkWordInWordBook.
 */
public class LsCardWordBaseFragment extends LockScreenBaseFragment implements LsBackgroundImageView.ColorGenCallBack {
    public static final int ANIMATION_DURATION = 180;
    private static final String TAG = "LsCardWord";
    /**
     * Add-to-wordbook icon; its click only acts while the detail is shown and its alpha is above
     * zero, and it is made invisible for words longer than 40 characters.
     */
    public ImageView addToWordbookIv;
    /**
     * Card background; its tag under R.id.ls_word_bg holds either the file path or a drawable
     * label, and clicking it toggles the detail panel.
     */
    public LsBackgroundImageView
            bigImageIv;

    public String bigPicUrl;
    public String bigTitle;
    /**
     * Shadow panel; its symbol and speaker views are found with the same ids as the white panel's,
     * so each id is resolved inside its own subtree.
     */
    public RelativeLayout bottomShadeLayout;
    public ImageButton speakerEnIv_shadow;
    public ImageButton speakerUsIv_shadow;
    public TextView lanEnTv_shadow;
    public TextView symbolEnTv_shadow;
    public TextView lanUsTv_shadow;
    public TextView symbolUsTv_shadow;
    public RelativeLayout enSymLayout_shadow;
    public RelativeLayout usSymLayout_shadow;
    public Bundle bundle;
    /**
     * White panel; animated only when it is an LsCardRelativeLayout, and its height is trimmed
     * once in refreshCardHeight.
     */
    public RelativeLayout bottomWhiteLayout;
    public ImageButton speakerEnIv_white;
    public ImageButton speakerUsIv_white;
    public TextView lanEnTv_white;
    public TextView symbolEnTv_white;
    public TextView lanUsTv_white;
    public TextView symbolUsTv_white;
    public RelativeLayout enSymLayout_white;

    public RelativeLayout usSymLayout_white;
    public LinearLayout mResultLayout;//单词解释布局
    public String linkUrl;
    public TextView whiteWordTv;
    public TextView shadowWordTv;
    /**
     * Must be set before onViewCreated, since initCycleButtons finds the check views through it;
     * nulled in resetUi and onDestroyView.
     */
    public View mView;
    /**
     * Opens word detail on click, and also serves as the view whose queue animateAppearance posts
     * to.
     */
    public TextView whiteCheckTv;
    public TextView shadowCheckTv;
    public ImageView logoImageIv;
    public String paraphrase;
    /**
     * Serialized meaning used when adding the word to a wordbook; set from the new-format meaning
     * or by saveMeaningToBean.
     */
    public String meaning;
    /**
     * Stays 1 only when there is no arguments bundle; with a bundle lacking "type", Bundle.getInt
     * gives 0, which matches neither branch of initAllViews.
     */
    public int mType = 1;
    /**
     * Prefix of the statistics item_type, giving "word_card_detail" or "word_card_answer".
     */
    public String mTypeStr = "word_card";
    public RelativeLayout whiteTitlelayout;

    public LinearLayout
            shadowTitlelayout;


    public String smallTitle;


    /**
     * Serialized symbol string paired with meaning, in the "uk|us|tts<=>" form built by
     * createWordExplanSaveData.
     */
    public String
            strSymbol;

    /**
     * Handed to Utils.speakWord; handleMessage only delegates to the base Handler. Set to null by
     * clearAll.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    public boolean animating = false;
    public boolean isGuessWord = false;
    /**
     * Card index from the arguments; picks a background by modulo and offsets the XiaobaiUtil id
     * in setDataOfType1.
     */
    public int
            mPosition =
            0;
    public Object mBeanObj = null;
    /**
     * Window width clamped to at least 200 px; relayoutWordTv uses half of it as a fallback width
     * on older SDKs.
     */
    private int screenWidth = 0;

    /**
     * True while the white detail panel is shown; it decides what the background and shadow clicks
     * do and which audio counter is increased.
     */
    public boolean showWordDetail = false;

    /**
     * -1 means no wordbook is attached, and saveMeaningToBean then skips the database update.
     */
    public int
            mBookId =
            -1;

    /**
     * Filled by initAllViews from the active bean, and used for audio, word detail, wordbook
     * lookup and insertion.
     */
    public String mWord = null;

    /**
     * Source for type 2 cards and for statistics, which are only sent when its type is 2.
     */
    public CardBean mCardBean = null;
    /**
     * Source for type 1 cards; saveMeaningToBean overwrites its mean and symbol.
     */
    public NewwordBean mNewwordBean = null;
    public CardWordBean mCardWordBean = new CardWordBean();


    /**
     * Type 2 card data: the displayed word and the parsed explanation entries that drive the
     * result list and the symbols.
     */
    public static class
    CardWordBean {
        ArrayList<BaseInfoBean> baseInfoBeanList;
        String word = "";
        String picUrl = "";

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle leaves mType at 1 and mPosition at 0.
        bundle = getArguments();// 得到Bundle对象
        if (bundle != null) {
            mType = bundle.getInt("type");
            mPosition = bundle.getInt("position");
            mBeanObj = bundle.getSerializable("bean");
        }

        // Example: a reported width of 180 px becomes 200, so the older-SDK fallback width in
        // relayoutWordTv is 100 px.
        screenWidth = KApp.getApplication().getWindowWidth();
        if (screenWidth < 200) {
            screenWidth = 200;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        whiteTitlelayout = ((RelativeLayout) view.findViewById(R.id.ls_word_white_title_layout));
        whiteWordTv = (TextView) view.findViewById(R.id.ls_word_white_wordtv);
        bigImageIv = (LsBackgroundImageView) view.findViewById(R.id.ls_word_bg);

        bigImageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("LsCardWord", "onClick: v:" + v);
                if (!showWordDetail) {
                    animateAppearance();
                    statisticUp();
                } else {
                    animateDisappearance();
                }

            }
        });


        shadowIv = (ImageView) view.findViewById(R.id.ls_word_shawdow);
        shadowWordTv = (TextView) view.findViewById(R.id.ls_word_shadow_wordtv);
        // Only registers a one-shot pre-draw listener, so the measurement runs after initAllViews
        // has set the word text.
        relayoutWordTv(shadowWordTv);


        addToWordbookIv = (ImageView) view.findViewById(R.id.addwordbookIv);
        // The alpha check keeps a faded-out icon from reacting while the detail is shown.
        addToWordbookIv.setOnClickListener( view1->{
            if (showWordDetail&&addToWordbookIv.getAlpha()>0){
                onBtnAddWordClicked(mResultLayout);
            }
        });
        // Must be bound before initAllViews, which renders the explanation list into it.
        mResultLayout = (LinearLayout) view.findViewById(R.id.ls_word_result);
        bottomShadeLayout = (RelativeLayout) view.findViewById(R.id.ls_word_shadow_layout);


        bottomWhiteLayout = ((RelativeLayout) view.findViewById(R.id.ls_word_white_layout));
        speakerEnIv_white = (ImageButton) bottomWhiteLayout.findViewById(R.id.ls_speakeriv_en);
        speakerUsIv_white = (ImageButton) bottomWhiteLayout.findViewById(R.id.ls_speakeriv_us);
        lanEnTv_white = (TextView) bottomWhiteLayout.findViewById(R.id.ls_lantv_en);
        symbolEnTv_white = (TextView) bottomWhiteLayout.findViewById(R.id.ls_symboltv_en);
        lanUsTv_white = (TextView) bottomWhiteLayout.findViewById(R.id.ls_lantv_us);
        symbolUsTv_white = (TextView) bottomWhiteLayout.findViewById(R.id.ls_symboltv_us);
        enSymLayout_white = (RelativeLayout) bottomWhiteLayout.findViewById(R.id.en_cal_layout);
        usSymLayout_white = (RelativeLayout) bottomWhiteLayout.findViewById(R.id.us_cal_layout);


        // shadow part
        speakerEnIv_shadow = (ImageButton) bottomShadeLayout.findViewById(R.id.ls_speakeriv_en);
        speakerUsIv_shadow = (ImageButton) bottomShadeLayout.findViewById(R.id.ls_speakeriv_us);
        lanEnTv_shadow = (TextView) bottomShadeLayout.findViewById(R.id.ls_lantv_en);
        symbolEnTv_shadow = (TextView) bottomShadeLayout.findViewById(R.id.ls_symboltv_en);
        lanUsTv_shadow = (TextView) bottomShadeLayout.findViewById(R.id.ls_lantv_us);
        symbolUsTv_shadow = (TextView) bottomShadeLayout.findViewById(R.id.ls_symboltv_us);
        enSymLayout_shadow = (RelativeLayout) bottomShadeLayout.findViewById(R.id.en_cal_layout);
        usSymLayout_shadow = (RelativeLayout) bottomShadeLayout.findViewById(R.id.us_cal_layout);


        bottomWhiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// 拦截该Layout中空白部分的点击
            }
        });
        // initCycleButtons comes first because it needs mView, and initAllViews runs last because
        // it writes into every view bound above.
        initCycleButtons();
        initAllViews();

        // Waits 400 ms on SDK 16 and below, otherwise 280 ms, so that layout has placed
        // whiteTitlelayout before refreshCardHeight reads its Y.
        int delayTime = (Build.VERSION.SDK_INT <= 16) ? 400 : 280;
        bottomWhiteLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomShadeLayout != null) {
                    bottomShadeLayout.requestLayout();
                }
                refreshCardHeight();
            }
        }, delayTime);

        // mWord was assigned by initAllViews just above; INVISIBLE keeps the icon's space in the
        // layout.
        if (mWord.length()>40){
            addToWordbookIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts to whiteCheckTv's message queue, so the animation starts after pending layout, and
     * showWordDetail only turns true when the runnable runs.
     */
    public void animateAppearance() {
        Log.d(TAG, mWord+" animateAppearance: .....");
        whiteCheckTv.post(new Runnable() {
            @Override
            public void run() {
                // A white panel that is not an LsCardRelativeLayout gets no animation, but the
                // flag still flips.
                if (bottomWhiteLayout != null && bottomWhiteLayout instanceof LsCardRelativeLayout) {
                    ((LsCardRelativeLayout) bottomWhiteLayout).startShowAnimi();
                }
                showWordDetail = true;
            }
        });
    }

    /**
     * Runs at once, unlike animateAppearance, so showWordDetail is false as soon as this returns.
     */
    public void animateDisappearance() {
        if (bottomWhiteLayout != null && bottomWhiteLayout instanceof LsCardRelativeLayout) {
            ((LsCardRelativeLayout) bottomWhiteLayout).startHideAnimi();
        }
        showWordDetail = false;
    }

    /**
     * Fills the word, background, explanations and symbols from the bean chosen by mType, then
     * refreshes the wordbook icon; any other mType skips straight to that refresh.
     */
    public void initAllViews() {
        Log.d(TAG, mWord+" initAllViews: mType:" + mType);
        if (mType == 1) {
            if (shadowWordTv!=null){
                shadowWordTv.setText(mNewwordBean.getWord());
            }

            whiteWordTv.setText(mNewwordBean.getWord());
            mWord = mNewwordBean.getWord();
            Log.d(TAG, mWord+" initAllViews: mWord:" + mWord + ", symbol:" + mNewwordBean.getSymbol());

            // Only logged; the background path below is built separately.
            File dir = new File(Const.LOCK_DIRECTORY + "bg");

            Log.d(TAG, mWord+" initAllViews: dir:" + dir);
            // With no image path on the word, a stored lock-screen background is chosen by
            // position, falling back to two bundled drawables.
            if (Utils.isNull2(mNewwordBean.imgaPath)) {
                // 没有图片路径，从锁屏壁纸数据库中取

                List<String> allBgUrls = LockScreenBaseBackgroundDBManager.getInstance().getAllUrl();
                if (allBgUrls.size() > 0) {
                    // 有图的话按位置取图，否则用默认图
                    Log.d(TAG, mWord+" initAllViews: branch 1");
                    // The modulo cycles through the stored backgrounds; example: 5 URLs and
                    // position 7 give index 2. The file is read from the bg folder under the MD5
                    // of that URL.
                    String realUrl = allBgUrls.get(mPosition % allBgUrls.size());
                    String bitMapMd5 = MD5Calculator.calculateMD5(realUrl);
                    Log.d(TAG, mWord+" initAllViews: branch 1 bitMapMd5:" + bitMapMd5);
                    setBgFromFile( Const.LOCK_DIRECTORY + "bg" + File.separator +
                            bitMapMd5);
                } else {
                    Log.d(TAG, mWord+" initAllViews: branch 2");
                    // 用默认图
                    if (mPosition % 2 == 0) {
                        setBgFromResourceId(R.drawable.gallery, "R.drawable" +
                                ".gallery");
                    } else {
                        setBgFromResourceId(R.drawable.mild, "R.drawable.mild");
                    }
                }

            } else {
                setBgFromFile(mNewwordBean.imgaPath);

            }
            setDataOfType1();

        } else if (mType == 2) {
            if (shadowWordTv!=null){
                shadowWordTv.setText(mCardWordBean.word);
            }
            whiteWordTv.setText(mCardWordBean.word);

            mWord = mCardWordBean.word;
            Log.d(TAG, mWord+" initAllViews: mCardBean.imgaPath:" + mCardBean.imgaPath);


            // Times the background decode for the log below.
            long a = System.currentTimeMillis();

            // dataType 1 uses a bundled drawable, chosen by whether the word is "gallery"; any
            // other dataType loads the file at mCardBean.imgaPath.
            if (mCardBean.dataType == 1) {
                if ("gallery".equals(mCardWordBean.word)) {
                    setBgFromResourceId(R.drawable.gallery, "R.drawable.gallery");
                } else {
                    setBgFromResourceId(R.drawable.mild, "R.drawable.mild");
                }
            } else {
                setBgFromFile(mCardBean.imgaPath);
            }

            long b = System.currentTimeMillis();
            long c = b - a;
            Log.d(TAG, mWord+" decode bitmap use:" + c + "ms");

            Utils.createWordCardExplain(mContext, mResultLayout, mCardWordBean.baseInfoBeanList);

            // With an empty or null list, getSymbolFromList is not called, so the symbol layouts
            // keep their inflated visibility.
            if (mCardWordBean != null && mCardWordBean.baseInfoBeanList != null && mCardWordBean.baseInfoBeanList.size
                    () > 0) {
                getSymbolFromList(mCardWordBean.baseInfoBeanList);
            }

        }
        Log.d(TAG, "initAllViews: mWord:" + mWord);
        // Runs for both card types so the add icon reflects whether mWord is already in a
        // wordbook.
        Utils.checkLockscreenWordInWordbook2(mContext, mWord, null, addToWordbookIv, true, this);
    }

    /**
     * A null meaning leaves the explanation list and symbols untouched; a new-format meaning is
     * parsed directly, and an old-format one is rebuilt from the dictionary.
     */
    public void setDataOfType1() {
        String meaning = mNewwordBean.getMean();
        String symbol = mNewwordBean.getSymbol();
        Log.d(TAG, "setDataOfType1: meaning:" + meaning + ", mType:" + mType);
        if (meaning != null) {

            if (Utils.checkWordMeanFormatIsNew(meaning)) {
                Log.e(TAG, "isNewFormat");
                // The raw stored strings are kept as they are, since they are already in the form
                // used when adding to a wordbook.
                this.meaning = meaning;
                this.strSymbol = symbol;
                ArrayList<BaseInfoBean> baseInfoBeanList = Utils.getBaseInfoBeanListFromNewFormatMean(meaning, symbol);
                Utils.createWordCardExplain(mContext, mResultLayout, baseInfoBeanList);
                getSymbolFromList(baseInfoBeanList);
            } else {
                Log.e(TAG, "isOldFormat");
                getOnlyBaseInfoBean(new XiaobaiUtil(mContext, null, mPosition + 2001));
            }

        }
    }

    /**
     * Tries the local search engine line first; an empty result registers the network callback and
     * only then starts the request, so the reply has a listener. Both success paths render the
     * list, serialize and persist it, then fill the symbols.
     */
    public void getOnlyBaseInfoBean(XiaobaiUtil mXiaobaiUtil) {
        ArrayList<BaseInfoBean> baseInfoBeanList = mXiaobaiUtil.getOnlyBaseInfoBean(KApp.getApplication()
                .getKSearchEngine().getSimpleWordLine(mNewwordBean.getWord()), mNewwordBean.getWord(), -1);
        if (baseInfoBeanList.size() == 0) {
            Log.d(TAG, "net ....");
            mXiaobaiUtil.setIOnlyGetNetBaseInfo(new IOnlyGetNetBaseInfo() {

                @Override
                public void onNetFail(String errorMessage) {
                    Log.e(TAG, "onNetFail");
                    return;
                }

                @Override
                public void onNetSuccess(ArrayList<BaseInfoBean> list, String mWord) {
                    Log.e(TAG, "onNetSuccess");
                    Utils.createWordCardExplain(mContext, mResultLayout, list);
                    ReciteSaveWordBean data = createWordExplanSaveData(list);
                    saveMeaningToBean(data);

                    getSymbolFromList(list);
                }
            });
            mXiaobaiUtil.startRequestNet(mNewwordBean.getWord(), false);
        } else {
            Log.d(TAG, "not net ....");
            Utils.createWordCardExplain(mContext, mResultLayout, baseInfoBeanList);
            ReciteSaveWordBean data = createWordExplanSaveData(baseInfoBeanList);
            saveMeaningToBean(data);

            getSymbolFromList(baseInfoBeanList);
        }
    }

    /**
     * Tags the background with the given label, for example "R.drawable.gallery", and then sets
     * the drawable.
     */
    public void setBgFromResourceId(final int resourceID, final String bitMapMd5) {
        bigImageIv.setTag(R.id.ls_word_bg, bitMapMd5);
        bigImageIv.setImageResource(resourceID);
    }

    /**
     * With no view or a null path nothing changes, and the previous background stays.
     */
    public void setBgFromFile(final String filePath) {
        if (bigImageIv != null && filePath != null) {
            bigImageIv.setTag(R.id.ls_word_bg, filePath);
            Utils.setBitmapFromFileForLock(this.bigImageIv, filePath);
        }
    }

    /**
     * Updates mNewwordBean, so it only applies to type 1 cards. An empty meaning is replaced by
     * the localized no-explanation text, and the database row is updated only when mBookId is not
     * -1.
     */
    public void saveMeaningToBean(ReciteSaveWordBean data) {
        if (data.meaning.isEmpty()) {
            String localMeaning = getString(R.string.local_dict_no_explain);
            data.meaning = localMeaning;
        }
        mNewwordBean.setMean(data.meaning);
        mNewwordBean.setSymbol(data.symbol);
        this.meaning = data.meaning;
        this.strSymbol = data.symbol;
        if (mBookId != -1) {
            DBManage.getInstance(mContext).updateWordExplain(mBookId, mNewwordBean.getWord(), data.meaning, data
                    .symbol);
        }
    }

    /**
     * Each entry adds "uk|us|tts<=>" to the symbol string and "pos|meaning<->" per sense, then
     * "<=>", to the meaning string. Example: one entry with symbols a, b, c and senses n./x and
     * v./y gives "a|b|c<=>" and "n.|x<->v.|y<-><=>". An empty list gives two empty strings.
     */
    public ReciteSaveWordBean createWordExplanSaveData(ArrayList<BaseInfoBean> baseInfoBeanList) {
        String paraphrase = "";
        String strSymbol = "";
        for (BaseInfoBean baseInfoBean : baseInfoBeanList) {
            strSymbol += baseInfoBean.ukSymbol + "|" + baseInfoBean.usSymbol + "|" + baseInfoBean.ttsSymbol + "<=>";
            for (ShiyiBean xingge : baseInfoBean.shiyiBeans) {
                String cixing = xingge.cixing;
                String shiyi = xingge.shiyi;
                paraphrase += cixing + "|" + shiyi + "<->";
            }
            paraphrase += "<=>";
        }
        ReciteSaveWordBean data = new ReciteSaveWordBean();
        data.meaning = paraphrase;
        data.symbol = strSymbol;
        return data;
    }

    /**
     * Later entries overwrite earlier ones, so the last entry with a non-empty symbol wins for
     * each accent. It then counts symbols plus senses, and hides one white-panel symbol group when
     * the total is below two.
     */
    public void getSymbolFromList(ArrayList<BaseInfoBean> baseInfoBeanList) {

        if (baseInfoBeanList != null && baseInfoBeanList.size() > 0) {
            for (BaseInfoBean baseInfoBean : baseInfoBeanList) {
                if (baseInfoBean != null && !Utils.isNull2(baseInfoBean.usSymbol)) {
                    initSymbolTv(usSymLayout_shadow, speakerUsIv_shadow, lanUsTv_shadow, symbolUsTv_shadow, "美",
                            baseInfoBean.usSymbol);
                    initSymbolTv(usSymLayout_white, speakerUsIv_white, lanUsTv_white, symbolUsTv_white, "美",
                            baseInfoBean.usSymbol);
                }

                if (baseInfoBean != null && !Utils.isNull2(baseInfoBean.ukSymbol)) {
                    initSymbolTv(enSymLayout_shadow, speakerEnIv_shadow, lanEnTv_shadow, symbolEnTv_shadow, "英",
                            baseInfoBean.ukSymbol);
                    initSymbolTv(enSymLayout_white, speakerEnIv_white, lanEnTv_white, symbolEnTv_white, "英",
                            baseInfoBean.ukSymbol);
                }

            }
        }

        int mNumber = 0;
        try {
            // A null or empty list hides both white-panel symbol groups; the shadow panel keeps
            // its state.
            if (baseInfoBeanList == null || baseInfoBeanList.size() == 0) {
                usSymLayout_white.setVisibility(View.INVISIBLE);
                enSymLayout_white.setVisibility(View.INVISIBLE);
            }
            // 算出有多少组
            if (baseInfoBeanList != null && baseInfoBeanList.size() > 0) {
                // Example: one entry with only a US symbol and no senses counts 1, so the British
                // group is hidden while the US group stays visible. Add one sense and the count
                // reaches 2, and nothing is hidden.
                for (BaseInfoBean baseInfoBean : baseInfoBeanList) {
                    if (baseInfoBean != null && !Utils.isNull2(baseInfoBean.usSymbol)) {
                        mNumber++;
                    }

                    if (baseInfoBean != null && !Utils.isNull2(baseInfoBean.ukSymbol)) {
                        mNumber++;
                    }
                    for (ShiyiBean xingge : baseInfoBean.shiyiBeans) {
                        mNumber++;
                    }
                }
            }

            // 如果不足两组，就隐藏一个组
            if (mNumber < 2) {
                // 美音可见时隐藏英音，否则隐藏美音
                if (usSymLayout_white.getVisibility() == View.VISIBLE) {
                    enSymLayout_white.setVisibility(View.INVISIBLE);
                } else {
                    usSymLayout_white.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the accent label and the bracketed symbol, shows the group, and gives the button and
     * its whole group the same playback listener. A null label view makes it do nothing.
     */
    public void initSymbolTv(final RelativeLayout parent, final ImageButton imageBt, final TextView lanTv, final
    TextView
            symbolTv, final String country, final String symbol) {
        // 发音：2为 uk ,3为 us
        final int voice;
        // Any label other than "美" falls back to voice 2.
        if (country.equals("美")) {
            voice = 3;
        } else {
            voice = 2;
        }
        if (lanTv != null) {
            lanTv.setText(country);
            symbolTv.setText("[ " + symbol + " ]");
            parent.setVisibility(View.VISIBLE);

            View.OnClickListener clickListener = new View.OnClickListener() { // 播放发音

                @Override
                public void onClick(View arg0) {
                    // When that call reports true, nothing else happens; otherwise the accent's
                    // voice plays and the before/after counter is chosen by showWordDetail.
                    if (Utils.speakWord(31, mWord,
                            mContext)) { // 播放本地音频文件
                        return;
                    }
                    if (showWordDetail) {
                        Utils.speakWord(voice, mWord, mHandler, mContext, 3, imageBt);
                        Utils.addIntegerTimes(mContext, "lockscreen_audio_after", 1);
                    } else {
                        Utils.speakWord(voice, mWord, mHandler, mContext, 3, imageBt);
                        Utils.addIntegerTimes(mContext, "lockscreen_audio_before", 1);
                    }

                }
            };

            imageBt.setOnClickListener(clickListener);
            parent.setOnClickListener(clickListener);
        }
    }

    /**
     * whiteCheckTv opens WordDetailActivity for mWord, finishes the hosting activity, then records
     * statistics. shadowCheckTv toggles the detail panel and counts every click.
     */
    public void initCycleButtons() {
        shadowCheckTv = (TextView) mView.findViewById(R.id.shadowCheckTv);
        whiteCheckTv = (TextView) mView.findViewById(R.id.whiteCheckTv);

        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看单词详情
                Intent intent = new Intent(mContext, WordDetailActivity.class);
                intent.putExtra("word", mWord);
                intent.putExtra("finish_rightaway", 1);
                startActivity(intent);
                getActivity().finish();

                statisticToWordDetail();
            }
        };
        whiteCheckTv.setOnClickListener(listener2);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, mWord+" onClick: v:" + view);
                if (showWordDetail) {
                    showWordDetail = false;
                    animateDisappearance();
                } else {
                    animateAppearance();
                }
                Utils.addIntegerTimes(KApp.getApplication(), "lockscreen_look_card_word_click", 1);
            }
        };
        shadowCheckTv.setOnClickListener(listener);
    }

    /**
     * Shortens the white panel by however far its title sits below ls_wordtv_margintop. Example: a
     * margin of 100 px and a title Y of 160 take 60 px off the height; a Y at or above the margin
     * leaves it unchanged.
     */
    public void refreshCardHeight() {
        if (mResultLayout != null && bottomShadeLayout != null) {// 计算词性解释高度
            // ,根据白色背景layout的左上角的y坐标来调整高度，使其统一
            int wantMarginTop = getResources().getDimensionPixelSize(R.dimen.ls_wordtv_margintop);
            float whiteTitY = whiteTitlelayout.getY();
            if (whiteTitY <= wantMarginTop) {
                return;
            }
            ViewGroup.LayoutParams lp_white = bottomWhiteLayout.getLayoutParams();
            lp_white.height = (int) (lp_white.height - (whiteTitY - wantMarginTop));
            Log.d(TAG, mWord+" refreshCardHeight: use new white height:" + lp_white.height);
            bottomWhiteLayout.setLayoutParams(lp_white);
            bottomWhiteLayout.requestLayout();
        }
    }

    /**
     * Shrinks a word longer than 6 characters one density step at a time until it fits the
     * measured width minus 40 px, applying the same size to whiteWordTv so both labels match. The
     * listener removes itself after the first pass.
     */
    public void relayoutWordTv(final TextView tv) {
        if (tv == null) {
            return;
        }
        float DENSITY = Utils.getScreenMetrics(mContext).density;
        final float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources()
                .getDisplayMetrics());

        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                int width = tv.getWidth();
                String word = tv.getText().toString();
                Log.d(TAG, "onPreDraw: width:" + width);

                // Before the first layout the width can be too small, so SDK 20 and below fall
                // back to half the screen and newer ones to 200 px.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    if (width < screenWidth / 2) {
                        // 还没有获取正确的width
                        width = screenWidth / 2;
                    }
                } else {
                    if (width < 200) {
                        // 还没有获取正确的width
                        width = 200;
                    }
                }

                if (word.length() > 6) { // 处理单词太长时，自动缩小字体大小的问题
                    while (tv.getPaint().measureText(word) > width - 40) {
                        float size = tv.getTextSize() - DENSITY;
                        // The check comes before the step is applied, so the final size can end
                        // one step below 11 dp. Example at density 3: 33 px is not below the 33 px
                        // minimum, so 30 is set, and the loop then stops.
                        if (tv.getTextSize() < minSize) {
                            break;
                        }
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        if (whiteWordTv != null) {
                            whiteWordTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                        }
                    }
                }

                ViewTreeObserver viewTreeObserver = tv.getViewTreeObserver();
                viewTreeObserver.removeOnPreDrawListener(this);
                return true;
            }

        });
    }

    /**
     * With a single glossary the word is inserted at once and no dialog is shown; otherwise the
     * dialog lists the non-deleted glossaries and inserts on choice. Both paths toast and refresh
     * the icon.
     */
    public void onBtnAddWordClicked(final View v) {
        if (v == null) {
            return;
        }
        final DBManage dbManage = DBManage.getInstance(mContext);

        // A null or empty meaning is stored as an empty meaning and symbol.
        if (meaning == null || meaning.length() == 0) {
            meaning = "";
            strSymbol = "";
        }

        final AddWordDialog mDialog = new AddWordDialog.Builder(mContext).setData(DBManage.getInstance
                (mContext).fetchNoDeleteGlossaryForAddList()).setIsChangeTop(true).setNoTheme(true)
                .setOnChooseListener(new AddWordDialog.OnGlossaryChooseListener() {
                    @Override
                    public void onChoose(int bookId, String bookName) {
                        dbManage.insertNewWord(mWord, meaning, strSymbol, bookId);
                        KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bookName));
                        checkWordInWordBook();
                    }
                }).getDialog();

        if (mDialog.isSingle()) {
            // 如果只有一个生词本,直接添加
            BookBean singleBean = mDialog.getSingleBean();
            dbManage.insertNewWord(mWord, meaning, strSymbol, singleBean.getBookId());
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, singleBean.getBookName()));
            checkWordInWordBook();

        } else {
            mDialog.show();
        }
    }

    public void checkWordInWordBook() {
        Utils.checkLockscreenWordInWordbook2(mContext, mWord, null, addToWordbookIv, true, this);
    }


    /**
     * Returns early when isClicked(true) reports true; only cards whose type is 2 send a "_detail"
     * event with the card id, position, a count of 1 and today's date.
     */
    public void statisticUp() {
        if (isClicked(true)) {
            return;
        }

        if (mCardBean != null) {
            Log.d(TAG, "statisticUp: mCardBean.type:" + mCardBean.type);
        }

        if (mCardBean != null && mCardBean.type == 2) {
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            treeMap.put("type", "lock_screen");
            treeMap.put("item_type", mTypeStr + "_detail");
            treeMap.put("card_id", "" + mCardBean.id);
            treeMap.put("postion", "" + mCardBean.position);
            treeMap.put("times", "" + 1);
            treeMap.put("date", Utils.getCurrentDate());
            RealTimeStatistics.sendData(KApp.getApplication(), treeMap);
        }
    }

    /**
     * Same as statisticUp, but gated by isClicked(false) and reporting "_answer" when the detail
     * activity is opened.
     */
    public void statisticToWordDetail() {
        if (isClicked(false)) {
            return;
        }

        if (mCardBean != null) {
            Log.d(TAG, "statisticToWordDetail: mCardBean.type:" + mCardBean.type);
        }

        if (mCardBean != null && mCardBean.type == 2) {
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            treeMap.put("type", "lock_screen");
            treeMap.put("item_type", mTypeStr + "_answer");
            treeMap.put("card_id", "" + mCardBean.id);
            treeMap.put("postion", "" + mCardBean.position);
            treeMap.put("times", "" + 1);
            treeMap.put("date", Utils.getCurrentDate());
            RealTimeStatistics.sendData(KApp.getApplication(), treeMap);
        }
    }

    /**
     * Drops the view references held in this class so the destroyed views are not retained.
     */
    public void resetUi() {
        mView = null;
        bigImageIv = null;
        logoImageIv = null;

        bottomShadeLayout = null;
        bottomWhiteLayout = null;

        shadowCheckTv = null;
        whiteCheckTv = null;


        enSymLayout_white = null;
        usSymLayout_white = null;
        speakerEnIv_white = null;
        speakerUsIv_white = null;
        lanEnTv_white = null;
        symbolEnTv_white = null;
        lanUsTv_white = null;
        symbolUsTv_white = null;

        enSymLayout_shadow = null;
        usSymLayout_shadow = null;
        speakerEnIv_shadow = null;
        speakerUsIv_shadow = null;
        lanEnTv_shadow = null;
        symbolEnTv_shadow = null;
        lanUsTv_shadow = null;
        symbolUsTv_shadow = null;

        shadowWordTv = null;
        whiteWordTv = null;

        whiteTitlelayout = null;
        shadowTitlelayout = null;

        addToWordbookIv = null;
        mResultLayout = null;
    }

    /**
     * Drops the data beans, handler and word, then the view references.
     */
    public void clearAll() {
        mBeanObj = null;
        mTypeStr = null;
        mHandler = null;
        mWord = null;
        bundle = null;
        mNewwordBean = null;
        mCardBean = null;
        if (mCardWordBean != null) {
            mCardWordBean.baseInfoBeanList = null;
            mCardWordBean = null;
        }

        resetUi();
    }

    /**
     * Image release only runs while mView is still set. mView is cleared only when it is a
     * ViewGroup, after its children are removed, and each background view loses its tag, callback
     * and bitmap.
     */
    @Override
    public void onDestroyView() {
        Log.d(TAG, mWord+" onDestroyView: ...");
        super.onDestroyView();
        if (mView != null) {

            if (mView instanceof ViewGroup) {
                ( (ViewGroup) mView).removeAllViews();
                mView = null;
            }

            if (bigImageIv != null) {
                try {
                    ImageLoaderUtils.clear(KApp.getApplication(), bigImageIv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bigImageIv.setTag(null);
                bigImageIv.setCallBack(null);
                bigImageIv.setImageBitmap(null);
                bigImageIv.setImageResource(0);
                bigImageIv = null;
            }

            if (bigBackgroudIv != null) {
                bigBackgroudIv.setTag(null);
                bigBackgroudIv.setCallBack(null);
                bigBackgroudIv.setImageBitmap(null);
                bigBackgroudIv.setImageResource(0);
                bigBackgroudIv = null;
            }

            if (shadowIv != null) {
                shadowIv.setImageBitmap(null);
                shadowIv.setImageResource(0);
                shadowIv = null;
            }

        }

        // A forced collection runs on card positions 0, 4, 8 and so on, not on every destroy.
        if (cardPosition % 4 == 0) {
            System.gc();
        }
        // Runs whether or not mView was set.
        resetUi();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, mWord+" onDestroy: ...");
        super.onDestroy();
    }
}
