/*
 * Click handler for the pronounce button of a daily sentence. It plays the sentence audio from a
 * local cache file named by the MD5 of the tts URL, downloading that file on a background thread
 * when it is absent, then preparing and starting the view's player. The static
 * DailyFragment.playUrl and the view's isOnNet flag are shared with the completion and error
 * listeners and with the failure paths, which clear both. A repeat click on the item already
 * loaded pauses or resumes instead of reloading. UI changes made from the worker thread go through
 * the view's handler.
 */
package com.velberia.comui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velberia.R;
import com.velberia.fragment.DailyFragment;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Const;
import com.velberia.util.KsoStatic;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;

import java.io.File;

class DailyContentView$3 implements View.OnClickListener {
   final DailyContentView this$0;

   DailyContentView$3(DailyContentView view) {
      this.this$0 = view;
   }

   public void onClick(View view) {
      if(!this.this$0.isDailyBeanInvalid()) {
         KsoStatic.onEvent(EventParcel.newBuilder().eventName("read_everydaysentence_interclick").eventType(EventType.GENERAL).eventParam("btn", "pronounce").build());
         KsoStatic.onEvent(EventParcel.newBuilder().eventName("newdailysentence_newdailysentencepage_click").eventType(EventType.GENERAL).eventParam("btm","shortpronouncebutton").build());
         // The cache name is the MD5 of the tts URL, so every sentence with the same audio URL
         // shares one file under VOICE_DIRECTORY.
         final String fileName = MD5Calculator.calculateMD5(this.this$0.dailyBean.getTts());
         final File voiceFile = new File(Const.VOICE_DIRECTORY + fileName);
         // Playback needs either a network connection or an already cached file; with neither, the
         // no-network toast at the end is shown.
         if(Utils.isNetConnectNoMsg(this.this$0.getContext()) || voiceFile.exists()) {
            // isOnNet acts as a busy flag: while it is true, clicks are ignored until completion,
            // an error or a failure path clears it.
            if(!this.this$0.isOnNet) {
               this.this$0.isOnNet = true;
               if(this.this$0.dailyBean != null) {
                  if(this.this$0.mPlayer != null && this.this$0.mPlayer.isPlaying()) {
                     this.this$0.mPlayer.pause();
                  }

                  if(this.this$0.mPlayer != null) {
                     Utils.addIntegerTimes(this.this$0.activityContext, "everyday-Pronounce", 1);
                     this.this$0.mPlayer.setOnCompletionListener(new DailyContentView$3$1(this));
                     this.this$0.mPlayer.setOnPreparedListener(new DailyContentView$3$2(this));
                     this.this$0.mPlayer.setOnErrorListener(new DailyContentView$3$3(this));
                     this.this$0.mPlayer.setMediaPlayerInterface(this.this$0.iMediaPlayerInterface);
                     // Same sentence as the one last loaded: pause if playing, otherwise resume,
                     // without touching the cached file.
                     if(!DailyFragment.playUrl.isEmpty() && DailyFragment.playUrl.equals(this.this$0.dailyBean.getTts())) {
                        if(this.this$0.mPlayer.isPlaying()) {
                           this.this$0.mPlayer.pause();
                           this.this$0.handler.post(() -> this.this$0.btnSpeak.setImageResource(R.drawable.voice_click));
                           return;
                        }

                        this.this$0.mPlayer.start();
                        this.this$0.handler.post(() -> this.this$0.btnSpeak.setImageResource(R.drawable.index_voice_click));
                        return;
                     }

                     // Recording the URL before loading makes the next click on this item take the
                     // pause-or-resume branch above.
                     DailyFragment.playUrl = this.this$0.dailyBean.getTts();
                     if(this.this$0.mPlayer != null && this.this$0.mPlayer.isPlaying()) {
                        this.this$0.mPlayer.pause();
                        this.this$0.mPlayer.stop();
                     }

                     // reset returns the player to its idle state, which MediaPlayer requires
                     // before a new setDataSource.
                     this.this$0.mPlayer.reset();
                     (new Thread(() -> {
                        try {
							boolean saved = true;
                           if(!voiceFile.exists()) {
                              this.this$0.handler.post(new DailyContentView$3$4(this));
                              // A false result from the download marks the attempt as failed
                              // below.
                              saved = Utils.saveNetFile2SDCard(this.this$0.dailyBean.getTts(), Const.VOICE_DIRECTORY, fileName);
                           }

                           // On failure the button image, playUrl and isOnNet are all restored so
                           // the user can retry.
                           if(!saved) {
                              this.this$0.handler.post(() -> {
                            	  KToast.show(this.this$0.getContext(), R.string.play_fail_service);
                                  this.this$0.btnSpeak.setImageResource(R.drawable.voice_click);
                                  DailyFragment.playUrl = "";
                                  this.this$0.isOnNet = false;
                              });

                           } else {
                              File savedFile = new File(Const.VOICE_DIRECTORY + fileName);
                              String savedMd5 = Utils.getFileMD5(savedFile);
                              // A null checksum becomes empty, which never matches a non-empty
                              // expected MD5, so a file whose checksum cannot be read is
                              // discarded.
                              if(savedMd5 == null) {
                                 savedMd5 = "";
                              }

                              // a cached file whose checksum does not match the expected one is discarded
                              if(!savedMd5.equals(this.this$0.dailyBean.getTtsMd5()) && !TextUtils.isEmpty(this.this$0.dailyBean.getTtsMd5())) {
                                 try {
                                    if(savedFile.exists()) {
                                       savedFile.delete();
                                    }
                                 } catch (Exception deleteError) {
                                    deleteError.printStackTrace();
                                 }
                              } else {
                                 // The player reads the cached local file, not the remote URL.
                                 this.this$0.mPlayer.setDataSource(Const.VOICE_DIRECTORY + fileName);
                              }

                              // prepare runs synchronously on this thread; the prepared listener
                              // posts the button animation, and start is posted separately to the
                              // handler.
                              this.this$0.mPlayer.prepare();
                              this.this$0.handler.post(() ->
                            	  this.this$0.mPlayer.start());
                           }
                        } catch (Exception playError) {
                           // Any exception from download, checksum, setDataSource or prepare
                           // restores the idle state and deletes the cached file, so the next
                           // click downloads it again.
                           Log.w(DailyContentView.TAG, "Exception", playError);
                           this.this$0.handler.post(() -> {
                        	   KToast.show(this.this$0.getContext(), R.string.play_fail);
                               this.this$0.btnSpeak.setImageResource(R.drawable.voice_click);
                               DailyFragment.playUrl = "";
                               this.this$0.isOnNet = false;
                           });

                           try {
							String staleName = MD5Calculator.calculateMD5(this.this$0.dailyBean.getTts());
                              File staleFile = new File(Const.VOICE_DIRECTORY + staleName);
                              if(staleFile.exists()) {
                                 staleFile.delete();
                              }
                           } catch (Exception deleteError) {
                              deleteError.printStackTrace();
                           }

                           playError.printStackTrace();
                        }
                     })).start();
                  }
               }
            }
         } else {
        	 // Duration 0 is Toast.LENGTH_SHORT.
        	 Toast.makeText(this.this$0.getContext(), R.string.not_found_net, 0).show();
         }
      }

   }
}
