/*
 * Binds one word-lookup result to a header area: the word itself, a speak-practice entry, an
 * add-to-wordbook button, a line of exam tags, and a tab strip kept in step with a section list in
 * a RecyclerView. The constructor looks up every view once from the given root and keeps the
 * fragment. doIt then rebinds these views for each result bean: the result type and language set
 * which parts show, tab taps scroll the list, list scrolling selects tabs, and glossary-state
 * events update the add button. The private helpers add the word to a chosen book and refresh the
 * icon from the database.
 */
package com.velberia.util;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velberia.AddCardActivity;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.dict.GlossaryStateBean;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.temp.AppleStyleDialog;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.dictionary.dialog.DictTipsDialogUtils;
import com.velberia.fragment.NewTranslateResultBaseFragment;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.sqlite.DBManage;
import com.velberia.wordreading.WordReadingTool;

import java.util.ArrayList;
import java.util.List;

/**
 * View references are resolved once in the constructor and reused on every doIt call, so
 * visibility set by one call stays in place until a later call changes it.
 */
public class BaseTranslateResultTopWordHandler {
    private Context mContext;
    private View mTopView;
    private ImageView mIvAdd;
    private TextView mIvAddTv;
    private TextView mTvTags;
    private TabLayout xiaobaiTabLayout;
    private RelativeLayout xiaobaiTabRl;
    private RecyclerView mRecyclerView;
    private TextView chineseView;
    private ImageView changeStateIm;
    /**
     * Passed to GlossaryUtils, and it chooses the source tag "learnwordsresult" or "queryresult"
     * when a word is inserted.
     */
    private boolean mIsRecite = false;
    View llAddWord;
    Fragment mFragment;
    private TextView tvWord;

    private View mSpeakPractice;
    private View symbolView;
    private OnToolsBarItemClickListener mOnToolsBarItemClickListener;
    /**
     * When speak practice is shown, doIt clears these and refills them with one entry each: the
     * queried word and its fixed label.
     */
    private ArrayList<String> words = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();

    /**
     * mContext comes from getActivity, so the fragment must be attached when this runs. Later
     * string lookups, dialogs and startActivity all use that context.
     */
    public BaseTranslateResultTopWordHandler(View topView, Fragment fragment, boolean isRecite) {
        mContext = fragment.getActivity();
        mTopView = topView.findViewById(R.id.top_view);
        llAddWord = topView.findViewById(R.id.ll_add_word);
        mIvAdd = topView.findViewById(R.id.add_word);
        mIvAddTv = topView.findViewById(R.id.add_word_tv);
        mTvTags = topView.findViewById(R.id.tags);
        xiaobaiTabLayout = topView.findViewById(R.id.xiaobai_tab_layout);
        xiaobaiTabRl = topView.findViewById(R.id.xiaobai_tab_rl);
        changeStateIm = topView.findViewById(R.id.change_state_im);
        mRecyclerView = topView.findViewById(R.id.recycler_view);
        chineseView = topView.findViewById(R.id.chinese_view);
        mFragment = fragment;
        mIsRecite = isRecite;
        mSpeakPractice = topView.findViewById(R.id.ll_speak_practice);

        symbolView = topView.findViewById(R.id.symbol_area);
        tvWord = topView.findViewById(R.id.current_word);
        // The listener is set only when the fragment implements the interface; otherwise it stays
        // null.
        if (fragment instanceof OnToolsBarItemClickListener) {
            mOnToolsBarItemClickListener = (OnToolsBarItemClickListener) fragment;
        }

    }


