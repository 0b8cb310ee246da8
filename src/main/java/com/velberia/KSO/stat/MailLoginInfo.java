/*
 * Records one mail login attempt as a custom event: the account, protocol, incoming and outgoing
 * server settings, the outcome and any failure details. The constructor stamps the time and sets
 * most fields to -1 or an empty string. Callers then set what they know through the setters, and
 * getContentValues turns the current state into a ContentValues row whose EventValue is the JSON
 * from getEventValueInJsonStringFormat. Each JSON string or row is built from the fields as they
 * stand at call time.
 */
package com.velberia.KSO.stat;

import android.content.ContentValues;

import com.velberia.KSO.stat.CustomEvent.MailCustomEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class MailLoginInfo extends MailCustomEvent
{
	private final int mMailLoginInfoEventVersion = 1;
	private final String mEventName = "MailLoginInfo";
	
	private final String EMAIL_ADDRESS = "emailAddress";
	private final String PROTOCOL = "protocol";
	private final String LOGIN_TIME_STAMP = "timestamp";
	private final String RECEIVE_SERVER_ADDRESS = "receiveServerAddr";
	private final String RECEIVE_SERVER_PORT = "receiveServerPort";
	/**
	 * Both security types are written under the keys receiveServerType and sendServerType, so a
	 * reader of the JSON must look for those names.
	 */
	private final String RECEIVE_SECURITY_TYPE = "receiveServerType";
	private final String SEND_SERVER_ADDRESS = "sendServerAddr";
	private final String SEND_SERVER_PORT = "sendServerPort";
	private final String SEND_SECURITY_TYPE = "sendServerType";
	private final String IS_LOGIN_SUCCESS = "isLoginSuccess";
	private final String REMARK = "remark";
	private final String PROGRESS_STATUS_CODE = "progressStatusCode";
	private final String EXCEPTION_MESSAGE = "exceptionMessage";
	private final String EXCEPTION_TYPE = "exceptionType";
	private final String CAUSE_EXCEPTION_MESSAGE = "causeExceptionMessage";
	
	private String mEmailAddress;
	private String mProtocol;
	private long mLoginTimestamp;
	private String mReceiveServerAddress;
	private int mReceiveServerPort;
	private int mReceiveSecurityType;
	private String mSendServerAddress;
	private int mSendServerPort;
	private int mSendServerSecurityType;
	/**
	 * Held as an int rather than a boolean, so the JSON carries a number. It stays 0 until
	 * setIsLoginSuccess is called, because the constructor does not touch it.
	 */
	private int mIsLoginSuccess;
	private String mRemark;
	private int mProgressStatusCode;
	private String mExceptionMessage;
	private int mExceptionType;
	private String mCauseExceptionMessage;

	/**
	 * The placeholders -1 and "" stand for "not set" and keep those keys present in the JSON,
	 * while the email address and protocol stay null until set. The timestamp uses integer
	 * division, so 1,700,000,000,999 ms becomes 1,700,000,000 s, dropping the milliseconds.
	 */
	public MailLoginInfo() {
		// login time in seconds since the epoch
		mLoginTimestamp = System.currentTimeMillis() / 1000;
		mReceiveServerAddress = "";
		mReceiveServerPort = -1;
		mReceiveSecurityType = -1;
		mSendServerAddress = "";
		mSendServerPort = -1;
		mSendServerSecurityType = -1;
		mRemark = "";
		mProgressStatusCode = -1;
		mExceptionMessage = "";
		mExceptionType = -1;
		mCauseExceptionMessage = "";
	}

	@Override
	public String getEventValueInJsonStringFormat()
	{
		JSONObject eventValue = new JSONObject();
		try
		{
			eventValue.put("customEventSubVersion", getEventVersion());
			// A null email address or protocol drops its key, unlike the fields with placeholders,
			// which always appear.
			eventValue.put(EMAIL_ADDRESS, mEmailAddress);
			eventValue.put(PROTOCOL, mProtocol);
			// Written in seconds, while UserCampaignInfo writes milliseconds under its time key.
			eventValue.put(LOGIN_TIME_STAMP, mLoginTimestamp);
			eventValue.put(RECEIVE_SERVER_ADDRESS, mReceiveServerAddress);
			eventValue.put(RECEIVE_SERVER_PORT, mReceiveServerPort);
			eventValue.put(RECEIVE_SECURITY_TYPE, mReceiveSecurityType);
			eventValue.put(SEND_SERVER_ADDRESS, mSendServerAddress);
			eventValue.put(SEND_SERVER_PORT, mSendServerPort);
			eventValue.put(SEND_SECURITY_TYPE, mSendServerSecurityType);
			eventValue.put(IS_LOGIN_SUCCESS, mIsLoginSuccess);
			eventValue.put(REMARK, mRemark);
			eventValue.put(PROGRESS_STATUS_CODE, mProgressStatusCode);
			eventValue.put(EXCEPTION_MESSAGE, mExceptionMessage);
			eventValue.put(EXCEPTION_TYPE, mExceptionType);
			eventValue.put(CAUSE_EXCEPTION_MESSAGE, mCauseExceptionMessage);
			
		} catch (JSONException e)
		{
			// Only logged. The JSON already built is returned, so it may lack the fields after the
			// one that failed.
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
		return mMailLoginInfoEventVersion;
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

	public String getEmailAddress() {
		return mEmailAddress;
	}

	public void setEmailAddress(String mEmailAddress) {
		this.mEmailAddress = mEmailAddress;
	}

	public String getProtocol() {
		return mProtocol;
	}

	public void setProtocol(String mProtocol) {
		this.mProtocol = mProtocol;
	}

	public long getLoginTimestamp() {
		return mLoginTimestamp;
	}

	/**
	 * A value set here replaces the constructor's stamp, so it should also be in seconds to stay
	 * comparable.
	 */
	public void setLoginTimestamp(long loginTimestamp) {
		this.mLoginTimestamp = loginTimestamp;
	}

	public String getReceiveServerAddress() {
		return mReceiveServerAddress;
	}

	public void setReceiveServerAddress(String receiveServerAddress) {
		this.mReceiveServerAddress = receiveServerAddress;
	}

	public int getReceiveServerPort() {
		return mReceiveServerPort;
	}

	public void setReceiveServerPort(int receiveServerPort) {
		this.mReceiveServerPort = receiveServerPort;
	}

	public int getReceiveSecurityType() {
		return mReceiveSecurityType;
	}

	public void setReceiveSecurityType(int receiveSecurityType) {
		this.mReceiveSecurityType = receiveSecurityType;
	}

	public String getSendServerAddress() {
		return mSendServerAddress;
	}
 
	public void setSendServerAddress(String sendServerAddress) {
		this.mSendServerAddress = sendServerAddress;
	}

	/**
	 * Reads and writes mSendServerSecurityType, the field the JSON writes under sendServerType.
	 */
	public int getSendSecurityType() {
		return mSendServerSecurityType;
	}

	public void setSendSecurityType(int sendServerSecurityType) {
		this.mSendServerSecurityType = sendServerSecurityType;
	}

	public int getSendServerPort() {
		return mSendServerPort;
	}

	public void setSendServerPort(int sendServerport) {
		this.mSendServerPort = sendServerport;
	}

	/**
	 * Returns the raw int as set, or 0 if it was never set, not a boolean.
	 */
	public int isIsLoginSuccess() {
		return mIsLoginSuccess;
	}

	public void setIsLoginSuccess(int isLoginSuccess) {
		this.mIsLoginSuccess = isLoginSuccess;
	}

	public String getRemark() {
		return mRemark;
	}

	public void setRemark(String remark) {
		this.mRemark = remark;
	}

	public int getProgressStatusCode() {
		return mProgressStatusCode;
	}

	public void setProgressStatusCode(int progressStatusCode) {
		this.mProgressStatusCode = progressStatusCode;
	}

	public String getExceptionMessage() {
		return mExceptionMessage;
	}

	public void setExceptionMessage(String exceptionMessage) {
		this.mExceptionMessage = exceptionMessage;
	}

	public int getExceptionType() {
		return mExceptionType;
	}

	public void setExceptionType(int exceptionType) {
		this.mExceptionType = exceptionType;
	}

	public String getCauseExceptionMessage() {
		return mCauseExceptionMessage;
	}

	public void setCauseExceptionMessage(String causeExceptionMessage) {
		this.mCauseExceptionMessage = causeExceptionMessage;
	}
}
