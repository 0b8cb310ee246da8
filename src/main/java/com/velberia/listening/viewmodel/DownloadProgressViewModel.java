/*
 * Holds two LiveData channels for download state: progressLiveData for in-flight updates and
 * doneLiveData for finished downloads. Callers push through post() or done(), and null input is
 * dropped on both.
 */
package com.velberia.listening.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.listening.download.DownloadInfo;

public class DownloadProgressViewModel extends AndroidViewModel {

    private MutableLiveData<DownloadInfo> progressLiveData = new MutableLiveData<>();
    private MutableLiveData<DownloadInfo> doneLiveData = new MutableLiveData<>();

    public DownloadProgressViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<DownloadInfo> getDoneLiveData() {
        return doneLiveData;
    }

    public MutableLiveData<DownloadInfo> getProgressLiveData() {
        return progressLiveData;
    }

    /**
     * Uses setValue, so it must be called on the main thread; each call is delivered to observers.
     */
    public void post(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        getProgressLiveData().setValue(downloadInfo);
    }

    /**
     * Uses postValue, so it may be called from any thread; if several values arrive before the
     * main thread runs, observers see only the last one.
     */
    public void done(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        getDoneLiveData().postValue(downloadInfo);
    }
}
