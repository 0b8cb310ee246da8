/*
 * Shows one word at a time from a list passed in the launching intent, with its meaning and
 * pronunciation symbols, and lets the user step through the list by horizontal swipes or an
 * autoplay timer. onCreate reads the intent's "map" extra (word list, book id, start index), then
 * initView picks the ViewSwitcher page whose parity matches index, and intwords fills that page
 * and rebinds its controls. Navigation always changes index first, then refills and flips the
 * switcher, so index and the shown page stay in step. Timer tasks post messages to the Handler, so
 * handleMessage advances or reveals the meaning on the main thread, and initPlay restarts or
 * cancels that timer whenever play state, interval or word changes.
 */
package com.velberia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.velberia.Application.KApp;
import com.velberia.comui.CircleImageButton;
import com.velberia.comui.KScrollView;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Statistic;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class V6LeanrWordActivity extends Activity implements
		View.OnTouchListener, Handler.Callback {
	/**
	 * Two-page switcher; the page on screen is always the one for index % 2.
	 */
	private ViewSwitcher vs;
	/**
	 * Words in display order; entries are removed when the user deletes a word.
	 */
	private ArrayList<String> wordList;
	private HashMap<String, Object> map;
	private boolean isnight = false;
	private boolean isplay = false;
	/**
	 * Position of the current word in wordList; also decides which switcher page is bound.
	 */
	private int index;

	private TextView tv_showep;
	private TextView tv_word;
	private TextView tv_exp;
	private Button btn_getmore;
	private KScrollView scrollview;
	private CircleImageButton btn_en;
	private CircleImageButton btn_us;
	private TextView tv_en_title;
	private TextView tv_us_title;
	private Context context;
	private Handler mHandler;
	private View rl_touch;
	/**
	 * Replaced on every initPlay with isplay true, so at most one set of pending autoplay tasks
	 * exists.
	 */
	private Timer mTimer;
	private Button btn_back;
	private ImageButton btn_play;
	private Button btn_3s, btn_5s, btn_10s;
	/**
	 * Autoplay delay in seconds, set to 3, 5 or 10 by the interval buttons; initPlay multiplies it
	 * by 1000, so 5 becomes 5000 ms.
	 */
	private int sleeptime = 3;
	private Button btn_nightModel;
	private Button btn_dayModel;
	private View view_nightlayer;
	private View view_top;
	/**
	 * Time of the last delete tap, used to drop repeated taps.
	 */
	private long CurrentTime = 0;
	private View view_one;
	private View view_two;
	/**
	 * Page currently bound; showcurrent refills this same page after a delete.
	 */
	private View v;
	private ImageButton btn_delete;
	/**
	 * When false, each newly bound page hides the meaning behind tv_showep until it is tapped or
	 * the autoplay reveal fires.
	 */
	private boolean showexp = true;
	private ImageButton btn_showexp;
	private AudioManager audio = null;
	private String bookid;

	/**
	 * Coordinates saved on touch down and up so onTouch can measure the swipe distance.
	 */
	private int xDown = 0;
	private int xUp = 0;
	private int yDown = 0;
	private int yUp = 0;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v6activity_leanr_word);
		context = this;
		mHandler = new Handler(this);
		findviews();
		initNightModel();
		// The map must hold "list", "bookid" and "index"; index is unboxed from Integer, so a
		// missing entry throws NullPointerException.
		map = (HashMap<String, Object>) getIntent()
				.getSerializableExtra("map");
		wordList = (ArrayList<String>) map.get("list");
		bookid = String.valueOf(map.get("bookid"));
		index = (Integer) map.get("index");
		Log.d("zk", "" + index);
		// The page is selected before initView so that the page initView binds by the same parity
		// is the one on screen.
		vs.setDisplayedChild(index % 2);
		initView();
		setlistener();
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		Statistic.end(V6LeanrWordActivity.this);
		// Stopping autoplay here keeps the timer from advancing words while the screen is hidden;
		// initPlay with isplay false cancels it and resets the interval buttons.
		isplay = false;
		initPlay();
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		Statistic.start(V6LeanrWordActivity.this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (null != mTimer) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	private void initView() {
		// the two switcher pages alternate by index parity
		if (index % 2 == 0) {
			v = view_one;
		} else {
			v = view_two;
		}
		intwords(v);
	}

	/**
	 * Reassigns tv_word, tv_exp, the speak buttons and the rest to the given page, so every later
	 * handler acts on the page bound last. It ends with setBg and initPlay, so a running autoplay
	 * restarts its countdown for each new word.
	 */
	private void intwords(View v) {
		scrollview = (KScrollView) v.findViewById(R.id.kscrollview);
		scrollview.setView(this);
		tv_word = (TextView) v.findViewById(R.id.tv_word);
		tv_showep = (TextView) v.findViewById(R.id.tv_showexp);
		// Reveals the meaning for this word only; showexp is unchanged, so the next word starts
		// hidden again.
		tv_showep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_exp.setVisibility(View.VISIBLE);
				tv_showep.setVisibility(View.GONE);
			}
		});
		tv_exp = (TextView) v.findViewById(R.id.tv_exp);
		if (showexp == false) {
			tv_exp.setVisibility(View.GONE);
			tv_showep.setVisibility(View.VISIBLE);
		} else {
			tv_exp.setVisibility(View.VISIBLE);
			tv_showep.setVisibility(View.GONE);
		}
		btn_en = (CircleImageButton) v.findViewById(R.id.cbtn_en_speak);
		btn_us = (CircleImageButton) v.findViewById(R.id.cbtn_us_speak);
		tv_en_title = (TextView) v.findViewById(R.id.en_title);
		tv_us_title = (TextView) v.findViewById(R.id.us_title);

		// An index past the end leaves the page text as it was and clears isplay; a negative index
		// is clamped to 0 before lookup.
		if (index >= wordList.size()) {
			isplay = false;
		} else {
			if (index < 0) {
				index = 0;
			}
			tv_word.setText(wordList.get(index));
			// entries: 0 = meaning, 1 = British symbol, 2 = American symbol
			ArrayList<String> list = Utils.getWordMeanAndSym(
					wordList.get(index), this);
			tv_exp.setText(list.get(0));
			if (!list.get(1).equals("")) {
				btn_en.setVisibility(View.VISIBLE);
				tv_en_title.setVisibility(View.VISIBLE);
			} else {
				btn_en.setVisibility(View.GONE);
				tv_en_title.setVisibility(View.GONE);
			}
			if (!list.get(2).equals("")) {
				btn_us.setVisibility(View.VISIBLE);
				tv_us_title.setVisibility(View.VISIBLE);
			} else {
				tv_us_title.setVisibility(View.GONE);
				btn_us.setVisibility(View.GONE);
			}
			LinearLayout ll_s = (LinearLayout) v.findViewById(R.id.ll_sym);
			LinearLayout ll_us = (LinearLayout) v.findViewById(R.id.ll_us);
			LinearLayout ll_en = (LinearLayout) v.findViewById(R.id.ll_en);
			LinearLayout ll_en_t = (LinearLayout) v
					.findViewById(R.id.ll_en_sym_txt);
			LinearLayout ll_us_t = (LinearLayout) v
					.findViewById(R.id.ll_us_sym_txt);

			// INVISIBLE keeps the empty row's layout space, unlike GONE used for the buttons
			// above.
			if (!list.get(1).equals("")) {
				ll_en_t.setVisibility(View.VISIBLE);
				new Utils().getSymbolView(context, list.get(1), 12, ll_en_t);
			} else {
				ll_en_t.setVisibility(View.INVISIBLE);
			}
			if (!list.get(2).equals("")) {
				ll_us_t.setVisibility(View.VISIBLE);
				new Utils().getSymbolView(context, list.get(2), 12, ll_us_t);
			} else {
				ll_us_t.setVisibility(View.INVISIBLE);
			}
			// long symbols are stacked vertically, short ones side by side
			if (list.get(1).length() > 12 || list.get(2).length() > 12) {
				// For example, a 13-character British symbol stacks both rows vertically, with the
				// American row padded 20 px below.
				ll_en.setPadding(15, 0, 0, 0);
				ll_us.setPadding(15, 20, 0, 0);
				ll_s.setOrientation(LinearLayout.VERTICAL);
				ll_s.setGravity(Gravity.LEFT);
			} else {
				ll_us.setPadding(15, 0, 0, 0);
				ll_en.setPadding(0, 0, 0, 0);
				ll_s.setOrientation(LinearLayout.HORIZONTAL);
				ll_s.setGravity(Gravity.CENTER);
			}
		}
		// Reads wordList.get(index) at tap time, so it speaks whatever word index points to then;
		// when the first speakWord call returns false, an analytics event is logged and the
		// Handler-taking overload is called instead.
		btn_en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!Utils.speakWord(31,
						wordList.get(index), getApplicationContext())) {
					MobclickAgent.onEvent(V6LeanrWordActivity.this,
							"V6-searchEnvoice");
					Utils.speakWord(2,
							wordList.get(index), mHandler,
							V6LeanrWordActivity.this);
				}
			}
		});
		btn_us.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!Utils.speakWord(32,
						wordList.get(index), getApplicationContext())) {
					MobclickAgent.onEvent(V6LeanrWordActivity.this,
							"V6-seachAmvoice");
					Utils.speakWord(3,
							wordList.get(index), mHandler,
							V6LeanrWordActivity.this);
				}
			}
		});
		// Autoplay is stopped before opening the word detail screen so the list does not advance
		// behind it.
		btn_getmore = (Button) v.findViewById(R.id.btn_getmoreexp);
		btn_getmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isplay = false;
				initPlay();
				Intent intent = new Intent(V6LeanrWordActivity.this,
						V6WordResult.class);
				intent.putExtra("word", wordList.get(index));
				startActivity(intent);
				overridePendingTransition(R.anim.down_in, R.anim.down_null);
			}
		});
		setBg();
		initPlay();
	}

	/**
	 * Each timer is one-shot: it sends a single advance message after sleeptime seconds, and
	 * shownext then calls initView, intwords and initPlay again, which schedules the next tick.
	 * That chain is what keeps autoplay running word after word. The pressed-colour highlight
	 * marks the button matching sleeptime.
	 */
	private void initPlay() {
		Button[] ids = { btn_3s, btn_5s, btn_10s };
		if (isplay) {
			btn_play.setImageResource(R.drawable.v6pause);
			if (sleeptime == 3) {
				btn_3s.setTextColor(getResources().getColor(
						R.color.btn_play_pre));
				btn_5s.setTextColor(getResources().getColor(
						R.color.btn_play_nor));
				btn_10s.setTextColor(getResources().getColor(
						R.color.btn_play_nor));
			} else if (sleeptime == 5) {
				btn_3s.setTextColor(getResources().getColor(
						R.color.btn_play_nor));
				btn_5s.setTextColor(getResources().getColor(
						R.color.btn_play_pre));
				btn_10s.setTextColor(getResources().getColor(
						R.color.btn_play_nor));
			} else if (sleeptime == 10) {
				btn_3s.setTextColor(getResources().getColor(
						R.color.btn_play_nor));
				btn_5s.setTextColor(getResources().getColor(
						R.color.btn_play_nor));
				btn_10s.setTextColor(getResources().getColor(
						R.color.btn_play_pre));
			}
			if (null != mTimer) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(0);
				}
			}, sleeptime * 1000);
			// Scheduled on the same timer, so the next cancel drops it too; with a 3 s interval
			// the meaning appears 1 s before the advance.
			if (showexp == false) {
				// reveal the hidden meaning after two seconds
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(1);
					}

				}, 2000);
			}
		} else {
			if (null != mTimer) {
				mTimer.cancel();
			}
			btn_play.setImageResource(R.drawable.v6play);
			for (int i = 0; i < ids.length; i++) {
				ids[i].setTextColor(getResources().getColor(
						R.color.btn_play_nor));
			}
		}
	}

	/**
	 * Must run before initNightModel and initView, which use these fields.
	 */
	private void findviews() {
		view_one = findViewById(R.id.vs_one);
		view_two = findViewById(R.id.vs_two);
		rl_touch = findViewById(R.id.rl_learn_mid);
		btn_back = (Button) findViewById(R.id.btn_leanr_back);
		btn_nightModel = (Button) findViewById(R.id.btn_nightmodel);
		btn_dayModel = (Button) findViewById(R.id.btn_daymodel);
		view_nightlayer = findViewById(R.id.wip_night_layer);
		view_top = findViewById(R.id.learn_top);
		// Touches on the middle area feed onTouch for swipe detection.
		rl_touch.setOnTouchListener(this);
		vs = (ViewSwitcher) findViewById(R.id.learn_vs);
		btn_play = (ImageButton) findViewById(R.id.btn_learn_play);
		btn_3s = (Button) findViewById(R.id.btn_learn_3s);
		btn_5s = (Button) findViewById(R.id.btn_learn_5s);
		btn_10s = (Button) findViewById(R.id.btn_learn_10s);
		btn_delete = (ImageButton) findViewById(R.id.ibtn_leanr_delete);
		btn_showexp = (ImageButton) findViewById(R.id.btn_showexp);

	}

	private void setlistener() {

		// Toggles showexp and applies it at once to the page currently bound.
		btn_showexp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showexp == false) {
					showexp = true;
					btn_showexp.setImageResource(R.drawable.showexp_false);
					tv_exp.setVisibility(View.VISIBLE);
				    tv_showep.setVisibility(View.GONE);
				} else {
					showexp = false;
					btn_showexp.setImageResource(R.drawable.showexp_true);
					tv_exp.setVisibility(View.GONE);
					tv_showep.setVisibility(View.VISIBLE);
				}
			}
		});
		// Deletes the current word from the database for this book and from the list. After
		// remove, the following word takes the same index, so showcurrent refills the same page;
		// if the last entry was deleted, index steps back one and the switcher shows that index's
		// page. An emptied list closes the screen.
		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ignore taps that come within 500 ms of the previous one
				if (System.currentTimeMillis() - CurrentTime < 500) {
					CurrentTime = System.currentTimeMillis();
				} else {
					CurrentTime = System.currentTimeMillis();
					// If autoplay is on, isplay stays true and the initPlay inside intwords starts
					// a fresh timer.
					if (null != mTimer) {
						mTimer.cancel();
					}
					// Opens the shared database first if it is closed.
					if (!DBManage.getInstance(context).isOpen()) {
						DBManage.getInstance(context).open();
					}

					DBManage.getInstance(context).deleteNewWordByWordAndBooid(
							wordList.get(index), bookid);
					Log.d("", "");
					wordList.remove(index);
					if (wordList.size() == 0) {
						finish();
					} else {
						if (index < wordList.size()) {
							showcurrent();
						} else {
							index -= 1;
							vs.setDisplayedChild(index % 2);
							initView();
						}
					}
				}
			}
		});

		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isplay = !isplay;
				initPlay();
			}
		});
		// Each interval button also starts autoplay, and initPlay restarts the countdown with the
		// new interval.
		btn_3s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sleeptime = 3;
				if (isplay == false) {
					isplay = !isplay;
				}
				initPlay();
			}
		});
		btn_5s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isplay == false) {
					isplay = !isplay;
				}
				sleeptime = 5;
				initPlay();
			}
		});
		btn_10s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isplay == false) {
					isplay = !isplay;
				}
				sleeptime = 10;
				initPlay();
			}
		});
		// The mode buttons act only when the mode actually changes.
		btn_nightModel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isnight == false) {
					isnight = true;
					initNightModel();
				}
			}
		});
		btn_dayModel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isnight) {
					isnight = false;
					initNightModel();
					initNightModel();
				}
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.down_null, R.anim.down_out);
			}
		});
	}

	/**
	 * The overlay layer dims the screen in night mode, and the two button backgrounds mark the
	 * selected mode.
	 */
	private void initNightModel() {
		if (isnight) {
			btn_dayModel.setBackgroundResource(R.drawable.v6day_nor);
			btn_nightModel.setBackgroundResource(R.drawable.v6night_pre);
			view_nightlayer.setVisibility(View.VISIBLE);
		} else {
			btn_dayModel.setBackgroundResource(R.drawable.v6day_pre);
			btn_nightModel.setBackgroundResource(R.drawable.v6night_nor);
			view_nightlayer.setVisibility(View.GONE);
		}
	}

	/**
	 * Called per bound page because tv_word points at a different view on each page.
	 */
	private void setBg() {
		KApp app = (KApp) getApplicationContext();
		view_top.setBackgroundColor(app.colorFactory.getColor());
		tv_word.setTextColor(app.colorFactory.getColor());
	}

	/**
	 * Only down and up matter: a swipe needs more than 150 px horizontally and under 450 px
	 * vertically. For example, down at x=400 and up at x=200 gives xDown - xUp = 200, which is
	 * over 150 and goes forward. Returning true consumes the down event so the up event is
	 * delivered here.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = (int) event.getX();
			yDown = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP: {
			xUp = (int) event.getX();
			yUp = (int) event.getY();
			int y = yDown - yUp;
			y = Math.abs(y);
			Log.v("wmh", "MotionEvent.ACTION_UP xUp=" + xUp + "yUp=" + yUp);
			// horizontal swipe: right goes back, left goes forward
			if ((xDown - xUp < -150) && y < 450) {
				// At either end of the list a toast is shown instead of moving.
				if (index == 0) {
					Toast.makeText(context, "\u5df2\u7ecf\u662f\u7b2c\u4e00\u4e2a\u4e86\uff01",
							Toast.LENGTH_SHORT).show();
				} else {
					showpreview();
				}
			} else if ((xDown - xUp > 150) && y < 450) {
				if (index == wordList.size() - 1) {
					Toast.makeText(context, "\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u4e2a\u4e86\uff01",
							Toast.LENGTH_SHORT).show();
				} else {
					shownext();
				}
			}
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			Log.d("kaokaokao", yUp + "");
		}
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Volume keys adjust the music stream directly, and back closes with the same exit animation
	 * as the back button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, 5);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, 5);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.down_null, R.anim.down_out);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * index is raised before initView, so the page bound is the hidden one that showNext flips to;
	 * with two children each flip swaps parity, matching the index change.
	 */
	private void shownext() {
		index += 1;
		initView();
		Animation in = AnimationUtils.loadAnimation(context, R.anim.left_in);
		Animation out = AnimationUtils.loadAnimation(context, R.anim.left_out);
		vs.setInAnimation(in);
		vs.setOutAnimation(out);
		vs.showNext();
	}

	/**
	 * Refills the page already on screen without flipping, since after a delete the shown index is
	 * unchanged.
	 */
	private void showcurrent() {
		Animation in = AnimationUtils.loadAnimation(context, R.anim.shake);
		in.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		intwords(v);
	}

	/**
	 * Also uses showNext, because with two pages the next and previous page are the same; only the
	 * animations mark the direction.
	 */
	private void showpreview() {
		index -= 1;
		initView();
		Animation in = AnimationUtils.loadAnimation(context, R.anim.right_in);
		Animation out = AnimationUtils.loadAnimation(context, R.anim.right_out);
		vs.setInAnimation(in);
		vs.setOutAnimation(out);
		vs.showNext();
	}

	/**
	 * Message 0 comes from the autoplay timer and message 1 from the delayed meaning reveal, both
	 * posted from the timer thread.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// autoplay tick: advance, or stop at the last word
			if (index != wordList.size() - 1) {
				shownext();
			} else {
				isplay = false;
				initPlay();
			}

		}
			break;
		case 1:
			tv_exp.setVisibility(View.VISIBLE);
			tv_showep.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return true;
	}
}
