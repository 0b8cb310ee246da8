package com.velberia.comui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;

/**
 * Asks the user to follow the WeChat official account to get reminders: it shows the binding
 * code ({@link #wxToken}) to send to the account ({@link #subscrip}); the bind button copies the
 * code and opens WeChat when it is installed. Once the account is bound, the owner hides
 * {@link #noBindArea} and {@link #tvCopyTip} and labels {@link #tvBind} as bound.
 */
public class DailywordDialog {

    /** Where it is shown from: 0 the daily sentence, 3 a course plan. */
    public int from;
    /**
     * The binding code shown in the steps and copied by the bind button. When null, the steps show
     * no code and nothing is copied.
     */
    public String wxToken;
    /** Title; the default one when empty. */
    public String dailogTitle;
    /** Name of the official account; a default name when empty. */
    public String subscrip;

    /** The steps to bind, shown while not bound. */
    public View noBindArea;
    /** The bind button. */
    public TextView tvBind;
    /** Tells that tapping the button copies the code. */
    public TextView tvCopyTip;

    /**
     * Null until the first show. It is replaced on every show.
     */
    private Dialog mDialog;

    /**
     * False before the first show and after the dialog is closed.
     */
    public boolean isVisible() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show(final Context context) {
        if (context == null) {
            return;
        }
        // Only one copy is ever open. A new show closes the old one and builds a fresh one.
        if (isVisible()) {
            mDialog.dismiss();
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_3));
        title.setGravity(Gravity.CENTER);
        title.setText(TextUtils.isEmpty(dailogTitle) ? "开启每日提醒" : dailogTitle);
        root.addView(title);

        TextView steps = new TextView(context);
        steps.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        steps.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_3));
        steps.setPadding(0, padding / 2, 0, padding / 2);
        String account = TextUtils.isEmpty(subscrip) ? "每日提醒" : subscrip;
        steps.setText("打开微信，关注公众号「" + account + "」，发送绑定码 " + (wxToken == null ? "" : wxToken)
                + " 即可每天收到提醒。");
        // The public view fields are replaced with this dialog's views on every show. The owner
        // must hide or relabel them after show, not before.
        noBindArea = steps;
        root.addView(steps);

        tvCopyTip = new TextView(context);
        tvCopyTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvCopyTip.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_5));
        tvCopyTip.setText("点击下方按钮复制绑定码");
        root.addView(tvCopyTip);

        tvBind = new TextView(context);
        tvBind.setGravity(Gravity.CENTER);
        tvBind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvBind.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_11));
        tvBind.setPadding(0, padding, 0, 0);
        tvBind.setText("复制绑定码并打开微信");
        tvBind.setOnClickListener(v -> {
            // Once the owner has hidden the steps (account bound), the button only closes the
            // dialog.
            if (noBindArea.getVisibility() == View.VISIBLE) {
                copyAndOpen(context);
            }
            mDialog.dismiss();
        });
        root.addView(tvBind);

        mDialog = new Dialog(context);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    private void copyAndOpen(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is copied only when there is both a clipboard and a code. WeChat is opened
        // either way.
        if (clipboard != null && wxToken != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("wxToken", wxToken));
            KToast.show(context, "绑定码已复制");
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            // NEW_TASK is needed because the context need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            KToast.show(context, "未安装微信");
        }
    }
}
