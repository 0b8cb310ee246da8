/*
 * Error listener that clears the shared playUrl and isOnNet so a later click starts over.
 * Returning false marks the error unhandled, so MediaPlayer also calls the completion listener.
 */
package com.velberia.comui;

import android.media.MediaPlayer;

import com.velberia.fragment.DailyFragment;

class DailyContentView$3$3 implements MediaPlayer.OnErrorListener {
   final DailyContentView$3 this$1;

   DailyContentView$3$3(DailyContentView$3 clickListener) {
      this.this$1 = clickListener;
   }

   public boolean onError(MediaPlayer player, int what, int extra) {
      DailyFragment.playUrl = "";
      this.this$1.this$0.isOnNet = false;
      return false;
   }
}
