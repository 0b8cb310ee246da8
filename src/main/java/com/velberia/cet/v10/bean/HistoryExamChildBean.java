/*
 * A child row of the history exam list that turns a stored CET record into display text and a
 * click action. getProgress looks up local study stats for the record's id under its statType and
 * caches the text in progress. getTag formats the click count. onChildItemClick opens the exam
 * screen with the record's fields and may log a statistics event. The first and last flags are set
 * from outside and only reported back.
 */
package com.velberia.cet.v10.bean;

import android.content.Context;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.cet.data.TbCetInfoBean;
import com.velberia.cet.v10.interfaces.IHistoryExamChild;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class HistoryExamChildBean extends TbCetInfoBean implements IHistoryExamChild {
    /**
     * Holds the last computed progress text; statType values other than 21, 10, 31 and 32 leave it
     * unchanged, so getProgress then returns the earlier value or null.
     */
    public String progress;
    public int statType;
    public boolean isLast = false;
    public String from = "";
    public boolean isFirst = false;

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getTag() {
        return Utils.conver2Str(this.clickCount) + "已学习";
    }

    @Override
    public String getProgress() {
        int i = this.statType;
        // Types 21, 31 and 32 are a yes/no check on whether a stat exists for this id; type 10
        // reads a percentage instead.
        if (i == 21) {
            if (ExamDataStatUtils.isHaveStat(KApp.getApplication(), 21, String.valueOf(this.id))) {
                this.progress = KApp.getApplication().getString(R.string.already_finish);
            } else {
                this.progress = KApp.getApplication().getString(R.string.unfinished);
            }
        } else if (i == 10) {
            int examDataProgressByType = ExamDataStatUtils.getExamDataProgressByType(KApp.getApplication(), 10, String.valueOf(this.id));
            // A value of 0 or below reads as unfinished and 100 or above as finished; anything in
            // between gets the percent appended, so 40 gives the finished string followed by
            // "40%".
            if (examDataProgressByType <= 0) {
                this.progress = KApp.getApplication().getString(R.string.unfinished);
            } else if (examDataProgressByType >= 100) {
                this.progress = KApp.getApplication().getString(R.string.already_finish);
            } else {
                this.progress = KApp.getApplication().getString(R.string.already_finish) + examDataProgressByType + "%";
            }
        } else if (i == 31) {
            if (ExamDataStatUtils.isHaveStat(KApp.getApplication(), 31, String.valueOf(this.id))) {
                this.progress = KApp.getApplication().getString(R.string.already_finish);
            } else {
                this.progress = KApp.getApplication().getString(R.string.unfinished);
            }
        } else if (i == 32) {
            if (ExamDataStatUtils.isHaveStat(KApp.getApplication(), 32, String.valueOf(this.id))) {
                this.progress = KApp.getApplication().getString(R.string.already_finish);
            } else {
                this.progress = KApp.getApplication().getString(R.string.unfinished);
            }
        }
        return this.progress;
    }

    @Override
    public void onChildItemClick(Context context) {
        CetDataUtils.startNewCetActivity(context, this.title, this.type, this.part, this.id, this.voiceUrl, this.voiceLength + "", this.downUrl, this.analysisUrl, this.answer, this.speId, this.statType);
        // from defaults to an empty string, so the event is logged only when the creator set it to
        // "special_listening".
        if ("special_listening".equals(this.from)) {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("listening_click").eventType(EventType.GENERAL).eventParam("role", "your-value").eventParam("btn", "paper").build());
        }
    }

    @Override
    public boolean isLast() {
        return this.isLast;
    }

    @Override
    public boolean isFirst() {
        return this.isFirst;
    }
}
