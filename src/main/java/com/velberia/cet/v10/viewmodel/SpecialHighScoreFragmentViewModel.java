/*
 * Holds the paged high-score list and its network state for one sub-type, type and title. loadData
 * asks HighScoreByPageKeyRepository for a holder and unwraps its pagedList and networkState with
 * switchMap, so both getters return null until loadData has run.
 */
package com.velberia.cet.v10.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.velberia.mainpagev10.bean.MainContentNormalBean;
import com.velberia.practicalexamples.bean.ExamplesDetailData;
import com.velberia.practicalexamples.bean.NetworkState;

public class SpecialHighScoreFragmentViewModel<B extends MainContentNormalBean> extends AndroidViewModel {
    private LiveData<PagedList<B>> mLiveData;
    private LiveData<NetworkState> mNetworkState;

    private String mSubType;
    private String mType;
    private String mSubTypeTitle;

    public LiveData<PagedList<B>> getLiveData() {
        return mLiveData;
    }

    public LiveData<NetworkState> getNetworkState() {
        return mNetworkState;
    }

    public SpecialHighScoreFragmentViewModel(@NonNull Application application, String subtype, String type, String mSubTypeTitle) {
        super(application);
        mSubType = subtype;
        mType = type;
        this.mSubTypeTitle = mSubTypeTitle;
    }

    /**
     * Each call builds a new repository result and replaces both LiveData fields, so observers
     * attached earlier keep watching the old ones.
     */
    public void loadData() {
        LiveData<ExamplesDetailData<B>> data = new HighScoreByPageKeyRepository<B>().loadData(mSubType, mType, mSubTypeTitle);
        mLiveData = Transformations.switchMap(data, input -> input.pagedList);
        mNetworkState = Transformations.switchMap(data, input -> input.networkState);
    }
}
