/*
 * Shows a hint popup under a view only once per install. show reads a preference flag that
 * defaults to true and, after 500 ms, builds the popup. The constructor sets the flag to false, so
 * every later call returns early. The content is measured and then shown as a drop-down.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.databinding.PopwindowFlowTagBinding;

public class FlowTagPopup extends PopupWindow {

    private final PopwindowFlowTagBinding binding;

    public FlowTagPopup(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Focusable and outside-touchable with a non-null background, so a touch outside closes
        // the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popwindow_flow_tag, null, false);
        setContentView(binding.getRoot());
        // The hint counts as seen as soon as a popup is constructed, before it is ever shown.
        SharedPreferencesHelper.setBoolean(context.getApplicationContext(), "is_first_show_flow_tag_hint", false);
    }

    public static void show(View anchorView) {
        if (anchorView == null) {
            return;
        }
        final Context context = anchorView.getContext();
        boolean show = SharedPreferencesHelper.getBoolean(context.getApplicationContext(), "is_first_show_flow_tag_hint", true);
        if (!show){
            return;
        }
        // Runs on the anchor's handler after 500 ms; context is captured so the popup uses the
        // anchor's context.
        anchorView.postDelayed(() -> {

            FlowTagPopup flowTagPopup = new FlowTagPopup(context);
            flowTagPopup.getContentView().measure(makeDropDownMeasureSpec(flowTagPopup.getWidth()),
                    makeDropDownMeasureSpec(flowTagPopup.getHeight()));
            int paddingBottom = -((flowTagPopup.getContentView().getMeasuredHeight() + anchorView.getHeight()) / 2);
            // Drops below the anchor with no offset.
            PopupWindowCompat.showAsDropDown(flowTagPopup, anchorView, 0, 0, Gravity.BOTTOM);

        }, 500);

    }

    /**
     * Turns a layout size into a measure spec: WRAP_CONTENT becomes UNSPECIFIED, so the content
     * takes its natural size, and an explicit pixel size is measured EXACTLY.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }
}
