/*
 * Builds display strings for an oral topic: a button label chosen from havingStar and passageType,
 * and a participant count line.
 */
package com.velberia.oraltraining.util;

import com.velberia.oraltraining.bean.oral.OralTopicDetailBean;

import java.text.DecimalFormat;

public class OralBindingUtils {

    private OralBindingUtils() {
    }

    /**
     * A positive havingStar picks one of the first pair of labels, and zero or less picks the
     * second pair; within each pair passageType 3 selects the first label.
     */
    public static String getTopicButtonText(OralTopicDetailBean oralTopicDetailBean) {
        if (oralTopicDetailBean.havingStar > 0) {//复习按钮
            if (oralTopicDetailBean.passageType == 3) {
                return "复习话术";
            } else {
                return "再次复习";
            }
        } else {//立即学习按钮
            if (oralTopicDetailBean.passageType == 3) {
                return "定制话术";
            } else {
                return "立即学习";
            }
        }
    }

    /**
     * Counts above 10000 are divided by 10000 and shown with at most one decimal, so 15000 gives
     * 1.5 and 12345 gives 1.2 before the suffix; exactly 10000 stays in the plain branch and shows
     * as 10000.
     */
    public static String getTopicJoinText(OralTopicDetailBean oralTopicDetailBean) {
        if (oralTopicDetailBean.joinNum > 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            return decimalFormat.format(oralTopicDetailBean.joinNum / (float) 10000) + "万人参与";
        } else {
            return String.valueOf(oralTopicDetailBean.joinNum) + "人参与";
        }
    }
}
