/*
 * Shows three switchable feeds (a daily list, a bilingual list and a VOA list) inside one reusable
 * view. Each feed is backed by its own service, which fills a ListView and loads more through a
 * footer button. onCreateView inflates the layout once and calls onLoad, which wires the three
 * lists, the favorite button and the three tab buttons, then selects tab 16. RefreshPage shows one
 * panel, records its code in nFlag and its button text in gname, and asks that panel's service to
 * load. Item clicks pass url, gname and nFlag to a detail activity, and the KApp theme color is
 * reapplied each time the view is created.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.InfoFavoritePage;
import com.velberia.InfoVOAViewPage;
import com.velberia.InfoViewPage;
import com.velberia.R;
import com.velberia.data.BilingualBean;
import com.velberia.data.VOANetData;
import com.velberia.interfaces.IOnResume;
import com.velberia.util.BilingualService;
import com.velberia.util.DailyService;
import com.velberia.util.VOAService;
import com.umeng.analytics.MobclickAgent;

public class InfoHomePage extends Fragment implements IOnResume {
	private Activity main;
	private ImageView wrp_bottom_line;
	private ImageView ivBilingual_select;
	private ImageView ivDaily_select;
	private ImageView ivVOA_select;
	/**
	 * Tab code of the visible panel. It starts at 16 to match the panel onLoad selects, and it is
	 * sent with every item-click intent.
	 */
	private int nFlag = 16;
	private Button btDailysentence;
	private Button btBilingualinfo;
	private Button btVOA;
	/**
	 * Text of the selected tab's button, set by RefreshPage and sent as "groupName".
	 */
	private String gname = "";
	private View mView;
	private View Head;

	private View lyDailyViewPanel;
	private View lyBilingualViewPanel;
	private View lyVOAViewPanel;
	private DailyService m_HomeService;
	private BilingualService m_BilingualService;
	private VOAService m_VoaService;

	/**
	 * Stores num in the arguments Bundle under the key "num" so it survives fragment recreation.
	 */
	static InfoHomePage newInstance(int num) {
		InfoHomePage f = new InfoHomePage();
		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so if it is still attached to an earlier
		// container it is detached first, since a view can have only one parent.
		if (mView != null) {
			if (mView.getParent() != null) {
				((FrameLayout) mView.getParent()).removeAllViews();
			}
		}

		// Inflation and onLoad happen only on the first call, so the list services and listeners
		// are built once per fragment instance and their loaded data is kept.
		if (mView == null) {
			mView = inflater.inflate(R.layout.info_home_page, null, true);
			onLoad();

		}
		MobclickAgent.onEvent(getActivity(), "V6-news");
		// main is set in onLoad, which has already run here because mView is non-null. The color
		// is reapplied on every call, so a changed theme color shows when the view is recreated.
		KApp app = (KApp) main.getApplicationContext();
		int color = app.colorFactory.getColor();
		Head.setBackgroundColor(color);
		wrp_bottom_line.setBackgroundColor(color);
		ivBilingual_select.setBackgroundColor(color);
		ivDaily_select.setBackgroundColor(color);
		ivVOA_select.setBackgroundColor(color);
		return mView;
	}

	/**
	 * Builds the daily list by showing the loading panel with its error text hidden. DailyService
	 * is given the list, the footer's button and loading row, and the panel views, so it can
	 * switch them as data arrives.
	 */
	private void DailyItem() {
		lyDailyViewPanel = mView.findViewById(R.id.lyListItem);

		// Loading view
		View InitPannal = mView.findViewById(R.id.icListItem);
		InitPannal.setVisibility(View.VISIBLE);
		View InitLoading = InitPannal.findViewById(R.id.lyLoading);
		InitLoading.setVisibility(View.VISIBLE); // start default
		TextView InitError = (TextView) InitPannal
				.findViewById(R.id.tvError_msg);
		InitError.setVisibility(View.GONE); // hidden

		ListView lvListItem = (ListView) mView.findViewById(R.id.lvListItem);
		View foolerView = main.getLayoutInflater().inflate(
				R.layout.listitem_fooler, null);
		LinearLayout Loading = (LinearLayout) foolerView
				.findViewById(R.id.lyListItemLoading);
		Button btDownLoadItem = (Button) foolerView
				.findViewById(R.id.btDownLoad);

		m_HomeService = new DailyService(main, 10,
				lvListItem, btDownLoadItem, Loading, InitPannal, InitLoading,
				InitError);

		// The footer button asks the service for the next page.
		btDownLoadItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				m_HomeService.NextPage();
			}
		});
		// The footer is added before setAdapter, which older ListView versions require, and false
		// makes it unselectable.
		lvListItem.addFooterView(foolerView, null, false);
		lvListItem.setAdapter(m_HomeService.getAdapter());
		// Daily items open nothing when clicked.
		lvListItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
			}

		});
	}

	/**
	 * Same setup as DailyItem for the bilingual list, passing 4 to the service instead of 10.
	 */
	private void BilingualInit() {
		lyBilingualViewPanel = mView.findViewById(R.id.lyBilingualViewPanel);
		View InitPannal1 = mView.findViewById(R.id.icListGroup);
		InitPannal1.setVisibility(View.VISIBLE);
		View InitLoading1 = InitPannal1.findViewById(R.id.lyLoading);
		InitLoading1.setVisibility(View.VISIBLE); // start default
		TextView InitError1 = (TextView) InitPannal1
				.findViewById(R.id.tvError_msg);
		InitError1.setVisibility(View.GONE); // hidden
		ListView lvBilingual = (ListView) mView.findViewById(R.id.lvBilingual);

		View foolerView1 = getActivity().getLayoutInflater().inflate(
				R.layout.listitem_fooler, null);
		LinearLayout Loading1 = (LinearLayout) foolerView1
				.findViewById(R.id.lyListItemLoading);
		Button btDownLoadItem1 = (Button) foolerView1
				.findViewById(R.id.btDownLoad);
		// The listener reads m_BilingualService only when clicked, so registering it before the
		// service is constructed works.
		btDownLoadItem1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				m_BilingualService.NextPage();
			}
		});
		m_BilingualService = new BilingualService(main, 4, lvBilingual,
				btDownLoadItem1, Loading1, InitPannal1, InitLoading1,
				InitError1);

		lvBilingual.addFooterView(foolerView1, null, false);
		lvBilingual.setAdapter(m_BilingualService.getAdapter());
		lvBilingual.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// With no header views, position indexes the service's data directly, and the
				// unselectable footer never triggers this listener.
				BilingualBean temp = m_BilingualService.get(position);
				Intent intent = new Intent(getActivity(), InfoViewPage.class);
				intent.putExtra("url", temp.getUrl());
				intent.putExtra("groupName", gname);
				intent.putExtra("nFlag", nFlag);
				getActivity().startActivity(intent);
			}

		});
	}

	/**
	 * Same setup for the VOA list. Unlike the other two, it starts loading with StoreInitData
	 * right away, and RefreshPage(85) calls it again when that tab is chosen.
	 */
	private void VoaInit() {
		lyVOAViewPanel = mView.findViewById(R.id.lyVOAViewPanel);
		View InitPannal1 = mView.findViewById(R.id.icVOAListGroup);
		InitPannal1.setVisibility(View.VISIBLE);
		View InitLoading1 = InitPannal1.findViewById(R.id.lyLoading);
		InitLoading1.setVisibility(View.VISIBLE); // start default
		TextView InitError1 = (TextView) InitPannal1
				.findViewById(R.id.tvError_msg);
		InitError1.setVisibility(View.GONE); // hidden
		ListView lvVOA = (ListView) mView.findViewById(R.id.lvVOA);

		View foolerView1 = getActivity().getLayoutInflater().inflate(
				R.layout.listitem_fooler, null);
		LinearLayout Loading1 = (LinearLayout) foolerView1
				.findViewById(R.id.lyListItemLoading);
		Button btDownLoadItem1 = (Button) foolerView1
				.findViewById(R.id.btDownLoad);
		btDownLoadItem1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				m_VoaService.NextPage();
			}
		});
		m_VoaService = new VOAService(main, 4, lvVOA, btDownLoadItem1,
				Loading1, InitPannal1, InitLoading1, InitError1);
		m_VoaService.StoreInitData();

		lvVOA.addFooterView(foolerView1, null, false);
		lvVOA.setAdapter(m_VoaService.getAdapter());
		lvVOA.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				VOANetData temp = m_VoaService.get(position);

				Intent intent = new Intent(getActivity(), InfoVOAViewPage.class);
				// The detail page gets the article url from VOANetData.getArticleurl instead of a
				// bean's getUrl.
				intent.putExtra("url", temp.getArticleurl());
				Log.v("wmh", "temp.getArticleurl()=" + temp.getArticleurl());
				intent.putExtra("groupName", gname);
				intent.putExtra("nFlag", nFlag);
				getActivity().startActivity(intent);
			}

		});
	}

	/**
	 * Must run after mView is inflated. It finds Head before the list setup, and finds the
	 * indicator images and tab buttons before RefreshPage(16), which uses them.
	 */
	public void onLoad() {
		main = getActivity();
		Head = mView.findViewById(R.id.Head);
		BilingualInit();
		DailyItem();
		VoaInit();

		// The favorite button opens InfoFavoritePage.
		Button temp = (Button) mView.findViewById(R.id.btFavorite);
		temp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						InfoFavoritePage.class);
				getActivity().startActivity(intent);
			}
		});
		wrp_bottom_line = (ImageView) mView.findViewById(R.id.wrp_bottom_line);
		ivBilingual_select = (ImageView) mView
				.findViewById(R.id.ivBilingual_select);
		ivDaily_select = (ImageView) mView.findViewById(R.id.ivDaily_select);
		ivVOA_select = (ImageView) mView.findViewById(R.id.ivVOA_select);
		btDailysentence = (Button) mView.findViewById(R.id.btDailysentence);
		btDailysentence.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("wmh", "btDailysentence");
				RefreshPage(16);
			}

		});
		btBilingualinfo = (Button) mView.findViewById(R.id.btBilingualinfo);
		btBilingualinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RefreshPage(17);
			}

		});
		btVOA = (Button) mView.findViewById(R.id.btVOA);
		btVOA.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RefreshPage(85);
			}
		});
		RefreshPage(16);
	}

	/**
	 * Hides all three indicators, then for a known code shows its indicator and panel, hides the
	 * other two panels, takes gname from its button and loads its service. For example,
	 * RefreshPage(17) leaves only lyBilingualViewPanel visible and sets gname to btBilingualinfo's
	 * text.
	 */
	private void RefreshPage(int type) {
		ivDaily_select.setVisibility(View.GONE);
		ivVOA_select.setVisibility(View.GONE);
		ivBilingual_select.setVisibility(View.GONE);
		nFlag = type;
		switch (type) {
		case 16:
			ivDaily_select.setVisibility(View.VISIBLE);
			lyBilingualViewPanel.setVisibility(View.GONE);
			lyVOAViewPanel.setVisibility(View.GONE);
			lyDailyViewPanel.setVisibility(View.VISIBLE);
			m_HomeService.StoreInitData();
			gname = btDailysentence.getText().toString();
			break;
		case 17:// 双语
			lyBilingualViewPanel.setVisibility(View.VISIBLE);
			ivBilingual_select.setVisibility(View.VISIBLE);
			lyDailyViewPanel.setVisibility(View.GONE);
			lyVOAViewPanel.setVisibility(View.GONE);
			m_BilingualService.StoreInitData();
			gname = btBilingualinfo.getText().toString();
			break;
		case 85:// 慢速
			lyVOAViewPanel.setVisibility(View.VISIBLE);
			ivVOA_select.setVisibility(View.VISIBLE);
			lyDailyViewPanel.setVisibility(View.GONE);
			lyBilingualViewPanel.setVisibility(View.GONE);
			gname = btVOA.getText().toString();
			m_VoaService.StoreInitData();
			break;
		// Any other code still sets nFlag but leaves all indicators hidden and the panels
		// unchanged.
		default:
			break;
		}
	}

}
