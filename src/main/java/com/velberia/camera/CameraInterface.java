/*
 * Wraps the legacy android.hardware.Camera API in a process-wide singleton that opens the camera,
 * runs the preview and, on request, captures one preview frame, writes it as JPEG to imagePath and
 * records the ratio between the on-screen surface and that image. ocrProc then passes the file,
 * the selected screen region divided by those ratios, and dbPath to the native Ocr engine on a
 * background task, and delivers the filtered text to the registered LightSensorEventListener. The
 * same listener receives low-light prompts from the ambient light sensor, and controlFlashLight
 * switches torch mode when getFlashState reports support. ocrProc relies on the file and ratios
 * left by the last capture made through stopPreview.
 */
package com.velberia.camera;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gardanex.ocrtranslate.Ocr;
import com.gardanex.ocrtranslate.OptionsAdapter;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CameraCommonDialog;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ClassName:CameraInterface 调用Android原生相机接口
 */
public class CameraInterface {
    private static final String TAG = "CameraInterface";
    private static CameraInterface mCameraInterface;
    /**
     * Overwritten by every capture in saveData and read back by ocrProc through the native engine.
     */
    private String imagePath = KApp.getApplication().getFilesDir().getPath() + "/temp.jpg";
    /**
     * Same directory under which CameraUtil checks the language .db files, handed to the engine as
     * its data path.
     */
    private String dbPath = KApp.getApplication().getDir("libs", 0).getAbsolutePath() + "/zip/" + Utils.getZiplist() + "/db/";
    private OptionsAdapter optionsAdapter;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private Camera.Parameters mParams;
    /**
     * Bound to the main looper so the background OCR task can show a toast on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private SensorManager senMan;
    private LightSensorEventListener lightSensorEventListener;
    private CameraCommonDialog flashDialog;
    /**
     * Receives the engine's text bytes; ocrProc sets it to null after each run and reallocates it
     * at the start of the next.
     */
    private byte[] resultBuffer = new byte[204800];
    private int result = -1;
    /**
     * Five equally sized output arrays handed to Ocr.instantTransArea; nothing in this class reads
     * their contents.
     */
    int[] iDistance = new int[204800];
    int[] iCharRectLeft = new int[204800];
    int[] iCharRectTop = new int[204800];
    int[] iCharRectRight = new int[204800];
    int[] iCharRectBottom = new int[204800];
    /**
     * scale is surface width divided by captured image width and scale1 the same for height, both
     * set by countRect and used by ocrProc to turn screen coordinates into image pixels.
     */
    private float scale, scale1;
    private PopupWindow selectPopupWindow;


    /**
     * Implemented by the camera screen: a low-light prompt, confirmation that the user agreed to
     * the flash, and the recognised text.
     */
    public interface LightSensorEventListener {

        void promptOpenFlash();

        void cameraFlashLightCanOpen();
        void ocrData(String resultStr);

    }

    /**
     * Reports the outcome of opening the camera and the language pair picked in the popup.
     */
    public interface CamOpenOverCallback {
        void cameraHasOpened();

        void closeActivity();

        void seleLan(String sl, String tl);

    }


    public interface CamOpenFlashLightCallback {

        void cameraFlashLightHasOpened();

        void cameraFlashLightHasClose();

    }

    /**
     * Private so that getInstance is the only way to obtain the shared object.
     */
    private CameraInterface() {}


    /**
     * Synchronized lazy creation, so the open thread started by startPreview and the UI thread
     * share one instance.
     */
    public static synchronized CameraInterface getInstance() {
        if (mCameraInterface == null) {
            mCameraInterface = new CameraInterface();
        }
        return mCameraInterface;
    }

    /**
     * 打开Camera
     *
     * @param callback
     */
    public void doOpenCamera(CamOpenOverCallback callback) {
        Log.e("tag", "start");
        // Only opens when no camera is held; if one is already open neither callback fires.
        if (mCamera == null) {
            try {
                // Camera.open throws when the camera is busy or not permitted; the exception is
                // swallowed so the null check below handles both failure paths alike.
                mCamera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mCamera == null) {
                callback.closeActivity();
                return;
            }

            // When reached through startPreview this runs on the background open thread, not the
            // main thread.
            callback.cameraHasOpened();
        }

    }

