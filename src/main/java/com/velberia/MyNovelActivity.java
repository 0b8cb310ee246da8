/*
 * Shows the user's owned or saved novels in a pull-to-refresh list, built from beans serialized on
 * disk and then from a list fetched from a server. On every resume the list is cleared and
 * rebuilt. onLoad reads the local beans, checks which books are on disk, takes the purchase state
 * from each license and reading progress from the database, and, when online, calls loadInfo on a
 * background thread with the comma-joined ids. loadInfo turns the JSON reply into beans and hands
 * a status code to mOnDataDownloadComplete, which moves to the UI thread to append beans, show
 * empty or error views, end a refresh and dismiss the loading dialog. A receiver registered in
 * onCreate and unregistered in onDestroy updates beans when a book appears on disk or is bought,
 * and each row's menu buys, downloads or deletes its book.
 */
package com.velberia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.activitys.BookDetailActivity;
import com.velberia.bean.MyNovelBean;
import com.velberia.comui.DropListView;
import com.velberia.comui.FeedContextMenu;
import com.velberia.comui.FeedContextMenuManager;
import com.velberia.comui.KToast;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.comui.MyDailog;
import com.velberia.ebookaudio.EbookAudioPlay;
import com.velberia.file.SDFile;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sqlite.DBManage;
import com.velberia.util.BookDownUtil;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.DecryptResult;
import com.velberia.util.KCommand;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Statistic;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNovelActivity extends BaseActivity {
    private static final String TAG = "MyNovelActivity";
    /**
     * Set only by the pull-to-refresh listener. The completion callback checks it to show the
     * refresh toast and stop the header animation, then clears it, so loads started from onResume
     * or the retry button never show that toast.
     */
    private boolean mIsRefreshing = false;
    /**
     * Sent as the size parameter while page is always 0, so each request asks the server for one
     * page of at most ten entries.
     */
    private static final int EACH_PAGE_COUNT = 10;

    /**
     * Codes passed from loadInfo to mOnDataDownloadComplete. 0 and 1 are outcomes of a well-formed
     * reply. The three negative codes are failures that share one error branch in the callback.
     */
    private static class HttpStatus {
        public static final int RESPONSE_OK = 0, RESPONSE_RESULT_EMPTY = 1,
                RESPONSE_ERROR = -1, HTTP_ERROR = -2,
                RESPONSE_RESULT_ERROR = -3;
    }

    ;

    private Context mContext;

    /**
     * Handles the two actions added to the filter in onCreate. Beans are matched by bookId and the
     * loop stops at the first match. An id that is not in the list changes no bean, but the
     * adapter is still notified.
     */
    class MyNovelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "book_State" only sets isExist on the matching bean; the bean carried in the intent
            // is used only for its id, so the listed bean keeps its own other fields.
            if (intent.getAction().equals("book_State")) {
                MyNovelBean bean = (MyNovelBean) intent.getSerializableExtra("bean");
                if (null != bean) {
                    for (MyNovelBean b : mMyNovelBeanArrayList) {
                        if (b.bookId == bean.bookId) {
                            b.isExist = true;
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else if (intent.getAction().equals("buy_success")) {
                int bookId = intent.getExtras().getInt("book_id");
                // Stores the book id under a key that joins Utils.getUID() with the id. It then
                // marks the listed bean as bought and adds it to the last-watching record through
                // DBManage, so the book counts as owned before the next server load.
                Utils.saveString(MyNovelActivity.this, Utils.getUID() + bookId, "" + bookId);
                for (MyNovelBean b : mMyNovelBeanArrayList) {
                    if (b.bookId == bookId) {
                        b.isBuy = true;
                        DBManage.getInstance(MyNovelActivity.this).addLastWatchingNovel(MyNovelActivity.this, "" + b.bookId, b.title, b.titleCh, b.cover, 10, 0, false, 0, true, 0);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One instance is kept in a field so that onDestroy unregisters the same object that onCreate
     * registered.
     */
    private MyNovelReceiver mMyNovelReceiver = new MyNovelReceiver();

    private NovelListAdapter mAdapter;
    private DropListView mDropListView;
    private Button mNetSettingBtn;
    private View mNoNetView;
    private TextView mNoNetTextView;
    /**
     * Backing list read by NovelListAdapter. preformLoad clears it on every resume, then local
     * beans and later server beans are appended to it.
     */
    private ArrayList<MyNovelBean> mMyNovelBeanArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        IntentFilter filter = new IntentFilter("book_State");
        filter.addAction("buy_success");
        // From API 33 a receiver registered at runtime must state whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mMyNovelReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mMyNovelReceiver, filter);
        }
        // The list must exist before initAllViews builds the adapter, because getCount reads it as
        // soon as the list view is attached.
        mMyNovelBeanArrayList = new ArrayList<>();
        setContentView(R.layout.activity_my_novel);
        // Created once and reused. loadNewInfo and the retry button show it, and the last step of
        // every completion callback dismisses it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "", LoadingDialog.doNothingCancelCb);
        setTitle(R.string.my_novel);
        initAllViews();
    }

    @Override
    protected void onDestroy() {
        mContext.unregisterReceiver(mMyNovelReceiver);
        removeFromKApp();
        super.onDestroy();
    }

    /**
     * The list is cleared first so that repeated resumes do not stack copies of the same beans
     * before onLoad appends again.
     */
    void preformLoad() {
        mMyNovelBeanArrayList.clear();
        onLoad();
    }

    /**
     * Takes one of three paths. If local beans are found, they are shown at once and, when online,
     * the server is asked about their ids. If none are found and the device is online, loadNewInfo
     * shows the dialog and sends an empty id list. If none are found and it is offline, the
     * settings variant of the no-network view is shown. With local beans and no network the list
     * is shown with no message.
     */
    private void onLoad() {
        List<MyNovelBean> locList = loadLocalContent();
        if (locList.size() > 0) {
            mMyNovelBeanArrayList.addAll(locList);
            mAdapter.notifyDataSetChanged();
            if (Utils.isNetConnectNoMsg(mContext)) {
                loadInfo(getBookIdList());
            }
        } else {
            if (Utils.isNetConnectNoMsg(mContext)) {
                loadNewInfo();
            } else {
                setNoNetToSetting();
            }
        }
    }

    private void loadNewInfo() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        loadInfo("");
    }

    /**
     * Joins ids in list order and drops the trailing comma. For example, ids 12, 7 and 30 build
     * "12,7,30," and return "12,7,30". An empty list returns an empty string, which is the same
     * value loadNewInfo sends.
     */
    private String getBookIdList() {
        StringBuilder builder = new StringBuilder();
        for (MyNovelBean bean : mMyNovelBeanArrayList) {
            builder.append(bean.bookId);
            builder.append(",");
        }
        if (builder.length() == 0) {
            return "";
        }
        return builder.toString().substring(0, builder.length() - 1);
    }

    @Override
    protected void onResume() {
        // Pull-to-refresh stays off while the load runs. It is turned back on only in the final
        // step of mOnDataDownloadComplete, which runs after loadInfo finishes.
        mDropListView.setPullRefreshEnable(false);
        preformLoad();
        // When the orientation flag held by KApp equals the current orientation, a stop broadcast
        // is sent and the audio service is stopped. When they differ, playback is left alone.
        if (KApp.getApplication().isLand != Utils.isLandScape(this)) {
        } else {
            Intent intent = new Intent("KENNY.MediaPlayer.action.STOP");
            this.sendBroadcast(intent);
            EbookAudioPlay ap = EbookAudioPlay.getInstence(this);
            ap.stopService();
        }
        super.onResume();
    }

    /**
     * Reads each file in the per-user directory under Const.DICT_BUY_BOOK as a serialized
     * MyNovelBean. If the directory is missing, File.list gives null and an empty list is
     * returned. A file that fails to deserialize is skipped. Any other exception empties the whole
     * list, so onLoad falls back to the server or the no-network path. The result is sorted by
     * MyNovelBean's natural order.
     */
    private List<MyNovelBean> loadLocalContent() {
        List<MyNovelBean> list = new ArrayList<>();
        try {
            File file = new File(Const.DICT_BUY_BOOK + Utils.getUID(mContext) + File.separator);
            String[] files = file.list();
            if (null == files) {
                return list;
            }
            for (String fileName : files) {
                try {
                    ObjectInputStream in = new ObjectInputStream(new FileInputStream(Const.DICT_BUY_BOOK + Utils.getUID(mContext) + File.separator + fileName));
                    MyNovelBean bean = (MyNovelBean) in.readObject();
                    // Presence is checked first because the license is read only when both the
                    // book file and the license file exist. A book that is not on disk keeps the
                    // isBuy value stored in its serialized file.
                    checkFileExist(bean);
                    if (bean.isExist) {
                        checkIsBuy(bean);
                    }

                    // Element 0 of the record becomes the chapter and element 2, in seconds,
                    // becomes readTime in milliseconds. The 1000L forces long arithmetic:
                    // 1700000000 seconds becomes 1700000000000, which would overflow an int.
                    int[] record = DBManage.getInstance(mContext).getEBookReadingProgress(String.valueOf(bean.bookId));
                    if (record != null) {
                        bean.chapter = record[0];
                        bean.readTime = record[2] * 1000L;
                    }
                    list.add(bean);
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            list.clear();
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Reads the license file text, converts it with Crypto.toByte and passes it to
     * Crypto.checkdecrypt, which fills result. Only result.isBuy is copied onto the bean.
     */
    private void checkIsBuy(MyNovelBean bean) {
        DecryptResult result = new DecryptResult();
        Crypto.checkdecrypt(1, Crypto.toByte(getLicenseString(bean.getEBookLicensePath())), null, 0, result);
        bean.isBuy = result.isBuy;
    }

    private String getLicenseString(String path) {
        String licenseString = SDFile.ReadSDFileByPath(path);
        return licenseString;
    }

    /**
     * The button's click handler tells the two no-network states apart only by its current label,
     * so the text set here also decides what the button does.
     */
    private void setNoNetToSetting() {
        mNoNetTextView.setText(R.string.alert_network_checksetting_text);
        mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
        mNoNetView.setVisibility(View.VISIBLE);
    }

    /**
     * Refresh variant of the same view. Its button label is the string the click handler compares
     * against to start a reload instead of opening settings.
     */
    private void setNoNetToRefresh() {
        mNoNetTextView.setText(R.string.my_novel_no_data_refresh);
        mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
        mNoNetView.setVisibility(View.VISIBLE);
    }

    private void initNoNetView() {
        mNoNetView = findViewById(R.id.my_novel_no_net);
        mNoNetView.setBackgroundColor(ThemeUtil.getThemeColor(mContext, R.attr.color_26));
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the button label with the refresh string. A match shows the dialog and
                // reloads with the ids now in the list. Any other label opens the system settings.
                if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    loadInfo(getBookIdList());
                } else {
                    Runnable myRunnable = new Runnable() {
                        public void run() {
                            Utils.startSettings(mContext);
                        }
                    };
                    // The runnable is called directly, so settings open on the UI thread during
                    // this click.
                    myRunnable.run();
                }
            }
        });
    }

    private void initAllViews() {
        initNoNetView();
        mDropListView = (DropListView) findViewById(R.id.my_novel_lv);
        mAdapter = new NovelListAdapter();
        mDropListView.setAdapter(mAdapter);
        // Any touch on the list closes an open row menu at once. Returning false lets the list
        // still scroll and deliver row clicks.
        mDropListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FeedContextMenuManager.getInstance().hideContextMenuNow();
                return false;
            }
        });
        mDropListView.setListViewListener(new DropListView.OnListViewListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the load so the completion callback knows to stop the
                // header animation and show the success toast.
                mIsRefreshing = true;
                loadInfo(getBookIdList());
            }
        });
    }


    /**
     * Estimates the scroll offset by assuming every row is as tall as the first visible child. For
     * example, first visible position 3, row height 200 and child top -50 give 50 + 600 = 650.
     * With no children it returns 0.
     */
    public int getScrollY() {
        View c = mDropListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mDropListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Hides the view shown when no novels are owned; closeNoNetView calls it whenever the server
     * answers with data or with an empty result.
     */
    private void closeNoNovelView() {
        findViewById(R.id.my_novel_rl_no_novel).setVisibility(View.GONE);
    }

    /**
     * Shows the no-novel view and binds its button. Without a "MyListActivity" extra in the
     * launching intent, the button sends a broadcast. With that extra, it opens FCActivity with
     * the read-menu extras. In both cases this activity then finishes.
     */
    private void initNoResultView() {
        findViewById(R.id.my_novel_rl_no_novel).setVisibility(View.VISIBLE);
        Button jumpBtn = (Button) findViewById(R.id.my_novel_btn_jump);
        jumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getIntent().getStringExtra("MyListActivity"))) {
                    Intent intent = new Intent();
                    intent.setAction("my god, no novel!");
                    mContext.sendBroadcast(intent);
                } else {
                    Intent intent2 = new Intent(MyNovelActivity.this, FCActivity.class);
                    intent2.putExtra("fmname", "menu-read");
                    intent2.putExtra("MyListActivity", "MyListActivity");
                    startActivity(intent2);
                }
                MyNovelActivity.this.finish();
            }
        });
    }

    /**
     * Holds the views of one row and is stored as the row's tag, so recycled rows skip
     * findViewById. The novel_buy button is hidden when the holder is built, although getView and
     * startDeleteFile still set its label.
     */
    class ListViewHolder {
        private View itemView;
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvAuthor;
        private Button btnDel;
        private View ivMore;
        private TextView tvLastReview;
        private TextView tvPreReading;

        public ListViewHolder(View view) {
            if (view != null) {
                itemView = view;
                ivPic = (ImageView) view.findViewById(R.id.novel_pic);
                tvName = (TextView) view.findViewById(R.id.novel_name);
                tvAuthor = (TextView) view.findViewById(R.id.novel_author);
                btnDel = (Button) view.findViewById(R.id.novel_buy);
                btnDel.setVisibility(View.GONE);
                ivMore = view.findViewById(R.id.overflow_menu);
                tvLastReview = (TextView) view.findViewById(R.id.novel_last_review);
                tvPreReading = (TextView) view.findViewById(R.id.my_novel_per_reading);
            }
        }
    }


    /**
     * Adapter over mMyNovelBeanArrayList. The item id is simply the position, so ids change
     * whenever the list is reordered.
     */
    class NovelListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMyNovelBeanArrayList.size();
        }

        @Override
        public MyNovelBean getItem(int position) {
            return mMyNovelBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled, so every field and listener is rebound on each call. The listeners
         * capture this position's bean and holder as finals.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_novel, parent, false);
                convertView.setTag(new ListViewHolder(convertView));
            }
            final ListViewHolder holder = (ListViewHolder) convertView.getTag();
            final MyNovelBean bean = mMyNovelBeanArrayList.get(position);
            holder.tvName.setText(bean.title);
            holder.tvAuthor.setText(bean.titleCh);
            ImageLoader.getInstances().displayImage(bean.cover, holder.ivPic);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A book on disk opens in EBookActivity. Any other book opens its detail page.
                    // Each path records a different statistic key built from the book id.
                    if (bean.isExist) {
                        Intent intent = new Intent(mContext, EBookActivity.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                        Statistic.addHotWordTime(MyNovelActivity.this, bean.bookId + "novel_read");
                        // 将打开的小说排至最前
                        mMyNovelBeanArrayList.remove(bean);
                        mMyNovelBeanArrayList.add(0, bean);
                    } else {
                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                        Statistic.addHotWordTime(MyNovelActivity.this, bean.bookId + "novel_click");
                    }
                    FeedContextMenuManager.getInstance().hideContextMenu();
                }
            });

            if (bean.isExist) {
                holder.btnDel.setText(R.string.my_novel_delete);
            } else {
                holder.btnDel.setText(R.string.my_novel_download);
            }
            // A listener class is declared per getView call so each instance captures the row's
            // bean, holder and position. It serves both as the overflow button's click listener
            // and as the menu's item callback.
            class OnMoreClickListener implements View.OnClickListener, FeedContextMenu.OnFeedContextMenuItemClickListener {

                @Override
                public void onBuyClick(int type) {
                    FeedContextMenuManager.getInstance().hideContextMenu();
                    // Payment starts only when Utils.isNetConnect reports a connection. probation
                    // is cleared before the bean's title, description, prices and id are passed to
                    // Utils.startPay.
                    if (Utils.isNetConnect(mContext)) {
                        bean.probation = false;
                        Utils.startPay(mContext, bean.title, bean.description, bean.price, bean.vipPrice, "" + bean.bookId, "", 0);
                        Statistic.addHotWordTime(mContext, bean.bookId + "novel_pay");
                    }
                }

                @Override
                public void onDelClick(int type) {
                    FeedContextMenuManager.getInstance().hideContextMenu();
                    if (bean.isExist) {
                        final String title = getString(R.string.confirm_delete_book, bean.title);
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                // After the files are removed, a book that was not bought leaves
                                // the list; its serialized file is also deleted, so it will not
                                // load again. A bought book stays in the list as not downloaded,
                                // with progress reset. The list is then re-sorted, and the
                                // no-result view appears if it is now empty.
                                startDeleteFile(bean, holder);
                                if (!bean.isBuy) {
                                    mMyNovelBeanArrayList.remove(bean);
                                }
                                bean.isExist = false;
                                bean.readTime = 0;
                                bean.chapter = 0;
                                Collections.sort(mMyNovelBeanArrayList);
                                mAdapter.notifyDataSetChanged();
                                if (mMyNovelBeanArrayList.size() == 0) {
                                    initNoResultView();
                                }
                            }
                        };
                        MyDailog.makeDialog(mContext, title, r, null);
                    } else {
                        if (!Utils.isNetConnect(mContext)) {
                            return;
                        }
                        startDownloadBook(bean);
                        Statistic.addHotWordTime(MyNovelActivity.this, bean.bookId + "novel_download");
                    }
                }

                @Override
                public void onCopyShareUrlClick(int type) {
                    FeedContextMenuManager.getInstance().hideContextMenu();
                    Toast.makeText(mContext, "onCopyShareUrlClick" + type, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelClick(int type) {
                    FeedContextMenuManager.getInstance().hideContextMenu();
                    Toast.makeText(mContext, "onCancelClick" + type, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onClick(View v) {
                    // Values passed to the menu: monyupType is 2 for a bought book and 1
                    // otherwise, and delType is 1 when the book is on disk and 2 otherwise. This
                    // listener is passed as the callback for the chosen item.
                    int monyupType = bean.isBuy ? 2 : 1;
                    int delType = bean.isExist ? 1 : 2;
                    FeedContextMenuManager.getInstance().toggleContextMenuFromView(holder.ivMore, position, this, monyupType, delType);
                }
            }
            ;
            holder.ivMore.setOnClickListener(new OnMoreClickListener());

            // Progress is read from the database on every bind. Element 0 is shown as the chapter,
            // and element 2, in seconds, is multiplied by 1000L and formatted as year-month-day in
            // the default locale. With no record, the line is hidden.
            int[] record = DBManage.getInstance(mContext).getEBookReadingProgress(String.valueOf(bean.bookId));
            if (record != null) {
                int chapter = record[0];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String date = sdf.format(record[2] * 1000L);
                holder.tvLastReview.setText(getResources().getString(R.string.my_novel_last_review_text, "" + chapter, date));
                holder.tvLastReview.setVisibility(View.VISIBLE);
            } else {
                holder.tvLastReview.setVisibility(View.GONE);
            }

            if (bean.isBuy) {
                // INVISIBLE rather than GONE keeps the label's space, so bought and unbought rows
                // keep the same layout.
                holder.tvPreReading.setVisibility(View.INVISIBLE);
            } else {
                holder.tvPreReading.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Removes the book file, audio files and reading progress. The serialized bean is kept for
     * bought books, so they still load from disk on the next resume and show as not downloaded.
     * For bought books a broadcast carrying book_id goes out after the toast.
     */
    private void startDeleteFile(MyNovelBean bean, ListViewHolder holder) {
        bean.deleteBookFile();
        bean.deleteAudioFiles();
        DBManage.getInstance(mContext).deleteEBookReadingProgress(String.valueOf(bean.bookId));
        if (!bean.isBuy) {
            bean.deleteObjectFile();
        }
        holder.btnDel.setText(R.string.my_novel_download);
        KToast.show(mContext, getString(R.string.my_novel_del_success));
        bean.isExist = false;
        if (bean.isBuy) {
            Intent intent = new Intent();
            intent.setAction("my god, delete novel!");
            intent.putExtra("book_id", bean.bookId);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Hands the bean to BookDownUtil.downBoonAndlicense. This method does not wait for a result,
     * and the row is not changed here.
     */
    private void startDownloadBook(MyNovelBean bean) {
        BookDownUtil bookDownUtil = new BookDownUtil();
        bookDownUtil.downBoonAndlicense(mContext, bean);
    }

    /**
     * Clears both empty-state views. The callback calls it before showing beans that arrived and
     * before showing the no-result view.
     */
    private void closeNoNetView() {
        closeNoNovelView();
        if (mNoNetView.getVisibility() == View.VISIBLE) {
            mNoNetView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the GET query: key, timestamp, uid, uuid, version name, "android" plus the OS
     * release, signature, page 0, the page size and the id list. The timestamp is computed once,
     * so the value that is signed is the same value that is sent.
     */
    private String createUrl(final String list) {
        String url = UrlConst.SERVICE_URL + "/yuedu/book/mine" + "?";
        StringBuilder sbUrl = new StringBuilder(url);
        sbUrl.append("key=").append("YOUR_APP_KEY");
        // Seconds since the epoch, cast to int for both the timestamp parameter and the signature
        // input.
        Long time = (System.currentTimeMillis()) / 1000;
        sbUrl.append("&timestamp=").append(time.intValue());
        sbUrl.append("&uid=").append(Utils.getUID(mContext));
        sbUrl.append("&uuid=").append(Utils.getUUID(mContext));
        sbUrl.append("&v=").append(KCommand.GetVersionName(mContext));
        sbUrl.append("&sv=").append("android").append(Build.VERSION.RELEASE);
        // Signs the key, the timestamp, Const.AUTH_SECRET and the user id through
        // Utils.getMyBookSign; changing any of these four values changes the signature the server
        // receives.
        sbUrl.append("&signature=").append(Utils.getMyBookSign("YOUR_APP_KEY", String.valueOf(time.intValue()), Const.AUTH_SECRET, Utils.getUID(mContext)));
        sbUrl.append("&page=").append(0);
        sbUrl.append("&size=").append(EACH_PAGE_COUNT);
        sbUrl.append("&mylist=").append(list);
        Log.e(TAG, "url = " + sbUrl.toString());
        return sbUrl.toString();
    }

    /**
     * The request runs on a new thread because Android rejects network calls on the main thread.
     * Each handled outcome calls mOnDataDownloadComplete once from this worker thread. HTTP 200
     * with status 1, a count above 0 and a content array gives RESPONSE_OK with the beans. A count
     * of 0 gives RESPONSE_RESULT_EMPTY. A missing field, another status or bad JSON gives
     * RESPONSE_RESULT_ERROR. Any non-200 code gives RESPONSE_ERROR, and an IOException gives
     * HTTP_ERROR.
     */
    private void loadInfo(final String list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = createUrl(list);
                HttpGet request = new HttpGet(url);
                // The user token goes in the cbAuthorization header alongside the signed query.
                request.addHeader("cbAuthorization", Utils.getUserToken());
                HttpClient client = new DefaultHttpClient();
                try {
                    HttpResponse response = client.execute(request);
                    int status = response.getStatusLine().getStatusCode();
                    if (status == 200) {
                        String result = EntityUtils.toString(response.getEntity());
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("status") == 1) {
                                if (!jsonObject.isNull("message")) {
                                    JSONObject msgObject = jsonObject.getJSONObject("message");
                                    if (!msgObject.isNull("count")) {
                                        int count = msgObject.getInt("count");
                                        Log.e(TAG, "book count = " + count);
                                        if (count > 0) {
                                            if (!msgObject.isNull("content")) {
                                                JSONArray jsonArray = msgObject.getJSONArray("content");
                                                ArrayList<MyNovelBean> beans = new ArrayList<>();
                                                // A new bean is built for each array entry from its
                                                // tbBookBasic, tbReadInfo and tbUserBook objects.
                                                // Missing scalar fields get the optXxx defaults,
                                                // such as an empty string or 0.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject object = jsonArray.getJSONObject(i);
                                                    JSONObject tbBookBasic = object.optJSONObject("tbBookBasic");
                                                    tbBookBasic.optString("types");
                                                    MyNovelBean bean = new MyNovelBean();
                                                    // Prices arrive in hundredths and are divided by 100
                                                    // as doubles. For example, salePrice 1990 becomes
                                                    // "19.9" in bean.price, and the response's price
                                                    // field goes to bean.salePrice the same way.
                                                    bean.price = "" + tbBookBasic.optDouble("salePrice") / 100;
                                                    bean.ageAppropriate = tbBookBasic.optString("ageAppropriate");
                                                    bean.authorId = tbBookBasic.optString("authorId");
                                                    bean.authorName = tbBookBasic.optString("authorName");
                                                    bean.bookId = tbBookBasic.optInt("bookId");
                                                    bean.copyright = tbBookBasic.optString("copyright");
                                                    bean.cover = tbBookBasic.optString("cover");
                                                    bean.salePrice = "" + tbBookBasic.optDouble("price") / 100;
                                                    bean.description = tbBookBasic.optString("description");
                                                    bean.words = tbBookBasic.optString("words");
                                                    bean.titleCh = tbBookBasic.optString("titleCh");
                                                    bean.title = tbBookBasic.optString("title");
                                                    bean.authorName = tbBookBasic.optString("authorName");
                                                    bean.seriesUrl = tbBookBasic.optString("seriesUrl");
                                                    bean.mBenefitUrl = tbBookBasic.optString("benefitUrl");
                                                    bean.buyAddr = tbBookBasic.optString("buyAddr");
                                                    bean.buyTitle = tbBookBasic.optString("buyTitle");
                                                    bean.audioSize = tbBookBasic.optString("audioSize");
                                                    bean.audioUrl = tbBookBasic.optString("audioUrl");
                                                    bean.tryAudioSize = tbBookBasic.optString("tryAudioSize");
                                                    bean.tryAudioUrl = tbBookBasic.optString("tryAudioUrl");
                                                    bean.activityUrl = tbBookBasic.optString("activityUrl");

                                                    JSONObject tbReadInfo = object.optJSONObject("tbReadInfo");
                                                    // tbReadInfo may be absent. In that case score and
                                                    // readers keep the bean's defaults.
                                                    if (tbReadInfo != null) {
                                                        bean.score = tbReadInfo.optInt("score");
                                                        bean.readers = tbReadInfo.optString("readers");
                                                    }

                                                    JSONObject tbUserBook = object.optJSONObject("tbUserBook");
                                                    // readState defaults to 1 when missing, so only an
                                                    // explicit 0 marks the book as bought.
                                                    int readState = tbUserBook.optInt("readState", 1);
                                                    if (0 == readState) {
                                                        bean.isBuy = true;
                                                    } else {
                                                        bean.isBuy = false;
                                                    }
                                                    // Presence is checked against the local book and
                                                    // license files, just as for beans read from disk.
                                                    // Each book's id, cover and title are then passed to
                                                    // RecentWatchingManager.
                                                    checkFileExist(bean);
                                                    beans.add(bean);
                                                    RecentWatchingManager.saveBookInfos(bean.bookId + "", bean.cover, bean.title);
                                                }
                                                // The callback is invoked from the worker thread and
                                                // posts all its view work to the UI thread itself.
                                                mOnDataDownloadComplete.onComplete(HttpStatus.RESPONSE_OK, beans);
                                            } else {
                                                //message-->content is null
                                                onResponseResultError(result);
                                            }
                                        } else {
                                            mOnDataDownloadComplete.onComplete(HttpStatus.RESPONSE_RESULT_EMPTY, "count = 0");
                                        }
                                    } else {
                                        //message-->count is null
                                        onResponseResultError(result);
                                    }
                                } else {
                                    //message is null
                                    onResponseResultError(result);
                                }
                            } else {
                                //status is NOT 1
                                onResponseResultError(result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onResponseResultError(result);
                        }
                    } else {
                        mOnDataDownloadComplete.onComplete(HttpStatus.RESPONSE_ERROR, "http status code = " + status);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mOnDataDownloadComplete.onComplete(HttpStatus.HTTP_ERROR, "connection error!");
                }
            }
        }).start();
    }

    /**
     * A book counts as present only when both its book file and its license file exist. If either
     * is missing, the row offers a download, and loadLocalContent skips the license check.
     */
    private void checkFileExist(MyNovelBean bean) {
        File boonFileName = new File(bean.getEBookPath());
        File boonLicenseName = new File(bean.getEBookLicensePath());

        bean.isExist = (boonFileName.exists()
                && boonLicenseName.exists());
    }

    private void onResponseResultError(String resp) {
        mOnDataDownloadComplete.onComplete(HttpStatus.RESPONSE_RESULT_ERROR, "result = " + resp);
    }

    /**
     * Called on the worker thread. Each branch posts its own UI work, and a final runnable is
     * always posted after the switch, even for unknown codes. Posted runnables run in order, so
     * the branch's work finishes before the dialog is dismissed and pull-to-refresh is turned back
     * on.
     */
    private IOnDataDownloadComplete mOnDataDownloadComplete = new IOnDataDownloadComplete() {
        @Override
        public void onComplete(int status, Object content) {
            switch (status) {
                case HttpStatus.RESPONSE_OK:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each received bean is saved through BookDownUtil.saveBuyBook before
                            // the whole batch is appended after the beans already listed.
                            for (MyNovelBean bean : (ArrayList<MyNovelBean>) content) {
                                BookDownUtil.saveBuyBook(bean);
                            }
                            closeNoNetView();
                            mMyNovelBeanArrayList.addAll((ArrayList<MyNovelBean>) content);
                            mAdapter.notifyDataSetChanged();
                            if (mIsRefreshing) {
                                KToast.show(mContext, "刷新成功");
                                mDropListView.stopRefresh();
                                mIsRefreshing = false;
                            }
                        }
                    });
                    break;
                case HttpStatus.RESPONSE_RESULT_EMPTY:
                    // With no books listed, an empty reply shows the no-novel view. With books
                    // already listed, it only ends a refresh in progress.
                    if (mMyNovelBeanArrayList.size() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                closeNoNetView();
                                initNoResultView();
                            }
                        });
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsRefreshing) {
                                KToast.show(mContext, "刷新成功");
                                mDropListView.stopRefresh();
                                mIsRefreshing = false;
                            }
                        }
                    });
                    break;
                case HttpStatus.RESPONSE_RESULT_ERROR:
                case HttpStatus.RESPONSE_ERROR:
                case HttpStatus.HTTP_ERROR:
                    Log.e(TAG, "onComplete --> status No." + status + "; content = " + content);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every failure shows the same network-error toast. The settings
                            // variant of the no-network view appears only when the list is empty,
                            // so books already shown stay visible.
                            KToast.show(mContext, R.string.tab_my_novel_net_error);
                            if (mMyNovelBeanArrayList.size() == 0)
                            {
                                setNoNetToSetting();
                            }
                            if (mIsRefreshing) {
                                mDropListView.stopRefresh();
                                mIsRefreshing = false;
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    mDropListView.setPullRefreshEnable(true);
                }
            });
        }
    };

    /**
     * Single callback used by loadInfo. content is the bean list for RESPONSE_OK and a description
     * string for every other status.
     */
    private interface IOnDataDownloadComplete {
        void onComplete(int status, Object content);
    }
}
