package com.velberia.myNovel.interfaces;

import com.velberia.bean.MyNovelBean;

import java.util.List;

/**
 * Called with the books once a load has finished.
 */
public interface OnLoadBookDataComplete {
    /**
     * Used for both the local load and the network load of books.
     */
    void onComplete(List<MyNovelBean> bookList);
}
