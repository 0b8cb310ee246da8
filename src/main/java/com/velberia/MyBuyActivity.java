package com.velberia;

import android.os.Bundle;
import android.view.View;

import com.velberia.ciba.base.BaseActivity;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.fragment.MyBuyFragment;

/**
 * 我的购买：在通用的 fragment 容器里显示购买记录；extras 原样交给 MyBuyFragment。
 */
public class MyBuyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container_layout);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(this, "我的购买");
        titleBar.setVisibility(View.VISIBLE);
        // On recreation the fragment manager restores the fragment, so adding again would stack a
        // second one.
        if (savedInstanceState == null) {
            MyBuyFragment fragment = MyBuyFragment.newInstance();
            // Extras may be null, which leaves the fragment without arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.translateFragmentContainer, fragment).commit();
        }
    }
}
