/*
 * Shows a user's profile header: name, fan, praise and flower counts, avatar, background and an
 * action button. These appear both in this layout and in a compact header view passed to init.
 * init fills userInfoBean from a disk cache first, then a worker thread fetches fresh data and
 * posts it to the Handler, whose handleMessage reloads the bean, rewrites the cache and calls
 * initView again. The action button follows the target user or opens the flower screen; following
 * updates the button at once, and a second thread's response, also routed through handleMessage by
 * message code, confirms or reverts it. When the shown uid is the local user's own, the button
 * links to the personal center instead and the avatar comes from a local logo file.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Login;
import com.velberia.PersonalCenterActivity;
import com.velberia.R;
import com.velberia.SendFlowersActivity;
import com.velberia.bean.UserInfoBean;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.layout.GradientRelativeLayout;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.velberia.zhuanlan.UserInfoActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHeaderView extends GradientRelativeLayout implements Handler.Callback {

	private final static String TAG = "UserInfoHeaderView";

	/**
	 * Bound to the thread that builds the view. Worker threads post codes 0/1 (info result or
	 * failure), 2/3 (follow result or failure) and 9001 (downloaded avatar) here, so all view and
	 * bean updates run on that thread.
	 */
	private Handler handler = new Handler(this);
	private UserInfoBean userInfoBean = new UserInfoBean();
	private View headerView;

	private String uid;

	private TextView tvOpearSmall;

	private CanBindTextView tvOpera;
	private ImageView ivLogo;
	private ImageView ivBg;
	/**
	 * Holds the last avatar delivered by message 9001. init and onDestory recycle it, while the
	 * view shows the rounded bitmap made from it.
	 */
	private Bitmap logoBitmap;
	private onBgLoadListener onBgLoadListener;
	/**
	 * Set once a follow succeeds, so later info loads keep isConcern at 1 instead of taking
	 * isFollowed from cache or server. Cleared when init switches to a different uid.
	 */
	private boolean mFocusSuccess = false;
	public interface onBgLoadListener{
		void onLoadFinish();
	}
	
	public UserInfoHeaderView(Context context) {
		this(context, null);
	}

	public UserInfoHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before anything that calls initView, since initView reads views from headerView. A
	 * cached JSON, when present, is drawn at once and later replaced by the network result; with
	 * no cache nothing is drawn until the response arrives.
	 */
	public void init(String uid,onBgLoadListener listener,View headerView) {
		if (logoBitmap != null) {
			logoBitmap.recycle();
			logoBitmap = null;
		}
		
		if (!TextUtils.equals(this.uid, uid)) {
			mFocusSuccess = false;
		}
		this.uid = uid;
		this.onBgLoadListener = listener;
		this.headerView = headerView;
		// The blank profile is used only when uid equals the local UID and either no one is logged
		// in or uid is empty. Every other case reads the cache and requests fresh data.
		if ((BaseUtils.isLogin(getContext()) && !TextUtils.isEmpty(uid)) || !Utils.getUID(getContext()).equals(uid)) {
			String content = "";
			try {
				content = NetCatch.getNetContentNoMd5(getCacheFileName(uid));
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (!TextUtils.isEmpty(content)) {
				try {
					loadData(new JSONObject(content));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				initView();
			}
			
			// Each call starts its own thread. The uid is captured so that a late response for an
			// earlier uid can be dropped in handleMessage.
			new Thread(new RequestInfoRunnable(uid)).start();
        }else{
        	loadEmptyData();
        	initView();
        }
		
	}

	class RequestInfoRunnable implements Runnable {
		String uid;

		public RequestInfoRunnable(String uid) {
			this.uid = uid;
		}

		@Override
		public void run() {
			try {
				// Any exception from sending the request or reading the body posts code 1, which
				// only shows a toast and leaves the current header as it is.
				String response = createInfoRequest(uid).execute().body().string();
				Message msg = new Message();
				msg.what = 0;
				msg.obj = response;
				Bundle data = new Bundle();
				data.putString("uid", uid);
				msg.setData(data);
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
				e.printStackTrace();
			}

		}
	}

	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Drops stale results. For example, if init switched from user A to user B before A's
			// request finished, A's response is ignored here.
			if (!TextUtils.equals(msg.getData().getString("uid"), uid)) {
				break;
			}
			String result = msg.obj.toString();
			try {
				JSONObject object = new JSONObject(result);
				// A nonzero errno keeps the old bean but still falls through to initView, so the
				// header is redrawn with whatever was loaded before.
				if (object.getInt("errno") != 0) {
					KToast.show(getContext(), R.string.get_userinfo_fail);
				} else {
					loadData(object);
					try {
						// Only successful responses are cached, under the same MD5 name that init
						// reads next time.
						NetCatch.saveStringNoClear(result, getCacheFileName(uid));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				KToast.show(getContext(), R.string.get_userinfo_fail);
				e.printStackTrace();
			}
			
			initView();
			break;
		case 1:
			KToast.show(getContext(), R.string.get_userinfo_fail);
			break;
		case 2:
			String concertResult = msg.obj.toString();
			concertSuccess(concertResult);
			break;
		case 3:
			KToast.show(getContext(), R.string.flower_fail);
			// Reverts the state that doConcern set ahead of the request, because the follow
			// request itself failed.
			userInfoBean.setIsConcern(0);
			tvOpera.setText(R.string.concern);
			tvOpearSmall.setText(R.string.concern);
			break;
		case 9001:
			logoBitmap = (Bitmap) msg.obj;
			// A null bitmap from a failed download falls back to the default avatar.
			if (logoBitmap != null) {
				Bitmap resultBitmap = Utils.toRoundBitmap(logoBitmap);
				ivLogo.setImageBitmap(resultBitmap);
			} else {
				ivLogo.setImageResource(R.drawable.default_personal_image);
			}
			break;
		}
		return false;
	}

	/**
	 * 关注成功，取消关注成功
	 * 
	 * @param result
	 */
	private void concertSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// type 0 means the relation was removed and type 1 that it was added. Any other type
			// with errno 0 changes nothing.
			if (json.getInt("errno") == 0) {
				int type = json.getInt("type");
				if (type == 0) {
					userInfoBean.setIsConcern(0);
					KToast.show(getContext(), R.string.cancel_flower_success);
					tvOpera.setText(R.string.concern);
					tvOpearSmall.setText(R.string.concern);
				} else if (type == 1) {
					KToast.show(getContext(), R.string.flower_success);
					userInfoBean.setIsConcern(1);
					mFocusSuccess = true;
					// Records the followed uid on the hosting UserInfoActivity when the context is
					// one.
					if(getContext() instanceof UserInfoActivity) {
						UserInfoActivity ac =(UserInfoActivity)getContext();
						ac.from = uid;
					}
					
					// Local broadcast carrying the followed uid, so other screens can react to the
					// new follow.
					Intent intent = new Intent("com.velberia.follow.success");
					intent.putExtra("follow_uid", uid);
					KLocalReceiverManager.sendBroadcast(getContext(), intent);
				}
			} else {
				KToast.show(getContext(), R.string.flower_fail);
				userInfoBean.setIsConcern(0);
				tvOpera.setText(R.string.concern);
				tvOpearSmall.setText(R.string.concern);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fields are set in order, and the first missing or mistyped key aborts the rest. Earlier
	 * fields take the new values while later ones keep the previous ones.
	 */
	private void loadData(JSONObject object) {

		try {
			userInfoBean.setUid(object.getString("uid"));
			userInfoBean.setUsername(object.getString("username"));
			userInfoBean.setFansNum(object.getInt("followNum"));
			userInfoBean.setPriseNum(object.getInt("praiseNum"));
			userInfoBean.setFlowerNum(object.getInt("flowerNum"));
			userInfoBean.setScore(object.getInt("score"));
			userInfoBean.setLogoUrl(object.getString("pic"));
			userInfoBean.setBgUrl(object.getString("bgPic"));
			if (!mFocusSuccess) {
				userInfoBean.setIsConcern(object.getInt("isFollowed"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void loadEmptyData() {
		userInfoBean.setUid("");
		userInfoBean.setUsername("");

		userInfoBean.setFansNum(0);

		userInfoBean.setPriseNum(0);

		userInfoBean.setFlowerNum(0);

		userInfoBean.setScore(0);

		userInfoBean.setLogoUrl("");

		userInfoBean.setBgUrl("");

		userInfoBean.setIsConcern(0);
	}

	public void setPraiseNum(int loves) {
		// findViewById returns null if the layout lacks this view; only the bean is updated then.
		TextView tvLoves = (TextView) findViewById(R.id.header_prisenum);
		if (tvLoves != null) {
			tvLoves.setText(String.valueOf(loves));
		}
		if (userInfoBean != null) {
			userInfoBean.setPriseNum(loves);
		}
	}
	
	/**
	 * Runs after each load and reassigns ivLogo, ivBg and both action views, setting fresh click
	 * listeners each time. Handler cases 3 and 9001 rely on at least one earlier call having
	 * filled these fields.
	 */
	private void initView() {
		TextView tvHeaderName = (TextView) findViewById(R.id.header_name);
		TextView tvHeaderSmallName = (TextView) headerView.findViewById(R.id.header_name_small);
		// The name falls back to the stored nickname and then to the visitor string. The same text
		// goes to both headers.
		if (TextUtils.isEmpty(userInfoBean.getUsername())) {
			String name = Utils.getString(getContext(), "nickname", "");
			if (TextUtils.isEmpty(name)) {
				name = Utils.getString(getContext(), "nickname", getContext().getString(R.string.visitor));
			}
			tvHeaderSmallName.setText(name);
			tvHeaderName.setText(name);
		} else {
			tvHeaderSmallName.setText(userInfoBean.getUsername());
			tvHeaderName.setText(userInfoBean.getUsername());
		}
		
		TextView tvFansNum = (TextView) findViewById(R.id.header_fansnum);
		tvFansNum.setText(String.valueOf(userInfoBean.getFansNum()));
		TextView tvLoves = (TextView) findViewById(R.id.header_prisenum);
		tvLoves.setText(String.valueOf(userInfoBean.getPriseNum()));
		TextView tvFlowerNum = (TextView) findViewById(R.id.header_flowernum);
		tvFlowerNum.setText(String.valueOf(userInfoBean.getFlowerNum()));

		TextView tvScore = (TextView) findViewById(R.id.score);
		View scoreArea = findViewById(R.id.header_score_area);
		
		TextView tvFansNumSmall = (TextView) headerView.findViewById(R.id.fans_top);
		tvFansNumSmall.setText(getResources().getString(R.string.fans)+" "+userInfoBean.getFansNum());
		TextView tvLovesSmall = (TextView) headerView.findViewById(R.id.loves_top);
		tvLovesSmall.setText(getResources().getString(R.string.zan)+" "+userInfoBean.getPriseNum());
		TextView tvFlowerNumSmall = (TextView) headerView.findViewById(R.id.flower_top);
		tvFlowerNumSmall.setText(getResources().getString(R.string.flower)+" "+userInfoBean.getFlowerNum());
		tvScore.setText(String.valueOf(userInfoBean.getScore()));
		ivLogo = (ImageView) findViewById(R.id.header_logo);
		ivBg = (ImageView) findViewById(R.id.header_bg);
		// onBgLoadListener is told once per initView: right away for the default background, or
		// from the loader callback whether or not the image loaded.
		if (TextUtils.isEmpty(userInfoBean.getBgUrl())) {
			ivBg.setImageResource(R.drawable.icon_new_my_list_bg);
			if(onBgLoadListener != null) {
				onBgLoadListener.onLoadFinish();
			}
		}else {
			ImageLoader.getInstances().displayImage(userInfoBean.getBgUrl(), ivBg, new ImageLoader.OnImageLoaderListener() {
				
				@Override
				public void onProgressImageLoader(ImageView v, int totalSize, int current) {
					
				}
				
				@Override
				public void onFinishedImageLoader(ImageView v, Bitmap bmp) {
					if(bmp == null) {
						ivBg.setImageResource(R.drawable.icon_new_my_list_bg);
					}
					if(onBgLoadListener != null) {
						onBgLoadListener.onLoadFinish();
					}
				}
			},R.drawable.icon_new_my_list_bg);
			
		}
		tvOpera = (CanBindTextView) findViewById(R.id.opera_tv);
		
		tvOpearSmall = (TextView) headerView.findViewById(R.id.addnotice_top_tv);
		tvOpearSmall.setClickable(true);
		// For the local user's own profile, the avatar file is named after the stored uid
		// preference, which defaults to the visitor string.
		if (Utils.getUID(getContext()).equals(uid)) {
			final String picName = Utils.getString(getContext(), "uid", getContext().getString(R.string.visitor));
			File file = new File(Const.LOGO_DIRECTORY + picName);
			if (file.exists()) {
				Bitmap bit = BitmapFactory.decodeFile(Const.LOGO_DIRECTORY + picName);
				Bitmap resultBitmap = Utils.toRoundBitmap(bit);
				ivLogo.setImageBitmap(resultBitmap);
			}else {
				ImageLoader.getInstances().displayImage(userInfoBean.getLogoUrl(), ivLogo, new ImageLoader.OnImageLoaderListener() {
					
					@Override
					public void onProgressImageLoader(ImageView v, int totalSize, int current) {
					}
					
					@Override
					public void onFinishedImageLoader(ImageView v, Bitmap bmp) {
						// If the loader could not fetch the avatar, it is downloaded into the logo
						// directory on a worker thread and handed back as message 9001.
						if(bmp == null) {
							new Thread() {
								public void run() {
									try {
										Bitmap bitmap = Utils.getUrlimg(userInfoBean.getLogoUrl(), picName,
												Const.LOGO_DIRECTORY);
										Message message = new Message();
										message.what = 9001;
										message.obj = bitmap;
										handler.sendMessage(message);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}.start();
						}
						
					}
				},true);
			}
		
			
			tvHeaderSmallName.setText("我的精彩");
			tvOpera.setText(R.string.my_info);
			tvOpearSmall.setText(R.string.my_info);
			scoreArea.setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvHeaderName.getLayoutParams();
			if(params != null) {
				params.setMargins(params.leftMargin, 
						getResources().getDimensionPixelOffset(R.dimen.my_space_header_name_margin_top),
						params.rightMargin, params.bottomMargin);
			}
			
		} else {
			ImageLoader.getInstances().displayImage(userInfoBean.getLogoUrl(), ivLogo, true);
			scoreArea.setVisibility(View.INVISIBLE);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvHeaderName.getLayoutParams();
			if(params != null) {
				params.setMargins(params.leftMargin, 
						getResources().getDimensionPixelOffset(R.dimen.star_space_header_name_margin_top),
						params.rightMargin, params.bottomMargin);
			}
			
			// isConcern 0 offers following; any other value offers sending flowers, which matches
			// the choice the click handlers make below.
			if (userInfoBean.getIsConcern() == 0) {
				tvOpera.setText(R.string.concern);
				tvOpearSmall.setText(R.string.concern);
			} else {
				tvOpera.setText(R.string.send_flower);
				tvOpearSmall.setText(R.string.send_flower);
			}
		}
		tvOpera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no network the click does nothing, not even a toast.
				if (!Utils.isNetConnect(getContext())) {
					return;
				}
				if (Utils.getUID(getContext()).equals(uid)) {
					Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
					getContext().startActivity(intent);
				} else {
					if (userInfoBean.getIsConcern() == 0) {
						doConcern();
					} else{
						sendFlower();
					}
				}

			}
		});
		
		tvOpearSmall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utils.isNetConnect(getContext())) {
					return;
				}
				if (Utils.getUID(getContext()).equals(uid)) {
					Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
					getContext().startActivity(intent);
				} else {
					if (userInfoBean.getIsConcern() == 0) {
						doConcern();
					} else{
						sendFlower();
					}
				}

			}
		});
		
		// The local user's own profile hides both action views and the button background. Another
		// user's profile shows tvOpera and its background but leaves tvOpearSmall's visibility
		// unchanged.
		if (!Utils.getUID(getContext()).equals(uid)) {
			tvOpera.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_opera_bg).setVisibility(View.VISIBLE);
		}else {
			tvOpera.setVisibility(View.INVISIBLE);
			tvOpera.unBind();
			tvOpearSmall.setVisibility(View.INVISIBLE);
			findViewById(R.id.btn_opera_bg).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 关注
	 */
	private void doConcern() {
		// Not logged in: opens the login screen and returns before any state changes.
		if (!BaseUtils.isLogin(getContext())) {
			Intent intent = new Intent(getContext(), Login.class);
			getContext().startActivity(intent);
			KToast.show(getContext(), R.string.personal_login_first);
			return;
		}
		// The bean and both labels switch to the followed state before the request is sent.
		// Message 3 or a nonzero errno in concertSuccess reverts them.
		userInfoBean.setIsConcern(1);
		tvOpera.setText(R.string.send_flower);
		tvOpearSmall.setText(R.string.send_flower);
		doConcernThread();

	}
	private void doConcernThread(){
		new Thread() {
			public void run() {
				HttpClient con = new DefaultHttpClient();

				HttpParams params = con.getParams();

				Integer i = 10 * 1000;
				params.setParameter("http.connection.timeout", i);
				con.getParams().setParameter("http.socket.timeout", i);
				Message msg;
				try {
					String result = createConcernRequest().execute().body().string();
					msg = new Message();
					msg.what = 2;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
					e.printStackTrace();
				} 
			};
		}.start();
	}
	/**
	 * 送鲜花
	 */
	private void sendFlower() {

		Intent intent = new Intent(getContext(), SendFlowersActivity.class);
		intent.putExtra("target_uid", String.valueOf(userInfoBean.getUid()));
		intent.putExtra("target_name", userInfoBean.getUsername());
		getContext().startActivity(intent);
	}

	/**
	 * Signs with the MD5 of key, timestamp in whole seconds and Const.secret; for example, a clock
	 * of 12345999 ms gives timestamp 12345. The local UID and targetUid go as POST fields, with
	 * the user token in a header.
	 */
	public RequestCall createInfoRequest(String targetUid){
		String key = "APP_KEY_PLACEHOLDER";
		String secret = Const.secret;
		String uid = Utils.getUID(getContext());
		StringBuffer requestUrl = new StringBuffer().append(Const.USERINFO_URL).append("key=").append(key).append("&sourceId=").append("2").append("&v=").append(Utils.getVersionName(getContext())).append("&sv=").append("android" + Build.VERSION.RELEASE);
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		requestUrl.append("&timestamp=").append(timestamp).append("&client=").append("1").append("&uuid=").append(Utils.getUUID(getContext())).append("&signature=").append(MD5Calculator.calculateMD5(key + timestamp + secret));
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("targetUid", targetUid);
		return OkHttpUtils.post().url(requestUrl.toString()).params(params).addHeader("cbAuthorization", Utils.getUserToken()).build();
	}
	
	public  RequestCall createConcernRequest(){
		String key = "APP_KEY_PLACEHOLDER";
		String secret = Const.secret;
		StringBuffer requestUrl = new StringBuffer().append(Const.FOLLOW_URL);
		requestUrl.append("?key=").append(key).append("&sourceId=").append("2").append("&v=").append(Utils.getVersionName(getContext())).append("&sv=").append("android" + Build.VERSION.RELEASE);
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		requestUrl.append("&timestamp=").append(timestamp).append("&client=").append("1").append("&uuid=").append(Utils.getUUID(getContext()));
		Map<String, String> params = new HashMap<String, String>();
		// Unlike the info request, this signature also appends the local UID and the target uid,
		// and it is sent as a form field rather than in the URL. type 1 asks to follow.
		String signature = key + timestamp + secret + Utils.getUID(getContext()) + uid;
		params.put("signature", MD5Calculator.calculateMD5(signature));
		params.put("targetUid", uid);
		params.put("uid", Utils.getUID(getContext()));
		params.put("type", "1");
		return OkHttpUtils.post().url(requestUrl.toString()).params(params).addHeader("cbAuthorization", Utils.getUserToken()).build();
	}

	/**
	 * The cache key is the MD5 of "userinfo" plus uid, so each user gets a separate cache file.
	 */
	private String getCacheFileName(String uid) {
		StringBuffer sb = new StringBuffer();
		sb.append("userinfo").append(uid);
		String cacheName = MD5Calculator.calculateMD5(sb.toString());
		return cacheName;
	}
	
	/**
	 * Recycles only the bitmap from message 9001 and leaves the field set.
	 */
	public void onDestory() {
		if (logoBitmap != null) {
			logoBitmap.recycle();
		}
	}
}
