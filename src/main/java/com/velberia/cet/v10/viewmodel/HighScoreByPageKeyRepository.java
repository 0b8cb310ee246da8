/*
 * Builds a paged list of high-score items and its loading state, and hands both out in one
 * ExamplesDetailData holder. A HighScoreDataSourceFactory feeds LivePagedListBuilder. The holder's
 * network state follows whichever data source the factory created last.
 */
package com.velberia.cet.v10.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.velberia.mainpagev10.bean.MainContentNormalBean;
import com.velberia.practicalexamples.bean.ExamplesDetailData;

public class HighScoreByPageKeyRepository<B extends MainContentNormalBean> {

    /**
     * The first argument becomes the request's type parameter, the second chooses listen or read,
     * and the third is the publication title.
     */
    public LiveData<ExamplesDetailData<B>> loadData(String type, String firstType, String bookName) {
        HighScoreDataSourceFactory<B> factory = new HighScoreDataSourceFactory<>(type, firstType, bookName);

        LiveData<PagedList<B>> data = new LivePagedListBuilder<Integer, B>(factory,
                new PagedList.Config.Builder().setPageSize(10).setInitialLoadSizeHint(10)
                        .setEnablePlaceholders(false).build()).build();

        ExamplesDetailData<B> examplesDetailData = new ExamplesDetailData<>();
        examplesDetailData.pagedList = data;
        examplesDetailData.networkState = Transformations.switchMap(factory.mSourceLiveData,
                input -> input.mNetworkState);

        MediatorLiveData<ExamplesDetailData<B>> mediatorLiveData = new MediatorLiveData<>();
        // The holder is posted once, so observers receive it asynchronously after this method
        // returns.
        mediatorLiveData.postValue(examplesDetailData);

        return mediatorLiveData;
    }
}
