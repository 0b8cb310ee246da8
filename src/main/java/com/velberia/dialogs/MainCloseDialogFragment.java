/*
 * Shows a full-screen popup with a pointer arrow next to an anchor view whose position and size
 * come from the arguments. The popup lets the user close one item or go to the VIP page. onCreate
 * reads the anchor data. onCreateDialog picks the ad or content layout, wires the buttons, and
 * places the item below the anchor or, when that would not fit, above it. It then scales the view
 * in from the anchor point. Every dismiss() call also notifies the dismiss listener.
 */
package com.velberia.dialogs;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.VipCenterWebActivity;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.bean.WhatNewBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.RomUtils;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class MainCloseDialogFragment extends DialogFragment {

    private static final String PARAM_1 = "param_1";
    private ADStreamBean adStreamBean;

    private ArrayList<WhatNewBean> mList = new ArrayList<>();

    private OnWhatNewDialogCloseListener mOnWhatNewDialogCloseListener;
    /**
     * Anchor position as x and y in the "location" argument; mWidth and mHeight are the anchor
     * size.
     */
    private int[] mLocation;
    private int mWidth;
    private int mHeight;
    private boolean mIsAd;
    /**
     * Height subtracted from the screen height when deciding whether the item fits below the
     * anchor.
     */
    private int mNavigationHeight;
    private String mLink = "";
    private OnWhatNewDialogCloseListener mOnWhatNewDialogDismissListener;

    public MainCloseDialogFragment() {
    }

    /**
     * The ad bean is held only in a field, so it is absent when the fragment is rebuilt through
     * the empty constructor.
     */
    public MainCloseDialogFragment(ADStreamBean adStreamBean) {
        this.adStreamBean = adStreamBean;
    }

    /**
     * This listener fires from the overridden dismiss(), while the close listener fires only when
     * the close-item button is tapped.
     */
    public void setOnWhatNewDialogDismissListener(OnWhatNewDialogCloseListener onWhatNewDialogDismissListener) {
        mOnWhatNewDialogDismissListener = onWhatNewDialogDismissListener;
    }

    public OnWhatNewDialogCloseListener getOnWhatNewDialogCloseListener() {
        return mOnWhatNewDialogCloseListener;
    }

    public void setOnWhatNewDialogCloseListener(OnWhatNewDialogCloseListener onWhatNewDialogCloseListener) {
        mOnWhatNewDialogCloseListener = onWhatNewDialogCloseListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLocation = getArguments().getIntArray("location");
            mWidth = getArguments().getInt("width");
            mHeight = getArguments().getInt("height");
            // The isAd flag chooses between the two layouts in onCreateDialog.
            mIsAd = getArguments().getBoolean("isAd");
            mNavigationHeight = getArguments().getInt("navigationHeight");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.QuestionChooseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        if (mIsAd) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_main_ad_close, null);
            View toSimpleSetting = view.findViewById(R.id.to_simple_setting);
            // The show counters are increased once each time the dialog is created, before any
            // click.
            Utils.addIntegerTimesAsync(getContext(), "nointerest_ad_show", 1);
            toSimpleSetting.setOnClickListener(v -> {
                Utils.addIntegerTimesAsync(getContext(), "nointerest_ad_all", 1);
                // The dialog is dismissed before the VIP page opens, so the dismiss listener runs
                // first.
                dismiss();
                Intent intent = new Intent(getActivity(), VipCenterWebActivity.class);
                intent.putExtra("url", "https://member.example/vip/vip2/#/");
                startActivity(intent);

            });
        } else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_main_close, null);
            View toCloseItem = view.findViewById(R.id.to_close_item);
            Utils.addIntegerTimesAsync(getContext(), "nointerest_contant_show", 1);
            toCloseItem.setOnClickListener(v -> {
                // The close callback runs before the counter and the ad_close event ("present"),
                // and dismiss follows last.
                if (mOnWhatNewDialogCloseListener != null) {
                    mOnWhatNewDialogCloseListener.onClose();
                }
                Utils.addIntegerTimesAsync(getContext(), "nointerest_contant_one", 1);
                if (adStreamBean != null) {
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_close").eventType(EventType.GENERAL).eventParam("position", String.valueOf(adStreamBean.type)).eventParam("option", "present").build());
                }
                dismiss();
            });
            View toSimpleSetting = view.findViewById(R.id.to_simple_setting);
            toSimpleSetting.setOnClickListener(v -> {
                Utils.addIntegerTimesAsync(getContext(), "nointerest_contant_all", 1);
                dismiss();
                if (adStreamBean != null) {
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_close").eventType(EventType.GENERAL).eventParam("position", String.valueOf(adStreamBean.type)).eventParam("option", "all").build());
                }
                Intent intent = new Intent(getActivity(), VipCenterWebActivity.class);
                intent.putExtra("url", "https://member.example/vip/vip2/#/");
                startActivity(intent);
            });
        }
        dialog.setContentView(view);
        // A tap on the backdrop dismisses the dialog, while the empty handler on item_main
        // consumes taps inside the item so they do not reach the backdrop.
        view.setOnClickListener(v -> dismiss());
        View mainItem = view.findViewById(R.id.item_main);
        mainItem.setOnClickListener(v -> {
        });
        View topView = view.findViewById(R.id.arrow_top);
        // measure(0, 0) measures with unspecified size, so the heights and widths are known before
        // the window has laid them out.
        mainItem.measure(0, 0);
        topView.measure(0, 0);
        // Flip case example: screen height 2340 and navigation 130 give a limit of 2210. An item
        // 600 high shown at y 1700 would end at 2300, so the bottom arrow is used and the item
        // moves above the anchor.
        if (mainItem.getMeasuredHeight() + getShowY() > Utils.getScreenMetrics(getContext()).heightPixels - mNavigationHeight) {
            topView.setVisibility(View.GONE);
            topView = view.findViewById(R.id.arrow_bottom);
            topView.measure(0, 0);
            topView.setVisibility(View.VISIBLE);
            // The arrow's right edge lands 1 dp right of the anchor centre. For example, x 900,
            // width 100, arrow 40 and 1 dp = 3 px give 900 + 50 − 40 + 3 = 913.
            topView.setX(mLocation[0] + mWidth / 2f - topView.getMeasuredWidth() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            // The item is placed so that its bottom sits 5 dp above the anchor top.
            mainItem.setY(mLocation[1] - mainItem.getMeasuredHeight() - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())));
        } else {
            topView.setX(mLocation[0] + mWidth / 2f - topView.getMeasuredWidth() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            mainItem.setY(getShowY());
        }
        int[] locationOfTopView = new int[2];
        topView.getLocationInWindow(locationOfTopView);
        // Scaling about the anchor point makes both 150 ms animations grow the popup out of the
        // anchor from zero size.
        view.setPivotX(mLocation[0]);
        view.setPivotY(mLocation[1]);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f).setDuration(150);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f).setDuration(150);
        xAnimator.start();
        yAnimator.start();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * The result is 5 dp below the anchor bottom. For example, y 400, height 120 and 5 dp = 15
     * give 535, or 475 when RomUtils reports the hidden bar and the status bar is 60.
     */
    private float getShowY() {
        float translationY = mLocation[1] + mHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        float y;
        if (RomUtils.isMiHideNavigationBar(getActivity())) {
            y = translationY - Utils.getStatusBarHeight(getActivity());
        } else {
            y = translationY;
        }
        return y;
    }

    /**
     * Only calls to dismiss() reach the listener; dismissals that do not go through this method do
     * not notify it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mOnWhatNewDialogDismissListener != null) {
            mOnWhatNewDialogDismissListener.onClose();
        }
    }

    public interface OnWhatNewDialogCloseListener {
        void onClose();
    }
}
