/*
 * Holds one word under spaced review and works out its next review from how many reviews it has
 * had. saveNextTime is the entry point. When the stored nextTime is due, it stamps thisTime, lets
 * timesGetNextTime raise the count and move a Calendar forward by the matching interval, then
 * writes the bean back through DBManage.updateEbbinghaus. The glossary-browser accessors expose
 * the word, its meaning and its phonetic symbol, and deleteFromDatabase removes the word from
 * every book through DBManage.
 */
package com.velberia.bean;

import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.sqlite.DBManage;

import java.util.Calendar;

/**
 * 艾宾浩斯复习单词
 */
public class EbbinghausBean implements IGlossaryBrowser {
    /**当前单词**/
    public String word     = "";
    /**当前单词次数**/
    public int times     = 0;
    /**本次复习时间戳**/
    public long thisTime = 0;
    /**下一次复习时间戳**/
    public long nextTime = 0;
    /**右划认识所使用的View**/
    public View cardView = null;
    /**如果被记住标志位,改为true以后就不进行倒计时了**/
    public boolean isRemember  = false;
    public String explain   = "";
    public String symbol 	= "";
    boolean isShow = false;
    public EbbinghausBean(){

    }
    /**复习的次数计算下次复习时间**/
    public void timesGetNextTime(Calendar calendar){
        // times is raised before the switch, so the first review adds 5 minutes, the second 25,
        // the third 11 h 30 min, and from the ninth on each review adds a year. Example: times 2
        // becomes 3 and moves the calendar 11.5 hours ahead.
        times++;
        switch(times){
            case 1:
                calendar.add(Calendar.MINUTE,5);
                break;
            case 2:
                calendar.add(Calendar.MINUTE,25);
                break;
            case 3:
                calendar.add(Calendar.HOUR_OF_DAY,11);
                calendar.add(Calendar.MINUTE,30);
                break;
            case 4:
                calendar.add(Calendar.HOUR_OF_DAY,12);
                break;
            case 5:
                calendar.add(Calendar.DAY_OF_MONTH,1);
                break;
            case 6:
                calendar.add(Calendar.DAY_OF_MONTH,2);
                break;
            case 7:
                calendar.add(Calendar.DAY_OF_MONTH,3);
                break;
            case 8:
                calendar.add(Calendar.DAY_OF_MONTH,7);
                break;
            default:
                calendar.add(Calendar.YEAR,1);
                break;
        }
        // The caller's Calendar has been moved in place, so nextTime is simply its new instant.
        nextTime = calendar.getTimeInMillis();
    }

    @Override
    public String getMean() {
        return explain;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    public void setMean(String explain) {
        this.explain=explain;
    }

    @Override
    public void setSymbol(String symbol) {
        this.symbol=symbol;
    }

    @Override
    public void setIsShow(boolean isShow) {
        this.isShow=isShow;
    }

    @Override
    public void deleteFromDatabase(int ciba_id) {
        // The word is matched by its text across all books, and ciba_id is passed through to
        // DBManage unchanged.
        DBManage.getInstance(KApp.getApplication()).deleteNewWordByWordFromAllBook(getWord(), ciba_id);
    }

    @Override
    public void saveNextTime() {
        Calendar calendar = Calendar.getInstance();
        // nextTime starts at 0, so the first save always schedules. A save before the due time
        // leaves count, dates and database untouched.
        if (nextTime <= calendar.getTimeInMillis()) {
            // thisTime is read before timesGetNextTime moves the same calendar forward, so it
            // keeps the current instant.
            thisTime = calendar.getTimeInMillis();
            timesGetNextTime(calendar);
            DBManage.getInstance(KApp.getApplication()).updateEbbinghaus(this);
        }
    }

    @Override
    public long getNextTime() {
        return nextTime;
    }

    @Override
    public int getCurrentTimes() {
        return times;
    }

    @Override
    public void updateDatabase(int ciba_id, ReciteSaveWordBean mReciteSaveWordBean) {

    }

    @Override
    public boolean isEbbinghaus() {
        return true;
    }
}
