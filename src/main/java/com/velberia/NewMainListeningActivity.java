/*
 * Opens one listening section chosen by the "type" intent extra. Known type strings map to an
 * ordinal, and each ordinal sets a fragment, a title, a category id, a source tag and a tap
 * counter. The chosen fragment receives the category id and source tag as arguments and then
 * replaces the container. The title is set after the fragment is committed.
 */
package com.velberia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.fragment.CriFragment;
import com.velberia.fragment.ListenBaseFragment;
import com.velberia.mainnavigation.CacheListeningFragment;
import com.velberia.mainnavigation.RandomListeningFragment;
import com.velberia.util.Utils;

public class NewMainListeningActivity extends BaseActivity {
	private static final String TAG = NewMainListeningActivity.class.getSimpleName();
	private Context mContext;
	private String mTitle;
	private String mCatID;
	private Fragment mFragment;
	private String mFromTableType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.new_main_listening_activity);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		String type = getIntent().getStringExtra("type");
		int ordinal = -1;
		// The "type" extra must be present, because a switch on a null String throws
		// NullPointerException. An unknown value leaves ordinal at -1.
		switch (type) {
			case "voa":
				ordinal = 0;
				break;
			case "cri":
				ordinal = 1;
				break;
			case "cet":
				ordinal = 2;
				break;
			case "bvoa":
				ordinal = 3;
				break;
			case "random":
				ordinal = 4;
				break;
			case "cache":
				ordinal = 5;
				break;
		}
		// Each case also bumps a usage counter through Utils.addIntegerTimes under its own key.
		switch (ordinal) {
			case 0:
				mCatID = "voa";
				mFragment = new ListenBaseFragment();
				mTitle = mContext.getResources().getString(R.string.new_listening_item_voa_title);
				mFromTableType = "voa";
				Utils.addIntegerTimes(KApp.getApplication(), "listen-VOA-tap", 1);
				break;
			case 1:
				mCatID = "cri";
				mFragment = new CriFragment();
				mTitle = mContext.getResources().getString(R.string.new_listening_item_world_radio_title);
				mFromTableType = "cri";
				Utils.addIntegerTimes(KApp.getApplication(), "listen-CRI-tap", 1);
				break;
			case 2:
				mCatID = "cet";
				mFragment = new ListenBaseFragment();
				mTitle = mContext.getResources().getString(R.string.new_listening_item_exam_title);
				mFromTableType = "cet";
				Utils.addIntegerTimes(KApp.getApplication(), "listen-exam-tap", 1);
				break;
			case 3:
				// The bilingual entry uses "bvoa" as its category id but "bilingual" as its source
				// tag.
				mCatID = "bvoa";
				mFragment = new ListenBaseFragment();
				mTitle = mContext.getResources().getString(R.string.new_listening_item_bilingual_title);
				mFromTableType = "bilingual";
				Utils.addIntegerTimes(KApp.getApplication(), "listen-double-tap", 1);
				break;
			// The random and cache cases never set mCatID, so their fragments receive a null
			// category argument.
			case 4:
				mFragment = new RandomListeningFragment();
				mTitle = mContext.getResources().getString(R.string.new_listening_item_random_title);
				// Only the random section shows the right title-bar button, which asks the
				// fragment to change its listening list.
				Button rightBt = (Button)findViewById(R.id.common_title_bar_right_button);
				rightBt.setVisibility(View.VISIBLE);
				rightBt.setText(R.string.change_word);
				rightBt.setOnClickListener(v -> {
					if (mFragment != null && mFragment instanceof RandomListeningFragment) {
						((RandomListeningFragment)mFragment).changeListenList();
					}
				});
				mFromTableType = "random";
				Utils.addIntegerTimes(KApp.getApplication(), "freestyle_click", 1);
				break;
			case 5:
				mFragment = new CacheListeningFragment();
				mTitle = mContext.getResources().getString(R.string.new_listening_item_cache_title);
				mFromTableType = "cache";
				Utils.addIntegerTimes(KApp.getApplication(), "cache_click", 1);
				break;
			default:
				// An unknown type closes the activity and returns before any fragment transaction
				// is started.
				finish();
				return;
		}

		// The key names must match what the fragments read from their arguments.
		Bundle arguments = new Bundle();
		arguments.putString("listen_fragmet_parameters", mCatID);
		arguments.putString("fromTableType", mFromTableType);
		mFragment.setArguments(arguments);

		ft.replace(R.id.container, mFragment);
		ft.commit();
		init();

	}

	private void init() {
		setTitle(mTitle);
	}
}
