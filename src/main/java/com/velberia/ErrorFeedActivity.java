/*
 * Hosts an ErrorFeedFragment for reporting wrong word entries. It forwards the word and its
 * meaning and number lists from the launching intent into the fragment's arguments, and it sizes a
 * status-bar placeholder when a translucent status bar is in use.
 */
package com.velberia;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.dialogs.ErrorFeedFragment;
import com.velberia.fragment.NewTranslateFragment;
import com.velberia.util.SmartBarUtils;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class ErrorFeedActivity extends BaseActivity {
	
	ErrorFeedFragment mErrorFeedFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
        // The theme and smart bar are set before super.onCreate and setContentView, so the
        // inflated views already use the chosen theme.
        Utils.setCurrentTheme(this);
        SmartBarUtils.showSmartBarIfNecessary(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_feed);
		
		if(Utils.needTranslucentStatusBar()) {
			View placeHolder = findViewById(R.id.status_bar_placeholder);
			if (placeHolder != null){
				// The placeholder is stretched to the real status bar height so the content starts
				// below a translucent status bar instead of under it.
				int statusbarHgt = Utils.getStatusBarHeight(this);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)placeHolder.getLayoutParams();
				layoutParams.height = statusbarHgt;
				placeHolder.setVisibility(View.VISIBLE);
			}
		}
		
		init(getIntent().getStringArrayListExtra(NewTranslateFragment.MENING_LIST),
				getIntent().getStringArrayListExtra(NewTranslateFragment.NUM_LIST),
				getIntent().getStringExtra(NewTranslateFragment.WORD));
		KApp.getApplication().addActivity(this);
		
		Utils.applyTransparentStatusbar(this);
		ControlSoftInput.hideSoftInput(this);
		setTitle("差词报错");
	}
	
	/**
	 * Any of the three extras may be absent and is then passed on as null. commitAllowingStateLoss
	 * lets the replacement go through even if state has already been saved.
	 */
	private void init(ArrayList meaningList, ArrayList numList, String word){
		mErrorFeedFragment = new ErrorFeedFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Bundle bundle=new Bundle();
		bundle.putCharSequenceArrayList(NewTranslateFragment.MENING_LIST,meaningList);
		bundle.putCharSequenceArrayList(NewTranslateFragment.NUM_LIST,numList);
		bundle.putString(NewTranslateFragment.WORD,word);
		mErrorFeedFragment.setArguments(bundle);
		ft.replace(R.id.error_framelayout, mErrorFeedFragment);
		ft.commitAllowingStateLoss();
	}
	

}
