/*
 * Shows the startup loading screen while the app initialises. onLoad reads the stored ad time
 * window and image file name and shows the ad image if the current time falls inside the window
 * and the image decodes; otherwise it shows the default layout. It then runs Utils.init on a
 * background thread and sends message 101 to MainOld.handler with the elapsed milliseconds. The
 * back key returns true, and onReload finishes the activity.
 */
package com.velberia.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.struct.AbsPage;
import com.velberia.util.Const;
import com.velberia.util.Utils;

public class LoadPage extends AbsPage {
    private long startLoadTime = 0;  //加载开始的时间
    private long loadTime = 0;  //加载所用的时间
    public LoadPage(MainOld main) {
		super(main);
		super.addView(R.layout.load_page);
	}

	@Override
	public void onLoad() {
		
		// The window bounds are stored as strings with a default of "-1". With the defaults the
		// window check fails and the default layout shows. A stored value that is not an int makes
		// Integer.valueOf throw NumberFormatException.
		long adStartTime = Integer.valueOf(Utils.getString(main, "loadingAdStarttime", "-1"));
		long adEndTime = Integer.valueOf(Utils.getString(main, "loadingAdEndtime", "-1"));
		String picFilePath = Utils.getString(main, "loadingAdFileName", "");

		startLoadTime = System.currentTimeMillis();
		
		RelativeLayout rlDefault = (RelativeLayout)findViewById(R.id.default_load);
		RelativeLayout rlAd = (RelativeLayout)findViewById(R.id.ad_load);
		ImageView ivAd = (ImageView)findViewById(R.id.lp_ad);

		// show the loading ad only inside its time window (seconds)
		if(startLoadTime/1000 > adStartTime && startLoadTime/1000 < adEndTime){
			// This branch runs only when the current time in seconds lies strictly between the
			// bounds. With start 1000 and end 2000, 1500 shows the ad, but exactly 1000 or 2000
			// does not.
			Bitmap adBitmap = BitmapFactory.decodeFile(Const.LOADING_AD_IMAGE_DIRECTORY+picFilePath);
			// decodeFile returns null when the file is missing or cannot be decoded. In that case
			// the default layout shows, and a background thread resets the stored ad keys and
			// requests the ad again.
			if(adBitmap != null){
				ivAd.setImageBitmap(adBitmap);
				rlDefault.setVisibility(View.INVISIBLE);
				rlAd.setVisibility(View.VISIBLE);
			}else{
				rlDefault.setVisibility(View.VISIBLE);
				rlAd.setVisibility(View.INVISIBLE);
				new Thread(){
					@Override
					public void run() {
						Utils.saveString(main, "loadingAdStarttime", "-1");
						Utils.saveString(main, "loadingAdEndtime", "-1");
						Utils.saveString(main, "loadingAdVersionid", "0");
						main.utils.requestLoadingAD(main);
					}
				}.start();
			}
		}else{
			rlDefault.setVisibility(View.VISIBLE);
			rlAd.setVisibility(View.INVISIBLE);
		}
		new Thread(){
			@Override
			public void run() {
				Utils.init(main);
				// The elapsed time counts from startLoadTime, so it includes the ad decoding done
				// before this thread started.
				loadTime=System.currentTimeMillis()-startLoadTime;
				Message msg = new Message();
				msg.obj = loadTime;
				// The handler gets what = 101 and the elapsed milliseconds as a boxed Long in obj.
				msg.what = 101;
				MainOld.handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void onExit() {

	}

	@Override
	public boolean onBackKey() {
		return true;
	}
	
	@Override
	public void onReload() {
		// Reloading this page finishes the whole activity rather than redrawing the page.
		main.finish();
	}
}
