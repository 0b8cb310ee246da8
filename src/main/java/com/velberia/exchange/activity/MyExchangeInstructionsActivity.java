/*
 * Static screen that shows exchange instructions from a layout. When a translucent status bar is
 * in use, it sizes a placeholder view to the status bar height so content starts below it. A back
 * arrow finishes the activity, and the title comes from a string resource.
 */
package com.velberia.exchange.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.util.Utils;

public class MyExchangeInstructionsActivity extends BaseActivity {


    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange_instructions);
        // The theme is applied after setContentView, so the views just inflated are already in the
        // hierarchy when it runs.
        Utils.setCurrentTheme(this);
        if (Utils.needTranslucentStatusBar()) {
            View statusBarView = findViewById(R.id.status_bar_placeholder);
            // A layout without the placeholder skips the height adjustment instead of failing.
            if (statusBarView != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = statusBarHeight;
                statusBarView.setLayoutParams(layoutParams);
                statusBarView.setVisibility(View.VISIBLE);
            }
        }


        iv_back = findViewById(R.id.iv_back);
        // Made visible in code, whatever its state in the layout.
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击返回时
                finish();
            }
        });

        //titlebar 标题改变
        setTitle(R.string.exchang_instruction);

    }


}
