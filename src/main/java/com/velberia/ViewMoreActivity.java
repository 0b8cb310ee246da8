/*
 * Shows the full content of one dictionary section for a word. The launching Intent gives the
 * section type, the source kind (netType), the row position and the word. The list of sections
 * comes from the application object, where ResultDicListAdapter's "more" button stores it before
 * starting this screen. With netType 1 the content is built from the search engine's WordLine for
 * the word. With netType 2 it is built from the JSON stored on the list entry. Both paths pass
 * MAX_SIZE as the limit, where the adapter's previews pass 2 or 1.
 */
package com.velberia;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.bean.WordDictBean;
import com.velberia.searchengine.WordLine;
import com.velberia.util.DictUtils;

import java.util.List;

public class ViewMoreActivity extends BaseActivity{
	private Handler mHandler = null;
	/**
	 * Limit given to DictUtils here, against 2 or 1 in the adapter's preview rows, so this screen
	 * shows up to 100 where the list shows two.
	 */
	private static final int MAX_SIZE = 100;
	/**
	 * Same list object the adapter put on the application, not a copy, so items removed there are
	 * gone here too.
	 */
	private List<WordDictBean> mWordDictBeanList = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//构建链接的时候需要使用
		KApp.getApplication().hyperLinkIsColor = true;
		setContentView(R.layout.view_more);
		DictUtils dUtils = null;
		
