package com.velberia.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velberia.ciba.base.BaseActivity;

/**
 * Shows the share picture of an identity dictionary result ("download_url") and shares it to
 * the channel the user picks through StartShareActivity.
 */
public class IdentityDictShareActivity extends BaseActivity {

    private String downloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; the same value is shown here and handed to every share
        // button.
        downloadUrl = getIntent().getStringExtra("download_url");
        // Only 1 shows the PDF hint below the buttons; a missing extra reads as 0.
        int hasPdf = getIntent().getIntExtra("hasPdf", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 lets the picture take whatever height the button row and the hint
        // leave.
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Glide.with(this).load(downloadUrl).into(imageView);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(createButton("微信", "weixin"), buttonParams());
        buttons.addView(createButton("朋友圈", "weixinf"), buttonParams());
        buttons.addView(createButton("微博", "weibo"), buttonParams());
        buttons.addView(createButton("QQ空间", "qqzone"), buttonParams());
        root.addView(buttons);
        if (hasPdf == 1) {
            TextView pdfHint = new TextView(this);
            pdfHint.setGravity(Gravity.CENTER);
            pdfHint.setText("分享后可获取PDF版");
            root.addView(pdfHint);
        }
        setContentView(root);
    }

    private LinearLayout.LayoutParams buttonParams() {
        // Width 0 with weight 1 gives the four buttons equal quarters of the row.
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private TextView createButton(String text, String shareType) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 14dp in pixels, e.g. 28 at density 2.0; the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        button.setPadding(0, padding, 0, padding);
        // Reads downloadUrl when the button is tapped, not when it is built.
        button.setOnClickListener(v -> {
            Intent intent = new Intent(this, StartShareActivity.class);
            intent.putExtra("share_type", shareType);
            intent.putExtra("share_imageurl", downloadUrl);
            startActivity(intent);
        });
        return button;
    }
}
