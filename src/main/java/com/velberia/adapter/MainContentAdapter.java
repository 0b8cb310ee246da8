/*
 * Feeds the main list with at most two cards, a hot-word card and a daily-word card. Both are
 * inflated once in the constructor, and getView returns those same instances, ignoring
 * convertView. The item count is fixed at construction from which cards were built, so getCount
 * and getView stay consistent for the adapter's life.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velberia.R;
import com.velberia.comui.HistoryWordCard;
import com.velberia.comui.MainConentDailyWordRelativeLayout;
import com.velberia.interfaces.IMainViewController;
import com.velberia.util.Utils;

public class MainContentAdapter extends BaseAdapter {

	private static final String TAG = MainContentAdapter.class.getSimpleName();
	private MainConentDailyWordRelativeLayout dailyWordView = null;
	private HistoryWordCard hotWordView = null;
	private int size = 2;
	private Context mContext;
	private IMainViewController viewController;

	public MainContentAdapter(Context context, IMainViewController controller) {
		this.mContext = context;
		this.viewController = controller;
		// count starts at 1 for the daily card; it drops to 0 when the IS_SHOW_DAILY_CARD
		// preference is 0 or when inflating the card throws.
		int count = 1;

		if(Utils.getInteger(context, "IS_SHOW_DAILY_CARD", 1) == 0){
			count--;
			dailyWordView = null;
		}else{
			try {
				dailyWordView = (MainConentDailyWordRelativeLayout) LayoutInflater
						.from(mContext).inflate(
								R.layout.main_dailyword_layout, null);
				dailyWordView.setViewController(viewController);
				dailyWordView.init();
			} catch (Throwable e) {
				System.gc();
				e.printStackTrace();
				count--;
				dailyWordView = null;
			}
		}
		// Adds the hot-word slot, which is removed again if its inflation fails. For example, both
		// cards built gives 2, and the daily card off plus a failed hot-word card gives 0.
		count++;
		try {
			hotWordView = (HistoryWordCard) LayoutInflater.from(mContext)
					.inflate(R.layout.hotword_dyn_layout, null);
			hotWordView.setViewController(viewController);
			hotWordView.init();
		} catch (Throwable e) {
			System.gc();
			e.printStackTrace();
			count--;
			hotWordView = null;
		}
		size = count;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		// The cards carry no data objects, so there is nothing to return per position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Position 0 is the hot-word card and position 1 the daily card. If the hot-word card
		// failed, size is 1 and the daily card is shown at position 0 instead.
		if ((position == 0) && (hotWordView != null)) {
			view = hotWordView;
		} else if (dailyWordView != null) {
			view = dailyWordView;
		}
		return view;
	}

}
