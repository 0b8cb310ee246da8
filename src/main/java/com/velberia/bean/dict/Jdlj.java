/*
 * Renders example sentences for a looked-up key from two sources. One is the default array pulled
 * from the stored JSON, falling back to a WordLine record; the other is an array under
 * "auth_sentence". getView draws only the first source, while getSyView and getQwView each draw
 * one source on its own. startDictMoreActivity and getRealBean build one list entry per source
 * that has data. Every lookup goes through WordDataStore by the key valu at call time.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;
import com.velberia.searchengine.WordLine;
import com.velberia.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Jdlj extends DictFatherBean {
	private static final String TAG = "Jdlj";

	@Override
	public String getName() {
		return KApp.getApplication().getApplicationContext().getString(R.string.dic_jdlj);
	}

	/**
	 * Returns false only when the default array, the auth_sentence array and the WordLine are all
	 * missing. Otherwise it draws from the JSON array if present, else from the WordLine, and
	 * returns true. When only the auth_sentence array exists, the container is cleared and true is
	 * still returned.
	 */
	@Override
	public boolean getView(Context context, String valu, ViewGroup fl_sylj_root_view, Handler handler, int screenSize){
		Log.e(TAG, "sylj getView");
		JSONObject jsonObject = WordDataStore.getJSONObject(valu);
		JSONArray shiyiSylj = getShiyiJsonArray(jsonObject);
		JSONArray shiyiQwlj = getShiyiJsonArray(jsonObject,"auth_sentence");
		WordLine wordLine = WordDataStore.getWordLine(valu);
		
		if(shiyiSylj == null && wordLine == null && shiyiQwlj == null){
			return false;
		}
		boolean hasSylj = false;
		
		if(shiyiSylj != null){
			dUtils.getSYLJ(context,shiyiSylj,fl_sylj_root_view, screenSize, handler);
			hasSylj = true;
		}else if(wordLine != null){
			dUtils.getSYLJ(context,wordLine,fl_sylj_root_view, screenSize, handler);
			hasSylj = true;
		}
        // Clearing keeps an earlier result from staying on screen when nothing is drawn for this
        // key.
        if(!hasSylj){
            fl_sylj_root_view.removeAllViews();
        }
        fl_sylj_root_view.getChildAt(fl_sylj_root_view.getChildCount() - 1);
        return  true;
	}

	/**
	 * Draws only the default sentences, preferring the JSON array over the WordLine, and does
	 * nothing when both are missing.
	 */
	public void getSyView(Context context, String valu, ViewGroup fl_sylj_root_view, Handler handler, int screenSize){
		Log.e(TAG, "sylj getView");
		JSONObject jsonObject = WordDataStore.getJSONObject(valu);
		JSONArray shiyiSylj = getShiyiJsonArray(jsonObject);
		WordLine wordLine = WordDataStore.getWordLine(valu);

		if(shiyiSylj == null && wordLine == null){
			return;
		}

		if(shiyiSylj == null){
			dUtils.getSYLJ(context,wordLine,fl_sylj_root_view, screenSize, handler);
		}else{
			dUtils.getSYLJ(context,shiyiSylj,fl_sylj_root_view, screenSize, handler);
		}
	}

	/**
	 * Draws only the auth_sentence array, passing false as the final flag. With no such array, the
	 * container is left untouched.
	 */
	public void getQwView(Context context, String valu, ViewGroup fl_sylj_root_view, Handler handler, int screenSize){
		Log.e(TAG, "qwlj getView");
		JSONObject jsonObject = WordDataStore.getJSONObject(valu);
		JSONArray shiyiQwlj = getShiyiJsonArray(jsonObject,"auth_sentence");

		if(shiyiQwlj != null){
			dUtils.getQWLJ(context,shiyiQwlj,fl_sylj_root_view, screenSize, handler,false);
		}
	}
	
	/**
	 * Builds up to two entries, both carrying this class's id, and opens the detail screen with
	 * them. If neither source exists, the list is empty but the screen is still started.
	 */
	public void startDictMoreActivity(String valu,Context context,int scaledTouchSlop){
		 ArrayList<DictMoreBean> list = new ArrayList<DictMoreBean>();
		 JSONObject jsonObject = WordDataStore.getJSONObject(valu);
		 JSONArray shiyiSylj = getShiyiJsonArray(jsonObject);
		 WordLine wordLine = WordDataStore.getWordLine(valu);
		 if(shiyiSylj != null || wordLine != null){
			 DictMoreBean dictMoreBean = new DictMoreBean();
			 dictMoreBean.dictName = KApp.getApplication().getApplicationContext().getString(R.string.dic_jdlj);
			 dictMoreBean.id = getId();
			 list.add(dictMoreBean);
		 }
		 
		 JSONArray shiyiQwlj = getShiyiJsonArray(jsonObject,"auth_sentence");
		 if(shiyiQwlj != null){
			 DictMoreBean dictMoreBean = new DictMoreBean();
			 dictMoreBean.dictName = KApp.getApplication().getApplicationContext().getString(R.string.dic_qwlj);
			 dictMoreBean.id = getId();
			 list.add(dictMoreBean);
		 }
		 
		 Utils.startDictMoreActivity(context,valu,list,scaledTouchSlop);
	}
	
	/**
	 * Makes the same checks as startDictMoreActivity but returns the list instead of opening a
	 * screen, and names the first entry with dic_sylj instead of dic_jdlj.
	 */
	public ArrayList<DictMoreBean> getRealBean(String valu){
		ArrayList<DictMoreBean> list = new ArrayList<DictMoreBean>();
		 JSONObject jsonObject = WordDataStore.getJSONObject(valu);
		 JSONArray shiyiSylj = getShiyiJsonArray(jsonObject);
		 WordLine wordLine = WordDataStore.getWordLine(valu);
		 if(shiyiSylj != null || wordLine != null){
			 DictMoreBean dictMoreBean = new DictMoreBean();
			 dictMoreBean.dictName = KApp.getApplication().getApplicationContext().getString(R.string.dic_sylj);
			 dictMoreBean.id = getId();
			 list.add(dictMoreBean);
		 }
		 
		 JSONArray shiyiQwlj = getShiyiJsonArray(jsonObject,"auth_sentence");
		 if(shiyiQwlj != null){
			 DictMoreBean dictMoreBean = new DictMoreBean();
			 dictMoreBean.dictName = KApp.getApplication().getApplicationContext().getString(R.string.dic_qwlj);
			 dictMoreBean.id = getId();
			 list.add(dictMoreBean);
		 }
		 return list;
	}

	
	//返回解析的标识
	@Override
	public String getTag() {
		return "sentence";
	}
	//是否需要在搜索界面显示
	@Override
	public boolean isNeedShowInSearchResult(){
		return true;
	}
	//是否默认显示
	@Override
	public boolean getDefaultShowStatus(){return true;}
	@Override
	public String getNetDictId(){
		return "8,10";
	}
	
	@Override
	public int getId() {
		return 0;
	}
	@Override
	public String getSimpleName() {
		return "实用";
	}
	@Override
	public boolean isShow() {
		return true;
	}
}
