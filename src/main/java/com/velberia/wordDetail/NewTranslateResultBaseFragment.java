/*
 * Builds a word-lookup result screen as one vertical RecyclerView of cards: a top translation or
 * definition card, dictionary sections, example-sentence groups with a source switcher, a note
 * card, an AI analysis card, a feedback card and a loading placeholder. The host pushes an ordered
 * bean list through setData, which rebuilds the tab titles, hands them with the top bean to
 * BaseTranslateResultTopWordHandler, replaces mList, refreshes MyAdapter and scrolls to a chosen
 * section. MyAdapter maps each bean class to a view type whose BaseViewHolder subclass fills its
 * card in handlerLayout, reading shared fragment state such as mWord, mList, selectKey, hasNote
 * and noteViewModel. The setters for recite mode, tag color and listeners must run before
 * onViewCreated, and setData leaves mList untouched until onViewCreated has built mAdapter.
 * Event-bus subscriptions made in onCreate rebind example and AI cards in place, and note
 * deletions come back through noteViewModel.
 */
package com.velberia.wordDetail;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velberia.AddCardActivity;
import com.velberia.Application.KApp;
import com.velberia.DictViewMoreActivity;
import com.velberia.LijuMoreActivity;
import com.velberia.R;
import com.velberia.TalkViewMoreActivity;
import com.velberia.VipCenterWebActivity;
import com.velberia.admob.AdmobStat;
import com.velberia.bean.TranslateFeedBackBean;
import com.velberia.bean.TranslateLoadingBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.WordDataStore;
import com.velberia.bean.dict.ADStream;
import com.velberia.bean.dict.AIAnalyze;
import com.velberia.bean.dict.Biji;
import com.velberia.bean.dict.Cet4ZT;
import com.velberia.bean.dict.Cet6ZT;
import com.velberia.bean.dict.Cgcz;
import com.velberia.bean.dict.Cyly;
import com.velberia.bean.dict.Czdp;
import com.velberia.bean.dict.DictFatherBean;
import com.velberia.bean.dict.Eecd;
import com.velberia.bean.dict.Fyc;
import com.velberia.bean.dict.Hycd;
import com.velberia.bean.dict.IWantTalk;
import com.velberia.bean.dict.Jdlj;
import com.velberia.bean.dict.KaoyanZT;
import com.velberia.bean.dict.LjFatherBean;
import com.velberia.bean.dict.Tyc;
import com.velberia.bean.dict.Tycbx;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.ad.FullAdOnClickListener;
import com.velberia.ciba.ui.library.ad.RigthSmallImageAD;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02;
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA03;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NoRequestChildRectangleOnScreenLinearLayoutManage;
import com.velberia.databinding.FragmentNewTranslateResultBaseBinding;
import com.velberia.databinding.ItemNewTranslateResultAiLayoutBinding;
import com.velberia.databinding.ItemNewTranslateResultBijiLayoutBinding;
import com.velberia.databinding.ItemNewTranslateResultFeedBackItemLayoutBinding;
import com.velberia.databinding.ItemNewTranslateResultFeedBackLayoutBinding;
import com.velberia.databinding.ItemNewTranslateResultLjLayoutBinding;
import com.velberia.databinding.ItemNewTranslateResultOtherLayoutBinding;
import com.velberia.databinding.ItemNewTranslateResultXiaobaiLayoutBinding;
import com.velberia.databinding.NewTranslateLjItemBinding;
import com.velberia.databinding.NewTranslateLjSelectGroupBinding;
import com.velberia.databinding.PopwindowNoteSettingBinding;
import com.velberia.databinding.ResultFooterCardManagerBinding;
import com.velberia.fragment.ErrorReportDialogFragment;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.interfaces.OnViewCreatedListener;
import com.velberia.note.data.NoteData;
import com.velberia.note.dialog.WriteNoteDialog;
import com.velberia.note.viewmodel.NoteViewModel;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.TranslateResultUtils;
import com.velberia.util.TranslateResultXiaobaiTopWordHandler;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中英文结果基类
 */
public class NewTranslateResultBaseFragment extends BaseFragment implements OnToolsBarItemClickListener {
    @Override
    public String getFragmentName() {
        return "base";
    }

    /**
     * Runs the delayed scroll in setData; the no-argument Handler constructor binds it to the
     * looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Replaced by a new instance on every bind of the top card, so it always belongs to the most
     * recently bound one.
     */
    public TranslateResultXiaobaiTopWordHandler mXiaobaiTopHandler;
    public RecyclerView mRecyclerView;
    public MyAdapter mAdapter;
    /**
     * Backing list for MyAdapter holding beans of mixed classes; list order is display order and
     * each item's class alone decides its view type.
     */
    public List<Object> mList = new ArrayList<>();
    public String mWord;
    public boolean mIsRecite = false;
    public boolean hasNote = false;
    /**
     * Created in onViewCreated, so before that setData skips the top-word update.
     */
    private BaseTranslateResultTopWordHandler mResultTopWordHandler;
    /**
     * Only the one-argument constructor sets this; it is notified with the inherited position
     * value at the very start of onViewCreated.
     */
    private OnViewCreatedListener onTabsSelectListener;
    /**
     * Tab labels rebuilt by addTabs, one per titled item in list order, and passed to the top-word
     * handler in setData.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private OnViewCreatedListener mOnViewCreatedListener;
    public OnToolsBarItemClickListener mOnToolsBarItemClickListener;
    /**
     * Section label that setData scrolls to; MyAdapter.getPostion maps it back to an index.
     */
    public String selectTitleName;
    /**
     * Key into LjFatherBean.ljMap for the example source currently shown; it is fragment-wide, so
     * every example card shares it, and it falls back to the map's first key when it does not
     * match.
     */
    public String selectKey;
    /**
     * Forwarded to the top-word handler only once, in onViewCreated, so changing it later does not
     * reach an existing handler.
     */
    private boolean isFixTagColor = false;
    /**
     * Created in onCreate; the note card's delete action calls it and its delete result is
     * observed in onCreate.
     */
    public NoteViewModel noteViewModel;


    /**
     * Used when the host wants a callback as soon as the view exists, before the list is set up.
     */
    public NewTranslateResultBaseFragment(OnViewCreatedListener onTabsSelectListener) {
        this.onTabsSelectListener = onTabsSelectListener;
    }

    /**
     * Leaves onTabsSelectListener null, so only mOnViewCreatedListener is notified when the view
     * is built.
     */
    public NewTranslateResultBaseFragment() {
        super();
    }

