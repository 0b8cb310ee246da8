/*
 * Builds a table of count distinct random words from a bundled word-list asset, each with its
 * search-engine lookup, and hands the table to a listener. ok loads the list that nFlag selects
 * and keeps drawing random lines until count different words are held, filling one WordLine for
 * each new word. A follow-up event run through SysEng then dismisses the progress dialog and calls
 * the listener with code 2030 and the table.
 */
package com.velberia.event;

import android.app.Activity;
import android.app.ProgressDialog;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.MainOld;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.struct.AbsEvent;
import com.velberia.syseng.SysEng;
import com.velberia.util.Log;
import com.velberia.util.T;

import java.util.Hashtable;
import java.util.Random;

public class RandomWordListEvent extends AbsEvent {
	private String TAG = "LoadAppsEvent";
	private INotifyDataSetChanged m_INotify = null;
	private ProgressDialog myDialog = null;
	private int nFlag = 0;
	private int count = 0;
	private String[] WordList;
	private Activity m_act;
	private final MainOld main;

	public RandomWordListEvent(MainOld act, int count, int nFlag, boolean bShowDialog, INotifyDataSetChanged INotify) {
		super(act);
		m_act = act;
		main = act;
		this.count = count;
		this.nFlag = nFlag;
		this.m_INotify = INotify;
		if (bShowDialog) {
			// The progress dialog is shown here and made non-cancelable; only the follow-up event
			// dismisses it.
			myDialog = ProgressDialog.show(m_act, "", "正在生成单词...", true, true);
			myDialog.setCancelable(false);
			myDialog.show();
		}
	}

	public void Init() {
		String filename = "";

		switch (nFlag) {
		case 0:
			filename = "wordlist/CET-4.txt";
			break;
		case 1:
			filename = "wordlist/CET-6.txt";
			break;
		case 2:
			filename = "wordlist/GRE.txt";
			break;
		case 4:
			filename = "wordlist/kaoyan.txt";
			break;
		default:
			break;
		}

		// Flags 0, 1, 2 and 4 each pick an asset, and every line of it becomes one candidate word.
		WordList = T.getAssetStringFile(m_act, filename).split("\n");
	}

	public void UserAppInfo(int flag) {
		Log.v(TAG, "LoadAppsEvent start");

		int listCount = WordList.length;
		// Final because the follow-up event reads it.
		final Hashtable<String, WordLine> wordLines = new Hashtable<String, WordLine>();

		final KSearchEngine _searchEngine = ((KApp) main.getApplicationContext())._searchEngine;
		while (wordLines.size() < count) {
			// nextInt(listCount - 1) draws indices 0 to listCount-2; with 5 lines, index 4 is
			// never drawn.
			int next = new Random().nextInt(listCount - 1);
			String word = WordList[next];
			// A word drawn again is skipped, so each word is looked up only once.
			if (wordLines.get(word) == null) {
				WordLine wordLine = new WordLine();
				_searchEngine.getSimpleWordLine(word, wordLine);
				wordLines.put(word, wordLine);
			}
			Log.v(TAG, "LoadAppsEvent end");
		}

		// Dismissing the dialog and notifying the listener run as a separate event through SysEng,
		// not inline.
		SysEng.getInstance().runEvent(new AbsEvent(main) {
			@Override
			public void ok() {
				if (myDialog != null)
					myDialog.dismiss();
				if (m_INotify != null)
					m_INotify.NotifyDataSetChanged(2030, wordLines, 0, 0);
			}
		});
	}

	@Override
	public void ok() {
		Init();
		UserAppInfo(nFlag);
	}

}
