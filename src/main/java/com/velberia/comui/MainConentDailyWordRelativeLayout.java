/*
 * A card that shows a daily sentence with its picture, keeping the width it is given and a height
 * of 9/15 of that width. `init` runs `doInit` on a worker thread and sets a click listener.
 * `doInit` first shows the picture file and sentence saved on the device, then, when online,
 * requests today's sentence. `handleJSONResult` parses the reply, loads and rounds the picture,
 * shows it, and saves it with the date, ts and content to preferences for the next start. Every
 * view update is posted through the handler taken in `setViewController`, so that method must be
 * called before `init`; without a handler, sentence and image updates are dropped.
 */
package com.velberia.comui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IMainViewController;
import com.velberia.net.JSONClient;
import com.velberia.util.Const;
import com.velberia.util.StoragePathManager;
import com.velberia.util.TranslateModel;
import com.velberia.util.Utils;

import java.io.File;

import org.json.JSONObject;

public class MainConentDailyWordRelativeLayout extends StylableRelativeLayout {
	
	private static final String TAG = "mainDailyword";
	private static final String PIC_LOCALPATH_PARENT = StoragePathManager.getDictLoaction();
	
	private static final String PIC_LOCALPATH = PIC_LOCALPATH_PARENT + "main_pic";
	
	private Handler uiHandler;
	
	private ImageView imageView;
	
	private TextView titleTv;
	
	private TextView mDailyDate;
	
	private IMainViewController viewController;
	
	private Context mContext;
	
	
	/**
	 * Set when a posted image update receives a null bitmap, for example when the saved file fails
	 * to decode; `doInit` then sends ts 0, as it does for a reload.
	 */
	private boolean cachedBitmapNull = false;
	
	boolean newDateLoadRequest = false;
	
	public MainConentDailyWordRelativeLayout(Context context) {
		this(context, null);
	}
	
	public MainConentDailyWordRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * The height is derived from the width by integer division, so a width of 1080 gives 1080 * 9
	 * / 15 = 648. Children are then measured against that exact height, with the width keeping the
	 * parent's mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		
		int width = widthSize;
		int height = width * 9 / 15;
		
