package com.velberia.myNovel.presenter;

import com.velberia.bean.MyNovelBean;

/**
 * What the my-books page asks of its presenter: load the shelves, delete or open a book, and the
 * select mode.
 */
public interface MyNovelPresenter {

    /** Loads the shelves from local storage, then from the network when isNeedNet is set. */
    void doLoadContent(boolean isNeedNet);

    void doDelete(MyNovelBean bookBean);

    void doClickItem(MyNovelBean bookBean);

    /**
     * Enters the select mode that doCancelSelectedModel leaves.
     */
    void doEnterSelectedModel();

    void doLoadMore();

    void doCancelSelectedModel();
}
