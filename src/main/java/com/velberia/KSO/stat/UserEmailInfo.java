/*
 * Reports the mail accounts on the device, together with a derived device identifier, as one
 * custom event. The constructor reads the IMEI through AppDeviceInfo and keeps only the result of
 * DESUtil.getStringMD5String. getContentValues then wraps the JSON of the two fields into a
 * ContentValues row.
 */
package com.velberia.KSO.stat;

import android.content.ContentValues;
import android.content.Context;

import com.velberia.KSO.stat.CustomEvent.MailCustomEvent;
import com.velberia.KSO.stat.Utils.AppDeviceInfo;
import com.velberia.KSO.stat.Utils.DESUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEmailInfo extends MailCustomEvent 
{
	private final int mUserEmailInfoEventVersion = 1;
	private final String mEventName = "UserEmailInfo";
	
	private final String MAIL_ADDRESS_AND_PROTOCOL = "mailAddressAndProtocol";
	private final String IMEI_MD5 = "IMEIMD5";
	
	private JSONArray mMailAddressAndProtocol;
	private String mIMEIMD5;
	
	
	/**
	 * The context is used only to reach AppDeviceInfo. infoArray is kept by reference, so later
	 * edits to it appear in the JSON.
	 */
	public UserEmailInfo(Context context, JSONArray infoArray) 
	{
		String mImei = AppDeviceInfo.getInstance(context).getDeviceIMEI();
		// The raw IMEI stays a local variable. Only the derived string is stored and written out.
		mIMEIMD5 = DESUtil.getStringMD5String(mImei);
		mMailAddressAndProtocol = infoArray;
	}
	
	@Override
	public String getEventValueInJsonStringFormat()
	{
		JSONObject eventValue = new JSONObject();
		try
		{
			eventValue.put("customEventSubVersion", getEventVersion());
			// A null infoArray leaves this key out of the JSON entirely.
			eventValue.put(MAIL_ADDRESS_AND_PROTOCOL, mMailAddressAndProtocol);
			eventValue.put(IMEI_MD5, mIMEIMD5);
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return eventValue.toString();
	}

	@Override
	public String getEventName()
	{
		return mEventName;
	}

	@Override
	public int getEventVersion()
	{
		return mUserEmailInfoEventVersion;
	}

	@Override
	public ContentValues getContentValues()
	{
		ContentValues cv = new ContentValues();
		cv.put("CustomEventOverallVersion", getCustomEventOverallVersion());
		cv.put("EventName", getEventName());
		cv.put("EventValue", getEventValueInJsonStringFormat());
		return cv;
	}
}
