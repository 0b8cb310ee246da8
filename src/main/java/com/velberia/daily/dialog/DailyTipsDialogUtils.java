package com.velberia.daily.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.databinding.DailyTipsLayoutBinding;
import com.velberia.util.Utils;

/**
 * Helpers for the one-time date tip of the daily page.
 */
public class DailyTipsDialogUtils {

    /**
     * 首次打开每日一句时，在日期位置弹出提示（点日期可选日历）
     *
     * @param activity  展示页面
     * @param view      提示对齐的日期栏
     * @param daySender 日期栏标题
     * @param content   日期栏文案
     */
    public static void makeDialog(Activity activity, View view, String daySender, String content) {

        if (view == null || activity == null) {
            return;
        }

        // Shown once per install, like the word-book tip.
        if (SharedPreferencesHelper.getBoolean(activity, "daily_tips_firstShow")) {
            return;
        }
        try {
            // The flag is set before the dialog is built, so even a failure below keeps the tip
            // from showing again.
            SharedPreferencesHelper.setBoolean(activity, "daily_tips_firstShow", true);
            int[] position = new int[2];
            view.getLocationOnScreen(position);
            // Screen coordinates minus the status bar, as the full-screen dialog content starts
            // below it.
            int y = position[1] - Utils.getStatusBarHeight(activity);
            int x = position[0];

            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
            // show() comes first, so the AlertDialog has built its own layout before the window's
            // content and size are replaced below.
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();

            final DailyTipsLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.daily_tips_layout, null, false);
            window.setContentView(binding.getRoot());
            DisplayMetrics dm = Utils.getScreenMetrics(activity);

            WindowManager.LayoutParams p = window.getAttributes();
            // The window covers the whole screen, so the copied date bar can be placed by screen
            // coordinates.
            p.width = dm.widthPixels;
            p.height = dm.heightPixels;
            window.setAttributes(p);

            // The copy of the date bar sits exactly over the real one.
            binding.dayTv.setText(daySender);
            binding.dataTv.setText(content);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.dataTvLl.getLayoutParams();
            // Margins are in the same pixels as getLocationOnScreen. The bar's parent must use
            // MarginLayoutParams, or the cast above throws.
            params.topMargin = y;
            params.leftMargin = x;
            binding.dataTvLl.setLayoutParams(params);

            // A tap on the tip or anywhere else on the screen closes it.
            binding.tipsRl.setOnClickListener(v -> dialog.dismiss());
            binding.getRoot().setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
