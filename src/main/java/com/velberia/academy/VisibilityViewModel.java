/*
 * Keeps a visibility flag in LiveData held by a ViewModel, so observers get the latest value after
 * a configuration change.
 */
package com.velberia.academy;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class VisibilityViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>();

    public VisibilityViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * postValue hands the value to the main thread later, so callers may run on any thread; if
     * several calls come before it is delivered, only the last reaches observers.
     */
    public void updateVisibility(boolean visible) {
        visibleLiveData.postValue(visible);
    }

    public MutableLiveData<Boolean> getVisibleLiveData() {
        return visibleLiveData;
    }
}
