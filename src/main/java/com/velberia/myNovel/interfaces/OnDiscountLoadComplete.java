package com.velberia.myNovel.interfaces;

import com.velberia.myNovel.bean.MyNovelDiscountBean;

import java.util.List;

/**
 * Called with the discounts found for the trial books.
 */
public interface OnDiscountLoadComplete {
    /**
     * Each entry pairs a bookId with the url of the page selling it.
     */
    void onComplete(List<MyNovelDiscountBean> discountList);
}
