/*
 * Hosts a MySpaceFragment in translateFragmentContainer, applying the app theme before inflating
 * the layout. On each resume it finds that fragment and turns the left button of its title bar
 * into a back button that closes the activity.
 */
package com.velberia.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.fragment.MySpaceFragment;
import com.velberia.util.Utils;

public class MyBrilliantActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views use it.
        Utils.setCurrentTheme(this);
        setContentView(R.layout.feedback_activity_layout);
        FragmentManager fm=getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
        if(fragment == null) {
            fragment = new MySpaceFragment();
            // commitAllowingStateLoss commits even after state has been saved, at the cost of this
            // transaction being lost if the activity is then restored.
            fm.beginTransaction().replace(R.id.translateFragmentContainer,fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Requires the fragment's view to exist; returns without change when that view has no left
     * title button.
     */
    public void setTitle(MySpaceFragment fragment){
        View view=fragment.getView();
        Button titleLeft = (Button) view.findViewById(R.id.common_title_bar_left_button);
        if (titleLeft == null) {
            return;
        }
        titleLeft.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        // Acts only on a MySpaceFragment, so any other fragment in the container leaves the title
        // bar unchanged.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.translateFragmentContainer);
        if(fragment != null && fragment instanceof MySpaceFragment){
            setTitle((MySpaceFragment)fragment );
        }
        super.onResume();
    }

}
