/*
 * Shows a payment-success screen whose two messages, button label and button action all come from
 * the launching intent's extras. The close icon only finishes. The button also finishes when its
 * action is finish in any letter case; for any other action it first passes the action text to
 * Utils.startTransaction and then finishes.
 */
package com.velberia.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.Utils;

public class PaySuccessfulActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_paysuccessful_layout);

        Intent infoIntent = getIntent();
        String message_1 = infoIntent.getStringExtra("message_1");
        String message_2 = infoIntent.getStringExtra("message_2");
        String close_button_text = infoIntent.getStringExtra("close_button_text");
        String close_button_action = infoIntent.getStringExtra("close_button_action");

        TextView title_textview = (TextView) findViewById(R.id.pay_ok_title);
        TextView tip_textview = (TextView) findViewById(R.id.pay_ok_tip);

        title_textview.setText(message_1);
        tip_textview.setText(message_2);

        ImageView cancelImg = (ImageView) findViewById(R.id.cancel_iv);
        cancelImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button close_button = (Button) findViewById(R.id.goto_btn);
        close_button.setText(close_button_text);
        close_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null action takes the else branch, because equalsIgnoreCase called on the
                // literal returns false for null.
                if ("finish".equalsIgnoreCase(close_button_action)) {
                    finish();
                } else {
                    Utils.startTransaction(PaySuccessfulActivity.this, close_button_action);
                    finish();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        // The permission hook runs before the base onResume; it is empty and protected here, so a
        // subclass may override it.
        checkResumePermission();
        super.onResume();
    }
    protected void checkResumePermission() {
    }
}
