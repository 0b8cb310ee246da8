/*
 * Shows an exam score certificate built from the launching intent's extras, and lets the user
 * share it as an image. onCreate fills the text and score views, fades in a stamp image after a
 * delay, loads the user's avatar through setMyIcon, and wires three share buttons. Each tap goes
 * through share, which draws the content and barcode views to bitmaps on the UI thread, joins and
 * saves them on a worker thread, then posts doShare to open the share screen. A local receiver,
 * registered in onCreate and released in onDestroy, logs share results sent back under the
 * "share_succeefull" action.
 */
package com.velberia.cet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.CommonShareActivity;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.io.File;

public class CetCertActivity extends BaseActivity {
    private static final String TAG = "CetCertActivity";
    private String scoreOfListen;
    private String scoreOfRead;
    private String scoreOfWrite;
    private String scoreOfTranslate;
    private String title;
    private String examTime;
    private String score;
    private String percentStr;
    /**
     * Exam identity from Utils.getV10Identity; the values 2, 3 and 4 choose the exam label,
     * comment text and whether the listening row is shown.
     */
    private int type;
    private ShareBrocast shareBrocast;
    private Context mContext;
    private View mContentView;
    private View mBarCodeView;
    private ImageView myIconIv;
    /**
     * Avatar bitmap last set by setMyIcon or its loader callback; setMyIcon compares it by
     * reference with the copy cached on KApp to decide whether it can be reused.
     */
    private Bitmap userbitmap;

    /**
     * The joined certificate image produced by cretateBitmap, also saved to disk and handed to
     * KApp for the share screen.
     */
    private Bitmap mBitmap;

    private ImageView zhangIv;

