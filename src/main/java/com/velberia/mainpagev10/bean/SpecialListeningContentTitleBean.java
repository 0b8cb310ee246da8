/*
 * Section title for special listening, served through IMainTitle. Unlike MainContentTitleBean, its
 * view-more text can be a live progress figure built from ExamDataStatUtils and total.
 */
package com.velberia.mainpagev10.bean;

import android.text.TextUtils;

import com.velberia.exam.ExamDataStatUtils;
import com.velberia.mainpagev10.interfaces.IMainTitle;

public class SpecialListeningContentTitleBean extends MainContentBaseBean implements IMainTitle {
    public String title;
    public String subTitle;
    public int total;
    public String viewMoreStr;
    public int contentType;
    public String name;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Null or empty text yields "", and the exact text 查看更多 is returned as is. Any other text is
     * replaced by done/total: for example, a listening count of 12 and a total of 40 give "12/40".
     */
    @Override
    public String getViewMoreStr() {
        if (TextUtils.isEmpty(viewMoreStr)) {
            return "";
        } else if ("查看更多".equals(viewMoreStr)) {
            return viewMoreStr;
        } else {
            int size = ExamDataStatUtils.getExamListeningData();
            return size + "/" + total;
        }
    }

    @Override
    public int getBlockType() {
        return blockType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getClickStatStr() {
        return null;
    }

    @Override
    public String getShowStatStr() {
        return null;
    }
}
