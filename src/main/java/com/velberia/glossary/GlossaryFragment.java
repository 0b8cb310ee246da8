/*
 * Shows the user's word books in a three-column grid and drives the upload of unsynced words to
 * the server. The list is rebuilt on visibility, on resume, on local broadcasts and after edits. A
 * background Observable reads two fixed entries plus the stored books from DBManage, appends
 * recommended books fetched from the server, and hands the result to the adapter on the main
 * thread; if that chain fails, it falls back to the local list alone. A sync starts from the sync
 * button or from the forced hint dialog, passes network and login checks, and opens a
 * non-cancelable SyncDialog whose show listener starts the upload, with progress coming back
 * through mOnSyncDialogStateChange. The adapter and the list's touch listener share currentIndex
 * so that at most one row has its operation layout open.
 */
package com.velberia.glossary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.GlossaryActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.ScreenLightUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.AddWordDialog;
import com.velberia.comui.dialog.SelectVoiceDialog;
import com.velberia.databinding.FragmentGlossaryBinding;
import com.velberia.databinding.LayoutGlossarySyncToastHintBinding;
import com.velberia.glossary.widget.AddWordbookDialog;
import com.velberia.glossary.widget.GlossaryOperationPop;
import com.velberia.glossary.widget.SyncDialog;
import com.velberia.interfaces.IOnSyncDialogStateChange;
import com.velberia.main_v11.GlossarySyncForceHintDialogFragment;
import com.velberia.main_v11.mainpagev11.MainBaseFragmentV11;
import com.velberia.reciteword.RecitePageUtil;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.GlossarySyncManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GlossaryFragment extends MainBaseFragmentV11 {

    private static final String TAG = "GlossaryFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set by initView; onResume does nothing until this is true, because reloading needs the
     * adapter created there.
     */
    private boolean isInitView = false;

    private GlossaryAdapter adapter;
    private FragmentGlossaryBinding dataBinding;

    /**
     * Raw dictInfo text from the index list response. It stays empty until that request succeeds
     * and is passed unchanged to the import screen.
     */
    private String dictInfoString = "";
    private DBManage mDBManage;

    private boolean isPostShow = false;

    private GlossarySyncForceHintDialogFragment mSyncHintDialogFragment;

    //同步对话框
    private SyncDialog mLoadingDialog;
    /**
     * True from the moment the sync dialog shows until GlossarySyncManager reports otherwise
     * through the callback passed in initView.
     */
    private boolean mSyncing = false;

    private RefreshDataReceiver refreshDataReceiver;

    /**
     * Adapter position whose operation layout is open, or -1 when none is; it is reset on every
     * reload and on any touch of the list.
     */
    private int currentIndex = -1;

    /**
     * Keeps the screen lit while an upload runs; taken in the dialog's show listener and released
     * in setSyncResult.
     */
    private ScreenLightUtils mScreenLightUtils = new ScreenLightUtils();

    /**
     * Packs the two strings into the arguments bundle under param1 and param2; nothing in this
     * class reads them back.
     */
    public static GlossaryFragment newInstance(String param1, String param2) {
        GlossaryFragment fragment = new GlossaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Two local receivers live from here until onDestroy. The one on identity_choose refetches the
     * index list, and the RefreshDataReceiver on refresh_word_book_data rebuilds the book list.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDBManage = DBManage.getInstance(KApp.getApplication());

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("identity_choose".equals(intent.getAction())) {
                    loadRemoteData();
                }
            }
        };

        registerLocalBroadcast(mReceiver, new IntentFilter("identity_choose"));


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_word_book_data");
        refreshDataReceiver = new RefreshDataReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshDataReceiver, intentFilter);
    }

    /**
     * Undoes both registrations made in onCreate: one through the base class helper, one directly
     * through LocalBroadcastManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterLocalBroadcast(mReceiver);
        }

        if(refreshDataReceiver!=null){
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshDataReceiver);
        }
    }

    /**
     * Reloads the list on each call, then, once the fragment is added, shows exactly one prompt:
     * the voice selection dialog the very first time, and the sync hint on every later call.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        loadGlossaryData();

        if (!isPostShow) {
            isPostShow = true;
        }

        if(!isAdded()){
            return;
        }

        // The stored flag flips from 0 to 1 before the dialog is shown, so the voice dialog
        // appears only once even if it is closed without a choice.
        if (Utils.getInteger(KApp.getApplication(), "glossary_show_select_voice_dialog", 0) == 0) {
            Utils.saveInteger(KApp.getApplication(), "glossary_show_select_voice_dialog", 1);
            showVoiceDialog();
        } else {

            showSyncForceHint();

        }
    }

    /**
     * Records visibility for onResume. When the page is hidden, it cancels the pending
     * auto-dismiss and closes the toast popup so the popup does not linger over another page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if(!isVisibleToUser&&mToastHintPopup!=null){
            mHandler.removeCallbacks(mToastDismissRunnable);
            mToastHintPopup.dismiss();
        }
    }

    /**
     * Reloads and, only while the page is visible, re-evaluates the sync hint, so returning from
     * the login or sync screens refreshes both the list and the unsynced count.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(!isInitView){
            return;
        }

        loadGlossaryData();

        if(isVisibleToUser){
            showSyncForceHint();
        }
    }

    private boolean isVisibleToUser =false;
    /**
     * Popup from the most recent showSyncHintToast call, and the runnable scheduled to close it.
     */
    private PopupWindow mToastHintPopup ;
    private Runnable mToastDismissRunnable;
    private Handler mHandler=new Handler();

    /**
     * Counts unsynced words for the current user and first dismisses any dialog or popup left from
     * an earlier call, so repeated calls never stack hints. When logged out, with a nonzero count
     * and the never-show flag not set to 1, it opens the hint dialog, whose confirm starts a sync.
     * When logged in, a nonzero count shows the short popup instead, and the never-show flag is
     * not consulted. A count of zero shows nothing in either case.
     */
    private void showSyncForceHint() {
        int count = DBManage.getInstance(KApp.getApplication()).getNoSyncCount(Utils.getUID());

        if (mSyncHintDialogFragment != null) {
            mSyncHintDialogFragment.dismissAllowingStateLoss();
        }
        if(mToastHintPopup!=null){
            mHandler.removeCallbacks(mToastDismissRunnable);
            mToastHintPopup.dismiss();
        }
        boolean showForceHint = count > 0&&Utils.getInteger(mContext, "GLOSSARY_SYNC_FORCE_HINT_NEVER_SHOW", 0) != 1;
        if(!BaseUtils.isLogin(getContext())){
            if (showForceHint) {
                mSyncHintDialogFragment = new GlossarySyncForceHintDialogFragment();
                Bundle arguments = new Bundle();
                // The count travels as text under num, so 7 becomes "7".
                arguments.putString("num", count + "");
                mSyncHintDialogFragment.setArguments(arguments);
                mSyncHintDialogFragment.setOnConfirmClickListener(() -> {
                    syncNewwordBook();
                });
                mSyncHintDialogFragment.show(getChildFragmentManager(), "");
            }
        }else if(count>0){
          showSyncHintToast(count);
        }
    }

    /**
     * Builds a wrap-content popup with a transparent background around the formatted hint. Showing
     * it is posted 200 ms later on the sync button and anchored below that button. Each show then
     * schedules a dismiss 4 seconds out, and that dismiss only runs while the fragment is still
     * added.
     */
    private void showSyncHintToast(int count) {
        String hint = getString(R.string.str_glossary_sync_toast_hint, count + "");
        LayoutGlossarySyncToastHintBinding rootView = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_glossary_sync_toast_hint,
                null, false);
        rootView.tvHint.setText(hint);
        // The final false keeps the popup non-focusable, so it does not take input focus from the
        // page.
        mToastHintPopup = new PopupWindow(rootView.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        mToastHintPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

        dataBinding.btnSync.postDelayed(()->{
            int[] location=new int[2];
            dataBinding.btnSync.getLocationOnScreen(location);
            mToastHintPopup.showAsDropDown(dataBinding.btnSync);
            // Removing the old runnable before replacing it means a popup shown twice keeps only
            // the latest 4-second timer.
            mHandler.removeCallbacks(mToastDismissRunnable);
            mToastDismissRunnable=()->{
                if(isAdded()&&mToastHintPopup!=null){
                    mToastHintPopup.dismiss();
                }
            };
            mHandler.postDelayed(mToastDismissRunnable, 4000L);

        },200L);
    }

    /**
     * The binding is kept in dataBinding for all later view access.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_glossary, container, false);
        return dataBinding.getRoot();
    }

    /**
     * Order matters: initView creates the adapter and sets isInitView before any load uses them,
     * and the index list is requested once per view creation. When hosted by GlossaryActivity, the
     * fragment calls onVisible itself to load the list and show the first prompt.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadRemoteData();
        if (getActivity() instanceof GlossaryActivity) {
            onVisible();
        }
    }

    /**
     * Only request 10001 with RESULT_OK is handled, by scrolling back to the first row; the sort
     * screen started with 10002 in showOperationWindow falls through.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10001&&resultCode==Activity.RESULT_OK){
            if(dataBinding.recyclerView!=null) {
                dataBinding.recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Asynchronous GET of /scb/index/list with the common params. Only a response whose state is 0
     * updates dictInfoString; a missing state counts as -1 and is ignored. Errors in onError are
     * dropped, and malformed JSON is only printed, so the last good value stays.
     */
    private void loadRemoteData() {

        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        OkHttpUtils.get()
                .url(UrlConst.SERVICE_URL + "/scb/index/list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int state = jsonObject.optInt("state", -1);
                            if (state == 0) {
                                // optString yields an empty string when dictInfo is absent, and
                                // that empty value replaces any earlier one.
                                dictInfoString = jsonObject.optString("dictInfo");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        isInitView = true;
        adapter=new GlossaryAdapter(getContext());
        // Three columns, so 7 entries lay out as rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        dataBinding.recyclerView.setLayoutManager(layoutManager);
        dataBinding.recyclerView.setAdapter(adapter);


        // Back presses cannot close this dialog mid-upload. Since the upload starts in its show
        // listener, showing the dialog is the only way this class starts a sync.
        mLoadingDialog = new SyncDialog(mContext);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setOnDialogShowListener(()->{
            mScreenLightUtils.screenLight(mContext,TAG);
            mSyncing = true;
            GlossarySyncManager.getInstance().startUpload(mOnSyncDialogStateChange, syncing -> mSyncing = syncing);
        });

        // throttleFirst passes the first tap and drops further taps within 300 ms, so a double tap
        // starts only one sync.
        RxView.clicks(dataBinding.btnSync)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(o-> {
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("page_click").eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("url", "wordsnote")
                            .eventParam("button_name", "upload")
                            .build());
                    syncNewwordBook();
                });

        RxView.clicks(dataBinding.btnGlossaryManage)
                .throttleFirst(300,TimeUnit.MILLISECONDS)
                .subscribe(o->{
                    showOperationWindow();
                });

        // Any touch on the list collapses the open operation layout by rebinding that row, whose
        // onBind calls hideOperation. Returning false leaves the event for scrolling and item
        // clicks.
        dataBinding.recyclerView.setOnTouchListener((v, event) -> {
            if(currentIndex>=0){
                adapter.notifyItemChanged(currentIndex);
            }
            currentIndex = -1;
            return false;
        });

        dataBinding.btnReciteEntry.setOnClickListener(view -> {
            RecitePageUtil.jumpToRecitePage(this.getContext());
        });
    }

    /**
     * Builds four actions in fixed order: create a book, import books, sort books, and choose the
     * default book. Import passes dictInfoString, which is empty if the index list has not loaded
     * yet. Sort starts GlossaryDragOrderActivity under request 10002.
     */
    private void showOperationWindow() {
        GlossaryOperationPop.newBuilder(getContext())
                .addActionItem(GlossaryOperationPop.newActionItemBuilder()
                        .withItemView(createOperationItemView("创建生词本"))
                        .withAction(() -> {
                            KsoStatic.onEvent(EventParcel.newBuilder().eventName("page_click").eventType(EventType.GENERAL)
                                    .eventParam("role", "your-value")
                                    .eventParam("url", "wordsnote")
                                    .eventParam("button_name", "create")
                                    .build());
                            showAddWorkBookDialog();
                        })
                        .build())
                .addActionItem(GlossaryOperationPop.newActionItemBuilder()
                        .withItemView(createOperationItemView("导入生词本"))
                        .withAction(() -> {
                            Intent intent = new Intent(mContext,AuthorityDictListActivity.class);
                            intent.putExtra("recommend_data", dictInfoString);
                            ContextCompat.startActivity(getContext(),intent,null);
                        })
                        .build())
                .addActionItem(GlossaryOperationPop.newActionItemBuilder()
                        .withItemView(createOperationItemView("排序"))
                        .withAction(() -> {
                            startActivityForResult(new Intent(mContext,GlossaryDragOrderActivity.class),10002);
                        })
                        .build())
                .addActionItem(GlossaryOperationPop.newActionItemBuilder()
                        .withItemView(createOperationItemView("默认生词本"))
                        .withAction(() -> {
                            // The chooser lists books that are neither deleted nor system books,
                            // and the chosen name is stored under auto_save_book_name.
                            new AddWordDialog.Builder(getContext())
                                    .setTitle("选择默认生词本")
                                    .isSetDefault(true)
                                    .setData(DBManage.getInstance(getContext()).fetchNoDeleteAndNoSystemGlossary())
                                    .setIsChangeTop(false)
                                    .setOnChooseListener((position, info) -> {
                                        Utils.saveString(getContext(), "auto_save_book_name", info);
                                    })
                                    .show();
                        })
                        .build())
                .build().showAsDropDown(dataBinding.btnGlossaryManage);
    }


    /**
     * Plain row for the operation popup: 14 sp bold text, vertically centred, in color_3.
     */
    private View createOperationItemView(String name){
        TextView textView = new TextView(getContext());
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getContext().getResources().getColor(R.color.color_3));
        textView.setText(name);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        return textView;
    }

    /**
     * The dialog hands the entered name to onCreateWordBook.
     */
    private void showAddWorkBookDialog() {
        AddWordbookDialog addWordbookDialog = new AddWordbookDialog();
        addWordbookDialog.setInputConfirmCallback(this::onCreateWordBook);
        addWordbookDialog.show(getChildFragmentManager(), "addWordBook");
    }

    /**
     * Revives a deleted book of the same name instead of inserting a duplicate. Otherwise it
     * inserts a new book whose colour slot cycles through 0 to 2; with 4 books, for example, the
     * new one gets (4 + 1) % 3 = 2. The id is then looked up, the book is pinned to the top, the
     * list is reloaded, the keyboard is hidden, and the name and id are saved as the default book
     * for collecting words.
     */
    private void onCreateWordBook(String inputName) {
        if (mDBManage.isHaveDeleteNewwordBookByName(inputName)) {
            mDBManage.updateBookStatusByName(inputName);
        } else {
            DBManage.getInstance(mContext).insertNewwordBookWithColorPosition(inputName, (mDBManage.getWordBookCount() + 1) % 3);
        }
        int bookId = Integer.MIN_VALUE;

        // 有限次重试读取新建生词本的 id
        int maxTry = 10;
        int tryCount = 0;
        // Integer.MIN_VALUE is the not-found value the loop waits out. With maxTry 10 and the <=
        // test, it queries at most 11 times before moving on.
        while (bookId == Integer.MIN_VALUE && tryCount <= maxTry){
            bookId = mDBManage.getBookIdFromName(inputName);
            tryCount++;
        }
        //置顶

        mDBManage.saveGlossaryTopState(bookId);

        loadGlossaryData();
        ControlSoftInput.hideSoftInput(getActivity());

        //记录默认收词生词本名称
        Utils.saveString(mContext, "DEFAULT_NEWWORD_BOOK_NAME", inputName);
        // The id is read again here rather than reusing bookId, and it is stored as text, so 42
        // becomes "42".
        int bookIdFromName = mDBManage.getBookIdFromName(inputName);
        Utils.saveString(mContext, "DEFAULT_NEWWORD_BOOK_ID", bookIdFromName + "");
    }


    /**
     * Shows the voice choice dialog; its UK and US callbacks take no action in this class.
     */
    private void showVoiceDialog(){
        SelectVoiceDialog dialog=new SelectVoiceDialog(getContext());
        dialog.setDefaultVoiceSelectListener(new SelectVoiceDialog.OnDefaultVoiceSelectListener(){
            @Override
            public void onUkSelected() {

            }

            @Override
            public void onUsSelected() {

            }
        });

        dialog.show();
    }

    /**
     * Returns silently without network, and opens Login and stops when not logged in. Only then
     * does it show the loading dialog, whose show listener in initView starts the upload.
     */
    private void syncNewwordBook() {
        if (!Utils.isNetConnect(mContext)) {
            return;
        }

        if (!BaseUtils.isLogin(mContext)) {
            startActivity(new Intent(mContext, Login.class));
            return;
        }

        showSyncLoadingDialog();
    }

    /**
     * Maps upload states from GlossarySyncManager onto the dialog. State 0 updates the progress
     * title with the given string, 1 reports success and reloads the list on OK, 2 treats the
     * login as expired and opens Login on OK, and 3 reports failure with a plain OK. Any other
     * value leaves the dialog unchanged.
     */
    private IOnSyncDialogStateChange mOnSyncDialogStateChange = new IOnSyncDialogStateChange() {
        @Override
        public void onDialogStateChange(int stringId, int dialogState) {
            switch (dialogState) {
                case 0:
                    mLoadingDialog.setSyncTitle(mContext.getString(stringId));
                    break;
                case 1:
                    setSyncResult(R.string.sync_dialog_finish_text, () -> {
                        loadGlossaryData();
                    });
                    break;
                case 2:
                    // The login is cleared before the result text appears, so it is gone even if
                    // OK is never pressed.
                    BaseUtils.exitAndClearStatistics(KApp.getApplication());
                    setSyncResult(R.string.login_time_out, () -> {
                        //跳转登陆页面
                        Intent intent = new Intent(mContext, Login.class);
                        startActivity(intent);
                    });
                    break;
                case 3:
                    setSyncResult(R.string.sync_failed, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示同步加载框
     */
    public void showSyncLoadingDialog() {
        // The OK button stays hidden while uploading, so the dialog cannot be left until
        // setSyncResult shows it again. mLoadingDialog is null before initView runs, and the call
        // is then a no-op.
        if (null != mLoadingDialog) {
            mLoadingDialog.setOkShow(false);
            mLoadingDialog.show();
        }
    }

    /**
     * 设置同步结果
     *
     * @param strId
     */
    private void setSyncResult(int strId, SyncDialog.OnOkClickListener clickListener) {
        // Ends the upload display: it installs the OK action (null for none), shows the result
        // text and the OK button, and releases the screen light taken when the dialog appeared.
        mLoadingDialog.setOnOkClickListener(clickListener);
        mLoadingDialog.setSyncTitle(mContext.getString(strId));
        mLoadingDialog.setOkShow(true);
        mScreenLightUtils.unScreenLight();
    }

    private BroadcastReceiver mReceiver;

    /**
     * 初始化本地生词本历史bean
     */
    private BookBean initHistoryBean() {
        // Fixed history entry with id -113, type 3 and colour slot 3, outside the 0 to 2 range
        // given to created books; its count comes from fetchHistoryCount.
        BookBean historyBean = new BookBean();
        historyBean.setBookId(-113);
        historyBean.setBookName(KApp.getApplication().getResources().getString(R.string.local_history_wordbook));
        historyBean.setBookNewwordCount(mDBManage.fetchHistoryCount());
        historyBean.setColorPosition(3);
        historyBean.type = 3;
        return historyBean;
    }


    /**
     * Fixed Ebbinghaus entry with id -110 and type 4. No colour slot is set, and its count covers
     * all Ebbinghaus words.
     */
    private BookBean initEbbingHausBean() {
        int count = mDBManage.getEbbinghausAllCount();
        BookBean bookBean = new BookBean();
        bookBean.setBookId(-110);
        bookBean.setBookName("艾宾浩斯");
        bookBean.setBookNewwordCount(count);
        bookBean.type = 4;
        return bookBean;
    }

    /**
     * Skips when the fragment is not added, since the loaders read its context. currentIndex is
     * reset because a reload rebinds rows, and each bind closes the operation layout.
     */
    private void loadGlossaryData() {
        if(!isAdded()){
            return;
        }
        this.currentIndex = -1;
        loadWordBook();
    }


    /**
     * The chain runs on the io scheduler, including the blocking HTTP call in loadRecommendBook,
     * and delivers on the main thread; recommendations are fetched only after the local list is
     * emitted. Any exception, such as an IOException or a missing JSON field, ends in onError and
     * triggers the local-only fallback, so a network failure still shows local books, just without
     * recommendations.
     */
    private void loadWordBook() {
        getLocalGlossaryList()
                .flatMap(list->getRecommendBooks(list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BookBean> bookBeans) {
                        adapter.setData(bookBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        reloadLocalDataWhenErrorOccurs();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fallback that re-reads only the local list. A failure here is logged and the current
     * list is kept.
     */
    private void reloadLocalDataWhenErrorOccurs(){
        // Reads the same local list as the main chain but skips the recommendation step.
        getLocalGlossaryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    adapter.setData(list);
                }, e -> e.printStackTrace());
    }

    /**
     * Emits one combined list, local entries first and recommendations after. For example, 2 fixed
     * entries, 3 books and 4 recommendations give 9 rows in that order.
     */
    private Observable<List<BookBean>> getRecommendBooks(List<BookBean> list){
        return Observable.create(emitter -> {
            List<BookBean> books = loadRecommendBook();
            List<BookBean> finalList = new ArrayList<>();
            finalList.addAll(list);
            finalList.addAll(books);
            emitter.onNext(finalList);
        });
    }

    /**
     * Blocking GET of /scb/dictionary/recommend. The signature is computed over the common params
     * plus key, the URL and the secret from Crypto, and is only added afterwards, so it is not
     * part of its own input. A non-200 code yields an empty list, leaving only the local books.
     */
    private List<BookBean> loadRecommendBook() throws IOException {
        String url = UrlConst.SERVICE_URL + "/scb/dictionary/recommend";
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "1000001");
        String oxfordDownloadSecret1 = Crypto.getOxfordDownloadSecret();
        String signatureWithPath = Utils.getSignatureWithPath(params, url, oxfordDownloadSecret1);
        params.put("signature", signatureWithPath);
        Response response = OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute();
        if (response.code() != 200) {
            return Collections.emptyList();
        }
        JsonElement jsonElement = new JsonParser().parse(response.body().string());
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonArray jsonData = jsonObject.get("data").getAsJsonArray();
        List<BookBean> datas = new ArrayList<>();
        for (int i=0;i<jsonData.size();i++){
            JsonObject asJsonObject = jsonData.get(i).getAsJsonObject();
            String name = asJsonObject.getAsJsonPrimitive("name").getAsString();
            // Skips a recommendation whose name already exists locally, either as is or with the
            // system-book suffix string appended.
            if(isRecommendAlreadyExists(name)){
                continue;
            }
            if(isRecommendAlreadyExists(name + getContext().getResources().getString(R.string.create_glossary_system))){
                continue;
            }

            // downLoadUrl and bigImage are optional and default to empty. recommendReason, classId
            // and newType are read without a check, so a missing one throws and sends the chain to
            // the local-only fallback.
            String downUrl = "";
            if(asJsonObject.has("downLoadUrl")){
                downUrl = asJsonObject.getAsJsonPrimitive("downLoadUrl").getAsString();
            }
            String imageUrl = "";
            if(asJsonObject.has("bigImage")){
                imageUrl = asJsonObject.getAsJsonPrimitive("bigImage").getAsString();
            }
            String recommendReason = asJsonObject.getAsJsonPrimitive("recommendReason").getAsString();
            int classId = asJsonObject.getAsJsonPrimitive("classId").getAsInt();
            int newType = asJsonObject.getAsJsonPrimitive("newType").getAsInt();
            BookBean bookBean = new BookBean();
            bookBean.setBookName(name);
            bookBean.setClassId(classId);
            bookBean.setDownUrl(downUrl);
            bookBean.setImageUrl(imageUrl);
            bookBean.setNewType(newType);
            bookBean.setRecommendReason(recommendReason);
            // Recommendations are flagged as system books with type 5, distinct from types 3 and 4
            // of the fixed entries.
            bookBean.setIsSystem(true);
            bookBean.type = 5;
            datas.add(bookBean);
        }
        return datas;
    }

    /**
     * Looks up the name through the application context's DBManage instance.
     */
    private boolean isRecommendAlreadyExists(String name){
        return DBManage.getInstance( getContext().getApplicationContext()).isHaveNewwordBookByName(name);
    }

    /**
     * 获取生词本列表
     */
    private Observable<List<BookBean>> getLocalGlossaryList() {
        // Always emits history first, then Ebbinghaus, then the stored books. clearDirtyData runs
        // before the fetch, and a null or empty fetch still yields the two fixed entries.
        return Observable.create(emitter -> {
            DBManage mDB = DBManage.getInstance(KApp.getApplication());
            //初始化历史生词本数据
            BookBean historyBean = initHistoryBean();
            BookBean ebbinghausBean = initEbbingHausBean();
            mDB.clearDirtyData();
            ArrayList<BookBean> wordBookList = mDB.fetchNoDeleteGlossaryNoLimit();

            List<BookBean> list = new ArrayList<>();
            list.add(historyBean);
            list.add(ebbinghausBean);
            if (wordBookList != null && wordBookList.size() > 0) {
                list.addAll(wordBookList);
            }

            emitter.onNext(list);
        });
    }


    /**
     * Binds BookBean rows inflated from newword_book_holder_view; the data comes from setData in
     * the loaders.
     */
    private class GlossaryAdapter extends BaseRecyclerAdapter<BookBean> {

        public GlossaryAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseRecyclerHolder<BookBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GlossaryFragment.this.mContext).inflate(R.layout.newword_book_holder_view, parent, false);
            return new GlossaryHolder(inflate);
        }

        /**
         * Binds the bean at the adapter position, passing that position so the row can report it
         * back in onReadyShowOperationLayout.
         */
        @Override
        public void onBindViewHolder(BaseRecyclerHolder<BookBean> holder, int position) {
            BookBean bookBean = getDatas().get(position);
            holder.onBind(position,bookBean);
        }

        private class GlossaryHolder extends BaseRecyclerHolder<BookBean> {

            GlossaryOperationLayout mParentView;
            public GlossaryHolder(@NonNull View itemView) {
                super(itemView);
                mParentView = itemView.findViewById(R.id.root_view);
            }

            /**
             * Every bind applies the data and hides the operation layout, which is why
             * notifyItemChanged elsewhere works as a collapse. A fresh listener is attached on
             * each bind so its callbacks act on this row.
             */
            @Override
            public void onBind(int position, BookBean data) {
                mParentView.applyBookData(data,position);
                mParentView.hideOperation();
                mParentView.setOperationListener(new GlossaryOperationLayout.OnGlossaryOperationListener() {
                    // A cleared or deleted book changes counts and membership, so the whole list
                    // is reloaded.
                    @Override
                    public void onClear() {
                        loadGlossaryData();
                    }
                    @Override
                    public void onDelete() {
                        loadGlossaryData();
                    }

                    // Keeps at most one row open: a repeat for the same position is ignored;
                    // otherwise the previously open row is rebound closed and pos is recorded. For
                    // example, with row 2 open, opening row 5 rebinds row 2 and sets currentIndex
                    // to 5.
                    @Override
                    public void onReadyShowOperationLayout(int pos) {
                        if(currentIndex == pos ){
                            return;
                        }
                        if(currentIndex>=0){
                            notifyItemChanged(currentIndex);
                        }
                        currentIndex = pos;
                    }
                });
            }
        }
    }

    /**
     * Reloads the list on refresh_word_book_data; registered in onCreate and removed in onDestroy.
     */
    private class RefreshDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refresh_word_book_data".equals(intent.getAction())) {
                loadGlossaryData();
            }
        }
    }

}
