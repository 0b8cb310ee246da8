/*
 * Runs a two-step selection screen where the user toggles twelve tiles, kept as a 12-character
 * string of '0' and '1'. The button label doubles as the step marker: "next" shows
 * yd_select_learn, and "start_read" shows yd_select_interest. refreshView moves between the steps
 * and is reached from the button, the title-bar left button, back, or a horizontal fling. Tapping
 * a tile plays the first half of a 3D flip; when it ends, DisplayNextView toggles that tile and
 * plays the second half. The final button press saves the string, reports the selected column ids
 * to the server when an email is stored, and finishes, while onSaveInstanceState keeps the string
 * and the step across recreation.
 */
package com.velberia;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.util.Rotate3d;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

public class BilingualSelectActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = BilingualSelectActivity.class.getSimpleName();
	/**
	 * The three arrays are parallel, indexed by tile position 0 to 11: the tile's clickable view,
	 * its image view, and its unselected drawable.
	 */
	public final static int[] YD_SELECT_CHILD_ID = new int[]{
        R.id.level_four, R.id.level_six, R.id.level_postgraduate, R.id.level_ielts,
        R.id.level_tofel, R.id.level_gre, R.id.movie, R.id.food, R.id.travel,
        R.id.fashion, R.id.job, R.id.bbc};
	public final static int[] YD_SELECT_CHILD_IMAG_ID = new int[]{
        R.id.level_four_image, R.id.level_six_image, R.id.level_postgraduate_image, R.id.level_ielts_image,
        R.id.level_tofel_image, R.id.level_gre_image, R.id.movie_image, R.id.food_image, R.id.travel_image,
        R.id.fashion_image, R.id.job_image, R.id.bbc_image};
	public final static int[] YD_SELECT_CHILD_RESOURCE_ID = new int[]{
        R.drawable.four_level, R.drawable.six_level, R.drawable.postgraduate, R.drawable.ielts,
        R.drawable.tofel, R.drawable.grammar_dashed_bg, R.drawable.movie, R.drawable.food, R.drawable.travel,
        R.drawable.fashion, R.drawable.job, R.drawable.bbc};
	/**
	 * Position i holds '1' when tile i is selected and '0' otherwise. It is persisted as the
	 * "yd_select_result" preference string.
	 */
	private char[] mSelectedState = new char[12];
	private ImageView[] mSelectImageViewList = new ImageView[12];
	private Button mButton;
	private GestureDetector gestureDetector;
	/**
	 * False for the whole gesture when it started within 48dp of the left edge.
	 */
	private boolean mIsFlingEnable = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_yuedu_aihao);
		mButton = (Button)findViewById(R.id.fya_ok);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A "next" label means the screen is on step one, so the press advances instead of
				// finishing.
				if (mButton.getText().equals(getResources().getString(R.string.next))) {
					BilingualSelectActivity.this.refreshView(true);
				} else {
					// Counts the use, marks the selection as done, and stores the string before
					// reporting it and closing.
					Utils.addIntegerTimesAsync(BilingualSelectActivity.this, "read", 1);
					Utils.saveInteger(BilingualSelectActivity.this, "yd_select_state", 1);
					Utils.saveString(BilingualSelectActivity.this, "yd_select_result", new String(mSelectedState));
					sendMySelectionToWeb();
					BilingualSelectActivity.this.finish();
				}
			}
		});
		setTitle(R.string.interest);
		findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onKeyLeftAndBack();
			}
		});
        // A recreated activity restores from the bundle, including the step; a fresh start reads
        // only the stored preference.
        if (savedInstanceState != null) {
    		initBySaveData(savedInstanceState);
        } else {
    		init();
        }
        gestureDetector = new GestureDetector(gestureListener);
	}
	
	private void init() {
		// Defaults to all '0'. The loop reads twelve characters, so the stored string must have at
		// least that many.
		char[] defaultResult = Utils.getString(this, "yd_select_result", "000000000000").toCharArray();
		for (int i = 0; i < mSelectedState.length; i++) {
			mSelectedState[i] = defaultResult[i];
			mSelectImageViewList[i] = (ImageView)findViewById(YD_SELECT_CHILD_IMAG_ID[i]);
			findViewById(YD_SELECT_CHILD_ID[i]).setOnClickListener(this);
			// Only selected tiles get a new image; unselected ones keep the drawable from the
			// layout. The tag mirrors the state.
			if (defaultResult[i] == '1') {
				mSelectImageViewList[i].setImageResource(R.drawable.select);
				mSelectImageViewList[i].setTag("select");
			} else {
				mSelectImageViewList[i].setTag("unselect");
			}
		}
	}
	
	private void initBySaveData(Bundle savedInstanceState) {
		// The bundle value wins; without it, the stored preference is used, then all zeros.
		String result = savedInstanceState.getString("yd_select_result", Utils.getString(this, "yd_select_result", "000000000000"));
		char[] defaultResult = result.toCharArray();
		for (int i = 0; i < mSelectedState.length; i++) {
			mSelectedState[i] = defaultResult[i];
			mSelectImageViewList[i] = (ImageView)findViewById(YD_SELECT_CHILD_IMAG_ID[i]);
			findViewById(YD_SELECT_CHILD_ID[i]).setOnClickListener(this);
			if (defaultResult[i] == '1') {
				mSelectImageViewList[i].setImageResource(R.drawable.select);
				mSelectImageViewList[i].setTag("select");
			} else {
				mSelectImageViewList[i].setTag("unselect");
			}
		}
		// True when the state was saved on step two. The step-two texts and visibility are
		// reapplied without animation.
		boolean state = savedInstanceState.getBoolean("button_state", false);
		if (state) {
			((TextView)findViewById(R.id.yd_select_info)).setText(R.string.bl_select_info_second);
			mButton.setText(R.string.start_read);
			((Button)findViewById(R.id.common_title_bar_left_button)).setText(R.string.back);
			findViewById(R.id.yd_select_learn).setVisibility(View.GONE);
			findViewById(R.id.yd_select_interest).setVisibility(View.VISIBLE);
		}
		
	}
	GestureDetector.OnGestureListener gestureListener= new GestureDetector.OnGestureListener(){
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
		@Override
		public void onShowPress(MotionEvent e) {
			
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// A horizontal travel above 50 px switches steps: a right swipe goes back and a
				// left swipe goes forward. For example, e1 at x=300 and e2 at x=200 gives 100 >
				// 50, so refreshView(true) runs.
				if (e2.getX() - e1.getX() > 50.0f) {
					refreshView(false);
				} else if (e1.getX() - e2.getX() > 50.0f) {
					refreshView(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "onFling err", e);
			}
			// Returning false does not consume the fling.
			return false;
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};	
	
	private void refreshView(boolean next) {
		// Each branch acts only when the current step differs from the target. Repeated flings in
		// the same direction, or next on step two, therefore do nothing.
		if (next && mButton.getText().equals(getResources().getString(R.string.next))) {
			Utils.addIntegerTimesAsync(this, "nextstep", 1);
			((Button)findViewById(R.id.common_title_bar_left_button)).setText(R.string.back);
			((TextView)findViewById(R.id.yd_select_info)).setText(R.string.bl_select_info_second);
			mButton.setText(R.string.start_read);
			Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
			findViewById(R.id.yd_select_learn).startAnimation(out);
			findViewById(R.id.yd_select_learn).setVisibility(View.GONE);
			Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
			findViewById(R.id.yd_select_interest).setVisibility(View.VISIBLE);
			findViewById(R.id.yd_select_interest).startAnimation(in);
		} else if (!next && !mButton.getText().equals(getResources().getString(R.string.next))) {
			((Button)findViewById(R.id.common_title_bar_left_button)).setText(R.string.interest);
			((TextView)findViewById(R.id.yd_select_info)).setText(R.string.bl_select_info);
			mButton.setText(R.string.next);
			Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
			findViewById(R.id.yd_select_learn).startAnimation(in);
			findViewById(R.id.yd_select_learn).setVisibility(View.VISIBLE);
			Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
			findViewById(R.id.yd_select_interest).setVisibility(View.GONE);
			findViewById(R.id.yd_select_interest).startAnimation(out);
		}
	}

	@Override
	public void onClick(View v) {
		// Starts the first quarter turn, 0 to 90 degrees; the toggle happens when it ends.
		applyRotation(true, v, 0, 0.0f, 90.0f);
	}
	
	private void applyRotation(Boolean select, View v, int position, float start, float end) {
		// The rotation pivots on the centre of the tapped view.
		final float centerX = v.getWidth() / 2.0f;
		final float centerY = v.getHeight() / 2.0f;

		final Rotate3d rotation = new Rotate3d(start, end, centerX, centerY, 
                90.0f, false);
		rotation.setDuration(250);

		// Only the first half carries the listener, so the second half (-90 to 0) ends the chain
		// and each tap toggles once.
		if (select) {
			rotation.setAnimationListener(new DisplayNextView(v));
		}

		v.startAnimation(rotation);
	}
	
	private final class DisplayNextView implements Animation.AnimationListener {
		
		private View animView;
		public DisplayNextView(View v) {
			animView = v;
		}
		
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			int i;
			// Finds the tile index by matching the view id and counts a selection under the
			// matching ConstantS key. If no id matches, i stays 12, nothing toggles, and the flip
			// still completes.
			for (i = 0; i < 12; i++) {
				if (animView.getId() == YD_SELECT_CHILD_ID[i]) {
					Utils.addIntegerTimesAsync(BilingualSelectActivity.this, ConstantS.YD_INTEREST_SELECT[i], 1);
					break;
				}
			}
			if (i < 12) {
				if (mSelectedState[i] == '0') {
					mSelectImageViewList[i].setImageResource(R.drawable.select);
					mSelectImageViewList[i].setTag("select");
					mSelectedState[i] = '1';
				} else {
					// Deselecting restores the tile's own drawable from the parallel resource
					// array.
					mSelectImageViewList[i].setImageResource(YD_SELECT_CHILD_RESOURCE_ID[i]);
					mSelectImageViewList[i].setTag("unselect");
					mSelectedState[i] = '0';
				}
			}
			applyRotation(false, animView, 0, -90.0f, 0.0f);
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}
	
	private void sendMySelectionToWeb() {
		// With no email stored, the selection is kept only locally.
		if (Utils.getString(BilingualSelectActivity.this, "email", "").equals("")) {
			return;
		}
		try {
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10 * 1000);
			String serverUrl = Const.baseUrl + "?";
			serverUrl+="client=1";
			serverUrl+="&type=1";
			serverUrl+="&c=bilingual";
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			serverUrl += "&timestamp=" + timestamp;
			serverUrl += "&sign="
					+ Utils.getSign("bilingual", "1", timestamp, "interest");
			serverUrl += "&uid=" + Utils.getUID(BilingualSelectActivity.this);
			serverUrl+="&uuid="+Utils.getUUID(this);
			serverUrl+="&m=interest";
			// Builds a comma list of the column ids of the selected positions. For example, state
			// "110000000001" yields COLUME_ID[0],COLUME_ID[1],COLUME_ID[11]; with no selection the
			// list is empty.
			String catIDList = "";
			for (int i = 0; i < mSelectedState.length; i++) {
				if (mSelectedState[i] == '1') {
					if (catIDList.length() > 0) {
						catIDList += ",";
					}
					catIDList += ConstantS.COLUME_ID[i];
				}
			}
			serverUrl += "&catids=" + catIDList;
			// The request runs asynchronously. The reply's message is only logged, and errors are
			// ignored, so finishing right afterwards does not wait for it.
			OkHttpUtils.get().url(serverUrl).addHeader("cbAuthorization", Utils.getUserToken()).build().execute(new StringCallback() {  
				@Override  
				public void onError(Call call, Exception e, int id)  {
				}  
				@Override  
				public void onResponse(final String response) {
					try {
						JSONObject object = new JSONObject(response);
						String message = object.getString("message");
						Log.d("jdoe", "Result is " + message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		onKeyLeftAndBack();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Converts 48dp to pixels for the current screen density.
			int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
			// A touch that starts in the left margin disables fling detection until the gesture
			// ends, so edge touches never switch steps.
			if (event.getX() <= margin) {
				mIsFlingEnable = false;
			} else {
				mIsFlingEnable = true;
				gestureDetector.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsFlingEnable) {
				gestureDetector.onTouchEvent(event);
			}
			break;
		// For up, cancel and other actions, the event is forwarded if enabled, then the flag
		// resets so the next gesture starts enabled.
		default:
			if (mIsFlingEnable) {
				gestureDetector.onTouchEvent(event);
			}
			mIsFlingEnable = true;
			break;
		}
		// Events always continue to super, so tiles and buttons still receive their clicks while
		// flings are detected.
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("yd_select_result", new String(mSelectedState));
		// True when the screen is on step two; initBySaveData reads it back.
		outState.putBoolean("button_state", mButton.getText().equals(getResources().getString(R.string.start_read)));
	}
	private void onKeyLeftAndBack() {
		// On step one this closes the screen; on step two it returns to step one.
		if (mButton.getText().equals(getResources().getString(R.string.next))) {
			finish();
		} else {
			refreshView(false);
		}
	}
}
