/*
 * Binds translation history entries into swipe-to-delete rows that show the word and its meaning
 * without the symbol. Tapping a row opens WordDetailActivity for that word. The delete button
 * removes the entry from the book's database and from the list, and reports when the list becomes
 * empty. Every item must be a NewwordBean, because onBind casts it.
 */
package com.velberia.glossary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordDetailActivity;
import com.velberia.bean.BookBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.databinding.ItemTranslateHistoryListLayoutBinding;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.interfaces.OnGlossaryNoWordListener;

public class TranslateHistoryAdapter extends BaseRecyclerAdapter<IGlossaryBrowser> {

    private final BookBean mBookBean;
    private OnGlossaryNoWordListener mOnGlossaryNoWordListener;

    public void setOnGlossaryNoWordListener(OnGlossaryNoWordListener onGlossaryNoWordListener) {
        mOnGlossaryNoWordListener = onGlossaryNoWordListener;
    }

    public TranslateHistoryAdapter(Context context, BookBean bookBean) {
        super(context);
        mBookBean = bookBean;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder<IGlossaryBrowser> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TranslateHistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_translate_history_list_layout, parent, false));
    }

    private class TranslateHistoryHolder extends BaseRecyclerHolder<IGlossaryBrowser> {
        private ItemTranslateHistoryListLayoutBinding binding;

        public TranslateHistoryHolder(@NonNull View itemView) {
            super(itemView);
            binding = (ItemTranslateHistoryListLayoutBinding) DataBindingUtil.bind(itemView);
        }

        @Override
        public void onBind(int position, IGlossaryBrowser wordBean) {
            SlideDeleteHorizontalScrollView scrollView = binding.rootGlossaryItem;
            // The cast throws ClassCastException for any other IGlossaryBrowser implementation.
            NewwordBean newwordBean = (NewwordBean) wordBean;

            binding.listBar.setTitleAndDes(newwordBean.getWord(), newwordBean.getMeaningNosSymbol());
            binding.del.setOnClickListener(v -> {
                onWordSlideDeleted(wordBean);
                scrollView.fastToZero();
            });

            // Only the word text is passed, under the "word" extra.
            binding.listBar.setOnClickListener(v->{
                Intent intent = new Intent(context, WordDetailActivity.class);
                intent.putExtra("word", wordBean.getWord());
                context.startActivity(intent);
            });

        }

        /**
         * Follows the same order as the glossary adapter's delete: the database row for this book,
         * then the list entry, a full refresh, the empty-list callback when the last word goes,
         * and finally the toast.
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
    }
}
