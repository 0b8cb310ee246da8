/*
 * Paging data source factory that builds a detail data source for the id fixed at construction and
 * publishes each new source through mSourceLiveData.
 */
package com.velberia.practicalexamples;

import androidx.lifecycle.MediatorLiveData;
import androidx.paging.DataSource;

import com.velberia.practicalexamples.bean.PracticalExamplesDetailBaseBean;

public class ExamplesDetailDataSourceFactory extends DataSource.Factory<Integer, PracticalExamplesDetailBaseBean> {

    public MediatorLiveData<PracticalExamplesDetailDataSource> mSourceLiveData = new MediatorLiveData<>();
    private int mId;

    public ExamplesDetailDataSourceFactory(int id) {
        mId = id;
    }

    @Override
    public DataSource<Integer, PracticalExamplesDetailBaseBean> create() {
        PracticalExamplesDetailDataSource dataSource = new PracticalExamplesDetailDataSource(mId);
        // Posting the new source lets the repository's switchMap move its network state onto it.
        mSourceLiveData.postValue(dataSource);
        return dataSource;
    }
}
