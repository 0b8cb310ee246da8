/*
 * Hosts EbookClassifyFragment in this screen's container with the argument searchBox set to true,
 * and titles the screen "全部分类".
 */
package com.velberia;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.fragment.EbookClassifyFragment;

public class EbookClassifyAcitivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_classify_activity_layout);
		FragmentManager fm = getSupportFragmentManager();
		Fragment classifyFragment = new EbookClassifyFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("searchBox", true);
		classifyFragment.setArguments(bundle);
		// replace swaps out any fragment already in the container; commitAllowingStateLoss avoids
		// the exception a plain commit throws after the state has been saved.
		fm.beginTransaction().replace(R.id.translateFragmentContainer, classifyFragment).commitAllowingStateLoss();
		setTitle("全部分类");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
