package com.velberia.douci.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.douci.fragments.TickWordVidelListFragment;
import com.velberia.util.Utils;

/**
 * 抖词主页：承载推荐/关注两个视频列表（TickWordVidelListFragment）。
 * Extras: "word" (videos about this word, may be empty), "entranceVideoId" (the video shown
 * first), "from" (entrance, for statistics), "videoTypeGroup" (e.g. "paraphrase").
 */
public class TickWordMainActivity extends BaseActivity {

    public static void startActivity(Context context, String word, String entranceVideoId, String from, String videoTypeGroup) {
        Intent intent = new Intent(context, TickWordMainActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("entranceVideoId", entranceVideoId);
        intent.putExtra("from", from);
        intent.putExtra("videoTypeGroup", videoTypeGroup);
        context.startActivity(intent);
    }

    /**
     * Asks to turn on notifications (the short-video reminders need them); the negative button
     * carries the caller's text and listener.
     */
    public static void showNotificationPermissionDialog(Context context, String negativeText, DialogInterface.OnClickListener negativeListener) {
        // The negative button is left entirely to the caller. The positive one hands the same
        // context to Utils.jumpAppSetting.
        new AlertDialog.Builder(context)
                .setMessage("打开通知，及时收到学习提醒")
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton("去开启", (dialog, which) -> Utils.jumpAppSetting(context))
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // An id lets the fragment manager find this container again when it restores the fragment
        // after a re-creation.
        container.setId(R.id.container);
        setContentView(container);
        // After a re-creation the fragment manager restores the list into the same container.
        if (savedInstanceState == null) {
            TickWordVidelListFragment fragment = new TickWordVidelListFragment();
            Bundle arguments = new Bundle();
            // Only "word" is handed to the list. The other extras stay on the intent.
            arguments.putString("word", getIntent().getStringExtra("word"));
            fragment.setArguments(arguments);
            // On first creation the container is empty, so replace acts like add here.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
