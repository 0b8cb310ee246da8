/*
 * Exposes a paged detail list and its network state for one category id, both taken from a
 * repository listing. loadData creates both LiveData fields, so the getters return null until it
 * has run.
 */
package com.velberia.practicalexamples.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.velberia.practicalexamples.ExamplesDetailByPageKeyRepository;
import com.velberia.practicalexamples.bean.ExamplesDetailData;
import com.velberia.practicalexamples.bean.NetworkState;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailBaseBean;

public class PracticalExamplesFragmentDetailViewModel extends AndroidViewModel {

    private LiveData<PagedList<PracticalExamplesDetailBaseBean>> mLiveData;
    private LiveData<NetworkState> mNetworkState;

    public LiveData<PagedList<PracticalExamplesDetailBaseBean>> getLiveData() {
        return mLiveData;
    }

    public LiveData<NetworkState> getNetworkState() {
        return mNetworkState;
    }

    private int mId;

    /**
     * The id is fixed at construction, and because of this extra constructor argument the default
     * AndroidViewModel factory cannot create the class; a custom factory must supply the id.
     */
    public PracticalExamplesFragmentDetailViewModel(Application application,int id) {
        super(application);
        this.mId = id;
    }

    public void loadData(){
        ExamplesDetailByPageKeyRepository repository = new ExamplesDetailByPageKeyRepository();
        LiveData<ExamplesDetailData<PracticalExamplesDetailBaseBean>> listingdata =
                repository.loadData(mId);

        // switchMap follows whichever listing the repository emits, so both outputs move to the
        // newest listing's list and state whenever it changes.
        mLiveData = Transformations.switchMap(listingdata, data -> data.pagedList);
        mNetworkState = Transformations.switchMap(listingdata, data -> data.networkState);
    }

}
