/*
 * The activity lists saved favorites in an expandable list, grouped and loaded once from DBManage
 * when the page is created, with every group expanded. Tapping a child picks a detail page by its
 * group name and passes along the item URL, the group name and a numeric flag. The back button
 * only finishes the page.
 */
package com.velberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.adapter.KIFAdapter;
import com.velberia.data.FavoriteBean;
import com.velberia.data.FavoriteGroupBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Statistic;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

// 收藏页面

public class InfoFavoritePage extends Activity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	private ExpandableListView mList;
	private TextView tvEmpty;
	private KIFAdapter m_KIFAdapter;
	/**
	 * The adapter holds this same list; RefreshPage clears and refills it in place instead of
	 * replacing it.
	 */
	private ArrayList<FavoriteGroupBean> list = new ArrayList<FavoriteGroupBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_favorite_page);
		View Head = findViewById(R.id.Head);
		KApp app = (KApp) getApplicationContext();
		Head.setBackgroundColor(app.colorFactory.getColor());

		mList = (ExpandableListView) findViewById(R.id.lvList);
		m_KIFAdapter = new KIFAdapter(this, list);
		mList.setAdapter(m_KIFAdapter);
		mList.setOnChildClickListener(this);
		mList.setOnGroupClickListener(this);
		tvEmpty = (TextView) findViewById(R.id.tvEmpty);
		RefreshPage();

		Button temp = (Button) findViewById(R.id.btBack);
		temp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Opens the database, copies the favorites into list and closes it, then shows the empty text
	 * only when no groups came back.
	 */
	private void RefreshPage() {
		DBManage.getInstance(this).open();
		list.clear();
		list.addAll(DBManage.getInstance(this).getFavoritesInfos());
		DBManage.getInstance(this).close();
		if (list.size() == 0) {
			tvEmpty.setVisibility(View.VISIBLE);
		} else {
			tvEmpty.setVisibility(View.GONE);
		}
		// Expands each group from index 0 to size - 1, so every child is visible at once.
		for (int i = 0; i < list.size(); i++) {
			mList.expandGroup(i);
		}
		m_KIFAdapter.notifyDataSetChanged();
		m_KIFAdapter.notifyDataSetInvalidated();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		int nFlag;
		// The child's group name decides both the target page and the flag value.
		FavoriteBean temp = m_KIFAdapter.getChild(groupPosition, childPosition);
		String game = temp.getGname();
		if (game.equals("每日一句")) {
			nFlag = 16;
			// split takes a regex, so "|" must be escaped; the URL is trimmed first.
			String[] tem = temp.getStrUrl().trim().split("\\|");
			if (tem.length == 7) {
				// Only when the URL has exactly 7 pieces and the seventh is "new" does
				// FavDailyPage open, with the URL alone. Otherwise the item falls through to
				// InfoViewPage with flag 16.
				if (tem[6].equals("new")) {
					Intent intent = new Intent(this, FavDailyPage.class);
					intent.putExtra("url", temp.getStrUrl());
					startActivity(intent);
					return false;
				}
			}
		} else if (game.equals("双语资讯")) {
			nFlag = 17;
		} else if (game.equals("VOA资讯")) {
			// VOA items go to InfoVOAViewPage with flag 85 and return without reaching the shared
			// InfoViewPage launch.
			nFlag = 85;
			Intent intent = new Intent(this, InfoVOAViewPage.class);
			intent.putExtra("url", temp.getStrUrl());
			intent.putExtra("groupName", temp.getGname());
			intent.putExtra("nFlag", nFlag);
			startActivity(intent);
			return false;
		} else {
			// Any group name not matched above gets flag 18.
			nFlag = 18;
		}
		Intent intent = new Intent(this, InfoViewPage.class);
		intent.putExtra("url", temp.getStrUrl());
		intent.putExtra("groupName", temp.getGname());
		intent.putExtra("nFlag", nFlag);
		startActivity(intent);
		// Returning false leaves the click unconsumed.
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false lets the list apply its default expand and collapse on a group tap.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Statistic.end(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Statistic.start(this);
	}

}
