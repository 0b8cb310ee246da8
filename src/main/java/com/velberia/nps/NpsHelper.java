/*
 * Keeps the rating-prompt state in SharedPreferences and opens the rating-related dialogs. The
 * three config flags, nps_single, nps_nps and nps_nps7, have save and read pairs that default to
 * false. The show-once flags nps_show_good and nps_show_nps can only be set to true here;
 * showGoodDialog and showNpsDialog check and then set them before showing, so each dialog opens at
 * most once while the stored preferences remain. NpsGivePraiseDialog's later button writes
 * nps_later_score, and isLaterScore reads it. showFeedbackDialog has no such guard.
 */
package com.velberia.nps;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA02;
import com.velberia.feedback.activity.FeedBackActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class NpsHelper {
    /**
     * 保存nps单独弹窗配置
     */
    public static void saveNpsSingle(Context context, boolean b) {
        SharedPreferencesHelper.setBoolean(context, "nps_single", b);
    }

    /**
     * 保存nps配置
     */
    public static void saveNpsNps(Context context, boolean b) {
        SharedPreferencesHelper.setBoolean(context, "nps_nps", b);
    }

    /**
     * 保存nps7配置
     */
    public static void saveNpsNps7(Context context, boolean b) {
        SharedPreferencesHelper.setBoolean(context, "nps_nps7", b);
    }

    public static boolean isNpsSingle(Context context) {
        // Every read defaults to false, so a fresh install or cleared preferences means off.
        return SharedPreferencesHelper.getBoolean(context, "nps_single", false);
    }

    public static boolean isNpsNps(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "nps_nps", false);
    }

    public static boolean isNpsNps7(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "nps_nps7", false);
    }

    // 是否已显示过示好弹窗
    public static boolean isShowGoodDialog(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "nps_show_good", false);
    }
    // 设置不在显示示好弹窗
    public static void setShowGoodDialog(Context context) {
        SharedPreferencesHelper.setBoolean(context, "nps_show_good", true);
    }
    // 是否已显示过自创评分弹窗
    public static boolean isShowNpsDialog(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "nps_show_nps", false);
    }
    // 设置不在显示自创评分弹窗
    public static void setShowNpsDialog(Context context) {
        SharedPreferencesHelper.setBoolean(context, "nps_show_nps", true);
    }

    public static void setLaterScore(Context context, boolean b) {
        SharedPreferencesHelper.setBoolean(context, "nps_later_score", b);
    }

    public static boolean isLaterScore(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "nps_later_score", false);
    }

    // 显示示好弹窗（去评分弹窗）
    public static void showGoodDialog(Context context, FragmentManager fm) {
        // The flag is written before the dialog is shown, so the dialog will not appear again even
        // if the user closes it without choosing.
        if (isShowGoodDialog(context)) {
            return;
        }
        setShowGoodDialog(context);
        NpsGivePraiseDialog npsGivePraiseDialog = new NpsGivePraiseDialog();
        npsGivePraiseDialog.show(fm, "");
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("rate-dialog-show").eventType(EventType.GENERAL).build());
    }

    public static void showNpsDialog(Context context, FragmentManager fm) {
        // Same check-then-set order as showGoodDialog, so a second call returns without showing
        // anything.
        if (isShowNpsDialog(context)) {
            return;
        }
        setShowNpsDialog(context);
        NpsDialog npsDialog = new NpsDialog();
        npsDialog.show(fm, "");
    }

    // 显示反馈弹窗
    public static void showFeedbackDialog(Context context, FragmentManager fm) {
        // The close action only logs the click; the feedback action opens FeedBackActivity and
        // then logs gotofeedback.
        DialogA02 dialogA02 = new DialogA02("感谢您的反馈", "是否吐槽一下词霸",
                "关闭", view -> KsoStatic.onEvent(EventParcel.newBuilder().eventName("nps-thanksdialog-click").eventType(EventType.GENERAL).eventParam("button", "close").build()),
                "去吐槽", view -> {
            Intent intent = new Intent(context, FeedBackActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
            // as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("nps-thanksdialog-click").eventType(EventType.GENERAL).eventParam("button", "gotofeedback").build());
        });
        dialogA02.show(fm, "");
        // The show event is logged on every call, since this dialog has no show-once flag.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("nps-thanksdialog-show").eventType(EventType.GENERAL).build());
    }

}
