/*
 * Shows a one-time tip dialog that points at a given view after a word is added to the wordbook. A
 * preference flag is checked and then set first, so the tip appears at most once per install even
 * if building it later fails. The dialog window is stretched to the full screen size. The tip is
 * then placed with layout margins so that its right edge lines up with the anchor view, and it
 * shows the "added" icon and text.
 */
package com.velberia.dictionary.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.databinding.DictTipsLayoutBinding;
import com.velberia.util.Utils;

public class DictTipsDialogUtils {

    /**
     * Callback that GlossaryUtils receives from the Oxford fragment to open this tip;
     * GlossaryUtils decides when it fires.
     */
    public interface TipsDialogListener {
        void showDialog();
    }

    /**
     * 首次添加生词后，在按钮位置弹出提示
     *
     * @param activity 展示页面
     * @param view     提示对齐的按钮
     */
    public static void makeDialog(Activity activity, View view) {

        if (view == null || activity == null) {

            return;
        }

        // Once the flag is true, the method returns without showing anything.
        if(SharedPreferencesHelper.getBoolean(activity, "dict_tips_firstShow")){
            return;
        }
        try {
            // The flag is written before any layout work, so if building the dialog throws, the
            // tip is still never retried.
            SharedPreferencesHelper.setBoolean(activity,"dict_tips_firstShow",true);
            int[] position = new int[2];
            view.getLocationOnScreen(position);
            // Screen y minus the status bar height becomes the tip's top margin; for example, an
            // anchor at screen y 300 with a 60 px status bar gives a top margin of 240.
            int y = position[1] - Utils.getStatusBarHeight(activity);
            int x = position[0];

            final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog).create();
            // The dialog is shown before its content and size are set, and every later lookup uses
            // this window.
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            Context context = activity;

            final DictTipsLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dict_tips_layout, null, false);
            window.setContentView(binding.getRoot());
            //设置宽高铺面
            DisplayMetrics dm = Utils.getScreenMetrics(activity);

            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            // Making the window full screen lets the margins set below place the tip anywhere on
            // screen.
            p.width = dm.widthPixels;
            p.height = dm.heightPixels;
            window.setAttributes(p);

            // measure(0, 0) is an UNSPECIFIED measure spec, so both views report their natural
            // sizes for the margin maths below.
            view.measure(0, 0);

            RelativeLayout content = window.findViewById(R.id.tips_rl);
            content.measure(0, 0);
            // The cast requires tips_rl to sit inside a LinearLayout; any other parent throws, and
            // the catch below handles it.
            LinearLayout.LayoutParams tipsParams = (LinearLayout.LayoutParams) content.getLayoutParams();
            tipsParams.topMargin = y;
            // leftMargin = x + anchor width - tip width right-aligns the tip with the anchor; for
            // example, x 800, anchor 120 and tip 400 give 520, so the tip's right edge is at 920,
            // the same as the anchor's.
            tipsParams.leftMargin = x - content.getMeasuredWidth() + view.getMeasuredWidth();
            content.setLayoutParams(tipsParams);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the tip itself dismisses the dialog; a touch outside it also cancels
                    // it.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            TextView textView = window.findViewById(R.id.add_word_tv);
            textView.setText("已添加");
            ImageView iv = window.findViewById(R.id.add_word);
            iv.setImageResource(R.drawable.library_icon_30_check);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