		try {
			dUtils = new DictUtils();
			// 获取application的数据
        	KApp app = KApp.getApplication();
        	// Holds whatever list was stored last, or null if none was stored, in which case the
        	// check below finishes the activity.
        	mWordDictBeanList = app.mWordDictBeanList;
			// 获取数据
			int type = getIntent().getIntExtra("type", 0);
			int netType = getIntent().getIntExtra("netType", 0);
			int position = getIntent().getIntExtra("pos", 0);
			String word = getIntent().getStringExtra("word");
			mHandler = new Handler();
			// Looked up for both branches, though the netType 2 branch only uses it for type 8.
			WordLine wordLine = KApp.getApplication().getKSearchEngine().getWordLine(word);

			// A pos past the end throws IndexOutOfBoundsException rather than finishing; the catch
			// below logs it and the screen stays open with no content.
			if(mWordDictBeanList == null || mWordDictBeanList.get(position) == null){
				finish();
				return;
			}
        	super.setTitle(mWordDictBeanList.get(position).getName());
			LinearLayout llContent = (LinearLayout)findViewById(R.id.content);
			// Types 0 and 1 both render through getSYLJ from the WordLine here, unlike the netType
			// 2 branch, where type 1 uses getQWLJ.
			if(netType == 1){
	        	switch (type) {
					case 0:
						dUtils.getSYLJ(this, wordLine, llContent, MAX_SIZE, mHandler);
						break;
					case 1:
						dUtils.getSYLJ(this, wordLine, llContent, MAX_SIZE, mHandler);
						break;	
					case 2:
						// Types 2 and 3 render with a new bean carrying a fixed name and type 2,
						// not the list entry.
						WordDictBean bean = new WordDictBean();
						bean.setName("同义词");
						bean.setType(2);
						dUtils.getTFYC(this, wordLine, llContent, bean, MAX_SIZE);
						break;
					case 3:
						WordDictBean fbean = new WordDictBean();
						fbean.setName("反义词");
						fbean.setType(2);
						dUtils.getTFYC(this, wordLine, llContent, fbean, MAX_SIZE);
						break;
					case 4:
						dUtils.getYHX(this, wordLine, llContent);
						break;
					case 5:
						dUtils.getCollins(this, wordLine, llContent);
						break;
					case 6:
						dUtils.getEE(this, wordLine, llContent, MAX_SIZE);
						break;		
					case 7:
						dUtils.getNet(this, wordLine, llContent);
						break;		
					case 8:
						dUtils.getEC(this, wordLine, llContent);
						break;
					case 9:
						dUtils.getHY(this, wordLine, llContent);
						break;
					case 10:
						dUtils.getLY(this, wordLine, llContent);
						break;		
					case 11:
						dUtils.getCZDP(this, wordLine, llContent, MAX_SIZE);
						break;	
					case 12:
						dUtils.getTYCBX(this, wordLine, llContent);
						break;	
					case 13:
						dUtils.getCGCZ(this, wordLine, llContent, MAX_SIZE);
						break;
					case 14:
						dUtils.getYY(this, wordLine, llContent);
						break;
					case 15:
						dUtils.getWiki(this, wordLine, llContent, MAX_SIZE);
						break;
					default:
						break;
	        	}
			} else if(netType == 2){
	        	switch (type) {
					case 0:
						dUtils.getSYLJ(this, mWordDictBeanList.get(position).getJsonArray(), llContent, MAX_SIZE, mHandler);
						break;
					case 1:
						dUtils.getQWLJ(this, mWordDictBeanList.get(position).getJsonArray(), llContent, MAX_SIZE, mHandler);
						break;	
					case 2:
						WordDictBean bean = new WordDictBean();
						bean.setName("同义词");
						bean.setType(2);
						dUtils.getTFYC(this, mWordDictBeanList.get(position).getJsonArray(), llContent, bean, MAX_SIZE);
						break;
					case 3:
						WordDictBean fbean = new WordDictBean();
						fbean.setName("反义词");
						fbean.setType(2);
						dUtils.getTFYC(this, mWordDictBeanList.get(position).getJsonArray(), llContent, fbean, MAX_SIZE);
						break;
					case 4:
						dUtils.getYHX(this, mWordDictBeanList.get(position).getJsonArray(), llContent);
						break;
					case 5:
						dUtils.getCollins(this, mWordDictBeanList.get(position).getJsonArray(), llContent, MAX_SIZE, mHandler);
						break;
					case 6:
						dUtils.getEE(this, mWordDictBeanList.get(position).getJsonArray(), llContent, MAX_SIZE, MAX_SIZE);
						break;		
					case 7:
						dUtils.getNet(this, mWordDictBeanList.get(position).getJsonObject(), llContent, MAX_SIZE, MAX_SIZE);
						break;		
					case 8:
						dUtils.getEC(this, wordLine, llContent);
						break;
					case 9:
						dUtils.getHY(this, mWordDictBeanList.get(position).getJsonArray(), llContent, 3);
						break;
					case 10:
						dUtils.getLY(this, mWordDictBeanList.get(position).getJsonArray(), llContent, MAX_SIZE);
						break;		
					case 11:
						dUtils.getCZDP(this, mWordDictBeanList.get(position).getJsonArray(), llContent, MAX_SIZE);
						break;	
					case 12:
						dUtils.getTYCBX(this, mWordDictBeanList.get(position).getJsonArray(), llContent, MAX_SIZE);
						break;	
					case 13:
						dUtils.getCGCZ(this, mWordDictBeanList.get(position).getJsonArray(), llContent, MAX_SIZE);
						break;
					case 14:
						dUtils.getYY(this, mWordDictBeanList.get(position).getJsonArray(), llContent);
						break;
					case 16:
						// Types 16 and 17 share getCET and differ only in the last argument, 4 or
						// 6.
						dUtils.getCET(this, mWordDictBeanList.get(position).getJsonArray(), llContent, MAX_SIZE, 4);
						break;
					case 17:
						// No break here: control falls into default, which only breaks, so the
						// result is the same.
						dUtils.getCET(this, mWordDictBeanList.get(position).getJsonArray(), llContent, MAX_SIZE, 6);
					default:
						break;
	        	}
			}
		} catch(Exception exp){
			// Any exception during lookup or rendering is only logged; views already added stay on
			// screen.
			Log.w("ViewMoreActivity", "exception", exp);
		}
	}
	@Override
    protected void onResume() {
        KApp.getApplication().hyperLinkIsColor = true;
        super.onResume();
    }
	@Override
    protected void onPause() {
		// Cleared while another screen is in front and set again by onResume.
		KApp.getApplication().hyperLinkIsColor = false;
		super.onPause();
	}
	@Override
	public void onBackPressed() {
        // While the application holds a hyperlink text view, Back calls removeView(null) on it and
        // the activity stays; only when none is held does Back do its default.
        if(KApp.getApplication().getHyperLinkTextView() != null){
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else{
            super.onBackPressed();
        }
    }
}
