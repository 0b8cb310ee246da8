/*
 * A drop-down language picker, drawn as a separate window added through WindowManager directly
 * below an anchor button. The caller supplies the entries with setArrayData, then calls
 * toggleWindow from the button, which shows or removes the window and swaps the button's arrow
 * drawable. Picking a row hides the window, reports the choice to the listener and restores the
 * arrow. A touch outside the window also hides it, unless it lands over the anchor strip.
 * mIsShowing records whether the view is attached, and hideWindow does nothing while it is false.
 */
package com.velberia.humantranslate;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalTranslateLanguageSelectWindow {

	private static final String TAG = PersonalTranslateLanguageSelectWindow.class
			.getSimpleName();

	private Context mContext = null;
	private MyAdapter mMyAdapter = null;
	private List<LanguageBean> mLanguageArray = new ArrayList<LanguageBean>();

	/**
	 * Stays null when the constructor receives null; rows then close the window without reporting
	 * or resetting the arrow.
	 */
	private LanguageSelectChangeListener mLanguageSelectChangeListener = null;
	private boolean mIsShowing = false;
	private WindowManager mWindowManager = null;
	private LayoutParams mWinLayoutParams = null;
	private View mContentView = null;
	private View mAlignView = null;

	private int mWidth = 0;
	private int startX;
	/**
	 * Compared with each entry's mLanguageName to highlight the current row.
	 */
	private String mCurrentLanguageString = "";

	private Button mCurrentButton;

	public static class LanguageBean {
		public String mLanguageName;
		public String mLanguageDesc;
	}

	public PersonalTranslateLanguageSelectWindow(Context context,
			LanguageSelectChangeListener listener) {
		super();
		this.mContext = context;

		if (listener != null) {
			mLanguageSelectChangeListener = listener;
		}
	}

	/**
	 * Takes effect on the next show, because the content view and its adapter are rebuilt each
	 * time from this list.
	 */
	public void setArrayData(List<LanguageBean> languageBeans) {
		mLanguageArray = languageBeans;
	}

	/**
	 * show or hide our popup menu
	 * 
	 * @param v
	 *            anchor
	 */
	public void toggleWindow(View v, String currentLanguageString, int startX,
			int startY, int width) {

		// The anchor is cast to Button, so any other view type throws here.
		mCurrentButton = (Button) v;
		mCurrentLanguageString = currentLanguageString;
		if (!isShowing()) {
			showWindow(v, startX, startY, width);
			mCurrentButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mContext.getResources().getDrawable(
							R.drawable.language_select_button_180), null);
		} else {
			hideWindow();
			mCurrentButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mContext.getResources().getDrawable(
							R.drawable.language_select_button), null);
		}
	}

	/**
	 * show our popup menu
	 * 
	 * @param v
	 *            anchor
	 */
	private void showWindow(View v, int startX, int startY,
			int width) {
		// startX and width are kept for the outside-touch test in createContentView.
		this.startX = startX;
		this.mWidth = width;
		mAlignView = v;

		int[] location = new int[2];
		v.getLocationInWindow(location);

		mContentView = createContentView();
		mWinLayoutParams = new LayoutParams();

		mWinLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// Places the window's top-left corner at the anchor's bottom-left; an anchor at (40, 200)
		// with height 60 gives (40, 260).
		mWinLayoutParams.x = location[0];
		mWinLayoutParams.y = location[1] + v.getMeasuredHeight();
		mWinLayoutParams.width = width;

		// The height is capped when the rows do not fit: 10 rows of 48 px need 480 px, so a 400 px
		// limit is used; otherwise the window wraps its content.
		if (mContext.getResources().getDimensionPixelOffset(
				R.dimen.hotword_selection_item_height)
				* mLanguageArray.size() > mContext.getResources()
				.getDimensionPixelOffset(R.dimen.language_select_window_height)) {
			mWinLayoutParams.height = mContext.getResources()
					.getDimensionPixelOffset(R.dimen.language_select_window_height);
		} else {
			mWinLayoutParams.height = LayoutParams.WRAP_CONTENT;
		}

		// NOT_FOCUSABLE lets touches outside fall through to the window beneath, and
		// WATCH_OUTSIDE_TOUCH still delivers them to the content view as ACTION_OUTSIDE.
		mWinLayoutParams.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| LayoutParams.FLAG_KEEP_SCREEN_ON
				| LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

		mWinLayoutParams.windowAnimations = 0;

		mWinLayoutParams.format = PixelFormat.RGBA_8888;

		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.addView(mContentView, mWinLayoutParams);

		mIsShowing = true;
	}

	/**
	 * Inflates the list, fills a fresh adapter from mLanguageArray, and installs the outside-touch
	 * handler that closes the window.
	 */
	private View createContentView() {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.personal_translate_language_select_list, null);
		ListView ListView = (ListView) contentView
				.findViewById(R.id.language_select_list);

		mMyAdapter = new MyAdapter(mContext);

		for (LanguageBean languageBean : mLanguageArray) {
			mMyAdapter.add(languageBean);
		}

		ListView.setAdapter(mMyAdapter);

		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Outside coordinates are relative to this window, so a negative y no lower than
				// minus the anchor's height falls on the anchor strip just above it.
				if (arg1.getAction() == MotionEvent.ACTION_OUTSIDE) {
					int x = (int) arg1.getX();
					int y = (int) arg1.getY();

					// touches on the anchor itself are left to the anchor's own click handling
					if (x > startX && x < mWidth && y < 0
							&& mAlignView != null
							&& y > -mAlignView.getHeight()) {
					} else {
						if (mCurrentButton != null) {
							mCurrentButton.setCompoundDrawablesWithIntrinsicBounds(
									null,
									null,
									mContext.getResources().getDrawable(
											R.drawable.language_select_button),
									null);
						}
						hideWindow();
					}
				}
				// Returns false so the touch is never consumed here.
				return false;
			}
		});

		return contentView;
	}

	public boolean isShowing() {
		return mIsShowing;
	}

	private void hideWindow() {
		// mIsShowing is cleared before removeView, so a failed removal is logged and the window
		// still counts as hidden.
		if (!mIsShowing) {
			return;
		}
		mIsShowing = false;

		if (mWindowManager != null) {
			try {
				mWindowManager.removeView(mContentView);
			} catch (Exception e) {
				Log.e(TAG, "Hide language window failed", e);
			}
		}
	}

	private class MyAdapter extends ArrayAdapter<LanguageBean> {

		/**
		 * Fallback colors, replaced in the constructor by theme resource ids when ThemeUtil
		 * returns something other than -1.
		 */
		int selectedColorRes = R.color.blue;
		int normalColorRes = R.color.black;

		public MyAdapter(Context context) {
			super(context, 0);

			int colorId = ThemeUtil.getThemeResourceId(context, R.attr.color_18);
			if(colorId != -1)
				normalColorRes = colorId;
			colorId = ThemeUtil.getThemeResourceId(context, R.attr.color_28);
			if(colorId != -1)
				selectedColorRes = colorId;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The click listener and background are reset on every call, so recycled rows do not
			// keep the previous entry's state.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.language_select_list_item, parent, false);
			}

			final LanguageBean languageBean = getItem(position);

			TextView languageName = (TextView) convertView
					.findViewById(R.id.language_name);
			languageName.setText(languageBean.mLanguageName);
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The window is hidden before the listener runs; the arrow is restored only
					// when a listener is set.
					hideWindow();
					if (mLanguageSelectChangeListener != null) {
						mLanguageSelectChangeListener.onSelectionChanged(
								languageBean.mLanguageDesc,
								languageBean.mLanguageName);
						mCurrentButton.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								mContext.getResources().getDrawable(
										R.drawable.language_select_button),
								null);
					}
				}
			});
			// Only an exact, case-sensitive name match gets the selected background.
			if (languageBean.mLanguageName.equals(mCurrentLanguageString)) {
				convertView.setBackgroundResource(R.drawable.translation_click);
			} else {
				convertView.setBackgroundResource(R.drawable.language_list_bg);
			}

			return convertView;
		}
	}

	public interface LanguageSelectChangeListener {

		/**
		 * 当前选中的语言发生变化后,回调该方法.
		 * 
		 * @param languageDesc
		 *            对应的语言描述
		 * @param languageName
		 *            对应的语言名称
		 * */
		public void onSelectionChanged(String languageDesc, String languageName);
	}
}
