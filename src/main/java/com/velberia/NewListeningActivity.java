/*
 * Listening home screen with a tab strip over a pager of category fragments. onCreate records the
 * window size once, wires the views and starts requestData. requestData fetches the category list
 * on a worker thread using a signed URL. parseJson builds the category beans, swaps them into
 * categoryBeanList on the main thread, caches the raw JSON and sends getDataOk. handleMessage then
 * creates the adapter once, picks the starting tab from the extras and attaches the tabs. Every
 * failure path sends getDataFail: this re-parses the cached JSON if one exists and otherwise shows
 * the network alert. The alert button either retries or opens settings, and onResume retries when
 * the alert is showing and the network is back.
 */
package com.velberia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.bean.ListenCategoryBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.SlidTabs;
import com.velberia.fragment.CriFragment;
import com.velberia.fragment.ListenBaseFragment;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewListeningActivity extends BaseActivity implements View.OnClickListener, Handler.Callback{
    private static final String TAG = "NewListeningActivity";
	private ViewPager fragmentViewPage;
	private RelativeLayout yd_alert_network;
	private LottieAnimationView mProgressBar;
	private Button mNetSettingBtn;
	private TextView mNoNetTextView;
	private Button rigthBt;
	/**
	 * The two message codes sent to mHandler and dispatched in handleMessage.
	 */
	private final int getDataFail = 1;
	private final int getDataOk = 2;
	private SlidTabs slidTabs;
	/**
	 * Read by the adapter and addStatic; it is only cleared and refilled inside a runnable posted
	 * to mHandler.
	 */
	private ArrayList<ListenCategoryBean> categoryBeanList = new ArrayList<ListenCategoryBean>();
	class MyFragmentAdapter extends FragmentPagerAdapter {
		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		/**
		 * Only id "cri" yields a CriFragment; "cet" and any other id yield a ListenBaseFragment.
		 * The id is passed under the argument key "listen_fragmet_parameters".
		 */
		public Fragment getItem(int position) {
			ListenCategoryBean bean = categoryBeanList.get(position);
			Fragment fragment = null;
			if ("cet".equals(bean.id)) {
				fragment = new ListenBaseFragment();
			} else if ("cri".equals(bean.id)) {
				fragment = new CriFragment();
			} else
				fragment = new ListenBaseFragment();
			Bundle bundle = new Bundle();
			bundle.putString("listen_fragmet_parameters", bean.id);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			ListenCategoryBean bean = categoryBeanList.get(position);
			return bean.category;
		}

		@Override
		public int getCount() {
			if (categoryBeanList == null)
				return 0;
			return categoryBeanList.size();
		}

	}

	/**
	 * Handler(Callback) binds to the looper of the thread creating the activity, so messages and
	 * posted runnables run on the main thread via handleMessage.
	 */
	private Handler mHandler = new Handler(this);
	private MyFragmentAdapter adapter = null;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(TAG, "onNewIntent intent:" + intent);
		if (intent != null && (intent.getExtras() != null)) {
			// A missing "tabid" defaults to "-1", and a non-numeric value leaves tabId at -1, so
			// the tab is unchanged; "2" selects page 2.
			String tab = intent.getExtras().getString("tabid", "-1");
			int tabId = -1;
			try {
				tabId = Integer.parseInt(tab);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (tabId != -1) {
				fragmentViewPage.setCurrentItem(tabId);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics m = new DisplayMetrics();
        Display d = this.getWindowManager().getDefaultDisplay();
        d.getMetrics(m);
        // A stored width of 0 means no size was recorded yet, so the size is saved only once.
        if(KApp.getApplication().getWindowWidth() == 0)
        KApp.getApplication().setWindowSize(m.widthPixels, m.heightPixels);
		setContentView(R.layout.new_listening_layout);
        setStartMainState(true);
		initView();
		addData();
		Intent mIntent = getIntent();
		// The notification click counter increases only when the "notification" extra is true.
		if (mIntent != null && mIntent.hasExtra("notification") && mIntent.getBooleanExtra("notification", false)) {
			Utils.addIntegerTimes(this, "notification-player-click", 1);
		}
	}

	private void addData() {
		requestData();
	}

	private void initView() {
		slidTabs = (SlidTabs) findViewById(R.id.tabs);
		fragmentViewPage = (ViewPager) findViewById(R.id.fragmentViewPage);
		yd_alert_network = (RelativeLayout) findViewById(R.id.yd_alert_network);
		mNetSettingBtn = (Button) findViewById(R.id.alert_network_btn);
		mNoNetTextView = (TextView) findViewById(R.id.alert_network_text);
		mProgressBar = (LottieAnimationView) findViewById(R.id.book_sort_progressbar);
		mNetSettingBtn.setOnClickListener(this);
		rigthBt = (Button) findViewById(R.id.common_title_bar_right_button);
		rigthBt.setVisibility(View.VISIBLE);
		setTitle(R.string.menu_item_voa);
		rigthBt.setOnClickListener(this);
		rigthBt.setText(R.string.play_list);
		slidTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				addStatic(position);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_bar_right_button:
			startActivity(new Intent(this, PlayHistoryActivity.class));
			Utils.addIntegerTimes(this, "listen-playlist-click", 1);
			break;
		case R.id.alert_network_btn:
			// The button label chosen in showViewForGetConentFailed decides the action: the
			// refresh label retries if the alert is visible, and any other label opens the system
			// settings.
			if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
				if (yd_alert_network.getVisibility() == View.VISIBLE) {
					yd_alert_network.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.VISIBLE);
					requestData();

				}
			} else {
				Runnable netShowRunnable = new Runnable() {
					@Override
					public void run() {
						Utils.startSettings(getApplication());
					}
				};
				// The runnable is run inline on the current thread, not posted.
				netShowRunnable.run();
			}
			break;
		default:
			break;
		}
	}

	private void requestData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					GetBuilder getBuilder = OkHttpUtils.get().url(creatUrl());
					// Sends the user token header, and asks the server for an uncompressed body
					// with Accept-Encoding identity.
					getBuilder.addHeader("cbAuthorization", Utils.getUserToken());
					getBuilder.addHeader("Accept-Encoding", "identity");
					Response response = getBuilder.build().execute();
					// Only a 200 response is parsed; a body that Utils.isNull2 rejects, a non-200
					// code or any exception sends getDataFail.
					if (response.code() == 200) {
						InputStream input_st = response.body().byteStream();
						String jsonString = Utils.changeInputString(input_st);
						if (!Utils.isNull2(jsonString)) {
							parseJson(jsonString);
						} else {
							mHandler.sendEmptyMessage(getDataFail);
						}
						response.close();
					} else {
						mHandler.sendEmptyMessage(getDataFail);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(getDataFail);
				}
			}
		}) {
		}.start();
	}

	/**
	 * Builds the category URL with client=1, a timestamp in seconds, a sign made from the key,
	 * client, timestamp and UUID, and the uid, uuid and version values. For example, 12345678 ms
	 * gives timestamp=12345.
	 */
	private String creatUrl() {
		try {
			String key = Crypto.getOldKey();
			StringBuffer b = new StringBuffer(UrlConst.LISTEN_URL + "/listening/category/list?");
			String client = "1";
			b.append("client=" + client);
			String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			b.append("&timestamp=" + timeStamp);
			String sign = Utils.getSign(key, client, timeStamp, Utils.getUUID(getApplication()));
			b.append("&sign=" + sign);
			b.append("&uid=" + Utils.getUID(getApplication()));
			b.append("&uuid=" + Utils.getUUID(getApplication()));
			b.append("&v=" + T.getVersionName(getApplication()));
			b.append("&sv=" + T.getCurrentapiVersion());
			return b.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when building the URL threw; the failure is reported and null is returned.
		mHandler.sendEmptyMessage(getDataFail);
		return null;
	}

	@Override
	protected void onResume() {
		// When the network is back while the alert is showing, the alert is hidden and the load is
		// retried.
		if (Utils.isNetConnectNoMsg(this) && yd_alert_network.getVisibility() == View.VISIBLE) {
			yd_alert_network.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			requestData();
		}
		super.onResume();
	}

	private void showViewForGetConentFailed() {
		if (yd_alert_network != null)
			yd_alert_network.setVisibility(View.VISIBLE);
		if (slidTabs != null)
			slidTabs.setVisibility(View.GONE);
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
		// The alert text and button label depend on connectivity, and onClick reads that label to
		// choose between retrying and opening settings.
		if (Utils.isNetConnectNoMsg(this)) {
			mNoNetTextView.setText(R.string.yd_no_data_refresh);
			mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
		} else {
			mNoNetTextView.setText(R.string.alert_network_checksetting_text);
			mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// On failure the last JSON saved by parseJson is parsed instead; the alert appears only
		// when no cached copy exists.
		if (message.what == getDataFail) {
			String jsonStr = Utils.getString(getApplication(), "ListenCategoryJson", "");
			if (!Utils.isNull(jsonStr)) {
				parseJson(jsonStr);
			} else {
				showViewForGetConentFailed();
			}
		} else if (message.what == getDataOk) {
			slidTabs.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			fragmentViewPage.setVisibility(View.VISIBLE);
			// The adapter is created only once; later loads refresh it through
			// notifyDataSetChanged.
			if (adapter == null) {
				adapter = new MyFragmentAdapter(getSupportFragmentManager());
				fragmentViewPage.setAdapter(adapter);
			}
			Intent mIntent = getIntent();
			if (mIntent.getExtras() != null) {
				String tab = mIntent.getExtras().getString("tabid", "-1");
				int tabId = -1;
				try {
					tabId = Integer.parseInt(tab);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (tabId != -1) {
					fragmentViewPage.setCurrentItem(tabId);
				} else {
					// With no usable tabid, a non-empty "MyListActivity" extra opens page 1.
					if (!TextUtils.isEmpty(mIntent.getExtras().getString("MyListActivity"))) {
						fragmentViewPage.setCurrentItem(1);
					}
				}
			}
			slidTabs.setViewPager(fragmentViewPage);
			if (categoryBeanList != null && categoryBeanList.size() > 0) {
				// Counts the first category once the tabs are attached, separately from addStatic,
				// which runs on page selection.
				Utils.addIntegerTimes(this, categoryBeanList.get(0).flagStatic, 1);
			}
		}
		return false;
	}

	private void parseJson(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			// Any status other than 1 is treated as a failure.
			int status = json.optInt("status");
			if (status != 1) {
				mHandler.sendEmptyMessage(getDataFail);
				return;
			}
			JSONArray set = json.optJSONObject("message").optJSONArray("data");
			// Built off the shared list; the adapter's list is only replaced on the main thread.
			final ArrayList<ListenCategoryBean> newList = new ArrayList<ListenCategoryBean>();
			// Missing fields become empty strings through optString.
			for (int i = 0; i < set.length(); i++) {
				JSONObject cet = set.optJSONObject(i);
				ListenCategoryBean bean = new ListenCategoryBean();
				bean.id = cet.optString("id");
				bean.category = cet.optString("title");
				bean.flagStatic = cet.optString("flagStatic");
				newList.add(bean);
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					categoryBeanList.clear();
					categoryBeanList.addAll(newList);
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
			});
			// The list swap, this notify and the getDataOk message are queued on the same handler
			// in that order, so handleMessage sees the new list.
			refreshAdapter();
			mHandler.sendEmptyMessage(getDataOk);
			Context context = getApplicationContext();
			// The JSON is cached only after it parsed successfully; handleMessage reuses it on
			// failure.
			Utils.saveString(context, "ListenCategoryJson", jsonStr);
		} catch (Exception e) {
			mHandler.sendEmptyMessage(getDataFail);
			e.printStackTrace();
		}
	}

	private void refreshAdapter() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		});
	}

	private void addStatic(int position) {
		if (categoryBeanList != null && categoryBeanList.size() > 0) {
			// The position comes from the selected page, which indexes the same list the adapter
			// serves; empty flagStatic values are not counted.
			ListenCategoryBean bean = categoryBeanList.get(position);
			if (!Utils.isNull2(bean.flagStatic)) {
				Utils.addIntegerTimes(this, bean.flagStatic, 1);
			}
		}
	}
}
