/*
 * Loads the bilingual reading categories from the server and shows one page per category in a
 * ViewPager under sliding tabs. requestData sends a signed GET request; the response is posted to
 * mHandler and parsed into categoryList, and a success message then builds the adapter and picks
 * the start page from the intent extras. On any failure the JSON cached under saveTag from the
 * last good load is parsed instead, and if there is none, a network alert is shown. The alert
 * button retries or opens settings depending on its label, and onResume retries once the network
 * is back while the alert is showing.
 */
package com.velberia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.velberia.bean.CategoryBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.comui.SlidTabs;
import com.velberia.fragment.BilingualListFragment;
import com.velberia.fragment.SpecialFragment;
import com.velberia.fragment.StoryBookFragment;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class BilingguaActivity extends BaseActivity implements Handler.Callback, View.OnClickListener{

	/**
	 * Message codes for mHandler; handleMessage branches on these two values.
	 */
	private final int getDataFail = 1;
	private final int getDataOk = 2;
	private SlidTabs horizontalScrollView;
	private ArrayList<CategoryBean> categoryList = null;
	private final String urllist = Const.baseUrl;
	/**
	 * Created while the activity is constructed, so it uses the main looper: messages and posted
	 * parses run on the UI thread.
	 */
	private Handler mHandler = new Handler(this);
	private ViewPager fragmentViewPage;
	private LottieAnimationView bookSortProgressbar;
	private Button mNetSettingBtn;
	private TextView mNoNetTextView;
	private RelativeLayout yd_alert_network;
	/**
	 * Preferences key holding the last JSON that parsed with status 1, used as the offline
	 * fallback.
	 */
	private String saveTag = "NewCategoryJson";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_listening_layout);
		categoryList = new ArrayList<CategoryBean>();
		// The request is started before the views are looked up; its callbacks only reach the UI
		// through mHandler, so they run after onCreate has returned.
		requestData();
		
		horizontalScrollView = (SlidTabs) findViewById(R.id.tabs);
		fragmentViewPage = (ViewPager) findViewById(R.id.fragmentViewPage);
		bookSortProgressbar = (LottieAnimationView) findViewById(R.id.book_sort_progressbar);
		setTitle(R.string.menu_item_read);
        yd_alert_network = (RelativeLayout)findViewById(R.id.yd_alert_network);
        mNetSettingBtn = (Button)yd_alert_network.findViewById(R.id.alert_network_btn);
        mNoNetTextView = (TextView)yd_alert_network.findViewById(R.id.alert_network_text);
        mNetSettingBtn.setOnClickListener(this);
	}

    /**
     * Returns null and schedules a failure message if building the URL throws.
     */
    private String getRequestUrl(){
		
		try {
			String url = urllist+"?";
			url+="client=1";
			url+="&c=bilingual";
			url+="&m=getCate";
			// Seconds, not milliseconds; for example 12345678 ms becomes "12345". The same string
			// goes into both the timestamp parameter and the sign.
			String timstamp = String.valueOf(System.currentTimeMillis()/1000);
			url += "&timestamp=" + timstamp;
			// The sign is computed from the same c, client, timestamp and m values that appear in
			// the query.
			String sign = Utils.getSign("bilingual", "1",timstamp,"getCate");
			url += "&sign="+sign;
			url += "&uid="+Utils.getUID(getApplicationContext());
			url+="&uuid="+Utils.getUUID(getApplicationContext());
			url += "&v="+ T.getVersionName(getApplicationContext());
			url += "&sv=" + T.getCurrentapiVersion();
			url += "&cv=2";
			return url;
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(getDataFail);
			return null;
		}
	}

	@Override
	public void onResume() {
		// Retries only while the alert is visible, meaning an earlier load failed. A normal resume
		// after a successful load does nothing.
		if (Utils.isNetConnectNoMsg(getApplicationContext())) {
			if (yd_alert_network.getVisibility() == View.VISIBLE) {
				yd_alert_network.setVisibility(View.GONE);
				bookSortProgressbar.setVisibility(View.VISIBLE);
				requestData();
			}
		}
		super.onResume();
	}

	private void requestData(){
		String url = getRequestUrl();
		// onError goes straight to the failure path. onResponse posts the parse to mHandler so
		// that categoryList and the views are touched only on the UI thread.
		OkHttpUtils.get().url(url).build().execute(new StringCallback() {  
			@Override  
			public void onError(Call call, Exception e, int id)  {
				mHandler.sendEmptyMessage(getDataFail);
			}  
			@Override  
			public void onResponse(final String response) {
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						parseJson(response);
					}
				});
				
			}
		});
	}

	@Override
	public boolean handleMessage(Message arg0) {
		if (arg0.what == getDataFail) {
			// The cached JSON passes through parseJson again, which sends either getDataOk or
			// getDataFail.
			String _result = Utils.getString(getApplicationContext(), saveTag, "");
			if(!Utils.isNull(_result)){
				parseJson(_result);
			}else{
				showViewForGetConentFailed();
			}
		}else if(arg0.what == getDataOk){
			// The views may already be null after onDestroy; in that case this stops before any
			// view is touched.
			if (horizontalScrollView == null) {
				return false;
			}
			horizontalScrollView.setVisibility(View.VISIBLE);
			if (bookSortProgressbar == null) {
				return false;
			}
			bookSortProgressbar.setVisibility(View.GONE);
			// The adapter is created only here, after categoryList has been filled.
			fragmentViewPage.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));  
			//设置对应的那一页
			if (getIntent().getExtras() != null) {
				// The "tabid" extra is a page index stored as a string. For example, "2" selects
				// the third page, while a missing or non-numeric value leaves -1.
				String type_id = getIntent().getExtras().getString("tabid", "-1");
				int tabid=-1;
				try {
					tabid = Integer.parseInt(type_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (tabid != -1) {
					fragmentViewPage.setCurrentItem(tabid);
				}else {
					// Without a usable tabid, any non-empty "MyListActivity" extra opens page 1.
					type_id = getIntent().getExtras().getString("MyListActivity");
					if (!TextUtils.isEmpty(type_id)) {
						fragmentViewPage.setCurrentItem(1);//急速第二页
					}
				}
			}
			// The tabs are bound last, after the adapter and the current page have been set.
			horizontalScrollView.setViewPager(fragmentViewPage);
		}
		return false;
	}
	
	private void parseJson(String _json){
		// The list is null after onDestroy, so a late response is dropped here.
		if (categoryList == null) {
			return;
		}
		try {
			JSONObject _stateJson = new JSONObject(_json);
			int status = _stateJson.optInt("status");
			if (status == 1) {
				JSONArray array = _stateJson.optJSONArray("message");
				for (int i = 0; i < array.length(); i++) {
					JSONObject _categoryJson = array.optJSONObject(i);
					CategoryBean model = new CategoryBean();
					model.id = _categoryJson.optInt("id");
					// The entry with id 3 is skipped, so it never gets a tab.
					if (model.id != 3) {
						model.category = _categoryJson.optString("title");
						categoryList.add(model);
					}
				}
				mHandler.sendEmptyMessage(getDataOk);
				// The cache is written only after a status-1 parse finishes, so the fallback in
				// handleMessage always reads JSON that passed here once.
				Utils.saveString(getApplicationContext(), saveTag, _json);
			}else{
				mHandler.sendEmptyMessage(getDataFail);
			}
		} catch (Exception e) {
			// A missing "message" array or a malformed item throws and lands here, and is treated
			// like a network failure.
			mHandler.sendEmptyMessage(getDataFail);
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps each categoryList entry to one page. Id 2 gets SpecialFragment; every other id gets a
	 * BilingualListFragment with its id in the "bookId" argument.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter{
		@Override
		public Fragment getItem(int position) {
			CategoryBean model  = categoryList.get(position);
			Fragment _frag;
			// 故事书，单独处理
			if(model.id == 3){
				_frag = new StoryBookFragment();
			}// 专题，单独处理
			else if (model.id == 2){
				_frag = new SpecialFragment();
			}else{
				_frag = new BilingualListFragment();
				Bundle _data = new Bundle();
				_data.putInt("bookId", model.id);
				_frag.setArguments(_data);
			}
			return _frag;
		}

		@Override
		public int getCount() {
			// Returns 0 once onDestroy has nulled the list.
			if(categoryList == null)
				return 0;
			return categoryList.size();
		}

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public void destroyItem(ViewGroup container, int position,Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return categoryList.get(position).category;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.alert_network_btn) {
			// The label was set by showViewForGetConentFailed. The refresh label means the network
			// is up, so the load is retried; any other label opens the settings. The Runnable is
			// run directly on the current thread.
			if(mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
				if (yd_alert_network.getVisibility() == View.VISIBLE) {
					yd_alert_network.setVisibility(View.GONE);
					bookSortProgressbar.setVisibility(View.VISIBLE);
					requestData();
				}
			}else {
				new Runnable() {		
					@Override
					public void run() {
						Utils.startSettings(getApplicationContext());
					}
				}.run();
				
			}
		}
		
	}
	private void showViewForGetConentFailed() {
		if (yd_alert_network != null) {
			yd_alert_network.setVisibility(View.VISIBLE);
		}
		if (horizontalScrollView != null) {
			horizontalScrollView.setVisibility(View.GONE);
		}
		LottieAnimationView progressbar = bookSortProgressbar;
		if (progressbar != null) {
			progressbar.setVisibility(View.GONE);
		}
		// Chooses the texts from current connectivity; onClick later reads the button label to
		// decide which action to take.
		if(Utils.isNetConnectNoMsg(getApplicationContext())) {
			mNoNetTextView.setText(R.string.yd_no_data_refresh);
			mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
		}else {
			mNoNetTextView.setText(R.string.alert_network_checksetting_text);
			mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
		}
	}
	 @Override
	public void onDestroy() {
		// Nulling the list makes parseJson ignore any late response.
		if (categoryList != null) {
			categoryList.clear();
			categoryList = null;
		}
		fragmentViewPage = null;
		horizontalScrollView = null;
		if (mHandler != null) {
			// Drops queued messages and any posted parse Runnable so they cannot run after
			// destruction.
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
