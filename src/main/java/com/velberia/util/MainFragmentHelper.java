/*
 * Tracks which home-page items were clicked, grouped by date, and builds tag chips for home cards.
 * Click ids are page_resource_contentId strings kept in a static map from date string to id list.
 * addClicked records under today's date, and isClicked searches every date present.
 * initClickRecord restores today's and yesterday's lists from the persisted main_click_data text,
 * and saveClickRecord writes back only those two dates, so older days drop out on the next save.
 */
package com.velberia.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.mainnavigation.CommonTabCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 首页点击记录及标签辅助类
 */
public class MainFragmentHelper {
	private static final String TAG = "MainFragmentHelper";
	/**
	 * Keyed by date string; each value is a list of click ids, kept free of duplicates by
	 * addClicked.
	 */
	private static Map<String, List<String>> clickedData = new HashMap<>();

	/**
	 * 查询是否之前点击过
	 */
	public static boolean isClicked(String page, String resource, String contentId) {
		// When Utils.isNull flags the resource it becomes an empty string, giving ids like
		// page__42.
		if(Utils.isNull(resource)) resource = "";
		String id = page + "_" + resource + "_" + contentId;
		String key = Utils.getCurrentDate();
		// A click from any loaded date counts, so an item clicked yesterday still reads as clicked
		// today.
		for (String d:clickedData.keySet()){
			if (clickedData.get(d).contains(id)){
				return true;
			}
		}

		return false;
	}

	/**
	 * 保存点击记录
	 */
	public static void addClicked(String page, String resource, String contentId) {
		if(Utils.isNull(resource)) resource = "";
		String id = page + "_" + resource + "_" + contentId;
		String key = Utils.getCurrentDate();
		List<String> data = clickedData.get(key);
		if (data == null) {
			data = new ArrayList<>();
			clickedData.put(key, data);
		}
		// Duplicate ids for the same date are ignored.
		if (!data.contains(id)) {
			data.add(id);
		}
	}

	/**
	 * 初始化今天和昨天的点击记录
	 */
	public static void initClickRecord(){
		String str = KApp.getApplication().getTextData("main_click_data");
		Log.d(TAG, "initClickRecord: str:" + str);
		if (!Utils.isNull(str)) {
			String curDate = Utils.getCurrentDate();
			// Yesterday is the current time minus 86,400,000 ms, formatted as yyyy-MM-dd. This
			// must match the format of the Utils.getCurrentDate keys for lookups to hit.
			String yesDate = Utils.getFormattedDateStr("yyyy-MM-dd", new Date().getTime() - 24 * 60 * 60 * 1000);
			try {
				JSONObject json = new JSONObject(str);
				// Each date maps to a comma-joined id string. A missing date gives an empty string
				// and so an empty list, which still replaces whatever the map held for that date.
				String curData = json.optString(curDate);
				List<String> record = new ArrayList<>();
				if (!Utils.isNull(curData)){
					String[] r = curData.split(",");
					for (String r1:r){
						record.add(r1);
					}
				}
				clickedData.put(curDate, record);

				record = new ArrayList<>();
				String yesData = json.optString(yesDate);
				if (!Utils.isNull(yesData)){
					String[] r = yesData.split(",");
					for (String r1:r){
						record.add(r1);
					}
				}
				clickedData.put(yesDate, record);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存今天和昨天的点击记录
	 */
	public static void saveClickRecord(){
		String curDate = Utils.getCurrentDate();
		String yesDate = Utils.getFormattedDateStr("yyyy-MM-dd", new Date().getTime() - 24 * 60 * 60 * 1000);
		Set<String> keyset = clickedData.keySet();
		try {

			JSONObject json = new JSONObject();
			// Only today's and yesterday's keys are written. Any other date in the map is left out
			// of the saved JSON, which replaces the stored text whole.
			for (String key : keyset) {
				if (key.equals(curDate)) {
					String str = "";
					List<String> records = clickedData.get(key);
					// Ids are joined with commas, the inverse of the split in initClickRecord.
					for (String r : records) {
						if (str.length() > 0) {
							str += ",";
						}
						str += r;
					}
					Log.d(TAG, curDate + " str:" + str);
					json.put(curDate, str);
				} else if (key.equals(yesDate)){
					String str = "";
					List<String> records = clickedData.get(key);
					for (String r : records) {
						if (str.length() > 0) {
							str += ",";
						}
						str += r;
					}
					Log.d(TAG, yesDate + " str:" + str);
					json.put(yesDate, str);
				}
			}
			KApp.getApplication().saveTextData("main_click_data", json.toString());
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 初始化标签数据，最多展示5个
	 */
	public static void initTags(Context context, LinearLayout categoryView, List<CommonTabCard.Tag> tags) {
		// Clears old chips first. Only the first five tags are looked at, and a tag whose type is
		// neither 1 nor 2 still uses one of those five slots without adding a chip. Padding works
		// as in the listening rows: a style-2 chip after a style-2 chip gets the _6 left offset,
		// any other chip that follows a chip gets _10, and the first keeps its layout padding.
		categoryView.removeAllViews();
		int type = -1;
		for (int i = 0; i < tags.size(); i++) {
			if (i >= 5){
				break;
			}
			CommonTabCard.Tag tag = tags.get(i);
			Log.d(TAG, "initTags: text:" + tag.text);
			if (tag.type == 2) {
				View tagView = LayoutInflater.from(context).inflate(R.layout.main_tab_item_tag_1_layout, null);
				TextView textView = (TextView) tagView.findViewById(R.id.tag_tv);
				textView.setText(tag.text);
				if (type == 2) {
					tagView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
				} else if (type == 1) {
					tagView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
				}
				categoryView.addView(tagView);
				type = 2;
			} else if (tag.type == 1) {
				View tagView = LayoutInflater.from(context).inflate(R.layout.main_tab_item_tag_2_layout, null);
				TextView textView = (TextView) tagView.findViewById(R.id.tag_tv);
				textView.setText(tag.text);
				if (type == 1) {
					tagView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
				} else if (type == 2) {
					tagView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10), tagView.getPaddingTop(), tagView.getPaddingRight(), tagView.getPaddingBottom());
				}
				categoryView.addView(tagView);
				type = 1;
			}
		}
		// The container is hidden when no chip was added, including for an empty list or one with
		// only unknown types.
		if (categoryView.getChildCount() == 0) {
			categoryView.setVisibility(View.GONE);
		} else {
			categoryView.setVisibility(View.VISIBLE);
		}
	}
}
