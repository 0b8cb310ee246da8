/*
 * Shows the words of one word book as a scrollable list, with a letter side bar, slide-open row
 * actions and a multi-select edit mode driven by the host GlossaryBrowserActivity. The host
 * creates it with newInstance, waits for mOnViewCreatedListener and then calls setData, which
 * indexes first letters, fills the adapter and jumps to a saved position. Each row shows its
 * stored meaning when that meaning parses in the new format. Otherwise a SearchRunnable looks the
 * word up on an io thread, first locally and then over the network, saves the result and posts it
 * to the row only if the row's views still carry the same word tag. Edit mode and the show-word
 * and show-explain flags are fields read at every bind, so changing them is followed by an adapter
 * refresh, while mScrollState decides whether a bind may start a lookup. Batch add and delete run
 * as Rx Completables after a confirmation dialog and end by leaving edit mode.
 */
package com.velberia.glossary;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.EbbinghausBean;
import com.velberia.bean.ExpandRlEncapsulation;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.bean.dict.Cet4ZT;
import com.velberia.bean.dict.Cet6ZT;
import com.velberia.bean.dict.DictFatherBean;
import com.velberia.bean.dict.Fyc;
import com.velberia.bean.dict.Gklj;
import com.velberia.bean.dict.Jdlj;
import com.velberia.bean.dict.KaoyanZT;
import com.velberia.bean.dict.Tyc;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SideBar;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.databinding.ItemGlossaryListBrowserListBinding;
import com.velberia.databinding.LayoutFragmentGlossaryListBrowserBinding;
import com.velberia.glossary.adapter.GlossaryItemDecoration;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.glossary.utils.SelectListHelper;
import com.velberia.glossary.widget.ConfirmStyle;
import com.velberia.glossary.widget.ConfirmableStyleDialog;
import com.velberia.glossary.widget.WordAddToBookDialog;
import com.velberia.interfaces.OnListScrollListener;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.BaseInfoUtils;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import me.zhanghai.android.fastscroll.FastScrollerBuilder;

import okhttp3.Response;

import org.json.JSONObject;
import com.velberia.searchengine.WordLine;

/**
 * Uses mBookBean, mContext, mDBManage, the host listeners and the loading and composite helpers
 * inherited from GlossaryBrowserBaseFragment. It implements SelectListHelper.OnSelectedListener so
 * that selection changes made through listHelper are passed on to the host activity.
 */
public class GlossaryListBrowserFragment extends GlossaryBrowserBaseFragment<IGlossaryBrowser> implements SelectListHelper.OnSelectedListener {
    private static final String TAG = "GlossaryListBrowserFrag";
    private GlossaryDetailAdapter mAdapter;
    /**
     * Mirrors the glossary_show_explain preference and is read by every row at bind time, so
     * changing it needs a full adapter refresh, as onShowExplainChanged does.
     */
    private boolean mIsShowExplain = true;
    /**
     * Mirrors the glossary_show_word preference and decides at bind time whether the word part or
     * its hidden placeholder is shown.
     */
    private boolean mIsShowWord = true;
    private RecyclerView mListView;
    private LayoutFragmentGlossaryListBrowserBinding mBinding;
    /**
     * True while the list is in multi-select mode. onBind reads it to make row taps toggle
     * selection instead of opening details, to hide the voice button and to lock slide scrolling.
     */
    private boolean mIsEditMode;
    private SelectListHelper<IGlossaryBrowser> listHelper;
    /**
     * Created without a Looper, so it posts to the looper of the thread that built the fragment.
     * SearchRunnable and deleteWordsInternal use it to leave the io thread.
     */
    private Handler mHandler = new Handler();
    private WordAddToBookDialog wordAddToBookDialog;
    /**
     * Maps a lower-case first letter to the index of the first item that starts with it, and '#'
     * to the first item that starts with anything else. It stays null until setData runs, and the
     * side bar ignores touches until then.
     */
    private HashMap<Character, Integer> mWordOrderMap;
    private View mViewToRecite;
    private TextView mTvToEbbinghausHint;
    private SideBar mSideBar;
    /**
     * Holds the last scroll state seen by the list's scroll listener. It starts at 0, which equals
     * RecyclerView.SCROLL_STATE_IDLE, so rows bound before any scroll may start lookups.
     */
    private int mScrollState;

