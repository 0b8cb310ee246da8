/*
 * Hosts ScoreMallFragment in translateFragmentContainer and lets it own the title bar and back
 * handling. onResume wires the fragment's own left title button to finish the activity, and back
 * presses go to the fragment while it is the one shown.
 */
package com.velberia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.fragment.ScoreMallFragment;
import com.velberia.util.Utils;

public class ScoreMallActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setCurrentTheme(this);

        setContentView(R.layout.feedback_activity_layout);
        FragmentManager fm = getSupportFragmentManager();

        // After recreation the fragment is already restored into the container, so a new one is
        // added only when the container is empty, keeping the restored state.
        Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
        if (fragment == null) {
            fragment = new ScoreMallFragment();
            // commitAllowingStateLoss lets the commit go through even after state has been saved.
            fm.beginTransaction().replace(R.id.translateFragmentContainer, fragment).commitAllowingStateLoss();
        }
    }

    public void setTitle(ScoreMallFragment vocabularyType) {

        // The button is looked up inside the fragment's view, not the activity layout; if it is
        // absent, nothing changes.
        Button leftButton = (Button) vocabularyType.getView().findViewById(R.id.common_title_bar_left_button);
        if (leftButton == null)
            return;
        leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        // Runs on every resume, so the button is set up again each time the screen returns.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
        if (fragment != null && fragment instanceof ScoreMallFragment) {
            setTitle((ScoreMallFragment) fragment);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
        // Back goes to the fragment's own onBackPressed; the default handling runs only when some
        // other fragment, or none, is in the container.
        if (fragment != null && fragment instanceof ScoreMallFragment) {
           ((ScoreMallFragment) fragment).onBackPressed();
        }
        else
            super.onBackPressed();
    }
}
