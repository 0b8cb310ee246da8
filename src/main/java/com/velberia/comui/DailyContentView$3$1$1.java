/*
 * Runnable posted on playback completion that puts the speak button back to its idle voice_click
 * image.
 */
package com.velberia.comui;

import com.velberia.R;

class DailyContentView$3$1$1 implements Runnable {
   final DailyContentView$3$1 this$2;

   DailyContentView$3$1$1(DailyContentView$3$1 listener) {
      this.this$2 = listener;
   }

   public void run() {
      this.this$2.this$1.this$0.btnSpeak.setImageResource(R.drawable.voice_click);
   }
}
