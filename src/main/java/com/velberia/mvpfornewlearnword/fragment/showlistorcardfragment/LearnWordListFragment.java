/*
 * Shows one tab of a word book's words as a scrolling list, with the counts of all four tabs above
 * it and an optional letter side bar for jumping. onCreateView reads the book name, book id,
 * source type and tab tag from the arguments, and onViewCreated binds the views and the adapter.
 * setData must then supply the list, and the adapter draws its rows from the inherited list field.
 * Each row's explanation comes from a database cache through the static WordShowModelData; when
 * the cache has none, a SearchRunnable on an IO thread asks the server through getdata, posts the
 * text to the row and writes it back to the cache. Row buttons change a word's state in the model,
 * remove the word from the list and recount the tab totals.
 */
package com.velberia.mvpfornewlearnword.fragment.showlistorcardfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.interfaces.DBCallback;
import com.velberia.comui.GlossaryListBrowserDividerDrawable;
import com.velberia.comui.SideBar;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.databinding.NewWordListItemBindingImpl;
import com.velberia.databinding.NewWordPlanFragmentListLayoutBinding;
import com.velberia.glossary.GlossaryBrowserBaseFragment;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.interfaces.OnListScrollListener;
import com.velberia.mvpfornewlearnword.activity.LearnPlanWordShowActivity;
import com.velberia.mvpfornewlearnword.model.WordShowModelData;
import com.velberia.mvpfornewlearnword.presenter.NewWordListAndCardPresenter;
import com.velberia.mvpfornewlearnword.view.NewWordTabLineView;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views, adapter and side bar are only assigned in onViewCreated. setData, setShowExplain and
 * setOrderMode use them without null checks, so they must not be called before the view exists.
 */
public class LearnWordListFragment extends GlossaryBrowserBaseFragment<IGlossaryBrowser> {
    /**
     * Static, so every instance of this fragment shares it. The handlers that use it recreate it
     * when it is null, while upTabWordNumber builds its own local instance instead.
     */
    static WordShowModelData wordShowModelData = new WordShowModelData();

    FrameLayout framelayout;
    RelativeLayout noNetHintLinearLayout;

    private View mToolsBar;
    private View linearlayout;

    private GlossaryDetailAdapter mAdapter;

    private ListView mListView;

    /**
     * Maps a lowercase letter, or '#' for any other first character, to the first list index whose
     * word starts with it. It stays null until setData runs getWordPosition, and while it is null
     * the side bar listener does nothing.
     */
    private HashMap<Character, Integer> mWordOrderMap;

    private SideBar mSideBar;

    /**
     * The last state seen by the scroll listener. getView reads it so that no network lookup
     * starts while the list is flinging.
     */
    private int mScrollState;

    /**
     * Pushed into each row's binding in getView, so a change only shows once the adapter redraws
     * the rows.
     */
    private boolean mIsShowExplain = true;

    /**
     * Created together with the fragment. Background results are posted through it before any view
     * is touched.
     */
    private Handler mHandler = new Handler();

    NewWordListAndCardPresenter newWordListAndCardPresenter = new NewWordListAndCardPresenter();

    private StylableTextView allword;
    private StylableTextView master;
    private StylableTextView remember;
    private StylableTextView strange_word;

    private StylableTextView allwordcount;
    private StylableTextView mastercount;
    private StylableTextView remembercount;
    private StylableTextView strange_wordcount;

    private NewWordTabLineView allword_line;
    private NewWordTabLineView master_line;
    private NewWordTabLineView remembercount_line;
    private NewWordTabLineView strange_word_line;

    /**
     * Filled from the arguments in onCreateView, together with bookid. The pair keys every count,
     * every state change and every explanation lookup in this class.
     */
    private String bookname;
    private int bookid;