    /**
     * 开启预览
     *
     * @param holder
     * @param screenWidth
     * @param screenHeighr
     */
    public void doStartPreview(SurfaceHolder holder, int screenWidth, int screenHeighr) {

        if (mCamera != null) {
            // Parameters are fetched fresh, changed, then written back in a single setParameters
            // call.
            mParams = mCamera.getParameters();
            mParams.setPictureFormat(ImageFormat.JPEG);
            Camera.Size previewSize = CamParaUtil.getInstance().getPropPreviewSize(
                    mParams.getSupportedPreviewSizes(), screenWidth, screenHeighr);
            mParams.setPreviewSize(previewSize.width, previewSize.height);

            List<String> focusModes = mParams.getSupportedFocusModes();
            // Continuous-video focus is set only when listed, because an unsupported mode makes
            // setParameters throw.
            if (focusModes.contains("continuous-video")) {
                mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            mCamera.setParameters(mParams);

            try {
                // The display must be attached before startPreview; on IOException the preview is
                // simply not started.
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Installed as a one-shot callback by stopPreview, so it fires for a single frame and hands
     * the work to a new thread instead of blocking the camera callback thread.
     */
    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, final Camera camera) {
            if (data != null) {
                final byte[] data2 = data;
                final Camera camera2 = camera;
                Runnable saveTask = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Stopping here freezes the displayed frame on the captured image; a
                            // RuntimeException from an already released camera is ignored so
                            // saving still runs.
                            camera2.stopPreview();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        try {
                            saveData(data2, camera2);
                        } catch (OutOfMemoryError e) {
                            KApp.getApplication().clearAllActivityList();
                            ImageLoader.getInstances().clearCache();
                            System.gc();
                        }


                    }
                };

                Thread thread = new Thread(saveTask);
                thread.start();
            }

        }
    };

