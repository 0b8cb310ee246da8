/*
 * Runnable posted just before a missing voice file is downloaded. It shows the
 * voice_net_connection toast and starts the speak button animation, so the user sees activity
 * while the download runs.
 */
package com.velberia.comui;

import android.graphics.drawable.AnimationDrawable;

import com.velberia.R;

class DailyContentView$3$4 implements Runnable {
   final DailyContentView$3 this$1;

   DailyContentView$3$4(DailyContentView$3 clickListener) {
      this.this$1 = clickListener;
   }

   public void run() {
	   KToast.show(this.this$1.this$0.getContext(), R.string.voice_net_connection);
      this.this$1.this$0.btnSpeak.setImageResource(R.drawable.speak_anim_blue_list_for_daily);
      ((AnimationDrawable)this.this$1.this$0.btnSpeak.getDrawable()).start();
   }
}
