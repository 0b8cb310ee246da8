/*
 * Shows a bottom-anchored search dialog where typing schedules a suggestion lookup 80 ms after the
 * last edit through a Handler message. Picking a suggestion, picking a history entry or pressing
 * the IME search action opens SearchResultDialogFragment and closes this dialog. Two
 * ObservableBooleans, input mode and history mode, drive the layout through data binding, and
 * input mode also sets the window dim. The root stays hidden until Main.mSoftInputState posts
 * true, while false, a root tap or the close icon closes the dialog. Closing notifies a parent
 * fragment implementing OnInputEditCloseListener and, when allowed, an activity implementing
 * IOnMainAdDialogCanShow.
 */
package com.velberia.main_v11.mainpagev11;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.databinding.DialogMainInputEditBinding;
import com.velberia.main_v11.interfaces.IOnMainAdDialogCanShow;
import com.velberia.main_v11.viewmodel.MainIndexViewModelV11;
import com.velberia.speechrecognize.PreSpeechActivity;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.KCommand;
import com.velberia.util.TranslateModel;
import com.velberia.util.TranslateResultHistoryHandler;
import com.velberia.util.TranslateResultSearchIndexHandler;
import com.velberia.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * Create it through newInstance so the prefilled word arrives in the arguments. showResult uses
 * the parent fragment's child manager, so the dialog must be shown as a child of a fragment.
 */
public class MainInputEditDialogFragment extends DialogFragment implements Handler.Callback {

    private DialogMainInputEditBinding mBinding;




    /**
     * Message code for a suggestion refresh. afterTextChanged removes any pending one before
     * queuing, so only the last edit within 80 ms leads to a lookup.
     */
    private static final int SEARCH_INDEX_SHOW = 0;

    private TranslateModel mModel;

    private TranslateResultSearchIndexHandler mTranslateResultSearchIndexHandler;

    /**
     * Built with this fragment as callback, so queued messages arrive in handleMessage on the
     * looper of the thread that created the fragment.
     */
    private Handler mHandler = new Handler(this);

    private TranslateResultHistoryHandler mTranslateResultHistoryHandler;

    /**
     * True while text is typed or history is open. The callback added in onCreateDialog maps it to
     * a window dim of 0.2 when true and 0 when false.
     */
    private ObservableBoolean mIsInputModel = new ObservableBoolean(false);

    private MainIndexViewModelV11 mViewModel;

    /**
     * Word passed through newInstance. When non-empty it prefills the field after the text watcher
     * is attached, so it also schedules a suggestion lookup.
     */
    private String mLastWord = "";

    private ObservableBoolean mIsHistory = new ObservableBoolean(false);


    /**
     * Set in onAttach; onCreateDialog builds the Dialog with it, so it depends on attach having
     * run first.
     */
    private Context mContext;

    private IOnMainAdDialogCanShow mIOnMainAdDialogCanShow;

    private int mSoftDistance;

    private int mLastWindowBottom = 0;

