/*
 * Creates high-score data sources for the Paging library and publishes each new one through
 * mSourceLiveData, so network-state observers follow the current source. The three constructor
 * strings reach every source in the same order.
 */
package com.velberia.cet.v10.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.DataSource;

import com.velberia.mainpagev10.bean.MainContentNormalBean;

public class HighScoreDataSourceFactory<B extends MainContentNormalBean> extends DataSource.Factory<Integer, B> {

    public MediatorLiveData<HighScoreDataSource<B>> mSourceLiveData = new MediatorLiveData<>();

    private String mId;
    private String mType;
    private String mSubTypeTitle;

    public HighScoreDataSourceFactory(String id, String type, String mSubTypeTitle) {
        mId = id;
        mType = type;
        this.mSubTypeTitle = mSubTypeTitle;
    }

    @NonNull
    @Override
    public DataSource<Integer, B> create() {
        HighScoreDataSource source = new HighScoreDataSource<>(mId, mType, mSubTypeTitle);
        // Posted, so observers see the new source only after create() has returned.
        mSourceLiveData.postValue(source);
        return source;
    }
}
