/*
 * Hosts an offline-dictionary management fragment in the translateFragmentContainer view and
 * passes it the intent's "showtip" extra as an argument. On each resume, the fragment found in
 * that container is handed to setTitle.
 */
package com.velberia;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.fragment.OfflineDicManageFragment;

public class OfflineDictActivity extends BaseActivity {
    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Stays empty only when there is no intent. If the intent lacks the extra, getStringExtra
        // returns null, and that null is passed on to the fragment.
        String showtip = "";
        if (intent != null) {
            showtip = intent.getStringExtra("showtip");
        }
        setContentView(R.layout.feedback_activity_layout);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
        // A fragment restored into the container after the activity is recreated is kept. The new
        // fragment and its arguments are created only when the container is empty, so no second
        // copy is stacked.
        if (fragment == null) {
            fragment = new OfflineDicManageFragment();
            Bundle bundle = new Bundle();
            bundle.putString ("showtip",showtip);
            fragment.setArguments(bundle);
            fm.beginTransaction().replace(R.id.translateFragmentContainer, fragment).commitAllowingStateLoss();
        }
    }

@Override
protected void onResume() {
    // setTitle is called only when the container holds an OfflineDicManageFragment.
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.translateFragmentContainer);
    if (fragment != null && fragment instanceof OfflineDicManageFragment) {
        setTitle((OfflineDicManageFragment) fragment);
    }
    super.onResume();
}

public void setTitle(OfflineDicManageFragment fragment) {
}
}
