/*
 * Single-screen host for the bookshelf fragment under a title bar. The visible content is the
 * data-bound my_activity_layout, which replaces the layout set just before it. The fragment goes
 * into translateFragmentContainer.
 */
package com.velberia.academy;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.databinding.MyActivityLayoutBinding;

public class MyBookV11Activty extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_layout);
        MyActivityLayoutBinding activity_layout = DataBindingUtil.setContentView(this,R.layout.my_activity_layout);
        TitleBar titleBar = activity_layout.titleBar;
        titleBar.setTitle(this,"我的书架");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so a new one is added only when none is found. commitAllowingStateLoss lets the
        // transaction go through even after state has been saved.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.translateFragmentContainer);
        if (currentFragment == null) {
            currentFragment = AcademyInjector.provideMyBookFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.translateFragmentContainer,currentFragment)
                    .commitAllowingStateLoss();
        }
    }
}
