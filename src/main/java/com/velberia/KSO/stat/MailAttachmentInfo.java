/*
 * Builds one statistic about the attachments of a mail as a custom event. Callers fill the fields
 * through the setters, then getContentValues packs the event name, the inherited overall version
 * and a JSON string of the fields into one ContentValues row. The JSON is rebuilt from the current
 * fields on each call, so a setter called later changes the next row built.
 */
package com.velberia.KSO.stat;

import android.content.ContentValues;

import com.velberia.KSO.stat.CustomEvent.MailCustomEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailAttachmentInfo extends MailCustomEvent
{
	private final int mMailAttachmentInfoEventVersion = 1;
	private final String mEventName = "MailAttachmentInfo";
	
	private final String EMAIL_ADDRESS = "emailAddress";
	private final String ATTACHMENT_TYPE = "attachmentType";
	private final String ATTACHMENT_COUNT = "attachmentCount";
	private final String ATTACHMENT_SIZE = "attachmentSize";
	private final String ATTACHMENT_MIME = "attachmentMIME";
	
	private String mEmailAddress;
	private String mAttachmentType;
	private int mAttachmentCount;
	/**
	 * Both arrays are kept by reference, so edits a caller makes to its array after the setter
	 * show up in the next JSON built.
	 */
	private JSONArray mAttachmentSize;
	private JSONArray mAttachmentMIME;
	
	
	@Override
	public String getEventValueInJsonStringFormat()
	{
		JSONObject eventValue = new JSONObject();
		try
		{
			// The sub-version, 1 here, goes into the JSON itself. Android's JSONObject drops a key
			// whose value is null, so a string or array field that was never set leaves its key
			// out instead of writing null.
			eventValue.put("customEventSubVersion", getEventVersion());
			eventValue.put(EMAIL_ADDRESS, mEmailAddress);
			eventValue.put(ATTACHMENT_TYPE, mAttachmentType);
			eventValue.put(ATTACHMENT_COUNT, mAttachmentCount);
			eventValue.put(ATTACHMENT_SIZE, mAttachmentSize);
			eventValue.put(ATTACHMENT_MIME, mAttachmentMIME);
		} catch (JSONException e)
		{
			// A failed put is only logged, and the object built up to that point is still
			// returned.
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
		return mMailAttachmentInfoEventVersion;
	}

	@Override
	public ContentValues getContentValues()
	{
		ContentValues cv = new ContentValues();
		cv.put("CustomEventOverallVersion", getCustomEventOverallVersion());
		cv.put("EventName", getEventName());
		cv.put("EventValue", getEventValueInJsonStringFormat());
		// Calls getEventValueInJsonStringFormat, so the EventValue column is a snapshot of the
		// fields at this moment.
		return cv;
	}

	public void setEmailAddress(String mEmailAddress) {
		this.mEmailAddress = mEmailAddress;
	}


	public void setAttachmentSize(JSONArray mAttachmentSize) {
		this.mAttachmentSize = mAttachmentSize;
	}

	public void setAttachmentMIME(JSONArray mAttachmentMIME) {
		this.mAttachmentMIME = mAttachmentMIME;
	}

	public void setAttachmentCount(int mAttachmentCount) {
		this.mAttachmentCount = mAttachmentCount;
	}

	public void setAttachmentType(String mAttachmentType) {
		this.mAttachmentType = mAttachmentType;
	}
}
