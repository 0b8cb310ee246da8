package com.velberia.myNovel.model;

import com.velberia.bean.MyNovelBean;
import com.velberia.myNovel.interfaces.OnDiscountLoadComplete;
import com.velberia.myNovel.interfaces.OnLoadBookDataComplete;
import com.velberia.myNovel.interfaces.OnLoadBookDataError;

/**
 * Where the my-books page gets its books: the books kept on the device, the bought books and the
 * trial-book discounts from the network (ids joined in one string), and deleting a book.
 */
public interface MyNovelModel {

    void loadLocalContent(OnLoadBookDataComplete onLoadBookDataComplete);

    void deleteBook(MyNovelBean bookBean);

    /**
     * bookIds holds several ids in one string. Success and failure come through separate
     * callbacks.
     */
    void loadNetData(String bookIds, OnLoadBookDataComplete onLoadBookDataComplete, OnLoadBookDataError onLoadBookDataError);

    /**
     * Unlike loadNetData, this has no error callback.
     */
    void checkDiscount(String bookIds, OnDiscountLoadComplete onDiscountLoadComplete);
}
