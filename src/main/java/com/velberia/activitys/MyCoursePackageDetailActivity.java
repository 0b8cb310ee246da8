/*
 * Shows the courses inside one course package, whose id and title come from the launching intent.
 * onCreate binds a ListView to MyAdapter, and loadData fetches the package from the course server
 * with signed parameters, then refills the shared list that the adapter reads on every redraw.
 * While the device is offline, the chapter and "new" flags stored in the local database replace
 * the server values. startLoad, stopLoad and showError switch between the loading layout and the
 * network-alert layout around each request, and onResume starts a reload each time the activity
 * returns to the foreground.
 */
package com.velberia.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.RecentWatching;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.imageloader.ImageLoader;
import com.velberia.sqlite.DBManage;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCoursePackageDetailActivity extends BaseActivity{
	private Context mContext;
	/**
	 * Backing data for MyAdapter; each successful response clears it and refills it in place, so
	 * the adapter keeps reading the same list object.
	 */
	private ArrayList<RecentWatching> list = new ArrayList<RecentWatching>();
	/**
	 * Package id from the intent extra "id", 0 when the extra is absent; it is sent as packageId
	 * and is also part of the cache key.
	 */
	private  int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		id = this.getIntent().getIntExtra("id",0);
		this.setContentView(R.layout.my_course_package_detail_activity);
		setTitle(this.getIntent().getStringExtra("title"));
		// The adapter must exist before loadData runs, because the response callback calls
		// notifyDataSetChanged on it.
		adapter = new MyAdapter();
		ListView LV = (ListView) this.findViewById(R.id.list_view);
		LV.setAdapter(adapter);
		// Shows the spinner and hides any earlier alert before the first request.
		startLoad();
		loadData();
	}
	private MyAdapter adapter ;
	private void loadData()  {
		LinkedHashMap<String, String> params = Utils.getCommonParams(this);
		params.put("key", "1000001");
		params.put("packageId",(id+""));
		params.putAll(Utils.getAllThirdAdParams());
		String url = UrlConst.COURSE_URL + "/course/user/course/package";
		// The signature is computed from the parameters collected so far plus the url, so it is
		// added after every other parameter.
		params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
		OkHttpUtils.get().url(url).params(params).build()
		.cache(MD5Calculator.calculateMD5("my_course_package"+id))
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				stopLoad();
				showError();
			}
			@Override
			public void onResponse(String responseStr) {
				try {
					JSONObject response = new JSONObject(responseStr);
					Log.i("debugw12121","s "+responseStr);
					// Only status 1 replaces the rows; any other status keeps the current list,
					// and the finally block still hides the spinner.
					int code = response.getInt("status");
					if (code == 1) {
						JSONArray messageArray = response.getJSONArray("message");
						list.clear();
						for (int index = 0; index < messageArray.length(); index++) {
							JSONObject jsonObject = (JSONObject) messageArray.get(index);
							RecentWatching info = new RecentWatching();
							info.isForever = jsonObject.optInt("isForever") == 1;
							info.id = jsonObject.optString("typeId");
							info.subId = jsonObject.optString("currentChapterId");
							info.chapter = jsonObject.optString("currentChapter");
							info.totalChapter = jsonObject.optInt("totalChapter");
							info.rate = jsonObject.optInt("completionRate");
							info.location = jsonObject.optInt("currentChapterPosition");
							info.imageUrl = jsonObject.optString("imageUrl");
							info.isFinished = jsonObject.optInt("isFinished") == 1;
							info.isNew = jsonObject.optInt("isNew") == 1;
							info.nameCh = jsonObject.optString("name");
							info.name = jsonObject.optString("nameEn");
							// recordTime arrives in seconds and is stored in milliseconds, so 1500
							// becomes 1500000.
							info.time = jsonObject.optLong("recordTime") * 1000L;
							info.type = jsonObject.optInt("type");
							info.uid = jsonObject.optString("uid");
							info.url = jsonObject.optString("url");
							info.couresTeacherImage = jsonObject.optString("couresTeacherImage");
							info.courseSize = jsonObject.optInt("courseSize");
							info.liveStartTime = jsonObject.optInt("liveStartTime");
							info.orgName = jsonObject.optString("orgName");
							info.teacherName = jsonObject.optString("teacherName");
							info.direction = jsonObject.optString("direction");
							info.videoNum = jsonObject.optInt("videoNum");
							info.voiceNum = jsonObject.optInt("voiceNum");
							info.liveNum = jsonObject.optInt("liveNum");
							info.peopleNum = jsonObject.optInt("peopleNum");
							info.liveTime = jsonObject.optInt("liveTime");
							info.liveUrl = jsonObject.optString("liveUrl");
							info.expireTime = jsonObject.optLong("expireTime");
							// The returned pair is [chapter, isNew]. It is applied only while
							// offline, and a value below 0 leaves the server field unchanged; for
							// example, [3, -1] sets chapter to "3" and keeps the server's isNew.
							Integer[] isNew = DBManage.getInstance(mContext).getCourseCurrentChapterAndIsnew(info.id);
							if (!Utils.isNetConnectNoMsg(mContext)) {
								if (isNew[0] >= 0) {
									info.chapter = isNew[0] + "";
								}
								if (isNew[1] >= 0) {
									info.isNew = (isNew[1] == 1);
								}
							}
							list.add(info);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showError();
				} finally {
					// Runs on success, on a non-1 status and on a parse error alike, so the
					// spinner never stays up after a response.
					stopLoad();
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// If the device is online and the alert is showing, the alert is hidden and the reload
		// shows the spinner; in every other case the reload runs with no spinner.
		if (Utils.isNetConnectNoMsg(this)) {
			View layout = this.findViewById(R.id.yd_alert_network);
			if(layout.getVisibility()==View.VISIBLE){
				layout.setVisibility(View.GONE);
				loadData();
				startLoad();
			}else{
				loadData();
			}
		} else {
			loadData();
		}
	}
	private void startLoad() {
		findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
		// The alert is hidden as well, so the spinner and the alert are never visible together
		// after a retry.
		findViewById(R.id.yd_alert_network).setVisibility(View.GONE);
	}

	private void stopLoad() {
		findViewById(R.id.loading_layout).setVisibility(View.GONE);
	}

	/**
	 * 加载网络出错
	 */
	private void showError() {
		View layout = findViewById(R.id.yd_alert_network);
		// A clickable alert consumes touches, so the list underneath cannot be tapped while the
		// alert is shown.
		layout.setClickable(true);
		TextView info = (TextView) layout.findViewById(R.id.alert_network_text);
		Button retry = (Button) layout.findViewById(R.id.alert_network_btn);
		// When the device is online, the failure is treated as missing data and the button
		// reloads; when offline, the button opens the system settings through the application
		// context.
		if (Utils.isNetConnectNoMsg(this)) {
			info.setText(R.string.yd_no_data_refresh);
			retry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadData();
					startLoad();
				}
			});
			retry.setText(R.string.alert_network_refreshing_btn_text);
		} else {
			info.setText(R.string.not_found_net);
			retry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.startSettings(KApp.getApplication());
				}
			});
			retry.setText(R.string.alert_network_checksetting_btn_text);
		}
		// Both the inner main view and the outer alert layout are made visible.
		layout.findViewById(R.id.main).setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);
	}
	/**
	 * Reads the activity's list directly. getItemId returns the position, so ids follow row order
	 * and do not survive a reload that reorders rows.
	 */
	class MyAdapter extends BaseAdapter{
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
			final RecentWatching recentWatching = list.get(position);
			// A recycled convertView keeps the previous row's text and visibility, so whatever a
			// row depends on has to be set again here.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyCoursePackageDetailActivity.this).inflate(R.layout.my_course_single_course_layout, null);
			}
			TextView teacherName = (TextView) convertView.findViewById(R.id.course_teach_name);
			TextView titleview = (TextView) convertView.findViewById(R.id.course_title);
			ImageView teacherImage = (ImageView) convertView.findViewById(R.id.image_teach);
			TextView zixunBt = (TextView) convertView.findViewById(R.id.course_time);
			LinearLayout bottomLayout =(LinearLayout)convertView.findViewById(R.id.bottom_linearlayout);
			TextView orgname = (TextView)convertView.findViewById(R.id.orgname);
			TextView time = (TextView)convertView.findViewById(R.id.course_content);
			StylableTextView livetextview = (StylableTextView)convertView.findViewById(R.id.live_tv);
			StylableTextView seeCourse = (StylableTextView)convertView.findViewById(R.id.to_see_course_number);
			StylableRelativeLayoutWithLine lineR = (StylableRelativeLayoutWithLine) convertView.findViewById(R.id.orgname_Line);
			// Image order: first the image RecentWatchingManager returns for the course id, then
			// the teacher image; an empty teacher image or the literal text "null" falls back to
			// the placeholder and shows the title.
			String imageurl = RecentWatchingManager.getCourseListImage(recentWatching.id);
			if(!Utils.isNull2(imageurl)){
				ImageLoader.getInstances().displayImage(imageurl, teacherImage);
			}else{
				if(Utils.isNull2(recentWatching.couresTeacherImage) || recentWatching.couresTeacherImage.equalsIgnoreCase("null")){
					teacherImage.setImageResource(R.drawable.item_bg);
					titleview.setText(recentWatching.nameCh);
					titleview.setVisibility(View.VISIBLE);
				}else{
					ImageLoader.getInstances().displayImage(recentWatching.couresTeacherImage, teacherImage);
				}
			}
			// Overwrites whatever title the image branch set, whichever branch ran.
			titleview.setText(recentWatching.getTitle());
			// Label priority is new first, then finished, then progress. A chapter of 0 or less is
			// shown as lesson 1, so "0" becomes 第1课; a non-numeric chapter is caught and leaves
			// the label unchanged.
			if(recentWatching.isNew){
				seeCourse.setText("新购入");
			}else if(recentWatching.isFinished){
				seeCourse.setText("已学完");
			}else{
				try{
					int courseNumber = Integer.parseInt(recentWatching.chapter);
					if(courseNumber<=0){
						courseNumber = 1;
					}
					seeCourse.setText("看至 第"+courseNumber+"课");
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			RecentWatchingManager.isCourseCached(recentWatching.id);
			if(recentWatching!=null && !TextUtils.isEmpty(recentWatching.teacherName)){
				teacherName.setVisibility(View.VISIBLE);
				teacherName.setText(recentWatching.teacherName);
			}else{
				teacherName.setVisibility(View.GONE);
			}
			if(recentWatching!=null && !TextUtils.isEmpty(recentWatching.orgName)){
				orgname.setVisibility(View.VISIBLE);
				lineR.setVisibility(View.VISIBLE);
				orgname.setText(recentWatching.orgName);
			}else{
				orgname.setVisibility(View.GONE);
				lineR.setVisibility(View.GONE);
			}
			bottomLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Utils.startCourseDetailActivity(mContext,recentWatching.id+"",recentWatching.getTitle());
				}
			});
			livetextview.setVisibility(View.GONE);
			if(recentWatching!=null){
				// A course with no live start shows either the long-term validity text when
				// isForever is set, or the formatted expireTime; an expireTime of 0 hides the
				// line. A live course shows its start time instead.
				if(recentWatching.liveStartTime==0){
					if(recentWatching.expireTime!=0){
						 livetextview.setVisibility(View.GONE);
						 if(recentWatching.isForever){
							 time.setText("课程有效期：长期有效");
						 }else{
							 time.setText("课程过期时间："+Utils.getDateFromTimestamp(recentWatching.expireTime+""));
						 }
					}else{
						time.setVisibility(View.GONE);
					}
				}else{
					livetextview.setVisibility(View.GONE);
					if(recentWatching.liveStartTime!=0){
						time.setText("直播时间："+Utils.getDateFromTimestampLiving(recentWatching.liveStartTime+""));
					}
				}
			}
			if(!TextUtils.isEmpty(recentWatching.courseSize+"")){
				// The lesson count is followed by the class-hour suffix, so 12 becomes "12课时".
				zixunBt.setText(recentWatching.courseSize+"课时");
				zixunBt.setVisibility(View.VISIBLE);
			}else{
				zixunBt.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap does nothing unless both id and subId are non-empty. A live course
					// opens liveUrl with subId parsed as an int, and any other course opens the
					// same course detail screen as the bottom layout.
					if (recentWatching == null || TextUtils.isEmpty(recentWatching.id) || TextUtils.isEmpty(recentWatching.subId)) {
						return;
					}
					if(recentWatching.liveStartTime!=0){
						if(!TextUtils.isEmpty(recentWatching.liveUrl)){
							Utils.urlJump(mContext,0,recentWatching.liveUrl,"", Integer.parseInt(recentWatching.subId));
						}
					}else{
						Utils.startCourseDetailActivity(mContext,recentWatching.id+"",recentWatching.getTitle());
					}
				}
			});
			return convertView;
		}
		
	}
	
}
