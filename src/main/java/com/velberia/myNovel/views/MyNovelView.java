package com.velberia.myNovel.views;

import com.velberia.bean.MyNovelBean;
import com.velberia.myNovel.bean.MyNovelDiscountBean;
import com.velberia.myNovel.bean.MyNovelItemBean;

import java.util.List;

/**
 * What the my-books presenter asks of its page.
 */
public interface MyNovelView {

    void showLoading();

    void hideLoading();

    void onBookItemClick(MyNovelBean bean);

    void showToast(String msg);

    /** Shows the shelf rows; type tells which load produced them (0 local, 1 bought, 2 discounts). */
    void showContent(List<MyNovelItemBean> beans, int type);

    /**
     * Used together with hideCheckBox, which removes what this shows.
     */
    void showCheckBox();

    void hideCheckBox();

    void showMore(int count);

    void refreshView();

    void showDisCount(List<MyNovelDiscountBean> bean);

    void hasExistBook(boolean hasExistBook);
}
