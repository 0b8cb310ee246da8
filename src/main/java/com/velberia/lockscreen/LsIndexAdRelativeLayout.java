/*
 * Builds a horizontal row of ad tiles. Each addAdData call inflates one tile, loads its image,
 * splits its title over up to two text lines, wires a click jump and appends the tile as a child.
 * onMeasure gives every child one exact width, a quarter of the window width less the side
 * paddings and three gaps. onLayout then re-places the children left to right at that width, with
 * appAdPadding between them, over whatever positions LinearLayout chose. Both paddings come from
 * dimension resources read in init, which each constructor calls.
 */
package com.velberia.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LsIndexAdRelativeLayout extends LinearLayout {
    private static final String TAG = "LsIndexAd";
    /**
     * Number of slots the window width is divided into in onMeasure; addAdData itself adds any
     * number of tiles.
     */
    private static final int MAXCOUNT = 4;
    /**
     * Becomes true once any added tile shows a second title line, and is never reset.
     */
    private boolean secondLine = false;
    /**
     * Pixel defaults; init overwrites both from dimension resources before the first measure.
     */
    private int paddingleft = 72;
    private int appAdPadding = 30;
    /**
     * Parallel lists appended together, so index i in each refers to the same ad. Entries are
     * added before the tile is built, so they can outnumber the child views when building a title
     * throws.
     */
    private List<AdData> adDataList = new ArrayList<>();
    private List<ADStreamBean> adStreamBeenList = new ArrayList<>();

    public LsIndexAdRelativeLayout(Context context) {
        super(context);
        init();
    }

    public LsIndexAdRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LsIndexAdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paddingleft = getResources().getDimensionPixelSize(R.dimen.ls_translate_ad_paddingleft);
        appAdPadding = getResources().getDimensionPixelSize(R.dimen.ls_translate_ad_padding);
    }

    public void addAdData(AdData adData, final ADStreamBean adStreamBean) {
        adDataList.add(adData);
        adStreamBeenList.add(adStreamBean);
        // Inflated with no parent, so layout params are supplied explicitly when the view is added
        // at the end.
        View view = View.inflate(getContext(), R.layout.ls_adicon_layout, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.adImageIv);
        ImageLoader.getInstances().displayImage(adData.imageUrl, imageView, true, getResources().getDimensionPixelSize(R.dimen.ls_translate_search_ad_radius));
        final TextView titleTv = (TextView) view.findViewById(R.id.adTitleTv);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // jumpType is parsed only at click time, so a non-numeric value throws
                // NumberFormatException inside the listener, not while the tile is added.
                Utils.urlJump(getContext(), Integer.parseInt(adStreamBean.jumpType), adStreamBean.link, adStreamBean.finalUrl, adStreamBean.id);
                Utils.processClickUrl(adStreamBean);
            }
        });

        final TextView titleTv2 = (TextView) view.findViewById(R.id.adTitle2Tv);
        try {
            // A null title makes trim throw; the catch below then returns before the tile is added
            // as a child.
            String adTitle = adData.title.trim();
            Log.e(TAG, "addAdData adTitle: " + adTitle);
            String title1 = adTitle;
            String title2 = "";
            // A title containing a newline splits at the first newline; otherwise a title longer
            // than six characters splits after the sixth. Example: "LearnEnglish" gives "LearnE"
            // and "nglish", and "Hi\nThere" gives "Hi" and "There".
            if (adTitle.contains("\n")) {
                title1 = adTitle.substring(0, adTitle.indexOf("\n"));
                title2 = adTitle.substring(adTitle.indexOf("\n") + 1);
            } else {
                if (adTitle.length() > 6) {
                    title1 = adTitle.substring(0, 6);
                    title2 = adTitle.substring(6).replace("\n", "");
                }
            }
            Log.e(TAG, "addAdData title1: " + title1 + ",title2:" + title2);
            titleTv.setText(title1);
            // When the second part is empty the second view is GONE, so single-line tiles take no
            // height for it.
            if (!Utils.isNull(title2)) {
                titleTv2.setVisibility(VISIBLE);
                titleTv2.setText(title2);
                secondLine = true;
            } else {
                titleTv2.setVisibility(GONE);
            }
            view.requestLayout();
        } catch (Exception e) {
            Log.e(TAG, "addAdData: ", e);
            return;
        }
        // -2 is WRAP_CONTENT for both sides; onMeasure replaces the width with an exact spec
        // anyway.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        addView(view, layoutParams);
    }


    @Override
    protected void onLayout(boolean changed,
                            int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        int left = getPaddingLeft();
        if (count == 0) {
            return;
        }
        // Every child gets the first child's measured width, which matches the others because
        // onMeasure gives them all one exact spec. Heights stay per child, and all tops are 0, so
        // top padding is not applied.
        View childView = getChildAt(0);
        // 得到childView的宽和高
        int childWidth = childView.getMeasuredWidth();
        int childHeight = childView.getMeasuredHeight();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
            // Example: with left padding 0, width 150 and gap 30, children start at x = 0, 180,
            // 360 and 540.
            left += childWidth + appAdPadding;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取整个linearLayout占得宽的大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int measuredChidWidth = 0;
        // 给每个子View分配宽
        measuredChidWidth = (KApp.getApplication().getWindowWidth() - paddingleft * 2 - appAdPadding * 3) / MAXCOUNT;
        int maxViewHeight = 0;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(measuredChidWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            final View childView = getChildAt(i);
            childView.measure(childWidthSpec, heightMeasureSpec);
            // getMeasuredHeight() is the height from the measure call just above.
            if (childView.getMeasuredHeight() > maxViewHeight) {
                maxViewHeight = childView.getMeasuredHeight();
            }
        }
        /***
         * 设置自定义标签的宽和高
         */
        // 宽为父窗体给的宽，高为最高子View的高
        setMeasuredDimension(widthSize, maxViewHeight);
    }


    /**
     * Holder filled by code in this package: imageUrl goes to the image loader, and title is split
     * into two lines by addAdData.
     */
    public static class AdData {
        String imageUrl;
        String title;
    }
}
