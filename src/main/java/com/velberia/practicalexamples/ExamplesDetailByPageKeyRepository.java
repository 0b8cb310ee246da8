/*
 * Sets up paging for the detail list of one id and hands back the paged list together with a
 * network-state stream, wrapped in a single LiveData. The paged list pulls its data from the
 * sources the factory creates. The network state follows whichever source the factory posted last,
 * so it keeps tracking the current source after a new one is created.
 */
package com.velberia.practicalexamples;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.velberia.practicalexamples.bean.ExamplesDetailData;
import com.velberia.practicalexamples.bean.NetworkState;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailBaseBean;

public class ExamplesDetailByPageKeyRepository {


    /**
     * 使用 PageKeyedDataSource
     */
    public LiveData<ExamplesDetailData<PracticalExamplesDetailBaseBean>> loadData(int id) {
        ExamplesDetailDataSourceFactory sourceFactory = new ExamplesDetailDataSourceFactory(id);
        // Pages hold ten items and the first load also asks for ten; with no placeholders the list
        // only grows as pages arrive.
        LiveData pagedListLiveData = new LivePagedListBuilder<Integer, PracticalExamplesDetailBaseBean>(sourceFactory,
                new PagedList.Config.Builder()
                        .setPageSize(10)
                        .setInitialLoadSizeHint(10)
                        .setEnablePlaceholders(false)
                        .build()).build();
        LiveData<NetworkState> netWorkState = Transformations.switchMap(sourceFactory.mSourceLiveData,
                source -> source.mNetworkState);

        ExamplesDetailData data = new ExamplesDetailData();
        data.pagedList =  pagedListLiveData;
        data.networkState =  netWorkState;

        MediatorLiveData<ExamplesDetailData<PracticalExamplesDetailBaseBean>> liveData = new MediatorLiveData<>();
        liveData.postValue(data);
        return liveData;
    }
}
