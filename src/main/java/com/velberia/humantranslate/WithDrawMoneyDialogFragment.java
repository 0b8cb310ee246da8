/*
 * Dialog that asks for an amount to withdraw, checks it on confirm and hands the parsed value to
 * its owner through WithDrawCallback. The owner must call setWithDrawCallback before the user
 * confirms, since the confirm listener calls mCallback without a null check.
 */
package com.velberia.humantranslate;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.velberia.R;
import com.velberia.comui.KToast;
import com.velberia.util.Utils;

public class WithDrawMoneyDialogFragment extends DialogFragment {

    /**
     * Receives the parsed number once per confirmed dialog, just before the dialog dismisses.
     */
    interface WithDrawCallback{
        void withDraw(float amount);
    }

    private WithDrawCallback mCallback = null;
    public void setWithDrawCallback(WithDrawCallback callback){
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the view is returned, so the dialog is shown without a title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_withdraw_dialog_layout,container);
        final EditText moneyEt = (EditText)view.findViewById(R.id.money_input);
        Button cancelButton = (Button)view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = (Button)view.findViewById(R.id.confirm_button);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputMoney  = moneyEt.getText().toString();
                if(Utils.isNull2(inputMoney)){
                    KToast.show(getActivity(), "请输入要取现的金额");
                    return;
                }
                // at most two decimal places
                if(inputMoney.contains(".") && (inputMoney.indexOf(".") < inputMoney.length() - 3)){
                    KToast.show(getActivity(), "请输入正确的金额数目");
                    return;
                }
                // If parsing throws, the amount stays 0 and is still passed to the callback.
                float amount = 0;
                try {
                    amount = Float.parseFloat(inputMoney);
                }catch (Exception e){
                    e.printStackTrace();
                }
                mCallback.withDraw(amount);
                dismiss();
            }
        });
        return view;
    }
}