    /**
     * Handles only NV21 previews, leaving the previous file in place for any other format. The
     * frame is compressed to JPEG at quality 100 over the whole frame (a 1280x720 preview gives
     * Rect(0,0,1280,720)), decoded to a Bitmap, measured by countRect, then re-encoded to
     * imagePath.
     */
    private void saveData(byte[] data, Camera camera) {
        Bitmap bitmap = null;
        if (data != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                int imageFormat = parameters.getPreviewFormat();
                if (imageFormat == ImageFormat.NV21) {
                    int w = parameters.getPreviewSize().width;
                    int h = parameters.getPreviewSize().height;
                    Rect rect = new Rect(0, 0, w, h);
                    YuvImage yuvImg = new YuvImage(data, ImageFormat.NV21, w, h,
                            null);
                    ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
                    if (yuvImg.compressToJpeg(rect, 100, outputSteam)) {
                        bitmap = BitmapFactory.decodeByteArray(
                                outputSteam.toByteArray(), 0,
                                outputSteam.size());
                        outputSteam.close();
                        File file = new File(imagePath);
                        // Must run before the bitmap is written and recycled, since it reads the
                        // bitmap's width and height.
                        countRect(bitmap);
                        FileOutputStream fos = null;
                        try {

                            fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            bitmap.recycle();
                            // Nulling after recycle keeps the finally block from recycling the
                            // same bitmap twice.
                            bitmap = null;
                            System.gc();
                        } catch (Exception e) {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        } finally {
                            // Only non-null when writing failed before the recycle above.
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            System.gc();

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 停止预览，释放Camera
     */
    public void doStopCamera() {
        if (null != mCamera) {
            // The preview callback is cleared before stopping and releasing so no frame arrives
            // for a released camera; nulling the field lets doOpenCamera open it again.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 控制相机灯
     *
     * @param mIsOpen
     * @param cp
     */
    public void controlFlashLight(boolean mIsOpen, CamOpenFlashLightCallback cp) {
        // Returns silently, without calling either callback, when no camera is held or torch mode
        // is unsupported.
        if (mCamera == null) {
            return;
        }
        if (!getFlashState()) {
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        if (mIsOpen) {
            // The callback is invoked before the new flash mode is applied to the camera.
            cp.cameraFlashLightHasOpened();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            cp.cameraFlashLightHasClose();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        mCamera.setParameters(params);
    }

    /**
     * 检查相机是否支持闪光灯
     *
     * @return
     */
    private boolean getFlashState() {
        // Support needs both torch and off modes in the camera parameters and FEATURE_CAMERA_FLASH
        // among the system features; an empty feature list counts as unsupported.
        boolean isSupported = false;
        if (mCamera == null) {
            return isSupported;
        }

        Camera.Parameters params = mCamera.getParameters();
        List<String> supportedFlashModes = params.getSupportedFlashModes();

        // Check if camera flash exists
        PackageManager pm = KApp.getApplication().getPackageManager();
        FeatureInfo[] infos = pm.getSystemAvailableFeatures();
        if (infos.length <= 0) {
            return isSupported;
        }
        if (supportedFlashModes == null || !(supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF))) {
            return isSupported;
        } else {
            // Flash is available.
            for (FeatureInfo info : infos) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
                    isSupported = true;
                    break;
                }
            }
        }
        return isSupported;
    }

    public void registerSensorListener(LightSensorEventListener listener) {
        lightSensorEventListener = listener;
        // Registers for the default light sensor at the normal delay; the listener set here also
        // receives OCR results.
        senMan = (SensorManager) KApp.getApplication().getSystemService(KApp.getApplication().SENSOR_SERVICE);
        senMan.registerListener(sensorListener,
                senMan.getDefaultSensor(Sensor.TYPE_LIGHT),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensorListener() {
        if (senMan != null && sensorListener != null) {
            senMan.unregisterListener(sensorListener);
            // Clearing the listener also drops any OCR result that finishes after unregistering.
            lightSensorEventListener = null;
        }
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) { //检测光线强度
                // Light readings are in lux; every reading below 13 prompts again, until
                // promptOpenFlash(Activity) has created flashDialog, which suppresses further
                // prompts until the dialog is answered.
                if (event.values[0] < 13) {
                    //环境光线强度较低
                    if (lightSensorEventListener != null && mCamera != null && flashDialog == null) {
                        if(getFlashState()) {
                            lightSensorEventListener.promptOpenFlash();
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Confirm tells the listener the flash may be turned on and clears flashDialog; cancel only
     * clears it. Either way the next low-light reading can prompt again.
     */
    public void promptOpenFlash(Activity activity) {
        if (flashDialog == null) {
            flashDialog = new CameraCommonDialog();
        }
        flashDialog.makeDialog(activity, activity, KApp.getApplication().getString(R.string.dialog_titile), KApp.getApplication().getString(R.string.flash_dialog_subtitle));
        flashDialog.setEnterButton(KApp.getApplication().getString(R.string.dialog_sure_bt), new CameraCommonDialog.CommonDialogEnterListener() {
            @Override
            public void onClick(View v) {
                if (lightSensorEventListener != null && mCamera != null) {
                    lightSensorEventListener.cameraFlashLightCanOpen();
                }
                if (flashDialog != null) {
                    flashDialog.dismiss();
                }
                flashDialog = null;
            }
        });
        flashDialog.setCancelButton(KApp.getApplication().getString(R.string.dialog_cancle_bt), new CameraCommonDialog.CommonDialogCancelListener() {
            @Override
            public void onClick(View v) {
                flashDialog = null;
            }
        });
    }


    /**
     * Arms the one-shot callback so the next preview frame is captured; mPreviewCallback then
     * stops the preview. The stored view is the one countRect measures.
     */
    public void stopPreview(CameraSurfaceView mSurfaceView) {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(mPreviewCallback);

        }
        this.mSurfaceView = mSurfaceView;
    }

    /**
     * Single-character language labels used by initDatas to build the pair lists.
     */
    private String englishL = "英";
    private String chineseL = "中";
    private String spanishL = "西";
    private String frenchL = "法";
    private String germanL = "德";
    private String japaneseL = "日";
    private String koreanL = "韩";
    private ArrayList<String> sourceLang = new ArrayList<>();
    private ArrayList<String> targetLang = new ArrayList<>();
    /**
     * Resumes the preview when a camera is held; otherwise opens it on a new thread, so the
     * callback is invoked from that thread.
     */
    public void startPreview(final CamOpenOverCallback callback) {
        if (mCamera != null) {
            mCamera.startPreview();
        } else {
            Thread openThread = new Thread() {
                @Override
                public void run() {
                    doOpenCamera(callback);
                }
            };
            openThread.start();
        }
    }
    /**
     * Toggles the language popup: a call while it is showing dismisses it, otherwise it is built
     * if needed and shown below tv_sl. The two lists are replaced on every call and must stay
     * index-aligned, since a click reads the source and target at the same position.
     */
    public void initPopuWindow(final String sl, final String tl, final CamOpenOverCallback camOpenOverCallback, View tv_sl, int width, ArrayList<String> sourceLast, ArrayList<String> targetLast) {

        sourceLang = sourceLast;
        targetLang = targetLast;

        if (selectPopupWindow == null) {
            View layout = View.inflate(KApp.getApplication(), R.layout.options, null);
            ListView listView = (ListView) layout.findViewById(R.id.list);
            if (optionsAdapter == null) {
                // Created once per popup lifetime, then refreshed through setNlang before each
                // showing.
                optionsAdapter = new OptionsAdapter(sl.toString(), tl, sourceLang, targetLang, KApp.getApplication(), true);
            }
            listView.setAdapter(optionsAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String orderSl = sourceLang.get(position);
                    String orderTl = targetLang.get(position);
                    camOpenOverCallback.seleLan(orderSl, orderTl);
                    selectPopupWindow.dismiss();
                }
            });
            selectPopupWindow = new PopupWindow(layout, (int) KApp.getApplication().getResources().getDimension(R.dimen.translate_camera_select_lang_width),
                    (int) KApp.getApplication().getResources().getDimension(R.dimen.translate_language_heigth), true);
            selectPopupWindow.setOutsideTouchable(true);
            selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // Dismissing triggers the listener below, which nulls the popup and adapter so the next
        // call rebuilds both.
        if (selectPopupWindow.isShowing()) {// 如果窗口正在显示，先隐藏
            selectPopupWindow.dismiss();
            return;
        } else {
            if (optionsAdapter != null) {
                optionsAdapter.setNlang(sl, tl);
            }
            selectPopupWindow.showAsDropDown(tv_sl,  width, 5);
        }
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectPopupWindow = null;
                optionsAdapter = null;
            }
        });
    }

    /**
     * Builds seven index-aligned pairs: englishL maps to chineseL, chineseL to englishL, and every
     * other source label to chineseL.
     */
    private void initDatas() {
        sourceLang.add(englishL);
        sourceLang.add(chineseL);
        sourceLang.add(spanishL);
        sourceLang.add(frenchL);
        sourceLang.add(germanL);
        sourceLang.add(japaneseL);
        sourceLang.add(koreanL);

        targetLang.add(chineseL);
        targetLang.add(englishL);
        targetLang.add(chineseL);
        targetLang.add(chineseL);
        targetLang.add(chineseL);
        targetLang.add(chineseL);
        targetLang.add(chineseL);
    }


    public void rotateyAnimRun(final View mGifResult, final boolean up, final boolean open) {
        // Measuring with UNSPECIFIED yields a height even if the view has not been laid out yet.
        mGifResult.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        ObjectAnimator animator;
        // Slides for 300 ms by the measured height; up moves from the offset to 0 and the reverse
        // moves from 0 to the offset, while open uses a negative offset (above) instead of a
        // positive one (below). For a 200 px view with up and not open, translationY goes from 200
        // to 0.
        if (up && !open) {
            animator = ObjectAnimator.ofFloat(mGifResult, "translationY", mGifResult.getMeasuredHeight(), 0).setDuration(300);
        } else if (!up && !open) {
            animator = ObjectAnimator.ofFloat(mGifResult, "translationY", 0, mGifResult.getMeasuredHeight()).setDuration(300);
        } else if (up && open) {
            animator = ObjectAnimator.ofFloat(mGifResult, "translationY", -mGifResult.getMeasuredHeight(), 0).setDuration(300);
        } else {
            animator = ObjectAnimator.ofFloat(mGifResult, "translationY", 0, -mGifResult.getMeasuredHeight()).setDuration(300);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }


    /**
     * Screen coordinates are divided by the capture ratios to get image pixels; with scale 1.5,
     * startX 300 becomes (int)(200 + 1) = 201 and endX 900 becomes 600.
     */
    public void ocrProc(final int sourceLanguage, final int targetLanguage, final int startX, final int startY, final int endX, final int endY) {
        Log.e("tag", "x=" + startX + "  y=" + startY + "   endx=" + endX + " endY=" + endY);
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                int[] outLength = new int[100];

                // Preset before the call and read afterwards as the byte length of the text
                // written to resultBuffer.
                outLength[0] = 51200;
                if (resultBuffer == null) {
                    resultBuffer = new byte[204800];
                }

                // doInBackground runs off the UI thread, so the toast is posted to the main
                // handler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        KToast.show(KApp.getApplication(), "正在识别。。。");
                    }
                });
                result = Ocr.instantTransArea(dbPath, imagePath, sourceLanguage, targetLanguage, 0, resultBuffer, outLength, (int) (startX / scale + 1), (int) (startY / scale1), (int) (endX / scale), (int) (endY / scale1), iDistance, iCharRectLeft, iCharRectTop, iCharRectRight, iCharRectBottom, new int[iDistance.length]);
                String r = "";
                // A negative result from the engine yields an empty string.
                if (result >= 0) {
                    try {
                        r = new String(resultBuffer, 0, outLength[0], "ucs-2");
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

                resultBuffer = null;
                return r;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String resultStr) {
                // Removes ASCII and full-width punctuation symbols; the listener is read at this
                // point, so a result arriving after unregistering is discarded.
                String regEx = "[`~!@#$%^&*+=|{}\\[\\]<>/?~！@#￥%……&*（）——+|{}【】]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(resultStr);

                resultStr = m.replaceAll("");
                if (lightSensorEventListener != null) {
                    lightSensorEventListener.ocrData(resultStr);
                }
            }
        }.execute();
    }


    /**
     * Uses the surface view stored by stopPreview; a 1080x1920 visible surface and a 1920x1080
     * bitmap give scale 0.5625 and scale1 about 1.78.
     */
    private void countRect(Bitmap bitmap) {
        int w = bitmap.getWidth();

        Rect bounds = new Rect();

        mSurfaceView.getGlobalVisibleRect(bounds);
        scale = (float) bounds.width() / w;
        scale1 = (float) bounds.height() / bitmap.getHeight();
        Log.e("scarsdf", scale + " " + scale1);
    }


    /**
     * Confirm starts a new download through CameraUtil.downZip; cancel calls unZipSuccess, which
     * clears needUpdataOcr so startCameraActivity stops offering the update.
     */
    public void showUpdataDialog(Activity context) {
        final CameraCommonDialog dialog = new CameraCommonDialog();
        dialog.makeDialog(context, context, context.getString(R.string.dialog_titile), context.getString(R.string.dialog_subtitle));
        dialog.setEnterButton(context.getString(R.string.dialog_sure_bt), new CameraCommonDialog.CommonDialogEnterListener() {
            @Override
            public void onClick(View v) {
                new CameraUtil().downZip(context);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelButton(context.getString(R.string.dialog_cancle_bt), new CameraCommonDialog.CommonDialogCancelListener() {
            @Override
            public void onClick(View v) {
                new CameraUtil().unZipSuccess(context);

            }
        });
    }
}
