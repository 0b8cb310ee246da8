/*
 * Screen that asks the user to bind a phone number. It shows a hint sentence, taken from the
 * "sentence" extra when present or from a default string resource otherwise. Its button opens
 * BindingTelephoneActivity with that sentence as "tip" and then closes this screen. When
 * translucent status bars are in use, it also sizes and shows a placeholder matching the status
 * bar height.
 */
package com.velberia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.BindingTelephoneActivity;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.util.Utils;

public class BondMobileActivity extends BaseActivity {
    private String sentence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.boundmobile_activity_layout);
        setTitle(R.string.back);

        Intent intent = getIntent();
        sentence = getResources().getString(R.string.oxford_bind_hint_text);
        // Any non-null extra replaces the default, an empty string included.
        if (intent != null
                && intent.getStringExtra("sentence") != null) {
            sentence = intent.getStringExtra("sentence");
        }

        setTitleName("BondMobileActivity");

        if (Utils.needTranslucentStatusBar()) {
            View placeholder = findViewById(R.id.status_bar_placeholder);
            if (placeholder != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                // Changes the height in the placeholder's existing layout params in place; the
                // cast requires the placeholder to have RelativeLayout params.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) placeholder.getLayoutParams();
                layoutParams.height = statusBarHeight;
                placeholder.setVisibility(View.VISIBLE);
            }
        }

        Button bindingButton = (Button) findViewById(R.id.oxford_login_button);
        TextView bindingTextView = (TextView) findViewById(R.id.oxford_login_text_view);
        bindingTextView.setText(sentence);
        bindingButton.setText(R.string.btn_binding_text);
        bindingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        BondMobileActivity.this,
                        BindingTelephoneActivity.class);
                intent.putExtra("tip", sentence);
                // Starts the binding screen with FLAG_ACTIVITY_NEW_TASK, and finish removes this
                // prompt so going back does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls removeFromKApp after the base class has finished its own teardown.
        removeFromKApp();
    }
}
