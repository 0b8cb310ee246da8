/*
 * Runnable that swaps the speak button to its animation drawable and starts it; the cast requires
 * that resource to inflate as an AnimationDrawable.
 */
package com.velberia.comui;

import android.graphics.drawable.AnimationDrawable;

import com.velberia.R;

class DailyContentView$3$2$1 implements Runnable {
   final DailyContentView$3$2 this$2;

   DailyContentView$3$2$1(DailyContentView$3$2 listener) {
      this.this$2 = listener;
   }

   public void run() {
      this.this$2.this$1.this$0.btnSpeak.setImageResource(R.drawable.speak_anim_blue_list_for_daily);
      ((AnimationDrawable)this.this$2.this$1.this$0.btnSpeak.getDrawable()).start();
   }
}
