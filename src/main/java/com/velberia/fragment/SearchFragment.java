/*
 * Builds the search screen: a text field that opens a word-lookup screen, camera and microphone
 * buttons, and a tab strip paired with a ViewPager that pages through up to 30 image fragments,
 * one per home data entry. onCreateView inflates the view once and reuses it, fills Main.list
 * through HomeItemService if the activity has no list yet, and wires a TabsAdapter that keeps tabs
 * and pages in step and records the selected page in the static currentTab. When new data arrives
 * through NotifyDataSetChanged (this fragment is passed to HomeItemService as its listener),
 * updateUi refreshes the tab labels, month title and colours. Colours live in the application's
 * shared ColorFactory, and each recolouring ends with Main.changeBg.
 */
package com.velberia.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.CameraActivity;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.V6NewApp;
import com.velberia.V6WordResult;
import com.velberia.data.HomeData;
import com.velberia.sqlite.DBManage;
import com.velberia.util.ColorFactory;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.HomeItemService;
import com.velberia.util.Utils;
import com.eltanix.platform.QianyuSystem;
import com.eltanix.ui.QianyuContext;
import com.eltanix.ui.QianyuInput;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements QianyuContext so the voice-input component can ask it for a context object and a KID
 * per source, and INotifyDataSetChanged to receive new home data.
 */
