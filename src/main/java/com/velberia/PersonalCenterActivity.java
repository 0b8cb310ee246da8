/*
 * Shows the signed-in user's profile screen, with avatar, nickname, ID and two usage counters, and
 * lets the user change the avatar or nickname. onCreate makes a Handler bound to this activity,
 * and onCreateView then wires the views, loads the avatar and nickname, fills the ID row and
 * starts the counter request. The counter request and the avatar-loading thread report back by
 * posting message codes to that Handler, which handleMessage turns into view updates or toasts.
 * Counters and the nickname are kept in Utils' key-value storage, and server user info is cached
 * in a per-uid file.
 */
package com.velberia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.velberia.Application.KApp;
import com.velberia.bean.UserInfoBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogC01;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA03;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA04;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.personalcenter.ChangeHeadDialog;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
	
	/**
	 * Message codes read by handleMessage; SET_USER_IMAGE is static because the static setHeadImg
	 * posts it to whatever handler it is given.
	 */
	private final int UPDATE_USER_INFORMATION = 1;
	private final int GET_MESSAGE_FAILED = 2;
	private final int UPDATE_INFORMATION_FAILED = 4;
	private static final int SET_USER_IMAGE = 5;
	private final int UPLOAD_USER_IMAGE_FAILED = 6;
	private final int UPDATE_SCORE_FAILED = 7;
	private final int UPDATE_SCORE_SUCCEED = 8;
	private Context mContext;
	private List1LA04 nickLl;
	private List1LA03 idLl;
	private List1LA03 searchWordLl;
	private List1LA03 useDaysLl;
	private View loginLl;
	private ImageView ivLogin;
	/**
	 * Created in onCreate with this activity as callback, so its messages land in handleMessage;
	 * it must exist before onCreateView, because refreshLoginState and updateWordInformation post
	 * to it.
	 */
	private Handler mHandler;
	private DialogC01 dialogC01;
	private ChangeHeadDialog changeHeadDialog;
	/**
	 * Nickname currently on screen, set by changeUserName and after a successful rename; the
	 * rename dialog pre-fills it and rejects input equal to it.
	 */
	private String nickName;
	
	private String TAG = PersonalCenterActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mHandler = new Handler(this);
		onCreateView();
	}

	public void onCreateView() {
		setContentView(R.layout.activity_personal_center);
		// initAboveUi must run first, since the following calls write into the rows it looks up.
		initAboveUi();
		refreshLoginState();
		showPersonalInformation();
		updateWordInformation();
	}

	private void initAboveUi() {
		TitleBar titleBar=(TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle(this, "我的资料");
		loginLl = findViewById(R.id.login_ll);
		loginLl.setOnClickListener(this);
		ivLogin = (ImageView) findViewById(R.id.login_touxiang);
		
		initHeaderBackground();
		
		nickLl = (List1LA04) findViewById(R.id.nick_ll);
		idLl = (List1LA03) findViewById(R.id.id_ll);
		searchWordLl = (List1LA03) findViewById(R.id.search_word_ll);
		useDaysLl = (List1LA03) findViewById(R.id.use_days_ll);
		
		nickLl.setOnClickListener(this);
	}
	
	/**
	 * Posting UPDATE_SCORE_SUCCEED first shows the last saved counts (or 0) at once; the server
	 * refresh only starts when logged in and online, so offline the stored values stay on screen.
	 */
	private void updateWordInformation(){
		if (BaseUtils.isLogin(this)) {
			mHandler.sendEmptyMessage(UPDATE_SCORE_SUCCEED);
			if (Utils.isNetConnectNoMsg(this)) {
				getSearchScore();
			}
		}
	}

    /**
     * 在view上显示个人资料
     * */
	private void showPersonalInformation() {
		idLl.setTitleAndDes("ID", Utils.getUID());
	}
	
	private String getSearchUrl () {
		// Signs the score request: the signature is the MD5 of the fixed key, the common secret
		// and the time in seconds, and that same timestamp string is sent in the query. For
		// example, 1700000000123 ms gives timestamp "1700000000".
		StringBuffer stringBuffer = new StringBuffer();
		String baseOne = Crypto.getCommonSecret();
		long timenow = System.currentTimeMillis() / 1000;
		String timestamp = String.valueOf(timenow);
		String signature = MD5Calculator.calculateMD5("100006" + baseOne + timestamp);
		return stringBuffer.append(UrlConst.SCORE_URL + "/index.php?c=score&key=")
				.append("100006")
				.append("&signature=")
				.append(signature)
				.append("&timestamp=")
				.append(timestamp)
				.append("&m=")
				.append("search")
				.append("&client=")
				.append("1")
				.append("&uid=")
				.append(Utils.getUID())
				.append("&uuid=")
				.append(Utils.getUUID(this))
				.toString();
	}
	
	private void getSearchScore(){
		String scoreUrl =getSearchUrl();
		// onError is empty, so a transport failure leaves the counters as they are and shows no
		// message.
		OkHttpUtils.get().url(scoreUrl).addHeader("cbAuthorization", Utils.getUserToken()).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
			}
			
			@Override
			public void onResponse(String response) {
				try {
					JSONObject score = new JSONObject(response);
					int errNo = score.getInt("err_no");
					// Only err_no 0 with all three fields saves and refreshes; err_no 0 lacking
					// any field does nothing, while a nonzero err_no or an unparsable body posts
					// UPDATE_SCORE_FAILED.
					if (errNo == 0) {
						if (score.has("word_query_count") && score.has("day_used_count") && score.has("score")) {
							// Saved in application-level storage under the keys setScore reads;
							// "score" is stored but not shown on this screen.
							Utils.saveInteger(KApp.getApplication(),
									"total_search_word", score.getInt("word_query_count"));
							Utils.saveInteger(KApp.getApplication(),
									"total_use_days", score.getInt("day_used_count"));
							Utils.saveInteger(KApp.getApplication(),
									"score", score.getInt("score"));
							mHandler.sendEmptyMessage(UPDATE_SCORE_SUCCEED);
						}
					} else {
						Log.v(TAG, "获取积分信息失败");
						mHandler.sendEmptyMessage(UPDATE_SCORE_FAILED);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(UPDATE_SCORE_FAILED);
				}
			}
		});
	}
	
	/**
	 * Logged-out users get nothing. The dialog is built once and reused; its listener redraws the
	 * avatar as a round bitmap from the application-wide bitmap and sends a local
	 * action.set.user.avatar broadcast, but only when such a bitmap is held.
	 */
	protected void showChangePersonalInformationDialog() {
		if (!BaseUtils.isLogin(this)) {
			return;
		}
		if (changeHeadDialog == null) {
			changeHeadDialog = new ChangeHeadDialog();
			changeHeadDialog.setChangeUseImageListener(new ChangeHeadDialog.ChangeUseImageListener() {

				@Override
				public void changUseImage() {
					if (KApp.getApplication().getUserbitmap() != null) {
						findUserLogoImageView().setImageBitmap(Utils.toRoundBitmap(KApp.getApplication().getUserbitmap()));
						sendLocalBroadcast(new Intent("action.set.user.avatar"));
					}
				}
			});
		}
		changeHeadDialog.show(getSupportFragmentManager());
	}


	private void startChooseModeActivity(int mode) {
		Intent intent = new Intent(mContext, ChangeBackgroundActivity.class);
		intent.putExtra("mode", mode);
		startActivityForResult(intent, 171);
	}

	/**
	 * A new dialog is built on each call, pre-filled with the current nickname. On submit the
	 * checks run in order: empty input, network, length, equality with the current nickname; only
	 * input passing all of them sends the request.
	 */
	private void changeNickDialog() {
		dialogC01 = new DialogC01("修改昵称", "", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		}, "提交", new DialogC01.ConfirmClickListener() {
			@Override
			public void confirmClick(final String nickName, View view) {
				if(Utils.isNull(nickName)){
					KToast.show(mContext, ((Activity)mContext).getResources().getString(R.string.nick_not_null));
				}else{
					if (Utils.isNetConnect(mContext)) {
						// Bounds are inclusive: "abc" is rejected, while "abcd" and a 20-character
						// name pass.
						if(nickName.length()<4 || nickName.length()>20){
							KToast.show(mContext, getString(R.string.change_nick_error_for_length));
						}else{
							if(PersonalCenterActivity.this.nickName.equals(nickName)){
								KToast.show(mContext, ((Activity)mContext).getResources().getString(R.string.repeat_nick));
							}else{
								String url = getNickUrl(nickName);
								GetBuilder builder = OkHttpUtils.get().url(url);
								// The token header is added only when a token is stored.
								if(!TextUtils.isEmpty(Utils.getUserToken())){
									builder.addHeader("cbAuthorization", Utils.getUserToken());
								}
								builder.build().execute(new StringCallback() {

									@Override
									public void onError(Call call, Exception e, int id) {}

									@Override
									public void onResponse(String response) {
										try {
											JSONObject json = new JSONObject(response);
											// Any body carrying error_code counts as failure: a
											// non-empty error_message is shown as a toast and as
											// the dialog's hint, and the dialog stays open for
											// another try. A body that fails to parse shows the
											// change_nick_fail toast.
											if (json.has("error_code")) {
												String message = json.getString("error_message");
												if(!Utils.isNull2(message)){
													KToast.show(mContext, message);
													dialogC01.setErrrHint(message);
												}
											}else{
												// On success the row, the field and the stored
												// "nickname" are updated together, then an
												// action.set.user.name local broadcast goes out, and
												// the keyboard is hidden before the dialog is
												// dismissed.
												nickLl.setTitleAndDes("昵称", nickName);
												PersonalCenterActivity.this.nickName = nickName;
												Utils.saveString(mContext,"nickname", nickName);
												KToast.show(mContext, getString(R.string.change_nick_success));
												sendLocalBroadcast(new Intent("action.set.user.name"));
												//隐藏软键盘
												ControlSoftInput.hideSoftInput(mContext, dialogC01.getView());
												try {
													// An exception from dismiss is printed rather than
													// thrown out of the callback.
													dialogC01.dismiss();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										} catch (Exception e) {
											KToast.show(mContext, getString(R.string.change_nick_fail));
											e.printStackTrace();
										}
									}
								});
							}
						}
					} 
				}
			}
		}, "输入你的昵称",nickName);
		dialogC01.show(getSupportFragmentManager(), "nick");

	}
	
	/**
	 * The signature is the MD5 of the fixed key, the device UUID, the time in seconds and the auth
	 * secret, and the UUID is also sent as the nonce. The nickname and uid go through
	 * URLEncoder.encode with the platform default charset, so for example a space becomes "+".
	 */
	protected String getNickUrl(String nickName){
		StringBuffer url = new StringBuffer();
		String timestamp= String.valueOf((System.currentTimeMillis()/1000));
		String key = Const.AUTH_SECRET;
		String code=Utils.getUUID(mContext);
		String auth_signature=MD5Calculator.calculateMD5("1000005"+code+timestamp+key);
		url.append(UrlConst.HTTP_HEADER + "account.example/index.php?c=sso&m=changenickname").
		append("&auth_key="+"1000005").
		append("&auth_signature="+auth_signature).
		append("&auth_timestamp="+timestamp).
		append("&auth_nonce="+code).
		append("&ck="+Utils.getCk()).
		append("&v="+Utils.getVersionName(this)).
		append("&nickname="+URLEncoder.encode(nickName));
        url.append("&uid=" + URLEncoder.encode(Utils.getUID()))
				.append("&ck=" + Utils.getString(this, "ck", ""));
		return url.toString();
	}
	
	private ImageView findUserLogoImageView() {
		return ivLogin;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	/**
	 * Only for logged-in users. A readable cache file is parsed into a bean first, and an
	 * IOException counts as an empty cache. A POST then fetches fresh info, and on errno 0 the raw
	 * response overwrites the cache.
	 */
	private void initHeaderBackground(){
		if(BaseUtils.isLogin(mContext)){
			UserInfoBean userInfoBeanToUpdate=null;
			String logoString=null;
			try {
				logoString = NetCatch.getNetContentNoMd5(getCacheFileName(Utils.getUID()));
			} catch (IOException e1) {
				e1.printStackTrace();
				logoString="";
			}
			
			if(!TextUtils.isEmpty(logoString)){
				try {
					JSONObject json=new JSONObject(logoString);
					userInfoBeanToUpdate=loadData(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			final UserInfoBean finalUserInfoBean=userInfoBeanToUpdate;
			// A transport error, a nonzero errno and an unparsable body all end in the
			// get_userinfo_fail toast.
			OkHttpUtils.post().url(createInfoRequest(Utils.getUID())).addHeader("cbAuthorization", Utils.getUserToken()).addParams("uid", Utils.getUID()).addParams("targetUid", Utils.getUID()).build().execute(new StringCallback() {
				
				@Override
				public void onError(Call call, Exception e, int id) {
					KToast.show(mContext, R.string.get_userinfo_fail);
				}
				
				@Override
				public void onResponse(String response) {
					try {
						JSONObject json = new JSONObject(response);
						int stateCode = json.getInt("errno");
						if(stateCode!=0){//errno 0成功
							KToast.show(mContext, R.string.get_userinfo_fail);
						}else{
							UserInfoBean info= loadData(json);
							if(finalUserInfoBean!=null){
								if(!finalUserInfoBean.getBgUrl().equals(info.getBgUrl())){
									
								}
							}
							try {
								// The whole response text is stored, and that is exactly what the
								// cache read at the top of this method parses next time.
								NetCatch.saveStringNoClear(response, getCacheFileName(Utils.getUID()));
							} catch (IOException e) {
								e.printStackTrace();
							}
						
						}
					} catch (JSONException e) {
						KToast.show(mContext, R.string.get_userinfo_fail);
						e.printStackTrace();
					}
				
				}
			});
		}
	}

	/**
	 * optString and optInt give "" and 0 for missing keys, so a partial JSON yields a bean with
	 * empty fields instead of an exception; "pic" maps to the logo URL and "bgPic" to the
	 * background URL.
	 */
	private UserInfoBean loadData(JSONObject json){
		UserInfoBean info= new UserInfoBean();
		info.setUid(json.optString("uid"));
		info.setUsername(json.optString("username"));
		info.setScore(json.optInt("score"));
		info.setLogoUrl(json.optString("pic"));
		info.setBgUrl(json.optString("bgPic"));
		return info;
	}
	
	/**
	 * Rewrites only bgPic in the cached JSON and keeps the other fields. If the cache can't be
	 * read, logoString is "", new JSONObject("") throws JSONException, and nothing is saved.
	 */
	private void updateUserBg(String bgUrl){
		String logoString=null;
		try {
			logoString = NetCatch.getNetContentNoMd5(getCacheFileName(Utils.getUID()));
		} catch (IOException e1) {
			e1.printStackTrace();
			logoString="";
		}
		try {
			JSONObject json=new JSONObject(logoString);
			json.put("bgPic", bgUrl);
			NetCatch.saveStringNoClear(json.toString(), getCacheFileName(Utils.getUID()));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each uid gets its own cache file, named by the MD5 of "userinfo" plus the uid.
	 */
	private String getCacheFileName(String uid){
		return MD5Calculator.calculateMD5("userinfo"+uid);
	}
	
	/**
	 * Unlike the nickname URL, this signature is the MD5 of key, timestamp and secret only. The
	 * uid reaches the server through the POST parameters the caller adds, not through this URL.
	 */
	public String createInfoRequest(String uid) {
		String timestamp;
		long time = System.currentTimeMillis();
		timestamp = String.valueOf(time / 1000);
		String key = Const.secret;
		String currentUid = Utils.getUID(mContext);
		String auth_signature = MD5Calculator.calculateMD5("1000005" + timestamp + key);
		StringBuffer url = new StringBuffer();
		url.append(Const.USERINFO_URL).append("key=").append("1000005").append("&sourceId=").append("2")
				.append("&v=").append(Utils.getVersionName(mContext)).append("&sv=")
				.append("android" + Build.VERSION.RELEASE);
		String nonce = Utils.getUUID(mContext);
		String client = "1";
		url.append("&timestamp=").append(timestamp).append("&client=").append(client).append("&uuid=").append(nonce)
				.append("&signature=").append(auth_signature);
		return url.toString();
	}

	@Override
	public void onClick(View v) {
		// Every tap except the header needs login. A logged-out header tap is let through here,
		// but showChangePersonalInformationDialog then returns without doing anything.
		if (v.getId() != R.id.login_ll && !BaseUtils.isLogin(this)) {
			KToast.show(this, getString(R.string.personal_login_first));
		} else {
			int id = v.getId();
			if (id == R.id.login_ll) {
				showChangePersonalInformationDialog();
			} else if (id == R.id.nick_ll) {
				changeNickDialog();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case UPDATE_USER_INFORMATION:
		    showPersonalInformation();
			break;
		case GET_MESSAGE_FAILED:
			KToast.show(this, getString(R.string.personal_failed_to_get_message));
			break;
		case UPDATE_INFORMATION_FAILED:
			KToast.show(this, "更改数据失败");
			break;
		case SET_USER_IMAGE:
			// The bitmap is null when setHeadImg could not decode or download one, and the current
			// image is then left as it is.
			if (KApp.getApplication().getUserbitmap() != null) {
				ivLogin.setImageBitmap(Utils.toRoundBitmap(KApp.getApplication().getUserbitmap()));
			}
			break;
		case UPLOAD_USER_IMAGE_FAILED:
			KToast.show(this, R.string.user_setting_icon_upload_failed);
			break;
		case UPDATE_SCORE_FAILED:
			KToast.show(this, getString(R.string.personal_failed_to_get_score));
			break;
		case UPDATE_SCORE_SUCCEED:
			setScore();
			break;
		}
		return false;
	}

	/**
	 * Counts are read with a default of 0, so the rows show "0" until a fetch has succeeded.
	 */
	private void setScore() {
		searchWordLl.setTitleAndDes("累计查词", "" + Utils.getInteger(KApp.getApplication(), "total_search_word", 0));
		useDaysLl.setTitleAndDes("使用天数", "" + Integer.toString(Utils.getInteger(KApp.getApplication(), "total_use_days", 0)));
	}

	/**
	 * Label choice: logged out gives the login text; an empty stored nickname gives the email, or
	 * the visitor text. When regtype is "1" and the nickname equals the stored mobile, the middle
	 * is masked by keeping the first 4 characters, adding "****" and keeping everything from index
	 * 8. For example, "12345678901" becomes "1234****901".
	 */
	public void changeUserName() {
		if (!BaseUtils.isLogin(this)) {
			nickName = getString(R.string.login);
		} else {
			if (Utils.getString(this, "nickname", "").equals("")) {
				nickName = Utils.getString(this, "email", getString(R.string.visitor));
			} else {
				if(Utils.getString(this, "regtype", "0").equals("1") && Utils.getString(this, "nickname", getString(R.string.visitor)).equals(Utils.getString(this, "mobile", ""))) {
					nickName = Utils.getString(this, "nickname", getString(R.string.visitor));
					StringBuffer sb = new StringBuffer(nickName.substring(0,4));
					sb.append("****");
					sb.append(nickName.substring(8));
					nickName = sb.toString();
				} else {
					nickName = Utils.getString(this, "nickname", getString(R.string.visitor));
				}
			}
		}
		nickLl.setTitleAndDes("昵称", nickName);
	}

	/**
	 * When v6_name is set, a background thread decodes the saved file LOGO_DIRECTORY+uid, or, if
	 * no such file exists, sets loadImageFalse and downloads the avatar URL (with a default URL
	 * fallback). Otherwise the bundled default image is decoded right away. Either way the bitmap
	 * is stored application-wide and SET_USER_IMAGE is posted to the given handler.
	 */
	public static void setHeadImg(final Handler handler) {
		if(!TextUtils.isEmpty(Utils.getString(KApp.getApplication(),"v6_name", ""))){
			new Thread() {
				public void run() {
					String avatar = Utils.getString(KApp.getApplication(), "avatar", UrlConst.UC_URL + "/images/noavatar_middle.gif");
					String uid = Utils.getString(KApp.getApplication(), "uid", KApp.getApplication().getString(R.string.visitor));
					// An empty uid is replaced by the visitor text, so the file path then ends in
					// that text.
					if(Utils.isNull(uid)){
						uid=KApp.getApplication().getString(R.string.visitor);
					}
					String filepath = Const.LOGO_DIRECTORY + uid;
					if (new File(filepath).exists()) {
						// 取出
						Bitmap bm = BitmapFactory.decodeFile(filepath);
						KApp.getApplication().setUserbitmap(bm);
						
					} else {
						KApp.getApplication().loadImageFalse=true;
						// 下载图片
						Bitmap bm = Utils.getUrlimg(avatar, uid, Const.LOGO_DIRECTORY);
						KApp.getApplication().setUserbitmap(bm);
						
					}
					handler.sendEmptyMessage(SET_USER_IMAGE);
				};
			}.start();
		}else{
            if(KApp.getApplication()!=null){
            	Bitmap bm =BitmapFactory.decodeResource(KApp.getApplication().getResources(), R.drawable.default_personal_image);
            	KApp.getApplication().setUserbitmap(bm);
            	handler.sendEmptyMessage(SET_USER_IMAGE);
            }
		}
	}
	
	/**
	 * The avatar arrives later through the handler, while the nickname row is filled right away.
	 */
	private void refreshLoginState() {
		setHeadImg(mHandler);
		changeUserName();
	}
	
}
