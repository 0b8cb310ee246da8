/*
 * Full-screen dialog where the user hears a daily sentence and records a voice reply. newInstance
 * passes the data as a JSON string; onCreate parses it into DailySentenceRecordData and creates a
 * MediaEngine tied to the fragment lifecycle. onViewCreated hands that engine and data.config to
 * commonRecordView, which records and sends; a successful send notifies the optional
 * DailySentenceRecordListener and closes the dialog. The speaker button plays ttsUrl through the
 * same engine, and starting a recording stops that playback.
 */
package com.velberia.audio_comment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.ciba.base.media.MediaLifecycleObserver;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.DialogDailySentenceRecordBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class DailySentenceRecordDialogFragment extends DialogFragment {
    private DialogDailySentenceRecordBinding mBinding;
    private DailySentenceRecordData mData;
    private MediaEngine mMediaEngine;

    private Context mContext;

    private DailySentenceRecordListener mDailySentenceRecordListener;

    /**
     * Set by the host before showing; cleared in onDestroy so the fragment keeps no reference to
     * the host afterwards.
     */
    public void setDailySentenceRecordListener(DailySentenceRecordListener dailySentenceRecordListener) {
        mDailySentenceRecordListener = dailySentenceRecordListener;
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        mDailySentenceRecordListener = null;
        super.onDestroy();
    }

    /**
     * The data stays a JSON string in the arguments and is parsed again in each onCreate,
     * including after recreation.
     */
    public static DailySentenceRecordDialogFragment newInstance(String recordData) {
        DailySentenceRecordDialogFragment dailySentenceRecordDialogFragment = new DailySentenceRecordDialogFragment();
        Bundle args = new Bundle();
        args.putString("data", recordData);
        dailySentenceRecordDialogFragment.setArguments(args);
        return dailySentenceRecordDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaEngine = new MediaLifecycleObserver(getLifecycle());
        // The JSON must include a config object, because its from field is written right after
        // parsing; a missing config throws a NullPointerException here.
        mData = new Gson().fromJson(getArguments().getString("data"),DailySentenceRecordData.class);
        // Uploads from this dialog are tagged with the source "index" whatever the JSON carried.
        mData.config.from = "index";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,R.layout.dialog_daily_sentence_record,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The record view is given this fragment's engine, so its playback and the sentence audio
        // go through one MediaEngine.
        mBinding.commonRecordView.setOutsideMediaEngine(mMediaEngine);
        mBinding.commonRecordView.setAudioCommentSendListener(new IAudioCommentSendListener() {
            @Override
            public void onSendSuccess(String type) {
                if (mDailySentenceRecordListener != null) {
                    mDailySentenceRecordListener.onSuccess();
                }
                dismiss();
            }

            // A failed send leaves the dialog open; nothing is shown here.
            @Override
            public void onSendFailed(int errorCode, String info) {

            }
        });
        mBinding.commonRecordView.setAudioCommentRecordListener(new IAudioCommentRecordListener() {
            @Override
            public void onStart() {
                // Starting a recording stops any audio playing on the shared engine; a failure to
                // stop is only logged.
                try {
                    mMediaEngine.stopPlaying();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onError(int errorCode, String info) {

            }
        });
        mBinding.commonRecordView.show(mData.config, getLifecycle());
        mBinding.tvEn.setText(mData.en);
        mBinding.tvCn.setText(mData.cn);
        mBinding.ivSpeak.setOnClickListener((view1 -> {
            try {
                // If startPlaying throws, the click event is not logged and a toast reports the
                // failure instead.
                mMediaEngine.startPlaying(mData.ttsUrl, view1, R.drawable.speak_anim_blue_list_for_daily);
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("newdailysentence_dailysentencerecordpage_click")
                        .eventType(EventType.GENERAL).eventParam("btm","pronouncebutton").build());
            } catch (Exception e) {
                KToast.show(getActivity(), "获取发音失败");
                e.printStackTrace();
            }
        }));
        mBinding.ivClose.setOnClickListener(view12 -> {
            dismiss();
        });
        // The placeholder area outside the content dismisses the dialog, like the close icon.
        mBinding.viewPlaceholder.setOnClickListener(view13 -> {
            dismiss();
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getContext(),R.style.FullScreenDialogNoDimNoPaddingWithAnimation);

        // 这里取得的是一个dialog的window，设置宽高占满屏
        Window dialogWindow = dlg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.FullScreenDialogNoDimNoPaddingWithAnimation);

        // Below Lollipop only FLAG_TRANSLUCENT_STATUS applies; Lollipop and later add
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS with a transparent status bar color, and on M and
        // later the translucent flag is cleared again while the content is laid out under the
        // status bar in light-status-bar mode, which draws dark icons.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogWindow.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialogWindow.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            dialogWindow.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return dlg;
    }

    @Override
    public void onDestroyView() {
        try {
            // Playback is stopped when the view is torn down so audio does not keep playing after
            // the dialog's UI is gone; a failure is only logged.
            mMediaEngine.stopPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView((View) null);
        }
        super.onDestroyView();
    }

    public interface DailySentenceRecordListener {
        void onSuccess();
    }
}
