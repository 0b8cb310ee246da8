/*
 * Runs a shake-to-refresh word page: each strong accelerometer reading plays a shake sound, splits
 * the start screen into two sliding halves on the first shake, and fills the list with random
 * words from the chosen word bank or from the user's new-word book. Word-bank results come back
 * asynchronously through NotifyDataSetChanged after a RandomWordListEvent is dispatched, while
 * new-word-book entries are read directly; both paths end in init, which rebuilds one expandable
 * row per word on the main handler. Each row can pronounce its word (recordings, TTS, a cached
 * file, or a network fetch answered in netResult) and save it to the new-word database, and a
 * header button saves every shown word at once. The sensor listener is registered in onLoad and
 * onResume and removed in onPause and onExit.
 */
package com.velberia.page;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.data.DialogData;
import com.velberia.event.BackPageEvent;
import com.velberia.event.DoNothingEvent;
import com.velberia.event.PlayVoiceEvent;
import com.velberia.event.RandomWordListEvent;
import com.velberia.event.ShowDialogEvent;
import com.velberia.event.ShowOverMaxNewwordDialogEvent;
import com.velberia.interfaces.INetResult;
import com.velberia.interfaces.IOnPause;
import com.velberia.interfaces.IOnResume;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.searchengine.WordLine;
import com.velberia.service.MNoteService;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.MD5Calculator;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

//摇一摇
public class WaveIndexPage extends AbsPage implements IOnResume, IOnPause,INotifyDataSetChanged,INetResult {

	private LinearLayout llContent;
	private LinearLayout llStartPage;
	private Button btnBack;
	private RelativeLayout rlSelectModel;
	private RelativeLayout rlContentPage;
	private Button btnSelectModel;
	private Button btnCet4;
	private Button btnCet6;
	private Button btnGre;
	private Button btnKaoyan;
	private Button btnMyNewword;
	private ImageView line1;
	private Button btnAddAllToNewword;
	private SensorManager sm;
	private SensorL listener;
	private ArrayList<WordLine> lstWordLine;
	/**
	 * Shake debounce flag: set when a shake is accepted and cleared by a handler post one second
	 * later, so a single shake that yields many high readings reloads the list once.
	 */
	private boolean isRefresh = false;
	/**
	 * True while a network voice request is pending; set just before PlayVoiceEvent and cleared at
	 * the top of netResult, and while it is true further play taps are ignored.
	 */
	private boolean isPlay = false;

	/**
	 * Shared player for cached pronunciation files; it is also handed to PlayVoiceEvent, released
	 * in onExit and recreated in onReload.
	 */
	private MediaPlayer player;
	/**
	 * Picks the branch in loadWordList: mode 3 reads the new-word book locally and hides the
	 * add-all button, every other mode dispatches a RandomWordListEvent.
	 */
	private int currentMode = 0; //CET4 = 0, CET6 = 1,GRE = 2,MY_NEWWORD = 3, KAOYAN = 4
	private Config config;
	/**
	 * Holds the shake sound only; playVoice releases the previous instance before creating a new
	 * one.
	 */
	private MediaPlayer mMediaPlayer;
	public WaveIndexPage(MainOld main) {
		super(main);
		super.addView(R.layout.wave_index_page);
		player = new MediaPlayer();
		KApp kApp = (KApp) main.getApplicationContext();
		this.config = kApp.config;
		// Registering under REGISTER_PAGE_ID_WAVE is what routes voice download results to
		// netResult; onExit removes the registration.
		NetManage.getInstence(main).registerNet(Const.REGISTER_PAGE_ID_WAVE, this);
	}

