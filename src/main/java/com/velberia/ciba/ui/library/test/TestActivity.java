/*
 * A test screen for the library widgets. One button opens the bottom floating layer. Two buttons
 * switch the error page to its no-data or network-failure state. The edit title bar gets a search
 * hint, and its cancel action closes the screen.
 */
package com.velberia.ciba.ui.library.test;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.titlebar.EditTitleBar;

public class TestActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_library_test);

        findViewById(R.id.show_floating).setOnClickListener(view -> {
            MyBottomFloatingLayer layer = new MyBottomFloatingLayer();
            layer.show(getSupportFragmentManager());
        });

        ErrorPage errorPage = (ErrorPage) findViewById(R.id.ui_error_page_id);
        findViewById(R.id.no_data).setOnClickListener(view -> {
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        });

        findViewById(R.id.net_error).setOnClickListener(view -> {
            // The refresh listener is set again on every network-failure click, before the status
            // changes. A refresh shows a short toast.
            errorPage.setOnRefreshListener(view1 -> Toast.makeText(this, "111", Toast.LENGTH_SHORT).show());
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
        });

        EditTitleBar titleBar =  (EditTitleBar) findViewById(R.id.title_bar);
        titleBar.getEditText().setHint("请输入课程或教师名称");

        // Cancel on the title bar finishes this activity.
        titleBar.setOnCancelListener(view -> finish());

    }
}
