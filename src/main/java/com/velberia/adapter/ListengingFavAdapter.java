/*
 * Feeds the favourites list of listening items. ListeningViewUtils builds each row, and this
 * adapter then marks the playing item, fills in placeholder art, prefixes a colored category label
 * to the title and handles swipe-to-delete. A long press stores the row in mPosition and redraws
 * the list so that row slides left to reveal its delete button, and any touch-down on a row closes
 * it again. Tapping delete slides the row off screen and passes its position to the fragment's
 * refreshListView, so the fragment must be set with setListeningFavFragment before anything is
 * removed.
 */
package com.velberia.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.FadeImageView;
import com.velberia.fragment.ListeningFavFragment;
import com.velberia.util.ListeningViewUtils;
import com.velberia.util.ListeningVoaListItemViewHolder;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class ListengingFavAdapter extends BaseAdapter {
	private Context mContext;// 上下文
	/**
	 * Never assigned in this class, so getVoaListItemView always receives null.
	 */
	private ListeningVoaListItemViewHolder viewHolder = null;
	final int CHAR_SHOW_NUM = 250;
    private ArrayList<VoalistItembean> mArrayList;
	/**
	 * Index of the row whose delete button is shown, or -1 when none; at most one row is in delete
	 * mode.
	 */
	private int mPosition = -1;
	private Button mDeleteButton;
	/**
	 * Content view of the row in delete mode, captured during getView and animated away by
	 * removeItem.
	 */
	private View mRemoveView = null;
	/**
	 * Matched against each item's id and typeId joined by a bar, such as 12|voa, to show the
	 * selected tag.
	 */
	public String mCurrentPlaying = "";
	LayoutInflater mLayoutInflater;
	private ListeningFavFragment mListeningFavFragment;

	public ListengingFavAdapter(Context context, ArrayList<VoalistItembean> arrayList) {
		super();
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		mArrayList = arrayList;
	}

	public void setListeningFavFragment(ListeningFavFragment listeningFavFragment) {
		this.mListeningFavFragment = listeningFavFragment;
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VoalistItembean voalistItembean = (VoalistItembean) getItem(position);

		convertView = ListeningViewUtils.getVoaListItemView(mContext, convertView, voalistItembean, viewHolder);

		View view = convertView.findViewById(R.id.item_selected_tag);
		String idAndType = voalistItembean.getId() + "|" + voalistItembean.typeId;
		if(idAndType.equals(mCurrentPlaying)) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}

		// Items without a small picture get local art only when catid is -2, -1 or 0, alternating
		// between two drawables by odd and even position.
		if (TextUtils.isEmpty(voalistItembean.smallpic)){
			int catId = Integer.valueOf(voalistItembean.catid);
			FadeImageView viewById = convertView.findViewById(R.id.iv_bl_iv);
			if (catId==-2 || catId == -1|| catId == 0 ){
				if (position %2 == 1){
					viewById.setImageResource(R.drawable.voa_fav_1);
				}else {
					viewById.setImageResource(R.drawable.voa_fav_2);
				}
			}
		}



		TextView tv_bl_type = convertView.findViewById(R.id.tv_bl_type);
		// The catid-based label set here is overwritten in every branch of the typeName check
		// below, so the final label comes from typeName and typeId.
		int catid = Integer.valueOf(voalistItembean.catid);
		{
			if (catid == -2 || catid == -1){
				tv_bl_type.setText(R.string.listen_type_zhenti);
				tv_bl_type.setVisibility(View.VISIBLE);
			}else if (catid ==0){
				tv_bl_type.setText(R.string.listen_type_voa);
				tv_bl_type.setVisibility(View.VISIBLE);
			}else {
				tv_bl_type.setText("");
				tv_bl_type.setVisibility(View.GONE);

			}
		}

		if (TextUtils.isEmpty(voalistItembean.typeName) ) {//typeName为空 设置typeId

			// With an empty typeName, a typeId of cet or voa picks the label; a non-empty typeName
			// hides it.
			if("cet".equals(voalistItembean.typeId)){
				tv_bl_type.setText(R.string.listen_type_zhenti);
				tv_bl_type.setVisibility(View.VISIBLE);
			} else if("voa".equals(voalistItembean.typeId)){
				tv_bl_type.setText(R.string.listen_type_voa);
				tv_bl_type.setVisibility(View.VISIBLE);
			}else {
				tv_bl_type.setText("");
				tv_bl_type.setVisibility(View.GONE);
			}

		}else {
			tv_bl_type.setText("");
			tv_bl_type.setVisibility(View.GONE);
		}

		// A visible label is not shown as its own view. It is hidden and prepended to the title
		// with a space, and theme color_11 covers only the label's characters.
		// SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the label take its color too.
		if(tv_bl_type.getVisibility() == View.VISIBLE && tv_bl_type.getText() != null) {
			try {
				String typeStr = tv_bl_type.getText().toString();
				tv_bl_type.setVisibility(View.GONE);
				TextView tv_bl_listitem_head = convertView.findViewById(R.id.tv_bl_listitem_head);
				if(tv_bl_listitem_head != null && tv_bl_listitem_head.getText() != null) {
					String contentStr = tv_bl_listitem_head.getText().toString();
					SpannableStringBuilder builder = new SpannableStringBuilder(typeStr +" " + contentStr);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThemeUtil.getThemeColor(mContext, R.color.color_11));
					builder.setSpan(colorSpan, 0, typeStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					tv_bl_listitem_head.setText(builder);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mDeleteButton = (Button) convertView.findViewById(R.id.dailyDelete);
		// Every row animates translationX on each bind: the delete row moves to the negative
		// delete offset and all others move back to 0, so recycled views end up in the right
		// place.
		if (position == mPosition) {
			mRemoveView = convertView.findViewById(R.id.bili_fav_item_main);
			ObjectAnimator.ofFloat(convertView.findViewById(R.id.bili_fav_item_main), "translationX", -mContext.getResources().getDimensionPixelSize(R.dimen.daily_fav_item_delete_translation_x)).setDuration(100).start();
			mDeleteButton.setVisibility(View.VISIBLE);
			mDeleteButton.setEnabled(true);
		} else {
			ObjectAnimator.ofFloat(convertView.findViewById(R.id.bili_fav_item_main), "translationX", 0).setDuration(100).start();
			mDeleteButton.setVisibility(View.GONE);
			mDeleteButton.setEnabled(false);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the item at the index captured for this row and stores its cut mp3 URL as
				// the app-wide playing position.
				Utils.startListeningInfoActivity(mContext, mArrayList.get(position), 3);
				KApp.getApplication().setVoaPlayingPosition(
						mArrayList.get(position).getCutMp3Url());
			}
		});

		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Redrawing lets the previously open row slide back while this one opens.
				mPosition = position;
				notifyDataSetChanged();
				// Returning true consumes the press so the row click does not also fire.
				return true;
			}
		});

		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A down on any row closes an open delete row first; returning false lets click
				// and long-click handling still run.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (mPosition != -1) {
						mPosition = -1;
						notifyDataSetChanged();
					}
				}
				return false;
			}
		});

		mDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so repeated taps can't start a second removal.
				v.setEnabled(false);
				removeItem(mPosition, mRemoveView);
			}
		});
		return convertView;
	}

	/**
	 * Slides the view left by the full screen width over 100 ms, which needs mContext to be an
	 * Activity for the width lookup. Delete mode ends as the animation starts. At the end, the
	 * offset is reset before the fragment removes the item, so the recycled view isn't left off
	 * screen.
	 */
	private void removeItem(final int position, final View view) {
		ValueAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -Utils.getScreenMetrics((Activity) mContext).widthPixels);
		animator.setDuration(100);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				mPosition = -1;
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				view.setTranslationX(0);
				// 刷新列表
				if (mListeningFavFragment != null) {
					mListeningFavFragment.refreshListView(position);
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		animator.start();
	}

	class ViewHolder {
		TextView title;
		TextView content;

	}

}
