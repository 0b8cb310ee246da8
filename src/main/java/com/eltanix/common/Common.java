/*
 * Holds process-wide mutable static state that the other classes read and write: debug flags,
 * audio and recording settings, server URLs, UI state numbers and fixed message strings. QianyuLog
 * reads debug, logDebug and maxLogSize and appends to debugInfo, and Response.getErrStr returns
 * srErrStr for recognition failures. serverUrl, uploadUrl and restURL stay null until
 * updateServerInfo runs, so it must be called before any of them is read. None of the non-final
 * fields are synchronized, so threads that share them see plain unsynchronized reads and writes.
 */
package com.eltanix.common;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.Hashtable;

/*
* static variables and functions common to multiple files
* 
*/
public class Common {
	/**
	 * These final message strings are fixed text that callers show or return; Response.getErrStr
	 * hands back srErrStr for the recognition-failure codes and for messages containing "failed".
	 */
	public static final String audioBusyStr = "\u97f3\u9891\u95ee\u9898\uff0c\u8bf7\u7a0d\u5019";
	public static final String connectionErrStr = "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25";
	public static final String networkErrStr = "\u7f51\u7edc\u5931\u8d25";
	public static final String networkTransStr = "\u7f51\u7edc\u4f20\u8f93\u5931\u8d25";
	public static final String noVoiceInputStr = "\u6ca1\u542c\u5230\u8bed\u97f3";
	public static final String recordErrStr = "\u97f3\u9891\u95ee\u9898";
	public static final String srErrStr = "\u8bc6\u522b\u5931\u8d25";
	public static final String systemNotInit = "\u7cfb\u7edf\u6ca1\u6709\u521d\u59cb\u5316\uff0c\u7a0d\u540e\u518d\u7528";
	public static final String timeoutStr = "\u4f20\u8f93\u8d85\u65f6";
	public static final String voiceTooLow = "\u58f0\u97f3\u592a\u5c0f \u6216 \u79bb\u624b\u673a\u9ea6\u514b\u592a\u8fdc";

	/**
	 * debug gates every path in QianyuLog that stores text in debugInfo; logDebug gates only the
	 * Throwable overload, which prints the stack trace but still stores nothing unless debug is
	 * also true.
	 */
	public static boolean debug = false;
	public static boolean logDebug = true;
	public static boolean streaming = true; 
	public static boolean silence = true;
	public static boolean initSystem = false; // whether the system has been initialized
	public static boolean initKeyword = false; // whether the keyword data has been initialized
	public static boolean gotKeyId = false; // whether the user device id has been fetched
	public static int getUserDeviceID = 1;
	public static int getKeywordList = 2; // request type values

	public static boolean isOphone = false;
	public static boolean isXiaomi = false;
	public static boolean isCMWAP = false; 
	
	public static int audioUploadId = 0;
	public static int noiseWindow = 4096; //window size at the beginning used for noise adjust 
	/**
	 * audioWindow has no initializer, so it reads 0 until some code assigns it.
	 */
	public static int audioWindow; //window size after noise adjust	
	public static int timeout = 10000;	
	public static int srThreshold = 80; 
	public static int silenceTimeout = 875;
	public static boolean silenceDebug = true;
	public static long bgEnergy = -1; //the energy before speaker
	public static boolean showWeight = false;
	public static int audioSampleRate = 128;
	public static String EXTENSION = ".amr";
	public static String PREFIX = "pachiravoice";
	public static ConnectivityManager cm;
	public static TelephonyManager tm;
    public static String os;
    /**
     * Unlike the other fields, this raw Hashtable has synchronized methods, but compound
     * check-then-put sequences on it are still not atomic.
     */
    public static Hashtable keywordList = new Hashtable();
    
	public static int appId;
    // UI states
  	public static int NONE = 0;
  	/**
  	 * These UI state numbers are not final, so they are not constant expressions and cannot be
  	 * used as switch case labels; code must compare them with if/else.
  	 */
  	public static int RECORDING = 1;
  	public static int PROCESS = 2;
  	public static int SYSTEMNOTINIT = 3;
  	public static int RESULT = 4;
  	public static int DEBUG = 5;
  	public static int MODIFY = 6;
  	public static int RETRY = 7;
  	
  	public static String restURL;
	public static String serverUrl;
	public static String uploadUrl;
	public static String serverIp;
	public static String eltanixInfo="pachirainfo";
	public static String imei="";
	/**
	 * Upper bound, in characters, on debugInfo; QianyuLog trims the log back to this length after
	 * each append.
	 */
	public static int maxLogSize = 10000;

	/**
	 * Grows with every stored QianyuLog entry and is what QianyuLog.getLog returns.
	 */
	public static String debugInfo = "";
 	public static boolean stopRecord = false;
	public static boolean returnNoVoice = false;
	public static String detectSilence="getvoiceend/reqid/";
	public static String userDeviceId = "-1"; //default is -1.
	public static String userDeviceIdStr = "userDeviceId";	
	public static String keyXmlFileStr = "keyXmlFile.xml";
	
	public static void updateServerInfo(String inputIp)
	{		
		serverIp = inputIp;
		serverUrl = "http://" + serverIp + "/QianYuSrv/";
		uploadUrl= serverUrl+"uploader?";  
		restURL = serverUrl + "rest/";
	}  			
}
