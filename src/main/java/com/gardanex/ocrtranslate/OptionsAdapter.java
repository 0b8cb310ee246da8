/*
 * Renders language pairs from two parallel lists, one row per source entry, and highlights the row
 * that matches the current pair (nlang, nlang2). setNlang refreshes the list only when the pair
 * actually changes.
 */
package com.gardanex.ocrtranslate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;

import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: 识别的语言内容的适配器
 */
public class OptionsAdapter extends BaseAdapter {

	private List<String> targetLang = new ArrayList<String>();
	private List<String> sourceLang = new ArrayList<String>();
	private Context context;
	private String nlang;
	private boolean showNlanguage2;
	private String nlang2;

	public OptionsAdapter(String nlang1,String nlang2,List<String> sourcelanguages,List<String> targetlanguages,Context context,boolean showNlanguage2) {
		// The lists are kept as given. targetLang must be at least as long as sourceLang, since
		// getCount uses the source size and getView indexes both lists.
		this.targetLang = targetlanguages;
		this.sourceLang = sourcelanguages;
		this.context = context;
		this.nlang = nlang1;
		this.showNlanguage2 = showNlanguage2;
		this.nlang2 = nlang2;
	}

	public String getNlang() {
		return nlang;
	}
	public void setNlang(String nlang,String nlang2) {
		// Both current values must be non-null, as equals is called on them; if either entry
		// differs, both are replaced and the rows are redrawn.
		if(!this.nlang.equals(nlang) || !this.nlang2.equals(nlang2)){
			this.nlang = nlang;
			this.nlang2 = nlang2;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		Holder holder;
		// A new row view stores its TextViews in a Holder tag, so recycled rows skip findViewById.
		if (convertView == null) {
			 holder = new Holder();
			 view = View.inflate(context, R.layout.langue_pop_item, null);
			 holder.nLang1 = (TextView) view.findViewById(R.id.nLang1);
			 holder.nLang2 = (TextView) view.findViewById(R.id.nLang2);
			 view.setTag(holder);
		}else {
			 view = convertView;
			 holder = (Holder) view.getTag();
		}
		// The flag is fixed for the adapter's lifetime, so recycled rows stay consistent even
		// though nothing makes these views visible again.
		if (!showNlanguage2) {
			holder.nLang2.setVisibility(View.GONE);
			view.findViewById(R.id.jiantou).setVisibility(View.GONE);
		}
		holder.nLang1.setText(sourceLang.get(position));
		holder.nLang2.setText(targetLang.get(position));
		// Both entries must match; a row with the right source but a different target keeps the
		// normal background.
		if (sourceLang.get(position).equals(nlang) && targetLang.get(position).equals(nlang2)) {
			view.setBackgroundResource(R.drawable.translation_click);
		}else{
			view.setBackgroundResource(R.drawable.language_list_bg);
		}
		return view;
	}

	class Holder{
		TextView nLang1;
		TextView nLang2;
	}
	@Override
	public int getCount() {
		return sourceLang.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index, not the language string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
