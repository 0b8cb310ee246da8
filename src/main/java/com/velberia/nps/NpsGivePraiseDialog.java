/*
 * Asks a satisfied user to rate the app in a market. The go-to-market button opens the market
 * intent built for this app's package name. The later button stores the later-score flag through
 * NpsHelper, and the close button only dismisses. Each button logs a rate-dialog-click event with
 * its own button value. NpsHelper.showGoodDialog opens this dialog and logs the rate-dialog-show
 * event itself.
 */
package com.velberia.nps;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.DialogGivePraiseBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class NpsGivePraiseDialog extends DialogFragment {
    private DialogGivePraiseBinding binding;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the full-width sizing comes from onStart
        // rather than from the layout root.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_give_praise, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnGoMarket.setOnClickListener(v -> {
            startActivity(Utils.getMarketIntent(getContext(), getContext().getPackageName()));
            dismiss();
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("rate-dialog-click").eventType(EventType.GENERAL).eventParam("button", "ok").build());
        });
        binding.btnLater.setOnClickListener(v -> {
            // Only this button writes state; the market and close buttons leave nps_later_score
            // unchanged.
            NpsHelper.setLaterScore(getContext(), true);
            dismiss();
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("rate-dialog-click").eventType(EventType.GENERAL).eventParam("button", "later").build());
        });
        binding.btnClose.setOnClickListener(v -> {
            dismiss();
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("rate-dialog-click").eventType(EventType.GENERAL).eventParam("button", "close").build());
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 equals MATCH_PARENT, giving a full-width, centered window with the background dimmed
        // to 0.6.
        layoutParams.width = -1;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);
        if (getDialog() != null) {
            // The dialog can't be closed by an outside tap, so one of the three buttons must be
            // used.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // This logs the nps-dialog-show event name that NpsDialog also uses, so this event alone
        // does not tell the two dialogs apart.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("nps-dialog-show").eventType(EventType.GENERAL).build());
    }
}
