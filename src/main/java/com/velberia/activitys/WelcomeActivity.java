package com.velberia.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The one-time welcome hint shown over the daily sentence page the first time it opens; a tap
 * closes it.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        // Black at alpha 0xB3 (179 of 255, about 70%), so the page behind stays visible.
        hint.setBackgroundColor(0xB3000000);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        // This overload takes sp.
        hint.setTextSize(18);
        hint.setText("左右滑动，查看更多每日一句");
        hint.setOnClickListener(v -> finish());
        setContentView(hint);
    }
}
