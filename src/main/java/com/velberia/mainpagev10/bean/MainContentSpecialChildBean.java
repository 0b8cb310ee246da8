/*
 * Describes one tile in the special-practice area and serves it through ISpecialPractice. Most
 * getters return fields as set. getCount and getCurrentNumber are computed on every call from
 * contentType: type 6 reads the learned-word total from ReciteDataBase, and types 2, 7 and 8 add
 * up counts from ExamDataStatUtils using the application context. Because these sources are
 * queried again on each call, the numbers follow the latest stored progress.
 */
package com.velberia.mainpagev10.bean;

import com.velberia.Application.KApp;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.mainpagev10.interfaces.ISpecialPractice;
import com.velberia.reciteword.database.ReciteDataBase;

public class MainContentSpecialChildBean extends MainContentBaseBean implements ISpecialPractice {
    public String title;
    public String description;
    public String count;
    public int contentType;
    public int layer1Res;
    public int layer2Res;
    public String currentNumber;
    /**
     * Both flags default to true, so a tile pads its bottom and is tinted unless told otherwise.
     */
    public boolean isNeedPaddingBottom = true;
    public boolean isTint = true;
    public String clickStatStr;
    public String showStatStr;
    public String doneCount;
    public int isNew;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getCount() {
        // Type 6 ignores the count field and uses the stored learned-word count. Zero becomes an
        // empty string so no number is shown: 0 gives "" and 37 gives "37".
        if (contentType == 6) {
            int wordCount = ReciteDataBase.getInstance().getAllLearnedWordsCount();
            if (wordCount == 0){
                return "";
            } else {
                return "" + wordCount;
            }

        } else if (count.equals("0")) {
            return "";
        }
        // Other types return count as set, except the text "0", which is blanked the same way as a
        // zero word count.
        return count;
    }

    @Override
    public String getCurrentNumber() {
        // Sums the done counts of the exam data types belonging to this practice category
        switch (contentType) {
            // Type 2 adds the count for exam data type 11 to the listening count.
            case 2:
                int currentNumberDone2 = ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 11) + ExamDataStatUtils.getExamListeningData();
                return currentNumberDone2 + "";
            // Type 5 does no lookup and returns doneCount as it was set.
            case 5:
                return doneCount;
            case 7:
                int currentNumberDone4 = ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 21) +
                        ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 22);
                return currentNumberDone4 + "";
            case 8:
                int taintNumber = ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 31) +
                        ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 32);
                return taintNumber + "";
            // Any other type has no progress number and yields an empty string.
            default:
                return "";
        }
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public int getLayer1Res() {
        return layer1Res;
    }

    @Override
    public int getLayer2Res() {
        return layer2Res;
    }

    @Override
    public int getIsNew() {
        return isNew;
    }

    @Override
    public boolean isTint() {
        return isTint;
    }

    @Override
    public boolean isNeedPaddingBottom() {
        return isNeedPaddingBottom;
    }

    @Override
    public String getShowStatStr() {
        return showStatStr;
    }

    @Override
    public String getClickStatStr() {
        return clickStatStr;
    }
}
