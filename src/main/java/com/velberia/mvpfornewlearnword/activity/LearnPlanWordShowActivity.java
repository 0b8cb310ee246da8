/*
 * Shows the words of one recite book in a list or card fragment, filtered by a category tab and
 * ordered alphabetically or at random. onCreate reads the book and category from the intent and
 * then calls initData. initData reloads the words on a worker thread and hands them to
 * initFragment on the UI thread. initFragment puts the list or card fragment into the container.
 * The host calls initToolsBar and selectTitleData with its own views, which wire taps that change
 * mIsListMode, mOrderMode or wordTag and then load again. Both fragments are given the same mList
 * instance, which the activity clears and refills in place.
 */
package com.velberia.mvpfornewlearnword.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.glossary.bean.IGlossaryBrowser;
import com.velberia.interfaces.OnGlossaryNoWordListener;
import com.velberia.interfaces.OnListScrollListener;
import com.velberia.mvpfornewlearnword.fragment.showlistorcardfragment.LearnWordCardFragment;
import com.velberia.mvpfornewlearnword.fragment.showlistorcardfragment.LearnWordListFragment;
import com.velberia.mvpfornewlearnword.model.WordShowModelData;
import com.velberia.mvpfornewlearnword.view.NewWordTabLineView;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.view.RookieGideView;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LearnPlanWordShowActivity extends BaseActivity {


	/**
	 * STRANGE_WORD and MASTER also serve as the category argument (0 and 1) passed to
	 * choiceWordForTitleList and choiceWordTitleCount in changeTitleData.
	 */
	public static final int STRANGE_WORD = 0;//生词
	public static final int MASTER = 1;//掌握
	public static final int ALLWORD = 2;//全部
	public static final int REMEMBER = 4;//记熟

	/**
	 * Shared with whichever fragment is shown, so refills happen in place with clear/addAll rather
	 * than by assigning a new list.
	 */
	private ArrayList<IGlossaryBrowser> mList = new ArrayList<>();
	private LearnWordListFragment mListFragment;
	private LearnWordCardFragment  mCardFragment;
	private OnGlossaryNoWordListener mOnGlossaryNoWordListener;
	private boolean isAllEasy = false;
	private OnListScrollListener mOnListScrollListener;
	/**
	 * True shows LearnWordListFragment and false shows LearnWordCardFragment; the show-mode button
	 * flips it after swapping fragments.
	 */
	private boolean mIsListMode = true;
	private ViewGroup mContainer;
	public boolean mIsSpeakEnglish = true;
	private boolean mIsShowExplain = true;
	/**
	 * Reset to -1 whenever the user picks an order, and set to mList.size() once a load has landed
	 * on the UI thread.
	 */
	private int mOldCount = -1;
	/**
	 * Holds one of the DetailMode values; onCreate sets it to WORD before the first load, so
	 * initData's switch always matches a case at start.
	 */
	private int mOrderMode = -1;
	private String TAG = "LearnPlanWordShowActivity";
	private DBManage dbManage = null;
	private StylableTextView allwordcount;
	private StylableTextView remembercount;
	private StylableTextView strange_wordcount;
	private StylableTextView mastercount;
	private String bookname ="";
	private int bookid;
	private int wordType;
	private int tabFlag = 2;
	private ReciteWordBookModel mBookBean;
	private NewWordTabLineView allword_line;
	private NewWordTabLineView remembercount_line;
	private NewWordTabLineView strange_word_line;
	private NewWordTabLineView master_line;
	/**
	 * Current category tab (STRANGE_WORD, MASTER, ALLWORD or REMEMBER); it is captured by initData
	 * and copied into each fragment's arguments.
	 */
	private int wordTag = 0;
	private WordShowModelData wordShowModelData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setCurrentTheme(this);
		setContentView(R.layout.new_word_plan_activity_layout);
		dbManage =DBManage.getInstance(this);
		wordShowModelData =new WordShowModelData();
		findViewById(R.id.title_line).setVisibility(View.INVISIBLE);

		// True only when the stored VoiceFlag equals "UK"; a missing value defaults to "USA",
		// which gives false.
		mIsSpeakEnglish = Utils.getString(LearnPlanWordShowActivity.this, "VoiceFlag", "USA").equals("UK");
		mContainer = (ViewGroup)findViewById(R.id.fragment_container);
		bookname =getIntent().getStringExtra("newReciteBookName");
		// The intent extras default to -1 when absent, and a -1 tag falls into wordsForTag's
		// all-words branch.
		bookid = getIntent().getIntExtra("newReciteBookId",-1);
		wordType = getIntent().getIntExtra("newReciteBookFromType",-1);
		wordTag = getIntent().getIntExtra("newReciteWordType",-1);
		setTitleV11(bookname);
		// Fills mList synchronously with unsorted data; the initData call below replaces it with
		// the ordered result.
		getSortWordFromTag(wordTag);

		mOnGlossaryNoWordListener = () -> showNoWordView();
		// The dialog must exist before initData runs, since initData shows it first thing.
		mLoadingDialog = LoadingDialog.createLoadingDialog(this,"");
		mLoadingDialog.setCancelable(false);
		mOrderMode = DetailMode.WORD;
		initData();
	}
	/**
	 * Replaces mList's contents in place instead of swapping the reference, so fragments already
	 * holding mList see the new words.
	 */
	public void getSortWordFromTag(int sortTag){
		ArrayList<IGlossaryBrowser> list = wordsForTag(sortTag);
		mList.clear();
		mList.addAll(list);
	}

	/**
	 * Maps a tag to a query: REMEMBER uses the memorizing words, STRANGE_WORD and MASTER use title
	 * list 0 and 1, and any other value, ALLWORD or -1 included, uses ReciteDataBase's total
	 * words. Each model query runs twice, once for the null check and once to copy, and a null
	 * result leaves the returned list empty.
	 */
	private ArrayList<IGlossaryBrowser> wordsForTag(int sortTag){
		ArrayList<IGlossaryBrowser> list = new ArrayList<>();
		if (sortTag == REMEMBER) {//点击记熟词
			if (wordShowModelData.chiceMemorizingWords(bookname, bookid) != null) {
				list.addAll(wordShowModelData.chiceMemorizingWords(bookname, bookid));
			}
		} else if (sortTag == STRANGE_WORD) {//点击生词
			if (wordShowModelData.choiceWordForTitleList(bookname, bookid, 0) != null) {
				list.addAll(wordShowModelData.choiceWordForTitleList(bookname, bookid, 0));
			}
		} else if (sortTag == MASTER) {//点击已掌握
			if (wordShowModelData.choiceWordForTitleList(bookname, bookid, 1) != null) {
				list.addAll(wordShowModelData.choiceWordForTitleList(bookname, bookid, 1));
			}
		} else {
			list.addAll(ReciteDataBase.getInstance().getReciteTotalWords(bookname, bookid));
		}
		return list;
	}
	/**
	 * Picks the fragment from mIsListMode; it is called from initData's UI-thread callback after
	 * each load.
	 */
	private void initFragment() {
		if(mList != null) {
			if(mIsListMode) {
				initListFragment();
			}else {
				initCardFragment();
			}
		}
	}

	/**
	 * A newly created fragment gets its data, order mode and tag only from the view-created
	 * callback, because its view does not exist yet. An existing one is updated at once. The card
	 * fragment's scroll listener is cleared so only the visible fragment reports scrolls.
	 */
	private void initListFragment() {
		if(mListFragment == null) {
			mListFragment = LearnWordListFragment.newInstance();
			mListFragment.setOnGlossaryNoWordListener(mOnGlossaryNoWordListener);
			mListFragment.setOnViewCreatedListener(v -> {
				mListFragment.setData(mList, 0, mOnListScrollListener,
						isAllEasy);
				mListFragment.setOrderMode(mOrderMode);
				mListFragment.setWordTag(wordTag);
			});
		}else {
			mListFragment.setData(mList, 0, mOnListScrollListener,
					isAllEasy);
			mListFragment.setOrderMode(mOrderMode);
			mListFragment.setWordTag(wordTag);
		}

		if(mCardFragment != null) {
			mCardFragment.setOnListScrollListener(null);
		}

		// The arguments repeat the intent extras plus the current wordTag, so the fragment can run
		// its own queries for the same book and tab.
		Bundle bundle = new Bundle();
		bundle.putString("newReciteBookName",bookname);
		bundle.putInt("newReciteBookId",bookid);
		bundle.putInt("newReciteBookFromType",wordType);
		bundle.putInt("newReciteWordType",wordTag);
		mListFragment.setArguments(bundle);

		// commitNowAllowingStateLoss runs the replace synchronously and does not throw if the
		// activity state was already saved, which can happen because this runs from a posted
		// worker-thread callback.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mListFragment).commitNowAllowingStateLoss();
	}
	/**
	 * Mirrors initListFragment, but a new card fragment gets only the data in its view-created
	 * callback, with no order mode or word tag.
	 */
	private void initCardFragment() {
		if(mCardFragment == null) {
			mCardFragment = LearnWordCardFragment.newInstance();
			mCardFragment.setOnGlossaryNoWordListener(mOnGlossaryNoWordListener);
			mCardFragment.setOnViewCreatedListener(v -> mCardFragment.setData(mList, 0, mOnListScrollListener,
					isAllEasy));
		}else {
			mCardFragment.setData(mList,0,mOnListScrollListener,
					isAllEasy);
		}

		if(mListFragment != null) {
			mListFragment.setOnListScrollListener(null);
		}

		Bundle bundle = new Bundle();
		bundle.putString("newReciteBookName",bookname);
		bundle.putInt("newReciteBookId",bookid);
		bundle.putInt("newReciteBookFromType",wordType);
		bundle.putInt("newReciteWordType",wordTag);
		mCardFragment.setArguments(bundle);

		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mCardFragment).commitNowAllowingStateLoss();
	}

	/**
	 * Swaps the fragment for an empty-state layout. The lookup uses R.id.fragment_container,
	 * and removeAllViews clears whatever the container still holds.
	 */
	private void showNoWordView() {
		// Removing the fragment first keeps the fragment manager from holding a fragment whose
		// view is about to be detached by removeAllViews.
		Fragment curFragment = getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container);
		if (curFragment != null)
			getSupportFragmentManager().beginTransaction().remove(curFragment).commitNowAllowingStateLoss();
		mContainer.removeAllViews();
		// Inflating with attachToRoot false and then calling addView lets the layout's own layout
		// params apply inside mContainer.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_new_word_no_word,mContainer,false);
		mContainer.addView(view);
	}

	/**
	 * When isTitleOrTools is true, the first control toggles whether explanations show in the list
	 * fragment. Otherwise it reads the card-guide preference. Both kinds of view then get the
	 * show-mode and order controls.
	 */
	public void initToolsBar(View v,boolean isTitleOrTools) {
		if(isTitleOrTools) {
			ImageView explainController = (ImageView)v.findViewById(R.id.tool_explain_controller);
			View parent = (View)explainController.getParent();
			// The click target is the icon's parent, which gives a larger tap area; the icon shows
			// the action the next tap will take.
			parent.setOnClickListener(v1 -> {
                if(mIsShowExplain) {
                    mListFragment.setShowExplain(false);
                    mIsShowExplain = false;
                    explainController.setImageResource(R.drawable.icon_glossary_browser_explain_controller);
                }else {
                    mListFragment.setShowExplain(true);
                    mIsShowExplain = true;
                    explainController.setImageResource(R.drawable.icon_glossary_browser_explain_hide_controller);
                }
            });
		}else {
			// The preference defaults to true, so a guide model is built unless the flag has been
			// stored as false.
			boolean isReset = SharedPreferencesHelper.getBoolean(LearnPlanWordShowActivity.this,"glossary_card_setting_guide",true);
			if (isReset) {
				ImageView showModeController = (ImageView) v.findViewById(R.id.tool_explain_controller);
				View parent = (View) showModeController.getParent();
				// Posted so the parent has been laid out before its window location and measured
				// size are read; in an un-laid-out view they would be zero.
				parent.post(() -> {
					int[] location = new int[2];
					parent.getLocationInWindow(location);
					RookieGideView.RookieGuideModel model = new RookieGideView.RookieGuideModel();
					model.setShape(1);
					model.setContent("自动发音和自动播放设置\n挪到这里了哦");
					model.setX(location[0]);
					if (Utils.needTranslucentStatusBar()) {
						model.setY(location[1]);
					} else {
						// Without a translucent status bar the window starts below the status bar,
						// so its height is subtracted to turn window coordinates into the guide's
						// coordinates.
						model.setY(location[1] - Utils.getStatusBarHeight(LearnPlanWordShowActivity.this));
					}
					model.setWidth(parent.getMeasuredWidth());
					model.setHeight(parent.getMeasuredHeight());
				});
			}
		}

		ImageView showModeController = (ImageView)v.findViewById(R.id.tool_show_mode_controller);
		showModeController.setVisibility(View.VISIBLE);
		View parent = (View)showModeController.getParent();
		// Builds and shows the other fragment first and only then flips mIsListMode, so the next
		// tap swaps back.
		parent.setOnClickListener(v12 -> {
            if(mIsListMode) {
                initCardFragment();
                mIsListMode = false;
            }else {
                initListFragment();
                mIsListMode = true;
            }
        });

		ImageView orderController = (ImageView)v.findViewById(R.id.tool_order_mode_controller);
		parent = (View)orderController.getParent();
		parent.setOnClickListener(v13 -> {
			// The popup is inflated with no parent because a PopupWindow owns it, not the
			// activity's view tree.
			final View orderView = LayoutInflater.from(LearnPlanWordShowActivity.this).inflate(R.layout.layout_glossary_browser_order_tool_for_learn, null);
			TextView view1 = (TextView)orderView.findViewById(R.id.time_order);
			// Hiding time_order means the user can pick only WORD or RANDOM here, so TIME is
			// reachable only if mOrderMode is set to it in code.
			view1.setVisibility(View.GONE);
			TextView view2 = (TextView)orderView.findViewById(R.id.word_order);
			TextView view3 = (TextView) orderView.findViewById(R.id.random_order);

			// Highlights the current order in theme color color_11 and leaves the others white.
			if(mOrderMode == DetailMode.TIME) {
				view1.setTextColor(ThemeUtil.getThemeColor(LearnPlanWordShowActivity.this, R.color.color_11));
				view2.setTextColor(Color.WHITE);
				view3.setTextColor(Color.WHITE);
			}else if(mOrderMode == DetailMode.WORD) {
				view1.setTextColor(Color.WHITE);
				view2.setTextColor(ThemeUtil.getThemeColor(LearnPlanWordShowActivity.this, R.color.color_11));
				view3.setTextColor(Color.WHITE);
			} else if(mOrderMode == DetailMode.RANDOM){
				view1.setTextColor(Color.WHITE);
				view2.setTextColor(Color.WHITE);
				view3.setTextColor(ThemeUtil.getThemeColor(LearnPlanWordShowActivity.this, R.color.color_11));
			}
			// Passing true makes the window focusable, so it takes input and can be dismissed with
			// back while shown.
			final PopupWindow window = new PopupWindow(orderView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
			window.setBackgroundDrawable(new BitmapDrawable());
			// Each option resets mOldCount, stores the new order and reloads before dismissing;
			// initData reads mOrderMode when it is called, so the assignment must come first.
			view1.setOnClickListener(v1 -> {
                mOldCount = -1;
                mOrderMode = DetailMode.TIME;
                initData();
                window.dismiss();
            });
			view2.setOnClickListener(v12 -> {
                mOldCount = -1;
                mOrderMode = DetailMode.WORD;
                initData();
                window.dismiss();
            });
			view3.setOnClickListener(v14 -> {
                mOldCount = -1;
                mOrderMode = DetailMode.RANDOM;
                initData();
                window.dismiss();
            });
			int[] pos = new int[2];
			v13.getLocationOnScreen(pos);
			// (1 << 30) - 1 is the largest size a MeasureSpec can carry in its 30 size bits, so
			// AT_MOST with it measures the popup at its natural size, giving the height used to
			// place it above the tool.
			orderView.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));

			// Taken as the popup's width for centering; e.g. a tool at x=300 and 120 px wide, with
			// w=288 px at 3x density, gives x = 360 - 144 = 216.
			int w = Utils.dip2px(LearnPlanWordShowActivity.this, 96);
			// show the popup centered horizontally above the clicked tool
			window.showAtLocation(v13,Gravity.NO_GRAVITY, (pos[0] + v13.getWidth() / 2) - w / 2, pos[1] - orderView.getMeasuredHeight());
		});
	}

	/**
	 * Loads on a background thread while the loading dialog blocks input; the dialog is not
	 * cancelable, so the user waits until the fragment is rebuilt. The words are loaded into a
	 * separate list off the UI thread, and mList is refilled on the UI thread.
	 */
	private void initData() {

		mLoadingDialog.show();
		// Copied into finals so a later tab or order change on the UI thread does not alter a load
		// already in progress.
		final int tag = wordTag;
		final int orderMode = mOrderMode;
		new Thread(() -> {
            ArrayList<IGlossaryBrowser> list = null;
            switch (orderMode) {
                case DetailMode.TIME:
					list = wordsForTag(tag);
					// TIME sorts by case-sensitive String.compareTo, so uppercase words come
					// first: "apple", "Banana", "cherry" becomes "Banana", "apple", "cherry".
					Collections.sort(list, new Comparator<IGlossaryBrowser>(){
            			@Override
            			public int compare(IGlossaryBrowser lhs, IGlossaryBrowser rhs) {
            				return lhs.getWord().compareTo(rhs.getWord());
            			}
					});
                    break;
                case DetailMode.WORD:
					list = wordsForTag(tag);
					// WORD sorts case-insensitively and maps the result to -1, 0 or 1; the same
					// three words stay "apple", "Banana", "cherry".
					Collections.sort(list, new Comparator<IGlossaryBrowser>(){
            			@Override
            			public int compare(IGlossaryBrowser lhs, IGlossaryBrowser rhs) {
            				if(lhs.getWord().compareToIgnoreCase(rhs.getWord()) > 0) {
            					return 1;
            				}else if(lhs.getWord().compareToIgnoreCase(rhs.getWord()) < 0) {
            					return -1;
            				}else {
            					return 0;
            				}
            			}
					});
                    break;
                case DetailMode.RANDOM:
					list = wordsForTag(tag);
					// Each RANDOM load shuffles afresh, so choosing random again gives a new
					// order.
					Collections.shuffle(list);
                    break;
            }

			// A mode matching no case, such as DetailMode.NONE, leaves this null; mList then keeps
			// its contents and the fragment is still rebuilt.
			final ArrayList<IGlossaryBrowser> loaded = list;
			if(mLoadingDialog != null)
			mLoadingDialog.dismiss();

			// Fragment transactions must run on the UI thread, so the list update and this step
			// are posted back.
			runOnUiThread(() -> {
				if (loaded != null) {
					mList.clear();
					mList.addAll(loaded);
				}
				// Runs even when nothing was loaded, so mOldCount always ends up equal to the list
				// actually shown.
				mOldCount = mList.size();
				initFragment();
			});
		}).start();
	}

	/**
	 * Binds the four tab labels and underlines from the host's view; changeTitleData writes counts
	 * into these labels, so this must run before any tab is tapped or changeTitleData is called.
	 */
	public void selectTitleData(View view,boolean isChecked){

		allwordcount=view.findViewById(R.id.allwordcount);
		remembercount=view.findViewById(R.id.remembercount);
		strange_wordcount=view.findViewById(R.id.strange_wordcount);
		mastercount=view.findViewById(R.id.mastercount);
		allword_line=view.findViewById(R.id.allword_line);
		remembercount_line=view.findViewById(R.id.remembercount_line);
		strange_word_line=view.findViewById(R.id.strange_word_line);
		master_line=view.findViewById(R.id.master_line);

		((View)allwordcount.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KsoStatic.onEvent(EventParcel.newBuilder()
						.eventName("words_wordlist_show")
						.eventType(EventType.GENERAL)
						.eventParam("tab","all")
						.eventParam("role", Utils.getV10IdentityString())
						.build());
				// 点击全部
				changeTitleData(ALLWORD);
				allword_line.setVisibility(View.VISIBLE);
				remembercount_line.setVisibility(View.INVISIBLE);
				strange_word_line.setVisibility(View.INVISIBLE);
				master_line.setVisibility(View.INVISIBLE);

				allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
		});
		((View)remembercount.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KsoStatic.onEvent(EventParcel.newBuilder()
						.eventName("words_wordlist_show")
						.eventType(EventType.GENERAL)
						.eventParam("tab","learning")
						.eventParam("role", Utils.getV10IdentityString())
						.build());
				// 点击记熟词
				changeTitleData(REMEMBER);
				allword_line.setVisibility(View.INVISIBLE);
				remembercount_line.setVisibility(View.VISIBLE);
				strange_word_line.setVisibility(View.INVISIBLE);
				master_line.setVisibility(View.INVISIBLE);

				allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
		});
		((View)strange_wordcount.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KsoStatic.onEvent(EventParcel.newBuilder()
						.eventName("words_wordlist_show")
						.eventType(EventType.GENERAL)
						.eventParam("tab","new")
						.eventParam("role", Utils.getV10IdentityString())
						.build());
				// 点击生词
				changeTitleData(STRANGE_WORD);
				allword_line.setVisibility(View.INVISIBLE);
				remembercount_line.setVisibility(View.INVISIBLE);
				strange_word_line.setVisibility(View.VISIBLE);
				master_line.setVisibility(View.INVISIBLE);

				allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
		});
		((View)mastercount.getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KsoStatic.onEvent(EventParcel.newBuilder()
						.eventName("words_wordlist_show")
						.eventType(EventType.GENERAL)
						.eventParam("tab","learned")
						.eventParam("role", Utils.getV10IdentityString())
						.build());
				// 点击掌握
				changeTitleData(MASTER);
				allword_line.setVisibility(View.INVISIBLE);
				remembercount_line.setVisibility(View.INVISIBLE);
				strange_word_line.setVisibility(View.INVISIBLE);
				master_line.setVisibility(View.VISIBLE);

				allwordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				remembercount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				strange_wordcount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				mastercount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
		});

	}
	/**
	 * Sets wordTag, fills mList at once from the model and starts initData, which reloads the same
	 * category on a worker thread and replaces mList with the ordered result. The count label is
	 * written right after, before that load finishes. A tag outside the four constants does
	 * nothing.
	 */
	public void changeTitleData(int tag){
		if(wordShowModelData ==null){
			wordShowModelData =new WordShowModelData();
		}
		switch (tag){
			case ALLWORD:

				wordTag = ALLWORD;
				// The all-words count and list here come from choiceALLWord in the model, while
				// wordsForTag's all-words branch reads ReciteDataBase.getReciteTotalWords.
				int choiceALLWordSize=wordShowModelData.choiceALLWordSize(bookname,bookid);
				mList.clear();
				if(wordShowModelData.choiceALLWord(bookname,bookid)!=null){
					mList.addAll(wordShowModelData.choiceALLWord(bookname,bookid));
				}

				initData();
				// Prefixing "" converts the int count to text; passing the int alone would make
				// setText look for a string resource with that id.
				allwordcount.setText("" + choiceALLWordSize);
				break;
			case MASTER:

				wordTag = MASTER;
				// The tab constant doubles as the model's category code, so MASTER queries
				// category 1 and STRANGE_WORD category 0.
				int masterSize = wordShowModelData.choiceWordTitleCount(bookname,bookid,tag);
				mList.clear();
				if(wordShowModelData.choiceWordForTitleList(bookname,bookid,tag)!=null) {
					mList.addAll(wordShowModelData.choiceWordForTitleList(bookname,bookid,tag));
				}
				initData();
				mastercount.setText("" + masterSize);
				break;
			case STRANGE_WORD:

				wordTag = STRANGE_WORD;
				int titleSize = wordShowModelData.choiceWordTitleCount(bookname, bookid, tag);
				mList.clear();
				if(wordShowModelData.choiceWordForTitleList(bookname,bookid,tag)!=null) {
					mList.addAll(wordShowModelData.choiceWordForTitleList(bookname,bookid,tag));
				}
				initData();
				strange_wordcount.setText("" + titleSize);
				break;
			case REMEMBER:

				wordTag = REMEMBER;
				int memorisize = wordShowModelData.chiceMemorizingWordsSize(bookname, bookid);
				mList.clear();
				if(wordShowModelData.chiceMemorizingWords(bookname,bookid)!=null) {
					mList.addAll(wordShowModelData.chiceMemorizingWords(bookname,bookid));
				}
				initData();
				remembercount.setText("" + memorisize);
				break;

		}
	}

	/**
	 * Values for mOrderMode; initData handles TIME, WORD and RANDOM, and NONE matches no case
	 * there.
	 */
	public static class DetailMode {
		public static final int NONE = -1;
		public static final int TIME = 1;
		public static final int WORD = 2;
		public static final int RANDOM = 5;
	}
}