public class SearchFragment extends Fragment implements QianyuContext,
		INotifyDataSetChanged {
	/**
	 * Root view, inflated on the first onCreateView and kept so later calls return the same view
	 * with its tabs and adapter.
	 */
	View v;
	int mNum;

	/**
	 * Stores num in the argument bundle so it survives fragment re-creation; onCreate reads it
	 * back.
	 */
	static SearchFragment newInstance(int num) {
		SearchFragment f = new SearchFragment();
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 1 when the fragment was created without arguments.
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		// Every new fragment instance starts from the first page; onCreateView reads currentTab to
		// select the initial tab.
		currentTab = 0;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.e("devlog", "save instance state");
		// The tab index is written only once the TabHost exists, i.e. after onCreateView; any
		// exception is logged and swallowed so saving state cannot abort.
		if (outState != null) {
			try {
				if (mTabHost != null) {
					outState.putInt("currentTab", mTabHost.getCurrentTab());
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * The hosting activity, cast in onCreateView; its list field holds the HomeData shared with
	 * the adapter and updateUi.
	 */
	private Main main;
	private Dialog voiceInputDialog;
	/**
	 * Set by a long press on the mic so the click that follows the long press does not also start
	 * voice input; cleared when the dialog is cancelled or dismissed.
	 */
	private boolean isOnLongClick = false;
	/**
	 * Time of the last accepted voice action, used to ignore taps less than 500 ms apart.
	 */
	private long voiceClickTime = 0;
	/**
	 * Cleared when QianyuSystem setup throws; the mic button is then hidden.
	 */
	private boolean isQianYu = true;
	private Config config;

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so a cached view still attached to an old container is
		// detached before being returned again; the parent is cast to FrameLayout.
		if (v != null && v.getParent() != null) {
			FrameLayout fl = (FrameLayout) v.getParent();
			fl.removeAllViews();
		}

		// Inflation and QianyuSystem setup happen only the first time; later calls skip both and
		// reuse v.
		if (v == null) {
			v = inflater.inflate(R.layout.v6search_fragment, null, true);
			try {
				QianyuSystem qs = new QianyuSystem(7, "dictks.vendor.example",
						getActivity(), 10000, 90, 1500);
				qs.initSystem();
			} catch (Exception e) {
				isQianYu = false;
				e.printStackTrace();
			}
		}
		KApp app = (KApp) getActivity().getApplicationContext();
		config = app.config;
		main = (Main) getActivity();
		tvMonth = (TextView) v.findViewById(R.id.sf_month);
		// Home data is loaded at most once per activity; an empty result still becomes an empty
		// list so later code can call size() on it.
		if (main.list == null) {
			int screenWidth = getActivity().getWindowManager()
					.getDefaultDisplay().getWidth();
			int screenHeight = getActivity().getWindowManager()
					.getDefaultDisplay().getHeight();
			// Passes IMAGE_COUNT, the current time in whole seconds as an int, the screen size and
			// this fragment as the listener.
			HomeItemService hs = new HomeItemService(getActivity(), IMAGE_COUNT,
					Integer.valueOf(String.valueOf(System.currentTimeMillis()
							/ 1000L)), screenWidth, screenHeight, this);
			List<HomeData> list = hs.InitData();
			if (list.size() > 0) {
				main.list = list;
			} else {
				main.list=new ArrayList<HomeData>();
			}
		}
		ivPoint = (ImageView) v.findViewById(R.id.setting_point);
		// dialog
		voiceInputDialog = new Dialog(getActivity());
		voiceInputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		voiceInputDialog.setContentView(R.layout.choose_voice_input_dialog);
		// Cancelling the dialog clears the long-press flag so the next short mic tap works again.
		voiceInputDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isOnLongClick = false;
			}
		});
		tvText = (EditText) v.findViewById(R.id.et_search_text);
		tvText.requestFocus();
		// Started from the activity with request code 1344, so the result goes to the activity's
		// onActivityResult.
		tvText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "V6-input");// 友盟Activity
				Intent intent = new Intent(getActivity(), V6WordResult.class);
				getActivity().startActivityForResult(intent, 1344);
			}
		});
		// 启动声音翻译功能
		Button btnZM = (Button) voiceInputDialog.findViewById(R.id.cvi_chinese);
		// Saves the Chinese mode to config, rebuilds the prompt and mic handler through
		// initVoiceMessage, starts voice input at once and closes the dialog. The 500 ms guard
		// drops repeated taps: a second tap 300 ms after the first fails the >= 500 check;
		// Math.abs also accepts a clock that moved backwards.
		btnZM.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Math.abs(System.currentTimeMillis() - voiceClickTime) >= 500L) {
					voiceClickTime = System.currentTimeMillis();
					config.SETTING_VOICE_INPUT = Const.CONFIG_SETTING_VOICE_INPUT_CHINESE;
					config.writeConfig(getActivity());
					initVoiceMessage();
					QianyuInput qianYu = new QianyuInput(getActivity(),
							SearchFragment.this, strVoiceMessage,
							Integer.valueOf(config.SETTING_VOICE_INPUT));
					qianYu.onClick(null);
					dismissVoiceDialog();
				}
			}
		});
		Button btnYY = (Button) voiceInputDialog
				.findViewById(R.id.cvi_english);
		// Same flow as the Chinese button, storing the English mode.
		btnYY.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Math.abs(System.currentTimeMillis() - voiceClickTime) >= 500L) {
					voiceClickTime = System.currentTimeMillis();
					config.SETTING_VOICE_INPUT = Const.CONFIG_SETTING_VOICE_INPUT_ENGLISH;
					config.writeConfig(getActivity());
					initVoiceMessage();
					QianyuInput qianYu = new QianyuInput(getActivity(),
							SearchFragment.this, strVoiceMessage,
							Integer.valueOf(config.SETTING_VOICE_INPUT));
					qianYu.onClick(null);
					dismissVoiceDialog();
				}
			}
		});

		Button btnDC = (Button) voiceInputDialog.findViewById(R.id.cvi_word);
		// Same flow again, storing the word mode.
		btnDC.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Math.abs(System.currentTimeMillis() - voiceClickTime) >= 500L) {
					voiceClickTime = System.currentTimeMillis();
					config.SETTING_VOICE_INPUT = Const.CONFIG_SETTING_VOICE_INPUT_WORD;
					config.writeConfig(getActivity());
					initVoiceMessage();
					QianyuInput qianYu = new QianyuInput(getActivity(),
							SearchFragment.this, strVoiceMessage,
							Integer.valueOf(config.SETTING_VOICE_INPUT));
					qianYu.onClick(null);
					dismissVoiceDialog();
				}
			}
		});

		ImageButton btnCamera = (ImageButton) v
				.findViewById(R.id.search_camera);
		btnCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 友盟Activity
				MobclickAgent.onEvent(getActivity(), "V6-searchbyphoto");
				// Camera search needs external storage; the asset copy runs first, and if it
				// throws a toast is shown but the camera screen still starts with request code
				// 1002.
				if (Utils.getSDCardStatus()) {
					try {
						copyAssetFile();
					} catch (Exception e) {
						Toast.makeText(getActivity(), "SD卡不可用,请安装SD卡",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					Intent cameraIntent = new Intent(getActivity(),
							CameraActivity.class);
					getActivity().startActivityForResult(cameraIntent,
							1002);
					getActivity().overridePendingTransition(R.anim.down_in,
							R.anim.down_null);
				} else {
					Toast.makeText(getActivity(), "SD卡不可用,请安装SD卡",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnMic = (ImageButton) v.findViewById(R.id.search_mic);
		// Without a working QianyuSystem the mic stays in the layout but cannot be seen.
		if (!isQianYu) {
			btnMic.setVisibility(View.INVISIBLE);
		}
		// Must run after btnMic is assigned, because initVoiceMessage installs btnMic's click
		// listener.
		initVoiceMessage();
		// Shows the dialog with only the marker of the current voice mode visible. Returning false
		// leaves the press unconsumed, so a click can still follow on release; isOnLongClick makes
		// the mic click handler ignore it.
		btnMic.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				isOnLongClick = true;
				if (config.SETTING_VOICE_INPUT
						.equals(Const.CONFIG_SETTING_VOICE_INPUT_CHINESE)) {
					voiceInputDialog.findViewById(R.id.cvi_img_chinese_input)
							.setVisibility(View.VISIBLE);
					voiceInputDialog.findViewById(R.id.cvi_img_word_input)
							.setVisibility(View.INVISIBLE);
					voiceInputDialog.findViewById(R.id.cvi_img_english_input)
							.setVisibility(View.INVISIBLE);
				}
				if (config.SETTING_VOICE_INPUT
						.equals(Const.CONFIG_SETTING_VOICE_INPUT_ENGLISH)) {
					voiceInputDialog.findViewById(R.id.cvi_img_chinese_input)
							.setVisibility(View.INVISIBLE);
					voiceInputDialog.findViewById(R.id.cvi_img_word_input)
							.setVisibility(View.INVISIBLE);
					voiceInputDialog.findViewById(R.id.cvi_img_english_input)
							.setVisibility(View.VISIBLE);
				}
				if (config.SETTING_VOICE_INPUT
						.equals(Const.CONFIG_SETTING_VOICE_INPUT_WORD)) {
					voiceInputDialog.findViewById(R.id.cvi_img_chinese_input)
							.setVisibility(View.INVISIBLE);
					voiceInputDialog.findViewById(R.id.cvi_img_word_input)
							.setVisibility(View.VISIBLE);
					voiceInputDialog.findViewById(R.id.cvi_img_english_input)
							.setVisibility(View.INVISIBLE);
				}
				voiceInputDialog.show();

				return false;
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// 获取屏幕宽度

		minWidth = screenWidth / 6;
		scroll = (HorizontalScrollView) v.findViewById(R.id.scroll);

		mTabHost = (TabHost) v.findViewById(android.R.id.tabhost);
		mTabHost.setup();

		mViewPager = (ViewPager) v.findViewById(R.id.pager);

		// Created once and kept with v, so tabs added earlier survive a later onCreateView.
		if (mTabsAdapter == null) {
			mTabsAdapter = new TabsAdapter(getActivity(),
					getChildFragmentManager(), mTabHost, mViewPager, scroll,
					minWidth, main.list, v, tvText, (Main) getActivity(),
					tvMonth);
		}
		// Selects the remembered tab before the pager has an adapter; the adapter is attached 100
		// ms later, and only if the pager still has none.
		mTabHost.setCurrentTab(this.currentTab);
		mViewPager.setCurrentItem(this.currentTab);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mViewPager.getAdapter() == null)
					mViewPager.setAdapter(mTabsAdapter);
			}
		}, 100);

		// Tabs are added only while the adapter is empty, so a reused adapter gets no duplicates,
		// and at most IMAGE_COUNT tabs are made, one per list entry. Each label is the day of
		// month of the entry's date, which is in seconds and is multiplied by 1000 for Calendar's
		// milliseconds.
		if (mTabsAdapter.getCount() == 0) {
			for (int i = 0; i < IMAGE_COUNT && i < main.list.size(); i++) {
				tabTextView[i] = (TextView) LayoutInflater.from(getActivity())
						.inflate(R.layout.v6image_tabwidget, null);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(Long.valueOf(main.list.get(i).getDate())
						* 1000);
				tabTextView[i].setText(cal.get(Calendar.DAY_OF_MONTH) + "");
				tabTextView[i].setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				Bundle args = new Bundle();

				// Each page receives its index under "num".
				args.putInt("num", i);
				mTabsAdapter.addTab(
						mTabHost.newTabSpec("image"
								+ i).setIndicator(
								tabTextView[i]), ImageFragment.class, args);
			}
		}
		// Applies the minimum width to every tab view, including those added by an earlier call.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			mTabHost.getTabWidget().getChildTabViewAt(i)
					.setMinimumWidth(minWidth);
		}

		Log.e("devlog", "currenttab of on create view is " + currentTab);
		ColorFactory factory = app.colorFactory;
		// Entry colours are used only when currentTab is inside the list and either g2loadimage is
		// "0" with a network connection or the device is on Wi-Fi; since && binds tighter than ||,
		// Wi-Fi alone satisfies the network part. Otherwise two fixed default colours are used.
		if (currentTab < main.list.size() && (("0".equals(Utils.getString(getActivity(),
				"g2loadimage", "0")) && Utils
				.isNetConnectNoMsg(getActivity())) || Utils.isNetWifi(getActivity()))) {
			factory.setColor(main.list.get(currentTab).getMcolor());
			factory.setPressColor(main.list.get(currentTab).getHcolor());
		} else {
			factory.setColor(-16736261);
			factory.setPressColor(-16743473);
		}
		// Marks the colours as changed; onResume reapplies colours only while this flag is set.
		factory.setChange(true);
		v.setBackgroundColor(factory.getColor());
		tvText.setHintTextColor(factory.getColor());
		mTabHost.getTabWidget().setBackgroundColor(factory.getColor());
		tvText.setTextColor(factory.getColor());
		tvText.setHintTextColor(factory.getColor());

		ImageButton btnRecommend = (ImageButton) v
				.findViewById(R.id.recommend);
		btnRecommend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "V6-recommend");// 友盟Activity
				Intent intent = new Intent(getActivity(), V6NewApp.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.down_in,
						R.anim.down_null);
			}
		});
		((Main) getActivity()).changeBg();
		ImageButton btnSetting = (ImageButton) v.findViewById(R.id.setting);
		btnSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the right panel: when it is shown, slides back to the main view and
				// swaps the two overlays; otherwise logs the event, opens and refreshes the panel
				// and shows the main overlay instead.
				Main activity = ((Main) getActivity());
				// 2: the right panel is currently shown
				if (activity.layout.mainState == 2) {
					activity.layout.moveToMain();
					activity.rlmainZhezhao.setVisibility(View.INVISIBLE);
					activity.rlRPZhezhao.setVisibility(View.VISIBLE);
				} else {
					// 设置点击事件
					MobclickAgent.onEvent(getActivity(), "V6-list");// 友盟Activity
					activity.layout.moveToRight();
					activity.updateRightPanel();
					activity.rlmainZhezhao.setVisibility(View.VISIBLE);
					activity.rlRPZhezhao.setVisibility(View.INVISIBLE);
				}
				activity.layout.postInvalidate();
			}
		});

		return v;
	}

	/**
	 * Copies the bundled asset eng.traineddata into powerword/tessdata under Const.SDCard in 1 KB
	 * chunks, creating the folder if needed. Returns true only when the file already existed;
	 * after a fresh copy it returns false. I/O errors propagate to the caller.
	 */
	private boolean copyAssetFile() throws Exception {
		boolean isResult = false;
		String sSroce = "eng.traineddata";
		String sDir = Const.SDCard + "/powerword/tessdata";
		String fPath = Const.SDCard + "/powerword/tessdata/eng.traineddata";
		File dir = new File(sDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(fPath);
		if (!file.exists()) {
			Toast.makeText(getActivity(), "首次使用,初始化数据,请稍候...",
					Toast.LENGTH_SHORT).show();
			InputStream in = getActivity().getAssets().open(sSroce);
			File out = new File(fPath);
			if (out.exists()) {
				out.delete();
			}
			OutputStream fos = new FileOutputStream(out);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
			in.close();
			fos.close();
		} else {
			isResult = true;
		}
		return isResult;
	}

	@Override
	public Object getQianyuContext(int source) {
		return null;
	}

	/**
	 * Maps source 1, 2 and 3 to 46, 47 and 48; any other source gives 0.
	 */
	@Override
	public int getQianyuKid(int source) {
		// 设置KID
		int kId = 0;
		switch (source) {
		case 1: {
			kId = 46;
			break;
		}
		case 2: {
			kId = 47;
			break;
		}
		case 3: {
			kId = 48;
			break;
		}
		}
		return kId;
	}

	/**
	 * Resolves the voice mode, reading it from storage if it is not in memory and falling back to
	 * "1", then picks the prompt: English and Chinese get their own strings and any other value
	 * gets the word prompt. Finally it replaces the mic click listener so the handler uses the new
	 * prompt.
	 */
	private void initVoiceMessage() {
		if (config.SETTING_VOICE_INPUT == null) {
			config.readVoiceInput(getActivity());
		}
		if (config.SETTING_VOICE_INPUT == null) {
			config.SETTING_VOICE_INPUT = "1";
		}
		if (config.SETTING_VOICE_INPUT
				.equals(Const.CONFIG_SETTING_VOICE_INPUT_ENGLISH)) {
			strVoiceMessage = getActivity().getString(R.string.englist_input);
		} else if (config.SETTING_VOICE_INPUT
				.equals(Const.CONFIG_SETTING_VOICE_INPUT_CHINESE)) {
			strVoiceMessage = getActivity().getString(R.string.chinese);
		} else {
			strVoiceMessage = getActivity().getString(R.string.word);
		}
		// Ignored right after a long press and within 500 ms of the last voice action; otherwise
		// starts voice input and logs two analytics events. SETTING_VOICE_INPUT must hold a
		// decimal integer string, or Integer.valueOf throws.
		btnMic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!isOnLongClick) {
					if (Math.abs(System.currentTimeMillis() - voiceClickTime) >= 500L) {
						// 友盟Activity
						MobclickAgent.onEvent(getActivity(),
								"V6-searchbyvoice");
						voiceClickTime = System.currentTimeMillis();
						QianyuInput qianYu = new QianyuInput(getActivity(),
								SearchFragment.this, strVoiceMessage,
								Integer.valueOf(config.SETTING_VOICE_INPUT));
						qianYu.onClick(null);
						MobclickAgent.onEvent(getActivity()
								.getApplicationContext(),
								"V5SpeechRecognition");
					}
				}

			}
		});
	}

	/**
	 * Clears the long-press flag together with closing the dialog so the next short tap on the mic
	 * is handled.
	 */
	private void dismissVoiceDialog() {
		if (voiceInputDialog != null) {
			isOnLongClick = false;
			voiceInputDialog.dismiss();
		}
	}

	/**
	 * Binds TabHost tabs to ViewPager pages by index: each addTab registers a tab and a TabInfo
	 * describing the fragment to create, choosing a tab moves the pager, and swiping the pager
	 * selects the tab. When a swipe settles it updates the month title and recolours the screen
	 * from the selected entry.
	 */
	public static class TabsAdapter extends FragmentPagerAdapter implements
			TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
		private final Context mContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private final HorizontalScrollView scroll;
		;
		private final int minWidth;
		/**
		 * Position in this list equals both the tab index and the page index.
		 */
		private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
		private final TextView tvMonth;
		private final List<HomeData> list;
		private final View v;
		private final TextView tvText;
		private final Main main;

		static final class TabInfo {
			private final String tag;
			private final Class<?> clss;
			private final Bundle args;

			TabInfo(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				clss = _class;
				args = _args;
			}
		}

		/**
		 * TabHost needs content for each tab; an empty View is returned because the pager shows
		 * the real content.
		 */
		static class DummyTabFactory implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory(Context context) {
				mContext = context;
			}

			@Override
			public View createTabContent(String tag) {
				return new View(mContext);
			}
		}

		// 初始化内容，设置了scroller页面

		public TabsAdapter(FragmentActivity activity,
				FragmentManager childFragment, TabHost tabHost,
				ViewPager pager, HorizontalScrollView scroll, int minwidth,
				List<HomeData> list, View v, TextView tvText, Main main,
				TextView tvMonth) {
			super(childFragment);
			mContext = activity;
			mTabHost = tabHost;
			mViewPager = pager;
			this.scroll = scroll;
			;
			this.minWidth = minwidth;
			this.tvMonth = tvMonth;
			// Registers itself on both the TabHost and the ViewPager, which is what keeps the two
			// in step.
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setOnPageChangeListener(this);
			this.list = list;
			this.v = v;
			this.tvText = tvText;
			this.main = main;
		};

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory(mContext));
			String tag = tabSpec.getTag();

			TabInfo info = new TabInfo(tag, clss, args);
			mTabs.add(info);
			mTabHost.addTab(tabSpec);
			// Lets the pager see the new page count right after each tab is added.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			TabInfo info = mTabs.get(position);
			// FragmentPagerAdapter calls this only when no fragment exists yet for the position;
			// the fragment is built from the stored class name and arguments.
			return Fragment.instantiate(mContext, info.clss.getName(),
					info.args);
		}

		@Override
		public int getItemPosition(Object object) {

			// Reporting every item as changed makes the pager remove and re-add each page whenever
			// notifyDataSetChanged is called.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			return super.instantiateItem(container, position);
		}

		@Override
		public void onTabChanged(String tabId) {
			// Uses the TabHost's current index rather than tabId, since tab and page indices
			// match.
			int position = mTabHost.getCurrentTab();
			mViewPager.setCurrentItem(position);

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			TabWidget widget = mTabHost.getTabWidget();
			// Focus in the tab widget is blocked while the tab is switched from a swipe so the
			// selected tab does not take focus, then the previous setting is restored.
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mTabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);

			// 记录当前tabi的位置
			if (position > 3) {
				scroll.smoothScrollTo(minWidth * (position - 3), 0);
			} else {
				scroll.smoothScrollTo(0, 0);
			}
			if (position == 29) {// IMAGE_COUNT - 1
				MobclickAgent.onEvent(mContext, "V6-lastimage");
			}
			// Writes the outer class's static currentTab, which onCreateView, onPause and updateUi
			// also read.
			currentTab = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.e("devlog", "state is " + state);
			// The month title and colours change only once scrolling has settled, not on every
			// drag or settle step. The title is a short US month name and four-digit year; the
			// colour rule matches onCreateView's.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				KApp app = (KApp) mContext.getApplicationContext();
				ColorFactory factory = app.colorFactory;
				SimpleDateFormat formatter = new SimpleDateFormat("MMM yyyy",
						Locale.US);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(Long.valueOf(main.list.get(currentTab).getDate()) * 1000);
				tvMonth.setText(formatter.format(new Date(cal.getTimeInMillis())));

				Log.e("devlog", "tab position is " + currentTab);
				if (("0".equals(Utils.getString(mContext,
						"g2loadimage", "0")) && Utils
						.isNetConnectNoMsg(mContext)) || Utils.isNetWifi(mContext)) {
					factory.setColor(main.list.get(currentTab).getMcolor());
					factory.setPressColor(main.list.get(currentTab).getHcolor());
				} else {
					factory.setColor(-16736261);
					factory.setPressColor(-16743473);
				}
				factory.setChange(true);
				v.setBackgroundColor(factory.getColor());
				mTabHost.getTabWidget().setBackgroundColor(factory.getColor());
				tvText.setTextColor(factory.getColor());
				tvText.setHintTextColor(factory.getColor());
				main.changeBg();
			}
		}
	}

	TabHost mTabHost;
	ViewPager mViewPager;
	TabsAdapter mTabsAdapter;
	/**
	 * Upper limit on tabs and tab labels.
	 */
	private static final int IMAGE_COUNT = 30;
	EditText tvText;
	/**
	 * Static so it is shared across fragment instances and can be written from the static
	 * TabsAdapter.
	 */
	public static int currentTab = 0;

	private ImageButton btnMic;
	private String strVoiceMessage;
	HorizontalScrollView scroll;
	int minWidth;
	private TextView tvMonth;
	private ImageView ivPoint;
	// 最多30个每日一图的图片
	private TextView[] tabTextView = new TextView[IMAGE_COUNT];

	/**
	 * Recolours only while the ColorFactory's change flag is set; in that case it also rebuilds
	 * the voice prompt and shows the settings dot when the database reports unread push messages,
	 * opening the database before the count and closing it after.
	 */
	@Override
	public void onResume() {
		super.onResume();
		KApp app = (KApp) getActivity().getApplicationContext();
		ColorFactory factory = app.colorFactory;
		if (factory.isChange()) {
			initVoiceMessage();
			v.setBackgroundColor(factory.getColor());
			mTabHost.getTabWidget().setBackgroundColor(factory.getColor());
			tvText.setTextColor(factory.getColor());
			tvText.setHintTextColor(factory.getColor());
			((Main) getActivity()).changeBg();
			if (ivPoint != null) {
				DBManage.getInstance(getActivity()).open();
				int noReadMsgNum = DBManage.getInstance(getActivity())
						.getUnReadPushMsgCount();
				if (noReadMsgNum > 0) {
					ivPoint.setVisibility(View.VISIBLE);
				} else {
					ivPoint.setVisibility(View.INVISIBLE);
				}
				DBManage.getInstance(getActivity()).closeDB();
			}
		}

	}

	/**
	 * Created with the fragment, so runnables posted here run on the looper of the thread that
	 * constructed it.
	 */
	private Handler handler = new Handler();

	@Override
	public void onPause() {
		super.onPause();
		// Remembers the selected tab so the next onCreateView reselects it.
		currentTab = mTabHost.getCurrentTab();
	}

	/**
	 * This runs after new data arrives. It retries every 100 ms until the adapter
	 * and the views all exist, and stops once the activity reports it has been destroyed.
	 */
	private Runnable updateUi = new Runnable() {
		@Override
		public void run() {
			if (main.isDestroy) {
				return;
			}
			// views not ready yet: retry shortly
			if (mTabsAdapter == null
					|| v == null || mTabHost == null
					|| mTabHost.getTabWidget() == null || tvText == null
					|| main == null) {
				handler.postDelayed(updateUi, 100);
				return;
			}
			if (mTabsAdapter != null) {
				mTabsAdapter.notifyDataSetChanged();
			}
			// Refreshes day labels only for entries that have a label; entries past the 30 labels
			// or without one are skipped.
			for (int i = 0; i < main.list.size(); i++) {
				if (i >= tabTextView.length || tabTextView[i] == null) {
					continue;
				}
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(Long.valueOf(main.list.get(i).getDate()) * 1000);
				tabTextView[i].setText(cal.get(Calendar.DAY_OF_MONTH) + "");
			}
			SimpleDateFormat formatter = new SimpleDateFormat("MMM yyyy",
					Locale.US);
			Calendar cal = Calendar.getInstance();
			// The month title is updated only when currentTab points into the new list.
			if (currentTab < main.list.size()) {
				cal.setTimeInMillis(Long.valueOf(main.list.get(currentTab).getDate()) * 1000);
				tvMonth.setText(formatter.format(new Date(cal.getTimeInMillis())));
			}
			KApp app = (KApp) getActivity().getApplicationContext();
			ColorFactory factory = app.colorFactory;
			Log.e("devlog", "tab position is " + currentTab);
			if (currentTab < main.list.size() && (("0".equals(Utils.getString(getActivity(),
					"g2loadimage", "0")) && Utils
					.isNetConnectNoMsg(getActivity())) || Utils.isNetWifi(getActivity()))) {
				factory.setColor(main.list.get(currentTab).getMcolor());
				factory.setPressColor(main.list.get(currentTab).getHcolor());
			} else {
				factory.setColor(-16736261);
				factory.setPressColor(-16743473);
			}

			factory.setChange(true);
			if (v != null)
				v.setBackgroundColor(factory.getColor());
			if (mTabHost != null && mTabHost.getTabWidget() != null)
				mTabHost.getTabWidget().setBackgroundColor(factory.getColor());
			if (tvText != null) {
				tvText.setTextColor(factory.getColor());
				tvText.setHintTextColor(factory.getColor());
			}
			if (main != null)
				main.changeBg();
		}

	};
	/**
	 * Request code whose result fills the search field in onActivityResult.
	 */
	private final int V6_SEARCH_RESULT = 2000;

	/**
	 * Replaces the shared list with the delivered result, an unchecked cast to List<HomeData>,
	 * ignores the three int arguments, and schedules updateUi after 100 ms.
	 */
	@Override
	public void NotifyDataSetChanged(int arg0, Object result, int arg2, int arg3) {
		main.list = (List<HomeData>) result;
		handler.postDelayed(updateUi, 100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case V6_SEARCH_RESULT:
			// Fills the search field with the "word" extra when the result carries one; other
			// request codes and results without the extra change nothing.
			if (data != null && data.getExtras() != null
					&& data.getExtras().getString("word") != null)
				tvText.setText(data.getExtras().getString("word"));
			break;
		}
	}
}
