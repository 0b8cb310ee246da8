/*
 * Keeps a visibility flag in LiveData so lifecycle-aware observers learn each time
 * updateVisibility posts a new value.
 */
package com.velberia.visibility;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class VisibilityViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>();

    public VisibilityViewModel(Application application) {
        super(application);
    }

    public void updateVisibility(boolean isVisible) {
        // postValue works from any thread; observers receive the value later on the main thread,
        // possibly only the latest of several rapid posts.
        visibleLiveData.postValue(isVisible);
    }

    public MutableLiveData<Boolean> getVisibleLiveData() {
        return visibleLiveData;
    }
}
