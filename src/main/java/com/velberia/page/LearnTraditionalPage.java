/*
 * Runs a flashcard study page that shows one word at a time from an MNoteService, which hands each
 * selected word back through NotifyDataSetChanged. The page fills two card layouts in turn, and a
 * ViewSwitcher slides between them on each horizontal swipe. The ordering mode (forward, reverse
 * or random) decides how a swipe direction maps to NextItem or PreItem and how the position
 * counter is shown. A show mode hides the word or the explanation and is saved in the "guide"
 * SharedPreferences. Voice playback falls back through speakWord, TTS, a cached file and a network
 * request, and the network result arrives in netResult.
 */
package com.velberia.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.velberia.Application.KApp;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.comui.KScrollView;
import com.velberia.event.BackPageEvent;
import com.velberia.event.NextPageEvent;
import com.velberia.event.PlayVoiceEvent;
import com.velberia.interfaces.INetResult;
import com.velberia.interfaces.IWordResult;
import com.velberia.net.NetManage;
import com.velberia.net.RequestEntry;
import com.velberia.searchengine.WordLine;
import com.velberia.service.MNoteService;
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

/**
 * Acts as the touch listener for swipe detection, as the IWordResult that receives each word the
 * service selects, and as the INetResult that receives voice downloads registered in the
 * constructor.
 */
public class LearnTraditionalPage extends AbsPage implements OnTouchListener,IWordResult,INetResult{
	/**
	 * Ordering modes held in current_learn_moddle, which starts at 1, the forward mode.
	 */
	private static final int LEANRN_TIME_NORMAL = 1;
	private static final int LEANRN_TIME_FAN = 2;
	private static final int LEANRN_RANDOM = 3;
	/**
	 * Show modes are numbered 0 to 2, so (mode+1)%3 steps through them and a value saved under
	 * "showmodle" maps straight back to a case.
	 */
	private static final int SHOW_ALL = 0;
	private static final int SHOW_NO_WORD = 1;
	private static final int SHOW_NO_EXPLAIN = 2;
	private int current_learn_moddle = 1;
	private int current_show_modle = SHOW_ALL;
	/**
	 * This is the 1-based position of the shown word in the service's order, recomputed by
	 * setBottomNum as service.Index()+1. Swipe bounds compare it with 1 and with word_all_num.
	 */
	private int current_word_index = 0;
	private int word_all_num =0;
	/**
	 * Coordinates are stored on ACTION_DOWN and ACTION_UP, and onTouch compares the two pairs to
	 * classify a swipe.
	 */
	private int xDown = 0;
	private int xUp = 0;
	private int yDown = 0;
	private int yUp = 0;
	/**
	 * Key of the word being shown, set in NotifyDataSetChanged. It is passed to WordResultPage and
	 * used to decide whether the voice icons are visible.
	 */
	private String current_word;
	//view
	private RelativeLayout rl_night;
	private RelativeLayout learn_tra_modle_rel;
	private RelativeLayout learn_tra_top_rel;
	private RelativeLayout learn_tra_guide_rea;
	
	private Button btnBack;
	private Button btnModle;
	private Button btn_voice;
	private Button btn_voice2;
	private Button word_random;
	private Button word_fan;
	private Button word_zheng;
	private Button btn_show_word1;
	private Button btn_show_word2;
	private Button btn_show_explain1;
	private Button btn_show_explain2;
	private Button btn_show_modle;
	private Button btn_night1;
	private Button btn_night2;
	/**
	 * Entry delivered together with current_word. The voice listener reads m_word from it, so it
	 * stays null until the service's first callback.
	 */
	WordLine wordLine;
	private TextView tv_word;
	private TextView tv_word2;
	private TextView tv_explain;
	private TextView moreinfo1;
	private TextView moreinfo2;
	private TextView tv_explain2;
	private TextView tv_cur_num;
	private TextView tv_all_num;
	
	/**
	 * Holds the two cards, whose fields end in 1 and 2. Each word change flips it with showNext so
	 * the other card slides in.
	 */
	private ViewSwitcher vs_show;
	/**
	 * In each of these four switchers, child 0 shows the content and child 1 covers it, as the
	 * show-mode switches set them.
	 */
	private ViewSwitcher vs_show_word1;
	private ViewSwitcher vs_show_word2;
	private ViewSwitcher vs_show_explain1;
	private ViewSwitcher vs_show_explain2;
	private Button lian_btn1;
	private Button lian_btn2;
	private KScrollView scrollview1;
	private KScrollView scrollview2;
	private LinearLayout lvsymbol1;
	private LinearLayout lvsymbol2;
	//data
	private MNoteService service;
	/**
	 * Tells which card the next callback fills: 0 before any word, then alternating between 1 and
	 * 2.
	 */
	private int currentShowPage = 0;
	/**
	 * Set to 0 when the last filled word had at least one explanation and 1 when it had none. The
	 * explain buttons use it to choose between revealing the text and opening WordResultPage.
	 */
	private int haseplain = 0;
	private boolean isnight = false;
	