    /**
     * startEndPosList holds the tab labels, and each label must also be a section name that the
     * list adapter can turn into a position.
     */
    public void doIt(final TranslateResultXiaobaiBean xiaobaiBean, final ArrayList<String> startEndPosList) {
        tvWord.setText(xiaobaiBean.word);
        // Speak practice needs a non-Chinese single-word result (translateType 1) with at least
        // one baseInfo entry, and the first entry is the one handed to the reading screen.
        if(xiaobaiBean.translateType == 1 && !xiaobaiBean.isCn && xiaobaiBean.baseInfo!= null && xiaobaiBean.baseInfo.size() > 0){
            mSpeakPractice.setVisibility(View.VISIBLE);
            words.clear();
            types.clear();
            words.add(xiaobaiBean.word);
            types.add("所查询的单词");

            mSpeakPractice.setOnClickListener(v -> WordReadingTool.startWordResultReadingActivity(mTopView.getContext(), xiaobaiBean.baseInfo.get(0)));
        }else{
            mSpeakPractice.setVisibility(View.GONE);
        }

        // Sets the add button's first state from the wordbook; later changes arrive through the
        // click handler and the event observer below.
        GlossaryUtils.checkWordInWordbook(KApp.getApplication(), xiaobaiBean.word, mIvAdd, false, mFragment, mIvAddTv);
        // The click is handed to GlossaryUtils, which gets a listener that opens the tips dialog
        // anchored on the add-word row.
        llAddWord.setOnClickListener(v -> GlossaryUtils.onBtnAddWordClicked(xiaobaiBean.word, mFragment, mIvAdd, mIsRecite, mIvAddTv, new DictTipsDialogUtils.TipsDialogListener() {
            @Override
            public void showDialog() {
                DictTipsDialogUtils.makeDialog(mFragment.getActivity(), llAddWord);
            }
        }));

        // baseInfo is checked for null here, like the speak-practice test above, so a null
        // baseInfo falls through to the later branches.
        if (xiaobaiBean.baseInfo != null && xiaobaiBean.baseInfo.size() > 0 && xiaobaiBean.translateType == 1) {
            // Chinese input hides the phonetic header and the add button and shows the word alone
            // in chineseView at 27sp.
            if (xiaobaiBean.isCn) {
                llAddWord.setVisibility(View.GONE);
                mTopView.setVisibility(View.GONE);
                chineseView.setVisibility(View.VISIBLE);
                chineseView.setText(xiaobaiBean.word);
                chineseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);

            } else {
                llAddWord.setVisibility(View.VISIBLE);
                mTopView.setVisibility(View.VISIBLE);
                chineseView.setVisibility(View.GONE);
                // Draws the phonetic symbols with dp sizes turned into pixels (30, 10, 14) and
                // returns whether practice may be shown for them.
                boolean isShowPratice = TranslateResultUtils.handlehorizontalSymbolDisplay(mTopView.getContext(), mTopView, xiaobaiBean.baseInfo,
                        Utils.dip2px(mTopView.getContext(), 30), Utils.dip2px(mTopView.getContext(), 10),
                        Utils.dip2px(mTopView.getContext(), 14), xiaobaiBean.isLocal);
                // This can only hide the entry, never show it: if it is visible and the helper
                // returns false, it becomes GONE; if it is already GONE, it stays GONE.
                if (mSpeakPractice.getVisibility() == View.VISIBLE) {
                    mSpeakPractice.setVisibility(isShowPratice ? View.VISIBLE : View.GONE);
                }
            }
        } else if (xiaobaiBean.translateType == 2) {
            llAddWord.setVisibility(View.GONE);
            mTopView.setVisibility(View.GONE);
            chineseView.setVisibility(View.VISIBLE);
            chineseView.setText(xiaobaiBean.word);

        } else {
            llAddWord.setVisibility(View.GONE);
            mTopView.setVisibility(View.GONE);
            chineseView.setVisibility(View.GONE);
        }

