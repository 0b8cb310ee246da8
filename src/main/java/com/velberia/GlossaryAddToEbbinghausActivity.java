/*
 * Lets the user pick whole glossaries whose words are added to or removed from the Ebbinghaus
 * review list. onCreate shows a non-cancelable loading dialog and calls initData, which starts
 * initGlossaryData on a worker thread. That thread marks a book checked only when all its words
 * are already in the review list, then posts INIT_COMPLETE. handleMessage runs on the thread that
 * created mHandler and builds the list through initAllViews. The add button compares each book's
 * isCheck with defaultChecked, writes only the differing books in one transaction on another
 * worker thread, then posts SAVE_COMPLETE.
 */
package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.bean.BookBean;
import com.velberia.bean.EbbinghausBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityGlossaryAddToEbbinghausBinding;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GlossaryAddToEbbinghausActivity extends BaseActivity implements Handler.Callback {

    public static final String TAG = "GlossaryAddToEbbinghaus";
    public Context mContext;
    private DBManage mDBManage;

    /**
     * Created in onCreate with this activity as the callback, so messages posted from the worker
     * threads are handled on the thread that ran onCreate.
     */
    private Handler mHandler;
    /**
     * Message codes dispatched by handleMessage; the values only need to be distinct from each
     * other.
     */
    public static final int INIT_COMPLETE = 0;
    public static final int SAVE_COMPLETE = 1;
    public static final int SAVE_COMPLETE_NO_CHANGE = 2;

    private ActivityGlossaryAddToEbbinghausBinding mBinding;

    /**
     * Decides whether a successful save opens the review-list detail screen before this activity
     * finishes.
     */
    private boolean mIsOpenWordList = true;

    /**
     * Shared by both worker threads, the adapter and the click handlers. Each BookBean carries
     * isCheck, the current toggle, and defaultChecked, the state at load time; the save step
     * compares the two.
     */
    private ArrayList<BookBean> mBookBeanArrayList = new ArrayList<>();

    private GlossaryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Not cancelable, so the user cannot dismiss it while a worker thread is still reading or
        // writing the database.
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, "");
        mLoadingDialog.setCancelable(false);
        mDBManage = DBManage.getInstance(mContext);
        mHandler = new Handler(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_glossary_add_to_ebbinghaus);
        // The extra defaults to false when it is absent, so the field's initial true only lasts
        // until this line.
        mIsOpenWordList = getIntent().getBooleanExtra("isOpen", false);
        setTitleV11("全部生词本");
        // Must run after mHandler exists, because the worker thread it starts posts INIT_COMPLETE
        // back to mHandler.
        initData();
        Utils.addIntegerTimesAsync(mContext, "newword_ebbinghaus_add_show", 1);
    }

    private void initData() {
        mLoadingDialog.show();
        initGlossaryData();
    }

    /**
     * Called only from INIT_COMPLETE, after the list has been filled, so the adapter is never
     * attached to a half-loaded list.
     */
    private void initAllViews() {
        GlossaryAdapter adapter = new GlossaryAdapter();
        mAdapter = adapter;
        ListView mListView = (ListView) findViewById(R.id.glossary_list);
        mListView.setAdapter(adapter);


        findViewById(R.id.add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single book whose toggle differs from its loaded state counts as a change.
                // With no books, or none toggled, the save is skipped and a hint is shown instead.
                boolean isChange = false;
                for (BookBean bookBean : mBookBeanArrayList) {
                    if (!(bookBean.defaultChecked == bookBean.isCheck)) {
                        isChange = true;
                    }
                }
                if (!isChange) {
                    mHandler.sendEmptyMessage(SAVE_COMPLETE_NO_CHANGE);
                    return;
                }

                mLoadingDialog.show();
                KToast.show(mContext, "正在处理中,请稍候...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Wrapping every insert and delete in one transaction lets the per-word
                        // writes for all changed books commit together rather than one by one.
                        DBManageHelper.getInstance(getApplicationContext()).beginTransaction();

                        for (BookBean book : mBookBeanArrayList) {
                            // Unchanged books are skipped. For a changed book, each word is added
                            // if the book is now checked, or removed if it is now unchecked.
                            if (book.defaultChecked != book.isCheck) {
                                List<String> forms = mDBManage.getJustWordFromGlossary(book.getBookId());
                                for (String word : forms) {
                                    if (book.isCheck) {
                                        saveEbbinghausData(word);
                                    } else {
                                        deleteEbbinghausData(word);
                                    }
                                }
                            }
                        }
                        DBManageHelper.getInstance(getApplicationContext()).setTransactionSuccessful();
                        DBManageHelper.getInstance(getApplicationContext()).endTransaction();

                        // Posted only after endTransaction, so the count read in SAVE_COMPLETE
                        // already sees the committed rows.
                        mHandler.sendEmptyMessage(SAVE_COMPLETE);
                    }
                }).start();

            }
        });

    }

    /**
     * Membership is checked first, so a word found in several glossaries is stored only once;
     * deleteEbbinghausData below likewise deletes only words that are present.
     */
    private void saveEbbinghausData(String word) {
        boolean isInEbbinghaus = mDBManage.isInEbbinghaus(word);
        if (!isInEbbinghaus) {
            EbbinghausBean bean = new EbbinghausBean();
            bean.word = word;
            mDBManage.saveEbbinghausWord(bean);
        }
    }

    private void deleteEbbinghausData(String word) {
        boolean isInEbbinghaus = mDBManage.isInEbbinghaus(word);
        if (isInEbbinghaus) {
            mDBManage.deleteWordFromEbbinghaus(word);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case INIT_COMPLETE:
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                initAllViews();
                break;
            case SAVE_COMPLETE:
                // When opened with isOpen true, a synthetic BookBean carrying the total
                // review-list count is passed to the detail screen. The activity finishes in both
                // cases.
                if (mIsOpenWordList) {
                    BookBean item = new BookBean();
                    item.setBookId(-110);
                    item.setBookName("返回");
                    item.setBookNewwordCount(mDBManage.getEbbinghausAllCount());
                    Intent intent = new Intent(mContext, GlossaryEbbinghausDetailActivity.class);
                    intent.putExtra("bookbean", item);
                    startActivity(intent);
                }
                finish();
                break;
            case SAVE_COMPLETE_NO_CHANGE:
                KToast.show(mContext,"您还没有选择生词本哦");
                break;
        }
        return false;
    }

    class GlossaryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBookBeanArrayList.size();
        }

        @Override
        public BookBean getItem(int position) {
            return mBookBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_glossary_add_to_ebbinghaus, parent, false);
            }
            BookBean bean = getItem(position);
            final BookBean bookBean = bean;
            TextView bookNameTV = (TextView) view.findViewById(R.id.wi_name);
            bookNameTV.setText(Html.fromHtml(bookBean.getBookName()));
            // The user's own book is forced to colour slot 4.
            if (bean.getBookName().equals(mContext.getString(R.string.wordactivity_mybook))) {
                bean.setColorPosition(4);
            }
            ImageView iconIV = (ImageView) view.findViewById(R.id.wi_icon);
            // Derives a slot in the range 0 to 2 from the row position: position 0 gives 1, and
            // position 2 gives 0. The slot is stored only for a book whose colour is still -1.
            final int backgroundPosition = (position + 1) % 3;
            if (bean.getColorPosition() == -1) {
                mDBManage.updateBookColorById(bean.getBookId(), backgroundPosition);
            } else {
                bean.getColorPosition();
            }
            int resId;
            // The icon is chosen by comparing the book name with localized names. System
            // recommended books match their name plus the create_glossary_system suffix, and any
            // other name gets the generic icon.
            if (bean.getBookName().equals(mContext.getString(R.string.wordactivity_mybook))) {
                resId = R.drawable.icon_glossary_my;
            } else if (bean.getBookName().equals(mContext.getString(R.string.local_history_wordbook))){
                resId = R.drawable.icon_glossary_history;
            } else if (getItem(position).getBookName().equals(mContext.getString(R.string.default_recommend_glossary_cet4) + mContext.getString(R.string.create_glossary_system))) {
                resId = R.drawable.icon_glossary_cet4;
            } else if (getItem(position).getBookName().equals(mContext.getString(R.string.default_recommend_glossary_cet6) + mContext.getString(R.string.create_glossary_system))) {
                resId = R.drawable.icon_glossary_cet6;
            } else if (getItem(position).getBookName().equals(mContext.getString(R.string.default_recommend_glossary_kaoyan) + mContext.getString(R.string.create_glossary_system))) {
                resId = R.drawable.icon_glossary_ky;
            } else if (getItem(position).getBookName().equals(mContext.getString(R.string.default_recommend_glossary_ielts_1) + mContext.getString(R.string.create_glossary_system))
                    || getItem(position).getBookName().equals(mContext.getString(R.string.default_recommend_glossary_ielts_2) + mContext.getString(R.string.create_glossary_system))) {
                resId = R.drawable.icon_glossary_ielts;
            } else {
                resId = R.drawable.icon_glossary_other;
            }
            iconIV.setImageResource(resId);
            ImageView iconCheck = view.findViewById(R.id.ic_check);
            if (bookBean.isCheck) {
                iconCheck.setImageResource(R.drawable.icon_glossary_checked);
            } else {
                iconCheck.setImageResource(R.drawable.icon_glossary_uncheck);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Books without words cannot be toggled, so an empty book stays unchecked and
                    // never enters the save loop as changed.
                    if (bookBean.getBookNewwordCount() > 0) {
                        bookBean.isCheck = !bookBean.isCheck;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        KToast.show(mContext, "生词本里没有单词");
                    }
                }
            });

            return view;
        }
    }

    private void initGlossaryData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared before refilling, so a repeated call does not duplicate entries.
                mBookBeanArrayList.clear();
                DBManageHelper.getInstance(getApplicationContext()).beginTransaction();
                ArrayList<BookBean> bookArray = mDBManage.fetchNoDeleteGlossary();
                for (BookBean bean : bookArray) {
                    // An empty book is marked unchecked and skipped without querying its words;
                    // its defaultChecked keeps whatever value the bean already holds.
                    if (bean.getBookNewwordCount() <= 0) {
                        bean.isCheck = false;
                        continue;
                    }
                    List<String> forms = mDBManage.getJustWordFromGlossary(bean.getBookId());
                    // The scan stops at the first word missing from the review list. A book whose
                    // word query returns nothing stays checked, because isAllInside starts as
                    // true.
                    boolean isAllInside = true;
                    for (String word : forms) {
                        if (!mDBManage.isInEbbinghaus(word)) {
                            isAllInside = false;
                            break;
                        }
                    }
                    bean.isCheck = isAllInside;
                    bean.defaultChecked = isAllInside;
                }
                DBManageHelper.getInstance(getApplicationContext()).setTransactionSuccessful();
                DBManageHelper.getInstance(getApplicationContext()).endTransaction();

                // The books are added only after every flag is set; INIT_COMPLETE then triggers
                // the view setup.
                mBookBeanArrayList.addAll(bookArray);
                mHandler.sendEmptyMessage(INIT_COMPLETE);
            }
        }).start();

    }
}
