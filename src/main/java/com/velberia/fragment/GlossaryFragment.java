/*
 * Shows the user's word books in a three-column grid and drives their cloud sync.
 * getLocalGlossaryList builds the list on an RxJava io thread, always putting the local history
 * book and the Ebbinghaus book before the stored glossaries, and GlossaryAdapter renders it. The
 * list is reloaded each time the page becomes visible, on resume once the views exist, after a
 * successful sync and after an item is cleared or deleted. showSyncForceHint counts unsynced
 * entries and shows either a once-a-day dialog or a capped popup hint. Pressing sync opens a
 * SyncDialog whose show listener starts the upload, and the upload's progress comes back through
 * mOnSyncDialogStateChange.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Application.KApp;
import com.velberia.CreateGlossaryActivity;
import com.velberia.GlossaryActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.adapter.BaseRecyclerAdapter;
import com.velberia.ciba.base.adapter.BaseRecyclerHolder;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.SyncDialog;
import com.velberia.comui.dialog.SelectVoiceDialog;
import com.velberia.databinding.FragmentGlossaryBinding;
import com.velberia.databinding.LayoutGlossarySyncToastHintBinding;
import com.velberia.glossary.GlossaryOperationLayout;
import com.velberia.interfaces.IOnSyncDialogStateChange;
import com.velberia.main_v11.GlossarySyncForceHintDialogFragment;
import com.velberia.main_v11.mainpagev11.MainBaseFragmentV11;
import com.velberia.reciteword.RecitePageUtil;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.GlossarySyncManager;
import com.velberia.util.KsoStatic;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.ScreenLightUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters: onViewCreated must run initView before any list load, since
 * loadGlossaryData and showSyncHintToast use the adapter and dataBinding it sets up.
 */
public class GlossaryFragment extends MainBaseFragmentV11 {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "GlossaryFragment";
    private FragmentGlossaryBinding dataBinding;
    private GlossaryAdapter adapter;
    /**
     * Set by initView so that onResume skips reloading before the adapter and binding exist.
     */
    private boolean isInitView = false;

    /**
     * Empty until loadRemoteData gets a response with state 0; it is passed unchanged to
     * CreateGlossaryActivity as "recommend_data".
     */
    private String dictInfoString = "";

