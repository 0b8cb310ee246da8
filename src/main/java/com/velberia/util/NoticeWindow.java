/*
 * Shows a floating note or definition panel as a separate window added through WindowManager,
 * anchored at a caller-given (x, y) beside the view that triggered it. Each initWindow variant
 * sets up the window, inflates a layout and adds it invisible. A posted step then measures the
 * panel, places it above or below the anchor, clamps its height and fades it in. The panel, window
 * parameters and trigger view are kept in fields so that an outside touch or closeWindow can
 * remove the panel and restore the trigger. While a panel is shown, the instance is held in KApp's
 * mNoticeWindow field.
 */
package com.velberia.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.OxfordTipBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;

/**
 * 注释出现/隐藏公共类
 */
public class NoticeWindow {
    private static final String TAG = "NoticeWindow";
    /**
     * The posted layout step changes mWindowParams.y and hands it back to updateViewLayout, so
     * these two fields must describe the same panel as mMainView.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;

    /**
     * Root view of the inflated panel; each initWindow call replaces it.
     */
    private View mMainView;
    /**
     * Icon that is tinted while an Oxford-style panel is shown; only the OxfordTipBean overload
     * sets it, and closeWindow reads it again.
     */
    private ImageView mImageView;
    /**
     * Trigger view of the current panel, kept so that the next initWindow or closeWindow can
     * deselect and re-enable it.
     */
    private View mTipView;

    /**
     * Nothing is created here; an initWindow overload must run before closeWindow has a panel to
     * remove.
     */
    public NoticeWindow() {
        mWindowManager = null;
        mWindowParams = null;
    }

    /**
     * 注释浮层出现
     *
     * @param x         NoticeWindow左上角横坐标
     * @param y         NoticeWindow左上角纵坐标
     * @param context   context
     * @param content   注释或释义
     * @param tipView   触发显示注释或释义的View
     */
    public void initWindow(final int x, final int y, final Context context, String content, final View tipView) {
        // Passes a null title, which hides the title row.
        initWindow(x, y, context, content, null, tipView);
    }

