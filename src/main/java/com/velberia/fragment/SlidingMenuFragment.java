package com.velberia.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.UrlConst;
import com.velberia.bean.DictBean;
import com.velberia.bean.MessageBean;
import com.velberia.interfaces.IFragmentCallback;
import com.velberia.interfaces.IMessageListener;
import com.velberia.interfaces.IOfflineDictUpdateListener;
import com.velberia.interfaces.ISDCardStateListener;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Const;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SlidingMenuFragment extends ListFragment implements Handler.Callback,
		IOfflineDictUpdateListener, IMessageListener, ISDCardStateListener {
	private static final String TAG = "SlidingMenuFragment";

	private Context mContext;
	private View mContentView;
	private Handler mHandler;
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);
	private String currentDateStr;

	private static final int SET_USER_ICON = 0;

	private String nickName;
	private ImageView ivLogin, msgNum, advImage;
	private TextView tvlogin;
	private ImageButton feedBackButton;
	private IFragmentCallback mCallbacks;
	private LinearLayout scoreMallLL;

	private ImageView dailySentencePointImg;
	private ImageView messagePointImg;
	private ImageView feebackPointImg;
	private RelativeLayout linerLogin;
	private int mCurrentSelection = 0;
	
	private static final int HIDE_PROMOTION_ITEM = 5;
	private static final int SHOW_PROMOTION_ITEM = 4;
	private static final String HIDDEN_PROMOTION = "TAG_HIDDEN_PROMOTION";
	private static final String PROMOTION_NEW_TAG = "slidingmenu_promotion_new";
	private static final int SHOW_RECRUIT_ITME = 7;
	private static final int HIDE_RECRUIT_ITEM = 8;
	private static final String ACTIVITY_NEW_TAG = "activity_notice_new";
	// 左侧离线翻译框小红点更新
	private static final int UPDATE_LIST_VIEW = 3;

	private boolean isPromotionNew = true;
	
	private boolean isActivityNew = true;

	private boolean getNoReadMsgDialy = false;
	
	private boolean hasNotReadPersonMsg = false;

    private boolean mOfflineNeedUpdate = false;
    
	static class MenuItemHolder {
		int menuIndex = -1;
		int fragmentId = -1;
	}

	private static class SampleItem {
		public String tag;
		public int iconRes;
		public boolean isSplit;
		public int fragmentId;
		public boolean visible = true;

		public SampleItem(String tag, int iconRes, boolean isSplit,
				int fragmentId, boolean visible) {

			if (!isSplit) {
				this.tag = tag;
			} else {
				this.tag = null;
			}
			this.iconRes = iconRes;
			this.isSplit = isSplit;
			this.fragmentId = fragmentId;
			this.visible = visible;
		}

		public SampleItem(String tag, int iconRes, boolean isSplit,
				int fragmentId) {
			this(tag, iconRes, isSplit, fragmentId, true);
		}
	}

	/**
	 * Static, so visibility and title changes to these items persist across fragment instances for
	 * the life of the process.
	 */
	private static final List<SampleItem> sMenuItems = new ArrayList<SampleItem>();

	static {
		sMenuItems.add(new SampleItem(KApp.getApplication()
				.getApplicationContext().getResources()
				.getString(R.string.button_translate_text),
				R.drawable.left_translation, false,
				0));
		sMenuItems.add(new SampleItem(KApp.getApplication()
				.getApplicationContext().getResources()
				.getString(R.string.menu_item_read), R.drawable.left_reading,
				false, 1));
		sMenuItems.add(new SampleItem(KApp.getApplication()
				.getApplicationContext().getResources()
				.getString(R.string.menu_item_dayly_sentence),
				R.drawable.left_daily_sentance, false,
				2));
		sMenuItems.add(new SampleItem(KApp.getApplication()
				.getApplicationContext().getResources()
				.getString(R.string.menu_item_voa), R.drawable.left_voa, false,
				3));
		// The split row keeps a null tag and fragmentId -1, so lookups by id never match it and
		// the adapter draws it as a divider.
		sMenuItems.add(new SampleItem("0", 0, true, -1));// 占位符
		sMenuItems.add(new SampleItem(KApp.getApplication()
				.getApplicationContext().getResources()
				.getString(R.string.menu_item_wordbook),
				R.drawable.left_wordsbook, false,
				10));
		sMenuItems.add(new SampleItem(KApp.getApplication()
				.getApplicationContext().getResources()
				.getString(R.string.menu_item_offline),
				R.drawable.left_offdic, false,
				7));
		sMenuItems.add(new SampleItem(KApp.getApplication()
				.getApplicationContext().getResources()
				.getString(R.string.menu_item_setting),
				R.drawable.left_setting, false,
				8));
		// Item 104 starts hidden; its title is read from stored preferences with a string resource
		// as the fallback.
		sMenuItems.add(new SampleItem(Utils.getString(KApp
				.getApplication(), "activity_title", KApp
				.getApplication().getResources().getString(R.string.new_activity_title)),
				R.drawable.left_promotion, false,
				104, false));
	}

	/**
	 * Returns the index in sMenuItems, which counts hidden items and the split row; it matches
	 * adapter positions only while every item before the match is visible.
	 */
	public int getPostionOfFragment(int fragmentId) {
		for (int i = 0; i < sMenuItems.size(); i++) {
			if (sMenuItems.get(i).fragmentId == fragmentId) {
				return i;
			}
		}

		return -1;
	}

	private void setMenuItemVisible(int fragmentId, boolean visible) {
		for (int i = 0; i < sMenuItems.size(); i++) {
			SampleItem item = sMenuItems.get(i);
			if (item.fragmentId == fragmentId) {
				item.visible = visible;
			}
			// The title of item 104 is reread on every visibility change, so a title saved by
			// refreshRecruitItemState shows when the item appears.
			if (item.fragmentId == 104) {
				item.tag = Utils.getString(KApp
						.getApplication(), "activity_title", KApp
						.getApplication().getResources().getString(R.string.new_activity_title));
			}
		}

		refreshAdapter();
	}
	
	public void setCurrentSelection(int currentSelection) {
		mCurrentSelection = currentSelection;
	}

	private SampleAdapter adapter;

	public ImageButton getFeedBackButton() {
		return feedBackButton;
	}

	public SlidingMenuFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		Log.d(TAG, "onAttach() ...");
		super.onAttach(activity);

		mCallbacks = (IFragmentCallback) activity;
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler(this);

		// Formatted once per fragment, so the daily-sentence red point compares against the
		// creation date, not the date when the row is drawn.
		currentDateStr = sDateFormat.format(new Date());
		// A stored value of 0 (the default) means the promotion has not been seen yet.
		isPromotionNew = Utils.getInteger(KApp.getApplication(),
				PROMOTION_NEW_TAG,0) == 0;
		isActivityNew = Utils.getInteger(KApp
				.getApplication(), ACTIVITY_NEW_TAG, 0) == 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView() ...");

		mContentView = inflater.inflate(R.layout.list, container, false);
		Utils.changeViewPadding(mContentView);
		initInfo();
		initBottom();
		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.d(TAG, "onActivityCreated() ...");
		adapter = new SampleAdapter(getActivity());

		for (int i = 0; i < sMenuItems.size(); i++) {
			SampleItem item = sMenuItems.get(i);

			// Item 104 is hidden before the first adapter fill, so it only appears after the
			// network check sends SHOW_RECRUIT_ITME.
			if (item.fragmentId == 104) {
				item.visible = false;
			}
		}
		refreshAdapter();
		refreshRecruitItemState();

	}

	public void refreshAdapter() {
		// The adapter is detached during the refill so the list does not rebuild on each add; the
		// static items are copied in order, skipping invisible ones.
		setListAdapter(null);
		adapter.clear();
		for (int i = 0; i < sMenuItems.size(); i++) {
			if (sMenuItems.get(i).visible)
				adapter.add(sMenuItems.get(i));

		}
		setListAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void initInfo() {
		Log.d(TAG, "initInfo() ...");

		ivLogin = (ImageView) mContentView.findViewById(R.id.login_touxiang);
		tvlogin = (TextView) mContentView.findViewById(R.id.tvlogin);
		linerLogin = (RelativeLayout) mContentView
				.findViewById(R.id.liner_login);
		messagePointImg = (ImageView) mContentView
				.findViewById(R.id.message_point);
		feebackPointImg = (ImageView) mContentView
				.findViewById(R.id.feedback_point);
		msgNum = (ImageView) mContentView.findViewById(R.id.msg_number);
		advImage = (ImageView) mContentView.findViewById(R.id.adv_image);
		// When the ADV_MYSPACE flag is 1 the ad image is shown and the unread personal message
		// count is not checked here.
		if (Utils.getInteger(KApp.getApplication(),
				"ADV_MYSPACE", 0) == 1) {
			advImage.setVisibility(View.VISIBLE);
		} else {
			hasNotReadPersonMsg = Utils.getInteger(
					KApp.getApplication(),
					"person_msg_num", 0) == 0 ? false : true;
			if (hasNotReadPersonMsg) {
				msgNum.setVisibility(View.VISIBLE);
			}
		}

		refreshLoginState();


		initClickListenter();

		refreshOfflineDictMenuState(10000);

		

	}

	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void checkReadState() {
		Log.d(TAG, "checkReadState() ...");

		if (!isAdded()) {
			return;
		}
		boolean hasUnReadCenterMsg = false;
		DBManage man = DBManage.getInstance(getActivity());
		ArrayList<MessageBean> mlist = man.getMessageList();
		if (mlist != null && mlist.size() > 0) {
			for (MessageBean md : mlist) {
				// Only the string "0" counts as unread; any other value, including null, counts as
				// read.
				if ("0".equals(md.getIsread())) {
					hasUnReadCenterMsg = true;
				}
			}
		}
		if (hasUnReadCenterMsg) {
			if (messagePointImg != null) {
				messagePointImg.setVisibility(View.VISIBLE);
			}
		} else {
			if (messagePointImg != null) {
				messagePointImg.setVisibility(View.GONE);
			}
		}
	}

	
	private void clearNotification() {
		Log.d(TAG, "clearNotification() ...");

		if (!isAdded()) {
			return;
		}

		Context context = getActivity();
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		// Id 1009 has to match the id of the notification this menu clears.
		mNotificationManager.cancel(1009);

	}

	public void initBottom() {
		if (Utils.getInteger(mContext, "flag_has_massage",
				0) == 1) {
			feebackPointImg.setVisibility(ImageView.VISIBLE);
		}

		feedBackButton = (ImageButton) mContentView
				.findViewById(R.id.btfeed_back);

		// 扩大反馈和消息提示的按钮响应区域
		Rect bounds = new Rect();
		feedBackButton.getHitRect(bounds);
		// The touch area is widened only once the button has been laid out away from the left
		// edge; before layout the hit rect is still at the origin and is left alone.
		if (bounds.left > 10) {
			// Grows the touch target by 50 px up and down and 60 px left and right, given to the
			// parent layout as a TouchDelegate.
			bounds.bottom += 50;
			bounds.top -= 50;
			bounds.left -= 60;
			bounds.right += 60;
			View parent = mContentView.findViewById(R.id.feedback_layout);
			if (parent != null) {
				parent.setTouchDelegate(new TouchDelegate(bounds, feedBackButton));
			}
		}

		feedBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The toast only warns; the feedback screen still opens without a network
				// connection.
				if (!Utils.isNetConnectNoMsg(mContext)) {
					Toast.makeText(mContext, R.string.senderror_nonet_alert,
							Toast.LENGTH_SHORT).show();
				}
				// The notification and the feedback red point are cleared only when an activity
				// callback is attached.
				if (mCallbacks != null) {
					notifyMenuItemSelection(101);
					clearNotification();
					feebackPointImg.setVisibility(ImageView.GONE);
					Utils.saveInteger(mContext,
							"flag_has_massage", 0);
				}
			}
		});

		ImageButton messageButton = (ImageButton) mContentView.findViewById(R.id.left_message);
		
		// The same Rect is reused; getHitRect overwrites all four sides with the message button's
		// bounds.
		messageButton.getHitRect(bounds);
		if (bounds.left > 10) {
			bounds.bottom += 50;
			bounds.top -= 50;
			bounds.left -= 60;
			bounds.right += 60;
			View parent = mContentView.findViewById(R.id.message_layout);
			if (parent != null) {
				parent.setTouchDelegate(new TouchDelegate(bounds, messageButton));
			}
		}

		messageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				notifyMenuItemSelection(102);
			}
		});
		
		OnClickListener scoreMallClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.addIntegerTimes(getActivity(), "menu-scoremall", 1);
				notifyMenuItemSelection(105);
			}
		};
		scoreMallLL = (LinearLayout) mContentView.findViewById(R.id.score_mall_ll);
		scoreMallLL.setOnClickListener(scoreMallClickListener);

		ImageButton scoreMallClick = (ImageButton)mContentView.findViewById(R.id.score_mall_ib);
		scoreMallClick.setOnClickListener(scoreMallClickListener);
	}

	public void changeUserName() {
		nickName = "";
		if (Utils.getString(mContext,
				"email", "")
				.equals("")) {
			tvlogin.setText(getString(R.string.login));
		} else if (Utils.getString(mContext,
				"nickname", "")
				.equals("")) {

			String email = Utils.getString(mContext,
					"email",
					getString(R.string.visitor));
			tvlogin.setText(email);
			nickName = email;
		} else {
			// Masking applies only when regtype is "1" and the stored nickname equals the stored
			// mobile number, so a nickname the user chose is shown unmasked.
			if (Utils.getString(getActivity(), "regtype",
					"0").equals("1")
					&& Utils.getString(
							mContext,
							"nickname",
							getString(R.string.visitor))
							.equals(Utils
									.getString(
											mContext,
											"mobile",
											""))) {
				StringBuffer sb = new StringBuffer();
				String username = Utils.getString(
						mContext,
						"nickname",
						getString(R.string.visitor));
				nickName = username;
				// Keeps the first 4 and everything from index 8 on, masking characters 4 to 7 with
				// "****". The nickname must be at least 8 characters or substring throws; an
				// 11-digit mobile like 13812345678 becomes 1381****678.
				username = sb
						.append(username.substring(0, 4))
						.append("****")
						.append(username.substring(8, username.length()))
						.toString();
				tvlogin.setText(username);
			} else {
				String username = Utils.getString(
						mContext,
						"nickname",
						getString(R.string.visitor));
				tvlogin.setText(username);
				nickName = username;
			}

		}
	}

	public void setHeadImg() {
		if (!isAdded()) {
			return;
		}
		if (!TextUtils.isEmpty(Utils.getString(
				this.getActivity(),
				"v6_name", ""))) {
			new Thread() {
				@Override
				public void run() {
					String imgurl = Utils
							.getString(
									mContext,
									"avatar",
									UrlConst.UC_URL + "/images/noavatar_middle.gif");
					String[] arr = imgurl.split("/");
					String imgName = Utils.getString(mContext,
							"uid",
							getString(R.string.visitor));
					if (Utils.isNull(imgName)) {
						imgName = getString(R.string.visitor);
					}
					File logofile = new File(Const.LOGO_DIRECTORY + imgName);
					if (logofile.exists()) {
						Bitmap logoBmp = BitmapFactory
								.decodeFile(Const.LOGO_DIRECTORY + imgName);
						KApp.getApplication().setUserbitmap(logoBmp);

					} else {
						// When no cached file exists, the image is fetched from the stored avatar
						// URL and saved under the uid name in LOGO_DIRECTORY.
						KApp.getApplication().loadImageFalse = true;
						Bitmap logobmp = Utils.getUrlimg(imgurl, imgName,
								Const.LOGO_DIRECTORY);
						KApp.getApplication().setUserbitmap(logobmp);
						
					}
					// The bitmap is stored on the application object and handed to the main thread
					// through the handler, because views may only be touched there.
					mHandler.sendEmptyMessage(SET_USER_ICON);
				}
			}.start();

		} else {
			
			if (getActivity() != null) {
				Bitmap bmp = BitmapFactory.decodeResource(getActivity()
						.getResources(), R.drawable.default_personal_image);
				KApp.getApplication().setUserbitmap(bmp);
				mHandler.sendEmptyMessage(SET_USER_ICON);		
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SET_USER_ICON:
			if (KApp.getApplication().getUserbitmap() != null)
				ivLogin.setImageBitmap(Utils.toRoundBitmap(KApp.getApplication().getUserbitmap()));
			break;
		case UPDATE_LIST_VIEW:
			if (this.adapter != null) {
				this.adapter.notifyDataSetChanged();
			}
			break;
		case SHOW_RECRUIT_ITME:
			setMenuItemVisible(104, true);
			break;
		case HIDE_RECRUIT_ITEM:
			setMenuItemVisible(104, false);
			break;
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// these codes.
		return false;
	}

	public void refreshOfflineDictMenuState(final long millisec) {
		Log.d(TAG, "refreshOfflineDictMenuState() ...");

		Thread thread = new Thread() {
			public void run() {
				try {
					// The delay lets the caller space out checks: 10000 ms after view creation,
					// 2000 ms on a storage state change, 200 ms after a dictionary update.
					Thread.sleep(millisec);

					// Written on a worker thread and read in getView on the main thread; the
					// posted message is what makes the new value show up.
					mOfflineNeedUpdate = KApp.getApplication()
							.getKDManage().isOfflineDictNeedUpdate();

					if (mHandler != null) {
						// Requests that arrive while a refresh is already pending are merged into
						// one list update, sent at least 1000 ms later.
						if (!mHandler.hasMessages(UPDATE_LIST_VIEW)) {
							mHandler.sendEmptyMessageDelayed(UPDATE_LIST_VIEW,
									1000);
						}
					}

				} catch (Exception e) {
					Log.w(TAG, "exception", e);
				}
			}
		};

		thread.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 402:
			refreshLoginState();
			break;
		}
	}

	public void initClickListenter() {
		// 点击用户头像跳转到个人中心页面
		linerLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAdded()) {
					return;
				}
				notifyMenuItemSelection(103);

				if (Utils.isNetConnect(mContext))
					clearNotification();

				Utils.addIntegerTimes(getActivity(), "menu-icon", 1);
			}
		});
	}

	public void refreshLoginState() {
		Log.d(TAG, "refreshLoginState() ...mContext:" + mContext);
		if (mContext != null) {
			setHeadImg();
			changeUserName();
		}

		if (Utils.getInteger(KApp.getApplication(),
				"person_msg_num", 0) <= 0) {
			// A zero or negative count hides the badge.
			msgNum.setVisibility(View.GONE);
		} else {
			msgNum.setVisibility(View.VISIBLE);
		}
	}

	public void refreshLoginStateFromPersonalCenter() {
		if (mContext != null) {
			if (KApp.getApplication().getUserbitmap() != null) {
				try {
					//圆角图片替换
					ivLogin.setImageBitmap(Utils
							.toRoundBitmap(KApp.getApplication().getUserbitmap()));			
				} catch (Exception e) {
					e.printStackTrace();
					setHeadImg();
				}
			} else {
				setHeadImg();
			}
			
			// The round bitmap is set a second time whenever one exists; toRoundBitmap may return
			// null, which leaves the current image.
			if(KApp.getApplication().getUserbitmap()!=null){
				Bitmap newbmp=Utils
						.toRoundBitmap(KApp.getApplication().getUserbitmap());
				if(newbmp!=null){
					ivLogin.setImageBitmap(newbmp);
				}
			
			}
			changeUserName();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume() ...");
		// The short delay runs onMenuResumed after the resume pass, once the list has had a chance
		// to lay out.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mCallbacks != null)
					mCallbacks.onMenuResumed();
			}
		}, 100);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void changeMenuItemUnSelected(int menuItemIndex) {
		setChildBackgroudColor(menuItemIndex, R.color.transparent,
				ThemeUtil.getThemeResourceId(getActivity(), R.attr.color_23));
	}

	public void setSelectedMenuItem(int menuItemIndex, int fragmentId) {
		// A negative index means the selection is not a list row (for example a bottom button);
		// the old highlight is cleared, but mCurrentSelection stays unchanged here.
		if (menuItemIndex < 0 && mCurrentSelection != menuItemIndex) {
			changeMenuItemUnSelected(mCurrentSelection);
		}
		if (menuItemIndex >= 0) {
			if (isAdded()) {
				if (getActivity() != null && getView() != null) {
					setChildBackgroudColor(menuItemIndex,
							ThemeUtil.getThemeResourceId(getActivity(),
									R.attr.color_21), ThemeUtil
									.getThemeResourceId(getActivity(),
											R.attr.color_5));

					if (mCurrentSelection != menuItemIndex) {
						changeMenuItemUnSelected(mCurrentSelection);

					}
				}
				// 设置每日一句选中后，每日一句红点消失的逻辑
				if (fragmentId == 2) {
					// getChildAt uses the visible child index, so this only finds the row when the
					// list is scrolled to the top.
					View v1 = getListView().getChildAt(menuItemIndex);
					setRedPoint(fragmentId, v1);
				} else if (fragmentId == 104) {
					// Saving 1 marks the activity item as seen so its gift badge is not drawn
					// again, even after restart.
					Utils.saveInteger(
							KApp.getApplication(), ACTIVITY_NEW_TAG, 1);
					isActivityNew = false;
					View v = getListView().getChildAt(menuItemIndex);
					if (v != null) {
						ImageView hippi = (ImageView) v
								.findViewById(R.id.new_changes_tip);
						if (hippi != null) {
							hippi.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					View v = getListView().getChildAt(menuItemIndex);
					if (v != null) {
						ImageView hippi = (ImageView) v
								.findViewById(R.id.new_changes_tip);
						if (hippi != null) {
							hippi.setVisibility(View.INVISIBLE);
						}
					}
				}

				mCurrentSelection = menuItemIndex;
				setSelection(mCurrentSelection);
			}
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Log.v(TAG, "onListItemClick  position:" + position);

		Object tag = v.getTag();

		if (tag != null && tag instanceof MenuItemHolder) {
			int fragmentId = ((MenuItemHolder) tag).fragmentId;

			Log.v(TAG, "onListItemClick  fragmentId:" + fragmentId);

			// The click date is saved so the red point stays hidden for the rest of that day.
			if (fragmentId == 2) {
				Utils.saveString(getActivity(),
						"dailySentenceButtonClick",
						currentDateStr);
				getNoReadMsgDialy = true;
			}

			if (fragmentId == 1) {
				getNoReadMsgDialy = false;
			}

			notifyMenuItemSelection(fragmentId);
		}
		adapter.notifyDataSetChanged();
	}

	private void notifyMenuItemSelection(int fragmentId) {
		Log.v(TAG, "notifyMenuItemSelection");
		int newMenuItemIndex = getPostionOfFragment(fragmentId);


		// getPostionOfFragment returns -1 for ids not in the menu (101, 102, 103, 105), so
		// mCurrentSelection can become -1 and no row stays highlighted.
		if (newMenuItemIndex != mCurrentSelection) {
			changeMenuItemUnSelected(mCurrentSelection);
			mCurrentSelection = newMenuItemIndex;
		}

		if (fragmentId == 103) {
			Utils.saveInteger(
					KApp.getApplication(),
					"ADV_MYSPACE", 0);
			if (hasNotReadPersonMsg) {
				hasNotReadPersonMsg = false;
			}
			advImage.setVisibility(View.GONE);
		}
		if (mCallbacks != null) {
			mCallbacks.onMenuItemSelected(fragmentId);
		}
	}

	private void setChildBackgroudColor(int index, int backgroudColorId,
			int textColor) {
		if (getView() == null) {
			return;
		}

		if (index < 0) {
			return;
		}
		if (getListView() == null) {
			return;
		}

		// getChildAt works on visible rows only, so an index past the visible child count is
		// skipped instead of failing; rows scrolled off screen are recoloured by the adapter on
		// rebind.
		if (index >= getListView().getChildCount()) {
			return;
		}

		if (getActivity() == null) {
			return;
		}

		View v = getListView().getChildAt(index);

		if (v != null) {
			MenuItemHolder tag = (MenuItemHolder) v.getTag();

			// Recycled rows can carry a stale holder; the menuIndex check keeps colour changes off
			// a row that now shows a different position.
			if (tag != null && tag.menuIndex == index) {
				if (backgroudColorId > 0) {
					v.setBackgroundColor(getResources().getColor(
							backgroudColorId));
				}

				if (textColor > 0) {
					TextView textView = (TextView) v
							.findViewById(R.id.row_title);

					if (textView != null) {
						textView.setTextColor(getResources()
								.getColor(textColor));
					}

					ImageView imageView = (ImageView) v
							.findViewById(R.id.row_icon);

					if (imageView != null) {
						imageView.setColorFilter(getResources().getColor(
								textColor));
					}
				}
			}
		}
	}

	public class SampleAdapter extends ArrayAdapter<SampleItem> {
		public SampleAdapter(Context context) {
			// Resource id 0 is passed because getView inflates R.layout.row itself.
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.row, null);
				convertView.setTag(new MenuItemHolder());
			}
			MenuItemHolder tag = (MenuItemHolder) convertView.getTag();
			tag.menuIndex = position;
			SampleItem item = getItem(position);
			tag.fragmentId = item.fragmentId;

			if (!item.isSplit) {
				convertView.findViewById(R.id.main).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.split_line).setVisibility(
						View.GONE);

				ImageView iv = (ImageView) convertView
						.findViewById(R.id.row_icon);
				iv.setImageResource(item.iconRes);

				TextView tv = (TextView) convertView
						.findViewById(R.id.row_title);
				tv.setText(item.tag);
				setRedPoint(item.fragmentId, convertView);

				ImageView hippi = (ImageView) convertView
						.findViewById(R.id.new_changes_tip);
				hippi.setVisibility(View.INVISIBLE);

				// Item 7 (offline dictionary) uses the item_point view to flag a pending
				// dictionary update.
				if (item.fragmentId == 7) {
					dailySentencePointImg = (ImageView) convertView
							.findViewById(R.id.item_point);
					if (mOfflineNeedUpdate) {
						dailySentencePointImg.setVisibility(View.VISIBLE);
					} else {
						dailySentencePointImg.setVisibility(View.INVISIBLE);
					}
				} else if (item.fragmentId == 8) {

				} else if (item.fragmentId == 104 && isActivityNew){
					hippi.setImageResource(R.drawable.new_sliding_gift);
					hippi.setVisibility(View.VISIBLE);
				}

				if (isAdded() && getActivity() != null) {

					if (position == mCurrentSelection) {
						int backgroundResId = ThemeUtil.getThemeResourceId(
								mContext, R.attr.color_21);

						if (backgroundResId > 0) {
							convertView.setBackgroundColor(getActivity()
									.getResources().getColor(backgroundResId));
						} else {
							convertView.setBackgroundColor(getActivity()
									.getResources().getColor(R.color.right_bg));
						}

						int textColorResId = ThemeUtil.getThemeResourceId(
								mContext, R.attr.color_5);

						if (textColorResId > 0) {
							tv.setTextColor(getActivity().getResources()
									.getColor(textColorResId));
							iv.setColorFilter(getActivity().getResources()
									.getColor(textColorResId));
						}
					} else {
						convertView.setBackgroundColor(getActivity()
								.getResources().getColor(R.color.transparent));

						int textColorResId = ThemeUtil.getThemeResourceId(
									mContext, R.attr.color_23);

						if (textColorResId > 0) {
							tv.setTextColor(getActivity().getResources()
									.getColor(textColorResId));
							iv.setColorFilter(getActivity().getResources()
									.getColor(textColorResId));
						}
					}

					convertView.postInvalidate();
				}
			} else {
				convertView.findViewById(R.id.main).setVisibility(View.GONE);
				convertView.findViewById(R.id.split_line).setVisibility(
						View.VISIBLE);
			}
			return convertView;
		}
	}

	private void setRedPoint(int fragmentId, View convertView) {
		// handle red point
		if (fragmentId == 2
				&& convertView != null) {

			String dailySentenceButtonClick = Utils.getString(
					getActivity(),
					"dailySentenceButtonClick", "2014-01-01");
			if (isAdded()) {
				dailySentencePointImg = (ImageView) convertView
						.findViewById(R.id.item_point);

				if (dailySentencePointImg == null) {
					return;
				}

				// if dailySentenceButtonClick Date != currentDate
				// dailySentencePoint visible
				// else dailySentencePoint invisible
				if (!dailySentenceButtonClick.equals(currentDateStr)) {
					dailySentencePointImg.setVisibility(View.VISIBLE);
				} else {
					dailySentencePointImg.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	@Override
	public void onUpdate(DictBean bean) {
		refreshOfflineDictMenuState(200);
	}

	@Override
	public void onMessageChanged() {
		checkReadState();
	}

	@Override
	public void onChanged(boolean available, boolean writable) {
		refreshOfflineDictMenuState(2000);
	}

	public void refreshRecruitItemState() {
		// Without a network connection the item is hidden right away and no request is made.
		if (!Utils.isNetConnectNoMsg(mContext)) {
			mHandler.sendEmptyMessage(HIDE_RECRUIT_ITEM);
			return;
		}
		Thread checkThread = new Thread(new Runnable() {
			@Override
			public void run() {

				HttpClient httpClient = new DefaultHttpClient();
				HttpGet getHttpGet = null;
				try {
					httpClient.getParams().setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
					httpClient.getParams().setParameter(
							CoreConnectionPNames.SO_TIMEOUT, 10000);

					getHttpGet = new HttpGet(
							Utils.createCommonCategeryMethodRequestUrl(
									mContext, Const.RECRUIT_URL, "represent",
									"isActivity", null));
					// Any failure, including timeouts after 10000 ms or a reply with no title,
					// hides item 104.
					getHttpGet.addHeader("cbAuthorization",
							Utils.getUserToken());
					HttpResponse response = httpClient.execute(getHttpGet);
					String recruitResult = EntityUtils.toString(response
							.getEntity());
					JSONObject jsonObject = new JSONObject(recruitResult);
					if (jsonObject.has("activity")
							&& jsonObject.getInt("activity") == 1) {
						Utils.saveString(KApp.getApplication(),
								"activityPageUrl", jsonObject.getString("activity_url"));
						Utils.saveString(KApp.getApplication(),
								"activity_title", jsonObject.getString("title"));
						mHandler.sendEmptyMessage(SHOW_RECRUIT_ITME);
					} else {
						mHandler.sendEmptyMessage(HIDE_RECRUIT_ITEM);
					}

				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(HIDE_RECRUIT_ITEM);
				}
			}
		}

		);
		checkThread.start();
	}
}
