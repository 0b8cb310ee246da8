/*
 * Bottom sheet that lists the user's wordbooks so they can be added to or removed from the
 * Ebbinghaus review word set. initView wires the confirm button and starts initGlossaryData. That
 * method reads the books on an IO thread and marks a book checked only if every one of its words
 * is already in the set. It records that state as defaultChecked and fills the list. Rows toggle
 * isCheck on the BookBean itself. On confirm, only books whose isCheck differs from defaultChecked
 * are applied, on an IO thread. Progress is reported through OnAddEbbCompleteListener.
 */
package com.velberia.glossary.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.bean.EbbinghausBean;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.ciba.ui.library.theme.widget.listitem.List2LA01;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.sqlite.DBManage;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddToEbbPopWindow extends BaseBottomFloatingLayer {

    private RecyclerView recyclerView;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private UIButton buttonConfirm;

    private class EbbHolder extends RecyclerView.ViewHolder {

        private List2LA01 component;

        private CheckBox checkBox;

        public EbbHolder(View itemView) {
            super(itemView);
            component = itemView.findViewById(R.id.ll_list2la01);
            checkBox = itemView.findViewById(R.id.iv_check);
        }

        /**
         * The shown state comes from the bean, so recycled rows show the right box. Books with no
         * new words cannot be toggled and only show a toast, so they never count as changed.
         */
        public void onBind(BookBean bookBean) {
            component.setTitleAndDes(bookBean.getBookName(), String.format("单词数 %d", bookBean.getBookNewwordCount()));
            checkBox.setChecked(bookBean.isCheck);
            itemView.setOnClickListener((v -> {
                if (bookBean.getBookNewwordCount() <= 0) {
                    KToast.show(itemView.getContext(), "生词本里没有单词");
                    return;
                }
                bookBean.isCheck = !bookBean.isCheck;
                checkBox.setChecked(bookBean.isCheck);
            }));
        }
    }

    /**
     * Holds the same list objects the rows mutate, which lets the confirm handler read the user's
     * choices straight from getList().
     */
    private class EbbAdapter extends RecyclerView.Adapter<EbbHolder> {

        private List<BookBean> list;

        public EbbAdapter(List<BookBean> list) {
            this.list = list;
        }

        public List<BookBean> getList() {
            return list;
        }

        @Override
        public EbbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EbbHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pop_glossary_add_to_ebb_list_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(EbbHolder holder, int position) {
            holder.onBind(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Called around the background write that confirm starts. onComplete or onError arrives on the
     * main thread.
     */
    public interface OnAddEbbCompleteListener {

        void onStart();

        void onComplete();

        void onError(Throwable err);
    }

    OnAddEbbCompleteListener completeListener;

    public void setCompleteListener(OnAddEbbCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        buttonConfirm = view.findViewById(R.id.btn_confirm_add_to_ebb);
        // The list only counts as changed when at least one book's isCheck differs from its
        // defaultChecked. With no difference it shows a toast and keeps the sheet open.
        buttonConfirm.setOnClickListener((v) -> {

            EbbAdapter adapter = (EbbAdapter) recyclerView.getAdapter();

            boolean changed = false;
            List<BookBean> list = adapter.getList();
            for (BookBean bookBean : list) {
                if (bookBean.defaultChecked != bookBean.isCheck) {
                    changed = true;
                }
            }

            if (!changed) {
                KToast.show(getContext(), "您还没有选择生词本哦");
                return;
            }

            String msg = "正在处理中,请稍候...";
            KToast.show(getContext(), msg);

            // The sheet closes before the database work starts. The work is not tied to the
            // sheet's disposables, so closing or destroying the sheet does not stop it.
            dismiss();

            // Database writes run on an IO thread. Completion and errors are observed on the main
            // thread, and any exception thrown in addToEbbInternal reaches onError.
            Completable.create((emit) -> {
                addToEbbInternal(adapter.getList());
                if (emit.isDisposed()) {
                    return;
                }
                emit.onComplete();
            })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe((d) -> {
                        if (completeListener != null) {
                            completeListener.onStart();
                        }
                    })
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            if (completeListener != null) {
                                completeListener.onComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (completeListener != null) {
                                completeListener.onError(e);
                            }
                        }
                    });
        });
        initGlossaryData();
    }

    /**
     * For each changed book, every word is added when it is now checked or deleted when it is now
     * unchecked. Each word's existence check means an add never duplicates a stored word and a
     * delete skips words that are absent.
     */
    private void addToEbbInternal(List<BookBean> list) {
        if (list == null) {
            return;
        }
        for (BookBean bookBean : list) {
            if (bookBean.defaultChecked != bookBean.isCheck) {
                List<String> justWordLst =
                        DBManage.getInstance(getContext()).getJustWordFromGlossary(bookBean.getBookId());
                for (String s : justWordLst) {
                    if (bookBean.isCheck) {
                        saveEbbinghausData(s);
                    } else {
                        deleteEbbinghausData(s);
                    }
                }
            }

        }
    }

    private void saveEbbinghausData(String word) {
        if (!DBManage.getInstance(getContext()).isInEbbinghaus(word)) {
            EbbinghausBean bean = new EbbinghausBean();
            bean.word = word;
            DBManage.getInstance(getContext()).saveEbbinghausWord(bean);
        }
    }

    private void deleteEbbinghausData(String word) {
        if (DBManage.getInstance(getContext()).isInEbbinghaus(word)) {
            DBManage.getInstance(getContext()).deleteWordFromEbbinghaus(word);
        }
    }

    /**
     * A book with a positive word count is checked when all its words are in the set. For example,
     * words a and b with only a stored gives unchecked. Books with a zero or negative count are
     * unchecked and their defaultChecked is not set here. The loop stops at the first missing
     * word.
     */
    private void initGlossaryData() {
        Observable.<List<BookBean>>create(emitter -> {
            ArrayList<BookBean> allWordBook = DBManage.getInstance(getContext()).fetchNoDeleteGlossary();
            for (BookBean wordBook : allWordBook) {
                if (wordBook.getBookNewwordCount() <= 0) {
                    wordBook.isCheck = false;
                    continue;
                }
                List<String> words = DBManage.getInstance(getContext()).getJustWordFromGlossary(wordBook.getBookId());
                boolean allIn = true;
                for (String word : words) {
                    if (!DBManage.getInstance(getContext()).isInEbbinghaus(word)) {
                        allIn = false;
                        break;
                    }
                }
                wordBook.isCheck = allIn;
                wordBook.defaultChecked = allIn;
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(allWordBook);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<BookBean> bookBeans) {

                        // An empty result disables confirm and sets no adapter, so the confirm
                        // handler never runs without one.
                        if (bookBeans == null || bookBeans.isEmpty()) {
                            buttonConfirm.setEnabled(false);
                            return;
                        }
                        buttonConfirm.setEnabled(true);

                        recyclerView.setAdapter(new EbbAdapter(bookBeans));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a list load that is still running; the confirm write is not in this container.
        compositeDisposable.dispose();
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater) {
        // Inflated without a parent; BaseBottomFloatingLayer is left to place it.
        return inflater.inflate(R.layout.pop_glossary_add_to_ebb_layout, null, false);
    }

    @Override
    protected String getTitle() {
        return "选择要添加的生词本";
    }
}