    /**
     * 注释浮层出现
     *
     * @param x         NoticeWindow左上角横坐标
     * @param y         NoticeWindow左上角纵坐标
     * @param context   context
     * @param content   注释或释义
     * @param title     标题
     * @param tipView   触发显示注释或释义的View
     */
    public void initWindow(final int x, final int y, final Context context, String content, String title, final View tipView) {
        // The parameters are rebuilt on each call, and the posted step below keeps using this same
        // object to move the window.
        mWindowParams = new WindowManager.LayoutParams();
        //设置窗口显示位置（参考重力）
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        //设置窗口相对（0，0）位置的偏移量
        mWindowParams.x = x;
        // y starts at the anchor. The posted step later shifts it up by the panel height or down
        // past the trigger view.
        mWindowParams.y = y;

        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath. FLAG_WATCH_OUTSIDE_TOUCH
        // delivers touches elsewhere on screen as ACTION_OUTSIDE, which the touch listener below
        // uses to close the panel.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        //设置窗口像素格式为透明
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.horizontalMargin = 100.0f;
        //设置窗口进入退出动画
        mWindowParams.windowAnimations = 0;
        // A panel still attached from an earlier call is removed before a new one is inflated, so
        // two panels do not stack. Failures during removal are only printed.
        if (mWindowManager != null && mMainView != null && mMainView.isAttachedToWindow()) {
            try {
                mWindowManager.removeViewImmediate(mMainView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mMainView = LayoutInflater.from(context).inflate(R.layout.ebook_notice_layout, null);

        // The previous trigger is re-enabled before it is replaced. A StylableButton trigger is
        // then shown selected and disabled, so it cannot be tapped again while its panel is open.
        if (mTipView != null) {
            mTipView.setEnabled(true);
        }
        mTipView = tipView;
        if (mTipView != null && mTipView instanceof StylableButton) {
            ((StylableButton) mTipView).setSelected(true, true);
            mTipView.setEnabled(false);
        }
        // A null or empty title hides the title row entirely.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = ((TextView) mMainView.findViewById(R.id.notice_title));
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            mMainView.findViewById(R.id.notice_title).setVisibility(View.GONE);
        }
        TextView contentView = ((TextView) mMainView.findViewById(R.id.notice_content));
        mMainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    closeWindow(context);
                }
                // Returning false leaves the event unconsumed, so the panel's own touch handling
                // still runs.
                return false;
            }
        });
        contentView.setText(content);
        // 当内容出现滑动条时候，设置textview可以滚动
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The panel is added fully transparent so it is not seen at its first, unadjusted
        // position; createMenuOpenAnimation fades it in after it has been moved.
        mMainView.setAlpha(0);
        mWindowManager.addView(mMainView, mWindowParams);

        // Posted so it runs after the window has been laid out, when mMainView.getHeight() holds
        // the measured height.
        mMainView.post(new Runnable() {
            @Override
            public void run() {
                // topSpace is the room between the title bar and the anchor, and bottomSpace the
                // room between the anchor and the bottom controls. Example: y 800, status bar 60,
                // title bar 120, screen 1920, bottom controls 150 gives topSpace 620 and
                // bottomSpace 970, so the panel goes below.
                int topSpace = y - Utils.getStatusBarHeight(context) - context.getResources().getDimensionPixelSize(R.dimen.word_book_title_bar_height);
                int bottomSpace = Utils.getScreenMetrics(context).heightPixels - context.getResources().getDimensionPixelSize(R.dimen.bottom_control_height) - y;
                int margin = context.getResources().getDimensionPixelSize(R.dimen.ebook_notice_top_bottom_margin);
                // Above the anchor, the panel's bottom edge is put at y by subtracting its height,
                // after clamping the height to topSpace minus margin if needed. Example: y 1400,
                // height 500, topSpace 1220, margin 30; since 500 < 1190, y becomes 900.
                if (topSpace > bottomSpace) {
                    int height = mMainView.getHeight();
                    if (height >= topSpace - margin) {
                        ViewGroup.LayoutParams params = mMainView.getLayoutParams();
                        params.height = topSpace - margin;
                        mMainView.setLayoutParams(params);
                        mWindowParams.y = mWindowParams.y - params.height;
                    } else {
                        mWindowParams.y = mWindowParams.y - mMainView.getHeight();
                    }
                } else {
                    // Below the anchor, the height is clamped to bottomSpace minus margin. With
                    // the 970 bottomSpace example above and a 30 margin, a 1000 px panel shrinks
                    // to 940.
                    int height = mMainView.getHeight();
                    if (height >= bottomSpace - margin) {
                        ViewGroup.LayoutParams params = mMainView.getLayoutParams();
                        params.height = bottomSpace - margin;
                        mMainView.setLayoutParams(params);
                    }
                    // The top edge sits just under the trigger. tipView is dereferenced here, so
                    // callers that reach this branch need a non-null trigger.
                    mWindowParams.y = y + tipView.getHeight();
                }
                // Applies the new y, and any clamped height, in one layout update before the
                // animation starts.
                mWindowManager.updateViewLayout(mMainView, mWindowParams);
                createMenuOpenAnimation(mMainView);
            }
        });

        // 更新字典页面保存的注释/释义浮层
        KApp.getApplication().mNoticeWindow = this;
    }

    /**
     * Oxford variant: inflates its own layout and takes the content either as HTML or from
     * oxfordTipBean. It tints imageView while the panel is shown and tries to place the panel
     * above the anchor first. It leaves mTipView untouched.
     */
    public void initWindow(final int x, final int y, final Context context, String content, final View tipView, final ImageView imageView, OxfordTipBean oxfordTipBean) {
        mImageView = imageView;
        mWindowParams = new WindowManager.LayoutParams();
        //设置窗口显示位置（参考重力）
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        //设置窗口相对（0，0）位置的偏移量
        mWindowParams.x = x;
        mWindowParams.y = y;

        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        //设置窗口像素格式为透明
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.horizontalMargin = 100.0f;
        //设置窗口进入退出动画
        mWindowParams.windowAnimations = 0;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mMainView = LayoutInflater.from(context).inflate(R.layout.oxford_notice_layout, null);
        TextView contentView = ((TextView) mMainView.findViewById(R.id.oxford_notice_content));
        TextView titleView = ((TextView) mMainView.findViewById(R.id.oxford_notice_title));
        mMainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    closeWindow(context);
                }
                return false;
            }
        });

        // Without a bean, the content string is parsed as HTML. With a bean, its tipContent is
        // shown as is, and an empty bean title falls back to the fixed label "[注释]".
        if (oxfordTipBean == null) {
            contentView.setText(Html.fromHtml(content));
        } else {
            contentView.setText(oxfordTipBean.tipContent);
            if (oxfordTipBean.title.isEmpty()) {
                titleView.setText("[注释]");
            } else {
                titleView.setText(oxfordTipBean.title);
            }
        }

        // 当内容出现滑动条时候，设置textview可以滚动
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mMainView.setAlpha(0);
        mWindowManager.addView(mMainView, mWindowParams);

        mMainView.post(new Runnable() {
            @Override
            public void run() {
                // Places the bottom edge at y. If the top edge would then fall under the status
                // bar plus the tab header plus the index header, the panel moves just below the
                // trigger instead. Example: y 300, height 400 gives y -100, which is under any
                // positive threshold, so y resets to 300 plus the trigger height.
                mWindowParams.y = mWindowParams.y - mMainView.getHeight();
                if (mWindowParams.y < (Utils.getStatusBarHeight(context) + context.getResources().getDimensionPixelSize(R.dimen.view_pager_tab_header_height) + context.getResources().getDimensionPixelSize(R.dimen.index_header_height))) {
                    mWindowParams.y = y + tipView.getHeight();
                }
                mWindowManager.updateViewLayout(mMainView, mWindowParams);
                // 注释释义图标设置为高亮状态
                if (mImageView.getDrawable() != null) {
                    // Tints the icon with the theme's color_3; closeWindow later tints it back
                    // with color_5.
                    mImageView.getDrawable().setColorFilter(context.getResources().getColor(ThemeUtil.getThemeResourceId(context, R.color.color_3)), android.graphics.PorterDuff.Mode.SRC_ATOP);
                }
                createMenuOpenAnimation(mMainView);
            }
        });

        // 更新字典页面保存的注释/释义浮层
        KApp.getApplication().mNoticeWindow = this;
    }

    /**
     * 考试听力文章及问题注释/释义浮层出现
     *
     * @param x             NoticeWindow左上角横坐标
     * @param y             NoticeWindow左上角纵坐标
     * @param context       context
     * @param content       注释或释义
     * @param tipView       触发显示注释或释义的View
     * @param jumpText      跳转文字
     * @param clickListener 点击时的监听
     */
    public void initWindowWithTextClick(final int x, final int y, final Context context, String content,
                                        final View tipView, String jumpText, View.OnClickListener clickListener) {
        // Delegates with a null title, so the title row is hidden.
        initWindowWithTextClick(x, y, context, content, null, tipView, jumpText, clickListener);
    }

    /**
     * 考试听力文章及问题注释/释义浮层出现
     *
     * @param x             NoticeWindow左上角横坐标
     * @param y             NoticeWindow左上角纵坐标
     * @param context       context
     * @param content       注释或释义
     * @param title         标题
     * @param tipView       触发显示注释或释义的View
     * @param jumpText      跳转文字
     * @param clickListener 点击时的监听
     */
    public void initWindowWithTextClick(final int x, final int y, final Context context,
                                        String content, final String title, final View tipView,
                                        String jumpText, View.OnClickListener clickListener) {
        // Uses the same window setup and placement rules as the titled initWindow, plus an
        // optional jump link pinned to the panel's bottom.
        mWindowParams = new WindowManager.LayoutParams();
        //设置窗口显示位置（参考重力）
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        //设置窗口相对（0，0）位置的偏移量
        mWindowParams.x = x;
        mWindowParams.y = y;

        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        //设置窗口像素格式为透明
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.horizontalMargin = 100.0f;
        //设置窗口进入退出动画
        mWindowParams.windowAnimations = 0;
        if (mWindowManager != null && mMainView != null && mMainView.isAttachedToWindow()) {
            try {
                mWindowManager.removeViewImmediate(mMainView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mMainView = LayoutInflater.from(context).inflate(R.layout.exam_listening_notice_layout, null);
        View layout = mMainView.findViewById(R.id.notice_layout);
        TextView contentView = ((TextView) mMainView.findViewById(R.id.notice_content));
        final TextView jumpTextView = ((TextView) mMainView.findViewById(R.id.jump));
        // The jump link appears only when the text is non-empty and a listener is given; its text
        // is parsed as HTML.
        if (!TextUtils.isEmpty(jumpText) && clickListener != null) {
            jumpTextView.setText(Html.fromHtml(jumpText));
            jumpTextView.setOnClickListener(clickListener);
            jumpTextView.setVisibility(View.VISIBLE);
        } else {
            jumpTextView.setVisibility(View.GONE);
        }

        if (mTipView != null) {
            mTipView.setEnabled(true);
        }
        mTipView = tipView;
        if (mTipView != null && mTipView instanceof StylableButton) {
            ((StylableButton) mTipView).setSelected(true, true);
            mTipView.setEnabled(false);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = ((TextView) mMainView.findViewById(R.id.notice_title));
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            mMainView.findViewById(R.id.notice_title).setVisibility(View.GONE);
        }
        mMainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    closeWindow(context);
                }
                return false;
            }
        });

        contentView.setText(content);
        // 当内容出现滑动条的时候，设置textview可以滚动
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mMainView.setAlpha(0);
        mWindowManager.addView(mMainView, mWindowParams);

        mMainView.post(new Runnable() {
            @Override
            public void run() {
                // height tracks the panel's final height, including any clamp, because the jump
                // link is positioned from it after the update.
                int height = mMainView.getHeight();
                int topSpace = y - Utils.getStatusBarHeight(context) - context.getResources().getDimensionPixelSize(R.dimen.word_book_title_bar_height);
                int screenHeight = Utils.getScreenMetrics(context).heightPixels;
                int bottomSpace = screenHeight - context.getResources().getDimensionPixelSize(R.dimen.bottom_control_height) - y;
                int margin = context.getResources().getDimensionPixelSize(R.dimen.ebook_notice_top_bottom_margin);
                if (topSpace > bottomSpace) {
                    height = mMainView.getHeight();
                    if (height >= topSpace - margin) {
                        ViewGroup.LayoutParams params = mMainView.getLayoutParams();
                        params.height = topSpace - margin;
                        height = params.height;
                        mMainView.setLayoutParams(params);
                        mWindowParams.y = mWindowParams.y - params.height;
                    } else {
                        mWindowParams.y = mWindowParams.y - mMainView.getHeight();
                    }
                } else {
                    height = mMainView.getHeight();
                    if (height >= bottomSpace - margin) {
                        ViewGroup.LayoutParams params = mMainView.getLayoutParams();
                        params.height = bottomSpace - margin;
                        height = params.height;
                        mMainView.setLayoutParams(params);
                    }
                    mWindowParams.y = y + tipView.getHeight();
                }

                mWindowManager.updateViewLayout(mMainView, mWindowParams);
                if (jumpTextView.getVisibility() == View.VISIBLE) {
                    // Moves the jump link to the bottom of the content area: the panel height
                    // minus the top and bottom padding of both the panel and notice_layout, minus
                    // the link's own height. Example: height 600, panel padding 20+20, layout
                    // padding 16+16 and a 48 px link give an offset of 480.
                    jumpTextView.setTranslationY(height - mMainView.getPaddingBottom
                            () - mMainView.getPaddingTop()
                            - layout.getPaddingTop() - layout.getPaddingBottom() -
                            jumpTextView.getHeight());
                }
                createMenuOpenAnimation(mMainView);
            }
        });

        // 更新考试注释/释义浮层
        KApp.getApplication().mNoticeWindow = this;

    }

    /**
     * 注释/释义浮层关闭
     *
     * @param context
     */
    public void closeWindow(Context context) {
        // All steps share one try block. Removing a panel that is not attached, or closing before
        // any initWindow, only prints the exception, and the KApp field is cleared either way.
        try {
            mWindowManager.removeView(mMainView);
            if (mImageView != null) {
                // 注释释义图标设置为普通状态
                if (mImageView.getDrawable() != null) {
                    mImageView.getDrawable().setColorFilter(context.getResources().getColor(ThemeUtil.getThemeResourceId(context, R.color.color_5)), android.graphics.PorterDuff.Mode.SRC_ATOP);
                }
            }
            if (mTipView != null && mTipView instanceof StylableButton) {
                ((StylableButton) mTipView).setSelected(false, true);
                // The StylableButton is deselected at once but re-enabled only by a task posted 10
                // ms later.
                mTipView.postDelayed(() -> {
                    mTipView.setEnabled(true);
                }, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 清除保存的注释/释义浮层
        KApp.getApplication().mNoticeWindow = null;
    }

    /**
     * 创建布局的展开动画
     */
    private void createMenuOpenAnimation(View view) {

        // Scale X, scale Y and alpha each run from 0 to 1 together with a decelerating curve, so
        // the panel grows and fades in at the same time. The set's 150 ms duration applies to all
        // three.
        AnimatorSet menuOpenAnimatorSet = new AnimatorSet();
        // 缩放
        ObjectAnimator scaleX = new ObjectAnimator();
        // 设置变换的属性是X轴缩放
        scaleX.setProperty(View.SCALE_X);
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleX.setTarget(view);
        scaleX.setFloatValues(0, 1);


        ObjectAnimator scaleY = new ObjectAnimator();
        // 设置变换的属性是Y轴缩放
        scaleY.setProperty(View.SCALE_Y);
        scaleY.setInterpolator(new DecelerateInterpolator());
        scaleY.setTarget(view);
        scaleY.setFloatValues(0, 1);

        ObjectAnimator alpha = new ObjectAnimator();
        // 设置变换的属性是透明度
        alpha.setProperty(View.ALPHA);
        alpha.setInterpolator(new DecelerateInterpolator());
        alpha.setTarget(view);
        alpha.setFloatValues(0, 1);

        menuOpenAnimatorSet.setDuration(150);
        menuOpenAnimatorSet.playTogether(scaleX, alpha, scaleY);
        menuOpenAnimatorSet.start();
    }
}
