package com.velberia.support.stat.logic.control;

import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.StatConfig;

import java.util.Map;

/**
 * What StatAgent asks of the SDK.
 */
public interface Controller {

    /**
     * Implemented by the single StatController instance that StatControllerFactory hands out.
     */
    void init(StatConfig config);

    void delayInit();

    void onEvent(EventParcel eventParcel);

    void onAnonymousEvent(EventParcel eventParcel);

    void onAppExit();

    void sendCollectedData();

    boolean queryABTestByName(String abName);

    void updateAccountId(String accountId);

    void updateAppParam(String key, Object value);

    void updateAppParams(Map<String, ? extends Object> params);

    void customizeAppActive();

    void recordStart(String pageName);

    void recordEnd(String pageName);
}
