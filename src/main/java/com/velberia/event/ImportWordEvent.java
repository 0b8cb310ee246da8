/*
 * Imports up to count randomly picked words from a bundled word-list asset into the new-word
 * notebook. ok loads the list that nFlag selects and compares the notebook size with
 * Const.NEWWORD_MAX_SIZE. It then imports at once, or runs a dialog event that takes the same
 * import as its callback. Each word not yet stored is looked up in the app's search engine, its
 * explanation is parsed into meaning and phonetic text, and it is inserted. Afterwards the loading
 * indicator is stopped, a dialog offering traditional learning is shown on the UI handler, and the
 * listener is notified.
 */
package com.velberia.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.page.LearnTraditionalPage;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.syseng.SysEng;
import com.velberia.util.Const;
import com.velberia.util.Log;
import com.velberia.util.T;

import java.util.ArrayList;
import java.util.Random;

// 从词库文件随机导入单词到生词本
public class ImportWordEvent extends AbsEvent {

	private String TAG = "LoadAppsEvent";
	private INotifyDataSetChanged m_INotify = null;
	private int nFlag = 0;
	private int count = 0;
	private String[] WordList;
	private Activity m_act;
	private final MainOld main;

	/**
	 * With bShowDialog the loading indicator starts at once; an exception there is only printed.
	 */
	public ImportWordEvent(MainOld act, int count, int nFlag, boolean bShowDialog, INotifyDataSetChanged INotify) {
		super(act);
		m_act = act;
		main = act;
		this.count = count;
		this.nFlag = nFlag;
		this.m_INotify = INotify;
		if (bShowDialog) {
			try {
				main.startLoad("", "正在导入单词...", 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void Init() {
		String filename = "";

		// Flags 0, 1, 2 and 4 each pick an asset; any other value leaves filename empty.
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

		// Each line of the asset becomes one candidate word.
		WordList = T.getAssetStringFile(m_act, filename).split("\n");
		
		
	}

	public void UserAppInfo(int flag) {
		Log.v(TAG, "LoadAppsEvent start");
		int InsertCount = 0;
		DBManage dbManage = DBManage.getInstance(main);
		StringBuilder meaning = new StringBuilder();
		StringBuilder strSymbol = new StringBuilder();
		ArrayList<String> wordList = new ArrayList<String>();
		for (int i = 0; i < WordList.length; i++) {
				wordList.add(WordList[i]);
		} 
		// Stops when the pool runs out or count words are inserted; words already in the notebook
		// are removed from the pool without being counted.
		while (wordList.size() > 0 && InsertCount < count) {
			int index = 0;
			if (wordList.size() > 1) {
				// nextInt(size - 1) yields 0 to size-2; for example, with 3 words left only
				// indices 0 and 1 can be drawn, so the last word comes up only when it is the only
				// one left.
				index = new Random().nextInt(wordList.size() - 1);
			}
			String word = wordList.remove(index);

			dbManage.open();
			if (dbManage.fetchNewWordExist(word)) {
				continue;
			}
			KSearchEngine searchEngine = ((KApp) main.getApplicationContext())._searchEngine;
			WordLine data = searchEngine.getSimpleWordLine(word);
			if (data.size() > 0) {
				String value = data.ExplainAt(0);

				meaning.setLength(0);
				strSymbol.setLength(0);
				// 每行首字符标记该行类型：'%' 音标，'\\' 换行释义，'^' 空格分隔
				char ch = 0;
				// The first character of each line sets ch. Later characters go to strSymbol under
				// '%', are dropped under '@', ':' or '+', and otherwise go to meaning. At a
				// newline, a '\\' line adds a newline and a '^' line adds a space.
				for (char i2 : value.toCharArray()) {
					if (i2 == '\n') {
						if (ch == '\\')
							meaning.append("\n");
						else if (ch == '^')
							meaning.append(" ");
						ch = 0;
					} else if (ch == 0)
						ch = i2;
					else if (ch == '%')
						strSymbol.append(i2);
					else if (ch != '@' && ch != ':' && ch != '+')
						meaning.append(i2);
				}
			} else {
				// No explanation was found, so a localized placeholder becomes the meaning and the
				// phonetic is left empty.
				meaning.setLength(0);
				meaning.append(main.getString(R.string.local_no_mean));
				strSymbol.setLength(0);
			}

			dbManage.insertNewWord(word, meaning.toString(), strSymbol.toString());
			InsertCount++;
		}
		dbManage.close();
		Log.v(TAG, "LoadAppsEvent end");
		// Stopping the indicator and showing the dialog are posted to MainOld.handler rather than
		// done on the calling thread.
		MainOld.handler.post(new Runnable() {
			@Override
			public void run() {
				main.stopLoad();
				showDialog(m_act);
			}
		});
		if (m_INotify != null) {
			// Code 1 with no payload tells the listener the notebook changed; this call runs
			// straight after the post, not after the dialog closes.
			m_INotify.NotifyDataSetChanged(1, null, 0, 0);
		}
	}

	public void showDialog(Activity m_ctx) {
		AlertDialog.Builder builer = new AlertDialog.Builder(m_ctx);
		String title = m_ctx.getString(R.string.ImportWordDialogTitle);
		builer.setTitle(title);
		String content = m_ctx.getString(R.string.ImportWordDialogContent);
		builer.setMessage(content);
		builer.setPositiveButton(m_ctx.getString(R.string.LearnTraditional), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SysEng.getInstance().runEvent(
						new NextPageEvent(main, new LearnTraditionalPage(main), Const.SHOW_ANIM, null));
			}
		});
		builer.setNegativeButton(m_ctx.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();

	}

	@Override
	public void ok() {
		try {
			Init();
			final DBManage dbManage = DBManage.getInstance(main);
			dbManage.open();
			Cursor c = dbManage.fetchAllNewWordOrderDate();
			AbsEvent okEvent = new AbsEvent(main) {

				@Override
				public void ok() {
					UserAppInfo(nFlag);
				}

			};
			// When the notebook already holds at least the maximum, the import waits for the
			// dialog event, which gets okEvent for both of its actions.
			if (c.getCount() >= Const.NEWWORD_MAX_SIZE) {
				SysEng.getInstance().runEvent(new ShowOverMaxNewwordDialogEvent(main, okEvent, okEvent));
			} else {
				UserAppInfo(nFlag);
			}
			c.close();
			dbManage.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the loading indicator is still stopped on the UI handler.
			MainOld.handler.post(new Runnable() {
				@Override
				public void run() {
					main.stopLoad();
				}
			});
		}

	}

}
