/*
 * Shows a floating list, added straight to the WindowManager, for picking one of three word
 * sources: live hot words, CET-4 or CET-6. The current type is read from the "HOTWORD_TYPE"
 * integer via Utils.getInteger with HOTWORD_TYPE_NET as the default, and mHotWordType both marks
 * the highlighted row and decides when the listener is called. mContentView doubles as the open
 * flag: toggle shows the window while it is null, and the delayed hide clears it. Touching a row
 * reports a changed type to the listener, then redraws the rows and closes the window shortly
 * after.
 */
package com.velberia.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;

public class HotWordTypeListWindowManager implements View.OnTouchListener {
	
	private static final String TAG = "hotword";
	
    public HotWordTypeListWindowManager(Context context, HotwordTypeSelectionListener listener) {
    	this.mContext = context;
    	this.windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
    	this.listener = listener;
    	this.mHotWordType = Utils.getInteger(context, "HOTWORD_TYPE", HOTWORD_TYPE_NET);
	}
    
    /**
     * Type codes run 0, 1, 2 so they equal the row positions added in createContentView.
     */
    public static final int HOTWORD_TYPE_NET = 0;//实时热词
    public static final int HOTWORD_TYPE_CET4 = HOTWORD_TYPE_NET + 1;//四级词汇
    public static final int HOTWORD_TYPE_CET6 = HOTWORD_TYPE_CET4 + 1;//六级词汇
    
    public static final String HOTWORD_TYPE_NET_TITLE = "实时热词";
    public static final String HOTWORD_TYPE_CET4_TITLE = "四级词汇";
    public static final String HOTWORD_TYPE_CET6_TITLE = "六级词汇";
    
    public static final String HOTWORD_TYPE_CET4_SOURCE = "txt/cet4.txt";
    public static final String HOTWORD_TYPE_CET6_SOURCE = "txt/cet6.txt";
    
    private HotwordTypeSelectionListener listener = null;
    private Context mContext = null;
    private WindowManager windowManager = null;
    private View mContentView = null;
    private MyAdapter adapter = null;
    private int mHotWordType = HOTWORD_TYPE_NET;
    
    /**
     * Any code outside 0..2 falls through the switch and returns an empty string.
     */
    public static String getHotWordTypeTitle(int type) {
    	String title = "";
    	switch(type) {
		case HOTWORD_TYPE_NET:
			title = HOTWORD_TYPE_NET_TITLE;
			break;
		case HOTWORD_TYPE_CET4:
			title = HOTWORD_TYPE_CET4_TITLE;
			break;
		case HOTWORD_TYPE_CET6:
			title = HOTWORD_TYPE_CET6_TITLE;
			break;
    	}
    	return title;
    }
    
    /**
     * Hide takes 300 ms to clear mContentView, so a toggle in that gap schedules a second hide
     * instead of showing; that second run finds null and does nothing.
     */
    public void toggleHotwordSelectionWindow(int startX, int startY, int width) {
    	Log.d(TAG, "toggleHotwordSelectionWindow()  startX:" + startX + ",startY:" + startY + ", width" + width + ",mContentView:" + mContentView);    	
    	if (mContentView == null) {
    		showHotwordTypeListWindow(startX, startY, width);
    	} else {
    		hideHotwordTypeListWindow();
    	}
    }
    
    public void showHotwordTypeListWindow(int startX, int startY, int width) {
    	Log.d(TAG, "showHotwordTypeListWindow()  startX:" + startX + ",startY:" + startY + ", width" + width);
    	final WindowManager.LayoutParams windowParams = createWindowParams(startX, startY, width);
    	this.mContentView = createContentView();
	    windowManager.addView(this.mContentView, windowParams);
    }
    
