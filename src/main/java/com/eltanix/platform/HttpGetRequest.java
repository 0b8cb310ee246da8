/*
 * Runs one REST GET on a background thread and handles two kinds of reply: the keyword id list,
 * handed to KeywordListParser, and the user device id, stored in Common and in shared preferences.
 * run builds the URL, reads the body with readStream and dispatches on requestType. Failures and
 * unsuccessful states reschedule this same request through a Timer and a RetryTask, and the
 * connection is closed after every attempt.
 */
package com.eltanix.platform;

import android.app.Activity;
import android.content.SharedPreferences;

import com.eltanix.common.ClientVersion;
import com.eltanix.common.Common;
import com.eltanix.common.QianyuLog;
import com.eltanix.common.Response;
import com.eltanix.common.SharedConstants;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

public class HttpGetRequest extends RequestBase implements Runnable{
	String path = "";
	int requestType;
	private InputStream is = null;
	/**
	 * Static, so the count is shared by every request of this class rather than kept per instance.
	 */
	private static int retryCount = 0;
	Activity vct;
	private HttpURLConnection conn = null;
	
	public HttpGetRequest(String path, Activity vct, int requestType) {
		this.path = path;
		this.requestType = requestType;
		this.vct = vct;
	}

	public void closeConnection ()
	{
		try
		{ 
			if(is != null)
				is.close();
			if(conn != null)
				conn.disconnect();

			is = null;
			conn = null;

		}
		catch(Exception e)
		{
			QianyuLog.addLog(HttpGetRequest.class, e,"failed to closeConnection");
		}
	}
	
	public void parseKeyIdResult(String result)
	{
		// Splitting "<state>X</state>..." on "<state>" and then on "</state>" leaves X, the text
		// of the first state element; a body without <state> is ignored.
		String []arg01 = result.split("<state>");
		if (arg01.length>=2)
		{
			String []arg02 = arg01[1].split("</state>");
			String state = arg02[0];
			if (!state.equals(SharedConstants.CALL_RET_VALUE_SUCCESS))
			{
				// A non-success state retries after 1.5 s without touching retryCount.
				Timer timer = new Timer() ;
				timer.schedule(new RetryTask(this), 1500);
				return;
			}
			else
			{
				KeywordListParser rp = new KeywordListParser ();
				rp.parse(vct,result);
				return;
			}
		}
		return;
	}
	
	public void parseUserDeviceIdResult(String result)
	{
		String []arg01 = result.split("<state>");
		if (arg01.length>=2)
		{
			String []arg02 = arg01[1].split("</state>");
			String state = arg02[0];
			if (state.equals(SharedConstants.CALL_RET_VALUE_FAILURE))
			{
				response = new Response(SharedConstants.CALL_RET_VALUE_FAILURE, null, null);
			}
			else
			{
					// A body without <result> throws here; since this runs inside run, that
					// exception takes the device-id retry path.
					String []arg1 = result.split("<result>");
					String []arg2 = arg1[1].split("</result>");
					String uid = arg2[0];
					QianyuLog.addLog("HttpRequest","parseResult uid=",uid);
					response = new Response(SharedConstants.CALL_RET_VALUE_SUCCESS, null, uid);
			}
			if (response.getResult() != null)
			{
				Common.userDeviceId = (String)response.getResult();
				String uid = Common.userDeviceId;
				SharedPreferences sp = vct.getSharedPreferences(Common.eltanixInfo,android.content.Context.MODE_PRIVATE);
				SharedPreferences.Editor spe = sp.edit();
				spe.putString(Common.userDeviceIdStr, uid);
				// commit writes synchronously; initSystem reads this key later and requests a new
				// id only while it is still "-1".
				spe.commit();
			}
		}
	
	}
	
	@Override
	public void run() {
		is = null;
		conn = null;
		try {
			String urlStr;
			if(Common.isCMWAP)
			{
				// On CMWAP the request goes to the fixed gateway address, and the real host is
				// passed in X-Online-Host below.
				urlStr = "http://10.0.0.172/QianYuSrv/rest/"  + path;
			}
			else
				urlStr = Common.restURL  + path;
			if (this.requestType == Common.getUserDeviceID || this.requestType == Common.getKeywordList) {
				// For example the path "keyword/getallids/aid/5/" gets "os/<os>/ver/<version>/"
				// appended after it.
				urlStr += "os/" + Common.os + "/ver/" + ClientVersion.version +"/";
			}
		    QianyuLog.addLog("HttpGetRequest","run",urlStr);
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			conn.setDoOutput(false);

			if(Common.isCMWAP)
			{
				conn.setRequestProperty("X-Online-Host", Common.serverIp);
			}
			
			is = conn.getInputStream();
			String body=readStream(is);

			if (this.requestType == Common.getUserDeviceID) {
				parseUserDeviceIdResult(body);
			} else if (this.requestType == Common.getKeywordList) {
				parseKeyIdResult(body);
			}

		} catch (Exception e) {
			QianyuLog.addLog(getClass(), e,"httpgetrequest e=" + e.toString());
			
			// Keyword lists retry every 3 s until the shared count reaches 10; device-id requests
			// are rescheduled after 60 s whatever the count.
			if(this.requestType == Common.getKeywordList && retryCount <10)
			{
				Timer timer = new Timer() ;
				retryCount++;
				timer.schedule(new RetryTask(this), 3000);
			}
			else if(this.requestType == Common.getUserDeviceID)
			{
				Timer timer = new Timer() ;
				retryCount++;
				timer.schedule(new RetryTask(this), 60000);
			}
			
		}
		finally
		{
			// Runs after every outcome, including after a retry has been scheduled.
			closeConnection();
		}
		


	}

	

}
