/*
 * Declares the app-level services the base module calls without depending on the app, covering
 * crash reporting, updates, media playback, payment, user identity, web views, URL jumps and
 * request signing. BaseFragment gets the implementation from ApplicationDelegate and checks it for
 * null before each call, so none of these methods are reached when none is installed. The only
 * default method identifies the main screen by class name.
 */
package com.velberia.ciba.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.evromex.media.core.audio.AudioInit;
import com.velberia.bean.IPayTrace;
import com.velberia.bean.MemberPromotion;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.view.IWebView;

import java.util.LinkedHashMap;
import java.util.Map;

public interface IBaseModuleMigrationTempCallback {

    void sendException(Throwable throwable, String extra1, String extra2);

    void checkUpdate(Context context, String newVersionName, String jsonString);

    void resInit();

    boolean isFloatSearchOpen();

    void saveKMediaPlayer(KMediaPlayer kMediaPlayer);

    void stopVoicePlayerIfNeed();

    void startNewPay(String orderId, String goodId, String orderType, String leftType, String leftTime, String cardDispStr, int type, String payType);

    KMediaPlayer getMediaPlayer();

    AudioInit getAudioInit();

    IWebView newBaseWebView(Context context);

    void setCurrentTheme(Context context);

    void KAppSetWindowSize(int width, int height);

    int getV10Identity();

    int getVipLevel();

    void addBuyTrace(IPayTrace buyTrace);

    boolean isVip();

    String getUserToken();

    String getV10IdentityString();

    void doLogin(Context context);

    String netManageSaveStringToFileKey(String s);

    void startPay(String orderId, String goodId, String orderType, String leftType, String leftTime, String cardDispStr, int type);

    String getUUID();

    void addActivity(Activity activity);

    void removeActivity(Activity activity);

    void attachBaseContext(Activity activity, Context context, Configuration config);

    boolean isPad();

    void urlJump(int clickType, String url, String showTitle, long listenSetId);

    /**
     * BaseFragment.setShown passes its host activity, which may be null, and its arguments Bundle.
     */
    void setShown(Activity activity, Bundle fragmentArg);

    /**
     * BaseFragment copies this result into a new LinkedHashMap rather than returning it directly.
     */
    LinkedHashMap<String, String> getCommonParams();

    void removeNotifyActivity(Activity activity);

    void addEventShowToDevTool(String string);

    void addListenAndSayShowToDevTool(String string, long date, long seconds);

    String getWeiXinAppId();

    String getUid();

    /**
     * BaseFragment.getSignatureWithPath passes its own arguments positionally, in the order
     * params, secret, path.
     */
    String getSignatureWithPath(Map<String,String> params, String path, String inputString);

    void urlJumpVipWeb(Context context, int clickType, String url, String showTitle, long listenSetId);

    RecyclerView.Adapter newMemberPromotionAdapter(MemberPromotion memberPromotion);

    /**
     * Whether context is the main screen (com.velberia.Main).
     */
    default boolean getContextInstanceOfMain(Context context) {
        // The runtime class name must match exactly, so a null context, a subclass or a wrapping
        // context gives false.
        return context != null && "com.velberia.Main".equals(context.getClass().getName());
    }
}
