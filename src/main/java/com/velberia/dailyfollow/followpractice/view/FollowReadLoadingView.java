/*
 * Loading overlay for follow-reading. It shows a progress percentage and, depending on type,
 * either a hint text or a pair of head images for the user and a partner.
 * startHeadImageExpandAnimation fills both heads and, after 500 ms, slides them apart, then
 * reports onHeadTranslateDone. startScaleAnimation fades out the dismiss area, then scales the
 * loading root up to screen size, reports onLoadingDone, and 300 ms later fades out and hides the
 * root container. setType should run before the head animation, because the stored type decides
 * which animators are added. The listener is optional and is null-checked before each callback.
 */
package com.velberia.dailyfollow.followpractice.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

public class FollowReadLoadingView extends FrameLayout {
    private View loading_root;
    private TextView tv_progress;
    private RelativeLayout rl_dismiss_root;
    private FrameLayout fl_root_container;
    private TextView tv_role_me;
    private TextView tv_role_partner;
    private View head_info_me;
    private View head_info_partner;
    private OnFollowLoadingListener loadingListener;
    private ImageView mIvLogo;
    private ImageView mIvLogoPartner;
    private ImageView iv_vs;
    private FrameLayout fl_head_images;
    private TextView tv_loading_hint;
    public static final int NORMAL_TYPE = 1;
    public static final int CHALLENGE_TYPE = 2;
    public static final int STAR_TYPE = 3;
    /**
     * This defaults to NORMAL_TYPE. Only CHALLENGE_TYPE and STAR_TYPE add animators in
     * startHeadImageExpandAnimation.
     */
    private int type = NORMAL_TYPE;

    public FollowReadLoadingView(Context context) {
        this(context, null);
    }

