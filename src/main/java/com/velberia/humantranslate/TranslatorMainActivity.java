/*
 * Runs a translator's order-taking screen, switching between a start panel and a paged,
 * pull-to-refresh list of open orders fetched from the personal-translate endpoint. Each resume
 * requests the translator's details, and their state and current-order fields decide whether to
 * list orders, offer to continue a translation, or finish on an error. While listing, a Handler
 * message reloads page 1 every 60 seconds until onPause or stopping removes it, and scrolling to
 * the footer appends the next page. currentMode (0 stopped, 1 listing, 2 translating) is mirrored
 * to the stored integer TRANSLATOR_STATE, and tapping an order opens TakingOrderActivity with its
 * askId.
 */
package com.velberia.humantranslate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.comui.DropListView;
import com.velberia.comui.KToast;
import com.velberia.comui.theme.StylableButton;
import com.velberia.imageloader.ImageLoader;
import com.velberia.net.JSONClient;
import com.velberia.util.Const;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslatorMainActivity extends BaseActivity implements
		IQiangDan, OnScrollListener {
	private static final String TAG = "TranslatorMain";
	/**
	 * Message id for the polling loop; the handler re-sends it after every run, so one pending
	 * message keeps a reload going every 60 seconds.
	 */
	private static final int REFRESH_ORDERS = 1;
	private RelativeLayout rlQiangdan, rlDingdanList;
	/**
	 * Stays -1 only until onCreate reads the stored mode; afterwards it is 0 when stopped, 1 while
	 * listing orders and 2 while a translation is in progress.
	 */
	private int currentMode = -1;

	private StylableButton btnKaishiJiedan;
	private View footerView;
	private Button btnTingzhiJiedan;
	private DropListView orderListView;
	private NewDingdanAdapter adapter;
	private ArrayList<NewDingdanItemBean> list = new ArrayList<NewDingdanItemBean>();
	private TextView noorderHintTv;// 无订单提示
	/**
	 * -1 means no translation in progress; it is set from the first entry of the "order" array in
	 * the translator details and is only overwritten when that array is non-empty.
	 */
	private int translatingAskId=-1;
	/**
	 * Intent extra "type"; the value "go_translate" makes the first details response open
	 * TranslatorActivity directly, after which it is cleared so this happens once.
	 */
	private String mType;
	
	/**
	 * Each REFRESH_ORDERS resets to page 1, reloads, and schedules itself again 60000 ms later;
	 * removeMessages in onPause, kaishiJiedan and tingzhiJiedan breaks or restarts that chain.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_ORDERS:
				loadedPage = 1;
				getDingdanList(loadedPage);
				uiHandler.sendEmptyMessageDelayed(REFRESH_ORDERS, 60000);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_translator_main);

		setTitle(R.string.personal_translate_title);

		Button titleRightBtn = (Button) findViewById(R.id.common_title_bar_right_button);
		titleRightBtn.setText(R.string.my_wallet);
		titleRightBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Utils.openMyWalle(TranslatorMainActivity.this);
			}
		});

		// Stored mode from the last run; 1 starts listing immediately, before the server's details
		// arrive in onResume.
		currentMode = Utils.getInteger(this, "TRANSLATOR_STATE", 0);

		btnKaishiJiedan = (StylableButton) findViewById(R.id.start_translate);
		btnKaishiJiedan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's label doubles as its state: the start label starts listing and
				// reports mode 1 to the server, the continue label reopens the current
				// translation, and the stop label stops listing.
				CharSequence btnText = btnKaishiJiedan.getText();
				if (getString(R.string.kaishi_jiedan).equals(btnText)) {
					kaishiJiedan();

					// Reports mode 1 to the server; a nonzero errno in the reply switches the
					// panels back to the start view.
					setTranslatorMode(1);
					Utils.addIntegerTimes(TranslatorMainActivity.this,
							"htranslate_start", 1);

				} else if (getString(R.string.jixu_fanyi).equals(btnText)) {
					jixuFanyi();
				} else if (getString(R.string.tingzhi_jiedan).equals(btnText)) {
					tingzhiJiedan();

					Utils.addIntegerTimes(TranslatorMainActivity.this,
							"htranslate_stop", 1);
				}
			}
		});

		// The adapter reads the activity's list field directly, so every change to list must be
		// followed by notifyDataSetChanged.
		adapter = new NewDingdanAdapter(getBaseContext());

		orderListView = (DropListView) findViewById(R.id.dingdan_list);
		orderListView.setListViewListener(new DropListView.OnListViewListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads page 1 after a 200 ms delay; the empty hint means no
				// toast is shown, and nothing is reloaded unless currentMode is 1.
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "refresh list view...");
						refreshOrders("");
					}
				}, 200);
			}
		});
		footerView = LayoutInflater.from(this).inflate(
				R.layout.htranslate_list_footer_layout, null);
		// The footer is added before setAdapter and stays hidden until the first parsed page
		// decides between the "view more" and "no more data" hints.
		orderListView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		orderListView.setOnScrollListener(this);
		orderListView.setAdapter(adapter);
		orderListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d(TAG, "onItemClick  position:" + position + ", view:"
						+ view);
				if (!Utils.isNetConnectNoMsg(getApplicationContext())) {
					KToast.show(getApplicationContext(), "没有网络了,无法抢单!");
					return;
				}
				// getView stores the askId under this layout key because the view's plain tag
				// already holds the ViewHolder; rows without the key, such as the footer, are
				// ignored.
				Object tag = view.getTag(R.layout.new_dingdan_list_item);
				if (tag != null && tag instanceof Integer) {
					int askId = (Integer) tag;
					quQiangdan(askId);
				}
			}
		});

		rlQiangdan = (RelativeLayout) findViewById(R.id.qiandan);
		rlDingdanList = (RelativeLayout) findViewById(R.id.dingdan_list_layout);

		noorderHintTv = (TextView) findViewById(R.id.noorder_hint);

		btnTingzhiJiedan = (Button) findViewById(R.id.tingzhi_jiedan);
		btnTingzhiJiedan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stop button in the list panel also reports mode 0 to the server, which the
				// title-button stop path does not do.
				tingzhiJiedan();
				setTranslatorMode(0);
			}
		});

		Log.d(TAG, "on create...currentMode:" + currentMode);
		// Mode 1 resumes listing; any other stored mode keeps the start panel and hides the
		// no-order hint.
		if (currentMode == 1) {
			kaishiJiedan();
		} else {
			noorderHintTv.setVisibility(View.INVISIBLE);
		}

		((TextView) findViewById(R.id.total_reward_hinttv))
				.setText(getResources().getString(R.string.yi_shoudao_choulao));
		((TextView) findViewById(R.id.unreceived_reward_hinttv))
				.setText(getResources().getString(R.string.daishou_choulao));
		
		mType = getIntent().getStringExtra("type");

	}

	@Override
	protected void onResume() {
		super.onResume();

		// When offline, the stale-askId cleanup and the details request are skipped, so the poll
		// removed in onPause is not scheduled again on this resume.
		if (!Utils.isNetConnectNoMsg(getApplicationContext())) {
			KToast.show(getApplicationContext(), "没有网络了,请检查网络设置!");
			return;
		}
		// Stale orders are dropped before the details request, so the list never shows the order
		// that was just translated.
		removeLastTranslatedAskid();
		startRequestTranslatorInfo();
	}

	/**
	 * 当有提交翻译成功后，当前的订单列表中可能还有该askid的订单，需要删除
	 */
	private void removeLastTranslatedAskid(){
		// Walks the list backwards so removing an entry never shifts an index still to be visited;
		// every entry matching the stored askId is removed. When nothing is stored the key reads
		// as 0, so only orders with askId 0 would match.
		boolean contains=false;
		int lastAskId = Utils.getInteger(this, "LAST_TRANSLATE_ASK_ID_", 0);
		for (int i = list.size() - 1; i >= 0; i--) {
			if(list.get(i).getAskId()==lastAskId){
				Log.d(TAG,"删除上一次提交翻译成功的ask_id:"+lastAskId);
				list.remove(i);
				contains=true;
			}
		}
		if(contains){
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops polling while the screen is hidden; loadViewForInfo schedules it again after the
		// next details response.
		uiHandler.removeMessages(REFRESH_ORDERS);
	}

	/**
	 * Acts only in mode 1; the work is posted to uiHandler, page is reset to 1, and a non-empty
	 * userHint is toasted as soon as the request is sent, not when it completes.
	 */
	public void refreshOrders(final String userHint) {
		if (currentMode == 1) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					loadedPage = 1;
					getDingdanList(loadedPage);

					if (!Utils.isNull2(userHint))
						KToast.show(TranslatorMainActivity.this, userHint);
				}
			});
		}
	}

	@Override
	public void quQiangdan(int askId) {
		Log.d(TAG, "去抢单...");
		Log.d(TAG, "quQiangdan  ask_id:"+askId);
		Intent intent = new Intent(getBaseContext(),
				TakingOrderActivity.class);
		// The same askId is passed twice, as the int extra "id" and as the string extra "ask_id".
		intent.putExtra("id", askId);
		intent.putExtra("ask_id", ""+askId);
		startActivity(intent);
	}

	/**
	 * Offline, it returns without changing mode or panels. Otherwise it cancels any pending poll
	 * before scheduling a new one, so only one 60-second chain exists, shows the list panel, loads
	 * loadedPage and stores mode 1.
	 */
	private void kaishiJiedan() {
		Log.d(TAG, "开始接单...");
		if (!Utils.isNetConnectNoMsg(getApplicationContext())) {
			KToast.show(getApplicationContext(), "没有网络了,无法接单!");
			return;
		}
		uiHandler.removeMessages(REFRESH_ORDERS);
		uiHandler.sendEmptyMessageDelayed(REFRESH_ORDERS, 60000);
		rlQiangdan.setVisibility(View.INVISIBLE);
		rlDingdanList.setVisibility(View.VISIBLE);

		getDingdanList(loadedPage);

		currentMode = 1;
		Utils.saveInteger("TRANSLATOR_STATE", currentMode);
	}

	private void tingzhiJiedan() {
		Log.d(TAG, "停止接单...");
		// Clears the orders and resets paging before the panels change, so a later start begins
		// again from an empty page 1.
		list.clear();
		loadedPage = 1;
		uiHandler.removeMessages(REFRESH_ORDERS);
		adapter.notifyDataSetChanged();
		rlQiangdan.setVisibility(View.VISIBLE);
		rlDingdanList.setVisibility(View.INVISIBLE);
		noorderHintTv.setVisibility(View.INVISIBLE);
		currentMode = 0;
		Utils.saveInteger("TRANSLATOR_STATE", currentMode);

		btnKaishiJiedan.setText(getString(R.string.kaishi_jiedan));

		Toast.makeText(getBaseContext(), "停止接单", Toast.LENGTH_LONG).show();
	}

	private void jixuFanyi() {
		Log.d(TAG, "继续翻译...ask_id:"+translatingAskId);
		Intent intent = new Intent(this, TranslatorActivity.class);
		// Only reached with translatingAskId above 0: the continue label and the go_translate path
		// are both set or taken only when it is positive.
		intent.putExtra("ask_id", translatingAskId);
		startActivity(intent);

		noorderHintTv.setVisibility(View.INVISIBLE);
	}

	/**
	 * Binds each order row from the activity's list; getItemId is just the position.
	 */
	class NewDingdanAdapter extends BaseAdapter {

		private Context context;

		public NewDingdanAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated and its child views cached in a ViewHolder stored as the plain
			// tag; recycled rows reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.new_dingdan_list_item, null);
				holder = new ViewHolder();
				holder.tvBasePrice = (TextView) convertView
						.findViewById(R.id.ndli_base_price);
				holder.tvAddPrice = (TextView) convertView
						.findViewById(R.id.ndli_add_price);
				holder.tvCibaAward = (TextView) convertView
						.findViewById(R.id.ndli_ciba_award);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.ndli_time);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.ndli_title);
				holder.ivImage = (ImageView) convertView
						.findViewById(R.id.ndli_image);
				holder.tvLanguage = (TextView) convertView
						.findViewById(R.id.ndli_language_source);
				holder.tvWordNum = (TextView) convertView
						.findViewById(R.id.ndli_word_num);
				holder.btnQiangdan = (Button) convertView
						.findViewById(R.id.ndli_btn_qiangdan);
				holder.llAddPriceArea = (LinearLayout) convertView
						.findViewById(R.id.ndli_add_price_area);
				holder.llCibaAwardArea = (LinearLayout) convertView
						.findViewById(R.id.ndli_ciba_award_area);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final NewDingdanItemBean bean = list.get(position);

			// 加价区域
			if (bean.getAddPrice() == 0F) {
				holder.llAddPriceArea.setVisibility(View.GONE);
			} else {
				holder.llAddPriceArea.setVisibility(View.VISIBLE);
			}
			// 奖励区域
			if (bean.getCibaAward() == 0F) {
				holder.llCibaAwardArea.setVisibility(View.GONE);
			} else {
				holder.llCibaAwardArea.setVisibility(View.VISIBLE);
			}

			// Re-tagged on every bind, so a recycled row reports the askId of the order it now
			// shows.
			convertView.setTag(R.layout.new_dingdan_list_item, bean.getAskId());
			// 1: 文字标题, 2: 图片
			switch (bean.getType()) {
			case 1:
				holder.ivImage.setVisibility(View.GONE);
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvTitle.setText(bean.getAskTitle());
				break;
			case 2:
				holder.tvTitle.setVisibility(View.GONE);
				holder.ivImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstances()
						.displayImage(bean.getUrl(), holder.ivImage);
				break;
			}

			holder.tvBasePrice.setText(context.getString(R.string.xx_yuan,
					bean.getBasePrice()));
			holder.tvAddPrice.setText(context.getString(R.string.xx_yuan,
					bean.getAddPrice()));
			holder.tvCibaAward.setText(context.getString(R.string.xx_yuan,
					bean.getCibaAward()));

			// publishTime is in milliseconds; today's orders show only HH:mm, older ones
			// yyyy/MM/dd.
			if (Utils.isToday(bean.getPublishTime()))
				holder.tvTime.setText(Utils.getFormattedDateStr("HH:mm",
						bean.getPublishTime()));
			else
				holder.tvTime.setText(Utils.getFormattedDateStr("yyyy/MM/dd",
						bean.getPublishTime()));

			holder.tvLanguage.setText(context.getString(
					R.string.language_source, bean.getSorece(),
					bean.getDest()));
			holder.tvWordNum.setText(context.getString(R.string.xx_zi,
					bean.getWordNum()));
			// A new listener is set on every bind, capturing the bean for this position so the
			// grab button opens the right order.
			holder.btnQiangdan.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					quQiangdan(bean.getAskId());
				}
			});

			return convertView;
		}

		class ViewHolder {
			public TextView tvBasePrice; // 基础价格
			public TextView tvAddPrice; // 加价价格
			public TextView tvCibaAward; // 词霸奖励价格
			public TextView tvTime;
			public TextView tvTitle;
			public ImageView ivImage;
			public TextView tvLanguage;
			public TextView tvWordNum;
			public Button btnQiangdan;
			public LinearLayout llAddPriceArea;
			public LinearLayout llCibaAwardArea;
		}
	}

	/**
	 * Sends a signed GET for the translator's details; an empty reply is only logged and leaves
	 * the screen unchanged.
	 */
	private void startRequestTranslatorInfo() {
		Log.d(TAG, "startRequestTranslatorInfo ...");
		LinkedHashMap<String, String> commonParams = Utils
				.get100006CommonParams(this, "translate",
						"translatorDetail");
		Utils.append10006Signature(commonParams);
		String url = Utils
				.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, commonParams);
		JSONClient.requestJSON(url, false, new JSONClient.Callback() {

			@Override
			public void onResult(String json) {
				if (Utils.isNull(json)) {
					Log.w(TAG, "no data returned from server.");
					return;
				}
				parseTranslatorDetail(json);
			}
		});
	}

	private void parseTranslatorDetail(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			// getInt throws when errno is missing. On a nonzero errno finish() is called and
			// parsing stops there.
			int errno = jsonObj.getInt("errno");
			if (errno != 0) {
				String errMsg = jsonObj.optString("errmsg");
				if (!Utils.isNull2(errMsg))
					Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
				else
					Toast.makeText(this, "用户状态获取失败!", Toast.LENGTH_LONG).show();
				finish();
				return;
			}

			Translator bean = new Translator();
			bean.userName = jsonObj.optString("user_name");
			bean.avatarUrl = jsonObj.optString("avatar");
			// optDouble returns NaN for a missing field, so a missing reward is shown as "NaN".
			bean.totalReward = (float) jsonObj.optDouble("total_reward");
			bean.unpaidReward = (float) jsonObj.optDouble("unarrival_balance");
			bean.state = jsonObj.optInt("state");
			bean.translating_num_current_time = jsonObj
					.optInt("translating_num_current_time");
			Log.d(TAG, "译者状态:" + bean.state);
			Log.d(TAG, "正在翻译的单数:" + bean.translating_num_current_time);

			// The server's state replaces the stored mode that the next onCreate reads.
			Utils.saveInteger("TRANSLATOR_STATE",bean.state);
			
			JSONArray orders=jsonObj.optJSONArray("order");
			if(orders!=null&&orders.length()>0){
				// Only the first order's ask_id is used as the translation in progress.
				JSONObject orderJson=(JSONObject)orders.get(0);//取第一条的askid
				translatingAskId=orderJson.optInt("ask_id");
				Log.d(TAG, "正在翻译:"+translatingAskId);
			}
			
			// With go_translate and a known order, it opens the translation and skips
			// loadViewForInfo for this response; mType is cleared so later resumes render the view
			// normally.
			if("go_translate".equals(mType)&&translatingAskId>0){
				jixuFanyi();
				mType="";
			}else{
				loadViewForInfo(bean);	
			}
		} catch (JSONException e) {
			Log.w(TAG, "JSONException", e);
		}
	}

	private void loadViewForInfo(Translator bean) {
		Log.d(TAG, "loadViewForInfo  bean.state:" + bean.state
				+ ", bean.translating_num_current_time:"
				+ bean.translating_num_current_time);
		((TextView) findViewById(R.id.total_reward_tv)).setText(String
				.valueOf(bean.totalReward));
		((TextView) findViewById(R.id.unreceived_reward_tv)).setText(String
				.valueOf(bean.unpaidReward));

		// Only server state 1 changes the panels. No current translation count or no known askId
		// means listing orders (mode 1); otherwise the start button becomes "continue translating"
		// and the mode is 2.
		if (bean.state == 1) {
			if (bean.translating_num_current_time <= 0||translatingAskId<=0) {
				currentMode = 1;
				Utils.saveInteger("TRANSLATOR_STATE", currentMode);
				// kaishiJiedan is skipped when the list is already visible, so each resume does
				// not reload the list; only the poll stopped in onPause is scheduled again.
				if (rlDingdanList.getVisibility() != View.VISIBLE) {
					kaishiJiedan();
				} else {
					uiHandler.removeMessages(REFRESH_ORDERS);
					uiHandler.sendEmptyMessageDelayed(REFRESH_ORDERS, 60000);
				}
			} else if(translatingAskId>0){
				btnKaishiJiedan.setText(R.string.jixu_fanyi);
				noorderHintTv.setVisibility(View.INVISIBLE);
				showContrlView();
				currentMode = 2;
				Utils.saveInteger("TRANSLATOR_STATE", currentMode);
			}
		}
	}

	private void showContrlView() {
		rlQiangdan.setVisibility(View.VISIBLE);
		rlDingdanList.setVisibility(View.INVISIBLE);
	}

	/**
	 * Posts the new mode to the server; the signature is computed over the common and post
	 * parameters and then added as "signature". A nonzero errno shows the start panel but leaves
	 * currentMode unchanged.
	 */
	private void setTranslatorMode(int state) {
		Log.d(TAG, "submitTranslateResult ...");
		LinkedHashMap<String, String> commonParams = Utils
				.get100006CommonParams(this, "translate",
						"exchangeOrderModel");
		LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
		postParams.put("key", "100006");
		postParams.put("nonce_str", Utils.getRandomString(10));
		postParams.put("uid", Utils.getUID());
		postParams.put("state", state + "");

		String signature = Utils.append10006Signature(commonParams, postParams);
		postParams.put("signature", signature);

		String url = Utils
				.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, commonParams);
		JSONClient.postJSON(url, postParams, new JSONClient.Callback() {
			@Override
			public void onResult(String json) {
				if (Utils.isNull(json)) {
					Log.w(TAG, "no data returned from server.");
					return;
				}
				try {
					JSONObject jsonObj = new JSONObject(json);
					int errno = jsonObj.getInt("errno");
					if (errno != 0) {
						rlQiangdan.setVisibility(View.VISIBLE);
						rlDingdanList.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * visibleLastIndex is updated by onScroll, loadedPage is the last page requested, and
	 * totalPage comes from the latest list response.
	 */
	private int visibleLastIndex = 0;
	private int loadedPage = 1;
	private int totalPage = 1;

	private void getDingdanList(final int page) {
		Log.d(TAG, "getDingdanList ...page:" + page);
		 LinkedHashMap<String,String> params=Utils.get100006CommonParams(this, "translate", "latestOrderList");
		 params.put("page",""+page);
		 Utils.append10006Signature(params);
		 String url=Utils.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, params);
		JSONClient.requestJSON(url, false, new JSONClient.Callback() {

			@Override
			public void onResult(String json) {
				// The refresh spinner is stopped before the empty check, so it stops whenever a
				// reply arrives.
				orderListView.stopRefresh();
				orderListView.setRefreshTime(null);
				if (Utils.isNull(json)) {
					Log.w(TAG, "no data returned from server.");
					return;
				}
				// Page 1 clears the list only when its reply arrives, so the old orders stay
				// visible until then; later pages append.
				if (page == 1) {
					list.clear();
				}
				parseDingDanList(json);
			}
		});
	}

	private void parseDingDanList(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			int errno = jsonObj.getInt("errno");
			orderListView.stopRefresh();
			orderListView.setRefreshTime(null);
			// On an error code the start panel is shown but currentMode is left as it was.
			if (errno != 0) {
				rlQiangdan.setVisibility(View.VISIBLE);
				rlDingdanList.setVisibility(View.INVISIBLE);
				return;
			}

			// Any missing field makes getX throw. The catch below then drops the rest of the page
			// after earlier items were already added, and notifies the adapter.
			totalPage = jsonObj.getInt("total_page");
			JSONArray tempList = jsonObj.getJSONArray("list");
			NewDingdanItemBean bean;
			JSONObject jsonObject;
			for (int i = 0; i < tempList.length(); i++) {
				bean = new NewDingdanItemBean();
				jsonObject = tempList.getJSONObject(i);
				bean.setAskId(jsonObject.getInt("ask_id"));
				bean.setAskUid(jsonObject.getInt("ask_uid"));
				bean.setAskUserName(jsonObject.getString("ask_user_name"));
				bean.setAskAvatar(jsonObject.getString("ask_avatar"));
				bean.setAskTitle(jsonObject.getString("ask_title"));
				bean.setWordNum(jsonObject.getInt("word_num"));
				bean.setBasePrice((float) jsonObject.getDouble("base_price"));
				bean.setAddPrice((float) jsonObject.getDouble("add_price"));
				bean.setCibaAward((float) jsonObject.getDouble("ciba_award"));
				bean.setSourceLanguage(jsonObject.getString("source_language"));
				bean.setDestLanguage(jsonObject.getString("dest_language"));
				bean.setSorece(jsonObject.getString("source"));
				bean.setDest(jsonObject.getString("dest"));
				// publish_time arrives in seconds and is stored in milliseconds, for example 90
				// becomes 90000.
				bean.setPublishTime(jsonObject.getLong("publish_time") * 1000);
				bean.setType(jsonObject.getInt("type"));
				bean.setUrl(jsonObject.getString("url"));
				list.add(bean);
			}
			adapter.notifyDataSetChanged();

			// More pages exist while totalPage exceeds loadedPage; for example, total 3 and loaded
			// 1 shows the "view more" area.
			if (totalPage > loadedPage) {
				footerView.setVisibility(View.VISIBLE);
				footerView.findViewById(R.id.no_data_hint).setVisibility(
						View.INVISIBLE);
				footerView.findViewById(R.id.viewmore_layout).setVisibility(
						View.VISIBLE);
			} else {
				footerView.findViewById(R.id.no_data_hint).setVisibility(
						View.VISIBLE);
				footerView.findViewById(R.id.viewmore_layout).setVisibility(
						View.INVISIBLE);
			}

			// The no-order hint appears only when the list is empty after this page is added.
			if (list.size() == 0) {
				noorderHintTv.setVisibility(View.VISIBLE);
			} else
				noorderHintTv.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			Log.w(TAG, "Exception", e);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row, counting header and footer rows; for example, first 5
		// with 6 visible gives 10.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	boolean loadMoreState = false;
	private boolean showAtLastToast = false;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (loadMoreState) {
			return;
		}
		// When more pages exist it falls through to the load check below; otherwise it shows the
		// "no more data" hint and returns.
		if (totalPage > loadedPage) {
		} else {
			Log.d(TAG, "没有更多订单数据了");
			footerView.findViewById(R.id.no_data_hint).setVisibility(
					View.VISIBLE);
			footerView.findViewById(R.id.viewmore_layout).setVisibility(
					View.INVISIBLE);
			if (!showAtLastToast) {
				showAtLastToast = true;
			}
			return;
		}
		// lastIndex is the position of the final row including headers and footers; for example,
		// 10 orders, no header and one footer give 9 + 0 + 1 = 10.
		int itemsLastIndex = adapter.getCount() - 1;
		int lastIndex = itemsLastIndex + orderListView.getHeaderViewsCount()
				+ orderListView.getFooterViewsCount();
		// The next page is requested only when scrolling stops with that final row visible;
		// loadedPage is advanced before the request is sent.
		if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
			loadedPage++;
			getDingdanList(loadedPage);
		}
	}
}
