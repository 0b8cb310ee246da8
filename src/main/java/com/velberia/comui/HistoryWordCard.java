/*
 * A card that shows a word with a few shortened meaning lines, sized to a 24:7 width-to-height
 * ratio. init must run after inflation and setViewController: it wires the clicks and shows the
 * saved word or a default one. Meanings flow from setShiyiContent through getSimpleShiyi into
 * simpleShiyiList, and updateTextView rebuilds one TextView per line and posts a delayed
 * MSG_REFRESH that asks the controller to relayout. The change button snapshots the current word,
 * swaps in the next one from TranslateModel and animates between them. A tap opens the word's web
 * URL when online, otherwise it asks the controller to translate the word.
 */
package com.velberia.comui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.StartActivity;
import com.velberia.comui.theme.StylableLinearLayout;
import com.velberia.interfaces.CloseablePupup;
import com.velberia.interfaces.IMainViewController;
import com.velberia.util.HotWordManager;
import com.velberia.util.Statistic;
import com.velberia.util.TranslateModel;
import com.velberia.util.TranslateModel.HistoryWord;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * 热词卡片，显示一个词及其简要释义
 */
public class HistoryWordCard extends StylableLinearLayout implements
		HotWordManager.HotwordTypeChangeListener, CloseablePupup {

	/**
	 * Cut length for meanings that contain Chinese, counted after punctuation has been widened by
	 * replaceCharMap.
	 */
	private static final int MAX_SHIYI_LENGTH = 20;

	private static final int MIN_SHIYI_LENGTH = 2;

	private static final String SPLIT_TAG_PER_SHIYI = ";";
    /**
     * Maps full-width and ASCII commas, semicolons, full stops and exclamation marks to the ASCII
     * mark plus a space. It is applied only to meanings that contain Chinese.
     */
    private static final HashMap<Character, String> replaceCharMap =      
    new HashMap<Character,String>();
    static {
        replaceCharMap.put('，', ", ");
        replaceCharMap.put(',', ", ");
        replaceCharMap.put('；', "; ");
        replaceCharMap.put(';', "; ");
        replaceCharMap.put('．', ". ");
        replaceCharMap.put('.', ". ");
        replaceCharMap.put('！', "! ");
        replaceCharMap.put('!', "! ");
    }       

	private static final int BIG_HEIGHT = 600;
	/**
	 * Posted by updateTextView after 100 ms and removed by onMeasure while still pending.
	 */
	private static final int MSG_REFRESH = 1;
	//最多显示的释义行数　
	private int mMaxShiyiLines = 2;
	/**
	 * -1 means the XML gave no color, so updateTextView falls back to the default small-word
	 * color.
	 */
	private int contentTextColorResId = -1;
	//目前实际显示的行数
	private int mShowShiyiCount = mMaxShiyiLines;
	/**
	 * Shortened meaning lines kept between calls, so onSizeChanged can rebuild the same lines
	 * without new content.
	 */
	private ArrayList<String> simpleShiyiList = new ArrayList<String>();
	static String TAG = HistoryWordCard.class.getSimpleName();

	private int shiyiCountWhenSoftinputShown = 1;

	private int shiyiTextSize = 28;

	private HotWordManager hotwordMgr = null;

	/**
	 * 0 enables hot-word statistics in isHotword. It is loaded from the HOTWORD_TYPE preference in
	 * init and replaced by onSelectionChanged.
	 */
	private int mHotwordType = 0;
	/**
	 * Bound to the looper of the thread that constructs the view, so relayout runs on that thread.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH:
				if (viewController != null) {
					viewController.relayout();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Type of the displayed word, kept so a later tap can decide whether to record a hot-word
	 * click.
	 */
	private String mType = "";

	public HistoryWordCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		shiyiCountWhenSoftinputShown = context.getResources().getInteger(
				R.integer.history_card_shiyi_count_when_softinputshow);
		shiyiTextSize = context.getResources().getDimensionPixelSize(
				R.dimen.history_word_shiyi_textsize);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HotwordArea);
		// HotwordArea index 0 is the maximum number of meaning lines (default 2), and index 1 is a
		// text color resource (default -1).
		this.mMaxShiyiLines = a.getInt(0, 2);
		mShowShiyiCount = mMaxShiyiLines;
		contentTextColorResId = a.getResourceId(1, -1);
		a.recycle();
		translateModel = TranslateModel.getInstance();
	}

	/**
	 * Last specs passed to onMeasure, reused by updateTextView to measure freshly added lines;
	 * both are 0 before the first measure.
	 */
	private int mWidthMeasureSpec;
	private int mHeightMeasureSpec;

	/*
	 * 按照24:7的比例设置热词卡片大小　
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		uiHandler.removeMessages(MSG_REFRESH);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width = widthSize;
		// The incoming height spec is ignored: a width of 720 px gives 720 * 7 / 24 = 210 px, and
		// children are measured against that as an EXACTLY height.
		int height = width * 7 / 24;
		setMeasuredDimension(width, height);
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, widthMode),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		mWidthMeasureSpec = widthMeasureSpec;
		mHeightMeasureSpec = heightMeasureSpec;
	}

	private IMainViewController viewController;

	public void setViewController(IMainViewController controller) {
		this.viewController = controller;
	}

	/**
	 * True while every configured meaning line may be shown.
	 */
	public boolean isLongState() {
		return mShowShiyiCount == mMaxShiyiLines;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Rebuilds the line views from simpleShiyiList, so lines follow the new size.
		updateTextView();
	}

	public void setTitle(final String word, final String type) {
		TextView title = (TextView) findViewById(R.id.history_word_title);
		title.setText(word);
		mType = type;
	}

	public String getTitleWord() {
		TextView title = (TextView) findViewById(R.id.history_word_title);
		return title != null ? title.getText().toString() : "";
	}

	public boolean isShowingWord() {
		TextView title = (TextView) findViewById(R.id.history_word_title);
		return title != null && title.getText() != null
				&& title.getText().toString().trim().length() != 0;
	}

	/**
	 * Blanks the old lines first. Null or blank input returns right after that and leaves
	 * simpleShiyiList untouched.
	 */
	public void setShiyiContent(final String totalShiyi) {
		//清空旧文字
		LinearLayout shiyiArea = (LinearLayout) findViewById(R.id.shiyi_content_area);
		if (shiyiArea != null) {
			for (int i = 0; i < shiyiArea.getChildCount(); i++) {
				View tv = shiyiArea.getChildAt(i);
				if (tv instanceof TextView) {
					((TextView) tv).setText("");
				}
			}

			if (totalShiyi == null || totalShiyi.trim().length() == 0) {
				return;
			}
			String s = totalShiyi.trim();
			// Splits on CR and LF, skips whitespace-only lines and keeps the first mMaxShiyiLines
			// remaining lines; "n. a\r\n  \nv. b\nadj. c" with 2 lines keeps the shortened "n. a"
			// and "v. b".
			StringTokenizer tokens = new StringTokenizer(s, "\r\n");
			simpleShiyiList.clear();
			int count = 0;
			while (tokens.hasMoreTokens() && (count < mMaxShiyiLines)) {
				String oneShiyi = tokens.nextToken();
				if (oneShiyi == null || oneShiyi.trim().length() == 0) {
					continue;
				}

				String simpleShiyi = getSimpleShiyi(oneShiyi);
				simpleShiyiList.add(simpleShiyi);
				count++;
			}
			updateTextView();
		}
	}

	private void updateTextView() {
		LinearLayout shiyiArea = (LinearLayout) findViewById(R.id.shiyi_content_area);
		assert (shiyiArea != null);
		if (shiyiArea != null) {
			shiyiArea.removeAllViews();
			
			int shiyiHeight = getContext().getResources().getDimensionPixelSize(R.dimen.hotword_area_shiyi_height);
			// An empty list gives a zero margin; onSizeChanged can call this before any
			// content is set.
			int marginTop = simpleShiyiList.isEmpty() ? 0 : shiyiHeight / (simpleShiyiList.size() * 7);
			// Bounded by both the list size and mShowShiyiCount, so a short list simply shows
			// fewer lines.
			for (int i = 0; i < simpleShiyiList.size() && i < mShowShiyiCount; i++) {
				TextView tv = new TextView(getContext());
				LinearLayout.LayoutParams layoutParams;
				layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, //
						LayoutParams.WRAP_CONTENT);
				// For example, a line-area height of 140 px with 2 lines gives marginTop = 140 /
				// 14 = 10 and a topMargin of 10 / 2 - 9 = -4, pulling the lines closer together.
				layoutParams.topMargin = marginTop/2 - 9;
				if (contentTextColorResId != -1) {
					tv.setTextColor(getResources().getColor(contentTextColorResId));
				} else {
					tv.setTextColor(getResources().getColor(R.color.index_page_word_text_color_small));
				}
				tv.setAlpha(0.7f);
				tv.setText(simpleShiyiList.get(i));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, shiyiTextSize);
				tv.setGravity(Gravity.LEFT);
				layoutParams.gravity = Gravity.LEFT;
				shiyiArea.addView(tv, layoutParams);
			}
			// New children must be measured with the stored specs before layout; the delayed
			// MSG_REFRESH then lets the controller resize the list holding the card.
			measureChildren(mWidthMeasureSpec, mHeightMeasureSpec);
			requestLayout();
			uiHandler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
		}
	}

	/**
	 * Leaves meanings without Chinese as they are, apart from trimming. Longer ones are cut to 20
	 * characters and then shortened to the last ';' at index 2 or beyond, or get "..." when there
	 * is no ';'. For example, "主要的；重要的；首要的地位和核心作用" widens to exactly 20 characters, and its last
	 * ';' at index 8 leaves "主要的; 重要的".
	 */
	private String getSimpleShiyi(String shiyi) {
		assert (shiyi != null);
		String simpleShiyi = shiyi.trim();
		if (Utils.hasChinese(simpleShiyi)) {

			StringBuilder newShiyi = new StringBuilder();

			for (int i = 0; i < simpleShiyi.length(); i++) {
				if(replaceCharMap.get(simpleShiyi.charAt(i)) != null){
					newShiyi.append(replaceCharMap.get(simpleShiyi.charAt(i)));
				}else{
					newShiyi.append(simpleShiyi.charAt(i));
				}
			}
			
			simpleShiyi = newShiyi.toString();

			if (simpleShiyi.length() >= MAX_SHIYI_LENGTH) {
				simpleShiyi = simpleShiyi.substring(0, MAX_SHIYI_LENGTH);
				if (!simpleShiyi.endsWith(";")) {
					int lastIndex = simpleShiyi.lastIndexOf(';');
					if (lastIndex == -1) {
						simpleShiyi += "...";
					} else if (lastIndex >= 2) {
						simpleShiyi = simpleShiyi.substring(0, lastIndex);
					}
				}
			}
		}
		return simpleShiyi;
	}

	/**
	 * The snapshot of the old word fades out over 200 ms while sliding 80 px right over 300 ms. At
	 * the same time the real view fades in while sliding from -80 px to 0, and the end listener
	 * pins both final alphas.
	 */
	private void startHotwordAnimation(final View realView, final View fakeView) {
		final int transY = 80;
		final int transTime = 300;
		final int alpaTime = 200;

		ObjectAnimator fakeAnim = new ObjectAnimator();
		fakeAnim.setTarget(fakeView);
		fakeAnim.setProperty(View.ALPHA);
		fakeAnim.setFloatValues(1.f, 0.f);
		fakeAnim.setDuration(alpaTime);
		ObjectAnimator fakeAnimTransX = new ObjectAnimator();
		fakeAnimTransX.setTarget(fakeView);
		fakeAnimTransX.setProperty(View.TRANSLATION_X);
		fakeAnimTransX.setFloatValues(0.f, transY);
		fakeAnimTransX.setDuration(transTime);

		ObjectAnimator realAnim = new ObjectAnimator();
		realAnim.setTarget(realView);
		realAnim.setProperty(View.ALPHA);
		realAnim.setFloatValues(0.f, 1.f);
		realAnim.setDuration(alpaTime);

		ObjectAnimator realAnimTransX = new ObjectAnimator();
		realAnimTransX.setTarget(realView);
		realAnimTransX.setProperty(View.TRANSLATION_X);
		realAnimTransX.setFloatValues(-transY, 0.f);
		realAnimTransX.setDuration(transTime);

		final AnimatorSet set = new AnimatorSet();
		set.playTogether(fakeAnim, fakeAnimTransX, realAnim, realAnimTransX);
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				fakeView.setAlpha(0.f);
				realView.setAlpha(1.f);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		set.start();
	}

	/**
	 * Copies the drawing cache of the word area into hotwordBmp, recycling the previous copy, then
	 * shows the copy in fakeImg and hides the real view so the new word can be set underneath.
	 * Returns false when no cache is available or the copy runs out of memory, and the caller then
	 * skips the animation.
	 */
	private boolean createFakeHotwordView(View realView, ImageView fakeImg) {
		realView.setDrawingCacheEnabled(true);
		Bitmap cacheImg = realView.getDrawingCache();
		boolean getCacheBmpOk = false;
		if (cacheImg != null) {
			getCacheBmpOk = true;
			if (hotwordBmp != null) {
				hotwordBmp.recycle();
			}
			hotwordBmp = null;
			try {
				hotwordBmp = Bitmap.createBitmap(cacheImg);
				cacheImg.recycle();
				fakeImg.setImageBitmap(hotwordBmp);
				fakeImg.setAlpha(1.f);
				realView.setAlpha(0.f);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return false;
			}
			realView.setDrawingCacheEnabled(false);
		}
		return getCacheBmpOk;
	}

	private Context mContext;
	private TranslateModel translateModel;
	private Bitmap hotwordBmp = null;
	private HistoryWord currentWordObj = null;

	/**
	 * Counts a hot-word show on a background thread, tagged with the "@@@@" suffix; a click is
	 * tagged with "####". Nothing is recorded when the controller is a StartActivity.
	 */
	private void addHotwordShowStatistic(final String word) {
		if (mContext != null && viewController != null
				&& !isStartActivity()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (mContext != null) {
						Statistic.addHotWordTime(mContext, word + "@@@@");
					}
				}
			}).start();
		}
	}

	private boolean isStartActivity() {
		return (viewController != null && viewController instanceof StartActivity);
	}

	private void addHotwordClickStatistic(final String word) {
		if (mContext != null && viewController != null
				&& !(viewController instanceof StartActivity)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (mContext != null) {
						Statistic.addHotWordTime(mContext, word + "####");
					}
				}
			}).start();
		}
	}

	/**
	 * Falls back to the default word and meaning from string resources when the model returns null
	 * or an entry whose word and meaning are both empty. Only real model entries of hot-word type
	 * record a show.
	 */
	public HistoryWord getNextHotword(final String mCurrentWord) {
		HistoryWord theWord = translateModel.getNextHotWord(mCurrentWord);
		if (theWord == null || (theWord.word.equals("") && theWord.meaning.equals(""))) {
			HistoryWord defaultHotword = new HistoryWord();
			defaultHotword.word = mContext.getString(R.string.default_history_word);
			defaultHotword.meaning = mContext.getString(R.string.default_history_word_exp);
			return defaultHotword;
		}
		if (isHotword(theWord.type)) {
			addHotwordShowStatistic(theWord.word);
		}

		return theWord;
	}

	/**
	 * Both conditions are needed: the selected type must be 0 and the word's own type must be
	 * "nethot".
	 */
	private boolean isHotword(String type) {
		return mHotwordType == 0
				&& "nethot".equals(type);
	}

	public void init() {
		mHotwordType = Utils.getInteger(mContext, "HOTWORD_TYPE", 0);
		View changeWord = findViewById(R.id.change_word_button);
		OnClickListener onclickListener = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.d(TAG, "change a word");
				View hotWordDisplayView = findViewById(R.id.history_word_title_layer);
				
				ImageView fakeHotwordImg = (ImageView) findViewById(R.id.fake_hotword_img);
				// The snapshot must be taken before setTitle and setShiyiContent, so the image
				// still shows the outgoing word.
				boolean getCacheBmpOk = createFakeHotwordView(
						hotWordDisplayView, fakeHotwordImg);
				
				HistoryWord nextWord = getNextHotword(HistoryWordCard.this.getTitleWord());
				if(nextWord != null){
					currentWordObj = nextWord;
					setTitle(nextWord.word , nextWord.type);
					setShiyiContent(nextWord.meaning);
				}
				
				if (getCacheBmpOk) {
					startHotwordAnimation(hotWordDisplayView, fakeHotwordImg);

				}

				Utils.addIntegerTimesAsync(mContext, "change", 1);
			}
		};
		changeWord.setOnClickListener(onclickListener);
		TextView title = (TextView) findViewById(R.id.history_word_title);
		View shiyiContentArea = findViewById(R.id.history_word_title_layer);

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String word = HistoryWordCard.this.getTitleWord();
				Log.d(TAG, "click word:" + word);

				// A web URL is opened only when the network is up and the current entry has a
				// non-empty URL; otherwise the word goes to the controller for translation.
				if (Utils.isNetConnectNoMsg(mContext)
						&& currentWordObj != null
						&& !Utils.isNull(currentWordObj.webUrl)) {
					Log.d(TAG, "word:" + word + " has a url. will forword to :"
							+ currentWordObj.webUrl);

					Utils.startTransaction(mContext, currentWordObj.webUrl);
				} else {
					if (viewController != null) {
						viewController.translateWord(word);
					}
					if (isHotword(mType)) {
						addHotwordClickStatistic(word);
					}
				}

			}

		};
		title.setOnClickListener(listener);
		shiyiContentArea.setOnClickListener(listener);

		if (mContext != null) {
			String word = Utils.getString(mContext, "random_net_word",
					"");
			String exp = Utils.getString(mContext,
					"random_net_word_meaning", "");
			String webUrl = Utils.getString(mContext,
					"random_net_word_weburl", "");
			String type = Utils.getString(mContext,
					"random_net_word_type", "");
			Log.d(TAG, "word:" + word);
			// A blank saved word or meaning shows the default word with type "normal" and leaves
			// currentWordObj null, so a tap then translates the word instead of opening a URL.
			if (word == null || word.trim().length() == 0 || exp == null
					|| exp.trim().length() == 0) {
				setTitle(KApp
						.getApplication()
						.getResources()
						.getString(R.string.default_history_word), "normal");
				setShiyiContent(
						KApp.getApplication().getResources()
								.getString(R.string.default_history_word_exp));
			} else {
				if (isHotword(type)) {
					addHotwordShowStatistic(word);
				}
				setTitle(word, type);
				setShiyiContent(exp);

				currentWordObj = new HistoryWord();
				currentWordObj.webUrl = webUrl;
				currentWordObj.word = word;
				currentWordObj.meaning = exp;
				// Skipped for StartActivity, which matches the statistics rule used for shows and
				// clicks.
				if (translateModel != null && !isStartActivity()) {
					translateModel.decreaseAdvTimes(word);
				}

			}
		}
	}

	@Override
	public void onSelectionChanged(int type, String typeTitle) {
		// Updates both the local type, which isHotword reads, and the model, which picks later
		// words.
		this.mHotwordType = type;
		if (translateModel != null) {
			translateModel.changeHotwordType(type);
		}

	}

	@Override
	public void close() {
		// hotwordMgr is hidden only when it is set and its window is showing.
		if (hotwordMgr != null && hotwordMgr.isShowing()) {
			hotwordMgr.hideWindow();
		}
	}
}
