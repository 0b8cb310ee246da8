/*
 * Runs a live camera preview and, frame by frame, reads the word under a fixed on-screen target
 * with Tesseract, looks it up in the application's search engine, and shows the word and its
 * explanation in views drawn sideways. surfaceCreated opens the camera and arms a one-shot preview
 * callback. Each delivered frame is stored in mData and handled by run() on a new thread, which
 * converts, rotates and crops it, runs ocr() and reOCR(), queries the engine, posts numbered
 * messages to handler, and then re-arms the callback unless isFinish is set, so the next frame is
 * requested only after the current one is handled. keyWord, explian, bit and flag are written by
 * that worker thread and read by the main-thread handler and by the button listeners. The buttons
 * lock the current result, add keyWord to a word-book database, play its pronunciation from one of
 * several sources, or open a result screen.
 */
package com.velberia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.googlecode.leptonica.android.Pixa;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.velberia.Application.KApp;
import com.velberia.interfaces.INetResult;
import com.velberia.net.RequestEntry;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.FloatingFunc;
import com.velberia.util.MD5Calculator;
import com.velberia.util.NetCatch;
import com.velberia.util.Res;
import com.velberia.util.Statistic;
import com.velberia.util.TessApi;
import com.velberia.util.Utils;
import com.velberia.voiceengine.VoiceData;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

