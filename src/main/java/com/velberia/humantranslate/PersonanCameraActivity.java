/*
 * Runs a camera screen where the user takes a photo, drags two corner handles to mark a text
 * region, picks a language pair, and starts OCR through the CameraInterface singleton; the OCR
 * text comes back in ocrData and is returned to the caller through setResult. surfaceChanged opens
 * the camera, CameraInterface then calls cameraHasOpened, and that call starts the preview. The
 * stopPreview flag decides whether a new surface reopens the camera or shows the stored temp.jpg
 * frame. isTranslate blocks the panel buttons while OCR runs, and isStartFlash tracks the torch
 * across the flash callbacks.
 */
package com.velberia.humantranslate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardanex.ocrtranslate.CoverView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.PersonalOcrBean;
import com.velberia.camera.CameraInterface;
import com.velberia.camera.CameraSurfaceView;
import com.velberia.comui.KToast;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import java.util.ArrayList;

/**
 * Receives camera-open, flash, light-sensor, language-picker and OCR-result callbacks from
 * CameraInterface, plus surface lifecycle events from the preview's holder.
 */
public class PersonanCameraActivity extends Activity implements CameraInterface.CamOpenOverCallback, View.OnClickListener,
		CameraInterface.CamOpenFlashLightCallback, CameraInterface.LightSensorEventListener, SurfaceHolder.Callback {

	private SurfaceHolder mHolder;
	private CameraSurfaceView surfaceView = null;// 实时预览
	private ImageView finishBt;
	private ImageView takePictureBT;// 拍照按钮
	private CoverView mCoverView; // 蒙版view
	private boolean isStartFlash = false;// 是否打开闪光灯
	private LinearLayout selectLang;// 语言选择
	/**
	 * Cover regions handed to mCoverView; initPostion and every handle ACTION_UP rebuild it,
	 * leaving either one rectangle or three.
	 */
	private ArrayList<Rect> arrayListRects = new ArrayList<Rect>(); // 存放将要显示的蒙版区域
	private ImageView selectUpView, selectDownView; // 裁剪的蒙版View
	private TextView nLang1, nLang2;// 上下语言类型
	private RelativeLayout determinationOfRegional;
	private ImageView goBackBt, cameraSureBt, flashLightsIm;
	/**
	 * Placeholder sizes; onCreate replaces both with the display size before initPostion or
	 * doStartPreview read them.
	 */
	private int screenW = 320;// 屏幕获取的宽
	private int screenH = 480;// 屏幕获取的高
	/**
	 * Snapshots of both handles' bounds, recomputed from the live views at the start of every
	 * touch event on either handle.
	 */
	private Rect selectUpViewRect, selectDownViewRect; // 上下两个选择框所在的区域
	private WindowManager wm;
	private ImageView screenImage;
	private ArrayList<String> languageList;
	/**
	 * Parallel with targetLanguageList: index i in both lists forms one source→target pair offered
	 * by the picker.
	 */
	private ArrayList<String> sourceLanguageList = new ArrayList<>(); // 出发语言
	private ArrayList<String> targetLanguageList = new ArrayList<>();// 目的语言
	
	/**
	 * Set by getSourceId from the chosen source name and passed as the first argument of ocrProc.
	 */
	private int sourceId = 101;// 默认英文
	/**
	 * True from taking a photo until going back, so a surface change shows the saved frame instead
	 * of reopening the camera.
	 */
	private boolean stopPreview = false;// 是否关闭预览
	private Handler handler = new Handler();
	RelativeLayout selectLangRl;// 选语言的布局
	TextView languageTips;// 请先选择识别语言

	/**
	 * Set when ocrProc starts and cleared in ocrData; while it is set, the back, confirm and
	 * language clicks return immediately.
	 */
	private boolean isTranslate = false;// 是否正在翻译

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the native library path under the app-private "libs" directory and stores it on
		// the application object before any OCR call.
		KApp.getApplication().soFilePath = getDir("libs", 0).getAbsolutePath() + "/zip/" + Utils.getZiplist()
				+ "/libhw_instanttrans.so";// 获取so文件
		setContentView(R.layout.persionan_camera_layout);
		initUI();
		// initUI has to run first because surfaceView is only assigned there.
		mHolder = surfaceView.getHolder();// 获取Holder
		mHolder.addCallback(this);// 注册回调
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置surface的类型
		wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenW = display.getWidth();
		screenH = display.getHeight();
		moveToDown();
		moveToUp();
		// May be null; countLanguageList then leaves both pair lists empty.
		languageList = (ArrayList<String>) getIntent().getSerializableExtra("languageLsit");
		CameraInterface.getInstance().registerSensorListener(this);// 加速度传感器
		// Resets "notTips" so the flash prompt in promptOpenFlash can appear again once per launch
		// of this screen.
		SharedPreferencesHelper.setBoolean(PersonanCameraActivity.this, "notTips", false);
		countLanguageList(languageList);
	}

	@Override
	protected void onResume() {
		// onPause hid the surface; making it visible again lets it be recreated, and
		// surfaceChanged then reopens the camera.
		checkResumePermission();
		super.onResume();
	}

	/**
	 * 恢复预览视图的显示
	 */
	protected void checkResumePermission() {

		surfaceView.setVisibility(View.VISIBLE);
	}

	/**
	 * 计算源言与目标语言
	 * 
	 * @param list
	 */
	private void countLanguageList(ArrayList<String> list) {
		// Builds every ordered pair of different entries: ["中文","英文","日文"] gives 6 pairs, sources
		// 中文,中文,英文,英文,日文,日文 against targets 英文,日文,中文,日文,中文,英文. Equal strings never pair with each
		// other, but a repeated entry repeats its pairs.
		sourceLanguageList.clear();
		targetLanguageList.clear();
		if (list != null && list.size() > 0) {
			for (String string : list) {

				for (String string2 : list) {
					if (!string.equals(string2)) {
						sourceLanguageList.add(string);
						targetLanguageList.add(string2);
					}
				}
			}
		}
	}

	private void initUI() {
		surfaceView = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);
		finishBt = (ImageView) findViewById(R.id.finishBt);
		finishBt.setOnClickListener(this);
		flashLightsIm = (ImageView) findViewById(R.id.flashLightsIm);
		flashLightsIm.setOnClickListener(this);
		takePictureBT = (ImageView) findViewById(R.id.takePictureBT);
		takePictureBT.setOnClickListener(this);
		selectLang = (LinearLayout) findViewById(R.id.selectLang);
		selectLang.setOnClickListener(this);
		nLang1 = (TextView) findViewById(R.id.nLang1);
		nLang2 = (TextView) findViewById(R.id.nLang2);
		determinationOfRegional = (RelativeLayout) findViewById(R.id.determinationOfRegional);
		goBackBt = (ImageView) findViewById(R.id.goBackBt);
		cameraSureBt = (ImageView) findViewById(R.id.cameraSureBt);
		goBackBt.setOnClickListener(this);
		cameraSureBt.setOnClickListener(this);
		mCoverView = (CoverView) findViewById(R.id.select_view);
		selectUpView = (ImageView) findViewById(R.id.select_up);
		selectDownView = (ImageView) findViewById(R.id.select_down);
		screenImage = (ImageView) findViewById(R.id.screen_Image);
		selectLangRl = (RelativeLayout) findViewById(R.id.selectLangRl);
		languageTips = (TextView) findViewById(R.id.languageTips);
	}

	@Override
	public void cameraHasOpened() {
		// Starts the preview at screen size, then posts to the main-thread handler to clear any
		// frozen-photo background and reapply the flash if it was switched on before the camera
		// was ready.
		CameraInterface.getInstance().doStartPreview(mHolder, screenW, screenH);
		handler.post(new Runnable() {

			@Override
			public void run() {
				surfaceView.setBackgroundResource(0);
				if (isStartFlash) {
					// 当焦距真正开始预览的时候才开启闪光灯
					CameraInterface.getInstance().controlFlashLight(isStartFlash, PersonanCameraActivity.this);
				}
			}
		});
	}

	@Override
	public void closeActivity() {
		// The toast is posted to the main thread while finish is called at once.
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(KApp.getApplication(), R.string.tell_no_camera_power, Toast.LENGTH_SHORT).show();
			}
		});
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finishBt:
			finish();
			break;
		case R.id.flashLightsIm:
			// Only requests the change; the icon is updated when cameraFlashLightHasOpened or
			// cameraFlashLightHasClose is called back.
			isStartFlash = !isStartFlash;// 逻辑取反，来判断是否开启闪光灯
			CameraInterface.getInstance().controlFlashLight(isStartFlash, this);
			break;

		case R.id.takePictureBT:
			// 这里是拍照
			CameraInterface.getInstance().stopPreview(surfaceView);
			determinationOfRegional.setVisibility(View.VISIBLE);
			selectLang.setVisibility(View.VISIBLE);
			CameraInterface.getInstance().rotateyAnimRun(determinationOfRegional, true, false);
			CameraInterface.getInstance().rotateyAnimRun(selectLang, true, true);
			flashLightsIm.setVisibility(View.GONE);
			finishBt.setVisibility(View.GONE);
			takePictureBT.setVisibility(View.GONE);
			initPostion();
			stopPreview = true;
			if (isStartFlash) {
				handler.removeCallbacks(flashLightRunnable);
				// 打开了闪光灯，延迟关闭闪光灯
				handler.postDelayed(flashLightRunnable, 1000);
			}
			break;
		case R.id.goBackBt:
			if (isTranslate) {
				return;
			}
			// 这里是重新拍照
			CameraInterface.getInstance().rotateyAnimRun(determinationOfRegional, false, false);
			CameraInterface.getInstance().rotateyAnimRun(selectLang, false, true);
			surfaceView.setBackgroundResource(0);
			// Restarts the live preview. After 300 ms the capture controls return and the panels
			// hide. If the flash was on, any pending turn-off is cancelled and the flash is
			// switched back on.
			CameraInterface.getInstance().startPreview(this);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					flashLightsIm.setVisibility(View.VISIBLE);
					finishBt.setVisibility(View.VISIBLE);
					takePictureBT.setVisibility(View.VISIBLE);
					determinationOfRegional.setVisibility(View.GONE);
					selectLang.setVisibility(View.GONE);
					if (isStartFlash) {
						handler.removeCallbacks(flashLightRunnable);
						CameraInterface.getInstance().controlFlashLight(true, PersonanCameraActivity.this);
					}
				}
			}, 300);
			mCoverView.setVisibility(View.GONE);
			stopPreview = false;
			break;
		case R.id.cameraSureBt:
			if (isTranslate) {
				return;
			}
			// Confirm only proceeds once the source label holds one of the allowed languages,
			// which seleLan sets from the picker.
			if (!languageList.contains(nLang1.getText().toString())) {
				// 没有选择识别语言
				KToast.show(getApplication(), R.string.select_ocr_language);
				return;
			}
			isTranslate = true;
			// 这里是确定识别
			CameraInterface.getInstance().ocrProc(sourceId, 101,selectUpView.getLeft()+Utils.dip2px(this, 22.5f), selectUpView.getTop(),
					selectDownView.getRight()-Utils.dip2px(this, 22.5f), selectDownView.getBottom()-Utils.dip2px(this, 54.0f));
			break;
		case R.id.selectLang:
			if (isTranslate) {
				return;
			}
			// Opens the picker with the current labels and the pair lists; the choice comes back
			// through seleLan.
			CameraInterface.getInstance().initPopuWindow(nLang1.getText().toString(), nLang2.getText().toString(), this,
					selectLang, 0, sourceLanguageList, targetLanguageList);
			break;
		default:
			break;
		}
	}

	/**
	 * 打开闪光灯
	 */
	@Override
	public void cameraFlashLightHasOpened() {
		flashLightsIm.setImageResource(R.drawable.flash_lights_open);
	}

	/**
	 * 关闭闪光灯
	 */
	@Override
	public void cameraFlashLightHasClose() {
		flashLightsIm.setImageResource(R.drawable.flash_lights_close);
	}

	/**
	 * 用户的感应到黑暗
	 */
	@Override
	public void cameraFlashLightCanOpen() {
		// Toggles like the flash button does, so this call switches the flash off if it is already
		// on.
		isStartFlash = !isStartFlash;// 逻辑取反，来判断是否开启闪光灯
		CameraInterface.getInstance().controlFlashLight(isStartFlash, this);
	}

	/**
	 * 客户打开闪光灯提示
	 */
	@Override
	public void promptOpenFlash() {
		// Prompts only while the flash is off, the flash button is visible (live-preview mode),
		// and no prompt has been shown since onCreate reset "notTips". The flag is then set so the
		// prompt appears once.
		if (!isStartFlash && flashLightsIm.getVisibility() == View.VISIBLE
				&& !SharedPreferencesHelper.getBoolean(this, "notTips", false)) {
			CameraInterface.getInstance().promptOpenFlash(this);
			SharedPreferencesHelper.setBoolean(PersonanCameraActivity.this, "notTips", true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 解除加速度传感器
		CameraInterface.getInstance().unRegisterSensorListener();
	}

	@Override
	public void seleLan(String str1
			, String str2) {
		// Shows the label row, hides the "choose a language" tip, and updates sourceId from the
		// new source name.
		selectLangRl.setVisibility(View.VISIBLE);
		languageTips.setVisibility(View.GONE);
		nLang1.setText(str1);
		nLang2.setText(str2);
		getSourceId(str1);
	}

	/**
	 * 根据语言获得id
	 * 
	 * @param lancode
	 */
	private void getSourceId(String lancode) {
		// Names not listed fall back to 101, the same id as 英文.
		switch (lancode) {
		case "中文":
			sourceId = 1;
			break;
		case "英文":
			sourceId = 101;
			break;
		case "法语":
			sourceId = 103;
			break;
		case "西班牙语":
			sourceId = 105;
			break;
		case "德语":
			sourceId = 104;
			break;
		case "日文":
			sourceId = 3;
			break;
		case "韩语":
			sourceId = 4;
			break;

		default:
			sourceId = 101;
			break;
		}
	}

	/**
	 * 手动移动
	 */
	private void moveToDown() {
		// Dragging the bottom-right handle. The listener's own fields keep the last raw touch
		// point between events, and ntop keeps the last computed top for ACTION_UP.
		selectDownView.setOnTouchListener(new View.OnTouchListener() {
			int strartX = 0;
			int strartY = 0;
			int ntop = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				selectUpViewRect = new Rect(selectUpView.getLeft(), selectUpView.getTop(), selectUpView.getRight(),
						selectUpView.getBottom());
				selectDownViewRect = new Rect(selectDownView.getLeft(), selectDownView.getTop(),
						selectDownView.getRight(), selectDownView.getBottom());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Raw screen coordinates are used so the delta is unaffected by the handle
					// moving under the finger.
					strartX = (int) event.getRawX();
					strartY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					Log.e("strartX", "" + strartX);
					Log.e("strartY", "" + strartY);

					int endX = (int) event.getRawX();
					int endY = (int) event.getRawY();
					int dx = endX - strartX;
					int dy = endY - strartY;// 偏移量

					int l = selectDownView.getLeft();
					int t = selectDownView.getTop();
					int right = selectDownView.getRight();
					int bottom = selectDownView.getBottom();
					// Clamps run in order and later ones win: left ≥ 0, and top ≥ the upper
					// handle's top. If the top is within 15dp below the upper handle while left <
					// up.left + 37.5dp, the top is pushed to up.top + 15dp. Finally both stay
					// inside the display. Example with 15dp=30px, 37.5dp=75px, up at (100,300): a
					// drag to (120,310) gets top 330.
					l += dx;
					ntop = t + dy;
					if (l <= 0)
						l = 0;
					if (ntop <= selectUpViewRect.top)
						ntop = selectUpViewRect.top;
					if (ntop < (selectUpViewRect.top + Utils.dip2px(PersonanCameraActivity.this, 15))
							&& l < (selectUpViewRect.left + Utils.dip2px(PersonanCameraActivity.this, 37.5f))) {
						ntop = selectUpViewRect.top+Utils.dip2px(PersonanCameraActivity.this, 15);
					}
					if (l > (wm.getDefaultDisplay().getWidth() - selectDownView.getWidth())) {
						l = wm.getDefaultDisplay().getWidth() - selectDownView.getWidth();
					}
					if (ntop >= (wm.getDefaultDisplay().getHeight() - selectDownView.getHeight())) {
						ntop = wm.getDefaultDisplay().getHeight() - selectDownView.getHeight();
					}
					RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) selectDownView
							.getLayoutParams();
					// Position is applied as RelativeLayout margins, so the view's getLeft/getTop
					// only change after the next layout pass.
					downParams.topMargin = ntop;
					downParams.leftMargin = l;
					selectDownView.setLayoutParams(downParams);

					// Resetting the start point makes each MOVE apply only the movement since the
					// previous event.
					strartX = (int) event.getRawX();
					strartY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					if (arrayListRects.size() > 0) {
						arrayListRects.clear();
					}
					// If the bottom handle is still within 15dp of the upper handle's top, one
					// rectangle spans from up.left + 22.5dp to down.right − 22.5dp and down.bottom
					// − 56.25dp. Otherwise three strips are built: upper handle to screen right,
					// 15dp tall; a full-width band down to the bottom handle's top; and screen
					// left to the bottom handle. A tap with no MOVE leaves ntop at 0 at first,
					// which takes the one-rectangle branch.
					if (ntop<selectUpViewRect.top+Utils.dip2px(PersonanCameraActivity.this, 15)) {
						Rect rect1 = new Rect(selectUpViewRect.left + Utils.dip2px(PersonanCameraActivity.this, 22.5f),
								selectUpViewRect.top, selectDownViewRect.right-Utils.dip2px(PersonanCameraActivity.this, 22.5f),
								selectDownViewRect.bottom-Utils.dip2px(PersonanCameraActivity.this, 56.25f));
						arrayListRects.add(rect1);
					} else {

						Rect rect1 = new Rect(selectUpViewRect.left + Utils.dip2px(PersonanCameraActivity.this, 22.5f),
								selectUpViewRect.top, wm.getDefaultDisplay().getWidth(),
								selectUpViewRect.top + Utils.dip2px(PersonanCameraActivity.this, 15));
						Rect rect2 = new Rect(0,
								selectUpViewRect.top + Utils.dip2px(PersonanCameraActivity.this, 15),
								wm.getDefaultDisplay().getWidth(), selectDownViewRect.top);

						Rect rect3 = new Rect(0, selectDownViewRect.top,
								selectDownViewRect.right-Utils.dip2px(PersonanCameraActivity.this, 22.5f),
								selectDownViewRect.bottom-Utils.dip2px(PersonanCameraActivity.this, 56.25f));
						arrayListRects.add(rect1);
						arrayListRects.add(rect2);
						arrayListRects.add(rect3);
					}
					mCoverView.setProgress(arrayListRects);
					mCoverView.postInvalidate();
					break;
				}
				return true;
			}
		});
	}

	/**
	 * 上方选择框的拖动
	 */
	private void moveToUp() {
		// Mirror of moveToDown for the top-left handle, with the same delta tracking and margin
		// updates.
		selectUpView.setOnTouchListener(new View.OnTouchListener() {
			int strartX = 0;
			int strartY = 0;
			int ntop;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				selectDownViewRect = new Rect(selectDownView.getLeft(), selectDownView.getTop(),
						selectDownView.getRight(), selectDownView.getBottom());
				selectUpViewRect = new Rect(selectUpView.getLeft(), selectUpView.getTop(), selectUpView.getRight(),
						selectUpView.getBottom());
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					strartX = (int) event.getRawX();
					strartY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					Log.e("strartX", "" + strartX);
					Log.e("strartY", "" + strartY);

					int endX = (int) event.getRawX();
					int endY = (int) event.getRawY();
					int dx = endX - strartX;
					int dy = endY - strartY;// 偏移量

					// 控制边界值
					int l = selectUpView.getLeft();
					int t = selectUpView.getTop();
					int right = selectUpView.getRight();
					int bottom = selectUpView.getBottom();
					l += dx;
					ntop = t + dy;
					// Left stays within [0, display width − handle width] and top within [0,
					// down.top]. If the top comes within 15dp above the lower handle while left >
					// down.left − 37.5dp, the top is pinned to down.top − 15dp.
					if (l <= 0)
						l = 0;
					if (l > wm.getDefaultDisplay().getWidth() - selectUpView.getWidth()) {
						l = wm.getDefaultDisplay().getWidth() - selectUpView.getWidth();
					}

					if (ntop <= 0) ntop = 0;
					if (ntop >= selectDownViewRect.top) ntop = selectDownViewRect.top;
					if (ntop > (selectDownViewRect.top - Utils.dip2px(PersonanCameraActivity.this, 15))
							&& l > (selectDownViewRect.left - Utils.dip2px(PersonanCameraActivity.this, 37.5f))) {
						ntop = selectDownViewRect.top-Utils.dip2px(PersonanCameraActivity.this, 15);
					}


					RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) selectUpView
							.getLayoutParams();
					topParams.topMargin = ntop;
					topParams.leftMargin = l;

					selectUpView.setLayoutParams(topParams);

					strartX = (int) event.getRawX();
					strartY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					if (arrayListRects.size() > 0) {
						arrayListRects.clear();
					}
					// The mirrored test uses ntop, which starts at 0. An ACTION_UP with no prior
					// MOVE therefore only takes the one-rectangle branch when the lower handle
					// sits less than 15dp from the top.
					if (ntop> (selectDownViewRect.top - Utils.dip2px(PersonanCameraActivity.this, 15))) {
						Rect rect1 = new Rect(
								selectUpViewRect.left + Utils.dip2px(PersonanCameraActivity.this, 22.5f),
								selectUpViewRect.top,
								selectDownViewRect.right-Utils.dip2px(PersonanCameraActivity.this, 22.5f),
								selectDownViewRect.bottom-Utils.dip2px(PersonanCameraActivity.this, 56.25f));
						arrayListRects.add(rect1);
					} else {
						Rect rect1 = new Rect(
								selectUpViewRect.left + Utils.dip2px(PersonanCameraActivity.this, 22.5f),
								selectUpViewRect.top, wm.getDefaultDisplay().getWidth(),
								selectUpViewRect.top + Utils.dip2px(PersonanCameraActivity.this, 15));
						Rect rect2 = new Rect(0,
								selectUpViewRect.top + Utils.dip2px(PersonanCameraActivity.this, 15),
								wm.getDefaultDisplay().getWidth(), selectDownViewRect.top);

						Rect rect3 = new Rect(0, selectDownViewRect.top,
								selectDownViewRect.right-Utils.dip2px(PersonanCameraActivity.this, 22.5f),
								selectDownViewRect.bottom-Utils.dip2px(PersonanCameraActivity.this, 56.25f));
						arrayListRects.add(rect1);
						arrayListRects.add(rect2);
						arrayListRects.add(rect3);
					}
					mCoverView.setProgress(arrayListRects);
					mCoverView.postInvalidate();
					break;
				}
				return true;
			}
		});
	}

	/**
	 * 初始选择框的位置
	 */
	private void initPostion() {
		// Places the upper handle at screenH/2 − 100 px, 100dp left of centre, and the lower
		// handle at screenH/2, 100dp right of centre. On a 1080×1920 screen at density 3 that
		// gives up (240, 860) and down (840, 960). The middle band is (0, 905, 1080, 960) because
		// 15dp is 45px there.
		if (arrayListRects.size() > 0) {
			arrayListRects.clear();
		}

		RelativeLayout.LayoutParams upParams = (RelativeLayout.LayoutParams) selectUpView.getLayoutParams();
		upParams.topMargin = screenH / 2 - 100;
		upParams.leftMargin = screenW / 2 - Utils.dip2px(this, 100.0f);
		selectUpView.setLayoutParams(upParams);
		// 新定义的下标位置
		RelativeLayout.LayoutParams downParams = (RelativeLayout.LayoutParams) selectDownView.getLayoutParams();
		downParams.topMargin = screenH / 2;
		downParams.leftMargin = screenW / 2 + Utils.dip2px(this, 100.0f);
		selectDownView.setLayoutParams(downParams);

		Rect rect1 = new Rect(upParams.leftMargin + Utils.dip2px(this, 22.5f), upParams.topMargin,
				wm.getDefaultDisplay().getWidth(), upParams.topMargin + Utils.dip2px(this, 15));
		Rect rect2 = new Rect(0, upParams.topMargin + Utils.dip2px(this, 15), wm.getDefaultDisplay().getWidth(),
				downParams.topMargin);

		// The initial lower strip ends at down.left + 22.5dp and is 15dp tall, unlike the strip
		// built after a drag, which uses down.right and down.bottom.
		Rect rect3 = new Rect(0, downParams.topMargin,
				(downParams.leftMargin + Utils.dip2px(this, 22.5f)), downParams.topMargin
						+ Utils.dip2px(this, 15));
		arrayListRects.add(rect1);
		arrayListRects.add(rect2);
		arrayListRects.add(rect3);
		mCoverView.setProgress(arrayListRects);
		mCoverView.postInvalidate();
		// The cover stays visible until goBackBt hides it again.
		mCoverView.setVisibility(View.VISIBLE);

	}

	/*
	 * 延迟关闭手电筒
	 */
	private Runnable flashLightRunnable = new Runnable() {

		@Override
		public void run() {
			CameraInterface.getInstance().controlFlashLight(false, PersonanCameraActivity.this);
		}
	};

	@Override
	public void ocrData(final String ocrDatas) {
		// isTranslate is cleared before the empty check, so a blank or whitespace-only result
		// shows a toast and the buttons work again for a retry.
		isTranslate = false;
		if (ocrDatas == null || ocrDatas.trim().length() == 0) {
		Toast.makeText(KApp.getApplication(), R.string.picture_not_clear, Toast.LENGTH_SHORT).show();
			return;
		}
		// Shows the captured frame full screen and hides the handles and controls before the
		// screenshot, which is saved as screenIm.jpg in the "libs" directory.
		screenImage.setImageBitmap(BitmapFactory.decodeFile(KApp.getApplication().getFilesDir().getPath() + "/temp.jpg"));
		selectUpView.setVisibility(View.GONE);
		selectDownView.setVisibility(View.GONE);
		selectLang.setVisibility(View.GONE);
		takePictureBT.setVisibility(View.GONE);
		goBackBt.setVisibility(View.GONE);
		cameraSureBt.setVisibility(View.GONE);
		// 截屏
		Bitmap bitmap = Utils.takeScreenShot(this);
		if (bitmap != null) {
			Utils.savePic(bitmap, getDir("libs", 0).getAbsolutePath() + "/" + "screenIm.jpg");
		}
		PersonalOcrBean pBean = new PersonalOcrBean();
		pBean.ocrResult = ocrDatas;
		
		String str = nLang1.getText().toString();
		// An unrecognised source label is reported as 英文, while the target label is passed on
		// exactly as shown.
		if (languageList.contains(str)) {
			pBean.sourceLanguage = str;
		} else {
			pBean.sourceLanguage = "英文";
			
		}
		pBean.targetLanguage = nLang2.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("PersonalOcrBean", pBean);
		// The bean is returned as the activity result, and finish closes the screen.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// While a photo is frozen, the saved temp.jpg becomes the surface background. Otherwise
		// the camera is opened, which leads to cameraHasOpened and the preview.
		if (stopPreview) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory
					.decodeFile(KApp.getApplication().getFilesDir().getPath() + "/temp.jpg"));// 将读取到本地图片当做照片的背景
			surfaceView.setBackgroundDrawable(bitmapDrawable);
		} else {
			CameraInterface.getInstance().doOpenCamera(this);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is stopped both here and in onPause, so doStopCamera can run twice for one
		// pause.
		CameraInterface.getInstance().doStopCamera();
	}

	@Override
	protected void onPause() {
		// Hiding the surface releases it; onResume makes it visible again to restart the camera.
		CameraInterface.getInstance().doStopCamera();
		surfaceView.setVisibility(View.INVISIBLE);
		super.onPause();
	}
}