    /**
     * Makes the "VocabularyNBHome_Show" counter go up only on the first onVisible of this fragment
     * instance, while the list-show counter goes up on every call.
     */
    private boolean isPostShow = false;
    /**
     * Set to true when the sync dialog appears, then overwritten by the value the upload callback
     * reports.
     */
    private boolean mSyncing = false;
    private SyncDialog mLoadingDialog;
    /**
     * Adapter position of the item whose operation layout is open, or -1 when no item is open.
     */
    private int currentIndex = -1;
    private GlossarySyncForceHintDialogFragment mSyncHintDialogFragment;
    /**
     * Keeps the screen on while a sync runs; setSyncResult releases it.
     */
    private ScreenLightUtils mScreenLightUtils = new ScreenLightUtils();
    private BroadcastReceiver mReceiver;
    private DBManage mDBManage;
    private PopupWindow mToastHintPopup;
    /**
     * Mirrors the last setUserVisibleHint value, so onResume only shows the sync hint when the
     * page is in view.
     */
    private boolean isVisibleToUser = false;
    /**
     * Kept so a pending popup dismissal can be cancelled before a new one is posted or the popup
     * is closed by hand.
     */
    private Runnable mToastDismissRunnable;
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDBManage = DBManage.getInstance(KApp.getApplication());
        // Reloads the remote recommendation data whenever an "identity_choose" local broadcast
        // arrives.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("identity_choose".equals(intent.getAction())) {
                    loadRemoteData();
                }
            }
        };
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
        // whole fragment, not just its view.
        registerLocalBroadcast(mReceiver, new IntentFilter("identity_choose"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterLocalBroadcast(mReceiver);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs before the isAdded check below, so the list reload and counters happen even when
        // the dialogs are then skipped.
        loadGlossaryData();
        Utils.addIntegerTimes(getContext(), "NewWordsNotebook_List_Show", 1);
        if (!isPostShow) {
            Utils.addIntegerTimes(getContext(), "VocabularyNBHome_Show", 1);
            isPostShow = true;
        }
        if (!isAdded()) {
            return;
        }
        // A stored flag of 0 means the voice dialog has never been shown. It is set to 1 before
        // the dialog opens, so the dialog appears once and later visits go to the sync hint
        // instead.
        int show_voice_dialog = Utils.getInteger(KApp.getApplication(), "glossary_show_select_voice_dialog", 0);
        if (show_voice_dialog == 0) {
            Utils.saveInteger(KApp.getApplication(), "glossary_show_select_voice_dialog", 1);
            showVoiceDialog();
        } else {
            showSyncForceHint();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Hiding the page closes the hint popup at once and cancels its timed dismissal.
        if (!isVisibleToUser) {
            if (mToastHintPopup != null) {
                mHandler.removeCallbacks(mToastDismissRunnable);
                mToastHintPopup.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can come before onViewCreated has built the adapter, so nothing is loaded until
        // initView has run.
        if (!isInitView) return;
        loadGlossaryData();
        if (isVisibleToUser) {
            showSyncForceHint();
        }
    }

    private void showSyncForceHint() {
        // Counts the entries of the current user that have not been synced yet; this count decides
        // which hint, if any, is shown.
        int noSyncCount = DBManage.getInstance(KApp.getApplication()).getNoSyncCount(Utils.getUID());
        // Closes any dialog or popup still showing from an earlier call, so repeated visits never
        // stack hints.
        if (mSyncHintDialogFragment != null) {
            mSyncHintDialogFragment.dismissAllowingStateLoss();
        }
        if (mToastHintPopup != null) {
            mHandler.removeCallbacks(mToastDismissRunnable);
            mToastHintPopup.dismiss();
        }
        // With nothing left to sync, the old hints are cleared and nothing new is shown.
        if (noSyncCount <= 0) {
            return;
        }
        // A stored value of 1 means the user opted out of the dialog, so only the popup hint path
        // stays active.
        boolean show_sync_hint_dialog = Utils.getInteger(mContext, "GLOSSARY_SYNC_FORCE_HINT_NEVER_SHOW", 0) != 1;
        if (!show_sync_hint_dialog) {
            // 1. 不再提示
            checkToast(noSyncCount);
            return;
        }
        // At 50 or more unsynced entries the dialog is used, at most once per calendar day. For
        // example, 60 entries with the dialog already shown today falls through to checkToast(60).
        if (noSyncCount >= 50) {
            // 2. 每天一次
            boolean today = DateUtils.isToday(Utils.getLong(mContext, "glossary_force_sync_show_time", 0L));
            if (!today) {
                mSyncHintDialogFragment = new GlossarySyncForceHintDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("num", noSyncCount + "");
                mSyncHintDialogFragment.setArguments(bundle);
                // Confirming in the dialog starts the same sync flow as the sync button.
                mSyncHintDialogFragment.setOnConfirmClickListener(GlossaryFragment.this::syncNewwordBook);
                mSyncHintDialogFragment.show(getChildFragmentManager(), "");
                // 弹出弹框
                Utils.saveLong("glossary_force_sync_show_time", System.currentTimeMillis());
                Utils.addIntegerTimesAsync(mContext, "wordsnotewindow_show", 1);
                return;
            }
            // 3. 每天2次
            checkToast(noSyncCount);
            return;
        }
        //4. 不足50条,每天2次
        checkToast(noSyncCount);
    }

    private void checkToast(int noSyncCount) {
        try {
            // When nothing is stored, the default record has lastTime 0, which isToday treats as
            // not today, so the first call always shows the hint.
            JSONObject defaultObject = new JSONObject();
            defaultObject.put("lastTime", 0);
            defaultObject.put("showTimes", 1);
            String defaultValue = defaultObject.toString();
            String toastHintInfoStr = Utils.getString(mContext, "glossary_toast_sync_str", defaultValue);
            JSONObject json = new JSONObject(toastHintInfoStr);
            long lastTime = json.optLong("lastTime");
            boolean today = DateUtils.isToday(lastTime);
            // On a new day, the hint is shown and showTimes restarts at 2. Same-day calls show it
            // while showTimes is at most 2 and then increment it, so 2 becomes 3 and later calls
            // that day show nothing. That caps the hint at two a day.
            if (!today) {
                showSyncHintToast(noSyncCount);
                json.put("lastTime", System.currentTimeMillis());
                json.put("showTimes", 2);
            } else {
                int showTimes = json.optInt("showTimes");
                if (showTimes <= 2) {
                    showSyncHintToast(noSyncCount);
                    showTimes += 1;
                    json.put("showTimes", showTimes);
                }
            }
            // The record is saved even when no hint was shown; in that case the record is written
            // back unchanged.
            Utils.saveString("glossary_toast_sync_str", json.toString());
        } catch (Exception e) {
            // A malformed stored record lands here, and no hint is shown for that call.
            e.printStackTrace();
        }
    }

    private void showSyncHintToast(int noSyncCount) {
        String string = getString(R.string.str_glossary_sync_toast_hint, noSyncCount + "");

        LayoutGlossarySyncToastHintBinding contentViewBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_glossary_sync_toast_hint, null, false);
        contentViewBinding.tvHint.setText(string);

        // The popup is not focusable and has a transparent background, so only the inflated hint
        // layout is visible and input still reaches the page.
        mToastHintPopup = new PopupWindow(contentViewBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mToastHintPopup.setBackgroundDrawable(new ColorDrawable(0));
        // Anchoring waits 200 ms, then the popup is shown as a drop-down below the sync button.
        dataBinding.btnSync.postDelayed(() -> {
                    final int[] xy = new int[2];
                    dataBinding.btnSync.getLocationOnScreen(xy);
                    mToastHintPopup.showAsDropDown(dataBinding.btnSync);

                    // Any earlier dismiss timer is removed first, so only the newest popup's
                    // 4-second timer stays pending.
                    mHandler.removeCallbacks(mToastDismissRunnable);
                    mToastDismissRunnable = () -> {
                        // The isAdded check stops the delayed dismissal from touching the popup
                        // after the fragment has been detached.
                        if (isAdded() && mToastHintPopup != null) {
                            mToastHintPopup.dismiss();
                        }
                    };
                    mHandler.postDelayed(mToastDismissRunnable, 4000);
                }
                , 200);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept because initView and the popup code reach all views through it.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_glossary, container, false);
        return dataBinding.getRoot();
    }

    public GlossaryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first, since loadGlossaryData, called from onVisible, uses the
        // adapter it creates.
        initView();
        loadRemoteData();
        // Inside GlossaryActivity the fragment is shown directly, so onVisible is called here to
        // do the first load and hints.
        if (getActivity() instanceof GlossaryActivity) {
            onVisible();
        }
    }

    /**
     * Packs both strings into the fragment's arguments under the param keys.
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
     * Maps the upload's state codes to dialog text. 0 updates the progress title, 1 shows success
     * and reloads the list on OK, 3 shows failure, and 2 clears the login and opens the login
     * screen on OK.
     */
    private IOnSyncDialogStateChange mOnSyncDialogStateChange = new IOnSyncDialogStateChange() {
        @Override
        public void onDialogStateChange(int resId, int state) {
            switch (state) {
                case 0://正在同步
                    // The upload supplies the resource id of the current progress text, and it is
                    // resolved here.
                    mLoadingDialog.setSyncTitle(mContext.getString(resId));
                    break;
                case 1://同步完成

                    Utils.addIntegerTimes(KApp.getApplication(), "CloudSync-success", 1);

                    setSyncResult(R.string.sync_dialog_finish_text, () -> loadGlossaryData());

                    break;
                case 3://同步失败
                    setSyncResult(R.string.sync_failed, null);
                    break;
                case 2://登录过期

                    // The logout runs as soon as state 2 arrives, before the user presses OK.
                    BaseUtils.exitAndClearStatistics(KApp.getApplication());

                    setSyncResult(R.string.login_time_out, () -> {
                        Intent intent = new Intent(mContext, Login.class);
                        startActivity(intent);
                        Utils.addIntegerTimesAsync(mContext, "word_logged_show", 1);
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used when opening CreateGlossaryActivity; a successful create
        // scrolls the grid back to its top.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            if (dataBinding.recyclerView != null) {
                dataBinding.recyclerView.scrollToPosition(0);
            }
        }
    }

    private void loadRemoteData() {
        // Sends a GET request with the common parameters. A failed request or a state other than 0
        // leaves dictInfoString as it was.
        LinkedHashMap parmas = Utils.getCommonParams(mContext);
        OkHttpUtils.get()
                .url(UrlConst.SERVICE_URL + "/scb/index/list")
                .params(parmas)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing "state" reads as -1, so only an explicit 0 counts as
                            // success.
                            if (json.optInt("state", -1) == 0) {
                                dictInfoString = json.optString("dictInfo");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void initView() {
        // Set first, so a later onResume knows the views are ready.
        isInitView = true;
        adapter = new GlossaryAdapter(getContext());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        dataBinding.recyclerView.setLayoutManager(manager);
        dataBinding.recyclerView.setAdapter(adapter);

        // The dialog cannot be cancelled, so the user leaves it only through the OK button that
        // setSyncResult reveals.
        mLoadingDialog = new SyncDialog(mContext);
        mLoadingDialog.setCancelable(false);
        // Showing the dialog is what starts the upload, so showSyncLoadingDialog is the only
        // trigger needed.
        mLoadingDialog.setOnDialogShowListener(() -> {
            //开启常亮屏幕
            mScreenLightUtils.screenLight(mContext, "GlossaryFragment");

            mSyncing = true;
            // The upload reports progress through mOnSyncDialogStateChange, and its completion
            // callback writes its result back into mSyncing.
            GlossarySyncManager.getInstance().startUpload(mOnSyncDialogStateChange, synced -> {
                mSyncing = synced;
            });
        });

        // throttleFirst lets through the first tap and drops further taps within 300 ms, so a
        // double tap cannot start two syncs.
        RxView.clicks(dataBinding.btnSync)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(o -> {

                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("page_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("url", "wordsnote")
                            .eventParam("button_name", "upload").build());

                    syncNewwordBook();
                    Utils.addIntegerTimes(KApp.getApplication(), "VocabularyNBHome_Sync_Press", 1);
                });

        RxView.clicks(dataBinding.btnAddNewWordBook)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(o -> {

                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("page_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("role", "your-value")
                            .eventParam("url", "wordsnote")
                            .eventParam("button_name", "create").build());

                    // Opened for result with request code 10001 so that onActivityResult can
                    // scroll to the top after a create.
                    Intent intent = new Intent(mContext, CreateGlossaryActivity.class);
                    intent.putExtra("recommend_data", dictInfoString);
                    startActivityForResult(intent, 10001);
                    Utils.addIntegerTimes(KApp.getApplication(), "VocabularyNBHome_AddVNB_Press", 1);
                });

        dataBinding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the grid rebinds the item whose operation layout is open, and
                // onBind hides that layout. Returning false lets scrolling and item clicks go on
                // as usual.
                if (currentIndex >= 0) {
                    adapter.notifyItemChanged(currentIndex);
                }
                currentIndex = -1;
                return false;
            }
        });

        //记忆诊断+
        dataBinding.btnReciteEntry.setOnClickListener(v -> {
            RecitePageUtil.jumpToRecitePage(getContext());
        });
    }

    private void showVoiceDialog() {
        SelectVoiceDialog voiceDialog = new SelectVoiceDialog(getContext());
        voiceDialog.setDefaultVoiceSelectListener(new SelectVoiceDialog.OnDefaultVoiceSelectListener() {
            @Override
            public void onUkSelected() {

            }

            @Override
            public void onUsSelected() {

            }
        });
        // Both selection callbacks are empty, so the dialog's effect here is only to be shown.
        voiceDialog.show();
    }

    private void syncNewwordBook() {

        // The attempt is counted before the network and login checks, so attempts that stop early
        // are counted too.
        Utils.addIntegerTimes(mContext, "CloudSync", 1);

        // Without a network connection the sync ends silently.
        if (!Utils.isNetConnect(mContext)) {
            return;
        }

        // A logged-out user is sent to the login screen instead of seeing the sync dialog.
        if (!BaseUtils.isLogin(mContext)) {
            Intent intent = new Intent(mContext, Login.class);
            startActivity(intent);
            Utils.addIntegerTimesAsync(mContext, "word_logged_show", 1);
        } else {
            showSyncLoadingDialog();
        }
    }

    public void showSyncLoadingDialog() {
        if (mLoadingDialog != null) {
            // OK is hidden while the sync runs and shown again only by setSyncResult.
            mLoadingDialog.setOkShow(false);
            mLoadingDialog.show();
        }
    }

    /**
     * Turns the progress dialog into a result screen: it sets the OK action, shows the final text
     * and the OK button, and lets the screen turn off again.
     */
    private void setSyncResult(int strId, SyncDialog.OnOkClickListener listener) {
        mLoadingDialog.setOnOkClickListener(listener);
        mLoadingDialog.setSyncTitle(mContext.getString(strId));
        mLoadingDialog.setOkShow(true);

        mScreenLightUtils.unScreenLight();
    }

    private BookBean initHistoryBean() {
        BookBean historyBook = new BookBean();
        // -113 is a fixed id for this built-in entry. Its word count comes from the history table,
        // and it always takes the first grid cell.
        historyBook.setBookId(-113);
        String bookName = KApp.getApplication().getResources().getString(R.string.local_history_wordbook);
        historyBook.setBookName(bookName);

        int historyCount = mDBManage.fetchHistoryCount();
        historyBook.setBookNewwordCount(historyCount);
        historyBook.setColorPosition(3);
        historyBook.type = 3;
        return historyBook;
    }

    private BookBean initEbbingHausBean() {
        int ebbinghausAllCount = mDBManage.getEbbinghausAllCount();
        BookBean ebbinghausBean = new BookBean();
        // -110 is the fixed id for the Ebbinghaus entry, which sits second with type 4. Its count
        // is every word the Ebbinghaus count query returns.
        ebbinghausBean.setBookId(-110);
        ebbinghausBean.setBookName("艾宾浩斯");
        ebbinghausBean.setBookNewwordCount(ebbinghausAllCount);
        ebbinghausBean.type = 4;
        return ebbinghausBean;
    }

    private void addStatic(String type, int position, int dicId) {
        // A TreeMap keeps the keys sorted, so the three fields are sent as type, position and
        // dic_id converted to strings.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("type", type);
        map.put("position", position + "");
        map.put("dic_id", dicId + "");
        RealTimeStatistics.sendData(KApp.getApplication(), map);
    }

    /**
     * An inner class, so its holders can read and change the fragment's currentIndex and reload
     * the list.
     */
    private class GlossaryAdapter extends BaseRecyclerAdapter<BookBean> {

        public GlossaryAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseRecyclerHolder<BookBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GlossaryFragment.this.mContext).inflate(R.layout.newword_book_holder_view, parent, false);
            return new GlossaryHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder<BookBean> holder, int position) {
            // Each position is bound from the adapter's current data list, which loadGlossaryData
            // replaces as a whole.
            holder.onBind(position, getDatas().get(position));
        }

        private class GlossaryHolder extends BaseRecyclerHolder<BookBean> {
            GlossaryOperationLayout mParentView;

            public GlossaryHolder(View itemView) {
                super(itemView);
                mParentView = (GlossaryOperationLayout) itemView.findViewById(R.id.root_view);
            }

            @Override
            public void onBind(@NonNull int position, @NonNull BookBean data) {
                // Each bind hides the operation layout. This is why notifyItemChanged on an old
                // index closes that item, and why a reused view never shows a stale open state.
                mParentView.applyBookData(data, position);
                mParentView.hideOperation();
                // The listener is set again on every bind, so the callback always belongs to the
                // data now in this holder.
                mParentView.setOperationListener(new GlossaryOperationLayout.OnGlossaryOperationListener() {
                    @Override
                    public void onClear() {
                        loadGlossaryData();
                    }

                    @Override
                    public void onDelete() {
                        loadGlossaryData();
                    }

                    @Override
                    public void onReadyShowOperationLayout(int position) {
                        // Allows only one open item at a time. If a different item was open, it is
                        // rebound to close it, and then the new position is recorded.
                        if (currentIndex == position) return;
                        //重置
                        //不是同一个rv 刷新它
                        if (currentIndex >= 0) {
                            notifyItemChanged(currentIndex);
                        }
                        currentIndex = position;
                    }
                });
            }
        }
    }

    private void loadGlossaryData() {
        // A detached fragment has no context for the database query, so the reload is skipped.
        if (!isAdded()) return;
        // The whole list is about to be replaced, so any open item index would be stale.
        currentIndex = -1;
        getLocalGlossaryList().subscribe(list -> {
            adapter.setData(list);
        }, e -> e.printStackTrace());
    }

    /**
     * 本地获取词书接口
     */
    private Observable<List<BookBean>> getLocalGlossaryList() {
        // The database work runs on the io scheduler and the list is delivered on the main thread,
        // where the adapter can be updated.
        return Observable
                .create((ObservableOnSubscribe<List<BookBean>>) emitter -> {
                    DBManage dbManage = DBManage.getInstance(KApp.getApplication());
                    BookBean historyBookBean = initHistoryBean();
                    BookBean ebbinghausBean = initEbbingHausBean();
                    // Books flagged as deleted are excluded. A null or empty result still yields a
                    // list holding the two built-in entries.
                    ArrayList<BookBean> books = dbManage.fetchNoDeleteGlossaryNoLimit();
                    List<BookBean> bookBeans = new ArrayList<>();
                    bookBeans.add(historyBookBean);
                    bookBeans.add(ebbinghausBean);
                    if (books != null && books.size() > 0) {
                        bookBeans.addAll(books);
                    }
                    // One list is emitted per subscription, so each loadGlossaryData call causes a
                    // single adapter update.
                    emitter.onNext(bookBeans);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 判断列表是否可滚动
     */
    public boolean isRecyclerScrollable() {
        // Answers whether the grid still has content below the visible area, as used by code
        // outside this fragment.
        GridLayoutManager layoutManager = (GridLayoutManager) dataBinding.recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = dataBinding.recyclerView.getAdapter();
        if (layoutManager != null && adapter != null) {
            // With 7 items and position 5 as the last fully visible one, 5 < 6 gives true. An
            // empty grid reports -1, and -1 < -1 gives false.
            return layoutManager.findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 1;
        }
        return false;
    }

}
