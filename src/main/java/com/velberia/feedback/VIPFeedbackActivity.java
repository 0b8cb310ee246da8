/*
 * Hosts the FeedBackCiba fragment on its own screen, passing on the custom content and group id it
 * was started with and turning on the fragment's title.
 */
package com.velberia.feedback;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.util.SmartBarUtils;
import com.velberia.util.Utils;

@Deprecated
public class VIPFeedbackActivity extends BaseActivity {

    private FeedBackCiba feedBackCiba;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and smart bar setup run before super.onCreate, so the theme is in place before the
        // base class and layout inflation use it.
        Utils.setCurrentTheme(this);
        SmartBarUtils.showSmartBarIfNecessary(this);
        // Only devices whose can_turn_orientation resource is false are locked to portrait; the
        // rest keep their default rotation behaviour.
        if (!getResources().getBoolean(R.bool.can_turn_orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_feedback);
        init();
        KApp.getApplication().addActivity(this);
    }

    private void init() {
        feedBackCiba = new FeedBackCiba();
        Bundle bundle = new Bundle();
        bundle.putString("custom_content", getIntent().getStringExtra("custom_content"));
        // A missing feedback_gid extra becomes 0, and a missing custom_content extra is stored as
        // null.
        bundle.putInt("feedback_gid", getIntent().getIntExtra("feedback_gid", 0));
        feedBackCiba.setArguments(bundle);
        feedBackCiba.setTitleVisiable(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.vip_feedback_fragment, feedBackCiba);
        // replace removes any fragment already added to the container, so the screen holds one
        // FeedBackCiba at a time.
        fragmentTransaction.commit();
    }
}
