/*
 * Implements the base-module callback interface so code outside the app module can reach app-wide
 * services. Most methods pass straight through to the application object from
 * KApp.getApplication(), or to static helpers in Utils, DevHelpTool, ModelUpadteUtils, PayManager
 * or PayTraceEditor. A few build intents, views or adapters, or compute a value themselves. The
 * only state is the application context captured at construction, which is used wherever a helper
 * needs a Context and the caller supplies none. Methods with their own Context parameter use that
 * one instead, since it shadows the field. No call order is required.
 */
package com.velberia.migration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.evromex.media.core.audio.AudioInit;
import com.velberia.Application.KApp;
import com.velberia.BaseFontChangeActivity;
import com.velberia.Login;
import com.velberia.ModelUpadteUtils;
import com.velberia.activitys.LockScreenActivity;
import com.velberia.adapter.MemberPromotionAdapter;
import com.velberia.bean.IPayTrace;
import com.velberia.bean.MemberPromotion;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.view.IWebView;
import com.velberia.comui.BaseWebView;
import com.velberia.util.DevHelpTool;
import com.velberia.util.PayManager;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

public class BaseModuleMigration implements IBaseModuleMigrationTempCallback {
    /**
     * Application context, not the one passed to the constructor. Helpers such as
     * Utils.getCommonParams and DevHelpTool receive it when the interface method has no Context
     * parameter.
     */
    private final Context context;

    @Inject
    public BaseModuleMigration(Context context) {
        // Taking getApplicationContext() means the instance never keeps a reference to an Activity
        // passed in, so holding the instance does not hold that Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getV10IdentityString() {
        return Utils.getV10IdentityString();
    }

    @Override
    public void addEventShowToDevTool(String fomatDictName) {
        DevHelpTool.addEventShow(context, fomatDictName);
    }

    @Override
    public void addListenAndSayShowToDevTool(String word, long sTime, long eTime) {
        DevHelpTool.addListenAndSayShow(context, word, sTime, eTime);
    }

    @Override
    public KMediaPlayer getMediaPlayer() {
        return KApp.getApplication().getMediaPlayer();
    }

    @Override
    public void saveKMediaPlayer(KMediaPlayer mediaPlayers) {
        KApp.getApplication().saveKMediaPlayer(mediaPlayers);
    }

    @Override
    public void stopVoicePlayerIfNeed() {
        KApp.getApplication().stopVoicePlayerIfNeed();
    }

    @Override
    public void addActivity(Activity activity) {
        KApp.getApplication().addActivity(activity);
    }

    @Override
    public void removeActivity(Activity activity) {
        KApp.getApplication().removeActivity(activity);
    }

    @Override
    public void removeNotifyActivity(Activity activity) {
        KApp.getApplication().removeNotifyActivity(activity);
    }

