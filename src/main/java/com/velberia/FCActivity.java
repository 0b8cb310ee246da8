/*
 * Acts as a generic container that shows one fragment chosen by the "fmname" extra. It first looks
 * the name up in FragmentConfig: id 2 redirects to DailyActivityV11, other ids create the fragment
 * through the factory, and -1 makes it try the name as a class name by reflection. Extras are
 * handed to the fragment as its arguments, and an optional "title" extra shows the title bar. The
 * back key, the finish() call and voice playback stop are adjusted for the hosted content, and a
 * pay-result screen can replace the fragment and block finishing.
 */
package com.velberia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.daily.activity.DailyActivityV11;
import com.velberia.fragment.PayResultFragment;
import com.velberia.util.FragmentConfig;
import com.velberia.util.Utils;

public class FCActivity extends BaseActivity {

	private static final String TAG = "fcontainer";
	
	private Fragment newFragment;

	/**
	 * Once false, every later finish() call does nothing, including finish() called from
	 * onBackPressed's default path.
	 */
	public boolean canFinish = true;

	OnBackPressedListener backPressedListener;

	public interface OnBackPressedListener {
		/*
		  true  已处理，不执行super.onBackPressed()
		  false 执行super.onBackPressed()
		*/
		boolean onBackPressed();
	}

	/**
	 * Consulted on every back press that no hyperlink view intercepts; returning true consumes the
	 * press.
	 */
	private OnBackPressedListener mOnBackPressedListener;

	public OnBackPressedListener getOnBackPressedListener() {
		return mOnBackPressedListener;
	}

	public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
		mOnBackPressedListener = onBackPressedListener;
	}

	public void setBackPressedListener(OnBackPressedListener backPressedListener){
		this.backPressedListener = backPressedListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container_layout);
		FragmentManager fm = getSupportFragmentManager();
		fm.findFragmentById(R.id.translateFragmentContainer);
		// Without extras no fragment name exists, so the activity closes at once.
		if (getIntent().getExtras() == null) {
			Log.d(TAG, "extra is null!");
			finish();
			return;
		} else {
			String fragmentName = getIntent().getExtras().getString("fmname");
			Log.d(TAG, "fragmentName:" + fragmentName);
			
			int fragmentId = FragmentConfig.getFragmentIdByName(fragmentName);
			Log.d(TAG, "fragmentIdByName:" + fragmentId);

			// -1 means FragmentConfig does not know the name.
			if (fragmentId != -1) {
				if(fragmentId == 2) {
					Intent tent = new Intent(this, DailyActivityV11.class);
					startActivity(tent);
					finish();
				} else {
					newFragment = FragmentConfig.getInstance().createNewFragment(this, null, fragmentId);
					Log.d(TAG, "getIntent().getStringExtra(Const.MY_NOVEL_SINGN):"+getIntent().getStringExtra("MyListActivity"));
					// The factory may return null, and the container then closes rather than stay
					// empty.
					if (newFragment == null) {
						finish();
						return;
					}
					newFragment.setArguments(getIntent().getExtras());
					fm.beginTransaction().replace(R.id.translateFragmentContainer, newFragment).commit();
				}
			} else {
				// Reflection needs a fully qualified class with a public no-argument constructor.
				// A class that is not a Fragment is silently skipped, and this path leaves
				// newFragment null, so result forwarding and the voice checks below do not apply
				// to it.
				try {
					Class classFragment = Class.forName(fragmentName);
					Object obFragemnt = classFragment.newInstance();
					if (obFragemnt != null && obFragemnt instanceof Fragment) {
						((Fragment)obFragemnt).setArguments(getIntent().getExtras());
						fm.beginTransaction().replace(R.id.translateFragmentContainer, (Fragment)obFragemnt).commit();
					}
				} catch(Exception e) {
					Log.e(TAG, "Exception", e);
					finish();
					return;
				}
			}

			String title = getIntent().getExtras().getString("title");
			if (!Utils.isNull(title)) {
				TitleBar actionBar = (TitleBar) findViewById(R.id.title_bar);
				actionBar.setTitle(this, title);
				actionBar.setVisibility(View.VISIBLE);
			}
		}		
	}
	
	@Override
	public void onBackPressed() {
		// While a hyperlink text view is present, back only calls removeView(null) on it and does
		// not reach the listener or close the screen.
		if(KApp.getApplication().getHyperLinkTextView()!=null){
			KApp.getApplication().getHyperLinkTextView().removeView(null);
		}else{
			if(mOnBackPressedListener == null || !mOnBackPressedListener.onBackPressed()) {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void finish()
	{
		if(canFinish)
		{
			super.finish();
		}
	}
	
	/**
	 * Swaps in a PayResultFragment with the goods id and type, and sets canFinish to false so the
	 * activity can no longer be finished.
	 */
	public void replacePayResultFragment(int good_Id, int good_type){
		setTitle("返回");
		canFinish = false;
		FragmentManager fm = getSupportFragmentManager();
		PayResultFragment payResultFragment = new PayResultFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("good_Id", good_Id);
		bundle.putInt("good_type", good_type);
		payResultFragment.setArguments(bundle);
		fm.beginTransaction()
		.replace(R.id.translateFragmentContainer, payResultFragment)
		.commitAllowingStateLoss();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result forwarding reaches only a fragment created by FragmentConfig, because only that
		// path assigns newFragment.
		if (newFragment != null) {
			newFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected boolean needStopVoicePlayingWhenOnStop() {
		// A hosted DailyFragment, matched by its class name, keeps voice playing when the activity
		// stops instead of using the base class rule.
		if (newFragment != null && "com.velberia.fragment.DailyFragment".equals(newFragment.getClass().getName())) {
			return false;
		}
		return super.needStopVoicePlayingWhenOnStop();
	}

	@Override
	protected boolean needStopVoicePlaying() {
		if (newFragment != null && "com.velberia.fragment.DailyFragment".equals(newFragment.getClass().getName())) {
			return false;
		}
		return super.needStopVoicePlaying();
	}
}
