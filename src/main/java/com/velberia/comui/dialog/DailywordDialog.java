package com.velberia.comui.dialog;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velberia.ciba.ui.library.toast.KToast;

/**
 * Asks the user to follow the WeChat official account to get reminders: it shows the binding
 * code ({@link #wxToken}) to send to the account ({@link #subscrip}); the button copies the code
 * and opens WeChat when it is installed.
 */
public class DailywordDialog {

    /** Where it is shown from: 0 the daily sentence, 3 a course plan. */
    public int from;
    public String wxToken;
    /** Title; the default one when empty. */
    public String dailogTitle;
    /** Name of the official account; a default name when empty. */
    public String subscrip;

    private AlertDialog mDialog;

    public boolean isVisible() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show(final Context context) {
        if (context == null) {
            return;
        }
        if (isVisible()) {
            mDialog.dismiss();
        }
        String account = TextUtils.isEmpty(subscrip) ? "每日提醒" : subscrip;
        String message = "打开微信，关注公众号「" + account + "」，发送绑定码 " + (wxToken == null ? "" : wxToken)
                + " 即可每天收到提醒。";
        mDialog = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(dailogTitle) ? "开启每日提醒" : dailogTitle)
                .setMessage(message)
                .setPositiveButton("复制绑定码并打开微信", (dialog, which) -> copyAndOpen(context))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        mDialog.show();
    }

    private void copyAndOpen(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && wxToken != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("wxToken", wxToken));
            KToast.show(context, "绑定码已复制");
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            KToast.show(context, "未安装微信");
        }
    }
}
