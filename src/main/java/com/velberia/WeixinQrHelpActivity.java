package com.velberia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velberia.util.Utils;

/**
 * WeChat help of the course pages (opened through the course module's bridge, no extras): the
 * course's "add on WeChat" panel as a page; its button opens WeChat, close leaves the page.
 */
public class WeixinQrHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The course's panel layout is the whole page, so its ids come from that layout.
        setContentView(R.layout.course_launch_weixin_dialog_layout);
        // The panel's message names a course; none is given here.
        findViewById(R.id.tv_message).setVisibility(View.GONE);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close is the only control that ends the page. Back works as usual.
                finish();
            }
        });
        findViewById(R.id.btn_launch_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only opens WeChat. The page is not finished and is still there on return.
                Utils.openWeiXin(WeixinQrHelpActivity.this);
            }
        });
    }
}
