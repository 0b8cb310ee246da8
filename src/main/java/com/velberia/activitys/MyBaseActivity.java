/*
 * Base activity that shows the user's round avatar and, two seconds after creation, slides open a
 * tip area. setMyIcon runs on every resume and picks the avatar source in a fixed order.
 * Logged-out users get the default image; otherwise it reuses the bitmap already shared through
 * the application object, then a file cached under the user's id, then a network load whose result
 * is stored back in the application. The shared mHandler carries UI updates and the delayed
 * animation onto the main thread. adContainerHeight holds the tip area's base height across
 * animation frames.
 */
package com.velberia.activitys;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.RecentWatching;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.KViewHolder;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyBaseActivity extends BaseActivity {
    public static final String TAG = "MyBaseActivity";
    public RecyclerView.Adapter<KViewHolder> mAdapter;
    public Context mContext;

    /**
     * Created on the main thread when the activity is constructed, so runnables posted to it run
     * on the UI thread.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    public RecyclerView.LayoutManager mLayoutManager;
    public ImageView myIconIv;
    public RecyclerView recyclerview;
    public List<RecentWatching> recentWatchings = new ArrayList<RecentWatching>();
    /**
     * Last avatar shown; compared by identity with the application's bitmap to skip reloading.
     */
    public Bitmap userbitmap;
    /**
     * Height of the tip container before the animation grows it; starts at 0 and is updated when
     * the animation ends.
     */
    int adContainerHeight = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The delay is in milliseconds, so the tip appears two seconds after onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doAnimation();
            }
        },2000);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up login or avatar changes made while another screen was in front.
        setMyIcon();
    }


    /**
     * Sets myIconIv from the first source that yields a bitmap, returning as soon as one succeeds.
     */
    private void setMyIcon() {
        // Logged-out users get the default image, and it replaces the shared bitmap, so the
        // identity check below fails after a later login.
        if (!BaseUtils.isLogin(mContext)) {
            userbitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_personal_image);
            KApp.getApplication().setUserbitmap(userbitmap);
            myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
            return;
        }
        // Reference equality: reuse only when this activity's bitmap is still the very object the
        // application holds.
        if (userbitmap != null && KApp.getApplication().getUserbitmap() == userbitmap) {
            myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
            return;
        }
        // Falls back to the default avatar path on UrlConst.UC_URL when no "avatar" preference is
        // saved.
        String url = Utils.getString(mContext, "avatar", UrlConst.UC_URL + "/images/noavatar_middle.gif");
        url.split("/");
        String uid = Utils.getString(mContext, "uid", getString(R.string.visitor));
        // Covers a stored uid that isNull rejects, so the cache file name always ends in a value.
        if (Utils.isNull(uid)) {
            uid = getString(R.string.visitor);
        }
        // A file that exists but fails to decode leaves userbitmap null and falls through to the
        // network load.
        if (new File(Const.LOGO_DIRECTORY + uid).exists()) {
            userbitmap = BitmapFactory.decodeFile(Const.LOGO_DIRECTORY + uid);
            if (userbitmap != null) {
                KApp.getApplication().setUserbitmap(userbitmap);
                if (myIconIv != null) {
                    myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
                }
                return;
            }
        }
        KApp.getApplication().loadImageFalse = true;
        Resources res = this.getResources();
        int mSize = res.getDimensionPixelSize(R.dimen.translate_myicon_width); //限制图片的显示大小
        // Passes true and half of the translate_myicon_width pixel size to the loader together
        // with the URL and target view.
        ImageLoader.getInstances().displayImage(url, myIconIv, new ImageLoader.OnImageLoaderListener() {

            @Override
            public void onProgressImageLoader(ImageView imageView, int bytesLoaded, int totalBytes) {

            }

            @Override
            public void onFinishedImageLoader(final ImageView imageView, Bitmap bitmap) {

                // The result, even when null, is stored in the application and in the field before
                // the finishing check, so other screens see it.
                KApp.getApplication().setUserbitmap(bitmap);
                userbitmap = bitmap;
                if (isFinishing()) {
                    return;
                }
                if (bitmap == null) {
                    if (myIconIv != null) {
                        // UI changes go through mHandler so they run on the main thread whichever
                        // thread delivers the callback.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (myIconIv != null) {
                                    // A failed load shows the default resource, which is not
                                    // rounded here.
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
                                    myIconIv.setImageBitmap(Utils.toRoundBitmap(userbitmap));
                                }
                            }
                        });
                    }
                }
            }

        }, true, mSize / 2);
    }


    /**
     * Reveals the tip container and its arrow, then grows the container's height over 500 ms.
     */
    private void doAnimation(){
        Log.d(TAG, "doAnimation: .....");
        View adContainer =  findViewById(R.id.dyn_user_tip_layout);
        adContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.arrow).setVisibility(View.VISIBLE);
        final View adView = findViewById(R.id.my_header);
        // Animates from 0 to the mycourse_dyn_height dimension in pixels; each frame adds the
        // current value to adContainerHeight.
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, getResources().getDimensionPixelSize(R.dimen.mycourse_dyn_height));
        animator.setTarget(adContainer);
        animator.setDuration(500).start();
        final View finalAdContainer = adContainer;

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stops the animation once the activity is finishing, so frames no longer touch
                // its views.
                if (MyBaseActivity.this.isFinishing()) {
                    animator.cancel();
                    return;
                }
                if (finalAdContainer != null) {
                    if (adView != null) {
                        // The cast requires the container's parent to be a RelativeLayout.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)finalAdContainer.getLayoutParams();
                        // Example: with adContainerHeight 0 and a 120 px dimension, the height
                        // steps from 0 up to 120, and onAnimationEnd then stores 120.
                        lp.height = (int)(adContainerHeight + (float) animation.getAnimatedValue());
                        finalAdContainer.setLayoutParams(lp);
                        adView.invalidate();
                    }
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isFinishing()) {
                    animator.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) finalAdContainer.getLayoutParams();
                // Saving the final height makes it the base that any later run of doAnimation
                // grows from.
                adContainerHeight = params.height;
                Log.d(TAG, "onAnimationEnd !");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (isFinishing()) {
                    animator.cancel();
                }
            }
        });
    }

}
