/*
 * Shows the user's new-word books in a list and keeps them in step with a remote sync service.
 * onCreate reads the books from DBManage into V6NewwordBookAdapter, and onCreateView wires the
 * header, the list and its footer buttons. refreshlistview re-reads the database whenever data may
 * have changed: on resume, on edit-mode switches and on popup callbacks through
 * NotifyDataSetChanged. The editable flag is mirrored in the adapter's isDelete; in edit mode the
 * confirm button deletes the books gathered in the adapter's deleteList. syswords runs the sync on
 * a background thread: it checks the session token, uploads pending local changes in batches, then
 * downloads server changes page by page into one transaction, posting dialogs and toasts back
 * through mHandler.
 */
package com.velberia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.R;
import com.velberia.V6KingsoftWord;
import com.velberia.V6Login;
import com.velberia.V6NoteActivity;
import com.velberia.adapter.V6NewwordBookAdapter;
import com.velberia.data.BookBean;
import com.velberia.data.SyncBookBean;
import com.velberia.event.V6ShowCreateNewwordEvent;
import com.velberia.event.V6ShowSetDefaultBookEvent;
import com.velberia.sqlite.DBManage;
import com.velberia.util.BASE64;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.Utils;
import com.velberia.util.XMLFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class WordsFragment extends Fragment implements Handler.Callback,
		INotifyDataSetChanged {

	/**
	 * Root view inflated in onCreateView; findviews reads every widget from it.
	 */
	private View wordsView;

	/**
	 * Database handle set lazily by the restore button and by the sync thread; the sync thread's
	 * error path ends its transaction through this field, so it must point at the instance that
	 * began it.
	 */
	private DBManage db;

	/**
	 * Created once in onCreate and attached in findviews; its isDelete flag mirrors editable and
	 * its deleteList holds the books picked for deletion.
	 */
	private V6NewwordBookAdapter adapter;

	private Button btn_edit;
	private Button btn_cancle;
	private Button btn_yes;
	private Button btn_cloud;

	/**
	 * When true the edit header and default-book button show and item clicks do nothing; every
	 * button that changes it also sets adapter.isDelete and calls refreshlistview and refreshview.
	 */
	private boolean editable = false;

	/**
	 * Books as last read from the database; item clicks index into it, so refreshlistview replaces
	 * it together with the adapter's list.
	 */
	private ArrayList<BookBean> list;
	private Context context;

	/**
	 * Built in onCreate on the main thread with this fragment as callback; the sync thread posts
	 * all toasts and dialog changes through it so they run on the UI thread.
	 */
	private Handler mHandler;

	private ListView listview;
	private Button btn_deleteall;

	private Button btn_addbook;
	private Button btn_adddefault;

	private View view_rl_head_edit;
	private View view_rl_head_nor;

	private Config config;
	
	/**
	 * Passed when opening V6Login; onActivityResult decides by the "sysflag" extra, not by this
	 * code.
	 */
	private static final int REQUEST_CODE_LOGIN = 10001;
	
	/**
	 * 同步线程
	 */
	private Thread syncThread;
	/**
	 * 读取对话框
	 */
	public ProgressDialog loaddialog;
	/**
	 * Connection of the most recent sync request; each of the three request steps overwrites it.
	 */
	private HttpURLConnection conn;
	/**
	 * Starts true; the posted result runnables check it before showing a toast and refreshing.
	 */
	private boolean isSyncSuccess = true;
	/**
	 * 点击按钮的时间
	 */
	private long clickTime = 0;
	/**
	 * 是否正在同步
	 */
	private boolean isSync = false;
	/**
	 * Footer row holding the default-book, add-book, start-word and restore buttons; as a list
	 * footer it takes position list.size(), which the item click listener excludes.
	 */
	private View bottomview;

	/**
	 * The argument is not stored; every call returns a plain new fragment.
	 */
	static WordsFragment newInstance(int num) {
		WordsFragment f = new WordsFragment();

		return f;
	}

	/**
	 * context and mHandler are set before super.onCreate so both exist before any view or sync
	 * code runs; config comes from the application object and is shared with the sync code, which
	 * rewrites the default book name and id.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		mHandler = new Handler(this);
		super.onCreate(savedInstanceState);

		// The database is opened only around fetchNewwordBookInfo and closed right after; every
		// later read reopens it.
		DBManage.getInstance(context).open();

		KApp app = (KApp) getActivity().getApplicationContext();
		config = app.config;

		list = DBManage.getInstance(context).fetchNewwordBookInfo();

		DBManage.getInstance(context).closeDB();
		// Application context is passed for data work and the activity separately for UI work
		// inside the adapter.
		adapter = new V6NewwordBookAdapter(context.getApplicationContext(),
				list, getActivity());
		Log.d("zkzk", "words fragment creat.");
	}

	/**
	 * Reloads from the database and reapplies header colour and mode, so books changed in other
	 * screens such as V6NoteActivity show on return.
	 */
	@Override
	public void onResume() {
		refreshlistview();
		refreshview();
		super.onResume();
	}

	/**
	 * Login screens started by the cloud button or by a failed session check carry sysflag "sys";
	 * when that extra comes back, the sync is started again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && data.getStringExtra("sysflag").equals("sys")) {
			syswords();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Order matters: findviews sets the fields that refreshview, setlistener and changebg use, and
	 * it attaches the adapter that onCreate must already have built.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("zkzk", "words fragment creat. view");
		wordsView = inflater.inflate(R.layout.v6wordsfra, container, false);

		findviews(wordsView);
		refreshview();

		setlistener();

		changebg();

		MobclickAgent.onEvent(getActivity(), "V6-wordbook");

		return wordsView;
	}

	/**
	 * Looks up header, buttons and list, inflates the footer and wires its two buttons; the footer
	 * is added before setAdapter, which older ListView versions require.
	 */
	private void findviews(View rootview) {
		/*
		 * wordbook head
		 */
		view_rl_head_edit = rootview
				.findViewById(R.id.rl_wordbook_head_edit);
		view_rl_head_nor = rootview
				.findViewById(R.id.rl_wordbook_head_normal);

		btn_edit = (Button) rootview.findViewById(R.id.btn_wordbook_edit);
		btn_cancle = (Button) rootview.findViewById(R.id.btn_wordbook_cancle);
		btn_yes = (Button) rootview.findViewById(R.id.btn_wordbook_yes);

		btn_cloud= (Button) rootview.findViewById(R.id.btn_wordbook_cloud);

		listview = (ListView) rootview.findViewById(R.id.wordbook_list_p);

		btn_deleteall = (Button) rootview.findViewById(R.id.btn_wordbook_deleteall);

		// Inflated without a parent because ListView.addFooterView adds it as a row.
		bottomview = View.inflate(context, R.layout.wordbook_list_bottom, null);
		btn_adddefault = (Button) bottomview.findViewById(R.id.btn_wordbook_defaultbook);
		btn_addbook = (Button) bottomview.findViewById(R.id.btn_wordbook_addbook);

		Button btnStartWord = (Button) bottomview.findViewById(R.id.wli_start_word);
		// If the separate word app package is installed it is launched through Utils.StartApk;
		// NameNotFoundException means it is absent and the in-app V6KingsoftWord screen opens
		// instead.
		btnStartWord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					getActivity().getPackageManager().getApplicationInfo("com.velberia.wordback", PackageManager.GET_UNINSTALLED_PACKAGES);
					Utils.StartApk(getActivity(), "com.velberia.wordback");
				}catch(PackageManager.NameNotFoundException nnfex){
					nnfex.printStackTrace();
					Intent i = new Intent(getActivity(), V6KingsoftWord.class);
					getActivity().startActivity(i);
				}
			}
		});
		Button btnRestore = (Button) bottomview.findViewById(R.id.wli_restore);
		// Opens the database lazily, lets selectErrorBookId report whether anything was restored,
		// and closes it on both outcomes.
		btnRestore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(db == null){
					db = DBManage.getInstance(getActivity());
				}
				db.open();

				// true shows the success toast and reloads the list; false shows the "nothing to
				// restore" toast.
				boolean resault = db.selectErrorBookId();

				if(resault){
					Toast.makeText(getActivity(), "恭喜，恢复成功。", Toast.LENGTH_LONG).show();
					refreshlistview();
				}
				else{
					Toast.makeText(getActivity(), "恢复失败，没有可恢复的数据，如果仍有问题，请反馈。", Toast.LENGTH_LONG).show();
				}

				db.closeDB();
			}
		});
		listview.addFooterView(bottomview);
		listview.setAdapter(adapter);

	}

	/**
	 * Normal mode shows the normal header and add-book footer button; edit mode shows the edit
	 * header and default-book button. Delete-all stays hidden in both.
	 */
	private void refreshview() {
		changebg();
		if (editable) {
			view_rl_head_nor.setVisibility(View.GONE);
			view_rl_head_edit.setVisibility(View.VISIBLE);
			btn_deleteall.setVisibility(View.GONE);
			btn_addbook.setVisibility(View.GONE);
			btn_adddefault.setVisibility(View.VISIBLE);
		} else {
			view_rl_head_nor.setVisibility(View.VISIBLE);
			view_rl_head_edit.setVisibility(View.GONE);
			btn_deleteall.setVisibility(View.GONE);
			btn_addbook.setVisibility(View.VISIBLE);
			btn_adddefault.setVisibility(View.GONE);
		}
	}

	/**
	 * Both headers take the application's colorFactory colour, so the hidden one is already
	 * coloured when the mode switches.
	 */
	private void changebg() {
		KApp app = (KApp) getActivity().getApplicationContext();
		view_rl_head_edit.setBackgroundColor(app.colorFactory.getColor());
		view_rl_head_nor.setBackgroundColor(app.colorFactory.getColor());
	}

	private void setlistener() {
		// Opens the tapped book in V6NoteActivity, only outside edit mode.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				if (editable == false) {
					Intent intent = new Intent(getActivity(),
							V6NoteActivity.class);
					// The footer row has position list.size(), so this guard keeps footer taps
					// from indexing past the list.
					if (position < list.size()) {
						intent.putExtra("bookbean", (Serializable) list
								.get(position));
						startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.down_in, R.anim.down_null);
					}

				}
			}
		});

		// Long press copies the app's "powerword.db" file byte for byte to a file under
		// Const.SDCard, creating it if needed.
		btn_addbook.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				try {
					// getDatabasePath resolves the file in the app's private database folder.
					File file = getActivity().getDatabasePath("powerword.db");
					File outFile = new File(Const.SDCard + File.separator
							+ "powerword.db");
					if (!outFile.exists()) {
						outFile.createNewFile();
					}

					FileInputStream fis = new FileInputStream(file);

					FileOutputStream fos = new FileOutputStream(outFile);

					// Copies in 8000-byte chunks until read returns -1; failures are only printed.
					byte[] buf = new byte[8000];
					int count;
					while ((count = fis.read(buf)) > 0) {
						fos.write(buf, 0, count);
					}
					fos.close();
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning true consumes the long press so the normal click does not also fire.
				return true;
			}
		});

		// The popup gets this fragment as notifier, so creating a book reaches
		// NotifyDataSetChanged and reloads the list.
		btn_addbook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				V6ShowCreateNewwordEvent popup = new V6ShowCreateNewwordEvent(context,
						WordsFragment.this, mHandler);
				popup.ok();
				// The keyboard toggle is posted 500 ms after ok() rather than run at once.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 调用系统输入法
						InputMethodManager m = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						m.toggleSoftInput(0, 0);
					}
				}, 500);
			}
		});

		// The current book list is handed to the popup so it can offer the existing books.
		btn_adddefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				V6ShowSetDefaultBookEvent popup = new V6ShowSetDefaultBookEvent(context,
						WordsFragment.this, mHandler, list);
				popup.ok();
			}
		});

		// Toggles the mode; refreshlistview also clears deleteList, so selections never survive a
		// mode change.
		btn_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editable) {
					editable = false;
					adapter.isDelete = false;
				} else {
					editable = true;
					adapter.isDelete = true;
				}
				refreshlistview();
				refreshview();
			}
		});

		// An empty stored "email" counts as logged out: login opens for a result with sysflag
		// "sys", and onActivityResult then starts the sync.
		btn_cloud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "V6-wordbooktb");

				if(Utils.getString(context, "email", "").equals("")){
					Intent intent = new Intent(getActivity(), V6Login.class);
					intent.putExtra("sysflag", "sys");
					startActivityForResult(intent, REQUEST_CODE_LOGIN);
					getActivity().overridePendingTransition(R.anim.down_in, R.anim.down_null);
				}
				else{
					syswords();
				}
			}
		});

		// In edit mode this is the confirm action: each selected book's words are deleted, then
		// the book, by book id, before edit mode is left. Outside edit mode it just enters edit
		// mode.
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editable) {
					editable = false;
					adapter.isDelete = false;
					DBManage.getInstance(context).open();
					// Words go first, then the book record, for each id in deleteList.
					for (BookBean deleteBean : adapter.deleteList) {
						DBManage.getInstance(context).deleteNewWordByBookId(
								String.valueOf(deleteBean.getBookId()));
						DBManage.getInstance(context)
								.deleteNewWordBookByBookId(
										String.valueOf(deleteBean.getBookId()));
					}

					// The toast appears only when at least one book was selected.
					if ( adapter.deleteList.size() != 0){
						Toast.makeText(context, "刪除成功", Toast.LENGTH_SHORT)
							.show();
					}

				} else {
					editable = true;
					adapter.isDelete = true;
				}
				refreshlistview();
				refreshview();
			}
		});

		// Leaves edit mode without touching the database; pending selections are dropped by
		// refreshlistview clearing deleteList.
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editable) {
					editable = false;
					adapter.isDelete = false;
				} else {
					editable = true;
					adapter.isDelete = true;
				}
				refreshlistview();
				refreshview();
			}
		});
	}

	/**
	 * Returning false handles no messages; the handler is only used to run posted Runnables.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Callback from the create and default-book popups; the arguments are ignored and the list is
	 * reloaded.
	 */
	@Override
	public void NotifyDataSetChanged(int what, Object value, int arg1, int arg2) {
		refreshlistview();
	}

	/**
	 * Reopens the database, re-reads the books, closes it and pushes the result into both the
	 * field and the adapter. Any exception is printed and the previous list stays on screen.
	 */
	private void refreshlistview() {


			try {

				DBManage.getInstance(getActivity()).open();
				list = DBManage.getInstance(context).fetchNewwordBookInfo();

				DBManage.getInstance(getActivity()).close();
				// Field and adapter get the same list so item positions match the rows shown.
				adapter.setList(list);

			// Clearing selections here is what discards them on every mode switch.
			adapter.deleteList.clear();

			adapter.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}








	/**
	 * sync newword
	 */
	private void syswords() {
		//防止重复提交
		if (Math.abs(System.currentTimeMillis() - clickTime) < 1000
				|| isSync) {
			// Ignores the call when the previous accepted call was under 1000 ms ago (abs covers a
			// clock set back) or a sync is running. A second tap 400 ms after the first is
			// dropped.
			return;
		}
		// Stored name and password are BASE64-decoded and trimmed; ck is the session token sent
		// with every request.
		final String name = BASE64.decryptBASE64(
				Utils.getString(context, "v6_name", "")).trim();
		final String psw = BASE64.decryptBASE64(
				Utils.getString(context, "v6_psw", "")).trim();

		final String ck = Utils.getString(context, "ck", "").trim();

		// isSync and clickTime are set before validation, so every early return below must reset
		// isSync or no later sync can start.
		isSync = true;
		clickTime = System.currentTimeMillis();
		// Missing credentials abort with a toast posted through the handler.
		if (name.length() == 0 || psw.length() == 0) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context,
							R.string.sync_username_password_null,
							Toast.LENGTH_SHORT).show();
				}
			});
			isSync = false;
			return;
		}

		StringBuffer url = new StringBuffer();
		url.append(Const.NEWWORD_SYNC_URL);
		url.append("&ck=");
		url.append(ck);		
		url.append("&a=auth");
		// With no network the sync stops silently, with isSync reset.
		if (!Utils.isNetConnect(context)) {
			isSync = false;
			return;
		}
		// 判断用户名是否已经发生改变
		if (!name.trim().equals(
				Utils.getString(getActivity(), "oldusername", ""))) {
			// When the name differs from the one saved after the last successful sync, the saved
			// sync_time is dropped. The download then sends "0" as its start time.
			Utils.removeString(context, "sync_time");
		}

		// The loading dialog is posted before the thread starts, so it is queued ahead of the
		// thread's stopLoad calls.
		startLoad(context.getResources().getString(R.string.sync_load));
		// Steps in order: validate ck, upload local changes, download changes page by page into
		// one transaction, then save the server timestamp and user name. Every failure path stops
		// the dialog, resets isSync and closes the database.
		syncThread = new Thread() {
			@Override
			public void run() {
				try {
					// First request asks the server to check the stored ck and answer as JSON.
					StringBuffer ckUrl = new StringBuffer();
					ckUrl.append(Const.NEWWORD_SYNC_URL);
					ckUrl.append("?a=ck");
					ckUrl.append("&ck=");
					ckUrl.append(Utils.getString(context, "ck", ""));
					ckUrl.append("&type=json");
					// The ck value is masked before logging.
					Log.e("chenjg", "ck url is " + ckUrl.toString().replaceAll("ck=[^&]*", "ck=***"));
					URL urlU =new URL(ckUrl.toString());
					conn = (HttpURLConnection) urlU.openConnection();
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setRequestMethod("GET");
					conn.getOutputStream().flush();
					conn.getOutputStream().close();
					InputStream inputStream = conn.getInputStream();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(inputStream, "utf-8"));
					StringBuffer sbCk = new StringBuffer();
					String data;
					if (sbCk.toString().equalsIgnoreCase("")) {
						while ((data = br.readLine()) != null) {
							sbCk.append(data);
						}
					}
					inputStream.close();
					Log.e("chenjg", "ck json is " + sbCk.toString());
					JSONObject jsonCk = new JSONObject(sbCk.toString());
					// Error "1" means the session is not accepted: login opens with sysflag "sys",
					// so a successful login re-enters syswords through onActivityResult.
					if (!jsonCk.isNull("error") && jsonCk.getString("error").equals("1")) {
						Intent intent = new Intent(getActivity(), V6Login.class);
						intent.putExtra("sysflag", "sys");
						startActivityForResult(intent, REQUEST_CODE_LOGIN);
						getActivity().overridePendingTransition(R.anim.down_in, R.anim.down_null);
						stopLoad();
						isSync = false;
						return;
					} else {
						// Upload request; the database stays open for sendData and the download
						// that follows.
						StringBuffer syncUrl=new StringBuffer();
						syncUrl.append(Const.NEWWORD_SYNC_URL);
						syncUrl.append("?ck=");
						syncUrl.append(ck);
						syncUrl.append("&a=up");
						syncUrl.append("&f=2");
						// 上传数据
						DBManage.getInstance(getActivity()).open();
						int count = sendData(syncUrl.toString());
						// -1 comes from a failed request, a failed database step or a server
						// result of -1; 0 means the last reply's result was 0 or was missing. Both
						// abort with a toast.
						if (count == -1) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getActivity(), "同步失败",
											Toast.LENGTH_SHORT).show();
								}
							});
							stopLoad();
							isSync = false;
							DBManage.getInstance(getActivity()).close();
							return;
						} else if (count == 0) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getActivity(),
											R.string.sync_failed,
											Toast.LENGTH_SHORT).show();
								}
							});
							stopLoad();
							isSync = false;
							DBManage.getInstance(getActivity()).close();
							return;
						}
						// 获取数据

						HashMap<String, ArrayList<HashMap<String, String>>> list;

						// Page 1 of the download, 1000 records per page, starting from the saved
						// sync_time ("0" if none).
						StringBuffer sb = new StringBuffer();
						sb.append(Const.NEWWORD_SYNC_URL);
						sb.append("?pagesize=1000");
						sb.append("&page=");
						sb.append(1);
						sb.append("&a=getdata");
						sb.append("&t=");
						sb.append(Utils.getString(getActivity(),
								"sync_time", "0"));
						sb.append("&ck=");
						sb.append(ck);
						list = getSyncData(sb.toString());

						// getSyncData returns null on any request or parse failure.
						if (list == null) {
							stopLoad();
							isSync = false;
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context,
											R.string.sync_failed,
											Toast.LENGTH_SHORT).show();
								}
							});

							DBManage.getInstance(getActivity()).close();
							return;
						}

						// totalpage from the "info" element decides how many more pages are
						// fetched.
						int pageSize = Integer.valueOf(list.get("info").get(0)
								.get("totalpage"));

						// Assigned to the field so the catch block below can end the transaction.
						db = DBManage.getInstance(getActivity());

						// One transaction spans every page; a failure on any page ends it without
						// setTransactionSuccessful, so no page is committed.
						db.beginTransaction();
						if (list == null) {
							stopLoad();
							isSync = false;
							db.endTransaction();
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context,
											R.string.sync_failed,
											Toast.LENGTH_SHORT).show();
								}
							});

							DBManage.getInstance(getActivity()).close();
							return;
						} else {
							if (!syncNewWordForNew(list)) {
								stopLoad();
								isSync = false;
								db.endTransaction();
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context,
												R.string.sync_failed,
												Toast.LENGTH_SHORT).show();
									}
								});

								DBManage.getInstance(getActivity()).close();
								return;
							}
						}
						// Fetches pages 2 to totalpage; with totalpage 3 it asks for pages 2 and
						// 3. All pages use the same sync_time, which is only replaced after the
						// commit.
						for (int i = 1; i < pageSize; i++) {
							StringBuffer sb1 = new StringBuffer();
							sb1.append(Const.NEWWORD_SYNC_URL);
							sb1.append("?pagesize=1000");
							sb1.append("&page=");
							sb1.append(i + 1);
							sb1.append("&a=getdata");
							sb1.append("&t=");
							sb1.append(Utils.getString(getActivity(),
									"sync_time", "0"));
							sb1.append("&ck=");
							sb1.append(ck);

							list = getSyncData(sb1.toString());

							if (list == null
									|| !syncNewWordForNew(list)) {
								stopLoad();
								isSync = false;
								db.endTransaction();
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context,
												R.string.sync_failed,
												Toast.LENGTH_SHORT).show();
									}
								});

								DBManage.getInstance(getActivity()).close();
								return;
							}

						}

						// The success toast and list reload are posted so they run on the UI
						// thread.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (isSyncSuccess) {
									Toast.makeText(context,
											R.string.sync_success,
											Toast.LENGTH_SHORT).show();
									refreshlistview();
								}
							}
						});
						stopLoad();
						isSync = false;
						// Committed only after every page applied without error.
						db.setTransactionSuccessful();
						db.endTransaction();
						// The timestamp of the last page fetched becomes the next sync start; the
						// saved name lets a later name change force a download from "0".
						Utils.saveString(getActivity(), "sync_time", list
								.get("info").get(0).get("timestamp"));
						// 保存用户名
						Utils.saveString(getActivity(), "oldusername", name);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Network, JSON, parse and database errors all land here; an open transaction
					// is ended without marking it successful.
					stopLoad();
					isSync = false;
					if (db != null) {
						db.endTransaction();
						db.close();
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (isSyncSuccess) {
								Toast.makeText(context, R.string.sync_failed,
										Toast.LENGTH_SHORT).show();
								try {
									refreshlistview();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}
					});
				}
				// Reached after success and after the catch block; the early returns above have
				// already closed the database.
				DBManage.getInstance(getActivity()).close();
			}
		};
		// Runs at minimum priority so the UI thread keeps precedence.
		syncThread.setPriority(Thread.MIN_PRIORITY);
		syncThread.start();
	}

	/**
	 * 读取数据
	 * 
	 * @param con
	 */
	private void startLoad(final String con) {
		// Runs on the UI thread via the handler; any dialog still showing is dismissed first, so
		// at most one is open.
		mHandler.post(new Runnable() {
			@Override
			public void run() {

				// Dismissing and nulling the old dialog keeps stopLoad from acting on a stale one.
				if (loaddialog != null) {
					loaddialog.dismiss();
					loaddialog = null;
				}

				try {
					loaddialog = ProgressDialog.show(context, "", "", true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Not cancelable, so the user cannot dismiss it while the sync thread runs; the
				// cancel listener is empty.
				loaddialog.setCancelable(false);
				loaddialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

							}
						});
				// The custom load_type1 layout replaces the default content, and con is shown in
				// its loadtxt1 view.
				loaddialog.setContentView(R.layout.load_type1);
				TextView txt = (TextView) loaddialog
						.findViewById(R.id.loadtxt1);
				txt.setText("" + con);
				return;
			}
		});
	}

	/**
	 * 读取数据完成
	 */
	private void stopLoad() {
		// Posted to the same handler as startLoad, so it runs after any earlier startLoad and
		// dismisses the dialog that one created.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (loaddialog != null) {
					loaddialog.dismiss();
					loaddialog = null;
				}
			}
		});
	}

	/**
	 * POSTs the full local XML dump to url and parses the reply with parseBookSyncXML into lists
	 * keyed "info", "book" and "newword". Any exception is printed and null is returned.
	 */
	@SuppressWarnings("deprecation")
	private HashMap<String, ArrayList<HashMap<String, String>>> getSyncData(String url) {

		Log.e("chenjg", "getSync url is " + url.replaceAll("ck=[^&]*", "ck=***"));
		StringBuffer sbResult = new StringBuffer();
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter("http.connection.timeout", 10000);
		client.getParams().setParameter("http.socket.timeout", 10000);
		HashMap<String, ArrayList<HashMap<String, String>>> list = null;
		try {
			// createSyncXml() opens the database itself.
			String param = createSyncXml();

			URL urlU=new URL(url);
			conn = (HttpURLConnection) urlU.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");

			conn.getOutputStream().write(param.getBytes());
			conn.getOutputStream().flush();
			conn.getOutputStream().close();

				InputStream inputStream = conn.getInputStream();
				BufferedReader br = new BufferedReader(
						new InputStreamReader(inputStream, "utf-8"));
				String data;
				if (sbResult.toString().equalsIgnoreCase("")) {
					while ((data = br.readLine()) != null) {
						sbResult.append(data);
					}
				}
				inputStream.close();
				XMLFactory factory = new XMLFactory();
				// Parsing happens after the stream is fully read into sbResult.
				list = factory.parseBookSyncXML(sbResult.toString());
				Log.e("chenjg","~~" + sbResult.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Null whenever an exception occurred before the parse assigned the result.
		return list;
	}

	/**
	 * Uploads pending words in batches of 1000 and returns the server's result for the last batch.
	 * Every failure ends the open transaction and returns -1.
	 */
	@SuppressWarnings("deprecation")
	private int sendData(String url) {
		StringBuffer sbResult = new StringBuffer();
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter("http.connection.timeout", 10000);
		client.getParams().setParameter("http.socket.timeout", 10000);
		try {
			// First pass records, per book, id, name, operation, time and the number of words from
			// fetchAllOperaNewWordOrderDate; createSyncXml uses that count to track progress.
			Cursor bookCursor = DBManage.getInstance(context)
					.fetchAllNewwordBook();
			ArrayList<SyncBookBean> bookList = new ArrayList<SyncBookBean>();
			while (bookCursor.moveToNext()) {
				SyncBookBean bean = new SyncBookBean();
				bean.setBookId(bookCursor.getInt(bookCursor
						.getColumnIndex("_book_id")));
				bean.setBookName(bookCursor.getString(bookCursor
						.getColumnIndex("_book_name")));
				bean.setBookType(bookCursor.getString(bookCursor
						.getColumnIndex("_opera")));
				bean.setBookTime(bookCursor.getLong(bookCursor
						.getColumnIndex("_time")));
				// Every book starts unfinished; createSyncXml marks it finished once all its
				// counted words are sent.
				bean.setSyncFinish(false);
				Cursor cursor = DBManage.getInstance(context)
						.fetchAllOperaNewWordOrderDate(bean.getBookId());
				bean.setWordCount(cursor.getCount());
				bookList.add(bean);
			}
			// This cursor only supplies the total count that sets the number of batches.
			Cursor cursor = DBManage.getInstance(getActivity())
					.fetchAllOperaNewWordOrderWord();
			int count = 0;
			// Batch count is total/1000 + 1: 2500 words give 3 batches, 0 words give 1 batch
			// carrying only the book elements.
			for (int i = 0; i < cursor.getCount() / 1000 + 1; i++) {
				// Each batch has its own transaction around the status updates made in
				// createSyncXml.
				DBManage.getInstance(getActivity()).beginTransaction();
				// bookList keeps its state between calls, so each batch continues where the
				// previous one stopped.
				String param = createSyncXml(1000, bookList);

				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestMethod("POST");

				conn.getOutputStream().write(param.getBytes());
				conn.getOutputStream().flush();
				conn.getOutputStream().close();
					InputStream inputStream = conn.getInputStream();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(inputStream, "utf-8"));
					String data;
					sbResult.setLength(0);
					if (sbResult.toString().equalsIgnoreCase("")) {
						while ((data = br.readLine()) != null) {
							sbResult.append(data);
						}
					}
					inputStream.close();
					XMLFactory factory = new XMLFactory();
					ArrayList<HashMap<String, String>> resultList = factory
							.parseXML(sbResult.toString(), null);
					// The first parsed element's "result" becomes count; with no result, count
					// keeps its previous value, starting at 0.
					if (resultList != null && resultList.size() > 0
							&& resultList.get(0).get("result") != null) {
						count = Integer.valueOf(resultList.get(0).get("result"));
					}
					// On -1 the transaction ends unmarked, so this batch's status updates are not
					// committed; any other value commits them.
					if (count == -1) {
						DBManage.getInstance(getActivity())
								.endTransaction();
					} else {
						DBManage.getInstance(getActivity())
								.setTransactionSuccessful();
						DBManage.getInstance(getActivity())
								.endTransaction();

					}
			}
			cursor.close();
			return count;
		} catch (UnsupportedEncodingException e) {
			// Each catch ends the transaction begun for the current batch before returning -1.
			DBManage.getInstance(getActivity()).endTransaction();
			e.printStackTrace();
			return -1;
		} catch (ClientProtocolException e) {
			DBManage.getInstance(getActivity()).endTransaction();
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			DBManage.getInstance(getActivity()).endTransaction();
			e.printStackTrace();
			return -1;
		} catch (Exception e) {
			DBManage.getInstance(getActivity()).endTransaction();
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Builds one upload batch of up to count words, taking books in list order and skipping
	 * finished ones. For count 1000 with book A at 700 pending and B at 500: A sends 700 and is
	 * finished, B sends 300 and is left with 200, and the next batch sends B's remaining 200.
	 */
	private String createSyncXml(int count, ArrayList<SyncBookBean> bookList) {
		Log.e("chenjg", "send data start");
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<words>\n");
		int size = 0;
		for (SyncBookBean bean : bookList) {
			// Finished books add nothing to later batches.
			if (bean.isSyncFinish()) {
				continue;
			}
			// Stops adding books once the batch holds count words.
			if (size >= count) {
				break;
			}
			// The limit string is "offset,count" with offset always 0 and count equal to the room
			// left in the batch; each word written is updated to NEWWORD_OPERA_NONE below.
			Cursor cursor = DBManage.getInstance(context)
					.fetchAllOperaNewWordOrderDateLimit(bean.getBookId(), "0," + (count - size));
			size += cursor.getCount();
			// A book whose fetched rows equal its remaining count is finished; otherwise the
			// remaining count drops and syncWordCount grows by the rows sent.
			if (cursor.getCount() == bean.getWordCount()) {
				bean.setSyncFinish(true);
			} else {
				bean.setWordCount(bean.getWordCount() - cursor.getCount());
				bean.setSyncWordCount(bean.getSyncWordCount()
						+ cursor.getCount());
			}
			int bookId = bean.getBookId();
			sb.append("\t<book>\n");
			sb.append("\t\t<BookName><![CDATA[");
			sb.append(bean.getBookName());
			sb.append("]]></BookName>\n");
			sb.append("\t\t<Sid>");
			sb.append(bookId);
			sb.append("</Sid>\n");
			sb.append("\t\t<Type>");
			sb.append(bean.getBookType());
			sb.append("</Type>\n");
			sb.append("\t\t<Time>");
			// Stored times are milliseconds and are sent in seconds.
			sb.append(bean.getBookTime() / 1000);
			sb.append("</Time>\n");
			while (cursor.moveToNext()) {
				String wordName = cursor.getString(cursor
						.getColumnIndex("_word"));
				String yinbiao = "";
				sb.append("\t<word>\n");
				sb.append("\t\t<WordName>");
				sb.append(wordName);
				sb.append("</WordName>\n");
				sb.append("\t\t<Type>");
				int opera = cursor.getInt(cursor.getColumnIndex("_opera"));
				// Add and modify are both sent as the add type; other operation values go out
				// unchanged.
				if (opera == Const.NEWWORD_OPEAR_ADD
						|| opera == Const.NEWWORD_OPERA_MODIFY) {
					opera = Const.NEWWORD_OPEAR_ADD;
				}

				sb.append(opera);
				sb.append("</Type>\n");
				sb.append("\t\t<Time>");
				sb.append(cursor.getLong(cursor.getColumnIndex("_time")) / 1000);
				sb.append("</Time>\n");
				sb.append("\t\t<YinBiao>");
				String yb = cursor.getString(cursor.getColumnIndex("_symbol"));
				if (yb == null) {
					yb = "";
				}
				// The symbol column may hold several '|'-separated parts; the first non-empty one
				// is sent, so "|ab|cd" sends "ab", and null or empty sends nothing.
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
				sb.append(cursor.getString(cursor.getColumnIndex("_meaning")));
				sb.append("]]></ShiYi>\n");
				sb.append("\t\t<WordId>");
				sb.append(cursor.getString(cursor.getColumnIndex("_wordid")));
				sb.append("</WordId>\n");
				// After each word's element, the word is set to NEWWORD_OPERA_NONE by name inside
				// sendData's batch transaction, so it is only committed if the server does not
				// answer -1.
				sb.append("\t</word>\n");
				// 更新状态
				DBManage.getInstance(getActivity()).updateNewWordByWord(
						wordName, Const.NEWWORD_OPERA_NONE);
			}
			sb.append("\t</book>\n");
		}

		sb.append("</words>");
		Log.e("chenjg", "send data end" + sb.toString());
		return sb.toString();
	}

	/**
	 * Dumps every book and every word from fetchAllOperaNewWordOrderDate using the same element
	 * layout as the batched version, with no limit and no status updates; getSyncData sends it as
	 * the request body.
	 */
	private String createSyncXml() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<words>\n");
		// Opens the database itself; both cursors are closed here, the database is not.
		DBManage.getInstance(context).open();
		Cursor bookCursor = DBManage.getInstance(context).fetchAllNewwordBook();
		while (bookCursor.moveToNext()) {
			int bookId = bookCursor.getInt(bookCursor.getColumnIndex("_book_id"));
			Cursor cursor = DBManage.getInstance(context)
					.fetchAllOperaNewWordOrderDate(bookId);
			
			sb.append("\t<book>\n");
			sb.append("\t\t<BookName><![CDATA[");
			sb.append(bookCursor
					.getString(bookCursor.getColumnIndex("_book_name")));
			sb.append("]]></BookName>\n");
			sb.append("\t\t<Sid>");
			sb.append(bookId);
			sb.append("</Sid>\n");
			sb.append("\t\t<Type>");
			sb.append(bookCursor
					.getString(bookCursor.getColumnIndex("_opera")));
			sb.append("</Type>\n");
			sb.append("\t\t<Time>");
			// Book Time is the column read as a string with no division.
			sb.append(bookCursor.getString(bookCursor.getColumnIndex("_time")));
			sb.append("</Time>\n");
			while (cursor.moveToNext()) {
				String yinbiao = "";
				sb.append("\t<word>\n");
				sb.append("\t\t<WordName>");
				sb.append(cursor.getString(cursor.getColumnIndex("_word")));
				sb.append("</WordName>\n");
				sb.append("\t\t<Type>");
				int opera = cursor.getInt(cursor.getColumnIndex("_opera"));
				if (opera == Const.NEWWORD_OPEAR_ADD
						|| opera == Const.NEWWORD_OPERA_MODIFY) {
					opera = Const.NEWWORD_OPEAR_ADD;
				}

				sb.append(opera);
				sb.append("</Type>\n");
				sb.append("\t\t<Time>");
				sb.append(cursor.getLong(cursor.getColumnIndex("_time")) / 1000);
				sb.append("</Time>\n");
				sb.append("\t\t<YinBiao>");
				String yb = cursor.getString(cursor.getColumnIndex("_symbol"));
				if (yb == null) {
					yb = "";
				}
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
				sb.append(cursor.getString(cursor.getColumnIndex("_meaning")));
				sb.append("]]></ShiYi>\n");
				sb.append("\t\t<WordId>");
				sb.append(cursor.getString(cursor.getColumnIndex("_wordid")));
				sb.append("</WordId>\n");
				sb.append("\t</word>\n");
			}
			cursor.close();
			sb.append("\t</book>\n");
		}
		bookCursor.close();
		sb.append("</words>");
		return sb.toString();
	}

	/**
	 * Replaces all local books and words with the given server data in one transaction and picks
	 * the default book, returning false if any step throws.
	 */
	private boolean syncNewWord(
			HashMap<String, ArrayList<HashMap<String, String>>> list) {
		boolean isSuccess = true;
		db = DBManage.getInstance(context);
		db.open();
		db.beginTransaction();
		try {
			// Words are cleared before books, and both before any insert, so the result holds only
			// server rows.
			db.deleteAllNewWord();
			db.deleteAllBook();
			boolean isHaveDefault = false;
			for (HashMap<String, String> map : list.get("book")) {
				db.insertNonNewwordBook(map.get("bookName"),
						Integer.valueOf(map.get("sid")));
				// A book named like the configured default supplies the default book id.
				if (map.get("bookName").equals(config.DEFAULT_NEWWORD_BOOK_NAME)) {
					config.DEFAULT_NEWWORD_BOOK_ID = map.get("sid");
					isHaveDefault = true;
				}
			}
			
			// With no name match, the first server book becomes the default by name and id.
			if (!isHaveDefault && list.size() != 0) {
				config.DEFAULT_NEWWORD_BOOK_NAME = list.get("book").get(0)
						.get("bookName");
				config.DEFAULT_NEWWORD_BOOK_ID = list.get("book").get(0)
						.get("sid");
			}

			// Server times are seconds and are stored as milliseconds.
			for (HashMap<String, String> map : list.get("newword")) {
				db.insertNonNewWord(map.get("wordName"), map.get("shiYi"),
						map.get("yinBiao"),
						Long.valueOf(map.get("time")) * 1000,
						Integer.valueOf(map.get("wordId")),
						Integer.valueOf(map.get("sid")));
			}
			// On success the transaction is marked here and ended below; on an exception it is
			// ended unmarked and false is returned.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// Ends the transaction without marking it successful, so the caller gets false.
			db.endTransaction();
			isSuccess = false;
		}
		if (isSuccess) {
			db.endTransaction();
		}
		return isSuccess;
	}

	/**
	 * Applies one downloaded page inside the caller's transaction through the db field, so db must
	 * be set and the transaction begun first. Book changes run before word changes, then rows
	 * flagged as deleted are purged. Failures reach the caller as exceptions.
	 */
	private boolean syncNewWordForNew(
			HashMap<String, ArrayList<HashMap<String, String>>> list)
			throws Exception {
		boolean isSuccess = true;
		Log.e("chenjg",
				"sync start" + list.get("book").size() + "   word "
						+ list.get("newword").size());
		try {
			// Book type "1" replaces the book by name, "2" deletes the book and its words by sid,
			// and "3" deletes by name and by sid before reinserting. Other types are ignored.
			for (HashMap<String, String> map : list.get("book")) {
				if ("1".equals(map.get("type"))) {
					db.deleteBookByBookName(map.get("bookName"));
					db.insertNonNewwordBook(map.get("bookName"),
							Integer.valueOf(map.get("sid")));
				} else if ("2".equals(map.get("type"))) {
					db.deleteBookByBookId(map.get("sid"));
					db.deleteWordByBookId(map.get("sid"));
				} else if ("3".equals(map.get("type"))) {
					db.deleteBookByBookName(map.get("bookName"));
					db.deleteBookByBookId(map.get("sid"));
					db.insertNonNewwordBook(map.get("bookName"),
							Integer.valueOf(map.get("sid")));
				}
				// Keeps the configured default book id in step with the server sid of the book
				// carrying the default name.
				if (map.get("bookName").equals(config.DEFAULT_NEWWORD_BOOK_NAME)) {
					config.DEFAULT_NEWWORD_BOOK_ID = map.get("sid");
				}
			}

			// 如果默认不存在
			if (!(db.isHaveNewwordBookById(config.DEFAULT_NEWWORD_BOOK_ID))) {
				// If the default id no longer exists, the first book returned by
				// fetchNoDeleteNewwordBook becomes the default; with no such book the config stays
				// unchanged.
				Cursor cursor = db.fetchNoDeleteNewwordBook();
				if (cursor.moveToNext()) {
					config.DEFAULT_NEWWORD_BOOK_NAME = cursor
							.getString(cursor.getColumnIndex("_book_name"));
					config.DEFAULT_NEWWORD_BOOK_ID = cursor.getString(cursor
							.getColumnIndex("_book_id"));
				}
			}

			Log.e("chenjg", "count is " + list.get("newword").size());
			// Word types "0" and "1" delete by id and by book and word, then insert; "2" deletes
			// by book and word; "3" deletes by id and reinserts. Times are multiplied by 1000 to
			// get milliseconds.
			for (HashMap<String, String> map : list.get("newword")) {
				if ("1".equals(map.get("type"))
						|| "0".equals(map.get("type"))) {
					db.deleteWordById(map.get("WordId"));
					db.deleteWordByWordAndBookId(map.get("sid"),
							map.get("wordName"));
					db.insertNonNewWord(map.get("wordName"), map.get("shiYi"),
							map.get("yinBiao"),
							Long.valueOf(map.get("time")) * 1000,
							Integer.valueOf(map.get("wordId")),
							Integer.valueOf(map.get("sid")));
				} else if ("2".equals(map.get("type"))) {
					db.deleteWordByWordAndBookId(map.get("sid"),
							map.get("wordName"));
				} else if ("3".equals(map.get("type"))) {
					db.deleteWordById(map.get("wordId"));
					db.insertNonNewWord(map.get("wordName"), map.get("shiYi"),
							map.get("yinBiao"),
							Long.valueOf(map.get("time")) * 1000,
							Integer.valueOf(map.get("wordId")),
							Integer.valueOf(map.get("sid")));
				}
			}
			// Runs after the server changes, removing books and words left marked as deleted.
			db.deleteAllBookByDelete();
			db.deleteAllNewWordByDelete();
			Log.e("chenjg",
					"sync end" + list.get("book").size() + "   word "
							+ list.get("newword").size());
		} catch (Exception e1) {
			// Rethrown so the caller's catch ends the transaction and reports the failure.
			throw e1;
		}
		return isSuccess;
	}


}
