/*
 * Binds glossary history words into swipe-to-delete rows, each showing the first explanation entry
 * and a UK or US phonetic chosen by the stored VoiceFlag preference. When a word's stored meaning
 * is empty or not in the new format, the row shows a loading text. If the list is idle, a
 * SearchRunnable on the IO pool then looks the word up, writes the result to the database and the
 * bean, and posts the text to the main thread if the row still shows that word. Row taps and
 * add-to-book requests go to OnGlossaryItemClickedListener, while deletes run through
 * onWordSlideDeleted, which also reports an emptied list. The host feeds scroll state in through
 * updateScrollState, so rows bound mid-scroll skip the lookup.
 */
package com.velberia.glossary.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.databinding.ItemGlossaryHistoryListLayoutBinding;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.interfaces.OnGlossaryNoWordListener;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;

import java.util.ArrayList;
import com.velberia.searchengine.WordLine;

public class GlossaryHistoryAdapter extends BaseRecyclerAdapter<IGlossaryBrowser> {
    private final Handler mHandler;
    private final BookBean mBookBean;
    /**
     * Read by every row in onBind: when true, swipe is disabled and the binding's edit-mode flag
     * is set.
     */
    private boolean mIsEditMode;

    /**
     * A full refresh is needed because each row reads the flag only when it is bound.
     */
    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        notifyDataSetChanged();
    }

    public void updateScrollState(int scrollState) {
        mScrollState = scrollState;
    }

    /**
     * Last scroll state reported by the host; it starts at 0, which equals SCROLL_STATE_IDLE, so
     * lookups run until a non-idle state is reported.
     */
    private int mScrollState;

    public GlossaryHistoryAdapter(Context context, BookBean bookBean) {
        super(context);
        mBookBean = bookBean;
        // Main-looper handler that SearchRunnable uses to touch views after its lookup on the IO
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private OnGlossaryNoWordListener mOnGlossaryNoWordListener;

    public void setOnGlossaryNoWordListener(OnGlossaryNoWordListener onGlossaryNoWordListener) {
        mOnGlossaryNoWordListener = onGlossaryNoWordListener;
    }

    private OnGlossaryItemClickedListener itemClickedListener;

    public void setItemClickedListener(OnGlossaryItemClickedListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder<IGlossaryBrowser> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GlossaryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_glossary_history_list_layout, parent, false));
    }

    /**
     * Deletes the word for this adapter's book, removes it from the list and refreshes. When the
     * removal empties the list (one word left, size goes from 1 to 0), the no-word listener fires
     * before the toast.
     */
    private void onWordSlideDeleted(IGlossaryBrowser wordBean) {
        wordBean.deleteFromDatabase(mBookBean.getBookId());
        getDatas().remove(wordBean);
        notifyDataSetChanged();
        if (getDatas().size() == 0 && mOnGlossaryNoWordListener != null) {
            mOnGlossaryNoWordListener.onNoWord();
        }
        KToast.show(KApp.getApplication(), "已删除");
    }

    private class GlossaryViewHolder extends BaseRecyclerHolder<IGlossaryBrowser> {
        private final ItemGlossaryHistoryListLayoutBinding binding;

        public GlossaryViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ((ItemGlossaryHistoryListLayoutBinding) DataBindingUtil.bind(itemView));
        }

        @Override
        public void onBind(int position, IGlossaryBrowser wordBean) {
            // The click carries the current edit mode, so one listener handles taps in both modes.
            binding.itemGlossaryDetailLeft.setOnClickListener(v -> {
                if (itemClickedListener != null) {
                    itemClickedListener.onItemClicked(mIsEditMode, position, wordBean);
                }
            });
            SlideDeleteHorizontalScrollView scrollView = binding.rootGlossaryItem;
            // In edit mode the row cannot be slid open to reveal its delete button.
            if (mIsEditMode) {
                binding.rootGlossaryItem.setScrollEnable(false);
            } else {
                binding.rootGlossaryItem.setScrollEnable(true);
            }
            // After the delete, the slide is reset with fastToZero, because this view will be
            // recycled for another word.
            binding.del.setOnClickListener(v -> {
                onWordSlideDeleted(wordBean);
                scrollView.fastToZero();
            });
            binding.itemGlossaryDetailWordTv.setText(wordBean.getWord());
            // The symbol is cleared first so a recycled row never keeps the previous word's
            // phonetic while a lookup is pending.
            binding.itemGlossaryDetailWordSymbol.setText("");
            String mean = wordBean.getMean();
            // Both text views are tagged with the word. SearchRunnable compares these tags before
            // writing, so a result for a word whose row has been rebound to another word is not
            // shown.
            binding.itemGlossaryDetailExplainTv.setTag(wordBean.getWord());
            binding.itemGlossaryDetailWordSymbol.setTag(wordBean.getWord());
            // A lookup is needed when the meaning is empty or fails
            // Utils.checkWordMeanFormatIsNew; otherwise the stored meaning is parsed directly.
            if (TextUtils.isEmpty(mean) || !Utils.checkWordMeanFormatIsNew(mean)) {
                binding.itemGlossaryDetailExplainTv.setText(R.string.glossary_detail_explain_loading_text);
                // Lookups start only while the list is idle. A row bound during a scroll keeps the
                // loading text until it is bound again while idle.
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    PowerThreadPool.ioThread(new SearchRunnable(mBookBean.getBookId(), wordBean, binding.itemGlossaryDetailExplainTv, binding.itemGlossaryDetailWordSymbol));
                }
            } else {
                // Parses the stored meaning together with the stored symbol, then shows the first
                // entry's cixing followed directly by its shiyi, with no separator.
                ArrayList<BaseInfoBean> onlyBaseInfoBean  = Utils.getBaseInfoBeanListFromNewFormatMean(mean, wordBean.getSymbol());
                ShiyiBean shiyiBean = onlyBaseInfoBean.get(0).shiyiBeans.get(0);
                String content = shiyiBean.cixing + shiyiBean.shiyi;
                binding.itemGlossaryDetailExplainTv.setText(content);
                // VoiceFlag defaults to USA, so only an explicit UK value selects the UK phonetic.
                // An empty symbol leaves the text cleared earlier in place.
                if (Utils.getString(context, "VoiceFlag", "USA").equals("UK")) {
                    if (!TextUtils.isEmpty(onlyBaseInfoBean.get(0).ukSymbol)) {
                        binding.itemGlossaryDetailWordSymbol.setText(("英 /" + onlyBaseInfoBean.get(0).ukSymbol + "/"));
                        binding.itemGlossaryDetailWordSymbol.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(onlyBaseInfoBean.get(0).usSymbol)) {
                        binding.itemGlossaryDetailWordSymbol.setText(("美 /" + onlyBaseInfoBean.get(0).usSymbol + "/"));
                        binding.itemGlossaryDetailWordSymbol.setVisibility(View.VISIBLE);
                    }
                }

            }
            // A synchronous database check on every bind chooses between the check icon and the
            // add icon.
            boolean bookExisted = DBManage.getInstance(context.getApplicationContext()).checkWordIsInWordBooKProgress(wordBean.getWord());
            binding.addBook.setImageResource(bookExisted ? R.drawable.library_icon_30_check : R.drawable.library_icon_30_add);
            binding.addBook.setOnClickListener((v) -> {
                onBtnAddWordClicked(position, wordBean.getWord());
            });
            // executePendingBindings applies the edit-mode and checked flags now rather than on
            // the next frame, so a recycled row is correct at once.
            binding.setIsEditMode(mIsEditMode);
            binding.setIsChecked(wordBean.isChecked());
            binding.executePendingBindings();
        }

        /**
         * Adds the word straight to the auto-save book when one is named; otherwise it asks the
         * listener to show the book picker.
         */
        private void onBtnAddWordClicked(int position, String word) {
            String centerBookName = Utils.getString(context, "auto_save_book_name", "");
            if (TextUtils.isEmpty(centerBookName)) {
                showAddToBookDialog(position, word);
            } else {
                int bookID = DBManage.getInstance(context).getBookIdFromName(centerBookName);
                // Integer.MIN_VALUE from the name lookup is treated as no such book: the saved
                // name is reset to the wordactivity_mybook string and that book's id is fetched
                // instead.
                if (bookID == Integer.MIN_VALUE) {
                    String defaultName = KApp.getApplication().getString(R.string.wordactivity_mybook);
                    Utils.saveString(context, "auto_save_book_name", defaultName);
                    bookID = DBManage.getInstance(context).getBookIdFromName(defaultName);
                }

                boolean ret;
                // If the word is already in that book, the dialog is shown instead of inserting it
                // again.
                ret = !DBManage.getInstance(context).fetchNewWordExist(word, bookID);
                if (ret) {
                    DBManage.getInstance(context).insertNewWord(word, "", "", bookID, "queryresult");

                    String insertToBookSuccess = String.format(context.getResources().getString(R.string.add_new_word_sucess), Utils.getString(context, "auto_save_book_name", KApp.getApplication().getString(R.string.wordactivity_mybook)));
                    KToast.show(context.getApplicationContext(), insertToBookSuccess);
                    // Rebinding just this row makes onBind re-read the book state for its icon.
                    GlossaryHistoryAdapter.this.notifyItemChanged(position);
                } else {
                    showAddToBookDialog(position, word);
                }
            }
        }


        private void showAddToBookDialog(int position, String word) {
            if (itemClickedListener != null) {
                itemClickedListener.onAddToBookDialog(position, word);
            }
        }
    }

    /**
     * Runs on the IO pool: it looks the word up, stores the result, then updates the row's views
     * through mHandler.
     */
    private class SearchRunnable implements Runnable {

        private int mBookId;
        private IGlossaryBrowser mWordBean;
        private TextView mTextView;
        private TextView tvSymbol;

        public SearchRunnable(int id, IGlossaryBrowser wordBean, TextView tv, TextView tvSymbol) {
            mWordBean = wordBean;
            mBookId = id;
            mTextView = tv;
            this.tvSymbol = tvSymbol;
        }

        @Override
        public void run() {
            searchWord();
        }

        private void searchWord() {
            XiaobaiUtil xiaobaiUtil = new XiaobaiUtil(context);
            WordLine searchResult = KApp.getApplication().getKSearchEngine().getSimpleWordLine(mWordBean.getWord());
            ArrayList<BaseInfoBean> onlyBaseInfoBean = xiaobaiUtil.getOnlyBaseInfoBean(searchResult, mWordBean.getWord(), mBookId);
            ReciteSaveWordBean saveWordBean = Utils.getExplainAndInsert(onlyBaseInfoBean);
            // When the lookup yields no meaning, a fixed prompt text is stored and shown in its
            // place.
            if (saveWordBean.meaning.isEmpty()) {
                saveWordBean.meaning = "点击查看详细释义";
            }
            // The database and the in-memory bean are updated before the tag check, so a row that
            // has moved on still finds the new meaning in the bean on its next bind.
            mWordBean.updateDatabase(mBookId, saveWordBean);
            mWordBean.setMean(saveWordBean.meaning);
            mWordBean.setSymbol(saveWordBean.symbol);

            // Only update the views if they are still bound to this word
            if (mTextView.getTag() != null && mTextView.getTag().equals(mWordBean.getWord())) {
                // Views are only touched on the main thread.
                mHandler.post(() -> {
                    // With parsed entries, the first entry and phonetic are shown as on the bind
                    // path; with none, the fallback meaning text is shown.
                    if (onlyBaseInfoBean.size() > 0) {
                        ShiyiBean shiyiBean = onlyBaseInfoBean.get(0).shiyiBeans.get(0);
                        String content = shiyiBean.cixing + shiyiBean.shiyi;
                        mTextView.setText(content);
                        // The symbol view's tag is checked on its own; on a mismatch the work
                        // stops after the meaning is set.
                        if (tvSymbol.getTag() == null || !tvSymbol.getTag().equals(mWordBean.getWord())) {
                            return;
                        }
                        if (Utils.getString(context, "VoiceFlag", "USA").equals("UK")) {
                            if (!TextUtils.isEmpty(onlyBaseInfoBean.get(0).ukSymbol)) {
                                tvSymbol.setText(("英 /" + onlyBaseInfoBean.get(0).ukSymbol + "/"));
                            }
                        } else {
                            if (!TextUtils.isEmpty(onlyBaseInfoBean.get(0).usSymbol)) {
                                tvSymbol.setText(("美 /" + onlyBaseInfoBean.get(0).usSymbol + "/"));
                            }
                        }
                        tvSymbol.setVisibility(View.VISIBLE);
                    } else {
                        mTextView.setText(saveWordBean.meaning);
                    }
                });
            }

        }
    }

    /**
     * Callbacks for row taps and for picking a book, used when no auto-save book is named or the
     * word is already in it.
     */
    public interface OnGlossaryItemClickedListener {
        void onItemClicked(boolean isEditMode, int position, IGlossaryBrowser iGlossaryBrowser);

        void onAddToBookDialog(int position, String word);
    }
}
