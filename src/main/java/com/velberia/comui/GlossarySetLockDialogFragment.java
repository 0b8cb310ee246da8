/*
 * Shows a full-screen transparent overlay that points out one on-screen target given in the
 * arguments as x, y, width and height. A cover view dims everything with a circular hole over the
 * target. A transparent click area is sized and placed exactly over the target. A hint box is
 * right-aligned just above the target, with an arrow under the target's center. Tapping the target
 * or the hint calls the listener without closing the dialog; tapping anywhere else closes it.
 * Arguments must be set before onCreate, and the listener before the user taps.
 */
package com.velberia.comui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.velberia.R;
import com.velberia.util.Utils;

public class GlossarySetLockDialogFragment extends DialogFragment {
    /**
     * Target position in the dialog's coordinates; Y is adjusted in onCreate.
     */
    private int X;
    private int Y;
    private int width;
    private int height;
    private OnSetLockClickListener mOnSetLockClickListener;

    public void setOnSetLockClickListener(OnSetLockClickListener onSetLockClickListener) {
        mOnSetLockClickListener = onSetLockClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        X = arguments.getInt("x");
        Y = arguments.getInt("y");
        // The incoming y is reduced by the status bar height. Every later placement (click area,
        // hole, hint box) uses this adjusted Y.
        Y -= Utils.getStatusBarHeight(getContext());
        width = arguments.getInt("width");
        height = arguments.getInt("height");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.SetLockDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_set_lock_hint, null);
        // Taps that reach the root, outside the click area and hint box, close the overlay.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View click = view.findViewById(R.id.click);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) click.getLayoutParams();
        // The click area takes the target's exact size and top-left corner, so it covers the same
        // spot as the target.
        layoutParams.height = height;
        layoutParams.width = width;
        click.setLayoutParams(layoutParams);
        click.setX(X);
        click.setY(Y);
        // This listener consumes the tap, so tapping the target does not reach the root's dismiss
        // handler and the overlay stays open.
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSetLockClickListener != null) {
                    mOnSetLockClickListener.onClick();
                }
            }
        });
        SetLockCoverImageView coverImageView = (SetLockCoverImageView) view.findViewById(R.id.cover_image_view);
        Path path = new Path();
        // 以点击区域中心为圆心挖空，半径比控件宽度的一半大 3dp
        path.addCircle(X + width / 2f, Y + height / 2f, width / 2f + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,getResources().getDisplayMetrics()), Path.Direction.CW);
        // The dimming color is black with alpha 153 of 255, about 60 percent. Example: a target 48
        // px wide at density 3 gives a hole radius of 24 + 9 = 33 px.
        coverImageView.show(Color.argb(153,0,0,0),path);

        View hint_layout = view.findViewById(R.id.hint_layout);
        // The hint box is right-aligned 15dp from the screen edge. Example: screen 1080 px, hint
        // width 600 px, density 3 gives 1080 - 600 - 45 = 435.
        hint_layout.setX(Utils.getScreenMetrics(getContext()).widthPixels - getResources().getDimensionPixelSize(R.dimen.glossary_set_lock_hint_width) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,getResources().getDisplayMetrics()));
        // The box's bottom edge sits 5dp above the target's top.
        hint_layout.setY(Y - getResources().getDimensionPixelSize(R.dimen.glossary_set_lock_hint_height) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,getResources().getDisplayMetrics()));
        hint_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSetLockClickListener != null) {
                    mOnSetLockClickListener.onClick();
                }
            }
        });

        View arrow = view.findViewById(R.id.arrow);
        // Subtracting the hint box's X turns the target's center into the box's own coordinates.
        // Example: X 900, width 48, density 3 gives 924 - 24 - 435 = 465.
        arrow.setX(X + width / 2f - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,getResources().getDisplayMetrics()) - hint_layout.getX());

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // The transparent window background leaves the cover view as the only dimming.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        return dialog;
    }

    /**
     * Called for taps on the target area or the hint box.
     */
    public interface OnSetLockClickListener {
        void onClick();
    }
}