    /**
     * Read when the top card binds; changing it triggers no rebind, so it shows on the next bind.
     */
    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }

    /**
     * Read in onViewCreated and on each top-card bind, so set it before the view is created.
     */
    public void setRecite(boolean recite) {
        this.mIsRecite = recite;
    }

    /**
     * Must be called before onViewCreated to have any effect.
     */
    public void setFixTagColor(boolean isFixTagColor) {
        this.isFixTagColor = isFixTagColor;
    }

    public void setWord(String word) {
        this.mWord = word;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener onViewCreatedListener) {
        mOnViewCreatedListener = onViewCreatedListener;
    }

    public void setOnToolsBarItemClickListener(OnToolsBarItemClickListener onToolsBarItemClickListener) {
        mOnToolsBarItemClickListener = onToolsBarItemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model survives configuration changes together with
        // it.
        noteViewModel = new ViewModelProvider(this).get(NoteViewModel.class);

        // After a delete request finishes, shows the returned message and posts
        // note_update_success with the current word and empty content so other screens refresh
        // their notes.
        noteViewModel.getDeleteLiveDate().observe(this, noteBean -> {
            KToast.show(mContext, noteBean.getMessage());
            EventBusUtils.postEvent("note_update_success", new NoteData(mWord, ""));
        });

        // Bound to this fragment's lifecycle; the payload is ignored and every example card is
        // rebound so it re-reads collected-sentence state.
        EventBusUtils.observeEvent("update_collect_sentence_success", Boolean.class, this,
                onNext -> {
                    notifyLijuItem();
                });
        // True rebinds the AI analysis cards; false closes the host activity instead.
        EventBusUtils.observeEvent("ai_refresh_analyze_detail",
                Boolean.class, this,
                aBoolean -> {
                    if (aBoolean) {
                        notifyAIItem();
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and not attached, because the fragment manager attaches the
        // returned root to the container.
        FragmentNewTranslateResultBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.xa, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View itemView, @Nullable Bundle savedInstanceState) {
        // Fired before the RecyclerView and adapter exist, so this listener must not call setData
        // expecting the list to update.
        if (onTabsSelectListener != null) {
            onTabsSelectListener.onComplete(position);
        }

        mRecyclerView = itemView.findViewById(R.id.c_5);
        // setData casts this layout manager to LinearLayoutManager, so any replacement here must
        // stay a LinearLayoutManager subtype.
        mRecyclerView.setLayoutManager(new NoRequestChildRectangleOnScreenLinearLayoutManage(getContext()));
        // Adds a fixed gap under every card.
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        // With change animations off, notifyItemChanged calls from notifyLijuItem and notifyAIItem
        // rebind the card without a crossfade between the old and new content.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Receives the root view and the toolbar listener, so setOnToolsBarItemClickListener has
        // to be called before this point for the listener to reach the top section.
        mResultTopWordHandler = new BaseTranslateResultTopWordHandler(itemView, this, mIsRecite,mOnToolsBarItemClickListener);
        mResultTopWordHandler.setFixTagColor(isFixTagColor);

        // Fired after the list and top handler are built, so the host can safely call setData from
        // this callback.
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onComplete(position);
        }
    }


    /**
     * Titles are rebuilt first, then mList is replaced and fully refreshed, then the top section
     * is filled, then scrolling happens. replaceBannerBean must be non-null because its
     * translateType is read unconditionally. With a selected title the scroll waits 500 ms so the
     * new rows are laid out first; for list [top, examples named A, dictionary named B] and title
     * B, getPostion returns 2 and that card is pinned to the top edge. Without a title, update
     * false jumps to the first card and update true keeps the current scroll.
     */
    public void setData(List<Object> list, boolean update, final TranslateResultXiaobaiBean replaceBannerBean, String selectTitleName) {
        this.selectTitleName = selectTitleName;
        addTabs(list, replaceBannerBean.translateType);
        if (mAdapter != null) {
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        if (mResultTopWordHandler != null) mResultTopWordHandler.doIt(replaceBannerBean, titles);
        if (!Utils.isNull2(this.selectTitleName)) {
            if (mAdapter != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getPostion returns 0 when no label matches, so an unknown title scrolls
                        // to the first card.
                        int postion = mAdapter.getPostion(selectTitleName);
                        // No null check is needed because mRecyclerView and mAdapter are assigned
                        // together in onViewCreated.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(postion, 0);
                    }
                }, 500);
            }
        } else {
            // Only a fresh load resets to the top; an update keeps the reader where they were.
            if (!update && mRecyclerView != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    /**
     * 增加TabTitle
     *
     * @param list
     */
    private void addTabs(List<Object> list, int translateType) {
        // A null or empty list leaves the previous titles in place. The top card's label depends
        // on the translateType passed to setData, not on the item's own field: 2 gives "翻译",
        // anything else "释义". Example groups use their name, dictionary beans use their name
        // unless their id is -12, and other classes add nothing. For [top, examples "A",
        // dictionary with id -12, dictionary "C"] with type 1 the titles are ["释义", "A", "C"], the
        // same rules getPostion uses to map back.
        if (list != null && list.size() > 0) {
            titles.clear();
            for (int i = 0; i < list.size(); i++) {
                Object bean = list.get(i);
                if (bean instanceof TranslateResultXiaobaiBean) {
                    if (translateType == 2) {
                        titles.add("翻译");
                    } else {
                        titles.add("释义");
                    }
                } else if (bean instanceof LjFatherBean) {
                    titles.add(((LjFatherBean) bean).getName());
                } else if (bean instanceof DictFatherBean) {
                    if (((DictFatherBean) bean).getId() != -12) {
                        titles.add(((DictFatherBean) bean).getName());
                    }
                }
            }
        }
    }


    /**
     * Always treats the call as a fresh load, so without a selected title the list scrolls back to
     * the top.
     */
    public void setData(List<Object> list, final TranslateResultXiaobaiBean replaceBannerBean, String selectTitleName) {
        setData(list, false, replaceBannerBean, selectTitleName);
    }

    /**
     * Returns early when the fragment is not attached. Only the first TranslateLoadingBean found
     * is removed, followed by a full refresh.
     */
    public void removeLoadingItem() {
        if (!isAdded()) {
            return;
        }
        Object itemToRemove = null;
        for (Object item : mList) {
            if (item instanceof TranslateLoadingBean) {
                itemToRemove = item;
                break;
            }
        }
        if (itemToRemove != null) {
            mList.remove(itemToRemove);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds each example card by index so its holder re-reads the selected source and its data.
     */
    private void notifyLijuItem() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) instanceof LjFatherBean) {
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Same rebinding pass as notifyLijuItem, applied to AI analysis rows.
     */
    private void notifyAIItem() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) instanceof AIAnalyze) {
                mAdapter.notifyItemChanged(i);
            }
        }
    }


    /**
     * Holder for the top card (view type 0), filled from a TranslateResultXiaobaiBean.
     */
    class XiaobaiViewHolder extends BaseViewHolder {
        public TextView tvTopTitle;
        public ViewGroup mainArea;
        public View situationView;
        public View textLinkView;
        public View exchangeContainer;
        //写笔记
        public View writeNoteView;
        public View tikWordView;

        public XiaobaiViewHolder(View itemView) {
            super(itemView);
            mainArea = itemView.findViewById(R.id.bnt);
            exchangeContainer = itemView.findViewById(R.id.afh);
            textLinkView = itemView.findViewById(R.id.dvk);
            situationView = itemView.findViewById(R.id.clw);
            tikWordView = itemView.findViewById(R.id.cx1);
            writeNoteView = itemView.findViewById(R.id.bge);

            tvTopTitle = itemView.findViewById(R.id.d7x);
        }

        @Override
        public void handlerLayout(Object item) {
            // Makes the title bold through the paint rather than a bold typeface.
            tvTopTitle.getPaint().setFakeBoldText(true);
            // A fresh top-word handler on every bind, stored in the fragment field so other code
            // reaches the card bound last.
            mXiaobaiTopHandler = new TranslateResultXiaobaiTopWordHandler(itemView, NewTranslateResultBaseFragment.this, mIsRecite);
            TranslateResultXiaobaiBean bean = (TranslateResultXiaobaiBean) item;
            // 单词顶部部分填充数据
            mXiaobaiTopHandler.doIt(bean);

            // The new Chinese format gets its top padding tightened to 4 dp and its own renderer;
            // other data goes through the explanation renderer with an item layout, the toolbar
            // listener and the bean's local flag.
            if (bean.isNewCnFormat) {
                mainArea.setPadding(mainArea.getPaddingLeft(), Utils.dip2px(mContext, 4), mainArea.getPaddingRight(), mainArea.getPaddingBottom());
                TranslateResultUtils.handleNewFormatCnData(mainArea,bean);
            } else {
                TranslateResultUtils.handleExplainDisplay(mainArea,bean,R.layout.abz,mOnToolsBarItemClickListener,bean.isLocal);
            }
            TranslateResultUtils.handleExchangeDisplay(exchangeContainer, bean);

            // These extra links and the voice button are hidden on every bind, so a recycled view
            // never shows them.
            textLinkView.setVisibility(View.GONE);
            situationView.setVisibility(View.GONE);
            tikWordView.setVisibility(View.GONE);
            View nineKeyVoice = itemView.findViewById(R.id.bkh);
            nineKeyVoice.setVisibility(View.GONE);
            //没有笔记才展示，有中文不展示
            if (!hasNote && !BaseUtils.hasChinese(mWord)) {
                writeNoteView.setVisibility(View.VISIBLE);
            } else {
                writeNoteView.setVisibility(View.GONE);
            }
            // A logged-out user is sent to login; while the glossary browser is running a
            // confirmation appears first, whose text warns that the glossary must be reopened
            // after login. A logged-in user with a non-empty word gets the note dialog opened with
            // source "search", and a note_click event of type new is logged.
            writeNoteView.setOnClickListener(v -> {
                //需要登录
                if (!BaseUtils.isLogin(mContext)) {
                    //登录提示，生词本browser需要确认弹窗
                    if (KApp.getApplication().isGlossaryBrowserActivityRunning) {
                        DialogA02 dialog = new DialogA02("提示", "登录后需要重新进入生词本，请问是否登录？", "取消", (v2) -> {
                        }, "登录", (v2) -> {
                            Utils.toLogin(getContext());
                        });
                        dialog.show(getChildFragmentManager(), "");
                    } else {
                        Utils.toLogin(getContext());
                    }
                    return;
                }
                //没有单词
                if (TextUtils.isEmpty(bean.word)) {
                    return;
                }
                //展示写笔记界面
                WriteNoteDialog dialog = new WriteNoteDialog();
                Bundle bundleNote = new Bundle();
                bundleNote.putString("word", bean.word);
                bundleNote.putString("source", "search");
                dialog.setArguments(bundleNote);
                dialog.show(getChildFragmentManager());
                EventParcel.Builder builder = EventParcel.newBuilder();
                builder.eventName("note_click");
                builder.eventType(EventType.GENERAL);
                builder.eventParam("position", "search");
                builder.eventParam("type", "new");
                KsoStatic.onEvent(builder.build());
            });
        }
    }

    /**
     * Default holder for every bean that maps to view type 1, which is any class not matched in
     * getItemViewType; such beans must be DictFatherBean, since handlerLayout casts to it.
     */
    class OtherViewHolder extends BaseViewHolder {

        public View top;

        public TitleAView tvTitle;
        public LinearLayout llContent;
        public View btnViewMore;
        public TextView btnMore;

        public OtherViewHolder(View itemView) {
            super(itemView);
            int unitOff = Utils.dip2px(mContext, 12);
            tvTitle = itemView.findViewById(R.id.cas);
            llContent = itemView.findViewById(R.id.a2q);
            btnViewMore = itemView.findViewById(R.id.car);
            btnMore = itemView.findViewById(R.id.qb);
            top = itemView.findViewById(R.id.cao);
        }

        @Override
        public void handlerLayout(Object item) {
            final DictFatherBean beanFather = (DictFatherBean) item;

            // For classic examples, tag btw on llContent records the word that the saved position
            // in tag btv belongs to. When the holder is recycled for a different word, btv resets
            // to 0; for instance a holder bound for "apple" with position 3, rebound for "pear",
            // sends 0 when "more" is tapped.
            final boolean isJdlj = beanFather instanceof Jdlj;

            if (isJdlj) {
                JSONObject wordJSONObject = WordDataStore.getJSONObject(mWord);
                JSONArray jsonArray = beanFather.getShiyiJsonArray(wordJSONObject);
                JSONArray lijuAuthJsonArray = beanFather.getShiyiJsonArray(wordJSONObject, "auth_sentence");
                int lijuCount = jsonArray != null ? jsonArray.length() : 0;
                int lijuAuthCount = lijuAuthJsonArray != null ? lijuAuthJsonArray.length() : 0;
                btnMore.setText("查看更多");
                Object lijuPositionObj = llContent.getTag(R.id.btw);
                if (!mWord.equals(lijuPositionObj)) {
                    llContent.setTag(R.id.btv, 0);
                }
                llContent.setTag(R.id.btw, mWord);
            } else {
                btnMore.setText("查看更多");
            }

            // Widens the tappable area around the small "more" button.
            Utils.expandViewTouchDelegate(btnMore, 50, 50, 100, 100);
            btnMore.setOnClickListener(v -> {
                // Id -11 opens the talk page and reports the IWantTalk's ad id. Any other id opens
                // DictViewMoreActivity with the id, word, context hash and saved example position
                // (0 if none). A usage event then names the section by class, and classes outside
                // the list return before logging, after the activity has already been started.
                if (beanFather.getId() == -11) {
                    Intent intent = new Intent(mContext, TalkViewMoreActivity.class);
                    mContext.startActivity(intent);
                    new AdmobStat(mContext).
                            sendAdmobDetailStat(((IWantTalk) beanFather).mBean.id, 1003, 1);
                } else {
                    final int lijuPosition1;
                    Object lijuPositionObj1 = llContent.getTag(R.id.btv);
                    lijuPosition1 = lijuPositionObj1 != null ? (int) lijuPositionObj1 : 0;
                    Intent intent = new Intent(mContext, DictViewMoreActivity.class);
                    intent.putExtra("id", beanFather.getId());
                    intent.putExtra("word", mWord);
                    intent.putExtra("hashCode", mContext.hashCode());
                    intent.putExtra("lijuPosition", lijuPosition1);
                    mContext.startActivity(intent);

                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("search_common_more");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("role", "your-value");


                    if (beanFather instanceof Jdlj) {
                        builder.eventParam("directory_type1", "example");
                    } else if (beanFather instanceof Cet4ZT) {
                        builder.eventParam("directory_type1", "cet4_exam");
                    } else if (beanFather instanceof Cet6ZT) {
                        builder.eventParam("directory_type1", "cet6_exam");
                    } else if (beanFather instanceof Cgcz) {
                        builder.eventParam("directory_type1", "root");
                    } else if (beanFather instanceof Eecd) {
                        builder.eventParam("directory_type1", "english_english");
                    } else if (beanFather instanceof KaoyanZT) {
                        builder.eventParam("directory_type1", "neep_exam");
                    } else if (beanFather instanceof Tyc) {
                        builder.eventParam("directory_type1", "synonym");
                    } else if (beanFather instanceof Fyc) {
                        builder.eventParam("directory_type1", "antonym");
                    } else if (beanFather instanceof Tycbx) {
                        builder.eventParam("directory_type1", "synonym_discriminate");
                    } else if (beanFather instanceof Hycd) {
                        builder.eventParam("directory_type1", "vocation");
                    } else if (beanFather instanceof Czdp) {
                        builder.eventParam("directory_type1", "phrase_collocation");
                    } else if (beanFather instanceof Cyly) {
                        builder.eventParam("directory_type1", "slang");
                    } else {
                        // 其他词典不上报
                        return;
                    }
                    KsoStatic.onEvent(builder.build());
                }
            });
            // Decides whether the bottom "more" button shows; the ad branch always leaves it
            // false.
            boolean hasContent = false;
            // Id -12 takes the ad path: an ADStream's ad view replaces llContent's children, the
            // title bar is hidden and the content gets 10 dp of top padding. The show-URL call
            // below casts unconditionally, so any id -12 item must be an ADStream.
            if (beanFather.getId() == -12) {
                if (beanFather instanceof ADStream) {
                    final RigthSmallImageAD mRigthSmallImageAD = RigthSmallImageAD.getInstance(mContext);

                    LinearLayout.LayoutParams mAdLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Clears whatever a recycled holder left in the content area before adding the
                    // ad view.
                    llContent.removeAllViews();
                    llContent.addView(mRigthSmallImageAD.getView(), mAdLayoutParams);
                    mRigthSmallImageAD.setOnClickListener(new FullAdOnClickListener() {
                        @Override
                        public void onItemClick() {
                            // A jumpType that fails to parse stays 0. Value -1 tries the deep-link
                            // scheme and reports the success or failure URL depending on the
                            // result; any other value jumps with the link, final URL and id. The
                            // click URL and an ad_click event with the adapter position follow in
                            // every case.
                            int jumpType = 0;
                            try {
                                jumpType = Integer.parseInt(((ADStream) beanFather).mBean.jumpType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PayTraceEditor.newInstance().addBuyTrace(((ADStream) beanFather).mBean);
                            if (jumpType == -1) {
                                if (Utils.urlJump(mContext, jumpType, "", ((ADStream) beanFather).mBean.linkedMeUriScheme, 0, false)) {
                                    //唤醒成功后，根据推广者后台配置上报地址
                                    Utils.processLinkMeJumpSuccessUrl(((ADStream) beanFather).mBean);
                                } else {
                                    //唤醒失败后，根据推广者后台配置上报地址
                                    Utils.processLinkMeJumpFailedUrl(((ADStream) beanFather).mBean);
                                }
                            } else {
                                Utils.urlJump(mContext, jumpType, ((ADStream) beanFather).mBean.link, ((ADStream) beanFather).mBean.finalUrl, ((ADStream) beanFather).mBean.id);
                            }
                            Utils.processClickUrl(((ADStream) beanFather).mBean);

                            EventParcel.Builder builder = EventParcel.newBuilder();
                            builder.eventName("ad_click");
                            builder.eventType(EventType.GENERAL);
                            builder.eventParam("where", "queryresultflow");
                            builder.eventParam("id", ((ADStream) beanFather).mBean.id);
                            builder.eventParam("position", getAdapterPosition());
                            builder.eventParam("role", "your-value");
                            KsoStatic.onEvent(builder.build());
                        }

                        @Override
                        public void onCloseItem() {
                            // Removes the ad from mList and animates the removal, then a full
                            // refresh 500 ms later rebinds the remaining rows so their positions
                            // are re-read.
                            mList.remove(getAdapterPosition());
                            mAdapter.notifyItemRemoved(getAdapterPosition());
                            PowerThreadPool.mainThreadDelay(() -> {
                                mAdapter.notifyDataSetChanged();
                            }, 500);

                        }

                        @Override
                        public void onCloseAllAd() {
                            // Opens the VIP page from the ad view's context so the close-all
                            // action can lead to a paid option.
                            Intent intent = new Intent(mRigthSmallImageAD.getView().getContext(), VipCenterWebActivity.class);
                            intent.putExtra("url", "https://account.example/vip/vip2/#/");
                            mRigthSmallImageAD.getView().getContext().startActivity(intent);
                        }
                    });
                    ImageLoaderUtils.loadImage(mRigthSmallImageAD.getBgImageView(), ((ADStream) beanFather).mBean.imgUrl);
                    mRigthSmallImageAD.setTitle(((ADStream) beanFather).mBean.title);
                    mRigthSmallImageAD.setContent(((ADStream) beanFather).mBean.tag);
                    // For feedsSource 14 the ad is also passed to fetchAd with its adapter
                    // position, and the showBaiDuSign mark is displayed.
                    if (((ADStream) beanFather).mBean.feedsSource == 14) {
                        fetchAd(mContext, mRigthSmallImageAD, getAdapterPosition());
                        mRigthSmallImageAD.showBaiDuSign();
                    }


                    // Logged on every bind, so scrolling the ad out and back in logs another
                    // ad_show.
                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("ad_show");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("where", "queryresultflow");
                    builder.eventParam("id", ((ADStream) beanFather).mBean.id);
                    builder.eventParam("position", getAdapterPosition());
                    builder.eventParam("role", "your-value");
                    KsoStatic.onEvent(builder.build());
                }

                top.setVisibility(View.GONE);
                llContent.setPadding(0, Utils.dip2px(mContext, 10), 0, 0);
                hasContent = false;
                Utils.processShowUrl(((ADStream) beanFather).mBean);
            } else {
                // The bean renders itself into llContent and returns whether the "more" button
                // should show.
                hasContent = beanFather.getView(mContext, mWord, llContent, new Handler(), 3);

                top.setVisibility(View.VISIBLE);
                // A nameless section hides its title bar and gets 15 dp of top padding instead; a
                // named one shows the bar with no top padding.
                if (TextUtils.isEmpty(beanFather.getName())) {
                    top.setVisibility(View.GONE);
                    llContent.setPadding(llContent.getPaddingLeft(), Utils.dip2px(mContext, 15), llContent.getPaddingRight(), 0);
                } else {
                    top.setVisibility(View.VISIBLE);
                    if (isJdlj) {
                        llContent.setPadding(llContent.getPaddingLeft(), 0, llContent.getPaddingRight(), 0);
                    } else {
                        llContent.setPadding(llContent.getPaddingLeft(), 0, llContent.getPaddingRight(), 0);
                    }
                    tvTitle.setTitle(beanFather.getName());
                }
            }
            // The "more" row follows hasContent, which is always false for the ad branch.
            if (hasContent) {
                btnViewMore.setVisibility(View.VISIBLE);
            } else {
                btnViewMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for an example group (view type 4) whose ljMap holds several sources keyed by display
     * name; the fragment-wide selectKey chooses which one is rendered.
     */
    class LjViewHolder extends BaseViewHolder {

        public View top;

        public TextView tvTitle;
        public LinearLayout llContent;
        public View btnViewMore;
        public TextView btnMore;
        public ItemNewTranslateResultLjLayoutBinding binding;

        /**
         * Non-null while the source picker is showing; cleared on dismiss so the next tap can open
         * it again.
         */
        PopupWindow popupWindow;

        public LjViewHolder(ItemNewTranslateResultLjLayoutBinding itemView) {
            super(itemView.getRoot());
            popupWindow = null;
            int unitOff = Utils.dip2px(mContext, 12);
            tvTitle = itemView.getRoot().findViewById(R.id.cas);
            llContent = itemView.getRoot().findViewById(R.id.a2q);
            btnViewMore = itemView.getRoot().findViewById(R.id.car);
            btnMore = itemView.getRoot().findViewById(R.id.qb);
            top = itemView.getRoot().findViewById(R.id.cao);
            binding = itemView;
        }

        @Override
        public void handlerLayout(Object item) {
            tvTitle.getPaint().setFakeBoldText(true);
            // Collects the ids of every non-null source, comma-joined in map iteration order, for
            // example keys A (id 5) and B (id 7) give "5,7"; LijuMoreActivity receives it as "id".
            StringBuffer ljStringBuffer = new StringBuffer();

            LjFatherBean ljFatherBean = (LjFatherBean) item;
            DictFatherBean beanFather = ljFatherBean.ljMap.get(selectKey);

            Set<String> keys = ljFatherBean.ljMap.keySet();
            int index = 0;
            for (String key : keys) {
                DictFatherBean beanFather2 = ljFatherBean.ljMap.get(key);
                if (beanFather2 != null) {
                    if (index < keys.size() - 1) {
                        ljStringBuffer.append(beanFather2.getId() + ",");
                    } else {
                        ljStringBuffer.append(beanFather2.getId());
                    }
                }
                index++;
            }
            // When selectKey is null or absent from this map, the first key is rendered and
            // stored, so later binds of any example card start from it. ljMap must hold at least
            // one key, otherwise iterator().next() throws NoSuchElementException.
            if (beanFather == null) {
                String keyStr = keys.iterator().next();
                beanFather = ljFatherBean.ljMap.get(keyStr);
                showView(beanFather, ljStringBuffer.toString());
                selectKey = keyStr;
            } else {
                showView(beanFather, ljStringBuffer.toString());
            }
            Utils.expandViewTouchDelegate(binding.changLjLl, 50, 50, 50, 50);
            // Picking a source updates selectKey and re-renders only this holder through showView,
            // without an adapter notification.
            binding.changLjLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showPopView(binding, keys, new PopWindowClick() {
                        @Override
                        public void click(String key) {
                            selectKey = key;
                            showView(ljFatherBean.ljMap.get(selectKey), ljStringBuffer.toString());
                        }
                    });

                }
            });
        }

        /**
         * A tap while the picker is already showing is ignored. One row is built per key, with a
         * check mark on the selected one; tapping a row dismisses the popup and reports its key.
         * The popup is focusable, and together with outside-touchable and a background drawable a
         * tap outside dismisses it. The anchor is measured unconstrained before
         * Utils.calculatePopWindowPos places the popup, and each opening logs an examplefilter
         * click.
         */
        public void showPopView(ItemNewTranslateResultLjLayoutBinding binding, Set<String> keys, PopWindowClick objectListener) {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    return;
                }
            }
            final NewTranslateLjSelectGroupBinding newTranslateLjSelectGroupBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.aj5, null, false);
            for (final String key : keys) {
                final NewTranslateLjItemBinding newTranslateLjItemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.aj4, null, false);
                newTranslateLjItemBinding.dictNameTv.setText(key);
                if (!Utils.isNull(key) && key.equals(selectKey)) {
                    newTranslateLjItemBinding.dictSignIv.setVisibility(View.VISIBLE);
                } else {
                    newTranslateLjItemBinding.dictSignIv.setVisibility(View.GONE);
                }
                newTranslateLjSelectGroupBinding.selectLl.addView(newTranslateLjItemBinding.getRoot());
                newTranslateLjItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        Object object = newTranslateLjItemBinding.getRoot().getTag();
                        if (object != null) {
                            objectListener.click(key);
                        } else {
                            objectListener.click(key);
                        }
                    }
                });
            }
            popupWindow = new PopupWindow(newTranslateLjSelectGroupBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            binding.changLjLl.measure(0, 0);
            int[] location = Utils.calculatePopWindowPos(binding.changLjLl, newTranslateLjSelectGroupBinding.getRoot());
            popupWindow.showAtLocation(binding.changLjLl, Gravity.TOP | Gravity.START, location[0], location[1]);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                }
            });

            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("search_common_click");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("use_function", "examplefilter");
            KsoStatic.onEvent(builder.build());
        }

        /**
         * Renders one chosen source. It reuses the btw/btv word-tag reset used for classic
         * examples, then rewires "more" to LijuMoreActivity with all source ids plus selectId.
         * Because the lambda captures beanFather, each call after a switch makes "more" carry the
         * newly selected source id.
         */
        public void showView(DictFatherBean beanFather, String ljString) {
            final boolean isJdlj = beanFather instanceof Jdlj;

            if (isJdlj) {
                JSONObject wordJSONObject = WordDataStore.getJSONObject(mWord);
                JSONArray jsonArray = beanFather.getShiyiJsonArray(wordJSONObject);
                JSONArray lijuAuthJsonArray = beanFather.getShiyiJsonArray(wordJSONObject, "auth_sentence");
                int lijuCount = jsonArray != null ? jsonArray.length() : 0;
                int lijuAuthCount = lijuAuthJsonArray != null ? lijuAuthJsonArray.length() : 0;
                btnMore.setText("查看更多");

                Object lijuPositionObj = llContent.getTag(R.id.btw);
                if (!mWord.equals(lijuPositionObj)) {
                    llContent.setTag(R.id.btv, 0);
                }
                llContent.setTag(R.id.btw, mWord);
            } else {
                btnMore.setText("查看更多");
            }

            Utils.expandViewTouchDelegate(btnMore, 50, 50, 100, 100);
            btnMore.setOnClickListener(v -> {
                final int lijuPosition1;
                Object lijuPositionObj1 = llContent.getTag(R.id.btv);
                lijuPosition1 = lijuPositionObj1 != null ? (int) lijuPositionObj1 : 0;
                Intent intent = new Intent(mContext, LijuMoreActivity.class);
                intent.putExtra("id", ljString);
                intent.putExtra("word", mWord);
                intent.putExtra("hashCode", mContext.hashCode());
                intent.putExtra("lijuPosition", lijuPosition1);
                intent.putExtra("selectId", beanFather.getId());
                mContext.startActivity(intent);
            });
            // Fills llContent; the boolean result is ignored here because the "more" row is always
            // shown for example groups.
            beanFather.getView(mContext, mWord, llContent, new Handler(), 3);

            top.setVisibility(View.VISIBLE);
            // A nameless source hides the header with 15 dp of top padding. A named one keeps the
            // header, with no top padding for classic examples and 17 dp for others, and shows the
            // source's short name on the switcher.
            if (TextUtils.isEmpty(beanFather.getName())) {
                top.setVisibility(View.GONE);
                llContent.setPadding(llContent.getPaddingLeft(), Utils.dip2px(mContext, 15), llContent.getPaddingRight(), 0);
            } else {
                top.setVisibility(View.VISIBLE);
                if (isJdlj) {
                    llContent.setPadding(llContent.getPaddingLeft(), 0, llContent.getPaddingRight(), 0);
                } else {
                    llContent.setPadding(llContent.getPaddingLeft(), Utils.dip2px(mContext, 17), llContent.getPaddingRight(), 0);
                }
                tvTitle.setText(beanFather.getName());
                binding.ljSignTv.setText(beanFather.getSimpleName());
            }
            btnViewMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for the user's note card (view type 6); the overflow button opens a copy, edit and
     * delete menu.
     */
    class BijiHolder extends BaseViewHolder {
        private ItemNewTranslateResultBijiLayoutBinding binding;

        public BijiHolder(ItemNewTranslateResultBijiLayoutBinding item) {
            super(item.getRoot());
            binding = item;
        }

        @Override
        public void handlerLayout(Object item) {
            DictFatherBean bean = (DictFatherBean) item;
            // Uses a main-looper handler, so anything the bean posts to it runs on the UI thread.
            bean.getView(mContext,
                    mWord,
                    binding.content, new Handler(Looper.getMainLooper()), 3);
            binding.btnMore.setOnClickListener(v -> {
                showMorePop(v, bean);
            });
            binding.resultTvTitle.setTitle(bean.getName());
        }

        private void showMorePop(View v, DictFatherBean bean) {
            final SettingPopWindow popWindow = new SettingPopWindow(getContext(), bean);
            popWindow.showAsDropDown(v);
        }

        /**
         * 80 x 170 dp menu whose word and note text are read once, when it is built, from the
         * stored word JSON under the bean's tag. A missing word JSON yields empty strings; a
         * missing key throws JSONException, which is caught and leaves the fields not yet assigned
         * null.
         */
        class SettingPopWindow extends PopupWindow {
            private PopwindowNoteSettingBinding binding;
            private String word, note;

            public SettingPopWindow(Context context, DictFatherBean bean) {
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170, getResources().getDisplayMetrics());
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());

                setHeight(height);
                setWidth(width);

                setOutsideTouchable(true);//设置外部是否可以点击、点击外部是否可以销毁
                setFocusable(true);
                try {
                    JSONObject wordDetail = WordDataStore.getJSONObject(mWord);
                    if (wordDetail == null) {
                        word = "";
                        note = "";
                    } else {
                        JSONObject biJiJo = wordDetail.getJSONObject(bean.getTag());
                        word = biJiJo.getString("word");
                        note = biJiJo.getString("content");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                binding = PopwindowNoteSettingBinding.inflate(LayoutInflater.from(context), null, false);
                setContentView(binding.getRoot());
            }

            @Override
            public void showAsDropDown(View anchor) {
                // Shifted 10 dp and aligned to the anchor's end edge; initView runs after showing,
                // so the buttons are wired on each display.
                int toRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -10, getResources().getDisplayMetrics());
                super.showAsDropDown(anchor, toRight, 0, Gravity.END);
                initView();
            }

            private void initView() {
                // Copies the note text, confirms with a toast, closes the menu and logs a copy
                // event.
                binding.btnCopy.setOnClickListener(v -> {
                    Utils.setClipboard(Utils.getClipboard(mContext), note, mContext);
                    KToast.show(mContext, "已复制笔记内容");
                    dismiss();


                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("note_click");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("position", "search");
                    builder.eventParam("type", "copy");
                    KsoStatic.onEvent(builder.build());
                });

                // TextUtils.isEmpty also covers a null word, so an unread note does nothing.
                // Otherwise the note dialog opens prefilled with the word and the existing note.
                binding.btnEdit.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(word)) {
                        return;
                    }
                    WriteNoteDialog dialog = new WriteNoteDialog();
                    Bundle bundleNote = new Bundle();
                    bundleNote.putString("word", word);
                    bundleNote.putString("note", note);
                    bundleNote.putString("source", "search");
                    dialog.setArguments(bundleNote);
                    dialog.show(getChildFragmentManager());
                    dismiss();

                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("note_click");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("position", "search");
                    builder.eventParam("type", "edit");
                    KsoStatic.onEvent(builder.build());
                });

                // The menu closes and the delete event is logged as soon as the confirmation
                // appears, even if the user then cancels. Confirming sends a one-word list to
                // noteViewModel, whose result observer in onCreate shows the message and
                // broadcasts the update.
                binding.btnDelete.setOnClickListener(v -> {
                    DialogA03 dialog = new DialogA03("删除笔记", "确认要删除这条笔记吗？", "取消", (v1) -> {
                    }, "确定", (v1) -> {
                        ArrayList<String> wordList = new ArrayList<>();
                        wordList.add(word);
                        noteViewModel.deleteNote(wordList);
                    });
                    dialog.show(getChildFragmentManager(), "");
                    dismiss();

                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("note_click");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("position", "search");
                    builder.eventParam("type", "delete");
                    KsoStatic.onEvent(builder.build());
                });
            }
        }
    }

    /**
     * Holder for the rating card (view type 5). feedNackState 0 means unanswered, 1 disagree and 2
     * agree, as set by the click handlers below. The inner view is re-inflated on every bind, so
     * old listeners and animation offsets never carry over to a recycled holder.
     */
    class FeedBackHolder extends BaseViewHolder {
        public ItemNewTranslateResultFeedBackLayoutBinding itemNewTranslateResultFeedBackLayoutBinding;

        public FeedBackHolder(ItemNewTranslateResultFeedBackLayoutBinding itemView) {
            super(itemView.getRoot());
            itemNewTranslateResultFeedBackLayoutBinding = itemView;
        }

        @Override
        public void handlerLayout(Object item) {
            if (item instanceof TranslateFeedBackBean) {

                TranslateFeedBackBean translateFeedBackBean = (TranslateFeedBackBean) item;

                itemNewTranslateResultFeedBackLayoutBinding.feedBackContentTv.removeAllViews();
                ItemNewTranslateResultFeedBackItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a7r, null, false);
                itemNewTranslateResultFeedBackLayoutBinding.feedBackContentTv.addView(binding.getRoot());
                binding.setFeedBackBean(translateFeedBackBean);

                // Restores an already-disagreed card: the button keeps its place without a right
                // margin, and the question row appears unless this is a sentence translation (type
                // 2).
                if (translateFeedBackBean.feedNackState == 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.unAgreeLl.getLayoutParams();
                    layoutParams.rightMargin = 0;
                    itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！我们会继续努力！");
                    binding.unAgreeIm.setImageResource(R.drawable.ap0);
                    if (translateFeedBackBean.translateType != 2) {
                        binding.questionLl.setVisibility(View.VISIBLE);
                    }
                } else if (translateFeedBackBean.feedNackState == 2) {
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.agreeLl.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    binding.agreeLl.setVisibility(View.VISIBLE);
                    binding.unAgreeLl.setVisibility(View.GONE);
                    binding.questionLl.setVisibility(View.GONE);
                    itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！您的鼓励是我们的动力！");
                    binding.agreeIm.setImageResource(R.drawable.aoy);
                    if (translateFeedBackBean.translateType != 2) {
                        binding.agreeTv.setText("去评价");
                    }
                } else {
                    binding.agreeLl.setVisibility(View.VISIBLE);
                    if (translateFeedBackBean.translateType == 2) {
                        itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("您对本次翻译结果满意吗？");
                    }
                    binding.unAgreeLl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The state-0 guard makes repeat taps do nothing. The bean is mutated
                            // so a later rebind shows the answered state. Dictionary results show
                            // the question row, open the error-report dialog and upload handleType
                            // 1 with approveValue 1; translations upload 0 and 1.
                            if (translateFeedBackBean.feedNackState == 0) {
                                translateFeedBackBean.feedNackState = 1;
                                binding.setFeedBackBean(translateFeedBackBean);
                                itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！我们会继续努力！");
                                binding.unAgreeIm.setImageResource(R.drawable.ap0);

                                if (translateFeedBackBean.translateType != 2) {
                                    binding.questionLl.setVisibility(View.VISIBLE);
                                    showFeedBackDialog(mWord);
                                    uploadReport(mWord, "1", "1", translateFeedBackBean);
                                } else {
                                    uploadReport(mWord, "0", "1", translateFeedBackBean);
                                }

                                // Slides the disagree button by half its width plus 7 dp toward
                                // the center, for example a 200 px button on a density-3 screen
                                // moves about 121 px, while the agree button fades out in 150 ms.
                                ValueAnimator valueAnimator = ObjectAnimator.ofFloat(binding.unAgreeLl, "translationX", binding.unAgreeLl.getWidth() / 2 + Utils.dip2px(mContext, 7));
                                valueAnimator.setDuration(300);
                                valueAnimator.start();

                                ValueAnimator valueAnimator2 = ObjectAnimator.ofFloat(binding.agreeLl, "alpha", 1, 0);
                                valueAnimator2.setDuration(150);
                                valueAnimator2.start();
                            }
                        }
                    });

                    binding.agreeLl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The first agree tap records state 2 and uploads approveValue 0, with
                            // handleType 1 for dictionary results or 0 for translations, then
                            // slides the button the opposite way. A second tap on an agreed
                            // dictionary card opens the app's store listing, and a missing store
                            // app is caught.
                            if (translateFeedBackBean.feedNackState == 0) {
                                translateFeedBackBean.feedNackState = 2;
                                binding.setFeedBackBean(translateFeedBackBean);
                                itemNewTranslateResultFeedBackLayoutBinding.feedBackTitleTv.setText("感谢您的评价！您的鼓励是我们的动力！");
                                binding.agreeIm.setImageResource(R.drawable.aoy);
                                if (translateFeedBackBean.translateType != 2) {
                                    binding.agreeTv.setText("去评价");
                                }

                                if (translateFeedBackBean.translateType != 2) {
                                    uploadReport(mWord, "1", "0", translateFeedBackBean);
                                } else {
                                    uploadReport(mWord, "0", "0", translateFeedBackBean);
                                }

                                ValueAnimator valueAnimator = ObjectAnimator.ofFloat(binding.agreeLl, "translationX", -binding.agreeLl.getWidth() / 2 - Utils.dip2px(mContext, 7));
                                valueAnimator.setDuration(300);
                                valueAnimator.start();

                                ValueAnimator valueAnimator2 = ObjectAnimator.ofFloat(binding.unAgreeLl, "alpha", 1, 0);
                                valueAnimator2.setDuration(150);
                                valueAnimator2.start();
                            } else if (translateFeedBackBean.feedNackState == 2) {
                                if (translateFeedBackBean.translateType != 2) {
                                    try {
                                        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }

                // Reopens the report dialog and uploads a dictionary-style disagree on every tap,
                // whatever the current state or type.
                binding.showFeedbackDialogTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        showFeedBackDialog(mWord);
                        uploadReport(mWord, "1", "1", translateFeedBackBean);
                    }
                });
            }
        }
    }

    /**
     * Always opens the error-report dialog with the same fixed option values for the given word.
     */
    public void showFeedBackDialog(String word) {
        ErrorReportDialogFragment fragment = ErrorReportDialogFragment.newInstance(word, "0", "1", "1");
        fragment.show(getChildFragmentManager(), "");
    }

    /**
     * Common params get the word, a fixed key, handleType and approveValue. Sentence translations
     * with a model version also send the translated text, model and language pair. The signature
     * is computed over the params and path before it is added, so it does not cover itself. The
     * request is fire-and-forget: both response and error are ignored.
     */
    public void uploadReport(String word, String state, String answer2, final TranslateFeedBackBean translateFeedBackBean) {
        //开始上报
        StringBuilder sb = new StringBuilder(UrlConst.REPORT2_URL + "/report/report/word/error");
        Map<String, String> params = Utils.getCommonParams(getContext());
        params.put("word", word);
        params.put("key", "1000001");
        params.put("handleType", state);
        params.put("approveValue", answer2);
        if (translateFeedBackBean.translateType == 2 && !Utils.isNull2(translateFeedBackBean.fanyiVersion)) {
            params.put("transText", translateFeedBackBean.translateResult);
            params.put("transModel", translateFeedBackBean.fanyiVersion);
            params.put("from", translateFeedBackBean.enFrom);
            params.put("to", translateFeedBackBean.enTo);
        }
        String sign = Utils.getSignatureWithPath(params, sb.toString(), Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(sb.toString());
        postFormBuilder.params(params);
        postFormBuilder.build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {

                    }
                });
    }


    /**
     * Adapter over mList; view type 2 builds the add-card footer and any type not listed falls
     * through to the loading holder.
     */
    public class MyAdapter
            extends RecyclerView.Adapter<BaseViewHolder> {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                ItemNewTranslateResultXiaobaiLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a7v, parent, false);
                return new XiaobaiViewHolder(binding.getRoot());

            } else if (viewType == 1) {
                ItemNewTranslateResultOtherLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a7u, parent, false);
                return new OtherViewHolder(binding.getRoot());

            } else if (viewType == 2) {
                ResultFooterCardManagerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.anv, parent, false);
                return new AddMoreViewHolder(binding.getRoot());
            } else if (viewType == 4) {
                ItemNewTranslateResultLjLayoutBinding ljBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a7t, parent, false);
                return new LjViewHolder(ljBinding);
            } else if (viewType == 5) {
                ItemNewTranslateResultFeedBackLayoutBinding feedBackBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a7s, parent, false);
                return new FeedBackHolder(feedBackBinding);
            } else if (viewType == 6) {
                ItemNewTranslateResultBijiLayoutBinding bijiBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a7q, parent, false);
                return new BijiHolder(bijiBinding);
            } else if (viewType == 7) {
                ItemNewTranslateResultAiLayoutBinding aiBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.a7p, parent, false);
                return new AIAnalyzeViewHolder(aiBinding);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.atr, parent, false);
                return new LoadingHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Hands the raw item to the holder, which casts it to the class it expects.
            holder.handlerLayout(getItem(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Checks run top to bottom, so a bean matching several classes gets the first type.
         * Loading beans return -1, which onCreateViewHolder turns into LoadingHolder, and
         * everything unmatched returns 1 for the generic dictionary holder.
         */
        @Override
        public int getItemViewType(int position) {
            if (getItem(position) instanceof TranslateResultXiaobaiBean) {
                return 0;
            } else if (getItem(position) instanceof TranslateLoadingBean) {
                return -1;
            } else if (getItem(position) instanceof LjFatherBean) {
                return 4;
            } else if (getItem(position) instanceof TranslateFeedBackBean) {
                return 5;
            } else if (getItem(position) instanceof Biji) {
                return 6;
            } else if (getItem(position) instanceof AIAnalyze) {
                return 7;
            }
            return 1;
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        /**
         * Mirrors addTabs: the top card matches either "翻译" or "释义" whatever its type, example
         * groups and dictionary beans match by name, and id -12 never matches. The first match
         * wins and no match returns 0; for [top, examples "A"], "A" gives 1. beanName must be
         * non-null when any named item comes before a match.
         */
        public int getPostion(String beanName) {
            int position = 0;
            for (int i = 0; i < mList.size(); i++) {
                Object bean = mList.get(i);
                if (bean instanceof TranslateResultXiaobaiBean) {
                    if ("翻译".equals(beanName) || "释义".equals(beanName)) {
                        position = i;
                        break;
                    }
                } else if (bean instanceof LjFatherBean) {
                    if (beanName.equals(((LjFatherBean) bean).getName())) {
                        position = i;
                        break;
                    }
                } else if (bean instanceof DictFatherBean) {
                    if (((DictFatherBean) bean).getId() != -12) {
                        if (beanName.equals(((DictFatherBean) bean).getName())) {
                            position = i;
                            break;
                        }
                    }
                }
            }
            return position;
        }

        /**
         * Returns the tab label for a row using the same rules, or "" when out of range, untitled
         * or id -12.
         */
        public String getBeanName(int position) {
            String beanName = "";
            if (position >= 0 && position < mList.size()) {
                Object bean = mList.get(position);
                if (bean instanceof TranslateResultXiaobaiBean) {
                    beanName = ((TranslateResultXiaobaiBean) bean).translateType == 2 ? "翻译" : "释义";
                } else if (bean instanceof LjFatherBean) {
                    beanName = ((LjFatherBean) bean).getName();
                } else if (bean instanceof DictFatherBean) {
                    if (((DictFatherBean) bean).getId() != -12) {
                        beanName = ((DictFatherBean) bean).getName();
                    }
                }
            }
            return beanName;
        }

    }

    /**
     * Common holder type; onBindViewHolder calls handlerLayout with the raw item for each bind.
     * The itemView field shadows the RecyclerView one and holds the same view.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public abstract void handlerLayout(Object bean);
    }

    /**
     * Shown for TranslateLoadingBean rows until removeLoadingItem takes them out.
     */
    class LoadingHolder extends BaseViewHolder {
        public ImageView ivLoading;

        public LoadingHolder(View itemView) {
            super(itemView);
            ivLoading = itemView.findViewById(R.id.bl9);
            itemView.setVisibility(View.VISIBLE);
        }

        @Override
        @SuppressLint("ResourceType")
        public void handlerLayout(Object bean) {
            // The background is set and then cast, so this drawable must be a frame-animation
            // list; the animation restarts on every bind.
            ivLoading.setBackgroundResource(R.drawable.b0);
            AnimationDrawable mLoadingAnimationDrawable = (AnimationDrawable) ivLoading.getBackground();
            mLoadingAnimationDrawable.start();
        }
    }

    /**
     * Called from the ad card when feedsSource is 14, with the ad view and its adapter position;
     * subclasses can override it.
     */
    public void fetchAd(Context context, final RigthSmallImageAD mRigthSmallImageAD, final int adapterPosition) {

    }

    /**
     * Footer holder; the add-card button is looked up on each bind and wired only if the layout
     * contains it.
     */
    class AddMoreViewHolder extends BaseViewHolder {
        public AddMoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void handlerLayout(Object bean) {
            View addCard = itemView.findViewById(R.id.cr);
            if (addCard != null) {
                addCard.setOnClickListener(v -> {
                    EventParcel.Builder builder = EventParcel.newBuilder();
                    builder.eventName("search_common_click");
                    builder.eventType(EventType.GENERAL);
                    builder.eventParam("role", "your-value");
                    builder.eventParam("use_function", "change");
                    KsoStatic.onEvent(builder.build());
                    // Counts the tap under "cardfolders" before opening the card manager.
                    Utils.addIntegerTimes(getActivity(), "cardfolders", 1);
                    toAddCard();

                });
            }
        }
    }

    /**
     * Logs a moredic click and starts AddCardActivity for result with request code 10, passing an
     * empty "dicshow" bundle, so the result returns to this fragment's onActivityResult.
     */
    public void toAddCard() {
        EventParcel.Builder builder = EventParcel.newBuilder();
        builder.eventName("queryresult_click");
        builder.eventType(EventType.GENERAL);
        builder.eventParam("role", "your-value");
        builder.eventParam("btn", "moredic");
        KsoStatic.onEvent(builder.build());
        Intent intent = new Intent(mContext.getApplicationContext(), AddCardActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("dicshow", bundle);
        startActivityForResult(intent, 10);
    }

    /**
     * The three-argument listener variant does nothing here; only the two-argument one counts
     * taps.
     */
    @Override
    public void onSpeakTranslateClick(ImageView ivSpeak, int type, String s) {

    }

    /**
     * 翻译发音回调
     *
     * @param iv 发音图标
     */
    @Override
    public void onSpeakTranslateClick(ImageView iv, int source) {
        // Counts pronunciation taps asynchronously against the application context.
        Utils.addIntegerTimesAsync(KApp.getApplication(), "translation-pronounce", 1);
    }

    /**
     * 翻译结果复制回调
     */
    @Override
    public void onCopyClick() {
        // Counts copy taps asynchronously against the application context.
        Utils.addIntegerTimesAsync(KApp.getApplication(), "translation-copy", 1);
    }

    @Override
    public void onFeedbackClick() {
        // Forwards feedback taps to the host listener only when one has been set.
        if (mOnToolsBarItemClickListener != null) {
            mOnToolsBarItemClickListener.onFeedbackClick();
        }
    }


    /**
     * Puts a 14 dp gray band under every card: getItemOffsets reserves the space and onDraw fills
     * it, for example 42 px high at density 3.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        Paint mPaint;
        int dividerHeight;

        MyItemDecoration() {
            dividerHeight = Utils.dip2px(mContext, 14);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(ThemeUtil.getThemeColor(mContext, R.color._app_gray_dc_one));
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Paints from each visible child's bottom edge across the list's padded width.
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int top = child.getBottom();
                int bottom = top + dividerHeight;
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }

        /**
         * 底部预留固定间隙高度
         *
         * @param outRect
         * @param view
         * @param parent
         * @param state
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Reserves the gap below every item, including the last one.
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    /**
     * Holder for the AI analysis card (view type 7); a notifyAIItem rebind reruns getView, so the
     * content reflects the latest analysis.
     */
    class AIAnalyzeViewHolder extends BaseViewHolder {

        public ItemNewTranslateResultAiLayoutBinding binding;

        public AIAnalyzeViewHolder(ItemNewTranslateResultAiLayoutBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        @Override
        public void handlerLayout(Object item) {
            DictFatherBean beanFather = (DictFatherBean) item;
            beanFather.getView(mContext,
                    mWord,
                    binding.content, new Handler(), 3);
        }
    }

    /**
     * Callback from the example-source picker carrying the chosen ljMap key.
     */
    public interface PopWindowClick {
        void click(String key);
    }
}
