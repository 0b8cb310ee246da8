/*
 * Runs a camera word-lookup screen with three modes. Quick mode recognises the word under a fixed
 * crosshair in the live preview. Capture mode freezes a frame or album photo and recognises the
 * word at a tapped point. Image mode uploads a frame or photo through CameraViewModel and paints
 * the returned translated text boxes over it. Local recognition crops around the target point,
 * calls Ocr, retries once with a larger crop, then places FloatingWindowManager's popup on the UI
 * thread. Image-mode results arrive through LiveData, are painted on a worker thread under
 * aiDrawLock, and are dropped once aiResultGeneration has moved on. Controls are wired only by
 * doCreate, which waits for camera permission.
 */
package com.velberia.camera;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ocr.Camera;
import com.velberia.ciba.ocr.Ocr;
import com.velberia.ciba.ocr.OcrUtils;
import com.velberia.ciba.ocr.data.CropBitmapData;
import com.velberia.ciba.ocr.opencv.OpenCvLoader;
import com.velberia.ciba.ocr.opencv.RemoveTextForRect;
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA01;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityCameraOcrBinding;
import com.velberia.util.FloatingWindowManager;
import com.velberia.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 相机取词
 */
public class CameraOcrActivity extends BaseActivity {

    /**
     * One camera instance drives preview start and stop, frame freezing and the flash for the
     * whole screen.
     */
    private final Camera camera = new Camera();
    private ActivityCameraOcrBinding binding;
    /**
     * True while a frozen frame or album photo is shown for tapping; the capture-mode tap listener
     * ignores taps while it is false.
     */
    private boolean isCaptureMode = false; //默认不是截图模式

    private static final int REQUEST_PERMISSIONS_CODE_CAMERA = 0;
    private FloatingWindowManager floatingWindowManager = null;
    private boolean isOpenLight = false; //是否打开闪光灯
    /**
     * Time of the last accepted ocr call; ocr drops any call made within OCR_INTERVAL_TIME of it.
     */
    private long ocrTime = 0; //Ocr取词的时间
    private static final int OCR_INTERVAL_TIME = 500; //Ocr 间隔500毫秒

    /**
     * Number of crop attempts in ocr; the second attempt uses an enlarged crop.
     */
    private static final int MAX_TRY_OCR_COUNT = 2; //最多判断两次
    /**
     * Tells which image-mode bitmap is on screen: true for the drawn translation, false for the
     * original; the image-mode tap listener flips it.
     */
    private boolean isShowAiResult = false;
    /**
     * Request code for the album picker, matched in onActivityResult.
     */
    private static final int SELECT_IMAGE = 45451;//选择图片

    /**
     * These defaults are replaced in doCreate by setLanguage, whose stored-value defaults are the
     * reverse pair, "en" to "zh".
     */
    private String fromLan = "zh"; //默认中文
    private String toLan = "en";  //默认英文
    private SelectLanguageDialog selectLanguageDialog; //选择语言对话框

    private CameraViewModel cameraViewModel; //ai取词模型

    /**
     * Written by drawBitmap on a worker thread and recycled by backImageTouchOcr; both sides hold
     * aiDrawLock.
     */
    private Bitmap aiDrawBitmap; //ai取词画的图片
    private Bitmap aiOriBitmap;  //ai原图
    private final Object aiDrawLock = new Object(); //ai画图与回收共用的锁
    /**
     * Read once when a result arrives and compared again before drawing and before display, so
     * results that come in after a return are dropped.
     */
    private volatile int aiResultGeneration = 0; //每次返回清理时递增，旧的ai结果不再显示
    private boolean isCreated = false; //doCreate 是否已执行

    private ObjectAnimator objectAnimator = null; //扫描动画

