/*
 * Builds and shows a speech-bubble PopupWindow under an anchor view and returns it so the caller
 * can dismiss it.
 */
package com.velberia.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velberia.R;

public class PopupWindowUtil {

    /**
     * 听说训练 录音提示气泡
     */
    public static PopupWindow showOralPopupWindow(Context context, View anchorView, String msg, int arrowType) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        final View contentView = LayoutInflater.from(context).inflate(R.layout.popup_video_training_recording, null);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        // Gravity.LEFT selects the left-arrow background; any other arrowType gets the other
        // drawable.
        tvContent.setBackgroundDrawable(arrowType == Gravity.LEFT ? context.getResources().getDrawable(R.drawable.library_img_bg_oral_all_tips_left_arrow) : context.getResources().getDrawable(R.drawable.library_img_bg_oral_all_tips_turn));
        tvContent.setText(msg);
        // The view is measured with a large AT_MOST bound before it is shown, so its measured
        // width is known when the horizontal offset is computed below.
        contentView.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));

        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setFocusable(true) lets the popup close on an
        // outside touch or the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        // For LEFT, x is half the anchor width minus 16dp. Otherwise the popup is centred on the
        // anchor, for example a 200px anchor and a 120px popup give 100 - 60 = 40. The y offset of
        // -8dp moves it 8dp up.
        popupWindow.showAsDropDown(anchorView,
                arrowType == Gravity.LEFT ? anchorView.getWidth() / 2 - Utils.dip2px(context, 16) : anchorView.getWidth() / 2 - contentView.getMeasuredWidth() / 2,
                -Utils.dip2px(context, 8));

        return popupWindow;
    }

}