		setMeasuredDimension(width, height);
		
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView)findViewById(R.id.daily_word_image);
		// The minimum height is two thirds of the window width, so a 1080-wide window gives 720.
		imageView.setMinimumHeight(KApp.getApplication().getWindowWidth()*2/3);
		titleTv = (TextView)findViewById(R.id.daily_word_title);
		mDailyDate = (TextView)findViewById(R.id.daily_fav_date);
	}
	
	/**
	 * Runs on the UI thread through the handler. It also shows the date label, set from the
	 * current time in "MMM dd" form and upper-cased. Exceptions are only logged.
	 */
	private void setSentence(final String sentence){
		if(uiHandler != null){
			uiHandler.post(new Runnable() {
				public void run() {
					try{
						titleTv.setBackgroundResource(R.drawable.dailyword_title_bg);
						titleTv.setText(sentence);
						mDailyDate.setVisibility(View.VISIBLE);
						mDailyDate.setText(Utils.getFormattedDateStr("MMM dd", System.currentTimeMillis()).toUpperCase());
						
						invalidate();
						
					}catch(Exception ex){
						Log.w(TAG, "Exception", ex);
					}
				}
			});
		}
	}
	
	/**
	 * A null bitmap does not clear the view, so the image already shown stays, and the null is
	 * recorded in `cachedBitmapNull` instead.
	 */
	private void setImageResource(final Bitmap bitmap){
		if(uiHandler != null){
			uiHandler.post(new Runnable() {
				public void run() {
					Log.d(TAG, "real set img bitmap:" + bitmap);
					if (bitmap == null) {
						cachedBitmapNull  = true;
					} else {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
	
	/**
	 * 读取本地内容
	 * @return 本地图片是否读取成功
	 */
	private boolean loadLocalData(){
		Log.d(TAG, "load bitmap from local ...." + PIC_LOCALPATH);
		// When the file exists, the in-memory copy in `TranslateModel` is preferred; otherwise the
		// file is decoded and the result, even null, is stored there. The sentence saved under
		// "main_content" is shown together with it. The method returns true only when a bitmap was
		// obtained.
		if(Utils.isFileExist(PIC_LOCALPATH)){
			Bitmap main_pic = TranslateModel.getInstance()
					.getCachedMainContentDailyWordBitmap();
			if (null == main_pic) {
				Log.d(TAG, "cached bitmap is null ....");
				// Setup bitmap, and save value to software cache
				main_pic = BitmapFactory.decodeFile(PIC_LOCALPATH);
				TranslateModel.getInstance().setCachedMainContentDailyWordBitmap(
						main_pic);
			} else {
				Log.d(TAG, "cached bitmap is not null ....");
			}
			setImageResource(main_pic);
			String ss = Utils.getString(mContext, "main_content", "");
			setSentence(ss);
			return main_pic != null;
		}else {
			Log.d(TAG, "load local data failed!");
			// With no saved file and no network, the bundled default image is shown, and the
			// method still returns false.
			if (!Utils.isNetConnectNoMsg(mContext)) {
				uiHandler.post(new Runnable(){

					public void run() {
						Log.d(TAG, "no cahced bitmap, no network, use default image.");
						imageView.setImageResource(R.drawable.yd_bbc_default);
					}
				});
			}
		}
		
		return false;
	}
	
	/**
	 * `doInit` reads files and starts the request on its own thread, keeping that work off the UI
	 * thread. A click counts the use, opens the daily-sentence screen through the "Searchword"
	 * action and records the click date.
	 */
	public void init(){
		Log.d(TAG, "start init!");
		new Thread(new Runnable() {
			
			public void run() {
				doInit();
			}
		}).start();
		
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Utils.addIntegerTimesAsync(mContext, "search-everyday", 1);
				//打开每日一句
				Intent intent = new Intent("Searchword");
				intent.putExtra("com.velberia.FRAGMENT_NAME", "menu-everydaysentence");
				mContext.startActivity(intent);
				Utils.saveString(mContext, "dailySentenceButtonClick", Utils.getCurrentDate());
			}
		});
	}
	
	public void doInit(){
		
		String lastSaveDate = Utils.getString(mContext, "main_pic_date", "");
		Log.d(TAG, "doInit() ... lastSaveDate:" + lastSaveDate);
		boolean reload = false;
		// The saved data is from today, so the network is needed only if the local picture cannot
		// be loaded.
		if(!Utils.isNull(lastSaveDate) && lastSaveDate.equals(Utils.getCurrentDate())){
			if(!loadLocalData()){
				Log.d(TAG, "load from net 2....");
				reload = true;
			}
		}else{
			// The saved data is from an earlier day or missing, so new data is always requested.
			// The older local copy is shown meanwhile, both offline and, through the check below,
			// online.
			reload = true;
			//如果没有网络，先用以前保存的本地数据显示 
			if(!Utils.isNetConnectNoMsg(mContext)){
				if(!loadLocalData()){
					Log.d(TAG, "xxxx!");
					reload = true;
				}
				
			}else {
				Log.d(TAG, "load from net 1....");
				//１．有网络
				//２．无本地数据或需要更新，直接走网络加载，但是先不用关注是否加载完毕。
				//　这里，如果加载数据成功，需要本地刷新；如果加载失败，不需要不要做处理。
				//　这样，如果就算网络不通，或者传数据错误，本地数据也不会被刷掉。
				//　如果加载数据成功，则需要把原来的数据给替换了。
				newDateLoadRequest = true;
				
			}
			
			if(Utils.isNetConnectNoMsg(mContext)){
				if(!lastSaveDate.equals(Utils.getCurrentDate())){
					Log.d(TAG, "load from local first, for the new date ....");
					loadLocalData();
				}
			}
		}
		
		if(!Utils.isNetConnectNoMsg(mContext)){
			Log.d(TAG, "no net connection! ");
		}else{
			// With a controller, the request is made only when its activity is `Main`. Without a
			// controller, it goes ahead.
			if(viewController != null){
				Activity activity = viewController.getActivity();
				if(null != activity && activity instanceof Main){
					
				}else {
					Log.d(TAG, "is not Main, return.");
					return;
				}
			}
			// The ts from the last saved reply is sent back. It drops to 0 when the local copy is
			// stale or missing, or when the last image was null, so the reply must carry full
			// data.
			long ts = Utils.getLong(mContext, "main_ts", 0);
			if(reload || cachedBitmapNull){
				ts = 0;
			}
			//获取今日每日一句
			String date = Utils.getCurrentDate();
			
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(Const.SEARCH_NET_WORD_URL);
			sbuf.append("?c=");
			sbuf.append("sentence");
			sbuf.append("&m=");
			sbuf.append("getsentence");
			sbuf.append("&client=");
			sbuf.append(1);
			sbuf.append("&type=");
			sbuf.append(1);
			sbuf.append("&date=");
			sbuf.append("" + date);
			sbuf.append("&field=");
			sbuf.append("1,2,3,4,5,6,7,8,9,10,11,12,13");
			// The timestamp is in seconds, and the same string goes into both the timestamp
			// parameter and the sign, so the two match.
			String time = String.valueOf(System.currentTimeMillis()/1000);
			sbuf.append("&timestamp=");
			sbuf.append(time);
			sbuf.append("&sign=");
			sbuf.append(Utils.getSign("sentence", "1", time, "getsentence"));
			sbuf.append("&uuid=");
			sbuf.append(Utils.getUUID(mContext));
			sbuf.append("&uid=");
			sbuf.append(Utils.getUID(mContext));
			sbuf.append("&ts=");
			sbuf.append(ts);
			String url = sbuf.toString();
			new JSONClient().request(url, new JSONClient.Callback() {
				
				@Override
				public void onResult(String result) {
					Log.d(TAG, "netResult() ....result:" + result);
					// A null or blank reply leaves whatever is already shown.
					if(result == null || result.trim().length() == 0){
						Log.e(TAG, "onNetIndexResult  resultData is null. ");
						return;
					}
					handleJSONResult(result);
				}
			});

		}
	}
	
	private void handleJSONResult(String result){
		try{
			JSONObject rootObject = new JSONObject(result);
			if(rootObject.has("status")){
				String status = rootObject.getString("status");
				Log.d(TAG, "status:" 		+ status);
				// Status "1" carries new data. `getString` and `getLong` throw when a field is
				// missing, and the catch below logs it, so nothing is shown or saved.
				if("1".equals(status) && rootObject.has("message")){
					JSONObject jsonObect = rootObject.getJSONObject("message");
					final String content = jsonObect.getString("content");
					final String note = jsonObect.getString("note");
					final String picture = jsonObect.getString("picture2");
					final long ts = jsonObect.getLong("ts");
					Log.d(TAG, "content:" 	+ content);
					Log.d(TAG, "note:" 		+ note);
					Log.d(TAG, "picture:" 	+ picture);
					Log.d(TAG, "ts:" 	+ ts);
						Bitmap defaultBitmap = null;
						// The cached bitmap is passed to the loader only while the saved file
						// still exists, with the bundled image given as the resource fallback.
						if (Utils.isFileExist(PIC_LOCALPATH)) {
							defaultBitmap = TranslateModel.getInstance()
									.getCachedMainContentDailyWordBitmap();
						}
						ImageLoader.getInstances().displayImage(picture, imageView, new ImageLoader.OnImageLoaderListener() {
	
							public void onProgressImageLoader(ImageView imageView,
									int currentSize, int totalSize) {
	
							}
	
							public void onFinishedImageLoader(ImageView imageView,
									final Bitmap bitmap) {
	
								Log.d(TAG, "onFinishedImageLoader ... " + MainConentDailyWordRelativeLayout.PIC_LOCALPATH);
	
								if (bitmap != null) {
									// The corner radius comes from a dimension resource. Only a
									// rounded bitmap that is not null is shown and saved.
									Bitmap roundbitmap = Utils.createRoundConerImage(bitmap, mContext.getResources().getDimensionPixelSize(R.dimen.dailyword_img_round_radius));
									if (roundbitmap != null) {
										//显示imageView
										setImageResource(roundbitmap);
										final Bitmap roundbitmap2 = roundbitmap;
										// Saving runs on its own thread. The date, ts and content
										// are written only after a successful image, so after a
										// failed image the old date remains and the next `doInit`
										// requests again.
										new Thread(new Runnable() {
											public void run() {
												//保存图片到本地
												if (!Utils.isFileExist(PIC_LOCALPATH_PARENT)) {
													new File(PIC_LOCALPATH_PARENT).mkdirs();
												}
												Utils.savePic(roundbitmap2, PIC_LOCALPATH);
												TranslateModel.getInstance().setCachedMainContentDailyWordBitmap(roundbitmap2);
												Utils.saveString(mContext, "main_pic_date", Utils.getCurrentDate());
												Utils.saveLong(mContext, "main_ts", ts);
												Utils.saveString(mContext, "main_content", content);
												Utils.saveString(mContext, "main_pic_url", picture);
											}
										}).start();
	
									}
								}
								//显示content
								setSentence(content);
							}
						} ,
						R.drawable.yd_bbc_default,
						defaultBitmap);
				} else if ("2".equals(status)) {
					//2.do nothing
					Log.d(TAG, "dont need update bitmap.");
				}
			}
			
		}catch(Exception ex){
			Log.w(TAG, "exception in parse dailyword json", ex);
		}
	}	
	
	/**
	 * Supplies the handler used for all view updates; a null controller leaves the handler
	 * unchanged.
	 */
	public void setViewController(IMainViewController controller) {
		this.viewController = controller;
		if(viewController != null){
			uiHandler = viewController.getUIHandler();
		}
	}

}
