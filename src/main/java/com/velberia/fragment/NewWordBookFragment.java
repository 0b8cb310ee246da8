/*
 * Shows the user's word books and runs their cloud sync. The screen has two header cards (local
 * history and the "my book" book), an add-book row, and a list of the other books read from
 * DBManage. Taps open NewWordBookDetail and long presses open a dialog to set a book as default,
 * clear it or delete it. The title-bar button calls syswords, which starts syncThread on a worker
 * thread. The worker checks the session, uploads local changes in batches through sendData, then
 * downloads pages through getSyncData and applies them with syncNewWordForNew inside one DB
 * transaction. isSync, clickTime, conn, db and list are shared between the UI thread and the
 * worker, and all view work goes back through mHandler.
 */
package com.velberia.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.NewWordBookDetail;
import com.velberia.R;
import com.velberia.adapter.WordBookAdapter;
import com.velberia.bean.BookBean;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.SyncBookBean;
import com.velberia.comui.KToast;
import com.velberia.comui.MyDailog;
import com.velberia.interfaces.IDestoryable;
import com.velberia.interfaces.IFragmentCallback;
import com.velberia.sqlite.DBManage;
import com.velberia.util.BASE64;
import com.velberia.util.Const;
import com.velberia.util.ControlSoftInput;
import com.velberia.util.ThemeUtil;
import com.velberia.util.TriangleBitmapFactory;
import com.velberia.util.Utils;
import com.velberia.util.XMLFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

/**
 * Implements IDestoryable so that, once registered with KApp in showOption or showCreateNew,
 * destroySomething can dismiss any dialog that is still open.
 */
public class NewWordBookFragment extends BaseFragment implements OnClickListener, Handler.Callback, OnLongClickListener, IDestoryable {
    /**
     * The options dialog most recently opened by showOption; its buttons and destroySomething
     * dismiss it through this field.
     */
    private AlertDialog bookOptionDialog;
    /**
     * Assigned by showConfirm; showCreateNew keeps its dialog in a local variable of the same name
     * instead.
     */
    private Dialog bookNewDialog;
    /**
     * Shared DBManage singleton used by UI-thread code; the sync worker also reassigns it and runs
     * its download transaction on it.
     */
    private DBManage db;
    /**
     * Books other than "my book", in cursor order, backing adapter; a ListView position minus the
     * two headers indexes into it.
     */
    private ArrayList<BookBean> list;
    private View newbookAddHeader;
    private View newbookHeader;
    private WordBookAdapter adapter;
    /**
     * Root view kept across onCreateView calls so the same hierarchy, headers included, is reused
     * when the view is recreated.
     */
    private View v;
    /**
     * Time of the last accepted sync start in milliseconds, used for the one-second repeat guard
     * in syswords.
     */
    private long clickTime = 0;
    // 当前有request被执行，false表示当前无request，true表示当前已经有request正在执行
    private boolean isSync = false;    // 标志正在同步
    /**
     * Created and dismissed only inside Runnables posted to mHandler, so the worker thread never
     * touches it directly.
     */
    public ProgressDialog loaddialog;

    /**
     * Bound to the thread that creates the fragment, with this as its callback; the worker posts
     * Runnables here for every toast and view update.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Holds whichever HttpURLConnection the sync opened last; the check, upload and download
     * requests all overwrite it.
     */
    private HttpURLConnection conn;

    /**
     * Built once by createSyncThread; each accepted syswords call runs it on a new Thread.
     */
    private Runnable syncThread;

    /**
     * Gates both the success refresh and the failure toast that syncThread posts.
     */
    private boolean isSyncSuccess = true;// 同步是否成功

    private int orderFlag = 0;
    /**
     * Words of "my book" ordered by date, filled by loadMyBookBean and after a sync; a tap on the
     * my-book card does nothing while it is null or empty.
     */
    private ArrayList<NewwordBean> mMyBookWordList;// 生词列表
    private View mHistoryBook;
    private View mMyBook;
    private TextView mHistoryNumber;
    private TextView mMyNumber;
    /**
     * Bean built by loadHistoryBookBean rather than read from the book table; passed to the detail
     * screen and the options dialog.
     */
    private BookBean mHistoryBookBean;
    private int mHistoryCount;// 历史生词数量
    /**
     * The "my book" record, kept out of list; set by initBookInfo or, when still null, by
     * changeMyBookDefaultStatus.
     */
    private BookBean myBookBean;
    private boolean isClick = false;

    // 标题栏相关
    private View mTittleBar;
    private Button mTittleRightButton;
    private TextView mMyMarkWordTextView;// 我的生词本标签记录字
    private TextView mHistoryMarkWordTextView;// 本地历史标签记录字
    private View mHistoryNameLayout;
    private View mHistoryClearLayout;
    private TextView tvDefault;
    private ImageView ivDefaultBg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root may still sit in the previous container; removing it lets it be returned
        // again, and the cast assumes that container is a FrameLayout.
        if (v != null && v.getParent() != null) {
            FrameLayout parent = (FrameLayout) v.getParent();
            parent.removeAllViews();
        }

