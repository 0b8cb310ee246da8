/*
 * Shows a course package: it reads the package descriptor from intent JSON, fetches the package
 * with a signed GET, and shows its courses in a list with a purchase bar. parseJson fills one
 * shared CourseOperationBean and reports LOADOK or LOADFAIL to handleMessage on the main thread,
 * which builds the header, the row height and the buy button. Toggling a row checkbox changes
 * isCheck, unBuyCourseNum and idList, then countMoney reprices the selection. Local broadcasts
 * after a payment write bought courses to the recent-watching database and reload when type is 1.
 * The isLoad flag allows only one request at a time, and handleMessage clears it on both outcomes.
 */
package com.velberia.course.mycourse;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.BaseActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.UrlConst;
import com.velberia.bean.CourseBean;
import com.velberia.bean.CourseOperationBean;
import com.velberia.bean.CourseOperationRuleBean;
import com.velberia.bean.EbookHeadBean;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sqlite.DBManage;
import com.velberia.util.CourseDataManager;
import com.velberia.util.Crypto;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewCourseOperationModeActivity extends BaseActivity implements
		View.OnClickListener, Handler.Callback {

	private static final String TAG = "CourseOperationMode";

	/**
	 * Used both as the request URL and as the path input to the signature in requestDate.
	 */
	private String host = UrlConst.COURSE_URL + "/course/package";

	private Button buyButton;

	private ListView contentListView;

	private MyAdapter myAdapter;

	private EbookHeadBean ebookHeadBean;

	// declare
	private final int LOADOK = 1;
	private final int LOADFAIL = 2;

	// control
	Handler mHandler = new Handler(this);

	// ui controls
	private View headView;
	private ImageView headImage, showMore;
	private TextView introduction;
	/**
	 * Full line count of the introduction, measured once before its first draw. toggle uses it as
	 * the upper bound when expanding.
	 */
	private int lines;
	private boolean hasMesure;
	private ProgressBar mProgressBar;
	/**
	 * True while the introduction is collapsed to three lines. The worker thread in toggle flips
	 * it only after its animation loop ends.
	 */
	private boolean isShow = true;
	private Thread thread;
	/**
	 * Guards requestDate so repeated calls are ignored until handleMessage resets it.
	 */
	private boolean isLoad = false;


	private RelativeLayout yd_alert_network;
	private TextView mNoNetTextView;
	private Button mNetSettingBtn;
	
	private CourseOperationBean ebookOperationBean;
	private TextView selectNum;
	private String defaultVipDs = "用词霸会员\n享专属特权";
	private String defaultVipUrl = "http://vip.example/vip/members.html";
	private LinearLayout buttonRl;

	private RefreshBrocast refreshBrocast;
	private TextView discountText;

	/**
	 * Row height in pixels, derived from window width in handleMessage for type 1 packages and
	 * applied to each row in getView.
	 */
	private double itemHeigth;

	/**
	 * Ids of courses the user unchecked. They survive reloads so parseBean can re-apply the
	 * deselection, and are cleared in onDestroy.
	 */
	private Set<Integer> idList=new HashSet<Integer>();

	private String buyIds="";

	/**
	 * Receives the local broadcasts registered in onCreate and turns payment results into database
	 * writes and reloads.
	 */
	class RefreshBrocast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("buy_success")) {
				// 支付成功，更新我的课程＋图书课程加入到最近观看列表中

				int bookId = intent.getExtras().getInt("book_id");
				// Defaults to -1, so an intent without good_type matches neither purchase branch
				// below.
				int goodtype = intent.getExtras().getInt("good_type",-1);
				Log.d(TAG, "onReceive: goodtype:"+goodtype+", bookId:"+bookId+", goodId:"+ebookOperationBean.goodId);
				// Good type 8 records every course of the package. The loop runs from the last
				// index down, so index 0 is written last and uses the shorter overload without the
				// timestamp and flag arguments.
				if(intent.getExtras() != null &&goodtype==8 && ebookOperationBean != null){
					try {
					// A goodId that is not numeric makes parseInt throw, and the catch below logs
					// it.
					if(Integer.parseInt(ebookOperationBean.goodId) == bookId && ebookOperationBean.myNovelBeans != null && ebookOperationBean.myNovelBeans.size() > 0) {
						for(int i = ebookOperationBean.myNovelBeans.size() - 1 ; i >= 0; i--){
							CourseBean bean = ebookOperationBean.myNovelBeans.get(i);
							if(i == 0){
								DBManage.getInstance(context).addLastWatchingVideo(context, bean.courseId + "", bean.courseTitle, "0",0,"",
										0, bean.listImage, null, 0, true, bean.orgName, bean.teacherName,bean.direction,bean.couresTeacherImage,bean.videoNum,bean.voiceNum,bean.liveNum,
										bean.peopleNum, bean.liveTime,bean.courseSize,bean.liveStartTimeNew);
							}else{
								DBManage.getInstance(context).addLastWatchingVideo(context, bean.courseId + "", bean.courseTitle, "0",0,"",
										0, bean.listImage, null, 0, true,
										System.currentTimeMillis(), true, false, bean.orgName, bean.teacherName,bean.direction,bean.couresTeacherImage,bean.videoNum,bean.voiceNum,bean.liveNum,
										bean.peopleNum, bean.liveTime,bean.courseSize,bean.liveStartTimeNew);

							}

						}
					}
				} catch (Exception e){
						Log.e(TAG, "onReceive: bookId:"+bookId + ",good_type:"+goodtype, e );
				}

				}

				// Good type 22 is the type onClick passes to startPay. Here only the courses the
				// user had checked are recorded.
				if(intent.getExtras() != null &&goodtype==22 && ebookOperationBean != null){

					try {
						if(Integer.parseInt(ebookOperationBean.goodId) == bookId && ebookOperationBean.myNovelBeans != null && ebookOperationBean.myNovelBeans.size() > 0) {
							for(int i = ebookOperationBean.myNovelBeans.size() - 1 ; i >= 0; i--){
								CourseBean bean = ebookOperationBean.myNovelBeans.get(i);
								if(bean.isCheck){
                                    if(i == 0){
                                        DBManage.getInstance(context).addLastWatchingVideo(context, bean.courseId + "", bean.courseTitle, "0",0,"",
                                                0, bean.listImage, null, 0, true, bean.orgName, bean.teacherName,bean.direction,bean.couresTeacherImage,bean.videoNum,bean.voiceNum,bean.liveNum,
                                                bean.peopleNum, bean.liveTime,bean.courseSize,bean.liveStartTimeNew);
                                    }else{
                                        DBManage.getInstance(context).addLastWatchingVideo(context, bean.courseId + "", bean.courseTitle, "0",0,"",
                                                0, bean.listImage, null, 0, true,
                                                System.currentTimeMillis(), true, false, bean.orgName, bean.teacherName,bean.direction,bean.couresTeacherImage,bean.videoNum,bean.voiceNum,bean.liveNum,
                                                bean.peopleNum, bean.liveTime,bean.courseSize,bean.liveStartTimeNew);

                                    }
                                }
							}
						}
					} catch (Exception e){
						Log.e(TAG, "onReceive: bookId:"+bookId + ",good_type:"+goodtype, e );
					}

				}

				// Type 1 packages reload from the server so buyState and isBuy reflect the
				// purchase.
				if (ebookHeadBean.type == 1) {
					refreshData();
				}

				if (intent.getExtras() != null) {
					// When the paid good is this package, CourseDataManager reloads data for the
					// package's courseId.
					if (String.valueOf(bookId).equals(ebookOperationBean.goodId)) {
						CourseDataManager.getInstance().startLoadData(
								ebookOperationBean.courseId + "", null);
					}
				}

			} else if (intent.getAction().equals("fresh")) {
				// "fresh" and the price-wrong action both only trigger a reload for type 1
				// packages.
				if (ebookHeadBean.type == 1) {
					refreshData();
				}
			}else if (intent.getAction().equals("com.velberia.pay.price.wrong")) {
				if (ebookHeadBean.type == 1) {
					refreshData();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_operation_layout);

		// 获取传进来的EbookHeadBean
		if (ebookHeadBean == null) {
				// The extra holds a JSON object whose fields Utils.setBeanFiledValue copies into a
				// new EbookHeadBean.
				String dataJson = getIntent().getStringExtra(
						"web_bean_data_tag");
				if (!Utils.isNull(dataJson)) {
					try {
						JSONObject json = new JSONObject(dataJson);
						EbookHeadBean ebookHeadBean = new EbookHeadBean();
						Utils.setBeanFiledValue(ebookHeadBean, json);
						this.ebookHeadBean = ebookHeadBean;
					} catch (Exception e) {
						e.printStackTrace();
						// Inside the catch the local variable is out of scope, so this clears the
						// field and the check below finishes the activity.
						ebookHeadBean = null;
					}
				}
		}

		// Without a descriptor there is no mapId to request, so the activity closes before any
		// view lookup.
		if (ebookHeadBean == null) {
			finish();
			return;
		}else{
			Log.d(TAG, "ebookHeadBean.id:"+ebookHeadBean.mapId + ", type:" +ebookHeadBean.type +", title:"+ebookHeadBean.jumpTitle);
		}
		setTitle(ebookHeadBean.jumpTitle);
		buyButton = (Button) findViewById(R.id.buyButton);
		buyButton.setOnClickListener(this);
		contentListView = (ListView) findViewById(R.id.contentListView);
		mProgressBar = (ProgressBar) findViewById(R.id.book_sort_progressbar);
		yd_alert_network =  (RelativeLayout)findViewById(R.id.opera_alert_network);

		mNetSettingBtn = (Button) yd_alert_network.findViewById(R.id.alert_network_btn);
		mNoNetTextView = (TextView) yd_alert_network.findViewById(R.id.alert_network_text);
		mNetSettingBtn.setOnClickListener(this);
		discountText = (TextView) findViewById(R.id.discountText);
		selectNum = (TextView) findViewById(R.id.selectNum);
		headView = View.inflate(this, R.layout.opera_layout_head_view, null);
		headImage = (ImageView) headView.findViewById(R.id.headImage);
		introduction = (TextView) headView.findViewById(R.id.introduction);
		showMore = (ImageView) headView.findViewById(R.id.showMore);
		showMore.setOnClickListener(this);
		buttonRl = (LinearLayout) findViewById(R.id.buttonRl);
		// The adapter keeps this bean's myNovelBeans list reference. parseJson only clears and
		// refills that list, so the adapter sees new data without being replaced.
		ebookOperationBean = new CourseOperationBean();
		// 初始化Adapter

		myAdapter = new MyAdapter(ebookOperationBean.myNovelBeans);

		IntentFilter filter=new IntentFilter("fresh");
		filter.addAction("book_State");
		filter.addAction("buy_success");
		filter.addAction("com.velberia.pay.price.wrong");
		refreshBrocast=new RefreshBrocast();
		// Registered through BaseActivity and unregistered in onDestroy. "book_State" is in the
		// filter but has no branch in onReceive.
		registerLocalBroadcast(refreshBrocast, filter);

		// Caches the screen size in KApp when it is unset, because itemHeigth is computed from
		// getWindowWidth.
		if(KApp.getApplication().getWindowWidth() == 0 || KApp.getApplication().getWindowHeight() == 0){
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			KApp.getApplication().setWindowSize(dm.widthPixels, dm.heightPixels);
		}

		// Bottom padding with clipping off lets the last row scroll clear of the list edge.
		contentListView.setPadding(0, 0, 0, 15);
		contentListView.setClipToPadding(false);

	}

	@Override
	protected void onResume() {
		// Loads only while the list is empty, so coming back to a filled screen does not refetch.
		// Reloads after purchases come from the broadcasts.
		if (myAdapter != null) {
			if (myAdapter.getCount() == 0) {
				if (Utils.isNetConnectNoMsg(this)) {
					yd_alert_network.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.VISIBLE);
					requestDate();
				} else {
					showViewForGetConentFailed();
				}
			}
		}
		super.onResume();
	}

	private void requestDate() {
		if (isLoad) {
			return;
		}
		isLoad = true;
		// The common parameters are extended with a fixed key, the mapId and the third-party
		// parameters. The signature is computed over all of them plus host, so it has to be added
		// last.
		Map<String, String> commonParams = Utils.getCommonParams(NewCourseOperationModeActivity.this);
		commonParams.put("key", "1000001");
		commonParams.put("mapId", ebookHeadBean.mapId + "");
		Map<String, String> additionalSecretParmar = Utils.getAllThirdAdParams();
		commonParams.putAll(additionalSecretParmar);
		String signature = Utils.getSignatureWithPath(commonParams, host, Crypto.getOxfordDownloadSecret());
		commonParams.put("signature", signature);

		OkHttpUtils.get().url(host).params(commonParams)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// 获取数据失败
				mHandler.sendEmptyMessage(LOADFAIL);
				e.printStackTrace();
			}

			@Override
			public void onResponse(final String response) {
				// Parsing is posted to the main thread because it clears and refills the list the
				// adapter is showing.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						parseJson(response);
					}
				});
			}
		});
	}

	/**
	 * Only status 1 counts as success. A missing message, content, tbCourseList or courseListVO
	 * object raises a NullPointerException, which the catch turns into LOADFAIL. A missing
	 * discount list is tolerated.
	 */
	private void parseJson(String sJson) {
		try {

			if (!Utils.isNull(sJson)) {
				JSONObject json = new JSONObject(sJson);
				int status = json.optInt("status");
				if (status == 1) {
					JSONObject message = json.optJSONObject("message");
					JSONObject content = message.optJSONObject("content");
					JSONObject tbCourseList = content.optJSONObject("tbCourseList");
					JSONArray courseListVO = content.optJSONArray("courseListVO");
					JSONArray tbCoursePackageDiscountList = content.optJSONArray("tbCoursePackageDiscountList");
					ebookOperationBean.benefitHint0 = content.optString("benefitHint0");
					ebookOperationBean.benefitHint1 = content.optString("benefitHint1");
					ebookOperationBean.benefitHintOther = content.optString("benefitHintOther");
					ebookOperationBean.buyState = content.optInt("buyState");
					ebookOperationBean.unBuyCourseNum = content.optInt("unBuyCourseNum");
					ebookOperationBean.courseId = tbCourseList.optString("courseId");
					ebookOperationBean.description = tbCourseList.optString("description");
					ebookOperationBean.goodId = tbCourseList.optString("goodId");
					ebookOperationBean.imageUrl = tbCourseList.optString("imageUrl");
					ebookOperationBean.buttonTitle = tbCourseList.optString("buttonTitlePackage");
					ebookOperationBean.goodDesc = tbCourseList.optString("goodDesc");
					ebookOperationBean.goodTitle = tbCourseList.optString("goodTitle");
					ebookOperationBean.vipDesc = tbCourseList.optString("vipDesc");
					ebookOperationBean.vipUrl = tbCourseList.optString("vipUrl");
					// The server value is divided by 100, so 1990 becomes 19.9. countMoney later
					// overwrites this field for unbought packages.
					ebookOperationBean.priceDiscount = content.optDouble("priceDiscount")/100;

					// The old rows are removed before the new ones are appended, so a reload does
					// not duplicate courses.
					if (ebookOperationBean.myNovelBeans != null
							&& ebookOperationBean.myNovelBeans.size() > 0) {
						clearList(ebookOperationBean.myNovelBeans);
					}
					for (int i = 0; i < courseListVO.length(); i++) {
						// 逐条遍历
						CourseBean bean = new CourseBean();
						bean = parseBean(bean,courseListVO.getJSONObject(i));
						ebookOperationBean.myNovelBeans.add(bean);
					}

					// Discount tiers are rebuilt on every load. countMoney takes the first tier
					// whose startNumber..endNumber range holds the selected count.
					clearList(ebookOperationBean.ruleList);
					for (int i = 0; tbCoursePackageDiscountList!=null&&i < tbCoursePackageDiscountList.length(); i++) {
						JSONObject tbCoursePackageDiscount = tbCoursePackageDiscountList.optJSONObject(i);
						CourseOperationRuleBean ebookRuleBean = new CourseOperationRuleBean();
						ebookRuleBean.discount = tbCoursePackageDiscount.optDouble("discount");
						ebookRuleBean.startNumber = tbCoursePackageDiscount.optInt("startNumber");
						ebookRuleBean.endNumber = tbCoursePackageDiscount.optInt("endNumber");
						ebookOperationBean.ruleList.add(ebookRuleBean);
					}
					mHandler.sendEmptyMessage(LOADOK);
				} else {
					mHandler.sendEmptyMessage(LOADFAIL);
				}
			} else {
				mHandler.sendEmptyMessage(LOADFAIL);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			mHandler.sendEmptyMessage(LOADFAIL);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buyButton:
			// Counts the button click in the app's usage counters before checking login.
			Utils.addIntegerTimes(NewCourseOperationModeActivity.this,"newcoursepack_btn_buyclick",1);

			if (Utils.isLogin(NewCourseOperationModeActivity.this)) {
				// Joins checked course ids with commas. Checked ids 12 and 34 give "12,34", and
				// the first id gets no leading comma.
				String coursdIds="";
				if(ebookOperationBean.myNovelBeans != null) {
					for (CourseBean bean : ebookOperationBean.myNovelBeans) {
						if (bean.isCheck) {
							if (Utils.isNull2(coursdIds)) {
								coursdIds += bean.courseId;
							} else {
								coursdIds += "," + bean.courseId;
							}
						}
					}
				}
				// Pays priceDiscount as computed by countMoney, with good type 22, which the
				// buy_success branch for 22 matches.
				Utils.startPay(this, ebookOperationBean.goodTitle,
						ebookOperationBean.goodDesc, ebookOperationBean.priceDiscount + "", "",
						ebookOperationBean.goodId + "",
						coursdIds.trim(), 22);
			} else {
				// Users who are not logged in go to Login. Nothing resumes the purchase
				// afterwards.
				startActivity(new Intent(this, Login.class));
			}

			break;
		case R.id.alert_network_btn:
			// showViewForGetConentFailed sets the button text. The refresh text means the network
			// is up, so the button retries; otherwise it opens system settings.
			if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))) {
				if (yd_alert_network.getVisibility() == View.VISIBLE) {
					yd_alert_network.setVisibility(View.GONE);
					mProgressBar.setVisibility(View.VISIBLE);
					requestDate();
				}
			} else {
				// The Runnable is run directly on the UI thread; no thread is started.
				new Runnable() {
					public void run() {
						Utils.startSettings(NewCourseOperationModeActivity.this);
					}
				}.run();
			}
			break;
		case R.id.showMore:
			// isShow is read before toggle flips it, so the arrow turns up on expand and back on
			// collapse over 200 ms.
			if (isShow) {
				ObjectAnimator.ofFloat(showMore, "rotation", 0f, -180f).setDuration(200).start();
			}else {
				ObjectAnimator.ofFloat(showMore, "rotation", -180f, 0f).setDuration(200).start();
			}
			toggle();
			break;

		}
	}

	/**
	 * 加载数据失败提示
	 */
	private void showViewForGetConentFailed() {

		// Hides the list and purchase bar, and picks a retry or a settings prompt from the current
		// connectivity.
		if (yd_alert_network != null) {
			yd_alert_network.setVisibility(View.VISIBLE);
		}
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}

		contentListView.setVisibility(View.GONE);
		buttonRl.setVisibility(View.GONE);
		if (Utils.isNetConnectNoMsg(this)) { // 有网络连接
			mNoNetTextView.setText(R.string.yd_no_data_refresh);
			mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
		} else { // 无网络连接
			mNoNetTextView.setText(R.string.alert_network_checksetting_text);
			mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
		}

	}

	/**
	 * Binds course rows from the shared list. getItem returns null and ids are positions, so
	 * callers must use the list directly.
	 */
	class MyAdapter extends BaseAdapter {

		private ArrayList<CourseBean> novelBeans;

		@Override
		public int getCount() {
			return novelBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public MyAdapter(ArrayList<CourseBean> novelBeans) {
			this.novelBeans = novelBeans;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CourseBean novelBean = novelBeans.get(position);
			final ContantViewHolder contantViewHolder;

			// View-holder reuse: a new row is inflated only when there is no recycled view, and
			// its child views are cached in the tag.
			if (convertView == null) {
				contantViewHolder = new ContantViewHolder();
				convertView = View.inflate(NewCourseOperationModeActivity.this,
						R.layout.new_course_opera, null);
				contantViewHolder.orgName = (TextView) convertView.findViewById(R.id.orgName);
				contantViewHolder.itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
				contantViewHolder.itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
				contantViewHolder.parent = (LinearLayout)convertView.findViewById(R.id.parent);
				contantViewHolder.checkbox = (ImageView)convertView.findViewById(R.id.checkbox);
				contantViewHolder.hasLabel = (TextView)convertView.findViewById(R.id.hasLabel);
				contantViewHolder.underline = convertView.findViewById(R.id.underline);
				contantViewHolder.signRl = (RelativeLayout)convertView.findViewById(R.id.signRl);

				convertView.setTag(contantViewHolder);
			} else {
				contantViewHolder = (ContantViewHolder) convertView.getTag();
			}

			// Recycled rows may still show a previous image, so every bind resets to the title and
			// org text. Those stay visible until a bitmap arrives.
			contantViewHolder.itemTitle.setVisibility(View.VISIBLE);
			contantViewHolder.orgName.setVisibility(View.VISIBLE);
			contantViewHolder.itemImage.setVisibility(View.INVISIBLE);

			contantViewHolder.itemTitle.setText(novelBean.courseTitle);
			contantViewHolder.orgName.setText(novelBean.orgName);
			ImageLoader il = ImageLoader.getInstances();

			if(il != null) {
				il.displayImage(novelBean.listImage, contantViewHolder.itemImage, new ImageLoader.OnImageLoaderListener() {
					@Override
					public void onFinishedImageLoader(ImageView imageView, Bitmap bitmap) {
						// The text placeholders are swapped for the image only when a bitmap
						// actually loaded. Otherwise the text stays.
						if (bitmap != null){
							contantViewHolder.itemTitle.setVisibility(View.GONE);
							contantViewHolder.orgName.setVisibility(View.GONE);
							contantViewHolder.itemImage.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onProgressImageLoader(ImageView imageView, int current, int total) {

					}
				});
			}

			// itemHeigth stays 0.0 until handleMessage sets it for a type 1 package.
			contantViewHolder.parent.getLayoutParams().height= (int) itemHeigth;

			contantViewHolder.parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Utils.startCourseDetailActivity(NewCourseOperationModeActivity.this, novelBean.courseId + "", novelBean.courseTitle);

					Utils.addIntegerTimes(NewCourseOperationModeActivity.this,"newcoursepack_courseclick",1);

				}
			});
            // Clears the listener a recycled row may carry from a previous unbought course, so
            // owned rows get no toggle.
            contantViewHolder.checkbox.setOnClickListener(null);
			// buyState 1 means the whole package is owned, so no purchase marks or checkboxes are
			// shown.
			if(ebookOperationBean.buyState == 1){
				contantViewHolder.hasLabel.setVisibility(View.GONE);
				contantViewHolder.checkbox.setVisibility(View.GONE);
				contantViewHolder.signRl.setVisibility(View.GONE);

			}else {

				// Owned courses show the owned label in place of a checkbox, and parseBean keeps
				// them unchecked.
				if(novelBean.isBuy){
					contantViewHolder.signRl.setVisibility(View.VISIBLE);
					contantViewHolder.hasLabel.setVisibility(View.VISIBLE);
					contantViewHolder.checkbox.setVisibility(View.GONE);
				}else{
					contantViewHolder.signRl.setVisibility(View.VISIBLE);
					contantViewHolder.hasLabel.setVisibility(View.GONE);
					contantViewHolder.checkbox.setVisibility(View.VISIBLE);

					if(novelBean.isCheck) {
						contantViewHolder.checkbox.setBackgroundResource(R.drawable.course_select_2);
						contantViewHolder.checkbox.setImageResource(R.drawable.course_select_1);
						contantViewHolder.checkbox.getBackground().setColorFilter(getResources().getColor(ThemeUtil.getThemeResourceId(NewCourseOperationModeActivity.this,R.attr.color_13)), PorterDuff.Mode.SRC_ATOP);
					}else{
						contantViewHolder.checkbox.setBackgroundResource(0);
						contantViewHolder.checkbox.setImageResource(R.drawable.course_unselect);
					}

					// Enlarges the checkbox touch area by 75 on every side.
					Utils.expandViewTouchDelegate(contantViewHolder.checkbox, 75, 75, 75, 75);

					contantViewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Unchecking lowers unBuyCourseNum and records the id in idList so a
							// reload keeps it unchecked. Checking reverses both. Either way
							// countMoney reprices afterwards.
							if(novelBean.isCheck){

								contantViewHolder.checkbox.setBackgroundResource(0);
								contantViewHolder.checkbox.setImageResource(R.drawable.course_unselect);
								novelBean.isCheck=false;
								ebookOperationBean.unBuyCourseNum--;
								idList.add(novelBean.courseId);

								Utils.addIntegerTimes(NewCourseOperationModeActivity.this,"newcoursepack_deselect",1);
							}else{
								contantViewHolder.checkbox.setBackgroundResource(R.drawable.course_select_2);
								contantViewHolder.checkbox.setImageResource(R.drawable.course_select_1);
								contantViewHolder.checkbox.getBackground().setColorFilter(getResources().getColor(ThemeUtil.getThemeResourceId(NewCourseOperationModeActivity.this,R.attr.color_13)), PorterDuff.Mode.SRC_ATOP);
								novelBean.isCheck=true;
								ebookOperationBean.unBuyCourseNum++;
								idList.remove(novelBean.courseId);

								Utils.addIntegerTimes(NewCourseOperationModeActivity.this,"newcoursepack_select",1);
							}
							countMoney();
						}
					});
				}
			}


			// The first row has no divider above it.
			if(position == 0){
				contantViewHolder.underline.setVisibility(View.GONE);
			}else{
				contantViewHolder.underline.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ContantViewHolder{
			ImageView itemImage,checkbox;
			TextView orgName,hasLabel;
			TextView itemTitle;
			LinearLayout parent;
			View underline;
			RelativeLayout signRl;
		}

	}

	/**
	 * Prices are divided by 100 like the package price, and any non-zero isBuy counts as owned.
	 */
	private CourseBean parseBean(CourseBean bean,JSONObject json) {
		bean.courseId = json.optInt("courseId");
        bean.courseTitle = json.optString("courseTitle");
        bean.orgName = json.optString("orgName");
        //tags
        JSONArray tagList = json.optJSONArray("tagList");
        if(tagList!=null) {
            for (int i = 0; i < tagList.length(); i++) {
                // 逐条遍历
                bean.tagList.add(tagList.optString(i));
            }
        }
        bean.catId = json.optInt("catId");
        bean.listImage = json.optString("listImage");
        bean.currentPrice = json.optDouble("currentPrice") / 100;
        bean.vipPrice= json.optDouble("vipPrice") / 100;
        bean.isBuy=json.optInt("isBuy") == 0 ? false : true;

        // unBuyCourseNum was just reset from the server, so one is subtracted for each remembered
        // deselection. A server count of 5 with two remembered ids becomes 3.
        if(idList != null && idList.contains(bean.courseId) && !bean.isBuy){
			ebookOperationBean.unBuyCourseNum--;
			bean.isCheck = false;
		}

		// Owned courses are never checked, so countMoney and the pay ids exclude them.
		if(bean.isBuy){
			bean.isCheck=false;
		}

        RecentWatchingManager.saveCourseListImage(bean.courseId + "", bean.listImage);
		return bean;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case LOADOK:
			if (myAdapter != null) {

				if (!Utils.isNull(ebookOperationBean.imageUrl)) {
					ImageLoader.getInstances().displayImage(ebookOperationBean.imageUrl, headImage);
				} else {
					headImage.setVisibility(View.GONE);
				}

				if (!Utils.isNull(ebookOperationBean.description)) {
					introduction.setText(ebookOperationBean.description);
					// Before the first draw it records the full line count, then clamps the text
					// to three lines. The arrow is hidden when three lines already fit. hasMesure
					// is never reset, so the measurement happens once per activity.
					introduction.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
						@Override
						public boolean onPreDraw() {
							if (!hasMesure) {
								lines = introduction.getLineCount();
								introduction.setMaxLines(3);
								hasMesure = true;
								if (lines <= 3) {
									showMore.setVisibility(View.GONE);
								}
							}
							return true;
						}
					});
				} else {
					introduction.setVisibility(View.GONE);
					showMore.setVisibility(View.GONE);
				}

				// The header is added only when it has content. refreshData removes it under the
				// same test before reloading.
				if (!Utils.isNull(ebookOperationBean.imageUrl) || !Utils.isNull(ebookOperationBean.description)) {
					contentListView.addHeaderView(headView);
				}

				// Only type 1 packages get a row height and purchase bar here.
				if(ebookHeadBean.type == 1){
					if (ebookOperationBean.buyState == 1) {
						buttonRl.setVisibility(View.GONE);
						// The width minus 32dp is divided by 2.92. A 1080 px width at density 3
						// gives (1080-96)/2.92 ≈ 337 px. The unbought layout subtracts 93dp
						// instead, giving (1080-279)/2.92 ≈ 274 px.
						itemHeigth = (KApp.getApplication().getWindowWidth()- Utils.dip2px(KApp.getApplication(),32))/2.92;
					}else{
						Utils.addIntegerTimes(this,"newcoursepack_btnshow",1);

						if(idList.size()>0) {
							countMoney();
						}else {
							countMoney();
						}
						// Falls back to "支付" when the server sends no button title.
						buyButton.setText(Utils.isNull2(ebookOperationBean.buttonTitle)?"支付":ebookOperationBean.buttonTitle);
						buttonRl.setVisibility(View.VISIBLE);
						itemHeigth = (KApp.getApplication().getWindowWidth()-Utils.dip2px(KApp.getApplication(),93))/2.92;
					}
				}

				contentListView.setVisibility(View.VISIBLE);
				// The adapter is set after addHeaderView, the order older ListView versions
				// require for headers.
				contentListView.setAdapter(myAdapter);
				mProgressBar.setVisibility(View.GONE);
			}
			break;
		case LOADFAIL:
			showViewForGetConentFailed();
			break;
		}

		isLoad = false;
		return false;
	}

	/**
	 * 查看更多，收起
	 */
	private void toggle() {
		// Created on the UI thread because toggle is called from onClick, so setMaxLines runs
		// there while the worker thread only sends messages.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				introduction.setMaxLines(msg.what);
				introduction.postInvalidate();
			}
		};

		if (thread != null) {
			handler.removeCallbacks(thread);
		}
		// Steps maxLines one line every 20 ms. Expanding with lines = 6 sends 4, 5, 6, 7.
		// Collapsing sends 5, 4, 3.
		thread = new Thread() {

			@Override
			public void run() {
				if (isShow) {
					int i = 3;
					for (int j = i; j <= lines; j++) {
						Message msg = new Message();
						msg.what = ++i;
						handler.sendMessage(msg);
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
					isShow = false;
				} else {
					int i = lines;
					for (int j = i; j >= 4; j--) {
						Message msg = new Message();
						msg.what = --i;
						handler.sendMessage(msg);
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
					isShow = true;
				}

				// This Thread has no target Runnable, so super.run() does nothing.
				super.run();
			}

		};

		thread.start();

	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate. If onCreate finished early, refreshBrocast is null
		// and this is skipped.
		if(refreshBrocast!=null){
			unregisterLocalBroadcast(refreshBrocast);
		}
		if(idList!=null){
			idList.clear();
		}
		super.onDestroy();
	}

	/**
	 * Accepts null, so callers need not check the list first.
	 */
	private void clearList(List list) {
		if (list != null) {
			list.clear();
		}

	}

	/**
	 * Removes the header before the reload so LOADOK can add it again without duplicating it. If a
	 * request is already running, requestDate ignores the call.
	 */
	private void refreshData(){
		try {
			buttonRl.setVisibility(View.GONE);

			if (!Utils.isNull(ebookOperationBean.imageUrl) || !Utils.isNull(ebookOperationBean.description)) {
				contentListView.removeHeaderView(headView);
			}
			contentListView.setVisibility(View.GONE);
			yd_alert_network.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			requestDate();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Totals checked courses and applies the matching tier. VIP levels 1 and 2 pay the lower of
	 * current and VIP price. Three checked courses at 9.9 with a 3–5 tier of 0.8 give 29.7 × 0.8 =
	 * 23.76.
	 */
	private void countMoney(){
		int level = Utils.getVipLevel(this);
		double priceTotal = 0.0;
		int selectCount = 0;
		if (ebookOperationBean.myNovelBeans != null) {
			for (CourseBean bean : ebookOperationBean.myNovelBeans) {
				if (bean.isCheck) {
					++selectCount;
					if (level == 1 || level == 2) {
						priceTotal = sum(priceTotal, bean.currentPrice > bean.vipPrice ? bean.vipPrice : bean.currentPrice);
					} else {
						priceTotal = sum(priceTotal, bean.currentPrice);
					}
				}
			}
		} else {
			return;
		}

		// With no matching tier the full price applies.
		double discount = 1.0;
		for(CourseOperationRuleBean ruleBean : ebookOperationBean.ruleList){
			if(ruleBean.startNumber <= selectCount && ruleBean.endNumber >= selectCount){
				discount = ruleBean.discount;
				break;
			}
		}

		// Rounds to cents: 23.756 becomes 23.76.
		ebookOperationBean.priceDiscount = (Math.round(priceTotal*discount*100))/100.0;

		if (ebookOperationBean.buyState != 1) {
			// The button and hints follow unBuyCourseNum, while the price follows the count of
			// checked rows.
			if (ebookOperationBean.unBuyCourseNum != 0) {
				buyButton.setEnabled(true);
				buyButton.setClickable(true);
				buyButton.setBackgroundColor(ThemeUtil.getThemeColor(this,R.attr.color_13));

				if(ebookOperationBean.unBuyCourseNum==1) {
					discountText.setText(ebookOperationBean.benefitHint1);
				}else{
					// Every "X" is replaced by the discount times ten, padded with spaces: 0.8
					// gives " 8 " and 0.85 gives " 8.5 ". Only the first replacement is coloured
					// and sized, starting at the original X index. A hint without "X" leaves
					// discountText unchanged.
					if(ebookOperationBean.benefitHintOther.contains("X")){

						String discountStr=" "+new DecimalFormat("#.#").format(discount*10)+" ";
						int start=ebookOperationBean.benefitHintOther.indexOf("X");
						SpannableStringBuilder builder = new SpannableStringBuilder(ebookOperationBean.benefitHintOther.replace("X",discountStr));
						ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fa6363"));
						AbsoluteSizeSpan mAbsoluteSizeSpan = new AbsoluteSizeSpan(15, true);//这里表示15dp
						builder.setSpan(redSpan, start, start+discountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						builder.setSpan(mAbsoluteSizeSpan, start, start+discountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						discountText.setText(builder);
					}

				}
			} else {
				discountText.setText(ebookOperationBean.benefitHint0);
				buyButton.setEnabled(false);
				buyButton.setClickable(false);
				buyButton.setBackgroundColor(ThemeUtil.getThemeColor(this,R.attr.color_21));
			}
		}
		// Negative counts are shown as 0.
		selectNum.setText(getString(R.string.operation_bt_text,ebookOperationBean.unBuyCourseNum > 0 ? ebookOperationBean.unBuyCourseNum+"" : 0+""));
	}

	/**
	 * Adds through decimal strings so 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
	 */
	public double sum(double a,double b){
		BigDecimal bd1 = new BigDecimal(Double.toString(a));
		BigDecimal bd2= new BigDecimal(Double.toString(b));
		return bd1.add(bd2).doubleValue();
	}
}
