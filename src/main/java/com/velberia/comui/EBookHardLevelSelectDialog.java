/*
 * Shows one difficulty picker at a time, anchored under the tapped view, and reports the choice
 * through a callback. The dialog and the callback live in static fields shared by every caller.
 * Showing a new picker first closes the old one, and dismissDialog clears both fields. Tapping
 * option one to five reports that number, while cancelling by an outside touch or the back key
 * reports 0.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.util.Utils;

public class EBookHardLevelSelectDialog {

    /**
     * Holds at most one dialog for the whole process; it is null when no picker is open.
     */
    private static AlertDialog mAlertDialog;
    private static HardLevelSelectInterface mHardLevelSelectInterface;

    public interface HardLevelSelectInterface {
        public void selectReturn(int hardLevelSelect);
    }

    private static final String TAG = EBookHardLevelSelectDialog.class.getSimpleName();

    public static void showHardLevelDialog(Context context, HardLevelSelectInterface hardLevelSelectInterface, View clickView) {
        // Closing through dismiss does not run the cancel listener, so a replaced picker's
        // callback is not told 0.
        if (mAlertDialog != null) {
            dismissDialog();
        }
        mAlertDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancel reports 0, which keeps it distinct from the 1 to 5 that the options
                // report.
                if (mHardLevelSelectInterface != null) {
                    mHardLevelSelectInterface.selectReturn(0);
                }
                mHardLevelSelectInterface = null;
                dismissDialog();
            }
        });
        Window window = mAlertDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        window.setContentView(R.layout.ebook_hard_level_select_dialog);
        int[] location = new int[2];
        clickView.getLocationInWindow(location);
        int dialogWidth = Utils.getScreenMetrics(context).widthPixels + 1;
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.width = dialogWidth;
        winParams.x = location[0];
        // With TOP gravity, y is an offset from the top, so the dialog starts just below the
        // tapped view. Example: view top 400, height 60, status bar 50 and margin 10 give y = 400
        // + 60 - 50 - 10 = 400.
        winParams.y = location[1] + clickView.getMeasuredHeight()- Utils.getStatusBarHeight(context) - context.getResources().getDimensionPixelOffset(R.dimen.ebook_detail_activity_book_info_hard_level_margin_top_sub);
        window.setAttributes(winParams);
        // Stored after the cancel listener is set, which checks for null, and before the option
        // listeners exist, so every click sees it.
        mHardLevelSelectInterface = hardLevelSelectInterface;
        window.findViewById(R.id.first_tv).setOnClickListener(mViewClickListener);
        window.findViewById(R.id.second_tv).setOnClickListener(mViewClickListener);
        window.findViewById(R.id.third_tv).setOnClickListener(mViewClickListener);
        window.findViewById(R.id.fourth_tv).setOnClickListener(mViewClickListener);
        window.findViewById(R.id.fifth_tv).setOnClickListener(mViewClickListener);
        // The arrow offset is the view's left edge minus two layout paddings, plus half the view's
        // width, plus half the difference of its own paddings. Example: left 300, paddings 40 and
        // 20, width 100, padding left 10 and right 6 give 300 - 40 - 20 + 50 + 2 = 292. Integer
        // division drops any half pixel.
        ImageView imageView = ((ImageView) window.findViewById(R.id.image_view));
        //让小箭头移动到难度反馈的中间位置
        imageView.setTranslationX(location[0]
                - context.getResources().getDimensionPixelOffset(R.dimen.ebook_detail_activity_padding_left_right)
                - context.getResources().getDimensionPixelOffset(R.dimen.ebook_info_top_function_margin_left_right)
                + clickView.getMeasuredWidth()/2
                + (clickView.getPaddingLeft() - clickView.getPaddingRight())/2);
    }

    /**
     * Shared by all five options; views with any other id are ignored.
     */
    private static View.OnClickListener mViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each option reports its 1-based position and closes the dialog. The callback is
            // cleared when the dialog is closed, as on cancel.
            switch (v.getId()) {
                case R.id.first_tv:
                    if (mHardLevelSelectInterface != null) {
                        mHardLevelSelectInterface.selectReturn(1);
                    }
                    dismissDialog();
                    break;
                case R.id.second_tv:
                    if (mHardLevelSelectInterface != null) {
                        mHardLevelSelectInterface.selectReturn(2);
                    }
                    dismissDialog();
                    break;
                case R.id.third_tv:
                    if (mHardLevelSelectInterface != null) {
                        mHardLevelSelectInterface.selectReturn(3);
                    }
                    dismissDialog();
                    break;
                case R.id.fourth_tv:
                    if (mHardLevelSelectInterface != null) {
                        mHardLevelSelectInterface.selectReturn(4);
                    }
                    dismissDialog();
                    break;
                case R.id.fifth_tv:
                    if (mHardLevelSelectInterface != null) {
                        mHardLevelSelectInterface.selectReturn(5);
                    }
                    dismissDialog();
                    break;
            }
        }
    };

    private static void dismissDialog() {
        // Clears mAlertDialog and the callback after dismissal; only showing dialogs are dismissed,
        // so repeated calls are harmless.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = null;
        mHardLevelSelectInterface = null;
    }
}
