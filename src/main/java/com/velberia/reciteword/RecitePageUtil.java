/*
 * Starts the recite-related screens from any context. The recite entry logs a click, then opens
 * the login screen for users who are not logged in, or the sync transition screen otherwise. The
 * other two methods launch the learning-plan screens in a new task and increment a usage counter.
 */
package com.velberia.reciteword;

import android.content.Context;
import android.content.Intent;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.mvpfornewlearnword.activity.NewWordLearnPlanActivity;
import com.velberia.mvpfornewlearnword.activity.NewWordMyPlanMainActivity;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class RecitePageUtil
{
    /**
     * 跳转到背单词界面
     *
     * @param context 上下文
     */
    public static void jumpToRecitePage(Context context)
    {

        KsoStatic.onEvent(EventParcel.newBuilder().eventName("words_entryclick").eventType(EventType.GENERAL).build());

        // When the user is not logged in, only the login screen opens and the recite flow is not
        // started.
        if (!BaseUtils.isLogin(context)) {// 没有登录过
            context.startActivity(new Intent(context, Login.class));
            return;
        }
        context.startActivity(new Intent(context, ReciteSyncTransitionActivity.class));
    }

    public static void jumpToRecommendPage(Context context)
    {
        Intent intent = new Intent(context, NewWordLearnPlanActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets these screens start from a non-activity context such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Utils.addIntegerTimesAsync(KApp.getApplication(), "addtowordsnote", 1);
    }

    public static void jumpToRecitePlanMainPage(Context context, String bookName, int bookId, int fromType)
    {
        Intent intent = new Intent(context, NewWordMyPlanMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The book name, id and source type travel to the plan screen under these extra keys.
        intent.putExtra("newReciteBookName", bookName);
        intent.putExtra("newReciteBookId", bookId);
        intent.putExtra("newReciteBookFromType", fromType);
        context.startActivity(intent);
        Utils.addIntegerTimesAsync(KApp.getApplication(), "home-wordsnotebook", 1);


    }
}