	@Override
	public void onLoad() {

		final RelativeLayout rlNightLayer = (RelativeLayout) this.findViewById(R.id.wip_night_layer);
		final Button btnNightModel = (Button) findViewById(R.id.wip_day_model);

		btnNightModel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button label doubles as the state: showing open_light means the night layer
				// is visible, so a tap hides it and flips the label, and vice versa.
				if(btnNightModel.getText().equals(main.getString(R.string.open_light))){
					rlNightLayer.setVisibility(View.INVISIBLE);
					btnNightModel.setText(R.string.close_light);
					btnNightModel.setBackgroundResource(R.drawable.night_model_bg);
				}else{
					rlNightLayer.setVisibility(View.VISIBLE);
					btnNightModel.setText(R.string.open_light);
					btnNightModel.setBackgroundResource(R.drawable.day_model_bg);
				}
			}
		});

		line1 = (ImageView) findViewById(R.id.line1);

		btnAddAllToNewword = (Button) this.findViewById(R.id.wip_add_all_newword);
		btnAddAllToNewword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = main.getString(R.string.app_name);
				String content = main.getString(R.string.if_all_save_to_new_word);
				String leftText = main.getString(R.string.ok);
				String RightText = main.getString(R.string.cancel);
				AbsEvent leftEvent = new AbsEvent(main) {
					
					@Override
					public void ok() {
						AbsEvent okEvent = new AbsEvent(main){
							@Override
							public void ok() {
								addAllToNewword();
							}
						};
						
						//如果没开启数据库再开数据库
						if(!DBManage.getInstance(main).isOpen()){
							DBManage.getInstance(main).open();
						}
						Cursor cNewword = DBManage.getInstance(main).fetchAllNewWordOrderDate();
						
						if(lstWordLine.size() == 0){
							Toast.makeText(main, R.string.current_list_no_word, 1000).show();
						}else{
							// Example: with 4 shown words, 198 stored and a limit of 200, 202
							// exceeds the limit, so the over-limit dialog appears; okEvent is
							// passed for both of its events, so either choice still runs
							// addAllToNewword.
							if(lstWordLine.size() + cNewword.getCount() > Const.NEWWORD_MAX_SIZE){
								SysEng.getInstance().runEvent(
										new ShowOverMaxNewwordDialogEvent(main, okEvent, okEvent));
							}else{
								addAllToNewword();
							}
							
							// The database is closed only on the non-empty path; addAllToNewword
							// reopens it itself because its work is posted to the handler and runs
							// after this close.
							DBManage.getInstance(main).close();
						}
					}
				};
				
				DialogData data = new DialogData(title, content, leftText, RightText, leftEvent, new DoNothingEvent(main));
				data.tyte = 4;
				SysEng.getInstance().runEvent(
						new ShowDialogEvent(main, data));
			}
		});

		llContent = (LinearLayout) this.findViewById(R.id.wip_content);
		rlContentPage = (RelativeLayout) this.findViewById(R.id.wip_content_page);
		// The content page stays hidden until the first shake; the start page keeps its drawing
		// cache enabled so loadWordList can capture it as a bitmap.
		rlContentPage.setVisibility(View.INVISIBLE);
		llStartPage = (LinearLayout) this.findViewById(R.id.wip_start_page);
		llStartPage.setDrawingCacheEnabled(true);
		llStartPage.setVisibility(View.VISIBLE);

		rlSelectModel = (RelativeLayout) this.findViewById(R.id.wip_select_mode_menu);
		// Tapping the open dropdown overlay itself closes it and resets the arrow, the same as
		// picking an entry.
		rlSelectModel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnSelectModel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
				rlSelectModel.setVisibility(View.INVISIBLE);
			}
		});
		btnSelectModel = (Button) findViewById(R.id.wip_select_model);
		// CET4 is the default mode each time the page loads.
		btnSelectModel.setText(R.string.cet4);
		currentMode = 0;
		btnSelectModel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnSelectModel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_down, 0);
				rlSelectModel.setVisibility(View.VISIBLE);
			}
		});

		btnCet4 = (Button) findViewById(R.id.wip_cet4);
		btnCet4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentMode = 0;
				btnSelectModel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
				btnSelectModel.setText(R.string.cet4);
				rlSelectModel.setVisibility(View.INVISIBLE);
				line1.setVisibility(View.VISIBLE);
			}
		});
		btnCet6 = (Button) findViewById(R.id.wip_cet6);
		btnCet6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentMode = 1;
				btnSelectModel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
				btnSelectModel.setText(R.string.cet6);
				rlSelectModel.setVisibility(View.INVISIBLE);
				line1.setVisibility(View.VISIBLE);
			}
		});
		btnGre = (Button) findViewById(R.id.wip_gre);
		btnGre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentMode = 2;
				btnSelectModel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
				btnSelectModel.setText(R.string.gre);
				rlSelectModel.setVisibility(View.INVISIBLE);
				line1.setVisibility(View.VISIBLE);
			}
		});
		
		btnKaoyan = (Button) findViewById(R.id.wip_kaoyan);
		btnKaoyan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentMode = 4;
				btnSelectModel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
				btnSelectModel.setText(R.string.kaoyan);
				rlSelectModel.setVisibility(View.INVISIBLE);
				line1.setVisibility(View.VISIBLE);
			}
		});

		btnMyNewword = (Button) findViewById(R.id.wip_my_newword);
		btnMyNewword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentMode = 3;
				btnSelectModel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
				btnSelectModel.setText(R.string.my_newword);
				rlSelectModel.setVisibility(View.INVISIBLE);
				// The divider is hidden only for the new-word-book mode; every word-bank choice
				// shows it again.
				line1.setVisibility(View.GONE);
			}
		});

		btnBack = (Button) findViewById(R.id.wip_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(
						new BackPageEvent(main));
			}
		});
		// The listener is created once here and reused; onResume registers the same instance again
		// after onPause removes it.
		listener = new SensorL();
		sm = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sm.registerListener(listener, sensor,
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	@Override
	public void onReload() {
		// Recreates the pronunciation player that onExit releases, so play taps after a reload
		// have a player to use.
		if(player == null)
			player = new MediaPlayer();
	}

	@Override
	public void onExit() {
		// Unregistering stops shakes from reloading the list after the page is gone; the player is
		// released and nulled so onReload can tell it needs a new one.
		sm.unregisterListener(listener);
		NetManage.getInstence(main).unRegisterNet(Const.REGISTER_PAGE_ID_WAVE);
		if(player != null){
			player.release();
			player = null;
		}
	}

	@Override
	public boolean onBackKey() {
		// Back first closes the open mode dropdown; only when it is closed does it leave the page.
		// Both paths return false.
		if (rlSelectModel.getVisibility() == View.VISIBLE) {
			btnSelectModel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
			rlSelectModel.setVisibility(View.INVISIBLE);
		} else {
			SysEng.getInstance().runEvent(
					new BackPageEvent(main));
		}
		return false;
	}

	@Override
	public void onResume() {
		sm = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sm.registerListener(listener, sensor,
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	@Override
	public void onPause() {
		sm.unregisterListener(listener);
	}
	
	@Override
	public void NotifyDataSetChanged(int what, Object value, int arg1, int arg2) {
		if (lstWordLine == null) {
			lstWordLine = new ArrayList<WordLine>();
		}
		lstWordLine.clear();
		Hashtable<String, WordLine> wordLines = (Hashtable<String, WordLine>) value;
		Iterator it = wordLines.keySet().iterator();
		while (it.hasNext()) {
			lstWordLine.add(wordLines.get(it.next()));
		}
		init(lstWordLine);
		
	}
	/**
	 * Called on each accepted shake: plays the shake sound, sets the add-all button for the mode,
	 * closes the dropdown, runs the one-time split animation, then requests new words.
	 */
	private void loadWordList() {
		playVoice(main.getApplicationContext());
		if( currentMode == 3 ){
			btnAddAllToNewword.setVisibility(View.GONE);
		}else {
			btnAddAllToNewword.setVisibility(View.VISIBLE);
		}
		rlSelectModel.setVisibility(View.INVISIBLE);
		btnSelectModel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
		// Only the first shake takes this path, since the start page is set GONE here and never
		// shown again; if no cache bitmap is available the animation is skipped and the content
		// page simply appears.
		if (llStartPage.getVisibility() == View.VISIBLE) {
			llStartPage.setVisibility(View.GONE);
			llStartPage.setDrawingCacheEnabled(true);
			Bitmap bmp = llStartPage.getDrawingCache();
			if (bmp != null) {

				// Example: a 480-pixel-wide capture gives a left half of width 239 starting at x 0
				// and a right half of width 240 starting at x 240; the left slides 239 pixels left
				// and the right 240 pixels right over 1000 ms.
				Bitmap leftBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth() / 2 - 1, bmp.getHeight());
				Bitmap rightBmp = Bitmap.createBitmap(bmp, bmp.getWidth() / 2, 0, bmp.getWidth() / 2, bmp.getHeight());
				ImageView ivLeft = (ImageView) findViewById(R.id.wip_left_cache);
				ImageView ivRight = (ImageView) findViewById(R.id.wip_right_cache);
				ivLeft.setImageBitmap(leftBmp);
				ivRight.setImageBitmap(rightBmp);

				final LinearLayout llCache = (LinearLayout) findViewById(R.id.wip_image_cache);
				llCache.setVisibility(View.VISIBLE);

				Animation leftAnim = new TranslateAnimation(0, -(bmp.getWidth() / 2 - 1), 0, 0);
				leftAnim.setDuration(1000);
				Animation rightAnim = new TranslateAnimation(0, bmp.getWidth() / 2, 0, 0);
				rightAnim.setDuration(1000);
				ivLeft.startAnimation(leftAnim);
				ivRight.startAnimation(rightAnim);

				// Only the left animation's end hides the cache layer; both halves use the same
				// 1000 ms duration, so they finish together.
				leftAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						llCache.setVisibility(View.INVISIBLE);
					}
				});
			}
			rlContentPage.setVisibility(View.VISIBLE);
		}
		

		if (lstWordLine == null) {
			lstWordLine = new ArrayList<WordLine>();
		}
		// Clearing before the request means a new shake always replaces the previous words rather
		// than appending to them.
		lstWordLine.clear();
		switch (currentMode) {
		case 0:
		case 1:
		case 2:
		case 4:
			// Passes the current mode and this page as the receiver; the words arrive later
			// through NotifyDataSetChanged, not in this method.
			SysEng.getInstance().runEvent(new RandomWordListEvent(main,4,currentMode,false,this));
			break;
		case 3:
			//使用生词本
			MNoteService noteService = new MNoteService();
			noteService.InitData(main);
			Hashtable<String, WordLine> map = noteService.RandomItem(4);
			Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				lstWordLine.add(map.get(it.next()));
			}	
			
			// An empty new-word book clears any rows left from an earlier shake and shows a toast
			// instead of calling init.
			if(lstWordLine.size()==0){
				llContent.removeAllViews();
				findViewById(R.id.wip_scroll).postInvalidate();
				Toast.makeText(main.getApplicationContext(),
						R.string.current_newword_no_word, 1000).show();
			}else{
				init(lstWordLine);
			}
			break;
		}
	}

	private void init(final ArrayList<WordLine> list) {
		// Posted to the main handler so it can be called from the event callback; every run
		// removes all rows and rebuilds them from the given list.
		MainOld.handler.post(new Runnable() {

			@Override
			public void run() {
				llContent.removeAllViews();
				Iterator<WordLine> iter = list.iterator();
				while (iter.hasNext()) {
					final WordLine wordLine = iter.next();
					StringBuffer sb = new StringBuffer();
					View view = LayoutInflater.from(main.getApplicationContext()).inflate(R.layout.wave_content_view, null);
					final TextView tvWord = (TextView) view.findViewById(R.id.wcv_word);
					LinearLayout llTitle = (LinearLayout) view.findViewById(R.id.wcv_ll_title);
					TextView tvSymbol = (TextView) view.findViewById(R.id.wcv_symbol);
					LinearLayout llSymbol = (LinearLayout) view.findViewById(R.id.wcv_ll_symbol);
					Button btnPlayVoice = (Button) view.findViewById(R.id.wcv_play_voice);
					KApp kApp = (KApp) main.getApplicationContext();
					// The play button is shown only when the search engine's language flag for the
					// word is 0; the same check gates each TTS fallback below.
					if (kApp._searchEngine.GetLangFlag(wordLine.m_word) == 0)
						btnPlayVoice.setVisibility(View.VISIBLE);
					else
						btnPlayVoice.setVisibility(View.INVISIBLE);
					btnPlayVoice.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Playback tries sources in order and stops at the first that applies:
							// Utils.speakWord with code 31, then with code 32, then TTS when the
							// setting is on, then a cached file, then a network fetch, then TTS if
							// available, and otherwise an error toast.
							if (isPlay)
								return;
							
							if(Utils.speakWord(31, wordLine.m_word, main))
								return;
							if(Utils.speakWord(32, wordLine.m_word, main))
								return;
							//让TTS直接朗读单词
							if(config.SETTING_USE_TTS.equals(Const.CONFIG_SETTING_IS_USE_TTS)&&((KApp) getContext().getApplicationContext())._searchEngine
									.GetLangFlag(wordLine.m_word) ==0){
								main.ttsEngine.speak(wordLine.m_word);
							}else{
								
								if (Utils.getSDCardStatus()) {
									// The cache file name is the MD5 of the word plus ".p" inside
									// VOICE_DIRECTORY, the same path passed to setDataSource
									// below.
									File music = new File(Const.VOICE_DIRECTORY
											+ MD5Calculator
													.calculateMD5(wordLine.m_word)
											+ ".p");
									if (music != null && music.exists()) {
										player.reset();
										AudioManager audioManager = (AudioManager) main
												.getSystemService(Context.AUDIO_SERVICE);
										int currentVolume = audioManager
												.getStreamVolume(AudioManager.STREAM_MUSIC);
										player.setVolume(currentVolume,
												currentVolume);
										try {
											player.setDataSource(Const.VOICE_DIRECTORY
													+ MD5Calculator
															.calculateMD5(wordLine.m_word)
													+ ".p");

											player.prepare();
											player.start();

										} catch (IllegalArgumentException e) {
											e.printStackTrace();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										// Returns whenever the cached file exists, even if
										// playback threw, so the network fetch is not tried for a
										// word with a cached file.
										return;
									}
								}
								if (Utils.isNetConnectNoMsg(main)) {
									MainOld.handler.post(new Runnable() {

										@Override
										public void run() {
											Toast.makeText(
													main,
													R.string.voice_net_connection,
													1000).show();
										}
									});
									// Marks the request as pending before dispatching it;
									// netResult clears the flag whatever the outcome.
									isPlay = true;
									SysEng.getInstance().runEvent(
											new PlayVoiceEvent(main,
													wordLine.m_word, player));
								} else {
									if (config.IS_HAVE_TTS&&((KApp) getContext().getApplicationContext())._searchEngine
											.GetLangFlag(wordLine.m_word) ==0)
											main.ttsEngine.speak(wordLine.m_word);
									else
										MainOld.handler.post(new Runnable() {
	
											@Override
											public void run() {
												Toast.makeText(
														main,
														R.string.voice_net_unconnection,
														1000).show();
											}
										});
								}
							}
						}
					});
					Button btnAddNewword = (Button) view.findViewById(R.id.wcv_add_newword);
					btnAddNewword.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Adds one word: an existing entry is updated with its stored _time
							// and _opera and reported as existing, a new word past the limit goes
							// through the over-limit dialog, and otherwise it is inserted at once.
							DBManage.getInstance(main).open();
							
							Cursor cursor = DBManage.getInstance(main).fetchNewWordByWord(wordLine.m_word.trim());
							// Stays 0 when the cursor reports rows but moveToNext finds none, so
							// the update then passes a zero time and zero operation.
							long timer = 0;
							if (cursor != null && cursor.getCount() != 0) {
								//已经存在在生词本里
								int _opera = 0;
								if (cursor.moveToNext()) {
									timer = cursor.getLong(cursor.getColumnIndex("_time"));
									_opera = cursor.getInt(cursor.getColumnIndex("_opera"));
								}
								DBManage.getInstance(main).updateNewWordByWord(wordLine.m_word, timer, false, _opera);
								Toast.makeText(main, R.string.add_new_word_exist, 1000).show();
							} else {
								//不存在在生词本里
								 Cursor c = DBManage.getInstance(main).fetchAllNewWordOrderDate();
								 
								 if (c.getCount() >= Const.NEWWORD_MAX_SIZE) {
									 AbsEvent okEvent = new AbsEvent(main) {
											
											@Override
											public void ok() {
												// The dialog's ok runs after the outer click handler
												// has already closed the database, so it opens and
												// closes the database itself.
												DBManage.getInstance(main).open();
												
												HashMap<String, String> map = Utils.getWordMeanAndSymbol(wordLine);
												DBManage.getInstance(main).insertNewWord(wordLine.m_word, map.get("mean"), map.get("symbol"));
												
												Toast.makeText(main, R.string.add_new_word_sucess, 1000).show();
												DBManage.getInstance(main).close();
											}
										};
									 SysEng.getInstance().runEvent(
												new ShowOverMaxNewwordDialogEvent(main, okEvent, okEvent));
								}else{
									HashMap<String, String> map = Utils.getWordMeanAndSymbol(wordLine);
									DBManage.getInstance(main).insertNewWord(wordLine.m_word, map.get("mean"), map.get("symbol"));
									Toast.makeText(main, R.string.add_new_word_sucess, 1000).show();
								}
							}
							DBManage.getInstance(main).close();
						}
					});
					final LinearLayout llMeanContent = (LinearLayout) view.findViewById(R.id.wcv_ll_content);
					final ImageView ivArrowUp = (ImageView) view.findViewById(R.id.wcv_allow_up);
					final ImageView ivArrowDown = (ImageView) view.findViewById(R.id.wcv_allow_down);
					llTitle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The title toggles the meaning panel; the word turns blue when
							// expanded and dark gray when collapsed, with the arrows swapped to
							// match.
							if (llMeanContent.getVisibility() == View.GONE) {
								llMeanContent.setVisibility(View.VISIBLE);
								ivArrowUp.setVisibility(View.VISIBLE);
								ivArrowDown.setVisibility(View.GONE);
								tvWord.setTextColor(Color.argb(255, 49, 122, 219));
							} else {
								llMeanContent.setVisibility(View.GONE);
								ivArrowDown.setVisibility(View.VISIBLE);
								ivArrowUp.setVisibility(View.GONE);
								tvWord.setTextColor(Color.argb(255, 47, 47, 47));
							}
						}
					});
					tvWord.setText(wordLine.m_word);
					llContent.addView(view);

					// Only the first explanation is shown. Each line's first character picks its
					// use: '^' is gray text with no break, a backslash is dark text followed by a
					// line break, '%' is rendered as a symbol view in llSymbol, and any other line
					// is dropped.
					if (wordLine.size() != 0) {
						String exp = wordLine.ExplainAt(0);
						// StringTokenizer skips empty tokens, so every line reaching charAt(0) has
						// at least one character. Example: "^n.\n\\apple" yields gray "n."
						// followed by dark "apple" and a break.
						StringTokenizer st = new StringTokenizer(exp, "\n");
						while (st.hasMoreTokens()) {
							String expLine = st.nextToken();
							switch (expLine.charAt(0)) {
							case '^':
								sb.append("<font size=\"28px\" color=\"#898989\">");
								sb.append(expLine.substring(1));
								sb.append("</font>");
								break;
							case '\\':
								sb.append("<font size=\"26px\" color=\"#2f2f2f\">");
								sb.append(expLine.substring(1));
								sb.append("</font><br/>");
								break;
							case '%':
								main.utils.getSymbolView(
										main.getApplicationContext(),
										expLine.substring(1), 16, llSymbol);
								break;
							}
						}
					} else {
						// A word with no explanations shows the local_no_mean text instead.
						sb.append("<font size=\"26px\" color=\"#2f2f2f\">");
						sb.append(main.getString(R.string.local_no_mean));
						sb.append("</font>");
					}
					
					TextView tvMean = (TextView) view.findViewById(R.id.wcv_mean);
					tvMean.setText(Html.fromHtml(sb.toString()));
				}
				findViewById(R.id.wip_scroll).postInvalidate();
				llContent.postInvalidate();
			}
		});
	}

	private class SensorL implements SensorEventListener {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		public void onSensorChanged(SensorEvent event) {
			// Accelerometer readings include gravity, so a phone lying still reads about 9.8 on
			// one axis, below the 15.0 threshold; a jerk that gives x of -16 has an absolute value
			// of 16 and triggers a reload.
			float x;
			float y;
			float z;
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				// While the one-second debounce is active, every reading is ignored, including
				// ones above the threshold.
				if (isRefresh)
					return;
				x = Math.abs(event.values[0]);
				y = Math.abs(event.values[1]);
				z = Math.abs(event.values[2]);
				//任一轴加速度达到阈值即视为摇动
				if (x >= 15.0F) {
					isRefresh = true;
					MainOld.handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							isRefresh = false;
						}
					}, 1000);
					loadWordList();
				} else if (y >= 15.0F) {
					isRefresh = true;
					MainOld.handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							isRefresh = false;
						}
					}, 1000);
					loadWordList();
				} else if (z >= 15.0F) {
					isRefresh = true;
					MainOld.handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							isRefresh = false;
						}
					}, 1000);
					loadWordList();
				}
			}
		}
	}

	public void playVoice(Context context){
		// Releasing first ensures only one shake sound player exists, so rapid shakes restart the
		// sound instead of stacking players.
		stopVoice();
		mMediaPlayer = MediaPlayer.create(context, R.raw.wave);
		mMediaPlayer.start();
	}

	public void stopVoice(){
		if(mMediaPlayer!=null){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void netResult(RequestEntry entry, Object object) {
		// Any result clears the pending flag, even for types this page does not handle.
		isPlay = false;
		switch (entry._type) {
		// Only type 2 results are handled, and entry._id is used as the word text. A null object
		// falls back to TTS with a notice, or to a failure toast when TTS is unavailable or the
		// word's language flag is not 0.
		case 2:
			if (object == null) {
				if (config.IS_HAVE_TTS&&((KApp) getContext().getApplicationContext())._searchEngine
						.GetLangFlag(entry._id) ==0){
							main.ttsEngine.speak(entry._id);
							MainOld.handler.post(new Runnable() {
								
								@Override
								public void run() {
									Toast.makeText(main, R.string.net_fail_use_tts, 1000).show();
								}
							});
						}
				else
					MainOld.handler.post(new Runnable() {
	
						@Override
						public void run() {
							Toast.makeText(main, R.string.voice_net_failure, 1000)
									.show();
						}
					});
				break;
			}
			AudioManager audioManager = (AudioManager) main.getSystemService(
					Context.AUDIO_SERVICE);
			int currentVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// A non-null result must be a MediaPlayer; it is set to the current music volume,
			// prepared and started here.
			MediaPlayer mPlayer = (MediaPlayer) object;
			mPlayer.setVolume(currentVolume, currentVolume);
			try {
				mPlayer.prepare();
				mPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
				// When preparing or starting fails, the cached voice for this word is removed
				// through NetCatch before the same TTS or toast fallback as the null case.
				NetCatch.deleteVoiceCacheByWord(entry._id);
				if (config.IS_HAVE_TTS&&((KApp) getContext().getApplicationContext())._searchEngine
						.GetLangFlag(entry._id) ==0){
							main.ttsEngine.speak(entry._id);
							MainOld.handler.post(new Runnable() {
								
								@Override
								public void run() {
									Toast.makeText(main, R.string.net_fail_use_tts, 1000).show();
								}
							});
						}
				else
					MainOld.handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(main, R.string.voice_net_failure, 1000)
									.show();
						}
					});
			}
			break;

		default:
			break;
		}
	}

	
	/**
	 * Saves every shown word on the main handler: a word not yet stored is inserted with its
	 * meaning and symbol, and a stored one is updated with its own _time and _opera. One success
	 * toast follows the loop, and the database is left open.
	 */
	private void addAllToNewword(){
		MainOld.handler.post(new Runnable() {
			
			@Override
			public void run() {
				if(!DBManage.getInstance(main).isOpen()){
					DBManage.getInstance(main).open();
				}
				long timer = 0;
				// Iterates the list as it stands when the post runs, so a shake that clears and
				// refills lstWordLine before then changes which words are saved.
				for (WordLine line : lstWordLine) {
					String word = line.m_word;
					HashMap<String, String> map = Utils.getWordMeanAndSymbol(line);
					String mean = map.get("mean");
					String symbol = map.get("symbol");
					Cursor cursor = DBManage.getInstance(main).fetchNewWordByWord(word);
					if (cursor.getCount() == 0) {
						DBManage.getInstance(main).insertNewWord(word,
								mean, symbol);
						continue;
					}
					int opear = 0;
					if (cursor.moveToNext()) {
						// timer is declared outside the loop, but every word reaching this point
						// has at least one row, so it is reassigned before each update.
						timer = cursor.getLong(cursor.getColumnIndex("_time"));
						opear = cursor.getInt(cursor.getColumnIndex("_opera"));
					}
					DBManage.getInstance(main).updateNewWordByWord(word,
							timer, false, opear);
				}
				Toast.makeText(main, R.string.add_new_word_sucess, 1000)
				.show();
			}
		});
	}
}
