/*
 * Builds and shows a pop-up tool bar next to an anchor view for a speech recognition result.
 * showToolsBar inflates the bar, gets the tool views from buildViewList, and wraps the caller's
 * listener: delete and zoom reach the caller and close the pop-up, while transform swaps the tool
 * row for a language picker. It uses computeMeasureWidth to decide whether the row must scroll. It
 * then places the bar below or above the anchor with a matching arrow and grows it out of that
 * arrow. initLanguageButton wires the picker's buttons straight to the caller.
 */
package com.velberia.speechrecognize;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velberia.R;
import com.velberia.bean.ExpandTranslationRlEncapsulation;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.ObservableHorizontalScrollView;
import com.velberia.speechrecognize.ui.SpeechRecognitionToolAddView;
import com.velberia.speechrecognize.ui.SpeechRecognitionToolCopyView;
import com.velberia.speechrecognize.ui.SpeechRecognitionToolDeleteView;
import com.velberia.speechrecognize.ui.SpeechRecognitionToolMoreView;
import com.velberia.speechrecognize.ui.SpeechRecognitionToolTransformView;
import com.velberia.speechrecognize.ui.SpeechRecognitionToolView;
import com.velberia.speechrecognize.ui.SpeechRecognitionToolZoomView;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SpeechRecognitionToolsBarUtils {

    /**
     * The hide flags choose the tools, languageType marks the current language button, and the
     * copy tool receives mOriginalResult while the other tools receive mResult. The method returns
     * once the pop-up is shown; the opening animation runs after that.
     */
    public static void showToolsBar(final boolean needHideDelete, boolean needHideMore, boolean needHideTransform, int languageType, final Context context, final View anchorView, String mResult, String mOriginalResult, SpeechRecognitionToolView.IOnToolButtonClickListener onToolButtonClickListener) {
        View toolBarView = LayoutInflater.from(context).inflate(R.layout.layout_speech_recognition_tool_bar, null);
        final PopupWindow popupWindow = new PopupWindow(toolBarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Stays invisible until the opening animation starts, which scales the bar to zero before
        // making it opaque, so the bar never flashes at full size.
        toolBarView.setAlpha(0);
        final ObservableHorizontalScrollView observableHorizontalScrollView = (ObservableHorizontalScrollView) toolBarView.findViewById(R.id.speech_recognition_tools_bar_scroll_view);
        View leftArrow = toolBarView.findViewById(R.id.scroll_to_start);
        View rightArrow = toolBarView.findViewById(R.id.scroll_to_end);
        View rlLayoutSpeechRecognitionChoose = toolBarView.findViewById(R.id.tools_bar_bg_layout);
        View ivSpeechRecognitionToolBarEndScrollArrow = toolBarView.findViewById(R.id.iv_end_arrow);
        //initLanguageChoose
        ViewGroup viewgroup_language_choose = toolBarView.findViewById(R.id.language_choose);
        View layout_tools = toolBarView.findViewById(R.id.tools_layout);
        // Black backdrop for the language picker, starting fully transparent; the transform
        // animation raises its alpha.
        ColorDrawable rlLayoutSpeechRecognitionChooseBgDrawable = new ColorDrawable(0xff000000);
        rlLayoutSpeechRecognitionChooseBgDrawable.setAlpha(0);
        rlLayoutSpeechRecognitionChoose.setBackgroundDrawable(rlLayoutSpeechRecognitionChooseBgDrawable);
        ViewGroup viewgroup_language_choosel1 = viewgroup_language_choose.findViewById(R.id.language_line1);
        ViewGroup viewgroup_language_choosel2 = viewgroup_language_choose.findViewById(R.id.language_line2);
        // Both picker rows report to the caller's listener directly, not to the wrapper below, and
        // close the same pop-up.
        initLanguageButton(languageType, context, onToolButtonClickListener, viewgroup_language_choosel1, popupWindow);
        initLanguageButton(languageType, context, onToolButtonClickListener, viewgroup_language_choosel2, popupWindow);

        // The transform animation drives this wrapper's "width" property to resize the backdrop
        // layout.
        final ExpandTranslationRlEncapsulation mRlEncapsulationLanguageChoose = new ExpandTranslationRlEncapsulation(rlLayoutSpeechRecognitionChoose);

        // Wrapper handed to the tool views. Delete and zoom forward to the caller and dismiss.
        // Add, more and copy only dismiss. Transform keeps the pop-up open and animates to the
        // language picker.
        SpeechRecognitionToolView.IOnToolButtonClickListener onToolButtonClickListener1 = new SpeechRecognitionToolView.IOnToolButtonClickListener() {
            @Override
            public void onDelClick() {
                if (onToolButtonClickListener != null) {
                    onToolButtonClickListener.onDelClick();
                }
                popupWindow.dismiss();
            }

            @Override
            public void onZoomClick() {
                if (onToolButtonClickListener != null) {
                    onToolButtonClickListener.onZoomClick();
                }
                popupWindow.dismiss();
            }

            @Override
            public void onTransformClick(int languageType) {
                // Goes from the backdrop's current width to the fixed picker width.
                ObjectAnimator animatorWidth = ObjectAnimator.ofInt(mRlEncapsulationLanguageChoose, "width",
                        new int[]{rlLayoutSpeechRecognitionChoose.getWidth(), context.getResources().
                                getDimensionPixelSize(R.dimen.dimen_speech_recognition_language_choose_width)});

                ObjectAnimator toolLayoutAlpha = ObjectAnimator.ofFloat(layout_tools, "alpha", new float[]{1.0f, 0.0f});

                ObjectAnimator languageLayoutAlpha = ObjectAnimator.ofFloat(viewgroup_language_choose, "alpha", new float[]{0.0f, 1.0f});

                // The picker slides in from the right by that same width while fading in, as the
                // tool row fades out.
                ObjectAnimator languageLayoutTransition = ObjectAnimator.ofFloat(viewgroup_language_choose, "translationX", new float[]{context.getResources().
                        getDimensionPixelSize(R.dimen.dimen_speech_recognition_language_choose_width), 0.0f});

                languageLayoutAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        // Backdrop alpha follows the picker fade but tops out at 90%: at a fade of
                        // 0.5 it is (int)(255 × 0.5 × 0.9) = 114.
                        rlLayoutSpeechRecognitionChooseBgDrawable.setAlpha((int) (0xff * alpha * 0.9f));
                        rlLayoutSpeechRecognitionChoose.invalidate();
                    }
                });

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animatorWidth, toolLayoutAlpha, languageLayoutAlpha, languageLayoutTransition);
                animatorSet.setDuration(300);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The picker is shown only when the animation starts, and at alpha 0, so
                        // it does not appear before fading in.
                        viewgroup_language_choose.setAlpha(0);
                        viewgroup_language_choose.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The tool row is hidden, then set back to full alpha so it is not
                        // see-through if shown again.
                        layout_tools.setVisibility(View.GONE);
                        layout_tools.setAlpha(1);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.start();
            }

            @Override
            public void onAddClick() {
                popupWindow.dismiss();
            }

            @Override
            public void onMoreClick() {
                popupWindow.dismiss();
            }

            @Override
            public void onCopyClick() {
                popupWindow.dismiss();
            }
        };

        // Screen position of the anchor's top-left corner; x places the arrow and y sets the
        // vertical placement.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = (LinearLayout) toolBarView.findViewById(R.id.speech_recognition_tools_bar_center);
        //ToolView是不是需要滚动
        boolean needScroller = false;
        //计算它的最大宽度
        int maxWidth = 0;
        // Room for the row: screen width minus 34 dp.
        final int mobileWidth = Utils.getScreenMetrics(context).widthPixels - Utils.dip2px(context, 34);
        List<SpeechRecognitionToolView> speechRecognitionToolViews = buildViewList(needHideDelete, needHideMore, needHideTransform, context, mResult, mOriginalResult, onToolButtonClickListener1);
        // Adds the tools one at a time and measures the row after each. While the row fits,
        // maxWidth records its width. On the first add that overflows, the scroll view is fixed at
        // the last width that fit, and later adds are not checked. Example: a 1000 px limit with
        // row widths 300, 600, 900 and 1200 gives a 900 px scroll view.
        for (SpeechRecognitionToolView speechRecognitionToolView : speechRecognitionToolViews) {
            linearLayout.addView(speechRecognitionToolView, layoutParams);
            int computedMeasuredWidth = computeMeasureWidth(linearLayout);
            if (!needScroller) {
                if (computedMeasuredWidth > mobileWidth) {
                    needScroller = true;
                    observableHorizontalScrollView.getLayoutParams().width = maxWidth;
                } else {
                    maxWidth = computedMeasuredWidth;
                }
            }
        }
        if (needScroller) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.GONE);
        }

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                observableHorizontalScrollView.smoothScrollTo(0, 0);
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target x is the full row width minus the visible width, which is the end of the
                // row.
                observableHorizontalScrollView.smoothScrollTo(computeMeasureWidth(linearLayout) - observableHorizontalScrollView.getWidth(), 0);
            }
        });
        observableHorizontalScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            // The end arrow dims to 30% only when scrolled exactly to the end; any other position
            // gives full opacity.
            if (x == computeMeasureWidth(linearLayout) - observableHorizontalScrollView.getWidth()) {
                ivSpeechRecognitionToolBarEndScrollArrow.setAlpha(0.3f);
            } else {
                ivSpeechRecognitionToolBarEndScrollArrow.setAlpha(1.0f);
            }
        });

        View arrowView = toolBarView.findViewById(R.id.speech_recognition_arrow);
        View arrowTurnView = toolBarView.findViewById(R.id.speech_recognition_arrow_turn);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        boolean finalIsTurn;
        // Goes below the anchor when anchor top + arrow height + 10 dp + bar height is less than
        // the screen height, otherwise above. Example: 400 + 20 + 30 + 200 = 650 < 1920 gives
        // below; finalIsTurn records the choice for the pivot.
        if (location[1] + arrowTurnView.getHeight() + Utils.dip2px(context, 10) + toolBarView.getHeight() < Utils.getScreenMetrics(context).heightPixels) {
            //形象向下显示
            finalIsTurn = true;
            arrowTurnView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            // Centres the arrow on the anchor: anchor x + half the anchor width − half the arrow
            // width, e.g. 100 + 100 − 10 = 190.
            arrowTurnView.setX(location[0] + anchorView.getWidth() / 2 - computeMeasureWidth(arrowTurnView) / 2);
            // Gravity.TOP makes the y value an offset from the screen top, here the anchor top
            // plus the arrow height and 10 dp.
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, location[1] + computeMeasureHeight(arrowTurnView) + Utils.dip2px(context, 10));
        } else {
            //向上显示
            finalIsTurn = false;
            arrowView.setVisibility(View.VISIBLE);
            arrowTurnView.setVisibility(View.GONE);
            arrowView.setX(location[0] + anchorView.getWidth() / 2 - computeMeasureWidth(arrowView) / 2);
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, location[1] - computeMeasureHeight(arrowView) - Utils.dip2px(context, 10));
        }
        // A tap on the bar that no child consumes closes the pop-up.
        toolBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ObjectAnimator animatorScaleToolBarWidth = ObjectAnimator.ofFloat(toolBarView, "scaleX", new float[]{0.0f, 1.0f}).setDuration(300);
        ObjectAnimator animatorScaleToolBarHeight = ObjectAnimator.ofFloat(toolBarView, "scaleY", new float[]{0.0f, 1.0f}).setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorScaleToolBarWidth, animatorScaleToolBarHeight);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Pivot sits at the arrow's centre, on the bar's top edge when below and its
                // bottom edge when above, so the bar grows out of the arrow.
                if (finalIsTurn) {
                    toolBarView.setPivotY(0);
                    toolBarView.setPivotX(arrowTurnView.getX() + computeMeasureWidth(arrowTurnView) / 2);
                } else {
                    toolBarView.setPivotY(toolBarView.getHeight());
                    toolBarView.setPivotX(arrowView.getX() + computeMeasureWidth(arrowView) / 2);
                }
                // Scale drops to zero before alpha returns to 1, so the bar appears only as it
                // grows.
                toolBarView.setScaleX(0.0f);
                toolBarView.setScaleY(0.0f);
                toolBarView.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }

    /**
     * Highlights the child whose tag matches languageType written as a string by giving it the
     * theme's color_11 background. Every child gets a click handler that counts the tap, reports
     * the child's tag parsed as an int through onTransformClick, and dismisses the pop-up if one
     * was given. Each child needs a non-null tag, and for clicks the tag must parse as an int.
     */
    public static void initLanguageButton(int languageType, Context context, SpeechRecognitionToolView.IOnToolButtonClickListener onToolButtonClickListener, final ViewGroup viewGroup, final PopupWindow popupWindow) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final View view = viewGroup.getChildAt(i);
            if (view.getTag().equals(String.valueOf(languageType))) {
                // mutate() keeps the recolouring from reaching other views that share the same
                // background drawable.
                Drawable drawable = view.getBackground().mutate();
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(ThemeUtil.getThemeColor(context, R.color.color_11));
                }
                view.setBackgroundDrawable(drawable);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.addIntegerTimesAsync(context, "voice_exchange_language_click", 1);
                    if (onToolButtonClickListener != null) {
                        onToolButtonClickListener.onTransformClick(Integer.parseInt(view.getTag().toString()));
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Measures with an effectively unlimited width (AT_MOST 2^30 − 1) and the view's current
     * height exactly, so the result is the full width the content wants, even when it is wider
     * than its scroll view. It also re-measures the view as a side effect.
     */
    private static int computeMeasureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        return view.getMeasuredWidth();
    }

    /**
     * Same as above, but with both dimensions unbounded, so the result is the content's natural
     * height even before the view is laid out.
     */
    private static int computeMeasureHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    // Tool types: 0 delete, 1 copy, 2 more, 3 add, 4 zoom, 5 transform
    private static List<SpeechRecognitionToolView> buildViewList(boolean needHideDelete, boolean needHideMore, boolean needHideTransform, Context context, String mResult, String mOriginalResult, SpeechRecognitionToolView.IOnToolButtonClickListener onToolButtonClickListener) {

        // Copy (1) is always included. More (2) is included whenever needHideMore is true,
        // transform (5) whenever needHideTransform is true, and delete (0) whenever needHideDelete
        // is false. Add (3) appears only when needHideMore is true and needHideTransform false,
        // and zoom (4) whenever needHideMore is false. The order is always copy, more, add,
        // delete, transform, zoom, minus the tools left out.
        List<Integer> speechRecognitionToolViewTypeList = new ArrayList<>();
        if (needHideDelete) {
            if (needHideTransform) {
                if (needHideMore) {
                    speechRecognitionToolViewTypeList.add(1);
                    speechRecognitionToolViewTypeList.add(2);
                    speechRecognitionToolViewTypeList.add(5);
                } else {
                    speechRecognitionToolViewTypeList.add(1);
                    speechRecognitionToolViewTypeList.add(5);
                    speechRecognitionToolViewTypeList.add(4);
                }
            } else {
                if (needHideMore) {
                    speechRecognitionToolViewTypeList.add(1);
                    speechRecognitionToolViewTypeList.add(2);
                    speechRecognitionToolViewTypeList.add(3);
                } else {
                    speechRecognitionToolViewTypeList.add(1);
                    speechRecognitionToolViewTypeList.add(4);
                }
            }
        } else {
            if (needHideTransform) {
                if (needHideMore) {
                    speechRecognitionToolViewTypeList.add(1);
                    speechRecognitionToolViewTypeList.add(2);
                    speechRecognitionToolViewTypeList.add(0);
                    speechRecognitionToolViewTypeList.add(5);
                } else {
                    speechRecognitionToolViewTypeList.add(1);
                    speechRecognitionToolViewTypeList.add(0);
                    speechRecognitionToolViewTypeList.add(5);
                    speechRecognitionToolViewTypeList.add(4);
                }
            } else {
                if (needHideMore) {
                    speechRecognitionToolViewTypeList.add(1);
                    speechRecognitionToolViewTypeList.add(2);
                    speechRecognitionToolViewTypeList.add(3);
                    speechRecognitionToolViewTypeList.add(0);
                } else {
                    speechRecognitionToolViewTypeList.add(1);
                    speechRecognitionToolViewTypeList.add(0);
                    speechRecognitionToolViewTypeList.add(4);
                }
            }
        }

        List<SpeechRecognitionToolView> speechRecognitionToolViews = new ArrayList<>();
        // Row order follows the type list; a type with no case adds no view.
        for (int type : speechRecognitionToolViewTypeList) {
            switch (type) {
                case 1:
                    speechRecognitionToolViews.add(new SpeechRecognitionToolCopyView(context, mOriginalResult, onToolButtonClickListener));
                    break;
                case 0:
                    speechRecognitionToolViews.add(new SpeechRecognitionToolDeleteView(context, mResult, onToolButtonClickListener));
                    break;
                case 2:
                    speechRecognitionToolViews.add(new SpeechRecognitionToolMoreView(context, mResult, onToolButtonClickListener));
                    break;
                case 3:
                    speechRecognitionToolViews.add(new SpeechRecognitionToolAddView(context, mResult, onToolButtonClickListener));
                    break;
                case 5:
                    speechRecognitionToolViews.add(new SpeechRecognitionToolTransformView(context, mResult, onToolButtonClickListener));
                    break;
                case 4:
                    speechRecognitionToolViews.add(new SpeechRecognitionToolZoomView(context, mResult, onToolButtonClickListener));
                    break;
            }
        }
        return speechRecognitionToolViews;
    }
}
