package com.velberia;

import android.content.Intent;
import android.os.Bundle;

import com.velberia.bean.BookBean;
import com.velberia.reciteword.ReciteWordActivity;

/**
 * Reciting the words of a word book, opened from the book's detail page with "bookId",
 * "bookName" and "count" (bookId -110: the Ebbinghaus review words, which the word lookup of
 * the recite screen knows). It is the recite-word screen, given its book from those extras.
 */
public class ReciteActivity extends ReciteWordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A BookBean already in the intent wins. Otherwise one is built from the plain extras,
        // with missing ints as 0, before super.onCreate runs.
        if (intent.getSerializableExtra(BOOK_BEAN) == null) {
            BookBean bookBean = new BookBean();
            bookBean.setBookId(intent.getIntExtra("bookId", 0));
            bookBean.setBookName(intent.getStringExtra("bookName"));
            bookBean.setBookNewwordCount(intent.getIntExtra("count", 0));
            intent.putExtra(BOOK_BEAN, bookBean);
        }
        super.onCreate(savedInstanceState);
    }
}
