/*
 * Runnable that requests one page of ten replies for the current daily bean, and does nothing when
 * no bean is set.
 */
package com.velberia.comui;

class DailyContentView$2 implements Runnable {
   final DailyContentView this$0;

   DailyContentView$2(DailyContentView view) {
      this.this$0 = view;
   }

   public void run() {
      if(this.this$0.dailyBean != null) {
    	  this.this$0.load.loadReply(this.this$0.dailyBean.getId(), this.this$0.page, 10);
      }

   }
}