    /**
     * Only the value 2 shows the letter side bar, and every other value hides it. mSideBar is
     * assigned in onViewCreated, so this must be called after the view exists.
     */
    public void setOrderMode(int orderMode) {
        if (orderMode == 2) {
            mSideBar.setVisibility(View.VISIBLE);
        } else {
            mSideBar.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the preference instead of flipping the field, so repeated calls give the same
     * result. The refresh is skipped while the fragment is not added.
     */
    public void onShowExplainChanged() {
        mIsShowExplain = SharedPreferencesHelper.getBoolean(KApp.getApplication(), "glossary_show_explain", true);
        if (isAdded()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onShowWordChanged() {
        mIsShowWord = SharedPreferencesHelper.getBoolean(KApp.getApplication(), "glossary_show_word", true);
        if (isAdded()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No field changes here, because onBind reads the VoiceFlag preference for each row. A full
     * refresh is enough to switch the shown phonetic symbol between its UK and US forms.
     */
    public void onPronounceChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance passes the book as a Serializable argument, so it is restored when the
        // fragment is recreated. Without arguments mBookBean stays null, and onViewCreated then
        // closes the activity.
        if (getArguments() != null) {
            mBookBean = (BookBean) getArguments().getSerializable("bookBean");
        }
    }

    public static GlossaryListBrowserFragment newInstance(BookBean bookBean) {
        Bundle args = new Bundle();
        args.putSerializable("bookBean", bookBean);
        GlossaryListBrowserFragment fragment = new GlossaryListBrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads a new word list and jumps to wordPosition. It uses mViewToRecite, mAdapter and
     * mListView, which onViewCreated assigns, so the host must call it only after the view is
     * created. Both display preferences are re-read first so that rows bound for the new list use
     * current values.
     */
    public void setData(List<IGlossaryBrowser> wordList, int wordPosition, OnListScrollListener listener) {
        mIsShowWord = SharedPreferencesHelper.getBoolean(KApp.getApplication(), "glossary_show_word", true);
        mIsShowExplain = SharedPreferencesHelper.getBoolean(KApp.getApplication(), "glossary_show_explain", true);
        ((TextView) mViewToRecite.findViewById(R.id.to_review_number)).setText("共" + wordList.size() + "单词");
        // Rebuilds the letter index before the adapter gets the list, so side bar positions refer
        // to this list.
        getWordPosition(wordList);
        mAdapter.setData(wordList);
        // The jump is posted so that it runs after the list has taken the new data. The scroll
        // listener is stored only once that jump has been requested.
        mListView.post(() -> {
            ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(wordPosition, 0);
            mOnListScrollListener = listener;
        });
        // Lets onResume know that the list is present before it refreshes the hint.
        mIsDataSetted = true;
        if (getActivity() != null && getActivity() instanceof GlossaryBrowserActivity) {
            ((GlossaryBrowserActivity) getActivity()).checkEbbinghausButtonStatus(mTvToEbbinghausHint);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, refreshes the hint only for book -110 and only after setData
        // has run.
        if (mIsDataSetted && mBookBean.getBookId() == -110 && getActivity() != null && getActivity() instanceof GlossaryBrowserActivity) {
            ((GlossaryBrowserActivity) getActivity()).checkEbbinghausButtonStatus(mTvToEbbinghausHint);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10000 is the request code that rows use to open WordDetailActivity, and only a 10002
        // result is handled here.
        if (requestCode == 10000 && resultCode == 10002) {
            if (data == null) {
                return;
            }
            if (data.getExtras() == null) {
                return;
            }
            // getInt yields 0 when word_position is absent, so only an explicitly negative
            // position stops here.
            int position = data.getExtras().getInt("word_position");
            if (position < 0) {
                return;
            }
            String word = data.getExtras().getString("word");
            if (mAdapter == null || mAdapter.getDatas() == null) {
                return;
            }
            // The edited values are read back from the database by book id and word, not taken
            // from the result Intent. A null bean leaves the row as it was.
            NewwordBean newwordBeanById = DBManage.getInstance(getContext()).getNewwordBeanById(mBookBean.getBookId(), word);
            if (newwordBeanById == null) {
                //单词被删除了
                return;
            }
            // Only the meaning and symbol are copied onto the in-memory item, and the next bind
            // re-parses them.
            IGlossaryBrowser bean = mAdapter.getDatas().get(position);
            bean.setMean(newwordBeanById.getMean());
            bean.setSymbol(newwordBeanById.getSymbol());
            mAdapter.notifyItemChanged(position);
            mAdapter.notifyItemRangeChanged(position, 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through data binding so that mBinding can later drive the canRecite flag and
        // the to-review button.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_fragment_glossary_list_browser, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order of setup matters. The recite views are set up before the null-book check, and
        // the list, adapter and selection helper after it. mOnViewCreatedListener fires last, so
        // the host calls setData only once every view field is assigned.
        mTvToEbbinghausHint = view.findViewById(R.id.tv_ebbinghaus_hint);
        mViewToRecite = view.findViewById(R.id.glossary_detail_no_review_day_tv);
        // Books -110 and -113, and a missing book, hide the recite entry. Every other book shows
        // it, and its click logs an event and asks the host activity to start reciting.
        if (mBookBean == null || mBookBean.getBookId() == -110 || mBookBean.getBookId() == -113) {
            //不可背诵
            mBinding.setCanRecite(false);
            mViewToRecite.setVisibility(View.GONE);
        } else {
            //可背诵
            mBinding.setCanRecite(true);
            mViewToRecite.setVisibility(View.VISIBLE);
            view.findViewById(R.id.to_review).setOnClickListener(v -> {
                if (mContext instanceof GlossaryBrowserActivity) {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("wordnote_wordbook_starttest")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("content", mBookBean.getBookName())
                            .build());
                    ((GlossaryBrowserActivity) mContext).jumpToReciteWord();
                }
            });
        }
        // Nothing below can work without a book, so the fragment shows an error toast, closes its
        // activity and returns before building the list. Any exception from finish is only
        // printed.
        if (mBookBean == null) {
            KToast.show(getContext(), "生词本数据获取失败，请重试");
            try {
                getActivity().finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        // Only book -110 shows the hint view and hands it to the host activity, which sets its
        // click handling.
        if (mBookBean.getBookId() == -110) {
            //艾宾浩斯
            mTvToEbbinghausHint.setVisibility(View.VISIBLE);
            if (mContext instanceof GlossaryBrowserActivity) {
                ((GlossaryBrowserActivity) mContext).setModeItemClick(mTvToEbbinghausHint);
            }
        } else {
            mTvToEbbinghausHint.setVisibility(View.GONE);
        }
        mListView = view.findViewById(R.id.glossary_detail_list_view);
        // Adds a draggable fast-scroll thumb and track to the list, using app drawables.
        new FastScrollerBuilder(mListView)
            .setThumbDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.selector_fast_scroll_bar_drawable))
            .setTrackDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.selector_fast_scroll_line_drawable))
            .build();
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Rows bound during a scroll skip the background lookup. A full refresh on
                // reaching idle rebinds the visible rows and starts lookups for those still
                // without a parsed meaning.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.notifyDataSetChanged();
                }
                // Reports the first visible position to the host only when scrolling stops, not on
                // every frame.
                if (mOnListScrollListener != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = ((LinearLayoutManager) mListView.getLayoutManager()).findFirstVisibleItemPosition();
                    mOnListScrollListener.onScroll(first);
                }
                // Stored before the button toggling and read by onBind when it decides whether to
                // start a lookup.
                mScrollState = newState;

                //编辑模式下不切换右侧按钮的显示
                if (!isEditMode()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        showRightButton();
                    } else {
                        hideRightButton();
                    }
                }
            }
        });
        // listHelper wraps the adapter and owns the selection state. This fragment is its
        // listener, so selection changes reach the host.
        mAdapter = new GlossaryDetailAdapter(getContext());
        listHelper = new SelectListHelper<>(mAdapter);
        listHelper.setOnSelectedListener(this);
        mListView.setAdapter(mAdapter);
        // Section headers 48dp tall are added only when the book's getNewType() is 1. The adapter
        // tells the decoration which positions start a section.
        if (mBookBean.getNewType() == 1) {
            mListView.addItemDecoration(new GlossaryItemDecoration(PixelUtils.dip2px(getContext(), 48), false, mAdapter));
        }
        mSideBar = view.findViewById(R.id.glossary_detail_side_bar);
        TextView mCenterPromptTv = view.findViewById(R.id.glossary_detail_center_tv);
        // The side bar shows the touched letter in the centre text view while a finger moves over
        // it.
        mSideBar.setTextView(mCenterPromptTv);
        mSideBar.setOnTouchingLetterChangedListener(word -> {
            if (mWordOrderMap == null) {
                return;
            }
            //小写化
            char firstChar = word.toLowerCase().charAt(0);
            // Touching "B" looks up 'b'. If setData recorded index 12 for 'b', the list jumps to
            // 12 and the host is told 12. A letter with no entry leaves the position at -1 and
            // does nothing.
            int position = -1;
            if (mWordOrderMap.containsKey(firstChar)) {
                position = mWordOrderMap.get(firstChar);
            }
            if (position != -1) {
                ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                if (mOnListScrollListener != null) {
                    mOnListScrollListener.onScroll(position);
                }
            }
        });
        // Signals to the host that the views and the adapter exist, so setData may now be called.
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onComplete(0);
        }
    }

    private void showRightButton() {
        mBinding.toReview.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so hiding the button during a scroll keeps its space in the
     * layout.
     */
    private void hideRightButton() {
        mBinding.toReview.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the recite entry and rebinds the rows, which then pass the edit flag to their
     * bindings, hide the voice button and lock sliding.
     */
    public void inEditMode() {
        mIsEditMode = true;
        mBinding.setCanRecite(false);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the helper's mode, sets canRecite back to true, asks the host to hide its edit bar
     * and rebinds the rows. It is also called after each batch action and after the move dialog
     * reports its result.
     */
    public void outEditMode() {
        mIsEditMode = false;
        mBinding.setCanRecite(true);
        if (listHelper != null) {
            listHelper.outEditMode();
        }
        if (getActivity() instanceof GlossaryBrowserActivity) {
            ((GlossaryBrowserActivity) getActivity()).hideEditBar();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    @Override
    public void onAllItemSelected(boolean selected) {
        // Forwards the helper's whole-selection change to the host activity. Nothing happens when
        // the fragment is hosted elsewhere.
        if (getActivity() instanceof GlossaryBrowserActivity) {
            ((GlossaryBrowserActivity) getActivity()).onAllItemSelected(selected);
        }
    }

    @Override
    public void atLeastOneItemSelected(boolean selected) {
        // Forwards whether anything is selected to the host activity, but only when the host is
        // GlossaryBrowserActivity.
        if (getActivity() instanceof GlossaryBrowserActivity) {
            ((GlossaryBrowserActivity) getActivity()).atLeastOneItemSelected(selected);
        }
    }

    /**
     * Opens the add-to-book dialog with the selected words. On success the host reloads its data.
     * With isCopy false the words are then deleted from this book and dropped from the adapter, so
     * a copy leaves this list as it was. On failure the rows are only rebound.
     */
    public void moveToOtherBooks(boolean isCopy) {
        if (listHelper == null) {
            return;
        }
        List<IGlossaryBrowser> beans = listHelper.getSelectedList();
        List<String> words = new ArrayList<>();
        // Only the word strings go to the dialog. The beans are kept for removing them from this
        // list after a move.
        for (IGlossaryBrowser bean : beans) {
            words.add(bean.getWord());
            Log.d(TAG, "moveToOtherBooks: "+bean.getWord());
        }
        // Edit mode ends on both outcomes, before the result is handled.
        wordAddToBookDialog = new WordAddToBookDialog(words, false, true, mBookBean.getBookName(), (success) -> {
            outEditMode();
            if (success) {
                if (getActivity() instanceof GlossaryBrowserActivity) {
                    ((GlossaryBrowserActivity) getActivity()).initData();
                }
                if (!isCopy) {
                    for (IGlossaryBrowser browser : beans) {
                        DBManage.getInstance(KApp.getApplication()).deleteNewWordByWordFromAllBook(browser.getWord(), mBookBean.getBookId());
                    }
                    // removeAll matches the kept beans against the adapter's list by equals.
                    // afterDeleteWord then refreshes the rows, the count and the empty-book
                    // listener.
                    mAdapter.getDatas().removeAll(beans);
                    wordAddToBookDialog.dismiss();
                    afterDeleteWord();
                }
            } else {
                mAdapter.notifyDataSetChanged();
            }
        });
        wordAddToBookDialog.show(getChildFragmentManager());
    }

    /**
     * Works as a toggle: when every item is selected it clears the selection, otherwise it selects
     * all.
     */
    public void selectAll() {
        if (listHelper == null) {
            return;
        }
        if (listHelper.isAllSelected()) {
            listHelper.unselectAll();
        } else {
            listHelper.selectAll();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears only when every item is selected, and leaves a partial selection as it is.
     */
    public void unselectAll() {
        if (listHelper == null) {
            return;
        }
        if (listHelper.isAllSelected()) {
            listHelper.unselectAll();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only asks for confirmation, showing the selected count (three selected words put 3 into the
     * message). The adding happens in BATCH_ADD_EBB_ACTION when the user confirms.
     */
    public void addWordsToEbb() {
        if (listHelper == null) {
            return;
        }
        List<IGlossaryBrowser> wordBeanList = listHelper.getSelectedList();

        ConfirmableStyleDialog.builder(getContext())
            .withTitle("加入艾宾浩斯")
            .withDescription(String.format("确定添加%d个单词到艾宾浩斯吗", wordBeanList.size()))
            .withConfirmAction(BATCH_ADD_EBB_ACTION)
            .withConfirmStyle(ConfirmStyle.POSITIVE)
            .build()
            .show();

    }

    /**
     * Only asks for confirmation with the selected count and the dialog's default confirm style.
     * The deletion happens in BATCH_DELETE_ACTION.
     */
    public void deleteWords() {
        if (listHelper == null) {
            return;
        }
        List<IGlossaryBrowser> wordBeanList = listHelper.getSelectedList();
        ConfirmableStyleDialog.builder(getContext())
            .withTitle("批量删除")
            .withDescription(String.format("确定删除%d个单词吗", wordBeanList.size()))
            .withConfirmAction(BATCH_DELETE_ACTION)
            .build()
            .show();
    }

    /**
     * Binds one word row. Every listener and visibility is set again on each bind because holders
     * are reused across positions. The explain and symbol views are tagged with the row's word so
     * background lookups can tell whether the views still show the word they fetched.
     */
    private class GlossaryViewHolder extends BaseRecyclerHolder<IGlossaryBrowser> {
        private final ItemGlossaryListBrowserListBinding binding;

        public GlossaryViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(int position, IGlossaryBrowser itemBean) {
            SlideDeleteHorizontalScrollView rootGlossaryItem = binding.rootGlossaryItem;
            // In edit mode a tap toggles the row's selection through listHelper and rebinds just
            // this row. Otherwise it opens the word detail with the word and its position, which
            // come back through onActivityResult under request code 10000.
            binding.itemGlossaryDetailLeft.setOnClickListener(v -> {
                if (mIsEditMode) {
                    if (itemBean.isChecked()) {
                        listHelper.unselectOneItem(position, itemBean);
                    } else {
                        listHelper.selectOneItem(position, itemBean);
                    }
                    mAdapter.notifyItemChanged(position);
                } else {
                    Intent intent = new Intent(mContext, WordDetailActivity.class);
                    intent.putExtra("word", itemBean.getWord());
                    intent.putExtra("word_position", position);
                    GlossaryListBrowserFragment.this.startActivityForResult(intent, 10000);

                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("wordnote_wordbook_wordlist_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("content", itemBean.getWord())
                            .eventParam("type", "explanation")
                            .build());
                }
            });
            // A long press slides the row fully open. Returning true consumes the press, so no
            // click follows it.
            binding.itemGlossaryDetailLeft.setOnLongClickListener(v -> {
                rootGlossaryItem.smoothScrollToMax();
                return true;
            });
            // The delete button appears only when the book id is neither -112 nor -111 and the
            // book is not a system book. For -110 it is labelled as a removal, and for other books
            // as a delete.
            if (mBookBean.getBookId() != -112 && mBookBean.getBookId() != -111 && !mBookBean.isSystem()) {
                TextView textView = binding.del.findViewById(R.id.tv_del);
                if (mBookBean.getBookId() == -110) {
                    textView.setText("移除");
                } else {
                    textView.setText("删除");
                }
                binding.del.setVisibility(View.VISIBLE);
            } else {
                binding.del.setVisibility(View.GONE);
            }
            // Constructed only for its effect on itemView, and the instance is not kept.
            new ExpandRlEncapsulation(itemView);
            // After deleting, the slid row is snapped closed so the reused view is not left open.
            binding.del.setOnClickListener(v -> {
                onWordSlideDeleted(itemBean);
                rootGlossaryItem.fastToZero();
            });

            //监听声音事件
            if (mIsEditMode) {
                // Edit mode hides the voice button. Outside it, a word containing Chinese keeps
                // the button's space but hides it, and other words show it.
                binding.voice.setVisibility(View.GONE);
            } else {
                if (!BaseUtils.hasChinese(itemBean.getWord())) {
                    binding.voice.setVisibility(View.VISIBLE);
                } else {
                    //含中文的词条不显示发音按钮
                    binding.voice.setVisibility(View.INVISIBLE);
                }
                // Speaks only when the fragment is hosted by GlossaryBrowserActivity. VoiceFlag,
                // defaulting to USA, picks a pair of speakWord calls. The first, with 31 or 32,
                // ends the click when it returns true. Otherwise the second, with 2 or 3, gets a
                // new Handler and the voice view.
                View.OnClickListener listener = v -> {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("wordnote_wordbook_wordlist_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("content", itemBean.getWord())
                            .eventParam("type", "pronunciation")
                            .build());
                    if (getActivity() instanceof GlossaryBrowserActivity) {
                        boolean isUk = Utils.getString(mContext, "VoiceFlag", "USA").equals("UK");
                        if (isUk) {
                            if (Utils.speakWord(31, itemBean.getWord(), mContext)) {
                                return;
                            }
                            Utils.speakWord(2, itemBean.getWord(), new Handler(), mContext, 10, binding.voice);
                        } else {
                            if (Utils.speakWord(32, itemBean.getWord(), mContext)) {
                                return;
                            }
                            Utils.speakWord(3, itemBean.getWord(), new Handler(), mContext, 10, binding.voice);
                        }
                    }
                };
                binding.voice.setOnClickListener(listener);
            }
            if (mIsEditMode) {
                // Sliding is turned off in edit mode, so a row cannot be slid open while items are
                // being selected.
                binding.rootGlossaryItem.setScrollEnable(false);
            } else {
                binding.rootGlossaryItem.setScrollEnable(true);
            }
            if (mIsShowWord) {
                // When words are hidden, a placeholder image takes the place of the word part.
                binding.rlGlossaryWordPart.setVisibility(View.VISIBLE);
                binding.ivGlossaryWordHide.setVisibility(View.GONE);
            } else {
                binding.rlGlossaryWordPart.setVisibility(View.GONE);
                binding.ivGlossaryWordHide.setVisibility(View.VISIBLE);
            }
            // Books -110 and -113 hide the Ebbinghaus add button and the star. For other books the
            // star flag and the button's action both follow whether the word is already in
            // Ebbinghaus. After either action a full refresh rebinds the row, so the next tap does
            // the opposite.
            if (mBookBean.getBookId() == -110 || mBookBean.getBookId() == -113) {
                binding.add.setVisibility(View.GONE);
                binding.yellowStar.setVisibility(View.GONE);
            } else {
                binding.setIsInEbbinghaus(mDBManage.isInEbbinghaus(itemBean.getWord()));
                //根据是否已在艾宾浩斯中设置移除或加入操作
                if (mDBManage.isInEbbinghaus(itemBean.getWord())) {
                    binding.add.setOnClickListener((v) -> {
                        mDBManage.deleteWordFromEbbinghaus(itemBean.getWord());
                        KToast.show(mContext, "已从艾宾浩斯背单词中移除");
                        rootGlossaryItem.fastToZero();
                        mAdapter.notifyDataSetChanged();
                    });
                } else {
                    binding.add.setOnClickListener((v) -> {
                        saveEbbinghausData(itemBean.getWord());
                        KToast.show(mContext, "已加入艾宾浩斯背单词");
                        rootGlossaryItem.fastToZero();
                        mAdapter.notifyDataSetChanged();
                    });
                }
            }
            binding.itemGlossaryDetailWordTv.setText(itemBean.getWord());
            // The symbol is cleared first so that a reused row never shows the previous word's
            // symbol while it waits.
            binding.itemGlossaryDetailWordSymbol.setText("");
            //从本地获取
            String mean = itemBean.getMean();
            // These tags tie both views to this word, and SearchRunnable writes into them only
            // while the tags still match.
            binding.itemGlossaryDetailExplainTv.setTag(itemBean.getWord());
            binding.itemGlossaryDetailWordSymbol.setTag(itemBean.getWord());

            // A stored meaning in the new format is shown at once from its first part of speech
            // and first sense, for example cixing "n." with shiyi "apple" gives "n.apple". An
            // empty or old-format meaning falls through to a lookup.
            if (!TextUtils.isEmpty(mean) && Utils.checkWordMeanFormatIsNew(mean)) {
                ArrayList<BaseInfoBean> baseInfoBeanList = Utils.getBaseInfoBeanListFromNewFormatMean(mean, itemBean.getSymbol());
                ShiyiBean shiyiBean = baseInfoBeanList.get(0).shiyiBeans.get(0);
                String explain = shiyiBean.cixing + shiyiBean.shiyi;
                binding.itemGlossaryDetailExplainTv.setText(explain);
                //更新音标
                if (Utils.getString(mContext, "VoiceFlag", "USA").equals("UK")) {
                    if (!TextUtils.isEmpty(baseInfoBeanList.get(0).ukSymbol)) {
                        binding.itemGlossaryDetailWordSymbol.setText("英 /" + baseInfoBeanList.get(0).ukSymbol + "/");
                        binding.itemGlossaryDetailWordSymbol.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(baseInfoBeanList.get(0).usSymbol)) {
                        binding.itemGlossaryDetailWordSymbol.setText("美 /" + baseInfoBeanList.get(0).usSymbol + "/");
                        binding.itemGlossaryDetailWordSymbol.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Shows the loading text and starts a lookup only while the list is idle. During a
                // fling the row keeps the loading text until the idle refresh rebinds it.
                binding.itemGlossaryDetailExplainTv.setText(R.string.glossary_detail_explain_loading_text);
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    PowerThreadPool.ioThread(new SearchRunnable(mBookBean.getBookId(), itemBean,
                        binding.itemGlossaryDetailExplainTv, binding.itemGlossaryDetailWordSymbol));
                }
            }
            // Applies pending binding values now, before the row is drawn, so a reused row does
            // not briefly show the previous item's state.
            binding.setIsShowExplain(mIsShowExplain);
            binding.setIsEditMode(mIsEditMode);
            binding.setIsChecked(itemBean.isChecked());
            binding.executePendingBindings();
        }
    }

    /**
     * Finds a meaning for one row on an io thread, first through the app's local search engine and
     * XiaobaiUtil, then with a synchronous network request when that yields nothing. A found
     * meaning is saved to the database and onto the bean, and the views are updated through
     * mHandler only if they are still tagged with this word.
     */
    private class SearchRunnable implements Runnable {
        private IGlossaryBrowser mWordBean;
        private int mBookId;
        private TextView mTextView;
        private TextView tvSymbol;

        public SearchRunnable(int bookId, IGlossaryBrowser wordBean, TextView context, TextView symbolView) {
            mWordBean = wordBean;
            mBookId = bookId;
            mTextView = context;
            tvSymbol = symbolView;
        }

        @Override
        public void run() {
            //本地获取，失败时网络获取
            searchWord();
        }

        private void searchWord() {
            XiaobaiUtil xiaobaiUtil = new XiaobaiUtil(mContext);
            WordLine line = KApp.getApplication().getKSearchEngine().getSimpleWordLine(mWordBean.getWord());
            // The book id is passed along with the word. A null or empty result sends the word to
            // the network.
            ArrayList<BaseInfoBean> baseInfoBeans = xiaobaiUtil.getOnlyBaseInfoBean(line, mWordBean.getWord(), mBookId);
            if (baseInfoBeans != null && !baseInfoBeans.isEmpty()) {
                afterResult(baseInfoBeans);
            } else {
                loadFromRemote(mWordBean.getWord());
            }
        }

        private void afterResult(ArrayList<BaseInfoBean> baseInfoBeans) {
            // Guards against reuse: if the holder was rebound to another word while this ran,
            // nothing is saved or shown.
            if (mTextView.getTag() == null) {
                return;
            }
            if (mTextView.getTag().equals(mWordBean.getWord())) {
                // The database and the bean are updated on this background thread before the view
                // is touched, so a later rebind reads the stored meaning. An empty meaning is
                // stored as the tap-for-details text.
                ReciteSaveWordBean detail = Utils.getExplainAndInsert(baseInfoBeans);
                if (detail.meaning.isEmpty()) {
                    detail.meaning = "点击查看详细释义";
                }
                mWordBean.updateDatabase(mBookId, detail);
                mWordBean.setMean(detail.meaning);
                mWordBean.setSymbol(detail.symbol);
                // View changes go through mHandler because this code runs on an io thread and
                // Android views may only be changed on their own thread.
                mHandler.post(() -> {
                    if (baseInfoBeans.size() > 0) {
                        ShiyiBean shiyiBean = baseInfoBeans.get(0).shiyiBeans.get(0);
                        String shiyi = shiyiBean.cixing + shiyiBean.shiyi;
                        mTextView.setText(shiyi);
                        //补充音标显示
                        if (getActivity() == null) {
                            return;
                        }
                        // The symbol is written only while its view is still tagged with this
                        // word. A detached fragment stops after the meaning is set.
                        if (tvSymbol != null && (tvSymbol.getTag() == null || !tvSymbol.getTag().equals(mWordBean.getWord()))) {
                            return;
                        }
                        //更新音标
                        if (Utils.getString(mContext, "VoiceFlag", "USA").equals("UK")) {
                            if (!TextUtils.isEmpty(baseInfoBeans.get(0).ukSymbol)) {
                                tvSymbol.setText("英 /" + baseInfoBeans.get(0).ukSymbol + "/");
                            }
                        } else {
                            if (!TextUtils.isEmpty(baseInfoBeans.get(0).usSymbol)) {
                                tvSymbol.setText("美 /" + baseInfoBeans.get(0).usSymbol + "/");
                            }
                        }
                        tvSymbol.setVisibility(View.VISIBLE);
                    } else {
                        mTextView.setText("点击查看详细释义");
                    }
                });
            }
        }

        /**
         * Runs the request synchronously on the current io thread. The cache key is the MD5 of the
         * URL plus the word, so each word has its own cache entry. A non-200 code or any
         * exception, including JSON errors thrown by parseNetResult, ends in onFailed.
         */
        private void loadFromRemote(String word) {
            // 网络取词
            String cacheKey = MD5Calculator.calculateMD5(Const.SEARCH_NET_WORD_NEW_URL_V2 + word);
            try {
                Response response = OkHttpUtils.get()
                    .url(Const.SEARCH_NET_WORD_NEW_URL_V2)
                    .params(createPostRequest(word))
                    .build()
                    .cache(cacheKey)
                    .execute();

                if (response.code() == 200) {
                    parseNetResult(response.body().string());
                } else {
                    onFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailed();
            }
        }

        /**
         * Replaces the loading text with the tap-for-details text, again only while the view still
         * shows this word. Nothing is written to the database.
         */
        private void onFailed() {
            if (mTextView.getTag() == null) {
                return;
            }
            if (mTextView.getTag().equals(mWordBean.getWord())) {
                mHandler.post(() -> mTextView.setText("点击查看详细释义"));
            }
        }

        /**
         * getJSONObject throws when message is missing, and loadFromRemote turns that into
         * onFailed. A missing baesInfo key (spelled as in the response) or translate_type 3 also
         * fails. A result flagged isCn, or with a translateType other than 1, returns with no
         * database or view change.
         */
        private void parseNetResult(String body) throws Exception {
            JSONObject data = new JSONObject(body);
            JSONObject message = data.getJSONObject("message");
            if (message == null) {
                onFailed();
                return;
            }
            if (message.isNull("baesInfo") || message.optJSONObject("baesInfo").optInt("translate_type") == 3) {
                //生词没查到
                onFailed();
                return;
            }
            TranslateResultXiaobaiBean bean = BaseInfoUtils.getTranslateXiaobaiBean(message.optJSONObject("baesInfo"));
            if (bean.isCn || bean.translateType != 1) {
                return;
            }
            //结果有效，解析自动更新
            ArrayList<BaseInfoBean> beans = bean.baseInfo;
            ReciteSaveWordBean detail = Utils.getExplainAndInsert(beans);
            // Stores the meaning and symbol under bean.word, the word the server returned, before
            // afterResult also saves them through the item for this book.
            DBManage.getInstance(getContext()).updateWordExplainAll(bean.word, detail.meaning, detail.symbol);
            afterResult(beans);
        }

        /**
         * Builds the query for the dictionary endpoint. The list value is the ids from
         * getNetDictID with the trailing comma replaced by ",7", so "100,5," becomes "100,5,7".
         * When it equals the last_dict_list preference it is blanked before the Utils.isNull check
         * that decides whether list is sent.
         */
        private LinkedHashMap<String, String> createPostRequest(String word) {
            word = URLEncoder.encode(word);
            String list = getNetDictID();
            list = list.subSequence(0, list.length() - 1) + "," + 7;
            //和上次查询相比没有变化，就不传了
            if (list.equals(SharedPreferencesHelper.getStringValue(KApp.getApplication(), "last_dict_list"))) {
                list = "";
            }

            // Seconds since the epoch, so 1234567 ms gives "1234". The same value feeds both
            // timestamp and sign.
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("client", "1");
            if (!Utils.isNull(list)) {
                params.put("list", list);
            }
            params.put("timestamp", timeStamp);
            // sign covers the fixed strings "word" and "1" together with the timestamp, not the
            // word being looked up.
            params.put("sign", Utils.getSign("word", "1", timeStamp));
            params.put("uuid", Utils.getUUID(getActivity()));
            params.put("sv", "android" + Build.VERSION.RELEASE);
            params.put("v", KCommand.GetVersionName(mContext));
            params.put("uid", Utils.getUID(getActivity()));
            params.put("translateType", "-1");
            params.put("identity", Utils.getV10Identity() + "");
            params.put("key", "1000001");
            params.put("word", word);
            // The signature is computed over every parameter put so far and the URL path, so it
            // must be added last. A parameter put after it would not be covered.
            String signature = Utils.getSignatureWithPath(params, Const.SEARCH_NET_WORD_NEW_URL_V2, Crypto.getOxfordDownloadSecret(), true);
            params.put("signature", signature);

            return params;
        }

        /**
         * Starts with "100," and appends each id followed by a comma, so the result ends in a
         * comma, which createPostRequest relies on. Tyc and Fyc count when isRealShow is true,
         * whatever isShow says. Other dicts need isShow and a non-empty id, and Jdlj, Gklj,
         * Cet4ZT, Cet6ZT and KaoyanZT are left out. An exception keeps the ids appended up to that
         * point.
         */
        private String getNetDictID() {
            StringBuffer list = new StringBuffer();
            list.append("100,");
            try {
                LinkedHashMap<String, String> showingDicts = BeanFactory.getDefaultShowingDictsMap();
                if (showingDicts != null && showingDicts.size() > 0) {
                    for (String key : showingDicts.keySet()) {
                        DictFatherBean bean = BeanFactory.getTheBeanById(Integer.parseInt(key));
                        if (bean instanceof Tyc) {
                            if (((Tyc) bean).isRealShow()) {
                                list.append(bean.getNetDictId() + ",");
                            }
                            continue;
                        } else if (bean instanceof Fyc) {
                            if (((Fyc) bean).isRealShow()) {
                                list.append(bean.getNetDictId() + ",");
                            }
                            continue;
                        }
                        if (!bean.isShow()) {
                            continue;
                        }
                        if (bean.getNetDictId().isEmpty()) {
                            continue;
                        }
                        if (bean instanceof Jdlj) {
                            continue;
                        }
                        if (bean instanceof Gklj || bean instanceof Cet4ZT || bean instanceof Cet6ZT || bean instanceof KaoyanZT) {
                            continue;
                        }
                        list.append(bean.getNetDictId() + ",");

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return list.toString();
        }
    }

    /**
     * Also acts as the SectionCallback for GlossaryItemDecoration, answering from each item's
     * category-header flag and its first category.
     */
    private class GlossaryDetailAdapter extends BaseRecyclerAdapter<IGlossaryBrowser> implements GlossaryItemDecoration.SectionCallback {
        public GlossaryDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public GlossaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates against the parent without attaching, so the RecyclerView can add the row
            // itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_glossary_list_browser_list, viewGroup, false);
            return new GlossaryViewHolder(itemView);
        }

        @Override
        public boolean isSection(int position) {
            return getDatas().get(position).isCategoryHeader();
        }

        @Override
        public CharSequence getSectionHeader(int position) {
            return getDatas().get(position).getFirstCategory();
        }
    }

    //遍历查找每段的起始位置
    private void getWordPosition(List<IGlossaryBrowser> wordBeanList) {
        // Keeps only the first index for each key, so list order decides the result: for ["apple",
        // "Ant", "bee", "3d", "cat"] the map is a→0, b→2, #→3, c→4. Empty words are skipped, and
        // upper-case first letters map to their lower-case key, which matches the side bar's
        // lower-casing.
        mWordOrderMap = new HashMap<>();
        for (int i = 0; i < wordBeanList.size(); i++) {
            if (TextUtils.isEmpty(wordBeanList.get(i).getWord())) {
                continue;
            }
            char c = wordBeanList.get(i).getWord().toLowerCase().charAt(0);
            if (c >= 'a' && c <= 'z') {
                if (!mWordOrderMap.containsKey(c)) {
                    mWordOrderMap.put(c, i);
                }
            } else {
                if (!mWordOrderMap.containsKey('#')) {
                    mWordOrderMap.put('#', i);
                }
            }
        }
    }

    /**
     * Adds the word only when it is not already in Ebbinghaus, so repeated taps or batch runs add
     * no duplicates.
     */
    private void saveEbbinghausData(String word) {
        if (!DBManage.getInstance(KApp.getApplication()).isInEbbinghaus(word)) {
            EbbinghausBean ebbinghausBean = new EbbinghausBean();
            ebbinghausBean.word = word;
            DBManage.getInstance(KApp.getApplication()).saveEbbinghausWord(ebbinghausBean);
        }
    }

    /**
     * Each run builds and subscribes a new Completable. The selected words are added on the io
     * thread, the loading view is shown on subscribe and the result arrives on the main thread.
     * Words already in Ebbinghaus are skipped, disposal stops the loop before the next save, and
     * the disposable is handed to addToComposite.
     */
    private final Runnable BATCH_ADD_EBB_ACTION = () -> Completable.create(emitter -> {
        for (IGlossaryBrowser bean : listHelper.getSelectedList()) {
            if (!DBManage.getInstance(getContext().getApplicationContext()).isInEbbinghaus(bean.getWord())) {
                if (emitter.isDisposed()) {
                    return;
                }
                saveEbbinghausData(bean.getWord());
            }
        }
        emitter.onComplete();
    }).subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> showLoadingCommon())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addToComposite(disposable);
            }

            @Override
            public void onComplete() {
                // On success edit mode ends and the rows are rebound, so stars and add buttons
                // show the new state.
                KToast.show(Objects.requireNonNull(getContext()).getApplicationContext(), "添加成功");
                outEditMode();
                mAdapter.notifyDataSetChanged();
                dismissLoadingCommon();
            }

            @Override
            public void onError(Throwable throwable) {
                // On error only the loading view is closed, and edit mode and the selection stay.
                dismissLoadingCommon();
            }
        });


    /**
     * Deletes the selected words on the io thread, while the adapter's list is changed through
     * mHandler. The completion callback then leaves edit mode and refreshes the count, the rows
     * and the listeners.
     */
    private final Runnable BATCH_DELETE_ACTION = () -> Completable.create(emitter -> {
        deleteWordsInternal(listHelper.getSelectedList());
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onComplete();
    }).subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> showLoadingCommon())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addToComposite(disposable);
            }

            @Override
            public void onComplete() {
                outEditMode();
                dismissLoadingCommon();
                afterDeleteWord();
                KToast.show(Objects.requireNonNull(getContext()).getApplicationContext(), "删除成功");
            }

            @Override
            public void onError(Throwable throwable) {
                // On error the throwable's message is shown as a toast, and edit mode is kept.
                KToast.show(getContext().getApplicationContext(), throwable.getMessage());
                dismissLoadingCommon();
            }
        });


    /**
     * Used by a row's slide delete. It removes the word from the database for this book, then from
     * the adapter's list, then refreshes the count and the listeners, all on the calling thread.
     */
    private void onWordSlideDeleted(IGlossaryBrowser wordBean) {
        wordBean.deleteFromDatabase(mBookBean.getBookId());
        mAdapter.getDatas().remove(wordBean);
        afterDeleteWord();
        KToast.show(KApp.getApplication(), "已删除");
    }

    /**
     * Shared end of every deletion path. It rebinds the rows and rewrites the count, so 5 words
     * left puts 5 into the text. It refreshes the hint for book -110, tells
     * mOnGlossaryNoWordListener when the list is empty, and clears the app's cached bean list when
     * this book is the app's current book.
     */
    private void afterDeleteWord() {
        mAdapter.notifyDataSetChanged();
        ((TextView) mViewToRecite.findViewById(R.id.to_review_number)).setText(String.format("共有%d个单词", mAdapter.getDatas().size()));
        if (mBookBean.getBookId() == -110) {
            if (getActivity() != null && getActivity() instanceof GlossaryBrowserActivity) {
                ((GlossaryBrowserActivity) getActivity()).checkEbbinghausButtonStatus(mTvToEbbinghausHint);
            }
        }
        if (mAdapter.getDatas().size() == 0 && mOnGlossaryNoWordListener != null) {
            mOnGlossaryNoWordListener.onNoWord();
        }
        if (mBookBean.getBookId() == KApp.getApplication().bookId) {
            //当前词本有变动时清空缓存的单词列表
            KApp.getApplication().beanList.clear();
        }
    }

    /**
     * Empty or null selections do nothing. Runs on the io thread, and posts the change to the
     * adapter's list to the main thread ahead of the refresh.
     */
    private void deleteWordsInternal(List<IGlossaryBrowser> wordBeanList) {
        if (wordBeanList == null || wordBeanList.isEmpty()) {
            return;
        }
        // Each word is deleted from the database for this book in turn, before the adapter's list
        // is changed.
        for (IGlossaryBrowser wordBean : wordBeanList) {
            wordBean.deleteFromDatabase(mBookBean.getBookId());
        }
        mHandler.post(() -> mAdapter.getDatas().removeAll(wordBeanList));
    }
}
