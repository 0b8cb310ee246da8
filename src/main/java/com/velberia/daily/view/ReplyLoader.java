/*
 * Runnable that, once a daily item is loaded, asks the view's loader for reply page
 * dailyContentView.page, with ten replies per page.
 */
package com.velberia.daily.view;

class ReplyLoader implements Runnable {
    final DailyContentView dailyContentView;

    ReplyLoader(DailyContentView dailyContentView) {
        this.dailyContentView = dailyContentView;
    }

    @Override
    public void run() {
        if (dailyContentView.dailyBean != null) {
            dailyContentView.load.loadReply(dailyContentView.dailyBean.getId(), dailyContentView.page, 10);
        }
    }
}
