/*
 * Pairs a paged item list with the network state of its loading.
 */
package com.velberia.practicalexamples.bean;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

public class ExamplesDetailData<T> {

   public LiveData<PagedList<T>> pagedList;
   public LiveData<NetworkState> networkState;

}
