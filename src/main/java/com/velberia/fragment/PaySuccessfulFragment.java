/*
 * A dialog with no title bar, shown after a successful payment, with a close icon and an action
 * button. Both controls call finishPayment on the PaymentIntf supplied through setPaymentIntf,
 * which may be left unset; the close icon also dismisses the dialog first.
 */
package com.velberia.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.util.PaymentIntf;

public class PaySuccessfulFragment extends DialogFragment {

    /**
     * Set by the caller before the dialog is shown; while it is null, both buttons still respond
     * but no callback fires.
     */
    PaymentIntf paymentIntf = null;

    public void setPaymentIntf(PaymentIntf paymentIntf) {
        this.paymentIntf = paymentIntf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_paysuccessful_layout,container);
        ImageView cancel_iv = view.findViewById(R.id.cancel_iv);
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaySuccessfulFragment.this.dismiss();
                if (paymentIntf != null) {
                    paymentIntf.finishPayment();
                }
            }
        });

        // Unlike the close icon, this handler does not call dismiss itself.
        Button goto_btn = view.findViewById(R.id.goto_btn);
        goto_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWixinNotify();
                if (paymentIntf != null) {
                    paymentIntf.finishPayment();
                }
            }
        });
        return view;
    }

    private void doWixinNotify(){
    }
}
