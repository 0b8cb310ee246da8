/*
 * Dialog asking the user to bind a mobile number, with a close button and a bind button. Closing
 * dismisses it and forwards the click to an optional listener. Binding dismisses it, opens
 * ChangeMobileActivity and records a statistics event.
 */
package com.velberia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.activitys.ChangeMobileActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.DialogFragmentBindMobileBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class BindMobileDialogFragment extends DialogFragment {
    private DialogFragmentBindMobileBinding binding;
    private View.OnClickListener onCloseClickListener;

    public static BindMobileDialogFragment newInstance(){
        return new BindMobileDialogFragment();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets only the inflated layout's own background show
        // around the content.
        if (getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_bind_mobile,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dismisses first, then passes the same click view to the listener set through
        // setOnCloseClickListener, if any.
        binding.close.setOnClickListener(v -> {
            dismiss();
            if (onCloseClickListener!=null){
                onCloseClickListener.onClick(v);
            }
        });

        // Opens ChangeMobileActivity with extra "type" set to 2 in a new task, then logs
        // "bindphonepop_go_show" with where set to "my".
        binding.btnBind.setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(getActivity(), ChangeMobileActivity.class);
            intent.putExtra("type",2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("bindphonepop_go_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("where","my")
                    .build());
        });
    }
    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }
}