	/**
	 * Plays cached voice files. It is released and set to null in onExit, and recreated in
	 * onReload.
	 */
	private MediaPlayer player;
	/**
	 * True while a network voice request is pending. The voice listener ignores clicks until
	 * netResult sets it back to false.
	 */
	private boolean isPlay = false;
	private Config config;
	/**
	 * Tries sources in order. First it calls Utils.speakWord with two different first arguments.
	 * Next it uses TTS when the TTS setting matches and the word's language flag is 0. After that
	 * it plays a cached file named by the MD5 of the word. Then it makes a network request, and
	 * when offline it ends with TTS or a toast.
	 */
	OnClickListener onClickPlayVoice = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(!isPlay){
				// Because of short-circuit evaluation, the second speakWord call runs only when
				// the first returns false, and the rest runs only when both return false.
				if(!Utils.speakWord(31,wordLine.m_word,main)&&!Utils.speakWord(32,wordLine.m_word,main)){
					String curword = wordLine.m_word;
					if (
							config.SETTING_USE_TTS.equals(Const.CONFIG_SETTING_IS_USE_TTS) 
							&& ((KApp)getContext().getApplicationContext())._searchEngine.GetLangFlag(curword) == 0) {
						main.ttsEngine.speak(curword);
					} else {
						File music = null;
						if(Utils.getSDCardStatus()){
							// The cache path is VOICE_DIRECTORY plus the MD5 of the word plus
							// ".p", and the same path is rebuilt for setDataSource below.
							music= new File(Const.VOICE_DIRECTORY + MD5Calculator.calculateMD5(wordLine.m_word) + ".p");
							if(music != null && music.exists()){
								// reset puts the player back to idle so setDataSource can be
								// called again after an earlier playback.
								player.reset();
								final int currentVolume = ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
								player.setVolume(currentVolume, currentVolume);
								try {	
									player.setDataSource(Const.VOICE_DIRECTORY + MD5Calculator.calculateMD5(wordLine.m_word) + ".p");
									player.prepare();
									player.start();
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								// Returns once the cached file exists, even if playback threw, so
								// no network request is made for that word.
								return ;
							}
						}
						if(Utils.isNetConnectNoMsg(main)){
							
							MainOld.handler.post(new Runnable() {
							    @Override
							    public void run() {
									Toast.makeText(main, R.string.voice_net_connection, 1000).show();
							    }

							});
							
							// Blocks further clicks until netResult clears the flag. The event is
							// given this page's player.
							isPlay = true;
							SysEng.getInstance().runEvent(new PlayVoiceEvent(main, wordLine.m_word,player));
						} else {
							// When offline, TTS is used only when config.IS_HAVE_TTS is set and
							// the word's language flag is 0.
							if (config.IS_HAVE_TTS && ((KApp)getContext().getApplicationContext())._searchEngine.GetLangFlag(wordLine.m_word) == 0) {
								main.ttsEngine.speak(wordLine.m_word);
							} else {
								MainOld.handler.post(new Runnable() {
								    @Override
								    public void run() {
										Toast.makeText(main, R.string.voice_net_unconnection, 1000).show();
								    }

								});
							}
						}
						
						
					}
				}
			}
		}
	};
	/**
	 * Creates the player and registers this page with NetManage under REGISTER_LearnPAGE_ID_WAVE
	 * so netResult receives voice results. onExit removes that registration.
	 */
	public LearnTraditionalPage(MainOld context) {
		super(context);
		super.addView(R.layout.learn_tra);
		player = new MediaPlayer(); 
		NetManage.getInstence(main).registerNet(Const.REGISTER_LearnPAGE_ID_WAVE, this);
		KApp app = (KApp)main.getApplicationContext();
		config = app.config;
		
	}

	/**
	 * Leaves the page through a BackPageEvent and returns false.
	 */
	@Override
	public boolean onBackKey() {
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		return false;
	}

	/**
	 * Resets the show mode, inflates and binds the views, then registers this page as the word
	 * callback before getItem or FindItem is called. getObject may carry arguments. Without them
	 * the service loads its own data and starts at item 0. With them it uses the given list, jumps
	 * to the given word, and the mode button is hidden.
	 */
	@Override
	public void onLoad() {
		current_show_modle = SHOW_ALL;
		super.addView(R.layout.learn_tra);
		Log.d("ssssssssssssss", "onload");
		service = new MNoteService();
		initView();
		service.SetWordResult(this);
		// When a map is given it must hold a String under "word" and an ArrayList<String> under
		// "list".
		final HashMap<String, Object> map = (HashMap<String, Object>) getObject();
		
		if(map == null){
			service.InitData(main);
			service.getItem(0);
			setBottomNum();
			Log.d("kkkkkkkkkkkkk", "map is null");
		} else {
			String word = (String) map.get("word");
			final ArrayList<String> wordList = (ArrayList<String>) map.get("list");
			wordList.size();
			
			service.InitData(main,wordList);
			Log.d("kkkkkkkkkkkkk", "map no null"+wordList.size());
			service.FindItem(word);
			setBottomNum();
			// 4 is View.INVISIBLE, so ordering modes are not offered while browsing a passed-in
			// list.
			btnModle.setVisibility(4);
		}
		// Runs last so that the show mode saved in preferences replaces the SHOW_ALL set at the
		// top.
		showGuide();
	}
	/**
	 * findview must come before setListener, because the listeners are attached to the fields it
	 * fills. setView gives both scroll views a reference to this page.
	 */
	private void initView() {
		findview();
		setListener();
		scrollview1 = (KScrollView) findViewById(R.id.scrollview1);
		scrollview2 = (KScrollView) findViewById(R.id.scrollview2);
		scrollview1.setView(this);
		scrollview2.setView(this);
	}
	

	/**
	 * Unregisters the net callback and releases the player. Setting the field to null lets
	 * onReload see that a new player is needed.
	 */
	@Override
	public void onExit() {
		Log.d("ssssssssssssss", "onexit");
		NetManage.getInstence(main).unRegisterNet(Const.REGISTER_LearnPAGE_ID_WAVE);
		if(player != null){
			player.release();
			player = null;
		}
	}

	@Override
	public void onReload() {
		Log.d("ssssssssssssss", "onreload");
		if(player == null)
			player = new MediaPlayer();
	}
	/**
	 * Looks up every view of both cards. Fields ending in 1 belong to the first card and those
	 * ending in 2 to the second.
	 */
	private void findview()
	{
		btn_night1 = (Button) findViewById(R.id.wip_day_model1);
		btn_night2 = (Button) findViewById(R.id.wip_day_model2);
		rl_night = (RelativeLayout) findViewById(R.id.wip_night_layer);
		moreinfo1 =(TextView) findViewById(R.id.moreinfo1);
		moreinfo2 =(TextView) findViewById(R.id.moreinfo2);
		btnBack = (Button)findViewById(R.id.sa_back);
		btnModle = (Button)findViewById(R.id.learn_tra_modle);
		learn_tra_guide_rea = (RelativeLayout) findViewById(R.id.learn_tra_guide_rel);
		learn_tra_top_rel = (RelativeLayout) findViewById(R.id.top_ral);
		learn_tra_modle_rel = (RelativeLayout) findViewById(R.id.learn_tra_modle_rel);
		tv_word = (TextView) findViewById(R.id.learn_tra_top_word1);
		lvsymbol1 = (LinearLayout) findViewById(R.id.lvlearn_tra_symbol1);
		tv_cur_num = (TextView) findViewById(R.id.current_num);
		tv_all_num = (TextView) findViewById(R.id.all_num);
		tv_explain = (TextView) findViewById(R.id.explain1);
		btn_voice = (Button) findViewById(R.id.learn_show_voice1);
		btn_show_modle = (Button)findViewById(R.id.btn_show_modle);
		tv_word2 = (TextView) findViewById(R.id.learn_tra_top_word2);
		lvsymbol2 = (LinearLayout) findViewById(R.id.lvlearn_tra_symbol2);
		tv_explain2 = (TextView) findViewById(R.id.explain2);
		btn_voice2 = (Button) findViewById(R.id.learn_show_voice2);
		vs_show = (ViewSwitcher) findViewById(R.id.show_sv);
		vs_show_word1 = (ViewSwitcher) findViewById(R.id.learn_viewswitch_top1);
		vs_show_word2 = (ViewSwitcher) findViewById(R.id.learn_viewswitch_top2);
		vs_show_explain1 = (ViewSwitcher) findViewById(R.id.learn_viewswitch_mid1);
		vs_show_explain2 = (ViewSwitcher) findViewById(R.id.learn_viewswitch_mid2);
		btn_show_word1 = (Button) findViewById(R.id.btn_showword1);
		btn_show_word2 = (Button) findViewById(R.id.btn_showword2);
		btn_show_explain1 =(Button) findViewById(R.id.btn_showexplain1);
		btn_show_explain2 = (Button)findViewById(R.id.btn_showexplain2);
		word_random = (Button) findViewById(R.id.word_random);
		word_zheng = (Button) findViewById(R.id.word_zheng);
		word_fan = (Button) findViewById(R.id.word_fan);
		lian_btn1 = (Button) findViewById(R.id.lian_btn1);
		lian_btn2 = (Button) findViewById(R.id.lian_btn2);
	}
	/**
	 * Both cards carry matching controls, and each pair runs the same action so whichever card is
	 * visible behaves alike.
	 */
	private void setListener()
	{
		
		
		// Both night buttons run the same toggle and update both buttons so the two cards stay in
		// step. The overlay uses 0 (VISIBLE) and 4 (INVISIBLE).
		btn_night1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isnight){
					isnight = false;
					rl_night.setVisibility(4);
					btn_night1.setText(R.string.close_light);
					btn_night2.setText(R.string.close_light);
					btn_night1.setBackgroundResource(R.drawable.night_model_bg);
					btn_night2.setBackgroundResource(R.drawable.night_model_bg);
				}
				else{
					isnight = true;
					rl_night.setVisibility(0);
					btn_night1.setText(R.string.open_light);
					btn_night2.setText(R.string.open_light);
					btn_night1.setBackgroundResource(R.drawable.day_model_bg);
					btn_night2.setBackgroundResource(R.drawable.day_model_bg);
				}
				
			}
		});
		btn_night2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isnight){
					isnight = false;
					rl_night.setVisibility(4);
					btn_night1.setText(R.string.close_light);
					btn_night2.setText(R.string.close_light);
					btn_night1.setBackgroundResource(R.drawable.night_model_bg);
					btn_night2.setBackgroundResource(R.drawable.night_model_bg);
				}
				else{
					isnight = true;
					rl_night.setVisibility(0);
					btn_night1.setText(R.string.open_light);
					btn_night2.setText(R.string.open_light);
					btn_night1.setBackgroundResource(R.drawable.day_model_bg);
					btn_night2.setBackgroundResource(R.drawable.day_model_bg);
				}
				
			}
		});
		moreinfo1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );   //下划线 
		moreinfo2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );   //下划线 
		// The underlined links open WordResultPage for current_word.
		moreinfo1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new NextPageEvent(main, new WordResultPage(main), Const.SHOW_ANIM, current_word));
			}
		});
		moreinfo2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new NextPageEvent(main, new WordResultPage(main), Const.SHOW_ANIM, current_word));
			}
		});
		btn_voice.setOnClickListener(onClickPlayVoice);
		btn_voice2.setOnClickListener(onClickPlayVoice);
		// Switches to random order: it sets service data type 2, restarts at item 0 and refreshes
		// the counter. Unlike the other two mode buttons, it reloads even when random is already
		// active.
		word_random.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				current_learn_moddle = LEANRN_RANDOM;
				service.SetDataType(2);
				btnModle.setText(getResources().getString(R.string.random));
				service.getItem(0);
				btnModle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
				learn_tra_modle_rel.setVisibility(4);
				//设置底部右下方的index
				setBottomNum();
				Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
				Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);
				vs_show.setInAnimation(in);
				vs_show.setOutAnimation(out);
				vs_show.showNext();
			}
		});
		// If reverse is already active, only the menu closes. Otherwise the service gets data type
		// 1 and jumps to item word_all_num-1, using the size from the last setBottomNum. With 20
		// words that is getItem(19); setBottomNum then sets the index to 20 and shows 20-20+1 = 1.
		word_fan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(current_learn_moddle == LEANRN_TIME_FAN){
					btnModle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
					learn_tra_modle_rel.setVisibility(4);
				}else{
					service.SetDataType(1);
					current_learn_moddle = LEANRN_TIME_FAN;
					btnModle.setText(getResources().getString(R.string.daoxu));
					btnModle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
					learn_tra_modle_rel.setVisibility(4);
					current_word_index =word_all_num;
					service.getItem(current_word_index-1);
					setBottomNum();
					Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
					Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);
					vs_show.setInAnimation(in);
					vs_show.setOutAnimation(out);
					vs_show.showNext();
				}
			}
		});
		// Follows the same pattern for forward order, starting from item 0. The index assigned
		// here is replaced when setBottomNum reads service.Index().
		word_zheng.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(current_learn_moddle == LEANRN_TIME_NORMAL){
					btnModle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
					learn_tra_modle_rel.setVisibility(4);
				}else{
					service.SetDataType(1);
					current_learn_moddle = LEANRN_TIME_NORMAL;
					btnModle.setText(getResources().getString(R.string.normal));
					btnModle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
					learn_tra_modle_rel.setVisibility(4);
					current_word_index = word_all_num;
					service.getItem(0);
					setBottomNum();
					Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
					Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);
					vs_show.setInAnimation(in);
					vs_show.setOutAnimation(out);
					vs_show.showNext();
				}
			}
		});
		
		// Tapping the menu background closes the menu and restores the normal arrow.
		learn_tra_modle_rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnModle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_nor, 0);
				learn_tra_modle_rel.setVisibility(4);
			}
		});
		// Opens the ordering menu and switches to the down arrow while it is shown.
		btnModle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnModle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tap_arrow_down, 0);
				learn_tra_modle_rel.setVisibility(0);
			}
		});
		// Reveals the hidden word on this card only. The next word change resets the card to the
		// current show mode.
		btn_show_word1.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				Log.d("zklmon", "click");
				vs_show_word1.setDisplayedChild(0);
			}
		});
		btn_show_word2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				vs_show_word2.setDisplayedChild(0);
			}
		});
		lian_btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new NextPageEvent(main, new WordResultPage(main), Const.SHOW_ANIM, current_word));
			}
		});
		lian_btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new NextPageEvent(main, new WordResultPage(main), Const.SHOW_ANIM, current_word));
			}
		});
		// With an explanation, this reveals it. Without one (haseplain 1), it opens WordResultPage
		// for the word instead.
		btn_show_explain1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(haseplain == 0){
					vs_show_explain1.setDisplayedChild(0);
				}else{
					SysEng.getInstance().runEvent(new NextPageEvent(main, new WordResultPage(main), Const.SHOW_ANIM, current_word));
				}
			}
		});
		btn_show_explain2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(haseplain == 0){
					vs_show_explain2.setDisplayedChild(0);
				} else {
					SysEng.getInstance().runEvent(new NextPageEvent(main, new WordResultPage(main), Const.SHOW_ANIM, current_word));
				}
				
			}
		});
		// Cycles the mode through 0, 1, 2 and back to 0, so from SHOW_NO_EXPLAIN (2+1)%3 gives
		// SHOW_ALL. It applies the mode to all four switchers, then commits it under "showmodle"
		// so showGuide restores it on the next load.
		btn_show_modle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				current_show_modle = (++current_show_modle)%3;
				switch (current_show_modle) {
				case SHOW_ALL:
					btn_show_modle.setText(getResources().getString(R.string.learn_tra_btn_showallmodle));
					vs_show_word1.setDisplayedChild(0);
					vs_show_explain1.setDisplayedChild(0);
					vs_show_word2.setDisplayedChild(0);
					vs_show_explain2.setDisplayedChild(0);
					break;
				case SHOW_NO_WORD:
					btn_show_modle.setText(getResources().getString(R.string.learn_mode_noword));
					vs_show_word1.setDisplayedChild(1);
					vs_show_explain1.setDisplayedChild(0);
					vs_show_word2.setDisplayedChild(1);
					vs_show_explain2.setDisplayedChild(0);
					break;
				case SHOW_NO_EXPLAIN:
					btn_show_modle.setText(getResources().getString(R.string.learn_mode_noexp));
					vs_show_word1.setDisplayedChild(0);
					vs_show_explain1.setDisplayedChild(1);
					vs_show_word2.setDisplayedChild(0);
					vs_show_explain2.setDisplayedChild(1);
					break;
				default:
					Log.d("aaaaaaaaaaaaaa","fuck");
					break;
				}
				SharedPreferences sp = main.getSharedPreferences("guide", MainOld.MODE_PRIVATE);
				Editor editor =sp.edit();
				editor.putInt("showmodle", current_show_modle);
				editor.commit();
			}
		});
		// Touches on the top area go to onTouch. The scroll views are linked to this page through
		// setView in initView.
		learn_tra_top_rel.setOnTouchListener(this);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});
		// Tapping the guide overlay stores flag 1, so showGuide keeps the overlay hidden on later
		// loads.
		learn_tra_guide_rea.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences sp = main.getSharedPreferences("guide", MainOld.MODE_PRIVATE);
				Editor editor =sp.edit();
				editor.putInt("flag", 1);
				editor.commit();
				learn_tra_guide_rea.setVisibility(4);
			}
		});
	}

	/**
	 * Acts on ACTION_UP: a horizontal move of more than 150 pixels with under 450 pixels of
	 * vertical drift counts as a swipe. A finger moving right (xDown-xUp < -150) calls showNext
	 * with 0; moving left calls it with 1. For example, down at x=400 and up at x=200 gives 200 >
	 * 150, so direction 1. Returning true consumes every event, so this view keeps receiving the
	 * gesture up to ACTION_UP.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {  
        	case MotionEvent.ACTION_DOWN:
        		xDown = (int) event.getX();
        		yDown = (int)event.getY();
                break;  
        	case MotionEvent.ACTION_UP:
        		xUp = (int)event.getX();
        		yUp = (int)event.getY();
        		int y = yDown-yUp;
        		y = Math.abs(y);
        		Log.v("wmh", "MotionEvent.ACTION_UP xUp="+xUp+"yUp="+yUp);
        		// For a rightward swipe, forward and random modes stop at index 1. Reverse mode
        		// stops at index word_all_num, because its counter shows that index as 1.
        		if(xDown-xUp<-150&&y<450){
        			if(current_learn_moddle == LEANRN_TIME_NORMAL){
        				if(current_word_index==1){
        					Toast.makeText(getContext(), "已经是第一个了！", Toast.LENGTH_SHORT).show();
        				}else{
        					Animation an = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
        					//根据语言隐藏发音图标
    						if(((KApp) getContext().getApplicationContext())._searchEngine.GetLangFlag(current_word) == 0)
    						{
    							btn_voice2.setVisibility(View.VISIBLE);
        						btn_voice.setVisibility(View.VISIBLE);
    						}else{
    							btn_voice.setVisibility(View.INVISIBLE);
        						btn_voice2.setVisibility(View.INVISIBLE);
    						}
        					
        					showNext(an,0);
        				}
        			}else if(current_learn_moddle == LEANRN_TIME_FAN){
        				if(current_word_index==word_all_num){
        					Toast.makeText(getContext(), "已经是第一个了！", Toast.LENGTH_SHORT).show();
        				}else{
        					Animation an = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
        					//根据语言隐藏发音图标
    						if(((KApp) getContext().getApplicationContext())._searchEngine.GetLangFlag(current_word) == 0)
    						{
    							btn_voice2.setVisibility(View.VISIBLE);
        						btn_voice.setVisibility(View.VISIBLE);
    						}else{
    							btn_voice.setVisibility(View.INVISIBLE);
        						btn_voice2.setVisibility(View.INVISIBLE);
    						}
        					
        					showNext(an,0);
        				}
        			}else if(current_learn_moddle == LEANRN_RANDOM){
        				if(current_word_index==1){
        					Toast.makeText(getContext(), "已经是第一个了！", Toast.LENGTH_SHORT).show();
        				}else{
        					Animation an = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
        					//根据语言隐藏发音图标
    						if(((KApp) getContext().getApplicationContext())._searchEngine.GetLangFlag(current_word) == 0)
    						{
    							btn_voice2.setVisibility(View.VISIBLE);
        						btn_voice.setVisibility(View.VISIBLE);
    						}else{
    							btn_voice.setVisibility(View.INVISIBLE);
        						btn_voice2.setVisibility(View.INVISIBLE);
    						}
        					showNext(an,0);
        				}
        			}
        		}else if(xDown-xUp>150&&y<450){
        			if(current_learn_moddle == LEANRN_TIME_NORMAL){
        				if(current_word_index==word_all_num){
        					Toast.makeText(getContext(), "已经是最后一个了！", Toast.LENGTH_SHORT).show();
        				}else{
        					Animation an = AnimationUtils.loadAnimation(getContext(), R.anim.left_in);
        					//根据语言隐藏发音图标
    						if(((KApp) getContext().getApplicationContext())._searchEngine.GetLangFlag(current_word) == 0)
    						{
    							btn_voice2.setVisibility(View.VISIBLE);
        						btn_voice.setVisibility(View.VISIBLE);
    						}else{
    							btn_voice.setVisibility(View.INVISIBLE);
        						btn_voice2.setVisibility(View.INVISIBLE);
    						}
        					showNext(an,1);
        				}
        			}else if(current_learn_moddle == LEANRN_TIME_FAN){
        				if(current_word_index==1){
        					Toast.makeText(getContext(), "已经是最后一个了！", Toast.LENGTH_SHORT).show();
        				}else{
        					Animation an = AnimationUtils.loadAnimation(getContext(), R.anim.left_in);
        					//根据语言隐藏发音图标
    						if(((KApp) getContext().getApplicationContext())._searchEngine.GetLangFlag(current_word) == 0)
    						{
    							btn_voice2.setVisibility(View.VISIBLE);
        						btn_voice.setVisibility(View.VISIBLE);
    						}else{
    							btn_voice.setVisibility(View.INVISIBLE);
        						btn_voice2.setVisibility(View.INVISIBLE);
    						}
        					showNext(an,1);
        				}
        			}else if(current_learn_moddle == LEANRN_RANDOM){
        				if(current_word_index==word_all_num){
        					Toast.makeText(getContext(), "已经是最后一个了！", Toast.LENGTH_SHORT).show();
        				}else{
        					Animation an = AnimationUtils.loadAnimation(getContext(), R.anim.left_in);
        					//根据语言隐藏发音图标
    						if(((KApp) getContext().getApplicationContext())._searchEngine.GetLangFlag(current_word) == 0)
    						{
    							btn_voice2.setVisibility(View.VISIBLE);
        						btn_voice.setVisibility(View.VISIBLE);
    						}else{
    							btn_voice.setVisibility(View.INVISIBLE);
        						btn_voice2.setVisibility(View.INVISIBLE);
    						}
        					showNext(an,1);
        				}
        			}
        			
        		}
        		break;
        		
        	case MotionEvent.ACTION_MOVE:
			        Log.d("kaokaokao", ""+yUp);
			        break;
		}
		// Always reports the event as handled.
		return true;
	}
	/**
	 * Service callback for a newly selected word. It stores the word, shows the voice icons only
	 * for language flag 0, and reapplies the show mode so hidden parts stay hidden. It then fills
	 * one card, alternating between them. The first call (page 0) fills card 1, the next fills
	 * card 2, then card 1 again.
	 */
	@Override
	public void NotifyDataSetChanged(String key, WordLine value) {
		Log.d("kkkkkkkkkkkkkkkkkkk",key);
		wordLine = value;
		current_word = key;
		if(((KApp) getContext().getApplicationContext())._searchEngine.GetLangFlag(current_word) == 0)
		{
			btn_voice2.setVisibility(View.VISIBLE);
			btn_voice.setVisibility(View.VISIBLE);
		}else{
			btn_voice.setVisibility(View.INVISIBLE);
			btn_voice2.setVisibility(View.INVISIBLE);
		}
		
		if(value.size()>0)
			Log.d("wmh", value.ExplainAt(0));
		
		// The modulo keeps the value inside the cases of the switch.
		current_show_modle = current_show_modle%3;
		switch (current_show_modle) {
			case SHOW_ALL:
				btn_show_modle.setText("全显模式");
				vs_show_word1.setDisplayedChild(0);
				vs_show_explain1.setDisplayedChild(0);
				vs_show_word2.setDisplayedChild(0);
				vs_show_explain2.setDisplayedChild(0);
				break;
			case SHOW_NO_WORD:
				btn_show_modle.setText("隐藏单词模式");
				vs_show_word1.setDisplayedChild(1);
				vs_show_explain1.setDisplayedChild(0);
				vs_show_word2.setDisplayedChild(1);
				vs_show_explain2.setDisplayedChild(0);
				break;
			case SHOW_NO_EXPLAIN:
				btn_show_modle.setText("隐藏释义模式");
				vs_show_word1.setDisplayedChild(0);
				vs_show_explain1.setDisplayedChild(1);
				vs_show_word2.setDisplayedChild(0);
				vs_show_explain2.setDisplayedChild(1);
				break;
			default:
				Log.d("aaaaaaaaaaaaaa","fuck");
				break;
		}
		
		if(currentShowPage==1){
			currentShowPage = 2;
			setText2(key,value);
		}else if(currentShowPage == 2){
			currentShowPage = 1;
			setText1(key,value);
		}else if(currentShowPage == 0){
			currentShowPage = 1;
			setText1(key,value);
		}
	
	}
	
	/**
	 * 用于显示第一情况
	 */
	private void setText1(String key,WordLine value)
	{
		// Shows the symbol view when some explanation line starts with %, and the styled
		// explanation with example sentences. When there is no explanation it hides those parts
		// and shows lian_btn1. Either way haseplain records which case applied.
		tv_word.setText(key);
		if(value.size()>0){
			haseplain = 0;
			String strSymbol = getStrSymbol(value.ExplainAt(0));
			if(strSymbol.length() > 0)
			{
				main.utils.getSymbolView(main.getApplicationContext(),strSymbol,16,lvsymbol1);
				lvsymbol1.setVisibility(View.VISIBLE);
			} else {
				lvsymbol1.setVisibility(View.GONE);
			}
			// getStyleText builds HTML that Html.fromHtml turns into styled text.
			tv_explain.setText(Html.fromHtml(getStyleText(key,value.ExplainAt(0)).toString()));
			lian_btn1.setVisibility(View.GONE);
			tv_explain.setVisibility(View.VISIBLE);
			scrollview1.setVisibility(View.VISIBLE);
		}else{
			haseplain = 1;
			lvsymbol1.setVisibility(View.GONE);
			tv_explain.setVisibility(View.GONE);
			scrollview1.setVisibility(View.GONE);
			lian_btn1.setVisibility(View.VISIBLE);
		}
			
	}
	/**
	 * 用于设置第二种情况
	 */
	private void setText2(String key,WordLine value)
	{
		// Mirrors setText1 for card 2, using the fields ending in 2.
		tv_word2.setText(key);
		if(value.size()>0){
			haseplain = 0;
			tv_explain2.setText(Html.fromHtml(getStyleText(key,value.ExplainAt(0)).toString()));
			String strSymbol = getStrSymbol(value.ExplainAt(0));
			if(strSymbol.length() > 0)
			{
				main.utils.getSymbolView(main.getApplicationContext(),strSymbol,16,lvsymbol2);
				lvsymbol2.setVisibility(View.VISIBLE);
			} else {
				lvsymbol2.setVisibility(View.GONE);
			}
			
			lian_btn2.setVisibility(View.GONE);
			tv_explain2.setVisibility(View.VISIBLE);
			scrollview2.setVisibility(View.VISIBLE);
		}else{
			haseplain = 1;
			lvsymbol2.setVisibility(View.GONE);
			tv_explain2.setVisibility(View.GONE);
			scrollview2.setVisibility(View.GONE);
			lian_btn2.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 获取经过修饰后的结构化的释义带有样式的StringBuffer
	 */
	private StringBuffer getStyleText(String key,String result)
	{
		// Splits the raw explanation into lines and converts each one through addHtml. It then
		// adds a break and the example sentences from Utils.getLiJu, numbered by position. addHtml
		// returns an empty buffer, not null, for lines starting with neither ^ nor \, so those
		// lines add nothing.
		String[] reArray = result.split("\n");
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i<reArray.length;i++)
		{
			if(addHtml(reArray[i])!=null)
				sb.append(addHtml(reArray[i]));
		}
		sb.append("<br/>");
		// Examples are highlighted by current_word rather than key. The two match when called from
		// NotifyDataSetChanged, which sets current_word = key first.
		ArrayList<String> list = Utils.getLiJu(key, 2, main);
		if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				sb.append(addhtmlliju(list.get(i), current_word, i));
			}
		}
		return sb;
	}
	/**显示的音标*/
	private String getStrSymbol(String result)
	{
		// Returns the first line that starts with %, minus that character. For lines "^n." and
		// "%abc" it gives "abc". If no line matches it returns "", and the callers then hide the
		// symbol view.
		String symbol="";
		String[] reArray = result.split("\n");
		for(int i = 0;i<reArray.length;i++)
		{
			if(reArray[i].indexOf("%") == 0){
				symbol = reArray[i].substring(1, reArray[i].length());
				break;
			}
		}
		return symbol;
	}
	//获取音标
	private String getSymbol(String result){
		// Uses the same search but removes every | and wraps the result in brackets, so "%a|b"
		// gives "[ab]".
		String symbol = "";
		String[] reArray = result.split("\n");
		for(int i = 0;i<reArray.length;i++)
		{
			if(reArray[i].indexOf("%") == 0){
				symbol = reArray[i].substring(1, reArray[i].length());
				symbol = "[" + (symbol.replace("|", "")) + "]";
				break;
			}
		}
		return symbol;
	}
	// 设置底部右下方的index
	private void setBottomNum(){
		// Reads the position and size from the service. In reverse mode the shown number counts
		// from the end: with 20 words, index 20 shows 20-20+1 = 1 and index 1 shows 20. The total
		// is shown as "/20".
		current_word_index=service.Index()+1;
		word_all_num = service.Size(); //数据总数
		if(current_learn_moddle == LEANRN_TIME_FAN)
		{
			int i = word_all_num-current_word_index+1;
			tv_cur_num.setText(""+i);
		}else
		{
			tv_cur_num.setText(""+current_word_index);
		}
		tv_all_num.setText("/"+word_all_num);
	}
	
	private void showNext(Animation an,int dirction)
	{
		// Scrolls both cards to y=1 and reapplies the show mode before moving.
		scrollview1.scrollTo(0, 1);
		scrollview2.scrollTo(0, 1);
		
		switch (current_show_modle) {
		case SHOW_ALL:
			btn_show_modle.setText("全显模式");
			vs_show_word1.setDisplayedChild(0);
			vs_show_explain1.setDisplayedChild(0);
			vs_show_word2.setDisplayedChild(0);
			vs_show_explain2.setDisplayedChild(0);
			break;
		case SHOW_NO_WORD:
			btn_show_modle.setText("隐藏单词模式");
			vs_show_word1.setDisplayedChild(1);
			vs_show_explain1.setDisplayedChild(0);
			vs_show_word2.setDisplayedChild(1);
			vs_show_explain2.setDisplayedChild(0);
			break;
		case SHOW_NO_EXPLAIN:
			btn_show_modle.setText("隐藏释义模式");
			vs_show_word1.setDisplayedChild(0);
			vs_show_explain1.setDisplayedChild(1);
			vs_show_word2.setDisplayedChild(0);
			vs_show_explain2.setDisplayedChild(1);
			break;
		default:
			break;
		}
		
		// Forward and random modes map direction 1 to NextItem. Reverse mode maps direction 0 to
		// NextItem, so the same swipe walks the service's order the other way. The counter is
		// refreshed after each move.
		if(current_learn_moddle == LEANRN_RANDOM)
		{
			if(dirction == 1)
			{
				service.NextItem();
			}
			else
			{
				service.PreItem();
			}
			setBottomNum();
		}else if(current_learn_moddle == LEANRN_TIME_FAN)
		{
			if(dirction == 0)
			{
				service.NextItem();
			}
			else
			{
				service.PreItem();
			}
			setBottomNum();
		}else if(current_learn_moddle == LEANRN_TIME_NORMAL)
		{
			if(dirction == 1)
			{
				service.NextItem();
			}
			else
			{
				service.PreItem();
			}
			setBottomNum();
		}
		
		// Direction 0 slides in from the right and direction 1 from the left, then vs_show flips
		// to the other card.
		if(dirction==0){
			Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);
			Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);
			vs_show.setInAnimation(in);
			vs_show.setOutAnimation(out);
		}else{
			Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.left_in);
			Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.left_out);
			vs_show.setInAnimation(in);
			vs_show.setOutAnimation(out);
		}
		vs_show.showNext();
	}
	/**
	 * Span-based counterpart of addHtml: lines starting with ^ are grey, lines starting with \ are
	 * black plus a newline, and any other line yields null.
	 */
	private SpannableString addStyle(String con)
	{
		SpannableString string = null;
		if(con.indexOf("^") == 0)
		{
			string = new SpannableString(con.substring(1,con.length()));
			string.setSpan(new ForegroundColorSpan(Color.GRAY), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
		}
		else if(con.indexOf("\\") == 0)
		{
			// The newline is added before substring, so it survives when the first character is
			// cut off.
			con +="\n";
			string = new SpannableString(con.substring(1,con.length()));
			string.setSpan(new ForegroundColorSpan(Color.BLACK), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return string;
	}
	private StringBuffer addHtml(String con)
	{
		// Lines starting with ^ become grey text followed by two spaces and no break, so they stay
		// on the same line as what follows. Lines starting with \ become dark text ending in
		// <br/>. For example, "^n." then "\word" yields grey "n.  " and dark "word" on one line.
		StringBuffer sb = new StringBuffer();
		if(con.indexOf("^") == 0)
		{
			sb.append("<font size=\"25px\" color=\"#898989\">");
			sb.append(con.substring(1,con.length()) + "  ");
			sb.append("</font>");
		}
		if(con.indexOf("\\")==0)
		{
			sb.append("<font size=\"25px\" color=\"#2f2f2f\">");
			sb.append(con.substring(1,con.length()));
			sb.append("</font><br/>");
		}
		return sb;
	}
	
	private StringBuffer addhtmlliju(String liju,String key,int i)
	{
		// Wraps every occurrence of key in dark font inside a grey sentence. A middle dot goes
		// only before even positions, so i=0 gets it and i=1 does not.
		liju = liju.replace(key, "<font size=\"25px\" color=\"#2f2f2f\">"+key+"</font>");
		StringBuffer sb = new StringBuffer();
		if(i%2 == 0){
			sb.append("·");
		}
		sb.append("<font size=\"25px\" color=\"#898989\">");
		sb.append(liju);
		sb.append("</font><br/>");
		return sb;
	}
	
	private void showGuide()
	{
		// Hides the guide overlay when flag 1 was saved by its click handler. It then restores the
		// saved show mode, which defaults to 0 (SHOW_ALL), and %3 keeps any stored value inside
		// the switch.
		SharedPreferences sp = main.getSharedPreferences("guide", MainOld.MODE_PRIVATE);
		int flag = sp.getInt("flag", 0);
		if(flag == 1)
			learn_tra_guide_rea.setVisibility(4);
		int show = sp.getInt("showmodle", 0);
		
		current_show_modle = show%3;
		switch (current_show_modle) {
		case SHOW_ALL:
			btn_show_modle.setText("全显模式");
			vs_show_word1.setDisplayedChild(0);
			vs_show_explain1.setDisplayedChild(0);
			vs_show_word2.setDisplayedChild(0);
			vs_show_explain2.setDisplayedChild(0);
			break;
		case SHOW_NO_WORD:
			btn_show_modle.setText("隐藏单词模式");
			vs_show_word1.setDisplayedChild(1);
			vs_show_explain1.setDisplayedChild(0);
			vs_show_word2.setDisplayedChild(1);
			vs_show_explain2.setDisplayedChild(0);
			break;
		case SHOW_NO_EXPLAIN:
			btn_show_modle.setText("隐藏释义模式");
			btn_show_modle.setText("隐藏释义模式");
			vs_show_word1.setDisplayedChild(0);
			vs_show_explain1.setDisplayedChild(1);
			vs_show_word2.setDisplayedChild(0);
			vs_show_explain2.setDisplayedChild(1);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Clears isPlay first so the voice button works again whatever the outcome. For type 2, a null
	 * object triggers the TTS fallback (language flag 0 and IS_HAVE_TTS) or else a failure toast.
	 */
	@Override
	public void netResult(RequestEntry entry, Object object) {
		isPlay = false;
		switch (entry._type) {
		case 2:
			if(object == null){

				if (config.IS_HAVE_TTS && ((KApp)getContext().getApplicationContext())._searchEngine.GetLangFlag(entry._id) == 0) {
					main.ttsEngine.speak(entry._id);
					MainOld.handler.post(new Runnable() {
					    @Override
					    public void run() {
							Toast.makeText(main, R.string.net_fail_use_tts, 1000).show();
					    }

					});
				} else {
					MainOld.handler.post(new Runnable() {
					    @Override
					    public void run() {
							Toast.makeText(main, R.string.voice_net_failure, 1000).show();
					    }

					});
				}
				
				
			}else{
				// A non-null result is used as a MediaPlayer, set to the music stream's current
				// volume index, then prepared and started.
				final int currentVolume = ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    			MediaPlayer mPlayer = (MediaPlayer)object;
				mPlayer.setVolume(currentVolume,  currentVolume);
				try{
	    			mPlayer.prepare();
	    			mPlayer.start();
	    		}catch (Exception e) {
	    			e.printStackTrace();
	    			// If prepare or start throws, the cached voice for entry._id is deleted before
	    			// the same TTS-or-toast fallback runs.
	    			NetCatch.deleteVoiceCacheByWord(entry._id);
	    			if (config.IS_HAVE_TTS && ((KApp)getContext().getApplicationContext())._searchEngine.GetLangFlag(entry._id) == 0) {
	    				main.ttsEngine.speak(entry._id);
	    				MainOld.handler.post(new Runnable() {
						    @Override
						    public void run() {
								Toast.makeText(main, R.string.net_fail_use_tts, 1000).show();
						    }
	
						});
	    			} else {
	    				MainOld.handler.post(new Runnable() {
						    @Override
						    public void run() {
								Toast.makeText(main, R.string.voice_net_failure, 1000).show();
						    }
	
						});
	    			}
	    		}
				
			}
			break;
		}
	}
}
