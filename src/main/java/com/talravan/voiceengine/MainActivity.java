/*
 * Looks up a fixed word through a search engine loaded with an asset dictionary, then on each
 * button press pulls voice data for the typed word into a shared byte buffer. The bytes are
 * written to wiki.amr on external storage and played from that file. One MediaPlayer is reused
 * across presses and released in onDestroy.
 */
package com.talravan.voiceengine;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velberia.R;
import com.velberia.util.Const;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.voiceengine.VoiceEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends Activity {

	private VoiceEngine voiceEngine;
	
	int IDX_LEVEL = 3;
	
	/**
	 * Shared by every click; BUFFER_LENGTH is a static constant, so it is set before this field
	 * and the buffer holds 20000 bytes.
	 */
	private byte[] voice = new byte[BUFFER_LENGTH];
	/**
	 * Takes the byte count from the most recent pick; only a positive count leads to writing and
	 * playback.
	 */
	private int pVoiceLength = BUFFER_LENGTH;
	
	private MediaPlayer mPlayer;
	
	private final static int BUFFER_LENGTH = 20000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog_download);
		
		KSearchEngine _searchEngine = new KSearchEngine(this) ;
		String _lib_zipId ="xgn1/";
		_searchEngine.AddAssetsDict(_lib_zipId) ;
		
		String  _word ="wardrobe";
		_searchEngine.getSimpleWordLine(_word);
		
		
		mPlayer = new MediaPlayer();
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mPlayer.setVolume(volume, volume);
        
		voiceEngine = new VoiceEngine();
		final EditText tv = (EditText)this.findViewById(R.id.voice_word);
		
		tv.setText("marxist");
		
		Button btn = (Button)this.findViewById(R.id.voice_play);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Gets the buffer and its capacity, and returns how many bytes it filled; that
					// count bounds the write below.
					pVoiceLength =  
							voiceEngine.PWM_PickVoiceData(Const.SDCard + File.separator + "powerword" + File.separator + "dict" + File.separator + "cide.v00",
									tv.getText().toString(), voice, BUFFER_LENGTH, IDX_LEVEL);
					
					// A zero or negative result skips both the file write and playback.
					if(pVoiceLength > 0) {
						// Deleting any earlier file and creating it anew leaves only this pick's
						// bytes in it.
						File tempFile = new File(Const.SDCard + File.separator + "wiki.amr");
						if (new File(Const.SDCard + File.separator + "wiki.amr").exists()) {
							tempFile.delete();
						}
						
						tempFile.createNewFile();
						FileOutputStream destFile = new FileOutputStream(Const.SDCard + File.separator + "wiki.amr");
						destFile.write(voice, 0, pVoiceLength);
						destFile.flush();
						destFile.close();
						
					
						// reset returns the player to the idle state, which setDataSource requires
						// on every press after the first.
						mPlayer.reset();
						mPlayer.setDataSource(Const.SDCard + File.separator + "wiki.amr");
						// prepare is synchronous, so the click handler blocks until the file is
						// ready to play.
						mPlayer.prepare();
						mPlayer.start();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		mPlayer.stop();
		mPlayer.release();
	}
}
