/*
 * Runs a login page that checks an account against a remote word-sync service and then replaces
 * the local new-word books and words with the server's copy. The OK handler stores or clears the
 * credentials and starts a worker thread. That thread calls validateAccount, then getSyncData,
 * which posts the local data as XML built by createSyncXml and parses the reply, and finally
 * syncNewWord, which rewrites the database inside one transaction. Results appear as toasts posted
 * to MainOld.handler. The isSync flag and a one-second click window block overlapping syncs, and
 * onLoadingCancel clears isSyncSuccess and disconnects the shared conn.
 */
package com.velberia.page;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.event.BackPageEvent;
import com.velberia.event.NextPageEvent;
import com.velberia.event.ShowOrHideInputpadEvent;
import com.velberia.event.StartLoadEvent;
import com.velberia.event.StopLoadEvent;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.Log;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;
import com.velberia.util.XMLFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewWordSyncPage extends AbsPage {
	private EditText etUsername;
	private EditText etPassword;
	private Button btnCancel;
	private Button btnOk;
	private CheckBox cbSave;
	private DBManage db;
	private Thread syncThread;  //同步线程  
	/**
	 * Set to true before each sync starts and cleared by onLoadingCancel; the success runnable
	 * checks it, so a cancelled sync neither shows the success toast nor leaves the page.
	 */
	private boolean isSyncSuccess = true;
	private Button tvSign;
	/**
	 * Time in milliseconds of the last accepted OK click; another click less than 1000 ms later is
	 * ignored.
	 */
	private long clickTime = 0;
	/**
	 * True from an accepted OK click until the worker thread ends, or until the empty-field or
	 * no-network paths reset it; while true, further clicks return at once.
	 */
	private boolean isSync = false;
	private Config config;
	/**
	 * Kept in a field so that onLoadingCancel, running on the UI thread, can disconnect the
	 * request that getSyncData has open on the worker thread.
	 */
	private HttpURLConnection conn;
	
	
	public NewWordSyncPage(MainOld main) {
		super(main);
		super.addView(R.layout.newword_sync_page);
		KApp app = (KApp) main.getApplicationContext();
		// Config is the application-wide instance, so credential and default-book fields changed
		// here are seen by other pages and are persisted by writeConfig.
		config = app.config;
	}

	@Override
	public void onLoad() {
		db = DBManage.getInstance(main);
		etUsername = (EditText) findViewById(R.id.nsp_et_username);
		etPassword = (EditText) findViewById(R.id.nsp_et_password);
		cbSave = (CheckBox) findViewById(R.id.nsp_save);

		// 初始化退出按钮
		btnCancel = (Button) findViewById(R.id.nsp_btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveStatus();
				SysEng.getInstance().runEvent(
						new ShowOrHideInputpadEvent(main, etUsername, false));
				SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});
		
		// 初始化登录按钮
		btnOk = (Button) findViewById(R.id.nsp_btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A click 400 ms after the last accepted one gives 400 < 1000 and is dropped;
				// Math.abs also drops clicks if the clock moved backwards by under a second.
				if (Math.abs(System.currentTimeMillis() - clickTime) < 1000L
						|| isSync) {
					return;
				}
				isSync = true;
				clickTime = System.currentTimeMillis();
				SysEng.getInstance().runEvent(
						new ShowOrHideInputpadEvent(main, etUsername, false));
				// 点击同步时判断是否有用户名和密码
				if (etUsername.getText().toString().trim().length()== 0
						|| etPassword.getText().toString().trim().length() == 0) {
					// A name or password made only of spaces counts as empty; the flag is reset so
					// the user can correct the fields and try again.
					isSync = false;
					MainOld.handler.post(new Runnable() {
						@Override
						public void run() {
				           Toast.makeText(main, R.string.sync_username_password_null, 1000).show();
						}
					});
				}else {
					// 判断是否需要保存
					if (cbSave.isChecked()) {
						config.NEWWORD_SYNC_PASSWORD = etPassword.getText().toString();
						config.NEWWORD_SYNC_USERNAME = etUsername.getText().toString();
						config.NEWWORD_AOTU_SAVE = "1";
						config.writeConfig(main);
					} else {
						config.NEWWORD_AOTU_SAVE = "0";
						config.writeConfig(main);
					}
					// With the box checked this writes the same values again; with it unchecked it
					// also blanks the stored username and password.
					saveStatus();
					// The auth request carries the URL-encoded username, the MD5 of the password
					// and a=auth; the anonymous thread below captures this buffer.
					StringBuffer url = new StringBuffer();
					url.append(Const.NEWWORD_SYNC_URL);
					url.append("?u=");
					url.append(URLEncoder.encode(etUsername.getText().toString()));
					url.append("&p=");
					url.append(MD5Calculator.calculateMD5(etPassword.getText().toString()));
					url.append("&a=auth");
					// Without a network connection only the flag is reset and no message is shown.
					if (Utils.isNetConnect(main)) {
						isSyncSuccess = true;
						SysEng.getInstance().runEvent(new StartLoadEvent(main, "",main.getResources().getString(R.string.sync_load),0));	         					
						syncThread = new Thread() {
							public void run() {
								// The fields are read again on the worker thread to build the
								// second request, which differs only by a=pd and f=3 in place of
								// a=auth.
								if (validateAccount(url.toString())) {
									StringBuffer syncUrl = new StringBuffer();
									syncUrl.append(Const.NEWWORD_SYNC_URL);
									syncUrl.append("?u=");
									syncUrl.append(URLEncoder.encode(etUsername.getText().toString()));
									syncUrl.append("&p=");
									syncUrl.append(MD5Calculator.calculateMD5(etPassword.getText().toString()));
									syncUrl.append("&a=pd");
									syncUrl.append("&f=3");
									HashMap<String, ArrayList<HashMap<String, String>>>list = getSyncData(syncUrl.toString());
									// A null list means the upload, the read or the parsing
									// failed; a false result from syncNewWord means the database
									// rewrite threw.
									if (list == null || !syncNewWord(list)) {
										MainOld.handler.post(new Runnable() {
											public void run() {
												Toast.makeText(main, R.string.sync_failed,1000).show();
											}
										});
									} else {
										MainOld.handler.post(new Runnable() {
											@Override
											public void run() {
												// False when onLoadingCancel ran during the sync;
												// the database may already hold the server data, but
												// the page stays open and no success toast appears.
												if (isSyncSuccess) {
													Toast.makeText(main, R.string.sync_success, 1000).show();
													saveStatus();
													SysEng.getInstance().runEvent(new ShowOrHideInputpadEvent(main,etUsername, false));
													SysEng.getInstance().runEvent(new BackPageEvent(main));
													// The npsynnotice preference becomes 2 unless it
													// already holds 1.
													if (!Utils.getString(main.getApplicationContext(), "npsynnotice","0").equals("1")) {
														Utils.saveString(main.getApplicationContext(), "npsynnotice", "2");
													}
												}
											}
										});
									}
								} else {
									MainOld.handler.post(new Runnable() {
										public void run() {
											Toast.makeText(main,R.string.validate_account_failed, 1000).show();
										}
									});
								}
								// Reached on every path through the worker, so the loading
								// indicator is stopped and the sync lock is released after
								// success, failure or rejected credentials.
								SysEng.getInstance().runEvent(new StopLoadEvent(main));
								isSync = false;
							}
						};
						syncThread.setPriority(Thread.MIN_PRIORITY);
						syncThread.start();
					} else {
						isSync = false;
					}

				}
			}
		});
		// 加载保存的账号
		loadAccount();
		tvSign = (Button) findViewById(R.id.nsp_sign);
		tvSign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(
						new NextPageEvent(main, new SignAccountPage(main),
								Const.SHOW_ANIM, null));

			}
		});
	}

	@Override
	public void onReload() {
		// 重新激活时重新获取用户名和密码
		loadAccount();
	}

	@Override
	public void onExit() {

	}

	@Override
	public boolean onBackKey() {
		// Persists or clears the credentials before going back, as the cancel button does.
		saveStatus();
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		return false;
	}

	// 创建同步到服务器的字符串
	private String createSyncXml() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");// xml编码描述
		sb.append("<words>\n");
		DBManage.getInstance(main).open();
		Cursor bookCursor = DBManage.getInstance(main).fetchAllNewwordBook();
		while (bookCursor.moveToNext()) {
			int bookId = bookCursor.getInt(bookCursor
					.getColumnIndex("_book_id"));
			Cursor cursor = DBManage.getInstance(main).fetchAllOperaNewWordOrderDate(bookId);
			sb.append("\t<book>\n");
			sb.append("\t\t<BookName><![CDATA[");
			sb.append(bookCursor.getString(bookCursor.getColumnIndex("_book_name")));
			sb.append("]]></BookName>\n");
			sb.append("\t\t<Sid>");
			sb.append(bookId);
			sb.append("</Sid>\n");
			sb.append("\t\t<Type>");
			sb.append(bookCursor.getString(bookCursor
					.getColumnIndex("_opera")));
			sb.append("</Type>\n");
			while (cursor.moveToNext()) {
				String yinbiao = "";
				sb.append("\t<word>\n");
				sb.append("\t\t<WordName>");
				sb.append(cursor.getString(cursor
						.getColumnIndex("_word")));
				sb.append("</WordName>\n");
				sb.append("\t\t<Type>");
				int opera = cursor.getInt(cursor
						.getColumnIndex("_opera"));
				// 将更新也当作添加给服务器
				if (opera == Const.NEWWORD_OPEAR_ADD
						|| opera == Const.NEWWORD_OPERA_MODIFY) {
					// Modified words are reported as additions; every other operation code is sent
					// unchanged.
					opera = Const.NEWWORD_OPEAR_ADD;
				}
				sb.append(opera);
				sb.append("</Type>\n");
				sb.append("\t\t<Time>");
				// Stored times are in milliseconds and are sent in whole seconds: 1234567 becomes
				// 1234.
				sb.append((cursor.getLong(cursor.getColumnIndex("_time"))) / 1000L);
				sb.append("</Time>\n");
				sb.append("\t\t<YinBiao>");
				String yb = cursor.getString(cursor.getColumnIndex("_symbol"));
				if (yb == null) {
					yb = "";
				}
				// Only the first non-empty pipe-separated part is sent, so "|ab|cd" gives "ab"; a
				// null or all-empty symbol gives an empty element.
				String[] yinbiaos = yb.split("\\|");
				for (int i = 0; i < yinbiaos.length; i++) {
					if (yinbiaos[i].length() > 0) {
						yinbiao = yinbiaos[i];
						break;
					}
				}
				sb.append(yinbiao);
				sb.append("</YinBiao>\n");
					sb.append("\t\t<ShiYi><![CDATA[");
					sb.append(cursor.getString(cursor
							.getColumnIndex("_meaning")));
					sb.append("]]></ShiYi>\n");
					sb.append("\t\t<WordId>");
					sb.append(cursor.getString(cursor
							.getColumnIndex("_wordid")));
					sb.append("</WordId>\n");
				sb.append("\t</word>\n");
			}
			cursor.close();
			sb.append("\t</book>\n");
		}
		bookCursor.close();
		DBManage.getInstance(main).close();
		sb.append("</words>");
		Log.e("nwsync", sb.toString());
		return sb.toString();
	}
	
	/**
	 * Sends a GET with 10-second connect and socket timeouts and reads the body as UTF-8. It
	 * returns true only when the first record from XMLFactory.parseXML has result equal to "1";
	 * any protocol or IO error is printed and yields false.
	 */
	public boolean validateAccount(String url) {
		boolean result = false;
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(
				"http.connection.timeout", 10000);
		client.getParams().setParameter("http.socket.timeout", 10000);
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = client.execute(get);
			StringBuffer sbResult = new StringBuffer();
			InputStream inputStream = response.getEntity().getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
			String data;
			if (sbResult.toString().equalsIgnoreCase("")) {
				// Lines are joined with no separator, so the parser sees the reply without its
				// line breaks.
				while ((data = br.readLine()) != null) {
					sbResult.append(data);
				}
			}
			inputStream.close();// close
			XMLFactory factory = new XMLFactory();
			ArrayList<HashMap<String, String>> list = factory.parseXML(sbResult.toString(), null);
			if (list!=null && list.size() > 0 && "1".equals(list.get(0).get("result"))) {
				result = true;
			}
		}  catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * POSTs the XML from createSyncXml to the given URL through the shared conn field and parses
	 * the reply with parseBookSyncXML into lists keyed by record type; syncNewWord reads the
	 * "book" and "newword" lists. Any exception is printed and leaves the return value null.
	 */
	private HashMap<String, ArrayList<HashMap<String, String>>> getSyncData(String url) {
		HttpClient client = new DefaultHttpClient();
		StringBuffer sbResult = new StringBuffer();
		client.getParams().setParameter(
				"http.connection.timeout", 10000);
		client.getParams().setParameter("http.socket.timeout", 10000);
		HashMap<String, ArrayList<HashMap<String, String>>> list = null;
		try {
			String param = createSyncXml();
			URL urlU = new URL(url);
			conn = (HttpURLConnection) urlU.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.getOutputStream().write(param.getBytes());
			conn.getOutputStream().flush();
			conn.getOutputStream().close();
			InputStream inputStream = conn.getInputStream(); 
			BufferedReader br = new BufferedReader(new InputStreamReader(
					inputStream, "utf-8"));
			String data;
			if (sbResult.toString().equalsIgnoreCase("")) {
				while ((data = br.readLine()) != null) {
					sbResult.append(data);
				}
			}
			inputStream.close();// close
			XMLFactory factory = new XMLFactory();
			list = factory.parseBookSyncXML(sbResult.toString());
			Log.e("nwsync", sbResult.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Fills the fields and the checkbox from Config; only the value "1" checks the box.
	 */
	private void loadAccount() {
			etUsername.setText(config.NEWWORD_SYNC_USERNAME);
			etPassword.setText(config.NEWWORD_SYNC_PASSWORD);
			String s = config.NEWWORD_AOTU_SAVE;
			if ("1".equals(s)) {
				cbSave.setChecked(true);
			} else {
				cbSave.setChecked(false);
			}
	}
	/**
	 * 从XML中解析出来的数组中取出数据并进行同步
	 * @param list
	 */
	private boolean syncNewWord(HashMap<String, ArrayList<HashMap<String, String>>> list) {
		boolean isSuccess = true;
		db.open();
		db.beginTransaction();
		try {
			db.deleteAllNewWord();
			db.deleteAllBook();
			boolean isHaveDefault = false;
			for (HashMap<String, String> map : list.get("book")) {
				db.insertNonNewwordBook(map.get("bookName"),Integer.valueOf(map.get("sid")));
				// A server book whose name equals the current default book's name keeps its
				// default status and takes the server's sid as the new default id.
				if (map.get("bookName").equals(config.DEFAULT_NEWWORD_BOOK_NAME)) {
					// 替换原来默认生词本
					config.DEFAULT_NEWWORD_BOOK_ID = map.get("sid");
					isHaveDefault = true;
				}

			}
			// 如果原来默认生词本名称未获得就取得第一个
			if (!isHaveDefault) {
				if (list.size() != 0) {
					config.DEFAULT_NEWWORD_BOOK_NAME = list.get("book").get(0).get("bookName");
					config.DEFAULT_NEWWORD_BOOK_ID = list.get("book").get(0).get("sid");
				}
			}
			// 循环插入同步结果
			for (HashMap<String, String> map : list.get("newword")) {
				// Times arrive in seconds and are stored as milliseconds, the reverse of
				// createSyncXml.
				db.insertNonNewWord(map.get("wordName"),map.get("shiYi"),
						map.get("yinBiao"),Long.valueOf(map.get("time")) * 1000L,
						Integer.valueOf(map.get("wordId")),Integer.valueOf(map.get("sid")));
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			db.endTransaction();
			isSuccess = false;
		}
		if (isSuccess) {
			db.endTransaction();
		}
		db.close();
		return isSuccess;
	}
	/**
	 * Marks the sync as cancelled and drops any open upload connection, so the worker's read fails
	 * and its failure path runs.
	 */
	public void onLoadingCancel() {
		super.onLoadingCancel();
		isSyncSuccess = false;
		if(conn != null){
			conn.disconnect();
		}
		
	}
	/**
	 * With the box unchecked, the stored username and password are blanked, not only the auto-save
	 * flag.
	 */
	private void saveStatus() {
		if (cbSave.isChecked()) {
			config.NEWWORD_SYNC_PASSWORD = etPassword.getText().toString();
			config.NEWWORD_SYNC_USERNAME = etUsername.getText().toString();
			config.NEWWORD_AOTU_SAVE = "1";
			config.writeConfig(main);
		}else{
			config.NEWWORD_SYNC_PASSWORD = "";
			config.NEWWORD_SYNC_USERNAME = "";
			config.NEWWORD_AOTU_SAVE = "0";
			config.writeConfig(main);
		}
	}
}
