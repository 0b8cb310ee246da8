/*
 * Shows a strip at the top of the screen, 120dp tall, that reports how many records have not been
 * synced and offers two actions. The count comes from DBManage when the dialog is built. One
 * button closes the hint. The other opens the Login activity and then closes the hint. Tapping
 * outside the strip also closes it.
 */
package com.velberia.comui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

public class GlossarySyncGlobalDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TopDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.black_up_to_down_hint_layout, null);
        // The inflated root is made visible here, so the hint shows whatever visibility the layout
        // declares.
        view.setVisibility(View.VISIBLE);
        TextView oxford_trial_hint = view.findViewById(R.id.oxford_trial_hint);
        // The count is read once, while building the dialog, so the text does not change while the
        // strip is showing.
        int count = DBManage.getInstance(getContext()).getNoSyncCount("");
        oxford_trial_hint.setText(getString(R.string.no_login_no_sync_hint, count));

        TextView oxford_trial_i_know = view.findViewById(R.id.oxford_trial_i_know);
        // This label, set in code, replaces any text the layout gives this button.
        oxford_trial_i_know.setText("下次再说");
        oxford_trial_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.oxford_trial_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built and started before dismiss, while the fragment is still
                // attached to its context.
                Intent intent = new Intent(getContext(), Login.class);
                startActivity(intent);
                dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.TopDialogAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The fixed 120dp height is converted to pixels for the current density.
        wl.height = Utils.dip2px(getContext(), 120);
        window.setAttributes(wl);

        return dialog;
    }
}
