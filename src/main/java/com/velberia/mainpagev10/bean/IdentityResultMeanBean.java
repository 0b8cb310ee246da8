/*
 * Holds meaning statistics and builds a list of meaning rows that starts collapsed to five rows
 * and expands on demand. getView first measures text so every row gets the same column widths,
 * then inflates the rows, and each row adds its laid-out height to minHeigth and maxHeigth. A
 * posted runnable shrinks the list to minHeigth, and a click on showViewAll animates it up to
 * maxHeigth.
 */
package com.velberia.mainpagev10.bean;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.bean.ExpandRlEncapsulation;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.databinding.IdentityResultMeanItemLayoutBinding;
import com.velberia.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class IdentityResultMeanBean extends MainContentBaseBean implements Serializable {

    public String title;
    public int totalNum;
    public String keyPointTitle;    // 出题重点
    public String keyPoint;    // 其中为主要释义为xx，各有xx个，占比xx占比

    public ArrayList<IdentityResultMeanItemBean> mIdentityResultMeanItemBeans = new ArrayList<>();

    public void getView(Context context, ArrayList<IdentityResultMeanItemBean> identityResultMeanItemBeans, LinearLayout viewGroup, View showViewAll) {
        viewGroup.removeAllViews();
        // Resetting the button and both sums first keeps a repeated call from adding heights onto
        // the previous run.
        showViewAll.setVisibility(View.GONE);
        minHeigth = 0;
        maxHeigth = 0;
        int maxCixingWidth = 0; // 词性最大宽度
        int maxDoubheHuaWidth = 0;  // 答卷收入次数的最大宽度
        Paint paint = new Paint();
        if (identityResultMeanItemBeans != null && identityResultMeanItemBeans.size() > 0) {
            for (int i = 0; i < identityResultMeanItemBeans.size(); i++) {
                // One Paint is shared, so its text size is set before each measure: 14 dp for the
                // part text and 12 dp for the count label.
                paint.setTextSize(Utils.dpToPx(14, context));
                IdentityResultMeanItemBean item = identityResultMeanItemBeans.get(i);
                // Items with no part, as judged by Utils.isNull, do not affect the part column
                // width.
                if (!Utils.isNull(item.part)) {
                    float widthLength = paint.measureText(item.part);
                    if (maxCixingWidth < widthLength) {
                        maxCixingWidth = (int) widthLength;
                    }
                }

                paint.setTextSize(Utils.dpToPx(12, context));
                float widthLength = paint.measureText("该释义出现 " + item.displayNum + "次");
                if (maxDoubheHuaWidth < widthLength) {
                    maxDoubheHuaWidth = (int) widthLength;
                }
            }
            // Padding is added once, after the widest text is found: a widest part of 40 px plus
            // 10 dp at density 2 gives 60 px.
            maxCixingWidth = maxCixingWidth + Utils.dpToPx(10, context);
            maxDoubheHuaWidth = maxDoubheHuaWidth + Utils.dpToPx(8, context);
            // The expand button appears only when there are more than five rows, which matches the
            // five rows counted in minHeigth.
            if (identityResultMeanItemBeans.size() > 5) {
                showViewAll.setVisibility(View.VISIBLE);
            }
        }
        if (identityResultMeanItemBeans != null && identityResultMeanItemBeans.size() > 0) {
            for (int i = 0; i < identityResultMeanItemBeans.size(); i++) {
                IdentityResultMeanItemBean item = identityResultMeanItemBeans.get(i);
                IdentityResultMeanItemLayoutBinding identityResultMeanItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.identity_result_mean_item_layout, viewGroup, true);
                identityResultMeanItemLayoutBinding.xbCixing.setText(item.part);
                identityResultMeanItemLayoutBinding.xbCixing.getLayoutParams().width = maxCixingWidth;
                identityResultMeanItemLayoutBinding.xbShiyi.setText(item.mean);
                identityResultMeanItemLayoutBinding.showCountLl.setVisibility(View.VISIBLE);
                identityResultMeanItemLayoutBinding.showCountTv.setText("该释义出现 " + item.displayNum + "次");
                identityResultMeanItemLayoutBinding.showCountTv.getLayoutParams().width = maxDoubheHuaWidth;
                // The clip drawable fills from the left in proportion to progress over max, so
                // displayNum 3 of totalNum 12 shows a quarter-filled bar.
                ClipDrawable layerDrawable = new ClipDrawable(new ColorDrawable(ThemeUtil.getThemeColor(context, R.color.color_11, 125)) , Gravity.LEFT, ClipDrawable.HORIZONTAL);
                identityResultMeanItemLayoutBinding.showCountProgressbar.setProgressDrawable(layerDrawable);
                identityResultMeanItemLayoutBinding.showCountProgressbar.setMax(item.totalNum);
                identityResultMeanItemLayoutBinding.showCountProgressbar.setProgress(item.displayNum);
                // Only the first five rows count toward minHeigth, the collapsed height; every row
                // counts toward maxHeigth.
                if (i < 5) {
                    identityResultMeanItemLayoutBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // removeOnGlobalLayoutListener exists from Jelly Bean on, and older
                            // versions use the earlier name; removing the listener makes each
                            // row's height count once.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                identityResultMeanItemLayoutBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                identityResultMeanItemLayoutBinding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            minHeigth = minHeigth + identityResultMeanItemLayoutBinding.getRoot().getHeight();
                            maxHeigth = maxHeigth + identityResultMeanItemLayoutBinding.getRoot().getHeight();
                        }
                    });
                } else {
                    identityResultMeanItemLayoutBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                identityResultMeanItemLayoutBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                identityResultMeanItemLayoutBinding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            maxHeigth = maxHeigth + identityResultMeanItemLayoutBinding.getRoot().getHeight();
                        }
                    });
                }
            }
        }

        // The runnable runs after the tasks already queued; if no row among the first five has
        // reported a height yet, minHeigth is 0 and the height is left unchanged. Seven 50 px rows
        // give a collapsed height of 250 and a full height of 350.
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                if (minHeigth > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                    layoutParams.height = minHeigth;
                    viewGroup.setLayoutParams(layoutParams);
                }
            }
        });

        // ObjectAnimator drives the "height" property by calling a setHeight setter on this
        // wrapper, going from the collapsed to the full height in 200 ms.
        ExpandRlEncapsulation layout = new ExpandRlEncapsulation(viewGroup);
        showViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // minHeigth and maxHeigth are read at click time, so the animation uses the sums
                // as they stand then.
                ObjectAnimator va = ObjectAnimator
                        .ofInt(layout, "height",
                                minHeigth,
                                maxHeigth)
                        .setDuration(200);
                va.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After expanding, the button is hidden so it cannot be tapped again.
                        if (showViewAll != null) {
                            showViewAll.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                va.start();
            }
        });
    }

    /**
     * Collapsed and full list heights in pixels, summed by the row layout listeners and read by
     * the posted runnable and the click animation.
     */
    int minHeigth;
    int maxHeigth;
}
