/*
 * Fetches home-screen items by POSTing a signed JSON request and turns the JSON array reply into
 * HomeData objects. parseJokeByUrl builds the request, stores the raw reply in buffer and passes
 * it to parseJokeByData, which can also be called directly with saved text. Each call overwrites
 * buffer and ItemList.
 */
package com.velberia.util;

import android.content.Context;

import com.velberia.data.HomeData;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeItemParser    {
	private ArrayList<HomeData>  ItemList = null;
	private	String errorMsg               = "";
	private String buffer                 = "";
	private int	   Pos                    = 0;

	
	public HomeItemParser(){
		
	}
	public String GetBuffer(){
		return buffer;
	}
	public String GetLastError(){
		return errorMsg;
	}
	public int GetPagePos(){
		return Pos;
	}
	// 解析地址的内容
	public ArrayList<HomeData> parseJokeByUrl(Context context,String url,int date, int count, int width, int height) throws JSONException, ClientProtocolException, IOException{
		HttpPost request = new HttpPost(url);  
		String tempDate = String.valueOf(date);
		String tempCount = String.valueOf(count);
		String tempWidth = String.valueOf(width);
		String tempHeight = String.valueOf(height);
		String tempType = String.valueOf(2);
		
		StringBuilder sb = new StringBuilder();
		// The signature input is the five values joined with no separators, then a fixed suffix;
		// e.g. date 5, count 10, width 720, height 1280 gives "51072012802" before the suffix.
		sb.append(tempDate).append(tempCount).append(tempWidth).append(tempHeight).append(tempType).append("YOUR_SIGN_SECRET");
		
		JSONObject param = new JSONObject();  
        param.put("date", date);  
        param.put("count", count);  
        param.put("width", width);
        param.put("height", height);
        param.put("type", 2);
        // The sign is built from the same values put in the JSON, so a changed parameter must
        // change in both places.
        param.put("sign", MD5Calculator.calculateMD5(sb.toString()));
        StringEntity se = new StringEntity(param.toString());  
        request.setEntity(se);  
        HttpResponse httpResponse = new DefaultHttpClient().execute(request); 
        buffer = EntityUtils.toString(httpResponse.getEntity());
        Log.v("wmh","HomeItem buffer="+buffer);  
		return parseJokeByData(context,buffer);
	}

	
	public  ArrayList<HomeData> parseJokeByData(Context context,String Data) throws JSONException{
		ItemList = new ArrayList<HomeData>();
		buffer = Data;
        // The reply must be a top-level JSON array, or JSONException is thrown.
        JSONArray mJsonArray = new JSONArray(buffer);  
        for(int i=0;i<mJsonArray.length();i++){
        	HomeData data = new HomeData();
        	JSONObject jo = (JSONObject)mJsonArray.get(i);
        	// These keys are required: a missing key or wrong type aborts the whole parse with
        	// JSONException.
        	data.setDate(jo.getInt("date"));
        	data.setMcolor(jo.getString("mcolor"));
        	data.setHcolor(jo.getString("hcolor"));
        	data.setCn(jo.getString("cn"));
        	data.setCnsize(jo.getInt("cnsize"));
        	data.setCncolor(jo.getString("cncolor"));
        	data.setEn(jo.getString("en"));
        	data.setEnsize(jo.getInt("ensize"));
        	data.setEncolor(jo.getString("encolor"));
        	data.setPosition(jo.getInt("position"));
        	data.setThumb(jo.getString("thumb"));
        	data.setLarge(jo.getString("large"));
			// The title fields are optional, but one missing key skips the rest of this block, so
			// a missing btitle also leaves stitle and encontent unset; the item is still added.
			try {
				data.setBtitle(jo.getString("btitle"));
				data.setStitle(jo.getString("stitle"));
				data.setEncontent(jo.getString("encontent"));
			} catch (Exception e) {
			}

        	ItemList.add(data);
        }
        return ItemList;
	}
}
