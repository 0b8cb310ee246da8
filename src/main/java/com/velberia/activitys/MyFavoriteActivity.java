/*
 * Chooses a favorites fragment from the intent's "type" extra and places it in collect_fragment; a
 * missing or unknown type shows a toast and closes the activity.
 */
package com.velberia.activitys;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.fragment.BiliFavFragment;
import com.velberia.fragment.DayFavFragment;
import com.velberia.fragment.ListeningFavFragment;

public class MyFavoriteActivity extends BaseActivity{
	private static final String TAG = "MyFavoriteActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.myfavorite_activity_layout);
		
		String type = this.getIntent().getStringExtra("type");
		String title = this.getIntent().getStringExtra("title");
		setTitle(title);
		Log.d(TAG, "title:" + title + ", type:" + type);
		Fragment fragment = null;
		// 每日一句的收藏
		if("menu-everydaysentence".equals(type)){
			fragment = new DayFavFragment();
		}else if("menu-read".equals(type)){
			fragment = new BiliFavFragment();
		}else if("menu-VOA".equals(type)){
			fragment = new ListeningFavFragment();
		}
		if(fragment != null){
			FragmentManager manager = this.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = manager.beginTransaction();
			fragmentTransaction.replace(R.id.collect_fragment, fragment);
			// The commit is scheduled, not immediate, so the fragment is attached after onCreate
			// returns.
			fragmentTransaction.commit();
		}else{
			KToast.show(this, "没有收藏数据");
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeFromKApp();
	}
	
	
}