    /**
     * Tab tag from the arguments. Tags 0, 1, 2 and 4 each select one tab in showLine and one event
     * string in slectEventStr. Tag 4 also shows each row's delete button, and tag 1 shows its add
     * button.
     */
    private int wordTag;
    private static final String TAG = "LearnWordListFragment";
    /**
     * Source type from the arguments, sent as the type parameter of each explanation request.
     */
    private int wordType;

    /**
     * Mode 2 shows the letter side bar, and any other value hides it.
     */
    public void setOrderMode(int mode) {
        if (mode == 2) {
            mSideBar.setVisibility(View.VISIBLE);
        } else {
            mSideBar.setVisibility(View.GONE);
        }
    }

    /**
     * Needs mAdapter from onViewCreated. The notify makes getView apply the new flag to every
     * visible row's binding.
     */
    public void setShowExplain(boolean isShowExplain) {
        mIsShowExplain = isShowExplain;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * No arguments are set here. The caller must attach a bundle with the book name, id, source
     * type and tab tag before the view is created, because onCreateView reads them
     * unconditionally.
     */
    public static LearnWordListFragment newInstance() {
        return new LearnWordListFragment();
    }

    /**
     * Replaces the list, rebuilds the letter index and redraws the rows. Selecting curPosition and
     * installing the scroll listener both happen in a posted runnable, so they take effect only
     * after the list has laid out the new data. The listener therefore starts reporting from that
     * point on.
     */
    public void setData(List<IGlossaryBrowser> newwordBeanArrayList, final int curPosition, final OnListScrollListener onListScrollListener, boolean needAnim) {
        mNewwordBeanArrayList = newwordBeanArrayList;

        // The index has to be rebuilt before the notify so that side bar jumps match the new list.
        getWordPosition(mNewwordBeanArrayList);
        mAdapter.notifyDataSetChanged();
        mListView.post(new Runnable() {
            public void run() {
                mListView.setSelection(curPosition);
                mOnListScrollListener = onListScrollListener;
            }
        });
        // Toolbar setup and title setup only run when the host is LearnPlanWordShowActivity.
        if (getActivity() != null && getActivity() instanceof LearnPlanWordShowActivity) {


            ((LearnPlanWordShowActivity) getActivity()).initToolsBar(mToolsBar, true);
        }
        if (getActivity() != null && getActivity() instanceof LearnPlanWordShowActivity) {
            ((LearnPlanWordShowActivity) getActivity()).selectTitleData(linearlayout, true);
        }
        // An empty list hides the list frame and shows the empty hint layout in its place.
        if (mNewwordBeanArrayList.size() > 0) {
            framelayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.setVisibility(View.GONE);
        } else {
            framelayout.setVisibility(View.GONE);
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
        }

        // Flag from the base fragment, set last, once the list and the views are in place.
        mIsDataSetted = true;
    }

    public void setWordTag(int wordTag) {
        this.wordTag = wordTag;
    }

    public int getWordTag() {
        return wordTag;
    }

    /**
     * Reads all four tab counts again for the current book, through the shared static model. The
     * lookup with 1 fills the master tab, the lookup with 0 fills the strange word tab, and the
     * memorizing count fills the remember tab.
     */
    public void changeTitleData() {
        if (wordShowModelData == null) {
            wordShowModelData = new WordShowModelData();
        }
        int wordCount = wordShowModelData.choiceALLWordSize(bookname, bookid);
        allwordcount.setText(wordCount + "");
        int remeberWordCount = wordShowModelData.choiceWordTitleCount(bookname, bookid, 1);
        mastercount.setText(remeberWordCount + "");
        int memorizingWordCount = wordShowModelData.chiceMemorizingWordsSize(bookname, bookid);
        remembercount.setText(memorizingWordCount + "");
        int strangeWordCount = wordShowModelData.choiceWordTitleCount(bookname, bookid, 0);
        strange_wordcount.setText(strangeWordCount + "");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the counts each time the fragment resumes, since word states may have changed
        // while another screen was in front.
        changeTitleData();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding only supplies the root view here; onViewCreated finds the children by id.
        NewWordPlanFragmentListLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.new_word_plan_fragment_list_layout, container, false);
        // Missing int keys read as 0, so a bundle without the tab tag behaves like tab 0.
        bookname = getArguments().getString("newReciteBookName");
        bookid = getArguments().getInt("newReciteBookId");
        wordType = getArguments().getInt("newReciteBookFromType");
        wordTag = getArguments().getInt("newReciteWordType");
        // An unknown tag yields an empty string, and that empty string is still sent as the tab
        // parameter.
        String wordTagStr = slectEventStr(wordTag);

        KsoStatic.onEvent(EventParcel.newBuilder().eventName("words_wordlist_show").eventType(EventType.GENERAL).eventParam("tab", wordTagStr).eventParam("role", Utils.getV10IdentityString()).build());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        framelayout = view.findViewById(R.id.framelayout);
        noNetHintLinearLayout = view.findViewById(R.id.change_list_activity_no_net);
        mToolsBar = view.findViewById(R.id.to_recite_word);
        linearlayout = view.findViewById(R.id.linearlayout);
        mListView = view.findViewById(R.id.glossary_detail_list_view);
        mListView.setDivider(new GlossaryListBrowserDividerDrawable(mContext));

        allword = view.findViewById(R.id.allword);
        remember = view.findViewById(R.id.remember);
        strange_word = view.findViewById(R.id.strange_word);
        master = view.findViewById(R.id.master);

        allwordcount = view.findViewById(R.id.allwordcount);
        remembercount = view.findViewById(R.id.remembercount);
        strange_wordcount = view.findViewById(R.id.strange_wordcount);
        mastercount = view.findViewById(R.id.mastercount);

        allword_line = view.findViewById(R.id.allword_line);
        remembercount_line = view.findViewById(R.id.remembercount_line);
        strange_word_line = view.findViewById(R.id.strange_word_line);
        master_line = view.findViewById(R.id.master_line);
        // Needs bookname and bookid, which onCreateView set just before.
        upTabWordNumber();
        int wordViewLab = getArguments().getInt("tabFlag", 2);

        // Marks the active tab before any data arrives, using the tag read from the arguments.
        showLine(wordTag);


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Rows drawn during a fling skip the network lookup. When the fling settles, the
                // adapter is refreshed so getView can start those lookups for the rows now on
                // screen.
                if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mAdapter.notifyDataSetChanged();
                }
                // The first visible position is reported only once scrolling stops, so the
                // listener gets one position per gesture rather than one per frame.
                if (mOnListScrollListener != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int prePosition = mListView.getFirstVisiblePosition();
                    mOnListScrollListener.onScroll(prePosition);
                }
                // Stored after the checks above so that they compare the new state with the
                // previous one.
                mScrollState = scrollState;

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Only logs here; positions are reported from onScrollStateChanged.
                if (mOnListScrollListener != null && mScrollState == SCROLL_STATE_IDLE) {
                    Log.i(TAG, "firstVisibleItem " + i);
                }

            }
        });
        // The adapter exists only from this point, so setShowExplain and setData need this method
        // to have run.
        mAdapter = new GlossaryDetailAdapter();
        mListView.setAdapter(mAdapter);

        mSideBar = (SideBar) view.findViewById(R.id.glossary_detail_side_bar);
        TextView tv = (TextView) view.findViewById(R.id.glossary_detail_center_tv);
        mSideBar.setTextView(tv);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Touches on the side bar before setData has run are ignored.
                if (mWordOrderMap == null) {
                    return;
                }
                // Letters from the bar are lowercased to match the keys, and a "#" entry looks up
                // the bucket for words that do not start with a letter. For example, with the list
                // apple, bee, 3d, touching B gives the key 'b' and selects row 1.
                char c = s.toLowerCase().charAt(0);
                int order = -1;
                if (mWordOrderMap.containsKey(c)) {
                    order = mWordOrderMap.get(c).intValue();
                }
                // A letter that starts no word leaves the list where it is.
                if (order != -1) {
                    mListView.setSelection(order);
                    if (mOnListScrollListener != null) {
                        mOnListScrollListener.onScroll(order);
                    }
                }
            }
        });
        // Tells the listener inherited from the base fragment that the views and the adapter are
        // ready.
        if (mOnViewCreatedListener != null) {
            mOnViewCreatedListener.onComplete(0);
        }

    }

    /**
     * Counts from a fresh model instance and writes the results to the four tab labels. The add
     * and delete buttons call it after removing a word so the totals follow the change.
     */
    private void upTabWordNumber() {
        WordShowModelData wordShowModelData = new WordShowModelData();
        int wordCount = wordShowModelData.choiceALLWordSize(bookname, bookid);
        int memorizingWordCount = wordShowModelData.chiceMemorizingWordsSize(bookname, bookid);
        int strangeWordCount = wordShowModelData.choiceWordTitleCount(bookname, bookid, 0);
        int remeberWordCount = wordShowModelData.choiceWordTitleCount(bookname, bookid, 1);

        allwordcount.setText(wordCount + "");
        remembercount.setText(memorizingWordCount + "");
        strange_wordcount.setText(strangeWordCount + "");
        mastercount.setText(remeberWordCount + "");
    }

    /**
     * Shows the underline under one tab and bolds that tab's count, making the other underlines
     * INVISIBLE so the layout keeps its space. Tag 0 marks strange words, 1 master, 2 all words
     * and 4 remember; any other tag leaves the views unchanged.
     */
    public void showLine(int wordTag) {
        switch (wordTag) {
            case 0:
                allword_line.setVisibility(View.INVISIBLE);
                remembercount_line.setVisibility(View.INVISIBLE);
                strange_word_line.setVisibility(View.VISIBLE);
                master_line.setVisibility(View.INVISIBLE);
                allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                allword_line.setVisibility(View.INVISIBLE);
                remembercount_line.setVisibility(View.INVISIBLE);
                strange_word_line.setVisibility(View.INVISIBLE);
                master_line.setVisibility(View.VISIBLE);
                allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                allword_line.setVisibility(View.VISIBLE);
                remembercount_line.setVisibility(View.INVISIBLE);
                strange_word_line.setVisibility(View.INVISIBLE);
                master_line.setVisibility(View.INVISIBLE);
                allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 4:
                allword_line.setVisibility(View.INVISIBLE);
                remembercount_line.setVisibility(View.VISIBLE);
                strange_word_line.setVisibility(View.INVISIBLE);
                master_line.setVisibility(View.INVISIBLE);
                allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;

        }
    }


    /**
     * Scans in list order and keeps only the first index for each key, so the side bar jumps to
     * the first word with that initial. For example, apple, Ant, bee, 3d and an empty word give a
     * to 0, b to 2 and '#' to 3, and the empty word is skipped.
     */
    private void getWordPosition(List<IGlossaryBrowser> data) {
        mWordOrderMap = new HashMap<Character, Integer>();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.isEmpty(data.get(i).getWord())) {
                continue;
            }
            char c = data.get(i).getWord().toLowerCase().charAt(0);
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
     * Endpoint for the explanation lookups that SearchRunnable makes through getdata.
     */
    String url = UrlConst.SERVICE_URL + "/scb/recite/find";
    /**
     * 添加生词
     */
    private void onBtnAddWordClicked(final String word) {
        // The counter is raised before the user picks a wordbook, so it also counts additions that
        // are started and then abandoned.
        Utils.addIntegerTimesAsync(mContext, "towordnote", 1);
        final DBManage dbManage = DBManage.getInstance(mContext);
        final AddWordDialog dialog = new AddWordDialog.Builder(mContext).setData(
                DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList())
                .setIsChangeTop(true)
                .setOnChooseListener(new AddWordDialog.OnGlossaryChooseListener() {

                    @Override
                    public void onChoose(int wordbookId, String wordbookName) {
                        dbManage.insertNewWord(word, "", "", wordbookId);
                        KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, wordbookName));
                        checkWordInWordbook(KApp.getApplication(), word, true, LearnWordListFragment.this);
                        Utils.showNoLoginNoSyncHint(mContext);
                    }
                }).getDialog();
        // When the dialog reports a single wordbook, the word goes straight into that book without
        // showing the dialog. The steps that follow match those in onChoose.
        if (dialog.isSingle()) {
            BookBean bean = dialog.getSingleBean();
            dbManage.insertNewWord(word, "", "", bean.getBookId());
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bean.getBookName()));
            checkWordInWordbook(KApp.getApplication(), word, true, LearnWordListFragment.this);
            Utils.showNoLoginNoSyncHint(mContext);
        } else {
            dialog.show();
        }
    }

    /**
     * 检测是否生词本生词
     *
     * @param context
     * @param word
     * @param isIncludeNote
     * @param mFragment
     */
    private void checkWordInWordbook(final Context context, final String word, boolean isIncludeNote, final Fragment mFragment) {
        final DBManage mdbManage = DBManage.getInstance(context);
        final boolean mIncludeNote = isIncludeNote;
        mdbManage.checkWordIsInWordbook(word, new DBCallback.QueryWordbookListCallback() {
            @Override
            public void onQueryFinished(List<BookBean> books, boolean isBookExisted) {
                // Stops when the fragment was detached before the query finished.
                if (mFragment != null && !mFragment.isAdded()) {
                    return;
                }
            }
        }, mIncludeNote);
    }

    /**
     * Sends a GET request with the common parameters plus type, class and words. Transport errors,
     * a non-zero error code and unparseable JSON all go to getDataError. An error code of 0 goes
     * to getBaseInfoBeanList with the parsed explanation, the book name and valueClls.
     */
    public void getdata(String url, int valueType, int valueClls, String word, getParaphraseInterface getParaphraseInterface) {
        try {
            Map<String, String> params = Utils.getCommonParams(mContext);
            params.put("type", "" + valueType);
            params.put("class", "" + valueClls);
            params.put("words", "" + word);
            OkHttpUtils
                    .get()
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int errorCode) {
                            getParaphraseInterface.getDataError(word);

                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt returns 0 when the key is missing, so a response without
                                // an error field counts as success.
                                if (jsonObject.optInt("error") == 0) {
                                    // The presenter is recreated when it is null, before it parses
                                    // the response.
                                    if (newWordListAndCardPresenter == null) {
                                        newWordListAndCardPresenter = new NewWordListAndCardPresenter();
                                    }
                                    BaseInfoBean baseInfoBeanListFromNewFormatMean = newWordListAndCardPresenter.getBaseInfoBeanListFromNewFormatMean(response, word);

                                    getParaphraseInterface.getBaseInfoBeanList(baseInfoBeanListFromNewFormatMean, word, bookname, valueClls);
                                } else {
                                    getParaphraseInterface.getDataError(word);
                                }
                            } catch (JSONException e) {
                                getParaphraseInterface.getDataError(word);
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            // A failure while building the request is only printed and no callback fires, so the
            // row keeps its loading text.
            e.printStackTrace();
        }
    }

    /**
     * Reads the inherited list directly. Each row's root is a SlideDeleteHorizontalScrollView that
     * slides to reveal the add or delete button.
     */
    private class GlossaryDetailAdapter extends BaseAdapter {

        private NewWordListItemBindingImpl binding;

        @Override
        public int getCount() {
            return mNewwordBeanArrayList.size();
        }

        @Override
        public IGlossaryBrowser getItem(int position) {
            return mNewwordBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {


            // New rows are inflated through data binding. Recycled rows are bound again so that
            // binding refers to the view being filled.
            if (null == convertView) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.new_word_list_item, parent, false);
                convertView = binding.getRoot();
            }
            binding = DataBindingUtil.bind(convertView);
            final SlideDeleteHorizontalScrollView view = (SlideDeleteHorizontalScrollView) convertView;
            // Tapping the word area opens WordDetailActivity for this row's word.
            View leftView = convertView.findViewById(R.id.item_glossary_detail_left);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(mContext, WordDetailActivity.class);
                        intent.putExtra("word", getItem(position).getWord());
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // A long press slides the row fully open to reveal its buttons and consumes the event.
            leftView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    view.smoothScrollToMax();
                    return true;
                }
            });

            View mdeldelete = convertView.findViewById(R.id.del);
            // The delete button only shows on tab 4.
            if (wordTag == 4) {
                mdeldelete.setVisibility(View.VISIBLE);

            } else {
                mdeldelete.setVisibility(View.GONE);
            }
            // Sets the word to state 1 in the model and drops it from the list at this row's
            // position. The row then snaps closed so the recycled view does not stay open, and the
            // rows and tab counts are refreshed.
            mdeldelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (wordShowModelData == null) {
                            wordShowModelData = new WordShowModelData();
                        }
                        wordShowModelData.upWordState(1, bookname, bookid, getItem(position).getWord());
                        mNewwordBeanArrayList.remove(position);
                        view.fastToZero();
                        notifyDataSetChanged();
                        upTabWordNumber();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            final ImageButton voice = (ImageButton) convertView.findViewById(R.id.voice);
            Utils.expandViewTouchDelegate(voice, 30, 30, 30, 30);
            // Plays the word only when the host is LearnPlanWordShowActivity. The host's accent
            // flag chooses between two modes of Utils.speakWord. If the first call returns false,
            // a second call is made with a Handler and this button.
            voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        boolean ret;
                        if (getActivity() instanceof LearnPlanWordShowActivity) {
                            if (((LearnPlanWordShowActivity) getActivity()).mIsSpeakEnglish) {
                                ret = Utils.speakWord(31, getItem(position).getWord(), mContext);
                                if (!ret) {
                                    Utils.speakWord(2, getItem(position).getWord(), new Handler(), mContext, 6, voice);
                                }
                            } else {
                                ret = Utils.speakWord(32, getItem(position).getWord(), mContext);
                                if (!ret) {
                                    Utils.speakWord(3, getItem(position).getWord(), new Handler(), mContext, 6, voice);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Button add = (Button) convertView.findViewById(R.id.add);
            // The add button only shows on tab 1.
            if (wordTag == 1) {
                add.setVisibility(View.VISIBLE);

            } else {
                add.setVisibility(View.GONE);
            }
            ImageView commenttip = convertView.findViewById(R.id.yellow_star);
            commenttip.setVisibility(View.INVISIBLE);

            // Same sequence as the delete button, but it sets state 0 in the model.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (wordShowModelData == null) {
                            wordShowModelData = new WordShowModelData();
                        }

                        wordShowModelData.upWordState(0, bookname, bookid, getItem(position).getWord());
                        mNewwordBeanArrayList.remove(position);
                        view.fastToZero();
                        notifyDataSetChanged();
                        upTabWordNumber();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // A position past the end of the list returns the row with only its listeners set.
            if (position >= mNewwordBeanArrayList.size()) {
                return convertView;
            }

            TextView wordTV = (TextView) convertView.findViewById(R.id.item_glossary_detail_word_tv);
            wordTV.setText(getItem(position).getWord());
            final TextView explainTV = (TextView) convertView.findViewById(R.id.item_glossary_detail_explain_tv);
            TextView wordSymbol = (TextView) convertView.findViewById(R.id.item_glossary_detail_word_symbol);
            wordSymbol.setVisibility(View.GONE);
            wordSymbol.setText("");
            // 解释采用懒加载机制
            TextView explainHideTV = (TextView) convertView.findViewById(R.id.item_glossary_detail_explain_hide_tv);
            String explain = getItem(position).getMean();
            // The word is stored as the tag of both text views. An async result can then check
            // that the row still shows the same word after the view has been recycled.
            explainTV.setTag(getItem(position).getWord());
            wordSymbol.setTag(getItem(position).getWord());

            // Cached explanation from the database. Null, or an empty part of speech and meaning,
            // means it must be fetched.
            BaseInfoBean baseInfoBean = wordShowModelData.chiceWordParaphraseForDB(bookname, bookid, getItem(position).getWord());
            if (baseInfoBean == null || TextUtils.isEmpty(baseInfoBean.ciXingAndShiyi)) {
                explainTV.setText(R.string.glossary_detail_explain_loading_text);
                // No request starts during a fling. The fling-to-idle refresh in the scroll
                // listener calls getView again, and the request starts then.
                if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    try {
                        PowerThreadPool.ioThread(new SearchRunnable(getItem(position),
                                explainTV, wordShowModelData, wordSymbol));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The separators become spaces, so "n.<=>apple" shows as "n. apple". A blank
                // result shows the fixed hint text instead.
                String explainN = baseInfoBean.ciXingAndShiyi.replaceAll("<==>", " ").replaceAll("<=>", " ");
                if (explainN.trim().isEmpty()) {
                    explainTV.setText("点击查看详细释义");
                } else {
                    explainTV.setText(explainN);
                }
                // The host is cast to LearnPlanWordShowActivity here, so this branch needs that
                // host. Its accent flag chooses the UK symbol when true and the US symbol
                // otherwise, and the symbol line stays hidden when the chosen symbol is empty.
                if (getActivity() != null) {
                    boolean isEnglish = ((LearnPlanWordShowActivity) getActivity()).mIsSpeakEnglish;
                    if (isEnglish) {
                        if (!TextUtils.isEmpty(baseInfoBean.ukSymbol)) {
                            wordSymbol.setText("英 /" + baseInfoBean.ukSymbol + "/");
                            wordSymbol.setVisibility(View.VISIBLE);
                        }

                    } else {

                        if (!TextUtils.isEmpty(baseInfoBean.usSymbol)) {
                            wordSymbol.setText("美 /" + baseInfoBean.usSymbol + "/");
                            wordSymbol.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }


            // Applied last so that each row follows the current show-explanation flag.
            binding.setIsShowExplain(mIsShowExplain);
            return convertView;
        }
    }

    /**
     * Runs on an IO thread started by getView. It keeps the row's text views so that a result can
     * be written back once it arrives, after checking that their tags still name the requested
     * word.
     */
    private class SearchRunnable implements Runnable {
        private IGlossaryBrowser mWordBean;
        private TextView mTextView;
        private TextView tvSymbol;
        private WordShowModelData wordShowModelData;

        public SearchRunnable(IGlossaryBrowser wordBean, TextView tv, WordShowModelData wordShowModelData, TextView mWordSymbol) {
            mWordBean = wordBean;
            mTextView = tv;
            this.wordShowModelData = wordShowModelData;
            tvSymbol = mWordSymbol;
        }

        @Override
        public void run() {

            // Sends the source type as type and the book id as class. The callback's last two
            // values come back as the book name and id that key the cache entry.
            getdata(url, wordType, bookid, mWordBean.getWord(), new getParaphraseInterface() {
                @Override
                public void getBaseInfoBeanList(final BaseInfoBean baseInfoBeanList, final String word, final String booknamewordlist, final int bookidwordlist) {


                    // A recycled row now showing another word ignores the result. The cache write
                    // below is inside the same check, so it also happens only when the row still
                    // matches.
                    if (mTextView.getTag() != null && mTextView.getTag().equals(word)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                String ciXingAndShiyi = baseInfoBeanList.ciXingAndShiyi.replaceAll("<==>", " ").replaceAll("<=>", " ");
                                if (ciXingAndShiyi.trim().isEmpty()) {
                                    mTextView.setText("点击查看详细释义");
                                } else {
                                    mTextView.setText(ciXingAndShiyi);
                                }
                                if (getActivity() != null) {
                                    if (tvSymbol.getTag() != null && tvSymbol.getTag().equals(mWordBean.getWord())) {
                                        boolean isEnglish = ((LearnPlanWordShowActivity) getActivity()).mIsSpeakEnglish;
                                        if (isEnglish) {
                                            if (!TextUtils.isEmpty(baseInfoBeanList.ukSymbol)) {
                                                tvSymbol.setText("英 /" + baseInfoBeanList.ukSymbol + "/");
                                            }

                                        } else {
                                            if (!TextUtils.isEmpty(baseInfoBeanList.usSymbol)) {
                                                tvSymbol.setText("美 /" + baseInfoBeanList.usSymbol + "/");
                                            }

                                        }
                                        tvSymbol.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Writes the explanation and symbols to the database so the next
                                // getView for this word reads them from the cache instead of
                                // requesting them again.
                                wordShowModelData.updateWordParaphrase(baseInfoBeanList.ciXingAndShiyi, baseInfoBeanList.usSymbol, baseInfoBeanList.ukSymbol, baseInfoBeanList.usMp3, booknamewordlist, bookidwordlist, word);
                            }
                        });
                    }
                }

                @Override
                public void getDataError(final String word) {
                    // A row that still matches goes back to the loading text. With no cache entry,
                    // the next getView for this word requests it again.
                    if (mTextView.getTag() != null && mTextView.getTag().equals(word)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mTextView.setText(R.string.glossary_detail_explain_loading_text);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Looks the word up through the app's search engine and builds an explanation, using the
         * fixed hint text when the result is empty. It stores the meaning and symbol on the list
         * bean. If the row still shows the word, it then posts the part of speech and first
         * meaning of the first result, or the built meaning when nothing was found.
         */
        private void searchWord() {
            final XiaobaiUtil xiaobaiUtil = new XiaobaiUtil(mContext);
             ArrayList<BaseInfoBean> baseInfoBeans = xiaobaiUtil.getOnlyBaseInfoBeanForEBook(
                    KApp.getApplication().getKSearchEngine().getSimpleWordLine(mWordBean.getWord()));
            final ReciteSaveWordBean reciteSaveWordBean = Utils.getExplainAndInsert(baseInfoBeans);
            if (reciteSaveWordBean.meaning.isEmpty()) {
                reciteSaveWordBean.meaning = "点击查看详细释义";
            }
            mWordBean.setMean(reciteSaveWordBean.meaning);
            mWordBean.setSymbol(reciteSaveWordBean.symbol);
            if (mTextView.getTag() == null || !mTextView.getTag().equals(mWordBean.getWord())) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (baseInfoBeans.size() > 0) {
                        ShiyiBean shiyiBean = baseInfoBeans.get(0).shiyiBeans.get(0);
                        String mean = shiyiBean.cixing + shiyiBean.shiyi;
                        mTextView.setText(mean);
                    } else {
                        mTextView.setText(reciteSaveWordBean.meaning);
                    }


                }
            });
        }
    }

    public void setBookBean() {

    }

    /**
     * Maps a tab tag to the tab name sent with the analytics event in onCreateView. Tags other
     * than 0, 1, 2 and 4 give an empty string.
     */
    public String slectEventStr(int wordTag) {
        String str = "";
        switch (wordTag) {
            case 0:
                str = "new";
                break;
            case 1:
                str = "learned";
                break;
            case 2:
                str = "all";
                break;
            case 4:
                str = "learning";
                break;
        }
        return str;
    }

    /**
     * Result callback for getdata, which ends each response or transport error it receives in one
     * of these two methods.
     */
    public  interface getParaphraseInterface {
        void getBaseInfoBeanList(BaseInfoBean baseInfoBeanList, String word, String booknamewordlist, int bookid);

        void getDataError(String word);
    }

}
