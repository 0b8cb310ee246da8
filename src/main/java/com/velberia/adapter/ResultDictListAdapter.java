/*
 * Adapts a list of DictFatherBean dictionary sections for the word result page. Each row shows a
 * section title, lets the bean fill the row's content layout through its own getView, and opens a
 * detail screen when the more area is tapped. Bean ids -11 to -14 change the header, padding,
 * title text and the target of the more area. An optional OnGetViewListener hears each position
 * before that row is built.
 */
package com.velberia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.AddCardActivity;
import com.velberia.Application.KApp;
import com.velberia.DictViewMoreActivity;
import com.velberia.R;
import com.velberia.TalkViewMoreActivity;
import com.velberia.admob.AdmobStat;
import com.velberia.bean.dict.DictFatherBean;
import com.velberia.bean.dict.IWantTalk;
import com.velberia.ciba.base.utils.BaseUtils;

import java.util.List;

/**
 * 描述：释义页面词典列表
 * 
 * */

public class ResultDictListAdapter extends BaseAdapter {
	private final static String TAG = "ResultDictListAdapter";
	private Context			mContext;
	private String 			mWord;
	private List<DictFatherBean> mBeanList;
	private LayoutInflater 	mInflater;
	/**
	 * Created on the constructor's thread and handed to every bean's getView, so beans can post
	 * work back to that thread.
	 */
	private Handler			uiHandler;


	/**
	 * Called with the row position at the start of every getView, before any of the row's views
	 * are filled.
	 */
	public static interface OnGetViewListener {
		public void onGetView(int position);
	}

	public static interface OnHideDictHintOkListener {
		public void onHint();
	}

	private OnGetViewListener		mOnGetViewListener;
	private OnHideDictHintOkListener mOnHideDictHintOkListener;

	/**
	 * _data is kept by reference, not copied, so later changes to the caller's list show after the
	 * next refresh; a null list gives a count of zero.
	 */
	public ResultDictListAdapter(Context _c, String _word, List<DictFatherBean> _data) {
		uiHandler = new Handler();
		mContext = _c;
		mWord = _word;
		mInflater = LayoutInflater.from(_c);
		mBeanList = _data;
	}

	public OnGetViewListener getOnGetViewListener() {
		return mOnGetViewListener;
	}

	public void setOnGetViewListener(OnGetViewListener _render) {
		this.mOnGetViewListener = _render;
	}

	public OnHideDictHintOkListener getOnHideDictHintOkListener() {
		return mOnHideDictHintOkListener;
	}

	public void setOnHideDictHintOkListener(
			OnHideDictHintOkListener mOnHideDictHintOkListener) {
		this.mOnHideDictHintOkListener = mOnHideDictHintOkListener;
	}