        // The layout is inflated and padded only the first time; later calls reuse v.
        if (v == null) {
            v = LayoutInflater.from(getActivity()).inflate(R.layout.new_word_book_fragment, container, false);
            Utils.changeViewPadding(v);
        }
        db = DBManage.getInstance(getActivity());
        ListView lv = (ListView) v.findViewById(R.id.list);
        // Both header views are cached in fields, so their listeners and child views survive view
        // recreation.
        if (newbookHeader == null) {
            newbookHeader = LayoutInflater.from(getActivity()).inflate(R.layout.wordbook_header, null);
        }
        if (newbookAddHeader == null) {
            newbookAddHeader = LayoutInflater.from(getActivity()).inflate(R.layout.wordbook_addbook_header, null);
            newbookAddHeader.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showCreateNew();
                }
            });
            // A long press on the add row copies the app database file "powerword.db" into
            // Const.SDCard; any error is only printed, and true is returned either way so no click
            // follows.
            newbookAddHeader.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    try {
                        File srcFile = getActivity().getDatabasePath("powerword.db");
                        File destFile = new File(Const.SDCard + File.separator + "powerword.db");
                        // The target file is created first if missing; FileOutputStream then
                        // overwrites its contents.
                        if (!destFile.exists()) {
                            destFile.createNewFile();
                        }

                        FileInputStream fis = new FileInputStream(srcFile);
                        FileOutputStream fos = new FileOutputStream(destFile);

                        // Copies in 8000-byte chunks; read returns -1 at end of file, which ends
                        // the loop.
                        byte[] buf = new byte[8 * 1000];
                        int i = 0;
                        while ((i = fis.read(buf)) > 0) {
                            fos.write(buf, 0, i);
                        }
                        fos.close();
                        fis.close();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
                }
            });
        }
        // Headers are added only when the ListView has none, so recreating the view does not stack
        // duplicates; the two of them take positions 0 and 1.
        if (lv.getHeaderViewsCount() == 0) {
            lv.addHeaderView(newbookHeader, null, false);
            lv.addHeaderView(newbookAddHeader, null, false);
        }
        db = DBManage.getInstance(getActivity());
        // A new list and adapter are made on every call; initBookInfo then fills this list and
        // notifies this adapter.
        list = new ArrayList<BookBean>();
        adapter = new WordBookAdapter(getActivity(), list);
        initBookInfo();
        // 初始化头部View及其子View
        this.init(v, newbookHeader);
        lv.setAdapter(adapter);
        lv.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                position = position - 2;// 由于添加了两个addHeader，所以position - 2
                // The range check drops taps on the two headers (negative after the shift) and any
                // position past the data.
                if (position >= 0 && position < list.size()) {
                    showOption(list.get(position));
                }
                return true;
            }
        });
        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                position = position - 2;// 由于添加了两个addHeader，所以position - 2
                if (position >= 0 && position < list.size()) {
                    final BookBean bean = list.get(position);
                    // Books with no words do not open.
                    if (bean.getBookNewwordCount() == 0) {
                        return;
                    }
                    // Increments a stored counter under the key "historynote".
                    Utils.addIntegerTimes(getActivity(), "historynote", 1);
                    Intent intent = new Intent(getActivity(), NewWordBookDetail.class);
                    intent.putExtra("isHistory", false);
                    intent.putExtra("bookbean", bean);
                    // v here resolves to the fragment's root view field, because the listener's
                    // own parameter is named view.
                    v.setEnabled(false);// 屏蔽掉两次点击事件
                    startActivity(intent);
                }
            }
        });

        this.setListener();
        // 头部初始化
        this.initMenuButton(getString(R.string.newword_book), v);
        // The sync Runnable is rebuilt with each view so it runs against the current fragment
        // state.
        this.createSyncThread();
        return v;
    }


    /**
     * Reloads books from fetchNoDeleteNewwordBook, using column 0 as id, 1 as name and 4 as color
     * position. Each book's word count comes from a separate getWordAllCount query. Returns early
     * when the fragment is not attached, because getString needs resources.
     */
    private void initBookInfo() {
        if (!isAdded()) {
            return;
        }
        if (list == null) {
            list = new ArrayList<BookBean>();
        }
        // Cleared in place so the adapter, which holds this same list, sees the new contents on
        // notify.
        list.clear();

        Cursor c = db.fetchNoDeleteNewwordBook();

        while (c.moveToNext()) {
            // "My book" is recognised by matching the localised string resource, so it goes to
            // myBookBean and never into list.
            if (c.getString(1).equals(getString(R.string.wordactivity_mybook))) {
                myBookBean = new BookBean();
                myBookBean.setBookName(c.getString(1));
                myBookBean.setBookId(c.getInt(0));

                myBookBean.setBookNewwordCount(db.getWordAllCount(myBookBean.getBookId()));
                myBookBean.setColorPosition(c.getInt(4));
            } else {
                BookBean bean = new BookBean();
                bean.setBookName(c.getString(1));
                bean.setBookId(c.getInt(0));
                bean.setBookNewwordCount(db.getWordAllCount(bean.getBookId()));
                bean.setColorPosition(c.getInt(4));
                list.add(bean);
            }
        }
        // The cursor is closed before notify; the beans already hold copies of every value the
        // adapter needs.
        c.close();

        adapter.notifyDataSetChanged();

    }

    /**
     * Finds the header and title-bar views, turns on the cloud-sync title button, sizes the two
     * label texts and then sets the default-book badge.
     */
    private void init(View view, View header) {
        mHistoryBook = header.findViewById(R.id.word_book_history_layout);
        // Measures the history card with unspecified size specs so it has a measured size before
        // its first layout pass.
        mHistoryBook.measure(0, 0);
        mMyBook = header.findViewById(R.id.word_book_my_book_layout);
        mHistoryNumber = (TextView) header.findViewById(R.id.word_book_history_number);
        mMyNumber = (TextView) header.findViewById(R.id.word_book_my_number);
        // 标题栏相关
        mTittleBar = view.findViewById(R.id.word_book_title_bar);
        mTittleRightButton = (Button) view.findViewById(R.id.common_title_bar_right_button);
        mTittleRightButton.setText(getString(R.string.word_book_cloud_sync));
        mTittleRightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.word_book_sync_selector, 0, 0, 0);
        mTittleRightButton.setVisibility(View.VISIBLE);

        mMyMarkWordTextView = (TextView) header.findViewById(R.id.word_book_my_mark_word);
        mHistoryMarkWordTextView = (TextView) header.findViewById(R.id.word_book_history_mark_word);

        // 适配字体大小，逐步缩小直到文字放得下
        for (int textSizeSp = getResources().getInteger(R.integer.word_book_main_text_max_size); textSizeSp >= getResources().getInteger(R.integer.word_book_main_text_small_size); textSizeSp -= 5) {
            mHistoryMarkWordTextView.setTextSize(textSizeSp);
            mMyMarkWordTextView.setTextSize(textSizeSp);
            if (measureTextSize(mHistoryBook, mHistoryMarkWordTextView, getString(R.string.history))) {
                break;
            }
        }
        // Texts are set after sizing; the measurement uses the label's paint with the string
        // passed in, not the label's current text.
        mHistoryMarkWordTextView.setText(getString(R.string.history));
        mMyMarkWordTextView.setText(getString(R.string.word_book_default_my));

        mHistoryNameLayout = header.findViewById(R.id.word_book_history_name_layout);
        mHistoryClearLayout = header.findViewById(R.id.word_book_clear_layout);
        tvDefault = (TextView) header.findViewById(R.id.book_default);
        ivDefaultBg = (ImageView) header.findViewById(R.id.default_bg);
        // Needs tvDefault and ivDefaultBg, which are assigned just above.
        changeMyBookDefaultStatus();
    }

    private boolean measureTextSize(View parentView, TextView labelView, String textContent) {
        // Fits when the text width in pixels, at the label's current text size, is below the
        // screen width minus two dimension resources.
        if (labelView.getPaint().measureText(textContent) < Utils.getScreenMetrics(getActivity()).widthPixels - getResources().getDimensionPixelSize(2131166969) - getResources().getDimensionPixelSize(R.dimen.word_book_margin_right)) {
            return true;
        }
        return false;
    }

    /**
     * 设置标签记录字
     */
    private void setMarkWord() {
        // With no words the label falls back and the stored mark is emptied, so a later non-empty
        // list shows the my_book_mark_last value, or "smile" when that is unset.
        if (mMyBookWordList == null || mMyBookWordList.isEmpty()) {
            mMyMarkWordTextView.setText(getString(R.string.default_history_word));
            Utils.saveString(getActivity(), "my_book_mark", "");
        } else {
            String markWord = Utils.getString(getActivity(), "my_book_mark", "");
            if (!markWord.isEmpty()) {
                mMyMarkWordTextView.setText(markWord);
            } else {// 存储标签记录字如果为空，则赋默认值
                mMyMarkWordTextView.setText(Utils.getString(getActivity(), "my_book_mark_last", "smile"));
            }

        }

    }

    /**
     * Requires init to have run first; all five views route to this fragment's onClick, and the
     * two cards also to its onLongClick.
     */
    private void setListener() {
        mHistoryBook.setOnClickListener(this);
        mMyBook.setOnClickListener(this);
        mHistoryBook.setOnLongClickListener(this);
        mMyBook.setOnLongClickListener(this);
        mTittleRightButton.setOnClickListener(this);
    }

    /**
     * 加载历史背词书数据
     */
    private void loadHistoryBookBean() {
        // db can still be null if this runs before onCreateView has set it.
        if (db == null) {
            db = DBManage.getInstance(getActivity());
        }
        mHistoryBookBean = new BookBean();
        // The history bean gets the fixed id -5 and the history name instead of coming from a
        // database row.
        mHistoryBookBean.setBookId(-5);
        mHistoryBookBean.setBookName(getString(R.string.local_history_wordbook));
        // 加载历史生词数量
        mHistoryCount = db.fetchHistoryCount();
        mHistoryBookBean.setBookNewwordCount(mHistoryCount);
        if (mHistoryCount == 0) {// 没有历史记录背词
            mHistoryNumber.setText(getString(R.string.word_book_no_history));
        } else {// 有N条历史记录背词
            // Count text is prefix + number + suffix; with 12 history words the number 12 sits
            // between the two resource strings.
            mHistoryNumber.setText(getString(R.string.word_book_number_of_history_has) + mHistoryCount + getString(R.string.word_book_number_of_history_many));
        }
    }

    /**
     * 加载我的生词本数据
     */
    private void loadMyBookBean() {
        // The sync worker closes the database when it ends, so it is reopened here before
        // querying.
        if (!DBManage.getInstance(getActivity()).isOpen()) {
            DBManage.getInstance(getActivity()).open();
        }
        mMyBookWordList = DBManage.getInstance(getActivity()).getListByDate(getMyBookId());
        if (mMyBookWordList.isEmpty()) {// 没有记录
            mMyNumber.setText(getString(R.string.word_book_no_my));
        } else { // 已经有X个记录
            // Uses a format resource with the count; the sync refresh builds the same card text by
            // concatenation.
            mMyNumber.setText(getString(R.string.have_word_num, mMyBookWordList.size()));
        }
    }

    /**
     * Looks the id up by the localised "my book" name each time rather than caching it.
     */
    private int getMyBookId() {
        return DBManage.getInstance(getActivity()).getBookIdFromName(getResources().getString(R.string.wordactivity_mybook));
    }

    @Override
    public void onClick(View v) {
        isClick = true;
        // Cloud sync first increments a stored counter, then does nothing when offline. With no
        // stored email it opens Login through the host activity with request code 401, so the
        // result goes to the activity. Otherwise it calls syswords.
        if (v.getId() == R.id.common_title_bar_right_button) {// 云同步
            Utils.addIntegerTimes(getActivity(), "CloudSync", 1);
            if (!Utils.isNetConnect(getActivity())) {
                return;
            }
            if (Utils.getString(getActivity(), "email", "").equals("")) {
                // 如果没有登陆
                Intent intent = new Intent(getActivity(), Login.class);
                intent.putExtra("sysflag", "sys");
                getActivity().startActivityForResult(intent, 401);
            } else {
                syswords();
            }
        } else if (v.getId() == R.id.word_book_clear_button) {// 历史记录的清空动作
            deleteHistory();
        } else if (v.getId() == R.id.word_book_clear_cancel_button) { // 清空成功，取消按钮
            // Swaps back from the clear layout to the name layout without deleting anything.
            mHistoryNameLayout.setVisibility(View.VISIBLE);
            mHistoryClearLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.word_book_history_layout) {// 本地历史
            // An empty history does not open.
            if (mHistoryCount == 0) {// 历史记录里木有词，点击无效
                return;
            }
            Utils.addIntegerTimes(getActivity(), "historynote", 1);
            Intent intent = new Intent(getActivity(), NewWordBookDetail.class);
            intent.putExtra("isHistory", true);
            intent.putExtra("bookbean", mHistoryBookBean);
            // The card stays disabled until onResume re-enables it, so a second tap cannot open a
            // second detail screen.
            v.setEnabled(false);// 屏蔽掉两次点击事件
            startActivity(intent);

        } else if (v.getId() == R.id.word_book_my_book_layout) {// 我的生词
            if (mMyBookWordList == null || mMyBookWordList.size() == 0) {// 没有生词，点击无效
                return;
            }
            Utils.addIntegerTimes(getActivity(), "mynote", 1);
            Intent intent = new Intent(getActivity(), NewWordBookDetail.class);
            intent.putExtra("bookbean", myBookBean);
            startActivity(intent);
            // Disabled after startActivity; onResume re-enables it when the user returns.
            v.setEnabled(false);// 屏蔽掉两次点击事件
        }
    }

    /**
     * 删除历史记录
     */
    private void deleteHistory() {
        // Opens the database if needed, deletes all history rows, reloads the history card (which
        // then shows the empty text) and restores the name layout.
        if (!DBManage.getInstance(getActivity()).isOpen()) {
            DBManage.getInstance(getActivity()).open();
        }
        DBManage.getInstance(getActivity()).deleteAllHistory();
        loadHistoryBookBean();
        mHistoryNameLayout.setVisibility(View.VISIBLE);
        mHistoryClearLayout.setVisibility(View.GONE);
    }

    /**
     * 云同步生词本，一秒内的重复点击和同步进行中时不处理
     */
    public void syswords() {
        // The absolute difference also treats a clock set backwards as a repeat. For example,
        // clickTime 10000 and now 10600 gives 600, which is under 1000, so the call is dropped.
        if (Math.abs(System.currentTimeMillis() - clickTime) < 1000) {
            return;
        }
        if (isSync) {
            return;
        }
        // The stored name and password are decoded with BASE64.decryptBASE64 and only checked for
        // emptiness here; the worker reads them again.
        final String name = BASE64.decryptBASE64(Utils.getString(getActivity(), "v6_name", ""), getActivity()).trim();
        final String pass = BASE64.decryptBASE64(Utils.getString(getActivity(), "v6_psw", ""), getActivity()).trim();
        String ck = Utils.getString(getActivity(), "ck", "").trim();// 用户登录接口返回的用户标示信息

        // Flag and timestamp are set before validation, so a rejected attempt still starts the
        // one-second window; each early return below clears isSync.
        isSync = true;
        clickTime = System.currentTimeMillis();

        if (name.length() == 0 || pass.length() == 0) {
            // Posted so the toast is shown through the handler's thread.
            mHandler.post(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity(), getString(R.string.word_cannot_empty), Toast.LENGTH_SHORT).show();
                }
            });
            isSync = false;
            return;
        }

        StringBuffer Url = new StringBuffer();
        Url.append(Const.NEWWORD_SYNC_URL).append("&ck=").append(ck).append("&a=auth");
        if (!Utils.isNetConnect(getActivity())) {
            isSync = false;
            return;
        }
        // When the current name differs from the name saved by the last successful sync, sync_time
        // is removed. The download then sends the default "0" as t and asks for everything.
        String oldusername = Utils.getString(getActivity().getApplicationContext(), "oldusername", "");

        if (!name.trim().equals(oldusername)) {
            Utils.removeString(getActivity(), "sync_time");
        }
        // startLoad only posts the dialog; the worker may start before it appears.
        this.startLoad(getString(R.string.word_syncing));
        new Thread(this.syncThread).start();
    }

    /**
     * Runs on the handler's thread. It replaces any existing dialog, and if ProgressDialog.show
     * throws, for example with no usable activity, it gives up without a dialog.
     */
    private void startLoad(final String con) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (loaddialog != null) {
                    loaddialog.dismiss();
                    loaddialog = null;
                }
                try {
                    loaddialog = ProgressDialog.show(getActivity(), "", "", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Not cancelable, so Back cannot hide the dialog during a sync; the cancel
                // listener is empty.
                loaddialog.setCancelable(false);
                loaddialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                loaddialog.setContentView(R.layout.loading_dialog);
                TextView tv = (TextView) loaddialog.findViewById(R.id.tipTextView);
                // Concatenating with "" turns a null message into the text "null" instead of
                // failing.
                tv.setText(con + "");
            }
        });

    }

    /**
     * Posted like startLoad, so dismiss order follows post order on the handler.
     */
    private void stopLoad() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (loaddialog != null) {
                    loaddialog.dismiss();
                    loaddialog = null;
                }

            }
        });

    }

    /**
     * Defines the sync body for a worker thread. In order it checks the session with a JSON
     * request, uploads through sendData, downloads page 1 and then pages 2 to totalpage in one
     * transaction, posts the UI refresh, commits, and saves sync_time and the user name.
     */
    private void createSyncThread() {
        syncThread = new Runnable() {
            @Override
            public void run() {
                try {
                    String name = BASE64.decryptBASE64(Utils.getString(getActivity(), "v6_name", ""), getActivity()).trim();
                    String password = BASE64.decryptBASE64(Utils.getString(getActivity(), "v6_psw", ""), getActivity()).trim();
                    String ck = Utils.getString(getActivity(), "ck", "").trim();// 用户登录接口返回的用户标示信息
                    StringBuffer loginUrl = new StringBuffer();
                    // The session check sends ck with type=json; every request in this sync
                    // carries the cbAuthorization header from Utils.getUserToken.
                    loginUrl.append(Const.NEWWORD_SYNC_URL).append("?a=ck").append("&ck=").append(Utils.getString(getActivity(), "ck", "")).append("&type=json");
                    URL url = new URL(loginUrl.toString());
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestProperty("cbAuthorization", Utils.getUserToken());
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestMethod("GET");
                    conn.getOutputStream().flush();
                    conn.getOutputStream().close();
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
                    StringBuffer content = new StringBuffer();
                    String line = null;
                    if (content.toString().equalsIgnoreCase("")) {
                        // Response lines are joined without separators before JSON parsing.
                        while ((line = reader.readLine()) != null)
                            content.append(line);
                    }
                    in.close();

                    JSONObject infoJson = new JSONObject(content.toString());
                    // An "error" value of "1" is taken as an expired session. It clears the stored
                    // login fields, reopens Login with request code 401, toasts, and ends the sync
                    // without uploading.
                    if (!infoJson.isNull("error") && infoJson.getString("error").equals("1")) {
                        Utils.removeString(getActivity(), "v6_name");
                        Utils.removeString(getActivity(), "v6_psw");
                        Utils.removeString(getActivity(), "email");
                        Utils.removeString(getActivity(), "uid");
                        Utils.removeString(getActivity(), "avatar");
                        Utils.removeString(getActivity(), "nickname");
                        IFragmentCallback llc = (IFragmentCallback) getActivity();

                        Intent intent = new Intent(getActivity(), Login.class);
                        intent.putExtra("sysflag", "sys");
                        getActivity().startActivityForResult(intent, 401);
                        mHandler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.login_time_out), Toast.LENGTH_SHORT).show();
                            }
                        });
                        stopLoad();
                        isSync = false;
                        return;
                    }

                    StringBuffer Url = new StringBuffer();// 拼接的URL

                    // Upload URL; the database is opened explicitly because every exit path of
                    // this run closes it.
                    Url.append(Const.NEWWORD_SYNC_URL).append("?ck=").append(ck).append("&a=up").append("&f=2");
                    DBManage.getInstance(getActivity()).open();
                    int uploadResult = sendData(Url.toString());
                    try {
                        // sendData returns -1 on exceptions or when the server reports -1; both -1
                        // and 0 end the sync with a failure toast and close the database.
                        if (uploadResult == -1) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.sync_failed), Toast.LENGTH_SHORT).show();
                                }
                            });
                            stopLoad();
                            isSync = false;
                            DBManage.getInstance(getActivity()).closeDB();
                            return;
                        } else if (uploadResult == 0) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), getString(R.string.sync_failed), Toast.LENGTH_SHORT).show();
                                }
                            });
                            stopLoad();
                            isSync = false;
                            DBManage.getInstance(getActivity()).closeDB();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopLoad();
                        return;
                    }

                    Url = new StringBuffer();// 拼接的URL
                    int totalPage = 0;// 总页数
                    int ck_download = 1;// 当前页
                    // Page 1 asks for up to 1000 entries changed since t, which is the stored
                    // sync_time or "0" when none is saved.
                    Url.append(Const.NEWWORD_SYNC_URL).append("?pagesize=1000").append("&page=").append(ck_download).append("&a=getdata").append("&t=").append(Utils.getString(getActivity(), "sync_time", "0")).append("&ck=").append(ck);
                    // getSyncData returns null on any network or parse failure, which ends the
                    // sync here before any transaction begins.
                    HashMap<String, ArrayList<HashMap<String, String>>> userMap = getSyncData(Url.toString());
                    if (null == userMap) {
                        stopLoad();
                        isSync = false;
                        mHandler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), R.string.sync_failed, Toast.LENGTH_SHORT).show();
                            }
                        });
                        DBManage.getInstance(getActivity()).closeDB();
                        return;
                    }

                    ArrayList<HashMap<String, String>> infoList = userMap.get("info");
                    // The first info entry carries totalpage, and also the timestamp saved at the
                    // end; a missing or non-numeric totalpage throws into the outer catch.
                    HashMap<String, String> totalPageMap = infoList.get(0);
                    totalPage = Integer.valueOf(totalPageMap.get("totalpage"));
                    db = DBManage.getInstance(getActivity());
                    // One transaction covers every downloaded page. Any failure below calls
                    // endTransaction without setTransactionSuccessful, so no page's changes are
                    // committed.
                    db.beginTransaction();
                    if (null != userMap) {
                        if (!syncNewWordForNew(userMap)) {
                            stopLoad();
                            isSync = false;
                            db.endTransaction();
                            mHandler.post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), R.string.sync_failed, Toast.LENGTH_SHORT).show();
                                }
                            });
                            db.closeDB();
                            return;
                        }
                    }

                    // Remaining pages are fetched in order; with totalpage 3, pages 2 and 3 follow
                    // page 1, and with 1 or 0 the loop is skipped.
                    ck_download = 2;
                    while (ck_download <= totalPage) {
                        Url = new StringBuffer();// 拼接的URL
                        // sync_time is only saved after the loop, so every page uses the same t.
                        Url.append(Const.NEWWORD_SYNC_URL).append("?pagesize=1000").append("&page=").append(ck_download).append("&a=getdata").append("&t=").append(Utils.getString(getActivity(), "sync_time", "0")).append("&ck=").append(ck);
                        userMap = getSyncData(Url.toString());
                        if (null != userMap) {
                            if (!syncNewWordForNew(userMap)) {
                                stopLoad();
                                isSync = false;
                                db.endTransaction();
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(getActivity(), R.string.sync_failed, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                db.closeDB();
                                return;
                            }
                        } else {
                            stopLoad();
                            isSync = false;
                            db.endTransaction();
                            mHandler.post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getActivity(), R.string.sync_failed, Toast.LENGTH_SHORT).show();
                                }
                            });
                            db.closeDB();
                            return;
                        }
                        ck_download++;
                    }
                    // Posted to the main thread: reloads "my book", sends message 0 (which
                    // handleMessage ignores), toasts success, restores "my book" as default if the
                    // saved default book no longer exists, and reloads the list.
                    mHandler.post(new Runnable() {

                        public void run() {

                            if (isSyncSuccess) {
                                if (!DBManage.getInstance(getActivity()).isOpen()) {
                                    DBManage.getInstance(getActivity()).open();
                                }
                                mMyBookWordList = DBManage.getInstance(getActivity()).getListByDate(getMyBookId());
                                if (mMyBookWordList.isEmpty()) {// 没有记录
                                    mMyNumber.setText(getString(R.string.word_book_no_my));
                                } else { // 已经有X个记录
                                    mMyNumber.setText(getString(R.string.word_book_already) + mMyBookWordList.size() + getString(R.string.word_book_number_of_word));
                                }

                                mHandler.sendEmptyMessage(0);

                                Toast.makeText(getActivity(), R.string.sync_success, Toast.LENGTH_SHORT).show();
                                String default_name = Utils.getString(getActivity(), "DEFAULT_NEWWORD_BOOK_NAME", getActivity().getString(R.string.wordactivity_mybook));// 默认的生词本名字
                                if (!db.isHaveNewwordBookByName(default_name)) {
                                    setMyBookDefult();
                                }

                                initBookInfo();
                            }
                        }
                    });

                    // The commit happens on the worker after the refresh is posted.
                    stopLoad();
                    isSync = false;
                    db.setTransactionSuccessful();
                    db.endTransaction();

                    // userMap now holds the last page fetched; its timestamp becomes t for the
                    // next sync, and the name is saved so syswords can spot a change of user.
                    Utils.saveString(getActivity(), "sync_time", userMap.get("info").get(0).get("timestamp"));
                    Utils.saveString(getActivity(), "oldusername", name);// 保存同步成功时用户名
                } catch (Exception e) {
                    e.printStackTrace();
                    stopLoad();
                    isSync = false;
                    if (null != db) {
                        db.endTransaction();
                        db.closeDB();
                    }
                    mHandler.post(new Runnable() {
                        public void run() {
                            if (isSyncSuccess) {
                                Toast.makeText(getActivity(), R.string.sync_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // Reached after the success path or the outer catch; the early returns above close
                // the database themselves.
                DBManage.getInstance(getActivity()).closeDB();
            }

        };
    }

    /**
     * Uploads local book and word changes. It first lists every book except local history, with
     * its count of pending words. It then posts XML batches of up to 1000 words, each in its own
     * transaction, and reads the "result" value from each XML reply. Returns that value from the
     * last batch, or -1 on any exception.
     */
    private int sendData(String Url) {
        StringBuffer result = new StringBuffer();
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        Cursor c = null;
        try {
            c = DBManage.getInstance(getActivity()).fetchAllNewwordBook();
            ArrayList<SyncBookBean> syncBookList = new ArrayList<SyncBookBean>();
            while (c.moveToNext()) {
                SyncBookBean syncBean = new SyncBookBean();
                String book_name = c.getString(c.getColumnIndex("_book_name"));
                // The history book is recognised by its localised name and never uploaded.
                if (book_name.equals(getString(R.string.local_history_wordbook))) {// 历史生词不存入
                    continue;
                }
                syncBean.setBookId(c.getInt(c.getColumnIndex("_book_id")));
                syncBean.setBookName(c.getString(c.getColumnIndex("_book_name")));
                syncBean.setBookType(c.getString(c.getColumnIndex("_opera")));
                syncBean.setBookTime(c.getLong(c.getColumnIndex("_time")));
                syncBean.setSyncFinish(false);
                Cursor cursor = null;
                try {
                    cursor = DBManage.getInstance(getActivity()).fetchAllOperaNewWordOrderDate(syncBean.getBookId());
                    // The pending-word count stored here is what createSyncXml decreases batch by
                    // batch.
                    syncBean.setWordCount(cursor.getCount());
                    syncBookList.add(syncBean);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
            String xml = "";
            int uploadResult = 0;
            Cursor byWordOrderCursor = null;
            try {
                byWordOrderCursor = DBManage.getInstance(getActivity()).fetchAllOperaNewWordOrderWord();
                // 每次最多上传1000个生词
                for (int k = 0; k < byWordOrderCursor.getCount() / 1000 + 1; k++) {
                    // createSyncXml updates each word it writes, so every batch runs in a
                    // transaction that is committed only when the server's result is not -1.
                    DBManage.getInstance(getActivity()).beginTransaction();
                    xml = createSyncXml(1000, syncBookList);
                    conn = (HttpURLConnection) new URL(Url).openConnection();
                    conn.setRequestProperty("cbAuthorization", Utils.getUserToken());
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestMethod("POST");
                    conn.getOutputStream().write(xml.getBytes());
                    conn.getOutputStream().flush();
                    conn.getOutputStream().close();
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
                    String line = null;
                    // The buffer is emptied so each batch parses only its own reply.
                    result.setLength(0);
                    if (result.toString().equalsIgnoreCase("")) {
                        while ((line = reader.readLine()) != null)
                            result.append(line);
                    }
                    in.close();
                    XMLFactory xmlFactory = new XMLFactory();
                    ArrayList<HashMap<String, String>> list = xmlFactory.parseXML(result.toString(), null);
                    // If a reply has no result, uploadResult keeps the previous batch's value, or
                    // 0 for the first batch.
                    if (list != null && list.size() > 0 && null != list.get(0).get("result")) {
                        uploadResult = Integer.valueOf(list.get(0).get("result"));
                    }
                    if (uploadResult == -1) {
                        DBManage.getInstance(getActivity()).endTransaction();
                    } else {
                        DBManage.getInstance(getActivity()).setTransactionSuccessful();
                        DBManage.getInstance(getActivity()).endTransaction();
                    }
                }
            } finally {
                if (byWordOrderCursor != null) {
                    byWordOrderCursor.close();
                }
            }
            // Only the final batch's value is returned; earlier results decide only their own
            // commit.
            return uploadResult;
        } catch (UnsupportedEncodingException e) {
            // Each exception path ends the open transaction without success and reports -1.
            DBManage.getInstance(getActivity()).endTransaction();
            e.printStackTrace();
            return -1;
        } catch (ClientProtocolException e) {
            DBManage.getInstance(getActivity()).endTransaction();
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            DBManage.getInstance(getActivity()).endTransaction();
            e.printStackTrace();
            return -1;
        } catch (Exception e) {
            DBManage.getInstance(getActivity()).endTransaction();
            e.printStackTrace();
            return -1;
        } finally {
            // The book cursor is closed on every path, including the exception returns.
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Builds XML of every book from fetchAllNewwordBook, each holding all its words from
     * fetchAllOperaNewWordOrderDate, with no limit. getSyncData sends it as the body of each
     * download request.
     */
    private String createSyncXml() {
        StringBuffer result = new StringBuffer();
        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        result.append("<words>\n");
        DBManage.getInstance(getActivity()).open();
        Cursor c = DBManage.getInstance(getActivity()).fetchAllNewwordBook();// 根据时间排序的生词本
        while (c.moveToNext()) {
            int book_id = c.getInt(c.getColumnIndex("_book_id"));
            Cursor cursor_new_book = DBManage.getInstance(getActivity()).fetchAllOperaNewWordOrderDate(book_id);// 根据时间排序的生词
            result.append("\t<book>\n");
            result.append("\t\t<BookName><![CDATA[").append(c.getString(c.getColumnIndex("_book_name"))).append("]]></BookName>\n");
            result.append("\t\t<Sid>").append(book_id).append("</Sid>\n");
            result.append("\t\t<Type>").append(c.getString(c.getColumnIndex("_opera"))).append("</Type>\n");
            // Book time is sent as the stored string, unlike the batch builder, which sends
            // seconds.
            result.append("\t\t<Time>").append(c.getString(c.getColumnIndex("_time"))).append("</Time>\n");
            while (cursor_new_book.moveToNext()) {
                result.append("\t<word>\n");
                result.append("\t\t<WordName>").append(cursor_new_book.getString(cursor_new_book.getColumnIndex("_word"))).append("</WordName>\n");
                int type = cursor_new_book.getInt(cursor_new_book.getColumnIndex("_opera"));
                // Word types 1 and 3 are both sent as 1; other values pass through unchanged.
                if (type == 1 || type == 3) {
                    type = 1;
                }
                result.append("\t\t<Type>").append(type).append("</Type>\n");
                // Milliseconds are sent as whole seconds, for example 1500999 becomes 1500.
                result.append("\t\t<Time>").append(cursor_new_book.getLong(cursor_new_book.getColumnIndex("_time")) / 1000).append("</Time>\n");
                String symPhony = cursor_new_book.getString(cursor_new_book.getColumnIndex("_symbol"));
                symPhony = (symPhony != null) ? symPhony : "";
                // Keeps the first non-empty part between '|' separators: "|x|y" sends "x" and an
                // empty or null symbol sends nothing.
                String[] symArray = symPhony.split("\\|");
                String realSymPhony = "";
                for (int i = 0; i < symArray.length; i++) {
                    if (symArray[i].length() > 0) {
                        realSymPhony = symArray[i];
                        break;
                    }
                }
                result.append("\t\t<YinBiao>").append(realSymPhony).append("</YinBiao>\n");
                // Book name and meaning are wrapped in CDATA; word name, symbol and word id are
                // written as they are.
                result.append("\t\t<ShiYi><![CDATA[").append(cursor_new_book.getString(cursor_new_book.getColumnIndex("_meaning"))).append("]]></ShiYi>\n");
                result.append("\t\t<WordId>").append(cursor_new_book.getString(cursor_new_book.getColumnIndex("_wordid"))).append("</WordId>\n");
                result.append("\t</word>\n");
            }
            cursor_new_book.close();
            result.append("\t</book>\n");
        }
        c.close();
        result.append("</words>");
        return result.toString();
    }

    /**
     * Builds one upload batch of at most limit words across the unfinished books, in list order.
     * Each query asks for "0," + the remaining room, that is offset 0 with that many rows. Every
     * word it writes is then updated through updateNewWordByWord with 0.
     */
    private String createSyncXml(int limit, ArrayList<SyncBookBean> syncBookList) {
        StringBuffer result = new StringBuffer();
        result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        result.append("<words>\n");
        int wordCount = 0;
        for (SyncBookBean syncBean : syncBookList) {
            if (syncBean.isSyncFinish()) {
                continue;
            }
            // Once the batch is full, the remaining books wait for the next call.
            if (wordCount >= limit) {
                break;
            }
            Cursor cursor_new_book = DBManage.getInstance(getActivity()).fetchAllOperaNewWordOrderDateLimit(syncBean.getBookId(), "0," + (limit - wordCount));
            wordCount = wordCount + cursor_new_book.getCount();

            // When the rows fetched equal the remaining count, the book is finished; otherwise its
            // remaining count drops. For example, with A at 700 and B at 600 and a limit of 1000,
            // batch 1 takes all of A and 300 of B, leaving B at 300, and batch 2 finishes B. A
            // book with 0 words matches at once, so it is still written once with no words.
            if (cursor_new_book.getCount() == syncBean.getWordCount()) {
                // 该词本完全同步了
                syncBean.setSyncFinish(true);
            } else {
                syncBean.setWordCount((syncBean.getWordCount() - cursor_new_book.getCount()));
                syncBean.setSyncWordCount(syncBean.getSyncWordCount() + cursor_new_book.getCount());
            }

            String book_name = syncBean.getBookName();
            int book_id = syncBean.getBookId();

            result.append("\t<book>\n");
            result.append("\t\t<BookName><![CDATA[").append(book_name).append("]]></BookName>\n");
            result.append("\t\t<Sid>").append(book_id).append("</Sid>\n");
            result.append("\t\t<Type>").append(syncBean.getBookType()).append("</Type>\n");
            // Book time is sent in seconds.
            result.append("\t\t<Time>").append(syncBean.getBookTime() / 1000).append("</Time>\n");// 时间为秒级

            while (cursor_new_book.moveToNext()) {
                String word = cursor_new_book.getString(cursor_new_book.getColumnIndex("_word"));
                result.append("\t<word>\n");
                result.append("\t\t<WordName>").append(word).append("</WordName>\n");
                int type = cursor_new_book.getInt(cursor_new_book.getColumnIndex("_opera"));
                if (type == 1 || type == 3) {
                    type = 1;
                }
                result.append("\t\t<Type>").append(type).append("</Type>\n");
                result.append("\t\t<Time>").append(cursor_new_book.getLong(cursor_new_book.getColumnIndex("_time")) / 1000).append("</Time>\n");
                String symPhony = cursor_new_book.getString(cursor_new_book.getColumnIndex("_symbol"));
                symPhony = (symPhony != null) ? symPhony : "";
                String[] symArray = symPhony.split("\\|");
                String realSymPhony = "";
                for (int i = 0; i < symArray.length; i++) {
                    if (symArray[i].length() > 0) {
                        realSymPhony = symArray[i];
                        break;
                    }
                }
                result.append("\t\t<YinBiao>").append(realSymPhony).append("</YinBiao>\n");
                result.append("\t\t<ShiYi><![CDATA[").append(cursor_new_book.getString(cursor_new_book.getColumnIndex("_meaning"))).append("]]></ShiYi>\n");
                result.append("\t\t<WordId>").append(cursor_new_book.getString(cursor_new_book.getColumnIndex("_wordid"))).append("</WordId>\n");
                result.append("\t</word>\n");
                // 更新数据操作表
                DBManage.getInstance(getActivity()).updateNewWordByWord(word, String.valueOf(syncBean.getBookId()), 0);
            }
            result.append("\t</book>\n");
        }

        result.append("</words>");

        return result.toString();
    }


    /**
     * Posts the full local XML from createSyncXml to one download page URL and parses the reply
     * with parseBookSyncXML. Callers read its "info", "book" and "newword" lists. Any exception
     * gives null.
     */
    private HashMap<String, ArrayList<HashMap<String, String>>> getSyncData(String url) {
        StringBuffer result = new StringBuffer();
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        try {
            String xml = createSyncXml();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("cbAuthorization", Utils.getUserToken());
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.getOutputStream().write(xml.getBytes());
            conn.getOutputStream().flush();
            conn.getOutputStream().close();
            InputStream in = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String line = null;
            if (result.toString().equalsIgnoreCase("")) {
                while ((line = reader.readLine()) != null)
                    result.append(line);
            }
            in.close();

            XMLFactory xmlFactory = new XMLFactory();
            return xmlFactory.parseBookSyncXML(result.toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Applies one downloaded page. Book type 1 replaces the book found by name with one using the
     * server sid, type 2 removes the book and its words by sid, and type 3 removes it by both name
     * and sid before inserting. Word types 0 and 1 remove the word by id and by sid plus name
     * before inserting, type 2 removes it by sid plus name, and type 3 removes it by id before
     * inserting. Rows marked deleted are then purged. Returns true or throws, so a bad number or a
     * missing list reaches the caller's catch.
     */
    private boolean syncNewWordForNew(HashMap<String, ArrayList<HashMap<String, String>>> userMap) throws Exception {
        try {
            int i = 0;
            ArrayList<HashMap<String, String>> newwordList = userMap.get("book");
            for (HashMap<String, String> map : newwordList) {
                if ("1".equals(map.get("type"))) {
                    int color_position = db.deleteBookByBookName(map.get("bookName"));
                    // A color position of -1 means no book had that name, so a new one is picked
                    // from the entry index: index 0 gives 1 and index 5 gives 0.
                    if (color_position == -1)
                        color_position = (i + 1) % 6;
                    db.insertNonNewwordBook(map.get("bookName"), Integer.valueOf(map.get("sid")), color_position);
                } else if (("2".equals(map.get("type")))) {
                    db.deleteBookByBookId(map.get("sid"));
                    db.deleteWordByBookId(map.get("sid"));
                } else if ("3".equals(map.get("type"))) {
                    int color_position = db.deleteBookByBookName(map.get("bookName"));
                    if (color_position == -1)
                        color_position = (i + 1) % 6;
                    db.deleteBookByBookId(map.get("sid"));
                    db.insertNonNewwordBook(map.get("bookName"), Integer.valueOf(map.get("sid")), color_position);
                }
                i++;
            }

            newwordList = userMap.get("newword");
            for (HashMap<String, String> map : newwordList) {
                if ("1".equals(map.get("type")) || "0".equals(map.get("type"))) {
                    db.deleteWordById(map.get("wordId"));
                    db.deleteWordByWordAndBookId(map.get("sid"), map.get("wordName"));
                    // Server times are in seconds and are stored as milliseconds, for example 1500
                    // becomes 1500000.
                    db.insertNonNewWord(map.get("wordName"), map.get("shiYi"), map.get("yinBiao"), Long.valueOf(map.get("time")) * 1000, Integer.valueOf(map.get("wordId")), Integer.valueOf(map.get("sid")));
                } else if (("2".equals(map.get("type")))) {
                    db.deleteWordByWordAndBookId(map.get("sid"), map.get("wordName"));
                } else if ("3".equals(map.get("type"))) {
                    db.deleteWordById(map.get("wordId"));
                    db.insertNonNewWord(map.get("wordName"), map.get("shiYi"), map.get("yinBiao"), Long.valueOf(map.get("time")) * 1000, Integer.valueOf(map.get("wordId")), Integer.valueOf(map.get("sid")));
                }
            }
            db.deleteAllBookByDelete();
            db.deleteAllNewWordByDelete();
            db.deleteWordByDefaultBook();
        } catch (Exception e) {
            throw e;
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        // 加载和历史背词相关数据
        loadHistoryBookBean();
        // 加载和我的生词本相关数据
        loadMyBookBean();
        initBookInfo();
        if (mHistoryBook != null)
            mHistoryBook.setEnabled(true);
        if (mMyBook != null)
            mMyBook.setEnabled(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 长按本地历史或我的生词本时显示操作菜单
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.word_book_history_layout:
                this.showOption(mHistoryBookBean);
                break;
            case R.id.word_book_my_book_layout:
                this.showOption(myBookBean);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shows a one-item list dialog. Picking it deletes all history (for the history card id) or
     * all local words (for anything else), then reloads both header cards.
     */
    private void createClearDialog(final int id, String title) {
        String[] item = {getString(R.string.word_book_clear)};
        new AlertDialog.Builder(getActivity()).setTitle(title).setItems(item, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!DBManage.getInstance(getActivity()).isOpen()) {
                    DBManage.getInstance(getActivity()).open();
                }
                if (id == R.id.word_book_history_layout) {// 删除所有历史生词
                    DBManage.getInstance(getActivity()).deleteAllHistory();
                } else {// 删除本地所有生词
                    DBManage.getInstance(getActivity()).deleteAllNewWordInLocal();
                }
                loadHistoryBookBean();
                loadMyBookBean();
            }
        }).show();
    }

    /**
     * 显示对单词本“可操作”的菜单
     *
     * @param bean
     */
    private void showOption(final BookBean bean) {
        // Returns early when not attached, since the dialog needs the activity and its resources.
        if (!isAdded()) {
            return;
        }
        bookOptionDialog = new AlertDialog.Builder(getActivity()).create();
        // The custom layout is set on the window after show, because showing an AlertDialog
        // installs its own layout, which would replace one set earlier.
        bookOptionDialog.show();
        // Registers this fragment so destroySomething can dismiss the dialog later.
        KApp.getApplication().addDestroyable(this);

        bookOptionDialog.getWindow().setContentView(R.layout.dialog_book_option);
        final Window window = bookOptionDialog.getWindow();
        ((TextView) window.findViewById(R.id.dbo_title)).setText(bean.getBookName());
        // The dialog width is the screen width plus one, or guid_view_width on a pad; it is set on
        // the window's attribute object.
        int width = Utils.getScreenMetrics(getActivity()).widthPixels + 1;
        WindowManager.LayoutParams lp = window.getAttributes();
        boolean isPad = KApp.getApplication().isPad();
        lp.width = width * 1;
        if (isPad) {
            lp.width = getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        }

        final LinearLayout default_btn = (LinearLayout) window.findViewById(R.id.default_btn);// 设为默认按钮
        default_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Saves the default book's name and id as strings, then refreshes the badge and
                // the list so the adapter can mark the new default.
                Utils.saveString(getActivity(), "DEFAULT_NEWWORD_BOOK_NAME", bean.getBookName());// 保存默认生词本名字
                Utils.saveString(getActivity(), "DEFAULT_NEWWORD_BOOK_ID", bean.getBookId() + "");// 保存默认生词本id
                changeMyBookDefaultStatus();
                adapter.notifyDataSetChanged();
                if (bookOptionDialog != null) {
                    bookOptionDialog.dismiss();
                }
            }
        });

        final LinearLayout clear_btn = (LinearLayout) window.findViewById(R.id.clear_btn);// 清空词本按钮
        clear_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String okBtnString = null;
                if (bean.getBookName().equals(getResources().getString(R.string.local_history_wordbook))) {
                    okBtnString = getString(R.string.word_book_clear);
                } else {
                    okBtnString = getString(R.string.clear_book);
                }
                String message = getString(R.string.confirm_clear_book, bean.getBookName());
                // The clear confirmation's OK clears the book and closes MyDailog; cancel only
                // closes it.
                Runnable okAction = new Runnable() {

                    @Override
                    public void run() {
                        clearBook(bean);
                        MyDailog.dismiss();
                    }
                };

                Runnable cancelAction = new Runnable() {

                    @Override
                    public void run() {
                        MyDailog.dismiss();
                    }
                };
                MyDailog.makeDialog(getActivity(), message, okAction, cancelAction);
                if (bookOptionDialog != null) {
                    bookOptionDialog.dismiss();
                }
            }
        });

        final TextView clearText = (TextView) window.findViewById(R.id.clear_txt);

        final LinearLayout delete_btn = (LinearLayout) window.findViewById(R.id.delete_btn);// 删除词本按钮
        delete_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MyDailog confirm = new MyDailog();
                String okBtnString = null;
                if (bean.getBookName().equals(getResources().getString(R.string.local_history_wordbook))) {
                    okBtnString = getString(R.string.delete_book);
                } else {
                    okBtnString = getString(R.string.delete_book);
                }

                String message = getString(R.string.confirm_delete_book, bean.getBookName());
                // The delete confirmation's OK deletes the book; cancel does nothing.
                Runnable okAction = new Runnable() {

                    @Override
                    public void run() {
                        deleteBook(bean);
                    }
                };

                Runnable cancelAction = new Runnable() {

                    @Override
                    public void run() {
                    }
                };
                MyDailog.makeDialog(getActivity(), message, okAction, cancelAction);
                if (bookOptionDialog != null) {
                    bookOptionDialog.dismiss();
                }
            }
        });

        final View cancel_btn = window.findViewById(R.id.cancel_btn);// 取消按钮
        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookOptionDialog != null) {
                    bookOptionDialog.dismiss();
                }
            }
        });

        final ImageView default_line = (ImageView) window.findViewById(R.id.default_line);
        final ImageView delete_line = (ImageView) window.findViewById(R.id.delete_line);
        final ImageView clear_line = (ImageView) window.findViewById(R.id.clear_line);

        // "My book" and local history cannot be deleted; history also cannot be set as default and
        // shows the history clear label.
        if (bean.getBookName().equals(getResources().getString(R.string.wordactivity_mybook)) || bean.getBookName().equals(getResources().getString(R.string.local_history_wordbook))) {
            delete_btn.setVisibility(View.GONE);
            delete_line.setVisibility(View.GONE);
        } else {
            delete_btn.setVisibility(View.VISIBLE);
            delete_line.setVisibility(View.VISIBLE);
        }

        if (bean.getBookName().equals(getResources().getString(R.string.local_history_wordbook))) {
            default_btn.setVisibility(View.GONE);
            clear_line.setVisibility(View.GONE);
            clearText.setText(R.string.word_book_clear);
        } else {
            default_btn.setVisibility(View.VISIBLE);
            clear_line.setVisibility(View.VISIBLE);
            clearText.setText(R.string.clear_book);
        }

        if (bean.getBookNewwordCount() == 0) {// 当前生词本单词数目为0

            // setOnClickListener above makes the view clickable, so this call must come after it
            // for an empty book's clear button to stay inert; its text is greyed with the color_19
            // theme color.
            clear_btn.setClickable(false);
            clearText.setTextColor(getResources().getColor(ThemeUtil.getThemeResourceId(getActivity(), R.attr.color_19)));
        } else {

            clear_btn.setClickable(true);
            clearText.setTextColor(getResources().getColor(ThemeUtil.getThemeResourceId(getActivity(), R.attr.color_9)));
        }
    }

    /**
     * 清空词本
     *
     * @param bean
     */
    private void clearBook(BookBean bean) {
        // History is cleared through deleteHistory. Any other book loses its words and the list
        // reloads, and the my-book card is reloaded too in case the cleared book was "my book".
        if (bean.getBookName().equals(getResources().getString(R.string.local_history_wordbook))) {// 历史生词本
            deleteHistory();
        } else {
            db.deleteNewWordByBookId(bean.getBookId());
            initBookInfo();
            adapter.notifyDataSetChanged();
            loadMyBookBean();
        }
    }

    /**
     * 删除生词本
     *
     * @param bean
     */
    private void deleteBook(BookBean bean) {
        // Removes the book row and its words, then reloads the list. If the deleted book was the
        // saved default (which falls back to the my-book name when unset), "my book" becomes the
        // default.
        db.deleteBookById(bean.getBookId());
        db.deleteNewWordByBookId(bean.getBookId());
        initBookInfo();

        String default_name = Utils.getString(getActivity(), "DEFAULT_NEWWORD_BOOK_NAME", getActivity().getString(R.string.wordactivity_mybook));// 默认的生词本名字
        String mybook_name = getString(R.string.wordactivity_mybook);
        if (bean.getBookName().equals(default_name))// 删除的是默认本
        {
            setMyBookDefult();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 设置我的生词本为默认
     */
    private void setMyBookDefult() {
        // Saves the my-book name and its id, looked up by that name, as the default, then
        // refreshes the badge.
        String mybook_name = getString(R.string.wordactivity_mybook);
        Utils.saveString(getActivity(), "DEFAULT_NEWWORD_BOOK_NAME", mybook_name);// 保存默认生词本名字
        int mybook_id = db.getBookIdFromName(mybook_name);
        Utils.saveString(getActivity(), "DEFAULT_NEWWORD_BOOK_ID", mybook_id + "");// 保存默认生词本id
        this.changeMyBookDefaultStatus();

    }

    /**
     * 改变我的生词本的默认状态，以便从数据库中重新查询一下，当前默认的是哪一个生词本。并改变屏幕上的视觉信息
     */
    private void changeMyBookDefaultStatus() {
        if (!isAdded()) {
            return;
        }
        // When "my book" has not been loaded yet, Utils.setDefaultBook runs first and the book is
        // then looked up by name, using column 0 as id and column 1 as name.
        if (myBookBean == null) {
            Utils.setDefaultBook(getActivity());
            Cursor c = db.fetchNoDeleteNewwordBookByName(getResources().getString(R.string.wordactivity_mybook));
            if (c.moveToNext()) {
                myBookBean = new BookBean();
                myBookBean.setBookName(c.getString(1));
                myBookBean.setBookId(c.getInt(0));
                myBookBean.setBookNewwordCount(db.getWordAllCount(myBookBean.getBookId()));
            }
        }

        // The badge shows only when the saved default name equals the my-book name; otherwise it
        // is hidden but keeps its space.
        if (Utils.getString(getActivity(), "DEFAULT_NEWWORD_BOOK_NAME", "").equals(myBookBean.getBookName())) {
            tvDefault.setVisibility(View.VISIBLE);
            ivDefaultBg.setVisibility(View.VISIBLE);
            // Badge size is radius + 2 × padding, halved for the triangle. For example, radius 40
            // and padding 10 give 60, so a 30 by 30 triangle.
            int width = getActivity().getResources().getDimensionPixelOffset(R.dimen.add_card_cycle_radius) + getActivity().getResources().getDimensionPixelOffset(R.dimen.word_book_header_padding) * 2;
            int mLightRadius = getActivity().getResources().getDimensionPixelOffset(R.dimen.word_result_xiaobai_view_radius);
            TriangleBitmapFactory tbFactory = ((KApp) getActivity().getApplication()).getTbFactory();
            ivDefaultBg.setImageBitmap(tbFactory.createTriangleDrawable(width / 2, width / 2, mLightRadius, getResources().getColor(R.color.word_book_default_background_color)));
        } else {
            tvDefault.setVisibility(View.INVISIBLE);
            ivDefaultBg.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Dialog to create a book. The name must not be blank, must match the allowed character class
     * (a space, for example, is rejected) and must not already exist. The new book becomes the
     * default, and the list and badge are refreshed.
     */
    private void showCreateNew() {
        if (!isAdded()) {
            return;
        }
        final Dialog bookNewDialog = new Dialog(getActivity(), R.style.dialog);
        bookNewDialog.setContentView(R.layout.dialog_create_book);
        final Window window = bookNewDialog.getWindow();
        int width = Utils.getScreenMetrics(getActivity()).widthPixels + 1;
        WindowManager.LayoutParams lp = window.getAttributes();
        boolean isPad = KApp.getApplication().isPad();
        final EditText etBook = (EditText) window.findViewById(R.id.dcb_edit);
        lp.width = width * 1;
        if (isPad) {
            lp.width = getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        }
        etBook.requestFocus();
        window.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                String name = etBook.getText().toString();
                if (TextUtils.isEmpty(name.trim())) {
                    KToast.show(getActivity(), R.string.please_input_book_name);
                    return;
                }
                if (!name.matches("^[A-Za-z0-9\\u4E00-\\u9FA5-_]+$")) {
                    Toast.makeText(getActivity(), R.string.please_input_right_book_name, Toast.LENGTH_LONG).show();
                    return;
                }
                // The duplicate check passes the lowercased name, while the revive and insert
                // steps below use the name as typed.
                if (db.isHaveNewwordBookByName(name.toLowerCase())) {
                    KToast.show(getActivity(), R.string.newword_exists);
                    return;
                }
                // A deleted book with the same name is revived instead of adding a second row.
                if (db.isHaveDeleteNewwordBookByName(name)) {
                    db.updateBookStatusByName(name);
                } else {
                    DBManage.getInstance(getActivity()).insertNewwordBook(etBook.getText().toString());
                }
                ControlSoftInput.hideSoftInput(getActivity(), etBook);
                Utils.saveString(getActivity(), "DEFAULT_NEWWORD_BOOK_NAME", etBook.getText().toString());// 保存默认生词本名字
                // The id is looked up by name after the insert so the default id matches the new
                // row.
                int bookId = DBManage.getInstance(getActivity()).getBookIdFromName(etBook.getText().toString());
                Utils.saveString(getActivity(), "DEFAULT_NEWWORD_BOOK_ID", bookId + "");// 保存默认生词本id
                initBookInfo();
                changeMyBookDefaultStatus();
                if (bookNewDialog != null) {
                    bookNewDialog.dismiss();
                }
                Utils.addIntegerTimes(getActivity(), "createwords", 1);
            }
        });
        window.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ControlSoftInput.hideSoftInput(getActivity(), etBook);
                if (bookNewDialog != null) {
                    bookNewDialog.dismiss();
                }
            }
        });
        bookNewDialog.show();
        KApp.getApplication().addDestroyable(this);
        // The keyboard is shown in a post so it runs after the dialog window is up and the field
        // has focus.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ControlSoftInput.showSoftInput(getActivity(), etBook);
            }
        });
    }

    /**
     * AlertDialog whose onCreate sets the create-book layout.
     */
    public class CreateNewDialog extends AlertDialog {

        public CreateNewDialog(Context context, int theme) {
            super(context, theme);
        }

        public CreateNewDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_create_book);

        }
    }

    /**
     * Same create dialog without the character check or the change of default, and it keeps its
     * dialog in the bookNewDialog field.
     */
    private void showConfirm() {
        if (!isAdded()) {
            return;
        }
        bookNewDialog = new Dialog(getActivity(), R.style.dialog);
        bookNewDialog.setContentView(R.layout.dialog_create_book);
        final Window window = bookNewDialog.getWindow();
        int width = Utils.getScreenMetrics(getActivity()).widthPixels + 1;
        WindowManager.LayoutParams lp = window.getAttributes();
        boolean isPad = KApp.getApplication().isPad();
        final EditText etBook = (EditText) window.findViewById(R.id.dcb_edit);
        lp.width = width * 1;
        if (isPad) {
            lp.width = getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        }
        etBook.requestFocus();
        window.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = etBook.getText().toString();
                if (TextUtils.isEmpty(name.trim())) {
                    KToast.show(getActivity(), R.string.please_input_book_name);
                    return;
                }
                if (db.isHaveNewwordBookByName(name)) {
                    KToast.show(getActivity(), R.string.newword_exists);
                    return;
                }
                if (db.isHaveDeleteNewwordBookByName(name)) {
                    db.updateBookStatusByName(name);
                } else {
                    DBManage.getInstance(getActivity()).insertNewwordBook(etBook.getText().toString());
                }
                ControlSoftInput.hideSoftInput(getActivity(), etBook);
                initBookInfo();
                if (bookNewDialog != null) {
                    bookNewDialog.dismiss();
                }
            }
        });
        window.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ControlSoftInput.hideSoftInput(getActivity(), etBook);
                if (bookNewDialog != null) {
                    bookNewDialog.dismiss();
                }
            }
        });
        bookNewDialog.show();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ControlSoftInput.showSoftInput(getActivity(), etBook);
            }
        });
    }

    @Override
    public void destroySomething() throws Exception {
        if (bookNewDialog != null && bookNewDialog.isShowing()) {
            bookNewDialog.dismiss();
        }
        if (bookOptionDialog != null && bookOptionDialog.isShowing()) {
            bookOptionDialog.dismiss();
        }
    }
}