        // Tag codes 0 to 6 map to exam-level strings. Any other code adds nothing, but its
        // separator is still added, so codes [1, 9, 2] give the cet6 label, " /  / ", then the
        // cet4 label. An empty list leaves the view visible with empty text.
        if (xiaobaiBean.tags != null) {
            mTvTags.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < xiaobaiBean.tags.size(); i++) {
                switch (xiaobaiBean.tags.get(i)) {
                    case 0:
                        builder.append(mContext.getString(R.string.word_result_tag_kaoyan));
                        break;
                    case 1:
                        builder.append(mContext.getString(R.string.word_result_tag_cet6));
                        break;
                    case 2:
                        builder.append(mContext.getString(R.string.word_result_tag_cet4));
                        break;
                    case 3:
                        builder.append(mContext.getString(R.string.word_result_tag_gre));
                        break;
                    case 4:
                        builder.append(mContext.getString(R.string.word_result_tag_toefl));
                        break;
                    case 5:
                        builder.append(mContext.getString(R.string.word_result_tag_ielts));
                        break;
                    case 6:
                        builder.append(mContext.getString(R.string.word_result_tag_high_school));
                        break;
                    default:
                        builder.append("");
                        break;
                }
                if (i < xiaobaiBean.tags.size() - 1) {
                    builder.append(" / ");
                }
            }
            mTvTags.setText(builder.toString());
        } else {
            mTvTags.setVisibility(View.GONE);
        }

        if (startEndPosList != null && startEndPosList.size() > 0) {
            xiaobaiTabRl.setVisibility(View.VISIBLE);
            // Tabs are cleared first, so calling doIt again rebuilds the strip instead of adding
            // to it.
            xiaobaiTabLayout.removeAllTabs();

            // These casts require a LinearLayoutManager and
            // NewTranslateResultBaseFragment.MyAdapter to be set on the RecyclerView before doIt
            // runs.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            NewTranslateResultBaseFragment.MyAdapter adapter = (NewTranslateResultBaseFragment.MyAdapter) mRecyclerView.getAdapter();
            for (String startEndPos : startEndPosList) {
                TabLayout.Tab tabAt = xiaobaiTabLayout.newTab().setText(startEndPos);
                // A tap scrolls so that the first item of that section lands at the top (offset
                // 0).
                tabAt.view.setOnClickListener(view -> {
                    linearLayoutManager.scrollToPositionWithOffset(adapter.getPostion(startEndPos), 0);
                });
                xiaobaiTabLayout.addTab(tabAt);

            }
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Once the list can't scroll further down, the last sections may never reach
                    // the top, so the choice is made by position: the first tab if item 0 is still
                    // visible, otherwise the last tab. For example, with 3 tabs and item 5 first
                    // visible at the bottom, tab 2 is selected.
                    if (!recyclerView.canScrollVertically(1)) {
                        int selectPos = 0;
                        if (firstVisibleItemPosition == 0) {
                            selectPos = 0;
                        } else {
                            selectPos = startEndPosList.size() - 1;
                        }
                        TabLayout.Tab tabAt = xiaobaiTabLayout.getTabAt(selectPos);
                        if (tabAt != null) {
                            tabAt.select();
                        }
                    } else {
                        // While scrolling, the section name of the first visible item picks the
                        // tab by its index in startEndPosList; names that aren't in the list leave
                        // the selection unchanged.
                        String tabName = adapter.getBeanName(firstVisibleItemPosition);
                        if (!Utils.isNull(tabName)) {
                            if (startEndPosList.contains(tabName)) {
                                int selectPos = startEndPosList.indexOf(tabName);
                                TabLayout.Tab tabAt = xiaobaiTabLayout.getTabAt(selectPos);
                                if (tabAt != null) {
                                    tabAt.select();
                                }
                            }


                        }
                    }
                }


            });
            // The image next to the tabs opens AddCardActivity from mContext.
            changeStateIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddCardActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else {
            xiaobaiTabRl.setVisibility(View.GONE);
        }


        // The fragment is the lifecycle owner, so updates stop with it. Each event lists words and
        // one state, and if the current word is among them, the icon and label switch to
        // checked/added or back to add.
        EventBusUtils.observeEvent("BaseTranslateResultTopWordHandler", GlossaryStateBean.class, mFragment, new Observer<GlossaryStateBean>() {
            @Override
            public void onChanged(GlossaryStateBean bean) {
                if (bean != null && bean.getWords() != null && bean.getWords().size() > 0) {
                    for (String word : bean.getWords()) {
                        if (xiaobaiBean.word.equals(word)) {
                            if (bean.isState()) {
                                mIvAdd.setImageResource(R.drawable.library_icon_30_check);
                                mIvAddTv.setText("已添加");
                            } else {
                                mIvAdd.setImageResource(R.drawable.library_icon_30_add);
                                mIvAddTv.setText("生词本");
                            }
                        }
                    }
                }
            }
        });

    }


    /**
     * Asks DBManage whether the word is in a wordbook and sets the large add icon in the callback.
     */
    private void checkWordInWordbook(Context context, final String word, final ImageView img_add, final boolean showToast, Fragment mSubFragment) {
        DBManage manage = DBManage.getInstance(context);

        manage.checkWordIsInWordbook(word, (list, isAdd) -> {


            // The callback may arrive after the fragment has been detached, and returning here
            // avoids touching its views. A null list also leaves the icon unchanged.
            if (mSubFragment != null && !mSubFragment.isAdded()) {
                return;
            }

            if (list == null) return;
            if (img_add != null) {
                if (isAdd) {
                    img_add.setImageResource(R.drawable.library_icon_50_add_wordsbook_active);

                } else {
                    img_add.setImageResource(R.drawable.library_icon_50_add_wordsbook_default);

                }
            }
        }, showToast);
    }


    /**
     * Offline users see a notice dialog until they first dismiss it, and the add flow below runs
     * whether or not the dialog appears.
     */
    private void onBtnAddWordClicked(final String word) {
        if (!Utils.isNetConnect(mContext) && SharedPreferencesHelper.getBoolean(mContext, "add_word_offline_first_hint", true)) {
            AppleStyleDialog.ButtonStyle buttonStyle = new AppleStyleDialog.ButtonStyle();
            buttonStyle.backgroundColor = ThemeUtil.getThemeColor(mContext, R.color.color_11);
            buttonStyle.textColor = ThemeUtil.getThemeColor(mContext, R.color.color_10);

            AppleStyleDialog dialog = new AppleStyleDialog.Builder(mContext)
                    .setPositiveButton("好的", buttonStyle, (dialog1, which) -> {
                        dialog1.dismiss();
                    })
                    .setFirstTitle("未检测到网络")
                    .setSecondTitle("离线模式下，添加生词本功能未来将会逐步下线，联网可以享受更完整功能")
                    .showHintIcon(true)
                    .setHintIconState(false)
                    .build();
            dialog.show();
            // The preference is cleared only on dismiss, so the hint keeps appearing on each
            // offline tap until it has been closed once.
            dialog.setOnDismissListener(dialog12 -> SharedPreferencesHelper.setBoolean(mContext, "add_word_offline_first_hint", false));
        }


        final DBManage manage = DBManage.getInstance(mContext);

        // The dialog is filled with the wordbooks that are not deleted.
        ArrayList<BookBean> data = DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList();
        AddWordDialog dialog = new AddWordDialog.Builder(mContext)
                .setData(data)
                .setIsChangeTop(true)
                .setOnChooseListener((which, bookTitle) -> {
                    // which is the chosen book id. After the insert, the icon is refreshed with a
                    // toast, and a hint is shown if the user is not logged in.
                    manage.insertNewWord(word, "", "", which, mIsRecite ? "learnwordsresult" : "queryresult");
                    KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bookTitle));

                    checkWordInWordbook(KApp.getApplication(), word, mIvAdd, true, mFragment);
                    Utils.showNoLoginNoSyncHint(mContext);
                })
                .getDialog();

        // With only one book there is nothing to choose, so the word is inserted into it directly
        // and the dialog is never shown.
        if (dialog.isSingle()) {
            BookBean bookBean = dialog.getSingleBean();
            manage.insertNewWord(word, "", "", bookBean.getBookId(), mIsRecite ? "learnwordsresult" : "queryresult");
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, bookBean.getBookName()));

            checkWordInWordbook(KApp.getApplication(), word, mIvAdd, true, mFragment);
            Utils.showNoLoginNoSyncHint(mContext);
        } else {
            dialog.show();
        }
    }

    /**
     * Only the icon changes here; the label text beside it is left as it was.
     */
    public void changeAddWordIconToSuccess() {
        mIvAdd.setImageResource(R.drawable.icon_translate_result_add_word_success_2018);

    }

}
