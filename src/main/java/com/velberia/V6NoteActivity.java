/*
 * Shows the saved new words of one book, passed in the launching intent as "bookbean", in an
 * expandable list grouped either by first letter or by date. From there the user can delete words
 * in an edit mode or open one in V6LeanrWordActivity. onResume drops the in-memory caches and
 * calls initData, which queues a load on the handler: a grouping method reloads newwordBeanList
 * from the database when it is empty, sorts it, rebuilds wordList and regroups into
 * newwordDataList, then a new V6NewWordAdapter is built and message 1 attaches it and expands
 * every group. Button handlers change orderFlag, showexp or editable and regroup that same
 * newwordDataList in place so the adapter sees the change.
 */
package com.velberia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.adapter.V6NewWordAdapter;
import com.velberia.data.BookBean;
import com.velberia.data.NewwordBean;
import com.velberia.data.NewwordData;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Statistic;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Handler.Callback so that messages 0 (show the loading dialog) and 1 (attach the
 * adapter) sent by initData are handled in handleMessage.
 */
public class V6NoteActivity extends Activity implements Handler.Callback{
	private TextView tv_title;
	private ExpandableListView listViewNewword;
	private View topview;
	private Button btn_back;
	private Button btn_edit;
	private ImageButton btn_az;
	/**
	 * Created only inside the runnable posted by initData, and built on the newwordDataList that
	 * exists at that moment; replacing newwordDataList later needs a new adapter, which is why
	 * onResume calls initData after swapping the lists.
	 */
	private V6NewWordAdapter newwordAdapter;
	private ImageButton btn_exp;
	/**
	 * Flat list of words in the same order as the sorted newwordBeanList; it is handed to the
	 * learning screen together with a flat index into it.
	 */
	private ArrayList<String> wordList = new ArrayList<String>();
	/**
	 * Cache of the database rows for this book; the grouping methods query the database only when
	 * this list is empty, so clearing it forces a reload.
	 */
	private ArrayList<NewwordBean> newwordBeanList = new ArrayList<NewwordBean>();
	/**
	 * Groups shown by the adapter; each NewwordData carries a mark (letter, '#', or date string)
	 * and its list of beans.
	 */
	private ArrayList<NewwordData> newwordDataList = new ArrayList<NewwordData>();
	/**
	 * Date string to group lookup, used only by groupNewwordByData so that beans of the same day
	 * join one group.
	 */
	private Map<String, NewwordData> newwordMap = new HashMap<String, NewwordData>();
	/**
	 * 0 groups alphabetically, any other value groups by date; it picks the grouping method in
	 * initData and both button handlers.
	 */
	private int orderFlag = 0;
	/**
	 * Passed to the adapter with setShowexp; btn_exp flips it.
	 */
	private boolean showexp = true;
	private Button btn_cancle;
	private Button btn_yes;
	/**
	 * True while the edit header is shown and the adapter is in delete mode; the back key and
	 * btn_yes, btn_cancle and btn_edit change it.
	 */
	private boolean editable = false;
	private BookBean mBookBean;	
	private View view_rl_head_edit;
	private View view_rl_head_nor;
	private Handler handler;
	private TextView tv_line1;
	private TextView tv_line2;
	private ProgressDialog loaddialog;
	private Context context;
	/**
	 * Read in onPause and only written to the log.
	 */
	private int scrollY = 0;
	/**
	 * First visible list position, stored when scrolling stops and restored with setSelection
	 * after each reload in handleMessage.
	 */
	private int ListPos = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// The handler takes the looper of the thread running onCreate, so the posted load, the
		// dialog runnables and messages 0 and 1 all run on the UI thread in queue order.
		handler = new Handler(this);
		setContentView(R.layout.v6activity_note);
		Log.d("zktime", System.currentTimeMillis()+"");
		// setbg reads the book name and the list queries read the book id from this bean, so the
		// activity expects the "bookbean" extra to be present.
		mBookBean = (BookBean) getIntent().getSerializableExtra("bookbean");
		Log.d("zktime", System.currentTimeMillis()+"");
		// Views must be looked up before setbg, setlistener and initView, which all use the fields
		// set here.
		findviews();
		setbg();
		setlistener();
		initView();
		
	}
	@Override
	protected void onRestart() {
		Log.d("zk", "leanr restart");
		super.onRestart();
	}
	
	@Override
	protected void onPause() {
		Log.d("zk", "leanr pause");
		// Only logged; position restoring relies on ListPos instead.
		scrollY = listViewNewword.getScrollY();
		Log.d("zkzk pause", scrollY+"");
		// Pairs with MobclickAgent.onResume and Statistic.start in onResume.
		MobclickAgent.onPause(this);
		Statistic.end(this);
		super.onPause();
	}
	
	/**
	 * Back in edit mode leaves edit mode and swaps the header back instead of closing; otherwise
	 * back closes the screen. The method returns true for every key code.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (editable) {
				editable = false;
				newwordAdapter.notifyDataSetChanged();
				refreshview();
				newwordAdapter.setEditmoddle(editable);
			}else {
				finish();
			}
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		Log.d("zk", "leanr resume");
		MobclickAgent.onResume(this);
		Statistic.start(this);
		super.onResume();
		// The DBManage singleton may have been closed elsewhere, so it is reopened before any
		// query; the same check appears before each database use below.
		if(!DBManage.getInstance(context).isOpen()){
			DBManage.getInstance(context).open();
		}
		//清空缓存
		newwordBeanList = null;
		newwordDataList = null;
		newwordMap = null;
		newwordBeanList = new ArrayList<NewwordBean>();
		newwordDataList = new ArrayList<NewwordData>();
		newwordMap = new HashMap<String, NewwordData>();
		initData();
		refreshview();
		Log.d("zkzk resume", scrollY+"");
		
	}
	/**
	 * Queues message 0 and then the load runnable on the same handler; handleMessage for message 0
	 * posts its own runnable, so the load runs first and message 1 is sent from inside it.
	 */
	private void initData() {
		handler.sendEmptyMessage(0);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(!DBManage.getInstance(context).isOpen()){
					DBManage.getInstance(context).open();
				}
				// Grouping fills newwordDataList before the adapter below is constructed around
				// it, so the adapter starts with the current groups.
				if (orderFlag == 0) {
					groupNewwordByWord();
				} else {
					groupNewwordByData();
				}

				newwordAdapter = new V6NewWordAdapter(context, newwordDataList,listViewNewword);	
				newwordAdapter.setOrderFlag(orderFlag);
				newwordAdapter.setShowexp(showexp);
				newwordAdapter.setEditmoddle(editable);
				// Message 1 attaches the freshly built adapter on the next pass of the queue.
				handler.sendEmptyMessage(1);
			}
		});
	}
	private void setbg() {
		KApp app=(KApp)getApplicationContext();
		// Colours the top bar with the colour KApp's colorFactory supplies.
		topview.setBackgroundColor(app.colorFactory.getColor());
		tv_title.setText(mBookBean.getBookName());
	}
	private void findviews() {
		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		view_rl_head_edit = findViewById(R.id.rl_wordbook_head_edit);
		view_rl_head_nor = findViewById(R.id.rl_wordbook_head_normal);
		tv_title = (TextView) findViewById(R.id.tv_note_notename);
		listViewNewword = (ExpandableListView) findViewById(R.id.np_new_word_list);
		topview = findViewById(R.id.rl_note_top);
		btn_back = (Button) findViewById(R.id.btn_note_back);
		btn_edit = (Button) findViewById(R.id.btn_note_edit);
		btn_az = (ImageButton) findViewById(R.id.btn_note_az);
		btn_exp = (ImageButton) findViewById(R.id.btn_note_exp);
		btn_cancle = (Button)findViewById(R.id.btn_wordbook_cancle);
		btn_yes = (Button)findViewById(R.id.btn_wordbook_yes);
	}
	private void initView(){
		// Icon and underline state mirror the branches of the btn_az handler, so the screen starts
		// consistent with orderFlag.
		if (orderFlag == 0) {
			btn_az.setImageResource(R.drawable.note_date);
			tv_line1.setVisibility(View.GONE);
			tv_line2.setVisibility(View.VISIBLE);
		} else {
			btn_az.setImageResource(R.drawable.note_az);
			tv_line2.setVisibility(View.GONE);
			tv_line1.setVisibility(View.VISIBLE);
		}
		if (showexp) {
			btn_exp.setImageResource(R.drawable.note_noexp);
		} else {
			btn_exp.setImageResource(R.drawable.note_showexp);
		}
		// Installs the listener that records ListPos when scrolling stops.
		listViewNewword.setOnScrollListener(ScrollListener);
		
	}
	/**
	 * Shows exactly one of the two header bars: the edit bar while editable, the normal bar
	 * otherwise.
	 */
	private void refreshview() {
		if (editable) {
			view_rl_head_nor.setVisibility(View.GONE);
			view_rl_head_edit.setVisibility(View.VISIBLE);
		} else {
			view_rl_head_nor.setVisibility(View.VISIBLE);
			view_rl_head_edit.setVisibility(View.GONE);
		}
	}
	private void setlistener() {
		// 子孩子的点击监听
		listViewNewword.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
		
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Turns the group and child position into a flat index by adding the child counts
				// of all earlier groups: with groups of 3 and 2 words, group 1 child 1 gives 3 + 1
				// = 4. This lines up with wordList when each group's words are contiguous in the
				// sorted list, as with the A to Z then '#' order from groupNewwordByWord.
				int index = 0;
				for (int i = 0; i < groupPosition; i++) {
					index += newwordDataList.get(i).getList().size();
				}
				map.put("index", index + childPosition);
				map.put("list", wordList);
				map.put("bookid", mBookBean.getBookId());
				Intent i = new Intent(V6NoteActivity.this,
						V6LeanrWordActivity.class);
				// The whole map goes in as one Serializable extra under "map" with keys "index",
				// "list" and "bookid".
				i.putExtra("map", map);
				startActivity(i);
				overridePendingTransition(R.anim.down_in, R.anim.down_null);
				return false;
			}
		});
		btn_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pressing confirm in edit mode applies the adapter's pending deletions; pressing
				// it outside edit mode enters edit mode instead.
				if (editable){
					editable = false;
					newwordAdapter.setEditmoddle(editable);
					if(!DBManage.getInstance(context).isOpen()){
						DBManage.getInstance(context).open();
					}
					for (String str : newwordAdapter.listDelete) {
						// Each pending entry is two fields joined by ';'; the first is the word
						// and both are passed to the database delete.
						String[] temp = str.split(";");
						DBManage.getInstance(context).deleteNewWordByWord(temp[0], temp[1]);
					    // The in-memory cache must lose the word as well, because regrouping below
					    // reuses newwordBeanList while it is non-empty and would otherwise show
					    // the deleted word again.
					    deleteNewwordByWord(temp[0]);
					}
					// The toast appears only when at least one entry was pending.
					if(newwordAdapter.listDelete.size()>0){
						Toast.makeText(context, "刪除成功", Toast.LENGTH_SHORT).show();
					}
				}else {
					editable = true;
					newwordAdapter.setEditmoddle(editable);
				}
				if(!DBManage.getInstance(context).isOpen()){
					DBManage.getInstance(context).open();
				}
				// Regroups into the current list, then initData rebuilds the adapter around the
				// same list and reattaches it through the handler queue.
				if (orderFlag == 0) {
					groupNewwordByWord();
				} else {
					groupNewwordByData();
				}
				initData();
				newwordAdapter.notifyDataSetChanged();
				refreshview();
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel toggles edit mode without touching listDelete or the database, then
				// regroups from the cached beans.
				if (editable){
					editable = false;
					newwordAdapter.setEditmoddle(editable);
				}else {
					editable = true;
					newwordAdapter.setEditmoddle(editable);
				}
				if (orderFlag == 0) {
					groupNewwordByWord();
				} else {
					groupNewwordByData();
				}
				newwordAdapter.notifyDataSetChanged();
				refreshview();
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		btn_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only switches into edit mode; leaving it goes through btn_yes, btn_cancle or the
				// back key.
				editable = true;
				newwordAdapter.setEditmoddle(editable);
				newwordAdapter.notifyDataSetChanged();
				refreshview();
			}
		});
		btn_az.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 切换到是按照日期
				if (orderFlag == 0) {
					orderFlag = 1;
					newwordAdapter.setOrderFlag(orderFlag);
					btn_az.setImageResource(R.drawable.note_az);
					tv_line2.setVisibility(View.GONE);
					tv_line1.setVisibility(View.VISIBLE);
					groupNewwordByData();
					newwordAdapter.notifyDataSetChanged();
				} else {
					newwordAdapter.setOrderFlag(orderFlag);
					orderFlag = 0;
					newwordAdapter.setOrderFlag(orderFlag);
					groupNewwordByWord();
					btn_az.setImageResource(R.drawable.note_date);
					tv_line1.setVisibility(View.GONE);
					tv_line2.setVisibility(View.VISIBLE);
					newwordAdapter.notifyDataSetChanged();
				}
			}
		});
		btn_exp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips whether the adapter shows explanations and swaps the icon to the opposite
				// action.
				if (showexp) {
					showexp = false;
					btn_exp.setImageResource(R.drawable.note_showexp);
				} else {
					showexp = true;
					btn_exp.setImageResource(R.drawable.note_noexp);
				}
				newwordAdapter.setShowexp(showexp);
				newwordAdapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * 按照字母排序
	 */
	public void groupNewwordByWord() {
		// Only the list contents are cleared, never the list object, so the adapter built on it
		// keeps showing the new groups.
		if (newwordDataList != null) {

			newwordDataList.removeAll(newwordDataList);
			newwordDataList.clear();
			// Database rows are read only when the bean cache is empty, for example after onResume
			// or after every word was deleted; otherwise the cached beans are regrouped.
			if (newwordBeanList.size() == 0) {
				wordList.clear();
				newwordBeanList.clear();
				if(!DBManage.getInstance(context).isOpen()){
					DBManage.getInstance(context).open();
				}
				Cursor cursor = DBManage.getInstance(context)
						.fetchAllNewWordOrderWord(String.valueOf(mBookBean.getBookId()));
				while (cursor.moveToNext()) {
					NewwordBean hBean = new NewwordBean();
					hBean.setTime(cursor.getLong(cursor
							.getColumnIndex("_time")));
					hBean.setWord(cursor.getString(cursor
							.getColumnIndex("_word")));
					hBean.setMean(cursor.getString(cursor
							.getColumnIndex("_meaning")));
					hBean.setSymbol(cursor.getString(cursor
							.getColumnIndex("_symbol")));
					hBean.setWordId(cursor.getString(cursor
							.getColumnIndex("_wordid")));
					newwordBeanList.add(hBean);
					wordList.add(hBean.getWord());
				}
				cursor.close();
			}

			// Sorting here rather than relying on the query order keeps letter groups contiguous
			// and gives the tie-break by time from SortNewwordWord.
			Collections.sort(newwordBeanList, new SortNewwordWord());

			// Rebuilt after sorting so wordList follows the same order as the groups, which the
			// flat index in onChildClick depends on.
			wordList.clear();
			for (NewwordBean bean : newwordBeanList) {
				wordList.add(bean.getWord());
			}
			// One group per letter plus one for everything else; a group is appended to
			// newwordDataList only on its first word, so empty letters never show.
			NewwordData dataA = new NewwordData();
			NewwordData dataB = new NewwordData();
			NewwordData dataC = new NewwordData();
			NewwordData dataD = new NewwordData();
			NewwordData dataE = new NewwordData();
			NewwordData dataF = new NewwordData();
			NewwordData dataG = new NewwordData();
			NewwordData dataH = new NewwordData();
			NewwordData dataI = new NewwordData();
			NewwordData dataJ = new NewwordData();
			NewwordData dataK = new NewwordData();
			NewwordData dataL = new NewwordData();
			NewwordData dataM = new NewwordData();
			NewwordData dataN = new NewwordData();
			NewwordData dataO = new NewwordData();
			NewwordData dataP = new NewwordData();
			NewwordData dataQ = new NewwordData();
			NewwordData dataR = new NewwordData();
			NewwordData dataS = new NewwordData();
			NewwordData dataT = new NewwordData();
			NewwordData dataU = new NewwordData();
			NewwordData dataV = new NewwordData();
			NewwordData dataW = new NewwordData();
			NewwordData dataX = new NewwordData();
			NewwordData dataY = new NewwordData();
			NewwordData dataZ = new NewwordData();
			NewwordData dataOther = new NewwordData();

			// The first character, lowercased, picks the group. Example: "apple", "Bee", "3d" sort
			// to apple, Bee, 3d and give groups A[apple], B[Bee], #[3d] in that order.
			for (NewwordBean bean : newwordBeanList) {
				if (bean.getWord().toLowerCase().startsWith("a")) {
					dataA.setMark("A");
					if (!dataA.getList().contains(bean)) {
						dataA.getList().add(bean);
					}
					if (!newwordDataList.contains(dataA)) {
						newwordDataList.add(dataA);
					}
				} else if (bean.getWord().toLowerCase().startsWith("b")) {
					dataB.setMark("B");
					if (!dataB.getList().contains(bean)) {
						dataB.getList().add(bean);
					}
					if (!newwordDataList.contains(dataB)) {
						newwordDataList.add(dataB);
					}
				} else if (bean.getWord().toLowerCase().startsWith("c")) {
					dataC.setMark("C");
					if (!dataC.getList().contains(bean)) {
						dataC.getList().add(bean);
					}
					if (!newwordDataList.contains(dataC)) {
						newwordDataList.add(dataC);
					}
				} else if (bean.getWord().toLowerCase().startsWith("d")) {
					dataD.setMark("D");
					if (!dataD.getList().contains(bean)) {
						dataD.getList().add(bean);
					}
					if (!newwordDataList.contains(dataD)) {
						newwordDataList.add(dataD);
					}
				} else if (bean.getWord().toLowerCase().startsWith("e")) {
					dataE.setMark("E");
					if (!dataE.getList().contains(bean)) {
						dataE.getList().add(bean);
					}
					if (!newwordDataList.contains(dataE)) {
						newwordDataList.add(dataE);
					}
				} else if (bean.getWord().toLowerCase().startsWith("f")) {
					dataF.setMark("F");
					if (!dataF.getList().contains(bean)) {
						dataF.getList().add(bean);
					}
					if (!newwordDataList.contains(dataF)) {
						newwordDataList.add(dataF);
					}
				} else if (bean.getWord().toLowerCase().startsWith("g")) {
					dataG.setMark("G");
					if (!dataG.getList().contains(bean)) {
						dataG.getList().add(bean);
					}
					if (!newwordDataList.contains(dataG)) {
						newwordDataList.add(dataG);
					}
				} else if (bean.getWord().toLowerCase().startsWith("h")) {
					dataH.setMark("H");
					if (!dataH.getList().contains(bean)) {
						dataH.getList().add(bean);
					}
					if (!newwordDataList.contains(dataH)) {
						newwordDataList.add(dataH);
					}
				} else if (bean.getWord().toLowerCase().startsWith("i")) {
					dataI.setMark("I");
					if (!dataI.getList().contains(bean)) {
						dataI.getList().add(bean);
					}
					if (!newwordDataList.contains(dataI)) {
						newwordDataList.add(dataI);
					}
				} else if (bean.getWord().toLowerCase().startsWith("j")) {
					dataJ.setMark("J");
					if (!dataJ.getList().contains(bean)) {
						dataJ.getList().add(bean);
					}
					if (!newwordDataList.contains(dataJ)) {
						newwordDataList.add(dataJ);
					}
				} else if (bean.getWord().toLowerCase().startsWith("k")) {
					dataK.setMark("K");
					if (!dataK.getList().contains(bean)) {
						dataK.getList().add(bean);
					}
					if (!newwordDataList.contains(dataK)) {
						newwordDataList.add(dataK);
					}
				} else if (bean.getWord().toLowerCase().startsWith("l")) {
					dataL.setMark("L");
					if (!dataL.getList().contains(bean)) {
						dataL.getList().add(bean);
					}
					if (!newwordDataList.contains(dataL)) {
						newwordDataList.add(dataL);
					}
				} else if (bean.getWord().toLowerCase().startsWith("m")) {
					dataM.setMark("M");
					if (!dataM.getList().contains(bean)) {
						dataM.getList().add(bean);
					}
					if (!newwordDataList.contains(dataM)) {
						newwordDataList.add(dataM);
					}
				} else if (bean.getWord().toLowerCase().startsWith("n")) {
					dataN.setMark("N");
					if (!dataN.getList().contains(bean)) {
						dataN.getList().add(bean);
					}
					if (!newwordDataList.contains(dataN)) {
						newwordDataList.add(dataN);
					}
				} else if (bean.getWord().toLowerCase().startsWith("o")) {
					dataO.setMark("O");
					if (!dataO.getList().contains(bean)) {
						dataO.getList().add(bean);
					}
					if (!newwordDataList.contains(dataO)) {
						newwordDataList.add(dataO);
					}
				} else if (bean.getWord().toLowerCase().startsWith("p")) {
					dataP.setMark("P");
					if (!dataP.getList().contains(bean)) {
						dataP.getList().add(bean);
					}
					if (!newwordDataList.contains(dataP)) {
						newwordDataList.add(dataP);
					}
				} else if (bean.getWord().toLowerCase().startsWith("q")) {
					dataQ.setMark("Q");
					if (!dataQ.getList().contains(bean)) {
						dataQ.getList().add(bean);
					}
					if (!newwordDataList.contains(dataQ)) {
						newwordDataList.add(dataQ);
					}
				} else if (bean.getWord().toLowerCase().startsWith("r")) {
					dataR.setMark("R");
					if (!dataR.getList().contains(bean)) {
						dataR.getList().add(bean);
					}
					if (!newwordDataList.contains(dataR)) {
						newwordDataList.add(dataR);
					}
				} else if (bean.getWord().toLowerCase().startsWith("s")) {
					dataS.setMark("S");
					if (!dataS.getList().contains(bean)) {
						dataS.getList().add(bean);
					}
					if (!newwordDataList.contains(dataS)) {
						newwordDataList.add(dataS);
					}
				} else if (bean.getWord().toLowerCase().startsWith("t")) {
					dataT.setMark("T");
					if (!dataT.getList().contains(bean)) {
						dataT.getList().add(bean);
					}
					if (!newwordDataList.contains(dataT)) {
						newwordDataList.add(dataT);
					}
				} else if (bean.getWord().toLowerCase().startsWith("u")) {
					dataU.setMark("U");
					if (!dataU.getList().contains(bean)) {
						dataU.getList().add(bean);
					}
					if (!newwordDataList.contains(dataU)) {
						newwordDataList.add(dataU);
					}
				} else if (bean.getWord().toLowerCase().startsWith("v")) {
					dataV.setMark("V");
					if (!dataV.getList().contains(bean)) {
						dataV.getList().add(bean);
					}
					if (!newwordDataList.contains(dataV)) {
						newwordDataList.add(dataV);
					}
				} else if (bean.getWord().toLowerCase().startsWith("w")) {
					dataW.setMark("W");
					if (!dataW.getList().contains(bean)) {
						dataW.getList().add(bean);
					}
					if (!newwordDataList.contains(dataW)) {
						newwordDataList.add(dataW);
					}
				} else if (bean.getWord().toLowerCase().startsWith("x")) {
					dataX.setMark("X");
					if (!dataX.getList().contains(bean)) {
						dataX.getList().add(bean);
					}
					if (!newwordDataList.contains(dataX)) {
						newwordDataList.add(dataX);
					}
				} else if (bean.getWord().toLowerCase().startsWith("y")) {
					dataY.setMark("Y");
					if (!dataY.getList().contains(bean)) {
						dataY.getList().add(bean);
					}
					if (!newwordDataList.contains(dataY)) {
						newwordDataList.add(dataY);
					}
				} else if (bean.getWord().toLowerCase().startsWith("z")) {
					dataZ.setMark("Z");
					if (!dataZ.getList().contains(bean)) {
						dataZ.getList().add(bean);
					}
					if (!newwordDataList.contains(dataZ)) {
						newwordDataList.add(dataZ);
					}
				} else {
					// Words not starting with a to z, such as digits or punctuation, go under '#';
					// the comparator has already sorted them after the letters.
					dataOther.setMark("#");
					if (!dataOther.getList().contains(bean)) {
						dataOther.getList().add(bean);
					}
					if (!newwordDataList.contains(dataOther)) {
						newwordDataList.add(dataOther);
					}
				}
			}

		}
	}

	/**
	 * 按照日期排序
	 */
	public void groupNewwordByData() {
		if (newwordDataList != null) {
			
			newwordDataList.removeAll(newwordDataList);
			newwordDataList.clear();
			// The date map must be emptied with the list, or old groups would still be found by
			// date and receive new beans while missing from newwordDataList.
			if (newwordMap != null) {
				newwordMap.clear();
			}

			if (newwordBeanList.size() == 0) {
				wordList.clear();
				newwordBeanList.clear();
				if(!DBManage.getInstance(context).isOpen()){
					DBManage.getInstance(context).open();
				}
				Cursor cursor = DBManage.getInstance(context)
						.fetchAllNewWordOrderDateV6(String.valueOf(mBookBean.getBookId()));
				while (cursor.moveToNext()) {
					NewwordBean hBean = new NewwordBean();
					hBean.setTime(cursor.getLong(cursor
							.getColumnIndex("_time")));
					hBean.setWord(cursor.getString(cursor
							.getColumnIndex("_word")));
					hBean.setMean(cursor.getString(cursor
							.getColumnIndex("_meaning")));
					hBean.setSymbol(cursor.getString(cursor
							.getColumnIndex("_symbol")));
					hBean.setWordId(cursor.getString(cursor
							.getColumnIndex("_wordid")));
					newwordBeanList.add(hBean);
					wordList.add(hBean.getWord());
				}
				cursor.close();
			}
			// Newest words first, so date groups appear in order of their newest word.
			Collections.sort(newwordBeanList, new SortNewwordData());

			wordList.clear();
			for (NewwordBean bean : newwordBeanList) {
				wordList.add(bean.getWord());
			}
			// Beans with the same getStringDate(0) key share one group; a key seen for the first
			// time creates a group, records it in newwordMap and appends it to the shown list.
			for (NewwordBean bean : newwordBeanList) {
				if (newwordMap.containsKey(bean.getStringDate(0))) {
					if (!newwordDataList.contains(bean)) {
						newwordMap.get(bean.getStringDate(0)).getList().add(bean);
					}
				} else {
					NewwordData data = new NewwordData();
					data.setMark(bean.getStringDate(0));
					if (!newwordDataList.contains(bean)) {
						data.getList().add(bean);
					}
					newwordMap.put(bean.getStringDate(0), data);
					newwordDataList.add(data);
				}
			}
		}
	}

	// 排序
	public class SortNewwordData implements Comparator<NewwordBean> {
		@Override
		public int compare(NewwordBean o1, NewwordBean o2) {
			return sortUp(o1, o2);
		}

		private int sortUp(NewwordBean o1, NewwordBean o2) {
			int i = 0;
			if (o1 != null && o2 != null) {
				if (o1.getTime() > o2.getTime()) {
					i = -1;
				} else if (o1.getTime() < o2.getTime()) {
					i = 1;
				} else {
					i = 0;
				}
			}
			return i;
		}
	}

	/**
	 * Orders beans by uppercased word, and by time, newest first, when the words are equal; a null
	 * bean compares as equal.
	 */
	public class SortNewwordWord implements Comparator<NewwordBean> {
		@Override
		public int compare(NewwordBean o1, NewwordBean o2) {
			return sortUp(o1, o2);
		}

		private int sortUp(NewwordBean o1, NewwordBean o2) {
			int i = 0;
			if (o1 != null && o2 != null) {
				String o1Word = o1.getWord().toUpperCase();
				// 非字母开头的词排在字母之后
				if (o1Word.toCharArray()[0] < 'A') {
					o1Word = "一" + o1Word;
				}
				String o2Word = o2.getWord().toUpperCase();
				if (o2Word.toCharArray()[0] < 'A') {
					o2Word = "一" + o2Word;
				}
				// String.compareTo compares by UTF-16 code units, so "APPLE" sorts before "BEE"
				// and "AB" before "ABC".
				if (o1Word.compareTo(o2Word) > 0) {
					i = 1;
				} else if (o1Word.compareTo(o2Word) < 0) {
					i = -1;
				} else {
					if (o1.getTime() > o2.getTime()) {
						i = -1;
					} else if (o1.getTime() < o2.getTime()) {
						i = 1;
					} else {
						i = 0;
					}
				}
			} else {
				i = 0;
			}
			return i;
		}
	}

	/**
	 * 从内存列表中删除指定的生词
	 * 
	 * @param word
	 * 
	 */
	private void deleteNewwordByWord(String word) {
		for (int i = 0; i < newwordBeanList.size(); i++) {
			NewwordBean bean = newwordBeanList.get(i);
			if (bean.getWord().equals(word)) {
				newwordBeanList.remove(bean);
				wordList.remove(word);
			}
		}
	}
	
	private AbsListView.OnScrollListener ScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// State 0 is SCROLL_STATE_IDLE, so the position is stored only once scrolling stops.
			if (scrollState == 0) {
				ListPos = listViewNewword.getFirstVisiblePosition();
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
	};
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			startLoad("加载中,请稍候...");
			break;
		case 1:
			listViewNewword.setAdapter(newwordAdapter);
			newwordAdapter.notifyDataSetChanged();
			for (int i = 0; i < newwordDataList.size(); i++) {
				listViewNewword.expandGroup(i);
			}
			listViewNewword.setSelection(ListPos);
			stopLoad();
			break;
		default:
			break;
		}
		return false;
	}
	/**
	 * The dialog work is posted rather than run directly, so it takes its place in the same queue
	 * as the load and stopLoad.
	 */
	private void startLoad(final String con) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Dismisses any dialog still open so only one is shown at a time.
				if (loaddialog != null) {
					loaddialog.dismiss();
					loaddialog = null;
				}
				try {
					loaddialog = ProgressDialog.show(context, "",
							"", true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The dialog cannot be cancelled by the user; only stopLoad removes it.
				loaddialog.setCancelable(false);
				loaddialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				// The default progress view is replaced with the load_type1 layout, whose text
				// view then receives the message passed in.
				loaddialog.setContentView(R.layout.load_type1);
				TextView txt = (TextView) loaddialog.findViewById(R.id.loadtxt1);
				txt.setText(con + "");
			}
		});
	}
	private void stopLoad() {
		// Posting the dismissal puts it behind any startLoad runnable already queued, so a dialog
		// that is shown is also closed.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (loaddialog != null) {
					loaddialog.dismiss();
					loaddialog = null;
				}
			}
		});
	}
	
}
