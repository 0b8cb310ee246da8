/*
 * Shows search index rows, each with a SearchIndexBean's word and a short meaning line. The
 * meaning is unpacked from the new format when it uses it, cut to 30 characters, and blanked when
 * it equals the no-meaning text. A text scale set through changeTextSize is applied to both text
 * views on every bind, always measured from each view's own layout size.
 */
package com.velberia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.SearchIndexBean;
import com.velberia.interfaces.IMainViewController;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class SearchIndexAdapter extends BaseAdapter {

	/**
	 * Longer meanings are cut to this many characters, trimmed, and given "..."; e.g. a
	 * 40-character meaning becomes its first 30 characters, less any trailing spaces, plus "...".
	 */
	private static final int MAX_SHIYI_LENGTH = 30;
	private static final int MSG_REFRESH = 1;
	private ArrayList<SearchIndexBean> list;
	private Context context;
	private String noDataString = "";
	private IMainViewController viewController;
	private int originalPaddingTop = 0;
	/** Factor applied to the rows' text sizes; 1 keeps the sizes of the layout. */
	private float textScale = 1f;

	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		};
	};

	public SearchIndexAdapter(Context context, ArrayList<SearchIndexBean> list, IMainViewController vc) {
		this.context = context;
		this.list = list;
		viewController = vc;
		// Read once here; a row whose meaning matches this text, ignoring case and outer spaces,
		// shows an empty meaning line.
		noDataString = context.getString(R.string.index_no_shiyi_string);
	}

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
		// Drops the refresh message that notifyDataSetChanged queued, each time a row is bound.
		uiHandler.removeMessages(MSG_REFRESH);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_index_item, parent, false);
			originalPaddingTop = convertView.getPaddingTop();
		}
		String shiyi;
		SearchIndexBean bean = null;
		// A failing lookup, such as a position past the list's end, is logged and the row is
		// returned without new text.
		try {
			bean = list.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bean == null) {
			return convertView;
		}
		shiyi = bean.getShiyi();
		// New-format meanings are reduced to the first entry's part of speech followed by its
		// first meaning; if parsing throws or either list is empty, the raw string is kept.
		if (!TextUtils.isEmpty(shiyi) && Utils.checkWordMeanFormatIsNew(shiyi)) {//新释义格式处理
			try {
				ArrayList<BaseInfoBean> baseInfoBeanListFromNewFormatMean = Utils.getBaseInfoBeanListFromNewFormatMean(shiyi, "");
				shiyi = baseInfoBeanListFromNewFormatMean.get(0).shiyiBeans.get(0).cixing + baseInfoBeanListFromNewFormatMean.get(0).shiyiBeans.get(0).shiyi;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (shiyi != null && shiyi.length() > MAX_SHIYI_LENGTH) {
			shiyi = shiyi.substring(0, MAX_SHIYI_LENGTH).trim() + "...";
		}
		if (shiyi != null && shiyi.trim().equalsIgnoreCase(noDataString)) {
			shiyi = "";
		}
		final String searchindex_item_color=KApp.getApplication().searchIndexTextColor;
		final TextView text = (TextView) convertView.findViewById(R.id.sii_word);
		TextView ssi_explain = (TextView)convertView.findViewById(R.id.ssi_explain);
		text.setText(bean.getWord());
		ssi_explain.setText(shiyi);
		applyTextScale(text);
		applyTextScale(ssi_explain);
		return convertView;
	}

	/**
	 * Scales the text of the rows by the given factor of the layout's sizes (the translate page's
	 * text size setting).
	 */
	public void changeTextSize(float scale) {
		// Zero or negative factors are ignored; a valid one rebinds the visible rows through
		// notifyDataSetChanged.
		if (scale > 0) {
			textScale = scale;
			notifyDataSetChanged();
		}
	}

	private void applyTextScale(TextView view) {
		// The layout's size is kept in the tag the first time, so scaling never compounds.
		if (!(view.getTag(R.id.sii_word) instanceof Float)) {
			view.setTag(R.id.sii_word, view.getTextSize());
		}
		// Example: a 40px layout size with scale 1.5 gives 60px, and a later scale of 1 returns to
		// 40px because the tag still holds 40.
		view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (Float) view.getTag(R.id.sii_word) * textScale);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Queues a refresh message 100 ms after each data change; the next getView removes it.
		uiHandler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
	}

}
