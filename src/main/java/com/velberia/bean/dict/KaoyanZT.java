/*
 * Renders one JSON array, looked up by key valu through WordDataStore, with dUtils.getSYLJ,
 * passing this entry's display name along.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.WordDataStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class KaoyanZT extends DictFatherBean {
	private static final String TAG = "Cet4ZT";

	@Override
	public String getName() {
		return KApp.getApplication().getApplicationContext().getString(R.string.dic_kaoyan);
	}

	/**
	 * With no array, the container is cleared and false is returned, so no rows from a previous
	 * key remain. Otherwise the result of getSYLJ is returned unchanged.
	 */
	@Override
	public boolean getView(Context context, String valu, ViewGroup fl_Cet4ZT_root_view, Handler handler, int scaledTouchSlop){
		JSONObject jsonObject = WordDataStore.getJSONObject(valu);
		JSONArray jsonArray = getShiyiJsonArray(jsonObject);
		
		if(jsonArray == null){
			fl_Cet4ZT_root_view.removeAllViews();
			return false;
		}
		
		boolean result = true;
		if(jsonArray != null){
			result = dUtils.getSYLJ(context,jsonArray,fl_Cet4ZT_root_view, scaledTouchSlop, handler,getName());
		}
		fl_Cet4ZT_root_view.getChildAt(fl_Cet4ZT_root_view.getChildCount() - 1);
		return result;
	}

	
	//返回解析的标识
	@Override
	public String getTag() {
		return "kaoyan";
	}
	//是否默认显示
	@Override
	public boolean getDefaultShowStatus(){return true;}
	@Override
	public String getNetDictId(){
		return "26";
	}
	
	@Override
	public int getId() {
		return 19;
	}

	@Override
	public String getSimpleName() {
		return "考研";
	}
	@Override
	public boolean isShow() {
		return true;
	}
}
