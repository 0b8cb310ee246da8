/*
 * A header card bean for the listening page. Its counters combine zhentilianxiAll with local stat
 * counts from ExamDataStatUtils. The number getters recompute from those stats on every call and
 * return text strings. isPlaying syncs its observable flag with the app's current playback title.
 */
package com.velberia.cet.v10.bean;

import androidx.databinding.ObservableBoolean;

import com.velberia.Application.KApp;
import com.velberia.bean.VoalistItembean;
import com.velberia.cet.v10.interfaces.IExamMainDaily;
import com.velberia.exam.ExamDataStatUtils;
import com.velberia.util.Utils;

public class SpecialListeningHeaderBean extends HighScoreListeningBean implements IExamMainDaily {
    public ObservableBoolean isPlaying = new ObservableBoolean(false);
    public int tiyuanlianxi;
    public int tiyuanlianxiAll;
    public int zhentilianxi;
    public int zhentilianxiAll;

    @Override
    public String getTotalNumber() {
        // With zhentilianxiAll at 0 the total is blank; otherwise it is the field plus 25, so 40
        // gives "/65".
        if (this.zhentilianxiAll == 0) {
            return "";
        }
        return "/" + (this.zhentilianxiAll + 25);
    }

    @Override
    public String getCurrentNumber() {
        String str;
        // The current count is the type-11 count plus the listening count, with a plus sign
        // appended once it passes the total from getTotalNumber; for example, 50 + 20 against 40 +
        // 25 gives "70+".
        if (ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 11) + ExamDataStatUtils.getExamListeningData() > this.zhentilianxiAll + 25) {
            str = ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 11) + ExamDataStatUtils.getExamListeningData() + "+";
        } else {
            str = "" + (ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 11) + ExamDataStatUtils.getExamListeningData());
        }
        return str;
    }

    @Override
    public String getRealTestNumber() {
        return ExamDataStatUtils.getExamListeningData() + "/" + this.zhentilianxiAll + "篇";
    }

    @Override
    public String getQuestionTypeCount() {
        String str;
        // Counts above 25 get a plus sign, so 30 gives "30+/25" before the unit suffix.
        if (ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 11) > 25) {
            str = ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 11) + "+/25";
        } else {
            str = ExamDataStatUtils.getExamDataCountByType(KApp.getApplication(), 11) + "/25";
        }
        return str + "篇";
    }

    @Override
    public String getTag1() {
        return Utils.conver2Str(this.views) + "已播放";
    }

    @Override
    public String getTag2() {
        StringBuilder sb = new StringBuilder();
        sb.append("时长");
        return sb.toString() + Utils.formatSeconds(this.mediaTime, false);
    }

    @Override
    public boolean isAudio() {
        return true;
    }

    @Override
    public ObservableBoolean isPlaying() {
        // When nothing is playing, the flag keeps its last value; while something plays, it is
        // true only if the playing title, read through VoalistItembean, equals this bean's title.
        if (KApp.getApplication().getListeningPlayingState()) {
            if (new VoalistItembean(KApp.getApplication().getListerningPlayingTitle()).getTitle().equals(this.title)) {
                this.isPlaying.set(true);
            } else {
                this.isPlaying.set(false);
            }
        }
        return this.isPlaying;
    }

    @Override
    public String getTypeName() {
        return "每日一听";
    }
}
