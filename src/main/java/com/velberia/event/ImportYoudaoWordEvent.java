/*
 * Imports words exported by other dictionary apps into the new-word notebook, reading a UTF-16
 * text file at the root of external storage. Init fills wordList from youdaowords.txt when nFlag
 * is 0 or cibawords.txt when it is 1. ok then compares the notebook size with
 * Const.NEWWORD_MAX_SIZE and either imports at once or defers to a dialog event. The import looks
 * up each new word in the app's search engine, parses its meaning and phonetic, and inserts it.
 * Then, on the UI handler, it stops the loading indicator, shows a format-error toast or the
 * follow-up dialog, and notifies the listener.
 */
package com.velberia.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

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

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

// 导入有道单词
public class ImportYoudaoWordEvent extends AbsEvent {

	private String TAG = "LoadAppsEvent";
	private INotifyDataSetChanged m_INotify = null;
	private int nFlag = 0;
	private int count = 0;
	private Activity m_act;
	private final MainOld main;
	/**
	 * Filled by Init and read by UserAppInfo and the posted UI task; entries keep file order and
	 * may repeat.
	 */
	ArrayList<String> wordList = new ArrayList<String>();

	public ImportYoudaoWordEvent(MainOld act, int count, int nFlag, boolean bShowDialog, INotifyDataSetChanged INotify) {
		super(act);
		m_act = act;
		main = act;
		this.count = count;
		this.nFlag = nFlag;
		this.m_INotify = INotify;
		if (bShowDialog) {
			try {
				main.startLoad("", main.getResources().getString(R.string.importing), 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void Init() {
		// Files are read from the root of external storage, for example <root>/youdaowords.txt.
		String path = Environment.getExternalStorageDirectory().getPath() + "/";
		String filename = "";

		switch (nFlag) {
		case 0:// 有道单词
			filename = path + "youdaowords.txt";
			InputStream is;
			try {
				is = new FileInputStream(filename);
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-16"));
				String line = "";
				while ((line = reader.readLine()) != null) {
					// Only lines that contain ", ", "[" and "]" are used, and the word is the text
					// between the first comma and "[". For "1, apple [x]", split(",") gives "1"
					// and " apple [x]", splitting on "[" gives " apple ", and trimming gives
					// "apple".
					if (line.contains(", ") && line.contains("[") && line.contains("]")) {
						String[] temp = line.trim().split(",");
						String[] temp1 = temp[1].split("\\[");
						wordList.add(temp1[0].trim().toLowerCase());
						Log.d("tsmith", temp1[0]);
					}
				}
			} catch (IOException e) {
				// A missing file or a read failure is only printed; wordList keeps whatever was
				// read before it, and if it stays empty the format-error toast is shown later.
				e.printStackTrace();
			}

			break;
		case 1:// 金山词霸单词
			filename = path + "cibawords.txt";
			InputStream is1;
			try {
				is1 = new FileInputStream(filename);
				BufferedReader reader = new BufferedReader(new InputStreamReader(is1, "UTF-16"));
				String line = "";
				while ((line = reader.readLine()) != null) {
					// Any line containing '+' is used; after trimming, its first character is
					// dropped, so "+Apple" becomes "apple".
					if (line.contains("+")) {
						line = line.trim();
						line = line.substring(1, line.length());
						wordList.add(line.trim().toLowerCase());
						Log.d("tsmith", line);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	public void UserAppInfo(int flag) {
		com.velberia.util.Log.v(TAG, "LoadAppsEvent start");
		DBManage dbManage = DBManage.getInstance(main);
		StringBuilder meaning = new StringBuilder();
		StringBuilder strSymbol = new StringBuilder();
		int InsertCount = 0;
		// Walks all of wordList in file order, skipping words already in the notebook.
		for (int i = 0; i < wordList.size(); i++) {
			String word = wordList.get(i);
			dbManage.open();
			boolean exist = dbManage.fetchNewWordExist(word);
			if (exist) {
				continue;
			}
			KSearchEngine searchEngine = ((KApp) main.getApplicationContext())._searchEngine;
			WordLine data = searchEngine.getSimpleWordLine(word);
			if (data.size() > 0) {
				String value = data.ExplainAt(0);
				// New builders for each word, so no text from the word before carries over.
				meaning = new StringBuilder();
				strSymbol = new StringBuilder();
				// 每行首字符标记该行类型：'%' 音标，'\\' 换行释义，'^' 空格分隔
				char ch = 0;
				// The same line-marker parsing as the random import: '%' lines become the
				// phonetic, '@', ':' and '+' lines are dropped, and '\\' or '^' lines end with a
				// newline or a space.
				for (char ii : value.toCharArray()) {
					if (ii == '\n') {
						if (ch == '\\')
							meaning.append("\n");
						else if (ch == '^')
							meaning.append(" ");
						ch = 0;
					} else if (ch == 0)
						ch = ii;
					else if (ch == '%')
						strSymbol.append(ii);
					else if (ch != '@' && ch != ':' && ch != '+')
						meaning.append(ii);
				}
			} else {
				// No explanation was found, so a localized placeholder becomes the meaning and the
				// phonetic is cleared.
				meaning.delete(0, meaning.length());
				meaning.append(main.getString(R.string.local_no_mean));
				strSymbol.setLength(0);
			}

			dbManage.insertNewWord(word, meaning.toString(), strSymbol.toString());
			InsertCount++;
		}
		dbManage.close();
		com.velberia.util.Log.v(TAG, "LoadAppsEvent end");
		MainOld.handler.post(new Runnable() {
			@Override
			public void run() {
				main.stopLoad();
				// An empty list after Init means the file was missing or had no matching lines, so
				// a format-error toast replaces the dialog.
				if (wordList.size() == 0) {
					Toast.makeText(main, main.getString(R.string.form_error), Toast.LENGTH_SHORT).show();
				} else {
					showDialog(m_act);
				}
			}
		});
		// Code 1 with no payload tells the listener the notebook changed; this call is not posted
		// to the handler.
		if (m_INotify != null) {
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
			// On failure the indicator is stopped and an import-error toast is shown directly,
			// without posting to the handler.
			e.printStackTrace();
			main.stopLoad();
			Toast.makeText(main, main.getResources().getString(R.string.import_youdao_error), Toast.LENGTH_SHORT).show();
		}
	}

}
