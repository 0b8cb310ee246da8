/*
 * A two-step interest picker over 12 tiles whose state is kept as a 12-character string of '0' and
 * '1', stored under "yd_select_result". init loads that string, marks the selected tiles and
 * registers this fragment as the click listener for each tile. A tile click starts a 90-degree 3D
 * turn; when it ends, the tile's state character and image flip and a second turn from -90 back to
 * 0 brings the tile face-on again. The OK button first swaps the learn panel for the interest
 * panel; a second press saves the state, switches the host to BilingualListFragment and sends the
 * selected category ids to the server on a background thread.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.BilingualSelectActivity;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.interfaces.IFragmentCallback;
import com.velberia.util.Const;
import com.velberia.util.ConstantS;
import com.velberia.util.Rotate3d;
import com.velberia.util.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BiliSelectFragment extends BaseFragment implements View.OnClickListener {
	private View view;

	private boolean selectState = false;

	/**
	 * Index i in selectedState, selectImageViewList and the BilingualSelectActivity id arrays all
	 * refer to the same tile.
	 */
	private char[] selectedState = new char[12];
	private ImageView[] selectImageViewList = new ImageView[12];
	private IFragmentCallback mCallback;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IFragmentCallback, otherwise this cast throws.
		mCallback = (IFragmentCallback)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_yuedu_aihao, container,
					false);

		}
		// init runs on every onCreateView, even with a cached view, so it reloads the stored state
		// and registers the tile listeners again.
		init();

		final Button btnOk = (Button) view.findViewById(R.id.fya_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// selectState false means the first (learn) step is showing; true means the
				// interest step is showing.
				if (selectState) {
					Utils.addIntegerTimesAsync(getActivity(), "read", 1);
					mCallback.transferToNewFragment(new BilingualListFragment(), false);

					((Main)getActivity()).setReadingSelectState(false);

					// A state of 1 records that a choice was saved; for example, with tiles 0 and
					// 10 selected the stored result is "100000000010".
					Utils.saveInteger(getActivity().getApplicationContext(),"yd_select_state", 1);
					Utils.saveString(getActivity().getApplicationContext(),"yd_select_result", new String(selectedState));
					sendMySelectionToWeb();
				} else {
					Utils.addIntegerTimesAsync(getActivity(), "nextstep", 1);
					selectState = true;
					((TextView) view.findViewById(R.id.yd_select_info)).setText(R.string.bl_select_info_second);
					btnOk.setText(R.string.start_read);

					Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_left_out);
					view.findViewById(R.id.yd_select_learn).startAnimation(animation);
					view.findViewById(R.id.yd_select_learn).setVisibility(View.GONE);

					Animation animation1 = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_right_in);
					// The incoming panel is made visible before its animation starts so that it is
					// drawn while sliding in.
					view.findViewById(R.id.yd_select_interest).setVisibility(View.VISIBLE);
					view.findViewById(R.id.yd_select_interest).startAnimation(animation1);

				}
			}
		});

		return view;
	}

	private void init() {
		// The default marks all 12 tiles unselected; a stored string shorter than 12 characters
		// would make the loop throw ArrayIndexOutOfBoundsException.
		char[] selectResult = Utils.getString(getActivity().getApplicationContext(),"yd_select_result", "000000000000").toCharArray();
		for (int i = 0; i < 12; i++) {
			selectedState[i] = selectResult[i];
			selectImageViewList[i] = ((ImageView) view.findViewById(BilingualSelectActivity.YD_SELECT_CHILD_IMAG_ID[i]));
			view.findViewById(BilingualSelectActivity.YD_SELECT_CHILD_ID[i]).setOnClickListener(	this);
			if (selectResult[i] == '1')
				selectImageViewList[i].setImageResource(R.drawable.select);
		}
				
		initMenuButton(getString(R.string.interest), view);
	}

	@Override
	public void onClick(View v) {
		// Every tile click begins with a turn from 0 to 90 degrees around the tile's centre.
		applyRotation(true, v, 0, 0, 90);
	}

	private void applyRotation(Boolean state, final View view, int position,
			float start, float end) {
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;
		final Rotate3d rotation = new Rotate3d(start, end, centerX, centerY,
				90.0f, false);
		rotation.setDuration(250);

		// Only the first half-turn gets a listener; the second call passes false, so the chain
		// ends after two turns.
		if (state) {
			// On the first half-turn, toggle the selection and flip the view back
			rotation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The clicked tile's index is found by matching its view id, and a count is
					// also recorded under that tile's key.
					int i = 0;
					for (i = 0; i < 12; i++) {
						if (view.getId() == BilingualSelectActivity.YD_SELECT_CHILD_ID[i]) {
							Utils.addIntegerTimesAsync(getActivity(), ConstantS.YD_INTEREST_SELECT[i], 1);
							break;
						}
					}

					assert (i < 12);

					// The assert runs only when assertions are enabled; if no id matches, i is 12,
					// nothing is toggled, and the reverse turn still runs.
					if (i < 12) {
						if (selectedState[i] == '0') {
							selectImageViewList[i]
									.setImageResource(R.drawable.select);
							selectedState[i] = '1';
						} else {
							// A deselected tile returns to its own default drawable rather than a
							// shared one.
							selectImageViewList[i]
									.setImageResource(BilingualSelectActivity.YD_SELECT_CHILD_RESOURCE_ID[i]);
							selectedState[i] = '0';
						}

					}

					applyRotation(false, view, 0, -90, 0);
				}
			});
		}

		view.startAnimation(rotation);
	}

	/**
	 * Going back discards changes made since the last save, because the stored result is only
	 * written by the OK button.
	 */
	public  void onBackPressed() {
		mCallback.transferToNewFragment(new BilingualListFragment(), false);
		((Main)getActivity()).setReadingSelectState(false);
	}

	private void sendMySelectionToWeb() {

		String email =Utils.getString(getActivity(), "email", "");
		// The selection is sent only when an email is stored.
		if (!email.equals(""))
		{
			new Thread() {
				@Override
				public void run() {
					
					try {		
						HttpClient httpclient = new DefaultHttpClient();
						httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
						httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
						
						String strDestUrl = Const.baseUrl + "?";						
						strDestUrl += "client=1";
						strDestUrl +="&type=1";												
						strDestUrl += "&c=bilingual";
						// The timestamp is in seconds and goes into both the URL and the sign, so
						// the two must use the same value.
						String timestamp = String.valueOf(System.currentTimeMillis()/1000);
						strDestUrl += "&timestamp=" + timestamp;
						String sign = Utils.getSign("bilingual","1",timestamp,"interest");
						strDestUrl += "&sign=" + sign;							
						strDestUrl += "&uid=" + Utils.getUID(getActivity());
						strDestUrl += "&uuid=" + Utils.getUUID(getActivity());
						strDestUrl += "&m=interest";
						assert (selectedState.length == 12);
						String param = "";
						// Builds a comma-separated id list; for example, tiles 0 and 3 selected
						// gives COLUME_ID[0] + "," + COLUME_ID[3], and no selection sends an empty
						// catids value.
						for (int i = 0; i < selectedState.length; i++){
							
							if (selectedState[i] == '1') {
								if (param.length() > 0)
									param += ",";
								param += ConstantS.COLUME_ID[i];
								
							}
						}
						
						strDestUrl += "&catids="+param;
						HttpGet httpget = new HttpGet(strDestUrl);
						HttpResponse response = httpclient.execute(httpget);
						// Non-200 responses are ignored, and any exception, including a reply
						// without "message", is caught and dropped, so the UI flow does not depend
						// on the request.
						if (response.getStatusLine().getStatusCode() == 200) {
							String strResultString = EntityUtils.toString(response.getEntity());
							JSONObject resultJsonObject = new JSONObject(strResultString);
							Log.d("kdev","Response is "+resultJsonObject.getString("message") );
						}
						
					} catch (Exception e) {
						
					}
				}
			}.start();								
		}

	}
}