    public void hideHotwordTypeListWindow() {
    	// new Handler() binds to the calling thread's Looper, so this must be called from a thread
    	// that has one, normally the UI thread.
    	Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
		    	// The null check lets repeated hides pile up harmlessly: only the first run
		    	// removes the view.
		    	if (mContentView != null && windowManager != null) {
		    		// A failed removeView is only logged, so the fields below are still reset and
		    		// the window counts as closed.
		    		try {
		    			windowManager.removeView(mContentView);
		    		} catch (Exception e) {
		    			Log.e(TAG, "exception", e);
		    		}
			    	// Clearing both lets toggle show again and stops refreshList and exit from
			    	// acting on a removed view.
			    	adapter = null;
			    	mContentView = null;
		    	}
			}
		}, 300);
    }
    
    private View createContentView() { 
   	    View content = LayoutInflater.from(mContext).inflate(R.layout.hotword_selection_list, null);    	    
    	// The list is looked up by tag, so the layout's ListView must carry the tag myhotwordlist
    	// or setAdapter below gets null.
    	ListView listView = (ListView)content.findViewWithTag("myhotwordlist");
    	Log.d(TAG, "listView:" + listView);
    	adapter = new MyAdapter(mContext);
    	// Rows are added in type-code order, which keeps position equal to type code.
    	adapter.add(mContext.getResources().getString(R.string.change_word_type_hotword));
		adapter.add(mContext.getResources().getString(R.string.change_word_type_cet4));
		adapter.add(mContext.getResources().getString(R.string.change_word_type_cet6));
		listView.setAdapter(adapter);
		
		content.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_OUTSIDE arrives because of FLAG_WATCH_OUTSIDE_TOUCH; returning false lets
				// the touch still reach the list below.
				if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					hideHotwordTypeListWindow();
				}
				return false;
			}
			
		});
		
		return content;
    }
    
    private WindowManager.LayoutParams createWindowParams(int startX, int startY, int width) {
    	WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    	// With TOP|LEFT gravity, x and y are offsets from the screen's top-left corner.
    	windowParams.gravity = Gravity.TOP | Gravity.LEFT;
    	windowParams.x = startX;
    	windowParams.y = startY;
    	windowParams.width = width; 
    	windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    	// FLAG_NOT_FOCUSABLE leaves key input and outside touches with the windows behind, while
    	// FLAG_WATCH_OUTSIDE_TOUCH still sends this view an ACTION_OUTSIDE.
    	windowParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH 
    			            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    			            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    	windowParams.format = PixelFormat.TRANSLUCENT;
    	windowParams.windowAnimations = 0;
		return windowParams;
    }
    
    /**
     * Inner class so getView can compare each position with the outer mHotWordType.
     */
    public class MyAdapter extends ArrayAdapter<String> {
    	public MyAdapter(Context context) {
    		// Resource 0 is never used for inflation because getView inflates hotword_type_item
    		// itself.
    		super(context, 0);
    	}
    	
    	public MyAdapter(Context context, int resource) {
			super(context, resource);
		}
    	
    	@Override
		public View getView(int position, View convertView, ViewGroup parent) {
    		if (convertView == null) {
    			convertView = LayoutInflater.from(getContext()).inflate(R.layout.hotword_type_item, parent, false);
    		}
    		
    		String title = getItem(position);
    		TextView titleTv = (TextView)convertView.findViewById(R.id.hotword_type_title);
    		
    		// The row whose position equals the current type gets the pressed background.
    		if (position == mHotWordType) {
    			convertView.setBackgroundResource(getResourceId(position, true));
    		} else {
    			convertView.setBackgroundResource(getResourceId(position, false));
    		}
    		
    		titleTv.setText(title);
    		// Each title sends its touches to the outer onTouch, which reads this position tag as
    		// the chosen type.
    		titleTv.setOnTouchListener(HotWordTypeListWindowManager.this);
    		titleTv.setTag(new Integer(position));
    		
    		return convertView;
    	}
    	
    	/**
    	 * With three rows, position 0 takes the top image, 1 the middle and 2 the bottom; a
    	 * one-row list would take the top image.
    	 */
    	private int getResourceId(int position, boolean focused) {
    		int resourceId = 0;
    		if (focused) {
    			if (position == 0) {//top
    				resourceId = R.drawable.hotword_type_item_bg_top_p;
    			} else if (position == getCount() - 1) {//bottom
    				resourceId = R.drawable.hotword_type_item_bg_bottom_p;
    			} else {//mid
    				resourceId = R.drawable.hotword_type_item_bg_mid_p;
    			}
    		} else {
    			if (position == 0) {//top
    				resourceId = R.drawable.hotword_type_item_bg_top;
    			} else if (position == getCount() - 1) {//bottom
    				resourceId = R.drawable.hotword_type_item_bg_bottom;
    			} else {//mid
    				resourceId = R.drawable.hotword_type_item_bg_mid;
    			}
    		}
			return resourceId;
    	}
    }
    
    private void refreshList() {
    	if (mContentView != null) {    		
    		// The 50 ms delay redraws rows so the new highlight shows before the window closes.
    		mContentView.postDelayed(new Runnable() {				
				@Override
				public void run() {
					// Checked because a hide that has already run sets adapter to null.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}				
				}
			}, 50);
    		// exit waits 200 ms and hide another 300 ms, so the window goes about 500 ms after the
    		// touch.
    		exit();
    	}
    }
    
    private void exit() {
    	Log.d(TAG, "exit()   mContentView:" + mContentView);
    	if (mContentView != null) {
    		mContentView.postDelayed(new Runnable() {				
    			@Override
    			public void run() {
    				hideHotwordTypeListWindow();
    			}
    		}, 200);
    	}
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		Log.d(TAG, "item onTouch()  ....v:" + v +", action:" + event.getAction());
		Object typeTag = v.getTag();
		if (typeTag instanceof Integer) {
			// Turns the Integer tag back into the row index, which is also the type code.
			int newSelected = Integer.valueOf(typeTag.toString());
			if (newSelected != mHotWordType) {
				if (v instanceof TextView) {
					// The listener gets the new code and the row's shown text; it is called
					// without a null check, so the constructor must receive a listener.
					listener.onSelectionChanged(newSelected, ((TextView)v).getText().toString());
				}
			}
			// Stored after the comparison, so later events of the same gesture see no change and
			// skip the listener.
			mHotWordType = newSelected;
		}
		
		// Only the down event starts the refresh and close, so one tap schedules one close.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			refreshList();
		}
		return false;
	}
	
	public interface HotwordTypeSelectionListener {
		/**
		 * Receives the chosen type code and the title text of that row.
		 */
		public void onSelectionChanged(int newSelected, String title);
	}
}
