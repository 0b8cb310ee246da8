/*
 * Abstract binding for a layout rooted in rlContent, holding its images, grouping layouts, text
 * views and a bottom background view as non-null public fields. A subclass maps the views and
 * passes them to the constructor, which only copies them into fields.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDailyShareBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final LinearLayout llDayWithRead;
    @NonNull
    public final LinearLayoutCompat llLeft;
    @NonNull
    public final LinearLayoutCompat llMid;
    @NonNull
    public final LinearLayoutCompat llRight;
    @NonNull
    public final LinearLayout llStudyWordCount;
    /**
     * rlContent is the ConstraintLayout that LayoutDailyShareBindingImpl passes from slot 0, the
     * root of the mapped views.
     */
    @NonNull
    public final ConstraintLayout rlContent;
    /**
     * tv1, tv2 and tv3 are typed as AppCompatTextView, unlike the other text fields, which are
     * plain TextView.
     */
    @NonNull
    public final AppCompatTextView tv1;
    @NonNull
    public final AppCompatTextView tv2;
    @NonNull
    public final AppCompatTextView tv3;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDateComplete;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvDayWithRead;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvStudyWordCount;
    @NonNull
    public final TextView tvTip;
    /**
     * vBottomBg is typed only as View, so callers need a cast for any widget-specific method.
     */
    @NonNull
    public final View vBottomBg;

    /**
     * The constructor takes 21 views but stores 19: ivBottomLeft and tvQrCodeDesc are accepted and
     * then dropped, so neither can be reached through this binding.
     */
    protected LayoutDailyShareBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBg2, ImageView ivBottomLeft, ImageView ivHead2, LinearLayout llDayWithRead2, LinearLayoutCompat llLeft2, LinearLayoutCompat llMid2, LinearLayoutCompat llRight2, LinearLayout llStudyWordCount2, ConstraintLayout rlContent2, AppCompatTextView tv12, AppCompatTextView tv22, AppCompatTextView tv32, TextView tvDate2, TextView tvDateComplete2, TextView tvDay2, TextView tvDayWithRead2, TextView tvName2, TextView tvQrCodeDesc, TextView tvStudyWordCount2, TextView tvTip2, View vBottomBg2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg2;
        this.ivHead = ivHead2;
        this.llDayWithRead = llDayWithRead2;
        this.llLeft = llLeft2;
        this.llMid = llMid2;
        this.llRight = llRight2;
        this.llStudyWordCount = llStudyWordCount2;
        this.rlContent = rlContent2;
        this.tv1 = tv12;
        this.tv2 = tv22;
        this.tv3 = tv32;
        this.tvDate = tvDate2;
        this.tvDateComplete = tvDateComplete2;
        this.tvDay = tvDay2;
        this.tvDayWithRead = tvDayWithRead2;
        this.tvName = tvName2;
        this.tvStudyWordCount = tvStudyWordCount2;
        this.tvTip = tvTip2;
        this.vBottomBg = vBottomBg2;
    }
}