    @Override
    public void doLogin(Context context) {
        // Uses the caller's context, not the field. FLAG_ACTIVITY_NEW_TASK lets startActivity
        // succeed when that context is not an Activity, such as the application context; Android
        // throws without it.
        Intent intent = new Intent(context, Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setCurrentTheme(Context context) {
        Utils.setCurrentTheme(context);
    }

    @Override
    public void checkUpdate(final Context context, final String fromTag, String sessionId) {
        ModelUpadteUtils.checkUpdate(context, fromTag, sessionId);
    }

    @Override
    public void setShown(Activity activity, Bundle bundle) {
        // Only a LockScreenActivity host reacts, and any other activity is ignored. The bundle
        // must be non-null here, and a bundle without a "position" entry yields 0 from getInt.
        if (activity instanceof LockScreenActivity) {
            LockScreenActivity lhost = (LockScreenActivity) activity;
            lhost.setCardShown(bundle.getInt("position"));
        }
    }

    @Override
    public String getUid() {
        return Utils.getUID();
    }

    @Override
    public void KAppSetWindowSize(int width, int height) {
        KApp.getApplication().setWindowSize(width, height);
    }

    @Override
    public boolean isPad() {
        return KApp.getApplication().isPad();
    }

    @Override
    public LinkedHashMap<String, String> getCommonParams() {
        return Utils.getCommonParams(context);
    }

    @Override
    public String getSignatureWithPath(Map<String, String> words, String path, String secret) {
        return Utils.getSignatureWithPath(words, path, secret);
    }

    @Override
    public int getV10Identity() {
        return Utils.getV10Identity();
    }

    @Override
    public String getWeiXinAppId() {
        return PayManager.getInstance().getWeiXinAppId();
    }

    @Override
    public String getUUID() {
        return Utils.getUUID(context);
    }

    @Override
    public void attachBaseContext(Activity activity,Context base, Configuration configuration) {
        // Starts at 1.0 so that a failed system read leaves text at normal size.
        float scal = 1.0f;
        try {
            scal = Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE, 1f);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A negative scale falls back to 1.0, but zero is not negative and passes through
        // unchanged. For example, -0.5 becomes 1.0 while 0 stays 0.
        if (scal < 0) {
            scal = 1.0f;
        }
        // Activities that are BaseFontChangeActivity take the value read for translate_font_scale,
        // with the system scale as the default argument; all others take the system scale. For
        // example, a system scale of 1.3 with 0.9 stored gives 0.9 for such an activity and 1.3
        // elsewhere. The passed configuration is changed in place, so the caller must apply it
        // afterwards.
        if (activity instanceof BaseFontChangeActivity) {
            configuration.fontScale = Utils.getFloat(context,"translate_font_scale", scal);
        }else {
            configuration.fontScale = scal;
        }
    }

    @Override
    public String netManageSaveStringToFileKey(String fileKey) {
        // The key is the showing-dicts value, then the cache separator, then fileKey, so one
        // fileKey maps to a different key whenever the showing dicts change. For example, showing
        // value d and fileKey f give d + Const.CACHE_SPLIT_STRING + f.
        return BeanFactory.getShowingDicts() + Const.CACHE_SPLIT_STRING + fileKey;
    }

    @Override
    public String getUserToken() {
        return Utils.getUserToken();
    }

    @Override
    public void sendException(Throwable ex, String servlet, String url) {
        Utils.sendException(ex, servlet, url);
    }

    @Override
    public void resInit() {
        KApp.getApplication().ResInit();
    }

    @Override
    public void urlJump(int jumpType,String action,String title,long activieId) {
        // Uses the stored application context, whereas urlJumpVipWeb below uses the caller's
        // context.
        Utils.urlJump(context, jumpType, action, title, activieId);
    }

    @Override
    public void urlJumpVipWeb(Context context, int jumpType, String action, String title, long activieId) {
        Utils.urlJumpVipWeb(context, jumpType, action, title, activieId);
    }

    @Override
    public AudioInit getAudioInit() {
        return KApp.getApplication().getAudioInit();
    }

    @Override
    public void startPay(String productId, String productName, String originPrice, String discountPrice, String productTypeString, String vipLevel, int payFrom) {
        // Same as startNewPay without the extraJson argument; both run on the application context.
        Utils.startPay(context, productId, productName, originPrice, discountPrice, productTypeString, vipLevel, payFrom);
    }

    @Override
    public void startNewPay(String productId, String productName, String originPrice, String discountPrice, String productTypeString, String vipLevel, int payFrom, String extraJson) {
        Utils.startNewPay(context, productId, productName, originPrice, discountPrice, productTypeString, vipLevel, payFrom, extraJson);
    }

    @Override
    public boolean isVip() {
        return Utils.isVip();
    }

    @Override
    public int getVipLevel() {
        return Utils.getVipLevel(context);
    }

    @Override
    public boolean isFloatSearchOpen() {
        return Utils.isFloatSearchOpen();
    }

    @Override
    public IWebView newBaseWebView(Context context) {
        // Each call builds a new BaseWebView bound to the given context; nothing is cached.
        return new BaseWebView(context);
    }

    @Override
    public RecyclerView.Adapter newMemberPromotionAdapter(MemberPromotion mMemberPromotions) {
        return new MemberPromotionAdapter(mMemberPromotions);
    }

    @Override
    public void addBuyTrace(IPayTrace trace) {
        // PayTraceEditor.newInstance() is called for every trace added, so no editor is held
        // between calls.
        PayTraceEditor.newInstance().addBuyTrace(trace);
    }
}