public class CameraActivity extends Activity implements SurfaceHolder.Callback,Runnable,
			TextToSpeech.OnInitListener,INetResult{

	/**************************defined for ocr**********************/
	private TessBaseAPI baseApi;
	/**
	 * Only read in ocr(); because it is the constant "eng", the non-alphanumeric cleanup there
	 * runs on every recognized result.
	 */
	private static final String DEFAULT_LANGUAGE = "eng";
	
	/******************************************************************/
	private ImageView tv,iv;
	private KSearchEngine _searchEngine;
	/****************************defined for camera*****************************/
	private Camera mCamera;
	/**
	 * Filled once per camera open in initCamera; mPreviewSize is the chosen entry, and its width
	 * and height drive the NV21 decoding in run() and the target-point math in ocr().
	 */
	private List<Camera.Size> mSupportedPreviewSizes;
	private Camera.Size mPreviewSize;
	private SurfaceView mSurfaceView;
	private SurfaceHolder holder;
	private String keyWord = "";
	/**
	 * The defaults are replaced by the display size in onCreate; screenW is the scale between
	 * screen pixels and preview-width pixels (rate in run()).
	 */
	private int screenW = 320,screenH = 480;
	private PowerManager powerManager = null;
	/**
	 * Fetched lazily on the first run() and kept afterwards; only its preview format is read.
	 */
	private Camera.Parameters myparameters = null;
	/**
	 * The most recent preview frame, written on the camera callback and read by the worker thread
	 * started for that frame.
	 */
	private byte[] mData;
	/**
	 * Counts consecutive frames that produced no shown result; reset to 0 on a shown result, and
	 * after it exceeds 3 a new autofocus is requested.
	 */
	private int flag = 0;
	private ImageView mtoast;
	/****************************************************************************/
	/*********************defined for animation**************************/
	private Animation mAnimationRight,mVisiable;
	/********************************************************************/
	private String explian = "";
	/**
	 * image holds the rotated, cropped frame given to ocr(); bit holds the rendered word bitmap
	 * that handler case 0 puts into tv.
	 */
	private Bitmap image = null,bit;
	private Button btn_add,btn_search,btn_lock,btn_sound;
	private ImageView lock;
	/**
	 * While true, a successful lookup is treated like a miss: nothing new is shown and flag grows,
	 * so the last result stays on screen.
	 */
	private Boolean islocked = false;
	private Context context;
	private DBManage dbManage;
	/**
	 * Plain-text explanation stored by handler case 1 and saved by the add button; strSymbol is
	 * passed with it to insertNewWord.
	 */
	private String meaning = "";
	private String  strSymbol = "";
	private boolean isPlay = false;
	private MediaPlayer player;
	private String sdPath;
	private View decorview;
	private WordLine wl;
	/**
	 * isFinish stops run() from re-arming the preview callback and from restarting focus; the two
	 * ScreenShotIsOn flags remember which service CloseScreenShot stopped, so OpenScreenShot
	 * restarts only those.
	 */
	private Boolean isFinish = false,ScreenShotIsOn = false,ScreenShotIsOn2 = false ,isHandled = false;
	private TextView rtv;
	private ScrollView exp_l;
	private Bitmap tbit;
	/**
	 * Set when stopCamera releases the camera and cleared by the search button; elsewhere it is
	 * only logged.
	 */
	private boolean isStopCamera = false;
	/**
	 * Makes CloseScreenShot act once per activity instance; onCreate resets it to 0.
	 */
	private int closetimes = 0;
	/**
	 * Drag state for the explanation panel: the scroll offset and x position captured on
	 * ACTION_DOWN.
	 */
	private int scrollY, downX;
	private AudioManager audio = null;
	
	/**
	 * Taken from the application object; IS_HAVE_TTS decides whether a missing recording falls
	 * back to GetLangFlag.
	 */
	private Config config ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audio = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		closetimes = 0;
		
		KApp app = (KApp)getApplicationContext();
		config = app.config;		
		
		Log.d("mmmmmmmmm", "oncreat...");
		context = this;
		_searchEngine = ((KApp)getApplicationContext())._searchEngine;
		// Checks storage and copies the OCR data file before the layout is set; calling finish()
		// there does not leave onCreate, so the setup below still runs.
		initSDSourse();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕高亮
		
			setContentView(R.layout.camera_ocr);
			
			findview();
			setListener();
			Res.setActivity(this);
			player = new MediaPlayer();
			dbManage = DBManage.getInstance(this);
			// Shared OCR engine; surfaceDestroyed drops this reference and ocr() fetches it again
			// when it is null.
			baseApi = TessApi.getTessApi();
			mAnimationRight = AnimationUtils.loadAnimation(this, R.anim.rotate);
			mAnimationRight.setFillAfter(true);
			mVisiable = AnimationUtils.loadAnimation(this, R.anim.visiable);
			mVisiable.setFillAfter(true);
			// View.setRotation exists only from API 11, so older devices use the rotate animation
			// with fill-after to keep the panel turned; newer ones rotate it 270 degrees directly,
			// matching the -90 rotation applied to the rendered word bitmaps.
			if(Build.VERSION.SDK_INT < 11){
				exp_l.setAnimation(mAnimationRight);
				exp_l.setAnimation(mAnimationRight);
				exp_l.setAnimationCacheEnabled(true);
			}else{
				exp_l.setRotation(270F);
			}
			decorview = this.getWindow().getDecorView();
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
			
			powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// These sizes feed getOptimalPreviewSize and the screen-to-preview scale used in run()
			// and ocr().
			screenW = display.getWidth();
			screenH = display.getHeight();
		
			// Fixed 300 dp height, converted to pixels with this class's dip2px.
			rtv.setHeight(dip2px(getApplicationContext(), 300));
			mSurfaceView = (SurfaceView)this.findViewById(R.id.msurfaceview);
			holder = mSurfaceView.getHolder();
			
			// The camera is opened only in surfaceCreated, because setPreviewDisplay needs this
			// holder; push-buffers is the surface type camera preview required on older platform
			// versions.
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		
	}
	
	/**
	 * Binds every view used later; it must run before setListener and before exp_l is rotated in
	 * onCreate.
	 */
	private void findview(){

		iv = (ImageView)this.findViewById(R.id.iv);
		tv = (ImageView)this.findViewById(R.id.result);
		mtoast = (ImageView)this.findViewById(R.id.mytoast);
		lock = (ImageView)this.findViewById(R.id.lock);
		btn_add = (Button)this.findViewById(R.id.camera_add);
		btn_search= (Button)this.findViewById(R.id.camera_search);
		btn_lock= (Button)this.findViewById(R.id.camera_lock);
		btn_sound= (Button)this.findViewById(R.id.camera_sound);
		rtv = (TextView)this.findViewById(R.id.exp_text);		
		exp_l = (ScrollView)this.findViewById(R.id.exp_l);
	}
	
	/**
	 * Takes the external storage root into sdPath and makes sure the OCR data file is there; if
	 * storage is not mounted, or the copy throws, it shows a toast and finishes with a portrait
	 * request.
	 */
	private void initSDSourse()
	{

		sdPath = android.os.Environment.getExternalStorageDirectory().toString();
		// 判断SD卡是否已挂载
		String storage = android.os.Environment.getExternalStorageState();
		if (!storage.equals(android.os.Environment.MEDIA_MOUNTED))
		{
			Toast.makeText(this, getResources().getString(R.string.no_sdcard_message), Toast.LENGTH_SHORT).show();
			finish();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		try
		{
			copyAssetFile();
		}
		catch (Exception e)
		{
			finish();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Toast.makeText(this, getResources().getString(R.string.no_sdcard_message), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		Log.d("mmmmmmmmm", "ondestory");
		// Requests portrait before releasing the camera; stopCamera errors are printed so
		// super.onDestroy still runs.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		try{
			stopCamera();
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	//------------------------define camera callback-------------------------------
	@Override
		public void surfaceCreated(SurfaceHolder holder) {
		// Opens and starts the camera now that the surface exists, then stops any running
		// screenshot service for the life of the preview.
		Log.d("mmmmmmmmm", "surface creat...");
		
		Log.d("mmmmmmmmm", "ini"+isStopCamera);
			initCamera();
			Log.d("mmmmmmmmm", "init....ca");

			CloseScreenShot();
		}

	@Override
	protected void onResume() {
		Log.d("mmmmmmmmm", "onresume...");
		// Clears the flag set by back or search so that, once surfaceCreated restarts the camera,
		// the frame loop keeps re-arming.
		isFinish = false;
		super.onResume();
		MobclickAgent.onResume(this);
		Statistic.start(this);
			
	}

	@Override
		protected void onPause() {
			Log.d("mmmmmmmmm", "pause");
			try{
				// Releases the camera on every pause; it is opened again only through
				// surfaceCreated.
				stopCamera();
			}catch(Exception e){
				e.printStackTrace();
			}
			super.onPause();
			MobclickAgent.onPause(this);
			Statistic.end(this);
		}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d("mmmmmmmmmmm", "surfaceChanged");

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("mmmmmmmmm", "surface destory.....");
		// Releases the camera, drops the OCR reference (ocr() re-fetches it), and restarts any
		// screenshot services that CloseScreenShot stopped.
		stopCamera();
		baseApi = null;
		OpenScreenShot();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled keys return true so the default handling is skipped; menu and unlisted keys
		// return false. The volume keys adjust the music stream with the system UI and a feedback
		// sound.
		boolean flag = false;

		if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			flag = true;
		}else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);	
			flag = true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			isFinish = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.finish();
			flag = true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			Log.d("zk", "on menu");
			flag = false;
		}else if(keyCode == KeyEvent.KEYCODE_HOME){
			isFinish = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.finish();
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns the text of the one recognized word whose box contains the centre of the cropped
	 * strip, or "" when the bitmap is null, the copy fails, or no box contains that point. The
	 * whole strip is set as the image first to get word boxes; then only the matching word's pix
	 * is set before getUTF8Text.
	 */
	private String ocr(Bitmap bit) {
		/********************use tesseract********************************/
		String result = "";

		if(bit==null)
			return result;

		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 2;
		Bitmap bitmap =bit ;

		// Works on a mutable ARGB_8888 copy rather than on the caller's bitmap.
		if ((bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true))==null)
			return result;

		try{
			if (baseApi == null)
				baseApi = TessApi.getTessApi();

			baseApi.setImage(bitmap);

		}catch(Exception e){
			e.printStackTrace();
		}

		Pixa pix = null;
		try{
			pix = baseApi.getWords();
		}catch(Exception e1){
			e1.printStackTrace();
		}

		int[] pos = new int[2]; // 用于接收screen坐标  
		iv.getLocationInWindow(pos); // 结果放到pos数组中  
		boolean isFound = false;
		try{
			// The strip built in run() is mPreviewSize.height wide and iv.getWidth()/rate high, so
			// (x, y) is its centre. Example: preview 640x480 on a 480-wide screen gives rate 0.75;
			// with iv 120 px wide, y = 120 / 0.75 / 2 = 80 and x = 480 / 2 = 240.
			int x = mPreviewSize.height/2;
			int y = (int)( iv.getWidth() / ((double)screenW/mPreviewSize.width) /2);
			// A null pix throws inside this try and ends in the empty result.
			for(int j=0;j<pix.size();j++){	 
				Rect r = pix.getBoxRects().get(j);
				// The first box strictly containing the point wins, so a point lying exactly on a
				// box edge does not match.
				if(x > r.left && x < r.right && y > r.top && y < r.bottom){
					try{
						if(baseApi != null){
							baseApi.setImage(pix.getPix(j));
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					isFound = true;
					break;
				}
			}
		}catch(Exception e){
			Log.d("zkkkk", ""+e.toString());
			e.printStackTrace();
		}

		if(!isFound){
			return result;
		}
		try{
			result = baseApi.getUTF8Text();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Runs of anything but ASCII letters and digits become one space, e.g. "run," becomes "run
		// "; reOCR later removes the spaces.
		if (DEFAULT_LANGUAGE.equalsIgnoreCase("eng"))
		{
			// Transform resulting text to remove non-word characters
			result = result.replaceAll("[^a-zA-Z0-9]+", " ");
		}
		return result;

	}
	
	/**
	 * Opens the camera only if none is held; if open fails, it returns without a camera. Steps run
	 * in order: choose the preview size, enable macro focus when listed, apply the parameters,
	 * attach the surface, arm the one-shot callback, start the preview, and focus. Any failure
	 * after open is printed and leaves the preview unstarted.
	 */
	private void initCamera() {
		if (mCamera == null){
			try{
				mCamera = Camera.open();
			}catch(Exception e){
				try{
					mCamera.release();
					mCamera = null;
					return;
				}catch(Exception e1){
					e1.printStackTrace();
					return;
				}
			}
			try{
				mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
				if(mSupportedPreviewSizes != null){
					mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes, screenW, screenH);
				}
	
				Camera.Parameters parameters = mCamera.getParameters();
				List<String> ls = parameters.getSupportedFocusModes();
				// Macro focus is chosen only when the device lists it; otherwise the default focus
				// mode stays.
				for(int i=0;i<ls.size();++i){
					Log.d("zkfocusModes", ""+ls.get(i));
					if(ls.get(i).equals(Camera.Parameters.FOCUS_MODE_MACRO)){
						parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
					}
				}
				parameters.setJpegQuality(80);
				parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
				Log.d("zkCamera", "W"+mPreviewSize.width + "H"+mPreviewSize.height);
				mCamera.setParameters(parameters);
				mCamera.setPreviewDisplay(holder);
				//Start preview now
	
				mCamera.setOneShotPreviewCallback(new MyPreviewCallback());
				mCamera.startPreview();
				mCamera.autoFocus(new MyAutoFocusCallback());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stops focus and preview, clears the preview callback, releases the camera, and nulls mCamera
	 * so initCamera opens a new one; any exception is printed and swallowed.
	 */
	private void stopCamera()
	{
		try{
			if(mCamera != null){
				mCamera.cancelAutoFocus();
				mCamera.stopPreview();
				mCamera.setPreviewCallback(null);
				mCamera.release();
				mCamera = null;
				isStopCamera = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns an explanation into HTML for rtv. Only lines starting with '^' or '\' produce output,
	 * in white font tags; '\' lines also close the tag and add a line break. Example: lines "^run"
	 * and "\v. move" give the '^' span text "run" followed by "v. move</font><br/>".
	 */
	private StringBuffer getStyleText(String result)
	{
		String reArray[] = result.split("\n");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < reArray.length; i++)
		{
			if(addHtml(reArray[i]) != null){
				sb.append(addHtml(reArray[i]));
			}
		}
		return sb;
	}
	
	/**
	 * Same line filter as getStyleText but with the marker characters dropped and no separators,
	 * so "^run" and "\v. move" give "runv. move"; the result is what the add button stores as
	 * meaning.
	 */
	private StringBuffer getText(String result)
	{
		String reArray[] = result.split("\n");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < reArray.length; i++)
		{
			if(addHtml(reArray[i]) != null){
				sb.append(addnoHtml(reArray[i]));
			}
		}
		return sb;
	}
	
	/**
	 * Looks only at the first character; a line with neither marker yields an empty buffer, never
	 * null.
	 */
	private StringBuffer addHtml(String con)
	{
		StringBuffer sb = new StringBuffer();
		if (con.indexOf("^") == 0)
		{
			sb.append("<font size=\"25px\" color=\"#ffffff\">");
			sb.append(con.substring(1, con.length()));
		}
		if (con.indexOf("\\") == 0)
		{
			sb.append("<font size=\"25px\" color=\"#ffffff\">");
			sb.append(con.substring(1, con.length()));
			sb.append("</font><br/>");
		}

		return sb;
	}
	
	private StringBuffer addnoHtml(String con)
	{
		StringBuffer sb = new StringBuffer();
		if (con.indexOf("^") == 0)
		{
			sb.append(con.substring(1, con.length()));
		}
		if (con.indexOf("\\") == 0)
		{
			sb.append(con.substring(1, con.length()));
		}

		return sb;
	}

	/**
	 * Handles one preview frame on a worker thread. It converts NV21 to a JPEG, rotates it, crops
	 * the strip under iv, recognizes and corrects the word, renders it into bit, looks it up, and
	 * posts the display messages. Any exception that reaches the outer catch ends this frame
	 * without re-arming the preview callback, so recognition pauses until initCamera arms it
	 * again.
	 */
	@Override
	public void run() {
		
		try{
			// Parameters are read once per activity instance; if this fails, myparameters stays
			// null and the format read below throws into the outer catch.
			if(myparameters == null){
				myparameters = mCamera.getParameters();
			}
		}catch(Exception e){
			try{
				e.printStackTrace();
			}catch(Exception e1){
				e1.printStackTrace();
				return ;
			}
		}
		
		try{
		int imageFormat = myparameters.getPreviewFormat();
		// Frames in any other preview format are not recognized but the callback is still
		// re-armed.
		if(imageFormat == ImageFormat.NV21){	
			int w = mPreviewSize.width;
			int h = mPreviewSize.height;
			Rect rect = new Rect(0,0,w,h);
			
			// The full frame is compressed at quality 100 and decoded back, then rotated 90
			// degrees, so a 640x480 preview becomes a 480x640 bitmap whose vertical axis follows
			// the screen's horizontal axis.
			YuvImage img = new YuvImage(mData, ImageFormat.NV21, w, h, null);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
				if (img.compressToJpeg(rect, 100, baos)) {
					if(img != null)
					{
						image = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
								baos.size());
						Matrix matrix = new Matrix();
						
						matrix.postRotate(90);
						
						int width = img.getWidth();
						int height = img.getHeight();
						
						image = Bitmap.createBitmap(image, 0, 0, width,
									height, matrix, true);						
								
						
						int pos[] = new int[2]; // 用于接收screen坐标  
						iv.getLocationOnScreen(pos); // 结果放到pos数组中  
						Log.d("zkiv", "left" +pos[0]+ "top"+pos[1]);
						Log.d("zkiv2", "w" + iv.getWidth()+ "h"+iv.getHeight());
						
						// rate converts preview-width pixels to screen pixels. Example: screen 800
						// wide and preview 640 wide give rate 1.25; iv at x = 400 gives temp =
						// 320, and a 150 px wide iv gives a strip 120 rows high starting at row
						// 320.
						Double rate = ((double)screenW / w);
						int temp = (int)(pos[0] / rate );
					
						String word = "";
						try{
							// The crop and OCR run only when temp + h fits within the rotated
							// height; otherwise word stays "".
							if(temp+h <= image.getHeight()){
								image = Bitmap.createBitmap(image, 0, temp, h,(int)(iv.getWidth() / rate));
								word =ocr(image);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						
						 // 400 px wide and 50 dp high; centre alignment at x = 200 centres the
						 // text horizontally.
						 bit  = Bitmap.createBitmap(400, Utils.dip2px(this, 50), Bitmap.Config.ARGB_8888);  
						 Canvas canvas = new Canvas(bit);  
			                   
			                // 画文字  
			                Paint paint = new Paint();  
			                // 字体大小  
			                paint.setTextSize(Utils.sp2px(this, 18));  
			                paint.setTextAlign(Paint.Align.CENTER);
			                
			                //define varibles for measueteText
				
			    
			                Paint.FontMetrics fontMetrics=paint.getFontMetrics();    
			      		    float fontHeight=fontMetrics.bottom - fontMetrics.top;  
			      		    
			      		    int mheight = Utils.dip2px(this, 50);
			      		    
			      		    // Centres the text vertically: with height 100, top -40 and bottom 10,
			      		    // fontHeight is 50 and the baseline is 100 - 25 - 10 = 65, so the
			      		    // glyphs span 25 to 75.
			      		    float textBaseY = mheight - (mheight - fontHeight) / 2 - fontMetrics.bottom;  
			      		    
			      		    paint.setColor(Color.rgb(255, 255, 255));  
			      		    
			      		    
			      		    //修正ocr的错误
			      		    word = reOCR(word);
			      		    
			      		    if(!word.equals("")){
			      		    	canvas.drawText(word, 200, textBaseY, paint);  
			      		    }
			                
			                
			                 // Rotated -90 degrees to match the sideways layout of the result
			                 // views.
			                 Matrix mat = new Matrix();
			                   
			                 mat.postRotate(-90);
			                 
			                 bit = Bitmap.createBitmap(bit,0,0,bit.getWidth(),bit.getHeight(),mat,true); 
			                 
							if (word != null && word.equals("")==false){
								//query
								if (wl == null){
									wl = new WordLine();
								}
								// The returned WordLine replaces wl and is reused for the next
								// frame's lookup.
								wl = _searchEngine.getSimpleWordLine(word, wl);			
								if (wl != null){
									if (wl.size() > 0&&islocked==false)
									{	
										//show view
										keyWord = word;
										// keyWord and explian are assigned before the messages are
										// sent because the handler reads them on the main thread;
										// messages 3, 0 and 1 enable the buttons, show the word
										// image and render the explanation, in that order.
										isHandled = true;
										explian = wl.ExplainAt(0);
										handler.sendEmptyMessage(3);
										handler.sendEmptyMessage(0);
										handler.sendEmptyMessage(1);
										flag = 0;
										
									}else{ // 查不到
										// A locked screen or an empty result counts as a miss;
										// both bitmaps are recycled here because no message will
										// show them.
										explian = "";
										flag++;
										if(image != null && !image.isRecycled()){
											image.recycle();
											image = null;
										}
										if(bit != null && !bit.isRecycled()){
											bit.recycle();
											bit = null;
										}
									}
								}else{
									flag++;
								}
								
							}else{// ocr fail
								flag++;
							}
							
							//自动重启对焦机制
							if(flag > 3 && !isFinish){
								try{
									if(islocked == false && !isFinish){
										Log.d("aaaaaaaaaaaaaaaaa", "ssssssss"+flag);
										if(mCamera != null){
											mCamera.autoFocus(new MyAutoFocusCallback());
										}
										flag = 0;
									}
								}catch(Exception e){
									e.printStackTrace();
								}
							}			 
				}
			}
					
		}
		Log.d("zzzzzzzz", "bef"+flag);
		// Requests the next frame; this is what keeps the recognition loop going, and setting
		// isFinish ends it.
		if(!isFinish){
			try{
				if(mCamera != null){
					mCamera.setOneShotPreviewCallback(new MyPreviewCallback());
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Spawns a thread that waits one second and logs the focus result; it changes no state and
	 * does not trigger the next frame.
	 */
	public class MyAutoFocusCallback implements Camera.AutoFocusCallback {

		@Override
		public void onAutoFocus(final boolean success, Camera camera) {
			new Thread(){
				public void run(){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Log.d("zkf", ""+success);
				}
			}.start();
		}
	}

	/**
	 * Hands each delivered frame to a new thread running run(); because the callback is one-shot
	 * and re-armed at the end of run(), each chain handles one frame at a time.
	 */
	public class MyPreviewCallback implements Camera.PreviewCallback {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			mData = data;

			// 在子线程中识别当前帧
			new Thread(CameraActivity.this).start();
		}
		
	}

	/**
	 * Draws content in white, centred in a 400x40 bitmap rotated -90 degrees, stores it in tbit,
	 * and asks handler case 4 to show it with the fade animation.
	 */
	private void myToastShow(String content){
		
				 tbit  = Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888);  
				 Canvas canvas = new Canvas(tbit);  
	                   
	                // 画文字  
	                Paint paint = new Paint();  
	                // 字体大小  
	                paint.setTextSize(Utils.sp2px(this, 14));  
	                paint.setTextAlign(Paint.Align.CENTER);
	                
	                //define varibles for measueteText
		
	    
	                Paint.FontMetrics fontMetrics=paint.getFontMetrics();    
	      		    float fontHeight=fontMetrics.bottom - fontMetrics.top;  
	      		    // Same baseline formula as in run(), with a fixed 40 px height.
	      		    float textBaseY = 40 - (40 - fontHeight) / 2 - fontMetrics.bottom;  
	      		    
	      		    paint.setColor(Color.rgb(255, 255, 255));  
	                canvas.drawText(content, 200, textBaseY, paint);  
	                 Matrix mat = new Matrix();
	                   
	                 mat.postRotate(-90);
	                 
	                 tbit = Bitmap.createBitmap(tbit,0,0,tbit.getWidth(),tbit.getHeight(),mat,true); 
	                 handler.sendEmptyMessage(4);
		
	}
	
	/**
	 * Line height as descent minus ascent; a null size keeps the Paint default text size.
	 */
	public static int getFontHeight(Integer textSize) {  

        Paint paint = new Paint();  

        // 如果提供了文字大小信息，则设置它，可以增加准确度  

        if (textSize != null) {  

                paint.setTextSize(textSize);  

        }  

        Paint.FontMetrics fm = paint.getFontMetrics();  

        return (int) (fm.descent - fm.ascent);  

}  
	
	/**
	 * Copies the eng.traineddata asset into sdPath/powerword/tessdata, creating the directories if
	 * needed, but only when the file is missing. Returns false after copying and true when the
	 * file already existed; initSDSourse ignores the value and reacts only to exceptions.
	 */
	private boolean copyAssetFile() throws Exception {
		String dir = sdPath + "/powerword/tessdata";
		String filePath = sdPath + "/powerword/tessdata/eng.traineddata";
		File f = new File(dir);
		
		if (!f.exists()) {
			f.mkdirs();
		}
		File dataFile = new File(filePath);
		if (!dataFile.exists()) {
			InputStream in = getAssets().open("eng.traineddata");
			File outFile = new File(filePath);
			if (outFile.exists()) {
				outFile.delete();
			}
			OutputStream out = new FileOutputStream(outFile);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			return false;
		}
		return true;
	}
	
	@Override
	public void onInit(int status) {

	}

	@Override
	public void netResult(RequestEntry entry, Object object) {
		// Only type 2 results are handled: null means no recording, so GetLangFlag is called when
		// TTS is available; a MediaPlayer is played at the current music-stream volume. If
		// playback fails, the cached voice for the word is deleted and the same TTS fallback is
		// used.
		isPlay = false;
		MediaPlayer mPlayer = null;
		switch (entry._type)
		{
			case 2:
				if (object == null)
				{
					// 播放TTS
					if (config.IS_HAVE_TTS == true)
					{
						_searchEngine.GetLangFlag(entry._id);
					}
				}
				else
				{
					AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);  
					int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					mPlayer = (MediaPlayer) object;
					mPlayer.setVolume(currentVolume, currentVolume);
					try
					{
						mPlayer.prepare();
						mPlayer.start();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						NetCatch.deleteVoiceCacheByWord(entry._id);
						if (config.IS_HAVE_TTS == true)
						{
							_searchEngine.GetLangFlag(entry._id);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Wires the panel drag and the four buttons; every handler reads keyWord, which is set only
	 * after a successful lookup in run().
	 */
	private void setListener() {
		exp_l.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				   case MotionEvent.ACTION_DOWN:
					   scrollY = exp_l.getScrollY();
					   downX = (int)event.getX();
					   Log.e("camlog", "height is "+rtv.getHeight());
		    		   Log.e("camlog", "width is "+rtv.getWidth());
					   break;
				   case MotionEvent.ACTION_MOVE:
					   // The panel is turned sideways, so horizontal finger movement scrolls it:
					   // starting at x = 300 with scrollY 0 and moving to x = 250 scrolls to 50.
					   // Returning true consumes every touch.
					   exp_l.scrollTo(0, scrollY + (downX - (int)event.getX()));
					   break;
				   default:
					   break;
				}
				return true;
			}
		});
		
		// Toggles islocked and the lock icon; locking also re-enables the buttons so the frozen
		// result can still be used.
		btn_lock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(islocked)
				{
					lock.setVisibility(View.INVISIBLE);
					islocked = false;
					myToastShow(getResources().getString(R.string.hasnolock));
					
				}
				else
				{
					lock.setVisibility(View.VISIBLE);
					islocked = true;
					myToastShow(getResources().getString(R.string.haslocked));
					handler.sendEmptyMessage(3);
				}
			}
		});
		
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops the frame loop before opening the result screen for keyWord.
				isFinish = true;
				Intent i = new Intent(CameraActivity.this,V6WordResult.class);
				i.putExtra("word", keyWord);
				
				startActivity(i);
				
				isStopCamera = false;
				
				overridePendingTransition(R.anim.down_in,R.anim.down_null);  
			}
		});
		
		btn_sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tries sources in order: voice data from the voice engine, a cached file, a
				// download, then the TTS check.
				VoiceData vData = ((KApp)getApplicationContext())._voiceEngine.getVoiceData(31, keyWord);
				if (vData.nVoiceLen != 0)
				{
					try
					{
						    // The file is deleted and recreated so each play overwrites the
						    // previous clip.
						    File file = new File(Const.SDCard + File.separator + "wiki.amr");
						    if (new File(Const.SDCard + File.separator + "wiki.amr").exists())
						    {
						     file.delete();
						    }
						    file.createNewFile();
						    FileOutputStream outFile = new FileOutputStream(Const.SDCard + File.separator + "wiki.amr");
						    outFile.write(vData.voiceData, 0, vData.nVoiceLen);
						    outFile.flush();
						    outFile.close();
						    
						    player.reset();
							player.setDataSource(Const.SDCard + File.separator + "wiki.amr");
						    player.prepare();
						    player.start();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// Cache name derived from keyWord; the download below writes to the same name,
					// so later taps play the cached copy.
					final String filename = MD5Calculator.calculateMD5(keyWord + "2") + ".p";
					final String path = Const.VOICE_DIRECTORY + filename;
					File music = new File(path);
					if (music.exists())
					{	// 本地有文件
						try
						{
							player.reset();
							player.setDataSource(path);
							player.prepare();
							player.start();
						}
						catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						}
						catch (IllegalStateException e)
						{
							e.printStackTrace();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					else if (Utils.isNetConnectNoMsg(context))
					{	// 网络可用
						myToastShow(getResources().getString(R.string.voice_net_connection));
						// The request carries the URL-encoded word, an MD5 auth key over the word
						// and Const.NET_PK, and type 2. The download runs on a background thread
						// and playback is posted back to the handler on the main thread.
						String encodedWord = URLEncoder.encode(keyWord);
						final StringBuffer sbuf = new StringBuffer();
						sbuf.append(Const.SEARCH_NET_WORD_URL);
						sbuf.append("?c=mp3&word=");
						sbuf.append(encodedWord);
						sbuf.append("&authkey=");
						sbuf.append(MD5Calculator.calculateMD5(keyWord + Const.NET_PK));
						sbuf.append("&type=");
						sbuf.append(2);
						
						new Thread(){
							public void run()
							{
								if (Utils.saveNetFile2SDCard(sbuf.toString(), Const.VOICE_DIRECTORY, filename))
								{	// 下载成功
									handler.post(new Runnable(){
										@Override
										public void run()
										{
											try
											{
												player.reset();
												player.setDataSource(path);
												player.prepare();
												player.start();
											}
											catch (IllegalArgumentException e)
											{
												e.printStackTrace();
											}
											catch (IllegalStateException e)
											{
												e.printStackTrace();
											}
											catch (IOException e)
											{
												e.printStackTrace();
											}
										}
									});
								}
								else
								{	// 下载失败
									handler.post(new Runnable(){
										@Override
										public void run()
										{
											myToastShow(getResources().getString(R.string.voice_net_failure));
										}
									});
								}
							}
							
						}
						.start();
					}
					else
					{	// 网上没有 需要播放TTS
						// Without TTS, or when GetLangFlag returns non-zero, the user is told no
						// pronunciation is available.
						if (config.IS_HAVE_TTS == false || _searchEngine.GetLangFlag(keyWord) != 0)
						{
							myToastShow(getResources().getString(R.string.voice_net_unconnection));
						}
					}
				}
			}
		});
		
		
		
		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Opens the database for this click only and closes it at the end. A new lowercase
				// word is inserted with the current meaning, or with the local no-meaning text and
				// an empty symbol; an existing one is updated with its stored _time and _opera.
				dbManage.open();

				Cursor cursor = dbManage.fetchNewWordByWord(keyWord.toLowerCase());
				long timer = 0;
				int _opera = 0;
				if(cursor == null || cursor.getCount() == 0){
					
					// for test
					Cursor c = dbManage.fetchAllNewWordOrderDate();
					// Logs the _opera column of every saved word.
					while(c.moveToNext()){
						int idx = c.getColumnIndex("_opera");
						Log.e("camlog", "opera is "+c.getString(idx));
					}
					if(null == meaning || meaning.length() == 0){
						meaning = getString(R.string.local_no_mean);
						strSymbol = "";
					}
					dbManage.insertNewWord(keyWord.toLowerCase(), meaning, strSymbol);
					myToastShow(getResources().getString(R.string.toast_msg_add_success));
				}else{
					if(cursor.moveToNext()){
					timer = cursor.getLong(cursor.getColumnIndex("_time"));
					_opera = cursor.getInt(cursor.getColumnIndex("_opera"));
					}
					dbManage.updateNewWordByWord(keyWord.toLowerCase(), timer, false, _opera);
					myToastShow(getResources().getString(R.string.add_new_word_exist));
				}
				dbManage.close();
			}
		});
		
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * worker threads change views only through these codes: 0 word image, 1 explanation, 2 disable
	 * buttons, 3 enable buttons, 4 toast image.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0://show icon
				
				tv.setVisibility(View.VISIBLE);
				tv.setImageBitmap(bit);
				isHandled = false;
				break;
			case 1:
				// meaning keeps the plain text for saving while rtv shows the HTML version of the
				// same explanation.
				meaning = getText(explian).toString();
				rtv.setText(Html.fromHtml(getStyleText(explian).toString()));
				rtv.invalidate();
				break;
			case 2:
				btn_add.setEnabled(false);
				btn_search.setEnabled(false);
				btn_lock.setEnabled(false);
				btn_sound.setEnabled(false);
				break;
			case 3:
				btn_add.setEnabled(true);
				btn_search.setEnabled(true);
				btn_lock.setEnabled(true);
				btn_sound.setEnabled(true);
				break;
			case 4:
				mtoast.setVisibility(View.VISIBLE);				
				mtoast.setImageBitmap(tbit);
				mtoast.startAnimation(mVisiable);
				break;
			}
		}
	};
	
	/**
	*功能：修正OCR的错误
	*/
	private String reOCR(String result){
		
		// Removes spaces, then maps the digits 0 and 9 to the letters o and g: "b0 9" becomes
		// "b09", then "bo9", then "bog".
		result = result.replaceAll(" ", "");
		char c = '0';
		char v = 'o';
		result = result.replace(c,v);
		 c = '9';
		 v = 'g';
		result = result.replace(c,v);
		result = result.replaceAll(" ", "");
		return result;
			
	}
	
	private void CloseScreenShot() {
		Log.d("wocao ni ma","ccccccccccc");
		
		// Acts only on the first call per instance: each screenshot service found running is
		// stopped along with the floating window, and its flag is set so OpenScreenShot can
		// restart it.
		if (closetimes == 0) {
			
			if (Utils.isServiceRunning(getApplicationContext(), "com.velberia.service.ScreenShotService")) 
			{	
				Intent pIntent = new Intent(getBaseContext(), com.velberia.service.ScreenShotService.class);
				stopService(pIntent);
				FloatingFunc.close(getBaseContext());
				ScreenShotIsOn = true;
			}
			
			if (Utils.isServiceRunning(getApplicationContext(), "com.velberia.ocr.ScreenShotService")) 
			{
				// The second service is addressed by action string rather than by class.
				Intent intent = new Intent("com.velberia.ocr.ScreenShotService");
				stopService(intent);
				FloatingFunc.close(getBaseContext());
				ScreenShotIsOn2 = true;
			}
			
			closetimes += 1 ;
		}
}

	private void OpenScreenShot(){
		Log.d("wocao ni ma","aaaaaaaa");
		// Each flag is cleared after its restart, so a service is restarted once for each time it
		// was stopped.
		if(ScreenShotIsOn) {
			Intent pIntent = new Intent(getApplicationContext(), com.velberia.service.ScreenShotService.class);
			startService(pIntent);
			ScreenShotIsOn = false;
		}
		
		if(ScreenShotIsOn2) {
			Intent intent = new Intent("com.velberia.ocr.ScreenShotService");
			startService(intent);
			ScreenShotIsOn2 = false;
	}
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 50 dp at density 2.75 is
		// 137.5, which becomes 138.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px, with the same rounding.
		return (int) (pxValue / scale + 0.5f);
	}

	// 优先选宽高比与屏幕接近且高度最接近的预览尺寸，找不到时只按高度选
	private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
		// Example: w = 480 and h = 800 give a target ratio of 0.6; sizes 640x480 (1.33) and
		// 800x480 (1.67) both miss the 0.1 tolerance, so the fallback compares heights only.
		double targetRatio = (double) w / h;
		if (sizes == null)
			return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		int targetHeight = h;

		for (Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > 0.1)
				continue;
			// Strict comparison keeps the earlier size on a tie, so in the example above 640x480
			// wins over 800x480.
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

}
