/*
 * Sets up the client: the constructor copies configuration into the static Common fields, and
 * initSystem, run once, loads the keyword id list from a cache file on external storage or fetches
 * it over HTTP, then loads or requests the user device id. saveXml writes that cache file, and
 * setKeywordList and getKeywordList fill and query the keyword map in Common that the parser and
 * callers share.
 */
package com.eltanix.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.eltanix.common.Common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

//control class of the android system
public class QianyuSystem {
	private Activity activity;
	
	public QianyuSystem(int appId, String _serverIp, 
			 Activity act, 
			int timeout, int srThreshold, int silenceTimeout)  {
		Common.appId = appId;
		Common.updateServerInfo(_serverIp);
		
		activity = act;
		Common.timeout = timeout;
		Common.srThreshold = srThreshold;
		Common.silenceTimeout = silenceTimeout;
		// "android" followed by the release string, sent as the os field of requests.
		Common.os = "android"+Build.VERSION.RELEASE;
		
	}
	
	public void initSystem() {
		// Later calls return at once, so the service lookups, file read and id requests happen
		// once per process.
		if (Common.initSystem == true) return;
		Common.initSystem = true;

		Common.tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		Common.cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			String sdDirPath = Environment.getExternalStorageDirectory()+"/Qianyu/";
			String serverName = Common.serverIp.replace(":",".");
			File file = new File(sdDirPath,Common.keyXmlFileStr+"_"+Common.appId + "_" + serverName);	

			if(file.exists())
			{
				try 
				{
					FileInputStream fis = new FileInputStream(file);
					byte[] buffer = new byte[1024];
					StringBuilder sb = new StringBuilder();
					// The whole file is read, and only the bytes actually read are converted
					// to text.
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int len;
					while ((len = fis.read(buffer)) > 0) {
						bos.write(buffer, 0, len);
					}
					sb.append(new String(bos.toByteArray()));
					KeywordListParser rp = new KeywordListParser();
					rp.parse(activity,sb.toString());
					Common.initKeyword = true;
					fis.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else Common.initKeyword = false;
		}
		else 
		{
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity, "请检查SD卡！", 0).show();
			Common.initKeyword = false;
		}
		
		// Falls back to the server when no cached list was read; the request runs on its own
		// thread.
		if (Common.initKeyword == false) {
			String path = "keyword/getallids/aid/"  + Common.appId  + "/";
			HttpGetRequest hgt = new HttpGetRequest(path,activity,Common.getKeywordList);
			Thread t = new Thread(hgt);
			t.start(); 
		}

		SharedPreferences sp = activity.getSharedPreferences(Common.eltanixInfo, android.content.Context.MODE_PRIVATE);
		// "-1" marks an id not yet received; parseUserDeviceIdResult stores the real one under the
		// same key.
		Common.userDeviceId = sp.getString(Common.userDeviceIdStr, "-1");

		if (Common.tm != null) 
			Common.imei = Common.tm.getDeviceId();

		if (Common.imei == null)
			Common.imei = "";

		if (Common.userDeviceId.equals("-1")) {
			String path;
			if (Common.imei.equals("")) {
				// Without an IMEI the path uses "-" as the placeholder, as for the other fields.
				path = "people/login/getid/imei/-/phone/-/user/-/vendor/-/";
			}
			else {
				path = "people/login/getid/imei/" + Common.imei + "/phone/-/user/-/vendor/-/";
			}
			HttpGetRequest hgt = new HttpGetRequest(path,activity, Common.getUserDeviceID);
			Thread t = new Thread(hgt);
			t.start(); 
		}
	}

	public static void setKeywordList(String key, String ids) 
	{
		Common.keywordList.put( key, ids );
		Common.initKeyword = true;
	}

	public static void saveXml(Context c, String response) 
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{ 
			String sdDirPath = Environment.getExternalStorageDirectory()+"/Qianyu/";
		    File file2 =new File(sdDirPath);
		    // mkdir creates only the last directory, and an existing file is left untouched, so
		    // the first saved list stays cached.
		    if (!file2.exists()) file2.mkdir();

			String serverName= Common.serverIp.replace(":", ".");

		    File file =new File(sdDirPath,Common.keyXmlFileStr+"_"+Common.appId+ "_" + serverName); 
		       if (!file.exists()) { 
		          FileOutputStream outStream; 
					try {
						outStream = new FileOutputStream(file);

					PrintStream ps=new PrintStream(outStream); 
					ps.print(response); 
					ps.close(); 
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} 
		       }

		} else { 
				Toast.makeText(c, "请检查SDcard！", 0).show(); 
		} 
	}

	public static String getKeywordList(String keys) 
	{
		String value = null;
		if (keys != null) {
			value = (String) Common.keywordList.get( keys);
			if (value == null)
			{
				// When the full key misses, shorter suffixes are tried from the front: "a,b,c"
				// tries "b,c" and then "c", returning the first hit; a single key without a comma
				// falls back to the entry under the empty key.
				String []keyword = keys.split(",");
				if (keyword.length >= 2) {
					// try ever shorter suffixes of the key list
					for (int i=1;i<keyword.length;i++)
					{
						String keyRet = keyword[i];
						for (int j=i+1;j<keyword.length;j++)
						{
							keyRet = keyRet + "," + keyword[j];
						}
						value = (String) Common.keywordList.get(keyRet);
						if (value != null)
							return value;
					}
				}
				else value = (String) Common.keywordList.get( "" );
			}
		}
		return value;
	}
	

}
