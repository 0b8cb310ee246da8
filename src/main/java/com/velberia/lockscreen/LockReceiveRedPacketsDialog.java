/*
 * Runs the claim flow for a red packet. createLoadingDialog shows a square dialog with a title, a
 * close button and an open button. Tapping open sets isLoading, starts a looping flip of the
 * button and, 400 ms later, requests the packet from the server on a new thread. Each result is
 * posted back through mHandler: success hands the message JSON to actionInterface, plays a sound
 * and dismisses the dialog, while failure shows a toast. isLoading is the shared state: it blocks
 * the close button and repeated taps, keeps the flip looping, and is cleared on every result path.
 */
package com.velberia.lockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.anim.Rotate3dAnimation;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LockReceiveRedPacketsDialog {

    private ActionInterface actionInterface;
    private Activity mContext;
    /**
     * Created with the object, so it posts to the looper of the constructing thread. Construction
     * therefore needs a thread that has a looper, normally the UI thread, since the posted code
     * touches views.
     */
    private Handler mHandler = new Handler();
    private AlertDialog dialog;
    private String title;
    private int from;
    private ImageView openBt;
    /**
     * True from the open tap until a server result or a request-building error is handled; only
     * those paths clear it.
     */
    private boolean isLoading;

    public LockReceiveRedPacketsDialog(Activity context, String title, int from, ActionInterface actionInterface) {
        this.mContext = context;
        this.title = title;
        this.from = from;
        this.actionInterface = actionInterface;
    }

    public void createLoadingDialog() {
        try {
            dialog = new AlertDialog.Builder(mContext, R.style.RedPacketDialog).create();
            // The dialog is shown before its window is configured; the content view, gravity and
            // size are then applied to that live window.
            dialog.show();
            // The true set here is overridden by the false set further down, so taps outside never
            // close the dialog, while back still cancels it because it stays cancelable.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            //调整弹窗大小
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.receive_red_packet_dialog);
            mContext.getWindowManager();
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = Utils.getScreenMetrics(mContext).widthPixels;
            // Both sides use the screen width, which gives a square window; a 1080-pixel-wide
            // screen yields 1080 x 1080.
            p.height = Utils.getScreenMetrics(mContext).widthPixels;
            window.setAttributes(p);

            //禁止点击背景自动关闭弹窗
            dialog.setCanceledOnTouchOutside(false);


            // Widens the close button's touch area by 100 on each side.
            Utils.expandViewTouchDelegate(window.findViewById(R.id.close), 100, 100, 100, 100);
            final TextView changeBonus = (TextView) window.findViewById(R.id.titleText);
            changeBonus.setText(title);
            window.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLoading) {
                        dialog.dismiss();
                    }

                }
            });
            openBt = (ImageView) window.findViewById(R.id.open_btn);
            openBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!isLoading) {
                        // Setting the flag first makes any further tap during loading do nothing.
                        isLoading = true;
                        initOpenAnim(openBt);
                        // The request starts 400 ms after the tap, while the flip is already
                        // running, and the network call goes to a new thread off the UI thread.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        loadRedPacketsInfo();
                                    }
                                }.start();
                            }
                        }, 400);
                    }
                }
            });

        } catch (Exception e) {
            // A failure while building the dialog is printed, and the dialog may be left partly
            // set up.
            e.printStackTrace();
        }
    }

    // 翻转动画，加载期间循环播放
    private void initOpenAnim(final View view) {
        // One cycle is two 250 ms halves around the view's centre: 0 to 90 degrees turns the
        // button a quarter turn, then 270 to 360 brings it back from the other side. Fill-after
        // holds each end angle. The end of the second half restarts the cycle while isLoading is
        // true, so the spin lasts until the flag clears or clearAnimation is called.
        final Rotate3dAnimation rotateResource1 = new Rotate3dAnimation(0, 90, view.getWidth() / 2, view.getHeight() / 2, 0, true);
        rotateResource1.setDuration(250);
        rotateResource1.setFillAfter(true);
        rotateResource1.setInterpolator(new LinearInterpolator());
        rotateResource1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final Rotate3dAnimation rotateResource2 = new Rotate3dAnimation(270, 360, view.getWidth() / 2, view.getHeight() / 2, 0, false);
                rotateResource2.setDuration(250);
                rotateResource2.setFillAfter(true);
                rotateResource2.setInterpolator(new LinearInterpolator());
                view.startAnimation(rotateResource2);
                rotateResource2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isLoading) {
                            initOpenAnim(view);
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(rotateResource1);
    }

    private void loadRedPacketsInfo() {
        // Runs on the worker thread started by the open tap, so every UI change is posted to
        // mHandler.
        try {
            final String url = UrlConst.SCREEN_URL + "/lock/screen/save/share";
            Map<String, String> commonParams = Utils.getCommonParams(mContext.getApplicationContext());
            commonParams.put("key", "1000001");
            commonParams.putAll(Utils.getAllThirdAdParams());
            // The signature is computed over the map as it stands at this point, so it must be
            // added after every other parameter, including the third-party ad ones.
            commonParams.put("signature", Utils.getSignatureWithPath(commonParams, url, Crypto.getOxfordDownloadSecret()));
            OkHttpUtils.get().url(url).params(commonParams).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            KToast.show(mContext, "获取红包信息失败，请重试");
                            isLoading = false;
                            openBt.clearAnimation();
                        }
                    });
                }

                @Override
                public void onResponse(final String response) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(response);
                                int state = json.optInt("status");
                                // Success needs status 1 at the top level and state 1 inside
                                // message. With status 1 but any other state, the server's info
                                // text is shown if it is present, and the generic failure toast
                                // otherwise.
                                if (state == 1) {
                                    if (dialog != null) {
                                        openBt.clearAnimation();
                                        // A missing message object makes the next line throw,
                                        // which lands in the catch below as a failure toast.
                                        JSONObject message = json.optJSONObject("message");
                                        int msgState = message.optInt("state");
                                        if (msgState == 1) {
                                            // The listener gets the whole message object as a JSON
                                            // string.
                                            actionInterface.bonusSuccess(json.optString("message"));
                                            playSendMessageVoice();
                                            dialog.dismiss();
                                        } else {
                                            String info = message.optString("info");
                                            if (Utils.isNull2(info)) {
                                                KToast.show(mContext, "获取红包信息失败，请重试");
                                            } else {
                                                KToast.show(mContext, info);
                                            }
                                        }
                                    }
                                } else {
                                    KToast.show(mContext, "获取红包信息失败，请重试");
                                    openBt.clearAnimation();
                                }
                            } catch (Exception e) {
                                KToast.show(mContext, "获取红包信息失败，请重试");
                                openBt.clearAnimation();
                                e.printStackTrace();
                            } finally {
                                // The flag is cleared on every outcome here, including when dialog
                                // is null and nothing else happens.
                                isLoading = false;
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            // Errors while building the request, such as from the common or signature parameters,
            // are reported the same way as a network error.
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KToast.show(mContext, "获取红包信息失败，请重试");
                    isLoading = false;
                    openBt.clearAnimation();
                }
            });
        }
    }

    private KMediaPlayer mKMediaPlayer;
    private AssetManager mAssetManager;

    /**
     * Plays a bundled sound from the app assets after a successful claim. The player is created on
     * first use and reused afterwards; if it is still playing it is paused first, then reset and
     * loaded again.
     */
    private void playSendMessageVoice() {
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setOnPreparedListener(player -> {
                mKMediaPlayer.start();
            });
        } else {
            if (mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pauseMediaPlayer();
            }
        }
        mKMediaPlayer.setMediaPlayerPauseInterface(kMediaPlayer -> {
            if (mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pause();
            }
            mKMediaPlayer.reset();
        });
        mKMediaPlayer.addCompletionListener(kMediaPlayer -> {
            mKMediaPlayer.pauseMediaPlayer();
        });
        try {
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (mAssetManager == null){
                mAssetManager = KApp.getApplication().getAssets();
            }
            AssetFileDescriptor assetFileDescriptor = mAssetManager.openFd("sound/shakelucky_ad_logo_clicked.mp3");
            // The offset and length are needed because the descriptor points into the packaged
            // asset file rather than at a standalone sound file.
            mKMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // prepare is synchronous, so start can follow directly; any failure is printed and the
            // sound is skipped.
            mKMediaPlayer.prepare();
            mKMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