    /**
     * Time of the last accepted share tap, shared by all three share buttons so a tap on any of
     * them blocks the others for 3000 ms.
     */
    private long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.cet_cert_activity_layout);

        // The receiver is registered before the intent is checked, so it exists even when the
        // activity finishes at once; onDestroy unregisters it in every case.
        shareBrocast=new ShareBrocast();
        IntentFilter intentFilter=new IntentFilter("share_succeefull");
        registerLocalBroadcast(shareBrocast, intentFilter);

        Intent intent = getIntent();
        if (intent != null) {
            // The exam type comes from Utils.getV10Identity, not from the intent.
            type = Utils.getV10Identity();
            title = intent.getStringExtra("title");
            long examDate = intent.getLongExtra("exam_time", 0);
            Log.d(TAG, "onCreate: title:" + title + ", time:" + examDate);
            // A missing extra yields 0, so any non-positive time leaves the exam time text empty
            // rather than formatting a bogus date.
            if (examDate > 0) {
                examTime = "考试时间: " + Utils.getStrDateFromTime(examDate, "yyyy.MM.dd");
            } else {
                examTime = "";
            }
            score = intent.getStringExtra("score");
            percentStr = intent.getStringExtra("percentage");

            //各项成绩
            scoreOfListen = intent.getStringExtra("score_listen");
            scoreOfRead = intent.getStringExtra("score_read");
            scoreOfWrite = intent.getStringExtra("score_write");
            scoreOfTranslate = intent.getStringExtra("score_translate");

            if (Utils.needTranslucentStatusBar()) {
                View placeholderView = findViewById(R.id.status_bar_placeholder);
                if (placeholderView != null) {
                    int height = Utils.getStatusBarHeight(this);
                    // The height is written into the view's existing layout params object, so the
                    // placeholder reserves exactly the status bar height above the content.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)placeholderView.getLayoutParams();
                    layoutParams.height = height;

                    placeholderView.setVisibility(View.VISIBLE);
                }
            }

            zhangIv = (ImageView) findViewById(R.id.cet_cert_zhang_iv);
            zhangIv.setVisibility(View.INVISIBLE);
            // The stamp stays invisible for 1800 ms, then fades from alpha 0 to 1 over 200 ms, so
            // it is fully shown about 2 seconds after creation.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //防止activity不存才时,拿不到zhangIv
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isDestroyed() || isFinishing())) {
                        return;
                    }

                    zhangIv.setAlpha(0.0f);
                    zhangIv.setVisibility(View.VISIBLE);
                    zhangIv.animate().alpha(1.0f).setDuration(200).start();
                }
            }, 1800);

            ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            myIconIv = (ImageView) findViewById(R.id.exam_usericon_iv);

            mContentView = findViewById(R.id.cet_cert_content);
            mBarCodeView = findViewById(R.id.bottom_area_barcode);
            ImageView weixinShare = (ImageView)findViewById(R.id.cet_cert_share_weixin_iv);
            ImageView qzoneShare = (ImageView)findViewById(R.id.cet_cert_share_qzone_iv);
            ImageView weiboShare = (ImageView)findViewById(R.id.cet_cert_share_weibo_iv);

            weixinShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce for 3000 ms: after an accepted tap at t=1000, a tap at t=2500 only
                    // shows a wait toast and leaves mLastClickTime unchanged, while a tap at
                    // t=4100 is accepted.
                    if (System.currentTimeMillis() - mLastClickTime < 3000) {
                        KToast.show(CetCertActivity.this, "正在处理, 请稍后...");
                        return;
                    }
                    mLastClickTime = System.currentTimeMillis();

                    // share shows a progress dialog and starts the bitmap work; the analytics
                    // event below is sent right away and does not wait for the share to finish.
                    share("weixin");
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "transcript")
                            .eventParam("channel", "wechat")
                            .build());
                }
            });

            qzoneShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - mLastClickTime < 3000) {
                        KToast.show(CetCertActivity.this, "正在处理, 请稍后...");
                        return;
                    }
                    mLastClickTime = System.currentTimeMillis();

                    // This button is the QZone view but shares with the "weixin_friends" type and
                    // logs the "moments" channel.
                    share("weixin_friends");
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "transcript")
                            .eventParam("channel", "moments")
                            .build());
                }
            });

            weiboShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - mLastClickTime < 3000) {
                        KToast.show(CetCertActivity.this, "正在处理, 请稍后...");
                        return;
                    }
                    mLastClickTime = System.currentTimeMillis();

                    share("weibo");
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("sharing_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("where", "transcript")
                            .eventParam("channel", "weibo")
                            .build());
                }
            });

            TextView examTypeTv = (TextView) findViewById(R.id.exam_type_tv);
            TextView shareTv = (TextView)findViewById(R.id.cet_cert_share_tv);
            // Types other than 2, 3 or 4 leave the exam label and share caption as the layout
            // defines them.
            if (type == 2) {
                examTypeTv.setText("英语四级");
                shareTv.setText("过英语四级, 就用金山词霸APP");
            } else if (type == 3) {
                examTypeTv.setText("英语六级");
                shareTv.setText("过英语六级, 就用金山词霸APP");
            } else if (type == 4) {
                examTypeTv.setText("考研英语");
                shareTv.setText("过考研英语, 就用金山词霸APP");
            }

            TextView examTitleTv = (TextView) findViewById(R.id.exam_title_tv);
            TextView examTimeTv = (TextView) findViewById(R.id.exam_time_tv);
            TextView examScoreTv = (TextView) findViewById(R.id.exam_score_tv);
            TextView scoreCommentTv = (TextView) findViewById(R.id.exam_score_comment_tv);

            examTitleTv.setText(title);
            examTimeTv.setText(examTime);
            examScoreTv.setText(score);
            View listenArea = findViewById(R.id.listen_score_area);
            // This default text uses the CET-4 level only when type is 1 and the CET-6 level
            // otherwise; it is kept only when type is none of 2, 3 or 4.
            String level = type == 1 ? "四级" : "六级";
            String commentTxt = "您的" + level + "水平击败了全国" + percentStr + "的学渣";
            if (type == 2) {
                commentTxt = "您的四级水平击败了全国" + percentStr + "的学渣";
                // The listening row is shown for CET-4 and CET-6 and hidden for the postgraduate
                // exam; other types keep the layout's visibility.
                listenArea.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                commentTxt = "您的六级水平击败了全国" + percentStr + "的学渣";
                listenArea.setVisibility(View.VISIBLE);
            } else if (type == 4) {
                commentTxt = "您的考研英语水平击败了全国" + percentStr + "的学渣";
                listenArea.setVisibility(View.GONE);
            }
            SpannableString ss = new SpannableString(commentTxt);
            // highlight the percentage, which follows "全国"
            int start = commentTxt.indexOf("全国") + 2;
            // The span ends three characters before the end, cutting off the fixed three-character
            // suffix. Example: for the CET-4 text with percentStr "85%", "全国" starts at index 9,
            // so start is 11, the length is 17, and the span covers indexes 11 to 13, exactly
            // "85%".
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cet_cert_percentage_color)), start, commentTxt.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreCommentTv.setText(ss);


            TextView listenScoreTv = (TextView) findViewById(R.id.listen_score_tv);
            TextView readScoreTv = (TextView) findViewById(R.id.read_score_tv);
            TextView writeScoreTv = (TextView) findViewById(R.id.write_score_tv);
            TextView translateScoreTv = (TextView) findViewById(R.id.translate_score_tv);
            listenScoreTv.setText(scoreOfListen);
            readScoreTv.setText(scoreOfRead);
            writeScoreTv.setText(scoreOfWrite);
            translateScoreTv.setText(scoreOfTranslate);

            // Loads the avatar after the views are bound; it may finish later through the image
            // loader callback.
            setMyIcon();
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("sharing_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("where", "transcript")
                    .build());
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ...");
        super.onPause();
        // Starting the share screen pauses this activity, so the dialog that share showed is
        // closed here rather than after doShare.
        dismissProgressDialog();
    }

    /**
     * The order matters here. Both views, already rendered on the UI thread by share(), are joined
     * with the content above the barcode area, then written to COMMON_SHARE_PIC_PATH, and only
     * then stored on KApp for the share screen.
     */
    private void cretateBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        Log.d(TAG, "cretateBitmap: ....");
        // Runs on the worker thread started by share; either input may be null when its view had
        // no size yet.
        mBitmap = Utils.addBitmap(bitmap1, bitmap2);

        Utils.savePic(mBitmap, Const.COMMON_SHARE_PIC_PATH);
        KApp.getApplication().setSpotImageBitmap(mBitmap);
        Log.d(TAG, "cretateBitmap: ....finish");
    }

    /**
     * Returns null when the view has not been laid out yet (zero width or height). Otherwise it
     * allocates a full ARGB_8888 bitmap at 4 bytes per pixel, so a 1080 by 1920 view takes about
     * 8.3 MB.
     */
    private Bitmap createViewBitmap(View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            return bitmap;
        }

        return null;
    }

    /**
     * The views are drawn on the UI thread; the bitmap is joined and saved on a worker thread, and
     * doShare is only posted back through mHandler after cretateBitmap returns. The share screen
     * is told to use the local bitmap, so it must not start before the image is saved and handed
     * to KApp.
     */
    private void share(final String shareType) {
        //耗时操作: 生成成绩图片, 放UI线程卡顿
        showProgressDialog();
        // Both views are drawn here on the UI thread before the worker starts, since view drawing
        // belongs on the UI thread; the worker only gets the finished bitmaps.
        final Bitmap bitmap1 = createViewBitmap(mContentView);
        final Bitmap bitmap2 = createViewBitmap(mBarCodeView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every tap rebuilds, rewrites and replaces the shared image, even when the
                // certificate has not changed.
                cretateBitmap(bitmap1, bitmap2);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doShare(shareType);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on mHandler's thread after the image is saved; the share type picked by the tapped
     * button is passed through unchanged.
     */
    private void doShare(String shareType) {
        Log.d(TAG, "doShare: " + shareType);
        Intent intent = new Intent(CetCertActivity.this,
                CommonShareActivity.class);
        // If starting the share screen throws, the error is only printed and the user stays on
        // this screen.
        try {
            intent.putExtra("title", "金山词霸");
            intent.putExtra("message", "过英语四六级, 就用金山词霸APP");
            // The flag is passed as the string "true", not a boolean extra.
            intent.putExtra("use_local_bitmap", "true");

            intent.putExtra("share_type", shareType);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks the avatar in order: the bitmap already cached on KApp, then the logo file saved under
     * LOGO_DIRECTORY named by uid, then a network load of the stored avatar URL. Users who are not
     * logged in get the default image.
     */
    private void setMyIcon() {
        if (BaseUtils.isLogin(mContext)) {
            // Reuse is allowed only while KApp still holds this same bitmap object; if another
            // screen replaced it, the avatar is reloaded.
            if (userbitmap != null && KApp.getApplication().getUserbitmap() == userbitmap) {
                myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
            } else {
                String exampic = Utils
                        .getString(
                                mContext,
                                "avatar",
                                UrlConst.UC_URL + "/images/noavatar_middle.gif");
                exampic.split("/");
                // The visitor string is the fallback both when uid is absent and when the stored
                // value is null or empty, so the file path always has a name.
                String uid = Utils.getString(mContext, "uid",
                        getString(R.string.visitor));
                if (Utils.isNull(uid)) {
                    uid = getString(R.string.visitor);
                }
                File file = new File(Const.LOGO_DIRECTORY
                        + uid);
                if (file.exists()) {
                    userbitmap = BitmapFactory.decodeFile(Const.LOGO_DIRECTORY
                            + uid);
                    // A file that exists but cannot be decoded falls through to the network load
                    // instead of returning.
                    if (userbitmap != null) {
                        KApp.getApplication().setUserbitmap(userbitmap);
                        if (myIconIv != null)
                            myIconIv.setImageBitmap(Utils
                                    .toRoundBitmap(userbitmap));
                        return;
                    }
                }
                KApp.getApplication().loadImageFalse = true;

                // Half the icon width, passed as the corner radius, so the loaded image is shown
                // as a circle the size of the view.
                final int borderRadius = getResources().getDimensionPixelSize(R.dimen.translate_myicon_width)/2;
                ImageLoader.getInstances().displayImage(exampic, myIconIv, new ImageLoader.OnImageLoaderListener() {
                    @Override
                    public void onProgressImageLoader(ImageView imageView, int current, int total) {
                    }

                    @Override
                    public void onFinishedImageLoader(ImageView imageView, Bitmap bitmap) {
                        // The result is cached on KApp even when it is null, so a failed load
                        // clears the shared avatar.
                        KApp.getApplication().setUserbitmap(bitmap);
                        userbitmap = bitmap;
                        if (bitmap == null) {
                            if (myIconIv != null) {
                                // View updates are posted through mHandler so they run on its
                                // looper, whatever thread the loader calls back on.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (myIconIv != null) {
                                            myIconIv.setImageResource(R.drawable.default_personal_image);
                                        }
                                    }
                                });
                            }
                        } else {
                            if (myIconIv != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (myIconIv != null) {
                                            // Reads the field at run time, so a later assignment
                                            // to userbitmap before this runs wins.
                                            myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
                                        }
                                    }
                                });
                            }
                        }
                    }
                }, true, borderRadius);
            }

        }
        else{
            // Not logged in: the default image is decoded and also cached on KApp, replacing any
            // earlier avatar there.
            userbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_personal_image);
            KApp.getApplication().setUserbitmap(userbitmap);
            myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
        }
    }

    /**
     * Logs a share result for the local "share_succeefull" broadcast; only type extras 0, 1 and 2
     * log anything.
     */
    class ShareBrocast extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("share_succeefull")){
                // A missing type extra gives -1, which matches no case, so nothing is logged.
                int re = intent.getIntExtra("type", -1);
                switch (re) {
                    case 0:
                        // Cases 0, 1 and 2 all send the same "success" event; the type value is
                        // not part of the event.
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("sharing_result")
                                .eventType(EventType.GENERAL)
                                .eventParam("type", "success")
                                .eventParam("where", "transcript")
                                .build());
                        break;
                    case 1:
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("sharing_result")
                                .eventType(EventType.GENERAL)
                                .eventParam("type", "success")
                                .eventParam("where", "transcript")
                                .build());
                        break;
                    case 2:
                        KsoStatic.onEvent(EventParcel.newBuilder()
                                .eventName("sharing_result")
                                .eventType(EventType.GENERAL)
                                .eventParam("type", "success")
                                .eventParam("where", "transcript")
                                .build());
                        break;
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration at the start of onCreate, so the receiver never outlives the
        // activity.
        unregisterLocalBroadcast(shareBrocast);
    }

}
