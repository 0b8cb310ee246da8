package com.velberia.clockin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.databinding.ActivityClockInCalendarLayoutBinding;
import com.velberia.util.Utils;

/**
 * 打卡日历: the clock-in calendar opened from the clock-in item and the clock-in success
 * dialog. The calendar's punch records come from the server; without them the calendar shows
 * the month with no marks and the award button stays hidden. The no-network layout shows while
 * there is no connection.
 */
public class ClockInCalendarActivity extends Activity {

    private ActivityClockInCalendarLayoutBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_clock_in_calendar_layout);
        // The award button always starts hidden.
        mBinding.ivReceiveAward.setVisibility(View.GONE);
        // Connectivity is checked once, when the activity is created. The layout does not follow
        // later changes.
        mBinding.noNetLayout.setVisibility(Utils.isNetConnectNoMsg(this) ? View.GONE : View.VISIBLE);
    }
}
