/*
 * Shows every glossary book that is not marked deleted as a two-column grid of cards, read from
 * DBManage, and lets the user open, clear or delete a book or start a cloud sync. onResume and
 * each finished clear, delete or sync rebuild the shared bookList from the database, and the
 * adapter and view holders read that list by position. A long press or the detail icon opens a
 * PopupWindow over the card, with clear and delete actions chosen by the book's type; each action
 * asks for confirmation through MyDailog. Sync begins only once the SyncDialog is shown, and the
 * dialog then reports progress and the final result through mOnSyncDialogStateChange.
 */
package com.velberia.glossary;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.CreateGlossaryActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ScreenLightUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.glossary.widget.SyncDialog;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnSyncDialogStateChange;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.CalendarUtil;
import com.velberia.util.GlossarySyncManager;
import com.velberia.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AllGlossaryActivity extends BaseActivity {
    private static final String TAG = AllGlossaryActivity.class.getSimpleName();

    private Context mContext;
    /**
     * Shared by the adapter, the view holders and the menu actions; initData clears and refills it
     * in place, so positions captured by listeners index into the current contents.
     */
    private ArrayList<BookBean> bookList = new ArrayList<BookBean>();
    private RecyclerView bookRecyclerView;
    private MyAdapter myAdapter;
    private DBManage mDBManage;

    private View backView;
    /**
     * One menu view, inflated on the first showMenu and reused by every later popup; its click
     * listeners and button visibility are reset on each showing.
     */
    private View mMenuView;

    /**
     * Set to true when the sync dialog appears and then overwritten by the value
     * GlossarySyncManager passes back to its callback.
     */
    private boolean mSyncing = false;

    private SyncDialog mLoadingDialog;
    /**
     * Keeps the screen lit while a sync runs: switched on in the dialog's show listener and
     * released in setSyncResult once a result arrives.
     */
    private ScreenLightUtils mScreenLightUtils = new ScreenLightUtils();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDBManage = DBManage.getInstance(this);

        // Forwarded to CreateGlossaryActivity under the same key; getStringExtra yields null when
        // the launching intent has no such extra.
        dictInfoString = getIntent().getStringExtra("recommend_data");
        mContext = this;
        setContentView(R.layout.activity_all_glossary);
        // Both counters are bumped once per creation of this screen, not once per resume.
        Utils.addIntegerTimes(this, "NewWordsNotebook_Card_Show", 1);
        Utils.addIntegerTimes(this, "AllVocabularyNB_Show", 1);
        backView = findViewById(R.id.common_title_bar_left_button);

        backView.setOnClickListener(view -> {
            // Calls the base class's back handling straight away; any onBackPressed override in
            // this class would be bypassed.
            super.onBackPressed();
        });

        bookRecyclerView = findViewById(R.id.newword_recycler_view);
        bookRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // On the "haixin" channel the grid gets a solid background colour, and each dictionary
        // card's bottom strip is recoloured in handleAttrs.
        if ("haixin".equals(BaseUtils.getChannelNumAll(this))) {
            bookRecyclerView.setBackgroundColor(getResources().getColor(R.color.main_hot_word_view_content_part_child_bg_line_color));
        }
        myAdapter = new MyAdapter();
        bookRecyclerView.setAdapter(myAdapter);
        bookRecyclerView.setHasFixedSize(false);

        findViewById(R.id.iv_add).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CreateGlossaryActivity.class);
            intent.putExtra("recommend_data", dictInfoString);
            // Request code 10001 is matched again in onActivityResult; the list itself reloads in
            // onResume when this screen comes back.
            startActivityForResult(intent, 10001);
        });

        mLoadingDialog = new SyncDialog(mContext);
        // The dialog cannot be dismissed with back while a sync is running; it stays open until
        // its OK button is shown in setSyncResult.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setOnDialogShowListener(() -> {
            mScreenLightUtils.screenLight(mContext, TAG);
            mSyncing = true;
            // The upload starts from the show listener, so showSyncLoadingDialog is the only
            // trigger; progress and results flow back through mOnSyncDialogStateChange.
            GlossarySyncManager.getInstance().startUpload(mOnSyncDialogStateChange, aBoolean -> mSyncing = aBoolean);
        });

        //同步
        RxView.clicks(findViewById(R.id.iv_sync))
                .throttleFirst(300, TimeUnit.MILLISECONDS)      //防连续点击
                .subscribe(o -> {
                    // Both counters are bumped before the network and login checks, so clicks that
                    // go nowhere are still counted.
                    Utils.addIntegerTimes(mContext, "CloudSync", 1);
                    Utils.addIntegerTimes(mContext, "AllVocabularyNB_Sync_Press", 1);
                    // With no network the click does nothing further, and no message is shown
                    // here.
                    if (!Utils.isNetConnect(mContext)) {
                        return;
                    }

                    // A user who is not logged in is sent to Login, and no sync dialog is shown.
                    if (!BaseUtils.isLogin(mContext)) {
                        startActivity(new Intent(mContext, Login.class));
                        Utils.addIntegerTimesAsync(mContext, "word_logged_show", 1);
                        return;
                    }
                    showSyncLoadingDialog();
                });
    }

    public void showSyncLoadingDialog() {
        if (mLoadingDialog != null) {
            // Hides the OK button so the dialog opens in its in-progress state; setSyncResult
            // shows the button again once a result arrives.
            mLoadingDialog.setOkShow(false);
            mLoadingDialog.show();
        }
    }

    /**
     * Receives sync progress. Result 0 shows the progress text for stringId, 1 means finished, 2
     * means the login timed out and 3 means failure; any other value is ignored.
     */
    private IOnSyncDialogStateChange mOnSyncDialogStateChange = new IOnSyncDialogStateChange() {
        @Override
        public void onDialogStateChange(int stringId, int syncResult) {
            switch (syncResult) {
                case 0:
                    mLoadingDialog.setSyncTitle(mContext.getString(stringId));
                    break;
                case 1:
                    // The list is reloaded only when the user taps OK, so synced books appear
                    // after the dialog is closed.
                    setSyncResult(R.string.sync_dialog_finish_text, () -> {
                        // 刷新
                        initData();
                    });
                    break;
                case 2:
                    // The login session and statistics are cleared right away, before the user
                    // sees the timeout message; opening Login waits for the OK tap.
                    BaseUtils.exitAndClearStatistics(KApp.getApplication());
                    setSyncResult(R.string.login_time_out, () -> {
                        Intent intent = new Intent(mContext, Login.class);
                        AllGlossaryActivity.this.startActivity(intent);
                        Utils.addIntegerTimesAsync(mContext, "word_logged_show", 1);
                    });
                    break;
                case 3:
                    // Passing a null listener leaves OK with no follow-up action apart from
                    // whatever the dialog does itself.
                    setSyncResult(R.string.sync_failed, null);
                    break;
            }
        }
    };

    private void setSyncResult(int strRes, SyncDialog.OnOkClickListener onOkClickListener) {
        // The listener is set before the OK button is shown, so a tap always runs the action for
        // this result.
        mLoadingDialog.setOnOkClickListener(onOkClickListener);
        mLoadingDialog.setSyncTitle(mContext.getString(strRes));
        mLoadingDialog.setOkShow(true);
        // Releases the screen-on state taken when the sync dialog appeared, for success, timeout
        // and failure alike.
        mScreenLightUtils.unScreenLight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and each time the screen returns, for example from the create
        // screen or a book browser, so the counts stay current.
        initData();
    }

    private void initData() {
        // Keeps the same list instance when one exists, since the adapter reads bookList directly.
        if (bookList == null) {
            bookList = new ArrayList<>();
        }
        bookList.clear();

        // Its return value is not used here; only the next call fills the list.
        mDBManage.getAllGlossaryInfo();

        // Passes the largest int as the count argument to fetchNoDeleteGlossary, and the whole
        // result is shown.
        bookList.addAll(mDBManage.fetchNoDeleteGlossary(Integer.MAX_VALUE));
        if (myAdapter != null) {
            // A full refresh, because the list was rebuilt wholesale rather than changed item by
            // item.
            myAdapter.notifyDataSetChanged();
        }
    }

    private void deleteBook(BookBean book) {
        // Removes the book row and then every word stored under its id.
        mDBManage.deleteBookById(book.getBookId());
        mDBManage.deleteNewWordByBookId(book.getBookId());

        // The stored default book name falls back to the built-in book's string resource when
        // nothing has been saved.
        String myBookName = Utils.getString(mContext, "DEFAULT_NEWWORD_BOOK_NAME", mContext.getString(R.string.wordactivity_mybook));
        if (book.getBookName().equals(myBookName)) {
            // Deleting the current default book makes the built-in book the default again.
            setMyBookDefault();
        }
        initData();
    }

    private void setMyBookDefault() {
        String name = KApp.getApplication().getResources().getString(R.string.wordactivity_mybook);
        // Leaves the saved default untouched if the resource string is empty.
        if (Utils.isNull(name)) {
            return;
        }
        Utils.saveString(mContext, "DEFAULT_NEWWORD_BOOK_NAME", name);
        int bookId = mDBManage.getBookIdFromName(name);
        // The id is stored as a string, e.g. an id of 3 is saved as "3".
        Utils.saveString(mContext, "DEFAULT_NEWWORD_BOOK_ID", "" + bookId);
    }

    private void clearBook(BookBean book) {
        // Clearing keeps the book itself and removes only its words, so the card stays with a
        // count of zero after initData.
        mDBManage.deleteNewWordByBookId(book.getBookId());
        initData();
    }

    /**
     * Has one view type, and each holder binds itself through handleAttrs at the bound position.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.all_glossary_holder_view, parent, false);
            return new NewwordBookViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NewwordBookViewHolder) {
                ((NewwordBookViewHolder) holder).handleAttrs(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return bookList.size();
        }
    }

    class NewwordBookViewHolder extends RecyclerView.ViewHolder {
        /**
         * The card's root view; it receives the computed height, the click handlers and the
         * popup's position and size.
         */
        View mParentView;

        TextView tvBookName;
        TextView tvWordCount;
        ImageView ivDetail;
        ImageView ivBg;
        RelativeLayout bottomPart;

        public NewwordBookViewHolder(View itemView) {
            super(itemView);
            mParentView = itemView.findViewById(R.id.root_view);
            tvBookName = itemView.findViewById(R.id.tv_book_name);
            tvWordCount = itemView.findViewById(R.id.tv_word_count);
            ivDetail = itemView.findViewById(R.id.iv_detail);
            ivBg = itemView.findViewById(R.id.iv_bg);
            bottomPart = itemView.findViewById(R.id.bottomPart);
            // Cards use a fixed height-to-width ratio taken from the screen width, not from their
            // content.
            setViewHeight(mParentView, 1.3846154f);
        }

        /**
         * Per-holder maxima of the sizes computed in setViewHeight; startMenuAnim uses them to
         * centre the reveal animation.
         */
        private int maxViewWidth;
        private int maxViewHeight;

        /**
         * 根据屏幕宽度设置item的高度
         */
        private void setViewHeight(View view, float heightPercent) {
            DisplayMetrics dm = Utils.getScreenMetrics(AllGlossaryActivity.this);
            // Removes six card margins from the screen width and splits the rest over two columns,
            // e.g. (1080 - 6 × 20) / 2 = 480 px.
            int width = (dm.widthPixels - getResources().getDimensionPixelOffset(R.dimen.all_glossary_recycler_holder_margin) * 6) / 2;
            // Truncates to int; e.g. 480 × 1.3846154 gives 664 px.
            int height = (int) (width * heightPercent);
            if (width > maxViewWidth) {
                maxViewWidth = width;
            }
            if (height > maxViewHeight) {
                maxViewHeight = height;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Changes the existing layout params in place and also sets a minimum height, so the
            // card cannot end up shorter.
            params.height = height;
            view.setMinimumHeight(height);
        }

        private void showMenu(int pos) {
            final int[] location = new int[2];
            mParentView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];

            // The popup's own height is two button sizes plus one top margin, e.g. 100 × 2 + 20 =
            // 220 px.
            int moreIvSize = getResources().getDimensionPixelOffset(R.dimen.all_glossary_recycler_holder_delete_wh);
            int topMargin = getResources().getDimensionPixelOffset(R.dimen.all_glossary_recycler_holder_delete_top_margin);

            int POPUP_WIDTH = mParentView.getWidth();
            int POPUP_HEIGHT = moreIvSize * 2 + topMargin;
            // How far a card may slide above the list before the menu is skipped, e.g. 664 - 220 =
            // 444 px.
            int ANIM_MOVE_DISTANCE = mParentView.getHeight() - POPUP_HEIGHT;

            // 不需要弹框的情况1：item上方超出了bookRecyclerView上方
            int bookRecyclerViewTopY = backView.getBottom();
            if (Utils.needTranslucentStatusBar()) {
                bookRecyclerViewTopY += Utils.getStatusBarHeight(KApp.getApplication().getApplicationContext());
            }
            // With the top at 200 px, a card whose top is above -244 px is too hidden to hold the
            // menu, so nothing opens.
            if (y < bookRecyclerViewTopY - ANIM_MOVE_DISTANCE) {
                return;
            }

            // 上方被遮住一部分
            int top;
            int selectMenuViewHeight = mParentView.getHeight();
            // For a card partly under the title bar, the popup starts at the list's top and
            // shrinks, e.g. y = 100 gives 664 - 100 = 564 px.
            if (y < bookRecyclerViewTopY) {
                top = bookRecyclerViewTopY;
                // 减去被遮住部分的高度
                selectMenuViewHeight -= Math.abs(y - bookRecyclerViewTopY);
            } else {
                top = y;
            }


            // 不需要弹框的情况2：item下方超出了屏幕下方
            if (POPUP_HEIGHT + y > Utils.getScreenMetrics(AllGlossaryActivity.this).heightPixels) {
                return;
            }

            if (null == mMenuView) {
                mMenuView = LayoutInflater.from(AllGlossaryActivity.this).inflate(R.layout.glossary_menu_layout, null);
            }

            int menuHeight = selectMenuViewHeight;
            // Clips the popup height so it ends at the screen bottom for a card that runs past it.
            if (y + mParentView.getHeight() > Utils.getScreenMetrics(AllGlossaryActivity.this).heightPixels) {
                menuHeight = Utils.getScreenMetrics(AllGlossaryActivity.this).heightPixels - y;
            }
            // Passing true makes the popup focusable, so it takes touches and back presses; with
            // outside touch and a background set, a tap outside dismisses it.
            final PopupWindow popupWindow = new PopupWindow(mMenuView, POPUP_WIDTH, menuHeight, true);

            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAtLocation(bookRecyclerView, Gravity.LEFT | Gravity.TOP, x, top);

            // Read by position after the popup is shown; the listeners below all act on this book.
            final BookBean book = bookList.get(pos);

            Button clearBtn = mMenuView.findViewById(R.id.clear_book);
            Button deleteBtn = mMenuView.findViewById(R.id.delete_book);
            View split = mMenuView.findViewById(R.id.menu_split_line);
            // 0 : 用户自己创建
            // 1 : 词库sync的
            switch (book.type) {
                // Dictionary books can only be deleted, and the built-in user book can only be
                // cleared. Other user books offer both, split by a divider line. Any other type
                // keeps the visibility left from the previous showing of the shared menu view.
                case 1:
                    clearBtn.setVisibility(View.GONE);
                    split.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    if (book.getBookName().equals(mContext.getString(R.string.wordactivity_mybook))) {
                        deleteBtn.setVisibility(View.GONE);
                        split.setVisibility(View.GONE);
                        clearBtn.setVisibility(View.VISIBLE);
                    } else {
                        deleteBtn.setVisibility(View.VISIBLE);
                        split.setVisibility(View.VISIBLE);
                        clearBtn.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Runs after the popup is up so the reveal plays on the visible menu view.
            startMenuAnim(mMenuView, pos);

            // Tapping the menu background just closes the popup.
            mMenuView.setOnClickListener(v -> {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            });

            clearBtn.setOnClickListener(view -> {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The confirmation text carries the full book name, unlike the delete message,
                // which strips the system marker.
                String msg = mContext.getString(R.string.confirm_clear_book, book.getBookName());
                final Runnable okRun = () -> {
                    clearBook(book);
                    MyDailog.dismiss();
                };
                Runnable cancelRun = () -> {
                    MyDailog.dismiss();
                };
                MyDailog.makeDialog(mContext, msg, okRun, cancelRun);
            });

            deleteBtn.setOnClickListener(view -> {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Dictionary book names carry a marker string that is removed before the name is
                // shown to the user.
                String msg_replace = getString(R.string.create_glossary_system);
                String bookName_new = book.getBookName().replace(msg_replace, "");

                String msg = getString(R.string.confirm_delete_book, bookName_new);
                final Runnable okRun = () -> {
                    deleteBook(book);
                    // Deleting the book chosen for the review plan turns review off and removes
                    // its calendar entry.
                    if (Utils.getString(mContext, "plan_review_bookname", "").equals(book.getBookName())) {
                        SharedPreferencesHelper.setBoolean(mContext, "open_review", false);
                        CalendarUtil.deleteItem(mContext, "event_id");
                    }
                    // If the app is currently holding this book's words, that in-memory list is
                    // emptied too.
                    if (book.getBookId() == KApp.getApplication().bookId) {
                        KApp.getApplication().beanList.clear();
                    }
                };
                // Cancel only dismisses the dialog as MyDailog handles it; no data changes.
                Runnable cancelRun = new Runnable() {
                    @Override
                    public void run() {
                    }
                };
                MyDailog.makeDialog(mContext, msg, okRun, cancelRun);
            });
        }

        /**
         * 由于使用了recyclerView会有item view复用现象，所以改变事件要根据position去获取
         */
        private void startMenuAnim(View mView, int position) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Posted to the menu view's queue so the animation starts after showMenu has
                // finished and the popup has been shown; below Lollipop no animation runs at all.
                mView.post(() -> {
                    // Looks the book up again by position, so the animation matches the book the
                    // menu was opened for.
                    final BookBean book = bookList.get(position);

                    final int ANIM_DURATION = 150;

                    // The reveal grows from the centre of the largest card size seen by this
                    // holder, with a radius of half that height, e.g. centre (240, 332) and radius
                    // 332 px.
                    int cx = maxViewWidth / 2;
                    int cy = maxViewHeight / 2;
                    float endRadius = maxViewHeight / 2;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Animator animator;
                        try {
                            animator = ViewAnimationUtils.createCircularReveal(mView, cx, cy, 0, endRadius);
                            animator.setInterpolator(new AccelerateDecelerateInterpolator());
                            animator.setDuration(ANIM_DURATION);
                            animator.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Button clearBtn = mView.findViewById(R.id.clear_book);
                    Button deleteBtn = mView.findViewById(R.id.delete_book);

                    // Only user books other than the built-in one show both buttons, so only they
                    // get the slide-in.
                    if (book.type == 0 && !book.getBookName().equals(mContext.getString(R.string.wordactivity_mybook))) {
                        // Half of one button plus its margin, e.g. (100 + 20) / 2 = 60 px.
                        float moveDistance = (getResources().getDimensionPixelOffset(R.dimen.all_glossary_recycler_holder_delete_wh) + getResources().getDimensionPixelOffset(R.dimen.all_glossary_recycler_holder_delete_top_margin)) / 2.0f;
                        // Clear slides up from +60 px to its place while delete slides down from
                        // -60 px, both over 150 ms, so they appear to split from the middle.
                        final ValueAnimator valueAnimatorUp = ValueAnimator.ofFloat(moveDistance, 0f).setDuration(ANIM_DURATION);
                        valueAnimatorUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                clearBtn.setTranslationY((Float) valueAnimatorUp.getAnimatedValue());
                            }
                        });
                        valueAnimatorUp.start();

                        final ValueAnimator valueAnimatorDown = ValueAnimator.ofFloat(-moveDistance, 0f).setDuration(ANIM_DURATION);
                        valueAnimatorDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                deleteBtn.setTranslationY((Float) valueAnimatorDown.getAnimatedValue());
                            }
                        });
                        valueAnimatorDown.start();
                    }
                });
            }
        }

        public void handleAttrs(RecyclerView.ViewHolder holder, int pos) {
            // Binds by type: 0 is a user book and 1 is a dictionary book. A holder of any other
            // type keeps the text and image from its last binding.
            final BookBean book = bookList.get(pos);
            // 0 : 用户自己创建
            // 1 : 词库sync的
            switch (book.type) {
                case 0:
                    mParentView.setBackgroundResource(R.drawable.newword_book_white_bg);
                    tvBookName.setText(book.getBookName());
                    tvWordCount.setText(String.valueOf(book.getBookNewwordCount()));
                    ivBg.setVisibility(View.VISIBLE);
                    ivBg.setImageResource(R.drawable.newword_book_white_bg);
                    break;
                case 1:
                    String msg_replace = getString(R.string.create_glossary_system);
                    String bookName = book.getBookName();
                    String bookName_new = bookName.replace(msg_replace, "");
                    tvBookName.setText(bookName_new);
                    int imageWordCount = book.getBookNewwordCount();
                    // When a dictionary book has no local words yet, its network word count is
                    // shown instead.
                    if (imageWordCount == 0) {
                        imageWordCount = book.getNetWordCount();
                    }
                    tvWordCount.setText(String.valueOf(imageWordCount));
                    ivBg.setVisibility(View.VISIBLE);
                    // A locally stored updated cover takes priority over the book's own image URL;
                    // both use the same corner radius and fallback image.
                    String localUrl = GlossaryUtils.getUpdateBookBgUrl(AllGlossaryActivity.this.mContext, book.getBookName());
                    if (!TextUtils.isEmpty(localUrl)) {
                        ImageLoader.getInstances().displayImage(localUrl, ivBg,
                                true, getResources().getDimensionPixelOffset(R.dimen.default_corner_radius),
                                R.drawable.newword_book_default_bg);
                    } else {
                        ImageLoader.getInstances().displayImage(book.getImageUrl(), ivBg,
                                true, getResources().getDimensionPixelOffset(R.dimen.default_corner_radius),
                                R.drawable.newword_book_default_bg);
                    }


                    if ("haixin".equals(BaseUtils.getChannelNumAll(AllGlossaryActivity.this))) {
                        if (bottomPart != null) {
                            bottomPart.setBackgroundColor(AllGlossaryActivity.this.getResources().getColor(R.color.charge_offline_card_text_color));
                        }
                    }
                    break;
            }

            // The listeners capture pos at bind time, and each handler reads bookList at that
            // index when it fires.
            ivDetail.setOnClickListener(v -> {
                showMenu(pos);
            });
            mParentView.setOnClickListener(v -> {
                // Redraws the whole grid before leaving the screen.
                myAdapter.notifyDataSetChanged();
                switch (book.type) {
                    case 0:
                        // 自定义
                        Intent intent0 = new Intent(mContext, GlossaryBrowserActivity.class);
                        // The new-task flag lets the browser start from mContext whether or not it
                        // is an Activity.
                        intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Passes the book as a Serializable extra read back from the list at pos;
                        // the browser receives a copy of the book, not this list entry.
                        intent0.putExtra("bookbean", (Serializable) bookList.get(pos));
                        Utils.addIntegerTimes(KApp.getApplication(), "AllVocabularyNB_UserDefinedVNBs_AllPress", 1);
                        AllGlossaryActivity.this.mContext.startActivity(intent0);
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("wordnote_wordbook_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("content", bookList.get(pos).getBookName())
                                .build());
                        break;
                    case 1:
                        // 云同步
                        Intent intent = new Intent(mContext, GlossaryBrowserActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("bookbean", (Serializable) bookList.get(pos));
                        // Identical to the user-book branch except for the statistics key.
                        Utils.addIntegerTimes(KApp.getApplication(), "AllVocabularyNB_DictVNBs_AllPress", 1);
                        AllGlossaryActivity.this.mContext.startActivity(intent);
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("wordnote_wordbook_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("content", bookList.get(pos).getBookName())
                                .build());
                        break;
                }

            });

            mParentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu(pos);
                    // Returning true consumes the long press, so the ordinary click handler does
                    // not also fire.
                    return true;
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scrolls to the top only after a successful create, so the new book is easy to spot; the
        // data itself is reloaded in onResume.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            if (bookRecyclerView != null) {
                bookRecyclerView.scrollToPosition(0);
            }
        }

    }

    /**
     * Starts empty and is replaced in onCreate with the "recommend_data" extra from the launching
     * intent.
     */
    private String dictInfoString = "";
}
