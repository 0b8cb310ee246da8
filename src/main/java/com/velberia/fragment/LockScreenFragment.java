/*
 * Shows one saved word on a lock-screen page: the word, tap-to-speak phonetic rows, up to four
 * part-of-speech and definition rows, and an add-to-wordbook control. Arguments supply the word
 * bean, a book id and a page position, and onViewCreated builds the views, fills the meanings and
 * places the word block just above mid-window. Tapping the page slides the word block up while
 * fading the meanings in, or reverses it, and taps made during a slide are ignored. Meanings come
 * from the bean's stored text, or from a local lookup or network request whose result is rendered,
 * written back into the bean and, when the book id is not -1, saved to the database.
 */
package com.velberia.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.interfaces.DBCallback;
import com.velberia.interfaces.IOnlyGetNetBaseInfo;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockScreenFragment extends BaseFragment {
    private final String TAG = "LockScreenFragment";
    private LinearLayout wordSymbolLinear;
    private TextView clickShow;
    private TextView wordText;
    private LinearLayout meansLinear;
    private LinearLayout animLayout;
    /**
     * The last slide that was started; the root click handler checks it so taps made while it runs
     * are dropped.
     */
    private ObjectAnimator translateAnimation;
    private Context mContext;
    private LinearLayout llSymbol;

    private ImageButton ibAddWordBook;
    private TextView btnAddWordBook;

    private NewwordBean mNewwordBean;
    /**
     * A value of -1 turns off every database write of the word's meaning and symbol in this
     * fragment.
     */
    private int mBookId;
    private DBManage mDBManage;
    /**
     * Only used in setDate, where it is passed plus 2001 to the XiaobaiUtil constructor.
     */
    private int mPosition;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept here because onCreate, setDate and the speech listeners use it, and onAttach runs
        // before all of them.
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mContext having been set by onAttach.
        mDBManage = DBManage.getInstance(mContext);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 for a missing key, so without arguments the book id is 0, not -1.
            mNewwordBean = (NewwordBean) arguments.getSerializable("bean");
            mBookId = arguments.getInt("bookId");
            mPosition = arguments.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container argument is not used.
        return View.inflate(getActivity(), R.layout.lock_screen_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Must run before setDate, which writes into meansLinear and llSymbol found here.
        intiView(rootView);
        if (isAdded()) {
            setDate();
            int windowHeight = KApp.getApplication().getWindowHeight();
            int topMargin = windowHeight / 2;
            LinearLayout.LayoutParams wordSymbolLinearParams = (LinearLayout.LayoutParams) wordSymbolLinear.getLayoutParams();
            measureView(wordText);
            // The word text is measured at its natural size first; for example, a 1920 px window
            // gives 960, and a 120 px word with an 80 px lock_word_move_top leaves a 760 px top
            // margin.
            topMargin = topMargin - wordText.getMeasuredHeight() - (int) KApp.getApplication().getResources().getDimension(R.dimen.lock_word_move_top);
            wordSymbolLinearParams.setMargins(0, topMargin, 0, 0);
        }
    }

    private void intiView(View rootView) {
        wordText = (TextView) rootView.findViewById(R.id.wordText);
        wordText.setText(mNewwordBean.getWord());
        meansLinear = (LinearLayout) rootView.findViewById(R.id.meansLinear);
        animLayout = (LinearLayout) rootView.findViewById(R.id.anim_layout);
        clickShow = (TextView) rootView.findViewById(R.id.item_recite_click_show);
        llSymbol = (LinearLayout) rootView.findViewById(R.id.llSymbol);
        wordSymbolLinear = (LinearLayout) rootView.findViewById(R.id.wordSymbolLinear);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果动画播放中禁止点击
                if (translateAnimation != null && translateAnimation.isRunning()) {
                    return;
                }
                // Measured with no size limits so the height is known even while the meanings are
                // hidden; half of it is the slide distance, so 400 px of meanings moves the word
                // block 200 px.
                measureView(meansLinear);
                // The prompt's visibility is the toggle state: visible means the meanings are
                // currently hidden.
                if (clickShow.getVisibility() == View.VISIBLE) {
                    // INVISIBLE keeps the prompt's space, so the layout does not jump while
                    // sliding up.
                    clickShow.setVisibility(View.INVISIBLE);
                    meansLinear.setVisibility(View.VISIBLE);
                    animLayout.setVisibility(View.VISIBLE);
                    startAnim(wordSymbolLinear, meansLinear.getMeasuredHeight() / 2, true);
                    Utils.addIntegerTimesAsync(getActivity(), "lock_explain_appear", 1);
                } else {
                    // The views are not hidden here; onAnimationEnd in startAnim hides them once
                    // the slide down and fade out finish.
                    startAnim(wordSymbolLinear, meansLinear.getMeasuredHeight() / 2, false);
                    Utils.addIntegerTimesAsync(getActivity(), "lock_explain_disappear", 1);
                }
            }
        });

        ibAddWordBook = (ImageButton) rootView.findViewById(R.id.add_word);
        btnAddWordBook = (TextView) rootView.findViewById(R.id.add_wordbook);
        btnAddWordBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtnAddWordClicked();
            }
        });

        // The text button and the add_word_area share one handler, so both open the same add flow.
        rootView.findViewById(R.id.add_word_area).setOnClickListener(view -> onBtnAddWordClicked());

        // Sets the button's first label and icon from a database query.
        checkWordInWordbook(btnAddWordBook,true);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Two formats are handled: a new-format stored meaning is parsed and shown without a database
     * write, while an old-format one is replaced by a lookup result that is then saved.
     */
    private void setDate() {
        String mean = mNewwordBean.getMean();
        String symbol = mNewwordBean.getSymbol();
        meansLinear.removeAllViews();
        // With no stored meaning, the meaning list stays empty and no lookup is made.
        if (mean == null)return;
        if (Utils.checkWordMeanFormatIsNew(mean)) {
            Log.e(TAG,"isNewFormat");
            ArrayList<BaseInfoBean> baseInfoBeanList = Utils.getBaseInfoBeanListFromNewFormatMean(mean, symbol);
            // false skips the database write inside initXiaobai because this text is already the
            // stored one.
            initXiaobai(meansLinear, baseInfoBeanList, mNewwordBean.getWord(),false);
        } else {
            Log.e(TAG,"isOldFormat");
            XiaobaiUtil xiaobaiUtil = new XiaobaiUtil(mContext, null, mPosition + 2001);
            // The local line for the word is parsed first; an empty result falls through to the
            // network.
            ArrayList<BaseInfoBean> baseInfoBeans = xiaobaiUtil.getOnlyBaseInfoBean(KApp.getApplication().getKSearchEngine().getSimpleWordLine(mNewwordBean.getWord()), mNewwordBean.getWord(), -1);
            if (baseInfoBeans.size() == 0) {
                // The listener is set before startRequestNet so the result has somewhere to go; on
                // failure only a log line is written and the meanings stay empty.
                xiaobaiUtil.setIOnlyGetNetBaseInfo(new IOnlyGetNetBaseInfo() {
                    @Override
                    public void onNetFail(String message) {
                        Log.e(TAG,"onNetFail");
                    }

                    @Override
                    public void onNetSuccess(ArrayList<BaseInfoBean> baseInfoBeans, String word) {
                        Log.e(TAG,"onNetSuccess");
                        // This callback can arrive after the fragment has left its activity, so
                        // saveMeaningToBean reads its placeholder from the application.
                        ReciteSaveWordBean reciteSaveWordBean = initXiaobai(meansLinear, baseInfoBeans, word,true);
                        saveMeaningToBean(reciteSaveWordBean);
                    }
                });
                xiaobaiUtil.startRequestNet(mNewwordBean.getWord(), false);
            } else {
                // true makes initXiaobai write through updateNewWordExplian, and saveMeaningToBean
                // then also writes through updateWordExplain, both only when the book id is not
                // -1.
                ReciteSaveWordBean reciteSaveWordBean = initXiaobai(meansLinear, baseInfoBeans, mNewwordBean.getWord(),true);
                saveMeaningToBean(reciteSaveWordBean);
            }
        }
    }

    /**
     * Up moves the view's translationY from 0 to -height while fading animLayout from 0 to 1; down
     * runs both in reverse. Both parts use 600 ms and a decelerating curve.
     */
    private void startAnim(final View view, float height, final boolean isUp) {
        AlphaAnimation ap;
        if (isUp) {
            translateAnimation = ObjectAnimator.ofFloat(view, "translationY", 0, -height).setDuration(600);
            ap = new AlphaAnimation(0.0f, 1.0f);
        } else {
            translateAnimation = ObjectAnimator.ofFloat(view, "translationY", -height, 0).setDuration(600);
            ap = new AlphaAnimation(1.0f, 0.0f);
        }
        translateAnimation.setInterpolator(new android.view.animation.DecelerateInterpolator());
        translateAnimation.start();
        translateAnimation.addListener(new android.animation.Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing drops the alpha kept by setFillAfter; after a slide down the views are
                // set to GONE in the same callback, so they do not flash back.
                animLayout.clearAnimation();
                view.clearAnimation();
                if (!isUp) {
                    clickShow.setVisibility(View.VISIBLE);
                    meansLinear.setVisibility(View.GONE);
                    animLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        AnimationSet as = new AnimationSet(true);
        as.addAnimation(ap);
        as.setDuration(600);
        // Keeps the final alpha after the fade ends until onAnimationEnd clears it.
        as.setFillAfter(true);
        as.setInterpolator(new DecelerateInterpolator());
        animLayout.startAnimation(as);
    }

    /**
     * An empty meaning is replaced by the placeholder before it reaches the bean or the database,
     * so a word with no senses still shows text next time.
     */
    private void saveMeaningToBean(ReciteSaveWordBean reciteSaveWordBean) {
        if (reciteSaveWordBean.meaning.isEmpty())
            reciteSaveWordBean.meaning = KApp.getApplication().getString(R.string.local_dict_no_explain);
        mNewwordBean.setMean(reciteSaveWordBean.meaning);
        mNewwordBean.setSymbol(reciteSaveWordBean.symbol);
        if (mBookId != -1){
            mDBManage.updateWordExplain(mBookId, mNewwordBean.getWord(),reciteSaveWordBean.meaning,reciteSaveWordBean.symbol);
        }
    }

    /**
     * Only the first bean in the list is used because the loop ends with a break. The symbol is
     * built as uk|us|tts followed by <=>. The meaning joins each shown sense as part|definition<->
     * and ends with <=>, so senses n./book and v./reserve give n.|book<->v.|reserve<-><=>. An
     * empty list returns two empty strings and adds no rows.
     */
    private ReciteSaveWordBean initXiaobai(View rootview, ArrayList<BaseInfoBean> list, String word,boolean needUpdateSql) {
        LinearLayout llXiaobai = (LinearLayout) rootview;
        String meaning = "";
        String symbol = "";
        for (BaseInfoBean baseInfoBean : list) {
            symbol = (baseInfoBean.ukSymbol + "|" + baseInfoBean.usSymbol + "|" + baseInfoBean.ttsSymbol + "<=>");
            // Removes symbol rows from an earlier call; meansLinear itself is cleared in setDate,
            // not here.
            llSymbol.removeAllViews();
            // The empty listener makes the row clickable, so taps on it are used up here and do
            // not reach the root view's toggle.
            llSymbol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不可点击
                }
            });
            if (!baseInfoBean.ukSymbol.isEmpty()) {
                View view = initSymbolView("[" + baseInfoBean.ukSymbol + "]", true, R.string.uk, word);
                llSymbol.addView(view);
            }

            if (!baseInfoBean.usSymbol.isEmpty()) {
                View view = initSymbolView("[" + baseInfoBean.usSymbol + "]", true, R.string.us, word);
                llSymbol.addView(view);
            }

            int n = 0;
            int maxWidth = 0;
            List<TextView> cixings = new ArrayList<>();
            for (ShiyiBean shiyiBean : baseInfoBean.shiyiBeans) {
                // At most four senses are shown, and later senses are also left out of the saved
                // meaning text.
                if (n >= 4) {
                    break;
                }
                meaning += (shiyiBean.cixing + "|" + shiyiBean.shiyi + "<->");
                View xiaobaiView = LayoutInflater.from(mContext).inflate(R.layout.lock_screen_xiaobai_layout, null);
                TextView xb_cixing = (TextView) xiaobaiView.findViewById(R.id.xb_cixing);
                TextView xb_shiyi = (TextView) xiaobaiView.findViewById(R.id.xb_shiyi);
                xb_cixing.setText(shiyiBean.cixing);
                // A sense with no part of speech keeps an INVISIBLE label so its definition stays
                // in the same column, and that label is not counted in the width.
                if (TextUtils.isEmpty(xb_cixing.getText().toString())) {
                    xb_cixing.setVisibility(View.INVISIBLE);
                } else {
                    xb_cixing.setVisibility(View.VISIBLE);
                    cixings.add(xb_cixing);
                    float widthF = xb_cixing.getPaint().measureText(shiyiBean.cixing);
                    if (widthF > maxWidth) {
                        maxWidth = (int) widthF;
                    }
                }
                xb_shiyi.setText(shiyiBean.shiyi);
                llXiaobai.addView(xiaobaiView);
                n++;
            }

            for (TextView tv : cixings) {
                ViewGroup.LayoutParams lp = tv.getLayoutParams();
                // Every shown label gets the widest measured width plus a fixed extra, so
                // definitions line up; widths of 20.4 and 31.8 px give 31 px plus the extra.
                lp.width = maxWidth + KApp.getApplication().getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_cixing_width_plus);
                tv.setLayoutParams(lp);
            }

            meaning += "<=>";

            // Posted so it runs after the rows are attached. In horizontal mode the row is
            // measured unconstrained and switched to vertical if it is wider than the window less
            // the side padding and 10 dp on each side; for a 1080 px window, 40 px padding and 30
            // px per 10 dp, the limit is 940 px.
            llSymbol.post(new Runnable() {
                @Override
                public void run() {
                    int orientation = llSymbol.getOrientation();
                    if (orientation == LinearLayout.VERTICAL) {
                        int count = llSymbol.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View v = llSymbol.getChildAt(i);
                            // In vertical mode each child is reset to wrap_content in both
                            // dimensions.
                            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    } else {
                        int windowWidth = KApp.getApplication().getWindowWidth();
                        llSymbol.measure(0, 0);
                        int measuredWidth = llSymbol.getMeasuredWidth();
                        if (measuredWidth > windowWidth - (int) (KApp.getApplication().getResources().getDimensionPixelSize(R.dimen.item_recite_explain_ll_padding_left_right) * 2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, KApp.getApplication().getResources().getDisplayMetrics()) * 2.0f)) {
                            llSymbol.setOrientation(LinearLayout.VERTICAL);
                        } else {
                            llSymbol.setOrientation(LinearLayout.HORIZONTAL);

                            int count = llSymbol.getChildCount();
                            for (int i = 0; i < count; i++) {
                                View v = llSymbol.getChildAt(i);
                                if (i == 0) {
                                    // The first and second items get 10 dp of padding on their
                                    // facing sides, a 20 dp gap in total.
                                    v.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, KApp.getApplication().getResources().getDisplayMetrics()), 0);
                                } else if (i == 1) {
                                    v.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, KApp.getApplication().getResources().getDisplayMetrics()), 0, 0, 0);
                                }
                            }
                        }
                    }
                }
            });
            // Ends the loop after the first bean.
            break;
        }
        if (needUpdateSql){
            if (mBookId != -1) {
                mDBManage.updateNewWordExplian(word, meaning, symbol, mBookId);
            }
        }
        ReciteSaveWordBean reciteSaveWordBean = new ReciteSaveWordBean();
        reciteSaveWordBean.meaning = meaning;
        reciteSaveWordBean.symbol = symbol;
        return reciteSaveWordBean;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * dictType is both the label's string resource and the key that picks the speech listener. The
     * uk and us listeners first try a short speakWord call and stop if it returns true, otherwise
     * they call the longer form that also takes a Handler and the speak button. The same listener
     * is set on the button and on the whole row; only uk and us are passed here, so the tts
     * listener is only reached through the default branch.
     */
    private View initSymbolView(String symbolString, boolean dictDisplay, int dictType, String word) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.symbol_item_lockscreen, null);
        if (dictDisplay) {
            TextView typeTextView = (TextView) contentView.findViewById(R.id.type);
            typeTextView.setText(dictType);
            typeTextView.setVisibility(View.VISIBLE);
        }
        TextView symbolTextView = (TextView) contentView.findViewById(R.id.symbol);
        symbolTextView.setText(symbolString);
        ImageButton ivbSpeak = (ImageButton) contentView.findViewById(R.id.voice);

        View.OnClickListener playUkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.speakWord(31, word, mContext)) {
                    return;
                }
                Utils.speakWord(2, word, new Handler(), mContext, 2, ivbSpeak);
            }
        };
        View.OnClickListener playUsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.speakWord(32, word, mContext)) {
                    return;
                }
                Utils.speakWord(3, word, new Handler(), mContext, 2, ivbSpeak);
            }
        };
        View.OnClickListener ttsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.speakWord(0, word, new Handler(), mContext, 2, ivbSpeak);
            }
        };
        switch (dictType) {
            case R.string.uk:
                ivbSpeak.setOnClickListener(playUkListener);
                contentView.setOnClickListener(playUkListener);
                break;
            case R.string.us:
                ivbSpeak.setOnClickListener(playUsListener);
                contentView.setOnClickListener(playUsListener);
                break;
            default:
                ivbSpeak.setOnClickListener(ttsListener);
                contentView.setOnClickListener(ttsListener);
                break;
        }
        return contentView;
    }

    private void measureView(View view) {
        // Zero size with UNSPECIFIED mode lets the view report its natural size whatever its
        // parent allows.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

    private void onBtnAddWordClicked() {
        final DBManage dbManage = DBManage.getInstance(mContext);
        // Counts the tap under lock_add_newword with a synchronous call, unlike the async counters
        // on the root view.
        Utils.addIntegerTimes(getActivity(), "lock_add_newword", 1);
        AddWordDialog dialog = new AddWordDialog.Builder(mContext)
                .setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList())
                .setIsChangeTop(true)
                .setNoTheme(true)
                .setOnChooseListener(new AddWordDialog.OnGlossaryChooseListener() {

                    @Override
                    public void onChoose(int position, String glossaryName) {
                        dbManage.insertNewWord(mNewwordBean.getWord(), mNewwordBean.getMeaningNosSymbol(), mNewwordBean.getSymbol(), position);
                        KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, glossaryName));
                        // Queries the database again so the label and icon show the word as added.
                        checkWordInWordbook(btnAddWordBook,true);
                    }
                })
                .getDialog();
        // With a single wordbook the word is inserted straight away and no dialog is shown;
        // otherwise the user picks one and onChoose inserts using the chosen position.
        if (dialog.isSingle()) {
            BookBean bookBean = dialog.getSingleBean();
            dbManage.insertNewWord(mNewwordBean.getWord(), mNewwordBean.getMeaningNosSymbol(), mNewwordBean.getSymbol(), bookBean.getBookId());
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bookBean.getBookName()));
            checkWordInWordbook(btnAddWordBook,true);
        } else {
            dialog.show();
        }
    }

    /**
     * 检查该词是否已经加入生词本
     */
    public void checkWordInWordbook(final TextView btnAddWord, boolean requestWordbook) {
        DBManage.getInstance(mContext).checkWordIsInWordbook(mNewwordBean.getWord(), new DBCallback.QueryWordbookListCallback() {
            @Override
            public void onQueryFinished(List<BookBean> results, boolean inWordBook) {
                if (!isAdded()) {
                    return;
                }
                if (results == null) {
                    return;
                }
                if (results.size() > 1) {
                    if (inWordBook) {
                        btnAddWord.setText(KApp.getApplication().getString(R.string.word_result_add_bar_continue_add1));
                        ibAddWordBook.setImageResource(R.drawable.word_result_add_word_blue_added);
                    } else {
                        btnAddWord.setText(KApp.getApplication().getString(R.string.word_result_add_bar_add));
                        ibAddWordBook.setImageResource(R.drawable.word_result_add_word_blue);
                    }
                } else {
                    if (inWordBook) {
                        btnAddWord.setText(KApp.getApplication().getString(R.string.word_result_add_bar_added));
                        ibAddWordBook.setImageResource(R.drawable.word_result_add_word_blue_added);
                    } else {
                        btnAddWord.setText(KApp.getApplication().getString(R.string.word_result_add_bar_add));
                        ibAddWordBook.setImageResource(R.drawable.word_result_add_word_blue);
                    }
                }
            }
        }, requestWordbook);
    }
}
