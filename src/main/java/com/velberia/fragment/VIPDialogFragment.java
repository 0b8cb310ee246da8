/*
 * Shows a borderless dialog that calls VIPCenter.startVipActivity and then closes when its
 * open-VIP button is tapped. onStart sizes the window from two dimension resources.
 */
package com.velberia.fragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velberia.R;
import com.velberia.util.VIPCenter;

public class VIPDialogFragment extends DialogFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view ;
        Window window = getDialog().getWindow();
        view = inflater.inflate(R.layout.fragment_vip_dialog_layout, (ViewGroup) (window.findViewById(android.R.id.content)), false);
        // A colour of 0 is fully transparent, so only the layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.openvip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIPCenter.startVipActivity(getActivity());
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart because the dialog window exists by then, and setLayout
        // overrides the inflated layout's own size.
        int dialogWidth = getResources().getDimensionPixelSize(R.dimen.vip_diaglog_width);
        int dialogHeight = getResources().getDimensionPixelSize(R.dimen.vip_diaglog_height);
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight); // set Dialog width and height here
    }

}
