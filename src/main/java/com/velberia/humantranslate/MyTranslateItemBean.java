/*
 * Holds one translation request's data and also serves as a java.util.Timer that counts down the
 * expected wait for it. startTimer works out the time left until takeTime plus exceptTime, stores
 * it as min and second, and schedules TranslateTimeTask every second. Each tick updates min,
 * second and timeResult on the Timer thread and posts UI work through handler. It sets tvTime's
 * text when the view's tag matches askId and refreshes adapter once the wait has run out.
 */
package com.velberia.humantranslate;

import android.os.Handler;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extending Timer gives each bean its own timer thread from construction, whether or not
 * startTimer is ever called.
 */
public class MyTranslateItemBean extends Timer {
    public int askId = 0;
    public int askUid = 0;
    public String askUserName = "";
    public String askTitle = "";
    public int answerId = 0;
    public int answerUid = 0;
    public String answerUserName = "";
    public String answerAvatar = "";
    public int wordNum = 0;
    public double basePrice = 0;
    public double addPrice = 0;
    public String sourceLanguage = "";
    public String dstLanguage = "";
    public int publishTime = 0;
    public int takeTime = 0;
    public int endTime = 0;
    public int exceptTime = 0;
    public int state = 0;
    public boolean isTitle = false;
    public String titleName = "";

    private static final String TAG = "MyTranslateItemBean";
    public int starLevel = 0;

    public int   type;
    public String url = "";
    public String thumbUrl = "";
    public int completeTime = 0;

    public int commentFlag = 0;
    public String reason = "";
    public int min = 30;
    public int second = 0;
    /**
     * Computed once from the defaults as "30:0" and afterwards only rewritten by the timer task.
     */
    public String timeResult = min+":"+second;
    public Handler handler;
    public BaseAdapter adapter;
    public TextView tvTime;
    public boolean isOverTime = false;

    /**
     * Copies the request data fields only; isTitle, titleName, commentFlag, reason, the countdown
     * state and the handler, adapter and tvTime references keep this bean's own values.
     */
    public void copyBean(MyTranslateItemBean bean) {
        askId = bean.askId;
        askUid = bean.askUid;
        askUserName = bean.askUserName;
        askTitle = bean.askTitle;
        answerAvatar = bean.answerAvatar;
        answerUserName = bean.answerUserName;
        answerUid = bean.answerUid;
        answerId = bean.answerId;
        wordNum = bean.wordNum;
        basePrice = bean.basePrice;
        addPrice = bean.addPrice;
        sourceLanguage = bean.sourceLanguage;
        dstLanguage = bean.dstLanguage;
        publishTime = bean.publishTime;
        takeTime = bean.takeTime;
        endTime = bean.endTime;
        exceptTime = bean.exceptTime;
        state = bean.state;
        starLevel = bean.starLevel;
        type = bean.type;
        url = bean.url;
        thumbUrl = bean.thumbUrl;
        completeTime = bean.completeTime;
    }

    public void startTimer(){
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        // takeTime is in seconds; multiplying by 1000L keeps the product a long so it cannot
        // overflow int, and exceptTime seconds are then added to give the deadline.
        cal.setTimeInMillis(takeTime*1000L);
        cal.add(Calendar.SECOND,exceptTime);
        long feture = cal.getTimeInMillis();
        DayAndTime daat = computeTime(now,feture);

        Log.e(TAG, daat.toString());
        // Days and hours fold into minutes: 1 day 2 h 3 min 4 s left gives min=(24+2)*60+3=1563
        // and second=4.
        min = daat.day*24+daat.hour;
        min = min*60 + daat.minute;
        second = daat.second;
        // overtime only once no time is left at all
        if(min <=0 && second <=0){
           // Past the deadline every part comes out non-positive; 90 s late gives minute=-1 and
           // second=-30, which setOverTime turns into 1 and 30.
           setOverTime();
        }
        // The first tick runs at once, then one runs every 1000 ms.
        this.schedule(new TranslateTimeTask(),0,1000);
    }
    private void setOverTime(){
        isOverTime = true;
        // Negative remainders become their magnitudes, the time past the deadline.
        min = Math.abs(min);
        second = Math.abs(second);
    }
    class DayAndTime {

        int day;

        int hour ;

        int minute ;

        int second ;

        @Override
        public String toString() {
            return "DayAndTime{" +
                    "day=" + day +
                    ", hour=" + hour +
                    ", minute=" + minute +
                    ", second=" + second +
                    '}';
        }
    }
    /**
     * Splits a millisecond difference using truncating integer division, subtracting the units
     * already counted; 90061000 ms gives 1 day, 1 h, 1 min, 1 s, and a negative difference gives
     * parts that are zero or negative.
     */
    public DayAndTime computeTime(long startTime, long endTime) {

        long time = endTime - startTime;

        int day = (int) (time / (1000 * 3600 * 24));

        int hour = (int) (time / (1000 * 3600) - day * 24);

        int minute = (int) (time / (1000 * 60) - day * 24 * 60 - hour * 60);

        int second = (int) (time / 1000 - day * 24 * 3600 - hour * 3600 - minute * 60);


        DayAndTime daat = new DayAndTime();
        daat.day = day;
        daat.hour = hour;
        daat.minute = minute;
        daat.second = second;

        return daat;
    }
    class TranslateTimeTask extends TimerTask{

        @Override
        public void run() {

            if(!isOverTime) {
                // Counts down one second per tick and borrows a minute at zero; at 0:00, min
                // becomes -1, setOverTime marks overtime, and the tick returns before posting, so
                // the branch below runs next tick.
                if (second == 0) {
                    min--;
                    if (min < 0) {
                        setOverTime();
                        return;
                    }
                    second = 59;
                }else{
                    second--;
                }
                // Seconds are not zero-padded, so one minute five seconds reads "预计等待1:5".
                timeResult = "预计等待"+min+":"+second;

            }else{
                // Once overtime, the tick cancels this task, clears timeResult and posts an
                // adapter refresh, because run executes on the Timer thread and views must change
                // on the handler's thread.
                this.cancel();
                isOverTime = true;
                timeResult = "";
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            // tvTime may have been reused for another row, so it is updated only when its tag
            // string equals askId, e.g. tag "42" for askId 42; after overtime this posts the empty
            // text.
            if(tvTime != null && tvTime.getTag() != null && tvTime.getTag().toString().equals(String.valueOf(askId))){

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because tvTime can become null between posting and
                        // running.
                        if(tvTime != null) {
                            tvTime.setText(timeResult);
                        }
                    }
                });
            }

            Log.e(TAG, "run -> "+this );
        }
    }
}
