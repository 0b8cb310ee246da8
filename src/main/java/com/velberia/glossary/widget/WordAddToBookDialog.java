/*
 * Bottom sheet that adds one or more words to the user's own word books, chosen by check boxes.
 * initGlossaryData loads the non-system books on an IO thread. For a single word it presets each
 * box from whether the word is already in that book, and for several words all boxes start
 * unchecked. The loaded list goes to an adapter that adds one extra row for creating a book and
 * choosing the default book. Row clicks flip flags on the shared BookBean objects; insertWord
 * reads those flags on a pool thread, writes the changes, then reports, closes and shows a toast
 * on the main thread.
 */
package com.velberia.glossary.widget;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer;
import com.velberia.ciba.ui.library.theme.widget.listitem.List2LA01;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WordAddToBookDialog extends BaseBottomFloatingLayer {

    private UIButton buttonConfirm;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set only by the five-argument constructor; otherwise it stays empty.
     */
    private String mExclusiveBookName = "";
    /**
     * Batch mode shows the batch notice and hides the set-default action. For a single word it
     * also refreshes the time of an entry that already exists instead of inserting it again.
     */
    private boolean isBatch = false;
    /**
     * Must hold at least one word: a size of one selects the add/remove path, anything larger the
     * add-only path.
     */
    private List<String> wordList;
    private boolean mIsRecite;
    private OnCompleteListener onCompleteListener;

    public WordAddToBookDialog(List<String> wordList, boolean isRecite, OnCompleteListener onCompleteListener) {
        this.wordList = wordList;
        this.mIsRecite = isRecite;
        this.onCompleteListener = onCompleteListener;
    }

    public WordAddToBookDialog(List<String> wordList, boolean mIsRecite,boolean isBatch,String exclusiveBookName,OnCompleteListener onCompleteListener) {
        this.wordList = wordList;
        this.mIsRecite = mIsRecite;
        this.isBatch=isBatch;
        this.onCompleteListener = onCompleteListener;
        this.mExclusiveBookName=exclusiveBookName;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        buttonConfirm = rootView.findViewById(R.id.btn_confirm_add_to_ebb);
        // Confirm reads myAdapter, which exists only once the book list has loaded.
        buttonConfirm.setOnClickListener(view -> insertWord());
        initGlossaryData();
        View view = rootView.findViewById(R.id.batch_message);
        if (isBatch){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the thread that builds the sheet; insertWord uses it to get back from the pool
     * thread.
     */
    private Handler handler = new Handler();

    private Dialog mLoadingDialog;

    private void insertWord() {
        // Created once and reused on later confirms; not cancellable, so a back press cannot close
        // it before the writes finish.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), null);
        }
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
        PowerThreadPool.ioThread(() -> {
            boolean isAdd = false;
            boolean isFailed = false;
            try {
                // only reported as changed when the whole update finished without error
                boolean changed = false;
                // Single word: only rows whose check state differs from the loaded state are
                // written. A book that held the word and was unchecked gets a delete, a book that
                // lacked it and was checked gets an insert, and untouched rows are skipped.
                if (wordList.size() == 1) {
                    String word = wordList.get(0);
                    for (BookBean bookBean : myAdapter.list) {
                        if (bookBean.isCheck!=bookBean.defaultChecked) {
                            if (bookBean.isCheck) {
                                if (isBatch&&DBManage.getInstance(getContext()).fetchNewWordExist(word, bookBean.getBookId())) {
                                    DBManage.getInstance(getContext()).updateWordTime(String.valueOf(bookBean.getBookId()), word);
                                } else {
                                    // The last argument tags the entry's source according to
                                    // mIsRecite.
                                    DBManage.getInstance(getContext()).insertNewWord(word, "", "", bookBean.getBookId(), mIsRecite ? "learnwordsresult" : "queryresult");
                                }
                            } else {
                                DBManage.getInstance(getContext()).deleteNewWordByWordFromAllBook(word, bookBean.getBookId());
                            }
                            changed = true;
                        }
                    }
                } else {
                    // Several words: nothing is removed. Each checked book gets a time refresh for
                    // an existing word or an insert for a missing one, so 3 words and 2 checked
                    // books make 6 writes.
                    for (String word : wordList) {
                        for (BookBean bookBean : myAdapter.list) {
                            if (bookBean.isCheck) {
                                if (DBManage.getInstance(getContext()).fetchNewWordExist(word, bookBean.getBookId())) {
                                    DBManage.getInstance(getContext()).updateWordTime(String.valueOf(bookBean.getBookId()), word);
                                } else {
                                    DBManage.getInstance(getContext()).insertNewWord(word, "", "", bookBean.getBookId(), mIsRecite ? "learnwordsresult" : "queryresult");
                                }
                                changed = true;
                            }
                        }
                    }
                }
                isAdd = changed;
            } catch (Exception e) {
                e.printStackTrace();
                isFailed = true;
            } finally {
                // Copied into final locals because the posted lambda cannot capture the reassigned
                // variables.
                boolean finalIsAdded = isAdd;
                boolean finalIsFailed = isFailed;
                // Runs on the main thread whether or not the writes failed, so the loading dialog
                // always closes; after an error the sheet stays open and no success toast shows.
                handler.post(() -> {
                    // The listener and the live event run even after a failure; isAdd is then
                    // still false, because it is assigned only after the last write.
                    if (onCompleteListener != null) {
                        onCompleteListener.onCompleteListener(finalIsAdded);
                    }
                    GlossaryUtils.sendLiveEvent(finalIsAdded, wordList);
                    mLoadingDialog.dismiss();
                    if (finalIsFailed) {
                        KToast.show(getContext(), "操作失败");
                        return;
                    }
                    dismiss();
                    KToast.show(getContext(), "操作成功");
                });
            }
        });
    }

    @Override
    protected View getLayoutView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.pop_glossary_add_to_ebb_layout, null, false);
    }

    private void initGlossaryData() {
        // On the IO thread, an empty wordList makes get(0) throw; the error reaches the empty
        // onError, so no adapter is set.
        Observable.create((ObservableOnSubscribe<List<BookBean>>) emitter -> {
            ArrayList<BookBean> list = new ArrayList<>();
            List<BookBean> tempList = DBManage.getInstance(getContext()).fetchNoDeleteGlossaryNoLimit();
            for (BookBean temp : tempList) {
                // System books are left out, so only user-created books can be picked.
                if (!temp.isSystem())
                    list.add(temp);
            }
            // With several words every book starts unchecked, so confirm writes only to books the
            // user ticks.
            if (wordList.size() > 1){
                for (BookBean bookBean : list) {
                    bookBean.isCheck = false;
                    bookBean.defaultChecked=false;
                }
            }else {
                String word = wordList.get(0);
                for (BookBean bookBean : list) {
                    bookBean.isCheck = DBManage.getInstance(getContext()).fetchNewWordExist(word, bookBean.getBookId());
                    // defaultChecked keeps the loaded state so insertWord can tell which rows the
                    // user changed.
                    bookBean.defaultChecked=bookBean.isCheck;
                }
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<BookBean> bookBeans) {
                        // With no user books the confirm button stays disabled, but the adapter is
                        // still set so the action row shows.
                        if (bookBeans == null || bookBeans.isEmpty()) {
                            buttonConfirm.setEnabled(false);
                        } else {
                            buttonConfirm.setEnabled(true);
                        }
                        // Each load replaces the adapter with fresh beans, which discards any
                        // check changes not yet confirmed.
                        myAdapter = new MyAdapter(bookBeans);
                        recyclerView.setAdapter(myAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * One row per book followed by a single action row; 3 books give 4 items, with positions 0 to
     * 2 of type 0 and position 3 of type 1.
     */
    private class MyAdapter extends RecyclerView.Adapter<BaseHolder> {

        private List<BookBean> list;

        public MyAdapter(List<BookBean> list) {
            this.list = list;
        }

        public List<BookBean> getList() {
            return list;
        }

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            if (i != 1)
                return new MyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pop_glossary_add_to_ebb_list_item_layout, viewGroup, false));
            else
                return new OperaHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pop_glossary_add_to_newword_opera_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder baseHolder, int i) {
            // The action row is bound with null, which OperaHolder does not read.
            if (i < list.size())
                baseHolder.onBind(list.get(i));
            else
                baseHolder.onBind(null);
        }

        @Override
        public int getItemCount() {
            return list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < list.size())
                return 0;
            else
                return 1;
        }
    }

    private abstract class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void onBind(BookBean bookBean);
    }

    private class MyHolder extends BaseHolder {

        private List2LA01 component;
        private CheckBox checkBox;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            component = itemView.findViewById(R.id.ll_list2la01);
            checkBox = itemView.findViewById(R.id.iv_check);
        }

        @Override
        public void onBind(BookBean bookBean) {
            component.setTitleAndDes(bookBean.getBookName(), String.format("单词数 %d", bookBean.getBookNewwordCount()));
            checkBox.setChecked(bookBean.isCheck);
            // The mark goes to the book named by the saved default. If nothing is saved and there
            // is only one book, a fixed fallback name is compared instead; when no name matches,
            // no row is marked.
            String temp = Utils.getString(getContext(),"auto_save_book_name","");
            String mSelectBookName = myAdapter.list.size()==1&&TextUtils.isEmpty(temp) ? "我的生词本":
                        temp;
            if (bookBean.getBookName().equals(mSelectBookName)){
                component.setMarkText("默认");
            }else {
                component.setMarkText("");
            }

            // Only flips the flag on the shared bean that insertWord reads; nothing is written
            // until confirm.
            itemView.setOnClickListener(view -> {
                bookBean.isCheck = !bookBean.isCheck;
                checkBox.setChecked(bookBean.isCheck);
            });

        }
    }

    private class OperaHolder extends BaseHolder {

        private View viewCreateNewWordBook, viewSetDefault;

        public OperaHolder(@NonNull View itemView) {
            super(itemView);
            viewCreateNewWordBook = itemView.findViewById(R.id.create_new_book);
            viewSetDefault = itemView.findViewById(R.id.set_default);
        }

        @Override
        public void onBind(BookBean bookBean) {
            // A confirmed name goes to onCreateWordBook, which writes the book and reloads the
            // list.
            viewCreateNewWordBook.setOnClickListener(view -> {
                AddWordbookDialog dialog = new AddWordbookDialog();
                dialog.setInputConfirmCallback(name -> onCreateWordBook(name));
                dialog.show(getChildFragmentManager(), "addWordBook");
            });
            if(isBatch){
                viewSetDefault.setVisibility(View.GONE);
            }else {
                viewSetDefault.setVisibility(View.VISIBLE);
            }
            viewSetDefault.setOnClickListener(view -> new AddWordDialog.Builder(getContext())
                    .setTitle("选择默认生词本")
                    .isSetDefault(true)
                    .setData(DBManage.getInstance(getContext()).fetchNoDeleteAndNoSystemGlossary())
                    .setIsChangeTop(false)
                    .setOnChooseListener((position, bookName) -> {
                        // Saves the chosen name that MyHolder compares against, rebinds the rows
                        // to move the mark, then scrolls to the first row with that name, if there
                        // is one.
                        Utils.saveString(getContext(),"auto_save_book_name",bookName);
                        myAdapter.notifyDataSetChanged();
                        for (int i = 0; i < myAdapter.list.size(); i++) {
                            if (myAdapter.list.get(i).getBookName().equals(bookName)){
                                recyclerView.smoothScrollToPosition(i);
                                break;
                            }
                        }
                    })
                    .show());
        }
    }

    private void onCreateWordBook(String wordbookName) {
        DBManage dbManage = DBManage.getInstance(getContext());
        // A deleted book with the same name is restored rather than inserted a second time.
        if (dbManage.isHaveDeleteNewwordBookByName(wordbookName)) {
            dbManage.updateBookStatusByName(wordbookName);
        } else {
            // The color slot cycles through 0 to 2 from the book count, e.g. 4 books give (4 + 1)
            // % 3 = 2.
            DBManage.getInstance(getContext()).insertNewwordBookWithColorPosition(wordbookName, (dbManage.getWordBookCount() + 1) % 3);
        }
        int bookId = Integer.MIN_VALUE;
        // Reads the new book's id up to 11 times, stopping at the first value other than
        // Integer.MIN_VALUE.
        for (int i = 0; i <= 10 && bookId == Integer.MIN_VALUE; i++) {
            bookId = dbManage.getBookIdFromName(wordbookName);
        }
        dbManage.saveGlossaryTopState(bookId);
        ControlSoftInput.hideSoftInput(getActivity());
        //保存默认生词本
        Utils.saveString(getContext(), "DEFAULT_NEWWORD_BOOK_NAME", wordbookName);
        int bookIdFromName = dbManage.getBookIdFromName(wordbookName);
        Utils.saveString(getContext(), "DEFAULT_NEWWORD_BOOK_ID", "" + bookIdFromName);
        // The reload rebuilds the rows from the database, so the new book appears and check boxes
        // return to the stored state.
        initGlossaryData();
    }

    /**
     * isAdded is true only when at least one book changed and no write threw.
     */
    public interface OnCompleteListener {
        void onCompleteListener(boolean isAdded);
    }

    @Override
    protected String getTitle() {
        return "选择要添加的生词本";
    }
}
