/*
 * Shows a small tooltip popup with an arrow pointing at a given view, placing it above or below
 * the view and keeping it inside the screen. showTips inflates the layout and measures it
 * off-screen with the two measure helpers. It then works out the top-left position and reorders
 * arrow and text to match the chosen side. Last, it shifts the arrow to line up with the anchor's
 * centre.
 */
package com.velberia.longman.Utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.comui.LongmanLevelView;
import com.velberia.databinding.LongmanFreqTipsLayoutBinding;

public class Utils {
    public static void showTips(Context context, String text, View anchor) {
        LongmanFreqTipsLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.longman_freq_tips_layout, null, false);
        View contentView = binding.getRoot();
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorWidth = anchor.getWidth();
        // A LongmanLevelView anchor is treated as 10dp narrower, which moves the centre that the
        // popup and arrow aim at 5dp to the left.
        if (anchor instanceof LongmanLevelView) {
            anchorWidth = anchorWidth - com.velberia.util.Utils.dpToPx(10, context);
        }
        binding.tvTips.setText(text);

        int popWidth = computeMeasureWidth(binding.getRoot());
        int popupHeight = computeMeasureHeight(binding.getRoot());
        // Centres the popup over the anchor, then keeps a 14dp margin from both screen edges.
        // Example with xPadding 42px: anchor left 100, width 60 and popup 200 give 100 + 30 - 100
        // = 30, raised to 42. The right-edge check runs second, so a popup wider than the screen
        // minus two margins ends up pinned to the right margin.
        int x = location[0] + anchorWidth / 2 - popWidth / 2;
        int xPadding = com.velberia.util.Utils.dpToPx(14, context);
        if (x < xPadding) {
            x = xPadding;
        }
        if (com.velberia.util.Utils.getScreenMetrics(context).widthPixels - (x + popWidth) < xPadding) {
            x = com.velberia.util.Utils.getScreenMetrics(context).widthPixels - popWidth - xPadding;
        }
        // The default spot is 7dp above the anchor; the test below subtracts the status bar height
        // so the popup never sits under it.
        int y = location[1] - popupHeight - com.velberia.util.Utils.dpToPx(7, context);

        //超出屏幕顶部,popwindow放在下面
        if (y - com.velberia.util.Utils.getStatusBarHeight(context) < 0) {
            y = location[1] + anchor.getHeight() + com.velberia.util.Utils.dpToPx(7, context);
            // Below the anchor, the arrow comes first and unrotated so it points up; above it, the
            // text comes first and the arrow is turned 180 degrees to point down.
            binding.rootLayout.removeAllViews();
            binding.rootLayout.addView(binding.viewArrow);
            binding.viewArrow.setRotation(0);
            binding.rootLayout.addView(binding.tvTips);

        } else {
            binding.rootLayout.removeAllViews();
            binding.viewArrow.setRotation(180);
            binding.rootLayout.addView(binding.tvTips);
            binding.rootLayout.addView(binding.viewArrow);
        }

        int arrowWidth = computeMeasureWidth(binding.viewArrow);
        // The arrow's x is relative to the popup, so the popup's left edge is subtracted.
        // Continuing the example with a 20px arrow: 100 + 30 - 10 - 42 = 78.
        float arrowOffsetX = location[0] + anchorWidth / 2f - arrowWidth / 2f - x;
        binding.viewArrow.setX(arrowOffsetX);

        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, y);
    }

    private static int computeMeasureWidth(View view) {
        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it lets the
        // view take its natural width. The height is fixed to the view's current height.
        view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        return view.getMeasuredWidth();
    }

    private static int computeMeasureHeight(View view) {
        int width = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }


}
