/*
 * Completion listener for the pronounce player: posts the icon reset to the view's handler and
 * clears the shared playUrl and the isOnNet busy flag, so the next click reloads the audio.
 */
package com.velberia.comui;

import android.media.MediaPlayer;

import com.velberia.fragment.DailyFragment;

class DailyContentView$3$1 implements MediaPlayer.OnCompletionListener {
   final DailyContentView$3 this$1;

   DailyContentView$3$1(DailyContentView$3 clickListener) {
      this.this$1 = clickListener;
   }

   public void onCompletion(MediaPlayer player) {
      this.this$1.this$0.handler.post(new DailyContentView$3$1$1(this));
      DailyFragment.playUrl = "";
      this.this$1.this$0.isOnNet = false;
   }
}
