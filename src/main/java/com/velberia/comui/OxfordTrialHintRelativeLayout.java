/*
 * Shows a banner that slides down into place with a hint message and an action button, then slides
 * back up and hides. Callers set the mode, set the public need-show flag to true, and then call
 * show with a day count. Each true flag allows one show, and no show starts while the main content
 * view is visible. When the show animation starts, init finds the child views, formats the message
 * with the day count in red and wires the acknowledge button to close. The mode switch then sets
 * the action button's text and target. The isShow method reports true only from the end of the
 * show slide until the start of the close slide.
 */
package com.velberia.comui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.BindingTelephoneActivity;
import com.velberia.Login;
import com.velberia.OfflineDictActivity;
import com.velberia.R;

public class OxfordTrialHintRelativeLayout extends RelativeLayout {
    private Button mIKnow;
    private TextView mTvDay;
    /**
     * True only between the end of the show animation and the start of the close animation.
     */
    private boolean mIsShow = false;
    /**
     * While this view is visible, show returns without sliding the banner in.
     */
    private View mMainContentViw;

    /**
     * One-shot gate: show clears it, so the caller must set it to true again before each further
     * show.
     */
    public boolean mIsNeedShow = false;

    /**
     * Mode values read by the switch in show when the slide-in starts; they select the message
     * resource and the action button's target.
     */
    public static final int MODE_LOGIN = 0; //体验会员
    public static final int MODE_ACTIVATION = 1; //激活
    public static final int MODE_SHARE = 2; //分享
    public static final int MODE_HINT_HAS_OFFLINE = 3; //有离线包
    public static final int MODE_HINT_OVERDUE_OFFLINE = 4; //过期提示去续费
    public static final int MODE_HINT_UPDATE_OFFLINE = 5; //更新提示更新
    public static final int MODE_HINT_DEVICES_LIMIT = 6; //设备个数超限制
    public static final int MODE_COLLINS_HINT_OVERDUE_OFFLINE = 7; //过期提示去续费
    public static final int MODE_COLLINS_HINT_UPDATE_OFFLINE = 8; //更新提示更新
    public static final int MODE_COLLINS_HINT_DEVICES_LIMIT = 9;//设备个数超限制

    /**
     * 提示模式
     */
    public int mMode = MODE_LOGIN;

    /**
     * Single action button reused by every mode; each show rewrites its text and click listener.
     */
    private Button mLogin;
    public View getMainContentViw() {
        return mMainContentViw;
    }

    public void setMainContentViw(View mainContentViw) {
        this.mMainContentViw = mainContentViw;
    }

    public OxfordTrialHintRelativeLayout(Context context) {
        super(context);
    }

    public OxfordTrialHintRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OxfordTrialHintRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnHintShareListener mOnHintShareListener;

    public OnHintShareListener getOnHintShareListener() {
        return mOnHintShareListener;
    }

    public void setOnHintShareListener(OnHintShareListener onHintShareListener) {
        mOnHintShareListener = onHintShareListener;
    }

    private OnHintCancelListener mOnHintCancelListener;

    public OnHintCancelListener getOnHintCancelListener() {
        return mOnHintCancelListener;
    }

    public void setOnHintCancelListener(OnHintCancelListener onHintCancelListener) {
        mOnHintCancelListener = onHintCancelListener;
    }

    public boolean isShow() {
        return mIsShow;
    }

