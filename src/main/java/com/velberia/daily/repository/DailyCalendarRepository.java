/*
 * Declares how callers obtain, for a given date, an observable LiveData list of daily calendar
 * entries.
 */
package com.velberia.daily.repository;

import androidx.lifecycle.LiveData;

import com.velberia.daily.bean.DailyCalendarData;

import java.util.Date;
import java.util.List;

public interface DailyCalendarRepository {

    LiveData<List<DailyCalendarData>> loadDailyReadList(Date date);

}
