/*
 * Hosts a child fragment in the container that is either a simple-style page or the regular
 * content page, picked from a per-user stored integer combined with VIP status, and shows a
 * full-size background image when the simple style is on. The choice is made when the view is
 * created and again when a local "fresh" broadcast arrives, while "logout" forces the regular
 * page. Visibility changes are passed on to the current child before this fragment's own handling.
 * Background changes cross-fade through a cover image view laid over the main one.
 */
package com.velberia.mainnavigation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.cet.interfaces.IOnDataLoadCompleteListener;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.mainpagev10.MainContentFragmentV10;
import com.velberia.mainpagev10.MainEmptyFragment;
import com.velberia.util.Utils;

import java.io.File;

public class MainFragment extends MainEmptyFragment {
    private static final String TAG = "MainFragment";
    /**
     * Cached result of the last style check; written in onViewCreated and on each "fresh"
     * broadcast.
     */
    private boolean isSimpleStyle = false;
    private ImageView ivSimpleBg;
    // 用于换背景时对主背景做透明图层切换动画
    private ImageView ivSimpleBgCover;

    /**
     * The id argument is ignored, so every call yields an identical fresh instance.
     */
    public static MainFragment createInstance(String id) {
        return new MainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver stays active even while
        // the view is destroyed.
        IntentFilter intentFilter = new IntentFilter("fresh");
        intentFilter.addAction("logout");
        registerLocalBroadcast(mLoginReceiver, intentFilter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivSimpleBg = mView.findViewById(R.id.simple_bg);
        ivSimpleBgCover = mView.findViewById(R.id.simple_bg_cover);
        // Simple style needs both a nonzero stored value and VIP; for example, a stored 1 without
        // VIP gives false.
        isSimpleStyle = Utils.getInteger(mContext, "default_main_type" + Utils.getUID(), 0) != 0 && Utils.isVip();
        // Only the background views are updated here; the child fragment is not replaced on this
        // path.
        changeToSimpleStyleView(isSimpleStyle);
        if (!isSimpleStyle) {
            // Resets the stored value to 0 whenever simple style is off, so a lapsed VIP state
            // also clears the preference.
            Utils.saveInteger(mContext, "default_main_type" + Utils.getUID(), 0);
        }
    }

    @Override
    public void onVisible() {
        // The child is notified before the parent's own onVisible runs.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BaseNavigationFragment) {
            ((BaseNavigationFragment) fragment).onVisible();
        }
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BaseNavigationFragment) {
            ((BaseNavigationFragment) fragment).onInvisible();
        }
        super.onInvisible();
    }

    public void changeToSimpleStyle(boolean isSimple) {
        if (isSimple && Utils.isVip()) {
            // commitNowAllowingStateLoss runs the replacement synchronously and is allowed even
            // after state has been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.container, new SimpleFragment()).commitNowAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.container, MainContentFragmentV10.newInstance()).commitNowAllowingStateLoss();
        }
        // The background follows the isSimple argument as passed, without rechecking VIP.
        changeToSimpleStyleView(isSimple);
    }

    public void changeToSimpleStyleView(boolean isSimple){
        if (isSimple) {
            ivSimpleBg.setVisibility(View.VISIBLE);
            // The image file name is the MD5 of a fixed key under the network directory; if it is
            // absent, the bundled default drawable is used instead.
            File file = new File(Const.NET_DIRECTORY, MD5Calculator.calculateMD5("simple_bg"));
            if (file.exists()) {
                ivSimpleBg.setImageBitmap(Utils.getBitmapFromFile(file.getAbsolutePath()));
            } else {
                BitmapDrawable background = (BitmapDrawable) getResources().getDrawable(R.drawable.simple_fragment_default_bg);
                ivSimpleBg.setImageDrawable(background);
            }
        } else {
            ivSimpleBg.setVisibility(View.GONE);
        }
    }

    public boolean isLoading() {
        // Returns false when the child is the simple page or the container is empty.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof MainContentFragmentV10) {
            return ((MainContentFragmentV10) fragment).isLoading();
        }
        return false;
    }

    /**
     * 简洁模式下更换背景
     */
    public void changeSimpleBg(Bitmap bitmap, IOnDataLoadCompleteListener dataLoadCompleteListener) {
        // 为用于备胎图，与主背景切换动画
        // 将之前的图片待做缓存并放在ivSimpleBgCover中
        ivSimpleBg.setDrawingCacheEnabled(true);
        // mutate() gives this drawable its own state, so later changes to it do not reach other
        // drawables loaded from the same resource.
        Drawable drawable = ivSimpleBg.getDrawable();
        if (drawable != null) {
            drawable = drawable.mutate();
        }
        ivSimpleBg.setDrawingCacheEnabled(false);
        // With no previous image there is nothing to fade from, so the new bitmap is set and the
        // listener completes at once.
        if (drawable != null) {
            ivSimpleBgCover.setImageDrawable(drawable);
            ivSimpleBgCover.setVisibility(View.VISIBLE);
            // The new bitmap sits under the cover, which still shows the old image.
            ivSimpleBg.setImageBitmap(bitmap);
        } else {
            ivSimpleBg.setImageBitmap(bitmap);
            dataLoadCompleteListener.onComplete(0, "", null);
            return;
        }

        // Both animations run for 500 ms together: the background goes from alpha 0 to 1 while the
        // cover goes from 1 to 0, giving a cross-fade.
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(ivSimpleBg, "alpha", 0f, 1f).setDuration(500);
        ObjectAnimator coverAnim = ObjectAnimator.ofFloat(ivSimpleBgCover, "alpha",
                1f, 0f).setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(bgAnim, coverAnim);
        // 监听动画结束，清除缓存
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the cover, resets its alpha to opaque and drops its image, ready for the
                // next change.
                ivSimpleBgCover.setVisibility(View.GONE);
                ivSimpleBgCover.setAlpha(1f);
                ivSimpleBgCover.setImageResource(0);
                // 更新背景简洁模式页面数据
                dataLoadCompleteListener.onComplete(0, "", null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel does the same cleanup as a normal end, so the listener is still called.
                ivSimpleBgCover.setVisibility(View.GONE);
                ivSimpleBgCover.setAlpha(1f);
                ivSimpleBgCover.setImageResource(0);
                // 更新背景简洁模式页面数据
                dataLoadCompleteListener.onComplete(0, "", null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcast(mLoginReceiver);
    }

    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fresh")) {
                // Same rule as in onViewCreated, but here the child fragment is also replaced.
                isSimpleStyle = Utils.getInteger(mContext, "default_main_type" + Utils.getUID(), 0) != 0 && Utils.isVip();
                if (!isSimpleStyle) {
                    Utils.saveInteger(mContext, "default_main_type" + Utils.getUID(), 0);
                }
                changeToSimpleStyle(isSimpleStyle);
            } else if (intent.getAction().equals("logout")) {
                // Logout shows the regular page without touching the stored preference.
                changeToSimpleStyle(false);
            }
        }
    }

    /**
     * Created together with the fragment, so it already exists when onCreate registers it.
     */
    private LoginReceiver mLoginReceiver = new LoginReceiver();

    public void addBuyPath() {

    }
}