	@Override
	public View getView(int position, View _view, ViewGroup _parent) {
		View convertView;
		// A recycled row may have shown another section, so every visibility and padding below is
		// set again on each bind instead of relying on the layout's defaults.
		if (_view == null) {
			convertView = mInflater.inflate(R.layout.result_dic_item, null);
		} else {
			convertView = _view;
		}

		if(mOnGetViewListener != null) {
			mOnGetViewListener.onGetView(position);
		}

		TextView titleTextView = (TextView) convertView.findViewById(R.id.result_tv_title);
		titleTextView.setText(mBeanList.get(position).getName());

		View		top_view = convertView.findViewById(R.id.result_top);
		View		line_view = convertView.findViewById(R.id.result_iv_line);
		ImageView	line_anthor_image = (ImageView) convertView.findViewById(R.id.result_iv_line_anthor);
		View		more_view = convertView.findViewById(R.id.result_tv_more);
		TextView	more_button = (TextView) convertView.findViewById(R.id.btn_more);

		TextView hide_card = (TextView) convertView.findViewById(R.id.result_tv_hide_card);
		hide_card.setVisibility(View.VISIBLE);
		line_anthor_image.setVisibility(View.VISIBLE);
		more_view.setVisibility(View.VISIBLE);
		LinearLayout content = (LinearLayout) convertView.findViewById(R.id.content);
		// Final so the click listeners created below can capture this row's bean.
		final DictFatherBean beanFather = mBeanList.get(position);
		int padding = mContext.getResources().getDimensionPixelSize(R.dimen.word_result_item_content_padding_left_right);
		// Default vertical padding for the content area; the -14 branch below clears it again.
		content.setPadding(0, padding, 0, padding);
		mContext.getResources().getDimensionPixelSize(R.dimen.word_result_item_content_padding_top_bottom_small);
		mContext.getResources().getDimensionPixelSize(R.dimen.word_result_item_content_padding_top_bottom_small_big);
		// Ids -12 and -14 drop the header and separator line, and -14 also removes the content
		// padding; every other id shows both, undoing hidden views a recycled row may carry.
		if (beanFather.getId() == -12) {
			top_view.setVisibility(View.GONE);
			line_view.setVisibility(View.GONE);
		} else if (beanFather.getId() == -14) {
			top_view.setVisibility(View.GONE);
			line_view.setVisibility(View.GONE);
			content.setPadding(0, 0, 0, 0);
		} else {
			top_view.setVisibility(View.VISIBLE);
			line_view.setVisibility(View.VISIBLE);
		}

		if (beanFather.getId() == -13
				|| beanFather.getId() == -14) {
			hide_card.setVisibility(View.GONE);
		}

		// Id -11 beans are IWantTalk, so their title comes from mBean.title instead of getName();
		// id -13 puts the searched word, wrapped in a font color tag, into the recommend string
		// and renders it as HTML.
		if (beanFather.getId() == -11) {
			hide_card.setVisibility(View.GONE);
			more_button.setText(mContext.getString(R.string.talk_view_more));
			IWantTalk iWantTalk = (IWantTalk) beanFather;
			titleTextView.setText(iWantTalk.mBean.title);
		} else if (beanFather.getId() == -13) {
			titleTextView.setText(Html.fromHtml(mContext.getString(R.string.dic_book_recommend, "<font color=\"#f94235\">" + mWord + "</font>")));
		} else {
			more_button.setText(mContext.getString(R.string.view_more));
		}
		hide_card.setVisibility(View.GONE);
		hide_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext.getApplicationContext(),AddCardActivity.class);
				mContext.startActivity(intent);
			}
		});

		// The listener reads beanFather and titleTextView when tapped, so it acts on the bean and
		// title bound to this row.
		more_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View _v) {

				// Id -11 opens the talk list and reports the talk's id through AdmobStat; any
				// other id opens DictViewMoreActivity with the section id and the searched word as
				// the "id" and "word" extras.
				if (beanFather.getId() == -11) {

					Intent intent = new Intent(mContext, TalkViewMoreActivity.class);
					mContext.startActivity(intent);
					AdmobStat admobStat = new AdmobStat(mContext);
					IWantTalk iWantTalk = (IWantTalk) beanFather;
					admobStat.sendAdmobDetailStat(iWantTalk.mBean.id, 1003, 1);
				} else {
					Intent intent = new Intent(mContext, DictViewMoreActivity.class);
					intent.putExtra("id", beanFather.getId());
					intent.putExtra("word", mWord);
					mContext.startActivity(intent);

					String titleText = titleTextView.getText().toString();
					switch (titleText) {
						case "汉语词典":
						case "双语例句":
						case "权威例句":
						case "词根词缀":
						case "词组搭配":
						case "网络释义":
						case "同义词":
						case "反义词":
						case "同义词辨析":
						case "常用俚语":
						case "维基词典":
						case "英英词典":
						case "行业词典":
						case "四级真题":
						case "六级真题":
							break;
						default:

							break;
					}
				}
			}
		});

		// The bean builds its own content inside content and returns whether the more area
		// applies; false hides both the separator image and the more area.
		if (beanFather.getView(mContext, mWord, content,
                uiHandler, 2)) {
			line_anthor_image.setVisibility(View.VISIBLE);
			more_view.setVisibility(View.VISIBLE);
		} else {
			line_anthor_image.setVisibility(View.GONE);
			more_view.setVisibility(View.GONE);
		}

		// Without a smart bar, bottom padding is removed on every row except the last row of a
		// word containing Chinese; e.g. with three rows and a Chinese word, rows 0 and 1 lose it
		// and row 2 keeps it.
		if (!KApp.getApplication().isSmartBar) {
			if (!BaseUtils.hasChinese(mWord) || position < getCount() - 1) {
				convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(),
						convertView.getPaddingRight(), 0);
			}
		}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return mBeanList.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list draws no rows.
		return (mBeanList == null) ? 0 : mBeanList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