    private OrientationEventListener mOrientationListener; //屏幕方向改变监听器
    /**
     * Last orientation bucket (0, 90, 180 or 270), so the controls animate only when the bucket
     * changes.
     */
    private int mRotation = 0;
    /**
     * Set by doResume; removeTextForRect does nothing while it is false.
     */
    private boolean isLoadOpenCv = false; //opencv 是否加载成功
    private long startUploadTime = 0;//开始上传图片的时间,用于测试
    /**
     * 设置方向旋转监听
     */
    private void startOrientationListener() {
        // The null check keeps a single listener; stopOrientationListener clears it so the next
        // start builds a fresh one.
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // 按设备角度区间切换控件的旋转角度
                    if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                        if (mRotation != 0) {
                            mRotation = 0;
                            setViewRotation(0);
                        }
                        return;
                    }
                    // The device angle and the view angle are mirrored: 230–310 stores 270 but
                    // turns the controls by 90, and 50–130 does the reverse, so the icons stay
                    // upright for the user.
                    if (orientation >= 230 && orientation <= 310) {
                        if (mRotation != 270) {
                            mRotation = 270;
                            setViewRotation(90);
                        }
                        return;
                    }
                    if (orientation >= 50 && orientation <= 130) {
                        if (mRotation != 90) {
                            mRotation = 90;
                            setViewRotation(270);
                        }
                        return;
                    }
                    if (orientation >= 140 && orientation <= 220) {
                        if (mRotation != 180) {
                            mRotation = 180;
                            setViewRotation(180);
                        }
                    }
                }
            };
            // When the sensor cannot report orientation, the listener stays built but disabled.
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            }
        }
    }

    private void stopOrientationListener() {
        // Resetting to 0 turns the controls upright again before the listener goes away.
        mRotation = 0;
        setViewRotation(0);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }

    private void setViewRotation(int rotation) {
        // All four controls always receive the same value, so the capture button's rotation stands
        // for all of them.
        int origin = (int) binding.btnCapture.getRotation();

        // 0度与360度之间取最短的旋转方向
        if (origin == 360) {
            origin = 0;
        }
        if (origin == 0 && rotation == 270) {
            origin = 360;
        }

        if (origin == 270 && rotation == 0) {
            rotation = 360;
        }

        // A 500 ms integer animation pushes each frame's value to the four rotatable controls.
        ValueAnimator animator = ValueAnimator.ofInt(origin, rotation).setDuration(500);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            binding.btnCapture.setRotation(value);
            binding.levelView.setRotation(value);
            binding.btnAlbums.setRotation(value);
            binding.btnLight.setRotation(value);
        });
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(CameraOcrActivity.this, R.layout.activity_camera_ocr);
        cameraViewModel = new ViewModelProvider(this).get(CameraViewModel.class);

        // The fetched switch value is delivered through getSwitchLiveData, observed below.
        cameraViewModel.getAiSwitch(this); //获取ai请求的开关
        // Each emission holds the uploaded bitmap and the raw response text for one uploadImage
        // call.
        cameraViewModel.getLiveData().observe(this, data -> {
            // stopScan has to run before backImageTouchOcr, because backImageTouchOcr returns
            // early while the scan line is visible.
            if (TextUtils.isEmpty(data.strData)) { //Ai返回为空，请重试
                data.bitmap.recycle();
                KToast.show(getApplicationContext(), "图片上传失败，请稍候再试");
                stopScan();
                backImageTouchOcr();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(data.strData);
                    //code==200时才解析data
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // Captured on the main thread so the worker can tell whether the user
                        // returned to the preview in the meantime.
                        final int generation = aiResultGeneration;
                        new Thread(() -> {
                            try {
                                // Drawing under the lock means backImageTouchOcr cannot recycle
                                // the bitmaps mid-draw. A generation mismatch skips the draw, so a
                                // stale result never replaces aiOriBitmap.
                                synchronized (aiDrawLock) {
                                    if (generation != aiResultGeneration) {
                                        return;
                                    }
                                    drawBitmap(data.bitmap, array);
                                }
                                // Checked again on the UI thread, because a return can happen
                                // after drawing ends but before this runnable runs, and by then
                                // aiDrawBitmap has been recycled and set to null.
                                runOnUiThread(() -> {
                                    if (generation != aiResultGeneration) {
                                        return;
                                    }
                                    binding.ivImagePreview.setImageBitmap(aiDrawBitmap);
                                    binding.tvTouchMessage.setText("点击任意位置切换原文/译文");
                                    binding.tvTouchMessage.setVisibility(View.VISIBLE);
                                    stopScan();
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> {
                                    if (generation != aiResultGeneration) {
                                        return;
                                    }
                                    showAiNoResultTips();
                                    stopScan();
                                    backImageTouchOcr();
                                });
                            }
                        }).start();

                    } else {
                        showAiNoResultTips();
                        stopScan();
                        backImageTouchOcr();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showAiNoResultTips();
                    stopScan();
                    backImageTouchOcr();
                }

            }
        });

        //观察Ai是否打开
        cameraViewModel.getSwitchLiveData().observe(this, integer -> {
            // A value of 1 means the image feature is switched on, which brings up the new-feature
            // hint.
            if (integer == 1) {
                showAiTipsView();
            }
        });

        // Runtime camera permission exists only from Android M; older versions go straight to
        // doCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_PERMISSIONS_CODE_CAMERA);
            } else {
                doCreate();
            }
        } else {
            doCreate();
        }
    }

    /**
     * Any code other than "en" shows the Chinese label.
     */
    private String getLanguageText(String language) {
        switch (language) {
            case "en":

                return "英文";
            case "zh":

                return "中文";
            default:
                return "中文";
        }
    }

    /**
     * Updates the fields, persists the pair and refreshes both labels; the picker listener and
     * doCreate both go through here.
     */
    private void setLanguageText(String fromLanguage, String toLanguage) {
        fromLan = fromLanguage;
        toLan = toLanguage;
        //保存到本地
        saveLanguage(fromLanguage, toLanguage);
        binding.tvFromLan.setText(getLanguageText(fromLanguage));
        binding.tvToLan.setText(getLanguageText(toLanguage));
    }

    private void doCreate() {
        // onResume uses this flag so that initialisation after a permission grant in system
        // settings happens only once.
        isCreated = true;
        cameraViewModel.getUploadBitmapSwitch(this);
        selectLanguageDialog = new SelectLanguageDialog();
        // The stored pair is loaded first, so setLanguageText shows it and writes it back
        // unchanged.
        setLanguage();//设置语言
        setLanguageText(fromLan, toLan); //设置语言标志
        selectLanguageDialog.setOnLanguageSelectedListener((fromLanguage, toLanguage) -> {
            setLanguageText(fromLanguage, toLanguage);
            // After a language change while a result is shown, the original image goes back on
            // screen and is uploaded again with the new pair.
            if (aiOriBitmap != null) {//如果原始图片不为空，则重新请求ai服务
                binding.ivImagePreview.setImageBitmap(aiOriBitmap);
                uploadImage(aiOriBitmap);
            }
        });

        floatingWindowManager = new FloatingWindowManager(null, null, CameraOcrActivity.this);
        // The popup's detail button puts quick mode's crosshair icon and hint text back to their
        // unlocked state.
        floatingWindowManager.setToDetailButtonClickListener(v -> {
            binding.ivPlus.setImageResource(R.drawable.ocr_rect_plus);
            binding.tvQuickModeTips.setText("中心对准单词，点击取词，仅支持英文");
        });


        // Quick mode starts selected, so switchQuickMode's early return keeps the first tap on it
        // from redoing this setup.
        binding.btnQuickMode.setSelected(true);//默认是快速模式
        binding.viewQuickMode.setOnClickListener(v -> switchQuickMode());
        binding.viewCaptureMode.setOnClickListener(v -> switchCaptureMode());
        binding.viewImageMode.setOnClickListener(v -> switchImageMode());
        binding.btnClick.setOnClickListener(v -> clickOcr());

        binding.btnBack.setOnClickListener(v -> backImageTouchOcr());
        binding.btnClose.setOnClickListener(v -> finish());
        // Taking a capture also turns the flash off.
        binding.btnCapture.setOnClickListener(v -> {
            captureImageTouchOcr();
            closeLight();
        });
        binding.btnLight.setOnClickListener(v -> changeLight());
        binding.btnAlbums.setOnClickListener(v -> AlbumHelper.openAlbum(CameraOcrActivity.this, SELECT_IMAGE));

        // Re-capture cancels the pending upload and stops the scan line first; otherwise
        // backImageTouchOcr would refuse to return.
        binding.btnReCapture.setOnClickListener(v -> {
            cameraViewModel.cancelUploadImage();
            stopScan();
            backImageTouchOcr();
        });
        // Called again from the switch observer once the server value arrives, since
        // isAiSwitchOpen may not be up to date yet.
        showAiTipsView(); //显示ai新功能提醒
    }


    //显示ai的新功能提醒
    private void showAiTipsView() {
        // Posting waits for layout, so the button's window position and width are known. The
        // hint's left margin is set to the button's right edge, with a top margin of 7 dp.
        if (cameraViewModel.isAiSwitchOpen(this)){ //如果Ai服务是打开的状态
            binding.btnImageMode.post(() -> {
                //放在图片模式按钮的右侧
                int [] location = new int[2];
                binding.btnImageMode.getLocationInWindow(location);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvTestTips.getLayoutParams();
                layoutParams.setMargins(location[0] + binding.btnImageMode.getWidth(), PixelUtils.dpToPx(7,getApplicationContext()),0,0);
                binding.tvTestTips.setVisibility(View.VISIBLE);
            });
        }
    }

    private void clickOcr() {
        // A successful quick lookup swaps in the lock icon and text, so a new tap resets them
        // before recognising again.
        binding.ivPlus.setImageResource(R.drawable.ocr_rect_plus);
        binding.tvQuickModeTips.setText("中心对准单词，点击取词，仅支持英文");

        //小圆动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Pulses the crosshair to 0.618 of its size and back over 260 ms.
        ObjectAnimator x = ObjectAnimator.ofFloat(binding.ivPlus, "scaleX", 1f, 0.618f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(binding.ivPlus, "scaleY", 1f, 0.618f, 1f);
        x.setDuration(260);
        y.setDuration(260);
        x.setInterpolator(new AccelerateDecelerateInterpolator());
        y.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(x).with(y);
        animatorSet.start();
        startQuickOcr();
    }

    //截屏图片取词返回清理
    private void backImageTouchOcr() {
        //检查是不是正在扫描,验证过程中不允许返回
        if (binding.ivScan.getVisibility() == View.VISIBLE) {
            return;
        }
        isCaptureMode = false;
        isShowAiResult = false;
        // Restarts the live preview that captureImageTouchOcr or the album flow stopped.
        camera.repeatPreview();
        binding.btnBack.setVisibility(View.INVISIBLE);
        binding.tvTouchMessage.setVisibility(View.INVISIBLE);
        binding.layoutOpera.setVisibility(View.VISIBLE);
        binding.levelView.setVisibility(View.VISIBLE);
        binding.ivPlusPoint.setVisibility(View.GONE);
        binding.ivImagePreview.setVisibility(View.INVISIBLE);
        binding.ivImagePreview.setImageBitmap(null);
        binding.btnReCapture.setVisibility(View.GONE);
        binding.btnClose.setVisibility(View.VISIBLE);
        binding.tvTouchMessage.setText("请点击单词获取释义，仅支持英文");
        binding.tvTouchMessage.setVisibility(View.GONE);
        // Both AI bitmaps are recycled and set to null, so a later tap toggle or language change
        // does not reach a recycled bitmap. A result still being drawn is waited for and then
        // discarded.
        aiResultGeneration++;
        synchronized (aiDrawLock) {
            if (aiDrawBitmap != null) {
                aiDrawBitmap.recycle();
                aiDrawBitmap = null;
            }

            if (aiOriBitmap != null) {
                aiOriBitmap.recycle();
                aiOriBitmap = null;
            }
        }
    }

    /**
     * 点击拍照按钮截屏并Ocr
     */
    private void captureImageTouchOcr() {
        isCaptureMode = true;
        // Freezes the preview so the grabbed frame matches what stays on screen.
        camera.stopRepeating();
        binding.layoutOpera.setVisibility(View.INVISIBLE);
        binding.btnBack.setVisibility(View.VISIBLE);
        binding.levelView.setVisibility(View.INVISIBLE);
        binding.ivImagePreview.setVisibility(View.VISIBLE);
        // TextureView.getBitmap returns the frame currently shown in the preview.
        Bitmap bitmap = binding.tvCameraPreview.getBitmap();
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // In landscape the frame is scaled to swapped dimensions and then turned: ROTATION_90 (1)
        // gives (1−2)×90 = −90°, and ROTATION_270 (3) gives +90°. A 1920×1080 frame is scaled to
        // 1080×1920 and then rotated, so the result is again 1920×1080.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bitmap = zoomBitmap(bitmap, bitmap.getHeight(), bitmap.getWidth(), (rotation - Surface.ROTATION_180) * 90);
        }
        binding.ivImagePreview.setImageBitmap(bitmap);
        binding.btnClose.setVisibility(View.INVISIBLE);//截屏时关闭按钮不显示
        //如果是ai取词模式，则直接上传图片进行验证
        if (binding.btnImageMode.isSelected()) {
            uploadImage(bitmap);
        } else {
            binding.tvTouchMessage.setVisibility(View.VISIBLE);
        }
    }

    private void changeLight() {
        if (!isOpenLight) {
            openLight();
        } else {
            closeLight();
        }
    }

    private void openLight() {
        camera.openLight();
        binding.btnLight.setImageResource(R.drawable.library_icon_100_highlight_on);
        isOpenLight = true;
    }

    private void closeLight() {
        camera.closeLight();
        binding.btnLight.setImageResource(R.drawable.library_icon_100_highlight_off);
        isOpenLight = false;
    }

    /**
     * Already selected means nothing to do. The orientation listener is stopped because only image
     * mode uses it.
     */
    private void switchQuickMode() {
        if (binding.btnQuickMode.isSelected()) {
            return;
        }
        stopOrientationListener();
        // If a frozen frame was showing, live preview resumes and the tap marker is hidden.
        if (isCaptureMode) {
            camera.repeatPreview();
            isCaptureMode = false;
            binding.layoutOpera.setVisibility(View.VISIBLE);
            binding.ivPlusPoint.setVisibility(View.GONE);
        }
        binding.ivPlus.setImageResource(R.drawable.ocr_rect_plus);
        binding.tvQuickModeTips.setText("中心对准单词，点击取词，仅支持英文");
        binding.btnAlbums.setVisibility(View.INVISIBLE); //隐藏相册选择
        binding.btnCaptureMode.setSelected(false);
        binding.btnImageMode.setSelected(false);
        binding.btnQuickMode.setSelected(true);
        binding.ivQuickModeLine.setVisibility(View.VISIBLE);
        binding.ivImageModeLine.setVisibility(View.INVISIBLE);
        binding.ivCaptureModeLine.setVisibility(View.INVISIBLE);
        binding.btnClick.setVisibility(View.VISIBLE); //快速取词中心小圆点
        binding.levelView.setVisibility(View.INVISIBLE);
        binding.btnCapture.setVisibility(View.GONE);
        binding.ivPlus.setVisibility(View.VISIBLE); //加号
        binding.tvQuickModeTips.setVisibility(View.VISIBLE); //快速取词提示语
        binding.layoutSelectLan.setVisibility(View.GONE); //取词语言选择

    }

    /**
     * Removes any open popup and installs capture mode's tap listener, which replaces image mode's
     * listener on the same preview view.
     */
    private void switchCaptureMode() {
        if (binding.btnCaptureMode.isSelected()) {
            return;
        }
        stopOrientationListener();
        floatingWindowManager.removeView(null);
        binding.btnQuickMode.setSelected(false);
        binding.btnImageMode.setSelected(false);
        binding.ivQuickModeLine.setVisibility(View.INVISIBLE); //设置快速取词横线消失;
        binding.ivImageModeLine.setVisibility(View.INVISIBLE); //设置图片取词横线消失;
        binding.ivCaptureModeLine.setVisibility(View.VISIBLE); //设置原图取词横线出现;
        binding.btnCaptureMode.setSelected(true);
        binding.btnClick.setVisibility(View.GONE);//隐藏屏幕中心的小圆点
        binding.btnCapture.setVisibility(View.VISIBLE);
        binding.levelView.setVisibility(View.VISIBLE);
        binding.btnAlbums.setVisibility(View.VISIBLE); //显示相册选择
        binding.ivPlus.setVisibility(View.GONE);
        binding.tvQuickModeTips.setVisibility(View.GONE);
        binding.layoutSelectLan.setVisibility(View.GONE); //取词语言选择
        binding.ivImagePreview.setOnTabListener((x, y) -> {

            // Taps on the live preview are ignored; only a frozen frame or photo is looked up.
            if (!isCaptureMode) {
                return;
            }
            binding.ivPlusPoint.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivPlusPoint.getLayoutParams();
            // Margins place the marker's centre on the tap point, for example a 40 px marker
            // tapped at (300, 500) gets margins (280, 480).
            layoutParams.setMargins((int) (x - binding.ivPlusPoint.getWidth() / 2), (int) (y - binding.ivPlusPoint.getHeight() / 2), 0, 0);
            binding.ivPlusPoint.setLayoutParams(layoutParams);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator x1 = ObjectAnimator.ofFloat(binding.ivPlusPoint, "scaleX", 1f, 2f, 1f);
            ObjectAnimator y1 = ObjectAnimator.ofFloat(binding.ivPlusPoint, "scaleY", 1f, 2f, 1f);

            x1.setDuration(300);
            y1.setDuration(300);

            x1.setInterpolator(new AccelerateDecelerateInterpolator());
            y1.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.play(x1).with(y1);
            animatorSet.start(); //缩放动画

            // The preview view is rendered at its current zoom into a bitmap of the view's own
            // size, so the tap coordinates index straight into it; ocr then runs off the UI
            // thread.
            new Thread(() -> {
                Point point = new Point((int) x, (int) y);
                Bitmap bitmap = Bitmap.createBitmap(
                        binding.ivImagePreview.getWidth(),
                        binding.ivImagePreview.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                binding.ivImagePreview.draw(canvas);
                ocr(bitmap, point);
            }).start();
        });
    }

    //Ai 模式
    private void switchAiMode() {
        if (binding.btnImageMode.isSelected()) {
            return;
        }
        floatingWindowManager.removeView(null);
        binding.btnQuickMode.setSelected(false);
        binding.ivQuickModeLine.setVisibility(View.INVISIBLE); //设置快速取词横线消失;
        binding.ivCaptureModeLine.setVisibility(View.INVISIBLE); //设置原图取词横线消失;
        binding.ivImageModeLine.setVisibility(View.VISIBLE); //设置图片取词横线出现;
        binding.btnCaptureMode.setSelected(false);
        binding.btnImageMode.setSelected(true);
        binding.btnClick.setVisibility(View.GONE);//隐藏屏幕中心的小圆点
        binding.btnCapture.setVisibility(View.VISIBLE);
        binding.levelView.setVisibility(View.VISIBLE);
        binding.btnAlbums.setVisibility(View.VISIBLE); //显示相册选择
        binding.ivPlus.setVisibility(View.GONE);
        binding.tvQuickModeTips.setVisibility(View.GONE);
        binding.layoutSelectLan.setVisibility(View.VISIBLE); //取词语言选择
        // Image mode's tap listener replaces capture mode's and toggles between the original and
        // the translated drawing.
        binding.ivImagePreview.setOnTabListener((x, y) -> {
            if (!binding.btnImageMode.isSelected()) {
                return;
            }
            // When the drawing is on screen, a tap shows the original, and the reverse.
            if (isShowAiResult) {
                binding.ivImagePreview.setImageBitmapNoReset(aiOriBitmap);
            } else {
                binding.ivImagePreview.setImageBitmapNoReset(aiDrawBitmap);
            }
            isShowAiResult = !isShowAiResult;
        });

        // The picker opens with the current pair; its listener is set in doCreate.
        binding.layoutSelectLan.setOnClickListener(v -> {
            if (selectLanguageDialog != null) {
                selectLanguageDialog.show(getSupportFragmentManager(), fromLan, toLan);
            }
        });
    }

    private void switchImageMode() {
        // With the feature switched off, only a toast is shown and the current mode stays.
        if (!cameraViewModel.isAiSwitchOpen(this)) {//如果关闭
            KToast.show(this, "功能下线优化中，敬请期待");
        } else {
            //显示之后就不再显示
            if (SharedPreferencesHelper.getInt(this, "ocr_camera_show_test_tips", 0) == 0) {
                SharedPreferencesHelper.setInt(this, "ocr_camera_show_test_tips", 1);
                new DialogA01("测试版使用须知", "金山词霸图片翻译功能仍处在尝鲜测试中，使用时如果识别或翻译不准，请您多多包涵，我们正在持续优化中。",
                        "确定", null).show(getSupportFragmentManager(), "CameraOcrActivity");
            }
            switchAiMode();
            // Orientation tracking runs only in image mode; switchQuickMode and switchCaptureMode
            // stop it.
            startOrientationListener();
        }


    }

    /**
     * Runs on worker threads started by startQuickOcr and by the capture tap listener. bitmap and
     * point are in the same pixel space.
     */
    private void ocr(Bitmap bitmap, Point point) {
        // The timestamp is updated before the null check, so a call with a null bitmap still uses
        // up the 500 ms window.
        if (System.currentTimeMillis() - ocrTime < OCR_INTERVAL_TIME) { //间隔时间内不重复取词
            return;
        } else {
            ocrTime = System.currentTimeMillis();
        }
        if (bitmap == null) {
            return;
        }
        floatingWindowManager.removeView(null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        String word = "";
        String sourceText = "";
        float scale = 1.0f;
        // In capture mode the zoomable preview's scale enlarges the crop, so a zoomed view still
        // covers about the same text.
        if (!binding.btnQuickMode.isSelected()) {
            scale = binding.ivImagePreview.getScale();
        }
        // Integer division happens before scaling: a 1080×1920 bitmap at scale 1 gives a 540×192
        // first crop.
        int width = ((int) (bitmap.getWidth() / 2 * scale));
        int height = ((int) (bitmap.getHeight() / 10 * scale));
        for (int i = 0; i < MAX_TRY_OCR_COUNT; i++) {
            CropBitmapData data = getCorpBitmap(bitmap, point, width, height);
            Bitmap corpBitmap = data.getBitmap();

            Point realPoint = new Point();
            // Moves the target point from bitmap coordinates into the crop's coordinates using the
            // offsets the crop returned.
            realPoint.x = point.x - data.getX();
            realPoint.y = point.y - data.getY();
            String ocrResult = Ocr.INSTANCE.ocr(this, corpBitmap, realPoint);
            try {
                JSONObject object = new JSONObject(ocrResult);
                // Code 1 means recognition worked. "word" can be empty while "ocrResultText" holds
                // text, which happens for text other than English.
                if (object.optInt("code") == 1) {
                    sourceText = object.getString("ocrResultText");
                    word = object.getString("word");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(word)) {
                break;
            } else {
                // A miss grows the crop by a tenth of the bitmap each way, capped at the full
                // size: 540×192 becomes 648×384.
                width = width + bitmap.getWidth() / 10; //增加宽度
                if (width > bitmap.getWidth()) {
                    width = bitmap.getWidth();
                }
                height = height + bitmap.getHeight() / 10; //增加高度
                if (height > bitmap.getHeight()) {
                    height = bitmap.getHeight();
                }
            }
        }
        // Text was found but no word was picked out, so the user is told non-English characters
        // are not supported.
        if (TextUtils.isEmpty(word) && !TextUtils.isEmpty(sourceText)) {
            KToast.show(this, "我们暂不支持非英文字符哦~");
        }
        final String ocrWord = word;
        // Popup placement touches views and window manager, so it runs on the UI thread.
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(ocrWord)) {
                boolean isShowUnderLine = false;
                // Capture mode anchors the popup at the tapped point with a 14 dp handle and an
                // underline. Quick mode uses half the crosshair height as the handle.
                if (binding.btnCaptureMode.isSelected()) {
                    floatingWindowManager.setHandHeight(PixelUtils.dpToPx(14, getApplicationContext()));
                    isShowUnderLine = true;
                } else {
                    floatingWindowManager.setHandHeight(binding.ivPlus.getHeight() / 2);
                    int ivPreViewHeight = CameraHelper.getInstance().getRootHeight(binding.getRoot());
                    // The frame is taken as vertically centred in the root: root height 2000 and
                    // bitmap height 1800 give an offset of 100, which turns frame y back into root
                    // y.
                    int bt = (ivPreViewHeight - bitmap.getHeight()) / 2;
                    point.y += bt; //加上预览图相对根布局的偏移

                }
                // Keeps the popup anchor at least 40 dp from each side of the root so it is not
                // cut off at the edges.
                int padding = PixelUtils.dpToPx(40, CameraOcrActivity.this); //手指移动预留点距离
                if (point.x < padding) { //离左边太近时留出距离
                    point.x = padding;
                }
                if (point.x > CameraHelper.getInstance().getRootWidth(binding.getRoot()) - padding) {
                    point.x = CameraHelper.getInstance().getRootWidth(binding.getRoot()) - padding;
                }
                floatingWindowManager.initWindowManager(point.x, point.y, ocrWord, isShowUnderLine);

                if (binding.btnQuickMode.isSelected()) {
                    // Quick mode shows a locked icon after a hit; clickOcr and the popup's detail
                    // button unlock it.
                    binding.ivPlus.setImageResource(R.drawable.ocr_rect_lock);
                    binding.tvQuickModeTips.setText("结果已锁定，点击重新取词");
                }

            }
        });
    }


    /**
     * 获取剪切的Bitmap
     *
     * @param source 源Bitmap
     * @param point  剪切的中心点
     * @param width  剪切后的宽
     * @param height 剪切后的高
     * @return 剪切后的图片
     */
    private CropBitmapData getCorpBitmap(@NonNull Bitmap source, @NonNull Point point, int width, int height) {
        Bitmap bitmap;
        // The crop is centred on the point, clamped to the top-left, then trimmed at the right and
        // bottom. On a 1080-wide source, x = 100 with width 540 gives corpX 0 and width 540; x =
        // 1000 gives corpX 730 and width 350.
        int corpX = point.x - width / 2;
        corpX = Math.max(corpX, 0);
        int corpY = point.y - height / 2;
        corpY = Math.max(corpY, 0);
        if (corpX + width > source.getWidth()) { //如果超过了宽度，则等于剩余宽度
            width = source.getWidth() - corpX;
        }

        if (corpY + height > source.getHeight()) { //如果超过了高度，则等于剩余高度
            height = source.getHeight() - corpY;
        }
        bitmap = Bitmap.createBitmap(source, corpX, corpY, width, height);
        // The returned offsets let the caller convert the target point into crop coordinates.
        return new CropBitmapData(bitmap, corpX, corpY);
    }

    /**
     * Quick mode reads the word under the crosshair. Its root y is 150 dp plus half the crosshair
     * height, minus the centring offset, which converts it into frame coordinates; x is the
     * frame's horizontal centre.
     */
    private void startQuickOcr() {
        new Thread(() -> {
            //以加号中心点进行取词
            if (binding.tvCameraPreview.getBitmap() != null) {
                int padding = PixelUtils.dpToPx(150, getApplicationContext());
                int py = padding + binding.ivPlus.getHeight() / 2;
                Bitmap bitmap = binding.tvCameraPreview.getBitmap();
                int ivPreViewHeight = CameraHelper.getInstance().getRootHeight(binding.getRoot());
                int bt = (ivPreViewHeight - bitmap.getHeight()) / 2;
                py -= bt; //减去预览图相对根布局的偏移
                Point point = new Point(bitmap.getWidth() / 2, py);
                ocr(bitmap, point);
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        //从设置页授予相机权限后返回时完成初始化
        if (!isCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            doCreate();
        }
        doResume();
    }

    private void doResume() {
        // If the preview surface already exists, for example when resuming after onPause, the
        // camera reopens 100 ms later at the view's size; otherwise initCamera is given the view.
        if (binding.tvCameraPreview.isAvailable()) {
            camera.startBackgroundThread();
            mHandler.postDelayed(() -> camera.loadCamera(binding.tvCameraPreview.getWidth(), binding.tvCameraPreview.getHeight()), 100);
        } else {
            camera.initCamera(CameraOcrActivity.this, binding.tvCameraPreview);
        }
        //自动加载opencv
        isLoadOpenCv = OpenCvLoader.INSTANCE.load(this, getClassLoader(), new File(OcrUtils.INSTANCE.getOpenCVLibFilePath(this)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause and reopened by doResume.
        camera.closeCamera();
    }

    @Override
    public void finish() {
        super.finish();
        // The popup is taken down whenever the screen finishes, so it does not stay on screen
        // after this screen closes.
        if (floatingWindowManager != null) {
            floatingWindowManager.removeView(null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops orientation tracking, closes the Ocr engine and the camera, and turns the flash
        // off if it was on.
        stopOrientationListener();
        Ocr.INSTANCE.close();
        camera.closeCamera();
        if (isOpenLight) {
            closeLight();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_CODE_CAMERA) {
            // Only an explicit denial leads to the settings dialog; a grant, or an empty result
            // array, goes on to doCreate.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                MyDailog.makeDialogOneButton(CameraOcrActivity.this, "权限申请",
                        "拍照翻译需要您的相机权限, 点击确定去设置,然后重试", () -> {
                            Utils.showApplicationSettingInterface(CameraOcrActivity.this);
                        }, "确定");
            } else {
                doCreate();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_IMAGE:
                if (data != null) {
                    // The picked content URI is resolved to a file path, and the photo is loaded
                    // rotated and sized to the root view.
                    String fileUri = AlbumHelper.getRealPathFromURI(CameraOcrActivity.this, data.getData());
                    Bitmap bitmap = AlbumHelper.returnRotatePhoto(fileUri, binding.getRoot());
                    if (bitmap != null) {
                        // Capture mode shows the photo like a frozen frame and waits for a tap on
                        // it.
                        if (binding.btnCaptureMode.isSelected()) {
                            isCaptureMode = true;
                            camera.stopRepeating();
                            binding.layoutOpera.setVisibility(View.INVISIBLE);
                            binding.btnBack.setVisibility(View.VISIBLE);
                            binding.tvTouchMessage.setVisibility(View.VISIBLE);
                            binding.levelView.setVisibility(View.INVISIBLE);
                            binding.ivImagePreview.setVisibility(View.VISIBLE);
                            binding.ivImagePreview.setImageBitmap(bitmap);
                        } else if (binding.btnImageMode.isSelected()) {
                            camera.stopRepeating();
                            binding.layoutOpera.setVisibility(View.INVISIBLE);
                            binding.btnBack.setVisibility(View.VISIBLE);
                            binding.tvTouchMessage.setVisibility(View.INVISIBLE);
                            binding.levelView.setVisibility(View.INVISIBLE);
                            binding.ivImagePreview.setVisibility(View.VISIBLE);
                            binding.ivImagePreview.setImageBitmap(bitmap);
                            binding.ivImagePreview.postDelayed(() -> {
                                if (binding.ivImagePreview.getWidth() > 0 && binding.ivImagePreview.getHeight() > 0) {
                                    Bitmap bitmap1 = Bitmap.createBitmap(
                                            binding.ivImagePreview.getWidth(),
                                            binding.ivImagePreview.getHeight(),
                                            Bitmap.Config.RGB_565);
                                    Canvas canvas = new Canvas(bitmap1);
                                    binding.ivImagePreview.draw(canvas);
                                    uploadImage(bitmap1);
                                } else {
                                    KToast.show(getApplicationContext(), "图片获取失败，请重试");
                                    backImageTouchOcr();
                                }
                            }, 200);//等图片显示后再截取
                        }
                    }
                }

                break;
            default:
        }

    }

    /**
     * @param rotation 旋转角度
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float newWidth, float newHeight, int rotation) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(newWidth / width, newHeight / height);
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }

    private void saveBitmap(Context context, Bitmap bitmap, Point point) {
        if (point == null) {
            point = new Point(0, 0);
        }
        File goal;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINESE);
        goal = new File(context.getExternalCacheDir().getAbsolutePath(), dateFormat.format(System.currentTimeMillis()) + "  " + point.x + "X" + point.y + "  " + (System.currentTimeMillis() - startUploadTime)+".jpg");
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(goal));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With a frozen image shown, back returns to the live preview, which is refused during a
        // scan. Otherwise the screen closes.
        if (binding.ivImagePreview.getVisibility() == View.VISIBLE) {
            backImageTouchOcr();
        } else {
            super.onBackPressed();
        }
    }

    //上传图片验证Ai
    private void uploadImage(Bitmap bitmap) {
        // The result comes back through getLiveData's observer in onCreate, which stops the scan
        // line.
        startScan();
        binding.btnReCapture.setVisibility(View.VISIBLE);
        startUploadTime = System.currentTimeMillis();
        cameraViewModel.uploadImage(CameraOcrActivity.this, bitmap, fromLan, toLan);
    }

    //近似旋转矩形
    private RectF getRect(Point point1, Point point2, Point point3, Point point4) {
        //四个点组成一个近似矩形
        RectF rectF = new RectF();
        // Gives the axis-aligned bounding box of the four corners; since only min and max are
        // used, the order of the arguments does not matter.
        rectF.left = Math.min(Math.min(point3.x, point1.x), Math.min(point2.x, point4.x));
        rectF.right = Math.max(Math.max(point3.x, point1.x), Math.max(point2.x, point4.x));
        rectF.top = Math.min(Math.min(point3.y, point1.y), Math.min(point2.y, point4.y));
        rectF.bottom = Math.max(Math.max(point3.y, point1.y), Math.max(point2.y, point4.y));
        return rectF;
    }


    /**
     * Runs on a worker thread under aiDrawLock. The uploaded bitmap becomes aiOriBitmap, and a
     * mutable RGB_565 copy receives the erased regions and translated text. Each entry supplies
     * corners x1..y4, "font_color", "font_size" and "text".
     */
    private void drawBitmap(Bitmap bitmap, JSONArray array) throws JSONException {
        aiOriBitmap = bitmap;
        Bitmap cvBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        Point point1 = new Point();
        Point point2 = new Point();
        Point point3 = new Point();
        Point point4 = new Point();

        //canvas 都画在bitmap上面
        Canvas canvas = new Canvas(cvBitmap);
        //去除文字
        removeTextForRect(cvBitmap, array);

        TextPaint paint = new TextPaint();

        for (int i = 0; i < array.length(); i++) {
            // 保存现在的状态
            canvas.save();
            JSONObject object = array.getJSONObject(i);
            point1.x = object.getInt("x1");
            point1.y = object.getInt("y1");

            point2.x = object.getInt("x2");
            point2.y = object.getInt("y2");

            point3.x = object.getInt("x3");
            point3.y = object.getInt("y3");

            point4.x = object.getInt("x4");
            point4.y = object.getInt("y4");

            Path path = new Path();
            path.moveTo(point1.x, point1.y);
            path.lineTo(point2.x, point2.y);
            path.lineTo(point3.x, point3.y);
            path.lineTo(point4.x, point4.y);
            path.close();
            Paint bgPaint = new Paint();
            bgPaint.setAntiAlias(true);
            object.getJSONArray("bg_color");

            bgPaint.setColor(Color.RED);
            bgPaint.setStrokeWidth(5);
            bgPaint.setStyle(Paint.Style.STROKE);

            //写字
            JSONArray fontColor = object.getJSONArray("font_color");
            // The first three "font_color" entries are used as red, green and blue, with full
            // opacity.
            paint.setColor(Color.argb(255, fontColor.getInt(0), fontColor.getInt(1), fontColor.getInt(2)));
            paint.setAntiAlias(true);

            // Rotating about corner 1 by the angle of edge 1→2, then translating to corner 1,
            // makes the canvas origin corner 1 with the x axis running along that edge.
            canvas.rotate((float) getAngelBetweenPoint(point1, point2), point1.x, point1.y);
            canvas.translate(point1.x, point1.y);
            //上下两个中心点坐标
            Point topLine = getCenterPoint(point1, point4);
            Point bottomLine = getCenterPoint(point2, point3);
            int textSize = object.getInt("font_size");
            //文字高度超过区域高度时缩小字号
            StaticLayout mStaticLayout = null;
            // Starting with drawHeight above rectHeight forces the loop to run at least once.
            float drawHeight = 1;
            float rectHeight = 0;
            // Text is laid out at the box width and its height compared with the length of edge
            // 1–4. The size then drops by 10% with int truncation. For example, 20 with layout 60
            // against box 40 tries 18 next. The layout that fits is the one drawn.
            while (drawHeight > rectHeight) {
                paint.setTextSize(textSize);
                mStaticLayout = new StaticLayout(object.getString("text"), paint, (int) distanceBetweenPoint(topLine, bottomLine),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                drawHeight = mStaticLayout.getHeight();
                rectHeight = (int) distanceBetweenPoint(point4, point1);
                textSize *= 0.9f;
            }
            mStaticLayout.draw(canvas);
            // 恢复状态
            canvas.restore();

        }

        // The drawing is published only after every box is painted, and the translation is marked
        // as the image on screen.
        aiDrawBitmap = cvBitmap;
        isShowAiResult = true;
    }

    //去除文字
    private void removeTextForRect(Bitmap cvBitmap, JSONArray array) throws JSONException {
        // Without OpenCV loaded, the boxes keep their original text underneath the drawn
        // translation.
        if (!isLoadOpenCv) {
            return;
        }
        Point point1 = new Point();
        Point point2 = new Point();
        Point point3 = new Point();
        Point point4 = new Point();
        RectF[] rectFList = new RectF[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            point1.x = object.getInt("x1");
            point1.y = object.getInt("y1");

            point2.x = object.getInt("x2");
            point2.y = object.getInt("y2");

            point3.x = object.getInt("x3");
            point3.y = object.getInt("y3");

            point4.x = object.getInt("x4");
            point4.y = object.getInt("y4");

            // RectF stores the values, so reusing the four Point objects between iterations is
            // fine.
            rectFList[i] = getRect(point1, point2, point4, point3);
        }
        //去除文字
        RemoveTextForRect.INSTANCE.removeText(cvBitmap, rectFList);

    }

    //获取中心点
    private Point getCenterPoint(Point point1, Point point2) {
        // Integer division truncates: (1, 2) and (4, 7) give (2, 4).
        Point point = new Point();
        point.x = (point1.x + point2.x) / 2;
        point.y = (point1.y + point2.y) / 2;
        return point;
    }

    //获取两点之间的距离
    private double distanceBetweenPoint(Point point1, Point point2) {
        // Euclidean distance in pixels: (0, 0) to (3, 4) gives 5.
        int a = Math.abs(point1.x - point2.x);
        int b = Math.abs(point1.y - point2.y);
        return Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
    }

    //计算两点之间的夹角
    private double getAngelBetweenPoint(Point point1, Point point2) {
        // Gives the angle of point1→point2 in degrees, clockwise in screen coordinates.
        // asin(|dy|/distance)/π×2×90 converts radians to degrees, and the quadrant tests adjust
        // it. With point1 (0,0) and point2 (10,10) the result is 45; (10,0)→(0,10) gives 135;
        // (10,10)→(0,0) gives 225; (0,10)→(10,0) gives 315.
        double c = distanceBetweenPoint(point1, point2);
        double asin = Math.abs(point2.y - point1.y) / c;
        double angle = Math.asin(asin) / Math.PI * 2 * 90;
        if (point1.x > point2.x && point1.y > point2.y) {//point1在point2的右下方
            return angle + 180;
        } else if (point1.x > point2.x && point1.y < point2.y) { //point1在point2的右上方,反过来 180 - angle
            return 180 - angle;
        } else if (point1.x <= point2.x && point1.y <= point2.y) {
            return angle;
        }
        return 360 - angle;
    }

    //开始扫描
    private void startScan() {
        // The animator is built once. Its travel, root height minus the scan view's height, is
        // measured on the first call; later calls restart it.
        binding.ivScan.setVisibility(View.VISIBLE);
        if (objectAnimator == null) {
            float height = CameraHelper.getInstance().getRootHeight(binding.getRoot()) - binding.ivScan.getHeight();
            objectAnimator = ObjectAnimator.ofFloat(binding.ivScan, "translationY", 0, height);
            // Sweeps down and back over 3000 ms each way until stopScan cancels it.
            objectAnimator.setDuration(3000);
            objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        objectAnimator.start(); //扫描动画
    }

    //停止扫描动画
    private void stopScan() {
        // Hiding the scan view is what lets backImageTouchOcr run again.
        binding.ivScan.setVisibility(View.INVISIBLE);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    //保存语言
    private void saveLanguage(String fromLanguage, String toLanguage) {
        // Keys read back by setLanguage the next time doCreate runs.
        SharedPreferencesHelper.saveString(this, "ocr_camera_from_language", fromLanguage);
        SharedPreferencesHelper.saveString(this, "ocr_camera_to_language", toLanguage);
    }

    //设置语言
    private void setLanguage() {
        // With nothing stored, the pair defaults to English to Chinese.
        fromLan = SharedPreferencesHelper.getStringValue(this, "ocr_camera_from_language", "en");
        toLan = SharedPreferencesHelper.getStringValue(this, "ocr_camera_to_language", "zh");
    }

    //Ai无结果Tip
    private void showAiNoResultTips() {
        // Shown for an empty data array's parse failure, a non-200 code, or unreadable JSON in the
        // response.
        new DialogA01("友情提示", "没有检测到可翻译的内容，请尝试重新拍摄或确认语种选择", "确定", null).show(getSupportFragmentManager(), "showAiNoResultTips");
    }
}
