/*
 * Runs the paid human-translation request screen: the user types text or brings in a captured
 * picture whose recognized text is used, picks source and target languages, and submits.
 * Submitting uploads a signed multipart form on a worker thread, and a successful reply opens a
 * bottom price dialog whose chosen surcharge is confirmed with the server before payment starts; a
 * "buy_success" broadcast then opens the order list and closes the screen. When logged in, the
 * supported language list, a become-a-translator link and whether picture input is allowed are
 * fetched in the background. The unsent draft and the language choice are saved to preferences in
 * onDestroy and restored in onCreate. Worker threads hand UI work back through mHandler, and the
 * clear button's visibility serves as the has-content flag read by the commit button and
 * onDestroy.
 */
package com.velberia.humantranslate;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.BaseActivity;
import com.velberia.KLocalReceiverManager;
import com.velberia.R;
import com.velberia.WebViewActivity;
import com.velberia.bean.PersonalOcrBean;
import com.velberia.bean.ViewPaddingAnimator;
import com.velberia.camera.CameraUtil;
import com.velberia.comui.KToast;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.comui.MyDailog;
import com.velberia.comui.theme.StylableButton;
import com.velberia.file.SDFile;
import com.velberia.imageviewscale.ScaleImageViewActivity;
import com.velberia.net.JSONClient;
import com.velberia.util.Const;
import com.velberia.util.ControlSoftInput;
import com.velberia.util.Crypto;
import com.velberia.util.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalTranslateActivity extends BaseActivity {
	/**
	 * Intent extra key; when it holds non-empty text, that text pre-fills the input and the saved
	 * draft is not restored.
	 */
	private static final String TRANSLATE_STRING = "translate_string";
	private static final String TAG = PersonalTranslateActivity.class.getSimpleName();

	private KEditText mInputEditText;
	private View mToBeTranslator;
	private View mDataCommitPart;
	private int mStatusBarHeight;
	private Handler mHandler;
	private Context mContext;
	private ObjectAnimator mObjectAnimator = null;
	private PersonalTranslateLanguageSelectWindow mPersonalTranslateLanguageSelectWindow = null;
	private StylableButton mSourceLanguageButton;
	private StylableButton mDestLanguageButton;
	private List<PersonalTranslateLanguageSelectWindow.LanguageBean> mLanguageList = new ArrayList<PersonalTranslateLanguageSelectWindow.LanguageBean>();
	private HashMap<String, String> mLanguageMap = new HashMap<String, String>();
	/**
	 * Tells the language buttons whether the existing selection window was built for them and can
	 * just be toggled, or must be rebuilt with a listener that writes the other language.
	 */
	private int mLastClick = 0; // 0默认未选 1 原始语言 2 目标语言
	/**
	 * Raw JSON array text from the supportLang call; it is only written to preferences in
	 * onDestroy and parsed by readLanguageSupportList on the next launch, so a newly fetched list
	 * takes effect one launch later.
	 */
	private String mSupportLanguage = "";
	/**
	 * Last height difference between the root view and the visible window frame; onGlobalLayout
	 * returns early while it is unchanged, and starting at the status bar height makes the first
	 * keyboard-less layout a no-op.
	 */
	private int mLastDiff;
	private ImageView mCaptureImageView;
	private AlertDialog mPictureDialog = null;
	/**
	 * Recognized text of the picture with line breaks replaced by spaces; it is the upload content
	 * when mTranslateType is 2.
	 */
	private String mPictureContent = "";
	/**
	 * 0 means no saved draft, 1 text, 2 picture; set at commit time and persisted as
	 * personal_translate_last_type.
	 */
	private int mTranslateType = 0;
	/**
	 * Holds language codes such as "zh" or "en", not display names; null until chosen or restored,
	 * and the commit button refuses to upload while either is null.
	 */
	private String mSourceLanguage = null;
	private String mDestLanguage = null;
	/**
	 * True while the upload thread runs; the commit button shows a toast instead of starting a
	 * second upload.
	 */
	private boolean mIsUploading = false;
	private ImageView mTranslatePicture;
	private ImageView mTranslateInputClear;
	private View mTranslatePicturePart;
	/**
	 * Uri of the picture in the preview; it is set before the picture part is made visible, and
	 * the preview click passes it to ScaleImageViewActivity.
	 */
	private Uri mUri;
	private String mTobeTranslatorLinkTitle = "";
	private String mTobeTranslatorLink = "";
	private AlertDialog mPrePayDialog;
	private PersonalTranslateRecyclerViewAdapter mPersonalTranslateRecyclerViewAdapter;
	private RecyclerView mAddPriceRecycleView; // 加价选择按钮
	/**
	 * Entry i is the label for entry i of mPriceAddListFloat, so the adapter position picked in
	 * the dialog indexes both lists.
	 */
	private List<String> mPriceAddList; // 加价显示list
	private List<Float> mPriceAddListFloat; // 提交订单时加价list
	private float mBasePrice; // 基础价格
	private int mWordNumber; // 字符数
	private float mMarketPrice; // 市场价格
	private int mAskId; // 订单ID

	private static final int TAKE_PHOTO = 0;
	private static final int SELECT_PHOTO = 1;
	private static final int ZOOM_PICTURE_RESULT = 2;
	/**
	 * Output file for the system crop; startPhotoZoom also stores it in mUri so the crop result is
	 * decoded from here.
	 */
	private static final String TRANSLATE_BACK_PICTURE_PATH = Const.LOGO_DIRECTORY + "/translate_back.jpg";
	/**
	 * Set from supportImg in the beTranslatorUrl reply; false by default, so the capture button
	 * stays hidden until the server reports 1.
	 */
	private boolean mSupportImg = false;
	private boolean mCheckLanguageState = false;// 语言识别窗口标记位
	/**
	 * Base request parameters merged with the form fields of the upload; the signature is computed
	 * over this combined map.
	 */
	private HashMap<String, String> mHttpHashMap;
	private Pattern mPattern = Pattern.compile(SPLIT_STRING);
	private static String SPLIT_STRING = ",|\\.|!|\\?|，|。|！|？|\\s";
	private final static int MAX_WORDS_LENGTH = 3000;
	private boolean mCutState = false;
	/**
	 * Set when payment succeeds so onDestroy discards the draft instead of saving it.
	 */
	private boolean mIsBuy = false;
	/**
	 * Set at the end of onDestroy; the upload thread checks it so the price dialog is not shown on
	 * a destroyed screen.
	 */
	private boolean mIsDestroy = false;
	private String mTranslateString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_translate);
		// 注册支付成功广播接收器
		IntentFilter filter = new IntentFilter("buy_success");
		// Stays registered until onDestroy, so the payment started by startPay reports back to
		// this screen through payResultReceiver.
		KLocalReceiverManager.registerReceiver(this, payResultReceiver, filter);
		mHandler = new Handler();
		mContext = this;
		setTitle(R.string.personal_translate_title);
		Button rightButton = (Button) findViewById(R.id.common_title_bar_right_button);
		rightButton.setText(R.string.personal_translate_my_orders);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.addIntegerTimes(mContext, "human-translate-user-list", 1);
				Intent intent = new Intent(PersonalTranslateActivity.this, MyTranslateListActivity.class);
				startActivity(intent);
			}
		});
		mInputEditText = (KEditText) findViewById(R.id.personal_translate_input);
		setDefaultHint();
		// Keeps the clear button, the capture button and the hint in step with whether the input
		// holds any text.
		mInputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入到3000个字符以上时弹出提示
				if (s.length() == MAX_WORDS_LENGTH) {
					// Fires only when the length equals MAX_WORDS_LENGTH exactly, e.g. on reaching
					// the 3000th character, not on every later change.
					KToast.show(mContext, R.string.personal_translate_input_text_too_long);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text hides the capture button, since text and picture input do not
				// coexist, and may raise the one-time language mismatch warning.
				if (mInputEditText.length() > 0) {
					mTranslateInputClear.setVisibility(View.VISIBLE);
					setCaptureImageViewVisibility(false);
					// 判断是否切换了原语言种类，若切换了则弹出提示信息
					needShowLanguageErrDialog();
				} else {
					mTranslateInputClear.setVisibility(View.GONE);
					setCaptureImageViewVisibility(true);
					setDefaultHint();
				}
			}
		});
		// The content root is measured on each layout pass to tell whether the soft keyboard is
		// open.
		final View mainView = findViewById(android.R.id.content);
		mStatusBarHeight = Utils.getStatusBarHeight(this);
		mLastDiff = mStatusBarHeight;
		mToBeTranslator = findViewById(R.id.to_be_translator);
		mToBeTranslator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalTranslateActivity.this, WebViewActivity.class);
				intent.putExtra("url", mTobeTranslatorLink);
				if (!TextUtils.isEmpty(mTobeTranslatorLinkTitle)) {
					intent.putExtra("title", mTobeTranslatorLinkTitle);
				}
				startActivity(intent);
			}
		});
		// Keyboard detection: the root height minus the visible frame height is the space taken by
		// the status bar and, if open, the keyboard, e.g. root 1920 and visible frame 1920-72
		// gives 72 with no keyboard.
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				// top is the "visible" rectangle - the app view without the
				// keyboard
				mainView.getWindowVisibleDisplayFrame(r);
				// calculate your root views height - since you know the height
				// of the keyboard, you can
				// determine if the keyboard is visible or not.
				int diff = mainView.getRootView().getHeight() - (r.bottom - r.top);
				if (mLastDiff == diff) {
					return;
				} else {
					mLastDiff = diff;
				}

				// Example: a status bar of 72 and an 800 px keyboard give diff 872, so the commit
				// part gets 800 px bottom padding, less the banner height and its margin when the
				// banner is shown.
				if (diff > mStatusBarHeight) { // larger than the status bar height: the keyboard is probably shown
					if (mToBeTranslator.getVisibility() == View.VISIBLE) {
						changeViewBottomPaddingAnimation(mDataCommitPart, diff - mStatusBarHeight
								- mToBeTranslator.getHeight()
								- mContext.getResources().getDimensionPixelOffset(R.dimen.personal_translate_commit_part_margin_bottom),
								true);
					} else {
						changeViewBottomPaddingAnimation(mDataCommitPart, diff - mStatusBarHeight, true);
					}
				} else {
					// With the keyboard closed the difference is the plain decoration height, so
					// it becomes the new threshold for later comparisons and the padding returns
					// to 0.
					mStatusBarHeight = diff;
					changeViewBottomPaddingAnimation(mDataCommitPart, 0, true);
				}
			}
		});

		mTranslatePicture = (ImageView) findViewById(R.id.translate_picture);
		mTranslatePicturePart = findViewById(R.id.translate_picture_part);
		// Opens the full-screen preview of the current picture.
		mTranslatePicturePart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalTranslateActivity.this, ScaleImageViewActivity.class);
				intent.putExtra("bitmap_uri", mUri.toString());
				startActivity(intent);
			}
		});
		mTranslateInputClear = (ImageView) findViewById(R.id.translate_input_clear);
		// Clears the picture if one is shown, otherwise the text; either way it re-enables the
		// language buttons, which the picture path locks.
		mTranslateInputClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ControlSoftInput.hideSoftInput(PersonalTranslateActivity.this);
				if (mTranslatePicturePart.getVisibility() == View.VISIBLE) {
					mTranslatePicturePart.setVisibility(View.GONE);
				} else {
					mInputEditText.setText("");
					setDefaultHint();
				}
				mTranslateInputClear.setVisibility(View.GONE);
				setCaptureImageViewVisibility(true);
				setLanguageButtonClickable(true);
			}
		});
		mCaptureImageView = (ImageView) findViewById(R.id.capture_translate);
		// Counts the tap, closes the keyboard and hands capture to CameraUtil; the result comes
		// back through onActivityResult.
		mCaptureImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.addIntegerTimes(mContext, "human-translate-user-take-photo", 1);
				ControlSoftInput.hideSoftInput(PersonalTranslateActivity.this);

				CameraUtil cameraUtil = new CameraUtil();
				cameraUtil.startCameraActivity(PersonalTranslateActivity.this);
			}
		});
		mDataCommitPart = findViewById(R.id.translate_commit_part);
		// Checks in order: content present, both languages chosen, languages differ, no upload
		// running, then non-empty content for the chosen type; the first failing check shows its
		// toast and stops.
		findViewById(R.id.translate_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clear button is visible exactly when text or a picture is present, so GONE
				// means nothing to translate.
				if (mTranslateInputClear.getVisibility() == View.GONE) {
					KToast.show(PersonalTranslateActivity.this, R.string.personal_translate_input_nothing);
				} else {
					if (mSourceLanguage == null || mDestLanguage == null) {
						KToast.show(PersonalTranslateActivity.this, R.string.personal_translate_select_language);
					} else {
						if (mSourceLanguage.equals(mDestLanguage)) {
							KToast.show(PersonalTranslateActivity.this, R.string.personal_translate_select_language_same);
						} else {
							if (mIsUploading) {
								KToast.show(PersonalTranslateActivity.this, R.string.personal_translate_data_uploading);
							} else {
								// A visible picture part means a picture request (type 2), which
								// needs recognized text; otherwise it is a text request (type 1).
								if (mTranslatePicturePart.getVisibility() == View.VISIBLE) {
									// 获取后台识别的图片文字
									mTranslateType = 2;
									if (TextUtils.isEmpty(mPictureContent)) {
										KToast.show(PersonalTranslateActivity.this, R.string.personal_translate_picture_err);
										return;
									}
								} else {
									mTranslateType = 1;
									String editContent = mInputEditText.getText().toString().trim();
									if (TextUtils.isEmpty(editContent)) {
										KToast.show(PersonalTranslateActivity.this, R.string.personal_translate_input_text_not_invalid);
										return;
									}
								}

								// With no network connection nothing further happens here.
								if (Utils.isNetConnect(mContext)) {
									ControlSoftInput.hideSoftInput(PersonalTranslateActivity.this);
									if (mLoadingDialog != null) {
										mLoadingDialog.show();
									}
									upLoadTranslateSource();
								}
							}
						}
					}
				}

			}
		});
		// Created before any upload can start; its cancel callback does nothing, and touching
		// outside does not close it.
		mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.bl_wait), LoadingDialog.doNothingCancelCb);
		mLoadingDialog.setCanceledOnTouchOutside(false);

		Intent data = getIntent();
		if (data != null && data.hasExtra(TRANSLATE_STRING)) {
			mTranslateString = data.getStringExtra(TRANSLATE_STRING);
		}
		// 获得语言列表
		readLanguageSupportList();
		mSourceLanguageButton = (StylableButton) findViewById(R.id.source_language_select);
		mSourceLanguageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ControlSoftInput.hideSoftInput(PersonalTranslateActivity.this);
				// Reuses the window only if it was last opened for the source button; otherwise
				// builds a new one whose listener updates the source language.
				if (mLastClick == 1 && mPersonalTranslateLanguageSelectWindow != null) {
					mPersonalTranslateLanguageSelectWindow.toggleWindow(mSourceLanguageButton, mSourceLanguageButton.getText().toString(), 0, 0,
							mSourceLanguageButton.getWidth());
				} else {
					mPersonalTranslateLanguageSelectWindow = new PersonalTranslateLanguageSelectWindow(mContext,
							new PersonalTranslateLanguageSelectWindow.LanguageSelectChangeListener() {
								@Override
								public void onSelectionChanged(String code, String name) {
									// Example: choosing English ("en") locks the target to Chinese
									// ("zh"), while choosing Chinese re-enables the target button
									// and keeps its current value.
									if (mSourceLanguage == null || !code.equals(mSourceLanguage)) {
										mSourceLanguage = code;
										mSourceLanguageButton.setText(name);
										// 选定源语言后中文进行默认选定
										if (!TextUtils.isEmpty(mSourceLanguage) && !mSourceLanguage.equals("zh")) {
											setDestLanguageButtonDefaultSelect(true);
										} else {
											setDestLanguageButtonDefaultSelect(false);
										}
										needShowLanguageErrDialog();
									}
								}
							});
					mPersonalTranslateLanguageSelectWindow.setArrayData(mLanguageList);
					mPersonalTranslateLanguageSelectWindow.toggleWindow(mSourceLanguageButton, mSourceLanguageButton.getText().toString(), 0, 0,
							mSourceLanguageButton.getWidth());
					mLastClick = 1;
				}
			}
		});
		mDestLanguageButton = (StylableButton) findViewById(R.id.dest_language_select);
		mDestLanguageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ControlSoftInput.hideSoftInput(PersonalTranslateActivity.this);
				// Same reuse rule as the source button, keyed on mLastClick being 2.
				if (mLastClick == 2 && mPersonalTranslateLanguageSelectWindow != null) {
					mPersonalTranslateLanguageSelectWindow.toggleWindow(mDestLanguageButton, mDestLanguageButton.getText().toString(), 0, 0,
							mSourceLanguageButton.getWidth());
				} else {
					mPersonalTranslateLanguageSelectWindow = new PersonalTranslateLanguageSelectWindow(mContext,
							new PersonalTranslateLanguageSelectWindow.LanguageSelectChangeListener() {
								@Override
								public void onSelectionChanged(String code, String name) {
									if (mDestLanguage == null || !code.equals(mDestLanguage)) {
										mDestLanguage = code;
										mDestLanguageButton.setText(name);
									}
								}
							});
					mPersonalTranslateLanguageSelectWindow.setArrayData(mLanguageList);
					mPersonalTranslateLanguageSelectWindow.toggleWindow(mDestLanguageButton, mDestLanguageButton.getText().toString(), 0, 0,
							mDestLanguageButton.getWidth());
					mLastClick = 2;
				}

			}

		});

		// Both background fetches run only when the user is logged in; their results arrive later
		// through fields and mHandler.
		updateSupportLanguageList(mContext);
		// Restore order: the intent extra wins, otherwise the saved draft of type 1 or 2 is
		// loaded.
		if (!TextUtils.isEmpty(mTranslateString)) {
			mInputEditText.setText(mTranslateString);
			if (mInputEditText.length() > 0) {
				mInputEditText.setSelection(mInputEditText.length());
			}
		} else {
			mTranslateType = Utils.getInteger(mContext, "personal_translate_last_type", 0);
			if (mTranslateType != 0) {
				if (mTranslateType == 1) {
					mInputEditText.setText(Utils.getString(mContext, "personal_translate_last_string", ""));
					if (mInputEditText.length() > 0) {
						mInputEditText.setSelection(mInputEditText.length());
					}
				} else if (mTranslateType == 2) {
					// A picture draft is restored only if the image under the app-private "libs"
					// directory still decodes; otherwise the picture part stays hidden.
					mPictureContent = Utils.getString(mContext, "personal_translate_last_string", "");
					mUri = Uri.parse("file:///" + this.getDir("libs", MODE_PRIVATE).getAbsolutePath() + "/screenIm.jpg");
					if (mUri != null) {
						Bitmap bitmap = decodeUriAsBitmap(mUri);
						if (bitmap != null) {
							mTranslatePicture.setImageBitmap(bitmap);
							mTranslatePicturePart.setVisibility(View.VISIBLE);
							mTranslateInputClear.setVisibility(View.VISIBLE);
							setCaptureImageViewVisibility(false);
							setLanguageButtonClickable(false);
						}
					}
				}
				// Codes and button labels are restored separately; when the source is not Chinese
				// the target is forced to Chinese instead of using the saved label.
				mSourceLanguage = Utils.getString(mContext, "personal_translate_last_source_language", null);
				mDestLanguage = Utils.getString(mContext, "personal_translate_last_dest_language", null);
				if (!TextUtils.isEmpty(mSourceLanguage)) {
					mSourceLanguageButton.setText(Utils.getString(mContext, "personal_translate_last_source_language_name",
							getString(R.string.personal_translate_language_source_select)));
				}
				// 原始语言不为空且不为中文时，目标语言默认不可选且为中文
				if (!TextUtils.isEmpty(mSourceLanguage) && !mSourceLanguage.equals("zh")) {
					setDestLanguageButtonDefaultSelect(true);
				} else {
					setDestLanguageButtonDefaultSelect(false);
					if (!TextUtils.isEmpty(mDestLanguage)) {
						mDestLanguageButton.setText(Utils.getString(mContext, "personal_translate_last_dest_language_name",
								getString(R.string.personal_translate_language_dest_select)));
					}
				}
			}
		}
		// May show the become-a-translator banner and the capture button once the reply arrives.
		getTobeTranslatorLink(mContext);
	}

	@Override
	protected void onDestroy() {
		// Persists whatever supportLang returned, or the initial empty string if nothing arrived;
		// readLanguageSupportList falls back to the Chinese and English defaults when the stored
		// text yields no entries.
		Utils.saveString(mContext, "personal_translate_language_list", mSupportLanguage);
		// A paid order or an empty screen leaves no draft; otherwise the current content and
		// languages are saved for the next launch.
		if (mIsBuy || mTranslateInputClear.getVisibility() == View.GONE) {
			clearTranslateData();
		} else {
			// 图片翻译
			if (mTranslatePicturePart.getVisibility() == View.VISIBLE) {
				Utils.saveInteger(mContext, "personal_translate_last_type", 2);
				Utils.saveString(mContext, "personal_translate_last_string", mPictureContent.trim());
			} else {
				// 文字翻译
				mTranslateType = 1;
				String editContent = mInputEditText.getText().toString().trim();
				if (TextUtils.isEmpty(editContent)) {
					clearTranslateData();
				} else {
					Utils.saveInteger(mContext, "personal_translate_last_type", 1);
					Utils.saveString(mContext, "personal_translate_last_string", mInputEditText.getText().toString());
				}
			}

			Utils.saveString(mContext, "personal_translate_last_source_language", mSourceLanguage);
			Utils.saveString(mContext, "personal_translate_last_dest_language", mDestLanguage);
			Utils.saveString(mContext, "personal_translate_last_source_language_name", mSourceLanguageButton.getText().toString());
			Utils.saveString(mContext, "personal_translate_last_dest_language_name", mDestLanguageButton.getText().toString());
		}
		super.onDestroy();
		// 注销支付广播
		unregisterReceiver(payResultReceiver);
		mIsDestroy = true;
	}

	/**
	 * Resets every draft key; type 0 makes onCreate skip restoration entirely.
	 */
	private void clearTranslateData() {
		Utils.saveInteger(mContext, "personal_translate_last_type", 0);
		Utils.saveString(mContext, "personal_translate_last_string", null);
		Utils.saveString(mContext, "personal_translate_last_source_language", null);
		Utils.saveString(mContext, "personal_translate_last_dest_language", null);
		Utils.saveString(mContext, "personal_translate_last_source_language_name", null);
		Utils.saveString(mContext, "personal_translate_last_dest_language_name", null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes: TAKE_PHOTO and SELECT_PHOTO lead to the crop, ZOOM_PICTURE_RESULT shows
		// the cropped image, and 100 carries recognized text with the image.
		switch (requestCode) {
		// Sends the captured file to the crop step only if external storage is available and the
		// file exists.
		case TAKE_PHOTO:
			if (SDFile.checkSDCard()) {
				File f = new File(Const.PERSONAL_TRANSLATE_PICTURE_FILE_PATH);
				if (f.exists()) {
					startPhotoZoom(Uri.fromFile(f));
				}
			}
			break;
		// The PersonalOcrBean carries the recognized text and the detected language names; the
		// image itself is read from screenIm.jpg in the app-private "libs" directory.
		case 100:
			if (resultCode == RESULT_OK) {
				PersonalOcrBean bean = (PersonalOcrBean) data.getSerializableExtra("PersonalOcrBean");
				mUri = Uri.parse("file:///" + this.getDir("libs", MODE_PRIVATE).getAbsolutePath() + "/screenIm.jpg");
				if (mUri != null) {
					Bitmap bitmap1 = decodeUriAsBitmap(mUri);
					if (null != bitmap1) {
						dismissShowDialog();
						mTranslatePicture.setImageBitmap(bitmap1);
						mTranslatePicturePart.setVisibility(View.VISIBLE);
						mTranslateInputClear.setVisibility(View.VISIBLE);
						setCaptureImageViewVisibility(false);
						mPictureContent = bean.ocrResult;
						// 将图片内容文字的回车换行改为空格
						mPictureContent = Pattern.compile("[\r\n]").matcher(mPictureContent).replaceAll(" ");
						setLanguage(bean.sourceLanguage, bean.targetLanguage);

					}
				}
			}
			break;
		// The chosen gallery image goes through the same crop step as a camera photo.
		case SELECT_PHOTO:
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		// The crop wrote to mUri; the decoded, framed bitmap is shown and saved, and a null decode
		// leaves the screen unchanged.
		case ZOOM_PICTURE_RESULT:
			if (mUri != null && data != null) {
				Bitmap bitmap1 = decodeUriAsBitmap(mUri);
				if (null != bitmap1) {
					dismissShowDialog();
					mTranslatePicture.setImageBitmap(bitmap1);
					mTranslatePicturePart.setVisibility(View.VISIBLE);
					mTranslateInputClear.setVisibility(View.VISIBLE);
					setCaptureImageViewVisibility(false);
					// Overwrites PERSONAL_TRANSLATE_PICTURE_FILE_PATH with the framed, rounded
					// version as JPEG.
					saveImageFile(bitmap1);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Takes display names, e.g. "英文", and looks up their codes in mLanguageMap; names missing from
	 * the map leave the current choice. Buttons are then locked because the picture fixes the
	 * languages.
	 */
	private void setLanguage(String sourceLanguage, String destLanguage) {
		if (!TextUtils.isEmpty(sourceLanguage)) {
			String code = mLanguageMap.get(sourceLanguage);
			if (!TextUtils.isEmpty(code) && !code.equals(mSourceLanguage)) {
				mSourceLanguage = mLanguageMap.get(sourceLanguage);
				mSourceLanguageButton.setText(sourceLanguage);
			}
		}
		// 原始语言不为中文时，目标语言默认不可选且为中文
		if (!TextUtils.isEmpty(mSourceLanguage) && !mSourceLanguage.equals("zh")) {
			setDestLanguageButtonDefaultSelect(true);
		} else {
			setDestLanguageButtonDefaultSelect(false);
			if (!TextUtils.isEmpty(destLanguage)) {
				String code = mLanguageMap.get(destLanguage);
				if (!TextUtils.isEmpty(code) && !code.equals(mDestLanguage)) {
					mDestLanguage = mLanguageMap.get(destLanguage);
					mDestLanguageButton.setText(destLanguage);
				}
			}
		}
		setLanguageButtonClickable(false);
	}

	/**
	 * Any exception from dismissing the picture dialog is swallowed.
	 */
	private void dismissShowDialog() {
		if (mPictureDialog != null && mPictureDialog.isShowing()) {
			try {
				mPictureDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	private void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	/**
	 * On "buy_success" it closes the price dialog, opens the order list, marks the order bought so
	 * onDestroy clears the draft, and finishes after 300 ms.
	 */
	private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "receive action:" + intent.getAction());
			Log.d(TAG, "pay succeed!");
			if ("buy_success".equals(intent.getAction())) {
				if (mPrePayDialog != null && mPrePayDialog.isShowing()) {
					mPrePayDialog.cancel();
				}
				Intent intent2 = new Intent(PersonalTranslateActivity.this, MyTranslateListActivity.class);
				startActivity(intent2);
				mIsBuy = true;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 300);
			}
		}
	};

	private void useCamera() {
		try {
			if (SDFile.checkSDCard()) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// 判断内存卡是否可用，可用的话就进行存储
				if (SDFile.checkSDCard()) {
					// 设置相机拍照后照片保存路径
					SDFile.deleFileSize(new File(Const.PERSONAL_TRANSLATE_PICTURE_FILE_PATH));
					intent.putExtra("output", Uri.fromFile(new File(Const.PERSONAL_TRANSLATE_PICTURE_FILE_PATH)));
				}
				startActivityForResult(intent, TAKE_PHOTO);
			} else {
				Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
			KToast.show(this, getString(R.string.login_start_camera_fail));
		}
	}

	/**
	 * Returns null on any failure, such as a missing file or undecodable data, and callers test
	 * for null before showing anything.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
			return createBitmapWithStrokeCorners(bitmap);
		} catch (Exception e) {
			Log.e(TAG, "Decode uri as bitmap failed", e);
			return null;
		}
	}

	/**
	 * 创建描边和圆角图片
	 */
	private Bitmap createBitmapWithStrokeCorners(Bitmap bitmap) {
		// Copies the image into a fresh ARGB_8888 bitmap and strokes a themed border along the
		// canvas clip bounds, which cover the whole bitmap.
		Bitmap strokeBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(strokeBitmap);
		canvas.drawBitmap(bitmap, 0, 0, null);
		Rect rect = canvas.getClipBounds();
		Paint paint = new Paint();
		paint.setColor(this.getResources().getColor(R.color.bluetheme_color_28));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(this.getResources().getDimensionPixelOffset(R.dimen.personal_translate_image_stroke_width));
		canvas.drawRect(rect, paint);
		return getRoundedCornerBitmap(strokeBitmap);
	}

	/**
	 * 获取圆角图片
	 */
	private Bitmap getRoundedCornerBitmap(Bitmap bitmap) {

		// The black round rectangle is only a mask; with SRC_IN the second draw keeps image pixels
		// inside it, leaving the corners transparent.
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		int color = this.getResources().getColor(R.color.black);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = this.getResources().getDimensionPixelOffset(R.dimen.personal_translate_image_radius);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return result;

	}

	/**
	 * Requests the system crop activity to write a JPEG to TRANSLATE_BACK_PICTURE_PATH rather than
	 * return data; mUri is set first so ZOOM_PICTURE_RESULT can read the file.
	 */
	private void startPhotoZoom(Uri uri) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("return-data", false);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			Uri parse = Uri.parse("file:///" + TRANSLATE_BACK_PICTURE_PATH);
			intent.putExtra("output", parse);
			mUri = parse;
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			startActivityForResult(intent, ZOOM_PICTURE_RESULT);
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
			if (KApp.getApplication() != null && KApp.getApplication().getResources() != null)
				KToast.show(KApp.getApplication(), KApp.getApplication().getResources()
						.getString(R.string.login_photo_zoom_crop_fail));
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 100; open, write and close failures are printed and
	 * otherwise ignored.
	 */
	private void saveImageFile(Bitmap bm) {
		File file = new File(Const.PERSONAL_TRANSLATE_PICTURE_FILE_PATH);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds both the list shown in the selection window and the name-to-code map from the
	 * stored JSON array.
	 */
	private void readLanguageSupportList() {
		mLanguageMap.clear();
		mLanguageList.clear();

		// 从保存的json中获得语言列表
		String data = Utils.getString(mContext, "personal_translate_language_list", null);
		if (data == null) {
			addDefaultLanguageSupportList();
		} else {
			try {
				JSONArray json = new JSONArray(data);
				for (int i = 0; i < json.length(); i++) {
					JSONObject object = json.getJSONObject(i);
					PersonalTranslateLanguageSelectWindow.LanguageBean languageBean = new PersonalTranslateLanguageSelectWindow.LanguageBean();
					// The "language" field is the code and "desc" the display name, so the map is
					// keyed by display name, e.g. "英文" to "en".
					languageBean.mLanguageDesc = object.getString("language");
					languageBean.mLanguageName = object.getString("desc");
					mLanguageList.add(languageBean);
					mLanguageMap.put(languageBean.mLanguageName, languageBean.mLanguageDesc);
				}
			} catch (Exception e) {
				Log.e(TAG, "Read language support list failed", e);
			}
			// If parsing failed before any entry, or the array was empty, the two built-in
			// languages are used; entries parsed before a failure are kept.
			if (mLanguageList.size() == 0) {
				addDefaultLanguageSupportList();
			}
		}
	}

	/**
	 * Fallback list of Chinese ("zh") and English ("en"), which matches the "zh" default target.
	 */
	private void addDefaultLanguageSupportList() {
		PersonalTranslateLanguageSelectWindow.LanguageBean chinese = new PersonalTranslateLanguageSelectWindow.LanguageBean();
		PersonalTranslateLanguageSelectWindow.LanguageBean english = new PersonalTranslateLanguageSelectWindow.LanguageBean();
		chinese.mLanguageName = "中文";
		chinese.mLanguageDesc = "zh";
		english.mLanguageName = "英文";
		english.mLanguageDesc = "en";
		mLanguageList.add(chinese);
		mLanguageList.add(english);
		mLanguageMap.put(chinese.mLanguageName, chinese.mLanguageDesc);
		mLanguageMap.put(english.mLanguageName, english.mLanguageDesc);

	}

	/**
	 * One boundary string per upload separates every multipart part; all network work and parsing
	 * run on a new thread, and results return through mHandler.
	 */
	private void upLoadTranslateSource() {
		final String boundary = UUID.randomUUID().toString();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					mIsUploading = true;
					File translateFile = null;
					// A picture request uploads screenIm.jpg from the app-private "libs"
					// directory; if it is missing the upload stops with a toast.
					if (mTranslateType == 2) {
						translateFile = new File(PersonalTranslateActivity.this.getDir("libs", MODE_PRIVATE).getAbsolutePath() + "/screenIm.jpg");
						if (!translateFile.exists()) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									KToast.show(PersonalTranslateActivity.this, R.string.personal_translate_image_save_failed);
								}
							});
							return;
						}
					}

					// The timestamp is in seconds and goes into the base parameters carried in the
					// URL query.
					String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
					HashMap<String, String> hashParams = Utils.getBaseHashMap("translate", "upload", timestamp, mContext, Const.PERSONAL_TRANSLATE_KEY);
					mHttpHashMap = hashParams;
					String baseUrl = Utils.hashMapCovertToAnyUrl(Const.PERSONAL_TRANSLATE_URL + "?", hashParams);
					URL url = new URL(baseUrl);
					StringBuilder builder = new StringBuilder();
					Map<String, String> params = getTranslateParam();
					mHttpHashMap.putAll(params);
					// The signature covers URL and form parameters together but is sent only as a
					// form field.
					params.put("signature", Utils.getSignature(mHttpHashMap, Crypto.getCommonSecret()));
					// Each form field becomes a text/plain part: boundary line, headers, a blank
					// line, the value and a CRLF.
					for (Map.Entry<String, String> entry : params.entrySet()) {
						builder.append("--");
						builder.append(boundary);
						builder.append("\r\n");
						builder.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
						builder.append("Content-Type: text/plain; charset=UTF-8\r\n");
						builder.append("Content-Transfer-Encoding: 8bit\r\n");
						builder.append("\r\n");
						builder.append(entry.getValue());
						builder.append("\r\n");
					}
					// 创建连接
					HttpURLConnection httpUrlConnection = createPostConnection(url, boundary, "multipart/form-data");
					// 写入请求头数据
					if (mTranslateType == 1) {
						writePostData(httpUrlConnection, null, builder, "--", boundary, "\r\n", "UTF-8");
					} else {
						writePostData(httpUrlConnection, translateFile, builder, "--", boundary, "\r\n", "UTF-8");
					}
					// 接受服务器响应
					int responseCode = httpUrlConnection.getResponseCode();
					// A non-200 reply triggers exactly one more attempt on a new connection with
					// the same body.
					if (responseCode != HttpURLConnection.HTTP_OK) {
						// 创建连接
						httpUrlConnection = createPostConnection(url, boundary, "multipart/form-data");
						// 写入请求头数据
						if (mTranslateType == 1) {
							writePostData(httpUrlConnection, null, builder, "--", boundary, "\r\n", "UTF-8");
						} else {
							writePostData(httpUrlConnection, translateFile, builder, "--", boundary, "\r\n", "UTF-8");
						}

					}
					responseCode = httpUrlConnection.getResponseCode();
					if (responseCode == HttpURLConnection.HTTP_OK) {
						InputStream inputStream = httpUrlConnection.getInputStream();
						StringBuffer stringBuffer = new StringBuffer();
						int temp = 0;
						while ((temp = inputStream.read()) != -1) {
							stringBuffer.append((char) temp);
						}
						String response = stringBuffer.toString();
						try {
							JSONObject object = new JSONObject(response);
							// On errno "0" the reply gives the order id, base and market price,
							// word count and the surcharge options used by the price dialog.
							if (object.has("errno") && object.getString("errno").equals("0")) {
								mAskId = object.getInt("ask_id");
								mBasePrice = Float.valueOf(object.getString("base_price"));
								mMarketPrice = Float.valueOf(object.getString("market_price"));
								mWordNumber = object.getInt("word_num");
								JSONArray priceArray = object.getJSONArray("add_price_array");
								// The option list is cleared and refilled in server order, e.g.
								// ["0","5","10"] gives 0.0, 5.0 and 10.0.
								if (mPriceAddListFloat == null) {
									mPriceAddListFloat = new ArrayList<Float>();
								}
								mPriceAddListFloat.clear();
								for (int i = 0; i < priceArray.length(); i++) {
									float p = Float.valueOf(priceArray.getString(i));
									mPriceAddListFloat.add(p);
								}
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										// The reply can arrive after the screen is gone; the
										// dialog is shown only while the activity is not
										// destroyed.
										if (!mIsDestroy) {
											showPrePayDialog();
										}
									}
								});
							} else {
								// Example: errno 2 with errmsg "x" is appended to the failure text
								// as " errno: 2 errmsg: x".
								final String msg = (object.has("errno") ? " errno: " + object.getString("errno") : "")
										+ (object.has("errmsg") ? " errmsg: " + object.getString("errmsg") : "");
								mHandler.post(new Runnable() {

									@Override
									public void run() {
										KToast.show(mContext, mContext.getResources().getString(R.string.personal_translate_data_upload_failed)
												+ msg);
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, "Create Json failed", e);
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									KToast.show(mContext, R.string.personal_translate_data_upload_failed);
								}
							});

						}

					} else {
						// Any other HTTP status is shown raw, e.g. "Response code is 500".
						final int code = httpUrlConnection.getResponseCode();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								KToast.show(mContext, "Response code is " + code);
							}
						});
					}

					httpUrlConnection.disconnect();
				} catch (Exception e) {
					Log.e(TAG, "Upload translate content failed", e);

				} finally {
					mIsUploading = false;
					if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
						mLoadingDialog.cancel();
					}
				}
			}
		}).start();

	}

	/**
	 * Form fields of the upload; content is the trimmed text for type 1 or the trimmed recognized
	 * text for type 2.
	 */
	private Map<String, String> getTranslateParam() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source_language", mSourceLanguage);
		map.put("dest_language", mDestLanguage);
		map.put("type", String.valueOf(mTranslateType));
		if (mTranslateType == 1) {
			map.put("content", mInputEditText.getText().toString().trim());
		} else if (mTranslateType == 2) {
			map.put("content", mPictureContent.trim());
		}
		return map;
	}

	/**
	 * POST connection with 35-second connect and read timeouts and a multipart content type
	 * carrying the boundary; returns null if opening fails.
	 */
	private HttpURLConnection createPostConnection(URL url, String boundary, String contentType) {
		HttpURLConnection httpURLConnection = null;
		try {
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setReadTimeout(35 * 1000);
			httpURLConnection.setConnectTimeout(35 * 1000);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("connection", "keep-alive");
			httpURLConnection.setRequestProperty("Charsert", "UTF-8");
			String contentTypeValue = contentType + ";boundary=" + boundary;
			httpURLConnection.setRequestProperty("Content-Type", contentTypeValue);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return httpURLConnection;
	}

	/**
	 * Writes the prepared text parts, then for picture requests a file part named picture_image,
	 * then the closing boundary.
	 */
	private void writePostData(HttpURLConnection httpURLConnection, File file, StringBuilder params, String PREFIX, String boundary, String LINEND,
			String CHARSET) {
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(httpURLConnection.getOutputStream());
			dos.write(params.toString().getBytes());
			// The file is copied in 1024-byte chunks straight after its part headers and the blank
			// line.
			if (mTranslateType == 2 && file != null) {
				String contentText = "Content-Disposition: form-data; name=\"" + "picture_image" + "\"; filename=\"" + file.getName() + "\"" + LINEND;
				String contentTypeTest = "Content-Type: multipart/form-data; charset=" + CHARSET + LINEND;
				dos.write((PREFIX + boundary + LINEND + contentText + contentTypeTest + LINEND).getBytes());
				InputStream bs = new FileInputStream(file);
				int len = 0;
				byte[] buffer = new byte[1024];
				while ((len = bs.read(buffer)) != -1) {
					dos.write(buffer, 0, len);
				}
				bs.close();
			}
			dos.write(LINEND.getBytes());
			// With boundary "b" the closing line is "--b--\r\n", preceded by the CRLF that ends
			// the last part.
			String footer = PREFIX + boundary + PREFIX + LINEND;
			dos.write(footer.getBytes());
			dos.flush();

		} catch (Exception e) {
			Log.e(TAG, "Write data failed", e);

		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Fetches the supported languages once per screen creation and stores the raw "list" array in
	 * mSupportLanguage; failures are only logged.
	 */
	private void updateSupportLanguageList(final Context context) {
		if (Utils.isLogin(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
						HashMap<String, String> hashParams = Utils.getBaseHashMap("translate", "supportLang", timestamp, context,
								Const.PERSONAL_TRANSLATE_KEY);
						String signature = Utils.getSignature(hashParams, Crypto.getCommonSecret());
						hashParams.put("signature", signature);
						String baseUrl = Utils.hashMapCovertToAnyUrl(Const.PERSONAL_TRANSLATE_URL + "?", hashParams);
						URL url = new URL(baseUrl);
						final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						connection.setRequestMethod("GET");
						connection.setConnectTimeout(5 * 1000);
						connection.setReadTimeout(5 * 1000);
						connection.setUseCaches(false); // 禁用缓存
						connection.setRequestProperty("Accept-Encoding", "identity");
						connection.connect();
						int responseCode = connection.getResponseCode();
						if (responseCode == HttpURLConnection.HTTP_OK) {
							BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
							String line = "";
							StringBuilder builder = new StringBuilder();
							while ((line = reader.readLine()) != null) {
								builder.append(line);
							}
							JSONObject json = new JSONObject(builder.toString());
							if (json.has("errno") && json.getString("errno").equals("0")) {
								if (json.has("list")) {
									JSONArray languageArray = json.getJSONArray("list");
									if (languageArray != null) {
										mSupportLanguage = languageArray.toString();
									}
								}
							}
						}
					} catch (Exception e) {
						Log.e(TAG, "Get translate language list failed", e);
					}
				}
			}).start();
		}

	}

	/**
	 * Asks the server whether to show the become-a-translator banner and whether picture input is
	 * supported, then updates the views through mHandler.
	 */
	private void getTobeTranslatorLink(final Context context) {
		if (Utils.isLogin(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
						HashMap<String, String> hashParams = Utils.getBaseHashMap("translate", "beTranslatorUrl", timestamp, context,
								Const.PERSONAL_TRANSLATE_KEY);
						String signature = Utils.getSignature(hashParams, Crypto.getCommonSecret());
						hashParams.put("signature", signature);
						String baseUrl = Utils.hashMapCovertToAnyUrl(Const.PERSONAL_TRANSLATE_URL + "?", hashParams);
						URL url = new URL(baseUrl);
						final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						connection.setRequestMethod("GET");
						connection.setConnectTimeout(5 * 1000);
						connection.setReadTimeout(5 * 1000);
						connection.setUseCaches(false); // 禁用缓存
						connection.setRequestProperty("Accept-Encoding", "identity");
						connection.connect();
						int responseCode = connection.getResponseCode();
						if (responseCode == HttpURLConnection.HTTP_OK) {
							BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
							String line = "";
							StringBuilder builder = new StringBuilder();
							while ((line = reader.readLine()) != null) {
								builder.append(line);
							}
							JSONObject json = new JSONObject(builder.toString());
							if (json.has("errno") && json.getString("errno").equals("0")) {
								// The banner appears only for type "1" with a url; the title, if
								// present, is passed to the web view on click.
								if (json.has("type") && json.getString("type").equals("1") && json.has("url")) {
									mTobeTranslatorLink = json.getString("url");
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											mToBeTranslator.setVisibility(View.VISIBLE);
										}
									});
									if (json.has("title")) {
										mTobeTranslatorLinkTitle = json.getString("title");
									}
								}
								// supportImg 1 reveals the capture button; any other value keeps
								// it hidden, and a missing key leaves mSupportImg unchanged.
								if (json.has("supportImg")) {
									if (json.optInt("supportImg") == 1) {
										mSupportImg = true;
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												setCaptureImageViewVisibility(true);
											}
										});
									} else {
										mSupportImg = false;
									}
								}

							}
						}
					} catch (Exception e) {
						Log.e(TAG, "Get to be translator state failed", e);
					}
				}
			}).start();
		}
	}

	private void showPrePayDialog() {
		// The dialog is shown before its content is set because showing installs the dialog's own
		// layout, which would replace earlier content.
		mPrePayDialog = new AlertDialog.Builder(this, R.style.FullDialogStyle).create();
		mPrePayDialog.show();
		mPrePayDialog.setCanceledOnTouchOutside(false);
		Window window = mPrePayDialog.getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		window.setContentView(R.layout.personal_translate_prepay_dialog);
		window.setWindowAnimations(R.style.EbookDialogAnimation);
		// Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), so the sheet spans the bottom
		// edge.
		window.setLayout(-1, -2);
		mPrePayDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}

		});

		mAddPriceRecycleView = (RecyclerView) window.findViewById(R.id.prepay_add_price_recycle_view);
		// Surcharge options are laid out in a grid of four columns.
		mAddPriceRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
		mPriceAddList = new ArrayList<String>();
		if (mPriceAddListFloat != null) {
			for (float f : mPriceAddListFloat) {
				// A zero surcharge gets the no-rush label; others read like "+ 5.0元".
				if (f == 0) {
					mPriceAddList.add("不加急");
				} else {
					mPriceAddList.add("+ " + String.valueOf(f) + "元");
				}
			}
		}

		mPersonalTranslateRecyclerViewAdapter = new PersonalTranslateRecyclerViewAdapter(this, mPriceAddList);
		mAddPriceRecycleView.setAdapter(mPersonalTranslateRecyclerViewAdapter);
		mAddPriceRecycleView.addItemDecoration(new SpaceItemDecoration(mContext.getResources().getDimensionPixelOffset(
				R.dimen.personal_translate_prepay_dialog_add_price_item_margin_left_right)));
		window.findViewById(R.id.cancel_image_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPrePayDialog.cancel();
			}
		});
		window.findViewById(R.id.prepay_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
					mLoadingDialog.show();
				}
				// The adapter's selected position indexes the float list, which was built in the
				// same order as the labels.
				float addPrice = mPriceAddListFloat.get(mPersonalTranslateRecyclerViewAdapter.getCurrentPosition());
				startPay(addPrice);
			}
		});

		((TextView) window.findViewById(R.id.base_price)).setText("¥ " + String.valueOf(mBasePrice));
		((TextView) window.findViewById(R.id.word_number)).setText("(约" + mWordNumber + "字)");
		((TextView) window.findViewById(R.id.market_price))
				.setText(String.valueOf(getResources().getString(R.string.personal_translate_prepay_market) + " " + String.valueOf(mMarketPrice)));
	}

	/**
	 * Confirms the base price and chosen surcharge for mAskId with the server, then starts payment
	 * for their sum; failures close the loading dialog with a toast.
	 */
	private void startPay(final float addPrice) {

		Log.d(TAG, "startPay addPrice:" + addPrice + ", mBasePrice:" + mBasePrice);
		final float totalPrice = mBasePrice + addPrice;
		LinkedHashMap<String, String> params = Utils.get100006CommonParams(mContext, "translate", "priceConfirm");
		LinkedHashMap<String, String> bodyParams = new LinkedHashMap<String, String>();
		bodyParams.put("key", "YOUR_APP_KEY");
		bodyParams.put("nonce_str", Utils.getRandomString(10));
		bodyParams.put("uid", Utils.getUID());
		bodyParams.put("ask_id", "" + mAskId);
		bodyParams.put("base_price", "" + mBasePrice);
		bodyParams.put("add_price", "" + addPrice);

		// The signature is computed from the common and body parameters and sent in the body; the
		// URL carries only the common parameters.
		String signature = Utils.append10006Signature(params, bodyParams);
		bodyParams.put("signature", signature);
		String url = Utils.buildGetUrl(Const.PERSONAL_TRANSLATE_URL, params);
		Log.d(TAG, "submit priceConfirm  url:" + url);
		Log.d(TAG, "submit priceConfirm  totalPrice:" + totalPrice);
		JSONClient.postJSON(url, bodyParams, new JSONClient.Callback() {
			@Override
			public void onResult(String data) {
				Log.d(TAG, "onResult:" + data);
				if (Utils.isNull(data)) {
					Log.w(TAG, "no data returned from server.");

					KToast.show(mContext, "价格确认接口调用失败,无法进行支付!");
					dismissLoadingDialog();
					return;
				}

				try {
					JSONObject priceConfirmObj = new JSONObject(data);
					int errno = priceConfirmObj.optInt("errno");
					if (errno == 0) {
						Log.d(TAG, "确认价格成功!");

						dismissLoadingDialog();
						// Example: base 12.5 and surcharge 5.0 give a total of 17.5, formatted as
						// "17.50" for both price arguments.
						String priceStr = new DecimalFormat(".00").format(totalPrice);
						Utils.startPay(mContext, getResources().getString(R.string.personal_translate_title), getResources().getString(
								R.string.personal_translate_title), priceStr, priceStr, String.valueOf(mAskId), null, 1);
						return;
					}
				} catch (Exception e) {
					Log.e(TAG, "Exception", e);

				}
				KToast.show(mContext, "价格确认失败,无法进行支付!");
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Back first closes an open language window, then an open price dialog, and only then leaves
	 * the screen.
	 */
	@Override
	public void onBackPressed() {
		if (mPersonalTranslateLanguageSelectWindow != null && mPersonalTranslateLanguageSelectWindow.isShowing()) {
			if (mLastClick == 1) {
				mPersonalTranslateLanguageSelectWindow.toggleWindow(mSourceLanguageButton, "", 0, 0, 0);
			} else {
				mPersonalTranslateLanguageSelectWindow.toggleWindow(mDestLanguageButton, "", 0, 0, 0);
			}
		} else {
			if (mPrePayDialog != null && mPrePayDialog.isShowing()) {
				mPrePayDialog.cancel();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * 需要使用ViewPaddingAnimator， ObjectAnimator反射调用bottomPadding属性设置padding 并设置动画效果
	 * @param paddingView 需要设置padding的view
	 * @param padding padding值
	 */
	private void changeViewBottomPaddingAnimation(final View paddingView, final int padding, boolean isNeedAnimation) {
		// Input focus is taken away while padding animates; the end listener restores touch focus.
		mInputEditText.setFocusable(false);
		// Only one padding animation runs at a time; a new keyboard change cancels the one in
		// progress.
		if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
			mObjectAnimator.cancel();
		}
		// ViewPaddingAnimator exposes the view's bottom padding as the "bottomPadding" property
		// that ObjectAnimator sets by reflection.
		mObjectAnimator = ObjectAnimator.ofInt(new ViewPaddingAnimator(paddingView), "bottomPadding", padding);
		if (isNeedAnimation) {
			mObjectAnimator.setDuration(200);
		} else {
			mObjectAnimator.setDuration(0);
		}

		mObjectAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mInputEditText.setFocusableInTouchMode(true);
				// If the final padding does not match the target, it is reapplied at once with
				// zero duration.
				if (padding != paddingView.getPaddingBottom()) {
					changeViewBottomPaddingAnimation(paddingView, padding, false);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		mObjectAnimator.start();
	}

	/**
	 * 编辑框内容超过MAX_WORDS_LENGTH时按分隔符截断
	 */
	private void cutEditTextContent() {
		if (mCutState) {
			mCutState = false;
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				int wordsNumber = 0;
				final String editSource = mInputEditText.getText().toString().trim();

				if (TextUtils.isEmpty(editSource) || editSource.length() <= MAX_WORDS_LENGTH) {
					return;
				}

				// 用给定的正则表达式拆分此字符串
				String[] editArray = mPattern.split(editSource);

				int length = 0;// 编辑框内容总长度
				int individual = 0;// 当前片段之后的分隔符个数
				for (String editContent : editArray) {
					if (TextUtils.isEmpty(editContent)) {
						length++;
						continue;
					}
					wordsNumber += getWordsNumberOfString(editContent);
					individual++;
					length += individual;
					length += editContent.length();
					mCutState = true;

					if (length < editSource.length()) {
						final int selection = mInputEditText.getSelectionEnd();
						final int tmpLength = length;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mInputEditText.setText(editSource.substring(0, tmpLength));
								if (selection > tmpLength) {
									mInputEditText.setSelection(tmpLength);
								} else {
									mInputEditText.setSelection(selection);
								}
							}
						});

					}

					if (wordsNumber > MAX_WORDS_LENGTH) {
						KToast.show(mContext, "最多输入300个词汇");
						return;
					}

					individual = 0;
				}
			}
		}).start();
	}

	private int getWordsNumberOfString(String str) {
		if (str.matches("[A-z]+")) {
			return 1;
		}

		char[] charArray = str.toCharArray();

		// 按空格或英文标点符号分割统计单词数量
		boolean mark = false;
		int count = 0;
		for (char ch : charArray) {
			if ((ch > 'A' && ch < 'z')) {// 是英语字母
				mark = true; // 是英语单词
			} else {
				if (mark) {
					count++;// 单词累计
				}
				count++; // 加上空格或标点
				mark = false;
			}
		}

		if (mark) {
			count++;
		}

		return count;
	}

	/**
	 * Gives every grid cell the same left and right inset, so neighbouring cells are 2 × space
	 * apart.
	 */
	private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.left = space;
			outRect.right = space;
		}
	}

	/**
	 * Besides clickability, the dropdown arrow is shown or removed so a locked button looks fixed.
	 */
	private void setLanguageButtonClickable(boolean isClickable) {
		if (isClickable) {
			mSourceLanguageButton.setClickable(true);
			mSourceLanguageButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.language_select_button), null);
			mDestLanguageButton.setClickable(true);
			mDestLanguageButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.language_select_button), null);
		} else {
			mSourceLanguageButton.setClickable(false);
			mSourceLanguageButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mDestLanguageButton.setClickable(false);
			mDestLanguageButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	/**
	 * true locks the target to Chinese ("zh") and hides its arrow; false unlocks it without
	 * changing the current target.
	 */
	private void setDestLanguageButtonDefaultSelect(boolean isNeedDefaultSelect) {
		if (isNeedDefaultSelect) {
			mDestLanguageButton.setClickable(false);
			mDestLanguageButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mDestLanguageButton.setText("中文");
			mDestLanguage = "zh";
		} else {
			mDestLanguageButton.setClickable(true);
			mDestLanguageButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.language_select_button), null);
		}
	}

	private boolean isWorkTime() {

		Calendar ca = Calendar.getInstance();

		// Working hours are 8:00 to 19:59 by the device clock: 19 counts as daytime, 20 gets the
		// night hint.
		int h = ca.get(Calendar.HOUR_OF_DAY);
		if (h < 20 && h >= 8) {
			return true;
		}
		return false;
	}

	private void setDefaultHint() {
		if (isWorkTime()) {
			mInputEditText.setHint(R.string.personal_translate_edit_text_hint);
		} else {
			mInputEditText.setHint(R.string.personal_translate_edit_text_hint_night);
		}
	}

	/**
	 * The capture button shows only when the server allows pictures and the caller asks for it,
	 * e.g. after the input is emptied.
	 */
	private void setCaptureImageViewVisibility(boolean b) {
		if (mSupportImg && b) {
			mCaptureImageView.setVisibility(View.VISIBLE);
		} else {
			mCaptureImageView.setVisibility(View.GONE);
		}

	}

	/**
	 * Runs at most once per screen instance, since mCheckLanguageState is never reset, and only
	 * with a source chosen and text present.
	 */
	private void needShowLanguageErrDialog() {
		if (!mCheckLanguageState && !TextUtils.isEmpty(mSourceLanguage) && mInputEditText.length() > 0) {
			mCheckLanguageState = true;
			// For English the first character must pass isEN; for any other source it must fail;
			// otherwise a dialog offers to keep going or clear the text.
			if (mSourceLanguage.equals("en")) {
				if (!isEN(mInputEditText.getText().charAt(0))) {
					MyDailog.makeDialog(this, getResources().getString(R.string.personal_translate_language_select_err), null, "继续", new Runnable() {
						@Override
						public void run() {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mInputEditText.setText("");
								}
							});
						}
					}, "清空");
				}
			} else {
				if (isEN(mInputEditText.getText().charAt(0))) {
					MyDailog.makeDialog(this, getResources().getString(R.string.personal_translate_language_select_err), null, "继续", new Runnable() {
						@Override
						public void run() {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mInputEditText.setText("");
								}
							});
						}
					}, "清空");
				}
			}
		}
	}

	private boolean isEN(char c) {
		if ((c > 'A' && c < 'Z') || (c > 'a' && c < 'z')) {
			return true;
		}
		return false;
	}
}
