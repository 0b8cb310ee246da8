/*
 * Imports a word list from a UTF-16 text file at the root of external storage into the vocabulary
 * book whose id is given. ok() calls Init to parse the file chosen by nFlag into wordList, then
 * counts the words already stored. At or above Const.NEWWORD_MAX_SIZE it hands an import event to
 * ShowOverMaxNewwordDialogEvent; otherwise it imports at once. UserAppInfo looks up each word not
 * yet stored in the search engine, splits its first explanation into meaning and phonetic text,
 * and inserts it. Empty message 0 goes to mHandler when the import finishes or fails, and toasts
 * are posted to it.
 */
package com.velberia.event;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.R;
import com.velberia.searchengine.WordLine;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.syseng.SysEng;
import com.velberia.util.Const;
import com.velberia.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class V6ImportYoudaoWordEvent extends AbsEvent {
	private String TAG = "LoadAppsEvent";

	private INotifyDataSetChanged m_INotify = null;
	private int nFlag = 0;
	private int count = 0;
	private Context m_act;
	private Handler mHandler;
	private String bookid;
	private Context main;
	public V6ImportYoudaoWordEvent(Context act, int count, int nFlag,
			boolean bShowDialog,Handler handler,String bookid) {
		super(act);
		m_act = act;
		this.main=act;
		this.count = count;
		this.nFlag = nFlag;
		this.mHandler=handler;
		this.bookid=bookid;
	}
	/**
	 * Filled by Init and read by UserAppInfo. Init appends without clearing, so a second ok()
	 * re-adds the file's words.
	 */
	ArrayList<String> wordList=new ArrayList<String>();
	
	public void Init(){
		
		String path = Environment.getExternalStorageDirectory().getPath() + "/";
		String filename;
		InputStream is;
		BufferedReader reader ;
		String line ;
		switch (nFlag) {
		case 0:
			filename = path + "youdaowords.txt";
			try {
				is = new FileInputStream(filename);
				reader = new BufferedReader(new InputStreamReader(is, "UTF-16"));
				while(null!=(line=reader.readLine())){
					// A line qualifies only if it holds ", " and both brackets. For "1, Apple
					// [ˈæpl] n." the split on "," gives " Apple [ˈæpl] n.", and the split on "["
					// gives " Apple ", which is stored as "apple".
					if(line.contains(", ") && line.contains("[") && line.contains("]")){
						String[] temp = line.trim().split(",");
						temp = temp[1].split("\\[");
						wordList.add(temp[0].trim().toLowerCase());
					}
				}
			} catch (IOException e) {
				// Rethrown unchecked so that ok()'s catch handles it. A missing file or an
				// unsupported encoding therefore ends in the error toast.
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			
			break;
		case 1:
			filename = path + "cibawords.txt";
			try {
				is=new FileInputStream(filename);
				reader = new BufferedReader(new InputStreamReader(is, "UTF-16"));
				while(null!=(line=reader.readLine())){
					// The marker is taken to be the first character after trimming. For example
					// "+Hello " becomes "hello".
					if(line.contains("+")){
						line=line.trim();
						line=line.substring(1, line.length());
						wordList.add(line.trim().toLowerCase());
					}
				}	
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}	
			break;

		// Any other flag leaves wordList as it was, so the import inserts nothing new.
		default:
			break;
		}
	}


	public void UserAppInfo(int flag) {

		Log.v(TAG, "LoadAppsEvent start");

		
		DBManage dbManage = DBManage.getInstance(main);
		String word;
		int InsertCount = 0;
		StringBuilder meaning = new StringBuilder();
		StringBuilder strSymbol = new StringBuilder();
		
		for(int i = 0 ; i<wordList.size() ; i++){
			word=wordList.get(i);
			// Opened on every pass of the loop and closed once after it. Words already stored are
			// skipped, so a word that appears twice in the file is inserted once.
			dbManage.open();
			boolean cursor=dbManage.fetchNewWordExist(word);
			if(!cursor){
				//insert
				WordLine data = ((KApp) main
						.getApplicationContext())._searchEngine
						.getSimpleWordLine(word);
				// Each explanation line starts with a key character that routes the rest of that
				// line. '%' goes to the phonetic text; '@', ':', '+' and '!' lines are dropped;
				// other keys go to the meaning. At a newline, key '\\' adds a newline and '^' adds
				// a space. For "%ab\n^cd\n" this gives symbol "ab" and meaning "cd ".
				if (data.size() > 0) {
					String value = data.ExplainAt(0);
					/*
					 * 解析单词
					 */
					meaning = new StringBuilder();
					strSymbol = new StringBuilder();
					char[] values = value.toCharArray();
					char key = 0;
					for (char temp : values) {
						if (temp == '\n') {
							if (key == '\\') {
								meaning.append("\n");
							} else if (key == '^') {
								meaning.append(" ");
							}
							key = 0;
							continue;
						}
						if (key == 0) {
							key = temp;
							continue;
						}
						if (key == '%') {
							strSymbol.append(temp);
						} else if (key != '@' && key != ':' && key != '+'
								&& key != '!') {
							meaning.append(temp);
						}
					}
				} else {
					// With no dictionary entry, the word is stored with the local "no meaning"
					// string and an empty phonetic field.
					meaning.delete(0, meaning.length());
					meaning.append(main.getString(R.string.local_no_mean));
					strSymbol.setLength(0);
				}
				// bookid must parse as an int. On the direct path a NumberFormatException is
				// caught by ok()'s catch.
				dbManage.insertNewWord(word, meaning.toString(),strSymbol.toString(),Integer.parseInt(bookid));
				InsertCount++;
			}
		}
		dbManage.close();
		Log.v(TAG, "LoadAppsEvent end");

	}

	public void showDialog(Activity m_ctx) {
	}

	@Override
	public void ok() {
		
			try {
				Init();
				DBManage dbManage = DBManage.getInstance(main);
				dbManage.open();
				Cursor c = dbManage.fetchAllNewWordOrderDate();
				// The same event is given as both the ok and the cancel action. The import
				// therefore runs after a new book is created, on "continue", or at once when the
				// prompt is turned off.
				AbsEvent okEvent = new AbsEvent(main){
					@Override
					public void ok() {
						UserAppInfo(nFlag);
						notifyImported();
					}
					};
					boolean askFirst = c.getCount() >= Const.NEWWORD_MAX_SIZE;
					if(askFirst){
						SysEng.getInstance().runEvent(new ShowOverMaxNewwordDialogEvent(main, okEvent,okEvent));
					}else{
						UserAppInfo(nFlag);
					}
				// The cursor and the database are closed right after the dialog event starts. The
				// deferred import reopens the database inside UserAppInfo.
				c.close();
				dbManage.close();
				if(!askFirst){
					notifyImported();
				}else{
					// When deferred, message 0 is sent now, before the import has run.
					// notifyImported sends it again once okEvent runs.
					mHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(0);
				e.printStackTrace();
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(main, main.getResources().getString(R.string.import_youdao_error), Toast.LENGTH_SHORT).show();
					}
				});
			}
	}

	/**
	 * Sends message 0 and posts the success toast to mHandler.
	 */
	private void notifyImported() {
		mHandler.sendEmptyMessage(0);
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				Toast.makeText(main, "导入成功", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
