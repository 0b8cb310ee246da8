/*
 * Expandable-list adapter for dictionary downloads: groups are DictGroupBean titles, and children
 * are DictBean rows whose buttons, progress bar and status text are chosen from the bean's numeric
 * status. Button taps go through OnKClickListener to the bean's Start, Pause or Delete, or to a
 * confirmation dialog that removes an installed dictionary. Tapping a row's panel toggles its
 * expanded description and reports the change through the INotifyDataSetChanged listener. The bean
 * list is held by reference, and each bean carries its own expanded flag and cached logo, so row
 * state survives view recycling.
 */
package com.velberia.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.R;
import com.velberia.comui.KDialog;
import com.velberia.data.DialogData;
import com.velberia.data.DictBean;
import com.velberia.data.DictGroupBean;
import com.velberia.struct.AbsEvent;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class KDMAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Held by reference, so the group count and the child lookups read the caller's list live.
	 */
	private ArrayList<DictGroupBean> sapps = null;
	private boolean isDelVisible = false;
	private Activity m_ctx;
	/**
	 * Created when the adapter is constructed, so the delete that Delete posts runs on the thread
	 * that built the adapter, which must have a Looper.
	 */
	private Handler handler = new Handler();
	/**
	 * May be null; both notify calls check it first.
	 */
	private INotifyDataSetChanged inotify;

	public KDMAdapter(Activity context, ArrayList<DictGroupBean> apps,
			INotifyDataSetChanged inotify) {
		mInflater = LayoutInflater.from(context);
		sapps = apps;
		m_ctx = context;
		this.inotify = inotify;
	}

	public void SetDelVisible(boolean val) {
		isDelVisible = val;
	}

	public boolean GetDelVisible() {
		return isDelVisible;
	}

	public int getGroupCount() {
		return sapps.size();
	}

	public int getChildrenCount(int groupPosition) {
		return sapps.get(groupPosition).ItemSize();
	}

	public Object getGroup(int groupPosition) {
		return sapps.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return sapps.get(groupPosition).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		// A group's ID comes from the hash of the group's own ID, so the group keeps that ID when
		// groups are reordered, as hasStableIds promises.
		return sapps.get(groupPosition).getID().hashCode();
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Child IDs come from the bean's own ID, not from its position.
		return sapps.get(groupPosition).get(childPosition).getID();
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_dic_group,
					parent, false);
		}
		TextView ItemTitle = (TextView) convertView.findViewById(R.id.text);

		ItemTitle.setText(((DictGroupBean) getGroup(groupPosition)).getTitle());
		return convertView;
	}

	/**
	 * Caches the child row's views in the row tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder {

		TextView ItemWordCount;
		View ItemSpread;
		TextView ItemDesc;

		View ItemPanel;

		ImageView ItemImage;
		TextView ItemTitle;
		TextView ItemSize;

		RelativeLayout ItemProgressStatusBG;
		Button ItemStart;

		ImageButton ItemPause;
		ImageButton ItemCancel;

		ImageButton ItemDelete;
		ImageButton ItemUpdate;
		Button ItemFinish;

		ProgressBar ItemProgressStatus;
		TextView ItemTextStatus;
		View ItemStatus;
	}

	class OnKClickListener implements View.OnClickListener {
		DictBean bean;

		public OnKClickListener(DictBean bean) {
			this.bean = bean;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			// Start also reports a download-click event to the analytics agent.
			case R.id.ItemStart:
				bean.Start();
				// 统计下载点击事件
				MobclickAgent.onEvent(m_ctx, "V6-listdownload");
				break;
			case R.id.ItemPause:

				// Status 2 or 31, or any status of 110 and above, resumes the download; every
				// other status pauses it. These are the statuses that show the continue icon.
				if (bean.getStatus() == 2 || bean.getStatus() == 31) {
					bean.Start();
				} else if (bean.getStatus() >= 110) {
					bean.Start();
				} else {
					bean.Pause();
				}
				break;
			case R.id.ItemCancel:
				// Cancel calls Delete on the bean directly, without the confirmation dialog that
				// the delete button uses.
				bean.Delete();

				break;
			// Update reuses Start.
			case R.id.ItemUpdate:
				bean.Start();
				break;
			case R.id.ItemDelete:

				Delete(bean);
				break;
			}
		}
	}

	/**
	 * Shows a confirmation dialog in which only the left (OK) button acts, posting DeleteDic and a
	 * success toast; the right (cancel) button does nothing.
	 */
	public void Delete(DictBean bean) {
		String title = m_ctx.getString(R.string.del_dictionary_title);
		String content = m_ctx.getString(R.string.if_del_dictionary);
		String leftText = m_ctx.getString(R.string.ok);
		String RightText = m_ctx.getString(R.string.cancel);
		AbsEvent leftEvent = new AbsEvent(m_ctx) {
			@Override
			public void ok() {

				// The deletion and the toast run as a task posted to the handler's thread, after
				// the dialog callback returns.
				handler.post(new Runnable() {
					public void run() {
						bean.DeleteDic();
						Toast.makeText(m_ctx,
								R.string.del_dictionary_success, 1000).show();
					}
				});

			}
		};
		AbsEvent rightEvent = new AbsEvent(m_ctx) {
			@Override
			public void ok() {
			}
		};
		DialogData data = new DialogData(title, content, leftText, RightText,
				leftEvent, rightEvent);
		data.tyte = 4;
		// A fresh dialog is built on each Delete call and shown with the two button events.
		KDialog dialog = new KDialog(m_ctx);

		dialog.showdialog(data);
	}

	class OnConvertClickListener implements View.OnClickListener {
		DictBean bean;
		View view;

		public OnConvertClickListener(View view, DictBean bean) {
			this.bean = bean;
			this.view = view;
		}

		public void onClick(View v) {
			// Flips the bean's expanded flag; getChildView shows or hides the description from
			// this flag the next time the row is bound.
			bean.setSpread(!bean.isSpread());
			if (bean.isSpread()) {
				Log.v("dictlog", bean.getTitle() + "Dict_KDMAdapter_Spread_"
						+ "true" + " bean.isSpread()=" + bean.isSpread());
				// Opening and closing send different action codes to the listener, each with no
				// object and zero arguments.
				if (inotify != null)
					inotify.NotifyDataSetChanged(1394,
							null, 0, 0);
			} else {
				Log.v("dictlog", bean.getTitle() + "Dict_KDMAdapter_Spread_"
						+ " bean.isSpread()=" + bean.isSpread());
				if (inotify != null)
					inotify.NotifyDataSetChanged(1395,
							null, 0, 0);
			}
		}
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_dic_child,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ItemImage = (ImageView) convertView
					.findViewById(R.id.ItemImage);
			viewHolder.ItemTitle = (TextView) convertView
					.findViewById(R.id.ItemTitle);
			viewHolder.ItemSize = (TextView) convertView
					.findViewById(R.id.ItemSize);
			viewHolder.ItemWordCount = (TextView) convertView
					.findViewById(R.id.ItemWordCount);
			viewHolder.ItemSpread = convertView.findViewById(R.id.ItemSpread);
			viewHolder.ItemDesc = (TextView) convertView
					.findViewById(R.id.ItemDesc);
			viewHolder.ItemProgressStatusBG = (RelativeLayout) convertView
					.findViewById(R.id.ItemProgressStatusBG);
			viewHolder.ItemStart = (Button) convertView
					.findViewById(R.id.ItemStart);
			viewHolder.ItemPause = (ImageButton) convertView
					.findViewById(R.id.ItemPause);
			viewHolder.ItemCancel = (ImageButton) convertView
					.findViewById(R.id.ItemCancel);
			viewHolder.ItemDelete = (ImageButton) convertView
					.findViewById(R.id.ItemDelete);
			viewHolder.ItemUpdate = (ImageButton) convertView
					.findViewById(R.id.ItemUpdate);
			viewHolder.ItemFinish = (Button) convertView
					.findViewById(R.id.ItemFinish);
			viewHolder.ItemProgressStatus = (ProgressBar) convertView
					.findViewById(R.id.ItemProgressStatus);
			viewHolder.ItemTextStatus = (TextView) convertView
					.findViewById(R.id.ItemTextStatus);
			viewHolder.ItemStatus = convertView.findViewById(R.id.ItemStatus);
			viewHolder.ItemPanel = convertView.findViewById(R.id.ItemPanel);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every bind rewrites each field from the bean, because a recycled row still shows the
		// previous bean's values.
		DictBean bean = (DictBean) getChild(groupPosition, childPosition);
		viewHolder.ItemTitle.setText(bean.getTitle());
		// Size and entry count are shown after fixed labels, 大小 (size) and 词条数 (entry count).
		viewHolder.ItemSize.setText("大小:" + bean.getSize());
		viewHolder.ItemWordCount.setText("词条数:" + bean.getCount());
		if (bean.isSpread()) {
			viewHolder.ItemSpread.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ItemSpread.setVisibility(View.GONE);
		}
		viewHolder.ItemDesc.setText(bean.getDesc());

		// A new listener on each bind ties the buttons to the current bean, not to the one the
		// recycled row last showed.
		OnKClickListener listener = new OnKClickListener(bean);
		// The progress background is rebuilt on every bind as a bitmap from the app's color
		// factory, sized from 60 by 10 passed through Utils.dip2px.
		int w = Utils.dip2px(m_ctx, 60);
		int h = Utils.dip2px(m_ctx, 10);
		KApp kapp = (KApp) m_ctx.getApplicationContext();
		viewHolder.ItemProgressStatusBG.setBackgroundDrawable(new BitmapDrawable(
				(kapp.colorFactory.createCirclecBitmap(w, h))));
		viewHolder.ItemStart.setOnClickListener(listener);
		viewHolder.ItemPause.setOnClickListener(listener);
		viewHolder.ItemCancel.setOnClickListener(listener);
		viewHolder.ItemDelete.setOnClickListener(listener);
		viewHolder.ItemUpdate.setOnClickListener(listener);
		// Status picks the row's controls: 1 shows only start; 30 and 32 show pause with progress;
		// 3 shows delete and finish; 4 shows update; 2, 31, 110 to 112 and 117 to 120 show
		// continue with progress; any other value only raises a toast and logs it.
		switch (bean.getStatus()) {
		case 1:
			viewHolder.ItemStart.setVisibility(View.VISIBLE);
			viewHolder.ItemPause.setVisibility(View.GONE);
			viewHolder.ItemCancel.setVisibility(View.GONE);
			viewHolder.ItemDelete.setVisibility(View.GONE);
			viewHolder.ItemUpdate.setVisibility(View.GONE);
			viewHolder.ItemStatus.setVisibility(View.GONE);
			viewHolder.ItemFinish.setVisibility(View.GONE);

			break;
		case 30:
		case 32:
			viewHolder.ItemStart.setVisibility(View.GONE);

			viewHolder.ItemPause.setVisibility(View.VISIBLE);
			// The pause button's image is set for each status, because the same button shows the
			// continue icon in paused states.
			viewHolder.ItemPause.setImageResource(R.drawable.dic_pause_nor);
			viewHolder.ItemCancel.setVisibility(View.VISIBLE);
			viewHolder.ItemDelete.setVisibility(View.GONE);
			viewHolder.ItemUpdate.setVisibility(View.GONE);
			viewHolder.ItemStatus.setVisibility(View.VISIBLE);
			viewHolder.ItemTextStatus.setText(bean.getStrStatus());
			viewHolder.ItemProgressStatus.setProgress(bean
					.getCompeletePercentage());
			viewHolder.ItemFinish.setVisibility(View.GONE);
			break;
		case 3:
			viewHolder.ItemStart.setVisibility(View.GONE);

			viewHolder.ItemPause.setVisibility(View.GONE);
			viewHolder.ItemCancel.setVisibility(View.GONE);
			viewHolder.ItemDelete.setVisibility(View.VISIBLE);
			viewHolder.ItemFinish.setVisibility(View.VISIBLE);
			viewHolder.ItemUpdate.setVisibility(View.GONE);
			viewHolder.ItemStatus.setVisibility(View.GONE);
			break;
		case 4:
			viewHolder.ItemStart.setVisibility(View.GONE);
			viewHolder.ItemPause.setVisibility(View.GONE);
			viewHolder.ItemCancel.setVisibility(View.GONE);
			viewHolder.ItemDelete.setVisibility(View.GONE);
			viewHolder.ItemUpdate.setVisibility(View.VISIBLE);
			viewHolder.ItemStatus.setVisibility(View.GONE);
			viewHolder.ItemFinish.setVisibility(View.GONE);
			break;
		case 2:
		case 31:
			viewHolder.ItemStart.setVisibility(View.GONE);

			viewHolder.ItemPause.setVisibility(View.VISIBLE);
			viewHolder.ItemPause.setImageResource(R.drawable.dic_continue_nor);
			viewHolder.ItemCancel.setVisibility(View.VISIBLE);
			viewHolder.ItemDelete.setVisibility(View.GONE);
			viewHolder.ItemUpdate.setVisibility(View.GONE);
			viewHolder.ItemStatus.setVisibility(View.VISIBLE);
			viewHolder.ItemTextStatus.setText(bean.getStrStatus());
			viewHolder.ItemProgressStatus.setProgress(bean
					.getCompeletePercentage());
			viewHolder.ItemFinish.setVisibility(View.GONE);

			break;
		case 110:
		case 111:
		case 112:
		case 117:
		case 118:
		case 119:
		case 120:

			// Rows in these statuses also log the status on every bind.
			Log.v("dictlog", "bean.getStatus()=" + bean.getStatus());
			viewHolder.ItemStart.setVisibility(View.GONE);

			viewHolder.ItemPause.setVisibility(View.VISIBLE);
			viewHolder.ItemPause.setImageResource(R.drawable.dic_continue_nor);
			viewHolder.ItemCancel.setVisibility(View.VISIBLE);
			viewHolder.ItemDelete.setVisibility(View.GONE);
			viewHolder.ItemUpdate.setVisibility(View.GONE);
			viewHolder.ItemStatus.setVisibility(View.VISIBLE);
			viewHolder.ItemTextStatus.setText(bean.getStrStatus());
			viewHolder.ItemProgressStatus.setProgress(bean
					.getCompeletePercentage());
			viewHolder.ItemFinish.setVisibility(View.GONE);
			break;
		default:
			Toast.makeText(m_ctx, "bean.getStatus()=" + bean.getStatus(),
					Toast.LENGTH_LONG).show();
			Log.v("dictlog", "bean.getStatus()=" + bean.getStatus());
			break;
		}
		// The logo is loaded from assets once and cached on the bean; when the asset yields
		// nothing, the built-in image is shown and nothing is cached, so the asset is tried again
		// on the next bind.
		if (bean.getLogoDrawable() == null) {
			Drawable drawImage = T.DrawableAssetsFile(m_ctx,
					bean.getLogoName());
			if (drawImage != null) {
				bean.setLogoDrawable(drawImage);
				viewHolder.ItemImage.setImageDrawable(drawImage);
			} else {
				viewHolder.ItemImage.setImageResource(R.drawable.dic_product);
			}
		} else {
			viewHolder.ItemImage.setImageDrawable(bean.getLogoDrawable());
		}

		viewHolder.ItemPanel.setOnClickListener(new OnConvertClickListener(
				viewHolder.ItemSpread, bean));

		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