    /**
     * Needs the layout's child views to exist already, since the ids are looked up here; res must
     * be a string with one format argument for the day.
     */
    private void init(int res, final int day) {
        mIKnow = (Button) findViewById(R.id.oxford_trial_i_know);
        mIKnow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (mOnHintCancelListener != null) {
                    mOnHintCancelListener.onCancel();
                }
            }
        });
        mLogin = (Button) findViewById(R.id.oxford_trial_login);
        // Made visible again because the device-limit modes hide this button during an earlier
        // show.
        mLogin.setVisibility(View.VISIBLE);
        mTvDay = (TextView) findViewById(R.id.oxford_trial_hint);
        // The day is wrapped in a font tag before formatting; e.g. day 5 puts a red-tagged 5 in
        // place of the placeholder, and the HTML parser then renders it in red.
        mTvDay.setText(Html.fromHtml(getContext().getString(res, "<font color=\"#ff6760\">" + day + "</font>")));
    }

    private ObjectAnimator mCloseAnimator;

    /**
     * Builds a new animator on each call that slides the banner from its current offset up by its
     * layout height.
     */
    public void close() {
        mCloseAnimator = new ObjectAnimator();
        mCloseAnimator.setTarget(this);
        mCloseAnimator.setProperty(View.TRANSLATION_Y);
        // Uses the height from the layout params, so that height must be set in pixels for the
        // slide distance to match the view.
        mCloseAnimator.setFloatValues(-getLayoutParams().height);
        mCloseAnimator.setDuration(400);
        mCloseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Cleared as soon as the slide-out begins, so isShow already reports hidden during
                // the animation.
                mIsShow = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only after the slide ends, so the whole upward motion stays visible.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mCloseAnimator.start();
    }

    private ObjectAnimator mShowAnimator;

    public void show(final int day) {
        // Without the flag nothing happens; the day argument is simply dropped.
        if (!mIsNeedShow) {
            return;
        }

        if (mMainContentViw != null && mMainContentViw.getVisibility() == VISIBLE) {
            return;
        }

        // Cleared before the animation starts, so another show call during the slide returns
        // early.
        mIsNeedShow = false;
        mShowAnimator = new ObjectAnimator();
        mShowAnimator.setTarget(this);
        mShowAnimator.setProperty(View.TRANSLATION_Y);
        // Starts one full layout height above the resting position and ends at zero offset.
        mShowAnimator.setFloatValues(-getLayoutParams().height, 0);
        mShowAnimator.setDuration(400);
        mShowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Views are wired at animation start, so the mode in effect at that moment decides
                // the content, not the one set when show was called.
                switch (mMode) {
                    case MODE_LOGIN:
                        init(R.string.oxford_trial_hint_text, day);
                        mLogin.setText(R.string.login);
                        mLogin.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), Login.class);
                                // The new-task flag allows the start even when this view's context
                                // is not an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                                close();
                            }
                        });
                        break;
                    case MODE_ACTIVATION:
                        init(R.string.oxford_trial_hint_activation_text, day);
                        mLogin.setText(R.string.btn_binding_text);
                        mLogin.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), BindingTelephoneActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                                close();
                            }
                        });
                        break;
                    case MODE_SHARE:
                        init(R.string.recite_40_share_hint_text, day);
                        mLogin.setText(R.string.yd_share);
                        mLogin.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnHintShareListener != null) {
                                    mOnHintShareListener.onShare();
                                }
                                close();
                            }
                        });
                        // No other branch resets this label, so it stays on the acknowledge button
                        // for later shows in other modes.
                        mIKnow.setText(R.string.recite_continue);
                        break;
                    case MODE_HINT_HAS_OFFLINE:
                        init(R.string.hint_has_oxford_offline, day);
                        mLogin.setText(R.string.oxford_offline_jump_to);
                        mLogin.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toOfflineManager();
                                close();
                            }
                        });
                        break;
                    case MODE_HINT_OVERDUE_OFFLINE:
                        init(R.string.oxford_offline_overdue, day);
                        mLogin.setText(R.string.oxford_offline_renew);
                        mLogin.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toOfflineManager();
                                close();
                            }
                        });
                        break;
                    case MODE_HINT_UPDATE_OFFLINE:
                        init(R.string.oxford_offline_has_update, day);
                        mLogin.setText(R.string.offline_dict_download_update_text);
                        mLogin.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toOfflineManager();
                                close();
                            }
                        });
                        break;
                    case MODE_HINT_DEVICES_LIMIT:
                        init(R.string.devices_limit, day);
                        // Device-limit hints offer no action; only the acknowledge button remains.
                        mLogin.setVisibility(GONE);
                        break;
                    case MODE_COLLINS_HINT_OVERDUE_OFFLINE:
                        init(R.string.collins_offline_overdue, day);
                        mLogin.setText(R.string.oxford_offline_renew);
                        mLogin.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toOfflineManager();
                                close();
                            }
                        });
                        break;
                    case MODE_COLLINS_HINT_UPDATE_OFFLINE:
                        init(R.string.collins_offline_has_update, day);
                        mLogin.setText(R.string.offline_dict_download_update_text);
                        mLogin.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toOfflineManager();
                                close();
                            }
                        });
                        break;
                    case MODE_COLLINS_HINT_DEVICES_LIMIT:
                        init(R.string.collins_devices_limit, day);
                        mLogin.setVisibility(GONE);
                        break;
                }
                // Made visible at the first animation frame, so the banner appears already shifted
                // up and then slides down.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Set only when the slide-in completes, so isShow stays false during the
                // animation.
                mIsShow = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mShowAnimator.start();
    }

    /**
     * Opens the offline dictionary screen without the new-task flag used by the login and binding
     * buttons.
     */
    private void toOfflineManager() {
        Intent intent = new Intent(getContext(), OfflineDictActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Called after the acknowledge button has started the close animation.
     */
    public interface OnHintCancelListener {
        void onCancel();
    }

    /**
     * Called from the share mode's action button just before the banner closes.
     */
    public interface OnHintShareListener {
        void onShare();
    }
}