    /**
     * Assigned only when the parent fragment implements the interface, and every use checks it for
     * null.
     */
    private OnInputEditCloseListener mOnInputEditCloseListener;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
        }
    };

    public OnInputEditCloseListener getOnInputEditCloseListener() {
        return mOnInputEditCloseListener;
    }


    public MainInputEditDialogFragment() {

    }

    /**
     * Stores the word under the "word" key that onCreate reads back. A null word ends up as a null
     * mLastWord, which the TextUtils.isEmpty check accepts and skips.
     */
    public static MainInputEditDialogFragment newInstance(String lastWord) {
        MainInputEditDialogFragment f = new MainInputEditDialogFragment();
        Bundle b = new Bundle();
        b.putString("word", lastWord);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTranslateModel();
        Bundle arguments = getArguments();
        mViewModel = ViewModelProviders.of(this).get(MainIndexViewModelV11.class);
        if (arguments != null) {
            // Null if the key is absent; the later prefill check treats null like an empty string.
            mLastWord = arguments.getString("word");
        }
    }


    private void initTranslateModel() {
        // Uses the shared model instance; its view callback is pointed at the suggestion handler
        // in onCreateDialog.
        mModel = TranslateModel.getInstance();
        mModel.preload();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Both hooks are optional: when the activity or parent fragment does not implement its
        // interface, the field stays null and the related calls are skipped.
        if (context instanceof IOnMainAdDialogCanShow) {
            mIOnMainAdDialogCanShow = (IOnMainAdDialogCanShow) context;
        }
        if (getParentFragment() instanceof OnInputEditCloseListener) {
            mOnInputEditCloseListener = (OnInputEditCloseListener) getParentFragment();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener from the same root view tree it was added to. It then resets the
        // shared soft-input state to null, which the observer ignores, so a dialog created later
        // does not receive a stale true or false when it starts observing.
        mBinding.getRoot().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        Main.mSoftInputState.postValue(null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(mContext, R.style.QuestionChooseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent because the view becomes the dialog's content view right
        // below.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_main_input_edit, null, false);
        View root = mBinding.getRoot();
        // Stays hidden until a true soft-input state calls showInputEdit.
        root.setVisibility(View.GONE);

        dialog.setContentView(root);

        mBinding.setIsInputMode(mIsInputModel);

        mBinding.setIsHistory(mIsHistory);

        // A tap on the root outside the inner views closes the dialog and lets the activity show
        // its ad dialog.
        root.setOnClickListener(view -> {
            closeInput(true);
        });

        mBinding.getRoot().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        mBinding.clearTextImg.setOnClickListener(v -> {
            Utils.addIntegerTimesAsync(KApp.getApplication(),"search-delete",1);
            // Clearing the text runs the watcher's empty branch, which leaves input mode and
            // closes the suggestion list.
            mBinding.tvBigFakeSearch.setText("");
        });

        mBinding.ivCloseInput.setOnClickListener(v -> {
            closeInput(true);
            Utils.addIntegerTimesAsync(KApp.getApplication(),"down-keyboard",1);
        });

        mBinding.ivCamera.setOnClickListener(v -> {
            checkCameraPermission();
        });

        mBinding.ivSpeech.setOnClickListener(v -> {
            checkMicPermission();
        });

        // Every new search-bar ad sets the field hint and reports the ad as shown; null values and
        // beans are skipped.
        Main.mSearchBarAd.observe(this, soltAdBeanObjectStream -> {
            if (soltAdBeanObjectStream != null && soltAdBeanObjectStream.mBean != null) {
                mBinding.tvBigFakeSearch.setHint(soltAdBeanObjectStream.mBean.title);
                Utils.processShowUrl(soltAdBeanObjectStream.mBean);
            }
        });

        // The observer is registered with this fragment as owner. The current ad's hint is also
        // applied directly to cover a value that is already set; its show is reported once, by the
        // observer, which gets that value when the dialog starts.
        if (Main.mSearchBarAd.getValue() != null && Main.mSearchBarAd.getValue().mBean != null) {
            mBinding.tvBigFakeSearch.setHint(Main.mSearchBarAd.getValue().mBean.title);
        }

        // Opening history also sets input mode, which dims the window.
        mBinding.flHistory.setOnClickListener(v -> {
            Utils.addIntegerTimesAsync(KApp.getApplication(),"history",1);
            mTranslateResultHistoryHandler.showHistory();
            mIsHistory.set(true);
            mIsInputModel.set(true);
        });

        mBinding.ivCloseHistory.setOnClickListener(v -> {
            closeHistory();
        });

        mBinding.tvBigFakeSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // Losing focus reports canShow true and gaining it reports false, always with a
                // distance of 0.
                if (mOnInputEditCloseListener != null)
                    mOnInputEditCloseListener.onClose(!b, 0);
            }
        });


        mBinding.tvClearHistory.setOnClickListener(v -> {
            // Only the confirm action deletes all stored history and leaves history mode; the
            // cancel runnable does nothing.
            MyDailog.makeDialog(mContext, "确定要删除吗?", () -> {
                DBManage.getInstance(mContext).deleteAllHistory();
                closeHistory();
            }, "删除", new Runnable() {
                @Override
                public void run() {

                }
            }, "取消");
        });



        // History and suggestions render into the same container, so the two flags decide which
        // content is in use.
        mTranslateResultHistoryHandler = new TranslateResultHistoryHandler(mBinding.llSearchIndexContainer);

        mTranslateResultSearchIndexHandler = new TranslateResultSearchIndexHandler(mBinding.llSearchIndexContainer, this);
        // A suggestion click uploads the chosen word along with the typed text and then opens the
        // result; a history click only opens the result.
        mTranslateResultSearchIndexHandler.setOnSearchIndexClickListener(s -> {
            startRequestDictionary(s);
            showResult(s);

        });

        mTranslateResultHistoryHandler.setOnSearchIndexClickListener(this::showResult);


        // Non-empty trimmed text opens a result. Empty text with a current ad bean jumps to the
        // ad's link and reports the click, so jumpType must parse as an int or parseInt throws.
        // Every action id is consumed by returning true.
        mBinding.tvBigFakeSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String word = mBinding.tvBigFakeSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(word)) {
                    showResult(word);
                } else {

                    if (Main.mSearchBarAd.getValue() != null && Main.mSearchBarAd.getValue().mBean != null) {
                        Utils.urlJump(mContext, Integer.parseInt(Main.mSearchBarAd.getValue().mBean.jumpType), Main.mSearchBarAd.getValue().mBean.link, "",0);
                        Utils.processClickUrl(Main.mSearchBarAd.getValue().mBean);
                    }
                }
            }
            return true;
        });

        // The shared model delivers its lookup results to the suggestion handler.
        mModel.setViewCallback(mTranslateResultSearchIndexHandler);

        // Full-width, bottom-anchored, wrap-content window with no animation. Adjust-resize makes
        // the keyboard push the dialog up instead of covering it.
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(0);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mBinding.tvBigFakeSearch.setFocusable(true);
        mBinding.tvBigFakeSearch.setFocusableInTouchMode(true);
        // Focus goes to the field so the soft keyboard types into it.
        mBinding.tvBigFakeSearch.requestFocus();
        mBinding.tvBigFakeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: typing "a" then "b" 50 ms later removes the first pending message, so
                // only one lookup runs, 80 ms after "b".
                mHandler.removeMessages(SEARCH_INDEX_SHOW);
                if (s.length() > 0) {
                    mIsInputModel.set(true);
                    mHandler.sendEmptyMessageDelayed(SEARCH_INDEX_SHOW, 80);
                    // Typing leaves history mode so suggestions replace the history list.
                    mIsHistory.set(false);
                } else {
                    mIsInputModel.set(false);
                    // An empty field closes suggestions at once, and no delayed lookup is queued
                    // because the pending one was removed above.
                    mTranslateResultSearchIndexHandler.closeSearchIndex();
                }
            }
        });

        if (!TextUtils.isEmpty(mLastWord)) {
            mBinding.tvBigFakeSearch.setText(mLastWord);
            // Cursor moves to the end of the prefilled word so further typing appends.
            mBinding.tvBigFakeSearch.setSelection(mBinding.tvBigFakeSearch.getText().length());
        }


        // Starts undimmed; the callback below changes the dim only when input mode changes.
        window.setDimAmount(0);

        mIsInputModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                window.setDimAmount(mIsInputModel.get() ? 0.2f : 0);
            }
        });

        Main.mSoftInputState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Null is the reset value posted in onDestroyView and is ignored; true reveals the
                // dialog and false closes it.
                if (aBoolean != null) {
                    if (aBoolean) {
                        showInputEdit();
                    } else {
                        closeInput(true);
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * Posts the chosen suggestion w and the current field text to the suggest endpoint. The
     * signature is computed over the raw values, and only afterwards are word and q replaced with
     * their URL-encoded forms. UTF-8 is a required charset, so the catch is not reached in
     * practice; if it were, word and q would be sent empty.
     */
    private void startRequestDictionary(String w) {
        String word = "";
        String q = "";
        try {
            word = URLEncoder.encode(w, "utf-8");
            q = URLEncoder.encode(mBinding.tvBigFakeSearch.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // A TreeMap iterates in key order, so the parameters reach the signature routine in a
        // fixed order whatever the insertion order.
        Map<String, String> param = new TreeMap<>();
        //接口调用方类型
        param.put("client", "1");
        //每一次的搜索词
        param.put("word", w);
        //最终的搜索词
        param.put("q", mBinding.tvBigFakeSearch.getText().toString());
        //时间戳
        param.put("timestamp", String.valueOf(System.currentTimeMillis() /1000));
        //设备唯一标识符
        param.put("uuid", Utils.getUUID(mContext));
        //用户唯一标识
        param.put("uid", Utils.getUID(mContext));
        //版本号
        param.put("v", KCommand.GetVersionName(mContext));
        //Android+系统版本号
        param.put("sv", "android" + Build.VERSION.RELEASE);
        param.put("key", "1000001");
        //v10版本所在组
        param.put("identity", Utils.getV10Identity() + "");

        //签名按未编码的参数计算, 之后再换成编码后的值
        String signature = Utils.getSignatureWithPath(param, Const.NET_SEARCH_SUGGEST_UPLOAD, Crypto.getOxfordDownloadSecret());

        // These overwrite the raw values, leaving the key set unchanged.
        param.put("word", word);
        param.put("q", q);

        // Added after signing, so the signature is not part of the signed data.
        param.put("signature", signature);

        // Both callbacks are empty, so the request's outcome has no effect on the dialog.
        OkHttpUtils.post().url(Const.NET_SEARCH_SUGGEST_UPLOAD).params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }




    /**
     * Hides the keyboard, then dismisses with state loss allowed so it also works after the host
     * saved its state. It reports canShow true to the parent. Paths that open another screen pass
     * false so the activity's ad dialog is not triggered.
     */
    private void closeInput(boolean isCanShow) {
        ControlSoftInput.hideSoftInput(getActivity(), mBinding.tvBigFakeSearch);
        dismissAllowingStateLoss();
        if (mOnInputEditCloseListener != null) {
            mOnInputEditCloseListener.onClose(true, mSoftDistance);
        }
        if (isCanShow) {
            if (mIOnMainAdDialogCanShow != null) {
                mIOnMainAdDialogCanShow.canShow();
            }
        }
    }

    /**
     * Clears both flags, which also removes the window dim.
     */
    private void closeHistory() {
        mTranslateResultHistoryHandler.closeHistory();
        mIsHistory.set(false);
        mIsInputModel.set(false);
    }


    private void showResult(String query) {
        // Shown in the parent's child fragment manager with an empty tag; a missing parent
        // fragment throws here. Closing afterwards passes false so no ad dialog competes with the
        // result.
        SearchResultDialogFragment.newInstance(query).show(getParentFragment().getChildFragmentManager(), "");
        closeInput(false);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Reads the field at delivery time, so the lookup uses the latest trimmed text rather than
        // the text present when the message was queued.
        if (msg.what == SEARCH_INDEX_SHOW) {
            mTranslateResultSearchIndexHandler.updateData(mBinding.tvBigFakeSearch.getText().toString().trim(), "");
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.setViewCallback(mTranslateResultSearchIndexHandler);
    }

    /**
     * Tells the parent the input is open (canShow false) before revealing the hidden root.
     */
    private void showInputEdit() {
        if (mOnInputEditCloseListener != null) {
            mOnInputEditCloseListener.onClose(false, mSoftDistance);
        }

        mBinding.getRoot().setVisibility(View.VISIBLE);


    }

    private void checkCameraPermission() {
        Utils.addIntegerTimesAsync(KApp.getApplication(),"scan-keyboard",1);
        RxPermissions rxPermissions = new RxPermissions(this);
        // The combined result reports granted, deniable again with rationale, or permanently
        // denied; only the last offers a jump to the app settings.
        rxPermissions
                .requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        startCameraTakenWord(false);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        MyDailog.makeDialogOneButton(mContext, "权限申请", "拍照翻译需要您的相机权限", null, "确定");
                    } else {
                        // Denied permission without ask never again
                        MyDailog.makeDialogOneButton(mContext, "权限申请", "拍照翻译需要您的相机权限, 点击确定去设置,然后重试", () -> {
                            Utils.showApplicationSettingInterface(mContext);
                        }, "确定");
                    }
                });
    }


    private void checkMicPermission() {
        Utils.addIntegerTimesAsync(KApp.getApplication(),"voice_entrance_keyboard", 1);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEachCombined(Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> {
                    // Closes without the ad dialog before starting speech input, then logs the
                    // entry click.
                    if (permission.granted) {
                        // `permission.name` is granted !
                        closeInput(false);
                        startActivity(new Intent(mContext, PreSpeechActivity.class));
                        // 语音按钮点击
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("voice_entrance_click")
                                .eventType(EventType.GENERAL)
                                .eventParam("where", "home")
                                .eventParam("role", "your-value")
                                .build());
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        MyDailog.makeDialogOneButton(mContext, "权限申请", "语音翻译需要您的麦克风权限", null, "确定");
                    } else {
                        // Denied permission without ask never again
                        MyDailog.makeDialogOneButton(mContext, "权限申请", "语音翻译需要您的麦克风权限, 点击确定去设置,然后重试", () -> {
                            Utils.showApplicationSettingInterface(mContext);
                        }, "确定");
                    }
                });
    }


    /**
     * Closes the dialog without the ad dialog, logs the entry click and opens the OCR screen. The
     * "scan" counter is incremented only when the call does not come from history.
     */
    public void startCameraTakenWord(boolean fromHistory) {
        closeInput(false);
        //相机按钮点击
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("scan_entrance_click")
                .eventType(EventType.GENERAL)
                .eventParam("where", "camera")
                .eventParam("role", "your-value")
                .build());
        com.gardanex.ocrtranslate.Utils.goToOcr(getActivity(), fromHistory);
        if (!fromHistory) {
            Utils.addIntegerTimesAsync(mContext, "scan", 1);
        }
    }


    /**
     * canShow is true when the input closes or the field loses focus, and false when the dialog is
     * revealed or the field gains focus.
     */
    public interface OnInputEditCloseListener {
        void onClose(boolean canShow, int softDistance);
    }


    @Override
    public void onPause() {
        // Any pause of the host dismisses the dialog and reports canShow true with a distance of
        // 0, without notifying the activity's ad hook.
        dismissAllowingStateLoss();
        if (mOnInputEditCloseListener != null) {
            mOnInputEditCloseListener.onClose(true, 0);
        }
        super.onPause();
    }
}
