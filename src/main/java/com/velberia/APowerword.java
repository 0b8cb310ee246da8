/*
 * Looks up the word from the launching intent in two asset dictionaries and turns the raw entry
 * into a phonetic string and an HTML explanation. It hands them, with the x and y screen position,
 * to OutService, then finishes at once without showing a screen. The raw entry is line based: a
 * line starting with % holds the phonetic text split by |, and lines starting with ^ or a
 * backslash hold parts of the explanation. An intention extra other than 0 sends a stop request
 * instead of starting the service, and onPause sends one too.
 */
package com.velberia;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.velberia.Application.KApp;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.service.OutService;
import com.velberia.util.Utils;

public class APowerword extends Activity {

	private int RESULT_WIDTH = 300;
	private int RESULT_HEIGHT = 300;
	private int PosX = 0;
	private int PosY = 0;
	private int intention = 0;
	/**
	 * Static, so word, symbol and explain keep the last lookup's values across instances of this
	 * activity.
	 */
	private static String word;
	private static String symbol = "";
	private static Spanned explain;

	private int ScreenWidth = 320;
	private int ScreenHeight = 480;

	private KSearchEngine searchEngine;

	/**
	 * getActionBar exists only from API 11, so older devices skip this, and the bar may still be
	 * null because onCreate requests no title.
	 */
	private void setDisplayShowCustomEnabled(boolean show) {
		if (Build.VERSION.SDK_INT >= 11) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayShowCustomEnabled(show);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RESULT_WIDTH = dip2px(180);
		RESULT_HEIGHT = dip2px(160);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		ScreenWidth = d.getWidth();
		ScreenHeight = d.getHeight();
		Intent it = getIntent();
		if (it != null) {
			intention = it.getIntExtra("intention", 0);
			// Reuses the application-wide engine when KApp holds one, otherwise builds one just
			// for this lookup.
			if (((KApp) getApplication()).getKSearchEngine() != null) {
				searchEngine = ((KApp) getApplication()).getKSearchEngine();
			} else {
				searchEngine = new KSearchEngine(this);
			}

			// Without a word extra the lookup runs on an empty string, and PosX and PosY keep 0.
			if (getIntent().getExtras() != null && getIntent().getExtras().getString("word") != null) {
				word = getIntent().getExtras().getString("word");
				PosX = getIntent().getExtras().getInt("x");
				PosY = getIntent().getExtras().getInt("y");
			} else
				word = "";

			// 主词库检测
			searchEngine.AddAssetsDict("ce/");
			// Both dictionary folders are added on every launch before the lookup runs.
			searchEngine.AddAssetsDict("ec/");
			// An empty result means no entry was found, so the symbol is cleared and a fixed
			// message becomes the explanation.
			String mean1 = Utils.getLocalMean(word, searchEngine);
			if (mean1.equals("")) {
				symbol = "";
				explain = Html.fromHtml("sorry," + "没有释义" + "");
			} else {
				// The entry line %|abc| gives [abc], while a line made only of separators, such as
				// %||, comes back raw from getStrSymbol and is reduced to an empty symbol here.
				symbol = getStrSymbol(mean1).replace("|", "");
				explain = Html.fromHtml(getStyleText(mean1).toString());
			}
			Intent intent = new Intent(APowerword.this, OutService.class);

			// word is rewrapped as HTML: the word in black and the symbol in grey, both at 25px
			// and joined by two spaces.
			word = "<font size=\"25px\" color=\"#000000\">" + word + "</font>" + "  " + "<font size=\"25px\" color=\"#898989\">" + symbol + "</font>";
			intent.putExtra("word", word.toString());
			intent.putExtra("symbol", symbol);
			intent.putExtra("explain", explain);
			intent.putExtra("posx", PosX);
			intent.putExtra("posy", PosY);

			// Only intention 0 starts OutService with the result; any other value sends a stop
			// request for the action-named service intent.
			if (intention == 0) {
				startService(intent);
			} else {
				Intent intent1 = new Intent("com.velberia.service.OutService");
				stopService(intent1);
			}

		}

		// finish is called from onCreate, so the activity closes right after it hands the result
		// to the service.
		setDisplayShowCustomEnabled(false);
		finish();
	}

	/**
	 * 获取音标 返回 音标类型[symbol] 的值
	 */

	private String getStrSymbol(String mean1) {
		// Only the first line that starts with % is used, and the first non-empty |-separated part
		// of it is returned in brackets. If every part is empty, the text after % is returned
		// unbracketed, and with no % line the result is empty.
		String[] as = mean1.split("\n");
		String str = "";
		for (int i = 0; i < as.length; i++) {
			if (as[i].indexOf("%") == 0) {
				String acc = as[i].substring(1, as[i].length());

				String[] aa = acc.split("\\|");
				for (int a = 0; a < aa.length; a++) {
					if (!aa[a].equals("")) {
						str = aa[a];
						return "[" + str + "]";
					}
				}
				return acc;
			}
		}
		return "";
	}

	/*
	 * 获取样式文本 ^ 样式文本解析 成html 格式
	 */
	private StringBuffer getStyleText(String mean) {
		// Lines are converted in order; a line with any other leading character adds nothing,
		// because addHtml then returns an empty buffer rather than null.
		String[] as = mean.split("\n");
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < as.length; i++) {
			if (addHtml(as[i]) != null) {
				stringBuffer.append(addHtml(as[i]));
			}
		}
		return stringBuffer;
	}

	/*
	 * 增加属性样式 1、不同词性显示不同颜色
	 */
	private StringBuffer addHtml(String pro) {
		// A ^ line becomes grey text with no break and a backslash line becomes darker text
		// followed by <br/>, so the lines ^n. and \book render as n. and book on one line, then a
		// break.
		StringBuffer stringBuffer = new StringBuffer();
		if (pro.indexOf("^") == 0) {
			stringBuffer.append("<font size=\"25px\" color=\"#898989\">");
			stringBuffer.append("" + pro.substring(1, pro.length()));
			stringBuffer.append("</font>");
		}

		if (pro.indexOf("\\") == 0) {
			stringBuffer.append("<font size=\"25px\" color=\"#2f2f2f\">");
			stringBuffer.append(pro.substring(1, pro.length()));
			stringBuffer.append("</font><br/>");
		}

		return stringBuffer;
	}

	/**
	 * Rounds to the nearest pixel: 180 dip at density 2.0 gives (int) 360.5, which is 360.
	 */
	public int dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground sends a stop request for the service by its action name.
		Intent intent2 = new Intent("com.velberia.service.OutService");
		stopService(intent2);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
