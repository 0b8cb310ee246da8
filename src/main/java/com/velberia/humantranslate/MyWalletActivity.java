/*
 * Hosts the wallet fragment in a generic fragment-container activity. It writes the fragment class
 * name and the title into its own intent before calling super.onCreate, then turns the title bar's
 * right button into a withdraw button. The withdraw dialog gets the container's fragment as its
 * callback when that fragment is a MyWalletFragment, and refreshOrders forwards an amount to the
 * same fragment.
 */
package com.velberia.humantranslate;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.velberia.FCActivity;
import com.velberia.R;

public class MyWalletActivity extends FCActivity {

    private static final String TAG = "MyWalletActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These extras are written before super.onCreate, so they are already in the intent when
        // it runs.
        getIntent().putExtra("fmname", "com.velberia.humantranslate.MyWalletFragment");
        getIntent().putExtra("title", "我的钱包");
        super.onCreate(savedInstanceState);
        setRightButtonAction();
    }


    public void refreshOrders(String withDrawMoney) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.translateFragmentContainer);
        // instanceof is false for null, so the null check adds nothing.
        if (fragment != null && fragment instanceof MyWalletFragment) {
            MyWalletFragment myWalletFragment = (MyWalletFragment) fragment;
            myWalletFragment.refreshOrders(withDrawMoney);
        }

    }

    private void setRightButtonAction() {
        Log.d(TAG, "setRightButtonAction ....");
        Button btnRight = (Button) findViewById(R.id.common_title_bar_right_button);
        // The layout may lack a right button; in that case no withdraw entry is shown.
        if (btnRight != null) {
            btnRight.setText("提现");
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "btnRight:");
                    showWithDrawDialog();
                }
            });
        }
    }

    public void showWithDrawDialog() {
        WithDrawMoneyDialogFragment withDrawMoneyDialogFragment = new WithDrawMoneyDialogFragment();

        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.translateFragmentContainer);
        if (fragment != null && fragment instanceof MyWalletFragment) {
            // This cast requires MyWalletFragment to implement WithDrawCallback.
            WithDrawMoneyDialogFragment.WithDrawCallback withDrawCallback = (WithDrawMoneyDialogFragment.WithDrawCallback) fragment;
            withDrawMoneyDialogFragment.setWithDrawCallback(withDrawCallback);
        }
        // If the container holds another fragment, the dialog is still shown, but without a
        // callback.
        withDrawMoneyDialogFragment.show(getFragmentManager(), "WithDrawMoneyDialogFragment");
    }
}
