/*
 * Dialog shown after a daily-sentence recording that sends the user either to the app's settings
 * page or to sharing. Whether notifications are allowed is read once in onViewCreated and decides
 * both the confirm action and which event param each button logs. A no-hint checkbox lives in an
 * ObservableBoolean bound to the layout, and both buttons leave through exit, which saves that
 * choice before dismissing.
 */
package com.velberia.audio_comment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.DialogDailySententRecordFinishBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class DailyRecordFinishDialogFragment extends DialogFragment {
    private DialogDailySententRecordFinishBinding mBinding;
    private ObservableBoolean mIsChecked = new ObservableBoolean(false);
    private String mId;


    /**
     * The id is kept in the fragment arguments, which Android restores on recreation, and onCreate
     * reads it back, so onCreate expects arguments set here.
     */
    public static DailyRecordFinishDialogFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        DailyRecordFinishDialogFragment dailyRecordFinishDialogFragment = new DailyRecordFinishDialogFragment();
        dailyRecordFinishDialogFragment.setArguments(args);
        return dailyRecordFinishDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,R.layout.dialog_daily_sentent_record_finish,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Held in a local so the click handlers act on the same state the dialog was drawn with,
        // even if the permission changes while it is open.
        boolean isAllowPush = Utils.checkNotificationPermission();
        mBinding.setIsAllowPush(isAllowPush);
        mBinding.setIsNoHint(mIsChecked);
        // Tapping the row flips the checkbox; the logged param is noremind without permission and
        // noremind1 with it, the same suffix pattern as the other buttons.
        mBinding.llNoHint.setOnClickListener(v -> {
            if (!isAllowPush) {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("newdailysentence_dailysentenceopennotic_click").eventType(EventType.GENERAL).eventParam("btm","noremind").build());
            } else {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("newdailysentence_dailysentenceopennotic_click").eventType(EventType.GENERAL).eventParam("btm","noremind1").build());
            }
            mIsChecked.set(!mIsChecked.get());
        });
        mBinding.tvCancel.setOnClickListener(v -> {
            exit();
            if (!isAllowPush) {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("newdailysentence_dailysentenceopennotic_click").eventType(EventType.GENERAL).eventParam("btm","cancel").build());
            } else {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("newdailysentence_dailysentenceopennotic_click").eventType(EventType.GENERAL).eventParam("btm","cancel1").build());
            }
        });
        mBinding.tvConfirm.setOnClickListener(v -> {
            // Without permission, confirm opens this app's system details page; with it, confirm
            // opens DailySentenceShareActivity for mId. Either way exit then saves the choice and
            // dismisses.
            if (!isAllowPush) {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("newdailysentence_dailysentenceopennotic_click").eventType(EventType.GENERAL).eventParam("btm","goopen").build());
                Intent localIntent = new Intent()
                        .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                getActivity().startActivity(localIntent);
            } else {
                KsoStatic.onEvent(EventParcel.newBuilder().eventName("newdailysentence_dailysentenceopennotic_click").eventType(EventType.GENERAL).eventParam("btm","goshare").build());
                DailySentenceShareActivity.startActivity(getContext(), mId);
            }
            exit();
        });
    }

    private void exit() {
        // Stores 0 when no-hint is ticked and 1 otherwise under key_daily_sentence_dialog_hint,
        // e.g. ticking the row and then pressing cancel saves 0.
        Utils.saveInteger("key_daily_sentence_dialog_hint", mIsChecked.get() ? 0 : 1);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is dropped so only the inflated layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
