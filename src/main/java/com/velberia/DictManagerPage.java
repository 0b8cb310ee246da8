/*
 * Shows the dictionary groups from the application object in an expandable list that is fully
 * expanded and cannot be collapsed. While resumed, the page registers itself with Res as the
 * handler and listens for storage mount and removal broadcasts; both are undone in onPause. Other
 * code reports changes through NotifyDataSetChanged. Each refresh is posted to the static Handler,
 * so it runs on the main thread. Codes 1394 and 1395 scroll by 50 pixels first. Code 1 refreshes
 * after a one-second delay.
 */
package com.velberia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.adapter.KDMAdapter;
import com.velberia.data.DictGroupBean;
import com.velberia.interfaces.IOnPause;
import com.velberia.interfaces.IOnResume;
import com.velberia.util.Res;
import com.velberia.util.Statistic;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DictManagerPage extends Activity implements IOnResume, IOnPause,
		INotifyDataSetChanged {

	private ExpandableListView listView;

	private KDMAdapter m_KDMAdapter;

	/**
	 * Created in onCreate on the main thread, so the Runnables posted from NotifyDataSetChanged
	 * touch the list and adapter on that thread.
	 */
	public static Handler handler;

	/**
	 * Each mount, unmount or removal only redraws the list from the adapter's current data.
	 */
	BroadcastReceiver sdcardReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if(m_KDMAdapter != null){
				m_KDMAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.datamanage_page);

		handler = new Handler();

		View Head = findViewById(R.id.Head);

		KApp app = (KApp) getApplicationContext();

		Head.setBackgroundColor(app.colorFactory.getColor());

		listView = (ExpandableListView) findViewById(R.id.lvDictList);

		Button btBack = (Button) findViewById(R.id.btBack);
		btBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 重置所有字典项的展开状态
		ArrayList<DictGroupBean> mGroupBean = new ArrayList<DictGroupBean>(((KApp) getApplicationContext())
				.getDictGroupList());
		// The ArrayList copies only the list, so these setSpread calls change the same bean
		// objects held by the application.
		for (DictGroupBean dictGroupBean : mGroupBean) {
			for (int i = 0; i < dictGroupBean.ItemSize(); i++) {
				dictGroupBean.get(i).setSpread(false);
			}
		}

		m_KDMAdapter = new KDMAdapter(this, mGroupBean, this);

		listView.setAdapter(m_KDMAdapter);

		Res.getInstance().setHandler(this);

		// 分组不允许折叠
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true marks the click as handled, so the list's default expand/collapse
				// toggle never runs.
				return true;
			}
		});
		
		// 展开字典列表
		for(int i = 0; i < m_KDMAdapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * The "file" data scheme is needed because media broadcasts carry a file URI; without it the
	 * filter matches none of them.
	 */
	protected void InitReceiverSDCard() {

		IntentFilter sdCardFilter = new IntentFilter(
				Intent.ACTION_MEDIA_MOUNTED);
		sdCardFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		sdCardFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		sdCardFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		sdCardFilter.addDataScheme("file");
		registerReceiver(sdcardReceiver, sdCardFilter);
	}

	@Override
	public void onResume() {
		super.onResume();

		InitReceiverSDCard();

		// onPause clears this registration, so callbacks reach the page only while it is resumed.
		Res.getInstance().setHandler(this);

		m_KDMAdapter.notifyDataSetChanged();
		// 统计
		MobclickAgent.onResume(this);
		Statistic.start(DictManagerPage.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Res.getInstance().setHandler(null);

		unregisterReceiver(sdcardReceiver);
		// 统计
		MobclickAgent.onPause(this);
		Statistic.end(DictManagerPage.this);
	}

	@Override
	public void NotifyDataSetChanged(int what, Object value, int arg1, int arg2) {

		// The switch and the if chain below are separate, so one code can take a case here and a
		// branch there.
		switch (what) {

		case 1394: {
			handler.post(new Runnable() {

				@Override
				public void run() {
					listView.scrollTo(listView.getScrollX(),
							listView.getScrollY() + 50);
					m_KDMAdapter.notifyDataSetChanged();
				}

			});
		}
			break;
		case 1395: {
			handler.post(new Runnable() {

				@Override
				public void run() {
					int ScrollY = listView.getScrollY() - 50;
					listView.scrollTo(listView.getScrollX(),
							listView.getScrollY() - 50);
					m_KDMAdapter.notifyDataSetChanged();
				}

			});
		}
			break;
		}

		// This coalesces refreshes: the first call sets nFlag to 1 and schedules one refresh in
		// 1000 ms. Later calls see 1 and do nothing. Once run sets nFlag to 2, the next call
		// schedules again. For example, three calls within that second give one refresh.
		if (what == 1) {
			if (mTimerEvent.nFlag != 1) {
				mTimerEvent.nFlag = 1;
				handler.postDelayed(mTimerEvent, 1000);
			}
		} else if (what == 4
				|| what == 100) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					m_KDMAdapter.notifyDataSetChanged();
				}
			});
		} else if (what == 2
				|| what == 3) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					m_KDMAdapter.notifyDataSetChanged();
				}

			});
		}
	}

	/**
	 * Its nFlag is 0 before any scheduling, 1 while a refresh is pending and 2 after one has run.
	 */
	class TimerEvent implements Runnable {
		int nFlag = 0;

		@Override
		public void run() {
			m_KDMAdapter.notifyDataSetChanged();
			nFlag = 2;
		}

	}

	TimerEvent mTimerEvent = new TimerEvent();

}
