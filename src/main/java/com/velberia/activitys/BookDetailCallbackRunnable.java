/*
 * Runnable posted to the activity's handler after a book-detail response is parsed; it calls
 * loadCouponData on that handler's thread.
 */
package com.velberia.activitys;

class BookDetailCallbackRunnable implements Runnable {
    final BookDetailCallback callback;

    BookDetailCallbackRunnable(BookDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.loadCouponData();
    }
}
