package com.velberia.interfaces;

import com.velberia.bean.BookBean;

import java.util.List;

/**
 * Callbacks of asynchronous database queries.
 */
public interface DBCallback {

    interface QueryWordbookListCallback {
        /**
         * Gets the wordbooks found by the query together with the inWordbook flag.
         */
        void onQueryFinished(List<BookBean> wordbooks, boolean inWordbook);
    }
}
