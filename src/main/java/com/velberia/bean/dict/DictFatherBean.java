/*
 * Base for dictionary sections. Each subclass supplies an id, tag and name. This class reads and
 * writes the section's visibility flag in the comma-separated "id=>flag" list that BeanFactory
 * stores. It also pulls the section's JSON array out of a word's data with bold tags stripped. The
 * getView defaults report that nothing was drawn until a subclass overrides them.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.velberia.util.DictUtils;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DictFatherBean {
	private static final String TAG = DictFatherBean.class.getSimpleName();

	/**
	 * Shared rendering helper that subclasses call from getView to fill the container.
	 */
	protected DictUtils dUtils = new DictUtils();
	private boolean hasShiyi = false;
	private String netDictId = "";
	
	public boolean isHasShiyi() {
		return hasShiyi;
	}
	
	public int getId(){
		return -1;
	};

	public String getName() {
		return "name";
	}

	public String getSimpleName() {
		return "name";
	};

	public String getTag() {
		return "tag";
	};

	public boolean getDefaultShowStatus() {
		return true;
	}

	/**
	 * The first entry whose id matches decides the result: "1" means shown and any other flag
	 * means hidden. With no matching entry the result is false, e.g. "11=>1,4=>0," gives true for
	 * id 11, false for id 4 and false for id 20.
	 */
	public boolean isShow() {
		String showingDicts = BeanFactory.getShowingDicts();
		StringTokenizer st = new StringTokenizer(showingDicts, ",");
		while (st.hasMoreTokens()) {
			String[] s = st.nextToken().split("=>");
			if (s[0].equals(String.valueOf(getId()))) {
				if (s[1].equals("1")) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
	
	public String getNetDictId() {
		return netDictId;
	}

	/**
	 * Rewrites the whole list in its original order, changing only the entry for this id. An id
	 * with no entry stays absent, since no entry is appended for it.
	 */
	public void setIsShow(boolean isShow) {
		String showingDicts = BeanFactory.getShowingDicts();
		StringTokenizer st = new StringTokenizer(showingDicts, ",");
		ArrayList<String[]> list = new ArrayList<String[]>();
		while (st.hasMoreTokens()) {
			String[] s = st.nextToken().split("=>");
			if (s[0].equals(String.valueOf(getId()))) {
				if (isShow) {
					s[1] = "1";
				} else {
					s[1] = "0";
				}
			}
			list.add(s);
		}
		StringBuilder sb = new StringBuilder();
		for (String[] s : list) {
			sb.append(s[0] + "=>" + s[1]);
			sb.append(",");
		}

		// Each entry is followed by a comma, so the saved string ends with one, e.g.
		// "11=>1,4=>1,".
		BeanFactory.saveShowingDicts(sb.toString());
	};

	public boolean getView(Context context, String word, ViewGroup adview, Handler adapter, int type) {
		return false;
	};

	public boolean getView(Context context, String word, ViewGroup adview, Handler adapter, int isbaf, boolean animation) {
		return false;
	};

	public void setHasShiyi(boolean hasShiyi) {
		this.hasShiyi = hasShiyi;
	}

	/**
	 * Returns null for null data or when the tag is not an array, since the JSONException is
	 * caught.
	 */
	public JSONArray getShiyiJsonArray(JSONObject word_data) {
		if (word_data != null) {
			try {
				// Serialising the array, removing the <b> and </b> text and parsing it again
				// strips those tags at every nesting level in one pass.
				String replace = word_data.getJSONArray(getTag()).toString().replace("<b>", "").replace("</b>", "");
				return new JSONArray(replace);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Same as the tag-based overload but with an explicit key, and it catches any exception, not
	 * only JSONException.
	 */
	public JSONArray getShiyiJsonArray(JSONObject word_data, String tag) {
		if (word_data != null) {
			try {
				String replace = word_data.getJSONArray(tag).toString().replace("<b>", "").replace("</b>", "");
				return new JSONArray(replace);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public boolean isNeedShowInSearchResult() {
		return true;
	}
	
}
