/*
 * Home screen card settings: a checkbox toggles whether MainContentFragmentB blocks its
 * recent-study data. Blocked ids are kept per user as a comma string stored under uid +
 * "_blockitems_", with _not_login_uid used when there is no uid. initBlockList reloads the
 * in-memory list after each add or remove and drops empty and duplicate pieces.
 */
package com.velberia.activitys;

import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.fragment.MainContentFragmentB;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页卡片选择界面
 */
public class CardSelectionActivity extends BaseActivity
{
	private static final String TAG = "CardSelectionActivity";

	
	private List<String> mBlockIds = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_card_selection_layout);
		initBlockList();

		setTitle("首页卡片管理");
		
		CheckBox cbox = (CheckBox) findViewById(R.id.cb_switch_recentstudy);
		// A checked box means the recent data is not blocked; checking it unblocks and unchecking
		// blocks.
		if (!MainContentFragmentB.isRecentDataBlocked()) {
			cbox.setChecked(true);
		}else {
			cbox.setChecked(false);
		}
		
		cbox.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.d(TAG, "onCheckedChanged: ...isChecked:"+ isChecked);
				if (isChecked) {
					MainContentFragmentB.removeblockRecentData();
				}else {
					MainContentFragmentB.blockRecentData();
				}
			}
		});
	}
	
	/**
	 * Appends with a leading comma, so the stored string can start with a comma or repeat ids;
	 * initBlockList skips both. Example: "" plus "a" stores ",a", which loads as [a].
	 */
	public void addBlockedId(String id) {
		if (Utils.isNull2(id)) {
			return;
		}
		String uid = Utils.getUID();		
		if (Utils.isNull(uid)) {
			uid = "_not_login_uid";
		}
		String idsStr = Utils.getString(this, uid + "_blockitems_", "");
		idsStr = idsStr + "," + id;
		Utils.saveString(this, uid + "_blockitems_", idsStr);
		initBlockList();
	}
	
	/**
	 * Rewrites storage from the in-memory list with a comma after each id, so [a, b] minus a
	 * stores "b,".
	 */
	public void removeBlockId(String id) {
		if (Utils.isNull2(id)) {
			return;
		}
		mBlockIds.remove(id);
		StringBuilder builder = new StringBuilder();
		for (String s : mBlockIds) {
			builder.append(s +",");
		}
		
		String uid = Utils.getUID();		
		if (Utils.isNull(uid)) {
			uid = "_not_login_uid";
		}
		Utils.saveString(this, uid + "_blockitems_", builder.toString());
		initBlockList();
	}
	
	private boolean isBlocked(String id) {
		return mBlockIds.contains(id);
	}
	
	private void initBlockList() {
		mBlockIds.clear();
		String uid = Utils.getUID();		
		if (Utils.isNull(uid)) {
			uid = "_not_login_uid";
		}
		String ids = Utils.getString(this, uid + "_blockitems_", "");
		String[] idArray = ids.split(",");
		for (String s : idArray) {
			if (!Utils.isNull2(s) && !mBlockIds.contains(s)) {
				mBlockIds.add(s);
			}
		}
		Log.d(TAG, "mBlockIds:" + mBlockIds.toString());
	}
}
