/*
 * Turns a queried date into the date strings of daily calendar entries. Each call to
 * loadDailyReadList pushes a date into dateQuery, switchMap fetches entries for it from the remote
 * repository, and map reduces them to their date strings in repository order.
 */
package com.velberia.daily.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velberia.daily.bean.DailyCalendarData;
import com.velberia.daily.repository.DailyCalendarRepository;
import com.velberia.daily.repository.RemoteCalendarRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyCalendarViewModel extends AndroidViewModel {
    private final MutableLiveData<Date> dateQuery = new MutableLiveData<>();
    private final DailyCalendarRepository repository;

    private final LiveData<List<DailyCalendarData>> results;
    private final LiveData<List<String>> searchResults;

    public DailyCalendarViewModel(Application application) {
        super(application);
        this.repository = new RemoteCalendarRepository();
        // switchMap follows only the repository LiveData for the latest date, so once a new date
        // is set, results from an earlier query stop being delivered.
        results = Transformations.switchMap(dateQuery, repository::loadDailyReadList);
        // An empty entry list maps to an empty string list.
        searchResults = Transformations.map(results, data -> {
            List<String> ret = new ArrayList<>();
            for (DailyCalendarData bean: data) {
                ret.add(bean.getDateStr());
            }
            return ret;
        });
    }

    public LiveData<List<String>> getSearchResults() {
        return searchResults;
    }

    /**
     * setValue must be called on the main thread; a new date starts a fresh repository load once
     * searchResults is observed.
     */
    public void loadDailyReadList(Date date) {
        dateQuery.setValue(date);
    }
}
