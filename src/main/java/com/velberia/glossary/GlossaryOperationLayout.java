/*
 * A list card that shows one word book, opens it when tapped and deletes or clears it on request.
 * applyBookData stores a BookBean and list position, then sets text, colours, background and
 * delete-icon visibility by the bean's type: 0 local, 1 downloaded, 3 search history, 4 Ebbinghaus
 * plan, 5 recommended. Tapping the card logs click events and opens a browser or history activity
 * chosen by the same type. The delete icon either cancels a recommendation on the server or asks
 * for confirmation and then removes the book and its words from the local database. Results reach
 * the host through OnGlossaryOperationListener. Child views are looked up only in onFinishInflate,
 * so the card must be inflated from XML before applyBookData is called.
 */
package com.velberia.glossary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.glossary.widget.ConfirmableStyleDialog;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.CalendarUtil;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class GlossaryOperationLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Bean from the last applyBookData call. It is null until then, and onClick ignores taps while
     * it is null.
     */
    private BookBean bookBean;
    ImageView ivBg;
    ImageView ivCloud;
    ImageView ivEbbTips;
    TextView tvBookName;
    TextView tvSubTitle;
    TextView tvWordCount;
    /**
     * When true, a tap only clears this flag and does not open anything.
     */
    private boolean isOperationShow;
    /**
     * List index given to applyBookData; it stays -1 until the card is bound.
     */
    private int position;
    private OnGlossaryOperationListener operationListener;
    private TextView tvRecommendReason;
    private ImageView iv_delete;

    public GlossaryOperationLayout(Context context) {
        this(context, null);
    }

    public GlossaryOperationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance registers itself as its own click
     * listener.
     */
    public GlossaryOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isOperationShow = false;
        position = -1;
        init(context);
    }

    private void init(Context context) {
        this.setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only after inflation finishes, so they cannot be found in the
        // constructor. applyBookData uses these fields, so it must run after this method.
        ivCloud = findViewById(R.id.iv_glossary_cloud);
        tvRecommendReason = findViewById(R.id.tv_glossary_recommend_reason);
        tvBookName = findViewById(R.id.tv_book_name);
        tvWordCount = findViewById(R.id.tv_word_count);
        tvSubTitle = findViewById(R.id.tv_word_sub_title);
        ivBg = findViewById(R.id.iv_bg);
        ivEbbTips = findViewById(R.id.ebbinghaus_tips_icon);
        iv_delete = findViewById(R.id.iv_word_delete);
        // The lambda reads the bookBean field when the icon is tapped, so it acts on the bean
        // bound most recently, not on one captured when the listener was set.
        iv_delete.setOnClickListener(view -> {
            doDeleteAction(bookBean);
        });
    }

    /**
     * The built-in book is recognised by its localized name; case 0 of applyBookData hides its
     * delete icon.
     */
    private boolean isLocalBuildInBook(BookBean bookBean) {
        return bookBean.getBookName().equals(getContext().getString(R.string.wordactivity_mybook));
    }

    /**
     * Recommended books skip the confirmation dialog and go straight to the server cancel with
     * reload set. Every other book shows a dialog and is deleted only if the user confirms.
     */
    private void doDeleteAction(BookBean bookBean) {
        if (bookBean.isRecommend()) {
            cancelRecommend(bookBean, true);
        } else {
            String bookNameSys = getContext().getString(R.string.create_glossary_system);
            // Removes each occurrence of the system marker string, so the dialog names the book as
            // the card displays it.
            String bookName = bookBean.getBookName().replace(bookNameSys, "");

            String confirmMessage = getContext().getString(R.string.confirm_delete_book, bookName);
            // Runs only on confirm. After deleting, if this book is the one saved under
            // plan_review_bookname, review is switched off and the calendar item is removed. If it
            // is the application's current bookId, the app's cached beanList is emptied.
            Runnable runnable = () -> {
                deleteBook(bookBean);
                if (Utils.getString(getContext(), "plan_review_bookname", "").equals(bookBean.getBookName())) {
                    SharedPreferencesHelper.setBoolean(getContext(), "open_review", false);
                    CalendarUtil.deleteItem(getContext(), "event_id");
                }
                if (bookBean.getBookId() == KApp.getApplication().bookId) {
                    KApp.getApplication().beanList.clear();
                }
            };
            ConfirmableStyleDialog.builder(getContext()).withTitle("确定移除").withDescription(confirmMessage).withConfirmAction(runnable).build().show();
        }
    }

    /**
     * Sends a signed GET to the recommend-cancel endpoint. The request carries the common params
     * plus classId, the name without the system marker, and a fixed key. isReload decides whether
     * a successful reply triggers onDelete.
     */
    private void cancelRecommend(BookBean bookBean, boolean isReload) {
        String bookNameSys = getContext().getString(R.string.create_glossary_system);
        String bookName = bookBean.getBookName();
        String cacelBookName = bookName;
        // The server receives the name without the system marker, matching what the card displays.
        if (bookName.contains(bookNameSys)) {
            cacelBookName = bookName.replace(bookNameSys, "");
        }
        String url = UrlConst.SERVICE_URL + "/scb/dictionary/recommend/cancel";
        Map<String, String> parmas = Utils.getCommonParams(getContext());
        parmas.put("classId", String.valueOf(bookBean.getClassId()));
        parmas.put("name", cacelBookName);
        parmas.put("key", "1000001");
        // The signature is computed before the "signature" entry is added, so it covers the URL
        // and the other params only.
        String sig = Utils.getSignatureWithPath(parmas, url, Crypto.getOxfordDownloadSecret());
        parmas.put("signature", sig);
        OkHttpUtils.get().url(url).params(parmas).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The toast uses the application context, so it can show even if this view has
                // been detached by the time the request fails.
                KToast.show(KApp.getApplication(), "取消推荐失败:" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    // Only an exact "success" msg counts. A missing msg becomes "" through
                    // optString and shows the failure toast.
                    if ("success".equals(msg)) {
                        if (operationListener != null) {
                            // deleteBook passes false because it already calls onDelete itself.
                            // Without this check, one delete would notify the host twice.
                            if (isReload)
                                operationListener.onDelete();
                        }
                    } else {
                        KToast.show(KApp.getApplication(), "取消推荐失败");
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON is only logged; no toast is shown and the
                    // listener is not called.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog naming the book; clearBook runs only if the user confirms.
     */
    private void doClearAction(BookBean bookBean) {
        String confirmMessage = getContext().getString(R.string.confirm_clear_book, bookBean.getBookName());
        Runnable runnable = () -> {
            clearBook(bookBean);
        };
        ConfirmableStyleDialog.builder(getContext()).withTitle("确定清空").withDescription(confirmMessage).withConfirmAction(runnable).build().show();
    }

    /**
     * Binds a bean to the card. The recommend reason and cloud icon are hidden first because only
     * case 5 shows them, so a reused card would otherwise keep them. For a type not listed below,
     * the remaining views keep their previous state.
     */
    public void applyBookData(BookBean bookBean, int position) {
        this.bookBean = bookBean;
        this.position = position;
        tvRecommendReason.setVisibility(View.GONE);
        ivCloud.setVisibility(View.GONE);
        switch (bookBean.type) {
            case 0: // local book
                tvBookName.setText(bookBean.getBookName());
                tvBookName.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
                tvWordCount.setTextColor(getResources().getColor(R.color.color_5));
                tvSubTitle.setText("");
                tvWordCount.setText(String.valueOf(bookBean.getBookNewwordCount()));
                ivBg.setVisibility(View.GONE);
                tvWordCount.setVisibility(View.VISIBLE);
                tvBookName.setVisibility(View.VISIBLE);
                ivEbbTips.setVisibility(View.GONE);
                // The built-in book cannot be deleted from the card, so its icon is hidden.
                iv_delete.setVisibility(isLocalBuildInBook(bookBean) ? View.GONE : View.VISIBLE);
                break;
            case 1: // downloaded book
                tvSubTitle.setText("");
                String bookNameSys = getContext().getString(R.string.create_glossary_system);
                tvBookName.setText(bookBean.getBookName().replace(bookNameSys, ""));
                tvBookName.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_2));
                tvWordCount.setTextColor(getResources().getColor(R.color.color_5));
                // Falls back to the network count only when the local count is 0. For example,
                // local 0 and net 120 shows 120, while local 5 and net 120 shows 5.
                int wordsCount = bookBean.getBookNewwordCount();
                if (wordsCount == 0) {
                    wordsCount = bookBean.getNetWordCount();
                }
                tvWordCount.setText(String.valueOf(wordsCount));
                ivBg.setVisibility(View.VISIBLE);
                tvWordCount.setVisibility(View.VISIBLE);
                tvBookName.setVisibility(View.VISIBLE);
                ivEbbTips.setVisibility(View.GONE);
                // An updated background URL for this book name wins. If it is null or empty, the
                // bean's own image URL is used.
                String updateBookImageUrl = GlossaryUtils.getUpdateBookBgUrl(getContext(), bookBean.getBookName());
                if (TextUtils.isEmpty(updateBookImageUrl)) {
                    updateBookImageUrl = bookBean.getImageUrl();
                }
                ImageLoaderUtils.loadImage(ivBg, updateBookImageUrl);
                iv_delete.setVisibility(View.VISIBLE);
                break;
            case 3: // search history
                tvSubTitle.setText("全面回顾");
                tvBookName.setText(bookBean.getBookName());
                tvBookName.setTextColor(getResources().getColor(R.color.color_9));
                tvWordCount.setText(String.valueOf(bookBean.getBookNewwordCount()));
                tvWordCount.setTextColor(getResources().getColor(R.color.color_9));
                tvWordCount.setVisibility(View.VISIBLE);
                tvBookName.setVisibility(View.VISIBLE);
                ivEbbTips.setVisibility(View.GONE);
                ivBg.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImageWithRoundedCorners2(ivBg, R.drawable.library_img_word_histroy, 12, R.drawable.newword_book_default_bg);
                iv_delete.setVisibility(View.GONE);
                break;
            case 4: // Ebbinghaus plan
                tvSubTitle.setText("疑难词表记忆计划");
                // The tip icon appears only when the database reports at least one Ebbinghaus
                // entry for the current time.
                int ebbinghausCount = DBManage.getInstance(getContext()).getEbbinghausCount(System.currentTimeMillis());
                if (ebbinghausCount > 0) {
                    ivEbbTips.setVisibility(View.VISIBLE);
                } else {
                    ivEbbTips.setVisibility(View.GONE);
                }
                tvBookName.setText(bookBean.getBookName());
                tvBookName.setTextColor(getResources().getColor(R.color.color_9));
                tvWordCount.setText(String.valueOf(bookBean.getBookNewwordCount()));
                tvWordCount.setTextColor(getResources().getColor(R.color.color_9));
                tvWordCount.setVisibility(View.VISIBLE);
                tvBookName.setVisibility(View.VISIBLE);
                ivBg.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImageWithRoundedCorners2(ivBg, R.drawable.library_img_ebbs, 12, R.drawable.newword_book_default_bg);
                iv_delete.setVisibility(View.GONE);
                break;
            case 5: // recommended book
                inflateRecommendContent(bookBean);
                break;
        }
    }

    /**
     * Fills the card for a type 5 book. It uses the same background choice and name stripping as a
     * downloaded book, but shows the recommend reason and cloud icon and leaves the word count
     * empty.
     */
    private void inflateRecommendContent(BookBean bookBean) {
        ivCloud.setVisibility(View.VISIBLE);
        tvRecommendReason.setVisibility(View.VISIBLE);
        tvRecommendReason.setText(bookBean.getRecommendReason());
        tvSubTitle.setText("");
        String bookNameSys = getContext().getString(R.string.create_glossary_system);
        tvBookName.setText(bookBean.getBookName().replace(bookNameSys, ""));
        tvBookName.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_2));
        tvWordCount.setText("");
        ivBg.setVisibility(View.VISIBLE);
        tvWordCount.setVisibility(View.VISIBLE);
        tvBookName.setVisibility(View.VISIBLE);
        ivEbbTips.setVisibility(View.GONE);
        String updateBookImageUrl = GlossaryUtils.getUpdateBookBgUrl(getContext(), bookBean.getBookName());
        if (TextUtils.isEmpty(updateBookImageUrl)) {
            updateBookImageUrl = bookBean.getImageUrl();
        }
        ImageLoaderUtils.loadImage(ivBg, updateBookImageUrl);
        iv_delete.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the flag that makes the next tap close instead of navigate.
     */
    public void hideOperation() {
        if (isOperationShow) {
            isOperationShow = false;
        }
    }

    public void setOperationListener(OnGlossaryOperationListener operationListener) {
        this.operationListener = operationListener;
    }


    /**
     * onDelete follows a local delete or a successful recommendation cancel that asked for reload.
     * onClear follows clearBook.
     */
    public interface OnGlossaryOperationListener {
        void onDelete();

        void onClear();

        void onReadyShowOperationLayout(int position);
    }

    /**
     * Taps before binding are ignored. When the flag is set, the tap only clears it, with no
     * logging or navigation. Otherwise page_click is logged, then the bean type picks the target.
     * Any type other than 0, 1, 3, 4 or 5 logs page_click and does nothing else.
     */
    @Override
    public void onClick(View v) {
        if (bookBean == null) return;
        if (isOperationShow) {
            hideOperation();
            return;
        }
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("page_click")
                .eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("url", "wordsnote")
                .eventParam("button_name", "clicknote")
                .build());
        Intent intent = null;
        switch (bookBean.type) {
            case 0:
            case 1:
                intent = new Intent(getContext(), GlossaryBrowserActivity.class);
                // NEW_TASK lets startActivity work when getContext() is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bookbean", bookBean);
                getContext().startActivity(intent);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("wordnote_wordbook_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("content", bookBean.getBookName())
                        .build());
                break;
            case 3:
                jumpToHistory();
                break;
            case 4:
                intent = new Intent(getContext(), GlossaryBrowserActivity.class);
                // Passes a newly built plan bean with the database total rather than the bound
                // bean.
                intent.putExtra("bookbean", initEbbingHausBean());
                getContext().startActivity(intent);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("wordnote_wordbook_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("content", "艾宾浩斯")
                        .build());
                break;
            case 5:
                intent = new Intent(getContext(), GlossaryBrowserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bookbean", bookBean);
                getContext().startActivity(intent);
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("wordnote_wordbook_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("content", bookBean.getBookName())
                        .build());
                break;
        }
    }

    /**
     * Opens the history screen with a synthetic history bean and logs the click with a fixed
     * content label.
     */
    private void jumpToHistory() {
        Intent intent = new Intent(getContext(), GlossaryHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bookbean", initHistoryBean());
        getContext().startActivity(intent);
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("wordnote_wordbook_click")
                .eventType(EventType.GENERAL)
                .eventParam("content", "查词历史")
                .build());
    }

    /**
     * Builds a synthetic history book: id -113, localized name, count from the history table,
     * colour slot 3, and type 3 so the receiving screen treats it as history.
     */
    private BookBean initHistoryBean() {
        BookBean bookBean = new BookBean();
        bookBean.setBookId(-113);
        bookBean.setBookName(KApp.getApplication().getResources().getString(R.string.local_history_wordbook));
        bookBean.setBookNewwordCount(DBManage.getInstance(getContext()).fetchHistoryCount());
        bookBean.setColorPosition(3);
        bookBean.type = 3;
        return bookBean;
    }

    /**
     * Builds a synthetic Ebbinghaus book: id -110, fixed name, type 4, and a count equal to the
     * total from the database.
     */
    private BookBean initEbbingHausBean() {
        int allCount = DBManage.getInstance(getContext()).getEbbinghausAllCount();
        BookBean ebbBook = new BookBean();
        ebbBook.setBookId(-110);
        ebbBook.setBookName("艾宾浩斯背单词");
        ebbBook.setBookNewwordCount(allCount);
        ebbBook.type = 4;
        return ebbBook;
    }

    /**
     * Steps run in this order: delete the book row, delete its words, reset the default book if
     * this one was the default, then request a server cancel without reload. onDelete is called at
     * once and does not wait for the server reply.
     */
    private void deleteBook(BookBean bookBean) {
        DBManage.getInstance(getContext()).deleteBookById(bookBean.getBookId());

        DBManage.getInstance(getContext()).deleteNewWordByBookId(bookBean.getBookId());
        // The saved default book name falls back to the built-in book's name when nothing is
        // stored.
        String defaultId = Utils.getString(getContext(), "DEFAULT_NEWWORD_BOOK_NAME", getContext().getString(R.string.wordactivity_mybook));
        if (bookBean.getBookName().equals(defaultId)) {
            setMyBookDefault();
        }
        cancelRecommend(bookBean, false);
        if (operationListener != null) {
            operationListener.onDelete();
        }
    }

    /**
     * Makes the built-in book the default again and stores its name and its database id, as a
     * string, under the default-book keys. It returns early without saving if Utils.isNull reports
     * the name as empty.
     */
    private void setMyBookDefault() {
        String bookname = KApp.getApplication().getResources().getString(R.string.wordactivity_mybook);
        if (Utils.isNull(bookname)) {
            return;
        }
        Utils.saveString(getContext(), "DEFAULT_NEWWORD_BOOK_NAME", bookname);
        int bookId = DBManage.getInstance(getContext()).getBookIdFromName(bookname);
        Utils.saveString(getContext(), "DEFAULT_NEWWORD_BOOK_ID", bookId + "");
    }

    /**
     * History (type 3) loses all of its entries, the Ebbinghaus plan (type 4) is left untouched,
     * and any other type loses its words but keeps the book row. onClear is called in each of
     * these cases.
     */
    private void clearBook(BookBean bookBean) {
        if (bookBean.type == 3) {
            DBManage.getInstance(getContext()).deleteAllHistory();
        } else if (bookBean.type != 4) {
            DBManage.getInstance(getContext()).deleteNewWordByBookId(bookBean.getBookId());
        }

        if (operationListener != null) {
            operationListener.onClear();
        }
    }
}
