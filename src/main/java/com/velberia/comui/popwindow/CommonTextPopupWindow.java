/*
 * Shows a message in a popup below an anchor view, with an arrow image shifted to point at the
 * anchor's horizontal centre. The constructor inflates the layout and makes the window
 * wrap-content and focusable. show sets the root gravity and the text, computes the arrow margin
 * from the anchor's screen position, then opens the popup as a drop-down.
 */
package com.velberia.comui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.databinding.PopwindowAddCardBinding;
import com.velberia.util.Utils;

public class CommonTextPopupWindow extends PopupWindow {

    private PopwindowAddCardBinding binding;
    private Context context;
    private String message;


    public CommonTextPopupWindow(Context context, String message) {
        super();

        this.context = context;
        this.message = message;
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.popwindow_add_card, null, false);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());

    }

    public void show(View view, int xoff, int yoff, int gravity) {
        // Only Gravity.RIGHT takes the right-margin branch; any other value positions the arrow
        // with a left margin.
        binding.root.setGravity(gravity);
        //控件的宽
        int width = view.getWidth();
        int[] location = new int[2];

        // 获取源控件在手机屏幕中的位置
        view.getLocationOnScreen(location);

        // Point the arrow at the horizontal centre of the anchor view
        if (gravity == Gravity.RIGHT){
            int screenWidth = Utils.getScreenMetrics(context).widthPixels;
            binding.message.setText(message);
            // Measuring with 0, 0 (an unspecified spec) gives the arrow's natural width before the
            // popup has been laid out.
            binding.ivArrow.measure(0,0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.ivArrow.getLayoutParams();
            // Example: screen 1080, anchor at x 900 and 100 wide, and an arrow 40 wide give 1080 -
            // 900 - 50 - 20 = 110 from the right screen edge.
            params.rightMargin = screenWidth - location[0]- width/2 - binding.ivArrow.getMeasuredWidth()/2;
        }else {
            binding.message.setText(message);
            binding.ivArrow.measure(0,0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.ivArrow.getLayoutParams();
            // Example: an anchor at x 100 and 200 wide with a 40-wide arrow gives 100 + 100 - 20 =
            // 180.
            params.leftMargin =  location[0] + width/2 - binding.ivArrow.getMeasuredWidth()/2;

        }

        super.showAsDropDown(view, xoff, yoff);
    }
}
