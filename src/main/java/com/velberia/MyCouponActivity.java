/*
 * Lists the user's coupons in a ViewPager, loading them through a signed HTTP GET on a worker
 * thread. onCreate reads optional intent extras. When good_id is present it switches to choose
 * mode, which queries the available-cash endpoint for that good instead of the full coupon list.
 * getCoupons parses the JSON into couponTickts and posts messages to mHandler, which runs on the
 * main thread to attach the adapter and hide the progress bar. The adapter builds CouponFragment
 * pages from the shared lists, and mParseCount ties each successful load to a fresh set of page
 * ids.
 */
package com.velberia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.bean.CouponTicketBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.KTableButton;
import com.velberia.fragment.CouponFragment;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponActivity extends BaseActivity {

	private final String TAG = "MyCoupon";
	private Context mContext;
	private final String COUPON_URL = Const.PAY_URL + "cheap/get?";
	private final String COUPON_CHOOSE_URL = Const.PAY_URL + "cheap/getAvailableCash?";
	// 获取对应用户的优惠券信息 的请求消息
	private final int PARSEFINISHED = 0;
	/**
	 * Sent from the finally block of getCoupons, so the progress bar is hidden whether the request
	 * succeeded, failed or threw.
	 */
	private final int DISSMISPROGRESS = 1;
	// 无网络状态相关的ui元素
	private RelativeLayout mNoNetView;
	private Button mNetSettingBtn;
	private TextView mNoNetTextView;
	private ProgressBar mProgressBar;

	private ViewPager mViewPager;
	private MyCouponFragmentAdapter mcfa;
	/**
	 * Counts successful loads; getItemId folds this count into the page ids so that each reload
	 * yields new fragments.
	 */
	private int mParseCount = 0;
	private KTableButton mKTableButton;
	/**
	 * These defaults apply in plain list mode; onCreate replaces them from the extras only when
	 * good_id is present.
	 */
	private String goodId = "0";
	private String totalFee = "0";
	private String goodType ="0";
	private int couponId = 0 ;
	/**
	 * The worker thread replaces this list before it posts PARSEFINISHED, and the adapter reads it
	 * on the main thread after that message arrives.
	 */
	private ArrayList<CouponTicketBean> couponTickts  = new ArrayList<>();
	private ArrayList<CouponTicketBean> couponCodes = new ArrayList<>();
	/**
	 * True only when the launching intent carried good_id; it selects the endpoint and adds goodId
	 * to the request.
	 */
	private boolean isCouponChoose = false ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_coupon);
		mProgressBar = (ProgressBar)findViewById(R.id.coupon_progressbar);

		// Choose mode is keyed on good_id alone; total_fee, coupon_id and good_type are read along
		// with it, and good_type falls back to "0" when Utils.isNull2 flags it.
		if(getIntent().getExtras()!=null &&  getIntent().getExtras().containsKey("good_id")){
			goodId = getIntent().getExtras().getString("good_id");
			totalFee = getIntent().getExtras().getString("total_fee");
			couponId = getIntent().getExtras().getInt("coupon_id");
			goodType = getIntent().getExtras().getString("good_type");
			if(Utils.isNull2(goodType)){
				goodType = "0";
			}
			isCouponChoose = true ;

		}

        mNoNetView = (RelativeLayout) findViewById(R.id.coupon_alert_network);
        mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
        mNoNetTextView =  (TextView) mNoNetView.findViewById(R.id.alert_network_text);

		// With a connection the fetch starts at once and mHandler attaches the adapter later;
		// without one, the no-network panel is shown instead.
		if (Utils.isNetConnectNoMsg(mContext)) {
			getCoupons();
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mNoNetView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		}

		mViewPager = (ViewPager) findViewById(R.id.listening_viewpager);
		mViewPager.removeAllViews();
		mcfa = new MyCouponFragmentAdapter(getSupportFragmentManager());
		// Without a connection the adapter is attached right away, so the pager shows pages built
		// from the still-empty lists.
		if(!Utils.isNetConnectNoMsg(mContext)){
			mViewPager.setAdapter(mcfa);
		}
		mViewPager.setCurrentItem(0);

		mKTableButton = (KTableButton) findViewById(R.id.listening_table);

		mKTableButton.setStyleType(0);
		mKTableButton.setViewPager(mViewPager, 0);
		mKTableButton.setTextShow(R.string.coupon_ticket, R.string.coupon_code);
		mKTableButton.setVisibility(View.GONE);
		if (isCouponChoose) {
			mKTableButton.setVisibility(View.GONE);
		}

		mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's label decides what it does: with the refresh label and the panel
				// visible, it hides the panel and retries the fetch; any other label opens the
				// system settings.
				if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
					if (mNoNetView.getVisibility() == View.VISIBLE) {
						mNoNetView.setVisibility(View.GONE);
						mProgressBar.setVisibility(View.VISIBLE);
						getCoupons();
					}
				} else {
					// The Runnable is called with run() directly, so it executes synchronously on
					// the UI thread.
					new Runnable() {
						@Override
						public void run() {
							Utils.startSettings(mContext);
						}
					}.run();
				}

			}
		});
	}

	/**
	 * The request is sent with the common parameters plus a fixed key, and with goodId added in
	 * choose mode. Only an HTTP 200 response whose JSON code is 0 fills couponTickts and posts
	 * PARSEFINISHED; any other status leaves the list as it was.
	 */
	private void getCoupons() {
		new Thread() {
			public void run() {
				try {
					Map<String, String> commonParams = Utils.getCommonParams(mContext);
					commonParams.put("key", "1000001");
					String path= "";
					if(!isCouponChoose) {
						 path = UrlConst.NEW_PAY_URL + "/voucher/cheap/get";
					}else {
						 path = UrlConst.NEW_PAY_URL + "/voucher/getAvailableCash";
						 commonParams.put("goodId",goodId);
					}


					// The signature is added last, so it is computed over the final parameter map
					// and path.
					commonParams.put("signature", Utils.getSignatureWithPath(commonParams, path, Crypto.getOxfordDownloadSecret()));

					okhttp3.Response httpResponse = OkHttpUtils.get()
							.url(path)
							.params(commonParams)
							.addHeader("Authorization", Utils.getUserToken())
							.build()
							.execute();
					InputStream entity = httpResponse.body().byteStream();
					int statusCode = httpResponse.code();

					if( statusCode == 200){

						String result = Utils.inputStream2String(entity);

						JSONObject jsonObject = new JSONObject(result);
						int code = jsonObject.getInt("code");
						if(code==0){
							JSONArray data = jsonObject.getJSONArray("data");
							couponTickts = parseCouponTickets(data);
							mHandler.sendEmptyMessage(PARSEFINISHED);
						}else {
							KToast.show(mContext,"请重新请求，结果有误");
						}

					}


				} catch (Exception e) {
					// Exceptions from the request or the JSON parsing are printed and go no
					// further; the finally block still clears the progress bar.
					e.printStackTrace();
				} finally {
					mHandler.sendEmptyMessage(DISSMISPROGRESS);
				}

			}
		}.start();

	}

	/**
	 * Builds one CouponTicketBean per array element. cheapMoney is optional and defaults to 0,
	 * while expireDate, aimGoodType, minimumConsumeLimit and id are required. An element missing
	 * any required key throws JSONException and is skipped, and the other elements are kept. An
	 * empty array gives an empty list.
	 */
	private ArrayList<CouponTicketBean> parseCouponTickets(JSONArray couponTickets) {
		ArrayList<CouponTicketBean> couponTickets_results = new ArrayList<CouponTicketBean>();
		for(int i = 0 ; i < couponTickets.length() ; i++){
			JSONObject temp = null;
			try {
				temp = couponTickets.getJSONObject(i);
				CouponTicketBean ctb = new CouponTicketBean();
				ctb.setExpireDate(temp.getInt("expireDate"));
				ctb.setCouponMoney(temp.optDouble("cheapMoney",0));
				ctb.setType(temp.getString("aimGoodType"));
				ctb.setUseLimit(temp.getDouble("minimumConsumeLimit"));
				ctb.setId(temp.getInt("id"));
				couponTickets_results.add(ctb);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return couponTickets_results;
	}
	/**
	 * Follows the same skip-on-error pattern for code-style coupons, but also requires cheapCode,
	 * remark and picture and does not read minimumConsumeLimit.
	 */
	private ArrayList<CouponTicketBean> parseCouponCodes(JSONArray couponCodes) {
		ArrayList<CouponTicketBean> couponTickets_results = new ArrayList<CouponTicketBean>();
		for(int i = 0 ; i < couponCodes.length() ; i++){
			JSONObject temp = null;
			try {
				temp = couponCodes.getJSONObject(i);
				CouponTicketBean ctb = new CouponTicketBean();
				ctb.setExpireDate(temp.getInt("expireDate"));
				ctb.setCouponMoney(temp.optDouble("cheapMoney",0));
				ctb.setCouponCode(temp.getString("cheapCode"));
				ctb.setDiscribe(temp.getString("remark"));
				ctb.setPicure(temp.getString("picture"));
				ctb.setType(temp.getString("aimGoodType"));
				ctb.setId(temp.getInt("id"));
				couponTickets_results.add(ctb);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return couponTickets_results;
	}

	/**
	 * Built with the no-argument constructor during activity construction, so it is bound to the
	 * main Looper and handleMessage may touch views for messages posted by the worker.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PARSEFINISHED:
				mParseCount++;
				// The adapter is set again after mParseCount is bumped, so the pager asks for
				// items under new ids and rebuilds its pages from the freshly loaded list.
				mViewPager.setAdapter(mcfa);
				break;
			case DISSMISPROGRESS:
				mProgressBar.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};




	public class MyCouponFragmentAdapter extends FragmentPagerAdapter {

		public MyCouponFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				// Each page receives a reference to the current list together with goodId and
				// couponId.
				return new CouponFragment(0,couponTickts,goodId,couponId);
			case 1:
				return new CouponFragment(1,couponCodes,goodId,couponId);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Example: after the first load mParseCount is 1, which gives ids 2 and 3; after a
			// second load the ids are 4 and 5. Because the ids differ, FragmentPagerAdapter does
			// not reuse the fragments it cached under the earlier ids.
			return mParseCount * 2L + position;
		}

		@Override
		public int getCount() {
			// The pager only ever requests position 0, so only the ticket page is built.
			return 1;
		}
	}
}