    public FollowReadLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowReadLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as the root attaches the layout to it and returns this view, so
        // the lookups on view and the plain findViewById calls search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.follow_read_loading_layout, this);
        loading_root = view.findViewById(R.id.follow_read_loading_root);
        tv_progress = (TextView) view.findViewById(R.id.tv_follow_read_loading_progress);
        rl_dismiss_root = (RelativeLayout) view.findViewById(R.id.rl_follow_read_loading_dismiss_root);
        fl_root_container = (FrameLayout) view.findViewById(R.id.fl_root_container);
        tv_role_me = (TextView) findViewById(R.id.tv_role_me);
        tv_role_partner = (TextView) findViewById(R.id.tv_role_partner);
        head_info_me = findViewById(R.id.ll_head_info_me);
        head_info_partner = findViewById(R.id.ll_head_info_partner);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mIvLogoPartner = (ImageView) findViewById(R.id.iv_logo_partner);
        iv_vs = (ImageView) findViewById(R.id.iv_vs);
        fl_head_images = (FrameLayout) findViewById(R.id.fl_head_images);
        tv_loading_hint = (TextView) findViewById(R.id.tv_follow_read_loading_hint);
    }

    public void startHeadImageExpandAnimation(String challenger_headImg, String challenger_name) {
        // The user avatar from the application is drawn as a round bitmap. When it is null, the
        // image view keeps whatever it already shows.
        Bitmap userbitmap = KApp.getApplication().getUserbitmap();
        if (userbitmap != null)
            mIvLogo.setImageBitmap(Utils.toRoundBitmap(userbitmap));
        // Logged-in users see their own name; everyone else sees a guest label.
        if (BaseUtils.isLogin(KApp.getApplication())) {
            tv_role_me.setText(Utils.getUserName(KApp.getApplication()));
        } else {
            tv_role_me.setText("游客");
        }

        ImageLoader.getInstances().displayImage(challenger_headImg, mIvLogoPartner, true);
        tv_role_partner.setText(challenger_name);
        // This converts 50dp to pixels, for example 150 px at density 3, so the slide distance
        // scales with screen density.
        float translationValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        // The user's head moves left and the partner's head moves right by the same distance.
        final ObjectAnimator animator_s1_a1 = ObjectAnimator.ofFloat(head_info_me, "translationX",
                0, -translationValue);
        final ObjectAnimator animator_s1_a2 = ObjectAnimator.ofFloat(head_info_partner,
                "translationX", 0, translationValue);
        final AnimatorSet animatorSet = new AnimatorSet();
        // In challenge mode the VS image also fades in. For NORMAL_TYPE or any other value, the
        // set gets no animators.
        if (type == CHALLENGE_TYPE) {
            animatorSet.playTogether(animator_s1_a1, animator_s1_a2,
                    ObjectAnimator.ofFloat(iv_vs, "alpha", 0f, 1f));
        } else if (type == STAR_TYPE) {
            animatorSet.playTogether(animator_s1_a1, animator_s1_a2);
        }

        // Setting the duration on the set applies 400 ms to every animator it holds.
        animatorSet.setDuration(400);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                //动画结束，回调
                if (loadingListener != null)
                    loadingListener.onHeadTranslateDone();
            }
        });
        // The partner head becomes visible only when the slide starts, 500 ms after this call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                head_info_partner.setVisibility(View.VISIBLE);
                animatorSet.start();
            }
        }, 500);
    }

    public void setLoadingText(String text) {
        // The hint is visible only in NORMAL_TYPE, as set by setType.
        tv_loading_hint.setText(text);
    }

    public void setType(int type) {
        this.type = type;
        // NORMAL_TYPE shows the hint text and hides the heads. Any other value, including unknown
        // ones, shows the head images instead.
        if (type == NORMAL_TYPE) {
            tv_loading_hint.setVisibility(VISIBLE);
            fl_head_images.setVisibility(GONE);
        } else {
            tv_loading_hint.setVisibility(GONE);
            fl_head_images.setVisibility(VISIBLE);
        }
    }

    public void startScaleAnimation() {
        //开始动画
        loading_root.post(new Runnable() {
            @Override
            public void run() {
                // This factor scales the root to the full screen width, for example 1080 px screen
                // / 540 px root = 2.0. The next factor does the same for height.
                float xScaleValue = (float) Utils.getScreenMetrics(getContext()).widthPixels
                        / loading_root.getWidth();
                float yScaleValue = (float) Utils.getScreenMetrics(getContext()).heightPixels
                        / loading_root.getHeight();
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(loading_root, "scaleX",
                        1.0f, xScaleValue).setDuration(400);
                objectAnimatorX.setInterpolator(new AccelerateInterpolator());

                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(loading_root, "scaleY",
                        1.0f, yScaleValue).setDuration(400);
                objectAnimatorY.setInterpolator(new AccelerateInterpolator());

                ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(rl_dismiss_root, "alpha",
                        1.0f, 0.0f).setDuration(400);
                objectAnimatorAlpha.setInterpolator(new AccelerateInterpolator());

                final AnimatorSet animatorSet = new AnimatorSet();
                // The X and Y scales run together, but only after the 400 ms alpha fade ends,
                // giving fade-then-grow over about 800 ms.
                animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
                // The listener is added just after start, but the end callback arrives on a later
                // animation frame, so it still fires.
                objectAnimatorAlpha.start();
                objectAnimatorAlpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animatorSet.start();
                    }
                });
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // onLoadingDone is reported when the growth ends, and the container is
                    // dismissed 300 ms afterwards.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //动画结束，回调
                        if (loadingListener != null)
                            loadingListener.onLoadingDone();

                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 300);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }
        });
    }

    /**
     * 动画执行完毕后，消灭loading父容器
     */
    private void dismiss() {
        // The whole container fades over 300 ms and is then set GONE, so it no longer draws or
        // receives touches.
        ObjectAnimator oa = ObjectAnimator.ofFloat(fl_root_container, "alpha", 1.0f, 0.0f).setDuration(300);
        oa.start();
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fl_root_container.setVisibility(GONE);
            }
        });
    }

    public void setOnFollowLoadingListener(OnFollowLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setProgress(int progress) {
        // Progress 42 shows as "正在载入42%". The value is not range-checked, so any int is displayed
        // as is.
        tv_progress.setText("正在载入" + progress + "%");
    }

    /**
     * These are the callbacks for the two animation milestones: the heads finishing their slide
     * and the scale-up finishing.
     */
    public interface OnFollowLoadingListener {
        public abstract void onHeadTranslateDone();

        public abstract void onLoadingDone();
    }

}
