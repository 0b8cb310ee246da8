package com.velberia.clockin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velberia.clockin.bean.ClockInData;

/**
 * The check-in card of the speaking page: today's task (done of needed), the days in a row and in
 * all. A tap opens the check-in calendar.
 */
public class ClockInItemView extends LinearLayout {

    private final TextView mTitle;
    private final TextView mDescription;
    private final ProgressBar mProgress;
    private final TextView mProgressText;
    private final TextView mPunchText;
    private int mSource;

    public ClockInItemView(Context context) {
        this(context, null);
    }

    public ClockInItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(Color.parseColor("#222222"));
        addView(mTitle);

        mDescription = new TextView(context);
        mDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mDescription.setTextColor(Color.parseColor("#888888"));
        addView(mDescription);

        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressParams.topMargin = dp(10);
        addView(mProgress, progressParams);

        mProgressText = new TextView(context);
        mProgressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mProgressText);

        mPunchText = new TextView(context);
        mPunchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mPunchText.setTextColor(Color.parseColor("#888888"));
        addView(mPunchText);

        // mSource is read at tap time. It holds the source from the last setClockInData call, or 0
        // if none came.
        setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ClockInCalendarActivity.class);
            intent.putExtra("share_source_key", mSource);
            getContext().startActivity(intent);
        });
    }

    /**
     * The cast truncates toward zero, so a fractional pixel size is dropped.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setClockInData(ClockInData data) {
        // Null data leaves the card showing whatever it showed before.
        if (data == null) {
            return;
        }
        mSource = data.source;
        mTitle.setText(data.title);
        mDescription.setText(data.description);
        // A negative condition counts as 0. The done count is clamped into 0..condition: condition
        // 3 with already 5 shows 3/3.
        int condition = Math.max(data.condition, 0);
        int already = Math.max(0, Math.min(data.already, condition));
        // With a condition of 0 the bar's max is 1, so a punch made today can still fill it.
        // Without one, the text reads 0/0.
        mProgress.setMax(condition == 0 ? 1 : condition);
        // Only isTodayPunch == 1 fills the bar and replaces the count with the done text. Any
        // other value shows done/needed.
        mProgress.setProgress(data.isTodayPunch == 1 ? mProgress.getMax() : already);
        mProgressText.setText(data.isTodayPunch == 1 ? "今日已打卡" : already + "/" + condition);
        mPunchText.setText("连续打卡" + data.continuousPunchNum + "天 · 累计" + data.totalPunchNum + "天");
    }
}
