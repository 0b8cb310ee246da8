/*
 * Shows recognised text in an editable field beside its translation, and lets the user translate
 * edited text again, copy either text, or hear either read aloud. Intent extras seed the text, the
 * source-language label and the meaning. switchFrom turns the label into the numeric code in from,
 * which load and the speak handlers pass on. load builds an input bean and hands it to
 * XiaobaiUtil. Its callbacks switch between the result panel, a loading animation and a no-result
 * message, and a local failure retries over the network when connected.
 */
package com.gardanex.ocrtranslate;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.XiaobaiInputBean;
import com.velberia.bean.XiaobaiOutputBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.interfaces.IAfterDataAnalysis;
import com.velberia.searchengine.WordLine;
import com.velberia.util.Utils;
import com.velberia.util.XiaobaiUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

public class OcrEditActivity extends BaseActivity implements View.OnClickListener{
	private EditText editView;
	private TextView submitButton;
	private int from = 0;
	private TextView explainTextGroupView;
	private String editWord;
	private TextView noResult;//无识别结果时要展现的空view
	private String meaning;


	private ImageView speakFanyi;
	private String transFrom;
	private ImageView copyButton;
	private ImageView explainCopyButton;
	private ImageView explainSpeakFanyi;
	private ImageView loadingImage;
	private ScrollView explainScrollView;
	private LinearLayout resultTool;

