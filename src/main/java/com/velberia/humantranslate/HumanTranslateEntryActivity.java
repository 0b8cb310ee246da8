/*
 * Entry point for human translation that shows no screen of its own. Each onResume checks network,
 * login and phone binding, then routes the user and finishes. Users of translate type 2 go to
 * TranslatorMainActivity and have a per-source counter raised. Everyone else goes to
 * PersonalTranslateActivity with any passed text.
 */
package com.velberia.humantranslate;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.BaseActivity;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.comui.KToast;
import com.velberia.util.Utils;

public class HumanTranslateEntryActivity extends BaseActivity {
    private final static String TAG = "htranslateentry";
    /**
     * Each flag lets its redirect happen once; if the user comes back from the login or binding
     * screen still failing the check, the next onResume finishes instead of redirecting again.
     */
    private boolean loginChecked = false;
    private boolean boundChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "on resume");
        //check net
        //check login
        if (!Utils.isNetConnectNoMsg(this)) {
            KToast.show(this, "没有网络,无法使用人工翻译");
            finish();
            return;
        }
        if (!Utils.isLogin(this)) {
            if (!loginChecked) {
                startActivity(new Intent(this, Login.class));
                KToast.show(this, "人工翻译需要先登录");
                loginChecked = true;
            } else {
                finish();
            }
            return;
        }
        // The binding requirement is skipped while KApp.isTesting() is true.
        if (!Utils.isBound(this) && (!KApp.isTesting())) {
            if (!boundChecked) {
                Utils.showBoundActivity(this, getResources().getString(R.string.daily_word_boundmobile_tip));
                KToast.show(this, "人工翻译需要绑定手机号");
                boundChecked = true;
            } else {
                finish();
            }
            return;
        }

        String src = getIntent().getStringExtra("src");
        Log.d(TAG, "src:" + src);
        Log.d(TAG, "type:" + Utils.getUserTranslateType(this));

        if (Utils.getUserTranslateType(this) == 2) {
            Utils.startTransaction(this, "{activity:com.velberia.humantranslate.TranslatorMainActivity,_statistic_flag:menu-translator}");
            // src only selects a counter: an empty src counts as main, "TranslateFragment" as
            // word, "Camera" as camera, and any other value counts nothing.
            if (Utils.isNull2(src)) {
                Utils.addIntegerTimes(this, "htranslate_translator_main", 1);
            } else if (src.equals("TranslateFragment")) {
                Utils.addIntegerTimes(this, "htranslate_translator_word", 1);
            } else if (src.equals("Camera")) {
                Utils.addIntegerTimes(this, "htranslate_translator_camera", 1);
            }
        } else {
            Intent intent = new Intent(this, PersonalTranslateActivity.class);

            String word = getIntent().getStringExtra("translate_string");
            if (!Utils.isNull2(word)) {
                intent.putExtra("translate_string", word);
            }
            startActivity(intent);
            if (!Utils.isNull2(src) && !src.equals("TranslateFragment")) {
                src.equals("Camera");
            }
            // Together these conditions act only on type -1, which triggers
            // updateUserTranslateType; any other type is left unchanged.
            if (Utils.getUserTranslateType(this) != 1) {
                if (Utils.getUserTranslateType(this) == -1) {
                    Utils.updateUserTranslateType(this);
                }
            }
        }
        // Reached on both routes, so once every check passes the activity removes itself after
        // starting the target.
        finish();
    }
}
