/*
 * Holds a search keyword string in one MutableLiveData for callers to set and observe; it is null
 * until first set.
 */
package com.velberia.douci.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 
 * 视频播放 搜索词形 信息
 * 
 */
public class TickWordKeyWordViewModel extends ViewModel {

    private MutableLiveData<String> keyWordLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getKeyWordLiveData() {
        return keyWordLiveData;
    }
}