	private ClipboardManager clipboardManager;
	private int tempStatusbarHeight;
	private int statusBarHeight;
	private int mHeightDifference;
	private XiaobaiInputBean inputBean;
	private KMediaPlayer mKMediaPlayer;
	private Handler mHandler = new Handler();
	private View mainView = null;
	public int softinputMovement = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ocr_edit_layout);
		mKMediaPlayer=new KMediaPlayer();
		editView = (EditText)findViewById(R.id.editView);
		submitButton = (TextView) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		setTitle(getString(R.string.back));

		// With no extras, all three values become an empty string; with extras that lack a key,
		// getString returns null, so transFrom can be null here.
		editWord = getIntent().getExtras()!=null?getIntent().getExtras().getString("word"):"";
		transFrom = getIntent().getExtras()!=null?getIntent().getExtras().getString("transFrom"):"";
		meaning = getIntent().getExtras()!=null?getIntent().getExtras().getString("meaning"):"";
		// Must run after transFrom is read; otherwise from keeps its initial 0.
		switchFrom();
		copyButton = (ImageView) findViewById(R.id.copy_button);
		speakFanyi = (ImageView) findViewById(R.id.speak_fanyi);
		explainCopyButton = (ImageView) findViewById(R.id.explain_copy_button);
		explainSpeakFanyi = (ImageView) findViewById(R.id.explain_speak_fanyi);

		loadingImage = (ImageView) findViewById(R.id.loading_image);
		noResult = (TextView) findViewById(R.id.bubble_no_result);

		explainScrollView = (ScrollView) findViewById(R.id.explain_text_scroll_view);
		explainTextGroupView = (TextView) findViewById(R.id.explain_text_group_view);
		if (!Utils.isNull2(meaning)){
			explainTextGroupView.setText(meaning);
		}
		// The field is prefilled only when the intent carried text, and the cursor is placed after
		// its last character.
		if (!Utils.isNull2(editWord)){
			editView.setText(editWord);
			editView.setSelection(editWord.length());
		}
		resultTool = (LinearLayout) findViewById(R.id.resultTool);
		copyButton.setOnClickListener(this);
		speakFanyi.setOnClickListener(this);
		explainCopyButton.setOnClickListener(this);
		explainSpeakFanyi.setOnClickListener(this);
		clipboardManager = Utils.getClipboard(this);
		statusBarHeight = Utils.getStatusBarHeight(OcrEditActivity.this);

		mainView = findViewById(android.R.id.content);
		mainView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
		// The 300 ms delay lets the edit view be laid out and attached before focus and the
		// keyboard are requested.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				editView.setFocusable(true);
				editView.setFocusableInTouchMode(true);
				editView.requestFocus();
				ControlSoftInput.showSoftInput(OcrEditActivity.this,editView);

			}
		},300);
	}


	/**
	 * Maps the source label to a code: for example "英" gives 1, "德" gives 3 and "中" gives 8, and
	 * any other non-null label gives 0. A null label leaves from unchanged.
	 */
	private void switchFrom(){
		if(transFrom != null){
			if(transFrom.equals("英"))
			{
				from = 1;
			}
			else if(transFrom.equals("德"))
			{
				from = 3;
			}
			else if(transFrom.equals("西"))
			{
				from = 4;
			}
			else if(transFrom.equals("法"))
			{
				from = 5;
			}
			else if(transFrom.equals("日"))
			{
				from = 6;
			}
			else if(transFrom.equals("韩"))
			{
				from = 7;
			}
			else if(transFrom.equals("中"))
			{
				from = 8;
			}
			else
			{
				from = 0;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				// Sends the edited text with the label from the intent, then hides the keyboard
				// and bumps a usage counter.
				String word = editView.getText().toString();
				load(transFrom,word);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				Utils.addIntegerTimes(this, "scan-para-tanslate", 1);
				break;

			case R.id.copy_button:
				Utils.setClipboard(clipboardManager,editView.getText().toString(),this);
				Utils.addIntegerTimes(this,"scan-para-copy-source",1);
				break;
			case R.id.explain_copy_button:
				Utils.setClipboard(clipboardManager,explainTextGroupView.getText().toString(),this);
				Utils.addIntegerTimes(this,"scan-para-copy-translation",1);
				break;
			case R.id.explain_speak_fanyi:
				String explainText=explainTextGroupView.getText().toString();
				// The translation is spoken in the opposite language: a Chinese source (8) is read
				// with code 1, and any other source, such as 3, is read with 8.
				int explainFrom=from;
				if(explainFrom==8)
				{
					explainFrom=1;
				}else
				{
					explainFrom=8;
				}
				if (!(Utils.isNull2(explainText)))
				{
					// Both the URL-encoded and the plain form of the text are passed, along with
					// the tapped icon and the shared player.
					Utils.speakTranslate(URLEncoder.encode(explainText),this,explainFrom,mHandler,explainText,(ImageView) v,mKMediaPlayer,1);
				}
				break;
			case R.id.speak_fanyi:
				String text=editView.getText().toString();
				if (!(Utils.isNull2(text)))
				{
					Utils.speakTranslate(URLEncoder.encode(text),this,from,mHandler,text,(ImageView) v,mKMediaPlayer,1);
				}

				break;

			default:
				break;

		}
	}
	/**
	 * Assigned anew by each load call; afterLocalFail uses it together with the inputBean from the
	 * latest load.
	 */
	private XiaobaiUtil xiaobaiUtil;

	/**
	 * Receives XiaobaiUtil's results and toggles which of the result panel, loader and no-result
	 * text is visible.
	 */
	private IAfterDataAnalysis dataAnalysisCallBack = new IAfterDataAnalysis() {

		@Override
		public void afterLocalSuccessOnlyBean(ArrayList<BaseInfoBean> baseInfoList, int nameColor, String pron) {
		}

		@Override
		public void afterLocalSuccess(XiaobaiOutputBean output) {

			explainScrollView.setVisibility(View.VISIBLE);
			resultTool.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);
			noResult.setVisibility(View.GONE);

			explainTextGroupView.setText(output.meaning);
		}

		@Override
		public void afterLocalFail(XiaobaiOutputBean output) {

			// A local miss hides the result panel. With a connection, it starts the frame
			// animation and repeats the same inputBean request over the network; without one, it
			// shows the offline message instead.
			explainScrollView.setVisibility(View.GONE);
			resultTool.setVisibility(View.GONE);
			if(Utils.isNetConnectNoMsg(getApplicationContext())){
				noResult.setVisibility(View.GONE);
				loadingImage.setVisibility(View.VISIBLE);
				loadingImage.setImageResource(R.drawable.anim_list);
				// The cast needs anim_list to inflate as an AnimationDrawable.
				AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
				frameAnimation.start();
				xiaobaiUtil.requestNet(inputBean,false);
			}else{
				loadingImage.setVisibility(View.GONE);
				noResult.setText(getString(R.string.msg_not_network_can_not_search));
				noResult.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterNetSuccess(XiaobaiOutputBean output) {

			// noResult needs no change here, because afterLocalFail hid it before starting the
			// network request.
			explainScrollView.setVisibility(View.VISIBLE);
			resultTool.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);

			explainTextGroupView.setText(output.meaning);
		}

		@Override
		public void afterNetFail() {
			noResult.setText(getString(R.string.search_no_result_no_enter));
			noResult.setVisibility(View.VISIBLE);
		}
	};



	public void load(String transFrom,String inputStr)
	{
		// The WordLine comes from the application's search engine for the raw input. Labels the
		// branches below do not name, including null, keep the input string.
		WordLine wordLine = ((KApp) getApplicationContext()).getKSearchEngine().getWordLine(inputStr);
		// Other than English and Chinese, the local input string is cleared
		if(transFrom != null){
			if(transFrom.equals("德"))
			{
				wordLine.setInputStr("");
			}
			else if(transFrom.equals("西"))
			{
				wordLine.setInputStr("");
			}
			else if(transFrom.equals("法"))
			{
				wordLine.setInputStr("");
			}
			else if(transFrom.equals("日"))
			{
				wordLine.setInputStr("");
			}
			else if(transFrom.equals("韩"))
			{
				wordLine.setInputStr("");
			}
		}
		// A fresh bean is built per call. from still holds the code set in onCreate, so the label
		// passed in does not change it.
		inputBean = new XiaobaiInputBean();
		inputBean.word = inputStr;
		inputBean.from = from;
		inputBean.model = 1;
		inputBean.mKMediaPlayer = mKMediaPlayer;
		// A new XiaobaiUtil replaces the previous one on every submit.
		xiaobaiUtil = new XiaobaiUtil(this, dataAnalysisCallBack);
		xiaobaiUtil.getXiaobaiView(wordLine, inputBean);
	}
	@Override
	protected void onDestroy() {

		// The player is reset only while it is playing, and before the base class tears down.
		if(mKMediaPlayer!=null&&mKMediaPlayer.isPlaying()){
			mKMediaPlayer.reset();
		}
		super.onDestroy();
	}

	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {

		}
	};


}
