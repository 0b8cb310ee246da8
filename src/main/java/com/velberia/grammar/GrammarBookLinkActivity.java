/*
 * Opens one section of an encrypted grammar e-book from a text link, either as the first link
 * activity or nested inside one. The first instance takes the book path, license path, purchase
 * flag and trial count from the intent, opens the zip archive, then parses the book menu on a
 * background thread before showing the section. Nested instances reuse the static archive, menu,
 * section map and content cache and jump straight to the section. Section text is read from the
 * archive, decrypted with the license, cached by path, and fetched by GrammarBookReadingFragment
 * through the base fragment.
 */
package com.velberia.grammar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.StartActivity;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.file.SDFile;
import com.velberia.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrammarBookLinkActivity extends BaseActivity {

	private static final String		TAG	= GrammarBookLinkActivity.class.getSimpleName();
	/**
	 * Maps the number of each type-3 menu entry to its block number as text; filled while parsing
	 * the menu and read by getSectionJumpUrl.
	 */
	private static HashMap<String, String>	mSectionMap	= new HashMap<String, String>();
	/**
	 * Flat list of leaf menu entries in menu order; jumpCurrentSection indexes it with the 1-based
	 * section number from the intent.
	 */
	private static ArrayList<SectionBean>	mMenuSectionArrayList;
	private static String	mLicense;
	private static final String	LICENSE	= "license";
	/**
	 * Purchase flag and free-section limit shared by all link instances; set from the first intent
	 * and overwritten by each successful decryption.
	 */
	private static boolean		mIsBuyFromParent;
	private static int			mTryReadNumber	= 0;
	private static String		mEBookPath		= Const.DICT_BOOK + "grammar_reading";
	private static String		mBookMenuString;
	private String mSectionPath = "toc/1.1.1"; // 每一段内容的路径
	/**
	 * Set to 0 for menu type 3 and 1 for type 4; any other type keeps the previous value.
	 */
	private int mSectionType = 0; // section type 3 or 4, 0 or 1
	private Context	mContext;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private GrammarBookBaseFragment mGrammarBookBaseFragment;
	private Handler	mHandler = new Handler(); // Main thread handle
	private String mSectionName = "";
	private boolean mFirstLinkActivity = false; // True if this activity opened the book; nested links reuse it
	/**
	 * Holds decrypted section text keyed by archive entry path, and the license text under the key
	 * LICENSE; shared with nested instances and cleared only by the first.
	 */
	private static HashMap<String, String> mBookDataHashMap = new HashMap<String, String>();
	/**
	 * Static, so nested link activities reuse the open archive; a null value here is what marks a
	 * new instance as the first.
	 */
	private static ZipFile	mBookZipFile;

	private int mBookId = 0;
	/**
	 * Starts as the 1-based menu index from the intent. jumpCurrentSection then replaces it with
	 * the entry's block value, which the trial check and decryption use.
	 */
	private int	mSectionBlock = 1;

	@Override
	public boolean needApplicationTheme() {
		return false;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		mContext = this;
		// The theme is applied before super.onCreate and setContentView so that the inflated views
		// pick it up.
		if (Utils.getInteger(this, "eyeProtectTheme", 0) == 1) {
			mContext.setTheme(R.style.DarkTheme);
		} else {
			mContext.setTheme(StartActivity.currentTheme);
		}
		super.onCreate(arg0);
		setContentView(R.layout.grammar_book_reading_link_activity);
		mSectionName = getIntent().getStringExtra("section");
		// A missing or non-numeric sectionNumber extra makes valueOf throw NumberFormatException,
		// and the -1 set here closes the activity below.
		try {
			mSectionBlock = Integer.valueOf(getIntent().getStringExtra("sectionNumber"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			mSectionBlock = -1;
		}

		// An unparseable bookId becomes -1 and is not rejected; it is only reported by getBookId
		// and embedded in jump URLs.
		try {
			mBookId = Integer.valueOf(getIntent().getStringExtra("bookId"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			mBookId = -1;
		}
		Utils.addIntegerTimes(KApp.getApplication(), "book1_text_link_click", 1);

		// A missing section name or a bad section number closes the activity before any shared
		// state is touched.
		if (TextUtils.isEmpty(mSectionName) || mSectionBlock == -1) {
			KToast.show(mContext, "该章节需要购买");
			finish();
			return;
		}

		// No open archive means no other link activity holds the shared state, so this instance
		// loads it and becomes the one that clears it on destroy.
		if (mBookZipFile == null) {
			mFirstLinkActivity = true;
			// The purchase flag is true only when the extra is exactly "1".
			mIsBuyFromParent = "1".equals(getIntent().getStringExtra("buy"));
			try {
				mTryReadNumber = Integer.valueOf(getIntent().getStringExtra("tryNumber"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				mTryReadNumber = -1;
			}
			mEBookPath = getIntent().getStringExtra("bookPath");
			mLicense = getIntent().getStringExtra("licensePath");
			if (TextUtils.isEmpty(mEBookPath) || TextUtils.isEmpty(mLicense) || mTryReadNumber == -1) {
				KToast.show(mContext, "传入参数异常,请检查");
				finish();
			}
			try {
				if (mBookZipFile == null) {
					mBookZipFile = new ZipFile(new File(mEBookPath));
				}
			} catch (Exception e) {
				mBookZipFile = null;
			}
			if (mBookZipFile == null) {
				KToast.show(this, "传入参数异常,请检查");
				finish();
				return;
			}
		} else {
			mFirstLinkActivity = false;
		}
		mFragmentManager = getSupportFragmentManager();
		init();
		// The first instance must parse the menu before it can resolve the section, so its jump
		// waits until parsing ends; nested instances already have the menu.
		if (mFirstLinkActivity) {
			loadMenuData();
		} else {
			jumpCurrentSection();
		}
	}

	/**
	 * The title is the link's section name, or a fixed label when none was given. The top view is
	 * padded by the status bar height so it sits below the status bar.
	 */
	private void init() {
		if (TextUtils.isEmpty(mSectionName)) {
			setTitle("返回");
		} else {
			setTitle(mSectionName);
		}
		View ebookInfoTopView = findViewById(R.id.ebook_info_top);
		ebookInfoTopView.setPadding(0, Utils.getStatusBarHeight(this), 0, 0);
	}

	/**
	 * 继目录之后加载当前页
	 */
	private void jumpCurrentSection() {
		// Needs the menu list and an index within its size: section number 3 needs at least three
		// entries and selects list position 2.
		if (mMenuSectionArrayList == null || !(mMenuSectionArrayList.size() >= mSectionBlock)) {
			KToast.show(this, R.string.ebook_open_failed_no_book_bean);
			finish();
		} else {
			SectionBean currentSectionBean = mMenuSectionArrayList.get(mSectionBlock - 1);
			if ("3".equals(currentSectionBean.type)) {
				mSectionType = 0;
			} else if ("4".equals(currentSectionBean.type)) {
				mSectionType = 1;
			}
			mSectionPath = currentSectionBean.path;
			// From here the section number is the entry's block value rather than its list
			// position.
			mSectionBlock = currentSectionBean.block;
			mSectionName = currentSectionBean.number + currentSectionBean.title;
		}

		// An unbought book stops after its trial count: with a trial count of 5, block 6 is
		// refused.
		if (!mIsBuyFromParent && mSectionBlock > mTryReadNumber) {
			KToast.show(mContext, R.string.ebook_try_reading_over_please_pay_for_book);
			finish();
			return;
		}
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// Any previous fragment is removed and a new reading fragment replaces the container
		// contents; commit schedules the transaction rather than running it at once.
		if (mGrammarBookBaseFragment != null) {
			mFragmentTransaction.remove(mGrammarBookBaseFragment);
		}
		mGrammarBookBaseFragment = new GrammarBookReadingFragment();
		mFragmentTransaction.replace(R.id.container, mGrammarBookBaseFragment);
		mFragmentTransaction.commit();
	}

	/**
	 * Get jump section url
	 *
	 * @param _key Section key string
	 * @return Return url string
	 */
	public String getSectionJumpUrl(String _key) {
		// Builds the brace-delimited link that reopens this activity for a key, using the mapped
		// block number or 1 for an unknown key. Key 2.1 mapped to 7 with book id 12 gives
		// {activity:...,section:2.1,sectionNumber:7,bookId:12}.
		String sectionNumber = mSectionMap.get(_key);
		return "{activity:com.velberia.grammar.GrammarBookLinkActivity,section:"+_key+",sectionNumber:"+(TextUtils.isEmpty(sectionNumber) ? "1" : sectionNumber)+",bookId:"+mBookId+"}";
	}

	/**
	 * Get current show section path
	 *
	 * @return Current section path string
	 */
	private String getCurrentSectionPath() {
		return mSectionPath;
	}

	/**
	 * Load current section content
	 *
	 * @return Current section json content string
	 */
	public String loadCurrentSectionContent() {
		// Reopens the archive from the stored path if the shared reference was cleared, and
		// returns null when that fails; the content is always requested decrypted.
		if (mBookZipFile == null) {
			if (mBookZipFile == null) {
				try {
					mBookZipFile = new ZipFile(new File(mEBookPath));
				} catch (Exception e) {
					Log.e(TAG, "Load book failed", e);
					mBookZipFile = null;
				}
			}
		}
		if (mBookZipFile == null) {
			return null;
		}
		return loadGrammarBookContent(true, mBookZipFile, getCurrentSectionPath());
	}

	/**
	 * get grammar section string
	 *
	 * @param _close   是否解密内容
	 * @param _zipFile zip对象
	 * @param _path    层级文件路径
	 * @return 某一个section的内容
	 */
	private String loadGrammarBookContent(boolean _close, ZipFile _zipFile, String _path) {
		// A cache hit returns decrypted text without touching the archive or the license; only
		// successful decryptions are stored, so failed ones are tried again on the next call.
		if (mBookDataHashMap.get(_path) != null) {
			return mBookDataHashMap.get(_path);
		} else {
			if ((_zipFile == null) || ( TextUtils.isEmpty(_path) )) {
				return null;
			}

			InputStream _is = null;
			try {
				ZipEntry _ze = _zipFile.getEntry(_path);
				_is = _zipFile.getInputStream(_ze);

				// Reads in a loop because one read call can return fewer bytes than requested; it
				// stops once the buffer is full or after 100 further attempts.
				int _len = (int) _ze.getSize();
				byte[] _result = new byte[_len];
				int _readed = 0;
				int newtry = 100;
				while ( (_readed += _is.read(_result, _readed, _len - _readed)) < _len && newtry > 0 && _readed >= 0 ) {
					newtry -= 1;
				}
				// The raw entry bytes are decoded as UTF-8 text before they are passed to
				// decryption.
				String strResult = new String(_result, "UTF-8");
				if (_close) {
					return decodeContent(_path, strResult);
				} else {
					return strResult;
				}
			} catch (Exception e) {
				Log.e(TAG, "get string failed", e);
				return "book_failed";
			} finally {
				if (_is != null) {
					try {
						_is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private String decodeContent(String _path, String strResult) {
		String return_content = "";
		try {
			DecryptResult result = new DecryptResult();
			// Decryption takes the license text and the current block number; the DecryptResult it
			// fills supplies the return code, purchase state and free-section count read below.
			final byte[] content_bytes = Crypto.checkdecrypt( 0, Crypto.toByte(getLicense()), strResult, mSectionBlock, result );
			if (result.retCode == 0 && content_bytes != null) {
				return_content = new String(content_bytes);
				// On success the text is cached under its path, and the shared purchase flag and
				// free-section count are refreshed for later trial checks in nested instances.
				mBookDataHashMap.put(_path, return_content);
				mIsBuyFromParent = result.isBuy;
				mTryReadNumber = result.freeChapter;
			} else {
				// Each failure code shows a message, closes the activity and returns an empty
				// string; codes not listed are shown with their numeric value.
				switch (result.retCode) {
					case -3: // retCode = -3说明超出试读限制
						KToast.show(mContext, R.string.ebook_try_reading_over_please_pay_for_book);
						finish();
						break;
					case 109: // retCode = 109说明授权过期了
						KToast.show(mContext, R.string.ebook_is_run_out_please_renew);
						finish();
						break;
					case 101: // retCode = 101说明内容被篡改
						KToast.show(mContext, R.string.ebook_is_signed_err);
						finish();
						break;
					default:
						KToast.show(mContext, getResources().getString(R.string.ebook_reading_err_code) + ": " + result.retCode);
						finish();
						break;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Decode file failed", e);
			finish();
		}
		return return_content;
	}

	/**
	 * Read book images
	 */
	public Bitmap readBitmapFromZipFile(String imagePath) {
		// Uses the same lazy reopen as loadCurrentSectionContent. Images are not cached; each is
		// decoded straight from its entry stream, and any failure returns null.
		if (mBookZipFile == null) {
			if (mBookZipFile == null) {
				try {
					mBookZipFile = new ZipFile(new File(mEBookPath));
				} catch (Exception e) {
					Log.e(TAG, "Load book failed", e);
					mBookZipFile = null;
				}
			}
		}
		if (mBookZipFile == null) {
			return null;
		}
		InputStream imageInputStream = null;
		try {
			ZipEntry imageZipEntry = mBookZipFile.getEntry(imagePath);
			imageInputStream = mBookZipFile.getInputStream(imageZipEntry);
			return BitmapFactory.decodeStream(imageInputStream);
		} catch (Exception e) {
			Log.e(TAG, "get image failed " + imagePath, e);
			return null;
		} finally {
			if (imageInputStream != null) {
				try {
					imageInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads the license file once, trims it and caches it under LICENSE. An empty file returns
	 * null and is not cached, so it is read again on the next call.
	 */
	private String getLicense() {
		if (mBookDataHashMap.containsKey(LICENSE)) {
			return mBookDataHashMap.get(LICENSE);
		} else {
			String _str = SDFile.ReadSDFileByPath(mLicense).trim();
			if (!TextUtils.isEmpty(_str)) {
				mBookDataHashMap.put(LICENSE, _str);
				return _str;
			}
			return null;
		}
	}
	/**
	 * Parsing, and with it the section jump, starts only when the application returns non-empty
	 * menu text and none is held yet.
	 */
	private void loadMenuData() {
		if (TextUtils.isEmpty(mBookMenuString)) {
			try {
				mBookMenuString = KApp.getApplication().getCurrentReadingBookMenu();
				if (!TextUtils.isEmpty(mBookMenuString)) {
					analysisMenuData(mBookMenuString);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "Read book menu data failed", e);
			}
		}

	}

	private void analysisMenuData(final String _bookMenuString) {
		// Parses on a worker thread, then posts jumpCurrentSection to the main-thread handler so
		// the fragment transaction runs on the main thread. A JSON error still posts the jump,
		// which then hits the menu size check.
		new Thread(() -> {
			if (mMenuSectionArrayList == null) {
				mMenuSectionArrayList = new ArrayList<SectionBean>();
			}
			mMenuSectionArrayList.clear();
			try {
				analysisMenuData(new JSONArray(_bookMenuString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mHandler.post(() -> jumpCurrentSection());
		}).start();
	}

	/**
	 * Walks the menu recursively: type 1 entries are groups whose detail array is parsed in turn,
	 * and type 2 entries hold leaf sections appended in order. Other types are ignored, and a leaf
	 * without a block gets -1.
	 */
	private void analysisMenuData(JSONArray jsonArray) {
		if (jsonArray == null) {
			return;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			if ("1".equals(jsonObject.optString("type"))) {
				analysisMenuData(jsonObject.optJSONArray("detail"));
			} else if ("2".equals(jsonObject.optString("type"))) {
				JSONArray detailJsonArray = jsonObject.optJSONArray("detail");
				for (int j = 0; j < detailJsonArray.length(); j++) {
					JSONObject detailJsonObject = detailJsonArray.optJSONObject(j);
					SectionBean sectionBean = new SectionBean();
					sectionBean.title = detailJsonObject.optString("title");
					sectionBean.type = detailJsonObject.optString("type");
					sectionBean.number = detailJsonObject.optString("num");
					sectionBean.path = detailJsonObject.optString("path");
					sectionBean.block = detailJsonObject.optInt("block", -1);
					mMenuSectionArrayList.add(sectionBean);

					// Only type-3 leaves can be reached by key through getSectionJumpUrl.
					if ("3".equals(sectionBean.type)) {
						mSectionMap.put(sectionBean.number, sectionBean.block + "");
					}
				}
			}
		}
	}

	public int getBookId() {
		return mBookId;
	}

	/**
	 * Returns the entry's block value once jumpCurrentSection has run, otherwise the index from
	 * the intent.
	 */
	public int getSectionNumber() {
		return mSectionBlock;
	}

	/**
	 * One leaf menu entry: display number, title, type code, archive entry path and block number.
	 */
	public class SectionBean {
		public String title;
		public String number;
		public String type;
		public String path;
		public int block;
	}

	@Override
	protected void onDestroy() {
		// Only the instance that opened the book clears the shared archive, menu, section map and
		// content cache, so a nested link activity closing leaves its parent's state intact.
		if (mFirstLinkActivity) {
			mBookZipFile = null;
			mBookMenuString = null;
			mMenuSectionArrayList = null;
			mSectionMap.clear();
			mBookDataHashMap.clear();
		}
		super.onDestroy();
	}
}
