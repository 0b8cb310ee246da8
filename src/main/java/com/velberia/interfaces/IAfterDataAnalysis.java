package com.velberia.interfaces;

import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.XiaobaiOutputBean;

import java.util.ArrayList;

/**
 * Results of looking a word up locally and on the network.
 */
public interface IAfterDataAnalysis {

    void afterLocalSuccess(XiaobaiOutputBean bean);

    /**
     * Takes a meaning list instead of a full output bean.
     */
    void afterLocalSuccessOnlyBean(ArrayList<BaseInfoBean> result, int from, String inputStr);

    void afterLocalFail(XiaobaiOutputBean bean);

    void afterNetSuccess(XiaobaiOutputBean bean);

    /**
     * A network failure carries no bean, unlike the local outcomes.
     */
    void afterNetFail();
}
