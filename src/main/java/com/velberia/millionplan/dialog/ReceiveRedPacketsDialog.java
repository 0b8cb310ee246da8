/*
 * Shows a non-cancelable, centred red packet dialog whose window is square at the screen width,
 * and fetches the packet when its open button is tapped. A tap sets `isLoading`, starts a looping
 * 3D flip on the button, and 400 ms later starts a background thread that sends a signed GET
 * request. Each request outcome is posted to `mHandler`, which clears `isLoading` and stops the
 * flip. On status 1 it also plays a sound from the assets, dismisses the dialog and starts
 * `RedEnvelopesActivity` for a result. The `Handler` binds to the `Looper` of the thread that
 * constructs this object, so it must be built on the UI thread.
 */
package com.velberia.millionplan.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import com.velberia.millionplan.RedEnvelopesActivity;
import com.velberia.millionplan.data.MillionChallengeStatisticsUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ReceiveRedPacketsDialog {

    /**
     * Host activity: it supplies screen metrics and the asset context, and its `onActivityResult`
     * receives request code 400 from `RedEnvelopesActivity`.
     */
    private Activity mContext;

    private AlertDialog dialog;
    private String contentId;
    private String doneCount;
    private String title;
    private String from;
    /**
     * True from an accepted open tap until a request outcome runs; while true, taps on close and
     * open are ignored and the flip keeps restarting.
     */
    private boolean isLoading;
    private ImageView openBt;

    /**
     * Created with no argument, so it posts to the constructing thread's `Looper`; the 400 ms
     * delay and all view updates after the request run through it.
     */
    private Handler mHandler = new Handler();

    /**
     * `contentId` and `doneCount` are sent as request parameters and passed on as extras; `from`
     * goes to the click statistic and the extras.
     */
    public ReceiveRedPacketsDialog(Activity context, String contentId, String doneCount, String title, String from){
        this.mContext = context;
        this.contentId = contentId;
        this.doneCount = doneCount;
        this.title = title;
        this.from = from;
    }

    /**
     * Any exception during setup is printed and swallowed, so the dialog may stay partly built.
     */
    public void createLoadingDialog() {
        try {
            dialog = new AlertDialog.Builder(mContext,R.style.RedPacketDialog).create();
            // `show()` runs before `setContentView`, so the AlertDialog's own content setup has
            // already happened and does not replace this layout.
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp;
            window.setGravity(Gravity.CENTER);
            window.setContentView(R.layout.receive_red_packet_dialog);
            mContext.getWindowManager();
            lp = window.getAttributes();
            // Width and height both use the screen width, so the window is square, e.g. 1080×1080
            // on a screen 1080 pixels wide.
            lp.width = Utils.getScreenMetrics(mContext).widthPixels;
            lp.height = Utils.getScreenMetrics(mContext).widthPixels;
            window.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);
            // Widens the close button's touch area by 100 on each side.
            Utils.expandViewTouchDelegate(window.findViewById(R.id.close), 100, 100, 100, 100);

            TextView titleTv = (TextView)window.findViewById(R.id.titleText);
            titleTv.setText(title);

            window.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close does nothing while a request is in flight, so the dialog cannot be
                    // dismissed under a pending callback.
                    if (!isLoading){
                        dialog.dismiss();
                    }
                }
            });

            openBt = (ImageView)window.findViewById(R.id.open_btn);
            openBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only one request at a time; repeated taps are ignored until an outcome
                    // clears the flag.
                    if (!isLoading){
                        isLoading = true;

                        initOpenAnim(openBt);

                        // The request starts 400 ms after the tap, after the first 250 ms leg of
                        // the flip has ended, and runs on a new thread so parameter building and
                        // signing stay off the UI thread.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                new Thread(){
                                    @Override
                                    public void run() {
                                        loadRedPacketsInfo();
                                    }
                                }.start();

                            }
                        }, 400);
                        // Recorded for every accepted tap, whether or not the request later
                        // succeeds.
                        MillionChallengeStatisticsUtils.sendStat("redpacket_click",
                                27, from, "");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One flip takes two 250 ms legs, pivoting on the view's centre: 0→90 degrees turns the view
     * edge-on, then 270→360 brings it back to face front. The flip restarts itself only if
     * `isLoading` is still true when the second leg ends.
     */
    private void initOpenAnim(final View view){
        float start = 0;
        float end = 90;

        Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(start, end, view.getWidth()/2, view.getHeight()/2, 0, true);
        rotate3dAnimation.setDuration(250);
        // Fill-after holds the view at 90 degrees between the two legs, so the view does not snap
        // back to face front before the second leg starts.
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setInterpolator(new LinearInterpolator());
        rotate3dAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int start2 = 270;
                int end2 = 360;

                Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(start2, end2, view.getWidth()/2, view.getHeight()/2, 0, false);
                rotate3dAnimation.setDuration(250);
                rotate3dAnimation.setFillAfter(true);
                rotate3dAnimation.setInterpolator(new LinearInterpolator());
                view.startAnimation(rotate3dAnimation);
                rotate3dAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // keep spinning until the request finishes
                        if (isLoading){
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
        view.startAnimation(rotate3dAnimation);
    }

    /**
     * Sends a GET with the common parameters plus `key`, `contentid`, `donecount` and the ad
     * parameters. Every path ends with a runnable posted to `mHandler`.
     */
    private void loadRedPacketsInfo(){
        try{
            String url = UrlConst.LISTEN_URL + "/listening/activity/bonus/receive";
            Map<String, String> params = Utils.getCommonParams(mContext.getApplicationContext());
            params.put("key", "1000001");
            params.put("contentid", contentId);
            params.put("donecount", doneCount);
            params.putAll(Utils.getAllThirdAdParams());

            // The signature is computed over the parameters and the URL before it is added itself,
            // so it is not part of its own input.
            final String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);

            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure the dialog stays open with a toast, so the user can tap again.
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
                                JSONObject jsonObject = new JSONObject(response);
                                // Only status 1 counts as success; any other status, or a body
                                // that fails to parse, shows the same toast and leaves the dialog
                                // open.
                                if (jsonObject.optInt("status") == 1){
                                    // If `dialog` is null, nothing happens beyond the flag reset
                                    // in `finally`.
                                    if (dialog != null){
                                        playSendMessageVoice();
                                        openBt.clearAnimation();
                                        dialog.dismiss();
                                        Intent intent = new Intent(mContext, RedEnvelopesActivity.class);
                                        // The `message` field is passed through as a raw string.
                                        intent.putExtra("messageData", jsonObject.optString("message"));
                                        intent.putExtra("contentid", contentId);
                                        intent.putExtra("donecount", doneCount);
                                        intent.putExtra("from", from);
                                        mContext.startActivityForResult(intent,400);
                                    }
                                }else {
                                    KToast.show(mContext, "获取红包信息失败，请重试");
                                    openBt.clearAnimation();
                                }
                            }catch (Exception e){
                                KToast.show(mContext, "获取红包信息失败，请重试");
                                openBt.clearAnimation();
                                e.printStackTrace();
                            }finally {
                                // Runs on every outcome of the response, so a later tap can start
                                // a new request.
                                isLoading = false;
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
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

    private AssetManager mAssetManager;
    /**
     * Created lazily and reused by every later call.
     */
    private KMediaPlayer mKMediaPlayer;

    /**
     * Reuses one player; if it is already playing, `pauseMediaPlayer` is called first. It then
     * loads the asset, prepares synchronously and starts. Errors are printed and do not stop the
     * dismissal that follows.
     */
    private void playSendMessageVoice() {
        if (mKMediaPlayer == null) {
            mKMediaPlayer = new KMediaPlayer();
            mKMediaPlayer.setOnPreparedListener(player -> mKMediaPlayer.start());

        } else {
            if(mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pauseMediaPlayer();
            }
        }

        mKMediaPlayer.setMediaPlayerPauseInterface(player -> {
            if(mKMediaPlayer.isPlaying()) {
                mKMediaPlayer.pause();
            }
            mKMediaPlayer.reset();
        });
        mKMediaPlayer.addCompletionListener(player -> mKMediaPlayer.pauseMediaPlayer());

        try {
            // Resetting first lets a player used by an earlier call accept a new data source.
            mKMediaPlayer.reset();
            mKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (mAssetManager==null) {
                mAssetManager= KApp.getApplication().getAssets();
            }
            AssetFileDescriptor afd = mAssetManager.openFd("sound/shakelucky_ad_logo_clicked.mp3");
            // The asset is read from inside the APK, so offset and length limit playback to just
            // this file's bytes.
            mKMediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
            mKMediaPlayer.prepare();
            mKMediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
