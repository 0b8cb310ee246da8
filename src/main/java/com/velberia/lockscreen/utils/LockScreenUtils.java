/*
 * Static helpers for lock-screen reading statistics and the bonus hint popup. Every count getter
 * forwards to the DBManage singleton built on the application context, so callers need no Context.
 * Inserting a word first purges entries not from the current day and bumps the running word
 * counter only when the insert succeeds. getBonusState combines a stored receive flag with today's
 * word count against the "bonusWordLimit" setting. showHintPopupWindow shows a popup above an
 * anchor view with its arrow pointing at the anchor, closes it on tap or after five seconds, and
 * scales it in.
 */
package com.velberia.lockscreen.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.lockscreen.WordBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class LockScreenUtils {
    /**
     * 插入新的词数（当前日期）
     *
     * @param word
     * @param cn
     */
    public static final long insertNewLockViewWord(String word, String cn) {
        // The purge runs before the insert, so the new row is stored against the current day's
        // data.
        DBManage.getInstance(KApp.getApplication()).deleteNewLockViewWordNotCurrentDay();
        long id = DBManage.getInstance(KApp.getApplication()).insertNewLockViewWord(word, cn);
        // A non-positive id counts as a failed insert, so the running word count only grows for
        // stored words; the id is returned to the caller either way.
        if (id > 0) {
            DBManage.getInstance(KApp.getApplication()).addNewLockViewWord();
        }
        return id;
    }

    /**
     * 获取上一年的词数
     *
     * @return
     */
    public static final long getViewWordCountByPreYear() {
        return DBManage.getInstance(KApp.getApplication()).getViewWordStatCountByPreYear();
    }

    /**
     * 获取锁屏阅读的总词数
     *
     * @return
     */
    public static final int getViewWordCount() {
        return DBManage.getInstance(KApp.getApplication()).getViewWordStatCount();
    }

    /**
     * 获取上个月的总词数
     *
     * @return
     */
    public static final long getViewWordCountByPreMonth() {
        return DBManage.getInstance(KApp.getApplication()).getViewWordStatCountByPreMonth();
    }

    /**
     * 获取锁屏阅读的总计天数
     *
     * @return
     */
    public static final int getViewWordDayCount() {
        return DBManage.getInstance(KApp.getApplication()).getViewWordDayStatCount();
    }

    /**
     * 获取上一天锁屏阅读的词数
     *
     * @return
     */
    public static final long getViewWordCountByPreDay() {
        return DBManage.getInstance(KApp.getApplication()).getViewWordStatCountByPreDay();
    }

    /**
     * 获取当前天锁屏阅读的词数
     *
     * @return
     */
    public static final long getViewWordCountByCurrentDay() {
        return DBManage.getInstance(KApp.getApplication()).getViewWordCountByCurrentDay();
    }

    /**
     * 获取当前天锁屏阅读的词单词
     *
     * @return
     */
    public static final ArrayList<WordBean> getWordByViewWordCurrentDay() {
        return DBManage.getInstance(KApp.getApplication()).getWordByViewWordCurrentDay();
    }

    /**
     * 获取上周阅读词数
     */
    public static final long getViewWordCountByPreWeek() {
        return DBManage.getInstance(KApp.getApplication()).getViewWordStatCountByPreWeek();
    }

    /**
     * 插入新的记忆卡片数
     */
    public static final long addNewLockViewCard() {
        return DBManage.getInstance(KApp.getApplication()).addNewLockViewCard();
    }

    /**
     * 获取上一年记忆卡片数
     *
     * @return
     */
    public static final long getViewCardCountByPreYear() {
        return DBManage.getInstance(KApp.getApplication()).getViewCardCountByPreYear();
    }

    /**
     * 获取上个月记忆卡片数
     *
     * @return
     */
    public static final long getViewCardCountByPreMonth() {
        return DBManage.getInstance(KApp.getApplication()).getViewCardCountByPreMonth();
    }

    /**
     * 获取当前天记忆卡片数
     *
     * @return
     */
    public static final long getViewCardCountByCurrentDay() {
        return DBManage.getInstance(KApp.getApplication()).getViewCardCountByCurrentDay();
    }

    /**
     * 获取上一天记忆卡片数
     *
     * @return
     */
    public static final long getViewCardCountByPreDay() {
        return DBManage.getInstance(KApp.getApplication()).getViewCardCountByPreDay();
    }

    /**
     * 获取上周记忆卡片数
     * @return
     */
    public static final long getViewCardCountByPreWeek() {
        return DBManage.getInstance(KApp.getApplication()).getViewCardCountByPreWeek();
    }

    /**
     * 判断奖励的状态
     * @return 0：领取状态为 false
     * 2：当天阅读词数未达到 bonusWordLimit
     * 1：其余情况
     */
    public static int getBonusState() {
        // Example with the default limit of 10: if the receive flag is false, the result is 0
        // whatever the count; if the flag is true and today's count is 7, 7 < 10 gives 2; if the
        // count is 10 or more, the result is 1.
        if (!Utils.getBonusReceiveStatus()) {
            return 0;
        } else {
            if (getViewWordCountByCurrentDay() < Utils.getInteger(KApp.getApplication(), "bonusWordLimit", 10)) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Shows the bonus hint popup above parent, with its arrow under the anchor's horizontal
     * centre. Any exception during setup is printed and the popup is simply not shown.
     */
    public static void showHintPopupWindow(final Context context, View parent, final View.OnClickListener clickListener){
        try{
            int[]  location = new int[2];
            // These screen coordinates drive both the arrow's horizontal offset and the popup's
            // vertical position.
            parent.getLocationOnScreen(location);  //获取在整个屏幕内的绝对坐标
            View windows =LayoutInflater.from(context).inflate(R.layout.layout_lock_hint_popup_window,null,false);
            View arrow = windows.findViewById(R.id.arrow);
            TextView textView = windows.findViewById(R.id.text_view);
            // The hint shows the same "bonusWordLimit" value, default 10, that getBonusState
            // compares against.
            String hint = context.getString(R.string.string_lock_number_hint,Utils.getInteger(KApp.getApplication(), "bonusWordLimit", 10));
            textView.setText(hint);
            int measure = computeMeasureWidth(arrow);
            // The popup is placed 10dp from the screen's left edge, so that margin is subtracted
            // to turn a screen x into an x inside the popup. Example: anchor at x=200 with width
            // 100, arrow width 20, and 10dp equal to 30px gives 200 + 50 - 10 - 30 = 210. Both
            // halves use integer division.
            float arrowShift = location[0] + parent.getWidth() / 2 - measure / 2 - Utils.dip2px(context,10);
            arrow.setTranslationX(arrowShift);
            final PopupWindow popupWindow = new PopupWindow(windows, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A transparent background drawable gives the focusable popup a window background
            // without drawing a visible frame.
            popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
            // y is the anchor's top minus the popup's natural height, so the popup's bottom edge
            // sits on the anchor's top edge.
            popupWindow.showAtLocation(parent,Gravity.NO_GRAVITY,Utils.dip2px(context,10),location[1] - computeMeasureHeight(windows));
            // Auto-dismiss after 5000 ms; the isShowing check skips popups already closed by a
            // tap, and any exception during dismissal is ignored.
            windows.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        if(popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                    }catch (Exception e){
                    }
                }
            },5000);
            // Pivot points for the scale-in animation; the x pivot at the arrow offset makes the
            // popup grow out from the arrow.
            windows.setPivotY(computeMeasureHeight(parent));
            windows.setPivotX(arrowShift);
            // A tap on the popup runs the caller's listener first and then closes the popup.
            windows.setOnClickListener(view -> {
                clickListener.onClick(view);
                popupWindow.dismiss();
            });
            // Both axes scale from 0 to 1 together over 300 ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(windows, "scaleX", 0,1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(windows, "scaleY", 0,1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            animatorSet.playTogether(scaleX,scaleY);
            animatorSet.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Measures the view with an AT_MOST width of (1 << 30) - 1, the largest size a MeasureSpec can
     * carry, and an EXACTLY height equal to its current height. The result is the width the view
     * wants. Before layout, getHeight() is 0, so the height is fixed at 0.
     */
    private static int computeMeasureWidth(View view) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(
                        (1 << 30) - 1,
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY)
        );
        return  view.getMeasuredWidth();
    }


    /**
     * Measures with AT_MOST (1 << 30) - 1 on both axes, giving the view's unconstrained
     * wrap-content height. The view's measured size is overwritten as a side effect.
     */
    private static int computeMeasureHeight(View view) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(
                        (1 << 30) - 1,
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(
                        (1 << 30) - 1,
                        View.MeasureSpec.AT_MOST)
        );
        return  view.getMeasuredHeight();
    }
}
