/*
 * Prepared listener for the pronounce player that hands the button animation to the view's handler
 * instead of touching the view here.
 */
package com.velberia.comui;

import android.media.MediaPlayer;

class DailyContentView$3$2 implements MediaPlayer.OnPreparedListener {
   final DailyContentView$3 this$1;

   DailyContentView$3$2(DailyContentView$3 clickListener) {
      this.this$1 = clickListener;
   }

   public void onPrepared(MediaPlayer player) {
      this.this$1.this$0.handler.post(new DailyContentView$3$2$1(this));
   }
}
