/*
 * Shows a full-screen feedback dialog with two questions, each answered by tapping one of two
 * tiles, and logs every button tap with the stay time, count and entrance passed to newInstance.
 * Each answer tile sets an ObservableInt to 1 or 0 and calls checkSubmit, which updates the
 * mIsSubmit flag bound into the layout. The submit button posts both answers with the common
 * parameters and a signature, dismisses the dialog, then tells the OnCloseListener whether the
 * notification answer was 1. The arguments must come from newInstance, because onCreate reads them
 * before the dialog is built.
 */
package com.velberia.mainpagev10;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.databinding.DialogTikExitBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.KsoStatic;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class TikTokExitDialogFragment extends DialogFragment {

    /**
     * Inflated in onCreateDialog, so it is null until the dialog has been created.
     */
    private DialogTikExitBinding mBinding;

    private String mFrom;

    private String mStayTime;

    private String mCount;

    private ObservableInt mPleasure;

    private ObservableInt mNotification;

    private ObservableBoolean mIsSubmit;

    /**
     * These record that a tile in each group has been tapped at least once. Once set they stay
     * true, so changing an answer never disables submitting again.
     */
    private boolean isPleasure = false,isNotification = false;

    /**
     * Optional. Every call site checks it for null, and the close icon never calls it.
     */
    private OnCloseListener mOnCloseListener;

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        /**
         * The submit button passes true only when the notification answer is 1. The exit-anyway
         * button always passes false.
         */
        void onClose(boolean redirect);
    }

    /**
     * Stores the three values under the keys that onCreate reads back. Arguments survive the
     * fragment being recreated, which plain fields would not.
     */
    public static TikTokExitDialogFragment newInstance(String from,String stayTime,String count) {
        TikTokExitDialogFragment fragment = new TikTokExitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        bundle.putString("stayTime",stayTime);
        bundle.putString("count",count);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, so getArguments returns
        // null and the next line throws.
        Bundle bundle = getArguments();
        mFrom = bundle.getString("from");
        mStayTime = bundle.getString("stayTime");
        mCount = bundle.getString("count");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.QuestionChooseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),R.layout.dialog_tik_exit, null, false);
        dialog.setContentView(mBinding.getRoot());

        // Dismisses and logs "close" but leaves the listener uncalled, so the caller gets no close
        // callback from this path.
        mBinding.ivClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("shortvideo_feedbackpop_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("time",mStayTime)
                    .eventParam("count",mCount)
                    .eventParam("entrance",mFrom)
                    .eventParam("btn","close")
                    .build());
        });

        mBinding.tvExitAnyway.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if(mOnCloseListener != null) mOnCloseListener.onClose(false);
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("shortvideo_feedbackpop_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("time",mStayTime)
                    .eventParam("count",mCount)
                    .eventParam("entrance",mFrom)
                    .eventParam("btn","exit")
                    .build());
        });

        // submit runs before dismissing because it reads the current answers. The request is
        // asynchronous, so the listener is called without waiting for the server reply.
        mBinding.tvExitSubmit.setOnClickListener(v -> {
            submit();
            dismissAllowingStateLoss();
            if(mOnCloseListener != null) mOnCloseListener.onClose(mNotification.get() == 1);
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("shortvideo_feedbackpop_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("time",mStayTime)
                    .eventParam("count",mCount)
                    .eventParam("entrance",mFrom)
                    .eventParam("btn","submit")
                    .build());
        });

        // A value of -1 means no choice has been made yet. These fields are created before they
        // are bound below, and the click lambdas above only read them once a tile is tapped.
        mPleasure = new ObservableInt(-1);
        mNotification = new ObservableInt(-1);
        mIsSubmit = new ObservableBoolean(false);

        // The pleasure tile writes 1 and the displeasure tile writes 0. A later tap in the same
        // group overwrites the earlier answer.
        mBinding.llPleasure.setOnClickListener(v -> {
            mPleasure.set(1);
            isPleasure = true;
            checkSubmit();
        });

        mBinding.llDispleasure.setOnClickListener(v -> {
            mPleasure.set(0);
            isPleasure = true;
            checkSubmit();
        });

        mBinding.llNotification.setOnClickListener(v -> {
            mNotification.set(1);
            isNotification = true;
            checkSubmit();
        });

        mBinding.llNoNotification.setOnClickListener(v -> {
            mNotification.set(0);
            isNotification = true;
            checkSubmit();
        });

        // The layout observes these three values, so tile selection and the submit state update
        // without any manual view changes.
        mBinding.setIsSubmit(mIsSubmit);
        mBinding.setNotification(mNotification);
        mBinding.setPleasure(mPleasure);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(0);

        // The net result depends on the API level: below 21 only the translucent status bar
        // applies. On 21 and 22 it is translucent, draws bar backgrounds and has a transparent
        // colour. From 23 up the translucent flag ends up cleared and the content is laid out
        // under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        return dialog;
    }

    /**
     * For example, tapping llPleasure and then llNoNotification makes both flags true, so
     * mIsSubmit becomes true. Tapping only the first group leaves it false.
     */
    private void checkSubmit() {
        mIsSubmit.set(isPleasure && isNotification);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    //提交意见反馈
    private void submit() {
        // With pleasure chosen and no-notification chosen, this sends evaluateType "1" and
        // noticeType "0" along with a fixed key. The signature is computed over the map and URL
        // before it is added to that map.
        LinkedHashMap<String, String> map = Utils.getCommonParams(KApp.getApplication());
        map.put("evaluateType","" + mPleasure.get());
        map.put("noticeType","" + mNotification.get());
        map.put("key","1000001");
        String url = Const.TICK_WORD_FEEDBACK;
        String signature   = Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);

        // Runs asynchronously, and neither callback acts on the result.
        OkHttpUtils.post().url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }
}
