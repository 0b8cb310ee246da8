/*
 * Hosts the FeedBackCiba fragment in one container and creates it only when the fragment manager
 * holds none, so a recreated activity keeps its restored fragment. It also registers itself with
 * the application. On every resume it turns the fragment's title-bar left button into a back
 * button that closes the activity, and on pause it hides the soft keyboard.
 */
package com.velberia;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.feedback.FeedBackCiba;
import com.velberia.util.SmartBarUtils;
import com.velberia.util.Utils;

public class FeedBackCibaActivity extends FragmentActivity {

    static String TAG = "FeedBackCibaActivity";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	Log.d(TAG, "onCreate...");
		// The theme is applied before setContentView so the inflated layout picks it up.
		Utils.setCurrentTheme(this);
        SmartBarUtils.showSmartBarIfNecessary(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity_layout);
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.translateFragmentContainer);
		// Null only on a first launch; after recreation the restored fragment is reused instead of
		// stacking a duplicate.
		if (fragment == null) {
			fragment = new FeedBackCiba();
			fm.beginTransaction().replace(R.id.translateFragmentContainer, fragment).commitAllowingStateLoss();
		}
		KApp.getApplication().addActivity(this);
		Utils.applyTransparentStatusbar(this);
	}

    @Override
    protected void onDestroy() {
    	Log.d(TAG, "onDestroy...");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
    	Log.d(TAG, "onPause...");
    	// Hides the keyboard for whichever view has focus, which may be null.
    	ControlSoftInput.hideSoftInput(this, getCurrentFocus());
		super.onPause();
	}

	public void setTitle(FeedBackCiba fragment) {
		// Requires the fragment's view to exist already, since getView() is dereferenced without a
		// check.
		Button backPageBtn = (Button) fragment.getView().findViewById(R.id.common_title_bar_left_button);
		if(backPageBtn==null){
    		return;
    	}
		backPageBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back),
		        null,null,null);
		backPageBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});		
	}

    @Override
    protected void onResume() {
    	Log.d(TAG, "onResume...");
    	Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.translateFragmentContainer);
		// Only a FeedBackCiba instance gets its back button wired here.
		if (fragment != null && fragment instanceof FeedBackCiba) {
			setTitle((FeedBackCiba)fragment);
		}
		super.onResume();
	}
}
