/*
 * A listening list bean that adds a display date built from onlineTime, an image URL taken from
 * smallPic, and observable state and progress values for binding.
 */
package com.velberia.cet.v10.bean;

import android.text.format.DateUtils;

import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import com.velberia.mainpagev10.bean.MainContentListeningBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HighScoreListeningBean extends MainContentListeningBean {
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    public ObservableInt state = new ObservableInt(-1);
    public ObservableFloat progress = new ObservableFloat(0.0f);

    public String getDate() {
        // onlineTime is read as epoch milliseconds: a time on the current day returns "Today", and
        // any other time uses the year-month-day pattern in the default locale.
        if (DateUtils.isToday(this.onlineTime)) {
            return "Today";
        }
        return this.mSimpleDateFormat.format(Long.valueOf(this.onlineTime));
    }

    @Override
    public String getImageUrl() {
        return this.smallPic;
    }
}
