/*
 * Records a user entering or leaving a named campaign as a custom event. Every field is fixed in
 * the constructor, and getContentValues packs the event name, the overall version and the JSON
 * value into a ContentValues row.
 */
package com.velberia.KSO.stat;

import android.content.ContentValues;

import com.velberia.KSO.stat.CustomEvent.MailCustomEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCampaignInfo extends MailCustomEvent
{
	/**
	 * Says which side of the visit the time marks. It is written into the JSON by constant name.
	 */
	public enum TimeType
    {
    	enterTime,
    	exitTime,
    }
	
	private final int mUserCampaignInfoEventVersion = 1;
	private final String mEventName = "UserCampaignInfo";
	
	private final String USER_MAIL_ADDRESS = "email";
	private final String CAMPAIGN_NAME = "campaignName";
	private final String TIME_TYPE = "timeType";
	private final String TIME = "time";
	
	
	private String mEmail;
	private String mCampaignName;
	private TimeType mTimeType;
	private long mTime;

	public UserCampaignInfo(String email, String campaignName, TimeType timeType) {
		this.mEmail = email;
		this.mCampaignName = campaignName;
		this.mTimeType = timeType;
		// Stored in milliseconds, unlike the seconds in MailLoginInfo. It marks when the object
		// was created, not when the JSON is built.
		mTime = System.currentTimeMillis();
	}

	@Override
	public String getEventValueInJsonStringFormat()
	{
		JSONObject eventValue = new JSONObject();
		// If a put throws, this single-space string is returned instead of the partial JSON the
		// other events return.
		String eventString = " ";
		try
		{
			eventValue.put("customEventSubVersion", getEventVersion());
			eventValue.put(USER_MAIL_ADDRESS, mEmail);
			eventValue.put(CAMPAIGN_NAME, mCampaignName);
			// Android's JSON writer turns the enum into its name as a string, for example
			// "enterTime".
			eventValue.put(TIME_TYPE, mTimeType);
			eventValue.put(TIME, mTime);
			eventString = eventValue.toString();
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return eventString;
	}

	@Override
	public String getEventName()
	{
		return mEventName;
	}

	@Override
	public int getEventVersion()
	{
		return mUserCampaignInfoEventVersion;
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
